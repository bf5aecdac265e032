package org.zenmeto.bb_modules.home.home_screen_association.subject_area;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;

import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import org.zenmeto.behavior.appbehavior.Behavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.ToolInfo;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.utils.io.JSONReader;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that loads the subject areas from subjectAreasTOC.json in the JSON files path, and
 * tells whether the table of contents groups the guidelines by subject area (the
 * "SubjectAreaTOCView" entry of Constants.BehaviouralAppModuleObject; absent means no). It also
 * finds the guideline of a tool page or of a CMS product number in the home database.
 */
public class SubjectAreaTOCViewBehaviour extends Behavior {

	/** Storage of the singleton pattern. */
	private static SubjectAreaTOCViewBehaviour instance = null;

	private static final String SUBJECT_AREA_TOC_VIEW = "SubjectAreaTOCView";
	private static final String ENABLE = "enable";
	private static final String SUBJECT_AREA_ID = "subjectAreaID";
	private static final String SUBJECT_AREA_NAME = "subjectAreaName";
	private static final String IS_DOWNLOADED = "isDownloaded";
	private static final String IS_BLOCKED = "isBlocked";
	private static final String IS_DELETED = "isDeleted";
	private static final String IS_FREE = "isFree";
	private static final String IS_FOLDER_VIEW = "isFolderView";
	private static final String IS_LANDING_VIEW = "isLandingView";
	private static final String POSITION_ON_HOME_SCREEN = "positionOnHomeScreen";
	private static final String POSITION_ON_TOC = "positionOnTOC";
	private static final String ON_CLICK = "onClick";
	private static final String VIEW_ID = "viewID";
	private static final String EXTRA_PARAMETER = "extraParameter";
	private static final String ICON_NAME = "iconName";
	private static final String GOOGLE_ANALYTICS_NAME = "googleAnalyticsName";
	private static final String INTERACTIVE_TOOLS = "interactive_tools";

	private final Context context;
	private boolean enable;
	private JSONArray arrSubjectAreasItem;
	private final ArrayList<SubjectAreaViewItem> subjectAreasItemList = new ArrayList<SubjectAreaViewItem>();

	/** Loads and parses subjectAreasTOC.json; a missing file gives no subject areas. */
	private SubjectAreaTOCViewBehaviour(Context context) {
		// Keeps the application context, so the singleton does not hold on to the activity it was
		// created with.
		this.context = context.getApplicationContext();
		JSONObject subjectAreaTOCView = Constants.BehaviouralAppModuleObject.optJSONObject(SUBJECT_AREA_TOC_VIEW);
		// A missing SubjectAreaTOCView section or a missing "enable" key gives false.
		enable = subjectAreaTOCView != null && subjectAreaTOCView.optBoolean(ENABLE);
		try {
			// Only the first caller's context is used, and it must be an AppCompatActivity or this
			// throws ClassCastException.
			arrSubjectAreasItem = JSONReader.readJsonFileToArray(Constants.getJsonFilesPath((AppCompatActivity) context)
					+ "/subjectAreasTOC.json");
			// Keys read with get* are required; a missing or mistyped one throws JSONException and
			// ends the loop. Subject areas before it stay in the list and later ones are dropped.
			// isFree falls back to false. extraParameter and googleAnalyticsName fall back to an
			// empty string, and interactive_tools to null.
			for (int i = 0; i < arrSubjectAreasItem.length(); i++) {
				JSONObject subjectArea = arrSubjectAreasItem.getJSONObject(i);
				// onClick is required, and so is its viewID.
				JSONObject onClick = subjectArea.getJSONObject(ON_CLICK);
				JSONArray interactiveTools = subjectArea.optJSONArray(INTERACTIVE_TOOLS);
				subjectAreasItemList.add(new SubjectAreaViewItem(
						subjectArea.getString(SUBJECT_AREA_ID),
						subjectArea.getString(SUBJECT_AREA_NAME),
						subjectArea.getBoolean(IS_DOWNLOADED),
						subjectArea.getBoolean(IS_BLOCKED),
						subjectArea.getBoolean(IS_DELETED),
						subjectArea.optBoolean(IS_FREE),
						subjectArea.getBoolean(IS_FOLDER_VIEW),
						subjectArea.getBoolean(IS_LANDING_VIEW),
						subjectArea.getInt(POSITION_ON_HOME_SCREEN),
						subjectArea.getInt(POSITION_ON_TOC),
						onClick.getInt(VIEW_ID),
						onClick.optString(EXTRA_PARAMETER),
						subjectArea.getString(ICON_NAME),
						subjectArea.optString(GOOGLE_ANALYTICS_NAME),
						interactiveTools != null ? interactiveTools.toString() : null));
			}
		} catch (IOException | JSONException e) {
			// A missing file leaves arrSubjectAreasItem null and the list empty. A parse error
			// leaves the list holding only the entries read before it.
			LogCatManager.printLog(e);
		}
	}

	/** Returns the unique static instance of this class. The context must be an AppCompatActivity. */
	public static SubjectAreaTOCViewBehaviour getInstance(Context context) {
		if (instance == null) {
			instance = new SubjectAreaTOCViewBehaviour(context);
		}
		return instance;
	}

	/** Resets the instance, so the data is loaded again on next access. */
	public static void reset() {
		// The next getInstance builds a new instance, so its context must again be an
		// AppCompatActivity.
		instance = null;
	}

	public boolean isEnable() {
		return enable;
	}

	/**
	 * The subject areas as read from the file, or null when there is no file.
	 */
	public JSONArray getArrSubjectAreasItem() {
		// After a parse error this array can hold entries that are not in
		// getSubjectAreasItemList().
		return arrSubjectAreasItem;
	}

	public ArrayList<SubjectAreaViewItem> getSubjectAreasItemList() {
		// Returns the list itself, not a copy.
		return subjectAreasItemList;
	}

	/**
	 * The id of the guideline that the tool with this HTML page belongs to, or null when no
	 * downloaded tool has that page.
	 */
	public Integer getGuidelineIDFromToolHtmlPage(String toolHtmlPage) {
		ToolInfo tool = HomeScreenDatabaseHandler.getInstance(context).getToolByHTMLNumber(toolHtmlPage);
		return tool != null ? Integer.valueOf(tool.getGuidelineID()) : null;
	}

	/**
	 * The id of the guideline with this CMS product number, or null when there is none.
	 */
	public Integer getProductsItemNumber(String productItemNumber) {
		GuidelineItem guideline = HomeScreenDatabaseHandler.getInstance(context).getGuidelineItemFromCMSID(productItemNumber);
		return guideline != null ? Integer.valueOf(guideline.getGuidelineID()) : null;
	}
}
