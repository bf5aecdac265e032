package org.zenmeto.app_start_modules.rate_pop_up;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.zenmeto.TestApp;
import org.zenmeto.behavior.appbehavior.AppInfoManager;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.PhoneApp;
import org.zenmeto.guidelines.R;

/**
 * The rate popup ("RatePopup", occurrence 5): MainActivity counts each time the app is left and
 * offers the popup on a start whose count is a multiple of the occurrence, until the user rates
 * the app or says "no, thanks".
 */
@RunWith(RobolectricTestRunner.class)
public class RatePopupBehaviorTest {

    @Rule
    public final PhoneApp app = new PhoneApp();

    @Test
    public void popupIsOfferedOnEveryFifthStartUntilDeclined() {
        MainActivity main = app.home();
        // The first start counts as 1, which is not a multiple of 5, so there is no popup.
        assertEquals(1, AppInfoManager.getInstance(main).getAppOpenCount());
        assertNull(main.getFragmentManager().findFragmentByTag("ratePopup"));

        // Four more leavings bring the count to 5, the first multiple of the occurrence.
        main = startAfterLeaving(main, 4);
        assertEquals(5, AppInfoManager.getInstance(main).getAppOpenCount());
        RateFragment popup = (RateFragment) main.getFragmentManager().findFragmentByTag("ratePopup");
        assertNotNull(popup);
        ((AlertDialog) popup.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Five more leavings reach 10, also a multiple of 5, yet the popup stays away after
        // declining.
        main = startAfterLeaving(main, 5);
        assertEquals(10, AppInfoManager.getInstance(main).getAppOpenCount());
        assertNull(main.getFragmentManager().findFragmentByTag("ratePopup"));
    }

    /**
     * Leaves the app the given number of times (the last time for good) and starts it again.
     */
    private static MainActivity startAfterLeaving(MainActivity main, int times) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // With times 4 this gives three pause and resume pairs on the same activity; the fourth
        // pause below leaves for good.
        for (int i = 1; i < times; i++) {
            instrumentation.callActivityOnPause(main);
            instrumentation.callActivityOnResume(main);
        }
        instrumentation.callActivityOnPause(main);
        MainActivity started = PhoneApp.open();
        // The start is complete once the bottom container has its fragment.
        TestApp.idleUntil(() -> started.getFragmentManager().findFragmentById(R.id.frameBottomContainer) != null);
        return started;
    }
}
