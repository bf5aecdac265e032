/*
 * A plain stand-in for the Analytics class of Adobe's Mobile SDK (com.adobe.mobile, not served
 * by Maven Central; Adobe's analytics servers can't be had): it takes the calls the app makes and
 * only writes them to logcat. Only the members the app uses are here.
 */
package com.adobe.mobile;

import android.util.Log;

import java.util.Map;

public final class Analytics {

    private static final String TAG = "ADBMobile";

    private Analytics() {
    }

    /** Tracks a screen (state) with its context data. */
    public static void trackState(String state, Map<String, Object> contextData) {
        Log.d(TAG, "trackState " + state + " " + contextData);
    }

    /** Tracks a user action with its context data. */
    public static void trackAction(String action, Map<String, Object> contextData) {
        Log.d(TAG, "trackAction " + action + " " + contextData);
    }
}
