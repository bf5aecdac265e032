package org.zenmeto.behavior.appbehavior;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * CommonStringBehavior class is used to retrieve the app texts from the json file.
 */

public class CommonStringBehavior {

	/** Property variable declaration for Feedback subject */
	private static final String FEEDBACK_SUBJECT = "feedbackSubject";

	/** Property variable declaration for Recommend subject */
	private static final String RECOMMEND_SUBJECT = "recommendSubject";

	/** Property variable declaration for Recommend body */
	private static final String RECOMMEND_BODY = "recommendMsgBody";

	/** Property variable declaration for Txt blank alert title */
	private static final String TXT_BLANK_ALERT_TITLE = "txtBlankAlertTitle";

	/** Property variable declaration for Txt blank message */
	private static final String TXT_BLANK_MESSAGE = "txtBlankMessage";

	/** Property variable declaration for Login view */
	private static final String LOGIN_VIEW = "loginView";

	/** Property variable declaration for Historytitle */
	private static final String HISTORY_TITLE = "historyTitle";

	/** Property variable declaration for Historyemptypopup text */
	private static final String HISTORY_EMPTY_POPUP_TEXT = "historyEmptyPopUpText";

	/** Property variable declaration for No Sim Card Alert Message */
	private static final String NO_SIM_CARD_MESSAGE = "noSIMCardMessage";

	/** Property variable declaration for Alert Ok Button Title */
	private static final String OK_BUTTON = "okButtonTitle";

	/** Property variable declaration for Alert No Button Title */
	private static final String NO_BUTTON = "noButtonTitle";

	/** Property variable declaration for Alert Yes Button Title */
	private static final String YES_BUTTON = "yesButtonTitle";

	/** Property variable declaration for Please wait Msg */
	private static final String PLEASE_WAIT_MESSAGE = "pleaseWaitMsg";

	/** Property variable declaration for External Link Standard message */
	private static final String EXTERNAL_LINK_MSG = "externalLinkStandardMsg";

	/** Property variable declaration for External Link Standard message Yes/No */
	private static final String EXTERNAL_LINK_STANDARD_MESSAGE_BUTTON = "externalLinkStandardMsgButtons";

	/** Property variable declaration for External Link Custom message */
	private static final String EXTERNAL_LINK_CUSTOM_MESSAGE = "externalLinkCustomMsg";

	/** Property variable declaration for External Link Custom message Yes/NO */
	private static final String EXTERNAL_LINK_CUSTOM_MESSAGE_BUTTONS = "externalLinkCustomMsgButtons";

	/** Property variable declaration for network connection alert message */
	private static final String INTERNET_CONNECTION_ERROR_MESSAGE = "internetConnErrorMsg";

	/** Property variable declaration for Edit button title */
	private static final String EDIT_BUTTON_TITLE = "editButtonTitle";

	/** Property variable declaration for done button title */
	private static final String DONE_BUTTON_TITLE = "doneButtonTitle";

	/** Property variable declaration for guide line not downloaded */
	private static final String GUIDLINE_NOT_DOWNLOADED_MESSAGE = "guideLineNotDownloadedMsg";

	/** Property variable declaration for sorry alert message */
	private static final String SORRY_MSG = "sorryMsg";

	/** Property variable declaration for Alert AppTexts use case */
	private static final String APP_TEXTS = "appTexts";

	/** Property variable declaration for Coming soon pop up message */
	private static final String COMING_SOON_POPUP = "comingSoonPopup";

	/** Property variable declaration for Event added to calendar FAIL */
	private static final String EVENT_ADD_TO_CALENDER_FAIL = "eventAddToCalendarFail";

	/** Property variable declaration for Event added to calendar Success */
	private static final String EVENT_ADD_TO_CALENDER_SUCCESS = "eventAddToCalendarSuccess";

	/** Property variable declaration for Contents tab title */
	private static final String CONTENT_TAB_TITLE = "contentsTabTitle";

	/** Property variable declaration for Tools TAB Title */
	private static final String TOOLS_TAB_TITLE = "toolsTabTitle";

	/** Property variable declaration for EMPTY NOTE MESSAGE */
	private static final String EMPTY_NOTE_MESSAGE = "emptyNoteMsg";

	/** Property variable declaration for Word not found MSG */
	private static final String WORD_NOT_FOUND_MSG = "wordNotFoundMsg";

	/** Property variable declaration for LOGIN FAILED */
	private static final String LOGIN_FAILED = "loginFailed";

	/** Property variable declaration for VIDEO COMING SOON MSG */
	private static final String VIDEO_COMING_SOON_MSG = "videoComingSoonMSG";

	/** Property variable declaration for No news available message */
	private static final String NO_NEWS_AVAILABLE_MESSAGE = "noNewsAvailableMessage";

	/** Property variable declaration for this product text */
	private static final String BBI_THIS_PRODUCT = "bbiThisProduct";

	/** Property variable declaration for Feedback text */
	private static final String FEEDBACK_TEXT1 = "feedbackText1",
			FEEDBACK_TEXT2 = "feedbackText2", FEEDBACK_TEXT3 = "feedbackText3";

	/** Property variable declaration for Cellular network */
	private static final String CELLULAR_NETWORK_MSG = "cellularNetworkMsg";

	/** Property variable declaration for Calendar Event add message */
	private static final String CALENDAR_EVENT_ADD_MESSAGE = "calendarEventAddMessage";

	/** Property variable declaration for SD Card not available and SD Card full */
	private static final String SD_CARD_NOT_AVAILABLE = "sdCardNotAvailable",
			SD_CARD_FULL = "sdCardIsFull";

	/** Property variable declaration for Connection TimeOut */
	private static final String CONNECTION_TIME_OUT = "connectionTimeOut";

	/** Property variable declaration for Remaining guideline message */
	private static final String REMAINING_GUIDELINE_POPUP_MESSAGE = "remainingGuidelinePopupMessage";

