package org.zenmeto.bb_modules.home.home_screen_association.tools_and_extra;

import static org.junit.Assert.assertEquals;

import org.askerov.dynamicgrid.DynamicGridView;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.zenmeto.TestApp;
import org.zenmeto.bb_modules.home.home_screen_association.common.GridItem;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import org.zenmeto.bb_modules.toc.main_toc.TocFragment;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.PhoneApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The landing page of a guideline: the page of its folder items. An app whose behaviour file says
 * so (LandingPageView homeNavigationThroughLanding) passes it on the way home from a guideline.
 */
@RunWith(RobolectricTestRunner.class)
public class LandingPageGridViewTabletTest {

    @Rule
    public final PhoneApp app = new PhoneApp();

    @Test
    public void goingHomeFromAGuidelinePassesItsLandingPage() {
        // Set before home starts, so the behaviour is in force for the whole run.
        PhoneApp.behaviour("appModulesHome", "LandingPageView", "homeNavigationThroughLanding", true);
        MainActivity main = app.home();
        DynamicGridView home = GuidelineGridViewPagerFragment.fragmentsTemp.get(0).getGridView();
        // Arterial Hypertension opens its table of contents.
        home.performItemClick(home.getChildAt(0), 0, 0);
        // The guideline opens later than the click, so the test waits for its table of contents.
        TestApp.idleUntil(() -> PhoneApp.showing(main) instanceof TocFragment);

        // Tab 1 is the home tab. From a guideline it goes first to that guideline's landing page.
        PhoneApp.tapTab(main, 1);
        TestApp.idleUntil(() -> PhoneApp.showing(main) instanceof LandingPageGridViewTablet);
        DynamicGridView items = LandingPageGridViewTablet.fragmentsTemp.get(0).getGridView();
        // The landing page lists the guideline itself and its extra.
        assertEquals(List.of("Arterial Hypertension", "BMI calculator"), names(items));
        // Its guideline item opens the guideline again, and home passes the landing page again.
        items.performItemClick(items.getChildAt(0), 0, 0);
        TestApp.idleUntil(() -> PhoneApp.showing(main) instanceof TocFragment);
        PhoneApp.tapTab(main, 1);
        TestApp.idleUntil(() -> PhoneApp.showing(main) instanceof LandingPageGridViewTablet);

        // From the landing page home is the home screen.
        PhoneApp.tapTab(main, 1);
        // A second home tap from the landing page reaches the guideline home grid.
        TestApp.idleUntil(() -> PhoneApp.showing(main) instanceof GuidelineGridViewPagerFragment);
    }

    private static List<String> names(DynamicGridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((GridItem) grid.getAdapter().getItem(i)).getName());
        }
        return names;
    }
}
