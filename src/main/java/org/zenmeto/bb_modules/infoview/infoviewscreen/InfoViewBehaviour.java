/*
 * Reads the "InfoView" block of the shared app-module JSON and holds its settings in a single
 * lazily built instance. The settings are the get-more button and news-count flags, search view
 * and grid column options, an optional sub-header style, an optional analytics event name, and the
 * ordered list of grid item profiles. getInstance builds the object on first use and returns it
 * until reset clears it, so the next call reads the JSON again. Missing required keys make
 * construction fail: showGetMoreButton, showNewsCountOnIcon, infoViewGrid, and each item's id and
 * image. Optional keys fall back to false, 0, "" or null.
 */
package org.zenmeto.bb_modules.infoview.infoviewscreen;

import android.content.Context;

import java.util.ArrayList;

import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.HeaderBehavior;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.behavior.viewBehavior.TextViewBehavior;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoViewBehaviour extends HeaderBehavior {

    private static final String INFO_VIEW = "InfoView";
    /**
     * The shared instance; null until getInstance first succeeds, and null again after reset.
     */
    private static InfoViewBehaviour instance;
    private static final String SHOW_GET_MOTE_BUTTON = "showGetMoreButton";
    private static final String INFOVIEW_PROFILE = "infoViewGrid";
    private static final String SUB_HEADER = "subHeader";
    private boolean getMoreButton;
    private boolean showNewsCountOnIcon;
    private static final String ID = "id";
    private static final String IMAGE = "image";
    private ArrayList<InfoViewProfile> infoViewProfileArrayList;
    private boolean isEnableInfoviewEventTracking;
    private static final String ENABLE = "enable";
    private static final String EVENT_NAME = "viewName";
    private static final String OBJ_GA_EVENT = "googleAnalyticsEvent";
    private static final String EXTRA = "extra";
    private static final String GOOGLE_LOG_TITLE = "googleLogTitle";
    private String infoViewEventName;
    private TextViewBehavior subHeader;
    private boolean isEnableSubHeader;
    private boolean enableSearchView;
    private static final String ENABLE_SEARCH_VIEW = "enableSearchView";
    private static final String GRID_COLOMNS = "gridColomns";
    private static final String SHOW_NEWS_COUNT ="showNewsCountOnIcon";


    /**
     * Comes from the optional "gridColomns" key, so it is 0 when the key is absent; the fragment
     * only applies values above 0.
     */
    private int noOfColomnsInGrid;
    /**
     * Any JSONException from a missing required key or a wrong value type is logged and rethrown
     * as ResourceNotFoundOrCorruptException, so a half-read object is never handed out.
     */
    private InfoViewBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, Constants.BehaviouralAppModuleObject, INFO_VIEW);
        try {
            JSONObject infoviewJsonObject = Constants.BehaviouralAppModuleObject.getJSONObject(INFO_VIEW);
            getMoreButton = infoviewJsonObject.getBoolean(SHOW_GET_MOTE_BUTTON);
            showNewsCountOnIcon = infoviewJsonObject.getBoolean(SHOW_NEWS_COUNT);
            enableSearchView = infoviewJsonObject.optBoolean(ENABLE_SEARCH_VIEW);
            noOfColomnsInGrid = infoviewJsonObject.optInt(GRID_COLOMNS);

            // The sub-header style is built only when the block exists and its "enable" flag is
            // true; otherwise subHeader stays null and isEnableSubHeader stays false.
            JSONObject subHeaderObject = infoviewJsonObject.optJSONObject(SUB_HEADER);
            if (subHeaderObject != null) {
                isEnableSubHeader = subHeaderObject.optBoolean(ENABLE);
                if (isEnableSubHeader) {
                    subHeader = new TextViewBehavior(context, subHeaderObject);
                }
            }

            // "viewName" is required only when tracking is enabled: an enabled block without it
            // throws, while a disabled block leaves infoViewEventName null.
            JSONObject jsonObject = infoviewJsonObject.optJSONObject(OBJ_GA_EVENT);
            if (jsonObject != null) {
                isEnableInfoviewEventTracking = jsonObject.optBoolean(ENABLE);
                if (isEnableInfoviewEventTracking) {
                    infoViewEventName = jsonObject.getString(EVENT_NAME);
                }

            }

            // Items keep the JSON array order, and an empty array gives an empty list; "extra" and
            // "googleLogTitle" become "" when absent.
            JSONArray infoViewProfiles = infoviewJsonObject.getJSONArray(INFOVIEW_PROFILE);
            infoViewProfileArrayList = new ArrayList<InfoViewProfile>();
            InfoViewProfile infoViewProfile;
            for (int i = 0; i < infoViewProfiles.length(); i++) {
                JSONObject jObject = infoViewProfiles.getJSONObject(i);
                infoViewProfile = new InfoViewProfile(
                        jObject.getInt(ID),
                        jObject.getString(IMAGE),
                        jObject.optString(EXTRA),
                        jObject.optString(GOOGLE_LOG_TITLE)
                );
                infoViewProfileArrayList.add(infoViewProfile);

            }

        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * The checked exception is rethrown unchecked, so a corrupt config surfaces at the first
     * caller; since instance then stays null, a later call tries the build again.
     */
    public static InfoViewBehaviour getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new InfoViewBehaviour(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    /**
     * After this, the next getInstance rebuilds from whatever Constants.BehaviouralAppModuleObject
     * holds at that moment.
     */
    public static void reset() {
        instance = null;
    }

    public boolean isGetMoreButton() {
        return getMoreButton;
    }

    public void setGetMoreButton(boolean getMoreButton) {
        this.getMoreButton = getMoreButton;
    }

    /**
     * Returns the list held by the shared instance itself, so changes made by a caller are seen by
     * every later caller.
     */
    public ArrayList<InfoViewProfile> getInfoViewItemList() {
        return infoViewProfileArrayList;
    }

    public TextViewBehavior getSubHeader() {
        return subHeader;
    }

    public void setSubHeader(TextViewBehavior subHeader) {
        this.subHeader = subHeader;
    }

    public boolean isEnableInfoviewEventTracking() {
        return isEnableInfoviewEventTracking;
    }

    public void setEnableInfoviewEventTracking(boolean enableInfoviewEventTracking) {
        isEnableInfoviewEventTracking = enableInfoviewEventTracking;
    }

    public String getInfoViewEventName() {
        return infoViewEventName;
    }

    public void setInfoViewEventName(String infoViewEventName) {
        this.infoViewEventName = infoViewEventName;
    }

    public boolean isEnableSubHeader() {
        return isEnableSubHeader;
    }

    public void setEnableSubHeader(boolean enableSubHeader) {
        isEnableSubHeader = enableSubHeader;
    }

    public boolean isEnableSearchView() {
        return enableSearchView;
    }

    public void setEnableSearchView(boolean enableSearchView) {
        this.enableSearchView = enableSearchView;
    }

    public int getNoOfColomnsInGrid() {
        return noOfColomnsInGrid;
    }

    public boolean isShowNewsCountOnIcon() {
        return showNewsCountOnIcon;
    }
}
