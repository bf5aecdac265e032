package org.zenmeto.bb_modules.infoview.jumping;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.zenmeto.TestApp;

/**
 * A jump to another app opens the app when it is installed and its store page otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class CrossAppManagerTest {

    @Test
    public void installedAppIsLaunchedOtherwiseItsStorePageOpens() {
        TestApp.install();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        ComponentName launcher = new ComponentName("org.zenmeto.partner", "org.zenmeto.partner.Start");
        packages.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(launcher, filter);

        // app 1 of the info view's jumping list, org.zenmeto.partner, is installed
        new CrossAppManager(activity, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(launcher, started.getComponent());

        new CrossAppManager(activity, "org.zenmeto.absent", "");
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=org.zenmeto.absent", started.getDataString());
    }
}
