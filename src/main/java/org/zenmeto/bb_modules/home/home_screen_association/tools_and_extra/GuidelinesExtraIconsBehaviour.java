package org.zenmeto.bb_modules.home.home_screen_association.tools_and_extra;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;

import org.zenmeto.behavior.appbehavior.Behavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.supporting_modules.utils.io.JSONReader;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that loads the extra icons of the guideline folders (external links, videos, PDF files
 * ...) from extraLinksTOC.json in the JSON files path. A missing file gives an empty list.
 */
public class GuidelinesExtraIconsBehaviour extends Behavior {

	/** Storage of the singleton pattern. */
	private static GuidelinesExtraIconsBehaviour instance = null;

	private static final String ID = "id";
	private static final String GUIDELINE_ID = "guidelineID";
	private static final String NAME = "name";
	private static final String ICON_NAME = "iconName";
	private static final String POSITION_ON_HOME_SCREEN = "positionOnHomeScreen";
	private static final String IS_DOWNLOADED = "isDownloaded";
	private static final String ON_CLICK = "onClick";
	private static final String VIEW_ID = "viewID";
	private static final String EXTRA_PARAMETER = "extraParameter";
	private static final String GOOGLE_ANALYTICS_NAME = "googleAnalyticsName";

	private final ArrayList<ExtraIconItem> extraItemList = new ArrayList<ExtraIconItem>();

	/** Loads and parses extraLinksTOC.json. The context must be an AppCompatActivity. */
	private GuidelinesExtraIconsBehaviour(Context context) {
		try {
			// The cast throws ClassCastException for any Context that is not an AppCompatActivity.
			JSONArray extraIcons = JSONReader.readJsonFileToArray(Constants.getJsonFilesPath((AppCompatActivity) context)
					+ "/extraLinksTOC.json");
			for (int i = 0; i < extraIcons.length(); i++) {
				JSONObject extraIcon = extraIcons.getJSONObject(i);
				// Every key read with get... is required. A missing or mistyped key throws
				// JSONException, which ends the loop, and items read before it stay in the list.
				JSONObject onClick = extraIcon.getJSONObject(ON_CLICK);
				extraItemList.add(new ExtraIconItem(
						extraIcon.getString(ID),
						extraIcon.getString(GUIDELINE_ID),
						extraIcon.getString(NAME),
						extraIcon.getString(ICON_NAME),
						extraIcon.getInt(POSITION_ON_HOME_SCREEN),
						extraIcon.getBoolean(IS_DOWNLOADED),
						onClick.getInt(VIEW_ID),
						onClick.getString(EXTRA_PARAMETER),
						extraIcon.optString(GOOGLE_ANALYTICS_NAME)));
			}
		} catch (IOException | JSONException e) {
			// Errors are only logged, so the singleton is still created with whatever was read.
			LogCatManager.printLog(e);
		}
	}

	/** Returns the unique static instance of this class. */
	public static GuidelinesExtraIconsBehaviour getInstance(Context context) {
		// The context is used only on the first call. Later calls return the cached instance
		// whatever context they pass.
		if (instance == null) {
			instance = new GuidelinesExtraIconsBehaviour(context);
		}
		return instance;
	}

	/** Resets the instance, so the file is read again on next access. */
	public static void reset() {
		instance = null;
	}

	public ArrayList<ExtraIconItem> getExtraItemList() {
		// This is the instance's own list, so a caller's changes are seen by every later caller
		// until reset().
		return extraItemList;
	}
}
