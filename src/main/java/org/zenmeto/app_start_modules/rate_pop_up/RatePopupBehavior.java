package org.zenmeto.app_start_modules.rate_pop_up;

import android.content.Context;

import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Popup that asks the user to rate the app, read from the "RatePopup" object of the other modules,
 * e.g. {"enable": true, "occurrence": 5, "title": "Rate the app", "message": "...",
 * "rateButtonText": "Rate now", "laterButtonText": "Later", "noThanksButtonText": "No, thanks"}:
 * the popup is offered on every app start whose count is a multiple of the occurrence. One shared
 * instance is built by getInstance.
 */
public class RatePopupBehavior {

    private static final String RATE_POPUP = "RatePopup";
    private static final String ENABLE = "enable";
    private static final String OCCURRENCE = "occurrence";
    private static final String TITLE = "title";
    private static final String MESSAGE = "message";
    private static final String RATE_BUTTON_TEXT = "rateButtonText";
    private static final String LATER_BUTTON_TEXT = "laterButtonText";
    private static final String NO_THANKS_BUTTON_TEXT = "noThanksButtonText";

    private static RatePopupBehavior instance;

    private boolean enable;
    private int occurrence;
    private String title;
    private String message;
    private String rateButtonText;
    private String laterButtonText;
    private String noThanksButtonText;

    /**
     * All seven keys are required, even when the popup is disabled, unlike the other behaviours of
     * the start modules.
     */
    private RatePopupBehavior() throws ResourceNotFoundOrCorruptException {
        try {
            JSONObject ratePopupObject = Constants.BehaviouralAppModuleOtherObject.getJSONObject(RATE_POPUP);
            enable = ratePopupObject.getBoolean(ENABLE);
            // For example, with 5 the popup is offered on starts 5, 10, 15 and so on.
            occurrence = ratePopupObject.getInt(OCCURRENCE);
            title = ratePopupObject.getString(TITLE);
            message = ratePopupObject.getString(MESSAGE);
            rateButtonText = ratePopupObject.getString(RATE_BUTTON_TEXT);
            laterButtonText = ratePopupObject.getString(LATER_BUTTON_TEXT);
            noThanksButtonText = ratePopupObject.getString(NO_THANKS_BUTTON_TEXT);
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Builds the instance on the first call and reuses it; a missing or corrupt object becomes an
     * unchecked RuntimeException.
     */
    public static RatePopupBehavior getInstance(Context context) {
        if (instance == null) {
            try {
                // Built only from the shared other-modules object; the context passed in is not
                // needed for it.
                instance = new RatePopupBehavior();
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    /**
     * Drops the cached instance, so the next getInstance reads the behavioural file again.
     */
    public static void reset() {
        // After reset the next getInstance reads all seven keys again and can throw if they went
        // missing.
        instance = null;
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * Every how many app starts the popup is offered.
     */
    public int getOccurrence() {
        return occurrence;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getRateButtonText() {
        return rateButtonText;
    }

    public String getLaterButtonText() {
        return laterButtonText;
    }

    public String getNoThanksButtonText() {
        return noThanksButtonText;
    }
}