	/** Property variable declaration for logo image */
	private static final String LOGO_IMAGE = "logoImage";

	/** Property variable declaration for guideline blocked message */
	private static final String MSG_GUIDELINE_BLOCKED = "serverBlockedMsg";

	/** Property variable declaration for New Guideline Available Message */
	private static final String NEW_GUIDELINE_AVAILABLE_MESSAGE = "newGuidelineAvailablePopup";

	/** Property variable declaration for update New Update Available Message */
	private static final String NEW_UPDATE_AVAILABLE_MESSAGE = "newUpdateAvailablePopup";

	/** Property variable declaration for update Analyse SDCard */
	private static final String ANALYSE_SDCARD_MSG = "analyseSDCardMessage";

	/** Property variable declaration for server busy */
	private static final String SERVER_BUSY_MSG = "serverBusyMessage";

	/** Property variable declaration for server connecting */
	private static final String SERVER_CONNECTING_STATUS_MSG = "serverConnectingStatusMessage";

	/** Property variable declaration for server connecting waiting */
	private static final String SERVER_CONNECTING_WAITING_MSG = "serverConnectiongWaitingMessage";

	/** Property variable declaration for no update available */
	private static final String NO_UPDATE_AVAILABLE = "noUpdatesAvailableMessage";

	/** Property variable declaration for data downloaded */
	private static final String DATA_DOWNLOADED_MESSAGE = "updateDownloadCompleteText";

	/** Property variable declaration for tap to open pdf */
	private static final String TAP_TO_OPEN_PDF = "tapToOpenPdfMsg";

	/** Property variable declaration for downloading pdf */
	private static final String DOWNLOADING_PDF = "downloadingPdfMsg";

	/** Property variable declaration for no gl selected */
	private static final String No_GL_SELECTED_POPUP_MSG = "noGuidelineSelectedPopupMsg";

	/** Property variable declaration for backup success */
	private static final String BACKUP_SUCCESSFUL = "backupSuccessful";

	/** Property variable declaration for backup failed */
	private static final String BACK_UP_FAIL = "backUpFail";

	/** Property variable declaration for video missing */
	private static final String VIDEO_MISSING_MESSAGE = "videoMissingMessage";

	/** Property variable declaration for external link Alert message */
	private static final String EXTERNAL_LINK_STANDARD_MESSAGE = "externalLinkStandardMsg";

	/** Property variable declaration for Login textfield blank message */
	private static final String LOGIN_TXT_BLANK_MESSAGE = "loginTxtBlankMessage";

	/** Property variable declaration for Call Text */
	private static final String TXT_CALL = "txtCall";

	/** Property variable declaration for User Authenticate Message */
	private static final String USER_AUTHENTICATE_MESSAGE = "userAuthenticateMessage";

	/** Property variable declaration for debug report main body */
	private static final String DEBUG_REPORT_MAIN_BODY = "debugReportMainBody";

	/** Property variable declaration for support subject */
	private static final String SUPPORT_SUBJECT = "supportSubject";

	/** Property variable declaration for feedback standard body */
	private static final String FEEDBACK_STANDARD_BODY = "feedbackStandardBody";

	/** Property variable declaration for G.A warning message */
	private static final String G_A_WARNING_MESSAGE = "gAWarningMessage";

	/** Property variable declaration for cancel button text */
	private static final String CANCEL_BUTTON_TITLE = "cancelButtonTitle";

	/** Property variable declaration for setting button text */
	private static final String G_A_SELECT_SETTING_BUTTON_TEXT = "gASelectSettingButtonText";

	/** Property variable declaration for web service response message */
	private static final String WEBSERVICE_DATA_DOWNLOADMSG = "webserviceResponseDataDownloadPermissionMessage";

	/** Property variable declaration for news data upto date message */
	private static final String NEWS_UPDATE_MESSAGE = "newsDataUpToDateMessage";

	/** Property variable declaration for storagepermission popup */
	private static final String INTERNAL_STORAGE_PERMISSION_POPUP = "internal_storage_permission_popup";

	/** Property variable declaration for notification failure message */
	private static final String notification_Registration_Failed_Message = "notificationRegistrationFailedMessage";

	/** Property variable declaration for notification confirmation message */
	private static final String notification_Confirmation_Dialog_Message = "notificationConfirmationDialogMessage";

	/** Property variable declaration for Nomore GL Available Available */
	private static final String NOMORE_GL_AVAILABLE_POPUP_MSG = "noMoreGlAvailablePopupMsg";

	/** Property variable declaration for Product blocked */
	private static final String PRODUCT_BLOCKED_MESSAGE = "serverBlockedMsg";

	/** Property variable declaration for guideline delete confirmation message */
	private static final String GUIDELINE_DELETE_CONFIRMATION_MESSAGE = "guidelineDeleteConfirmationMessage";

	/** Property variable declaration for FileNotFoundMessage */
	private static final String FILE_NOT_FOUND_MESSAGE = "fileNotFoundMessage";

	/** Property variable declaration for Guideline deleted From ServerMessage */
	private static final String PRODUCT_DELETED_MESSAGE = "msgGuidelineDeletedFromServer";

	/** Property variable declaration for Tool deleted From ServerMessage */
	private static final String TOOL_DELETED_FROM_SERVER = "msgToolDeletedFromServer";

	/** Property variable declaration for videos up to date message */
	public static final String VIDEOS_UP_TO_DATE_MESSAGE = "videosUpToDateMessage";

	/** Instance for CommonStringBehavior class */
	private static CommonStringBehavior instance = null;

	/** Property variable declaration for Txt blank alert Title */
	private String txtBlankAlertTitle;
	/** Property variable used to store feed back subject */
	private String feedbackSubject;

	/** Property variable used to store recommend subject */
	private String recommendSubject;

	/** Property variable used to store recommend Body */
	private String recommendBody;

	/** Property variable used store history title */
	private String historyTitle;

