package org.zenmeto.bb_modules.infoview.extra;

import android.content.Context;

import org.zenmeto.guidelines.TemporaryDataManager;

/**
 * Keeps the font size that the user picked in the settings (1 small, 2 medium, 3 large) and tells
 * the content pages the text zoom (in percent) that belongs to it. Until a size is picked the
 * medium size applies.
 */
public class FontFeatureManager {

    /**
     * Storage key of the picked size.
     */
    private static final String FONT_SIZE = "font_size";
    private static final int SMALL = 1;
    private static final int LARGE = 3;

    private final TemporaryDataManager temporaryDataManager;

    public FontFeatureManager(Context context) {
        temporaryDataManager = new TemporaryDataManager(context);
    }

    /**
     * Stores the picked size: 1 small, 2 medium, 3 large.
     */
    public void setFontSize(int fontSize) {
        // Each call opens and closes the store itself, so no connection is held between calls.
        temporaryDataManager.connectDB();
        temporaryDataManager.setInt(FONT_SIZE, fontSize);
        temporaryDataManager.closeDB();
    }

    /**
     * Text zoom of the stored size for WebSettings.setTextZoom: 85 for small, 125 for large and
     * 100 for medium (also when no size is stored).
     */
    public int getNewFontSize() {
        temporaryDataManager.connectDB();
        int fontSize = temporaryDataManager.getInt(FONT_SIZE);
        temporaryDataManager.closeDB();
        // Any stored value other than 1 or 3 gives 100. That covers 2 and whatever getInt returns
        // when nothing is stored. Example: 3 gives 125, meaning text at 125 percent.
        switch (fontSize) {
            case SMALL:
                return 85;
            case LARGE:
                return 125;
            default:
                return 100;
        }
    }
}
