/*
 * Drives the splash activity on Robolectric's paused main looper. It first checks that the
 * manifest resolves the activity, then sets it up and moves the looper clock forward in two steps,
 * so the start of MainActivity is pinned to a narrow window of time.
 */
package com.lorvetix.middle_earth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.zenmeto.guidelines.MainActivity;

import java.time.Duration;

/**
 * The splash screen on the Flutter embedding opens MainActivity after its delay of 2 s.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Test
    public void startsMainActivityAfterTwoSeconds() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity.class);
        // resolveActivity returns null when no manifest entry matches the intent, so this fails
        // before the activity is built.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, intent).setup().get();

        // 1900 ms is 100 ms short of the delay, so nothing may have been started and the splash
        // must still be open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // 100 ms more makes 2000 ms in all. Together the two steps place the start between 1900
        // and 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
