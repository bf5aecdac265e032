package org.zenmeto.bb_modules.infoview.jumping;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import org.zenmeto.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;

/**
 * Jumps to another app: opens it when it is installed, otherwise its page in the store. The app is
 * given by its package name, or by its number in the "jumpingAppDetails" list of the info view
 * (CrossAppBehaviour), counted from 1. A valid log name is sent to analytics as the click event.
 */
public class CrossAppManager {

    private final Activity activity;

    /**
     * Jumps to the app with the given package name.
     */
    public CrossAppManager(Activity activity, String packageName, String logName) {
        this.activity = activity;
        // The whole jump happens in the constructor. The object has no further use once built.
        jump(packageName, logName);
    }

    /**
     * Jumps to the app with the given number (from 1) in the jumping app list.
     */
    public CrossAppManager(Activity activity, int appNumber, String logName) {
        this.activity = activity;
        // appNumber counts from 1. A value of 0, or one past the end of the list, throws an index
        // error before any jump.
        CrossAppItemProfile profile = CrossAppBehaviour.getInstance().getCrossAppItemlist().get(appNumber - 1);
        jump(profile.getPackageName(), logName);
    }

    public CrossAppManager(Activity activity, int appNumber) {
        this(activity, appNumber, "");
    }

    private void jump(String packageName, String logName) {
        FirebaseAnalyticsTracker analytics = new FirebaseAnalyticsTracker(activity);
        if (analytics.isOn() && Constants.isValidLogName(logName)) {
            analytics.catchOnClickEvent("event_name", logName, logName);
        }

        // Returns null when the package is not installed or has no launcher activity.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            // not installed: its page in the store
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogCatManager.printLog(e);
        }
    }
}