	/** Property variable used store history empty popup text */
	private String historyEmptyPopupText;

	/** Property variable used store No Sim card message */
	private String noSIMCardMessage;

	/** Property variable used store alert ok button title */
	private String OkButtonTitle;

	/** Property variable used store alert NO button title */
	private String NoButtonTitle;

	/** Property variable used store alert Yes button title */
	private String YesButtonTitle;

	/** Property variable used store Please wait message */
	private String pleaseWaitMsg;

	/** Property variable used store external link alert message */
	private String externalLinkStandardMsg;

	/** Property variable used store the "Yes" button title of the external link alert */
	private String externalLinkYes;

	/** Property variable used store the "No" button title of the external link alert */
	private String externalLinkNo;

	/** Property variable used store external link alert message */
	private String externalLinkCustomMsg;

	/** Property variable used store the "Yes" button title of the custom external link alert */
	private String externalLinkCustomMsgYes;

	/** Property variable used store the "No" button title of the custom external link alert */
	private String externalLinkCustomMsgNo;

	/** Property variable used store network connection alert message */
	private String internetConnErrorMsg;

	/** Property variable used Edit button title */
	private String editButtonTitle;

	/** Property variable used Done button title */
	private String doneButtonTitle;

	/** Property variable used Guide line Not Downloaded Message */
	private String guideLineNotDownloadedMsg;

	/** Property variable used store sorry Message */
	private String sorryMsg;

	/** Property variable used store comming soom popup */
	private String comigSoomPopup;

	/** Property variable used store Event added to calendar by user */
	private String eventAddToCalenderSuccess;

	/** Property variable used store Event add to calendar failed */
	private String eventAddToCalenderFail;

	/** Property variable used store contents tab title */
	private String contentsTabTitle;

	/** Property variable used store tools tab title */
	private String toolsTabTitle;

	/** Property variable used store empty note msg */
	private String empytNoteMsg;

	/** Property variable used store word not fond msg */
	private String wordNotFoundMsg;

	/** Property variable used store login failed msg */
	private String loginFailed;

	/** Property variable used store video coming soon MSG */
	private String videoComingSoonMSG;

	/** Property variable used store no news available message */
	private String noNewsAvailableMessage;

	/** Property variable used store this product text */
	private String bbiThisProduct;

	/** Property variable used store the feed back text */
	private String feedbackText1;

	/** Property variable used store the feed back text */
	private String feedbackText2;

	/** Property variable used store the feed back text */
	private String feedbackText3;

	/** Property variable used store Cellular Network Msg */
	private String cellularNetworkMsg;

	/** Property variable used store Calendar Event add Message */
	private String calendarEventAddMessage;

	/** Property variable used store SD Card not available */
	private String SdCardNotAvailableMsg;

	/** Property variable used store SD Card Full Message */
	private String SdCardIsFullMsg;

	/** Property variable used store Connection Time out message */
	private String ConnectionTimeOutMsg;

	/** Property variable used store Remaining guideline message */
	private String remainingGuidelinePopupMessage;

	/** Property variable used store logo image message */
	private String logoImage;

	/** Property variable used store product blocked message */
	private String productBlockedMsg;

	/** Property variable used store New Guideline Available Message */
	private String newGuidelineAvailableMessage;

	/** Property variable used store New Update Available Message */
	private String newUpdateAvailableMessage;

	/** Property variable used store analyse sdcard */
	private String analyseSDCardMessage;

	/** Property variable used store server busy */
	private String serverBusyMessage;

	/** Property variable used store server status */
	private String serverConnectingStatusMessage;

	/** Property variable used store server status waiting */
	private String serverConnectingWaitingMessage;

	/** Property variable used store no update available */
	private String noUpdateAvailabale;

	/** Property variable used store data downloaded message */
	private String dataDownloadedMessage;

	/** Property variable used store to open pdf */
	private String tapToOpenPdfMsg;

	/** Property variable used store downloading pdf */
	private String downloadingPdfMsg;

	/** Property variable used store no guideline selected popup msg */
	private String noGLSelectedMsg;

	/** Property variable used store backup sucess */
	private String backupSuccessText;

	/** Property variable used store backup failed */
	private String backupFailedText;

	/** Property variable used store video missing */
	private String videoMissingMessage;

	/** Property variable used store external link Alert message */
	private String message;

	/** Property variable used store Loginview blank message */
	private String emptyInputMessage;

	/** Property variable used store Call Text */
	private String txtCall;

	/** Property variable used store User Authenticate Message */
	private String userAuthenticateMessage;

	/** Property variable used store Debug report main body */
	private String debugReportMainBody;

	/** Property variable used store Feedback default Subject text */
	private String supportFeedbackSubject;

	/** Property variable used store Feedback text */
	private String feedbackStandardBody;

	/** Property variable used store G.A Warning Message */
	private String gAWarningMessage;

	/** Property variable used store cancel button text */
	private String gACancelButtonText;

	/** Property variable used store setting button text */
	private String gASelectSettingButtonText;

	/** Property variable used store web service response message */
	private String webserviceResponseDataDownloadPermissionMessage;

	/** Property variable used store News data up to date message */
	private String newsDataUpToDateMessage;

	/** Property variable used store storagepermission popup message */
	private String internalStoragePermissionPopup;

	/** Property variable used storage notification failure message */
	private String notificationRegistrationFailedMessage;

	/** Property variable used store notification confirmation message */
	private String notificationConfirmationDialogMessage;

	/**
	 * Property variable used store nomore guideline availabale popup message
	 */
	private String noMoreGlAvailablePopupMsg;

	/** Property variable used store Msg for blocked guideline. */
	private String msgGuidelineBlocked;

	/** Property variable used store guideline delete confirmation message. */
	private String guidelineDeleteConfirmationMessage;

	/** Property variable used store FileNotFoundMessage message. */
	private String fileNotFoundMessage;

