package org.zenmeto.behavior.appbehavior;

import android.content.Context;

import org.json.JSONException;

/**
 * Common UI of the App, read from the behavioural file: the general information
 * ("generalInformation") and the design information ("appGlobalBehaviour"). One shared instance
 * is built by getInstance and dropped by reset.
 */
public class AppCommonUI {

	private static final String GENERAL_INFORMATION = "generalInformation";
	private static final String APP_GLOBAL_BEHAVIOUR = "appGlobalBehaviour";

	/**
	 * Static, so the values read on the first build outlive activities until reset.
	 */
	private static AppCommonUI instance;

	private GeneralInformation generalInformation;

	private DesignInformation designInformation;

	private AppCommonUI(Context context) throws ResourceNotFoundOrCorruptException {
		try {
			// Both blocks are required. A missing one makes getJSONObject throw, which becomes
			// ResourceNotFoundOrCorruptException.
			generalInformation = new GeneralInformation(
					Constants.BehavioralFileObject.getJSONObject(GENERAL_INFORMATION));
			designInformation = new DesignInformation(context,
					Constants.BehavioralFileObject.getJSONObject(APP_GLOBAL_BEHAVIOUR));
		} catch (JSONException e) {
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	}

	/**
	 * Builds the instance on the first call and reuses it until reset. The context (an
	 * AppCompatActivity) is only used for that first build. A missing or corrupt block becomes an
	 * unchecked RuntimeException.
	 */
	public static AppCommonUI getInstance(Context context) {
		if (instance == null) {
			try {
				// A failed build leaves instance null, so the next call tries again.
				instance = new AppCommonUI(context);
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException(e.getMessage());
			}
		}
		return instance;
	}

	/**
	 * Drops the instance, so the next getInstance reads the behavioural file again.
	 */
	public static void reset() {
		instance = null;
	}

	public GeneralInformation getGeneralInformation() {
		return generalInformation;
	}

	public DesignInformation getDesignInformation() {
		return designInformation;
	}
}
