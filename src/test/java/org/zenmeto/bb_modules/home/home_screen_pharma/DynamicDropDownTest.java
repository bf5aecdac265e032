/*
 * Tests the pharma home's drop-down. With the guideline home turned off in the behaviour file, the
 * home shown is PharmaHomeViewFragment. The test opens the "More" button's popup, checks that it
 * lists "Notes" and "Info", and taps "Info". It then expects the info view to show and the popup
 * to be closed.
 */
package org.zenmeto.bb_modules.home.home_screen_pharma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.zenmeto.TestApp;
import org.zenmeto.bb_modules.infoview.infoviewscreen.InfoViewFragment;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.PhoneApp;
import org.zenmeto.guidelines.R;

import java.time.Duration;
import java.util.List;

/**
 * The drop-down of a pharma home button: the pharma home (PocketHome) is the home of an app whose
 * behaviour file turns the guideline home off.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicDropDownTest {

    @Rule
    public final PhoneApp app = new PhoneApp();

    @Test
    public void aButtonsDropDownListsItsViewsAndOneOpens() {
        // The behaviour setting is made before home() starts the app.
        PhoneApp.behaviour("appModulesHome", "GuidelineHome", "enable", false);
        MainActivity main = app.home();
        // This confirms that the guideline home is really off before the drop-down is tested.
        assertTrue(PhoneApp.showing(main) instanceof PharmaHomeViewFragment);
        View home = PhoneApp.showing(main).getView();

        ((View) PhoneApp.text(home, "More").getParent().getParent()).performClick();
        // Lets 300 ms pass so that the popup is shown before it is looked up.
        PhoneApp.settle(Duration.ofMillis(300));
        // The popup is taken from Robolectric's record of the latest popup window shown in the
        // application.
        PopupWindow dropDown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(dropDown.isShowing());
        ListView list = dropDown.getContentView().findViewById(R.id.dropdownPopup);
        assertEquals(List.of("Notes", "Info"), PhoneApp.texts(list));

        // Position 1 is "Info", the second entry asserted just above.
        list.performItemClick(list.getChildAt(1), 1, 1);
        TestApp.idleUntil(() -> PhoneApp.showing(main) instanceof InfoViewFragment);
        // Opening the item's view also dismisses the popup.
        assertFalse(dropDown.isShowing());
    }
}
