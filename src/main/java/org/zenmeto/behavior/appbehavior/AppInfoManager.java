package org.zenmeto.behavior.appbehavior;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.Set;

import org.zenmeto.supporting_modules.utils.io.LogCatManager;

/**
 * Keeps the state of the App between launches in its shared preferences: the current language,
 * the first open, the installed version, the user guide, the logins, the licence agreement, the
 * settings taken from the behavioural file and the open count. One shared instance is built by
 * getInstance.
 */
public class AppInfoManager {

	/**
	 * Name of the preferences file. Renaming it loses all stored state.
	 */
	private static final String PREFS_NAME = "app_info_manager";

	/**
	 * These keys are stored on devices. Changing one makes its getter fall back to its default.
	 */
	private static final String CURRENT_LANGUAGE = "currentLanguage";
	private static final String PREVIOUS_LANGUAGE = "previousLanguage";
	private static final String LANGUAGE_JUST_CHANGED = "languageJustChanged";
	private static final String FIRST_OPEN_STATUS = "firstOpenStatus";
	private static final String APP_VERSION_CODE = "appVersionCode";
	private static final String MODULAR_BUILD_VERSION = "modularBuildVersion";
	private static final String MODULAR_BUILD_UPDATE_NUMBER = "modularBuildUpdateNumber";
	private static final String PRE_DOWNLOADED_GUIDELINES = "preDownloadedGuidelines";
	private static final String DATA_EXTRACTED = "dataExtracted";
	private static final String LICENSE_AGREED = "licenseAgreed";
	private static final String USER_GUIDE_DISPLAYED = "userGuideHasBeenDisplayed";
	private static final String USER_GUIDE_AFTER_DOC_CHECK = "userGuideAfterDocCheck";
	private static final String DOC_CHECK_VERIFIED = "docCheckVerified";
	private static final String STARK_LOGIN_VERIFIED = "starkLoginVerified";
	private static final String SETTINGS_CONFIGURED_FROM_BEHAVIOURAL = "settingsConfiguredFromBehavioural";
	private static final String DOWNLOAD_OVER_CELLULAR = "downloadOverCellular";
	private static final String APP_OPEN_COUNT = "appOpenCount";
	private static final String USER_RATED_APP = "userRatedApp";
	private static final String RATE_NO_THANKS = "rateNoThanks";

	private static AppInfoManager instance;

	private final Context context;

	private final SharedPreferences preferences;

