package org.zenmeto.extra_modules.email_alert;

import android.content.Context;

import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.viewBehavior.ButtonBehavior;
import org.zenmeto.behavior.viewBehavior.TextViewBehavior;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the dialog shown before a content page is sent by email, read from the "emailAlert"
 * object of the new requirements modules: its header and text and its continue and cancel
 * buttons. (The other buttons and the text input of that dialog are read by the content view from
 * the same object.) One shared instance is built by getInstance and dropped by reset.
 */
public class AlertEmailBehaviour {

    private static final String EMAIL_ALERT = "emailAlert";
    private static final String HEADER_TEXT = "headerText";
    private static final String CONTENT_TEXT = "contentText";
    private static final String CONTINUE_BUTTON = "continueButton";
    private static final String CANCEL_BUTTON = "cancelButton";

    /**
     * Kept until reset is called.
     */
    private static AlertEmailBehaviour instance;

    private TextViewBehavior headerTextBehaviour;
    private TextViewBehavior contentTextBehaviour;
    private ButtonBehavior continueButtonBehaviour;
    private ButtonBehavior cancelButtonBehaviour;

    /**
     * The four blocks are required; a missing one is logged and leaves the instance unusable.
     */
    private AlertEmailBehaviour(Context context) {
        // The blocks are read in order. When one is missing, it and the blocks after it stay null
        // while the earlier ones remain set; for example, a missing continueButton leaves both
        // buttons null.
        try {
            JSONObject emailAlertObject = Constants.NewRequirementsBehaviouralAppModules.getJSONObject(EMAIL_ALERT);
            headerTextBehaviour = new TextViewBehavior(context, emailAlertObject.getJSONObject(HEADER_TEXT));
            contentTextBehaviour = new TextViewBehavior(context, emailAlertObject.getJSONObject(CONTENT_TEXT));
            continueButtonBehaviour = new ButtonBehavior(context, emailAlertObject.getJSONObject(CONTINUE_BUTTON));
            cancelButtonBehaviour = new ButtonBehavior(context, emailAlertObject.getJSONObject(CANCEL_BUTTON));
        } catch (JSONException e) {
            LogCatManager.printLog(e);
        }
    }

    public static AlertEmailBehaviour getInstance(Context context) {
        if (instance == null) {
            // A failed read is cached as well, so later calls get the same partly null instance
            // until reset.
            instance = new AlertEmailBehaviour(context);
        }
        return instance;
    }

    /**
     * Drops the cached instance, so the next getInstance call re-reads the configuration.
     */
    public static void reset() {
        instance = null;
    }

    public TextViewBehavior getHeaderTextBehaviour() {
        return headerTextBehaviour;
    }

    public TextViewBehavior getContentTextBehaviour() {
        return contentTextBehaviour;
    }

    public ButtonBehavior getContinueButtonBehaviour() {
        return continueButtonBehaviour;
    }

    public ButtonBehavior getCancelButtonBehaviour() {
        return cancelButtonBehaviour;
    }
}
