/*
 * Reads the settings of a drawing screen from the DrawImageView section of
 * Constants.BehavioralFileObject. These are a background color array, a heading text model, five
 * button models, an optional save alert message and optional analytics names. HeaderBehavior's
 * constructor runs first on the same section, and then this constructor parses its own keys once.
 * The result is a plain holder whose getters and setters touch only the cached values. Any
 * JSONException in the required parts is logged and ends construction with
 * ResourceNotFoundOrCorruptException.
 */
package org.zenmeto.behavior.appbehavior;

import android.content.Context;

import org.zenmeto.behavior.viewBehavior.ButtonBehavior;
import org.zenmeto.behavior.viewBehavior.TextViewBehavior;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Model class representing parameter for draw image view to draw pictures
 * On the view.
 */

class DrawImageViewBehaviour extends HeaderBehavior {

    /**
     * Section key passed both to the superclass and to the lookup in the constructor, so both read
     * the same JSON object.
     */
    private final static String OBJ_DRAW_IMAGE_VIEEW = "DrawImageView";

    private final static String BG_COLOR = "bgColor";
    private final static String OBJ_HEADING = "headingBar";
    private final static String OBJ_SAVE_BUTTON = "saveButton";
    private final static String OBJ_RESET_BUTTON = "resetButton";
    private final static String OBJ_CLOSE_BUTTON = "closeButton";
    private final static String OBJ_DRAW_CLOCK_BUTTON = "clockDrawingButton";
    private final static String OBJ_VISUOSPATIAL_BUTTON = "visuospatialButton";
    /**
     * Read with optString, so an absent alert message yields an empty string instead of an
     * exception.
     */
    private final static String IMAGE_SAVE_ALERT = "imageSavedMessage";
    /**
     * JSON OBJECT FOR Google Analytical Event
     */
    private static final String OBJ_GA_EVENT = "googleAnalyticsEvent";
    /**
     * Read with optBoolean, so a missing flag means tracking is off.
     */
    private static final String ENABLE = "enable";
    private static final String EVENT_NAME = "viewName";
    private static final String GOOGLE_LOG_TITLE = "googleLogTitle";

    /**
     * Image save Alert message
     */
    private String imageSaveAlertMessage;


    /**
     * Draw port back ground color in int array
     */
    private int[] drawPortBgColor;
    /**
     * MODEL FOR SAVE BUTTON
     */
    private ButtonBehavior btnSaveBehaviour;
    /**
     * MODEL FOR RESET BUTTON
     */
    private ButtonBehavior btnResetBehaviour;

    /**
     * Kept as the raw JSON object and exposed through getObjCloseButton, unlike the other buttons.
     * btnCloseBehaviour is built from this same object.
     */
    private JSONObject objCloseButton;
    /**
     * MODEL FOR CLOSE BUTTON
     */
    private ButtonBehavior btnCloseBehaviour;
    /**
     * MODEL FOR CLOCK DRAW BUTTON
     */
    private ButtonBehavior btnDrawClockBehaviour;
    /**
     * MODEL FOR VISUOSPATIAL BUTTON
     */
    private ButtonBehavior btnVisuospatialBehaviour;
    /**
     * MODEL FOR HEADING BEHAVIOR
     */
    private TextViewBehavior textHeadingBehaviour;

    /**
     * Google Analytical Event variables
     */

    private boolean isEnableClockDrawEventTracking;
    /**
     * These four names stay null unless the analytics section exists and its enable flag is true.
     */
    private String clockEventName;
    private String saveButtonAnalyticsLog;
    private String resetButtonAnalyticsLog;
    private String closeButtonAnalyticsLog;

    public DrawImageViewBehaviour(Context ctx) throws ResourceNotFoundOrCorruptException {

        // Runs the header parsing against the same section before any field below is set.
        super(ctx, Constants.BehavioralFileObject, OBJ_DRAW_IMAGE_VIEEW);

        try {
            JSONObject objectDrawImageView;

            // getJSONObject makes the section mandatory, and getJSONArray below makes bgColor
            // mandatory. If either is missing, JSONException is thrown.
            objectDrawImageView = Constants.BehavioralFileObject.getJSONObject(OBJ_DRAW_IMAGE_VIEEW);
            // getColors comes from HeaderBehavior and turns the JSON array into the int array
            // stored here.
            drawPortBgColor = getColors(objectDrawImageView.getJSONArray(BG_COLOR));

            // optJSONObject returns null for an absent key, so each view model built below may be
            // handed null instead of a JSON object.
            JSONObject headingObject = objectDrawImageView.optJSONObject(OBJ_HEADING);
            textHeadingBehaviour = new TextViewBehavior(ctx, headingObject);

            JSONObject saveObj = objectDrawImageView.optJSONObject(OBJ_SAVE_BUTTON);
            btnSaveBehaviour = new ButtonBehavior(ctx, saveObj);

            JSONObject resetObj = objectDrawImageView.optJSONObject(OBJ_RESET_BUTTON);
            btnResetBehaviour = new ButtonBehavior(ctx, resetObj);

            objCloseButton = objectDrawImageView.optJSONObject(OBJ_CLOSE_BUTTON);
            btnCloseBehaviour = new ButtonBehavior(ctx, objCloseButton);

            JSONObject clockDrawButton = objectDrawImageView.optJSONObject(OBJ_DRAW_CLOCK_BUTTON);
            btnDrawClockBehaviour = new ButtonBehavior(ctx, clockDrawButton);

            JSONObject visuospatialButton = objectDrawImageView.optJSONObject(OBJ_VISUOSPATIAL_BUTTON);
            btnVisuospatialBehaviour = new ButtonBehavior(ctx, visuospatialButton);

            // The analytics section is optional. When it is absent, the tracking flag keeps its
            // default of false.
            JSONObject jsonObject = objectDrawImageView.optJSONObject(OBJ_GA_EVENT);

            if (jsonObject != null){
                isEnableClockDrawEventTracking = jsonObject.optBoolean(ENABLE);
                // When tracking is enabled, viewName in the analytics section becomes required,
                // and so does googleLogTitle in the save, reset and close button objects. For
                // example, enable true with no googleLogTitle under resetButton throws and fails
                // the whole constructor. The clock and visuospatial buttons get no log title.
                if (isEnableClockDrawEventTracking) {
                    clockEventName = jsonObject.getString(EVENT_NAME);
                    saveButtonAnalyticsLog = saveObj.getString(GOOGLE_LOG_TITLE);
                    resetButtonAnalyticsLog = resetObj.getString(GOOGLE_LOG_TITLE);
                    closeButtonAnalyticsLog = objCloseButton.getString(GOOGLE_LOG_TITLE);

                }
            }
            /**
             * Image save Alert message
             */
            imageSaveAlertMessage = objectDrawImageView.optString(IMAGE_SAVE_ALERT);

        } catch (JSONException e) {
            LogCatManager.printLog(e);
            // Thrown without a message, so the JSON error text appears only in the log written
            // just before.
            throw new ResourceNotFoundOrCorruptException();
        }





    }

