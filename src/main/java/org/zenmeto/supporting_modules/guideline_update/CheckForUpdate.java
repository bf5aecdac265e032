/*
 * Checks a SOAP web service for guideline and content updates, stores what it finds in the
 * home-screen database, and asks the user whether to download them. The constructor starts the
 * CheckForUpdates task at once. That task reads popup settings from an embedded JSON string, then
 * fetchGuidelinesFromApi posts device details. In its result callback it adds or refreshes
 * guidelines, queues update zips, deletes removed guidelines and fills contentUpdateItemList.
 * onPostExecute picks a popup from that list, the connection state and the stored
 * content_update_status flag. Accepting a download popup leads to showLogin or startDownloading,
 * which hands the undownloaded updates to a GuidelineDownloadManager fragment.
 */
package org.zenmeto.supporting_modules.guideline_update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.zenmeto.bb_modules.home.home_screen_association.common.GuidelineMetaInfoItem;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelinesInfoBehaviour;
import org.zenmeto.bb_modules.login.acc_login.ACCLoginActivity;
import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.AppInfoManager;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.guidelines.DialogWrapper;
import org.zenmeto.guidelines.TemporaryDataManager;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import org.zenmeto.supporting_modules.dataholders.ToolsHandler;
import org.zenmeto.supporting_modules.dialog.Callback;
import org.zenmeto.supporting_modules.dialog.MessageAlertDialog;
import org.zenmeto.supporting_modules.get_more_view.DownloadItem;
import org.zenmeto.supporting_modules.get_more_view.DownloadViewBehaviour;
import org.zenmeto.supporting_modules.get_more_view.GuidelineDownloadManager;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.zenmeto.supporting_modules.utils.network.GeneralisedWebServiceSoap;
import org.zenmeto.supporting_modules.utils.network.NetworkManager;
import org.zenmeto.supporting_modules.utils.network.WebServiceInfoHolder;
import org.zenmeto.tablet_view.AppViewType;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * One instance runs one check, and creating it is what starts that check, so callers call nothing
 * else. The activity passed in must be an AppCompatActivity that also implements OnLoadFragment,
 * because the constructor casts it to both.
 */
public class CheckForUpdate {

	/**
	 * Home-screen database singleton. The service callback uses it for every guideline lookup,
	 * insert, update queue entry and deletion.
	 */
	private HomeScreenDatabaseHandler databaseHandler;
	private final CommonStringBehavior appCommonString;
	private final OnLoadFragment onloadfragment;
	private final Context context;
	private final AppCompatActivity activity;
	private final NetworkManager networkManager;
	/**
	 * Set to 480 on the paths that end without starting a download: a popup answered with its
	 * negative button, or a check where the internet test fails.
	 */
	private int lastRequestCode;
	/**
	 * Created only for manual checks. onPostExecute dismisses it under the same isManualUpdate
	 * condition, so on background checks it stays null and is never touched.
	 */
	private ProgressDialog progressdialog;
	/**
	 * True when the user asked for the check. It turns on the progress dialog and the "no update"
	 * and cellular messages, which background checks leave out.
	 */
	private final boolean isManualUpdate;
	/**
	 * Keys read from the service response: the content-update IDs, deleted IDs, data version,
	 * query status, content-update status and the guideline array.
	 */
	public static final String CONTENT_UPDATE_ID = "contentUpdateId";
	public static final String DELETED_GUIDELINE_IDS = "DeletedGuidelineIds";
	public static final String DATA_VERSION = "dataVersion";
	public static final String QUERY_STATUS = "QueryStatus";
	public static final String CONTENT_UPDATE_STATUS = "contentUpdateStatus";
	public static final String DATA = "Data";
	/**
	 * Prefix of every queued zip path. The path is built as this prefix + Constants.LANGUAGE_NAME
	 * + File.separator + zip name, for example "<base>" + "EN" + "/" + "42.0.zip".
	 */
	private final String contentUpdateBasePathOnBucket;
	public static final String BB_UPDATE_ID_PREFIX = "BB_";
	/**
	 * Key-value store for flags and the data version. Every access here is wrapped in connectDB
	 * and closeDB.
	 */
	private TemporaryDataManager tempdataManager;

	/**
	 * Supplied by the caller and raised by one in doInBackground once the popup settings parse. A
	 * value above 1 selects the multi-item header and body. For example, passing 0 gives 1, which
	 * selects the single-item texts.
	 */
	private int updateForThisBuildCount;
	/**
	 * Stays null until a response with QueryStatus 200 is processed. After that it holds the names
	 * of the updates queued in that response, reversed. onPostExecute treats null as "no update".
	 */
	private ArrayList<String> contentUpdateItemList;
	/**
	 * Popup settings filled in doInBackground from the embedded configuration. They stay null if
	 * parsing fails at the first key.
	 */
	private boolean reverseList;
	private String singleItemHeader;
	private String multiItemHeader;
	private String singleItemMessageBodyFormat;
	private String multiItemMessageBodyFormat;
	private String positiveButton;
	private String dismissButton;
	/**
	 * When enabled, the popup lists at most minimumItemCount entries. An empty "count" string
	 * reads as 0 through optInt.
	 */
	private boolean minimumItemEnable;
	private int minimumItemCount;

