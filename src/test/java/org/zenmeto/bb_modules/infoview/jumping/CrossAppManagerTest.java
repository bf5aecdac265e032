/*
 * Tests the info view's partner-app item, view 1005. With the partner package not installed, a tap
 * starts a view intent for its store page. After a launcher activity for the package is registered
 * with Robolectric's package manager, the same tap starts that activity instead.
 */
package org.zenmeto.bb_modules.infoview.jumping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.zenmeto.TestApp;
import org.zenmeto.bb_modules.infoview.infoviewscreen.InfoViewFragment;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.PhoneApp;

/**
 * The info view's partner app item (view 1005 with extra "1": app 1 of the jumping list,
 * org.zenmeto.partner) opens the app when it is installed and its store page otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class CrossAppManagerTest {

    @Rule
    public final PhoneApp app = new PhoneApp();

    @Test
    public void partnerItemOpensItsStorePageOrTheInstalledApp() {
        MainActivity main = app.home();
        PhoneApp.tapTab(main, 6);
        TestApp.idleUntil(() -> PhoneApp.showing(main) instanceof InfoViewFragment);
        // Empties the queue of started activities so that only what the item's tap starts is read
        // below.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drops what the start opened
        }

        // Nothing is installed under the partner package yet, so the item falls back to the store
        // page.
        PhoneApp.tapInfoItem(main, 1005);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=org.zenmeto.partner", started.getDataString());
        // The tap started exactly one activity.
        assertNull(shadowOf(main).getNextStartedActivity());

        ShadowPackageManager packages = shadowOf(main.getPackageManager());
        ComponentName launcher = new ComponentName("org.zenmeto.partner", "org.zenmeto.partner.Start");
        // Registers an activity of the partner package so that the package manager knows it.
        packages.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // The MAIN and LAUNCHER filter lets the package manager resolve a launch intent for the
        // package. Without it the package would still count as having no app to open.
        packages.addIntentFilterForActivity(launcher, filter);
        PhoneApp.tapInfoItem(main, 1005);
        // The second tap opens the registered launcher activity instead of the store page.
        assertEquals(launcher, shadowOf(main).getNextStartedActivity().getComponent());
    }
}
