package org.zenmeto.bb_modules.home;

import org.drag_and_drop.grid_view.DynamicGridView;
import org.robolectric.Robolectric;
import org.zenmeto.TestApp;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import org.zenmeto.bb_modules.toc.main_toc.DynamicTocLoader;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.TemporaryDataManager;

/**
 * Test helper: MainActivity with the sample data, taken to its home screen the way its
 * initializeMain does once the start-up dialogs are done: the table of contents is loaded from
 * guidelinesTOC.json into the home database, and the activity then shows its first views (the
 * subject area popup and the home grid of the downloaded guidelines).
 */
public final class HomeHost {

    private HomeHost() {
    }

    public static MainActivity showHome() {
        TestApp.install();
        // The pages of an earlier test's home screen are still held here.
        GuidelineGridViewPagerFragment.fragmentsTemp = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        new DynamicTocLoader(main, new TemporaryDataManager(main));
        TestApp.idleUntil(() -> homeGrid() != null && homeGrid().getChildCount() > 0);
        return main;
    }

    /**
     * The grid of the first page of the home screen.
     */
    public static DynamicGridView homeGrid() {
        return GuidelineGridViewPagerFragment.fragmentsTemp == null ? null
                : GuidelineGridViewPagerFragment.fragmentsTemp.get(0).getGridView();
    }
}
