package org.zenmeto.bb_modules.login.docheck;

import android.content.Context;

import org.zenmeto.behavior.appbehavior.Behavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.MessageDialog;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.behavior.viewBehavior.ButtonBehavior;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings of the DocCheck login (the professional check asked of German users) and of the Stark
 * login (the password view shown instead of it to the other users), read from the "docCheck"
 * block of the login module. Without that block both logins are off.
 */
public class DocCheckBehavior extends Behavior {

    private static final String DOC_CHECK = "docCheck";
    private static final String ENABLE = "enable";
    private static final String ID = "id";
    private static final String LOGIN_URL = "loginUrl";
    private static final String SUCCESS_URL = "successUrl";
    private static final String CONFIRMATION_DIALOG = "confirmationDialog";
    private static final String STARK_LOGIN = "starkLogin";
    private static final String MESSAGE = "message";
    private static final String VERIFY_BUTTON = "verifyButton";

    /**
     * Built once and cached; the context of later calls is not used, and the values stay as first
     * read.
     */
    private static DocCheckBehavior instance;

    private boolean enable;
    private String id;
    private String loginUrl;
    private String successUrl;
    private MessageDialog confirmationDialog;
    private boolean starkLoginEnable;
    private String starkViewMessage;
    private ButtonBehavior btnVarifyBehaviour;

    /**
     * Once a login is enabled, its keys are required; a missing key is logged and ends in a
     * ResourceNotFoundOrCorruptException.
     */
    private DocCheckBehavior(Context context) throws ResourceNotFoundOrCorruptException {
        // A missing block leaves every field at its default: both logins off, the strings, dialog
        // and button null.
        JSONObject docCheckObject = Constants.BehaviouralAppModuleLoginObject.optJSONObject(DOC_CHECK);
        if (docCheckObject == null)
            return;
        try {
            // "enable" is required whenever the block exists, even when only the Stark login is
            // used.
            enable = docCheckObject.getBoolean(ENABLE);
            if (enable) {
                // These keys are read only when DocCheck is on; otherwise their getters return
                // null.
                id = docCheckObject.getString(ID);
                loginUrl = docCheckObject.getString(LOGIN_URL);
                successUrl = docCheckObject.getString(SUCCESS_URL);
                confirmationDialog = new MessageDialog(context, docCheckObject.getJSONObject(CONFIRMATION_DIALOG));
            }

            // The Stark login is optional and read apart from DocCheck's own flag, so it can be on
            // while DocCheck is off.
            JSONObject starkLoginObject = docCheckObject.optJSONObject(STARK_LOGIN);
            if (starkLoginObject != null) {
                starkLoginEnable = starkLoginObject.getBoolean(ENABLE);
                if (starkLoginEnable) {
                    starkViewMessage = starkLoginObject.getString(MESSAGE);
                    btnVarifyBehaviour = new ButtonBehavior(context, starkLoginObject.getJSONObject(VERIFY_BUTTON));
                }
            }
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            // Any missing key fails the whole instance; no partly read settings are kept.
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Builds the instance on the first call; a corrupt block surfaces as a RuntimeException.
     */
    public static DocCheckBehavior getInstance(Context context) {
        if (instance == null) {
            try {
                // The context is used only here, to build the dialog and the button.
                instance = new DocCheckBehavior(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    /**
     * Also false when the "docCheck" block is missing.
     */
    public boolean isEnable() {
        return enable;
    }

    /**
     * Login id of this app at DocCheck.
     */
    public String getId() {
        return id;
    }

    /**
     * Address of the DocCheck login page.
     */
    public String getLoginUrl() {
        return loginUrl;
    }

    /**
     * Address that DocCheck opens after a successful login.
     */
    public String getSuccessUrl() {
        return successUrl;
    }

    /**
     * Dialog asking the user to go to the DocCheck login; button 1 goes, button 0 declines.
     */
    public MessageDialog getConfirmationDialog() {
        return confirmationDialog;
    }

    /**
     * Also false when the "starkLogin" block is missing.
     */
    public boolean isStarkLoginEnable() {
        return starkLoginEnable;
    }

    /**
     * Message of the Stark login view, in HTML.
     */
    public String getStarkViewMessage() {
        return starkViewMessage;
    }

    public ButtonBehavior getBtnVarifyBehaviour() {
        return btnVarifyBehaviour;
    }
}
