package org.zenmeto.bb_modules.home.home_screen_association.subject_area;

import android.content.Context;

import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.HeaderBehavior;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide holder for the SubjectAreaHomeView section of
 * Constants.BehaviourAppModuleHomeObject: whether the home screen shows subject areas (groups of
 * guidelines) and whether their icons can be deleted, with the header of that screen. It is
 * parsed once on first use.
 */
public class SubjectAreaHomeViewBehaviour extends HeaderBehavior {

	private final static String SUBJECT_AREA_HOME_VIEW = "SubjectAreaHomeView";
	private final static String ENABLE = "enable";
	private final static String ENABLE_ICON_DELETION = "enableIconDeletingFunctionality";

	/**
	 * Built on first use and never cleared in this class, so later changes to the behaviour object
	 * are not seen.
	 */
	private static SubjectAreaHomeViewBehaviour instance;

	private boolean saViewEnable;
	private boolean enableIconDeletingFunctionality;

	/**
	 * "enable" is required; icon deleting is optional and defaults to false.
	 */
	private SubjectAreaHomeViewBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
		super(context, Constants.BehaviourAppModuleHomeObject, SUBJECT_AREA_HOME_VIEW);
		try {
			JSONObject jo = Constants.BehaviourAppModuleHomeObject.getJSONObject(SUBJECT_AREA_HOME_VIEW);
			// getBoolean throws JSONException when "enable" is missing or not a boolean.
			// optBoolean gives false when the key is absent.
			saViewEnable = jo.getBoolean(ENABLE);
			enableIconDeletingFunctionality = jo.optBoolean(ENABLE_ICON_DELETION);
		} catch (JSONException e) {
			e.printStackTrace();
			// Only the message is passed on; the stack trace is printed here.
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	}

	/**
	 * A configuration error surfaces as an unchecked RuntimeException.
	 */
	public static SubjectAreaHomeViewBehaviour getInstance(Context context) {
		// A failed build leaves instance null, so each later call tries again and throws again.
		if (instance == null) {
			try {
				instance = new SubjectAreaHomeViewBehaviour(context);
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException(e.getMessage());
			}
		}
		return instance;
	}

	public boolean isSAViewEnable() {
		return saViewEnable;
	}

	public boolean isEnableIconDeletingFunctionality() {
		return enableIconDeletingFunctionality;
	}
}
