/*
 * Keeps the state of the video manager screen (first visible item, edit mode, guideline id and
 * name) so it can be stored as key/value rows and rebuilt from them. One constructor captures live
 * state, the other reads it back from a cursor, and getDbValues writes the same four keys after
 * the parent's rows.
 */
package org.zenmeto.bb_modules.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

public class VideoManagerHistoryDataNode extends HistoryDataNode {
    /**
     * Row keys; the cursor constructor matches them with contains, so a stored key only needs to
     * include one of these strings.
     */
    private final String FIRST_VISIBLE_ITEM = "firstVisibleItem";
    private final String EDIT_MODE = "editMode";
    private final String GUIDELINE_ID = "guidelineId";
    private final String GUIDELINE_NAME = "guidelineName";

    private int firstVisibleItem;
    private boolean editMode;
    private String guidelineId;
    private String guidelineName;

    public VideoManagerHistoryDataNode(int firstVisibleItem, boolean editMode) {
        // Passes a fixed type code to the parent; guidelineId and guidelineName stay null until
        // their setters are called.
        super(31);

        this.firstVisibleItem = firstVisibleItem;
        this.editMode = editMode;
    }

    public VideoManagerHistoryDataNode(Cursor dbvaluesCursor) {
        super(dbvaluesCursor);

        // Column 1 holds the key and column 2 the value; an empty cursor leaves every field at its
        // default, and any non-zero edit mode value reads as true.
        if (dbvaluesCursor.moveToFirst())
            do {
                String key = dbvaluesCursor.getString(1);
                if (key.contains(FIRST_VISIBLE_ITEM))
                    this.firstVisibleItem = dbvaluesCursor.getInt(2);
                else if (key.contains(EDIT_MODE))
                    this.editMode = dbvaluesCursor.getInt(2) == 0 ? false : true;
                else if (key.contains(GUIDELINE_ID))
                    this.guidelineId = dbvaluesCursor.getString(2);
                else if (key.contains(GUIDELINE_NAME))
                    this.guidelineName = dbvaluesCursor.getString(2);

            } while (dbvaluesCursor.moveToNext());

    }

    @Override
    public ArrayList<ContentValues> getDbValues(String databaseTableName) {
        // Appends to the parent's list, so the parent's rows come first; null guideline fields are
        // handed to prepareDbValue unchanged.
        ArrayList<ContentValues> values = super.getDbValues(databaseTableName);

        values.add(prepareDbValue(databaseTableName, FIRST_VISIBLE_ITEM, firstVisibleItem));
        values.add(prepareDbValue(databaseTableName, EDIT_MODE, editMode));
        values.add(prepareDbValue(databaseTableName, GUIDELINE_ID, guidelineId));
        values.add(prepareDbValue(databaseTableName, GUIDELINE_NAME, guidelineName));
        return values;
    }


    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public String getGuidelineId() {
        return guidelineId;
    }

    public void setGuidelineId(String guidelineId) {
        this.guidelineId = guidelineId;
    }

    public String getGuidelineName() {
        return guidelineName;
    }

    public void setGuidelineName(String guidelineName) {
        this.guidelineName = guidelineName;
    }
}
