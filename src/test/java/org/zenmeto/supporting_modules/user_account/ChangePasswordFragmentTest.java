/*
 * Serves the login and user-account paths from a loopback server, saves the signed-in user's name
 * in the login preferences and changes that user's password through ChangePasswordFragment.
 * changePassword shows the dialog, fills the old password and the new one into both new-password
 * fields, presses the positive button and waits for the message dialog. With a wrong old password
 * the answer is "Something went wrong"; with the right one it is "Password Changed", after which
 * only the new password signs in.
 */
package org.zenmeto.supporting_modules.user_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
 * Password change of the signed-in user (UserAccountManager.changePassword and the dialog's
 * handling of the answer), against the sign-in stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordFragmentTest {

    /**
     * The account name saved as the signed-in user and used for the sign-in checks.
     */
    private static final String USER = "anna.berg@example.org";

    @Rule
    public final PhoneApp app = new PhoneApp();

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        LoginServiceHandler h = new LoginServiceHandler();
        app.serve(new LoopbackServer(LoopbackServer.DEFAULT_PORT)
                .handle(LoginServiceHandler.LOGIN_PATH, h).handle(LoginServiceHandler.USER_ACCOUNT_PATH, h));
        main = app.home();
        // the login stores the user name, which is the account's email address
        LoginPrefrencesHandler.getInstance(main).saveUserName(USER);
    }

    /** Opens the dialog, fills it and presses its change button; returns the message shown after. */
    private String changePassword(String oldPassword, String newPassword) {
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        fragment.show(main.getFragmentManager(), "changePassword");
        // Idling lets the dialog be created and shown, so its fields can be found.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        ((EditText) dialog.findViewById(R.id.editOldPassword)).setText(oldPassword);
        ((EditText) dialog.findViewById(R.id.editNewPassword)).setText(newPassword);
        ((EditText) dialog.findViewById(R.id.editNewRePassword)).setText(newPassword);
        ShadowDialog.reset();
        // Pressing the positive button starts the change; reset above keeps dialogs of an earlier
        // call out of the search below.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog[] message = new AlertDialog[1];
        // Skips progress dialogs, which are AlertDialogs too, and keeps the last message dialog
        // shown.
        TestApp.idleUntil(() -> {
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown instanceof AlertDialog && !(shown instanceof ProgressDialog)) {
                    message[0] = (AlertDialog) shown;
                }
            }
            return message[0] != null;
        });
        return String.valueOf(shadowOf(message[0]).getMessage());
    }

    @Test
    public void passwordIsChangedOnlyWithTheRightOldPassword() {
        // Order matters: the wrong old password is tried first, because after a successful change
        // the right one would no longer be the old password.
        assertEquals("Something went wrong", changePassword("Herz-2023", "Puls-20250"));
        assertEquals("Password Changed", changePassword("Herz-2024", "Puls-20250"));

        assertTrue(new AppLogin().authenticateLogin(main, USER, "Puls-20250"));
        assertFalse(new AppLogin().authenticateLogin(main, USER, "Herz-2024"));
    }
}
