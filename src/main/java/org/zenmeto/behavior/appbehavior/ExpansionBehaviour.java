/*
 * Holds the on/off switch and the texts for expansion download screens, read from the
 * googleExpansion object inside Constants.BehaviouralAppModuleOtherObject. The whole section is
 * optional. When it is absent the object still builds, with the switch false and every text null.
 * When it is present all six keys must exist, otherwise construction fails with
 * ResourceNotFoundOrCorruptException.
 */
package org.zenmeto.behavior.appbehavior;

import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpansionBehaviour {
    private final static String EXPANSION_VIEW = "googleExpansion";

    private final static String EXPANSION_ENABLE_STATUS = "isExpansionEnable";
    private final static String DOWNLOAD_PAUSE_HEADER_TEXT = "downloadPauseHeaderText";
    private final static String DOWNLOAD_RESUME_HEADER_TEXT = "downloadResumeHeaderText";
    private final static String DOWNLOAD_PAUSE_BUTTON_TEXT = "downloadPauseButtonText";
    private final static String DOWNLOAD_RESUME_BUTTON_TEXT = "downloadResumeButtonText";
    private final static String DOWNLOAD_TIME_REMAINING_TEXT = "downloadTimeRemainingText";
    /**
     * False unless the section exists and its isExpansionEnable value is true.
     */
    private boolean isexpansionEnable;
    private String downloadPauseHeaderText;
    private String downloadResumeHeaderText;
    private String downloadPauseButtonText;
    private String downloadResumeButtonText;
    private String downloadTimeRemainingText;

    public ExpansionBehaviour() throws ResourceNotFoundOrCorruptException{
        try {
            // optJSONObject returns null rather than throwing, which is what makes the whole
            // section optional.
            JSONObject jsonobject = Constants.BehaviouralAppModuleOtherObject.optJSONObject(EXPANSION_VIEW);

            if(jsonobject != null){
                // getBoolean accepts a JSON boolean or the strings true and false in any letter
                // case. Any other value throws.
                isexpansionEnable = jsonobject.getBoolean(EXPANSION_ENABLE_STATUS);
                // The text keys use getString, which throws when a key is absent. A partial
                // section therefore fails the constructor instead of leaving only some texts null.
                downloadPauseHeaderText = jsonobject.getString(DOWNLOAD_PAUSE_HEADER_TEXT);
                downloadResumeHeaderText = jsonobject.getString(DOWNLOAD_RESUME_HEADER_TEXT);
                downloadPauseButtonText  = jsonobject.getString(DOWNLOAD_PAUSE_BUTTON_TEXT);
                downloadResumeButtonText = jsonobject.getString(DOWNLOAD_RESUME_BUTTON_TEXT);
                downloadTimeRemainingText = jsonobject.getString(DOWNLOAD_TIME_REMAINING_TEXT);
            }
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            // The exception carries no message, so the cause appears only in the log written just
            // before.
            throw new ResourceNotFoundOrCorruptException();
        }

    }

    public boolean isIsexpansionEnable() {
        return isexpansionEnable;
    }

    public void setIsexpansionEnable(boolean isexpansionEnable) {
        this.isexpansionEnable = isexpansionEnable;
    }

    public String getDownloadPauseHeaderText() {
        return downloadPauseHeaderText;
    }

    public void setDownloadPauseHeaderText(String downloadPauseHeaderText) {
        this.downloadPauseHeaderText = downloadPauseHeaderText;
    }

    public String getDownloadResumeHeaderText() {
        return downloadResumeHeaderText;
    }

    public void setDownloadResumeHeaderText(String downloadResumeHeaderText) {
        this.downloadResumeHeaderText = downloadResumeHeaderText;
    }

    public String getDownloadPauseButtonText() {
        return downloadPauseButtonText;
    }

    public void setDownloadPauseButtonText(String downloadPauseButtonText) {
        this.downloadPauseButtonText = downloadPauseButtonText;
    }

    public String getDownloadResumeButtonText() {
        return downloadResumeButtonText;
    }

    public void setDownloadResumeButtonText(String downloadResumeButtonText) {
        this.downloadResumeButtonText = downloadResumeButtonText;
    }

    public String getDownloadTimeRemainingText() {
        return downloadTimeRemainingText;
    }

    public void setDownloadTimeRemainingText(String downloadTimeRemainingText) {
        this.downloadTimeRemainingText = downloadTimeRemainingText;
    }
}
