/*
 * Reads guidelinesTOC.json once and turns each array entry into a GuidelineItem. Along the way it
 * fills guideline metadata and guideline/subject-area pairs. getInstance builds the single
 * instance on its first call, and the constructor does all parsing. reset drops the cached
 * instance so the next getInstance reads the file again. How an entry is handled depends on
 * whether subjectAreaID is a non-empty array. Array entries give one item and one pair per subject
 * area but no metadata. Other entries give one item, one metadata record and one pair. JSON and IO
 * errors are printed, and whatever was parsed before the failure stays cached.
 */
package org.zenmeto.bb_modules.home.home_screen_association.guideline;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;

import org.zenmeto.bb_modules.home.home_screen_association.common.GuidelineMetaInfoItem;
import org.zenmeto.behavior.appbehavior.Behavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.supporting_modules.utils.io.JSONReader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that loads the guidelines table of contents from guidelinesTOC.json
 * into guideline items, meta information items and guideline/subject area pairs.
 */
public class GuidelinesInfoBehaviour extends Behavior {
	
	/** Storage of the singleton pattern. */
	private static GuidelinesInfoBehaviour instance = null;
	
	/**
	 * This stays null when the file yields no array or an empty one. A JSONException mid-loop
	 * keeps the entries added so far.
	 */
	public ArrayList<GuidelineItem> productsItemList;
	/**
	 * Only entries whose subjectAreaID is not a non-empty array get a record here. This list can
	 * be shorter than productsItemList, and indices do not line up.
	 */
	public ArrayList<GuidelineMetaInfoItem> guidelineMetaInfoList;
	/**
	 * The raw parsed array, returned as is by getArrProductsListItem.
	 */
	private JSONArray arrProductsListItem;

	public static final String LANGUAGE = "language";

	public static final String ON_CLICK = "onClick";
	public static final String VIEW_ID = "viewID";
	public static final String EXTRA_PARAMETER = "extraParameter";
	public static final String META_INFORMATION = "metaInformation";

	public static final String IS_DOWNLOADED = "isDownloaded";
	public static final String IS_BLOCKED = "isBlocked";
	public static final String IS_DELETED = "isDeleted";
	public static final String IS_FREE = "isFree";
	public static final String IS_FOLDER_VIEW = "isFolderView";
	public static final String IS_LANDING_VIEW = "isLandingView";

	public static final String GUIDELINE_LOG_NAME = "guidelineLogName";
	public static final String GUIDELINE_ABBR_NAME = "guidelineAbbrName";
	public static final String GUIDELINE_NAME = "guidelineName";
	public static final String GUIDELINE_ID = "guidelineID";
	public static final String GUIDELINE_ID1 = "guideline_id"; // Being used in META_INFORMATION section.

	public static final String ICON_NAME = "iconName";

	public static final String CONTRIBUTORS = "contributors";

	public static final String PUBLICATION_JOURNAL = "publication_journal";
	public static final String PUBLISHED_DATE = "published_date";
	public static final String GUIDELINE_URL = "guideline_url";
	public static final String PDF_DOWNLOAD_URL = "pdf_download_url";
	public static final String LASTUPDATED_AT = "lastupdated_at";
	public static final String LAST_REVIEWED_TEXT = "last_reviewed_text";
	public static final String SEARCH_TAG_KEYWORDS = "search_tag_keywords";
	public static final String GUIDELINE_SUMMARY = "guideline_summary";
	public static final String JOURNAL_ARTICLE_URL = "guideline_journal_article_url";
	public static final String PURCHASE_POCKETCRD_URL = "guideline_purchase_pocket_card_url";
	public static final String PODCAST_URL = "guideline_podcast_url";
	public static final String REPRINT_PERMISSIONS_URL = "guideline_reprints_permissions_url";
	public static final String GUIDELINE_TITLE = "guideline_title";

	public static final String CMS_ID = "cmsID";

	public static final String GOOGLE_ANALYTICS_NAME = "googleAnalyticsName";
	public static final String POSITION_ON_HOME_SCREEN = "positionOnHomeScreen";
	public static final String POSITION_ON_TOC = "positionOnTOC";
	/**
	 * The misspelled key must match the JSON exactly.
	 */
	public static final String LITERACTURE_LINK = "literactureLink";
	public static final String PUBLICATION_STATUS = "publication_status";

	/**
	 * A non-static inner class, so creating one needs an enclosing GuidelinesInfoBehaviour. Each
	 * pair links one guideline id to one subject area id.
	 */
	public class GuidelineAndSubjectAreaId {
		public String glId;
		public String saId;
		public GuidelineAndSubjectAreaId(String glId, String saId){
			this.glId = glId;
			this.saId = saId;
		}
	}
	public ArrayList<GuidelineAndSubjectAreaId> guidelineAndSubjectAreaIds;


