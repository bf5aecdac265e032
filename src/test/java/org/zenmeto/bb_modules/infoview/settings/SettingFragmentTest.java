package org.zenmeto.bb_modules.infoview.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.zenmeto.TestApp;
import org.zenmeto.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import org.zenmeto.bb_modules.infoview.extra.FontFeatureManager;
import org.zenmeto.bb_modules.infoview.infoviewscreen.InfoViewFragment;
import org.zenmeto.bb_modules.notes.NoteItem;
import org.zenmeto.behavior.appbehavior.AppInfoManager;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.PhoneApp;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

/**
 * The settings (view 10 of MainActivity), opened from the info view: the font size, the analytics
 * switch and the date of the last backup are stored, read by the parts that use them and shown
 * again when the settings are opened the next time; the single-language sample offers no
 * language choice. A backup made with the settings' button is restored on the first start after
 * the app's data were cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    private static final String CONTENT = String.valueOf(NoteItem.ITEM_CONTENT);

    @Rule
    public final PhoneApp app = new PhoneApp();

    @Test
    public void changesAreStoredAndShownAgain() throws Exception {
        MainActivity main = app.home();
        View settings = open(main);

        // one language: no language choice, the app runs in the default language
        assertNull(settings.findViewById(R.id.spinnerLanguageDropdown));
        assertEquals("EN", AppInfoManager.getInstance(main).getCurrentLanguage());

        // font size: the content pages take the text zoom of the picked size
        assertEquals(100, new FontFeatureManager(main).getNewFontSize());
        settings.findViewById(R.id.ll_smallFont).performClick();
        assertEquals(85, new FontFeatureManager(main).getNewFontSize());
        settings.findViewById(R.id.ll_largeFont).performClick();
        assertEquals(125, new FontFeatureManager(main).getNewFontSize());

        // analytics: the switch says "do not send"; the sample turns analytics off on the first start
        Switch analytics = settings.findViewById(R.id.togglebtnGAnalytics);
        assertTrue(analytics.isChecked());
        analytics.performClick();
        assertTrue(new FirebaseAnalyticsTracker(main).isOn());
        assertTrue(new AdobeAnalyticsTracker(main).isOn());

        // backup: the date of the manual backup, month first
        settings.findViewById(R.id.btnManualBackup).performClick();
        Calendar now = Calendar.getInstance();
        String today = String.format(Locale.US, "%02d/%02d/%d", now.get(Calendar.MONTH) + 1, now.get(Calendar.DATE), now.get(Calendar.YEAR));
        assertEquals(today, ((TextView) settings.findViewById(R.id.txtDBBackup)).getText().toString());
        assertEquals(today, new SettingBackup(main).getDbDateTimeStamp());

        settings = open(main);
        assertEquals(Color.WHITE, ((TextView) settings.findViewById(R.id.txtLargeFont)).getCurrentTextColor());
        assertEquals(Color.parseColor("#1a5a96"), ((TextView) settings.findViewById(R.id.txtSmallFont)).getCurrentTextColor());
        assertEquals(125, new FontFeatureManager(main).getNewFontSize());
        assertFalse(((Switch) settings.findViewById(R.id.togglebtnGAnalytics)).isChecked());
        assertEquals(today, ((TextView) settings.findViewById(R.id.txtDBBackup)).getText().toString());

        ((Switch) settings.findViewById(R.id.togglebtnGAnalytics)).performClick();
        assertFalse(new FirebaseAnalyticsTracker(main).isOn());
        assertFalse(new AdobeAnalyticsTracker(main).isOn());
    }

    @Test
    public void aNoteBackedUpInTheSettingsIsRestoredAfterTheAppDataWereCleared() {
        // a device whose storage is there (Robolectric's is "removed"): the backup is kept on it
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = app.home();
        NotesBookmarksDatabaseHandler.getInstance(main).addNote("gl1_definition", "Definition", "Check twice", "1", CONTENT, "EN");
        File backup = new File(Environment.getExternalStorageDirectory(), ".GuidelinesBackup/NotesBookmarks.sqlite");
        long before = backup.lastModified();
        open(main).findViewById(R.id.btnManualBackup).performClick();
        TestApp.idleUntil(() -> backup.lastModified() != before);
        main.finish();

        clearAppData(main);
        assertFalse(main.getDatabasePath("NotesBookmarks").exists());
        TestApp.fresh();
        MainActivity again = app.home();
        TestApp.idleUntil(() -> NotesBookmarksDatabaseHandler.getInstance(again).isNoted("gl1_definition", "1", CONTENT, "EN"));
        assertEquals("Check twice", NotesBookmarksDatabaseHandler.getInstance(again).getNoteText("gl1_definition", "1", CONTENT, "EN"));
        // the restore's "please wait" is gone
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    /** Opens the settings as a user does: the info tab, then the settings item. */
    private static View open(MainActivity main) {
        PhoneApp.tapTab(main, 6);
        TestApp.idleUntil(() -> PhoneApp.showing(main) instanceof InfoViewFragment);
        PhoneApp.tapInfoItem(main, 10);
        TestApp.idleUntil(() -> PhoneApp.showing(main) instanceof SettingFragment);
        return PhoneApp.showing(main).getView();
    }

    /**
     * What Android's "clear storage" does: the app's databases, preferences, files and granted
     * permissions go; the device storage stays.
     */
    private static void clearAppData(Context context) {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (String database : context.databaseList()) {
            context.deleteDatabase(database);
        }
        String[] prefs = new File(context.getDataDir(), "shared_prefs").list();
        for (String name : prefs == null ? new String[0] : prefs) {
            context.deleteSharedPreferences(name.replace(".xml", ""));
        }
        delete(context.getFilesDir());
        delete(context.getCacheDir());
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        for (File child : children == null ? new File[0] : children) {
            delete(child);
            child.delete();
        }
    }
}