	public CheckForUpdate(Context context, Activity activity,
			TemporaryDataManager tempdataManager,
			NetworkManager networkManager,
			String contentUpdateBasePathOnBucket, boolean isManualUpdate,
			int updateForThisBuildCount) {
		this.networkManager = networkManager;
		this.tempdataManager = tempdataManager;
		this.activity = (AppCompatActivity) activity;
		this.context = context;
		// Throws ClassCastException here if the activity does not implement OnLoadFragment.
		onloadfragment = (OnLoadFragment) activity;
		this.contentUpdateBasePathOnBucket = contentUpdateBasePathOnBucket;
		databaseHandler = HomeScreenDatabaseHandler.getInstance(context);
		DialogWrapper.getThemeForDefaultDialog(context);
		this.updateForThisBuildCount = updateForThisBuildCount;
		appCommonString = CommonStringBehavior.getInstance();
		this.isManualUpdate = isManualUpdate;
		// Started last, after every field the task reads has been assigned. doInBackground runs
		// off the UI thread, and onPreExecute and onPostExecute run on it.
		new CheckForUpdates().execute();
	}

	/**
	 * IDs that start with "getMore_" or contain no dot count as needed. For any other ID, the part
	 * before the last dot is taken as a guideline ID, and the update is needed only if that
	 * guideline is downloaded. For example, "42.3" gives "42": false if guideline 42 is not
	 * downloaded, true if it is.
	 */
	private boolean isGuidelineUpdateDownloadNeeded(String updateID) {
		// Updates that are not tied to a guideline are always needed.
		boolean isGuidelineUpdateDownloadNeeded = true;
		if (!updateID.startsWith("getMore_")) {
			if (updateID.contains(".")) {
				// filter guideline Id
				String guidelineID = updateID.substring(0,
						updateID.lastIndexOf("."));
				HomeScreenDatabaseHandler handler = HomeScreenDatabaseHandler
						.getInstance(context);
				if (!handler.isGuidelineDownloaded(guidelineID)) {
					// no need to download update item of not-downloaded
					// guideline
					isGuidelineUpdateDownloadNeeded = false;
				}
			}
		}
		return isGuidelineUpdateDownloadNeeded;
	}

	/**
	 * Turns every undownloaded update in the database into a DownloadItem and shows
	 * GuidelineDownloadManager in place of the activity content. For manual checks, or when a
	 * popup after background updates is configured, it also sets the content_update_status flag.
	 */
	private void startDownloading() {

		Bundle bundle = new Bundle();
		GuidelineDownloadManager guidelineDownloadManager = new GuidelineDownloadManager();
		ArrayList<DownloadItem> downloadItems = new ArrayList<DownloadItem>();

		// start downloading all updates
		HomeScreenDatabaseHandler handler = HomeScreenDatabaseHandler
				.getInstance(context);
		ArrayList<UpdateItem> allUpdateItems = handler
				.getUndownloadedUpdates();

		// Requires the context to be an Activity, or the cast throws.
		Constants.downloadingContext = (Activity) context;

		for (int i = 0; i < allUpdateItems.size(); i++) {
			DownloadItem downloadItem = new DownloadItem();
			downloadItem.setIsDownloaded(false);
			downloadItem.guidelineName = allUpdateItems.get(i).updateText;
			// Takes the text before the first dot as the guideline ID, so "42.0.zip" gives "42".
			// An update ID without a dot makes indexOf return -1, and substring then throws.
			downloadItem.guidelineID = allUpdateItems.get(i).updateID
					.substring(0,
							allUpdateItems.get(i).updateID.indexOf("."));
			downloadItem.setUpdateID(allUpdateItems.get(i).updateID);
			downloadItem.onlineDataDownloadPath = allUpdateItems.get(i).zipPath;
			downloadItems.add(downloadItem);
		}
		// Reversed, so the download list runs in the opposite order to the one
		// getUndownloadedUpdates returns.
		Collections.reverse(downloadItems);

		bundle.putParcelableArrayList(
				"guideline_download_item_list", downloadItems);

		bundle.putString(
				"device_destination_file_path",
				Constants.getBaseResoursePath(this.context));
		// View type 0 is used while downloads run in the background, and 1 otherwise. The fragment
		// reads the type from the bundle.
		if (DownloadViewBehaviour.getInstance(this.context).isDownloadingOnBackground())
			bundle.putInt("download_view_type", 0);
		else
			bundle.putInt("download_view_type", 1);
		bundle.putString("download_view_user_message",
				appCommonString.getPleaseWaitMsg());
		bundle.putBoolean("content_update", true);
		guidelineDownloadManager.setArguments(bundle);
		boolean state = AppViewType.getInstance(activity).isTabletModeActivated();
		if (!state) {
			// commitAllowingStateLoss lets the replace go through even after the activity has
			// saved its state. That state is then not restored with the fragment.
			activity.getFragmentManager().beginTransaction()
					.replace(android.R.id.content, guidelineDownloadManager)
					.commitAllowingStateLoss();
		} else {
			activity.getFragmentManager().beginTransaction()
					.replace(android.R.id.content, guidelineDownloadManager)
					.commitAllowingStateLoss();
		}

		// Setting the flag here lets a later check's onPostExecute show the "data downloaded"
		// message and then clear the flag.
		if(isManualUpdate || DownloadViewBehaviour.getInstance(this.context).isShowPopupAfterBackgroundUpdateCompleted()){
			setContentUpdateStatus(true);
		}
	}

	/**
	 * Linear search for an entry equal to buildNumber. An empty array gives false. A JSONException
	 * on any entry stops the search and returns false, even if a later entry would match.
	 */
	private boolean isAllowedForModulesBuildNumber(JSONArray string, String buildNumber) {

		for (int i = 0; i < string.length(); i++) {
			try {
				if (buildNumber.equals(string.getString(i)))
					return true;
			} catch (JSONException e) {
				return false;
			}
		}
		return false;
	}

