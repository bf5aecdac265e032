/*
 * Reads the "DownloadView" block of Constants.BehaviouralAppModuleObject once, in the constructor,
 * into fields that the getters then return unchanged. getInstance keeps one shared instance, so
 * the app module object must be loaded before its first call, and later changes to that object are
 * not read again. The view's colours, text behaviours, progress bar colour and download base path
 * are required, while the local base path and the switches are optional. setDownloadingBasePath
 * changes the shared instance, so every later caller of getDownloadingBasePath sees the new
 * address.
 */
package org.zenmeto.supporting_modules.get_more_view;

import android.content.Context;

import org.zenmeto.behavior.appbehavior.Behavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.behavior.viewBehavior.TextViewBehavior;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*!
@file : DownloadViewBehaviour.java
 * @class : DownloadViewBehaviour
 * @abstract : config file class of the download view (downloads of guidelines and content updates)
 * @discussion : Reads the "DownloadView" block of the app modules: the look of the download view
 * (background, header, texts, progress bar), where packages are downloaded from, and the switches
 * of the download and update flow (background downloading, popups, login before download).
 */
public class DownloadViewBehaviour
{
	/**
	 * Keys of the "DownloadView" block; BG_COLOR is used twice, for the view itself and inside the
	 * "progressBar" object.
	 */
	private static final String DOWNLOAD_VIEW = "DownloadView";
	private static final String BG_COLOR = "bgColor";
	private static final String HEADER_TEXT = "headerText";
	private static final String STATUS_TEXT = "statusText";
	private static final String DOWNLOADING_CONTENT_TEXT = "downloadingContentText";
	private static final String PROGRESS_BAR_TEXT = "progressBarText";
	private static final String CURRENT_SIZE_TEXT = "currentSizeText";
	private static final String TOTAL_SIZE_TEXT = "totalSizeText";
	private static final String INTERNET_TEXT = "internetText";
	private static final String TOTAL_FILE_TEXT = "totalFileText";
	private static final String PROGRESS_BAR = "progressBar";
	private static final String PROGRESS_COLOR = "progressColor";
	private static final String DOWNLOADING_BASE_PATH = "downloadingBasePath";
	private static final String BASE_PATH_LOCAL = "basePathLocal";
	private static final String ENABLE_SERVER_DOWNLOADING = "enableServerDownloading";
	private static final String DOWNLOADING_ON_BACKGROUND = "downloadingOnBackground";
	private static final String SHOW_POPUP_AFTER_BACKGROUND_UPDATE_COMPLETED = "showPopupAfterBackgroundUpdateCompleted";
	private static final String SHOW_LOGIN_BEFORE_DOWNLOAD = "showLoginBeforeDownload";
	private static final String SHOW_POPUP_FOR_GUIDELINES_AVAILABLE = "showPopupForGuidelinesAvailable";
	private static final String SHOW_REMAINING_GL_POPUP = "showRemainingGLPopup";
	private static final String SHOW_GUIDELINE_ON_FIRST_POSITION = "showGuidelineOnFirstPositionAfterDownloading";

	/**
	 * Static and built lazily, so the Context of the first getInstance call is the one the text
	 * behaviours are built with.
	 */
	private static DownloadViewBehaviour instance;

	private int[] downloadViewBackgroundColor;
	/**
	 * One behaviour per text of the view, each built from the JSON object under the key of the
	 * same name.
	 */
	private TextViewBehavior headerTextBehavior, statusTextBehavior, downloadingContentTextBehaviour,
			progressBarTextViewBehaviour, currentSizeTextBehavior, totalSizeTextBehavior, internetTextBehavior,
			totalFileTextBehavior;
	private int downloadingProgressBarProgressColor;
	/**
	 * Stays null when the "progressBar" object has no "bgColor" array.
	 */
	private int[] downloadingProgressBarBackgroundColor;
	private String downloadingBasePath;
	private String basePathLocal;
	/**
	 * The switches below come from optBoolean, so a missing key gives false.
	 */
	private boolean enableServerDownloading;
	private boolean downloadingOnBackground;
	private boolean showPopupAfterBackgroundUpdateCompleted;
	private boolean showLoginBeforeDownload;
	private boolean showPopupForGuidelinesAvailable;
	private boolean showRemainingGLPopup;
	private boolean showGuidelineOnFirstPositionAfterDownloading;

