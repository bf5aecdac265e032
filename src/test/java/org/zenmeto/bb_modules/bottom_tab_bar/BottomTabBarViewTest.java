package org.zenmeto.bb_modules.bottom_tab_bar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.zenmeto.bb_modules.search.SearchViewFragment;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.PhoneApp;
import org.zenmeto.guidelines.R;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BottomTabBarViewTest {

    private static final int HOME = 0, SEARCH = 1, BACK = 2, FORWARD = 3;

    @Rule
    public final PhoneApp app = new PhoneApp();

    @Test
    public void theSelectedTabStandsOutAndATapGoesToTheActivity() {
        MainActivity main = app.home();
        // Put in place as MainActivity's loadBottomBar does.
        BottomTabBarView bar = new BottomTabBarView();
        main.getFragmentManager().beginTransaction().replace(R.id.frameBottomContainer, bar).commitAllowingStateLoss();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup tabs = (ViewGroup) bar.getView();
        // The phone tabs of the behaviour file: home, search, back, forward, info.
        assertEquals(5, tabs.getChildCount());

        bar.highLightTabBar(3);
        assertEquals(List.of(false, true, false, false, false), selected(tabs));
        assertEquals(Color.parseColor("#0d3d6b"), background(tabs.getChildAt(SEARCH)));
        assertEquals(Color.parseColor("#1a5a96"), background(tabs.getChildAt(HOME)));
        assertEquals(View.VISIBLE, strip(tabs.getChildAt(SEARCH)).getVisibility());
        assertEquals(View.INVISIBLE, strip(tabs.getChildAt(HOME)).getVisibility());
        // The subject area home (22222) is shown as home; an id of no tab selects none.
        bar.highLightTabBar(22222);
        assertEquals(List.of(true, false, false, false, false), selected(tabs));
        bar.highLightTabBar(42);
        assertEquals(List.of(false, false, false, false, false), selected(tabs));

        // Only the history tabs named are disabled.
        bar.disableHistoryBtn(new ArrayList<>(List.of(200200)));
        assertFalse(tabs.getChildAt(FORWARD).isEnabled());
        assertTrue(tabs.getChildAt(BACK).isEnabled());
        assertTrue(tabs.getChildAt(HOME).isEnabled());

        // A tap asks the activity for the tab's view.
        tabs.getChildAt(SEARCH).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getFragmentManager().findFragmentById(R.id.frameTopContainer) instanceof SearchViewFragment);
    }

    private static List<Boolean> selected(ViewGroup tabs) {
        List<Boolean> selected = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            selected.add(tabs.getChildAt(i).isSelected());
        }
        return selected;
    }

    private static int background(View tab) {
        return ((ColorDrawable) tab.getBackground()).getColor();
    }

    /** The strip at the bottom of a tab, over its icon. */
    private static View strip(View tab) {
        return ((ViewGroup) tab).getChildAt(1);
    }
}
