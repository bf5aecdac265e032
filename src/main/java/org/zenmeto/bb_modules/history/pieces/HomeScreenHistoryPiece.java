package org.zenmeto.bb_modules.history.pieces;

import org.zenmeto.bb_modules.history.HistoryBase;

/**
 * History entry of the home screen (type 100). Sub type 1 stands for the guideline home grid,
 * sub type 2 for a subject area home; it keeps the position item name, the folder configuration
 * (the item opened) and the subject area.
 */
public class HomeScreenHistoryPiece extends HistoryBase {

    private String posItemName;
    private String folderConfig;
    private String subjectArea;

    /**
     * posItemName, folderConfig and subjectArea stay null.
     */
    public HomeScreenHistoryPiece() {
        super(HOME_SCREEN);
    }

    /**
     * subjectArea stays null.
     */
    public HomeScreenHistoryPiece(String posItemName, String folderConfig) {
        super(HOME_SCREEN);
        this.posItemName = posItemName;
        this.folderConfig = folderConfig;
    }

    public HomeScreenHistoryPiece(String posItemName, String folderConfig, String subjectArea) {
        super(HOME_SCREEN);
        this.posItemName = posItemName;
        this.folderConfig = folderConfig;
        this.subjectArea = subjectArea;
    }

    public String getPosItemName() {
        return posItemName;
    }

    public void setPosItemName(String posItemName) {
        this.posItemName = posItemName;
    }

    public String getFolderConfig() {
        return folderConfig;
    }

    public String getSubjectArea() {
        return subjectArea;
    }

    @Override
    public HomeScreenHistoryPiece clone() {
        // Copies the three strings, the sub type and the data node. A field added to this class
        // must be added here too.
        HomeScreenHistoryPiece piece = new HomeScreenHistoryPiece(posItemName, folderConfig, subjectArea);
        piece.setSubType(getSubType());
        piece.setDataNode(getDataNode());
        return piece;
    }
}
