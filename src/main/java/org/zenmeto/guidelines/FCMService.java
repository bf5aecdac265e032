/*
 * Turns incoming Firebase messages into system notifications. Only messages that carry a
 * notification part are shown, and data-only payloads are just logged. Each notification opens
 * TabletViewActivity when tablet mode is on and MainActivity otherwise. On Android O and later, a
 * channel is created once per service instance and notifications post with id 0, while older
 * versions post with id 1251, so each new message replaces the previous one.
 */
package org.zenmeto.guidelines;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.zenmeto.tablet_view.AppViewType;
import org.zenmeto.tablet_view.TabletViewActivity;

public class FCMService extends FirebaseMessagingService {

    /**
     * Created on the first notification and then reused, so its name and description come from
     * that first message's title and body.
     */
    private NotificationChannel mChannel;
    private NotificationManager notifManager;


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("GCM_MODULE", "From: " + remoteMessage.getFrom());

        if (remoteMessage.getData().size() > 0) {
            Log.d("GCM_MODULE", "Message data payload: " + remoteMessage.getData());
        }

        if (remoteMessage.getNotification() != null) {
            Log.d("GCM_MODULE", "Message Notification Body: " + remoteMessage.getNotification().getBody());


            // A missing title falls back to the app name from resources.
            if (remoteMessage.getNotification().getTitle() != null)
                displayCustomNotificationForOrders(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
            else {
                displayCustomNotificationForOrders(getApplicationContext().getString(R.string.app_name),remoteMessage.getNotification().getBody());
            }
        }
    }

    private void displayCustomNotificationForOrders(String title, String body) {

        // Fetched lazily and cached for later messages on this service instance.
        if (notifManager == null) {
            notifManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent;
            if (AppViewType.getInstance(getApplicationContext()).isTabletModeActivated()) {
                intent = new Intent(this, TabletViewActivity.class);
            } else {
                intent = new Intent(this, MainActivity.class);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


            if (mChannel == null) {
                // Channels are needed from Android O, and the builder below uses the same id "0",
                // so the channel must exist before notify.
                mChannel = new NotificationChannel("0", title, NotificationManager.IMPORTANCE_HIGH);
                mChannel.setDescription(body);
                mChannel.enableVibration(true);
                notifManager.createNotificationChannel(mChannel);
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "0");


            // setFlags replaces the CLEAR_TOP added above and adds SINGLE_TOP, so an activity
            // already on top receives the intent instead of a new one being started.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // FLAG_ONE_SHOT lets the pending intent be sent only once; both branches use request
            // code 1251.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 1251, intent, PendingIntent.FLAG_ONE_SHOT);


            builder.setContentTitle(title)                            // required
                    .setSmallIcon(R.drawable.ic_launcher) // required
                    .setContentText(body)  // required
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

            Notification notification = builder.build();
            notifManager.notify(0, notification);
        } else {

            //Normal notification is generated

            Intent intent;
            if (AppViewType.getInstance(getApplicationContext()).isTabletModeActivated()) {
                intent = new Intent(this, TabletViewActivity.class);
            } else {
                intent = new Intent(this, MainActivity.class);
            }

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 1251, intent, PendingIntent.FLAG_ONE_SHOT);
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // This builder constructor takes no channel id, and BigTextStyle shows the full body
            // when the notification is expanded.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setSound(alarmSound)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentIntent(pendingIntent)
                    .setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(title).bigText(body));


            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            notificationManager.notify(1251, notificationBuilder.build());

        }
    }


    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);
    }

    @Override
    public void onSendError(String s, Exception e) {
        super.onSendError(s, e);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // The new registration token is only logged and is not stored here.
        Log.d("NEW_TOKEN", token);
    }
}
