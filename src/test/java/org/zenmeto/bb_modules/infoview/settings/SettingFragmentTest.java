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
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONException;
import org.json.JSONObject;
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
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.PhoneApp;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.Locale;
import java.util.stream.Stream;

/**
 * The settings (view 10 of MainActivity), opened from the info view: the font size, the analytics
 * switch and the date of the last backup are stored, read by the parts that use them and shown
 * again when the settings are opened the next time; the single-language sample offers no
 * language choice, a two-language app switches to the other installed language picked there. A
 * backup made with the settings' button is restored on the first start after the app's data were
 * cleared.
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

    @Test
    public void anotherInstalledLanguageIsPickedInTheSettings() throws Exception {
        MainActivity main = app.home();
        // the data of a two-language build: French installed beside English, the settings listing
        // the languages; the app reads them when it is started again
        File base = new File(Constants.getBaseResoursePath(main));
        edit(new File(base, "BehavioralFile/BaseBehavioralFile.json"), file -> file.put("isMultilingual", true)
                .getJSONArray("languages").put(new JSONObject().put("code", "FR").put("packageLink", "")));
        edit(new File(base, "EN/BehavioralFile/BehavioralFile.json"), file -> settings(file)
                .put("languageView", new JSONObject("{\"mainHeading\": {\"text\": \"Language\"}}"))
                .getJSONArray("viewSequence").put("languageView"));
        try (Stream<Path> files = Files.walk(new File(base, "EN").toPath())) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, new File(base, "FR/" + new File(base, "EN").toPath().relativize(file)).toPath());
            }
        }
        edit(new File(base, "FR/BehavioralFile/BehavioralFile.json"), file -> settings(file)
                .getJSONObject("languageView").getJSONObject("mainHeading").put("text", "Langue"));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        MainActivity again = PhoneApp.open();
        TestApp.idleUntil(() -> again.getFragmentManager().findFragmentById(R.id.frameBottomContainer) != null);

        Spinner languages = open(again).findViewById(R.id.spinnerLanguageDropdown);
        assertEquals("English", languages.getSelectedItem());
        languages.setSelection(1);
        TestApp.idleUntil(() -> PhoneApp.showing(again) instanceof SettingFragment
                && PhoneApp.text(PhoneApp.showing(again).getView(), "Langue") != null);
        // the settings come back in French, the language list named in French
        assertEquals("FR", AppInfoManager.getInstance(again).getCurrentLanguage());
        assertEquals("français", ((Spinner) PhoneApp.showing(again).getView().findViewById(R.id.spinnerLanguageDropdown)).getSelectedItem());
    }

    /** Opens the settings as a user does: the info tab, then the settings item. */
    private static View open(MainActivity main) {
        PhoneApp.tapTab(main, 6);
        TestApp.idleUntil(() -> PhoneApp.showing(main) instanceof InfoViewFragment);
        PhoneApp.tapInfoItem(main, 10);
        TestApp.idleUntil(() -> PhoneApp.showing(main) instanceof SettingFragment);
        return PhoneApp.showing(main).getView();
    }

    /** The settings block of a behaviour file. */
    private static JSONObject settings(JSONObject file) throws JSONException {
        return file.getJSONObject("appModules").getJSONObject("Settings");
    }

    /** Changes the JSON file in the app's storage. */
    private static void edit(File file, JsonEdit edit) throws Exception {
        JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        edit.apply(json);
        Files.write(file.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private interface JsonEdit {
        void apply(JSONObject json) throws JSONException;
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
