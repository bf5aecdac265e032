package org.zenmeto.extra_modules.adobe_analytics;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;

/**
 * Adobe Analytics settings of the behavioural file (block "AdobeAnalytics" of the new
 * requirements modules): whether actions are tracked, and for each screen or action id (the
 * app's view ids, e.g. "1" for home, "1016" for email) the names that are sent for it.
 */
public class AdobeAnalyticsBehaviour {

    private static final String ADOBE_ANALYTICS = "AdobeAnalytics";
    private static final String ENABLE_EVENT_TRACKING = "enableEventTracking";
    private static final String EVENT_AND_VIEW_OBJECT_PAIRS = "eventAndViewObjectPairs";
    private static final String ID = "id";
    private static final String VIEW_NAME = "viewName";
    private static final String EVENT_NAME = "eventName";
    private static final String CATEGORY_NAME = "categoryName";

    /**
     * Built on the first getInstance and kept for the rest of the process; this class has no way
     * to drop it.
     */
    private static AdobeAnalyticsBehaviour instance;

    private boolean adobeAnalyticsEventTrackingEnabled;

    /**
     * Key: screen or action id as a string.
     */
    private final HashMap<String, AdobeLogDataItem> eventAndViewObjectPairList = new HashMap<>();

    /**
     * The id of each entry is required; a name that an entry does not give is empty. An error in
     * the block is logged and leaves the entries read before it.
     */
    private AdobeAnalyticsBehaviour() {
        try {
            JSONObject object = Constants.NewRequirementsBehaviouralAppModules
                    .getJSONObject(ADOBE_ANALYTICS);
            // A missing flag throws before any entry is read, which leaves tracking off and the
            // map empty.
            adobeAnalyticsEventTrackingEnabled = object.getBoolean(ENABLE_EVENT_TRACKING);
            JSONArray pairs = object.getJSONArray(EVENT_AND_VIEW_OBJECT_PAIRS);
            for (int i = 0; i < pairs.length(); i++) {
                JSONObject pair = pairs.getJSONObject(i);
                // A duplicate id replaces the earlier entry, so the last one wins. An entry
                // without "id" stops the loop, and the entries read before it stay.
                eventAndViewObjectPairList.put(pair.getString(ID),
                        new AdobeLogDataItem(pair.optString(VIEW_NAME), pair.optString(EVENT_NAME),
                                pair.optString(CATEGORY_NAME)));
            }
        } catch (JSONException e) {
            LogCatManager.printLog(e);
        }
    }

    public static AdobeAnalyticsBehaviour getInstance() {
        if (instance == null) {
            instance = new AdobeAnalyticsBehaviour();
        }
        return instance;
    }

    public boolean isAdobeAnalyticsEventTrackingEnabled() {
        return adobeAnalyticsEventTrackingEnabled;
    }

    /**
     * Returns the live map, not a copy.
     */
    public HashMap<String, AdobeLogDataItem> getEventAndViewObjectPairList() {
        return eventAndViewObjectPairList;
    }
}
