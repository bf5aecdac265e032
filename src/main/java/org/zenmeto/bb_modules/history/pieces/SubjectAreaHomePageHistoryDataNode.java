package org.zenmeto.bb_modules.history.pieces;

/**
 * Data node of a subject area home page (history type 148): the subject area shown.
 */
public class SubjectAreaHomePageHistoryDataNode extends HistoryDataNode {

    private final String subjectAreaId;

    public SubjectAreaHomePageHistoryDataNode(int viewId, String subjectAreaId) {
        super(viewId);
        // This is an empty string when the home was saved without a subject area; see
        // SubjectAreaGridViewPagerFragment.saveInHistory().
        this.subjectAreaId = subjectAreaId;
    }

    public String getSubjectAreaId() {
        return subjectAreaId;
    }
}
