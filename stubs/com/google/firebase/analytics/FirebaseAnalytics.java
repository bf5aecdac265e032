/*
 * A plain stand-in for com.google.firebase.analytics.FirebaseAnalytics (Firebase Analytics, not
 * served by Maven Central; Google's analytics servers can't be had): it takes the events and
 * screens the app reports and only writes them to logcat. Only the members the app uses are here.
 */
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    private static final String TAG = "FA";

    private static FirebaseAnalytics instance;

    /** Names of event parameters. */
    public static class Param {
        public static final String SEARCH_TERM = "search_term";
    }

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** Logs an event with its parameters. */
    public void logEvent(String name, Bundle params) {
        Log.d(TAG, "logEvent " + name + " " + params);
    }

    /** Sets the screen the user is on. */
    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        // Accepts any thread, unlike the library, which ignores calls made off the main thread.
        Log.d(TAG, "setCurrentScreen " + screenName);
    }
}