	/** Property variable used store Delete msg for Guideline from server */
	private String msgGuidelineDeletedFromServer;

	/** Property variable used store Delete msg for Tool from server */
	private String msgToolDeletedFromServer;

	/** Property variable used store videos up to date message */
	private String videosUpToDateMessage;

	/**
	 * Reads every text once from the "appTexts" object of Constants.BehavioralFileObject. Keys
	 * read with getString, getJSONObject or getJSONArray are required: if one is missing, or holds
	 * a value of the wrong type, org.json throws, and the whole instance fails. Keys read with
	 * optString are optional and fall back to "" when missing, so those getters return "" rather
	 * than null.
	 */
	private CommonStringBehavior() throws ResourceNotFoundOrCorruptException {

		// Any failure inside this block is reported as ResourceNotFoundOrCorruptException, so a
		// single bad required key makes the entire text set unavailable, not just that one text.
		try {

			// Retrieve App Texts
			JSONObject jTexts = Constants.BehavioralFileObject.getJSONObject(APP_TEXTS);

			// Store json object into the string variable
			feedbackSubject = jTexts.optString(FEEDBACK_SUBJECT);

			recommendSubject = jTexts.optString(RECOMMEND_SUBJECT);

			recommendBody = jTexts.optString(RECOMMEND_BODY);

			historyTitle = jTexts.optString(HISTORY_TITLE);

			historyEmptyPopupText = jTexts.optString(HISTORY_EMPTY_POPUP_TEXT);

			noSIMCardMessage = jTexts.optString(NO_SIM_CARD_MESSAGE);

			// Required; throws if "okButtonTitle" is missing.
			OkButtonTitle = jTexts.getString(OK_BUTTON);

			NoButtonTitle = jTexts.optString(NO_BUTTON);

			// Required; throws if "yesButtonTitle" is missing, unlike the optional "No" title
			// above.
			YesButtonTitle = jTexts.getString(YES_BUTTON);

			pleaseWaitMsg = jTexts.optString(PLEASE_WAIT_MESSAGE);

			// Reads the same key as the later assignment of message, so getExternalLinkStandardMsg
			// and getMessage return the same text.
			externalLinkStandardMsg = jTexts.optString(EXTERNAL_LINK_STANDARD_MESSAGE);

			// JSON array
			JSONArray jButtons = jTexts.getJSONArray(EXTERNAL_LINK_STANDARD_MESSAGE_BUTTON);

			// The button array is ordered No first, Yes second: index 1 is Yes and index 0 is No.
			// The array needs at least two entries; with fewer, getString throws and construction
			// fails. Swapping the order in the file swaps the two button labels.
			externalLinkYes = jButtons.getString(1);

			externalLinkNo = jButtons.getString(0);

			externalLinkCustomMsg = jTexts.optString(EXTERNAL_LINK_CUSTOM_MESSAGE);

			// JSON Array
			JSONArray jCustom = jTexts.getJSONArray(EXTERNAL_LINK_CUSTOM_MESSAGE_BUTTONS);

			// The custom message buttons use the same order as the standard ones, index 1 for Yes
			// and index 0 for No, and need at least two entries as well.
			externalLinkCustomMsgYes = jCustom.getString(1);

			externalLinkCustomMsgNo = jCustom.getString(0);

			internetConnErrorMsg = jTexts.optString(INTERNET_CONNECTION_ERROR_MESSAGE);

			editButtonTitle = jTexts.optString(EDIT_BUTTON_TITLE);

			doneButtonTitle = jTexts.optString(DONE_BUTTON_TITLE);

			guideLineNotDownloadedMsg = jTexts.optString(GUIDLINE_NOT_DOWNLOADED_MESSAGE);

			sorryMsg = jTexts.optString(SORRY_MSG);

			comigSoomPopup = jTexts.optString(COMING_SOON_POPUP);

			eventAddToCalenderSuccess = jTexts.optString(EVENT_ADD_TO_CALENDER_SUCCESS);

			eventAddToCalenderFail = jTexts.optString(EVENT_ADD_TO_CALENDER_FAIL);

			contentsTabTitle = jTexts.optString(CONTENT_TAB_TITLE);

			toolsTabTitle = jTexts.optString(TOOLS_TAB_TITLE);

			empytNoteMsg = jTexts.optString(EMPTY_NOTE_MESSAGE);

			wordNotFoundMsg = jTexts.optString(WORD_NOT_FOUND_MSG);

			loginFailed = jTexts.optString(LOGIN_FAILED);

			videoComingSoonMSG = jTexts.optString(VIDEO_COMING_SOON_MSG);

			noNewsAvailableMessage = jTexts.optString(NO_NEWS_AVAILABLE_MESSAGE);

			bbiThisProduct = jTexts.optString(BBI_THIS_PRODUCT);

			txtBlankAlertTitle = jTexts.optString(TXT_BLANK_ALERT_TITLE);

			// From here the three feedback texts, the cellular, calendar and SD card messages are
			// required keys; if any one is missing, construction fails.
			feedbackText1 = jTexts.getString(FEEDBACK_TEXT1);

			feedbackText2 = jTexts.getString(FEEDBACK_TEXT2);

			feedbackText3 = jTexts.getString(FEEDBACK_TEXT3);

			cellularNetworkMsg = jTexts.getString(CELLULAR_NETWORK_MSG);

			calendarEventAddMessage = jTexts.getString(CALENDAR_EVENT_ADD_MESSAGE);

			SdCardNotAvailableMsg = jTexts.getString(SD_CARD_NOT_AVAILABLE);

			SdCardIsFullMsg = jTexts.getString(SD_CARD_FULL);

			ConnectionTimeOutMsg = jTexts.optString(CONNECTION_TIME_OUT);

			remainingGuidelinePopupMessage = jTexts.optString(REMAINING_GUIDELINE_POPUP_MESSAGE);

			// Required, unlike the optional texts around it.
			logoImage = jTexts.getString(LOGO_IMAGE);

			// "serverBlockedMsg" is read here with optString and read again later with getString
			// for msgGuidelineBlocked. Because of that later read, the key is required anyway, and
			// both fields end up holding the same text.
			productBlockedMsg = jTexts.optString(PRODUCT_BLOCKED_MESSAGE);

			newGuidelineAvailableMessage = jTexts.optString(NEW_GUIDELINE_AVAILABLE_MESSAGE);

			newUpdateAvailableMessage = jTexts.optString(NEW_UPDATE_AVAILABLE_MESSAGE);

			// The analyse, server and update messages from here through dataDownloadedMessage are
			// required keys.
			analyseSDCardMessage = jTexts.getString(ANALYSE_SDCARD_MSG);

			serverBusyMessage = jTexts.getString(SERVER_BUSY_MSG);

			serverConnectingStatusMessage = jTexts.getString(SERVER_CONNECTING_STATUS_MSG);

			serverConnectingWaitingMessage = jTexts.getString(SERVER_CONNECTING_WAITING_MSG);

			noUpdateAvailabale = jTexts.getString(NO_UPDATE_AVAILABLE);

			dataDownloadedMessage = jTexts.getString(DATA_DOWNLOADED_MESSAGE);

			tapToOpenPdfMsg = jTexts.optString(TAP_TO_OPEN_PDF);

			downloadingPdfMsg = jTexts.optString(DOWNLOADING_PDF);

			noGLSelectedMsg = jTexts.optString(No_GL_SELECTED_POPUP_MSG);

			backupSuccessText = jTexts.optString(BACKUP_SUCCESSFUL);

			backupFailedText = jTexts.optString(BACK_UP_FAIL);

			videoMissingMessage = jTexts.optString(VIDEO_MISSING_MESSAGE);

			// Uses the same key as externalLinkStandardMsg.
			message = jTexts.optString(EXTERNAL_LINK_STANDARD_MESSAGE);

			emptyInputMessage = jTexts.optString(LOGIN_TXT_BLANK_MESSAGE);

			txtCall = jTexts.optString(TXT_CALL);

			userAuthenticateMessage = jTexts.optString(USER_AUTHENTICATE_MESSAGE);

			debugReportMainBody = jTexts.optString(DEBUG_REPORT_MAIN_BODY);

			supportFeedbackSubject = jTexts.optString(SUPPORT_SUBJECT);

			feedbackStandardBody = jTexts.optString(FEEDBACK_STANDARD_BODY);

			gAWarningMessage = jTexts.optString(G_A_WARNING_MESSAGE);

			gACancelButtonText = jTexts.optString(CANCEL_BUTTON_TITLE);

			gASelectSettingButtonText = jTexts.optString(G_A_SELECT_SETTING_BUTTON_TEXT);

			webserviceResponseDataDownloadPermissionMessage = jTexts
					.optString(WEBSERVICE_DATA_DOWNLOADMSG);

			newsDataUpToDateMessage = jTexts.optString(NEWS_UPDATE_MESSAGE);

			internalStoragePermissionPopup = jTexts.optString(INTERNAL_STORAGE_PERMISSION_POPUP);

			notificationRegistrationFailedMessage = jTexts
					.optString(notification_Registration_Failed_Message);

			notificationConfirmationDialogMessage = jTexts
					.optString(notification_Confirmation_Dialog_Message);

			// The last three getString reads are required keys. A missing "serverBlockedMsg" fails
			// here even though the earlier optString read of it passed.
			noMoreGlAvailablePopupMsg = jTexts.getString(NOMORE_GL_AVAILABLE_POPUP_MSG);

			msgGuidelineBlocked = jTexts.getString(PRODUCT_BLOCKED_MESSAGE);

			guidelineDeleteConfirmationMessage = jTexts.getString(GUIDELINE_DELETE_CONFIRMATION_MESSAGE);

			fileNotFoundMessage = jTexts.optString(FILE_NOT_FOUND_MESSAGE);

			msgGuidelineDeletedFromServer = jTexts.optString(PRODUCT_DELETED_MESSAGE);

			msgToolDeletedFromServer = jTexts.optString(TOOL_DELETED_FROM_SERVER);

			videosUpToDateMessage = jTexts.optString(VIDEOS_UP_TO_DATE_MESSAGE);

		} catch (Exception e) {
			// The stack trace is printed before the cause is dropped: the exception thrown next
			// carries none of the original details.
			e.printStackTrace();
			throw new ResourceNotFoundOrCorruptException();

		}

	}

