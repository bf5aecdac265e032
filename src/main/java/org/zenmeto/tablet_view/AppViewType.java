package org.zenmeto.tablet_view;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Tells whether the app runs on a tablet and so shows its tablet layout (TabletViewActivity with
 * a master and a detail pane) instead of the phone layout (MainActivity). A screen counts as a
 * tablet when its smallest width is at least 600 dp or Android files it as a large or extra
 * large screen; a phone-sized screen never does.
 */
public class AppViewType {

    /**
     * Smallest screen width, in dp, from which a screen counts as a tablet.
     */
    private static final int TABLET_SMALLEST_WIDTH_DP = 600;

    /**
     * There is one instance per process, shared by every caller.
     */
    private static AppViewType instance;

    private Context context;

    private AppViewType() {
    }

    /**
     * The one instance; it judges the screen through the application context of the last caller.
     */
    public static AppViewType getInstance(Context context) {
        if (instance == null) {
            instance = new AppViewType();
        }
        // The application context is kept rather than the caller's activity; it is replaced on
        // every call.
        instance.context = context.getApplicationContext();
        return instance;
    }

    /**
     * Whether the screen that the given context shows on is a tablet screen.
     */
    public boolean isTablet(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // The mask keeps only the size bits, because screenLayout also holds other flags.
        int screenSize = configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // A screen with a smallest width of 600 dp counts; one of 411 dp counts only if Android
        // files it as large or extra large.
        return configuration.smallestScreenWidthDp >= TABLET_SMALLEST_WIDTH_DP
                || screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE
                || screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    /**
     * Whether the app uses its tablet layout: it does on every tablet screen.
     */
    public boolean isTabletModeActivated() {
        // This judges the screen through the context of the last getInstance call.
        return isTablet(context);
    }

    /**
     * Whether the tablet layout is the one in use (see isTabletModeActivated).
     */
    public boolean isEnableTabletView() {
        return isTabletModeActivated();
    }
}
