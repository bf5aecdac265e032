/*
 * Holds settings for an extra screen showing an HTML page and a PDF: its title, both page names
 * and optional analytics tracking. These are read from the ExtraHtmlView section of
 * Constants.BehaviouralAppModuleExtraObject. HeaderBehavior parses the same section first. This
 * class then reads its own keys and, when the device is in tablet mode, calls
 * removeNavigationHomeBackObjects. getInstance builds one instance lazily and reset drops it, so a
 * rebuild rereads both the JSON and the current tablet mode.
 */
package org.zenmeto.behavior.appbehavior;

import android.content.Context;

import org.zenmeto.tablet_view.AppViewType;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Model Class representing attributes for file, its path,
 * Google analytical event tracking information
 */


public class ExtraHtmlViewBehavior extends HeaderBehavior {

    /**
     * Section key shared by the superclass call and the lookup in the constructor.
     */
    private static final String EXTRA_VIEW_BEHAVIOUR = "ExtraHtmlView";

    private static final String TITLE = "title";
    private static final String HTML_PAGE_NAME = "htmlPageName";
    private static final String PDF_PAGE_NAME = "pdfPageName";

    /**
     * JSON OBJECT FOR Google Analytical Event
     */
    private static final String OBJ_GA_EVENT = "googleAnalyticsEvent";
    //True when GA Event tracking is enabled else false
    private static final String ENABLE = "enable";
    //GA Event name
    private static final String EVENT_NAME = "viewName";

    private String HomeButtonImg;
    private String BackButtonImg;
    private int TitleSize;
    private String TitleColor;
    private String FontFamily;
    private String htmlPagePath;
    private String pdfPagePath;
    //Extra JSON objects for analytics variables
    private JSONObject objGAEvent;
    /**
     * Defaults to false and stays false when the analytics section or its enable flag is absent.
     */
    private boolean isEnableGAEventTracking;
    private String viewEventName;

    private static ExtraHtmlViewBehavior instance;

    public static final String BACK = "back";


    /**
     * The context is used only on the first call. Later calls return the cached instance and
     * ignore the argument.
     */
    public static ExtraHtmlViewBehavior getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new ExtraHtmlViewBehavior(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                // Turns the checked exception into a RuntimeException with the same message.
                // instance stays null, so a later call retries.
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    private ExtraHtmlViewBehavior(Context ctx) throws ResourceNotFoundOrCorruptException {
        super(ctx, Constants.BehaviouralAppModuleExtraObject, EXTRA_VIEW_BEHAVIOUR);

        try {
            // The section and its title, htmlPageName and pdfPageName keys are all required. If
            // any is absent, JSONException is thrown.
            JSONObject extraObject = Constants.BehaviouralAppModuleExtraObject.getJSONObject(EXTRA_VIEW_BEHAVIOUR);
            // title is not declared in this class, so this sets the field inherited from
            // HeaderBehavior, replacing any value the superclass constructor gave it.
            title = extraObject.getString(TITLE);
            htmlPagePath = extraObject.getString(HTML_PAGE_NAME);
            pdfPagePath = extraObject.getString(PDF_PAGE_NAME);

            //Getting Object from JSON for Google Event
            objGAEvent = extraObject.optJSONObject(OBJ_GA_EVENT);
            if(objGAEvent != null){
                isEnableGAEventTracking = objGAEvent.optBoolean(ENABLE);
                // viewName is read only when enable is true. For example, {"enable": false} leaves
                // viewEventName null without error.
                if (isEnableGAEventTracking) {
                    //String Name for GA Event for tracking
                    viewEventName = objGAEvent.getString(EVENT_NAME);
                }
            }

            //Check Tablet mode is enabled or not and remove navigation object
            if (AppViewType.getInstance(ctx).isTabletModeActivated()) {
                // Reached only after all required keys have parsed, so a JSON error leaves the
                // navigation objects untouched.
                removeNavigationHomeBackObjects();
            }
        } catch (JSONException e) {
            // The error is passed on by its message only and is not logged here.
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }



    }

    public String getHomeButtonImg() {
        return HomeButtonImg;
    }

    public void setHomeButtonImg(String homeButtonImg) {
        HomeButtonImg = homeButtonImg;
    }

    public String getBackButtonImg() {
        return BackButtonImg;
    }

    public void setBackButtonImg(String backButtonImg) {
        BackButtonImg = backButtonImg;
    }

    public int getTitleSize() {
        return TitleSize;
    }

    public void setTitleSize(int titleSize) {
        TitleSize = titleSize;
    }

    public String getFontFamily() {
        return FontFamily;
    }

    public void setFontFamily(String fontFamily) {
        FontFamily = fontFamily;
    }

    public String getTitleColor() {
        return TitleColor;
    }

    public void setTitleColor(String titleColor) {
        TitleColor = titleColor;
    }

    public String getHtmlPagePath() {
        return htmlPagePath;
    }

    public void setHtmlPagePath(String htmlPagePath) {
        this.htmlPagePath = htmlPagePath;
    }

    public String getPdfPagePath() {
        return pdfPagePath;
    }

    public void setPdfPagePath(String pdfPagePath) {
        this.pdfPagePath = pdfPagePath;
    }

    public JSONObject getObjGAEvent() {
        return objGAEvent;
    }

    public void setObjGAEvent(JSONObject objGAEvent) {
        this.objGAEvent = objGAEvent;
    }

    public boolean isEnableGAEventTracking() {
        return isEnableGAEventTracking;
    }

    public void setEnableGAEventTracking(boolean enableGAEventTracking) {
        isEnableGAEventTracking = enableGAEventTracking;
    }

    public String getViewEventName() {
        return viewEventName;
    }

    public void setViewEventName(String viewEventName) {
        this.viewEventName = viewEventName;
    }
}
