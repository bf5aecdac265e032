/*
 * A plain stand-in for com.google.firebase.messaging.FirebaseMessagingService (Firebase Cloud
 * Messaging, not served by Maven Central; Google's push servers can't be had): a Service whose
 * callbacks, as in the library, do nothing until a subclass overrides them. A message reaches a
 * subclass only through its own onMessageReceived. Only the members the app uses are here.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onDeletedMessages() {
    }

    public void onMessageSent(String msgId) {
    }

    public void onSendError(String msgId, Exception exception) {
    }

    public void onNewToken(String token) {
    }
}
