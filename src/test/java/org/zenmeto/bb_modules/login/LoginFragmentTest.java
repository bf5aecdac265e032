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
import org.zenmeto.supporting_modules.get_more_view.GuidelineDownloadManager;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The login that MainActivity shows before a guideline download (view 7 with the guidelines to
 * download), against the sign-in stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    @Rule
    public final PhoneApp app = new PhoneApp();

    private final List<URI> requests = new CopyOnWriteArrayList<>();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        LoginServiceHandler accounts = new LoginServiceHandler();
        HttpHandler h = exchange -> {
            requests.add(exchange.getRequestURI());
            accounts.handle(exchange);
        };
        app.serve(new LoopbackServer(LoopbackServer.DEFAULT_PORT)
                .handle(LoginServiceHandler.LOGIN_PATH, h).handle(LoginServiceHandler.USER_ACCOUNT_PATH, h));
        main = app.home();
    }

    private Fragment topFragment() {
        return main.getFragmentManager().findFragmentById(R.id.frameTopContainer);
    }

    /** Opens the login as the download path does and submits the two fields. */
    private Fragment logIn(String membershipNumber, String password) {
        main.onLoadFragment(7, new ArrayList<>());
        shadowOf(Looper.getMainLooper()).idle();
        Fragment login = topFragment();
        assertTrue(login instanceof LoginFragment);
        ((EditText) login.getView().findViewById(R.id.userNameET)).setText(membershipNumber);
        ((EditText) login.getView().findViewById(R.id.passwordET)).setText(password);
        login.getView().findViewById(R.id.btnLogin).performClick();
        return login;
    }

    private static String shownMessage() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void loginSendsTheCredentialsStoresTheUserAndGoesOnToTheDownload() {
        logIn("anna.berg@example.org", "Herz-2024");
        TestApp.idleUntil(() -> topFragment() instanceof GuidelineDownloadManager);

        assertEquals(1, requests.size());
        assertEquals("/login", requests.get(0).getPath());
        assertEquals("username=anna.berg%40example.org&password=Herz-2024", requests.get(0).getRawQuery());
        LoginPrefrencesHandler user = LoginPrefrencesHandler.getInstance(main);
        assertTrue(user.isLoggedIn());
        assertTrue(user.isRememberMeEnabled());
        assertEquals("anna.berg@example.org", user.getUserName());
        assertEquals("100234", user.getUserMemberID());
        assertEquals("Anna", user.getFirstName());
        assertEquals("Berg", user.getLastName());
        assertEquals("R-5501", user.getrelationID());
    }

    @Test
    public void refusedLoginIsReportedAndStoresNoUser() {
        Fragment login = logIn("anna.berg@example.org", "wrong-password");
        TestApp.idleUntil(() -> requests.size() == 1 && ShadowAlertDialog.getLatestAlertDialog() != null
                && CommonStringBehavior.getInstance().getLoginFailed().equals(shownMessage()));

        assertFalse(LoginPrefrencesHandler.getInstance(main).isLoggedIn());
        assertEquals("", LoginPrefrencesHandler.getInstance(main).getUserMemberID());
        assertEquals(login, topFragment());
    }

    @Test
    public void emptyMembershipNumberOrPasswordIsCaughtBeforeAnyRequest() {
        String emptyInput = CommonStringBehavior.getInstance().getEmptyInputMessage();
        logIn("", "Herz-2024");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(emptyInput, shownMessage());

        ShadowAlertDialog.reset();
        logIn("anna.berg@example.org", "   ");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(emptyInput, shownMessage());
        assertEquals(0, requests.size());
    }
}
