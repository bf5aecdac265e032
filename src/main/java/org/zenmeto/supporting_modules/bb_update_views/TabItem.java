package org.zenmeto.supporting_modules.bb_update_views;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One tab of the update view, read from its tab object: the title shown on the tab, the view it
 * shows ("viewID": 0 the news, 1 the apps and links) and its analytics event ("googleAnalyticsEvent"
 * with "enable", "eventName" and "googleLogTitle", all optional).
 */
public class TabItem {

    private static final String TITLE = "title";
    private static final String VIEW_ID = "viewID";
    private static final String OBJ_GA_EVENT = "googleAnalyticsEvent";
    private static final String ENABLE = "enable";
    private static final String EVENT_NAME = "eventName";
    private static final String GOOGLE_LOG_TITLE = "googleLogTitle";

    private final String title;
    private final int viewID;
    private boolean enableEventTracking;
    private String eventName;
    private String googleLogTitle;

    /**
     * title and viewID are required.
     */
    public TabItem(JSONObject tabObject) throws JSONException {
        title = tabObject.getString(TITLE);
        // Both getString and getInt throw JSONException when the key is missing; getInt also
        // accepts a numeric string such as "1".
        viewID = tabObject.getInt(VIEW_ID);
        JSONObject eventObject = tabObject.optJSONObject(OBJ_GA_EVENT);
        // Without the event object, tracking is off and eventName and googleLogTitle stay null.
        // With it, missing keys give false and "".
        if (eventObject != null) {
            enableEventTracking = eventObject.optBoolean(ENABLE);
            eventName = eventObject.optString(EVENT_NAME);
            googleLogTitle = eventObject.optString(GOOGLE_LOG_TITLE);
        }
    }

    public String getTitle() {
        return title;
    }

    public int getViewID() {
        return viewID;
    }

    public boolean isEnableEventTracking() {
        return enableEventTracking;
    }

    public String getEventName() {
        return eventName;
    }

    public String getGoogleLogTitle() {
        return googleLogTitle;
    }
}
