package org.zenmeto.extra_modules.adobe_analytics;

import android.content.Context;

import com.adobe.mobile.Analytics;

import java.util.Map;

import org.zenmeto.guidelines.TemporaryDataManager;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;

/**
 * Sends screens (states) and actions (events) of the app to Adobe Analytics, only while the user
 * lets it: the analytics switch of the settings is stored in the preferences file "AdobePreference"
 * (SettingFragment.ADOBE_PREFERENCE).
 */
public class AdobeAnalyticsTracker {

    private static final String TAG = "AdobeAnalytics";
    /**
     * Preferences file of the switch, the one SettingFragment.ADOBE_PREFERENCE names.
     */
    private static final String ADOBE_PREFERENCE = "AdobePreference";
    /**
     * Key of the user's switch.
     */
    private static final String ACTIVE_STATUS = "AdobeAnalyticsActive";

    /**
     * The switch is stored only in the preference file; the tracker keeps no state of its own.
     */
    private final TemporaryDataManager temporaryDataManager;

    public AdobeAnalyticsTracker(Context context) {
        this.temporaryDataManager = new TemporaryDataManager(context, ADOBE_PREFERENCE);
    }

    public void On() {
        this.temporaryDataManager.setBoolean(ACTIVE_STATUS, true);
        this.temporaryDataManager.commit();
    }

    public void On(boolean enableStatus) {
        if (enableStatus) {
            On();
        } else {
            off();
        }
    }

    private void off() {
        this.temporaryDataManager.setBoolean(ACTIVE_STATUS, false);
        this.temporaryDataManager.commit();
    }

    public boolean isOn() {
        // Read on every send, so switching off takes effect from the next call.
        return this.temporaryDataManager.getBoolean(ACTIVE_STATUS);
    }

    /**
     * Sends a screen that was shown, with its context data (e.g. "@pageType", "@section").
     */
    public void sendAnalyticsState(String state, Map<String, Object> contextData) {
        if (isOn()) {
            // The log line is written only after a send, so nothing is logged while tracking is
            // off.
            Analytics.trackState(state, contextData);
            LogCatManager.printLog("State :- " + state + " Data :- " + contextData, TAG, false);
        }
    }

    /**
     * Sends an action of the user, with its context data (e.g. "@category", "@video").
     */
    public void sendAnalyticsEvent(String action, Map<String, Object> contextData) {
        if (isOn()) {
            Analytics.trackAction(action, contextData);
            LogCatManager.printLog("Action :- " + action + " Data :- " + contextData, TAG, false);
        }
    }
}
