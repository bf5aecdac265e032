package org.zenmeto.bb_modules.login.appLogin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.zenmeto.TestApp;
import org.zenmeto.bb_modules.login.LoginPrefrencesHandler;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.loopback.LoginServiceHandler;
import org.zenmeto.loopback.LoopbackServer;

/**
 * The check of a remembered user that MainActivity runs at launch (AppLogin.authenticateLogin with
 * the stored user name and password), over the REST login of the sample behaviour file.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLoginTest {

    @Test
    public void rememberedUserIsAcceptedOnlyWithTheRightPasswordAndAReachableService() throws Exception {
        MainActivity activity = TestApp.startMain();
        // MainActivity opens the preferences before it checks the stored user
        LoginPrefrencesHandler.getInstance(activity);
        LoginServiceHandler h = new LoginServiceHandler();
        LoopbackServer server = new LoopbackServer(LoopbackServer.DEFAULT_PORT);
        server.handle(LoginServiceHandler.LOGIN_PATH, h).handle(LoginServiceHandler.USER_ACCOUNT_PATH, h);
        server.start();
        try {
            assertTrue(new AppLogin().authenticateLogin(activity, "anna.berg@example.org", "Herz-2024"));
            assertFalse(new AppLogin().authenticateLogin(activity, "anna.berg@example.org", "Herz-2025"));
        } finally {
            server.stop();
        }
        assertFalse(new AppLogin().authenticateLogin(activity, "anna.berg@example.org", "Herz-2024"));
    }
}
