package org.zenmeto.behavior.appbehavior;

/**
 * Singleton for the texts of the dialog shown when the history has no further entry, copied once
 * from CommonStringBehavior rather than parsed from JSON here.
 */
public class HistoryDialogBehavior {

    private static HistoryDialogBehavior instance;

    private String title;
    private String message;

    private HistoryDialogBehavior() {

        // The texts are copied on first use. Resetting CommonStringBehavior alone leaves them
        // unchanged until this class is reset too.
        CommonStringBehavior csb = CommonStringBehavior.getInstance();

        title = csb.getHistoryTitle();
        message = csb.getHistoryEmptyPopupText();
    }

    public static HistoryDialogBehavior getInstance() {
        if (instance == null) {
            instance = new HistoryDialogBehavior();
        }
        return instance;
    }

    /**
     * Drops the cached instance, so the next getInstance reads the behavioural file again.
     */
    public static void reset() {
        instance = null;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
