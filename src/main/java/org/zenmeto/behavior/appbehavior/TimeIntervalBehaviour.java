package org.zenmeto.behavior.appbehavior;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A time interval read from a block of the behavioural file, e.g. the delay before a popup is
 * launched: {"enable": true, "intervalTime": 5}, the time in seconds.
 */
public class TimeIntervalBehaviour {

    private static final String INTERVAL_TIME = "intervalTime";

    private int intervalTime;

    /**
     * "intervalTime" is required.
     */
    public TimeIntervalBehaviour(JSONObject jsonObject) throws JSONException {
        // Stored in seconds as read. The getter converts on every call, so the field and the
        // getter differ by a factor of 1000.
        intervalTime = jsonObject.getInt(INTERVAL_TIME);
    }

    /**
     * The interval in milliseconds; for example 5 seconds give 5000.
     */
    public int getIntervalTime() {
        return intervalTime * 1000;
    }
}
