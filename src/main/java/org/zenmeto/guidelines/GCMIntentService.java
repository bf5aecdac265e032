package org.zenmeto.guidelines;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

import org.zenmeto.supporting_modules.dialog.Notification;
import org.zenmeto.tablet_view.AppViewType;
import org.zenmeto.tablet_view.TabletViewActivity;

/**
 * IntentService responsible for handling GCM messages.
 */
public class GCMIntentService extends GCMBaseIntentService {

	private static final String TAG = "GCMIntentService";

	public GCMIntentService() {
		// The sender id is read when the service is constructed, so GCMConstants must hold the
		// real value by then.
		super(GCMConstants.NOTIFICATION_GCM_SENDER_ID);
	}

	/**
	 * Issues a notification to inform the user that server has sent a message.
	 */
	public static void generateNotification(Context context, String message ) {
		String subject=context.getString(R.string.app_name);
		Intent notificationIntent;
        if(AppViewType.getInstance(context).isTabletModeActivated()){
            notificationIntent = new Intent(context, TabletViewActivity.class);
        }else
            notificationIntent = new Intent(context, MainActivity.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		Notification notification = new Notification(context,100001, R.drawable.ic_launcher, subject);
		notification.fireNotification(message, notificationIntent);
	}
	/**
	 * Method called on device registered
	 **/
	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i(TAG, "Device registered: regId = " + registrationId);
		// The empty type "0" broadcast signals registration without producing a notification.
		CommonUtilities.displayMessage(context, "","0");
		ServerUtilities.register(context, GCMConstants.NOTIFICATION_USER_EMAIL,GCMConstants.NOTIFICATION_USER_EMAIL, registrationId, GCMConstants.NOTIFICATION_REGISTER_MESSAGE);
	}

	/**
	 * Method called on device un registered
	 * */
	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i(TAG, "Device unregistered");
		ServerUtilities.unregister(context, registrationId, registrationId);
	}

	/**
	 * Method called on Receiving a new message from GCM server
	 * */
	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.i(TAG, "Received message");
		String messageType = intent.getExtras().getString(CommonUtilities.EXTRA_MESSAGE_TYPE);
		// The text is read from the "notification" extra but re-broadcast under the "message" key.
		String message = intent.getExtras().getString("notification");

		// The user is notified directly below whatever the message type is.
		CommonUtilities.displayMessage(context, message, messageType);
		// notifies user
		generateNotification(context, message);
	}

	/**
	 * Method called on receiving a deleted message
	 * */
	@Override
	protected void onDeletedMessages(Context context, int total) {
		Log.i(TAG, "Received deleted messages notification");
	}

	/**
	 * Method called on Error
	 * */
	@Override
	public void onError(Context context, String errorId) {
		Log.i(TAG, errorId);
		// Errors are broadcast as type "0", which does not trigger a notification in
		// CloudMsgReceiver.
		String messageType = "0";
		CommonUtilities.displayMessage(context, errorId, messageType);
	}

	/**
	 * Method called on a recoverable error
	 * */
	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		// log message
		Log.i(TAG, "Received recoverable error: " + errorId);
		String messageType= "0";
		CommonUtilities.displayMessage(context, errorId, messageType);
		// Returning the superclass result keeps the library's default retry decision.
		return super.onRecoverableError(context, errorId);
	}

}
