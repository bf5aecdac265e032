package org.zenmeto.bb_modules.infoview.infoviewscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.zenmeto.TestApp;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.PhoneApp;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.get_more_view.AvailableGuidelineScreen;

/**
 * The info view (view 6 of MainActivity), opened by the tab bar's info tab: its header and a grid
 * of the items of the behaviour file in their order, and the "get more guidelines" button. What
 * each item opens is tested with its view.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoViewFragmentTest {

    /**
     * The rule supplies the running phone app that each test starts from with home().
     */
    @Rule
    public final PhoneApp app = new PhoneApp();

    @Test
    public void theInfoTabShowsTheItemsOfTheBehaviourFile() {
        MainActivity main = app.home();
        PhoneApp.tapTab(main, 6);
        TestApp.idleUntil(() -> PhoneApp.showing(main) instanceof InfoViewFragment);
        assertTrue(PhoneApp.texts(PhoneApp.showing(main).getView()).contains("Info"));
        GridView grid = PhoneApp.showing(main).getView().findViewById(R.id.GridViewInfoView);

        // Item ids in the order of the behaviour file. Adding, removing or moving an item there
        // means changing this list.
        int[] ids = {10, 11, 12, 17, 15, 1005, 1002, 2010, 13, 20, 26, 21, 32, 16, 5001, 5002, 5003, 23, 5008};
        // The count is compared first, so an extra or missing item fails here and not partway
        // through the loop.
        assertEquals(ids.length, grid.getAdapter().getCount());
        for (int i = 0; i < ids.length; i++) {
            assertEquals(ids[i], ((InfoViewProfile) grid.getAdapter().getItem(i)).getId());
        }
    }

    @Test
    public void getMoreGuidelinesShowsTheGuidelinesToDownload() {
        MainActivity main = app.home();
        // Waits until guideline 7 is in the home database, because the get-more grid is expected
        // to list exactly that guideline.
        TestApp.idleUntil(() -> HomeScreenDatabaseHandler.getInstance(main).getGuidelineItemFromID("7") != null);
        PhoneApp.tapTab(main, 6);
        // The sample hides the info view's search bar, and shows the button beside it.
        TextView getMore = PhoneApp.text(PhoneApp.showing(main).getView(), "Get more guidelines");
        // If the button is missing, the failure message lists the texts on screen.
        assertNotNull(PhoneApp.texts(PhoneApp.showing(main).getView()).toString(), getMore);
        PhoneApp.touch(main, getMore);
        TestApp.idleUntil(() -> PhoneApp.showing(main) instanceof AvailableGuidelineScreen);
        GridView list = PhoneApp.showing(main).getView().findViewById(R.id.availableGLGrid);
        assertEquals(1, list.getCount());
        assertEquals("7", ((GuidelineItem) list.getItemAtPosition(0)).getGuidelineID());
    }
}
