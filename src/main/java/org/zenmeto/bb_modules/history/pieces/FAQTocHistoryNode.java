/*
 * Holds the FAQ table-of-contents state as three ints and turns it into key-value rows and back.
 * getDbValues appends one row per field after the rows of the superclass, and the cursor
 * constructor reads the rows back by key, so both sides depend on the same three key strings.
 */
package org.zenmeto.bb_modules.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * Data node of the FAQ table of contents (history type 149): the expanded item, the first
 * visible row and the list (tab) shown.
 */
public class FAQTocHistoryNode extends HistoryDataNode {
    private static final String EXPANDED_ITEM = "expandedItem";
    private static final String FIRST_VISIBLE_POSITION = "firstVisiblePosition";
    private static final String LIST_TYPE = "listType";

    private int expandedItem;
    private int firstVisiblePosition;
    private int listType;

    public FAQTocHistoryNode(int expandedItem, int firstVisiblePosition, int listType) {
        // view id of the FAQ table of contents
        super(5001);
        this.expandedItem = expandedItem;
        this.firstVisiblePosition = firstVisiblePosition;
        this.listType = listType;
    }

    public FAQTocHistoryNode(Cursor dbvaluesCursor) {
        super(dbvaluesCursor);

        // Column 1 of each row is read as the key and column 2 as the value, and rows with other
        // keys are skipped. With an empty cursor, or a key that never appears, the field stays 0.
        if (dbvaluesCursor.moveToFirst())
            do {
                String key = dbvaluesCursor.getString(1);
                if (key.equals(EXPANDED_ITEM))
                    this.expandedItem = dbvaluesCursor.getInt(2);
                else if (key.equals(FIRST_VISIBLE_POSITION))
                    this.firstVisiblePosition = dbvaluesCursor.getInt(2);
                else if (key.equals(LIST_TYPE))
                    this.listType = dbvaluesCursor.getInt(2);
            } while (dbvaluesCursor.moveToNext());
    }

    @Override
    public ArrayList<ContentValues> getDbValues(String objectId) {
        ArrayList<ContentValues> values = super.getDbValues(objectId);

        // A key written here that no longer matches one in the cursor constructor is read back as
        // 0, for example a stored list type of 2 would return as 0.
        values.add(prepareDbValue(objectId, EXPANDED_ITEM, expandedItem));
        values.add(prepareDbValue(objectId, FIRST_VISIBLE_POSITION, firstVisiblePosition));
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
