/*
 * Drives a single status-bar notification, identified by a fixed id, through the stages of a task
 * shown as a progress bar. All calls change one shared builder, so a setting made earlier, such as
 * the text from fire, stays in place for later posts. fire only sets up the builder. The
 * updateProgress, makeIndeterminate and dismiss methods post the current builder state under the
 * same id, which replaces the shown notification.
 */
package org.zenmeto.supporting_modules.dialog;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

class ProgressNotification {
	private final NotificationCompat.Builder notificationBuilder;
	private final NotificationManager notificationManager;

	public static final int PROGRESS_MAX = 100;
	private static final int PROGRESS_MIN = 0;

	private final int id;

	// Pending intent to put in notification clicked
	private final PendingIntent contentIntent;

	// id generator
	private static int ID = 1000;

	/**
	 * The counter is static and shared by every instance, and it is incremented before it is
	 * returned, so the first call returns 1001.
	 */
	public static int generateId() {
		return ++ID;
	}

	/**
	 * @param context
	 * @param id
	 *            id use for notification
	 * @param smallIcon
	 * @param title
	 * @param contentIntent
	 *            intent to go when notification clicked
	 */
	public ProgressNotification(Context context, int id, int smallIcon,
			String title, PendingIntent contentIntent) {
		// build notification
		notificationBuilder = new NotificationCompat.Builder(context);
		notificationBuilder.setSmallIcon(smallIcon);

		// write new tap behavior
		this.contentIntent = contentIntent;

		// set title
		notificationBuilder.setContentTitle(title);

		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		this.id = id;
		notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
		notificationBuilder.setOngoing(false);
	}

	/**
	 * sets the text and an empty progress bar without posting the notification
	 */
	public void fire(String text) {
		notificationBuilder.setContentText(text);
		notificationBuilder.setProgress(PROGRESS_MAX, PROGRESS_MIN, false);
	}

	/**
	 * update progressbar according to progress
	 * 
	 * @param progress
	 */
	public void updateProgress(int progress) {
		// The tap intent is added only once progress reaches the maximum, so the notification
		// opens nothing when tapped while the task is running. After that it stays on the builder.
		if (progress >= PROGRESS_MAX) {
			notificationBuilder.setContentIntent(contentIntent);
		}

		notificationBuilder.setProgress(PROGRESS_MAX, progress, false);
		notificationManager.notify(id, notificationBuilder.build());
	}

	public void updateProgress(int progress, String text) {
		if (progress >= PROGRESS_MAX) {
			notificationBuilder.setContentIntent(contentIntent);
		}

		notificationBuilder.setContentText(text);
		notificationBuilder.setProgress(PROGRESS_MAX, progress, false);
		notificationManager.notify(id, notificationBuilder.build());
	}

	// generate progress %
	public int generateProgerss(long completed, long total) {
		// The multiplication is done in long, so large byte counts do not overflow. For example,
		// 50 of 200 gives 5000 / 200 = 25. A total of zero throws ArithmeticException.
		return (int) ((completed * 100) / total);
	}

	public void dismiss(String text) {
		notificationBuilder.setContentText(text);
		// A max and progress of zero with indeterminate false removes the progress bar from the
		// notification.
		notificationBuilder.setProgress(0, 0, false);
		notificationBuilder.setOngoing(false);
		notificationManager.notify(id, notificationBuilder.build());
	}

	public void dismiss(String title, String text) {
		notificationBuilder.setContentTitle(title);
		notificationBuilder.setContentText(text);
		notificationBuilder.setProgress(0, 0, false);
		notificationBuilder.setOngoing(false);
		notificationManager.notify(id, notificationBuilder.build());
	}

	public void makeIndeterminate() {
		// When indeterminate is true, the bar animates and ignores the max and progress values.
		notificationBuilder.setProgress(0, 0, true);
		notificationManager.notify(id, notificationBuilder.build());
	}

	public void makeIndeterminate(String text) {
		notificationBuilder.setContentText(text);
		notificationBuilder.setProgress(0, 0, true);
		notificationManager.notify(id, notificationBuilder.build());
	}

	public void makeIndeterminate(String title, String text) {
		notificationBuilder.setContentTitle(title);
		notificationBuilder.setContentText(text);
		notificationBuilder.setProgress(0, 0, true);
		notificationManager.notify(id, notificationBuilder.build());
	}

}
