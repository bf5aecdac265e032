package org.zenmeto.bb_modules.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * Data node of the video details view (history type 156): the guideline whose videos are listed
 * and the position (sequence id) of the video shown in that list.
 */
public class VideoDetailsViewHistoryDataNode extends HistoryDataNode {
    private static final String SEQUENCE_ID = "sequenceId";
    private static final String GUIDELINE_ID = "guidelineId";

    private int sequenceId;
    private String guidelineId;

    public VideoDetailsViewHistoryDataNode(int sequenceId, String guidelineId) {
        // view id of the video details view
        super(31);
        this.sequenceId = sequenceId;
        this.guidelineId = guidelineId;
    }

    /**
     * Key in column 1, value in column 2. A missing key leaves sequenceId 0 and guidelineId null,
     * and unknown keys are skipped.
     */
    public VideoDetailsViewHistoryDataNode(Cursor dbvaluesCursor) {
        super(dbvaluesCursor);

        if (dbvaluesCursor.moveToFirst())
            do {
                String key = dbvaluesCursor.getString(1);
                if (key.equals(SEQUENCE_ID))
                    this.sequenceId = dbvaluesCursor.getInt(2);
                else if (key.equals(GUIDELINE_ID))
                    this.guidelineId = dbvaluesCursor.getString(2);
            } while (dbvaluesCursor.moveToNext());
    }

    @Override
    public ArrayList<ContentValues> getDbValues(String objectId) {
        // The keys written here must match those compared in the cursor constructor, or the stored
        // video is not found again.
        ArrayList<ContentValues> values = super.getDbValues(objectId);

        values.add(prepareDbValue(objectId, SEQUENCE_ID, sequenceId));
        values.add(prepareDbValue(objectId, GUIDELINE_ID, guidelineId));
        return values;
    }

    public int getSequenceId() {
        return sequenceId;
    }

    public String getGuidelineId() {
        return guidelineId;
    }
}
