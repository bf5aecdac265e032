package org.zenmeto.supporting_modules.DataBase.notesBookmarks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.zenmeto.TestApp;
import org.zenmeto.bb_modules.bookmarks.BookmarkItem;
import org.zenmeto.bb_modules.notes.NoteItem;
import org.zenmeto.bb_modules.toc.main_toc.DynamicTocLoader;
import org.zenmeto.behavior.appbehavior.AppInfoManager;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.guidelines.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Notes and bookmarks of the sample guidelines 1 (Arterial Hypertension) and 5 (Type 2 Diabetes)
 * and of the tool interactive_bmi, stored in Robolectric's SQLite and listed the way the notes,
 * bookmarks and favourites views ask for them.
 */
@RunWith(RobolectricTestRunner.class)
public class NotesBookmarksDatabaseHandlerTest {

    /**
     * The handler takes the item type as a string, so the NoteItem constants are converted once
     * here.
     */
    private static final String CONTENT = String.valueOf(NoteItem.ITEM_CONTENT);
    private static final String TOOL = String.valueOf(NoteItem.ITEM_TOOL);
    private static final String EN = "EN";

    private MainActivity main;
    private NotesBookmarksDatabaseHandler handler;

    @Before
    public void setUp() {
        TestApp.install();
        // The activity is built but not created; it only serves as the context.
        main = Robolectric.buildActivity(MainActivity.class).get();
        // A start after the first one: the home tables are filled and the tables of contents
        // indexed at once, as MainActivity's loader does
        AppInfoManager.getInstance(main).updateAppVersion();
        new DynamicTocLoader(main, true);
        handler = NotesBookmarksDatabaseHandler.getInstance(main);
    }

    @Test
    public void noteOfAPageIsAddedEditedListedAndDeleted() {
        // addNote returns true when the note is stored.
        assertTrue(handler.addNote("gl1_definition", "Definition", "Check twice", "1", CONTENT, EN));
        assertTrue(handler.isNoted("gl1_definition", "1", CONTENT, EN));
        // Saving the page's note again replaces its text
        handler.addNote("gl1_definition", "Definition", "Repeat after four weeks", "1", CONTENT, EN);
        assertEquals("Repeat after four weeks", handler.getNoteText("gl1_definition", "1", CONTENT, EN));
        // An empty chapter name is allowed; the list takes the page's name from the TOC, here
        // "Tests and thresholds".
        handler.addNote("gl5_tests", "", "Confirm with a second test", "5", CONTENT, EN);
        // A tool note is stored with type TOOL and listed only by giveAllToolNotes, never among
        // the content notes.
        handler.addNote("interactive_bmi", "", "Weight 80 kg", "1", TOOL, EN);

        // Content notes: one group per guideline, in home screen order, pages named by the TOC
        ArrayList<NoteItem> notes = handler.giveAllContentNotes(CONTENT, EN);
        // Two groups, one per guideline; the tool note is not counted.
        assertEquals(2, notes.size());
        assertEquals("Arterial Hypertension", notes.get(0).getChapterName());
        assertEquals(Arrays.asList("Definition"), notes.get(0).getNoteChapterNameList());
        assertEquals(Arrays.asList("Repeat after four weeks"), notes.get(0).getNoteTextList());
        assertEquals("Type 2 Diabetes", notes.get(1).getChapterName());
        assertEquals(Arrays.asList("Tests and thresholds"), notes.get(1).getNoteChapterNameList());
        // Tool notes are listed under the tool's name
        ArrayList<NoteItem> toolNotes = handler.giveAllToolNotes(TOOL, EN);
        assertEquals(1, toolNotes.size());
        assertEquals("BMI calculator", toolNotes.get(0).getChapterName());
        assertEquals("Weight 80 kg", toolNotes.get(0).getNoteText());

        // deleteNote returns the number of removed notes.
        assertEquals(1, handler.deleteNote("gl1_definition", "1", CONTENT, EN));
        assertFalse(handler.isNoted("gl1_definition", "1", CONTENT, EN));
        assertEquals(1, handler.giveAllContentNotes(CONTENT, EN).size());
        // Deleting a guideline's group of notes
        assertEquals(1, handler.deleteNotesGroup("5", CONTENT, EN));
        // Guideline 1's group vanished with its last note, so after this delete no group is left.
        assertTrue(handler.giveAllContentNotes(CONTENT, EN).isEmpty());
    }

