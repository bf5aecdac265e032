package org.zenmeto.bb_modules.history.pieces;

/**
 * Data node of the view of all interactive tools (history type 159): where it was opened from
 * (for example "SubjectArea"), the item id, and the kind of view it was shown in ("FolderView" or
 * "LandingPageView").
 */
public class LandingPageAllInteractiveHistoryDataNode extends HistoryDataNode {

    private final String fromWhere;
    private final String itemID;
    private final String extraParameter;

    /**
     * viewId is the third parameter here. There is no getDbValues override, so only view id and
     * sub type are stored.
     */
    public LandingPageAllInteractiveHistoryDataNode(String fromWhere, String itemID, int viewId, String extraParameter) {
        super(viewId);
        this.fromWhere = fromWhere;
        this.itemID = itemID;
        this.extraParameter = extraParameter;
    }

    public String getFromWhere() {
        return fromWhere;
    }

    public String getItemID() {
        return itemID;
    }

    public String getExtraParameter() {
        return extraParameter;
    }
}
