/*
 * Gathers two sets of confirmation texts: one for leaving the app through a link and one for a
 * home alert. It copies them from the CommonStringBehavior singleton into one lazily built
 * instance. The values are copied once, in the private constructor. Later changes inside
 * CommonStringBehavior are therefore not seen until reset clears this instance and getInstance
 * builds a new one.
 */
package org.zenmeto.behavior.appbehavior;

public class ExternalLinkBehavior {

    private static ExternalLinkBehavior instance;

    public static final String APP_COMMON_STRINGS = "appCommonStrings";
    public final static String NO_BUTTON_TITLE = "NoButtonTitle";
    public final static String YES_BUTTON_TITLE = "YesButtonTitle";

    private String message;
    private String positiveButtonText;
    private String negativeButtonText;

    private String homeAlertMessage;
    private String homeAlertPositiveButtonText;
    private String homeAlertNegativeButtonText;


    private ExternalLinkBehavior() {

        // Obtains CommonStringBehavior through its own getInstance, so any exception raised there
        // propagates out of this constructor and out of getInstance below.
        CommonStringBehavior csb = CommonStringBehavior.getInstance();

        message = csb.getMessage();
        positiveButtonText = csb.getExternalLinkYes();
        negativeButtonText = csb.getExternalLinkNo();

        // The home alert set comes from the custom-message getters and is kept apart from the
        // plain link texts above.
        homeAlertMessage = csb.getExternalLinkCustomMsg();
        homeAlertPositiveButtonText = csb.getExternalLinkCustomMsgYes();
        homeAlertNegativeButtonText = csb.getExternalLinkCustomMsgNo();
    }

    /**
     * Declares no checked exception, because the constructor only copies values from
     * CommonStringBehavior and parses no JSON itself.
     */
    public static ExternalLinkBehavior getInstance() {
        if (instance == null) {
            instance = new ExternalLinkBehavior();
        }
        return instance;
    }

    /**
     * Clears the cached copy, so the next getInstance reads the texts from CommonStringBehavior
     * again.
     */
    public static void reset() {
        instance = null;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPositiveButtonText() {
        return positiveButtonText;
    }

    public void setPositiveButtonText(String positiveButtonText) {
        this.positiveButtonText = positiveButtonText;
    }

    public String getHomeAlertMessage() {
        return homeAlertMessage;
    }

    public void setHomeAlertMessage(String homeAlertMessage) {
        this.homeAlertMessage = homeAlertMessage;
    }

    public String getHomeAlertPositiveButtonText() {
        return homeAlertPositiveButtonText;
    }

    public void setHomeAlertPositiveButtonText(String homeAlertPositiveButtonText) {
        this.homeAlertPositiveButtonText = homeAlertPositiveButtonText;
    }

    public String getHomeAlertNegativeButtonText() {
        return homeAlertNegativeButtonText;
    }

    public void setHomeAlertNegativeButtonText(String homeAlertNegativeButtonText) {
        this.homeAlertNegativeButtonText = homeAlertNegativeButtonText;
    }

    public String getNegativeButtonText() {
        return negativeButtonText;
    }

    public void setNegativeButtonText(String negativeButtonText) {
        this.negativeButtonText = negativeButtonText;
    }
}
