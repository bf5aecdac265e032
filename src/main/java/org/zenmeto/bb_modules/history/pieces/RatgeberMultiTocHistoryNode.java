package org.zenmeto.bb_modules.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * Data node of the Ratgeber tables of contents (history types 150 and 166): the expanded item and
 * the list (tab) shown, the values the multi-level Ratgeber TOC is opened with.
 */
public class RatgeberMultiTocHistoryNode extends HistoryDataNode {
    private static final String EXPANDED_ITEM = "expandedItem";
    private static final String LIST_TYPE = "listType";

    private int expandedItem;
    private int listType;

    public RatgeberMultiTocHistoryNode(int expandedItem, int listType) {
        // view id of the Ratgeber table of contents
        super(5003);
        this.expandedItem = expandedItem;
        this.listType = listType;
    }

    /**
     * Rebuilds the node from stored key/value rows: column 1 holds the key and column 2 the value.
     * Unknown keys are skipped, and a missing key leaves its field at 0. The walk starts at the
     * first row whatever the cursor position, and ends past the last row.
     */
    public RatgeberMultiTocHistoryNode(Cursor dbvaluesCursor) {
        super(dbvaluesCursor);

        if (dbvaluesCursor.moveToFirst())
            do {
                String key = dbvaluesCursor.getString(1);
                if (key.equals(EXPANDED_ITEM))
                    this.expandedItem = dbvaluesCursor.getInt(2);
                else if (key.equals(LIST_TYPE))
                    this.listType = dbvaluesCursor.getInt(2);
            } while (dbvaluesCursor.moveToNext());
    }

    @Override
    public ArrayList<ContentValues> getDbValues(String objectId) {
        // The keys added here must stay the same strings the cursor constructor compares, or
        // stored entries read back with default values.
        ArrayList<ContentValues> values = super.getDbValues(objectId);

        values.add(prepareDbValue(objectId, EXPANDED_ITEM, expandedItem));
        values.add(prepareDbValue(objectId, LIST_TYPE, listType));
        return values;
    }

    public int getExpandedItem() {
        return expandedItem;
    }

    public int getListType() {
        return listType;
    }
}
