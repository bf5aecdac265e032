/*
 * Runs GCMIntentService twice with GCM intents and checks what CloudMsgReceiver then posts to the
 * notification manager. It first proves the manifest resolves the service and a receiver for the
 * display action in the app's own package. A registration error must end with the wake lock
 * released and nothing shown. A received message must show a notification under the app's name
 * that opens MainActivity.
 */
package org.zenmeto.guidelines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;
import org.zenmeto.TestApp;

import java.util.List;

/**
 * Push messages of the old Google Cloud Messaging client: Android starts GCMIntentService with the
 * GCM intents, and the service's broadcast goes to CloudMsgReceiver, both registered in the
 * manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {

    @Test
    public void messageIsShownUnderTheAppNameAndARegistrationErrorIsNot() {
        Context context = TestApp.fresh();
        // Non-null only if the manifest declares the service.
        assertNotNull(context.getPackageManager().resolveService(new Intent(context, GCMIntentService.class), 0));
        Intent display = new Intent("com.bbi.main_app_package.DISPLAY_MESSAGE").setPackage(context.getPackageName());
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(display, 0);
        // Checks only the first receiver found for the action.
        assertEquals(CloudMsgReceiver.class.getName(), receivers.get(0).activityInfo.name);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // a registration error is broadcast as type 0, which the receiver does not show
        Robolectric.buildIntentService(GCMIntentService.class, new Intent("com.google.android.c2dm.intent.REGISTRATION")
                .putExtra("error", "ACCOUNT_MISSING")).create().handleIntent();
        // The receiver runs on the main looper, so idling it lets the broadcast arrive before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        // A wake lock was taken while handling the intent and released afterwards.
        assertNotNull(ShadowPowerManager.getLatestWakeLock());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        Robolectric.buildIntentService(GCMIntentService.class, new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("notification", "Asthma 2024 is ready to download").putExtra("type", "200")).create().handleIntent();
        // Again lets the broadcast reach the receiver before the notification is read.
        shadowOf(Looper.getMainLooper()).idle();

        // Looked up by this id; if the notification were posted under another id this returns null
        // and the next line throws.
        Notification notification = shadowOf(notifications).getNotification(100001);
        assertEquals(context.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Asthma 2024 is ready to download", notification.extras.getString(Notification.EXTRA_TEXT));
        // The saved intent shows the notification opens MainActivity without sending the
        // PendingIntent.
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
