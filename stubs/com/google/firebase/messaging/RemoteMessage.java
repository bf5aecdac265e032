/*
 * A small working replacement for com.google.firebase.messaging.RemoteMessage (Firebase Cloud
 * Messaging, not served by Maven Central): a push message read from the Bundle it arrives in, with
 * the keys of the FCM wire format ("from", "gcm.notification.title", "gcm.notification.body" and
 * the data pairs). Only the members the app uses are here.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private static final String NOTIFICATION_PREFIX = "gcm.notification.";

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    /**
     * The data pairs of the message: every key that is not the sender or a "gcm."/"google." key.
     */
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Unlike the library, "message_type" and "collapse_key" stay in the data here; the
            // library leaves them out.
            if (value instanceof String && !key.equals("from") && !key.startsWith("gcm.")
                    && !key.startsWith("google.")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    /**
     * The notification part of the message, or null when the message carries none.
     */
    public Notification getNotification() {
        for (String key : bundle.keySet()) {
            if (key.startsWith(NOTIFICATION_PREFIX)) {
                return new Notification(bundle);
            }
        }
        return null;
    }

    /** The title and body shown for a notification message. */
    public static class Notification {

        private final String title;
        private final String body;

        Notification(Bundle bundle) {
            this.title = bundle.getString(NOTIFICATION_PREFIX + "title");
            this.body = bundle.getString(NOTIFICATION_PREFIX + "body");
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
