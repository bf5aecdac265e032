package org.zenmeto.app_start_modules.gdpr;

import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.MessageDialog;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.json.JSONObject;

/**
 * GDPR consent settings, read from the "GDPR" object of the base behavioural file, since consent
 * is asked before a language package may exist: whether consent is asked at the start, the
 * consent dialog (title, question as its message, and the buttons [refuse, agree]) and an optional
 * short question. One shared instance is built by getInstance and dropped by reset.
 */
public class GDPRBehaviour {

    private static final String GDPR = "GDPR";
    private static final String ENABLE = "enable";
    private static final String DIALOG = "dialog";
    private static final String SHORT_QUESTION = "shortQuestion";

    private static GDPRBehaviour instance;

    private boolean enable;
    private MessageDialog dialog;
    private String shortQuestion;

    /**
     * "GDPR" with its "enable" and "dialog" is required; "shortQuestion" is optional and defaults
     * to the dialog's message.
     */
    private GDPRBehaviour() throws ResourceNotFoundOrCorruptException {
        try {
            // The base file, not appModulesOther, so consent can be asked before any language
            // package is read.
            JSONObject gdprObject = Constants.BaseBehavioralFileObject.getJSONObject(GDPR);
            enable = gdprObject.getBoolean(ENABLE);
            // Built without a context; the dialog must provide a message, whose text shortQuestion
            // falls back to.
            dialog = new MessageDialog(null, gdprObject.getJSONObject(DIALOG));
            shortQuestion = gdprObject.optString(SHORT_QUESTION, dialog.getMessage().getText());
        } catch (Exception e) {
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Builds the instance on the first call and reuses it until reset. A missing or corrupt block
     * becomes an unchecked RuntimeException.
     */
    public static GDPRBehaviour getInstance() {
        if (instance == null) {
            try {
                instance = new GDPRBehaviour();
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    /**
     * Drops the instance, so the next getInstance reads the base behavioural file again.
     */
    public static void reset() {
        instance = null;
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * Package-private: only the gdpr package builds the consent dialog.
     */
    MessageDialog getDialog() {
        return dialog;
    }

    String getShortQuestion() {
        return shortQuestion;
    }
}