	/** Loads and parses guidelinesTOC.json from the JSON files path. */
	private GuidelinesInfoBehaviour(Context appContext){

		JSONObject jsObject;

		try {

			// appContext must be an AppCompatActivity. A different Context throws
			// ClassCastException, which the catch below does not handle.
			arrProductsListItem = JSONReader.readJsonFileToArray(Constants.getJsonFilesPath((AppCompatActivity)appContext)
					+ "/guidelinesTOC.json");
			// A missing or empty file leaves all three lists null instead of empty.
			if (arrProductsListItem != null && arrProductsListItem.length() > 0) {
				int len = arrProductsListItem.length();

				productsItemList = new ArrayList<GuidelineItem>();
				guidelineMetaInfoList = new ArrayList<>();
				guidelineAndSubjectAreaIds = new ArrayList<>();

				for (int i = 0; i < len; i++) {

					jsObject = arrProductsListItem.getJSONObject(i);
					// The optional interactive tools array is kept as its JSON text, or null when
					// absent.
					JSONArray dataArr = jsObject.optJSONArray("interactive_tools");
					JSONArray subjectDataArr = jsObject.optJSONArray("subjectAreaID");
					JSONObject onClickObject = jsObject.optJSONObject(ON_CLICK);
					// metaInformation is required. If it is missing, getJSONObject throws and
					// stops the whole loop.
					JSONObject metaInformation = jsObject.getJSONObject(META_INFORMATION);

					String detailPageUrl;
					int businessLogicHandler;
					// publication_status must be present as an array. An entry counts as current
					// only when it holds exactly one element equal to "Current", so
					// ["Current","Archived"] is not current.
					boolean isCurrentGuideline = false;

					// Only current guidelines open their own view; others open the guideline URL
					if (metaInformation.optJSONArray(PUBLICATION_STATUS).length() == 1 &&
							metaInformation.optJSONArray(PUBLICATION_STATUS).get(0).equals("Current")) {

						isCurrentGuideline = true;
						// Current guidelines take viewID and extraParameter from onClick, which
						// must be present for them.
						businessLogicHandler = onClickObject.getInt(VIEW_ID);
						detailPageUrl = onClickObject.getString(EXTRA_PARAMETER);

					} else {
						// Non-current guidelines get the fixed view id 1006. Their guideline_url
						// becomes the extra parameter.
						businessLogicHandler = 1006;
						detailPageUrl = metaInformation.getString(GUIDELINE_URL);
					}

					// subjectAreaID may be an array or a single value.
					// Here we are looping the subjectAreaID
					if (subjectDataArr != null && subjectDataArr.length() > 0) {
						// The item takes the first subject area. In this branch literactureLink is
						// required through getString, and positionOnTOC defaults to 0 through
						// optInt. The other branch does the reverse: optString for the link and
						// getInt for the position.
						GuidelineItem guidelineItem = new GuidelineItem(
								subjectDataArr.getString(0),
								jsObject.getString(GUIDELINE_ID),
								jsObject.getString(GUIDELINE_NAME),
								jsObject.getString(GUIDELINE_ABBR_NAME),
								jsObject.getString(GUIDELINE_LOG_NAME),
								jsObject.optBoolean(IS_DOWNLOADED),
								jsObject.getBoolean(IS_BLOCKED),
								jsObject.getBoolean(IS_DELETED),
								jsObject.optBoolean(IS_FREE),
								jsObject.getBoolean(IS_FOLDER_VIEW),
								jsObject.getBoolean(IS_LANDING_VIEW),
								jsObject.getInt(POSITION_ON_HOME_SCREEN),
								jsObject.optInt(POSITION_ON_TOC),
								onClickObject.getString(LITERACTURE_LINK),
								jsObject.getString(CMS_ID),
								businessLogicHandler,
								detailPageUrl,
								jsObject.getString(ICON_NAME),
								jsObject.getString(LANGUAGE),
								jsObject.getString(GOOGLE_ANALYTICS_NAME),
								dataArr != null ? dataArr.toString() : null,
								metaInformation.optString(PUBLISHED_DATE));

						productsItemList.add(guidelineItem);

						// We will add guidelineId subjectAreaId pair
						for (int j = 0; j < subjectDataArr.length(); j++) {

							// Each subject area gives its own pair with the same guideline id, so
							// ["a","b"] adds two pairs.
							guidelineAndSubjectAreaIds.add(new GuidelineAndSubjectAreaId(jsObject.getString(GUIDELINE_ID),
									subjectDataArr.getString(j)));
						}

					} else {
						// A missing or empty subjectAreaID becomes null. A non-string value such
						// as 12 becomes "12".
						String subjectAreaID = jsObject.optString("subjectAreaID") != null &&
								jsObject.optString("subjectAreaID").length() > 0 ?
								jsObject.optString("subjectAreaID") : null;
						GuidelineItem guidelineItem = new GuidelineItem(
								subjectAreaID,
								jsObject.getString(GUIDELINE_ID),
								jsObject.getString(GUIDELINE_NAME),
								jsObject.getString(GUIDELINE_ABBR_NAME),
								jsObject.getString(GUIDELINE_LOG_NAME),
								jsObject.optBoolean(IS_DOWNLOADED),
								jsObject.getBoolean(IS_BLOCKED),
								jsObject.getBoolean(IS_DELETED),
								jsObject.optBoolean(IS_FREE),
								jsObject.getBoolean(IS_FOLDER_VIEW),
								jsObject.getBoolean(IS_LANDING_VIEW),
								jsObject.getInt(POSITION_ON_HOME_SCREEN),
								jsObject.getInt(POSITION_ON_TOC),
								onClickObject.optString(LITERACTURE_LINK),
								jsObject.getString(CMS_ID),
								businessLogicHandler,
								detailPageUrl,
								jsObject.getString(ICON_NAME),
								jsObject.getString(LANGUAGE),
								jsObject.getString(GOOGLE_ANALYTICS_NAME),
								dataArr != null ? dataArr.toString() : null,
								metaInformation.optString(PUBLISHED_DATE));

						// search_tag_keywords must be present here, because its length is read
						// without a null check. Each keyword is wrapped in braces, so
						// ["acs","heart"] becomes "{acs}{heart}".
						JSONArray keywordArr = metaInformation.optJSONArray(SEARCH_TAG_KEYWORDS);
						StringBuilder stringBuilder = new StringBuilder("");

						for (int j = 0; j < keywordArr.length(); j++) {
							String key = keywordArr.optString(j);
							stringBuilder.append("{");
							stringBuilder.append(key);
							stringBuilder.append("}");
						}

						GuidelineMetaInfoItem mObj = new GuidelineMetaInfoItem(
								metaInformation.optString(GUIDELINE_ID1),
								metaInformation.optString(GUIDELINE_URL),
								isCurrentGuideline == true ? 1 : 0,
								metaInformation.optString(LASTUPDATED_AT),
								metaInformation.optString(LAST_REVIEWED_TEXT),
								metaInformation.optString(CONTRIBUTORS),
								metaInformation.optString(PUBLICATION_JOURNAL),
								metaInformation.optString(PUBLISHED_DATE),
								metaInformation.optString(PDF_DOWNLOAD_URL),
								stringBuilder.toString(),
								metaInformation.optString(GUIDELINE_SUMMARY),
								metaInformation.optString(JOURNAL_ARTICLE_URL),
								metaInformation.optString(PURCHASE_POCKETCRD_URL),
								metaInformation.optString(PODCAST_URL),
								metaInformation.optString(REPRINT_PERMISSIONS_URL),
								metaInformation.optString(GUIDELINE_TITLE));

						// The item is added only after the metadata has been built, so a failure
						// above leaves neither list holding this entry.
						productsItemList.add(guidelineItem);
						guidelineMetaInfoList.add(mObj);

						// We will add guidelineId subjectAreaId pair
						guidelineAndSubjectAreaIds.add(new GuidelineAndSubjectAreaId(guidelineItem.getGuidelineID(),
								guidelineItem.subjectAreaID));
					}

				}
			}

		}catch(JSONException | IOException e){
			// The instance is still created and cached by getInstance, holding only what was
			// parsed before the error.
			e.printStackTrace();
		}

	}//end of constructor
	
	
	/** Returns the unique static instance of this class.*/
	public static GuidelinesInfoBehaviour getInstance(Context appContext){
		
		// If the static instance has not been created yet, then create it
		if(instance == null){

			// appContext is used only on this first call; later calls ignore it until reset.
			instance = new GuidelinesInfoBehaviour(appContext);
		}
		
		// And then return the instance
		return instance;
	}


