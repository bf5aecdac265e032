package org.zenmeto.app_start_modules.AppJumpingPopup;

import android.content.Context;

import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.MessageDialog;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Popup that offers to open another app when the app start splash is left (when no disclaimer is
 * shown), read from the "AppJumpingPopup" object of appModulesOther: whether it is shown, the
 * dialog (buttons [stay, open]) and the package name of the app to open. One shared instance is
 * built by getInstance and dropped by reset.
 */
public class AppJumpingPopupBehaviour {

    private static final String APP_JUMPING_POPUP = "AppJumpingPopup";
    private static final String ENABLE = "enable";
    private static final String DIALOG = "dialog";
    private static final String PACKAGE_NAME_TO_JUMP = "packageNameToJump";

    private static AppJumpingPopupBehaviour instance;

    private boolean enable;
    private MessageDialog dialog;
    private String packageNameToJump;

    /**
     * "AppJumpingPopup" with "enable" is required; an enabled popup also needs "dialog" (with two
     * buttons) and "packageNameToJump".
     */
    private AppJumpingPopupBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
        try {
            JSONObject popupObject = Constants.BehaviouralAppModuleOtherObject.getJSONObject(APP_JUMPING_POPUP);
            enable = popupObject.getBoolean(ENABLE);
            // Only an enabled popup reads "dialog" and "packageNameToJump"; when disabled both
            // stay null, so callers check isEnable first.
            if (enable) {
                // The dialog object must hold at least two buttons, ordered [stay, open].
                dialog = new MessageDialog(context, popupObject.getJSONObject(DIALOG));
                packageNameToJump = popupObject.getString(PACKAGE_NAME_TO_JUMP);
            }
        } catch (JSONException e) {
            // The JSON error is logged here, then only its message is passed on in the checked
            // exception.
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Builds the instance on the first call and reuses it until reset. A missing or corrupt block
     * becomes an unchecked RuntimeException.
     */
    public static AppJumpingPopupBehaviour getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new AppJumpingPopupBehaviour(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    /**
     * Drops the instance, so the next getInstance reads the behavioural file again.
     */
    public static void reset() {
        instance = null;
    }

    public boolean isEnable() {
        return enable;
    }

    public MessageDialog getDialog() {
        // Null when the popup is disabled.
        return dialog;
    }

    public String getPackageNameToJump() {
        // Null when the popup is disabled.
        return packageNameToJump;
    }
}
