package org.zenmeto.supporting_modules.user_account;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;
import org.zenmeto.behavior.appbehavior.Behavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.MessageDialog;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.behavior.viewBehavior.EditTextBehavior;
import org.zenmeto.behavior.viewBehavior.TextViewBehavior;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;

/**
 * LoginBehavior holds the look and texts of the user account's password change dialog, read from
 * the "changePassword" block of the "userAccount" block of the login module: the dialog (title and
 * the change and cancel buttons), its background colour, and the label and text box of the old
 * password, the new password and the repeated new password.
 */
public class LoginBehavior extends Behavior
{
    private static final String USER_ACCOUNT = "userAccount";
    private static final String CHANGE_PASSWORD = "changePassword";
    private static final String DIALOG = "dialog";
    private static final String BG_COLOR = "bgColor";
    private static final String OLD_PASSWORD_LABEL = "oldPasswordLabel";
    private static final String OLD_PASSWORD_TEXT_BOX = "oldPasswordTextBox";
    private static final String NEW_PASSWORD_LABEL = "newPasswordLabel";
    private static final String NEW_PASSWORD_TEXT_BOX = "newPasswordTextBox";
    private static final String RE_NEW_PASSWORD_LABEL = "reNewPasswordLabel";
    private static final String RE_NEW_PASSWORD_TEXT_BOX = "reNewPasswordTextBox";

    /**
     * Shared by all callers once it is built; see getInstance.
     */
    private static LoginBehavior instance;

    private MessageDialog changePasswordDialog;
    private int[] backgroundColor;
    private TextViewBehavior oldPasswordLabel;
    private EditTextBehavior oldPasswordTextBox;
    private TextViewBehavior newPasswordLabel;
    private EditTextBehavior newPasswordTextBox;
    private TextViewBehavior reNewPasswordLabel;
    private EditTextBehavior reNewPasswordTextBox;

    /**
     * All keys of the block are required; a missing key is logged and ends in a
     * ResourceNotFoundOrCorruptException.
     */
    private LoginBehavior(Context context) throws ResourceNotFoundOrCorruptException
    {
        // The keys are read in order, and the first missing one ends construction, so no instance
        // with some fields left null is ever kept.
        try
        {
            // Both blocks must exist; changePassword sits inside userAccount, not at the top of
            // the login module.
            JSONObject changePasswordObject = Constants.BehaviouralAppModuleLoginObject
                    .getJSONObject(USER_ACCOUNT).getJSONObject(CHANGE_PASSWORD);
            changePasswordDialog = new MessageDialog(context, changePasswordObject.getJSONObject(DIALOG));
            // bgColor must be a JSON array, not a single value, or getJSONArray throws.
            backgroundColor = getColors(changePasswordObject.getJSONArray(BG_COLOR));
            oldPasswordLabel = new TextViewBehavior(context, changePasswordObject.getJSONObject(OLD_PASSWORD_LABEL));
            oldPasswordTextBox = new EditTextBehavior(context, changePasswordObject.getJSONObject(OLD_PASSWORD_TEXT_BOX));
            newPasswordLabel = new TextViewBehavior(context, changePasswordObject.getJSONObject(NEW_PASSWORD_LABEL));
            newPasswordTextBox = new EditTextBehavior(context, changePasswordObject.getJSONObject(NEW_PASSWORD_TEXT_BOX));
            reNewPasswordLabel = new TextViewBehavior(context, changePasswordObject.getJSONObject(RE_NEW_PASSWORD_LABEL));
            reNewPasswordTextBox = new EditTextBehavior(context, changePasswordObject.getJSONObject(RE_NEW_PASSWORD_TEXT_BOX));
        }
        catch (JSONException e)
        {
            LogCatManager.printLog(e);
            // The JSON message is carried over, so the log and the exception name the missing key.
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Builds the instance on the first call; a missing or corrupt block surfaces as a
     * RuntimeException.
     */
    public static LoginBehavior getInstance(Context context)
    {
        // The context is used only on the first successful call. Later calls return the instance
        // built with it, whatever context they pass.
        if (instance == null)
        {
            try
            {
                // A failed build leaves instance null, so the next call reads the block again.
                instance = new LoginBehavior(context);
            }
            catch (ResourceNotFoundOrCorruptException e)
            {
                // Rethrown unchecked, so callers need not declare it, but it reaches them unless
                // they catch it.
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    /**
     * The dialog's buttons are read by index: 0 changes the password, 1 cancels.
     */
    public MessageDialog getChangePasswordDialog()
    {
        return changePasswordDialog;
    }

    public int[] getBackgroundColor()
    {
        return backgroundColor;
    }

    public TextViewBehavior getOldPasswordLabel()
    {
        return oldPasswordLabel;
    }

    public EditTextBehavior getOldPasswordTextBox()
    {
        return oldPasswordTextBox;
    }

    public TextViewBehavior getNewPasswordLabel()
    {
        return newPasswordLabel;
    }

    public EditTextBehavior getNewPasswordTextBox()
    {
        return newPasswordTextBox;
    }

    public TextViewBehavior getReNewPasswordLabel()
    {
        return reNewPasswordLabel;
    }

    public EditTextBehavior getReNewPasswordTextBox()
    {
        return reNewPasswordTextBox;
    }
}