	/**
	 * Formats both savedTime (parsed through Date(String)) and the current time with the same
	 * default-pattern formatter set to GMT, then parses them back. This makes the comparison work
	 * at the formatter's precision, and that pattern does not include seconds. It returns true
	 * only when now is later. Any parse failure is caught and gives false.
	 */
	public boolean isTimeForUpdate(String savedTime) {
		try {
			final DateFormat sdf = new SimpleDateFormat();
			sdf.setTimeZone(TimeZone.getTimeZone("GMT"));

			savedTime = sdf.format(new Date(savedTime));
			String currentTime = sdf.format(new Date());
			Date savedDate = new Date(savedTime);
			Date currentDate = new Date(currentTime);
			if (currentDate.after(savedDate)) {
				return true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Subtracts the default zone's raw offset, then also the DST savings if the shifted time is in
	 * daylight time and stays in it after the shift. For example, in a +1h zone with 1h DST, a
	 * summer local time of 12:00 becomes 11:00 and then 10:00.
	 */
	private Date cvtToGmt(Date date) {
		TimeZone tz = TimeZone.getDefault();
		Date ret = new Date(date.getTime() - tz.getRawOffset());

		// if we are now in DST, back off by the delta. Note that we are
		// checking
		// the GMT date, this is the KEY.
		if (tz.inDaylightTime(ret)) {
			Date dstDate = new Date(ret.getTime() - tz.getDSTSavings());

			// check to make sure we have not crossed back into standard time
			if (tz.inDaylightTime(dstDate)) {
				ret = dstDate;
			}
		}
		return ret;
	}

	/**
	 * True only when login before download is configured and neither "loginStatus" nor
	 * "loginNotRequired" is set in the store. The store is opened and closed just for this read.
	 */
	private boolean checkForLogin() {
		boolean checkForLogin = false;
		// if login is needed before download
		if (DownloadViewBehaviour.getInstance(context)
				.isShowLoginBeforeDownload()) {
			// check if login was done before.
			// if not then show login screen
			this.tempdataManager.connectDB();
			checkForLogin = !tempdataManager.getBoolean("loginStatus")
					&& !this.tempdataManager.getBoolean("loginNotRequired");
			this.tempdataManager.closeDB();
		}
		return checkForLogin;
	}

	private void showLogin() {
		Intent loginIntent = new Intent(this.context, ACCLoginActivity.class);
		// The hosting activity receives the result under request code 6666. This class does not
		// start the download after login.
		activity.startActivityForResult(loginIntent, 6666);
	}

	/**
	 * Both conditions must hold: the availability popup is configured, and at least one
	 * undownloaded guideline update exists.
	 */
	private boolean checkForGuidelineAlert() {
		// if alert is enabled for guideline availability
		// and there are guidelines available then show popup
		return DownloadViewBehaviour.getInstance(context)
				.isShowPopupForGuidelinesAvailable()
				&& HomeScreenDatabaseHandler.getInstance(context)
				.getUndownloadedGuidelineUpdates().size() > 0;
	}

	/**
	 * Shows "<count> <new guideline message>" with Yes/No buttons. Yes goes through the login
	 * check to a download, and No records the dismissal.
	 */
	@SuppressLint("CommitTransaction")
	private void showGuidelineDownloadAlert() {
		ArrayList<UpdateItem> guidelineUpdateItems = HomeScreenDatabaseHandler
				.getInstance(context).getUndownloadedGuidelineUpdates();
		MessageAlertDialog messageAlertDialog = null;
		CommonStringBehavior appCommonString = CommonStringBehavior
				.getInstance();

		messageAlertDialog = new MessageAlertDialog(
				guidelineUpdateItems.size()
						+ " "
						+ appCommonString.getNewGuidelineAvailableMessage(),
				new Callback() {

					@Override
					public Object callback(Object... params) {
						if (checkForLogin()) {
							showLogin();
						} else {
							startDownloading();
						}
						return null;
					}
				}, new Callback() {

			@Override
			public Object callback(Object... params) {
				lastRequestCode = 480;
				return null;
			}
		});
		messageAlertDialog
				.setTitle(AppCommonUI.getInstance(context)
						.getGeneralInformation().getAppName());
		messageAlertDialog.setPositiveButtonText(appCommonString
				.getYesButtonTitle());
		messageAlertDialog.setNegativeButtonText(appCommonString
				.getNoButtonTitle());
		// The transaction is handed to the dialog uncommitted, which is why the method suppresses
		// the CommitTransaction lint check.
		messageAlertDialog.show(activity.getFragmentManager().beginTransaction(), "", true);
	}

	/**
	 * Builds the popup from contentUpdateItemList and the configured texts. The title and body
	 * format depend on updateForThisBuildCount, and the body is either an HTML bullet list of
	 * names or, with no title, a count line.
	 */
	private void showNewContentUpdatePopup() {

		String alertTitle;
		String alertMsgBodyFormat;

		if(updateForThisBuildCount > 1) {
			alertTitle = multiItemHeader;
			alertMsgBodyFormat = multiItemMessageBodyFormat;
		} else {
			alertTitle = singleItemHeader;
			alertMsgBodyFormat = singleItemMessageBodyFormat;
		}

		// The token is removed and the count is put in front. For example, with a count of 3,
		// "Updates<update-count>" becomes "Updates" and then "3 Updates".
		if(alertTitle != null && alertTitle.contains("<update-count>")) {
			alertTitle = alertTitle.replace("<update-count>", "");
			alertTitle = String.valueOf(updateForThisBuildCount).concat(" " + alertTitle);
		}

		StringBuilder msgBody = new StringBuilder();
		if(reverseList) {
			// Reverses the shared list in place, so another call on the same instance flips it
			// back.
			Collections.reverse(contentUpdateItemList);
		}

		// With a null title, as after a failed config parse, the body falls back to "<size> <new
		// update message>" and the item names are not shown.
		if(alertTitle != null) {
			for (int i = 0; i < contentUpdateItemList.size(); i++) {

				// For example, with enable true, a count of 2 and five items, only the first two
				// names are listed.
				if(minimumItemEnable) {
					if (i >= minimumItemCount) {
						break;
					}
				}

				// 	html break for html line feed is "<br><br>"
				String strToAppend = "- &nbsp;" + contentUpdateItemList.get(i) + "<br><br>";
				msgBody.append(strToAppend);
				msgBody.append(System.getProperty("line.separator"));
			}
		} else {
			 msgBody.append(contentUpdateItemList.size() + " " +
					 appCommonString.getNewUpdateAvailableMessage());
		}

		// optString returns "" for missing keys, not null, so these defaults apply only when
		// parsing stopped before the button keys were read.
		if(positiveButton == null) {
			positiveButton = appCommonString.getYesButtonTitle();
		}

		if(dismissButton == null) {
			dismissButton = appCommonString.getNoButtonTitle();
		}

		// The configured body text goes after the item list. For more than one item the embedded
		// config appends "Would you like to download the updates?".
		String stryFormat = alertMsgBodyFormat == null ? "" : alertMsgBodyFormat;
		msgBody.append(stryFormat);
		MessageAlertDialog messageAlertDialog = new MessageAlertDialog(
				msgBody.toString(), new Callback() {

			@Override
			public Object callback(Object... params) {
				// Login, when required and not yet done, comes before any download, so the
				// download is not started from this popup in that case.
				if (checkForLogin()) {
					showLogin();
				} else {
					startDownloading();
				}
				return null;
			}
		}, new Callback() {

			@Override
			public Object callback(Object... params) {
				lastRequestCode = 480;
				return null;
			}
		});

		if(alertTitle != null) {
			messageAlertDialog.setTitle(alertTitle);
		}
		messageAlertDialog.setPositiveButtonText(positiveButton);
		messageAlertDialog.setNegativeButtonText(dismissButton);
		messageAlertDialog.show(activity.getFragmentManager()
				.beginTransaction(), "", true);
	}

	/**
	 * Same layout as the guideline alert, but counts every undownloaded update. Yes starts the
	 * download directly, without the login check.
	 */
	@SuppressLint("CommitTransaction")
	private void showNoOfUpdatePopup() {
		ArrayList<UpdateItem> alUpdateItems = HomeScreenDatabaseHandler
				.getInstance(context).getUndownloadedUpdates();
		MessageAlertDialog messageAlertDialog = null;
		CommonStringBehavior appCommonString = CommonStringBehavior
				.getInstance();
		messageAlertDialog = new MessageAlertDialog(alUpdateItems.size() + " " + appCommonString.getNewUpdateAvailableMessage(), new Callback() {

			@Override
			public Object callback(Object... params) {

				startDownloading();
				return null;
			}
		}, new Callback() {

			@Override
			public Object callback(Object... params) {

				lastRequestCode = 480;
				return null;
			}
		});
		messageAlertDialog
				.setTitle(AppCommonUI.getInstance(context)
						.getGeneralInformation().getAppName());
		messageAlertDialog.setPositiveButtonText(appCommonString
				.getYesButtonTitle());
		messageAlertDialog.setNegativeButtonText(appCommonString
				.getNoButtonTitle());
		messageAlertDialog.show(activity.getFragmentManager().beginTransaction(), "", true);
	}

	@SuppressWarnings("unused")
	private String getPleaseWaitMsg(String language) {
		if (language.equals("EN"))
			return context.getResources().getString(
					org.zenmeto.guidelines.R.string.EN_please_wait);
		if (language.equals("DE"))
			return context.getResources().getString(
					org.zenmeto.guidelines.R.string.DE_please_wait);
		return context.getResources().getString(
				org.zenmeto.guidelines.R.string.EN_please_wait);
	}

	/**
	 * Wi-Fi always passes. Mobile data passes only if downloading over cellular is allowed;
	 * otherwise it fails, with a message for manual checks. No connection fails silently.
	 */
	private boolean checkForInternetConnection() {
		if (!networkManager.isInternetConnectedThroughWifi()) {
			if (networkManager.isInternetConnectedThroughMobile()) {
				// mobile data may only be used if downloading over cellular is allowed
				if (!AppInfoManager.getInstance(activity).canDownloadOverCellular()) {
					// if it is a manual update/check, show a popup
					if (isManualUpdate) {
						showOkButtonPopUp(appCommonString.getCellularNetworkMsg());
					}
					return false;
				}
			} else {
				return false;
			}
		}
		return true;
	}

	/**
	 * Runs the check: it shows progress on the UI thread, loads the popup settings and calls the
	 * service on a worker thread, then picks the outcome popup on the UI thread.
	 */
	class CheckForUpdates extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				JSONObject reader;
				// Popup settings are embedded as JSON text. The string values "false" for
				// reverseList and enable are read as booleans by optBoolean, and the empty "count"
				// becomes 0.
				reader = new JSONObject("{\"singleItemHeader\": \"Update available for\", \"multiItemHeader\": \"Updates available for\", \"singleItemMessageBodyFormat\": \"\", \"multiItemMessageBodyFormat\": \"Would you like to download the updates?\", \"positiveButton\": \"Download now\", \"dismissButton\": \"Later\", \"reverseList\": \"false\", \"minimumItem\": { \"enable\": \"false\", \"count\": \"\" } }");

				// getString throws if "singleItemHeader" is missing, which skips every later
				// assignment and the counter increment. The other keys use opt methods and default
				// to "".
				singleItemHeader = reader.getString("singleItemHeader");
				multiItemHeader = reader.optString("multiItemHeader");
				singleItemMessageBodyFormat = reader.optString("singleItemMessageBodyFormat");
				multiItemMessageBodyFormat = reader.optString("multiItemMessageBodyFormat");
				positiveButton = reader.optString("positiveButton");
				dismissButton = reader.optString("dismissButton");
				reverseList = reader.optBoolean("reverseList");

				// minimum item configuration object
				JSONObject minimumItemObject = reader.optJSONObject("minimumItem");
				minimumItemEnable = minimumItemObject.optBoolean("enable");
				minimumItemCount = minimumItemObject.optInt("count");

				// Reached only when the whole configuration parsed. For example, a caller passing
				// 1 ends with 2 and gets the multi-item texts.
				updateForThisBuildCount++;
			} catch (JSONException e) {
				Log.d("JSON", e.getMessage());
			}

			// Runs whether or not the configuration parsed. The returned false is not used by
			// onPostExecute.
			fetchGuidelinesFromApi();
			return false;
		}


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (isManualUpdate) {
				// Non-cancelable, so the user cannot dismiss it; it stays until onPostExecute
				// dismisses it for manual checks.
				progressdialog = ProgressDialog.show(context, "", appCommonString.getPleaseWaitMsg());

				progressdialog.setCancelable(false);
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (isManualUpdate) {
				progressdialog.dismiss();
			}

			// A null list means no response with QueryStatus 200 has been processed. Only manual
			// checks say so.
			if (contentUpdateItemList == null) {
				// no new update available
				if (isManualUpdate) {
					showOkButtonPopUp(
							CommonStringBehavior.getInstance().getNoUpdateAvailabale());
				}
			} else {
				// Two separate tests: the Wi-Fi/cellular policy first, then a fresh
				// NetworkManager's general connectivity check.
				if (checkForInternetConnection()) {
					if(new NetworkManager(context).isConnectedToInternet()) {
						if (contentUpdateItemList.size() > 0) {
							showNewContentUpdatePopup();
						} else {
							if (isManualUpdate) {
								showOkButtonPopUp(CommonStringBehavior.getInstance().getNoUpdateAvailabale());
							}
						}
					} else {
						// Allowed by policy but not connected: no download is offered, and at most
						// the pending "data downloaded" message is shown and its flag cleared.
						lastRequestCode = 480;
						// if data is updated show the popup accordingly
						if(isManualUpdate || DownloadViewBehaviour.getInstance(context).isShowPopupAfterBackgroundUpdateCompleted()) {
							if (getContentUpdateStatus()) {
								showOkButtonPopUp(
										CommonStringBehavior.getInstance().getDataDownloadedMessage());
								setContentUpdateStatus(false);
							} else {
								if (isManualUpdate) {
									showOkButtonPopUp(
											CommonStringBehavior.getInstance().getNoUpdateAvailabale());
								}
							}
						}
					}
				} else {
					lastRequestCode = 480;
					// For background checks with no post-update popup configured, control goes to
					// onLoadFragment(1, 1015) instead of any popup.
					if (!(isManualUpdate || DownloadViewBehaviour.getInstance(context).isShowPopupAfterBackgroundUpdateCompleted())) {
						onloadfragment.onLoadFragment(1, 1015);
					} else if (getContentUpdateStatus()) {
						if (isManualUpdate) {
							showOkButtonPopUp(
									CommonStringBehavior.getInstance().getDataDownloadedMessage());
						}
						// The flag is cleared even on background checks, where no message is
						// shown.
						setContentUpdateStatus(false);
					} else {
						if (isManualUpdate) {
							showOkButtonPopUp(
									CommonStringBehavior.getInstance().getNoUpdateAvailabale());
						}
					}

				}
			}
		}
	}

