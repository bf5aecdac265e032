/*
 * Builds bookmark screen settings once from the "Bookmarks" object of
 * Constants.BehaviouralAppModuleObject. The superclass reads the header from that same object and
 * section name before the rest is parsed. The constructor fills every field and the getters only
 * return them; nothing else writes the fields, so values stay fixed until reset() clears the
 * instance and a later getInstance reads the object again. The context of whichever call first
 * builds the instance is the one used.
 */
package org.zenmeto.bb_modules.bookmarks;

import android.content.Context;

import java.util.ArrayList;

import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.HeaderBehavior;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.behavior.viewBehavior.TextViewBehavior;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily created singleton holding the "Bookmarks" section of the behaviour JSON: the header, the
 * tabs shown, the list dividers, the empty bookmarks view and the guidelines whose pages can not
 * be bookmarked; reset() drops it so the next getInstance re-reads the configuration.
 */
public class BookmarkBehavior extends HeaderBehavior {
	/**
	 * Null before the first successful getInstance and after reset(); there is no locking around
	 * the check and assignment.
	 */
	private static BookmarkBehavior instance = null;

	private static final String BOOKMARKS_VIEW = "Bookmarks";
	/**
	 * This key and the enable key are read inside the googleAnalyticsEvent object, not directly
	 * under Bookmarks.
	 */
	private final static String EVENT_NAME = "viewName";
	private final static String OBJ_GA_EVENT = "googleAnalyticsEvent";
	private static final String ENABLE = "enable";
	private static final String HIDE_GUIDELINE_NAME = "hideGuidelineName";
	private static final String CHILD_ITEM_DIVIDER_COLOR = "listChildItemDividerColor";
	private static final String PARENT_ITEM_DIVIDER_COLOR = "listParentItemDividerColor";
	private static final String SHOW_CONTENT_TAB = "showContentTab";
	private static final String SHOW_TOOLS_TAB = "showToolsTab";
	private static final String OBJ_CONTENT_TAB = "contentTab";
	private static final String OBJ_TOOLS_TAB = "toolTab";
	private static final String GOOGLE_LOG_TITLE = "titleOfTab";
	private static final String DISABLE_BOOKMARKS_CREATION_ON_GUIDELINES = "disableBookmarksCreationOnGuidelines";
	private static final String EMPTY_BOOKMARKS_ITEM = "emptyBookmarksItem";
	private static final String EMPTY_BOOKMARKS_FIRST_BLOCK = "emptyBookmarksFirstBlock";
	private static final String EMPTY_BOOKMARKS_SECOND_BLOCK = "emptyBookmarksSecondBlock";
	private static final String EMPTY_BOOKMARK_CIRCLE_COLOR = "emptyBookmarkCircleColor";

	/**
	 * This and the other int[] colour fields come from the inherited getColors, applied to the raw
	 * JSON array.
	 */
	private int[] parentItemDividerColor;
	private int[] childItemDividerColor;
	private TextViewBehavior emptyBookmarkItemTextViewBehaviour;
	private TextViewBehavior emptyBookmarkFirstBlockTextViewBehaviour;
	private TextViewBehavior emptyBookmarkSecondBlockTextViewBehaviour;
	private int[] emptyBookmarkCircleColor;
	private String colorCode;
	private ArrayList<String> disableBookmarksCreationOnGuidelinesList;
	private boolean showContentTab;
	private boolean showToolTab;
	private boolean hideGuidelineName;
	private boolean isEnableBookmarksEventTracking;
	private String bookmarksEventName;
	private String contentTabAnalyticsLog;
	private String toolsTabAnalyticsLog;

