package org.zenmeto.bb_modules.history.pieces;

/**
 * Data node of a home screen folder view (history type 142): the folder (guideline item id) and
 * the subject area it was opened in, empty when there is none.
 */
public class FolderViewPageHistoryDataNode extends HistoryDataNode {

    private final String guidelineId;
    private final String subjectAreaId;

    /**
     * There is no getDbValues override, so only the view id and sub type of this node reach the
     * database.
     */
    public FolderViewPageHistoryDataNode(int viewId, String guidelineId, String subjectAreaId) {
        super(viewId);
        this.guidelineId = guidelineId;
        this.subjectAreaId = subjectAreaId;
    }

    public String getGuidelineId() {
        return guidelineId;
    }

    public String getSubjectAreaId() {
        return subjectAreaId;
    }
}
