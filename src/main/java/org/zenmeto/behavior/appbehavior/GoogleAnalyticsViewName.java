package org.zenmeto.behavior.appbehavior;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Screen names reported to Google Analytics, by view id, read from the optional
 * "googleAnalyticsViewName" object of the behavioural file, e.g. {"9": "Content"}. One shared
 * instance is built by getInstance.
 */
public class GoogleAnalyticsViewName {

    private static final String GOOGLE_ANALYTICS_VIEW_NAME = "googleAnalyticsViewName";

    private static GoogleAnalyticsViewName instance;

    private HashMap<String, String> getGANameKeyValuePairList = new HashMap<String, String>();

    /**
     * Without the object the map stays empty, so every lookup gives null.
     */
    private GoogleAnalyticsViewName() {
        // A missing or malformed object raises no error. The map just stays empty.
        JSONObject jsonObject = Constants.BehavioralFileObject.optJSONObject(GOOGLE_ANALYTICS_VIEW_NAME);
        if (jsonObject != null) {
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString stores a non-string value in its string form; for example 5 becomes
                // "5".
                getGANameKeyValuePairList.put(key, jsonObject.optString(key));
            }
        }
    }

    public static GoogleAnalyticsViewName getInstance() {
        if (instance == null) {
            instance = new GoogleAnalyticsViewName();
        }
        return instance;
    }

    /**
     * Drops the cached instance, so the next getInstance reads the behavioural file again.
     */
    public static void reset() {
        instance = null;
    }

    /**
     * Screen name by view id (the id as a string).
     */
    public HashMap<String, String> getGetGANameKeyValuePairList() {
        // This returns the live map, not a copy. A caller's change shows in every later lookup
        // until reset.
        return getGANameKeyValuePairList;
    }
}