	private AppInfoManager(Context context) {
		// Application context, so the static instance does not hold an activity.
		this.context = context.getApplicationContext();
		this.preferences = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Builds the instance on the first call (from the application context of the given context)
	 * and reuses it afterwards.
	 */
	public static AppInfoManager getInstance(Context context) {
		// Once built, later calls ignore their context.
		if (instance == null) {
			instance = new AppInfoManager(context);
		}
		return instance;
	}

	private void putBoolean(String key, boolean value) {
		// apply writes to disk in the background. Reads through this same preferences object see
		// the value at once.
		preferences.edit().putBoolean(key, value).apply();
	}

	private void putInt(String key, int value) {
		preferences.edit().putInt(key, value).apply();
	}

	/**
	 * Code of the language in use, e.g. "EN"; "" while no language has been chosen.
	 */
	public String getCurrentLanguage() {
		return preferences.getString(CURRENT_LANGUAGE, "");
	}

	/**
	 * Stores the language in use; the one it replaces becomes the previous language.
	 */
	public void setCurrentLanguage(String language) {
		// The old current language is read before the edit, and both keys go in one edit. Setting
		// "DE" while "EN" is current gives previous "EN", current "DE"; setting "DE" again makes
		// both "DE".
		preferences.edit().putString(PREVIOUS_LANGUAGE, getCurrentLanguage()).putString(CURRENT_LANGUAGE, language)
				.apply();
	}

	/**
	 * Code of the language used before the last change; "" when there was none.
	 */
	public String getPreviousLanguage() {
		return preferences.getString(PREVIOUS_LANGUAGE, "");
	}

	public boolean isLanguageJustChanged() {
		return preferences.getBoolean(LANGUAGE_JUST_CHANGED, false);
	}

	public void setLanguageJustchanged(boolean languageJustChanged) {
		putBoolean(LANGUAGE_JUST_CHANGED, languageJustChanged);
	}

	/**
	 * False until the first open of the app has been completed.
	 */
	public boolean getFirstOpenStatus() {
		return preferences.getBoolean(FIRST_OPEN_STATUS, false);
	}

	public void setFirstOpenStatus(boolean firstOpenStatus) {
		putBoolean(FIRST_OPEN_STATUS, firstOpenStatus);
	}

	/**
	 * Version code of the installed app, 0 when it cannot be read.
	 */
	private int getInstalledVersionCode() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			LogCatManager.printLog(e);
			return 0;
		}
	}

	/**
	 * True when the installed version differs from the version stored by the last
	 * updateAppVersion (also on a new install, where none is stored).
	 */
	public boolean hasAppUpdated() {
		// Stays true until updateAppVersion is called. On a new install the stored 0 differs from
		// the installed code; if the installed code cannot be read either, both are 0 and the
		// result is false.
		return getPreviousAppVesionCode() != getInstalledVersionCode();
	}

	/**
	 * Stores the installed version as the version the app has last run with.
	 */
	public void updateAppVersion() {
		// Call once the update has been handled, or hasAppUpdated stays true on every launch.
		putInt(APP_VERSION_CODE, getInstalledVersionCode());
	}

	/**
	 * Version code stored by the last updateAppVersion; 0 when none is stored.
	 */
	public int getPreviousAppVesionCode() {
		return preferences.getInt(APP_VERSION_CODE, 0);
	}

	public void setModularBuildVersion(String modularBuildVersion) {
		preferences.edit().putString(MODULAR_BUILD_VERSION, modularBuildVersion).apply();
	}

	public int getModularBuildUpdateNumber() {
		return preferences.getInt(MODULAR_BUILD_UPDATE_NUMBER, 0);
	}

	public void setModularBuildUpdateNumber(int modularBuildUpdateNumber) {
		putInt(MODULAR_BUILD_UPDATE_NUMBER, modularBuildUpdateNumber);
	}

	/**
	 * CMS ids of the guidelines that were downloaded before the home screen tables were rebuilt;
	 * null when none are stored.
	 */
	public Set<String> getPreDownloadedGuidelineList() {
		// Null, not an empty set, tells that nothing was stored. The returned set must not be
		// changed; copy it first.
		return preferences.getStringSet(PRE_DOWNLOADED_GUIDELINES, null);
	}

	public void setPreDownloadedGuidelines(Set<String> guidelineCMSIds) {
		// Pass a new set. A set read back from getPreDownloadedGuidelineList and then changed may
		// not be written.
		preferences.edit().putStringSet(PRE_DOWNLOADED_GUIDELINES, guidelineCMSIds).apply();
	}

	public boolean isDataExtracted() {
		return preferences.getBoolean(DATA_EXTRACTED, false);
	}

	public void setDataExtracted(boolean dataExtracted) {
		putBoolean(DATA_EXTRACTED, dataExtracted);
	}

	public boolean isLicenseAgreed() {
		return preferences.getBoolean(LICENSE_AGREED, false);
	}

	public void setLicenseAgreement(boolean licenseAgreed) {
		putBoolean(LICENSE_AGREED, licenseAgreed);
	}

	/**
	 * True once the user guide has been displayed.
	 */
	public boolean isThisUserGuideFirstTern() {
		return preferences.getBoolean(USER_GUIDE_DISPLAYED, false);
	}

	public void setUserGuideHasBeenDisplayed(boolean displayed) {
		putBoolean(USER_GUIDE_DISPLAYED, displayed);
	}

	/**
	 * True when the user guide is to be shown (again) after the DocCheck login.
	 */
	public boolean isUserGuideDisplayedAfterDocCheck() {
		return preferences.getBoolean(USER_GUIDE_AFTER_DOC_CHECK, false);
	}

	public void serUserGuideAfterDocCheck(boolean userGuideAfterDocCheck) {
		putBoolean(USER_GUIDE_AFTER_DOC_CHECK, userGuideAfterDocCheck);
	}

	public boolean isDocCheckVerified() {
		return preferences.getBoolean(DOC_CHECK_VERIFIED, false);
	}

	public void setDocCheckVarified(boolean verified) {
		putBoolean(DOC_CHECK_VERIFIED, verified);
	}

	public boolean isStarkLoginVarified() {
		return preferences.getBoolean(STARK_LOGIN_VERIFIED, false);
	}

	public void setStarkLoginVarified(boolean verified) {
		putBoolean(STARK_LOGIN_VERIFIED, verified);
	}

	/**
	 * True once the settings have been given their defaults from the behavioural file.
	 */
	public boolean isSettingsConfiguredFromBehavioural() {
		return preferences.getBoolean(SETTINGS_CONFIGURED_FROM_BEHAVIOURAL, false);
	}

	public void settingsConfiguredFromBehavioural(boolean configured) {
		putBoolean(SETTINGS_CONFIGURED_FROM_BEHAVIOURAL, configured);
	}

	public boolean canDownloadOverCellular() {
		// Off until set.
		return preferences.getBoolean(DOWNLOAD_OVER_CELLULAR, false);
	}

	public void setDownloadOverCellular(boolean downloadOverCellular) {
		putBoolean(DOWNLOAD_OVER_CELLULAR, downloadOverCellular);
	}

	public int getAppOpenCount() {
		return preferences.getInt(APP_OPEN_COUNT, 0);
	}

	public void setAppOpenCount(int appOpenCount) {
		putInt(APP_OPEN_COUNT, appOpenCount);
	}

	public void incrementAppOpenCount() {
		// Counts from 0 when nothing is stored, so the first call stores 1.
		putInt(APP_OPEN_COUNT, getAppOpenCount() + 1);
	}

	public boolean hasUserRatedApp() {
		return preferences.getBoolean(USER_RATED_APP, false);
	}

	public boolean isRateNoThanks() {
		return preferences.getBoolean(RATE_NO_THANKS, false);
	}

	public void setUserRatedApp(boolean userRatedApp) {
		putBoolean(USER_RATED_APP, userRatedApp);
	}

	public void setRateNoThanks(boolean rateNoThanks) {
		putBoolean(RATE_NO_THANKS, rateNoThanks);
	}
}
