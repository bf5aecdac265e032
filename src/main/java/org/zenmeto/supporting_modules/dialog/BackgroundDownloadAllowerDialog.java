/*
 * A progress dialog that cannot be cancelled and whose positive button moves the download to the
 * background: after that, setProgress feeds a status-bar notification instead of the dialog. Each
 * instance increments a shared static notification ID, and the notification is built at click time
 * with whatever ID is current then.
 */
package org.zenmeto.supporting_modules.dialog;

import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import org.zenmeto.guidelines.R;

public class BackgroundDownloadAllowerDialog extends ProgressDialog
{
	private ProgressNotification notification;
	private String notificationTitleText;
	private String notificationContentText;
	private PendingIntent contentIntent;
	private boolean background;
	/**
	 * Shared by all instances and incremented by each constructor, so getNotificationId returns
	 * the latest value, e.g. 10002 after the first dialog.
	 */
	private static int notificationId = 10001;
	private Context context;

	public BackgroundDownloadAllowerDialog(Context context, String title, String message, String notificationContentText, PendingIntent contentIntent)
	{
		super(context);
		this.context = context;
		setTitle(title);
		setMessage(message);
		this.contentIntent = contentIntent;
		this.notificationContentText = notificationContentText;
		notificationId++;
		// Setup dialog to not be cancelable
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}

	public BackgroundDownloadAllowerDialog(Context context)
	{
		super(context);
		this.context = context;
		// Setup dialog to not be cancelable
		notificationId++;
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}

	public static int getNotificationId()
	{
		return notificationId;
	}

	public void setPositiveButton(String text, final OnClickListener l)
	{
		setButton(DialogInterface.BUTTON_POSITIVE, text, new OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				// Setting background first sends later setProgress calls to the notification,
				// which starts at 0 before the caller's listener runs.
				background = true;
				// The one-argument constructor leaves the notification texts null, and
				// they are passed through unchanged here.
				notification = new ProgressNotification(context, notificationId, R.drawable.ic_launcher, notificationTitleText, contentIntent);
				notification.fire(notificationContentText);
				notification.updateProgress(0);
				if (l != null)
				{
					l.onClick(dialog, which);
				}
			}
		});
	}

	public void setNegativeButton(String text, final OnClickListener l)
	{
		setButton(DialogInterface.BUTTON_NEGATIVE, text, new OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				// Only forwards to the listener, so the dialog keeps showing progress itself.
				if (l != null)
				{
					l.onClick(dialog, which);
				}
			}
		});
	}

	@Override
	public void setProgress(int value)
	{
		if (background)
		{
			if (notification != null)
			{
				// At 100 or more the notification is fired again with the content text before its
				// progress is set.
				if (value >= 100)
				{
					notification.fire(notificationContentText);
				}
				notification.updateProgress(value);
			}
		}
		else
		{
			super.setProgress(value);
		}
	}

	public boolean isBackground()
	{
		return background;
	}
}
