package org.zenmeto.behavior.appbehavior;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Texts of the licence dialog: its title, the body shown when the licence is refused, the body
 * and button shown when the check may be retried, the buy and quit buttons, and the text shown
 * while the licence is checked.
 */
public class LicenseDialogBehavior {

    /**
     * Keys of the licence block. They must match the behavioural file exactly, case included.
     */
    private static final String TITLE = "title";
    private static final String BODY = "body";
    private static final String RETRY_BODY = "retryBody";
    private static final String RETRY_TEXT = "retryText";
    private static final String BUY_TEXT = "buyText";
    private static final String QUIT_TEXT = "quitText";
    private static final String CHECKING_LICENSE = "checkingLicense";

    private String title;
    private String body;
    private String retryBody;
    private String retryText;
    private String buyText;
    private String quitText;
    private String checkingLicense;

    /**
     * All seven texts are required.
     */
    public LicenseDialogBehavior(JSONObject jsonObject) throws JSONException {
        // Each getString throws JSONException when its key is missing. One absent text therefore
        // fails the whole dialog, and no partly filled object is returned.
        title = jsonObject.getString(TITLE);
        body = jsonObject.getString(BODY);
        retryBody = jsonObject.getString(RETRY_BODY);
        retryText = jsonObject.getString(RETRY_TEXT);
        buyText = jsonObject.getString(BUY_TEXT);
        quitText = jsonObject.getString(QUIT_TEXT);
        checkingLicense = jsonObject.getString(CHECKING_LICENSE);
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getRetryBody() {
        return retryBody;
    }

    public String getRetryText() {
        return retryText;
    }

    public String getBuyText() {
        return buyText;
    }

    public String getQuitText() {
        return quitText;
    }

    public String getCheckingLicense() {
        return checkingLicense;
    }
}