	/**
	 * Scratch values overwritten for each guideline in the service callback, then passed to
	 * addGuideline.
	 */
	int viewID, publicationStatus;
	String extraParameter;

	/**
	 * Sends one SOAP request with a "user_data" JSON string and applies the response to the
	 * databases inside the ResultReceiver callback.
	 */
	private void fetchGuidelinesFromApi() {
		JSONObject plateformObject = new JSONObject();
		try {
			// Describes the client: a fixed mode, the platform, the upper-cased manufacturer and
			// OS release, and a fixed version string.
			plateformObject.put("mode", "production");
			plateformObject.put("platform", "Android");
			plateformObject.put("device", Build.MANUFACTURER.toUpperCase());
			plateformObject.put("osVersion",
					Build.VERSION.RELEASE.toUpperCase());
			plateformObject.put("version", "6.33");
		} catch (JSONException e) {
			// A failure here is only logged; the request still goes out with whatever keys were
			// already put.
			Log.d("CheckForUpdate", e.getMessage());
		}

		PropertyInfo userData = new PropertyInfo();
		userData.setName("user_data");
		userData.setValue(plateformObject.toString());
		userData.setType(String.class);

		ArrayList<PropertyInfo> inputs = new ArrayList<PropertyInfo>();
		inputs.add(userData);

		// URL, method name, namespace and SOAP action all come from the IDSAWebserviceBehaviour
		// singleton.
		IDSAWebserviceBehaviour webServiceBehaviour = IDSAWebserviceBehaviour
				.getInstance();

		WebServiceInfoHolder webServiceInfoHolder = new WebServiceInfoHolder(
				webServiceBehaviour.getUrl(),
				webServiceBehaviour.getMethodName(),
				webServiceBehaviour.getNameSpace(),
				webServiceBehaviour.getSoapAction(), inputs);

		GeneralisedWebServiceSoap.fetchWebService(webServiceInfoHolder,
				new ResultReceiver(null) {

					@SuppressWarnings("null")
					@Override
					protected void onReceiveResult(int resultCode,
												   Bundle resultData) {
						super.onReceiveResult(resultCode, resultData);
						// Only an OK result code with a non-null "Response" string is processed.
						// Anything else leaves the databases and contentUpdateItemList unchanged.
						if (resultCode == GeneralisedWebServiceSoap.RESPONSE_OK) {
							if (resultData != null) {
								String responseStr = resultData
										.getString("Response");
								if (responseStr != null) {
									try {
										boolean needToRecreateWebPageData = false;
										JSONObject jObject = new JSONObject(
												responseStr);
										int queryStatus = Integer
												.parseInt(jObject
														.getString(QUERY_STATUS));

										String newDataVersion = jObject
												.optString(DATA_VERSION);
										// An empty or missing version skips the comparison, so the
										// flag stays false. For example, stored "5" and received
										// "6" set the flag and store "6", while stored "6" and
										// received "6" leave it false.
										if (newDataVersion != null
												&& !newDataVersion.isEmpty()) {
											// connect to DB
											tempdataManager.connectDB();

											// check stored version
											String oldDataVersion = tempdataManager
													.getString(DATA_VERSION);

											// compare both versions
											if (!(oldDataVersion == null || oldDataVersion
													.equals(newDataVersion))) {
												// if both are different the
												// data needs to be recreated
												// and the new version is
												// stored in DB
												needToRecreateWebPageData = true;
												tempdataManager.setString(
														DATA_VERSION,
														newDataVersion);
											} else {
												needToRecreateWebPageData = false;
											}
											// close db
											tempdataManager.closeDB();
										}

										// The list is created only here, so any other status
										// leaves it null and onPostExecute reports no update.
										if (queryStatus == 200) {
											contentUpdateItemList = new ArrayList<String>();
											JSONArray jsonArray = jObject
													.getJSONArray(DATA);

											for (int i = 0; i < jsonArray
													.length(); i++) {
												JSONObject guidelineObject = jsonArray
														.getJSONObject(i);
												// Pulling items from the
												// array
												JSONObject metaInformation = guidelineObject
														.getJSONObject("metaInformation");
												String guidelineID = metaInformation
														.getString("guideline_id");

												JSONObject onClickobject = guidelineObject
														.optJSONObject("onClick");

												GuidelineItem oldguideline = databaseHandler
														.getGuidelineItemFromID(guidelineID);
												Log.v("GLID", guidelineID);

												// "Current" means the array has exactly one entry
												// and it is "Current". Such guidelines take viewID
												// and extraParameter from onClick; any other status
												// takes viewID 1006 and the guideline URL.
												if (metaInformation.optJSONArray(
														"publication_status").length() == 1
														&& metaInformation.optJSONArray(
														"publication_status").get(0).equals(
														"Current")) {
													publicationStatus = 1;
													viewID = onClickobject.getInt("viewID");
													extraParameter = onClickobject.getString("extraParameter");
												} else {
													viewID = 1006;
													extraParameter = metaInformation
															.getString("guideline_url");
													publicationStatus = 0;
												}

												// Find the zip name here
												String zipName = guidelineID+".0.zip";

												// A guideline not yet in the database is either
												// stored in full, when not current, or only queued
												// as a zip update and listed in the popup, when
												// current.
												if (oldguideline == null) {

													// if the guideline is
													// new, we let add a new
													// guideline
													if (publicationStatus == 0) {
														// this means the
														// guideline is
														// outdated
														JSONArray searchTagKeywords = metaInformation
																.optJSONArray("search_tag_keywords");
														JSONArray interactiveToolsArray = guidelineObject
																.optJSONArray("interactive_tools");
														// Keywords are joined in braces, so ["heart",
														// "risk"] becomes "{heart}{risk}".
														String searchKw = "";
														if (searchTagKeywords != null) {
															for (int a = 0; a < searchTagKeywords
																	.length(); a++) {
																String kw = searchTagKeywords
																		.optString(a);
																searchKw = searchKw
																		+ "{" + kw + "}";
															}
														}
														// The arguments are positional and must keep
														// addGuideline's parameter order. The literals true,
														// false and "0" fill fixed slots.
														databaseHandler
																.addGuideline(
																		guidelineObject
																				.getString("guidelineID"),
																		guidelineObject
																				.getString("guidelineName"),
																		guidelineObject
																				.getString("guidelineLogName"),
																		guidelineObject
																				.getString("guidelineAbbrName"),
																		guidelineObject
																				.getInt("positionOnHomeScreen"),
																		guidelineObject
																				.optInt("positionOnTOC"),
																		onClickobject
																				.getString("literactureLink"),
																		guidelineObject
																				.optBoolean("isDownloaded"),
																		true,
																		guidelineObject
																				.getBoolean("isFolderView"),
																		guidelineObject
																				.getBoolean("isLandingView"),
																		guidelineObject
																				.getBoolean("isBlocked"),
																		guidelineObject
																		.optBoolean("isFree"), false,
																		guidelineObject
																		.getBoolean("isDeleted"),
																		guidelineObject
																				.getString("cmsID"),
																		viewID,
																		extraParameter,
																		guidelineObject
																				.getString("iconName"),
																		guidelineObject
																				.getString("language"),
																		guidelineObject
																				.getString("googleAnalyticsName"),
																		"0",
																		(interactiveToolsArray != null) ? interactiveToolsArray
																				.toString()
																				: null,
																		metaInformation
																				.optString("published_date"));
														// The meta record is keyed by guideline_id and
														// stores the computed publicationStatus, not the raw
														// array.
														databaseHandler
																.addGuidelineMetaInformation(
																		metaInformation
																				.optString("guideline_id"),
																		metaInformation
																				.optString("guideline_url"),
																		publicationStatus,
																		metaInformation
																				.optString("lastupdated_at"),
																		metaInformation
																				.optString("last_reviewed_text"),
																		metaInformation
																				.optString("contributors"),
																		metaInformation
																				.optString("publication_journal"),
																		metaInformation
																				.optString("published_date"),
																		metaInformation
																				.optString("pdf_download_url"),
																		searchKw,
																		metaInformation
																				.optString("guideline_summary"),
																		metaInformation
																				.optString("guideline_journal_article_url"),
																		metaInformation
																				.optString("guideline_purchase_pocket_card_url"),
																		metaInformation
																				.optString("guideline_podcast_url"),
																		metaInformation
																				.optString("guideline_reprints_permissions_url"),
																		metaInformation
																				.optString("guideline_title"));
													} else {
														// this means the
														// guideline is
														// current, its zip
														// is queued as update
														String update_date = ""
																+ getTodaysDateAndTime()
																.get(GregorianCalendar.DAY_OF_MONTH);
														databaseHandler
																.addUpdate(
																		zipName,
																		guidelineObject
																				.getString("guidelineName"),
																		"guideline",
																		guidelineObject
																				.getString("guidelineName"),
																		update_date,
																		"",
																		contentUpdateBasePathOnBucket
																				+ Constants.LANGUAGE_NAME
																				+ File.separator
																				+ zipName,
																		false);

														// Only guidelines queued as downloads are named in
														// the popup; fully stored ones are not.
														contentUpdateItemList
																.add(guidelineObject
																		.getString("guidelineName"));
													}
												} else if (oldguideline != null) {
													// if the guideline
													// already exists
													GuidelineMetaInfoItem oldmeta = databaseHandler
															.getGuidelineMetaInfoFromID(guidelineID);
													String newDate = metaInformation
															.getString("lastupdated_at");
													String oldDate = oldmeta
															.getLastUpdatedAt();
													JSONObject onclickObject = guidelineObject
															.optJSONObject("onClick");
													JSONArray interactiveToolsArray = guidelineObject
															.optJSONArray("interactive_tools");

													// An existing guideline is refreshed when
													// lastupdated_at is non-empty and differs from the
													// stored date, or when the data version changed.
													// Otherwise it is left alone.
													if ((Constants
															.checkNotEmptyString(newDate) && !(newDate.equals(oldDate)))
															|| needToRecreateWebPageData) {
														// need to update since
														// either the update
														// dates are different
														// or the data version changed
														if (metaInformation.optJSONArray(
																"publication_status")
																.length() == 1
																&& metaInformation
																.optJSONArray(
																		"publication_status")
																.get(0).equals(
																		"Current")) {

															publicationStatus = 1;
															viewID = onclickObject.getInt("viewID");
															extraParameter = onclickObject.getString("extraParameter");

														} else {
															viewID = 1006;
															extraParameter = metaInformation.getString("guideline_url");
															publicationStatus = 0;
														}

														if (publicationStatus == 1) {
															String update_date = ""
																	+ getTodaysDateAndTime()
																	.get(GregorianCalendar.DAY_OF_MONTH);

															// The update key "42.0.zip" matches zipName, so key
															// and path name the same file.
															databaseHandler
																	.addUpdate(
																			guidelineID
																					.concat(".0.zip"),
																			guidelineObject
																					.getString("guidelineName"),
																			"guideline",
																			guidelineObject
																					.getString("guidelineName"),
																			update_date,
																			"",
																			contentUpdateBasePathOnBucket
																					+ Constants.LANGUAGE_NAME
																					+ File.separator
																					+ zipName,
																			false);

															contentUpdateItemList
																	.add(guidelineObject
																			.getString("guidelineName"));

														} else { // we put all the
															// data
															String searchKw = "";

															// Search tag keywords
															JSONArray searchTagKeywords = metaInformation
																	.optJSONArray("search_tag_keywords");
															if (searchTagKeywords != null) {
																for (int a = 0; a < searchTagKeywords
																		.length(); a++) {
																	String kw;
																	kw = searchTagKeywords
																			.optString(a);

																	searchKw = searchKw
																			+ "{" + kw
																			+ "}";
																}
															}

															// Pulling
															// items from
															// the array
															databaseHandler
																	.addGuideline(
																			guidelineObject
																			.getString("guidelineID"),
																			guidelineObject
																			.getString("guidelineName"),
																			guidelineObject
																			.getString("guidelineLogName"),
																			guidelineObject
																			.getString("guidelineAbbrName"),
																			guidelineObject
																			.getInt("positionOnHomeScreen"),
																			guidelineObject
																			.optInt("positionOnTOC"),
																			onclickObject
																			.getString("literactureLink"),
																			guidelineObject
																			.optBoolean("isDownloaded"),
																			true,
																			guidelineObject
																			.getBoolean("isFolderView"),
																			guidelineObject
																			.getBoolean("isLandingView"),
																			guidelineObject
																			.getBoolean("isBlocked"),
																			guidelineObject
																			.optBoolean("isFree"), false,
																			guidelineObject
																			.getBoolean("isDeleted"),
																			guidelineObject
																			.getString("cmsID"),
																			viewID,
																			extraParameter,
																			guidelineObject
																			.getString("iconName"),
																			guidelineObject
																			.getString("language"),
																			guidelineObject
																			.getString("googleAnalyticsName"),
																			"0",
																			(interactiveToolsArray != null) ? interactiveToolsArray
																					.toString()
																					: null,
																			metaInformation
																			.optString("published_date"));
															databaseHandler
																	.addGuidelineMetaInformation(
																			metaInformation
																			.optString("guideline_id"),
																			metaInformation
																			.optString("guideline_url"),
																			publicationStatus,
																			metaInformation
																			.optString("lastupdated_at"),
																			metaInformation
																			.optString("last_reviewed_text"),
																			metaInformation
																			.optString("contributors"),
																			metaInformation
																			.optString("publication_journal"),
																			metaInformation
																			.optString("published_date"),
																			metaInformation
																			.optString("pdf_download_url"),
																			searchKw,
																			metaInformation
																			.optString("guideline_summary"),
																			metaInformation
																			.optString("guideline_journal_article_url"),
																			metaInformation
																			.optString("guideline_purchase_pocket_card_url"),
																			metaInformation
																			.optString("guideline_podcast_url"),
																			metaInformation
																			.optString("guideline_reprints_permissions_url"),
																			metaInformation
																			.optString("guideline_title"));
														}
													}
												}
											}

											// Logs the whole guideline array under the
											// "GuideliensTOCFromAPI" tag.
											LogCatManager.printLog(jsonArray
															.toString(), "GuideliensTOCFromAPI",
													false);

											// if the content update
											// status is 200
											if (Integer
													.parseInt(jObject
															.getString(CONTENT_UPDATE_STATUS)) == 200) {

												JSONArray itemsArray = jObject
														.getJSONArray(CONTENT_UPDATE_ID);
												String[] strItems = new String[itemsArray
														.length()];
												for (int j = 0; j < itemsArray
														.length(); j++) {
													strItems[j] = itemsArray
															.getString(j);

													if (!databaseHandler
															.isThisUpdateAlreadyTaken(strItems[j]
																	.concat(".zip"))) {
														// today's day of month
														// is used as the update
														// date
														String newUpdate_Date = ""
																+ getTodaysDateAndTime()
																.get(GregorianCalendar.DAY_OF_MONTH);

														databaseHandler
																.addUpdate(
																		strItems[j]
																				.concat(".zip"),
																		"Improvement and Fixes",
																		"guideline",
																		"Improvement and Fixes",
																		newUpdate_Date,
																		"",
																		contentUpdateBasePathOnBucket
																				+ Constants.LANGUAGE_NAME
																				+ File.separator
																				+ strItems[j]
																				.concat(".zip"),
																		false);

														contentUpdateItemList
																.add("Improvement and Fixes");
													}
												}
											}

											// Each deleted ID is read as an int and removed from
											// guidelines, extra links, folder config, history and
											// tools, then from notes and bookmarks for the current
											// language.
											JSONArray itemsArray = jObject
													.getJSONArray(DELETED_GUIDELINE_IDS);
											for (int j = 0; j < itemsArray
													.length(); j++) {
												int deleteGuidelineID = itemsArray
														.getInt(j);
												databaseHandler
														.deleteGuideline(String
																.valueOf(deleteGuidelineID));
												databaseHandler
														.deleteExtraLinksOfGuideline(String
																.valueOf(deleteGuidelineID));
												databaseHandler
														.deleteFolderConfigItem(String
																.valueOf(deleteGuidelineID));
												databaseHandler
														.deleteGuidelineHistory(String
																.valueOf(deleteGuidelineID));
												databaseHandler
														.deleteToolByGLID(String
																.valueOf(deleteGuidelineID));
												NotesBookmarksDatabaseHandler
														.getInstance(context)
														.deleteGuidelineNotes(
																"" + deleteGuidelineID, Constants.LANGUAGE_NAME);
												NotesBookmarksDatabaseHandler
														.getInstance(context)
														.deleteGuidelineBookmarks(
																"" + deleteGuidelineID, Constants.LANGUAGE_NAME);
												// The in-memory caches are reset after each deletion
												// so they no longer hold the removed guideline.
												ToolsHandler.reset();
												GuidelinesInfoBehaviour
														.reset();
											}

											// Reversed once at the end, so the popup lists the
											// most recently added names first: content updates,
											// then guidelines in reverse response order.
											Collections.reverse(contentUpdateItemList);
										}
									} catch (JSONException e) {
										// A JSONException abandons the remaining items. Rows
										// already written stay, and the list keeps what was added
										// so far, without the final reversal.
										e.printStackTrace();
										LogCatManager.printLog(e,
												"GuideliensTOCFromAPI", false);
									}
								}
							}
						}
					}
				});
	}

