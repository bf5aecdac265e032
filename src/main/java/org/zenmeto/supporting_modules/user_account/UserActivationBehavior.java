package org.zenmeto.supporting_modules.user_account;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.HeaderBehavior;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.behavior.viewBehavior.ButtonBehavior;
import org.zenmeto.behavior.viewBehavior.EditTextBehavior;
import org.zenmeto.behavior.viewBehavior.TextViewBehavior;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;

/**
 * UserActivationBehavior holds the look and texts of the account activation screen, read from the
 * "userActivation" block of the "userAccount" block of the login module: the header (title), the
 * message, the activation code text box, the next and resend buttons and the message shown for a
 * wrong activation code.
 */
public class UserActivationBehavior extends HeaderBehavior
{
    /**
     * Keys of the "userAccount" → "userActivation" block; each one is required.
     */
    private static final String USER_ACCOUNT = "userAccount";
    private static final String USER_ACTIVATION = "userActivation";
    private static final String MESSAGE_LABEL = "messageLabel";
    private static final String ACTIVATION_CODE_TEXT_BOX = "activationCodeTextBox";
    private static final String NEXT_BUTTON = "nextButton";
    private static final String RESEND_BUTTON = "resendButton";
    private static final String INVALID_ACTIVATION_CODE_MESSAGE = "invalidActivationCodeMessage";

    /**
     * Built on the first successful getInstance call and then kept for the life of the process.
     */
    private static UserActivationBehavior instance;

    private TextViewBehavior messageLabel;
    private EditTextBehavior activationCodeTextBox;
    private ButtonBehavior nextButton;
    private ButtonBehavior resendButton;
    private String invalidActivationCodeMessage;

    /**
     * All keys of the block are required; a missing key is logged and ends in a
     * ResourceNotFoundOrCorruptException.
     */
    private UserActivationBehavior(Context context) throws ResourceNotFoundOrCorruptException
    {
        // The superclass reads the header from the "userActivation" key of the "userAccount"
        // block; optJSONObject gives null instead of throwing when that block is missing.
        super(context, Constants.BehaviouralAppModuleLoginObject.optJSONObject(USER_ACCOUNT), USER_ACTIVATION);
        try
        {
            // getJSONObject throws JSONException when a key is missing or is not an object, and
            // the catch below turns that into ResourceNotFoundOrCorruptException.
            JSONObject activationObject = Constants.BehaviouralAppModuleLoginObject
                    .getJSONObject(USER_ACCOUNT).getJSONObject(USER_ACTIVATION);
            messageLabel = new TextViewBehavior(context, activationObject.getJSONObject(MESSAGE_LABEL));
            activationCodeTextBox = new EditTextBehavior(context, activationObject.getJSONObject(ACTIVATION_CODE_TEXT_BOX));
            nextButton = new ButtonBehavior(context, activationObject.getJSONObject(NEXT_BUTTON));
            resendButton = new ButtonBehavior(context, activationObject.getJSONObject(RESEND_BUTTON));
            invalidActivationCodeMessage = activationObject.getString(INVALID_ACTIVATION_CODE_MESSAGE);
        }
        catch (JSONException e)
        {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Builds the instance on the first call; a missing or corrupt block surfaces as a
     * RuntimeException.
     */
    public static UserActivationBehavior getInstance(Context context)
    {
        // Only the first successful call's context is used; later calls get the same instance
        // whatever context they pass. After a failure, instance stays null, so the next call tries
        // again.
        if (instance == null)
        {
            try
            {
                instance = new UserActivationBehavior(context);
            }
            catch (ResourceNotFoundOrCorruptException e)
            {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    public TextViewBehavior getMessageLabel()
    {
        return messageLabel;
    }

    public EditTextBehavior getActivationCodeTextBox()
    {
        return activationCodeTextBox;
    }

    public ButtonBehavior getNextButton()
    {
        return nextButton;
    }

    public ButtonBehavior getResendButton()
    {
        return resendButton;
    }

    public String getInvalidActivationCodeMessage()
    {
        return invalidActivationCodeMessage;
    }
}