	private BookmarkBehavior(Context context)
			throws ResourceNotFoundOrCorruptException {
		// Java requires the super call first, so the header part of the section is parsed before
		// any bookmark key is read.
		super(context, Constants.BehaviouralAppModuleObject, BOOKMARKS_VIEW);
		try {
			JSONObject jObj = Constants.BehaviouralAppModuleObject
					.getJSONObject(BOOKMARKS_VIEW);

			// getJSONArray throws when the key is missing, so both divider colour arrays are
			// required and a missing one aborts construction.
			parentItemDividerColor = getColors(jObj
					.getJSONArray(PARENT_ITEM_DIVIDER_COLOR));
			childItemDividerColor = getColors(jObj
					.getJSONArray(CHILD_ITEM_DIVIDER_COLOR));

			// emptyBookmarksItem must hold a "title" object and a "colorCode" string; either
			// missing throws.
			JSONObject jEmptyObj = jObj.getJSONObject(EMPTY_BOOKMARKS_ITEM);
			emptyBookmarkItemTextViewBehaviour = new TextViewBehavior(context,
					jEmptyObj.getJSONObject("title"));
			colorCode = jEmptyObj.getString("colorCode");

			emptyBookmarkFirstBlockTextViewBehaviour = new TextViewBehavior(context,
					jObj.getJSONObject(EMPTY_BOOKMARKS_FIRST_BLOCK));
			emptyBookmarkSecondBlockTextViewBehaviour = new TextViewBehavior(context,
					jObj.getJSONObject(EMPTY_BOOKMARKS_SECOND_BLOCK));
			emptyBookmarkCircleColor = getColors(jObj
					.getJSONArray(EMPTY_BOOKMARK_CIRCLE_COLOR));

			// A missing or empty array leaves the list null.
			JSONArray disableBookmarksCreationOnGuidelines = jObj
					.optJSONArray(DISABLE_BOOKMARKS_CREATION_ON_GUIDELINES);
			// The result is null rather than an empty list for both a missing and an empty array,
			// so callers must check for null. For example, [] gives null and ["12","15"] gives a
			// list of two ids in array order.
			if (disableBookmarksCreationOnGuidelines != null
					&& disableBookmarksCreationOnGuidelines.length() > 0) {
				disableBookmarksCreationOnGuidelinesList = new ArrayList<String>();
				for (int i = 0; i < disableBookmarksCreationOnGuidelines.length(); i++) {
					disableBookmarksCreationOnGuidelinesList
							.add(disableBookmarksCreationOnGuidelines.getString(i));
				}
			}

			// optBoolean falls back to false, so both tabs stay hidden unless set.
			// hideGuidelineName just below uses getBoolean and is required.
			showContentTab = jObj.optBoolean(SHOW_CONTENT_TAB);
			showToolTab = jObj.optBoolean(SHOW_TOOLS_TAB);
			hideGuidelineName = jObj.getBoolean(HIDE_GUIDELINE_NAME);

			// The analytics block is optional; without it tracking stays false and the three
			// analytics strings stay null.
			JSONObject objGAEvent = jObj.optJSONObject(OBJ_GA_EVENT);
			if (objGAEvent != null) {
				isEnableBookmarksEventTracking = objGAEvent.optBoolean(ENABLE);
				// Only with enable true are contentTab and toolTab, each with titleOfTab,
				// required; a missing one then fails the whole construction.
				if (isEnableBookmarksEventTracking) {
					bookmarksEventName = objGAEvent.getString(EVENT_NAME);
					contentTabAnalyticsLog = jObj.getJSONObject(OBJ_CONTENT_TAB)
							.getString(GOOGLE_LOG_TITLE);
					toolsTabAnalyticsLog = jObj.getJSONObject(OBJ_TOOLS_TAB)
							.getString(GOOGLE_LOG_TITLE);
				}
			}
		} catch (JSONException e) {
			// The JSONException is logged, then only its text is passed on; the original exception
			// is not chained as the cause.
			LogCatManager.printLog(e);
			throw new ResourceNotFoundOrCorruptException(e.toString());
		}
	}

	/**
	 * The first caller's context builds the instance. A configuration error surfaces as an
	 * unchecked RuntimeException.
	 */
	public static BookmarkBehavior getInstance(Context context) {
		if (instance == null) {
			try {
				// If the constructor throws, instance stays null, so every later call tries to
				// build it again.
				instance = new BookmarkBehavior(context);
			} catch (ResourceNotFoundOrCorruptException e) {
				// Only the message survives the conversion; the checked exception is not kept as
				// the cause.
				throw new RuntimeException(e.getMessage());
			}
		}
		return instance;
	}

	public static void reset() {
		// The next getInstance rebuilds from whatever Constants.BehaviouralAppModuleObject holds
		// at that time.
		instance = null;
	}

	public int[] getParentItemDividerColor() {
		return parentItemDividerColor;
	}

	public int[] getChildItemDividerColor() {
		return childItemDividerColor;
	}

	public TextViewBehavior getEmptyBookmarkItemTextViewBehaviour() {
		return emptyBookmarkItemTextViewBehaviour;
	}

	public TextViewBehavior getEmptyBookmarkFirstBlockTextViewBehaviour() {
		return emptyBookmarkFirstBlockTextViewBehaviour;
	}

	public TextViewBehavior getEmptyBookmarkSecondBlockTextViewBehaviour() {
		return emptyBookmarkSecondBlockTextViewBehaviour;
	}

	public int[] getEmptyBookmarkCircleColor() {
		return emptyBookmarkCircleColor;
	}

	/**
	 * Colour code of the empty bookmarks view, e.g. "blue": the icons of that view are named
	 * "&lt;image&gt;_&lt;colour code&gt;.png".
	 */
	public String getColorCode() {
		return colorCode;
	}

	public ArrayList<String> getDisableBookmarksCreationOnGuidelinesList() {
		// Returns the stored list itself, or null when no guideline was configured.
		return disableBookmarksCreationOnGuidelinesList;
	}

	public boolean isShowContentTab() {
		return showContentTab;
	}

	public boolean isShowToolTab() {
		return showToolTab;
	}

	public boolean isHideGuidelineName() {
		return hideGuidelineName;
	}

	public boolean isEnableBookmarksEventTracking() {
		return isEnableBookmarksEventTracking;
	}

	/**
	 * This and the two tab log getters return null whenever tracking was not enabled in the
	 * configuration.
	 */
	public String getBookmarksEventName() {
		return bookmarksEventName;
	}

	public String getContentTabAnalyticsLog() {
		return contentTabAnalyticsLog;
	}

	public String getToolsTabAnalyticsLog() {
		return toolsTabAnalyticsLog;
	}
}
