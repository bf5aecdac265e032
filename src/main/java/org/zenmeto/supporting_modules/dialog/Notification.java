/*
 * Posts a system notification with a fixed id, the launcher icon and a title set once in the
 * constructor. The fire methods each set the content text and the tap action and then post under
 * that id, so each call replaces the notification the earlier one posted. The builder is kept
 * between calls, so any setting a call does not overwrite carries over to the next call.
 */
package org.zenmeto.supporting_modules.dialog;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import org.zenmeto.guidelines.R;

public class Notification {

	/**
	 * Both the notification id and the value each fire method returns, so the caller can later
	 * cancel or update this notification.
	 */
	private final int id;
	private final NotificationCompat.Builder notificationBuilder;
	private final NotificationManager notificationManager;
	private final Context context;

	public Notification(Context context, int id, int smallIcon, String title) {
		super();
		this.context = context;

		this.notificationBuilder = new NotificationCompat.Builder(context);
		this.notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
		this.notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.ic_launcher));
		this.notificationBuilder.setContentTitle(title);

		this.notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		this.id = id;

	}

	/**
	 * Tapping opens destination on top of the back stack built from parent's declared parent
	 * activities, so Back leads through those screens instead of leaving the app.
	 */
	public int fireRegularNotification(String tickerText, Class<?> destination,Class<?> parent) {
		this.notificationBuilder.setContentText(tickerText);

		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

		// Adds the back stack for the Intent (but not the Intent itself)
		stackBuilder.addParentStack(parent);

		// Adds the Intent that starts the Activity to the top of the stack
		stackBuilder.addNextIntent(new Intent(this.context, destination));
		// FLAG_UPDATE_CURRENT keeps an existing matching PendingIntent but replaces its extras
		// with those of the new intent.
		PendingIntent pendingInetnt = stackBuilder.getPendingIntent(
				0, PendingIntent.FLAG_UPDATE_CURRENT);
		this.notificationBuilder.setContentIntent(pendingInetnt);

		this.notificationManager.notify(id, this.notificationBuilder.build());
		return id;

	}

	public int fireSpecificNotification(String tickerText,
			Class<?> destination) {
		this.notificationBuilder.setContentText(tickerText);

		Intent intent = new Intent(this.context, destination);
		// Request code 0 means every call with the same destination class shares and updates one
		// PendingIntent.
		PendingIntent pendingInetnt = PendingIntent.getActivity(this.context,
				0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		this.notificationBuilder.setContentIntent(pendingInetnt);

		this.notificationManager.notify(id, this.notificationBuilder.build());
		return id;

	}

	public int fireNotification(String tickerText, Intent intent) {
		this.notificationBuilder.setContentText(tickerText);

		// The notification id is used as the request code, so notifications with different ids
		// keep separate PendingIntents even for equal intents.
		PendingIntent pendingInetnt = PendingIntent.getActivity(this.context,
				id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		this.notificationBuilder.setContentIntent(pendingInetnt);

		this.notificationManager.notify(id, this.notificationBuilder.build());
		return id;

	}

}