	/**
	 * The instance is built lazily on first use and then reused until reset is called. If
	 * construction fails, the checked exception is rethrown unchecked and instance stays null, so
	 * the next call tries to build it again.
	 */
	public static CommonStringBehavior getInstance() {
		if (instance == null) {
			try {
				instance = new CommonStringBehavior();
			} catch (ResourceNotFoundOrCorruptException e) {
				// Wraps the failure so callers do not have to handle a checked exception. Only the
				// message is kept, not the cause.
				throw new RuntimeException(e.getMessage());
			}
		}
		return instance;
	}

	/**
	 * Drops the cached texts, so the next getInstance reads Constants.BehavioralFileObject again,
	 * for example after that object has been replaced. Instances that callers already hold keep
	 * their old values.
	 */
	public static void reset() {
		instance = null;
	}

	/**
	 * Get the variable and assign the return type for empty Note Message
	 * 
	 * @return the string of empty note message
	 */
	public String getEmpytNoteMsg() {

		return empytNoteMsg;

	}

	/**
	 * Get the variable and assign the return type for tools tab title
	 * 
	 * @return the string of tools tab title
	 */
	public String getToolsTabTitle() {

		return toolsTabTitle;

	}

	/**
	 * Get the variable and assign the return type for contents tab title
	 * 
	 * @return the string of contents tab title
	 */
	public String getContentsTabTitle() {

		return contentsTabTitle;

	}

