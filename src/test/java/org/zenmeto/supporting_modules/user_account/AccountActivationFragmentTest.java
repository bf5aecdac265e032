/*
 * Serves the login and user-account paths from a loopback server, opens AccountActivationFragment
 * for one user in the top container and checks the code field and both answers of the activation.
 * The code field inserts a dash as the code is typed; a wrong code shows the invalid-code message
 * and the account still cannot sign in; the right code shows no message and then the password
 * signs in. submitCode types a code, presses the next button and waits until the first dialog
 * shown after the press has closed before it looks for a message.
 */
package org.zenmeto.supporting_modules.user_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.zenmeto.TestApp;
import org.zenmeto.bb_modules.login.LoginPrefrencesHandler;
import org.zenmeto.bb_modules.login.appLogin.AppLogin;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.PhoneApp;
import org.zenmeto.guidelines.R;
import org.zenmeto.loopback.LoginServiceHandler;
import org.zenmeto.loopback.LoopbackServer;

/**
 * Account activation with the code sent by mail (UserAccountManager.activateAccount and the
 * fragment's handling of the answer), against the sign-in stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountActivationFragmentTest {

    /**
     * The user name handed to the fragment and used for the sign-in checks.
     */
    private static final String USER = "jonas.wolf@example.org";

    @Rule
    public final PhoneApp app = new PhoneApp();

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        LoginServiceHandler h = new LoginServiceHandler();
        app.serve(new LoopbackServer(LoopbackServer.DEFAULT_PORT)
                .handle(LoginServiceHandler.LOGIN_PATH, h).handle(LoginServiceHandler.USER_ACCOUNT_PATH, h));
        main = app.home();
        // MainActivity opens the login preferences before it checks a user with AppLogin
        LoginPrefrencesHandler.getInstance(main);
    }

    /** Submits the code and waits for the task to end; returns the message shown, or null. */
    private String submitCode(AccountActivationFragment fragment, String code) {
        ((EditText) fragment.getView().findViewById(R.id.editActivationCode)).setText(code);
        ShadowDialog.reset();
        fragment.getView().findViewById(R.id.btnNextNavigationBar).performClick();
        // Waits until at least one dialog was shown and the first of them is no longer showing,
        // taken as the end of the activation task.
        TestApp.idleUntil(() -> ShadowDialog.getShownDialogs().size() > 0 && !ShadowDialog.getShownDialogs().get(0).isShowing());
        // A ProgressDialog is also an AlertDialog, so it is skipped; null means the task showed no
        // message at all.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog)) {
                return String.valueOf(shadowOf((AlertDialog) dialog).getMessage());
            }
        }
        return null;
    }

    @Test
    public void wrongCodeIsRefusedAndTheRightCodeActivatesTheAccount() {
        AccountActivationFragment fragment = new AccountActivationFragment();
        Bundle arguments = new Bundle();
        arguments.putString(AccountActivationFragment.ARGUMENT_USER_NAME, USER);
        fragment.setArguments(arguments);
        // Idling the main looper commits the transaction, so the fragment's view exists before it
        // is searched.
        main.getFragmentManager().beginTransaction().replace(R.id.frameTopContainer, fragment).commit();
        shadowOf(Looper.getMainLooper()).idle();

        // the code as the mail gives it: the dash after the third character is put in as it is typed
        EditText edit = fragment.getView().findViewById(R.id.editActivationCode);
        // Six characters typed without the dash come back with a dash after the third; submitCode
        // below types codes the same way.
        edit.setText("PUL902");
        assertEquals("PUL-902", edit.getText().toString());

        // A wrong code gives the invalid-code message, and signing in still fails, so the account
        // stays inactive.
        assertEquals(UserActivationBehavior.getInstance(main).getInvalidActivationCodeMessage(),
                submitCode(fragment, "KRD417"));
        assertFalse(new AppLogin().authenticateLogin(main, USER, "Lunge-2024"));

        // The right code shows no message dialog, and afterwards the password signs in.
        assertNull(submitCode(fragment, "PUL902"));
        assertTrue(new AppLogin().authenticateLogin(main, USER, "Lunge-2024"));
    }
}
