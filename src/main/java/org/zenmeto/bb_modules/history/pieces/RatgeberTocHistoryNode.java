package org.zenmeto.bb_modules.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * Data node of the single-level Ratgeber table of contents (history type 150): the first visible
 * row. Type 150 entries are shown again through the Ratgeber TOC that RatgeberMultiTocHistoryNode
 * describes, so this node is one of those, with no item expanded.
 */
public class RatgeberTocHistoryNode extends RatgeberMultiTocHistoryNode {
    private static final String FIRST_VISIBLE_POSITION = "firstVisiblePosition";

    private int firstVisiblePosition;

    public RatgeberTocHistoryNode(int firstVisiblePosition) {
        // An expanded item of -1 means no item is expanded, and list type 0 is the first list.
        super(-1, 0);
        this.firstVisiblePosition = firstVisiblePosition;
    }

    public RatgeberTocHistoryNode(Cursor dbvaluesCursor) {
        // The parent constructor has already walked the cursor for its own keys. This walk starts
        // from the first row again, so both walks see every row.
        super(dbvaluesCursor);

        if (dbvaluesCursor.moveToFirst())
            do {
                String key = dbvaluesCursor.getString(1);
                if (key.equals(FIRST_VISIBLE_POSITION))
                    this.firstVisiblePosition = dbvaluesCursor.getInt(2);
            } while (dbvaluesCursor.moveToNext());
    }

    @Override
    public ArrayList<ContentValues> getDbValues(String objectId) {
        // The parent adds expandedItem and listType, so a stored type 150 entry carries those too,
        // and the parent constructor reads them back.
        ArrayList<ContentValues> values = super.getDbValues(objectId);

        values.add(prepareDbValue(objectId, FIRST_VISIBLE_POSITION, firstVisiblePosition));
        return values;
    }
}