	/**
	 * Get the variable and assign the return type for eventAddToCalenderFail
	 * 
	 * @return the string of eventAddToCalenderFail
	 */
	public String getEventAddToCalenderFail() {

		return eventAddToCalenderFail;

	}

	/**
	 * Get the variable and assign the return type for remainingGuidelinePopupMessage
	 * 
	 * @return the string of remainingGuidelinePopupMessage
	 */
	public String getRemainingGuidelinePopupMessage() {

		return remainingGuidelinePopupMessage;

	}

	/**
	 * Get the variable and assign the return type for feedbackText3
	 * 
	 * @return the string of feedbackText3
	 */
	public String getFeedbackText3() {

		return feedbackText3;

	}

	/**
	 * Get the variable and assign the return type for feedbackText2
	 * 
	 * @return the string of feedbackText2
	 */
	public String getFeedbackText2() {

		return feedbackText2;

	}

	/**
	 * Get the variable and assign the return type for feedbackText1
	 * 
	 * @return the string of feedbackText1
	 */
	public String getFeedbackText1() {

		return feedbackText1;

	}

	/**
	 * Get the variable and assign the return type for eventAddToCalenderSuccess
	 * 
	 * @return the string of eventAddToCalenderSuccess
	 */
	public String getEventAddToCalenderSuccess() {

		return eventAddToCalenderSuccess;

	}

	/**
	 * Get the variable and assign the return type for comigSoomPopup
	 * 
	 * @return the string of comigSoomPopup
	 */
	public String getComigSoomPopup() {

		return comigSoomPopup;

	}

	/**
	 * Get the variable and assign the return type for tapToOpenPdfMsg
	 * 
	 * @return the string of tapToOpenPdfMsg
	 */
	public String getTapToOpenPdfMsg() {

		return tapToOpenPdfMsg;

	}

	/**
	 * Get the variable and assign the return type for logoImage
	 * 
	 * @return the string of logoImage
	 */
	public String getLogoImage() {

		return logoImage;

	}

	/**
	 * Get the variable and assign the return type for connection timeout
	 * message
	 * 
	 * @return the string of connectionTimeOutMsg
	 */
	public String getConnectionTimeOutMsg() {

		return ConnectionTimeOutMsg;

	}

	/**
	 * Get the variable and assign the return type for SD card full
	 * message
	 * 
	 * @return the string of SdCardIsFullMsg
	 */
	public String getSdCardIsFullMsg() {

		return SdCardIsFullMsg;

	}

	/**
	 * Get the variable and assign the return type for SD card not available
	 * message
	 * 
	 * @return the string of SdCardNotAvailableMsg
	 */
	public String getSdCardNotAvailableMsg() {

		return SdCardNotAvailableMsg;

	}

	/**
	 * Get the variable and assign the return type for downloadingPdfMsg
	 * 
	 * @return the string of downloadingPdfMsg
	 */
	public String getDownloadingPdfMsg() {

		return downloadingPdfMsg;

	}

	/**
	 * Get the variable and assign the return type for cellularNetworkMsg
	 * 
	 * @return the string of cellularNetworkMsg
	 */
	public String getCellularNetworkMsg() {

		return cellularNetworkMsg;

	}

	/**
	 * Get the variable and assign the return type New Guideline AvailableMessage
	 * 
	 * @return the string of New Guideline AvailableMessage
	 */
	public String getNewGuidelineAvailableMessage() {

		return newGuidelineAvailableMessage;

	}

	/**
	 * Get the variable and assign the return type for product Blocked Message
	 * 
	 * @return the string of product Blocked Message
	 */
	public String getProductBlockedMsg() {

		return productBlockedMsg;

	}

	/**
	 * Get the variable and assign the return type for video missing Message
	 * 
	 * @return the string of video missing message
	 */
	public String getVideoMissingMessage() {

		return videoMissingMessage;

	}

	/**
	 * Get the variable and assign the return type for sorry mesaage
	 * 
	 * @return the string of sorry mesaage
	 */
	public String getSorryMsg() {

		return sorryMsg;

	}

	/**
	 * Get the variable and assign the return type for doneButtonTitle
	 * 
	 * @return the string of doneButtonTitle
	 */
	public String getDoneButtonTitle() {

		return doneButtonTitle;

	}

	/**
	 * Get the variable and assign the return type for edit button title
	 * 
	 * @return the string of edit button title
	 */
	public String getEditButtonTitle() {

		return editButtonTitle;

	}

	/**
	 * Get the variable and assign the return type for internet connection
	 * error message
	 * 
	 * @return the string of internet connection error message
	 */
	public String getInternetConnErrorMsg() {

		return internetConnErrorMsg;

	}

	/**
	 * Get the variable and assign the return type for alert message for
	 * external link
	 * 
	 * @return the string of alert message for external link
	 */
	public String getExternalLinkStandardMsg() {

		return externalLinkStandardMsg;

	}

	/**
	 * Get the variable and assign the return type for PleaseWaitMsg
	 * 
	 * @return the string of pleaseWaitMsg
	 */
	public String getPleaseWaitMsg() {

		return pleaseWaitMsg;

	}

	/**
	 * Get the variable and assign the return type for String variable that
	 * holds "Yes" button title
	 * 
	 * @return String variable that holds "Yes" button title
	 */
	public String getYesButtonTitle() {
		return YesButtonTitle;
	}

	/**
	 * Get the variable and assign the return type for String variable that
	 * holds "No" button title
	 * 
	 * @return String variable that holds "No" button title
	 */
	public String getNoButtonTitle() {
		return NoButtonTitle;
	}

	/**
	 * Get the variable and assign the return type for String variable that
	 * holds "Ok" button title
	 * 
	 * @return String variable that holds "Ok" button title
	 */
	public String getOkButtonTitle() {
		return OkButtonTitle;
	}

