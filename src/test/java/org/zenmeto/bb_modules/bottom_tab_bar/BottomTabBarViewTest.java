package org.zenmeto.bb_modules.bottom_tab_bar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.zenmeto.TestApp;
import org.zenmeto.bb_modules.bookmarks.BookmarksViewFragment;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import org.zenmeto.bb_modules.infoview.infoviewscreen.InfoViewFragment;
import org.zenmeto.bb_modules.notes.NotesViewFragment;
import org.zenmeto.bb_modules.search.SearchViewFragment;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.PhoneApp;
import org.zenmeto.guidelines.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone tab bar of the behaviour file, left free by the sponsor's handle over the home screen
 * as the home screen's favourite bookmarks button is.
 * Its history tabs, back and forward, are tapped in HistoryTabsTest.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomTabBarViewTest {

    /**
     * These are the items' Id values, not child positions; tab() maps them to children through
     * ids.
     */
    private static final int HOME = 1, SEARCH = 3, NOTES = 4, BOOKMARKS = 5, INFO = 6;

    @Rule
    public final PhoneApp app = new PhoneApp();

    private MainActivity main;
    private ViewGroup tabs;
    private List<Integer> ids;

    @Test
    public void eachTabOpensItsScreenAndStandsOutWhileItShows() {
        home();
        // One child per behaviour item, in item order; tab() and selected() depend on that order.
        assertEquals(ids.size(), tabs.getChildCount());
        assertEquals(List.of(HOME), selected());

        tap(SEARCH, SearchViewFragment.class);
        View search = tab(SEARCH), home = tab(HOME);
        // The selected tab takes the darker colour and every other tab keeps the lighter one.
        assertEquals(Color.parseColor("#0d3d6b"), ((ColorDrawable) search.getBackground()).getColor());
        assertEquals(Color.parseColor("#1a5a96"), ((ColorDrawable) home.getBackground()).getColor());
        // The strip at the bottom of a tab, over its icon.
        assertEquals(View.VISIBLE, ((ViewGroup) search).getChildAt(1).getVisibility());
        // A hidden strip is INVISIBLE, not GONE, so an unselected tab keeps the strip's space.
        assertEquals(View.INVISIBLE, ((ViewGroup) home).getChildAt(1).getVisibility());

        tap(INFO, InfoViewFragment.class);
        tap(NOTES, NotesViewFragment.class);
        tap(BOOKMARKS, BookmarksViewFragment.class);
        tap(HOME, GuidelineGridViewPagerFragment.class);
    }

    @Test
    public void theBookmarksTabAndButtonTakeATouchBesideTheSponsorHandleOfTheHomeScreen() {
        home();
        // The sponsor overlay is up, so both touches must get past it.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ovrelaySponsor).getVisibility());
        // the right end of the favourite bookmarks button, below the handle
        View favourites = main.findViewById(R.id.btnMyFavouriteBookmarks);
        int[] at = new int[2];
        favourites.getLocationInWindow(at);
        // 10 px in from the button's right edge, at half its height; the dialog only shows if the
        // touch reached the button.
        PhoneApp.touch(main, at[0] + favourites.getWidth() - 10, at[1] + favourites.getHeight() / 2f);
        assertTrue(PhoneApp.dialogShows("You have not bookmarked content yet"));
        PhoneApp.tap("OK");
        PhoneApp.touch(main, tab(BOOKMARKS));
        // Waits for the switch instead of asserting at once, because the screen changes after the
        // touch.
        TestApp.idleUntil(() -> PhoneApp.showing(main) instanceof BookmarksViewFragment);
    }

    /** Starts the app on its home screen, and finds its tab bar with the view id of each tab. */
    private void home() {
        main = app.home();
        // The tab bar is the view of the fragment in frameBottomContainer.
        tabs = (ViewGroup) main.getFragmentManager().findFragmentById(R.id.frameBottomContainer).getView();
        ids = new ArrayList<>();
        for (TabBarBehavior.TabBarItem item : TabBarBehavior.getInstance(main).getItems()) {
            ids.add(item.Id);
        }
    }

    /** Taps the tab, waits for the screen it opens, and checks that the tab alone is selected. */
    private void tap(int id, Class<? extends Fragment> screen) {
        tab(id).performClick();
        TestApp.idleUntil(() -> screen.isInstance(PhoneApp.showing(main)));
        // selected() lists every selected child, so this fails if the tab that was tapped before
        // stays selected.
        assertEquals(List.of(id), selected());
    }

    private View tab(int id) {
        // An id missing from the items gives index -1, and getChildAt returns null for it.
        return tabs.getChildAt(ids.indexOf(id));
    }

    private List<Integer> selected() {
        List<Integer> selected = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (tabs.getChildAt(i).isSelected()) {
                selected.add(ids.get(i));
            }
        }
        return selected;
    }
}
