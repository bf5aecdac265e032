package org.zenmeto.bb_modules.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.zenmeto.bb_modules.content.content_view.ContentView;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.PhoneApp;
import org.zenmeto.guidelines.R;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotesViewFragmentTest {

    private static final int NOTES_TAB = 4;

    @Rule
    public final PhoneApp app = new PhoneApp();

    private MainActivity main;

    @Test
    public void aNoteWrittenOnAPageIsListedEditedFromTheListAndDeleted() {
        main = app.home();
        PhoneApp.tapItem(main, "Arterial Hypertension");
        PhoneApp.tapItem(main, "Definition and classification");
        PhoneApp.tapItem(main, "Definition");
        // The navigation bar's note button opens the note pad; its save button keeps the note.
        View page = page();
        page.findViewById(R.id.imgNotes).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.llNoteFrameContentView).getVisibility());
        write(page, "Check twice");
        assertEquals(View.GONE, page.findViewById(R.id.llNoteFrameContentView).getVisibility());

        PhoneApp.tapTab(main, NOTES_TAB);
        assertTrue(PhoneApp.showing(main) instanceof NotesViewFragment);
        assertTrue(shown().containsAll(List.of("Arterial Hypertension", "Definition", "Check twice")));

        // The note in the list opens its page with the pad showing the note, to be changed there.
        PhoneApp.tapItem(main, "Check twice");
        page = page();
        assertEquals(View.VISIBLE, page.findViewById(R.id.llNoteFrameContentView).getVisibility());
        assertEquals("Check twice", ((EditText) page.findViewById(R.id.edittextNotes)).getText().toString());
        write(page, "Repeat after four weeks");
        PhoneApp.tapTab(main, NOTES_TAB);
        assertTrue(shown().contains("Repeat after four weeks"));
        assertFalse(shown().contains("Check twice"));

        // Edit, the row's delete mark, then the delete button shown in its place.
        PhoneApp.text(PhoneApp.showing(main).getView(), "Edit").performClick();
        PhoneApp.settle(Duration.ofMillis(300));
        assertNotNull(PhoneApp.text(PhoneApp.showing(main).getView(), "Done"));
        row("Repeat after four weeks").findViewById(R.id.imgCDelete).performClick();
        PhoneApp.settle(Duration.ofMillis(300));
        row("Repeat after four weeks").findViewById(R.id.imgNavigator).performClick();
        PhoneApp.settle(Duration.ofMillis(1000));
        assertTrue(shown().contains("No notes yet"));
        assertFalse(shown().contains("Repeat after four weeks"));

        // A note on a page of each guideline, both groups opened; Edit, both notes marked, and the
        // two delete buttons tapped in turn: the first group is left without children until the
        // list reloads.
        PhoneApp.tapTab(main, 100100);
        page().findViewById(R.id.imgNotes).performClick();
        write(page(), "Check twice");
        PhoneApp.tapTab(main, 1);
        PhoneApp.openDiabetesPage(main, "Management", "Glycaemic targets");
        page().findViewById(R.id.imgNotes).performClick();
        write(page(), "Aim lower");
        PhoneApp.tapTab(main, NOTES_TAB);
        PhoneApp.tapItem(main, "Arterial Hypertension");
        PhoneApp.tapItem(main, "Type 2 Diabetes");
        PhoneApp.text(PhoneApp.showing(main).getView(), "Edit").performClick();
        PhoneApp.settle(Duration.ofMillis(300));
        for (String note : List.of("Check twice", "Aim lower")) {
            row(note).findViewById(R.id.imgCDelete).performClick();
            PhoneApp.settle(Duration.ofMillis(300));
        }
        row("Check twice").findViewById(R.id.imgNavigator).performClick();
        row("Aim lower").findViewById(R.id.imgNavigator).performClick();
        PhoneApp.settle(Duration.ofMillis(1000));
        assertTrue(shown().contains("No notes yet"));
        assertFalse(shown().contains("Aim lower"));
    }

    @Test
    // real decoding: a missing image leaves its view empty
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theNotePadDeletesTheNoteOfItsPage() {
        main = app.home();
        PhoneApp.tapItem(main, "Arterial Hypertension");
        PhoneApp.tapItem(main, "Treatment");
        PhoneApp.tapItem(main, "Drug therapy");
        View page = page();
        page.findViewById(R.id.imgNotes).performClick();
        write(page, "Start with two drugs");
        // The pad's delete button
        page.findViewById(R.id.imgNotes).performClick();
        assertEquals("Start with two drugs", ((EditText) page.findViewById(R.id.edittextNotes)).getText().toString());
        page.findViewById(R.id.btnDeleteNote).performClick();
        PhoneApp.settle(Duration.ofMillis(300));
        assertEquals(View.GONE, page.findViewById(R.id.llNoteFrameContentView).getVisibility());
        page.findViewById(R.id.imgNotes).performClick();
        assertEquals("", ((EditText) page.findViewById(R.id.edittextNotes)).getText().toString());

        // A note saved empty is deleted once the user confirms.
        write(page, "Start with two drugs");
        page.findViewById(R.id.imgNotes).performClick();
        write(page, " ");
        assertTrue(PhoneApp.dialogShows("The note is empty. Delete the note of this page?"));
        PhoneApp.tap("OK");
        PhoneApp.tapTab(main, NOTES_TAB);
        assertTrue(shown().contains("No notes yet"));
        // with the page bar's icons that the hint names
        for (int icon : new int[] {R.id.imgNEPrev, R.id.imgNENext, R.id.imgNEBookmark, R.id.imgNENote}) {
            assertNotNull(((ImageView) PhoneApp.showing(main).getView().findViewById(icon)).getDrawable());
        }
    }

    /** The content page showing. */
    private View page() {
        assertTrue(PhoneApp.showing(main) instanceof ContentView);
        return PhoneApp.showing(main).getView();
    }

    /** Types the text into the note pad showing and taps its save button. */
    private static void write(View page, String text) {
        ((EditText) page.findViewById(R.id.edittextNotes)).setText(text);
        page.findViewById(R.id.btnSaveNote).performClick();
        PhoneApp.settle(Duration.ofMillis(300));
    }

    private List<String> shown() {
        return PhoneApp.texts(PhoneApp.showing(main).getView());
    }

    /** The row of the notes list that shows this text. */
    private View row(String text) {
        ExpandableListView list = PhoneApp.showing(main).getView().findViewById(R.id.listNBListView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (PhoneApp.text(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row \"" + text + "\"");
    }
}