	/**
	 * Retrieves the value that holds the no Sim card message
	 * 
	 * @return String value that holds the no Sim card message
	 */
	public String getNoSIMCardMessage() {

		return noSIMCardMessage;
	}

	/**
	 * Retrieves the value if the history list is empty
	 * 
	 * @return The value if the history list is empty
	 */
	public String getHistoryEmptyPopupText() {
		return historyEmptyPopupText;
	}

	/**
	 * Retrieves the value of the history title
	 * 
	 * @return The value of the history title
	 */
	public String getHistoryTitle() {
		return historyTitle;
	}

	/**
	 * Retrieves the value of recommend Body
	 * 
	 * @return The value of recommend Body
	 */
	public String getRecommendBody() {
		return recommendBody;
	}

	/**
	 * Retrieves the value of recommend Subject
	 * 
	 * @return The value of recommend Subject
	 */
	public String getRecommendSubject() {
		return recommendSubject;
	}

	/**
	 * Retrieves the message if guide line not downloaded
	 * 
	 * @return The value of guide line not downloaded message
	 */
	public String getGuidelineDownloadPermissionMsg() {
		// Returns the same field as getGuideLineNotDownloadedMsg.
		return guideLineNotDownloadedMsg;
	}

	/**
	 * Retrieves the message when word not found in dictionary
	 * 
	 * @return The value of the word not found
	 */
	public String getWordNotFoundMsg() {
		return wordNotFoundMsg;
	}

	/**
	 * Retrieves the value for login failed
	 * 
	 * @return login failed msg
	 */
	public String getLoginFailed() {
		return loginFailed;
	}

	/**
	 * Retrieves the value for video coming soon msg
	 * 
	 * @return video coming soon msg
	 */
	public String getVideoComingSoonMSG() {
		return videoComingSoonMSG;
	}

	/**
	 * Retrieves the value of Feedback subject
	 * 
	 * @return The value of Feedback subject
	 */
	public String getFeedbackSubject() {
		// An empty subject is returned as is, so callers can still test it for emptiness; any
		// other subject gets " (Android)" added, e.g. "Feedback" becomes "Feedback (Android)". If
		// the key is missing, optString has already turned it into "", so the suffix is never
		// added to a missing subject.
		if (feedbackSubject.equals(""))
			return feedbackSubject;
		else
			return feedbackSubject + " (Android)";
	}

	/**
	 * Retrieves the value of select any one guide line
	 * 
	 * @return The value of select any one guideline
	 */
	public String getNoGLSelectedMsg() {
		return noGLSelectedMsg;
	}

	/**
	 * Retrieves the value of back up success
	 * 
	 * @return The value of back up success
	 */
	public String getBackupSuccessText() {
		return backupSuccessText;
	}

	/**
	 * Retrieves the value of back up failed
	 * 
	 * @return The value of back up failed
	 */
	public String getBackupFailedText() {

		return backupFailedText;
	}

	/**
	 * Retrieves the value of no news available message
	 * 
	 * @return The value of no news available message
	 */
	public String getNoNewsAvailableMessage() {

		return noNewsAvailableMessage;
	}

	/**
	 * Retrieves the value of calendar event add message
	 * 
	 * @return The value of calendar event add message
	 */
	public String getCalendarEventAddMessage() {

		return calendarEventAddMessage;
	}

	/**
	 * Returns the same text as getExternalLinkStandardMsg, since both fields are read from the
	 * same key.
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * Get the variable and assign the return type for Login textfield blank message
	 * 
	 * @return the string of Login textfield blank message
	 */
	public String getEmptyInputMessage() {

		return emptyInputMessage;
	}

	/**
	 * Get the variable and assign the return type for Call Text
	 * 
	 * @return string of Call Text
	 */
	public String getTxtCall() {

		return txtCall;

	}

	/**
	 * Get the variable and assign the return type for User Authenticate Message
	 * 
	 * @return string of User Authenticate Message
	 */
	public String getUserAuthenticateMessage() {

		return userAuthenticateMessage;

	}

	/**
	 * Get the variable and assign the return type for Debug Report Main Body
	 * 
	 * @return string of Debug Report Main Body
	 */
	public String getDebugReportMainBody() {

		return debugReportMainBody;

	}

	/**
	 * Get the variable and assign the return type for select setting button
	 * text
	 * 
	 * @return string of select setting button text
	 */
	public String getgASelectSettingButtonText() {

		return gASelectSettingButtonText;

	}

	/**
	 * Get the variable and assign the return type for cancel button text
	 * 
	 * @return string of cancel button text
	 */
	public String getgACancelButtonText() {

		return gACancelButtonText;

	}

	/**
	 * Get the variable and assign the return type for G.A Warning Message
	 * 
	 * @return string of G.A Warning Message
	 */
	public String getgAWarningMessage() {

		return gAWarningMessage;

	}

	/**
	 * Get the variable and assign the return type for Feedback text
	 * 
	 * @return string of Feedback text
	 */
	public String getFeedbackStandardBody() {

		return feedbackStandardBody;

	}

	/**
	 * Get the variable and assign the return type for support feedback subject
	 * 
	 * @return string of support feedback subject
	 */

	public String getSupportFeedbackSubject() {

		return supportFeedbackSubject;

	}

	/**
	 * Get the variable and assign the return type for web service response data
	 * message
	 * 
	 * @return string of web service response data message
	 */

	public String getWebserviceResponseDataDownloadPermissionMessage() {

		return webserviceResponseDataDownloadPermissionMessage;

	}

	/**
	 * Get the variable and assign the return type for storage permission popup
	 * 
	 * @return string of storage permission popup
	 */

	public String getInternalStoragePermissionPopup() {

		return internalStoragePermissionPopup;

	}

	/**
	 * Get the variable and assign the return type for News Data up to Date
	 * message
	 * 
	 * @return string of news data up to date message
	 */

