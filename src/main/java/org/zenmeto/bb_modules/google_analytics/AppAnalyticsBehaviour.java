/*
 * Exposes two analytics switches, Google and Adobe, read once from the "AppAnalytics" object in
 * Constants.NewRequirementsBehaviouralAppModules. The first getInstance call runs the constructor,
 * and every later call returns that same instance, so later changes to the JSON are not picked up.
 */
package org.zenmeto.bb_modules.google_analytics;

import org.zenmeto.behavior.appbehavior.Constants;
import org.json.JSONException;
import org.json.JSONObject;

public class AppAnalyticsBehaviour {

    private static final String APP_ANALYTICS = "AppAnalytics";
    private static final String ENABLE_GOOGLE_ANALYTICS = "enableGoogleAnalytics";
    private static final String ENABLE_ADOBE_ANALYTICS = "enableAdobeAnalytics";

    private static AppAnalyticsBehaviour instance;
    private boolean googleAnalyticsEnabled = false;
    private boolean adobeAnalyticsEnabled = false;

    /**
     * Google is read before Adobe. If "enableAdobeAnalytics" is missing, the caught JSONException
     * leaves Adobe at false while Google keeps its value. If the "AppAnalytics" object itself is
     * missing, both flags stay false.
     */
    private AppAnalyticsBehaviour() {
        try {
            JSONObject object = Constants.NewRequirementsBehaviouralAppModules
                    .getJSONObject(APP_ANALYTICS);
            this.googleAnalyticsEnabled = object
                    .getBoolean(ENABLE_GOOGLE_ANALYTICS);
            this.adobeAnalyticsEnabled = object
                    .getBoolean(ENABLE_ADOBE_ANALYTICS);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The instance is built on first use, so the JSON must already be loaded by then.
     */
    public static AppAnalyticsBehaviour getInstance() {
        if (instance == null) {
            instance = new AppAnalyticsBehaviour();
        }
        return instance;
    }

    public boolean isGoogleAnalyticsEnabled() {
        return this.googleAnalyticsEnabled;
    }

    public boolean isAdobeAnalyticsEnabled() {
        return this.adobeAnalyticsEnabled;
    }
}