    /**
     * Returns the stored array itself rather than a copy, so a caller that changes its elements
     * changes this object's colors.
     */
    public int[] getDrawPortBgColor() {
        return drawPortBgColor;
    }

    public void setDrawPortBgColor(int[] drawPortBgColor) {
        this.drawPortBgColor = drawPortBgColor;
    }

    public ButtonBehavior getBtnSaveBehaviour() {
        return btnSaveBehaviour;
    }

    public void setBtnSaveBehaviour(ButtonBehavior btnSaveBehaviour) {
        this.btnSaveBehaviour = btnSaveBehaviour;
    }

    public ButtonBehavior getBtnResetBehaviour() {
        return btnResetBehaviour;
    }

    public void setBtnResetBehaviour(ButtonBehavior btnResetBehaviour) {
        this.btnResetBehaviour = btnResetBehaviour;
    }

    public JSONObject getObjCloseButton() {
        return objCloseButton;
    }

    public void setObjCloseButton(JSONObject objCloseButton) {
        this.objCloseButton = objCloseButton;
    }

    public ButtonBehavior getBtnCloseBehaviour() {
        return btnCloseBehaviour;
    }

    public void setBtnCloseBehaviour(ButtonBehavior btnCloseBehaviour) {
        this.btnCloseBehaviour = btnCloseBehaviour;
    }

    public boolean isEnableClockDrawEventTracking() {
        return isEnableClockDrawEventTracking;
    }

    public void setEnableClockDrawEventTracking(boolean enableClockDrawEventTracking) {
        isEnableClockDrawEventTracking = enableClockDrawEventTracking;
    }

    public String getClockEventName() {
        return clockEventName;
    }

    public void setClockEventName(String clockEventName) {
        this.clockEventName = clockEventName;
    }

    public String getSaveButtonAnalyticsLog() {
        return saveButtonAnalyticsLog;
    }

    public void setSaveButtonAnalyticsLog(String saveButtonAnalyticsLog) {
        this.saveButtonAnalyticsLog = saveButtonAnalyticsLog;
    }

    public String getResetButtonAnalyticsLog() {
        return resetButtonAnalyticsLog;
    }

    public void setResetButtonAnalyticsLog(String resetButtonAnalyticsLog) {
        this.resetButtonAnalyticsLog = resetButtonAnalyticsLog;
    }

    public String getCloseButtonAnalyticsLog() {
        return closeButtonAnalyticsLog;
    }

    public void setCloseButtonAnalyticsLog(String closeButtonAnalyticsLog) {
        this.closeButtonAnalyticsLog = closeButtonAnalyticsLog;
    }

    public TextViewBehavior getTextHeadingBehaviour() {
        return textHeadingBehaviour;
    }

    public void setTextHeadingBehaviour(TextViewBehavior textHeadingBehaviour) {
        this.textHeadingBehaviour = textHeadingBehaviour;
    }

    public ButtonBehavior getBtnDrawClockBehaviour() {
        return btnDrawClockBehaviour;
    }

    public void setBtnDrawClockBehaviour(ButtonBehavior btnDrawClockBehaviour) {
        this.btnDrawClockBehaviour = btnDrawClockBehaviour;
    }

    public ButtonBehavior getBtnVisuospatialBehaviour() {
        return btnVisuospatialBehaviour;
    }

    public void setBtnVisuospatialBehaviour(ButtonBehavior btnVisuospatialBehaviour) {
        this.btnVisuospatialBehaviour = btnVisuospatialBehaviour;
    }

    public String getImageSaveAlertMessage() {
        return imageSaveAlertMessage;
    }

    public void setImageSaveAlertMessage(String imageSaveAlertMessage) {
        this.imageSaveAlertMessage = imageSaveAlertMessage;
    }

}
