/*
 * Starts the tablet app at its home screen through the TabletApp rule and drives it through the
 * bottom tab bar as a user would. The back and forward tabs replay earlier screens in order. The
 * forward tab still takes a touch near its corner while the sponsor overlay shows. The info grid
 * lists a fixed, ordered set of items and opens settings in the detail pane. The strip toggles the
 * master pane. Tabs are located by matching TabBarBehavior's item order to the bar's child order.
 */
package org.zenmeto.tablet_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.zenmeto.bb_modules.bottom_tab_bar.TabBarBehavior;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import org.zenmeto.bb_modules.infoview.infoviewscreen.InfoViewFragment;
import org.zenmeto.bb_modules.infoview.infoviewscreen.InfoViewProfile;
import org.zenmeto.bb_modules.infoview.settings.SettingFragment;
import org.zenmeto.bb_modules.search.SearchViewFragment;
import org.zenmeto.guidelines.PhoneApp;
import org.zenmeto.guidelines.R;

import java.util.List;

/**
 * The tablet's history tabs (left free by the sponsor's handle over the home screen), its info view
 * and the strip that shows the detail pane full screen, through the tab bar, the info grid and the
 * strip as a user taps them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw720dp-land")
public class TabletHistoryAndInfoTest {

    /**
     * Tab ids as tabView matches them against TabBarBehavior items. SETTINGS is an info grid item
     * id, the first in the expected list, and goes to tapInfoItem, not tapTab.
     */
    private static final int HOME = 1, SEARCH = 3, INFO = 6, BACK = 100100, FORWARD = 200200, SETTINGS = 10;

    @Rule
    public final TabletApp app = new TabletApp();

    /**
     * Assigned by each test from app.home() before tab and tabView read it.
     */
    private TabletViewActivity tablet;

    @Test
    public void backAndForwardShowTheScreensSeenAgainInTurn() {
        tablet = app.home();
        // With no screen seen before home, back starts disabled. After search then info, nothing
        // lies ahead, so forward is disabled.
        assertFalse(tabView(BACK).isEnabled());
        PhoneApp.tapTab(tablet, SEARCH);
        PhoneApp.tapTab(tablet, INFO);
        assertFalse(tabView(FORWARD).isEnabled());

        // One step back from info lands on search, whose screen shows "Index". Forward returns to
        // info, which leaves forward disabled and back enabled.
        tab(BACK, SearchViewFragment.class, "Index");
        tab(FORWARD, InfoViewFragment.class, "Info");
        assertFalse(tabView(FORWARD).isEnabled());
        assertTrue(tabView(BACK).isEnabled());
    }

    @Test
    public void theForwardTabTakesATouchAtItsCornerUnderTheSponsorHandleOfTheHomeScreen() {
        tablet = app.home();
        PhoneApp.tapTab(tablet, SEARCH);
        PhoneApp.tapTab(tablet, HOME);
        PhoneApp.tapTab(tablet, INFO);
        // History is search, home, info, so one step back shows home's guideline grid, the screen
        // where the sponsor overlay is visible.
        tab(BACK, GuidelineGridViewPagerFragment.class, "Guidelines");
        assertEquals(View.VISIBLE, tablet.findViewById(R.id.ovrelaySponsor).getVisibility());
        // the forward tab's bottom right corner, where the handle sits at the window's
        int[] at = new int[2];
        View forward = tabView(FORWARD);
        forward.getLocationInWindow(at);
        // The touch lands 4 pixels inside the tab's bottom right corner. The check passes only if
        // it worked as a forward tap, moving the master pane on to the info view.
        PhoneApp.touch(tablet, at[0] + forward.getWidth() - 4, at[1] + forward.getHeight() - 4);
        assertTrue(String.valueOf(PhoneApp.showing(tablet)), PhoneApp.showing(tablet) instanceof InfoViewFragment);
    }

    @Test
    public void theInfoTabShowsTheItemsOfTheBehaviourFileAndOneOpensBesideIt() {
        tablet = app.home();
        PhoneApp.tapTab(tablet, INFO);
        assertTrue(PhoneApp.showing(tablet) instanceof InfoViewFragment);
        GridView grid = PhoneApp.showing(tablet).getView().findViewById(R.id.GridViewInfoView);
        // The expected ids in grid order. Both the count and each position are asserted, so an
        // added, missing or reordered item fails.
        int[] ids = {10, 11, 12, 17, 15, 1005, 1002, 2010, 13, 20, 26, 21, 32, 16, 5001, 5002, 5003, 23, 5008};
        assertEquals(ids.length, grid.getAdapter().getCount());
        for (int i = 0; i < ids.length; i++) {
            assertEquals(ids[i], ((InfoViewProfile) grid.getAdapter().getItem(i)).getId());
        }

        // The info item's screen opens in the detail pane while the info grid stays in the master
        // pane.
        PhoneApp.tapInfoItem(tablet, SETTINGS);
        Fragment detail = TabletApp.detail(tablet);
        assertTrue(String.valueOf(detail), detail instanceof SettingFragment);
        assertTrue(PhoneApp.texts(detail.getView()).contains("Font size"));
        assertTrue(PhoneApp.showing(tablet) instanceof InfoViewFragment);
    }

    @Test
    public void theStripBetweenThePanesHidesAndShowsTheMasterPane() {
        tablet = app.home();
        View strip = tablet.findViewById(R.id.frameFullScreen);
        View master = tablet.findViewById(R.id.masterViewFragment);
        assertEquals(View.VISIBLE, strip.getVisibility());

        // The first click hides the master pane and leaves the detail pane. The second click shows
        // the master pane again, so the strip toggles.
        strip.performClick();
        assertEquals(View.GONE, master.getVisibility());
        assertTrue(TabletApp.detail(tablet) != null);
        strip.performClick();
        assertEquals(View.VISIBLE, master.getVisibility());
        assertTrue(PhoneApp.showing(tablet) != null);
    }

    /**
     * Taps the history tab, as a user can only while it is enabled, and checks the screen it shows
     * in the master pane and a text on it.
     */
    private void tab(int tab, Class<? extends Fragment> screen, String text) {
        assertTrue(tab + " is disabled", tabView(tab).isEnabled());
        PhoneApp.tapTab(tablet, tab);
        Fragment showing = PhoneApp.showing(tablet);
        // The messages name the tab id and the fragment or texts shown, so a failure tells which
        // history step went wrong.
        assertTrue(tab + " showed " + showing, screen.isInstance(showing));
        assertTrue(tab + " showed " + PhoneApp.texts(showing.getView()), PhoneApp.texts(showing.getView()).contains(text));
    }

    private View tabView(int id) {
        // The bar's children are assumed to follow TabBarBehavior's item order one for one. The
        // index of the item with the id is the child returned. If no item has the id, this throws
        // an AssertionError.
        ViewGroup bar = (ViewGroup) tablet.getFragmentManager().findFragmentById(R.id.frameBottomContainer).getView();
        List<TabBarBehavior.TabBarItem> items = TabBarBehavior.getInstance(tablet).getItems();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).Id == id) {
                return bar.getChildAt(i);
            }
        }
        throw new AssertionError("no tab " + id);
    }
}
