/*
 * Records which list and which expanded group the Fachinformation table of contents showed;
 * getDbValues turns both ints into rows after the base rows, and the Cursor constructor reads them
 * back by key.
 */
package org.zenmeto.bb_modules.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * Data node of the Fachinformation table of contents (history type 151): the list (tab) shown
 * and the expanded group.
 */
public class FachInfoTocHistoryNode extends HistoryDataNode {
    private static final String LIST_TYPE = "listType";
    private static final String EXPANDED_ITEM = "expandedItem";

    private int listType;
    private int expandedItem;

    public FachInfoTocHistoryNode(int listType, int expandedItem) {
        // view id of the Fachinformation table of contents
        super(5002);
        this.listType = listType;
        this.expandedItem = expandedItem;
    }

    public FachInfoTocHistoryNode(Cursor dbvaluesCursor) {
        super(dbvaluesCursor);

        // Rewound because the base constructor has already run the cursor past its last row; other
        // keys are skipped, and a key with no row leaves its field 0.
        if (dbvaluesCursor.moveToFirst())
            do {
                String key = dbvaluesCursor.getString(1);
                if (key.equals(LIST_TYPE))
                    this.listType = dbvaluesCursor.getInt(2);
                else if (key.equals(EXPANDED_ITEM))
                    this.expandedItem = dbvaluesCursor.getInt(2);
            } while (dbvaluesCursor.moveToNext());
    }

    @Override
    public ArrayList<ContentValues> getDbValues(String objectId) {
        ArrayList<ContentValues> values = super.getDbValues(objectId);

        // Example: (2, 5) gives rows viewId 5002, subType 0, listType 2, expandedItem 5.
        values.add(prepareDbValue(objectId, LIST_TYPE, listType));
        values.add(prepareDbValue(objectId, EXPANDED_ITEM, expandedItem));
        return values;
    }

    public int getListType() {
        return listType;
    }

    public int getExpandedItem() {
        return expandedItem;
    }
}
