package org.zenmeto.behavior.appbehavior;

import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Model class for the dialog that offers to delete the data of the previous language
 * */


public class DeleteLangDataDialogBehavior {

    private static final String APP_COMMON_STRINGS = "appCommonStrings";

    private static final String TITLE = "deleteLangDataTitle";
    private static final String MESSAGE = "deleteLangDataMsg";
    private static final String POSITIVE_BUTTON_TEXT = "deleteLangDataButtonText";
    private static final String NEGATIVE_BUTTON_TEXT = "cancelButtonText";

    private String Title;
    private String Message;
    private String PositiveButtonText;
    private String NegativeButtonText;

    private static DeleteLangDataDialogBehavior instance;

    /**
     * All four keys of "appCommonStrings" are required; a missing one aborts construction.
     */
    private DeleteLangDataDialogBehavior() throws ResourceNotFoundOrCorruptException {

        try {
            // "appCommonStrings" is required. The negative button uses the shared
            // "cancelButtonText" key rather than a key of its own.
            JSONObject jsonObject = Constants.BehavioralFileObject.getJSONObject(APP_COMMON_STRINGS);
            Title = jsonObject.getString(TITLE);
            Message = jsonObject.getString(MESSAGE);
            PositiveButtonText = jsonObject.getString(POSITIVE_BUTTON_TEXT);
            NegativeButtonText = jsonObject.getString(NEGATIVE_BUTTON_TEXT);
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            // This passes e.toString(), not e.getMessage(), so the message also carries the
            // exception's class name.
            throw new ResourceNotFoundOrCorruptException(e.toString());
        }

    }

    /**
     * Builds the instance on the first call and reuses it until reset(); a missing or corrupt
     * resource becomes an unchecked RuntimeException.
     */
    public static DeleteLangDataDialogBehavior getInstance() {
        // A failed build leaves instance null, so every call retries the parse and throws again.
        if (instance == null) {
            try {
                instance = new DeleteLangDataDialogBehavior();
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    /**
     * Drops the cached instance so the next getInstance() reads the behavioural file again.
     */
    public static void reset() {
        // Without a reset after the behavioural file object changes, the old texts stay cached.
        instance = null;
    }

    public String getTitle() {
        return Title;
    }

    public String getMessage() {
        return Message;
    }

    public String getPositiveButtonText() {
        return PositiveButtonText;
    }

    public String getNegativeButtonText() {
        return NegativeButtonText;
    }
}
