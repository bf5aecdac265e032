package org.zenmeto.bb_modules.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * Data node of a table of contents entry (history types 101 and 102): the guideline id, the TOC
 * type (0 guideline, 1 tools), the workspace (106 guideline TOC, 107 subject area TOC) and the
 * num tree of the active item, the values TocFragment.newInstance takes.
 */
public class TocHistoryPiece extends HistoryDataNode {
    private static final String ID = "id";
    private static final String TOC_TYPE = "tocType";
    private static final String WORKSPACE = "workspace";
    private static final String ACTIVE_ITEM_NUM_TREE = "activeItemNumTree";

    /**
     * The fields are public and not final, so getDbValues writes whatever they hold when it is
     * called.
     */
    public String id;
    public int tocType;
    public int workspace;
    public String activeItemNumTree;

    public TocHistoryPiece(String id, int tocType, int workspace, String activeItemNumTree) {
        // view id of the table of contents
        super(2);
        this.id = id;
        this.tocType = tocType;
        this.workspace = workspace;
        this.activeItemNumTree = activeItemNumTree;
    }

    /**
     * Rebuilds the node from stored rows, with the key in column 1 and the value in column 2. A
     * missing key leaves id and activeItemNumTree null, and tocType and workspace 0. Unknown keys
     * are ignored.
     */
    public TocHistoryPiece(Cursor dbvaluesCursor) {
        super(dbvaluesCursor);

        if (dbvaluesCursor.moveToFirst())
            do {
                String key = dbvaluesCursor.getString(1);
                if (key.equals(ID))
                    this.id = dbvaluesCursor.getString(2);
                else if (key.equals(TOC_TYPE))
                    this.tocType = dbvaluesCursor.getInt(2);
                else if (key.equals(WORKSPACE))
                    this.workspace = dbvaluesCursor.getInt(2);
                else if (key.equals(ACTIVE_ITEM_NUM_TREE))
                    this.activeItemNumTree = dbvaluesCursor.getString(2);
            } while (dbvaluesCursor.moveToNext());
    }

    @Override
    public ArrayList<ContentValues> getDbValues(String objectId) {
        // These four key strings are the ones the cursor constructor compares. Renaming a constant
        // makes earlier stored entries read back with default values.
        ArrayList<ContentValues> values = super.getDbValues(objectId);

        values.add(prepareDbValue(objectId, ID, id));
        values.add(prepareDbValue(objectId, TOC_TYPE, tocType));
        values.add(prepareDbValue(objectId, WORKSPACE, workspace));
        values.add(prepareDbValue(objectId, ACTIVE_ITEM_NUM_TREE, activeItemNumTree));
        return values;
    }
}