    @Test
    public void bookmarkOfAPageTogglesAndIsListedPerGuideline() {
        // addBookmark returns true when it adds a bookmark, false when it removes one.
        assertTrue(handler.addBookmark("gl1_risk", "Cardiovascular risk", "1", CONTENT, EN));
        assertTrue(handler.addBookmark("gl1_lifestyle", "Lifestyle changes", "1", CONTENT, EN));
        assertTrue(handler.addBookmark("gl5_targets", "Glycaemic targets", "5", CONTENT, EN));
        assertTrue(handler.addBookmark("interactive_bmi", "BMI calculator", "1", TOOL, EN));
        assertTrue(handler.isBookMark("gl1_risk", "1", CONTENT, EN));

        ArrayList<BookmarkItem> bookmarks = handler.giveAllContentBookmarks(CONTENT, EN);
        assertEquals(2, bookmarks.size());
        assertEquals("Arterial Hypertension", bookmarks.get(0).getGuidelineName());
        // Within a guideline, pages are listed in the order they were bookmarked.
        assertEquals(Arrays.asList("gl1_risk", "gl1_lifestyle"), bookmarks.get(0).getBookmarkChapterHtmlPageNumber());
        assertEquals(Arrays.asList("Cardiovascular risk", "Lifestyle changes"), bookmarks.get(0).getBookmarkChapterNameList());
        assertEquals("Type 2 Diabetes", bookmarks.get(1).getGuidelineName());
        ArrayList<BookmarkItem> toolBookmarks = handler.giveAllToolBookmarks(TOOL, EN);
        assertEquals(1, toolBookmarks.size());
        assertEquals("BMI calculator", toolBookmarks.get(0).getChapterName());

        // The bookmark button (and the list's delete) toggles: a second tap removes it
        assertFalse(handler.addBookmark("gl1_risk", "", "1", CONTENT, EN));
        assertFalse(handler.isBookMark("gl1_risk", "1", CONTENT, EN));
        assertEquals(Arrays.asList("gl1_lifestyle"),
                handler.giveAllContentBookmarks(CONTENT, EN).get(0).getBookmarkChapterHtmlPageNumber());
        // Deleting a guideline's group of bookmarks
        assertEquals(1, handler.deleteBookmarkGroup("5", CONTENT, EN));
        // Only guideline 1's group is left.
        assertEquals(1, handler.giveAllContentBookmarks(CONTENT, EN).size());
    }

    @Test
    public void pagesThatTheGuidelineNoLongerHasAreDroppedFromTheLists() {
        // Guideline 1 came with a CMS key, so its notes and bookmarks of pages that are no longer
        // in its table of contents are removed while the lists are made
        handler.addNote("gl1_old_page", "Old page", "Outdated", "1", CONTENT, EN);
        handler.addNote("gl5_tests", "", "Confirm with a second test", "5", CONTENT, EN);
        handler.addBookmark("gl1_old_page", "Old page", "1", CONTENT, EN);
        handler.addBookmark("gl5_tests", "", "5", CONTENT, EN);

        ArrayList<NoteItem> notes = handler.giveAllContentNotes(CONTENT, EN);
        assertEquals(1, notes.size());
        assertEquals("5", notes.get(0).getGuidelineID());
        // Listing deleted the stale rows rather than hiding them, so the checks fail if made
        // before the lists are built.
        assertFalse(handler.isNoted("gl1_old_page", "1", CONTENT, EN));
        ArrayList<BookmarkItem> bookmarks = handler.giveAllContentBookmarks(CONTENT, EN);
        assertEquals(1, bookmarks.size());
        assertEquals("5", bookmarks.get(0).getGuidelineID());
        assertFalse(handler.isBookMark("gl1_old_page", "1", CONTENT, EN));
    }

