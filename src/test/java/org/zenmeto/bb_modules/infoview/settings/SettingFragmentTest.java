package org.zenmeto.bb_modules.infoview.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.zenmeto.TestApp;
import org.zenmeto.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import org.zenmeto.bb_modules.infoview.extra.FontFeatureManager;
import org.zenmeto.bb_modules.infoview.infoviewscreen.InfoViewFragment;
import org.zenmeto.bb_modules.notes.NoteItem;
import org.zenmeto.bb_modules.search.SearchViewFragment;
import org.zenmeto.behavior.appbehavior.AppInfoManager;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import org.zenmeto.guidelines.AppLauncherActivity;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.PhoneApp;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import org.zenmeto.tablet_view.TabletApp;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;
import java.util.stream.Stream;

/**
 * The settings (view 10 of MainActivity), opened from the info view: the font size, the analytics
 * switch and the date of the last backup are stored, read by the parts that use them and shown
 * again when the settings are opened the next time; the single-language sample offers no
 * language choice, a two-language app switches to the other installed language picked there, or
 * to one whose package it downloads from the server first (phone and tablet), and stays in its
 * language with the connection message when the server can't be reached. A backup made with the
 * settings' button is restored on the first start after the app's data were cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    /**
     * The note content type, as the text the notes database handler takes.
     */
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
        // Checked means analytics are off, which the sample's first start sets.
        assertTrue(analytics.isChecked());
        // Unchecking turns both trackers on.
        analytics.performClick();
        assertTrue(new FirebaseAnalyticsTracker(main).isOn());
        assertTrue(new AdobeAnalyticsTracker(main).isOn());

        // backup: the date of the manual backup, month first
        settings.findViewById(R.id.btnManualBackup).performClick();
        Calendar now = Calendar.getInstance();
        // The expected date, month first and zero-padded: 3 May 2025 reads "05/03/2025". Locale.US
        // keeps the digits ASCII whatever the default locale is.
        String today = String.format(Locale.US, "%02d/%02d/%d", now.get(Calendar.MONTH) + 1, now.get(Calendar.DATE), now.get(Calendar.YEAR));
        assertEquals(today, ((TextView) settings.findViewById(R.id.txtDBBackup)).getText().toString());
        assertEquals(today, new SettingBackup(main).getDbDateTimeStamp());

        // Opening again must rebuild the view from the stored values. Large is highlighted in
        // white, small shows the unselected colour.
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
        // The backup is written in the background, so the test waits for the file's modification
        // time to change instead of checking right after the click.
        long before = backup.lastModified();
        open(main).findViewById(R.id.btnManualBackup).performClick();
        TestApp.idleUntil(() -> backup.lastModified() != before);
        main.finish();

        // The database must be gone, or the note found afterwards could come from it and not from
        // the backup.
        clearAppData(main);
        assertFalse(main.getDatabasePath("NotesBookmarks").exists());
        TestApp.fresh();
        MainActivity again = app.home();
        // The restore runs in the background after the new start, so the note is waited for.
        TestApp.idleUntil(() -> NotesBookmarksDatabaseHandler.getInstance(again).isNoted("gl1_definition", "1", CONTENT, "EN"));
        assertEquals("Check twice", NotesBookmarksDatabaseHandler.getInstance(again).getNoteText("gl1_definition", "1", CONTENT, "EN"));
        // the restore's "please wait" is gone
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void anotherInstalledLanguageIsPickedInTheSettings() throws Exception {
        // The restarted activity is the one to use from here. The one passed in is left paused.
        Activity again = twoLanguageBuild(app.home());
        // French installed beside English
        File base = new File(Constants.getBaseResoursePath(again));
        // Files.walk lists the EN directory itself first, and each directory before its files.
        // Copying a directory creates an empty one, so every parent exists before its children are
        // copied. FR must not exist yet, or Files.copy throws.
        try (Stream<Path> files = Files.walk(new File(base, "EN").toPath())) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, new File(base, "FR/" + new File(base, "EN").toPath().relativize(file)).toPath());
            }
        }
        // Only the heading differs, so "Langue" shows the French files are in use.
        edit(new File(base, "FR/BehavioralFile/BehavioralFile.json"), file -> settings(file)
                .getJSONObject("languageView").getJSONObject("mainHeading").put("text", "Langue"));

        Spinner languages = open(again).findViewById(R.id.spinnerLanguageDropdown);
        // English is the first entry and French the second.
        assertEquals("English", languages.getSelectedItem());
        languages.setSelection(1);
        assertSettingsInFrench(again);
    }

    @Test
    // real decoding: a missing image leaves its view empty
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLanguageNotOnTheDeviceIsDownloadedFromTheServerWhenPickedInTheSettings() throws Exception {
        Activity main = twoLanguageBuild(app.home());
        downloadFrench(main);
        // the package's info view shows the image of each item
        PhoneApp.tapTab(main, 6);
        GridView items = PhoneApp.showing(main).getView().findViewById(R.id.GridViewInfoView);
        // The view must have items, so the loop below cannot pass without checking any image.
        assertTrue(items.getChildCount() > 0);
        for (int i = 0; i < items.getChildCount(); i++) {
            assertNotNull(((ImageView) items.getChildAt(i).findViewById(R.id.infoImage)).getDrawable());
        }
        // the package's search index: a French full-text search lists the French page
        PhoneApp.tapTab(main, 3);
        TestApp.idleUntil(() -> PhoneApp.showing(main) instanceof SearchViewFragment);
        View search = PhoneApp.showing(main).getView();
        search.findViewById(R.id.btnFTSearch).performClick();
        EditText term = search.findViewById(R.id.search_bar_edit_text);
        term.setText("pression");
        // Starts the search the way the keyboard's search key does.
        term.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.search_list);
        // Waits for a laid-out row as well as the count, because getChildAt(0) is read next.
        TestApp.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Définition", ((TextView) list.getChildAt(0).findViewById(R.id.search_list_item_text_header)).getText().toString());
    }

    @Test
    @Config(qualifiers = "sw720dp-land")
    public void aLanguageNotOnTheDeviceIsDownloadedOnTheTabletToo() throws Exception {
        // The tablet's settings open in the detail pane beside the info view.
        Activity tablet = twoLanguageBuild(new TabletApp().home());
        downloadFrench(tablet);
        // the info view is loaded again beside the settings (not covered), in French, and in English after the switch back
        assertTrue(PhoneApp.showing(tablet) instanceof InfoViewFragment);
        assertNotNull(PhoneApp.text(PhoneApp.showing(tablet).getView(), "Autres recommandations"));
        assertEquals(View.GONE, tablet.findViewById(R.id.hideView).getVisibility());
        ((Spinner) settings(tablet).getView().findViewById(R.id.spinnerLanguageDropdown)).setSelection(0);
        TestApp.idleUntil(() -> settings(tablet) != null && PhoneApp.text(settings(tablet).getView(), "Language") != null);
        assertTrue(PhoneApp.showing(tablet) instanceof InfoViewFragment);
        assertNotNull(PhoneApp.text(PhoneApp.showing(tablet).getView(), "Get more guidelines"));
    }

    private void downloadFrench(Activity activity) throws Exception {
        // Started before the pick. The connection-failure test leaves the server stopped.
        app.startServer();
        pickFrenchAndTapDownload(activity);
        assertSettingsInFrench(activity);
        // the package is unpacked beside English
        assertTrue(new File(Constants.getBaseResoursePath(activity), "FR/Html/GL1/gl1_definition.html").isFile());
    }

    @Test
    public void withTheServerStoppedTheDownloadEndsWithTheConnectionMessage() throws Exception {
        Activity main = twoLanguageBuild(app.home());
        // Read before the download, in English; the language is checked to stay English
        // afterwards.
        String message = CommonStringBehavior.getInstance().getConnectionTimeOutMsg();
        pickFrenchAndTapDownload(main);
        TestApp.idleUntil(() -> PhoneApp.dialogShows(message));
        assertEquals("EN", AppInfoManager.getInstance(main).getCurrentLanguage());
        // A failed download leaves no FR folder behind.
        assertFalse(new File(Constants.getBaseResoursePath(main), "FR").exists());
    }

    /**
     * The data of a two-language build: the settings list the sample's languages; the app reads
     * them when it is started again, which this does.
     */
    private static Activity twoLanguageBuild(Activity activity) throws Exception {
        File base = new File(Constants.getBaseResoursePath(activity));
        // The base file marks the app multilingual. The English settings get a language view and
        // list it in their viewSequence, so the language choice shows.
        edit(new File(base, "BehavioralFile/BaseBehavioralFile.json"), file -> file.put("isMultilingual", true));
        edit(new File(base, "EN/BehavioralFile/BehavioralFile.json"), file -> settings(file)
                .put("languageView", new JSONObject("{\"mainHeading\": {\"text\": \"Language\"}}"))
                .getJSONArray("viewSequence").put("languageView"));
        // Restarts through the launcher. The activity is paused first, then the launcher's started
        // intent opens a new activity of the same class, which reads the edited files.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        Activity launcher = Robolectric.buildActivity(AppLauncherActivity.class).setup().get();
        Activity again = Robolectric.buildActivity(activity.getClass(), shadowOf(launcher).getNextStartedActivity()).setup().get();
        // Waits for the bottom container's fragment, which shows the new activity is set up.
        TestApp.idleUntil(() -> again.getFragmentManager().findFragmentById(R.id.frameBottomContainer) != null);
        // past the update check that the home screen starts 2 s after it shows
        PhoneApp.settle(Duration.ofMillis(2500));
        return again;
    }

    /** In the settings, picks French, which the device lacks, and agrees to download it. */
    private static void pickFrenchAndTapDownload(Activity activity) {
        ((Spinner) open(activity).findViewById(R.id.spinnerLanguageDropdown)).setSelection(1);
        // Waits for the download question that picking French brings up.
        TestApp.idleUntil(() -> PhoneApp.dialogShows("The package of this language is not on your device yet. Do you want to download it?"));
        // the button, below the title of the same text
        Button download = ((AlertDialog) PhoneApp.dialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        // Makes sure the positive button is the download, not the title of the same text.
        assertEquals("Download", download.getText().toString());
        download.performClick();
    }

    /** The settings come back in French, the language list named in French. */
    private static void assertSettingsInFrench(Activity activity) {
        // Waits for the settings to be built again with the French heading before reading the
        // language.
        TestApp.idleUntil(() -> settings(activity) != null && PhoneApp.text(settings(activity).getView(), "Langue") != null);
        assertEquals("FR", AppInfoManager.getInstance(activity).getCurrentLanguage());
        assertEquals("français", ((Spinner) settings(activity).getView().findViewById(R.id.spinnerLanguageDropdown)).getSelectedItem());
    }

    /** Opens the settings as a user does: the info tab, then the settings item. */
    private static View open(Activity activity) {
        PhoneApp.tapTab(activity, 6);
        TestApp.idleUntil(() -> PhoneApp.showing(activity) instanceof InfoViewFragment);
        PhoneApp.tapInfoItem(activity, 10);
        TestApp.idleUntil(() -> settings(activity) != null);
        return settings(activity).getView();
    }

    /** The settings showing: on the phone over the others, on the tablet in the pane beside them; or null. */
    private static Fragment settings(Activity activity) {
        // A MainActivity is the phone, where the settings replace the view showing. Any other
        // activity is the tablet, with the settings in the detail pane.
        Fragment showing = activity instanceof MainActivity ? PhoneApp.showing(activity) : TabletApp.detail(activity);
        return showing instanceof SettingFragment ? showing : null;
    }

    /** The settings block of a behaviour file. */
    private static JSONObject settings(JSONObject file) throws JSONException {
        return file.getJSONObject("appModules").getJSONObject("Settings");
    }

    /** Changes the JSON file in the app's storage. */
    private static void edit(File file, JsonEdit edit) throws Exception {
        // Reads the whole file and writes it back whole. A file that is not JSON fails here.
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
        // Clearing storage takes back granted permissions, so the storage permission is denied for
        // the new start.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (String database : context.databaseList()) {
            context.deleteDatabase(database);
        }
        // list() returns null when shared_prefs doesn't exist. deleteSharedPreferences takes the
        // name without ".xml".
        String[] prefs = new File(context.getDataDir(), "shared_prefs").list();
        for (String name : prefs == null ? new String[0] : prefs) {
            context.deleteSharedPreferences(name.replace(".xml", ""));
        }
        // Empties the files and cache directories but keeps them.
        delete(context.getFilesDir());
        delete(context.getCacheDir());
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        for (File child : children == null ? new File[0] : children) {
            delete(child);
            // Deleted after its children, since a directory can only be deleted once empty.
            child.delete();
        }
    }
}
