/*
 * Reads the Notes section of Constants.BehaviouralAppModuleObject once and exposes its images,
 * colours, text styles, tab switches and analytics names through getters. getInstance builds a
 * single shared instance on first use, so that configuration object must be loaded before the
 * first call; reset or setInstance replace the cached object, and the next getInstance then reads
 * the configuration again. A missing required key stops construction with an exception.
 */
package org.zenmeto.bb_modules.notes;

import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;

import org.zenmeto.behavior.appbehavior.BackgroundViewHandler;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.CustomViewBehavior;
import org.zenmeto.behavior.appbehavior.HeaderBehavior;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.behavior.viewBehavior.TextViewBehavior;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotesBehavior extends HeaderBehavior {
	/**
	 * Shared cache filled by getInstance; stays null until the first successful build.
	 */
	private static NotesBehavior instance = null;

	/**
	 * Keys looked up in the Notes JSON object; their spelling must match the configuration
	 * exactly.
	 */
	private final static String EVENT_NAME = "viewName";
	private final static String OBJ_GA_EVENT = "googleAnalyticsEvent";
	private static final String ENABLE = "enable";
	private static final String HIDE_GUIDELINE_NAME = "hideGuidelineName";
	private static final String NOTE_CHILD_ITEM_DIVEDER_COLOR = "listChildItemDividerColor";
	private static final String NOTE_PARENT_ITEM_DIVEDER_COLOR = "listParentItemDividerColor";
	private static final String DELETE_NOTE_BTN_IMG = "deleteNoteButtonImage";
	private static final String KEYBORD_HIDE_BTN_IMG = "keyBordHideBtnImage";
	private static final String NOTE_VIEW_EMPTY_IMAGE = "noteViewEmptyImgName";
	private static final String NOTES_VIEW = "Notes";
	private static final String SHOW_CONTENT_TAB = "showContentTab";
	private static final String SHOW_TOOLS_TAB = "showToolsTab";
	private static final String SHOW_NEWS_TAB = "showNewsTab";
	private static final String OBJ_CONTENT_TAB = "contentTab";
	private static final String OBJ_TOOLS_TAB = "toolTab";
	private static final String GOOGLE_LOG_TITLE = "titleOfTab";
	private static final String DISABLE_NOTES_CREATION_ON_GUIDELINES = "disableNotesCreationOnGuidelines";
	private static final String NOTE_PAD_TEXT = "notePadText";
	private static final String EMPTY_NOTES_ITEM = "emptyNotesItem";
	private static final String EMPTY_NOTES_FIRST_BLOCK = "emptyNotesFirstBlock";
	private static final String EMPTY_NOTES_SECOND_BLOCK = "emptyNotesSecondBlock";
	private static final String EMPTY_NOTE_MSG = "emptytNoteMessage";
	private static final String NOTE_PAD_BG_IMAGE = "notePadBgImage";
	private static final String SAVE_NOTE_BTN_IMG = "saveNoteButtonImage";
	private static final String EMPTY_NOTE_CIRCLE_COLOR = "emptyNoteCircleColor";
	private static final String NOTE_PAD_DELETE = "nbListItemDelete";
	public static final String FONT_FAMILY = "fontFamily";
	private static final String TEXT_COLOR = "textColor";
	public static final String TEXT = "text";
	private TextViewBehavior emptyNotesFirstBlockTextBehaviour;
	private JSONArray disableNotesCreationOnGuidelines;
	private ArrayList<String> disableNotesCreationOnGuidelinesList;

	private String colorCode;

	/**
	 * After this, the next getInstance rebuilds from whatever configuration is current.
	 */
	public static void reset() {
		instance = null;
	}

	private String newsTabAnalyticsLog = "news";

	/**
	 * Returns the stored array itself, not a copy.
	 */
	public int[] getEmptyNotesCircleColor() {
		return emptyNotesCircleColor;
	}

	private String notesEventName;;
	private String contentTabAnalyticsLog;
	private String toolsTabAnalyticsLog;
	private int[] parentItemDivederColor;
	private int[] childItemDivederColor;
	private String KeyboardHideButtonImage, DeleteNoteButtonImage,
			SaveNoteButtonImage, deleteListItemImage;

	private TextViewBehavior emptyNotesItemTextBehaviour;
	private TextViewBehavior emptyNotesSecondBlockTextBehaviour;
	private int[] emptyNotesCircleColor;
	private boolean hideGuidelineName, isEnableNotesEventTracking;
	private String notePadeBgImage;
	private boolean showContentTab;
	private boolean showToolTab;
	private boolean showNewsTab;

	private TextViewBehavior notePadTextBehaviour;

	private CustomViewBehavior backgroundImage;
	private JSONObject objGAEvent;

	public boolean isEnableNotesEventTracking() {
		return isEnableNotesEventTracking;
	}

	/**
	 * Required entries use the get methods and throw JSONException when absent; optional ones use
	 * opt methods and fall back to null or false.
	 */
	private NotesBehavior(AppCompatActivity context)
			throws ResourceNotFoundOrCorruptException {
		super(context, Constants.BehaviouralAppModuleObject, NOTES_VIEW);
		try {
			// The superclass is built from the same Notes object before any field here is read.
			JSONObject jObj = Constants.BehaviouralAppModuleObject
					.getJSONObject(NOTES_VIEW);
			KeyboardHideButtonImage = jObj.getString(KEYBORD_HIDE_BTN_IMG);
			DeleteNoteButtonImage = jObj.getString(DELETE_NOTE_BTN_IMG);
			SaveNoteButtonImage = jObj.getString(SAVE_NOTE_BTN_IMG);
			deleteListItemImage = jObj.getString(NOTE_PAD_DELETE);

			// Each colour array is passed through getColors from the superclass and kept as an int
			// array.
			parentItemDivederColor = getColors(jObj
					.getJSONArray(NOTE_PARENT_ITEM_DIVEDER_COLOR));
			childItemDivederColor = getColors(jObj
					.getJSONArray(NOTE_CHILD_ITEM_DIVEDER_COLOR));

			// emptyNotesItem must contain both a title object and a colorCode string.
			JSONObject jEmptyObj = jObj.getJSONObject(EMPTY_NOTES_ITEM);

			emptyNotesItemTextBehaviour = new TextViewBehavior(context,
					jEmptyObj.getJSONObject("title"));

			colorCode = jEmptyObj.getString("colorCode");

			emptyNotesFirstBlockTextBehaviour = new TextViewBehavior(context,
					jObj.getJSONObject(EMPTY_NOTES_FIRST_BLOCK));
			
			
				emptyNotesSecondBlockTextBehaviour = new TextViewBehavior(
						context, jObj.getJSONObject(EMPTY_NOTES_SECOND_BLOCK));
			

			emptyNotesCircleColor = getColors(jObj
					.getJSONArray(EMPTY_NOTE_CIRCLE_COLOR));
			// optJSONArray gives null when the key is absent, so this entry is optional.
			disableNotesCreationOnGuidelines = jObj
					.optJSONArray(DISABLE_NOTES_CREATION_ON_GUIDELINES);

			// The list is created only for a non-empty array, so it stays null when the key is
			// missing or the array is empty; a two-element array gives a two-element list.
			if (disableNotesCreationOnGuidelines != null
					&& disableNotesCreationOnGuidelines.length() > 0) {

				disableNotesCreationOnGuidelinesList = new ArrayList<String>();

				for (int i = 0; i < disableNotesCreationOnGuidelines.length(); i++) {
					disableNotesCreationOnGuidelinesList
							.add(disableNotesCreationOnGuidelines
									.getString(i));
				}

			}

			notePadeBgImage = jObj.getString(NOTE_PAD_BG_IMAGE);
			notePadTextBehaviour = new TextViewBehavior(context,
					jObj.getJSONObject(NOTE_PAD_TEXT));

			// Missing tab switches default to false.
			showContentTab = jObj.optBoolean(SHOW_CONTENT_TAB);
			showToolTab = jObj.optBoolean(SHOW_TOOLS_TAB);
			showNewsTab = jObj.optBoolean(SHOW_NEWS_TAB);

			// Unlike the tab switches, this flag is required.
			hideGuidelineName = jObj.getBoolean(HIDE_GUIDELINE_NAME);
			backgroundImage = BackgroundViewHandler.init(jObj);

			// Both tab objects are optional here and become null when absent.
			JSONObject jObjContentTab = jObj
					.optJSONObject(OBJ_CONTENT_TAB);
			JSONObject jObjToolTab = jObj.optJSONObject(OBJ_TOOLS_TAB);
			objGAEvent = jObj.optJSONObject(OBJ_GA_EVENT);

			// Analytics names are read only when the analytics object exists and its enable flag
			// is true; otherwise they stay null.
			if (objGAEvent != null) {
				isEnableNotesEventTracking = objGAEvent.optBoolean(ENABLE);
				if (isEnableNotesEventTracking) {
					notesEventName = objGAEvent.getString(EVENT_NAME);
					// With tracking enabled, the contentTab and toolTab objects must be present; a
					// null object here raises NullPointerException, which the JSONException
					// handler below does not wrap.
					contentTabAnalyticsLog = jObjContentTab
							.getString(GOOGLE_LOG_TITLE);
					toolsTabAnalyticsLog = jObjToolTab
							.getString(GOOGLE_LOG_TITLE);
				}
			}

		} catch (JSONException e) {
			LogCatManager.printLog(e);
			// Wraps the JSON failure so callers see a single exception type for missing or
			// malformed configuration.
			throw new ResourceNotFoundOrCorruptException(e.toString());
		}

	}

	/**
	 * The context is used only when no instance exists yet; later calls return the cached object
	 * whatever context they pass.
	 */
	public static NotesBehavior getInstance(AppCompatActivity context) {
		if (NotesBehavior.instance == null) {
			try {
				NotesBehavior.instance = new NotesBehavior(context);
			} catch (ResourceNotFoundOrCorruptException e) {
				// Only the message is carried over; the original exception is not attached as the
				// cause.
				throw new RuntimeException(e.getMessage());
			}
		}
		return instance;
	}

	/**
	 * Replaces the cache directly; passing null has the same effect as reset.
	 */
	public static void setInstance(NotesBehavior instance) {
		NotesBehavior.instance = instance;
	}

	public TextViewBehavior getNotePadTextBehaviour() {
		return notePadTextBehaviour;
	}

	public TextViewBehavior getEmptyNotesSecondBlockTextBehaviour() {
		return emptyNotesSecondBlockTextBehaviour;
	}

	public TextViewBehavior getEmptyNotesFirstBlockTextBehaviour() {
		return emptyNotesFirstBlockTextBehaviour;
	}

	public TextViewBehavior getEmptyNotesItemTextBehaviour() {
		return emptyNotesItemTextBehaviour;
	}

	public CustomViewBehavior getBackgroundImage() {
		return backgroundImage;
	}

	public void setBackgroundImage(CustomViewBehavior backgroundImage) {
		this.backgroundImage = backgroundImage;
	}

	public boolean isShowContentTab() {
		return showContentTab;
	}

	public boolean isShowToolTab() {
		return showToolTab;
	}

	/**
	 * Image getters append the extension, so a configured name of icon becomes icon.png.
	 */
	public String getKeyboardHideButtonImage() {
		return KeyboardHideButtonImage + ".png";
	}

	public String getDeleteNotePadImage() {
		return DeleteNoteButtonImage + ".png";
	}

	public String getSaveNoteButtonImage() {
		return SaveNoteButtonImage + ".png";
	}

	public String getNotePadeBgImage() {
		return notePadeBgImage + ".png";
	}

	/**
	 * Tab titles come from the shared string configuration, not from the Notes section.
	 */
	public String getContentTabTitle() {
		return CommonStringBehavior.getInstance().getContentsTabTitle();
	}

	public String getToolTabTitle() {
		return CommonStringBehavior.getInstance().getToolsTabTitle();
	}

	public JSONObject getObjGAEvent() {
		return objGAEvent;
	}

	/**
	 * Null unless event tracking was enabled in the configuration.
	 */
	public String getNotesEventName() {
		return notesEventName;
	}

	public String getContentTabAnalyticsLog() {
		return contentTabAnalyticsLog;
	}

	public String getToolsTabAnalyticsLog() {
		return toolsTabAnalyticsLog;
	}

	public int[] getParentItemDivederColor() {
		return parentItemDivederColor;
	}

	public int[] getChildItemDivederColor() {
		return childItemDivederColor;
	}

	public String getDeleteListItemImage() {
		return deleteListItemImage + ".png";
	}

	public boolean isHideGuidelineName() {
		return hideGuidelineName;
	}

	public String getColorCode() {
		return colorCode;
	}

	/**
	 * Returns the same configured name as getDeleteNotePadImage but without the appended .png.
	 */
	public String getDeleteNoteButtonImage() {
		return DeleteNoteButtonImage;
	}

	/**
	 * May be null; see the constructor for when the list is created.
	 */
	public ArrayList<String> getDisableNotesCreationOnGuidelinesList() {
		return disableNotesCreationOnGuidelinesList;
	}

}