	/**
	 * Throws ResourceNotFoundOrCorruptException when a required key is missing or has the wrong
	 * type; the switches are optional and default to false.
	 */
	public DownloadViewBehaviour(Context context) throws ResourceNotFoundOrCorruptException
	{
		// A missing "DownloadView" block, a missing required key or a value of the wrong type all
		// raise JSONException here and are turned into the checked exception below.
		try
		{
			// If the app module object has not been loaded yet, this fails with a
			// NullPointerException, which the catch below does not turn into the checked
			// exception.
			JSONObject downloadView = Constants.BehaviouralAppModuleObject.getJSONObject(DOWNLOAD_VIEW);
			downloadViewBackgroundColor = Behavior.getColors(downloadView.getJSONArray(BG_COLOR));
			headerTextBehavior = new TextViewBehavior(context, downloadView.getJSONObject(HEADER_TEXT));
			statusTextBehavior = new TextViewBehavior(context, downloadView.getJSONObject(STATUS_TEXT));
			downloadingContentTextBehaviour = new TextViewBehavior(context, downloadView.getJSONObject(DOWNLOADING_CONTENT_TEXT));
			progressBarTextViewBehaviour = new TextViewBehavior(context, downloadView.getJSONObject(PROGRESS_BAR_TEXT));
			currentSizeTextBehavior = new TextViewBehavior(context, downloadView.getJSONObject(CURRENT_SIZE_TEXT));
			totalSizeTextBehavior = new TextViewBehavior(context, downloadView.getJSONObject(TOTAL_SIZE_TEXT));
			internetTextBehavior = new TextViewBehavior(context, downloadView.getJSONObject(INTERNET_TEXT));
			totalFileTextBehavior = new TextViewBehavior(context, downloadView.getJSONObject(TOTAL_FILE_TEXT));

			JSONObject progressBar = downloadView.getJSONObject(PROGRESS_BAR);
			// Only the first colour is kept; for example, a "progressColor" of two colours gives
			// the bar the first one.
			downloadingProgressBarProgressColor = Behavior.getColors(progressBar.getJSONArray(PROGRESS_COLOR))[0];
			// Without a background colour the bar keeps the background of its drawable
			JSONArray progressBarBackground = progressBar.optJSONArray(BG_COLOR);
			// optJSONArray returns null when the key is missing or its value is not an array, so
			// the field then stays null.
			if (progressBarBackground != null)
				downloadingProgressBarBackgroundColor = Behavior.getColors(progressBarBackground);

			// getString makes the base path required, so a block without it fails the whole build.
			downloadingBasePath = downloadView.getString(DOWNLOADING_BASE_PATH);
			// optString gives an empty string when "basePathLocal" is missing.
			basePathLocal = downloadView.optString(BASE_PATH_LOCAL);
			enableServerDownloading = downloadView.optBoolean(ENABLE_SERVER_DOWNLOADING);
			downloadingOnBackground = downloadView.optBoolean(DOWNLOADING_ON_BACKGROUND);
			showPopupAfterBackgroundUpdateCompleted = downloadView.optBoolean(SHOW_POPUP_AFTER_BACKGROUND_UPDATE_COMPLETED);
			showLoginBeforeDownload = downloadView.optBoolean(SHOW_LOGIN_BEFORE_DOWNLOAD);
			showPopupForGuidelinesAvailable = downloadView.optBoolean(SHOW_POPUP_FOR_GUIDELINES_AVAILABLE);
			showRemainingGLPopup = downloadView.optBoolean(SHOW_REMAINING_GL_POPUP);
			showGuidelineOnFirstPositionAfterDownloading = downloadView.optBoolean(SHOW_GUIDELINE_ON_FIRST_POSITION);
		}
		catch (JSONException exception)
		{
			// Only the message of the JSON exception is passed on, not the exception itself.
			throw new ResourceNotFoundOrCorruptException(exception.getMessage());
		}
	}

	/**
	 * Builds the shared instance on first use; a broken configuration surfaces as a
	 * RuntimeException here.
	 */
	public static DownloadViewBehaviour getInstance(Context context)
	{
		// A failed build leaves instance null, so the next call tries to read the block again.
		if (instance == null)
		{
			try
			{
				instance = new DownloadViewBehaviour(context);
			}
			catch (ResourceNotFoundOrCorruptException exception)
			{
				// Wrapped in an unchecked exception, so callers need no try block but a broken
				// block stops the caller.
				throw new RuntimeException(exception);
			}
		}
		return instance;
	}

	public int[] getDownloadViewBackgroundColor() {
		return downloadViewBackgroundColor;
	}

	public TextViewBehavior getHeaderTextBehavior() {
		return headerTextBehavior;
	}

	public TextViewBehavior getStatusTextBehavior() {
		return statusTextBehavior;
	}

	public TextViewBehavior getDownloadingContentTextBehaviour() {
		return downloadingContentTextBehaviour;
	}

	public TextViewBehavior getProgressBarTextViewBehaviour() {
		return progressBarTextViewBehaviour;
	}

	public TextViewBehavior getCurrentSizeTextBehavior() {
		return currentSizeTextBehavior;
	}

	public TextViewBehavior getTotalSizeTextBehavior() {
		return totalSizeTextBehavior;
	}

	public TextViewBehavior getInternetTextBehavior() {
		return internetTextBehavior;
	}

	public TextViewBehavior getTotalFileTextBehavior() {
		return totalFileTextBehavior;
	}

	public int getDownloadingProgressBarProgressColor() {
		return downloadingProgressBarProgressColor;
	}

	/**
	 * @return the background colour of the progress bar, null when the block has none
	 */
	public int[] getDownloadingProgressBarBackgroundColor() {
		// Callers must handle null, the case where the progress bar keeps its drawable's own
		// background.
		return downloadingProgressBarBackgroundColor;
	}

	/**
	 * @return address of the folder that the packages and content updates are downloaded from
	 */
	public String getDownloadingBasePath() {
		return downloadingBasePath;
	}

	/**
	 * Because the instance is static and shared, the new path holds for every later download until
	 * the process ends.
	 */
	public void setDownloadingBasePath(String downloadingBasePath) {
		this.downloadingBasePath = downloadingBasePath;
	}

	/**
	 * @return the other download address, which the debug screen switches to for a session
	 */
	public String getBasePathLocal() {
		// Empty string, not null, when the block has no "basePathLocal" key.
		return basePathLocal;
	}

	public boolean isEnableServerDownloading() {
		return enableServerDownloading;
	}

	public boolean isDownloadingOnBackground() {
		return downloadingOnBackground;
	}

	public boolean isShowPopupAfterBackgroundUpdateCompleted() {
		return showPopupAfterBackgroundUpdateCompleted;
	}

	public boolean isShowLoginBeforeDownload() {
		return showLoginBeforeDownload;
	}

	public boolean isShowPopupForGuidelinesAvailable() {
		return showPopupForGuidelinesAvailable;
	}

	public boolean isShowRemainingGLPopup() {
		return showRemainingGLPopup;
	}

	public boolean isShowGuidelineOnFirstPositionAfterDownloading() {
		return showGuidelineOnFirstPositionAfterDownloading;
	}
}
