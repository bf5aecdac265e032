package org.zenmeto.bb_modules.bookmarks;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.zenmeto.bb_modules.content.content_view.ContentView;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.PhoneApp;
import org.zenmeto.guidelines.R;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookmarksViewFragmentTest {

    private static final int BOOKMARKS_TAB = 5;

    @Rule
    public final PhoneApp app = new PhoneApp();

    private MainActivity main;

    @Test
    public void aBookmarkedPageIsListedOpensFromTheListAndIsRemoved() {
        main = app.home();
        PhoneApp.tapItem(main, "Arterial Hypertension");
        PhoneApp.tapItem(main, "Definition and classification");
        PhoneApp.tapItem(main, "Classification");
        tapBookmarkButton();

        PhoneApp.tapTab(main, BOOKMARKS_TAB);
        assertTrue(PhoneApp.showing(main) instanceof BookmarksViewFragment);
        assertTrue(shown().containsAll(List.of("Arterial Hypertension", "Classification")));

        // The bookmark opens its page, where the button takes the bookmark off again.
        PhoneApp.tapItem(main, "Classification");
        assertTrue(PhoneApp.showing(main) instanceof ContentView);
        assertTrue(shown().contains("Classification"));
        tapBookmarkButton();
        PhoneApp.tapTab(main, BOOKMARKS_TAB);
        assertTrue(shown().contains("No bookmarks yet"));
        assertFalse(shown().contains("Classification"));

        // Set again, and removed in the list: Edit, the row's delete mark, then the delete button
        // shown in its place.
        PhoneApp.tapTab(main, 100100);
        tapBookmarkButton();
        PhoneApp.tapTab(main, BOOKMARKS_TAB);
        assertTrue(shown().contains("Classification"));
        PhoneApp.text(PhoneApp.showing(main).getView(), "Edit").performClick();
        PhoneApp.settle(Duration.ofMillis(300));
        row("Classification").findViewById(R.id.imgCDelete).performClick();
        PhoneApp.settle(Duration.ofMillis(300));
        row("Classification").findViewById(R.id.imgNavigator).performClick();
        PhoneApp.settle(Duration.ofMillis(1000));
        assertTrue(shown().contains("No bookmarks yet"));
        assertFalse(shown().contains("Classification"));

        // A page of each guideline, both groups opened; Edit, both pages marked, and the two delete
        // buttons tapped in turn: the first group is left without children until the list reloads.
        PhoneApp.tapTab(main, 100100);
        tapBookmarkButton();
        PhoneApp.tapTab(main, 1);
        PhoneApp.openDiabetesPage(main, "Management", "Glycaemic targets");
        tapBookmarkButton();
        PhoneApp.tapTab(main, BOOKMARKS_TAB);
        PhoneApp.tapItem(main, "Arterial Hypertension");
        PhoneApp.tapItem(main, "Type 2 Diabetes");
        PhoneApp.text(PhoneApp.showing(main).getView(), "Edit").performClick();
        PhoneApp.settle(Duration.ofMillis(300));
        for (String page : List.of("Classification", "Glycaemic targets")) {
            row(page).findViewById(R.id.imgCDelete).performClick();
            PhoneApp.settle(Duration.ofMillis(300));
        }
        row("Classification").findViewById(R.id.imgNavigator).performClick();
        row("Glycaemic targets").findViewById(R.id.imgNavigator).performClick();
        PhoneApp.settle(Duration.ofMillis(1000));
        assertTrue(shown().contains("No bookmarks yet"));
        assertFalse(shown().contains("Glycaemic targets"));
    }

    /** Taps the bookmark button in the navigation bar of the page showing. */
    private void tapBookmarkButton() {
        assertTrue(PhoneApp.showing(main) instanceof ContentView);
        PhoneApp.showing(main).getView().findViewById(R.id.imgBookmark).performClick();
        PhoneApp.settle(Duration.ofMillis(300));
    }

    private List<String> shown() {
        return PhoneApp.texts(PhoneApp.showing(main).getView());
    }

    /** The row of the bookmarks list that shows this text. */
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
