/*
 * Checks which screen configurations AppViewType reports as tablet mode. Each test sets
 * Robolectric's device qualifiers and reads the flag for the context that TestApp.fresh() returns.
 */
package org.zenmeto.tablet_view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.zenmeto.TestApp;

/**
 * AppLauncherActivity opens TabletViewActivity when isTabletModeActivated, MainActivity otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class AppViewTypeTest {

    private static boolean tabletMode() {
        Context context = TestApp.fresh();
        return AppViewType.getInstance(context).isTabletModeActivated();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-normal")
    public void phoneUsesThePhoneLayout() {
        assertFalse(tabletMode());
    }

    @Test
    @Config(qualifiers = "sw600dp-w600dp-h960dp")
    public void smallestWidth600UsesTheTabletLayout() {
        assertTrue(tabletMode());
    }

    /**
     * At 480dp the width is under 600dp, so this case rests on the "large" size qualifier alone.
     */
    @Test
    @Config(qualifiers = "w480dp-h640dp-large")
    public void largeScreenUsesTheTabletLayout() {
        assertTrue(tabletMode());
    }
}
