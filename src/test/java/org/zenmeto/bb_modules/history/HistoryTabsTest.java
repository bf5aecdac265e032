package org.zenmeto.bb_modules.history;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.zenmeto.bb_modules.bookmarks.BookmarksViewFragment;
import org.zenmeto.bb_modules.content.content_view.ContentView;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import org.zenmeto.bb_modules.notes.NotesViewFragment;
import org.zenmeto.bb_modules.toc.main_toc.TocFragment;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.PhoneApp;
import org.zenmeto.guidelines.R;

import java.time.Duration;

/**
 * The bottom bar's history tabs, back and forward, through the screens a user saw: home, a
 * guideline's table of contents, two of its pages, notes and bookmarks.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTabsTest {

    /**
     * NOTES and BOOKMARKS are tab positions for tapTab. BACK and FORWARD go to tapTab the same
     * way, and tabView maps them to the bar's third and fourth child.
     */
    private static final int NOTES = 4, BOOKMARKS = 5, BACK = 100100, FORWARD = 200200;

    @Rule
    public final PhoneApp app = new PhoneApp();

    private MainActivity main;

    @Test
    public void backAndForwardShowTheScreensSeenAgainInTurn() {
        // Six screens are seen in turn: home, the table of contents, Definition, Classification,
        // Notes and Bookmarks.
        main = app.home();
        PhoneApp.tapItem(main, "Arterial Hypertension");
        PhoneApp.tapItem(main, "Definition and classification");
        PhoneApp.tapItem(main, "Definition");
        // The page after Definition is Classification, as the back steps below expect.
        tapNextPage();
        PhoneApp.tapTab(main, NOTES);
        PhoneApp.tapTab(main, BOOKMARKS);

        // Back starts from the screen before Bookmarks and goes through the rest in reverse, down
        // to home.
        tab(BACK, NotesViewFragment.class, "Notes");
        tab(BACK, ContentView.class, "Classification");
        tab(BACK, ContentView.class, "Definition");
        tab(BACK, TocFragment.class, "Arterial Hypertension");
        tab(BACK, GuidelineGridViewPagerFragment.class, "Guidelines");
        // At the first screen seen there is nothing to go back to, so the back tab is disabled.
        assertFalse(tabView(BACK).isEnabled());

        // Forward retraces the same screens in their first order, ending on Bookmarks, and back is
        // enabled again.
        tab(FORWARD, TocFragment.class, "Arterial Hypertension");
        tab(FORWARD, ContentView.class, "Definition");
        tab(FORWARD, ContentView.class, "Classification");
        tab(FORWARD, NotesViewFragment.class, "Notes");
        tab(FORWARD, BookmarksViewFragment.class, "Bookmarks");
        assertFalse(tabView(FORWARD).isEnabled());
        assertTrue(tabView(BACK).isEnabled());
    }

    /** Taps the next page arrow in the bottom row of the navigation bar of the page showing. */
    private void tapNextPage() {
        ViewGroup bar = PhoneApp.showing(main).getView().findViewById(R.id.navBarContentView);
        // The last child of the bar is its bottom row, which holds the next page arrow.
        bar.getChildAt(bar.getChildCount() - 1).findViewById(R.id.btnNextNavigationBar).performClick();
        // Gives the page change time to run before the next step reads the screen showing.
        PhoneApp.settle(Duration.ofMillis(1000));
    }

    /**
     * Taps the history tab, as a user can only while it is enabled, and checks the screen it shows
     * and a text on it.
     */
    private void tab(int tab, Class<? extends Fragment> screen, String text) {
        assertTrue(tab + " is disabled", tabView(tab).isEnabled());
        PhoneApp.tapTab(main, tab);
        Fragment showing = PhoneApp.showing(main);
        assertTrue(tab + " showed " + showing, screen.isInstance(showing));
        assertTrue(tab + " showed " + PhoneApp.texts(showing.getView()), PhoneApp.texts(showing.getView()).contains(text));
    }

    private View tabView(int id) {
        ViewGroup bar = (ViewGroup) main.getFragmentManager().findFragmentById(R.id.frameBottomContainer).getView();
        // Child 2 of the bar is the back tab and child 3 the forward tab.
        return bar.getChildAt(id == BACK ? 2 : 3);
    }
}
