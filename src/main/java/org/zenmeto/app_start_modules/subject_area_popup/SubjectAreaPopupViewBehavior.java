/*
 * Reads the "SubjectAreaPopupView" section of the shared JSON configuration object once and keeps
 * its settings in fields that popup UI code reads through getters. The private constructor does
 * all the parsing. getInstance builds one cached instance on first use, and reset drops it so the
 * next call parses the configuration again. When the section's enable flag is false, parsing stops
 * right after reading it, and every other field keeps its Java default (false, 0 or null). A
 * JSONException from a required key is logged and wrapped in ResourceNotFoundOrCorruptException,
 * which getInstance rethrows as an unchecked RuntimeException.
 */
package org.zenmeto.app_start_modules.subject_area_popup;

import android.content.Context;

import java.util.ArrayList;

import org.zenmeto.behavior.appbehavior.Behavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.behavior.appbehavior.TimeIntervalBehaviour;
import org.zenmeto.behavior.viewBehavior.ButtonBehavior;
import org.zenmeto.behavior.viewBehavior.TextViewBehavior;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubjectAreaPopupViewBehavior extends Behavior {

	/**
	 * Cached instance. It is null until the first getInstance call and again after reset.
	 */
	private static SubjectAreaPopupViewBehavior instance;
	private static final String SUBJECT_AREA_POPUP_VIEW = "SubjectAreaPopupView";
	private static final String ID = "id";
	private static final String NAME = "name";
	private static final String VALUE = "value";
	private static final String HEADER = "header";
	private static final String FONT_SIZE = "fontSize";
	private static final String FONT_FAMILY = "fontFamily";
	private static final String TEXT_COLOR = "textColor";
	private static final String BG_COLOR = "bgColor";
	private static final String SUBJECT_AREA_LIST_VIEW = "subjectAreaListView";
	/**
	 * The constant holds the key exactly as spelled here, so the configuration must use the same
	 * spelling.
	 */
	private static final String SELECTE_IMAGE = "slectedImage";
	private static final String UN_SELECTED_IMAGE = "unSelectedImage";
	private static final String ITEM_STYLE = "itemStyle";
	private static final String REMEMBER_ME = "rememberMe";
	private static final String SUBMIT_BUTTON = "submitButton";
	private static final String OBJ_NO_SELECTION_MESSAGE = "noSelectionMessage";
	private static final String REMIND_LATER_BUTTON = "remindLaterButton";
	private static final String ENABLE = "enable";
	private static final String TEXT = "text";
	private static final String THANK_YOU_POPUP = "thankYouPopup";
	private static final String OBJ_WEBSERVICE = "webService";
	private static final String WEBSERVICE_URL = "webServiceURL";
	private static final String WEBSERVICE_SOAP_ACTON = "webServiceSoapAction";
	private static final String NAMESPACE = "namespace";
	/**
	 * Public, so other classes can look up the same key in the configuration.
	 */
	public static final String FULL_SCREEN_SUBJECT_AREA= "fullScreenSubjectArea";
	private static final String HTML_PAGE_NAME = "htmlPageName";
	private static final String ANDROID = "android";
	private static final String AUTHENTICATE_METHOD_NAME = "authenticateMethodName";
	private static final String AUTO_LAUNCH_TIME_INTERVAL="autoLaunchTimeInterval";
	private static final String ALIGN_CHECK_BOX="alignCheckBox";
	private static final String CONTENT_TYPE="contentType";
	private static final String ROUNDED_CORNER="isRoundedCorner";
	private TextViewBehavior headerBarTextBehaviour;
	private TextViewBehavior listItemTextBehaviour;
	private TextViewBehavior rememberMeTextBehaviour;
	private TextViewBehavior noSelectionTextBehaviour;
	/**
	 * Holds items in the order they appear in the JSON "listItems" array. It is null when the
	 * popup is disabled or has no list view section.
	 */
	private ArrayList<SubjectAreaItem> subjectAreaItemlist;
	/**
	 * Serves as a loop temporary. After construction it refers to the last parsed item, or stays
	 * null if the list is empty.
	 */
	private SubjectAreaItem subjectAreaItem;
	private ButtonBehavior btnSubmiteBehaviour;
	private ButtonBehavior btnRemindMeLaterBehaviour;
	private boolean isEnableSubjectAreaPopup;
	private boolean isEnableSubjectAreaLaunchTimeInterval;
	private boolean isEnableHeader;
	/**
	 * Stays 0 unless the auto-launch interval object is present and enabled.
	 */
	private int subjectAreaViewLaunchIntervalTime;
	private String slectedImageName;
	private String unSelectedImageName;
	private int bgColor[];
	private int listViewBgColor[];
	private boolean isroundedCornerListItem;
	private int listItemBgColor[];
	private boolean rememberMeEnable;
	private boolean isEnableRemindMeLater;
	private boolean isEnableNoSectionTextView;
	private boolean isEnableThankYouPopup;
	private boolean isSOAPBasedWebService;
	private boolean fullScreenSubjectArea;
	private String WebserviceUrl;
	private String soapActionName;
	private String namespace;
	private String authenticateMethodName;
	private String thankYouText;
	private String htmlPageName;
	private String alignCheckBox;
	private String contentType;

	/**
	 * Reads Constants.BehaviouralAppModuleExtraObject, so that object must already be loaded
	 * before the first getInstance call. The context is only passed on to the text and button
	 * behaviour objects.
	 */
	private SubjectAreaPopupViewBehavior(Context context)
			throws ResourceNotFoundOrCorruptException {

		try {
			JSONObject jsonObj = Constants.BehaviouralAppModuleExtraObject
					.getJSONObject(SUBJECT_AREA_POPUP_VIEW);
			// getBoolean throws if "enable" is missing, which fails the whole construction. When
			// it is false, no other key is read.
			isEnableSubjectAreaPopup = jsonObj.getBoolean(ENABLE);
			if(isEnableSubjectAreaPopup)
			{
				
				// The interval object is optional. If it is absent, or its enable flag is missing
				// or false, no TimeIntervalBehaviour is built.
				JSONObject autoTimeIntervalObjIphone =  jsonObj.optJSONObject(AUTO_LAUNCH_TIME_INTERVAL);
				if(autoTimeIntervalObjIphone !=null)
				{
					isEnableSubjectAreaLaunchTimeInterval = autoTimeIntervalObjIphone.optBoolean(ENABLE);
					if(isEnableSubjectAreaLaunchTimeInterval)
					{
						TimeIntervalBehaviour behaviourObj = new TimeIntervalBehaviour(autoTimeIntervalObjIphone); 
						subjectAreaViewLaunchIntervalTime = behaviourObj.getIntervalTime();
					}
				}
				
				// The header object is optional. If it is present, its "enable" key is required.
				JSONObject jsonObjHeaderIphone = jsonObj.optJSONObject(HEADER);
				if(jsonObjHeaderIphone !=null)
				{
					isEnableHeader = jsonObjHeaderIphone.getBoolean(ENABLE);
					if(isEnableHeader)
					{
						headerBarTextBehaviour = new TextViewBehavior(context, jsonObjHeaderIphone);
					}
				}
				// If the list view object is present, its bgColor and itemStyle are required.
				// itemStyle must hold the image names, isRoundedCorner, bgColor and textView. The
				// list view also needs "listItems". Any one missing aborts construction.
				JSONObject subjectAreaListViewObj = jsonObj.optJSONObject(SUBJECT_AREA_LIST_VIEW);
				if(subjectAreaListViewObj!=null)
				{
					listViewBgColor = getColors(subjectAreaListViewObj.getJSONArray(BG_COLOR));
					JSONObject jsonObjitemStyleObj = subjectAreaListViewObj.getJSONObject(ITEM_STYLE);
					slectedImageName = jsonObjitemStyleObj.getString(SELECTE_IMAGE);
					unSelectedImageName = jsonObjitemStyleObj.getString(UN_SELECTED_IMAGE);
					isroundedCornerListItem = jsonObjitemStyleObj.getBoolean(ROUNDED_CORNER);
					listItemBgColor = getColors(jsonObjitemStyleObj.getJSONArray(BG_COLOR));
					listItemTextBehaviour = new  TextViewBehavior(context, jsonObjitemStyleObj.getJSONObject("textView"));
					JSONArray jsonArrayObj = subjectAreaListViewObj.getJSONArray("listItems");
					subjectAreaItemlist = new ArrayList<SubjectAreaItem>();
					// Each entry needs int "id", string "name" and int "value". For example,
					// {"id":3,"name":"Math","value":7} becomes new SubjectAreaItem(false, 3,
					// "Math", 7). The first argument is false for every item.
					for(int i=0 ; i < jsonArrayObj.length();i++)
					{
						JSONObject jsonObjItem = jsonArrayObj.getJSONObject(i);
						subjectAreaItem = new SubjectAreaItem(false,
								jsonObjItem.getInt(ID), jsonObjItem
								.getString(NAME), jsonObjItem.getInt(VALUE));
						subjectAreaItemlist.add(subjectAreaItem);
					}
					
				}
				// Remember-me follows the same optional-object, required-enable pattern as the
				// header.
				JSONObject jsonObjRememberMenIphone = jsonObj.optJSONObject(REMEMBER_ME);
				if(jsonObjRememberMenIphone!=null)
				{
					rememberMeEnable = jsonObjRememberMenIphone.getBoolean(ENABLE);
					if(rememberMeEnable)
					{
						rememberMeTextBehaviour = new TextViewBehavior(context, jsonObjRememberMenIphone);
					}
				}
				// The submit button object is required, unlike the remind-later button that
				// follows.
				JSONObject btnSubmiteBehaviourObj = jsonObj.getJSONObject(SUBMIT_BUTTON);
				btnSubmiteBehaviour =  new ButtonBehavior(context, btnSubmiteBehaviourObj);
				
				JSONObject jsonObjremindLaterIphone = jsonObj.optJSONObject(REMIND_LATER_BUTTON);
				if( jsonObjremindLaterIphone!=null)
				{
					isEnableRemindMeLater =  jsonObjremindLaterIphone.getBoolean(ENABLE);
					if(isEnableRemindMeLater)
					{
						btnRemindMeLaterBehaviour =  new ButtonBehavior(context, jsonObjremindLaterIphone);
					}
				}
				// The thank-you object and its enable flag are required. The text is optional, and
				// optString yields an empty string when it is missing.
				JSONObject jsonObjthankYouIphone = jsonObj.getJSONObject(THANK_YOU_POPUP);
				isEnableThankYouPopup =	jsonObjthankYouIphone.getBoolean(ENABLE);
				if(isEnableThankYouPopup)
				{
					thankYouText = jsonObjthankYouIphone.optString(TEXT);
				}

				// The "webService" object is required. The URL, SOAP action, namespace and method
				// name are then read as required strings from its "android" object.
				// isSOAPBasedWebService defaults to false when absent.
				JSONObject webServiceObj = jsonObj.getJSONObject(OBJ_WEBSERVICE).optJSONObject(ANDROID);
				isSOAPBasedWebService = webServiceObj.optBoolean("isSOAPBasedWebService");
				WebserviceUrl = webServiceObj.getString(WEBSERVICE_URL);
				soapActionName = webServiceObj.getString(WEBSERVICE_SOAP_ACTON);
				namespace = webServiceObj.getString(NAMESPACE);
				authenticateMethodName = webServiceObj.getString(AUTHENTICATE_METHOD_NAME);
				
				
				// The no-selection message object and its enable flag are required. A
				// TextViewBehavior is built from it only when it is enabled.
				JSONObject jSONObject = jsonObj.getJSONObject(OBJ_NO_SELECTION_MESSAGE);
				isEnableNoSectionTextView =jSONObject.getBoolean(ENABLE);
				if(isEnableNoSectionTextView)
				{
					noSelectionTextBehaviour =  new TextViewBehavior(context, jSONObject);
				}
				// These optional keys default to an empty string, or to false for the full-screen
				// flag.
				alignCheckBox = jsonObj.optString(ALIGN_CHECK_BOX);
				contentType = jsonObj.optString(CONTENT_TYPE);
				htmlPageName = jsonObj.optString(HTML_PAGE_NAME);
				fullScreenSubjectArea=jsonObj.optBoolean(FULL_SCREEN_SUBJECT_AREA);
					
			}
		} catch (JSONException e) {
			// Logs the parse error first, then rethrows it with only its message kept.
			LogCatManager.printLog(e);
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	
	}
	/**
	 * Builds the instance only on the first call, so only that call's context is used. Later calls
	 * return the cached object and ignore their argument. A configuration error surfaces here as a
	 * RuntimeException.
	 */
	public static SubjectAreaPopupViewBehavior getInstance(Context context) {
		if (instance == null) {
			try {
				instance = new SubjectAreaPopupViewBehavior(context);
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException(e);
			}
		}
		return instance;
	}
	/**
	 * After reset, the next getInstance parses whatever the shared configuration object holds at
	 * that moment.
	 */
	public static void reset() {
		instance = null;
	}

	public ArrayList<SubjectAreaItem> getSubjectAreaItemlist() {
		return subjectAreaItemlist;
	}
	public boolean isEnableSubjectAreaPopup() {
		return isEnableSubjectAreaPopup;
	}
	public boolean isEnableHeader() {
		return isEnableHeader;
	}
	public String getSlectedImageName() {
		return slectedImageName;
	}
	public String getUnSelectedImageName() {
		return unSelectedImageName;
	}
	/**
	 * Returns the stored array itself as produced by getColors, so changing it changes what every
	 * caller sees.
	 */
	public int[] getListViewBgColor() {
		return listViewBgColor;
	}
	public boolean isRememberMeEnable() {
		return rememberMeEnable;
	}
	public boolean isEnableRemindMeLater() {
		return isEnableRemindMeLater;
	}
	public TextViewBehavior getHeaderBarTextBehaviour() {
		return headerBarTextBehaviour;
	}
	public int[] getListItemBgColor() {
		return listItemBgColor;

	}
	public boolean isroundedCornerListItem() {
		return isroundedCornerListItem;
	}
	public TextViewBehavior getListItemTextBehaviour() {
		return listItemTextBehaviour;
	}
	public TextViewBehavior getRememberMeTextBehaviour() {
		return rememberMeTextBehaviour;
	}
	public ButtonBehavior getBtnSubmiteBehaviour() {
		return btnSubmiteBehaviour;
	}
	public ButtonBehavior getBtnRemindMeLaterBehaviour() {
		return btnRemindMeLaterBehaviour;
	}

	public String getWebserviceUrl() {
		return WebserviceUrl;
	}
	
	public String getsoapActionName() {
		return soapActionName;
	}
	
	public String getNamespace() {
		return namespace;
	}
	public String getAuthenticateMethodName() {
		return authenticateMethodName;
	}
	
	public TextViewBehavior getNoSelectionTextBehaviour() {
		return noSelectionTextBehaviour;
	}
	public boolean isEnableNoSectionTextView() {
		return isEnableNoSectionTextView;
	}
	/**
	 * Returns 0 unless the interval feature was enabled in the configuration.
	 */
	public int getSubjectAreaViewLaunchIntervalTime() {
		return subjectAreaViewLaunchIntervalTime;
	}
	public boolean isEnableThankYouPopup() {
		return isEnableThankYouPopup;
	}
	public String getAlignCheckBox() {
		return alignCheckBox;
	}
	public boolean isSOAPBasedWebService() {
		return isSOAPBasedWebService;
	}
	public String getContentType() {
		return contentType;
	}
	
	public boolean isFullScreenSubjectArea() {
		return fullScreenSubjectArea;
	}
	public String getHtmlPageName() {
		return htmlPageName;
	}
	public boolean isEnableSubjectAreaLaunchTimeInterval() {
		return isEnableSubjectAreaLaunchTimeInterval;
	}
	public String getThankYouText() {
		return thankYouText;
	}
	
}