	/**Resets the "instance" to null so the data is loaded again on next access.*/
	public static void reset(){
		
		// The lists already handed out stay as they were. Only the next getInstance re-reads the
		// file.
		instance = null;
		
	}//reset
	
	
	/**
	 * Returns the products item list
	 *
	 * @return the products item list
	 */
	public ArrayList<GuidelineItem> getProductsItemListFromJson(){
		// This returns the live list, not a copy, so changes made by callers are seen by every
		// other caller.
		return productsItemList;
	}

	/**
	 * Returns the guideline meta info list
	 *
	 * @return the guideline meta info list
	 */
	public ArrayList<GuidelineMetaInfoItem> getGuidelineMetaInfoList(){
		return guidelineMetaInfoList;
	}


	public JSONArray getArrProductsListItem() {
		return arrProductsListItem;
	}


	public ArrayList<GuidelineAndSubjectAreaId> getGuidelineAndSubjectAreaIds() {
		return guidelineAndSubjectAreaIds;
	}

	public void setGuidelineAndSubjectAreaIds(ArrayList<GuidelineAndSubjectAreaId> guidelineAndSubjectAreaIds) {
		// Only the pairs list is replaced; the item and metadata lists are unchanged.
		this.guidelineAndSubjectAreaIds = guidelineAndSubjectAreaIds;
	}

}
