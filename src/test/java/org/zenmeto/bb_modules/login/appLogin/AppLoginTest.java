package org.zenmeto.bb_modules.login.appLogin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.zenmeto.bb_modules.login.LoginPrefrencesHandler;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.PhoneApp;
import org.zenmeto.loopback.LoginServiceHandler;
import org.zenmeto.loopback.LoopbackServer;

/**
 * The check of a remembered user that MainActivity runs at launch (AppLogin.authenticateLogin with
 * the stored user name and password), over the REST login of the sample behaviour file.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLoginTest {

    @Rule
    public final PhoneApp app = new PhoneApp();

    @Test
    public void rememberedUserIsAcceptedOnlyWithTheRightPasswordAndAReachableService() throws Exception {
        MainActivity activity = app.home();
        // MainActivity opens the preferences before it checks the stored user
        LoginPrefrencesHandler.getInstance(activity);
        LoginServiceHandler h = new LoginServiceHandler();
        LoopbackServer server = app.serve(new LoopbackServer(LoopbackServer.DEFAULT_PORT)
                .handle(LoginServiceHandler.LOGIN_PATH, h).handle(LoginServiceHandler.USER_ACCOUNT_PATH, h));
        try {
            assertTrue(new AppLogin().authenticateLogin(activity, "anna.berg@example.org", "Herz-2024"));
            assertFalse(new AppLogin().authenticateLogin(activity, "anna.berg@example.org", "Herz-2025"));
        } finally {
            server.stop();
        }
        assertFalse(new AppLogin().authenticateLogin(activity, "anna.berg@example.org", "Herz-2024"));
    }
}
