/*
 * Loads four strings for a download-package dialog from the appCommonStrings section of the shared
 * Constants.BehavioralFileObject: a title, a message, a download label and a cancel label. It
 * keeps them in one lazily built instance. getInstance builds that instance on first use and
 * returns the same object afterwards. reset drops it, so the next getInstance reads the JSON
 * again. The setters change only this cached copy, never the JSON it came from.
 */
package org.zenmeto.behavior.appbehavior;

import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Model class for downloading new package dialog
 * */


public class DownloadNewPackageDialogBehavior {

    /**
     * Name of the section in the behavioral JSON that holds the dialog strings, next to other
     * common app strings.
     */
    private static final String APP_COMMON_STRINGS = "appCommonStrings";

    private static final String TITLE = "downloadPackageTitle";
    private static final String MESSAGE = "downloadPackageMsg";
    private static final String POSITIVE_BUTTON_TEXT = "downloadButtonText";
    private static final String NEGATIVE_BUTTIN_TEXT = "cancelButtonText";

    private String Title;
    private String Message;
    private String PositiveButtonText;
    private String NegativeButtonText;

    private static DownloadNewPackageDialogBehavior instance;

    /**
     * All four keys are required. A missing key, or a missing appCommonStrings section, raises
     * JSONException, which is logged and rethrown as ResourceNotFoundOrCorruptException carrying
     * the JSON error text.
     */
    private DownloadNewPackageDialogBehavior() throws ResourceNotFoundOrCorruptException {

        try {
            JSONObject jsonObject = Constants.BehavioralFileObject.getJSONObject(APP_COMMON_STRINGS);
            Title = jsonObject.getString(TITLE);
            Message = jsonObject.getString(MESSAGE);
            PositiveButtonText = jsonObject.getString(POSITIVE_BUTTON_TEXT);
            NegativeButtonText = jsonObject.getString(NEGATIVE_BUTTIN_TEXT);
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.toString());
        }

    }

    public static DownloadNewPackageDialogBehavior getInstance() {
        if (instance == null) {
            try {
                // On failure the checked exception becomes an unchecked RuntimeException holding
                // its message. Because the assignment never completes, instance stays null and a
                // later call tries the load again.
                instance = new DownloadNewPackageDialogBehavior();
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    /**
     * Call this after Constants.BehavioralFileObject has been replaced. Otherwise callers keep the
     * strings read at first load.
     */
    public static void reset() {
        instance = null;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getPositiveButtonText() {
        return PositiveButtonText;
    }

    public void setPositiveButtonText(String PositiveButtonText) {
        this.PositiveButtonText = PositiveButtonText;
    }

    public String getNegativeButtonText() {
        return NegativeButtonText;
    }

    public void setNegativeButtonText(String NegativeButtonText) {
        this.NegativeButtonText = NegativeButtonText;
    }
}
