/*
 * Sends event and screen-view reports to Firebase Analytics, gated by an on/off flag that
 * TemporaryDataManager persists under "FirebaseAnalyticsActive" in the "SettingPreference" store.
 * On and off write and commit that flag, and isOn reads it afresh on every report. A switch
 * therefore takes effect for later calls on any tracker that uses the same store. Event values and
 * screen names are lower-cased and have their whitespace replaced by underscores before they are
 * logged.
 */
package org.zenmeto.bb_modules.google_analytics;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.guidelines.TemporaryDataManager;

public class FirebaseAnalyticsTracker {

    private final TemporaryDataManager temporaryDataManager;
    private String TAG = "FirebaseLogs";
    /**
     * Constant for ActiveStatus.
     */
    private static final String ACTIVE_STATUS = "FirebaseAnalyticsActive";
    private final Activity activity;
    private FirebaseAnalytics mFirebaseAnalytics;

    public static Integer[] FIREBASE_SCREEN_NAMES = { 5, 3, 9, 4, 6, 16, 10 };

    public static Integer[] FIREBASE_INFOVIEW_EVENT_NAMES = { 1000, 1001 };

    public FirebaseAnalyticsTracker(Activity activity) {
        this.activity = activity;
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        this.temporaryDataManager = new TemporaryDataManager(this.activity,
                "SettingPreference");

    }

    /**
     * Commits right away, so the stored flag is up to date before the next isOn check.
     */
    public void On() {
        this.temporaryDataManager.setBoolean(ACTIVE_STATUS, true);
        this.temporaryDataManager.commit();
    }

    /**
     * Sends true to On() and false to the private off(), so callers can set the flag from a
     * boolean.
     */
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
        return this.temporaryDataManager.getBoolean(ACTIVE_STATUS);
    }

    public void catchOnLoadedContentPageReport(String externalPageId) {
    }

    public void catchOnClickEvent(String eventName, String event_id,
            String link) {
        // The link is the Firebase event name. Null, empty, or the literal text "null" in any case
        // is dropped before the on/off flag is even read.
        if (link != null && !link.isEmpty() && !link.equalsIgnoreCase("null")) {
            if (isOn()) {
                Bundle bundle = new Bundle();
                //Not applying for search term. As it should be tracked as plain text
                if (!eventName.equals(FirebaseAnalytics.Param.SEARCH_TERM)) {
                    // Every whitespace character becomes an underscore, so "Heart Failure" is
                    // logged as "heart_failure". A search term keeps its original case and
                    // spacing.
                    event_id = event_id.toLowerCase().replaceAll("\\s", "_");
                }
                bundle.putString(eventName, event_id);
                mFirebaseAnalytics.logEvent(link, bundle);
                Log.d(TAG, "Event :- " + link + " Param :- " + event_id);
            }
        }
    }

    public void catchOnClickEvent(String eventName, String event_id, String link, Long primaryProductIdInLongnumber) {
    }


    public void catchOnLoadedViewScreen(String eventScreen) {
        // Constants.isValidLogName filters the name first. The name is then normalised the same
        // way as event values, so "Main Menu" becomes "main_menu" before it is passed to
        // setCurrentScreen.
        if (Constants.isValidLogName(eventScreen)) {
            eventScreen = eventScreen.toLowerCase().replaceAll("\\s", "_");
            if (isOn()) {
                this.mFirebaseAnalytics
                        .setCurrentScreen(activity, eventScreen, null);
                Log.d(TAG, "Screen Name :- " + eventScreen);
            }
        }
    }

    public void catchOnClickScreenAndClickEvent(String screenName, String eventName, String param,
            Long primaryProductId, String event_id) {
    }

}
