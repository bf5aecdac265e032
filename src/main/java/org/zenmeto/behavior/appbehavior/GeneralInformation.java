package org.zenmeto.behavior.appbehavior;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class contains the general information of the App: its name, type, version and the kind
 * of app it is.
 */
public class GeneralInformation {

	private static final String APP_NAME = "appName";
	private static final String APP_TYPE = "appType";
	private static final String APP_VERSION = "appVersion";
	private static final String BUILD = "build";
	private static final String CLIENT_WEBSITE = "clientWebSite";
	private static final String IS_ASSOCIATION_APP = "isAssociationApp";
	private static final String IS_PHARMA_INHOUSE = "isPharmaInHouse";
	private static final String IS_RATGEBER_APP = "isRatgeberApp";

	private String appName;

	/** Type of the app's home screen: 1 or 2. */
	private int appType;

	private String appVersion;
	private String build;
	private String clientWebSite;
	private boolean isAssociationApp;
	private boolean isPharma_InHouse;
	private boolean isRetgebarApp;

	/**
	 * Constructor.
	 * 
	 * @param jsonObject
	 *            The "generalInformation" object. appName and appType are required, the other keys
	 *            are optional.
	 * @throws JSONException
	 *             When a required key is missing.
	 */
	public GeneralInformation(JSONObject jsonObject) throws JSONException {
		// getString and getInt throw when the key is missing. getInt also accepts a numeric string
		// such as "2".
		appName = jsonObject.getString(APP_NAME);
		appType = jsonObject.getInt(APP_TYPE);
		// Missing optional strings become "", never null, and missing flags become false.
		appVersion = jsonObject.optString(APP_VERSION);
		build = jsonObject.optString(BUILD);
		clientWebSite = jsonObject.optString(CLIENT_WEBSITE);
		isAssociationApp = jsonObject.optBoolean(IS_ASSOCIATION_APP);
		isPharma_InHouse = jsonObject.optBoolean(IS_PHARMA_INHOUSE);
		// The field isRetgebarApp holds the "isRatgeberApp" key. Keep that key if the field is
		// renamed.
		isRetgebarApp = jsonObject.optBoolean(IS_RATGEBER_APP);
	}

	public String getAppName() {
		return appName;
	}

	public int getAppType() {
		return appType;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public String getBuild() {
		return build;
	}

	public String getClientWebSite() {
		return clientWebSite;
	}

	public boolean isAssociationApp() {
		return isAssociationApp;
	}

	public boolean isPharma_InHouse() {
		return isPharma_InHouse;
	}

	public boolean isRetgebarApp() {
		return isRetgebarApp;
	}
}
