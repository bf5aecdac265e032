/*
 * Drives MainActivity through the login that guards a guideline download. A loopback HTTP server
 * answers the login and user-account paths, and every request is recorded before
 * LoginServiceHandler handles it, so the test can count calls and read the query that was sent.
 * The single test makes three attempts in turn: a blank password refused on the device, a wrong
 * password refused by the service, and the right one, which stores the user and opens the download
 * manager.
 */
package org.zenmeto.bb_modules.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.widget.EditText;

import com.sun.net.httpserver.HttpHandler;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.zenmeto.TestApp;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.PhoneApp;
import org.zenmeto.guidelines.R;
import org.zenmeto.loopback.LoginServiceHandler;
import org.zenmeto.loopback.LoopbackServer;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.get_more_view.GuidelineDownloadManager;

import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The login that MainActivity shows before a guideline download (the info view's "get more
 * guidelines", a guideline picked, Download), against the sign-in stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    @Rule
    public final PhoneApp app = new PhoneApp();

    /**
     * The server's handler adds to this list from its own thread while the test reads it on the
     * main thread, hence a concurrent list.
     */
    private final List<URI> requests = new CopyOnWriteArrayList<>();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        LoginServiceHandler accounts = new LoginServiceHandler();
        // Both paths share this one handler, which records the URI before passing the exchange on.
        HttpHandler h = exchange -> {
            requests.add(exchange.getRequestURI());
            accounts.handle(exchange);
        };
        // The server is registered with the rule before app.home() starts the activity.
        app.serve(new LoopbackServer(LoopbackServer.DEFAULT_PORT)
                .handle(LoginServiceHandler.LOGIN_PATH, h).handle(LoginServiceHandler.USER_ACCOUNT_PATH, h));
        main = app.home();
    }

    /** Fills the two fields of the login showing and taps its login button. */
    private void logIn(String membershipNumber, String password) {
        // logIn expects the fragment showing to be the login, with both fields and the button in
        // its view.
        Fragment login = PhoneApp.showing(main);
        ((EditText) login.getView().findViewById(R.id.userNameET)).setText(membershipNumber);
        ((EditText) login.getView().findViewById(R.id.passwordET)).setText(password);
        // The reset ensures shownMessage only sees a dialog opened by this attempt, not one left
        // from the previous attempt.
        ShadowAlertDialog.reset();
        login.getView().findViewById(R.id.btnLogin).performClick();
    }

    private static String shownMessage() {
        // Returns null when no dialog has appeared since the last reset; otherwise returns that
        // dialog's message as a String.
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void emptyFieldAndWrongPasswordAreRefusedAndTheRightOneStoresTheUserAndDownloads() {
        // Guideline 7 has to be in the home screen database before its download can be tapped. Tab
        // 6 and that download then bring up the login, which is waited for by its type.
        TestApp.idleUntil(() -> HomeScreenDatabaseHandler.getInstance(main).getGuidelineItemFromID("7") != null);
        PhoneApp.tapTab(main, 6);
        PhoneApp.tapDownloadOf(main, "7");
        TestApp.idleUntil(() -> PhoneApp.showing(main) instanceof LoginFragment);

        // an empty field is caught before any request
        logIn("anna.berg@example.org", "   ");
        // Idling the main looper lets the dialog appear. A request count of 0 shows that the
        // spaces-only password was caught on the device.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CommonStringBehavior.getInstance().getEmptyInputMessage(), shownMessage());
        assertEquals(0, requests.size());

        // a wrong password is refused by the service, and no user is stored
        logIn("anna.berg@example.org", "wrong-password");
        // The refused attempt makes exactly one request. Neither the logged-in flag nor a member
        // id is stored, and the login stays on screen.
        TestApp.idleUntil(() -> CommonStringBehavior.getInstance().getLoginFailed().equals(shownMessage()));
        assertEquals(1, requests.size());
        assertFalse(LoginPrefrencesHandler.getInstance(main).isLoggedIn());
        assertEquals("", LoginPrefrencesHandler.getInstance(main).getUserMemberID());
        assertTrue(PhoneApp.showing(main) instanceof LoginFragment);

        // the right password: the user is stored (remember me is ticked) and the download starts
        logIn("anna.berg@example.org", "Herz-2024");
        // Success shows as the download manager replacing the login. The second request went to
        // /login with the user name URL-encoded in the query (the @ as %40), and the password is
        // not part of that query.
        TestApp.idleUntil(() -> PhoneApp.showing(main) instanceof GuidelineDownloadManager);
        assertEquals(2, requests.size());
        assertEquals("/login", requests.get(1).getPath());
        assertEquals("username=anna.berg%40example.org", requests.get(1).getRawQuery());
        // Every stored field of the user is checked, not just the logged-in flag.
        LoginPrefrencesHandler user = LoginPrefrencesHandler.getInstance(main);
        assertTrue(user.isLoggedIn());
        assertTrue(user.isRememberMeEnabled());
        assertEquals("anna.berg@example.org", user.getUserName());
        assertEquals("100234", user.getUserMemberID());
        assertEquals("Anna", user.getFirstName());
        assertEquals("Berg", user.getLastName());
        assertEquals("R-5501", user.getrelationID());
    }
}
