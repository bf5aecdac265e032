/*
 * Wraps one SharedPreferences file and a single shared Editor. Set methods only stage values on
 * the editor, and nothing is saved until commit or closeDB writes it synchronously. Get methods
 * read the prefs object and return 0, false or "" for an absent key. The one-argument constructor
 * does not connect, so connectDB must run before any get or set; the is-methods reconnect by
 * themselves.
 */
package org.zenmeto.guidelines;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class TemporaryDataManager {

    private static final String PREFS_NAME = "ddg_guidelines_app";
    private static final String BASE_PATH_CHANGED = "basePathChanged";
    private static final String MOBILE_DATA = "mobileData";
    public static final String APP_JUMPING_POPUP = "app_jumping_popup";
    public static final String GA_WARNING_POPUP = "gaWarningPopup";
    public static final String INTERACTIVE_USERGUIDE_DISPLAYED = "interactiveUserguideDisplayed";

    private final Context context;
    private final String prefsName;
    /**
     * Both stay null until the first connectDB and are replaced by each later call.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    /**
     * Uses the default file name but leaves prefs and editor null until connectDB is called.
     */
    public TemporaryDataManager(Context ctx) {
        this.context = ctx;
        this.prefsName = PREFS_NAME;
    }

    /**
     * Manager over the named preferences file, connected at once; call commit to save.
     */
    public TemporaryDataManager(Context ctx, String prefsName) {
        this.context = ctx;
        this.prefsName = prefsName;
        connectDB();
    }

    @SuppressLint("CommitPrefEdits")
    public void connectDB() {
        // Mode 0 is MODE_PRIVATE. Calling again swaps in a fresh editor, so values staged but not
        // committed on the old one are not saved.
        prefs = context.getSharedPreferences(prefsName, 0);
        editor = prefs.edit();
    }

    /**
     * Identical to commit; the editor stays usable afterwards.
     */
    public void closeDB() {
        editor.commit();
    }

    public void commit() {
        editor.commit();
    }

    public void setInt(String id, int i) {
        editor.putInt(id, i);
    }

    public int getInt(String id) {
        return prefs.getInt(id, 0);
    }

    public void setLong(String id, long l) {
        editor.putLong(id, l);
    }

    public long getLong(String id) {
        return prefs.getLong(id, 0);
    }

    public void setBoolean(String id, boolean b) {
        editor.putBoolean(id, b);
    }

    public boolean getBoolean(String id) {
        return prefs.getBoolean(id, false);
    }

    public void setString(String id, String b) {
        editor.putString(id, b);
    }

    public void setBasePathChanged(boolean b) {
        editor.putBoolean(BASE_PATH_CHANGED, b);
    }

    public boolean isBasePathChanged() {
        // Reconnects first, so commit any staged values before calling, or they are dropped.
        connectDB();
        return prefs.getBoolean(BASE_PATH_CHANGED, false);
    }

    public String getString(String id) {
        return prefs.getString(id, "");
    }

    public void setMobileData(boolean b) {
        editor.putBoolean(MOBILE_DATA, b);
    }

    public boolean isMobileDataChanged() {
        connectDB();
        return prefs.getBoolean(MOBILE_DATA, false);
    }

    public void setInteractiveUserguideDisplayed(boolean b) {
        editor.putBoolean(INTERACTIVE_USERGUIDE_DISPLAYED, b);
    }

    public boolean isInteractiveUserGuideDisplayed() {
        connectDB();
        return prefs.getBoolean(INTERACTIVE_USERGUIDE_DISPLAYED, false);
    }


}