	/**
	 * Returns the current local date and time cut to the minute, with seconds and milliseconds at
	 * zero.
	 */
	private GregorianCalendar getTodaysDateAndTime() {
		GregorianCalendar cal = new GregorianCalendar();
		return new GregorianCalendar(cal.get(GregorianCalendar.YEAR),
				cal.get(GregorianCalendar.MONTH),
				cal.get(GregorianCalendar.DAY_OF_MONTH),
				cal.get(GregorianCalendar.HOUR_OF_DAY),
				cal.get(GregorianCalendar.MINUTE));
	}

	/**
	 * Reads the flag that startDownloading sets and onPostExecute clears. The store is opened and
	 * closed for the single read.
	 */
	private boolean getContentUpdateStatus() {
		tempdataManager.connectDB();
		boolean status = tempdataManager
				.getBoolean("content_update_status");
		tempdataManager.closeDB();
		return status;
	}

	private void setContentUpdateStatus(boolean status) {
		tempdataManager.connectDB();
		tempdataManager.setBoolean("content_update_status", status);
		tempdataManager.closeDB();
	}

	/**
	 * Shows a message with a single OK button whose callback does nothing, under the tag "dialog".
	 */
	@SuppressLint("CommitTransaction")
	private void showOkButtonPopUp(String msg) {
		MessageAlertDialog messageAlertDialog = new MessageAlertDialog(msg, new Callback() {

			@Override
			public Object callback(Object[] params) {
				return null;
			}
		});
		messageAlertDialog.setPositiveButton(true);
		messageAlertDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());

		messageAlertDialog.show(this.activity.getFragmentManager().beginTransaction(),
				"dialog", true);
	}
}
