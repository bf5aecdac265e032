package org.zenmeto.guidelines;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.zenmeto.TestApp;
import org.zenmeto.guidelines.splash_screen.SplashScreenFragment;
import org.zenmeto.loopback.AppUpdateHandler;
import org.zenmeto.loopback.GuidelineLogHandler;
import org.zenmeto.loopback.GuidelineServiceHandler;
import org.zenmeto.loopback.LoginServiceHandler;
import org.zenmeto.loopback.LoopbackServer;
import org.zenmeto.loopback.NewsServiceHandler;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test helper that starts the phone app as a user does. With
 * {@code @Rule public final PhoneApp app = new PhoneApp();}, {@link #home()} gives the MainActivity
 * on its home screen: loopback server with every handler, licence-checked flag stored by the
 * test's own call, launcher, GDPR consent, storage permission, splash with its disclaimer, subject
 * area popup put off. {@link #launch()} only starts the launcher and follows it into MainActivity.
 * The static helpers find the fragment and the dialog showing, their visible texts, and tap what a
 * user taps.
 */
public class PhoneApp extends ExternalResource {

    /** Data of the loopback server's handlers. */
    public static final File SERVER_DATA = new File("stubs/org/zenmeto/loopback/data");

    private LoopbackServer server;

    @Override
    protected void before() {
        TestApp.fresh();
    }

    @Override
    protected void after() {
        if (server != null) {
            server.stop();
        }
    }

    /** Starts the loopback server with every handler on {@link #SERVER_DATA}; stopped after the test. */
    public LoopbackServer startServer() throws IOException {
        GuidelineServiceHandler guidelines = new GuidelineServiceHandler(SERVER_DATA);
        LoginServiceHandler login = new LoginServiceHandler();
        server = new LoopbackServer(LoopbackServer.DEFAULT_PORT)
                .handle(GuidelineServiceHandler.SERVICE_PATH, guidelines)
                .handle(GuidelineServiceHandler.CONTENT_PATH, guidelines)
                .handle(NewsServiceHandler.PATH, new NewsServiceHandler(SERVER_DATA))
                .handle(AppUpdateHandler.PATH, new AppUpdateHandler(SERVER_DATA))
                .handle(GuidelineLogHandler.PATH, new GuidelineLogHandler("loopback"))
                .handle(LoginServiceHandler.LOGIN_PATH, login)
                .handle(LoginServiceHandler.USER_ACCOUNT_PATH, login);
        server.start();
        return server;
    }

    /** Stores the flag that MainActivity stores once the licence server allowed the app. */
    public static void licenceChecked() {
        new SecuredSharedPreferences(RuntimeEnvironment.getApplication(), "bb_pocket_app",
                "SECURED_PREFS_PASSWORD", true).put("isLicenseChecked", "true");
    }

    /** Starts AppLauncherActivity and the MainActivity it opens, and runs the start up to its first question. */
    public static MainActivity launch() {
        Activity launcher = Robolectric.buildActivity(AppLauncherActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitFor(() -> dialog() != null);
        return main;
    }

    /** Starts the app behind the licence check and takes it to its home screen. */
    public MainActivity home() throws IOException {
        startServer();
        licenceChecked();
        MainActivity main = launch();
        tap("Agree");
        tap("Ok");
        grantPermissionRequest(main);
        waitFor(() -> dialogShows("Agree"));
        tick(dialog().getWindow().getDecorView());
        tap("Agree");
        waitFor(() -> showing(main) != null && !(showing(main) instanceof SplashScreenFragment));
        if (dialogShows("Remind me later")) {
            tap("Remind me later");
        }
        settle(Duration.ofMillis(500));
        return main;
    }

    /** Answers the activity's last permission request as a user who allows it. */
    public static void grantPermissionRequest(Activity activity) {
        waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settle(Duration.ofMillis(300));
    }

    /** Runs the main looper, letting background work post back, for about the given time. */
    public static void settle(Duration time) {
        for (long waited = 0; waited < time.toMillis(); waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (at most 20 s of app time). */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(10);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("the app did not get there");
        }
    }

    /** The dialog showing, or null. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Whether a dialog is showing with this text. */
    public static boolean dialogShows(String text) {
        Dialog dialog = dialog();
        return dialog != null && text(dialog.getWindow().getDecorView(), text) != null;
    }

    /** The fragment showing: one over the whole window (splash) or the one in the top container. */
    public static Fragment showing(Activity activity) {
        for (int id : new int[] {android.R.id.content, R.id.frameTopContainer}) {
            Fragment fragment = activity.getFragmentManager().findFragmentById(id);
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    /** The visible, non-empty texts under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The visible view under the given one that shows exactly this text, or null. */
    public static TextView text(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the button (or other view) with this text in the dialog showing, then lets the app work. */
    public static void tap(String text) {
        Dialog dialog = dialog();
        TextView view = dialog == null ? null : text(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" showing");
        }
        view.performClick();
        settle(Duration.ofMillis(300));
    }

    /** Ticks the check boxes under the view that are not ticked yet. */
    public static void tick(View view) {
        if (view instanceof CheckBox && !((CheckBox) view).isChecked()) {
            view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tick(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
