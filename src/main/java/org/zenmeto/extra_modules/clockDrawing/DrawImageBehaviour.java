/*
 * Loads the clock-drawing screen's look and switches from the "ClockDrawingView" entry of the
 * shared module configuration JSON, and holds them in a process-wide singleton. The constructor
 * builds one ButtonBehavior per button, then reads the two feature flags and the saved-image
 * message. The fragment reads these through getters when it builds its views. A call to reset()
 * drops the cached instance so that the next getInstance parses the configuration again.
 */
package org.zenmeto.extra_modules.clockDrawing;

import android.content.Context;

import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.HeaderBehavior;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.behavior.viewBehavior.ButtonBehavior;
import org.zenmeto.behavior.viewBehavior.TextViewBehavior;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Behaviour Class for Clock Drawing Module
 */
public class DrawImageBehaviour extends HeaderBehavior {

    private static final String CLOCK_DRAW_IMAGE = "ClockDrawingView";
    private static final String RESET_BUTTON = "resetButton";
    private static final String CLOSE_BUTTON = "closeButton";
    private static final String SAVE_BUTTON = "saveButton";
    private static final String CLOCK_DRAWING_BUTTON = "clockDrawingButton";
    private static final String VISUOSPATIAL_BUTTON = "visuospatialButton";
    private static final String HEADING_BAR = "headingBar";
    private static final String STROKE_ADJUSTER = "enableStrokeWidthAdjuster";
    private static final String COLOR_CHANGER = "enableColorChanger";
    private static final String IMAGE_SAVED_MESSAGE = "imageSavedMessage";
    /**
     * Set lazily by getInstance. Later calls return this same object and ignore their context
     * argument until reset() clears it.
     */
    private static DrawImageBehaviour instance;
    private ButtonBehavior resetButtonBehaviour;
    private TextViewBehavior headerTextBehaviour;
    private ButtonBehavior closeButtonBehaviour;
    private ButtonBehavior saveButtonBehaviour;
    private ButtonBehavior clockDrawingButtonBehaviour;
    private ButtonBehavior visuospatialButtonBehaviour;
    private boolean enableStrokeWidthAdjuster;
    private boolean enableColorChanger;
    private String imageSavedMessage;

    private DrawImageBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
        // The superclass is given the same JSON source and entry name, and handles the header part
        // of the entry; a missing or corrupt resource raises ResourceNotFoundOrCorruptException
        // here.
        super(context, Constants.BehaviouralAppModuleExtraObject, CLOCK_DRAW_IMAGE);
        // The fields are filled in order, and the first missing key stops the block. Fields after
        // that point stay null or false, which hides the stroke adjuster and color row in the
        // fragment.
        try {
            JSONObject jsonObject = Constants.BehaviouralAppModuleExtraObject.getJSONObject(CLOCK_DRAW_IMAGE);
            this.visuospatialButtonBehaviour = new ButtonBehavior(context, jsonObject.getJSONObject(VISUOSPATIAL_BUTTON));
            this.clockDrawingButtonBehaviour = new ButtonBehavior(context, jsonObject.getJSONObject(CLOCK_DRAWING_BUTTON));
            this.saveButtonBehaviour = new ButtonBehavior(context, jsonObject.getJSONObject(SAVE_BUTTON));
            this.resetButtonBehaviour = new ButtonBehavior(context, jsonObject.getJSONObject(RESET_BUTTON));
            this.closeButtonBehaviour = new ButtonBehavior(context, jsonObject.getJSONObject(CLOSE_BUTTON));
            this.enableStrokeWidthAdjuster=jsonObject.getBoolean(STROKE_ADJUSTER);
            this.enableColorChanger=jsonObject.getBoolean(COLOR_CHANGER);
            this.imageSavedMessage=jsonObject.getString(IMAGE_SAVED_MESSAGE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to get instance of DrawImageBehaviour
     *
     * @param context
     * @return instance
     * @throws RuntimeException if the behaviour resource is missing or corrupt
     */
    public static DrawImageBehaviour getInstance(Context context) {
        // The null check is not synchronized, so only calls on one thread are sure to get a single
        // instance.
        if (instance == null) try {
            instance = new DrawImageBehaviour(context);
        } catch (ResourceNotFoundOrCorruptException e) {
            LogCatManager.printLog(e);
            // The construction error is only logged; callers get a RuntimeException with no cause
            // attached.
            throw new RuntimeException();
        }
        return instance;
    }

    /**
     * Method to reset the instance of DrawImageBehaviour
     */
    public static void reset() {
        // Call this after the module configuration changes; existing holders keep their old
        // reference.
        instance = null;
    }


    public ButtonBehavior getCloseButtonBehaviour() {
        return closeButtonBehaviour;
    }

    public ButtonBehavior getResetButtonBehaviour() {
        return resetButtonBehaviour;
    }

    public ButtonBehavior getSaveButtonBehaviour() {
        return saveButtonBehaviour;
    }

    public ButtonBehavior getClockDrawingButtonBehaviour() {
        return clockDrawingButtonBehaviour;
    }

    public ButtonBehavior getVisuospatialButtonBehaviour() {
        return visuospatialButtonBehaviour;
    }

    public TextViewBehavior getHeaderTextBehaviour() {
        return headerTextBehaviour;
    }

    public boolean isEnableStrokeWidthAdjuster() {
        return enableStrokeWidthAdjuster;
    }

    public boolean isEnableColorChanger() {
        return enableColorChanger;
    }

    public String getImageSavedMessage() {
        return imageSavedMessage;
    }
}
