package org.zenmeto.bb_modules.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

import org.zenmeto.supporting_modules.DataBase.history.HistoryDatabaseHandler;

/**
 * Base of the data a history entry carries for its screen. It keeps the view id and sub type of
 * the screen; subclasses add their own values. In the database every value is one key/value row
 * of object_history_data: getDbValues builds the rows for an object id, and the Cursor
 * constructors read them back from the rows of one object (column 1 is the key, column 2 the
 * value).
 */
public class HistoryDataNode {
    private static final String VIEW_ID = "viewId";
    private static final String SUB_TYPE = "subType";

    private int viewId;
    private int subType;

    /**
     * subType stays 0 until setSubType is called.
     */
    public HistoryDataNode(int viewId) {
        this.viewId = viewId;
    }

    /**
     * Takes viewId and subType from the object's rows and skips other keys, which subclasses read
     * in their own pass. A missing key leaves 0. The cursor ends past the last row, so subclasses
     * must call moveToFirst again.
     */
    public HistoryDataNode(Cursor dbvaluesCursor) {
        if (dbvaluesCursor.moveToFirst())
            do {
                String key = dbvaluesCursor.getString(1);
                if (key.equals(VIEW_ID))
                    this.viewId = dbvaluesCursor.getInt(2);
                else if (key.equals(SUB_TYPE))
                    this.subType = dbvaluesCursor.getInt(2);
            } while (dbvaluesCursor.moveToNext());
    }

    /**
     * Rows of this node for the given object id; subclasses add theirs after these.
     */
    public ArrayList<ContentValues> getDbValues(String objectId) {
        // One row per value, all with the same object id; viewId first, then subType.
        ArrayList<ContentValues> values = new ArrayList<>();
        values.add(prepareDbValue(objectId, VIEW_ID, viewId));
        values.add(prepareDbValue(objectId, SUB_TYPE, subType));
        return values;
    }

    protected ContentValues prepareDbValue(String objectId, String key, String value) {
        ContentValues dbValue = new ContentValues();
        dbValue.put(HistoryDatabaseHandler.object_id, objectId);
        dbValue.put(HistoryDatabaseHandler.key, key);
        dbValue.put(HistoryDatabaseHandler.value, value);
        return dbValue;
    }

    /**
     * An int is stored as a number, so it is read back with getInt.
     */
    protected ContentValues prepareDbValue(String objectId, String key, int value) {
        ContentValues dbValue = new ContentValues();
        dbValue.put(HistoryDatabaseHandler.object_id, objectId);
        dbValue.put(HistoryDatabaseHandler.key, key);
        dbValue.put(HistoryDatabaseHandler.value, value);
        return dbValue;
    }

    /**
     * A boolean is stored as 1 or 0, so it is read back with getInt.
     */
    protected ContentValues prepareDbValue(String objectId, String key, boolean value) {
        return prepareDbValue(objectId, key, value ? 1 : 0);
    }

    public int getViewId() {
        return viewId;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }
}
