/*
 * Feeds push messages to FCMService and checks what the notification manager then holds. setUp
 * first proves that the manifest registers exactly one service for the messaging event action and
 * that it is FCMService, then creates that service with the same intent. Each test calls
 * onMessageReceived directly with a RemoteMessage built from string pairs, and reads the result
 * back through Robolectric's shadow of NotificationManager.
 */
package org.zenmeto.guidelines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.zenmeto.TestApp;

import java.util.List;

/**
 * Push messages from Firebase Cloud Messaging: Android starts the service that the manifest
 * registers for the messaging event, and a message comes in through its onMessageReceived.
 */
@RunWith(RobolectricTestRunner.class)
public class FCMServiceTest {

    private Context context;
    private FCMService service;

    @Before
    public void setUp() {
        // shown() later reads the notification manager of this context.
        context = TestApp.fresh();
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        // setPackage limits the query to this app's own services, so only its manifest entries
        // count.
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(event, 0);
        assertEquals(1, services.size());
        assertEquals(FCMService.class.getName(), services.get(0).serviceInfo.name);
        service = Robolectric.buildService(FCMService.class, event).create().get();
    }

    /**
     * Pairs are read two at a time, so message("a", "1", "b", "2") stores a=1 and b=2; an odd
     * count throws ArrayIndexOutOfBoundsException at the last key.
     */
    private static RemoteMessage message(String... keysAndValues) {
        Bundle bundle = new Bundle();
        // The sender value is never asserted.
        bundle.putString("from", "1234567890");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return new RemoteMessage(bundle);
    }

    private List<Notification> shown() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void messageIsShownWithItsTitleAndTextAndOpensMainActivity() {
        // RemoteMessage reads the notification's title and body from the gcm.notification. keys;
        // without them the message is a data message.
        service.onMessageReceived(message("gcm.notification.title", "New guideline",
                "gcm.notification.body", "Asthma 2024 is ready to download"));

        Notification notification = shown().get(0);
        assertEquals("New guideline", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Asthma 2024 is ready to download", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("0", notification.getChannelId());
        // getSavedIntent gives the intent that the PendingIntent was built from, so its target is
        // checked without sending it.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void messageWithoutNotificationTitleOrTextIsHandledAsTheCodeDoes() {
        // a data message shows nothing
        service.onMessageReceived(message("newsId", "3"));
        assertTrue(shown().isEmpty());

        // a notification without a title is shown under the app's name
        service.onMessageReceived(message("gcm.notification.body", "Asthma 2024 is ready to download"));
        assertEquals(context.getString(R.string.app_name), shown().get(0).extras.getString(Notification.EXTRA_TITLE));

        // one without text is shown with its title and no text
        service.onMessageReceived(message("gcm.notification.title", "New guideline"));
        // After the three messages only one notification is held, so the third took the place of
        // the second instead of adding one.
        assertEquals(1, shown().size());
        assertEquals("New guideline", shown().get(0).extras.getString(Notification.EXTRA_TITLE));
        // getCharSequence is used because EXTRA_TEXT may be stored as a CharSequence; null means
        // no text was set.
        assertNull(shown().get(0).extras.getCharSequence(Notification.EXTRA_TEXT));
    }
}