    @Test
    public void favouritesAreTheNewestBookmarksOfDownloadedGuidelines() {
        // Five bookmarks, oldest first; guideline 5's last one is the newest.
        handler.addBookmark("gl1_definition", "", "1", CONTENT, EN);
        handler.addBookmark("gl1_risk", "", "1", CONTENT, EN);
        handler.addBookmark("gl5_who_to_test", "", "5", CONTENT, EN);
        handler.addBookmark("interactive_bmi", "", "1", TOOL, EN);
        handler.addBookmark("gl5_targets", "", "5", CONTENT, EN);

        // The limit of 4 drops the oldest, gl1_definition. Tool bookmarks count among the
        // favourites.
        ArrayList<BookmarkItem> favourites = handler.giveLastBookmarks(4);
        assertEquals(4, favourites.size());
        assertEquals(Arrays.asList("Glycaemic targets"), favourites.get(0).getBookmarkChapterNameList());
        assertEquals(Arrays.asList("BMI calculator"), favourites.get(1).getBookmarkChapterNameList());
        assertEquals(Arrays.asList("Who to test"), favourites.get(2).getBookmarkChapterNameList());
        // Only the page is checked here.
        assertEquals(Arrays.asList("gl1_risk"), favourites.get(3).getBookmarkChapterHtmlPageNumber());

        // Bookmarks of a guideline removed from the device are not among the favourites
        HomeScreenDatabaseHandler.getInstance(main).deleteGuideline("5");
        favourites = handler.giveLastBookmarks(4);
        // Removing guideline 5 takes two bookmarks out, so only three are left for the limit of 4,
        // and gl1_definition returns.
        assertEquals(3, favourites.size());
        assertEquals("interactive_bmi", favourites.get(0).getBookmarkChapterHtmlPageNumber().get(0));
    }

    @Test
    public void notesAndBookmarksOfARemovedGuideline() {
        handler.addNote("gl1_risk", "", "Ask about smoking", "1", CONTENT, EN);
        handler.addNote("gl5_targets", "", "Less strict when older", "5", CONTENT, EN);
        handler.addBookmark("gl1_risk", "", "1", CONTENT, EN);
        handler.addBookmark("gl5_targets", "", "5", CONTENT, EN);

        // Removed from the home screen by the user: its notes and bookmarks are kept but not listed
        HomeScreenDatabaseHandler.getInstance(main).deleteGuideline("5");
        assertEquals(1, handler.giveAllContentNotes(CONTENT, EN).size());
        assertEquals("1", handler.giveAllContentBookmarks(CONTENT, EN).get(0).getGuidelineID());
        assertTrue(handler.isNoted("gl5_targets", "5", CONTENT, EN));
        // deleteGuideline only changed the download status; setting it back to 1 lists the kept
        // notes again.
        HomeScreenDatabaseHandler.getInstance(main).updateGuidelineDownloadStatus("5", 1);
        assertEquals(2, handler.giveAllContentNotes(CONTENT, EN).size());

        // Withdrawn by the server: its notes and bookmarks are deleted
        handler.deleteGuidelineNotes("5", EN);
        handler.deleteGuidelineBookmarks("5", EN);
        assertFalse(handler.isNoted("gl5_targets", "5", CONTENT, EN));
        assertFalse(handler.isBookMark("gl5_targets", "5", CONTENT, EN));
        // Notes and bookmarks of other guidelines stay.
        assertTrue(handler.isNoted("gl1_risk", "1", CONTENT, EN));
        assertEquals(1, handler.giveAllContentBookmarks(CONTENT, EN).size());
    }
}
