/*
 * Builds the old notes-and-bookmarks database with rows in its four old tables, copies the
 * database file to the old backup location on external storage, then runs
 * NewDBMappingAndMergingManager twice and checks what NotesBookmarksDatabaseHandler holds
 * afterwards. setUp installs the test app, builds MainActivity without creating it, records the
 * app version and loads the dynamic table of contents before each test. The checks cover content
 * bookmarks and notes, tool bookmarks and notes, and the "nb_shifted_done" flag that the restore
 * leaves in the temporary data store.
 */
package org.zenmeto.supporting_modules.DataBase.oldDatabaseBackupAndRestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.zenmeto.TestApp;
import org.zenmeto.bb_modules.bookmarks.BookmarkItem;
import org.zenmeto.bb_modules.infoview.settings.SettingBehaviour;
import org.zenmeto.bb_modules.notes.NoteItem;
import org.zenmeto.bb_modules.toc.main_toc.DynamicTocLoader;
import org.zenmeto.behavior.appbehavior.AppInfoManager;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.TemporaryDataManager;
import org.zenmeto.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * The previous app version kept its notes and bookmarks in the database of OldDataBaseHandler and
 * backed it up to external storage; NewDBMappingAndMergingManager restores that backup into the
 * notes and bookmarks database.
 */
@RunWith(RobolectricTestRunner.class)
public class OldDataBaseHandlerTest {

    /**
     * The note and bookmark kinds as the handler's query methods take them, as strings of the
     * NoteItem constants.
     */
    private static final String CONTENT = String.valueOf(NoteItem.ITEM_CONTENT);
    private static final String TOOL = String.valueOf(NoteItem.ITEM_TOOL);

    private MainActivity main;

    @Before
    public void setUp() {
        TestApp.install();
        // buildActivity(...).get() returns the activity without running its lifecycle, so it
        // serves only as the Context the handlers and managers need.
        main = Robolectric.buildActivity(MainActivity.class).get();
        AppInfoManager.getInstance(main).updateAppVersion();
        new DynamicTocLoader(main, true);
    }

    @Test
    public void backupOfThePreviousVersionIsRestoredIntoNotesAndBookmarks() throws Exception {
        OldDataBaseHandler oldDataBaseHandler = new OldDataBaseHandler(main);
        SQLiteDatabase old = oldDataBaseHandler.getWritableDatabase();
        // Two content bookmarks on guideline 1; the assertions expect only the first to come
        // through the restore, so the second page name must be left out.
        insert(old, "bookmarks_table", "gl1_risk.html", null);
        insert(old, "bookmarks_table", "gl1_no_longer_there.html", null);
        insert(old, "notes_table", "gl5_targets.html", "Aim for 7 %");
        insert(old, "tool_bookmarks_table", "interactive_bmi.html", null);
        insert(old, "tool_notes_table", "interactive_bmi.html", "Weight 80 kg");
        // Closed before the copy below so that the file on disk is the one holding these rows.
        old.close();
        // The restore is expected to read the backup from a file named ".sqlite" inside the old
        // backup folder of external storage; mkdirs creates that folder first, because Files.copy
        // does not create parent folders.
        File backup = new File(Environment.getExternalStorageDirectory(),
                SettingBehaviour.getInstance(main).getOldBackUpFolderName() + File.separator + ".sqlite");
        backup.getParentFile().mkdirs();
        // The source is the file the old handler wrote, found under the app's database path by the
        // old backup file name.
        Files.copy(main.getDatabasePath(SettingBehaviour.getInstance(main).getOldBackUpFileName()).toPath(), backup.toPath());

        // Each construction runs a restore; the second run must not add any row a second time,
        // which the size checks of 1 below show.
        new NewDBMappingAndMergingManager(main);
        // A second run (the flag below was cleared by an app update) adds nothing twice
        new NewDBMappingAndMergingManager(main);

        NotesBookmarksDatabaseHandler handler = NotesBookmarksDatabaseHandler.getInstance(main);
        ArrayList<BookmarkItem> bookmarks = handler.giveAllContentBookmarks(CONTENT, "EN");
        // Of the two bookmarks only one remains; its guideline ID "1" and its chapter name match
        // the "gl1_risk" page.
        assertEquals(1, bookmarks.size());
        assertEquals("1", bookmarks.get(0).getGuidelineID());
        assertEquals("Cardiovascular risk", bookmarks.get(0).getBookmarkChapterNameList().get(0));
        assertEquals(1, bookmarks.get(0).getBookmarkChapterHtmlPageNumber().size());
        // The note is looked up by the page name without ".html" and guideline "5", the number in
        // the "gl5" prefix.
        assertEquals("Aim for 7 %", handler.getNoteText("gl5_targets", "5", CONTENT, "EN"));
        assertEquals(1, handler.giveAllContentNotes(CONTENT, "EN").size());
        // Tool pages are renamed to the pages of the current tools
        ArrayList<BookmarkItem> toolBookmarks = handler.giveAllToolBookmarks(TOOL, "EN");
        assertEquals(1, toolBookmarks.size());
        // The tool bookmark's chapter number is the page name without its ".html" extension.
        assertEquals("interactive_bmi", toolBookmarks.get(0).getChapterNumber());
        assertEquals("BMI calculator", toolBookmarks.get(0).getChapterName());
        ArrayList<NoteItem> toolNotes = handler.giveAllToolNotes(TOOL, "EN");
        assertEquals(1, toolNotes.size());
        assertEquals("Weight 80 kg", toolNotes.get(0).getNoteText());
        assertFalse(handler.isNoted("interactive_bmi.html", "", TOOL, "EN"));

        // The flag is read through a connection opened with connectDB and closed with closeDB
        // after the read.
        TemporaryDataManager temporaryDataManager = new TemporaryDataManager(main);
        temporaryDataManager.connectDB();
        assertTrue(temporaryDataManager.getBoolean("nb_shifted_done"));
        temporaryDataManager.closeDB();
    }

    /**
     * Puts the page name and, only when text is given, the note text, so bookmark rows leave
     * _note_text unset; the row ID that insert returns is not checked, so a row that fails to go
     * in shows only through the later assertions.
     */
    private static void insert(SQLiteDatabase db, String table, String htmlName, String text) {
        ContentValues values = new ContentValues();
        values.put("_html_name", htmlName);
        if (text != null) {
            values.put("_note_text", text);
        }
        db.insert(table, null, values);
    }
}