	public String getNewsDataUpToDateMessage() {

		return newsDataUpToDateMessage;

	}

	/**
	 * Get the variable and assign the return type for notification confirmation
	 * message
	 * 
	 * @return string of notification confirmation message
	 */

	public String getNotificationConfirmationDialogMessage() {

		return notificationConfirmationDialogMessage;

	}

	/**
	 * Get the variable and assign the return type for notification failure
	 * message
	 * 
	 * @return string of notification failure message
	 */

	public String getNotificationRegistrationFailedMessage() {

		return notificationRegistrationFailedMessage;

	}

	/**
	 * Get the variable and assign the return type for Analyse SD Card message
	 * 
	 * @return string of Analyse SDCard message
	 */

	public String getAnalyseSDCardMessage() {

		return analyseSDCardMessage;

	}

	/**
	 * Get the variable and assign the return type for server busy message
	 * 
	 * @return string of server busy message
	 */

	public String getServerBusyMessage() {

		return serverBusyMessage;

	}

	/**
	 * Get the variable and assign the return type for server connecting status
	 * message
	 * 
	 * @return server connecting status message
	 */

	public String getServerConnectingStatusMessage() {

		return serverConnectingStatusMessage;

	}

	/**
	 * Get the variable and assign the return type for server connecting waiting
	 * message
	 * 
	 * @return string of server connecting waiting message
	 */

	public String getServerConnectingWaitingMessage() {

		return serverConnectingWaitingMessage;

	}

	/**
	 * Get the variable and assign the return type for no update available
	 * 
	 * @return string of no update available message
	 */

	public String getNoUpdateAvailabale() {

		return noUpdateAvailabale;

	}

	/**
	 * Get the variable and assign the return type for data downloaded message
	 * 
	 * @return string of data downloaded message
	 */

	public String getDataDownloadedMessage() {

		return dataDownloadedMessage;

	}

	/**
	 * Get the variable and assign the return type for getNoMoreGlAvailablePopupMsg
	 * 
	 * @return string of noMoreGlAvailablePopupMsg
	 */

	public String getNoMoreGlAvailablePopupMsg() {

		return noMoreGlAvailablePopupMsg;

	}

	/**
	 * Get the variable and assign the return type for ExternalLinkNo
	 * 
	 * @return string of externalLinkNo
	 */

	public String getExternalLinkNo() {

		return externalLinkNo;

	}

	/**
	 * Get the variable and assign the return type for ExternalLinkYes
	 * 
	 * @return string of externalLinkYes
	 */

	public String getExternalLinkYes() {

		return externalLinkYes;

	}

	/**
	 * Get the variable and assign the return type for ExternalLinkCustomMsgNo
	 * 
	 * @return string of externalLinkCustomMsgNo
	 */

	public String getExternalLinkCustomMsgNo() {

		return externalLinkCustomMsgNo;

	}

	/**
	 * Get the variable and assign the return type for ExternalLinkCustomMsgYes
	 * 
	 * @return string of externalLinkCustomMsgYes
	 */

	public String getExternalLinkCustomMsgYes() {

		return externalLinkCustomMsgYes;

	}

	/**
	 * Get the variable and assign the return type for ExternalLinkCustomMsg
	 * 
	 * @return string of externalLinkCustomMsg
	 */

	public String getExternalLinkCustomMsg() {

		return externalLinkCustomMsg;

	}

	/**
	 * Get the variable and assign the return type for getBbiThisProduct
	 * 
	 * @return string of bbiThisProduct
	 */

	public String getBbiThisProduct() {

		return bbiThisProduct;

	}

	/**
	 * Get the variable and assign the return type for guidelineDeleteConfirmationMessage
	 * 
	 * @return string of guidelineDeleteConfirmationMessage
	 */

	public String getGuidelineDeleteConfirmationMessage() {

		return guidelineDeleteConfirmationMessage;

	}

	/**
	 * Get the variable and assign the return type for txt blank alert Title
	 * 
	 * @return string of txt blank alert Title
	 */

	public String getTxtBlankAlertTitle() {

		// This field is read with optString in the constructor, so a missing key gives "".
		return txtBlankAlertTitle;

	}

	/**
	 * Get the variable and assign the return type for file not found message
	 * 
	 * @return string of fileNotFoundMessage
	 */

	public String getFileNotFoundMessage() {

		return fileNotFoundMessage;

	}

	/**
	 * Get the variable and assign the return type for New Update available message
	 * 
	 * @return string of newUpdateAvailableMessage
	 */

	public String getNewUpdateAvailableMessage() {

		return newUpdateAvailableMessage;

	}

	/**
	 * Get the variable and assign the return type for MsgGuidelineBlocked
	 * 
	 * @return string of MsgGuidelineBlocked
	 */

	public String getMsgGuidelineBlocked() {

		// Holds the same text as getProductBlockedMsg, since both are read from
		// "serverBlockedMsg".
		return msgGuidelineBlocked;

	}

	/**
	 * Get the variable and assign the return type for Guideline Not Downloaded message
	 * 
	 * @return string of Guideline Not Downloaded
	 */

	public String getGuideLineNotDownloadedMsg() {

		return guideLineNotDownloadedMsg;

	}

	/**
	 * Get the variable and assign the return type for Guideline Deleted From Server message
	 * 
	 * @return string of Guideline Deleted From Server
	 */

	public String getMsgGuidelineDeletedFromServer() {

		return msgGuidelineDeletedFromServer;

	}

	/**
	 * Get the variable and assign the return type for Tool Deleted From Server message
	 * 
	 * @return string of getMsgToolDeletedFromServer
	 */

	public String getMsgToolDeletedFromServer() {

		return msgToolDeletedFromServer;

	}

	/**
	 * Get the variable and assign the return type for videos Up To Date Message
	 * 
	 * @return string of videosUpToDateMessage
	 */

	public String getVideosUpToDateMessage() {

		return videosUpToDateMessage;

	}

}
