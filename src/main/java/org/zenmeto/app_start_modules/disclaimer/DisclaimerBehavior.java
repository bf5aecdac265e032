package org.zenmeto.app_start_modules.disclaimer;

import android.content.Context;

import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.MessageDialog;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Disclaimer shown when the app start splash is left, read from the "Disclaimer" object of
 * appModulesOther: whether it is shown, whether it is shown again after it was agreed to, its
 * content type ("html" shows the page Html/Disclaimer/&lt;htmlPageName&gt;.html, anything else the
 * dialog's message), the dialog and the time the splash stays after agreeing. One shared instance
 * is built by getInstance and dropped by reset.
 */
public class DisclaimerBehavior {

    private static final String DISCLAIMER = "Disclaimer";
    private static final String ENABLE = "enable";
    private static final String REPEAT = "repeat";
    private static final String TYPE = "type";
    private static final String HTML_PAGE_NAME = "htmlPageName";
    private static final String SPLASH_TIME_OUT = "splashTimeOut";
    private static final String DIALOG = "dialog";

    private static DisclaimerBehavior instance;

    private boolean enable;
    private boolean repeat;
    private String type;
    private String htmlPageName;
    private long splashTimeOut;
    private MessageDialog dialog;

    /**
     * "Disclaimer" with "enable" is required; an enabled disclaimer also needs "splashTimeOut"
     * (milliseconds, more than 0) and "dialog". "repeat", "type" and "htmlPageName" are optional.
     */
    private DisclaimerBehavior(Context context) throws ResourceNotFoundOrCorruptException {
        try {
            JSONObject disclaimerObject = Constants.BehaviouralAppModuleOtherObject.getJSONObject(DISCLAIMER);
            enable = disclaimerObject.getBoolean(ENABLE);
            // When disabled, the other fields keep their defaults: repeat false, type and
            // htmlPageName null, splashTimeOut 0, dialog null.
            if (enable) {
                // A missing "repeat" reads as false, so an agreed disclaimer is not shown again.
                repeat = disclaimerObject.optBoolean(REPEAT);
                // A missing "type" or "htmlPageName" reads as empty text rather than null, so
                // comparing the type with "html" cannot throw.
                type = disclaimerObject.optString(TYPE);
                htmlPageName = disclaimerObject.optString(HTML_PAGE_NAME);
                // Required only when enabled; a missing value fails the whole read, including the
                // dialog that follows.
                splashTimeOut = disclaimerObject.getLong(SPLASH_TIME_OUT);
                dialog = new MessageDialog(context, disclaimerObject.getJSONObject(DIALOG));
            }
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Builds the instance on the first call and reuses it until reset. A missing or corrupt block
     * becomes an unchecked RuntimeException.
     */
    public static DisclaimerBehavior getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new DisclaimerBehavior(context);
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

    public boolean isRepeat() {
        return repeat;
    }

    public String disclaimerType() {
        // Null when disabled, empty text when enabled without "type".
        return type;
    }

    public String getHtmlPageName() {
        return htmlPageName;
    }

    /**
     * Milliseconds.
     */
    public long getSplashTimeOut() {
        // 0 when the disclaimer is disabled.
        return splashTimeOut;
    }

    public MessageDialog getDialog() {
        return dialog;
    }
}
