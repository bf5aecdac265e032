/*
 * Drives the phone app's start as a user would, using Robolectric: the launcher hands over to
 * MainActivity, which asks for GDPR consent in a dialog, then checks the licence, and after
 * storage permission runs the splash with its disclaimer into the home screen. Each test answers
 * the dialogs through the PhoneApp rule's static helpers, in the order they appear. A tap on a
 * text that is not showing fails with an AssertionError.
 */
package org.zenmeto.guidelines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.zenmeto.TestApp;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import org.zenmeto.behavior.appbehavior.AppInfoManager;
import org.zenmeto.guidelines.splash_screen.SplashScreenFragment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * before() calls TestApp.fresh(), so each test starts on a fresh app with no loopback server
     * running.
     */
    @Rule
    public final PhoneApp app = new PhoneApp();

    @Test
    public void launcherOpensMainActivityOnPhone() {
        // setup() runs create, start and resume, so the launcher has already started its next
        // activity here.
        Activity launcher = Robolectric.buildActivity(AppLauncherActivity.class).setup().get();

        // Pops the intent recorded by the shadow; if the launcher started nothing it is null and
        // the next line throws.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void refusedGdprConsentEndsTheActivity() {
        MainActivity main = PhoneApp.launch();
        // launch() idles until any dialog shows, and the first one is the privacy consent.
        assertTrue(dialogTexts().contains("Your privacy"));

        PhoneApp.tap("Decline");

        assertTrue(main.isFinishing());
    }

    @Test
    public void givenConsentGoesOnToTheLicenceCheckWhichRefuses() {
        MainActivity main = PhoneApp.launch();

        PhoneApp.tap("Agree");

        // Without the stored licence flag and with no loopback server, the licence check ends in
        // this refusal dialog.
        assertTrue(dialogTexts().containsAll(List.of("License",
                "This app is not licensed for this device. Please buy it in the store.", "Quit", "Buy")));
        // The same preferences name, password and key that PhoneApp.licenceChecked() writes; null
        // shows the refusal stored nothing.
        assertNull(new SecuredSharedPreferences(main, "bb_pocket_app", "SECURED_PREFS_PASSWORD", true)
                .getString("isLicenseChecked"));
        PhoneApp.tap("Quit");
        assertTrue(main.isFinishing());
    }

    @Test
    public void behindTheLicenceCheckTheSplashLeadsToTheHomeScreen() {
        // Stored before launch, so the licence dialog is skipped and the next dialog is the one
        // answered with Ok.
        PhoneApp.licenceChecked();
        MainActivity main = PhoneApp.launch();
        PhoneApp.tap("Agree");
        PhoneApp.tap("Ok");
        // Robolectric shows no permission screen, so this waits for the request, grants it and
        // calls onRequestPermissionsResult itself.
        PhoneApp.grantPermissionRequest(main);

        // The splash has unpacked the content package and shows the disclaimer.
        TestApp.idleUntil(() -> PhoneApp.dialogShows("Disclaimer"));
        assertTrue(PhoneApp.showing(main) instanceof SplashScreenFragment);
        assertTrue(AppInfoManager.getInstance(main).isDataExtracted());
        // The disclaimer's check boxes are ticked before Agree; tick() clicks only boxes that are
        // still unchecked.
        PhoneApp.tick(PhoneApp.dialog().getWindow().getDecorView());
        PhoneApp.tap("Agree");

        TestApp.idleUntil(() -> PhoneApp.showing(main) instanceof GuidelineGridViewPagerFragment);
        List<String> home = PhoneApp.texts(PhoneApp.showing(main).getView());
        assertTrue(home.containsAll(List.of("Guidelines", "Arterial Hypertension", "Type 2 Diabetes")));
        assertFalse(main.isFinishing());
    }

    /**
     * Gives an empty list when no dialog shows, so contains checks fail as false instead of
     * throwing.
     */
    private static List<String> dialogTexts() {
        return PhoneApp.dialog() == null ? List.of() : PhoneApp.texts(PhoneApp.dialog().getWindow().getDecorView());
    }
}
