package org.zenmeto.behavior.appbehavior;

import java.util.ArrayList;

import org.zenmeto.supporting_modules.utils.generalisedClasses.AlertButton;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Membership alert of the home screen, read from the optional "membershipAlertPopup" object of
 * the home module: whether it is shown, its message, its buttons (each with its text and the view
 * id it opens, -1 for none) and the message of the "do not ask me again" screen.
 */
public class MembershipAlertPopupBehaviour {

    private static final String MEMBERSHIP_ALERT_POPUP = "membershipAlertPopup";
    private static final String ENABLE = "enable";
    private static final String MESSAGE = "message";
    private static final String DO_NOT_ASK_ME_AGAIN_MESSAGE = "doNotAskMeAgainMessage";
    private static final String BUTTONS = "buttons";
    private static final String TEXT = "text";
    private static final String ON_CLICK = "onClick";

    private boolean isEnableMembershipPopup;
    private String membershipAlertMessage;
    private String doNotAskMeAgainAlertMessage;
    /**
     * Never null. The list stays empty when the object is absent or the popup is disabled.
     */
    private ArrayList<AlertButton> membershipAlertButtons = new ArrayList<AlertButton>();

    /**
     * Without the object the popup stays disabled. Once it is enabled, the message and the buttons
     * are required; a corrupt object becomes an unchecked RuntimeException.
     */
    public MembershipAlertPopupBehaviour() {
        JSONObject jsonObject = Constants.BehaviourAppModuleHomeObject.optJSONObject(MEMBERSHIP_ALERT_POPUP);
        if (jsonObject == null)
            return;
        try {
            // getBoolean throws when "enable" is missing. An object without it therefore fails
            // instead of staying disabled.
            if (jsonObject.getBoolean(ENABLE)) {
                membershipAlertMessage = jsonObject.getString(MESSAGE);
                // optString never returns null, so this message is at worst empty once the popup
                // is enabled.
                doNotAskMeAgainAlertMessage = jsonObject.optString(DO_NOT_ASK_ME_AGAIN_MESSAGE);
                JSONArray buttons = jsonObject.getJSONArray(BUTTONS);
                for (int i = 0; i < buttons.length(); i++) {
                    JSONObject button = buttons.getJSONObject(i);
                    // A button without an integer "onClick" gets -1, so it opens no view. "text"
                    // is required for every button.
                    membershipAlertButtons.add(new AlertButton(button.getString(TEXT), button.optInt(ON_CLICK, -1)));
                }
                isEnableMembershipPopup = true;
            }
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            // The exception is rethrown unchecked so that callers need no try. Only the message of
            // the cause is kept.
            throw new RuntimeException(e.getMessage());
        }
    }

    public boolean isEnableMembershipPopup() {
        return isEnableMembershipPopup;
    }

    public String getMembershipAlertMessage() {
        return membershipAlertMessage;
    }

    public String getDoNotAskMeAgainAlertMessage() {
        return doNotAskMeAgainAlertMessage;
    }

    public ArrayList<AlertButton> getMembershipAlertButtons() {
        return membershipAlertButtons;
    }
}
