package org.zenmeto.behavior.appbehavior;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Behaviour of the App that does not depend on a language package, read from the base
 * behavioural file (Constants.BaseBehavioralFileObject): whether the app is paid, whether it
 * starts with the splash screen, and its languages with their package links and language
 * dialogs. One shared instance is built by getInstance and dropped by reset.
 */
public class BaseBehavior {

	private static final String IS_PAID_APP = "isPaidApp";
	private static final String LOAD_SPLASH_SCREEN = "loadSplashScreen";
	private static final String IS_MULTILINGUAL = "isMultilingual";
	private static final String DEFAULT_LANGUAGE = "defaultLanguage";
	private static final String CONTINUE_BUTTON = "continueButton";
	private static final String HIDE_SPLASH_ON_TAP = "hideSplashOnTap";
	private static final String SHOW_DEFAULT_SCREEN_FOR_SECONDS = "showDefaultScreenForSeconds";
	private static final String LANGUAGES = "languages";
	private static final String CODE = "code";
	private static final String PACKAGE_LINK = "packageLink";
	private static final String LANGUAGE_DIALOG = "languageDialog";

	private static BaseBehavior instance;

	private boolean isPaidApp;
	private boolean loadSplashScreen;
	private boolean isMultilingual;
	private String defaultLanguage;
	private boolean continueButton;
	private boolean hideSplashOnTap;
	private int showDefaultScreenForSeconds;

	/** The language entries, in the order of the file. */
	private JSONArray languages;

	/** Codes of the languages, e.g. "EN", in the order of the file. */
	private String[] availableLanguageCode;

	/**
	 * isPaidApp, defaultLanguage and languages (each with its code) are required.
	 */
	private BaseBehavior() throws ResourceNotFoundOrCorruptException {
		try {
			JSONObject baseObject = Constants.BaseBehavioralFileObject;
			// Required keys use get methods, which throw when missing. The others use opt methods
			// and default to false or 0.
			isPaidApp = baseObject.getBoolean(IS_PAID_APP);
			loadSplashScreen = baseObject.optBoolean(LOAD_SPLASH_SCREEN);
			isMultilingual = baseObject.optBoolean(IS_MULTILINGUAL);
			defaultLanguage = baseObject.getString(DEFAULT_LANGUAGE);
			continueButton = baseObject.optBoolean(CONTINUE_BUTTON);
			hideSplashOnTap = baseObject.optBoolean(HIDE_SPLASH_ON_TAP);
			// A missing value gives 0, so getShowDefaultScreenForSeconds returns 0 ms.
			showDefaultScreenForSeconds = baseObject.optInt(SHOW_DEFAULT_SCREEN_FOR_SECONDS);
			languages = baseObject.getJSONArray(LANGUAGES);
			availableLanguageCode = new String[languages.length()];
			for (int i = 0; i < languages.length(); i++) {
				// Every language entry needs a code; one without fails the whole build.
				availableLanguageCode[i] = languages.getJSONObject(i).getString(CODE);
			}
		} catch (Exception e) {
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	}

	/**
	 * Builds the instance on the first call and reuses it until reset. A missing or corrupt base
	 * behavioural file becomes an unchecked RuntimeException.
	 */
	public static BaseBehavior getInstance() {
		if (instance == null) {
			try {
				instance = new BaseBehavior();
			} catch (ResourceNotFoundOrCorruptException e) {
				// A failed build leaves instance null, so the next call tries again.
				throw new RuntimeException(e.getMessage());
			}
		}
		return instance;
	}

	/**
	 * Drops the instance, so the next getInstance reads the base behavioural file again.
	 */
	public static void reset() {
		instance = null;
	}

	/**
	 * Position of the language in the list, matched without regard to case ("en" finds "EN").
	 * 
	 * @return The position, or -1 when the app has no such language.
	 */
	public int getPositinoOfLanguageCode(String languageCode) {
		for (int i = 0; i < availableLanguageCode.length; i++) {
			// The first match wins when two codes differ only in case. A null code matches
			// nothing, and the result is -1.
			if (availableLanguageCode[i].equalsIgnoreCase(languageCode)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Tells whether the app has the language, matched without regard to case.
	 */
	public boolean isLanguageAvailable(String languageCode) {
		return getPositinoOfLanguageCode(languageCode) >= 0;
	}

	/**
	 * Download link of the language's package.
	 * 
	 * @return The link, or null when the app has no such language.
	 */
	public String getPackageLinkFromLanguageCode(String languageCode) {
		int position = getPositinoOfLanguageCode(languageCode);
		if (position < 0) {
			return null;
		}
		// Gives "" rather than null when the entry has no link.
		return languages.optJSONObject(position).optString(PACKAGE_LINK);
	}

	/**
	 * Dialog that offers the language to the user.
	 * 
	 * @return The dialog, or null when the app has no such language or the language has no
	 *         dialog.
	 * @throws ResourceNotFoundOrCorruptException
	 *             When the language's dialog block is corrupt.
	 */
	public MessageDialog getLanguageDialogBehaviorFromLanguageCode(String languageCode)
			throws ResourceNotFoundOrCorruptException {
		int position = getPositinoOfLanguageCode(languageCode);
		if (position < 0) {
			return null;
		}
		JSONObject dialogObject = languages.optJSONObject(position).optJSONObject(LANGUAGE_DIALOG);
		if (dialogObject == null) {
			return null;
		}
		try {
			return new MessageDialog(null, dialogObject);
		} catch (JSONException e) {
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	}

	/**
	 * Names of the languages, in the order of getAvailableLanguageCode, written in the given
	 * language, e.g. "English" and "German" for "EN", "Englisch" and "Deutsch" for "DE".
	 */
	public String[] getLanguageNameList(String currentLanguage) {
		// currentLanguage must not be null. Locale.ROOT keeps lower-casing independent of the
		// device locale, e.g. "I" stays "i" on a Turkish device.
		Locale displayLocale = new Locale(currentLanguage.toLowerCase(Locale.ROOT));
		String[] names = new String[availableLanguageCode.length];
		for (int i = 0; i < names.length; i++) {
			// Java returns a code it has no name for as it is, in lower case.
			names[i] = new Locale(availableLanguageCode[i].toLowerCase(Locale.ROOT)).getDisplayLanguage(displayLocale);
		}
		return names;
	}

	public String[] getAvailableLanguageCode() {
		// The array itself is returned, so changing it changes later lookups.
		return availableLanguageCode;
	}

	public boolean isPaidApp() {
		return isPaidApp;
	}

	public boolean isLoadSplashScreen() {
		return loadSplashScreen;
	}

	public boolean isMultilingual() {
		return isMultilingual;
	}

	public String getDefaultLanguage() {
		return defaultLanguage;
	}

	public boolean isContinueButton() {
		return continueButton;
	}

	public boolean isHideSplashOnTap() {
		return hideSplashOnTap;
	}

	/**
	 * Returns milliseconds: the file gives seconds, e.g. 3 gives 3000.
	 */
	public long getShowDefaultScreenForSeconds() {
		return showDefaultScreenForSeconds * 1000L;
	}
}
