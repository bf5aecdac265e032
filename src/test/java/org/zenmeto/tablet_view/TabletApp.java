package org.zenmeto.tablet_view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.zenmeto.TestApp;
import org.zenmeto.guidelines.AppLauncherActivity;
import org.zenmeto.guidelines.PhoneApp;
import org.zenmeto.guidelines.R;
import org.zenmeto.guidelines.SecuredSharedPreferences;
import org.zenmeto.guidelines.TemporaryDataManager;

import java.time.Duration;

/**
 * Test helper that starts the tablet app as a user does, the tablet's PhoneApp: run under a tablet
 * qualifier (e.g. {@code @Config(qualifiers = "sw800dp-w1280dp-h800dp-land-mdpi")}), with
 * {@code @Rule public final TabletApp app = new TabletApp();}, {@link #home()} gives the
 * TabletViewActivity that AppLauncherActivity opened, on its home screen: licence-checked flag
 * stored by the test's own call, GDPR consent, storage permission, splash with its disclaimer,
 * subject area popup put off. PhoneApp's static helpers (dialog, tap, texts, tapItem, tapTab ...)
 * serve the tablet too; {@link PhoneApp#showing} gives the master pane, {@link #detail} the pane
 * beside it.
 */
public class TabletApp extends ExternalResource {

    @Override
    protected void before() {
        // Runs before every test, so that home() goes through a first start.
        TestApp.fresh();
    }

    /**
     * Stores the flag that TabletViewActivity stores once the licence server allowed the app, under
     * the tablet's own secret.
     */
    public static void licenceChecked() {
        new SecuredSharedPreferences(RuntimeEnvironment.getApplication(), "bb_pocket_app",
                "SECURED_PREFS_KEY_PLACEHOLDER", true).put("isLicenseChecked", "true");
    }

    /** Starts AppLauncherActivity and the TabletViewActivity it opens; runs the start to its first question. */
    public static TabletViewActivity launch() {
        Activity launcher = Robolectric.buildActivity(AppLauncherActivity.class).setup().get();
        // The launcher only starts the next activity, and Robolectric does not open it; the test
        // builds that activity from the intent.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        TabletViewActivity tablet = Robolectric.buildActivity(TabletViewActivity.class, next).setup().get();
        // The first question is the GDPR consent dialog, which the caller answers.
        TestApp.idleUntil(() -> PhoneApp.dialog() != null);
        return tablet;
    }

    /**
     * Starts the app behind the licence check, with the interactive user guide closed for good, and
     * goes through the first start until the home screen, the pane beside it and the bottom bar are
     * shown and the subject area popup is put off.
     */
    public TabletViewActivity home() {
        licenceChecked();
        TemporaryDataManager settings = new TemporaryDataManager(RuntimeEnvironment.getApplication());
        settings.connectDB();
        // Without this flag, the interactive user guide would cover the home screen.
        settings.setBoolean("interactiveUserguideDisplayed", true);
        settings.closeDB();
        TabletViewActivity tablet = launch();
        // These steps follow the first start in order: GDPR consent, its confirmation, the storage
        // permission, then the splash disclaimer.
        PhoneApp.tap("Agree");
        PhoneApp.tap("Ok");
        PhoneApp.grantPermissionRequest(tablet);
        TestApp.idleUntil(() -> PhoneApp.dialogShows("Agree"));
        // The disclaimer's box must be ticked before its Agree button does anything.
        PhoneApp.tick(PhoneApp.dialog().getWindow().getDecorView());
        PhoneApp.tap("Agree");
        TestApp.idleUntil(() -> PhoneApp.showing(tablet) != null && detail(tablet) != null
                && tablet.getFragmentManager().findFragmentById(R.id.frameBottomContainer).isVisible());
        // The subject area popup appears only after the home screen is up.
        TestApp.idleUntil(() -> PhoneApp.dialogShows("Remind me later"));
        PhoneApp.tap("Remind me later");
        // Lets the popup finish closing before the test goes on.
        PhoneApp.settle(Duration.ofMillis(500));
        return tablet;
    }

    /** The fragment showing in the detail pane, beside the master pane, or null. */
    public static Fragment detail(Activity activity) {
        Fragment fragment = activity.getFragmentManager().findFragmentById(R.id.frameTopContainerSlave);
        // A fragment that is attached but hidden also gives null, so callers see only a pane that
        // is shown.
        return fragment != null && fragment.isVisible() ? fragment : null;
    }
}
