/*
 * Stores the guideline and subject area ids of a landing page entry as two String rows after the
 * base viewId and subType rows, and reads them back from one object's rows by key.
 */
package org.zenmeto.bb_modules.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * Data node of a guideline landing page (history type 158): the guideline and its subject area,
 * empty when there is none.
 */
public class LandingPageHistoryDataNode extends HistoryDataNode {
    private static final String GUIDELINE_ID = "guidelineId";
    private static final String SUBJECT_AREA_ID = "subjectAreaId";

    private String guidelineId;
    private String subjectAreaId;

    public LandingPageHistoryDataNode(int viewId, String guidelineId, String subjectAreaId) {
        super(viewId);
        this.guidelineId = guidelineId;
        this.subjectAreaId = subjectAreaId;
    }

    public LandingPageHistoryDataNode(Cursor dbvaluesCursor) {
        super(dbvaluesCursor);

        // Rewound because the base constructor has left the cursor past its last row; a key with
        // no row leaves its field null.
        if (dbvaluesCursor.moveToFirst())
            do {
                String key = dbvaluesCursor.getString(1);
                if (key.equals(GUIDELINE_ID))
                    this.guidelineId = dbvaluesCursor.getString(2);
                else if (key.equals(SUBJECT_AREA_ID))
                    this.subjectAreaId = dbvaluesCursor.getString(2);
            } while (dbvaluesCursor.moveToNext());
    }

    @Override
    public ArrayList<ContentValues> getDbValues(String objectId) {
        ArrayList<ContentValues> values = super.getDbValues(objectId);

        // Row order is free, as the reader matches keys; a null id goes through the String
        // overload and is written as a null value.
        values.add(prepareDbValue(objectId, GUIDELINE_ID, guidelineId));
        values.add(prepareDbValue(objectId, SUBJECT_AREA_ID, subjectAreaId));
        return values;
    }

    public String getGuidelineId() {
        return guidelineId;
    }
}
