/*
 * Holds mutable static push settings shared across the module. CommonUtilities copies the
 * registration URL and sender id into its own constants once, when it is first loaded, so later
 * changes here do not reach it.
 */
package org.zenmeto.guidelines;

public class GCMConstants {



	public static boolean isRestWebService=false;
	public static String SOAP_ACTION;
	public static String NAME_SPACE;
	public static String METHOD_NAME;
	public static String NOTIFICATION_REGISTRATION_WEBSERVICE="";

	public static String NOTIFICATION_USER_EMAIL;
	//Register and unregister messages
	public static final String NOTIFICATION_REGISTER_MESSAGE="Registered";
	public static String NOTIFICATION_REGISTER_ERROR_MESSAGE;
	//Register and unregister messages end

	public static String NOTIFICATION_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static String DISPLAY_MESSAGE_ACTION_SERVICE_IDENTIFIER="com.bbi.main_app_package.DISPLAY_MESSAGE";


}
