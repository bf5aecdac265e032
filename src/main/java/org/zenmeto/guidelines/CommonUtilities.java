package org.zenmeto.guidelines;

import android.content.Context;
import android.content.Intent;

/**
 * Helper class holding the GCM module constants and message broadcasting.
 */
final class CommonUtilities {

	// server registration url
	static final String SERVER_URL = GCMConstants.NOTIFICATION_REGISTRATION_WEBSERVICE;

	// sender id used for registration
	static final String SENDER_ID = GCMConstants.NOTIFICATION_GCM_SENDER_ID;

	/**
	 * Tag used on log messages.
	 */
	static final String TAG = "GCM_MODULE";


	/**
	 * Intent extra key for the message type
	 */
	static final String EXTRA_MESSAGE_TYPE = "type";
	/**
	 * Intent extra key for the message text
	 */
	static final String EXTRA_MESSAGE = "message";
	/**
	 * Receivers must register for exactly this action string to get displayMessage broadcasts.
	 */
	private static final String DISPLAY_MESSAGE_ACTION ="com.bbi.main_app_package.DISPLAY_MESSAGE";

	/**
	 * Broadcasts a message to be displayed.
	 *
	 * @param context application's context.
	 * @param message message to be displayed.
	 * @param type message type.
	 */
	public static void displayMessage(Context context, String message ,String type) {
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		// Setting the package limits delivery to receivers inside this app.
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_MESSAGE, message);
		// The type travels as a string. Receivers that switch on it must parse it, e.g. "200" to
		// 200.
		intent.putExtra(EXTRA_MESSAGE_TYPE, type);
		context.sendBroadcast(intent);
	}
}
