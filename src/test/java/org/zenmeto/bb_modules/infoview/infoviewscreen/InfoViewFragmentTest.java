package org.zenmeto.bb_modules.infoview.infoviewscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.zenmeto.TestApp;
import org.zenmeto.bb_modules.imprint.multipage.ImprintToc;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.PhoneApp;
import org.zenmeto.guidelines.R;

/**
 * The info view (view 6 of MainActivity): its grid holds the items of the behaviour file in their
 * order, and a tap hands the item's view id and extra on to the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoViewFragmentTest {

    @Rule
    public final PhoneApp app = new PhoneApp();

    @Test
    public void gridShowsTheItemsOfTheBehaviourFileAndATapOpensTheirView() {
        MainActivity main = app.home();
        main.onLoadFragment(6);
        TestApp.idleUntil(() -> main.getFragmentManager().findFragmentById(R.id.frameTopContainer) instanceof InfoViewFragment);
        GridView grid = main.getFragmentManager().findFragmentById(R.id.frameTopContainer).getView().findViewById(R.id.GridViewInfoView);

        int[] ids = {10, 11, 12, 17, 15, 1005, 1002, 2010};
        assertEquals(ids.length, grid.getAdapter().getCount());
        for (int i = 0; i < ids.length; i++) {
            assertEquals(ids[i], ((InfoViewProfile) grid.getAdapter().getItem(i)).getId());
        }

        // the imprint item opens the imprint, here the table of contents of its pages
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 0);
        TestApp.idleUntil(() -> main.getFragmentManager().findFragmentById(R.id.frameTopContainer) instanceof ImprintToc);

        // the partner app item hands its extra "1" on: the first app of the jumping list, which is
        // not installed, so its store page opens
        grid.performItemClick(grid.getAdapter().getView(5, null, grid), 5, 0);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=org.zenmeto.partner", started.getDataString());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
