package org.zenmeto.supporting_modules.get_more_view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.zenmeto.bb_modules.login.LoginPrefrencesHandler;
import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.AppInfoManager;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.guidelines.ContinueButtonListener;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.R;
import org.zenmeto.guidelines.TemporaryDataManager;
import org.zenmeto.guidelines.splash_screen.SplashScreenFragment;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.dialog.Callback;
import org.zenmeto.supporting_modules.dialog.MessageAlertDialog;
import org.zenmeto.supporting_modules.guideline_update.DownloadedFileManager;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.user_account.InitMathodsInterface;
import org.zenmeto.supporting_modules.utils.network.GuidelineDownloaderService;
import org.zenmeto.supporting_modules.utils.network.NetworkManager;
import org.zenmeto.tablet_view.AppViewType;

/**
 * Full-screen fragment that drives one guideline download batch through GuidelineDownloaderService
 * and shows its progress; when it ends it tells the host through ContinueButtonListener and
 * removes itself.
 */
public class GuidelineDownloadManager extends Fragment implements InitMathodsInterface {

	/*
	 * static variables
	 */
	public static final int MAX_RETRIES = 100;

	/*
	 * member variables
	 */
	private static final String onlineContentZipUrl = "";

	private float progress;// progress=downloadedsize/totalsize*100
	private String dataTransferred; // display string text for currently
	// transffered data size
	private String dataSize;// display string text for total data size
	private String downloadingChapter; // downlaoding chapter name
	private NetworkMonitor networkMonitor;// install after network connectivity
	// change and stop if it is connected to any
	// network
	private boolean isAppRestarted;// ture if the app has been restarted
	private ProgressDialog progressDialog;
	private DownloadedFileManager fileManager;// this object use for customise
	// saving downloaded file and
	// extracted to some where and other
	// file manage controller
	// network manager handle if any network connected or not
	private NetworkManager networkManager;
	LoginPrefrencesHandler loginPrefrencesHandler;
	private LoginPrefrencesHandler loginInfoManager;
	private int instances;// current no of downloading instances.downloading
	// starts from 0(for the initial case); when downloading
	// has failed to due some network connectivity error and
	// application itself succesffully connected to the server
	// again instances increaded by +1 one. At any time no any
	// instances should be run(loop) more than 10

	private OnLoadFragment loadFragment;
	private boolean internetStatus;
	private int poolSize;// helps on detecting multiple calls of start function
	private int popupCount;

	/*
	 * UI variable
	 */
	private ImageView imgInternet;
	private LinearLayout llDownloadView;
	private TextView textDownloadState,
			textDownloadingDataName,
			textDownloadedDataPercentage,
			textCurrentTransferData,
			textTotalDataSize, textViewInternet;
	private static TextView txtFilesCount;
	private ProgressBar downloadingProgressBar;
	private Activity mActivity;
	private TemporaryDataManager temporaryDataManager;
	private ContinueButtonListener continueClickListener;
	private ArrayList<DownloadItem> downloadItemList;

	private boolean isInFront;

	private String appLanguage;
	private DownloadViewBehaviour downloadViewBehaviour;
	private static final int DOWNLOAD_FROM_UPDATE = 0;

	private boolean isCancelDownloading;// if cancel request come before
	// attaching to base activity

	private int downloadViewType;// used to set download view UI
	public static final String DOWNLOAD_VIEW_TYPE = "download_view_type";
	public static final int VIEW_TYPE_WHOLE_VIEW = 1;
	public static final int DOWNLOAD_FROM_GETMORE = 1;
	public static final String GUIDELINE_DOWNLOAD_ITEM_LIST = "guideline_download_item_list";
	public static final String CONTENT_UPDATE = "content_update";// whether this download comes from the update process
	public static final String DEVICE_DESTINATION_FILE_PATH = "device_destination_file_path";
	public static final String DOWNLOAD_VIEW_USER_MESSAGE = "download_view_user_message";
	private boolean isContentUpdate;
	private String deviceDestinationFilePath;

	private static final int MAX_DELAY = 1000 * 10;

	public static final String isRequstedGuidelineDownloadedKey = "isRequstedGuidelineDownloaded";
	private final boolean maintainLog = true;

	private static final int RETRY = 10;

	//used to check download folder and sd card is which ever free or not purpose

	private static final long minimumSize = 1024*1024*50;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isAppRestarted = false;
		mActivity = getActivity();
		GuidelineDownloaderService.itemToDownload=0;
		fileManager = new DownloadedFileManager(mActivity);
	}

	@Override
	public void onResume() {
		super.onResume();
		registerNetworkMonitor();

		isInFront = true;
		SplashScreenFragment.fullScreen(getActivity());
		// A cancel that arrived while paused could not commit the removal, so it is done now that
		// the fragment is visible again.
		if (isCancelDownloading)
			cancelDownload();

	}

	@Override
	public void onStart() {
		super.onStart();
		SplashScreenFragment.fullScreen(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		if (mActivity == null)
			mActivity = Constants.downloadingContext;
		// set portrait mode for non-tablet devices
		if (!AppViewType.getInstance(getActivity().getApplicationContext()).isTablet(getActivity()))
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		View root = inflater.inflate(R.layout.download_view_manager, container,false);
		// set full screen
		SplashScreenFragment.fullScreen(getActivity());
		// Stops taps from going through to views under this full-screen layout.
		root.setOnClickListener(null);
		// Order matters: init creates the views and downloadViewBehaviour, and setInitConfig then
		// reads arguments and can start the download right away, which writes to those views.
		init(root);
		setDrawConfig();
		setInitConfig();
		setEvents();
		// Set before any result arrives; cancelDownload sets it back to false.
		MainActivity.isDownloadInProgress=true;

		return root;
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = getActivity();
		// The host activity must implement both ContinueButtonListener and OnLoadFragment, or this
		// cast throws ClassCastException.
		this.continueClickListener = (ContinueButtonListener) activity;
		this.loadFragment = (OnLoadFragment) activity;

	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		mActivity = getActivity();
		this.continueClickListener = (ContinueButtonListener) activity;

	}

	@Override
	public void init(View view) {
		try {
			downloadViewBehaviour = new DownloadViewBehaviour(getActivity());
		} catch (ResourceNotFoundOrCorruptException e) {
			e.printStackTrace();
		}

		llDownloadView = (LinearLayout) view
				.findViewById(R.id.llDownloadView);
		// If DownloadViewBehaviour failed to build, the exception above is only logged and this
		// line throws NullPointerException.
		llDownloadView.setBackgroundColor(downloadViewBehaviour.getDownloadViewBackgroundColor()[0]);
		// apply header font color and size
		RelativeLayout topBar = (RelativeLayout) view.findViewById(R.id.rl_downloadViewTopBar);
		TextView headerText = (TextView) view.findViewById(R.id.txtHeader);
		downloadViewBehaviour.getHeaderTextBehavior().apply(getActivity(),topBar,headerText);

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			headerText.setText(Html.fromHtml(AppCommonUI.getInstance(getActivity()).getGeneralInformation().getAppName(),Html.FROM_HTML_MODE_LEGACY));
		else
			headerText.setText(Html.fromHtml(AppCommonUI.getInstance(getActivity()).getGeneralInformation().getAppName()));

		textDownloadState = (TextView) view.findViewById(R.id.txtDownload);
		downloadViewBehaviour.getStatusTextBehavior().apply(getActivity(),textDownloadState);
		textDownloadingDataName = (TextView) view.findViewById(R.id.txtDCName);
		downloadViewBehaviour.getDownloadingContentTextBehaviour().apply(getActivity(),textDownloadingDataName );
		textDownloadedDataPercentage = (TextView) view.findViewById(R.id.txtDTPercentage);
		downloadViewBehaviour.getProgressBarTextViewBehaviour().apply(getActivity(), textDownloadedDataPercentage);

		downloadingProgressBar = (ProgressBar) view
				.findViewById(R.id.pbarDProgress);

		// getDrawable may hand back the shared drawable state, so these color filters can also
		// tint other users of pro_bar.
		LayerDrawable ld = (LayerDrawable) ContextCompat.getDrawable(mActivity, R.drawable.pro_bar);
		ClipDrawable d1 = (ClipDrawable) ld
				.findDrawableByLayerId(android.R.id.secondaryProgress);
		d1.setColorFilter(downloadViewBehaviour.getDownloadingProgressBarProgressColor(), PorterDuff.Mode.SRC_IN);// change the color as per the client require
		ClipDrawable d2 = (ClipDrawable) ld
				.findDrawableByLayerId(android.R.id.progress);
		d2.setColorFilter(downloadViewBehaviour.getDownloadingProgressBarProgressColor(), PorterDuff.Mode.SRC_IN);// change the color as per the client require

		Drawable bgDrawable = ld
				.findDrawableByLayerId(android.R.id.background);

		if (downloadViewBehaviour.getDownloadingProgressBarBackgroundColor() != null) {
			bgDrawable.setColorFilter(downloadViewBehaviour.getDownloadingProgressBarBackgroundColor()[0],
					PorterDuff.Mode.SRC_IN);// change the background color as per the client
		}
		downloadingProgressBar.setProgressDrawable(ld);

		TextView txtCurrentDataTransferHeader = (TextView) view.findViewById(R.id.txtCurrentDataTransferHeader);
		downloadViewBehaviour.getCurrentSizeTextBehavior().apply(getActivity(), txtCurrentDataTransferHeader);

		textCurrentTransferData = (TextView) view.findViewById(R.id.txtCurrentDataTransferredSize);
		downloadViewBehaviour.getCurrentSizeTextBehavior().apply(getActivity(), textCurrentTransferData);

		TextView txtTotalDataTransferHeader = (TextView) view.findViewById(R.id.txtTotalDataTransferHeader);
		downloadViewBehaviour.getTotalSizeTextBehavior().apply(getActivity(), txtTotalDataTransferHeader);

		textTotalDataSize = (TextView) view.findViewById(R.id.txtTotalDataTransferSize);
		downloadViewBehaviour.getTotalSizeTextBehavior().apply(getActivity(), textTotalDataSize);

		Button btnPause = (Button) view.findViewById(R.id.btnPause);
		btnPause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				stopDownload();
			}
		});

		TextView txtInternetConection = (TextView) view
				.findViewById(R.id.txtInternetConectionHeader);
		downloadViewBehaviour.getInternetTextBehavior().apply(getActivity(),txtInternetConection);

		textViewInternet = (TextView) view.findViewById(R.id.txtInternet);
		downloadViewBehaviour.getInternetTextBehavior().apply(getActivity(),textViewInternet);

		textViewInternet.setText("Available");
		TextView txtTotalFiles = (TextView) view
				.findViewById(R.id.txtTotalFiles);
		txtFilesCount = (TextView) view.findViewById(R.id.txtFilesCount);

		downloadViewBehaviour.getTotalFileTextBehavior().apply(getActivity(),txtFilesCount);
		downloadViewBehaviour.getTotalFileTextBehavior().apply(getActivity(),txtTotalFiles);
	}

	@Override
	public void setInitConfig() {
		if (mActivity == null)

			mActivity = Constants.downloadingContext;


		networkManager = new NetworkManager(mActivity);
		Bundle bundle = getArguments();
		downloadItemList = (ArrayList<DownloadItem>) bundle
				.getSerializable(GUIDELINE_DOWNLOAD_ITEM_LIST);

		if (mActivity == null)
			mActivity = Constants.downloadingContext;

		// Records every requested ID as a temporary download before anything starts;
		// installDownloadedGuideline clears each entry only when its item is reported as
		// downloaded.
		for (int i = 0; i < downloadItemList.size(); i++) {
			HomeScreenDatabaseHandler.getInstance(mActivity).addTempDownloadedGuideline(String.valueOf(downloadItemList.get(i).guidelineID));
		}

		if (temporaryDataManager == null)
			temporaryDataManager = new TemporaryDataManager(mActivity);

		temporaryDataManager.connectDB();
		// Stays true until a finish or default result clears it, so an interrupted session stays
		// marked as pending.
		temporaryDataManager.setBoolean(isRequstedGuidelineDownloadedKey,true);
		temporaryDataManager.closeDB();

		// Falls back to update mode (0), where the detailed view is hidden and only the
		// ProgressDialog shows status.
		downloadViewType = bundle.getInt(DOWNLOAD_VIEW_TYPE,DOWNLOAD_FROM_UPDATE);
		isContentUpdate = bundle.getBoolean(CONTENT_UPDATE);
		deviceDestinationFilePath = bundle.getString(DEVICE_DESTINATION_FILE_PATH);

		appLanguage = AppInfoManager.getInstance(mActivity).getCurrentLanguage();
		// allocate the view according to download type
		switch (downloadViewType) {
			case DOWNLOAD_FROM_UPDATE: {
				llDownloadView.setVisibility(View.GONE);
				break;
			}
			case DOWNLOAD_FROM_GETMORE: {
				llDownloadView.setVisibility(View.VISIBLE);
				break;
			}
		}
		analyseSDCard();
	}

	/**
	 *To make sure download folder and SD card is available
	 */

	private void analyseSDCard() {
		// The dialog opened here is closed again right after the checks; it must be dismissed
		// before anything else replaces progressDialog.
		showProgress(R.string.analyse_sd_card);
		// Needs over 50 MiB free (52,428,800 bytes) to start. With no SD card the view is closed
		// with no download.
		if (fileManager.isHavingSDCard()) {
			if (fileManager.getAvailableBytes() > minimumSize)
				startDownloading();
			else
				cancelDownload();
		} else
			cancelDownload();
		quitProgress();
	}

	/**
	 * Updates the status text. In update mode it reuses one ProgressDialog, so progressDialog must
	 * already exist (analyseSDCard creates it). In get-more mode it shows percentage, sizes,
	 * chapter name and files left.
	 */
	private void logStatus(String msg) {

		String percentage = "";// percentage of current data download progress
		if (msg.equalsIgnoreCase("No Internet Connection")) {
			percentage = "Not Available";
			textViewInternet.setText(percentage);
		}
		// set display UI
		switch (downloadViewType) {
			case DOWNLOAD_FROM_UPDATE: {
				if (progressDialog.isShowing())
					progressDialog.setMessage(msg);
				else
					showProgress(msg);
				break;
			}
			case DOWNLOAD_FROM_GETMORE: {
				// set progress bar progress only when it is positive value
				if (progress >= 0) {
					percentage = new DecimalFormat("##.##").format(progress)
							+ "%";
					textDownloadedDataPercentage.setText(percentage);
					downloadingProgressBar.setProgress((int) progress);
				}

				textDownloadState.setText(msg);
				textDownloadState.setVisibility(View.VISIBLE);
				// set the progress again after updating the status text
				if (progress >= 0) {
					percentage = new DecimalFormat("##.##").format(progress)
							+ "%";
					textDownloadedDataPercentage.setText(percentage);
					downloadingProgressBar.setProgress((int) progress);
				}
				
				if(maintainLog)
					System.out.println("progress:- "+ progress+ "  statustext:- "+percentage);
				
				textCurrentTransferData.setText(dataTransferred);
				textTotalDataSize.setText(dataSize);

				textDownloadingDataName.setText(downloadingChapter);
				textDownloadingDataName.setVisibility(View.VISIBLE);

				// Shows how many items are left, assuming
				// GuidelineDownloaderService.itemToDownload counts the finished items; onCreate
				// resets that static counter to 0 for each new fragment.
				String txtFileCountText ="" + (downloadItemList.size()-GuidelineDownloaderService.itemToDownload);
				txtFilesCount.setText(txtFileCountText);
				break;
			}

 	}

}
	/**
	 * start download function is not a complete routine, after downlaod need to
	 * cancle or end the process or call. Otherwise again and again, downloading
	 * will trigger
	 */
	private void startDownloading() {
		// check poolSize two cases will come up there in any case is
		// not satisfied can't call dowaload
		if (poolSize < 1) {
			poolSize++;
			if (mActivity == null)
				mActivity = Constants.downloadingContext;

			// it order to get downloaded the last one
			Collections.reverse(downloadItemList);

			GuidelineDownloaderService.startAction(mActivity, "",
					deviceDestinationFilePath, downloadViewType,
					downloadItemList, new ResultReceiver(new Handler()) {

					@Override
					protected void onReceiveResult(int resultCode, Bundle data) {
						super.onReceiveResult(resultCode, data);
						mActivity = getActivity();
						switch (resultCode) {
						// Progress callback. setDownloadUI can throw IllegalStateException when
						// the fragment is no longer attached (getString), so that update is
						// dropped and the download keeps going.
						case GuidelineDownloaderService.RESULT_CODE_LOG_STATUS: {// download progress update
							mActivity = getActivity();
							String message = data.getString("message");
							int taskState = data.getInt("taskState");
							long downloadedBytes = data
									.getLong("downloadedBytes");
							int state = data.getInt("mode");
							long fileSize = data.getLong("fileSize");

							boolean internetStatus = data
									.getBoolean("internetStatus");
							try {
								logStatus("Downloading...");
								setDownloadUI(downloadedBytes, state, message,
										fileSize, internetStatus);
							} catch (IllegalStateException e) {

							}
							// This is required in order stop download in case of intermediary
							// stop download initiate 
							if (taskState == 84) {
								cancelDownload();
							}
							return;
						}

							// Finished: mark the delivered items as installed, clear the
							// "requested download pending" flag set in setInitConfig, then always
							// close the view, whether the run succeeded or failed.
							case GuidelineDownloaderService.RESULT_CODE_SUCCESS: {// download finished
								if (data != null) {// install existing data
									installDownloadedGuideline(data);
									temporaryDataManager.connectDB();
									temporaryDataManager.setBoolean(
											isRequstedGuidelineDownloadedKey,
											false);
									temporaryDataManager.closeDB();
								}
								// terminate the download, no matter what ever
								// happen
								// state ,
								// if state is in error ot successfull, immediately end download

								mActivity = getActivity();
								cancelDownload();
								break;
							}
							// RESULT_CODE_D_RESPONSE is an error whose cause is in "from_case". Unknown causes
							// are handled like a finish: install what arrived and close.
							case GuidelineDownloaderService.RESULT_CODE_D_RESPONSE: {
								int taskState = data.getInt("from_case", 0);
								switch (taskState) {
									case 84: {
										onDownloadError(data,CommonStringBehavior.getInstance().getConnectionTimeOutMsg());
										break;
									}
									case 505: {
										onDownloadError(data,CommonStringBehavior.getInstance().getConnectionTimeOutMsg());
										break;
									}
									case 404: {
										onDownloadError(data,CommonStringBehavior.getInstance().getSdCardNotAvailableMsg());
										break;
									}
									case 405: {
										onDownloadError(data,CommonStringBehavior.getInstance().getSdCardIsFullMsg());
										break;
									}
									default: {
										if (data != null) {// install existing data
											installDownloadedGuideline(data);
											temporaryDataManager.connectDB();
											temporaryDataManager.setBoolean(
													isRequstedGuidelineDownloadedKey,
													false);
											temporaryDataManager.closeDB();
										}
										mActivity = getActivity();
										cancelDownload();
										break;
									}
								}
								break;
							}

							case GuidelineDownloaderService.RESULT_CODE_FAILURE: {

								int taskState = data.getInt("from_case", 0);
								switch (taskState) {
									case 84: {
										onDownloadError(data,CommonStringBehavior.getInstance().getConnectionTimeOutMsg());
										break;
									}
									// Connection lost during download: free the pool slot, then
									// retry at most 10 times in this fragment (instances is never
									// reset) if online. If offline, wait for a Wi-Fi broadcast.
									case 90: {
										logStatus(CommonStringBehavior.getInstance().getServerConnectingWaitingMessage());
										if (poolSize > 0)
											poolSize--;
										if (networkManager
												.isConnectedToInternet()) {
											if (instances < 10) {
												instances++;
												startDownloading();
											} else {
												onDownloadError(data,
														CommonStringBehavior.getInstance().getInternetConnErrorMsg());
											}
										} else {
											// Wait for network connectivity
											registerNetworkMonitor();
										}

										break;
									}
									case 200: {
										onDownloadError(data, "cancel download by user");
										break;
									}
									// Partial success: install the completed items. The view stays
									// open and no dialog is shown.
									case 400: {
										installDownloadedGuideline(data);
										break;
									}
									case 404: {
										onDownloadError(data,CommonStringBehavior.getInstance().getSdCardNotAvailableMsg());
										break;
									}
									case 405: {
										onDownloadError(data,CommonStringBehavior.getInstance().getSdCardIsFullMsg());
										break;
									}
									// Unlike case 90, the error dialog is shown after a retry is
									// started as well. onDownloadError shows only the first dialog
									// per fragment (popupCount).
									case 504: {
										logStatus(CommonStringBehavior.getInstance()
												.getServerConnectingWaitingMessage());
										if (poolSize > 0)
											poolSize--;
										if (networkManager.isConnectedToInternet()) {
											if (instances < 10) {
												instances++;
												startDownloading();
											} else {
												// Drop download and install
												// content
												cancelDownload();
											}

											onDownloadError(data,
													CommonStringBehavior.getInstance()
															.getInternetConnErrorMsg());

										} else {
											// Wait for network connectivity
											registerNetworkMonitor();
										}

										break;
									}
									case 505: {
										onDownloadError(data,CommonStringBehavior.getInstance().getConnectionTimeOutMsg());
										break;
									}
									default: {
										onDownloadError(data,CommonStringBehavior.getInstance().getInternetConnErrorMsg());
									}
								}
								mActivity = getActivity();

								break;
							}

							// Any unknown result code closes the view. The fragment may already be
							// detached, so the IllegalStateException from the transaction is
							// ignored.
							default: {
								mActivity = getActivity();
								try {
									cancelDownload();
								} catch (IllegalStateException e) {

								}
								break;
							}

						}

					}
				}, isContentUpdate);
	}
	}

	private void setDownloadUI(long downloadedBytes, int state, String message,long fileSize, boolean currentInternetStatus) {
		switch (state) {
			case 0: {
				this.downloadingChapter = message;
				// Format the message into MB
				switch (downloadViewType) {
					case DOWNLOAD_FROM_GETMORE: {
						// Divides by 1,048,576, so "MB" here means MiB: 52,428,800 bytes shows as
						// "50.00 MB". Locale.ENGLISH keeps the dot as the decimal separator so the
						// language switch below controls it.
						dataTransferred = String.format(Locale.ENGLISH, "%.2f",
								downloadedBytes / (1048.576f * 1000))
								+ " MB";// Internationalization require to use 'Locale' similarly for date
						dataSize = String.format(Locale.ENGLISH, "%.2f",
								fileSize / (1048.576f * 1000)) + " MB";
						switch (appLanguage) {
							case "EN": {
								break;
							}
							// German builds show a decimal comma, e.g. "50,00 MB"; any other
							// language code keeps the dot.
							case "DE": {
								dataTransferred = dataTransferred.replace(".",
										",");
								dataSize = dataSize.replace(".", ",");
								break;
							}
						}
						// Percentage of the current file, e.g. 25,000,000 of 100,000,000 bytes
						// gives 25.0; a fileSize of 0 gives NaN or Infinity, not an exception.
						progress = (float) downloadedBytes * 100 / (float) fileSize;
						this.internetStatus = currentInternetStatus;
						break;
					}

				}

				logStatus(getString(R.string.downloading_status) );
				break;
			}
			case -2: {
				logStatus(CommonStringBehavior.getInstance().getServerConnectingStatusMessage());
				break;
			}
			case -1: {
				// Initializing
				logStatus(CommonStringBehavior.getInstance().getServerConnectingWaitingMessage());
				break;
			}
			case 3: {
				logStatus(getString(R.string.verifying_data));
				break;
			}
			case 95: {
				// Completed
				logStatus("Installing the downloaded updates");
				break;
			}
			case 90: {
				logStatus("No Internet Connection");
				break;
			}

		}

	}

	private void stopDownload() {
		GuidelineDownloaderService.stopDownload = true;
		logStatus("Cancelling Download");
		cancelDownload();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		quitProgress();
		SplashScreenFragment.disableFullScreen(getActivity());
	}

	/**
	 * Removes this downloading component when it is in front, otherwise
	 * remembers the request until it is resumed
	 */
	private synchronized void cancelDownload() {
		if (mActivity == null)

			mActivity = Constants.downloadingContext;
		SplashScreenFragment.disableFullScreen(getActivity());
		unregisterNetWorkMonitor();
		quitProgress();
		// Fragment transactions cannot be committed after onPause, so the request is saved and
		// replayed in onResume.
		if (isInFront) {
			continueClickListener.onContinueButtonListener();
			getFragmentManager().beginTransaction().remove(this).commit();
		} else {
			isCancelDownloading = true;
		}
		MainActivity.isDownloadInProgress=false;

	}

	/**
	 * Marks the downloaded guidelines as downloaded in the home screen database
	 */
	private synchronized void installDownloadedGuideline(Bundle data) {
		if (mActivity == null)
			mActivity = Constants.downloadingContext;
		if (data != null) {// install existing data
			ArrayList<DownloadItem> downlaodItemList = (ArrayList<DownloadItem>) data
					.getSerializable(GUIDELINE_DOWNLOAD_ITEM_LIST);
			if (downlaodItemList != null) {
				// update download complete status in database for each
				// download item
				int size = downlaodItemList.size();

				for (int count = 0; count < size; count++) {

					if (downlaodItemList.get(count).isDownloaded()) {

						// update download status of the guideline
						HomeScreenDatabaseHandler.getInstance(mActivity).updateGuidelineDownloadStatus(downlaodItemList.get(count).guidelineID,1);

						// also update the download status of the guideline folder
						HomeScreenDatabaseHandler.getInstance(mActivity).updateGuidelineFolderDownloadStatus(
								"Guideline_" + downlaodItemList.get(count).guidelineID,1);

						// Moves every guideline down one place and puts this one at position 0;
						// with several items, the last one processed ends up first.
						if (downloadViewBehaviour.isShowGuidelineOnFirstPositionAfterDownloading()) {
							HomeScreenDatabaseHandler
									.getInstance(mActivity)
									.increaseGuidelineHomePositionByOne();
							HomeScreenDatabaseHandler
									.getInstance(mActivity)
									.updateGuidelineHomePosition(
											downlaodItemList.get(count).guidelineID,
											0);
						}

						HomeScreenDatabaseHandler.getInstance(mActivity)
								.removeTempDownloadedGuideline(downlaodItemList.get(count).guidelineID);
					}
				}
			}
			// Runs once per non-null bundle, even when the list inside is null.
			Constants.clearBehaviorStaticData();
		}
	}

	/**
	 * Builds year, day, month in that order, padding day and month to two digits, e.g. 2020, 3, 7
	 * gives "20200703".
	 */
	private String giveLogDate(int year, int month, int day) {
		String dM = "";
		String dD = "";
		if (day < 10) {
			dD = "0" + day;
		} else {
			dD = String.valueOf(day);
		}

		if (month < 10) {
			dM = "0" + month;
		} else {
			dM = String.valueOf(month);
		}
		return (year + dD + dM);
	}

	private String getAppCorrentVersion() {
		return AppCommonUI.getInstance(getActivity()).getGeneralInformation()
				.getAppVersion();
	}

	/**
	 * Due to we are doing context swithcing to the App of our own .
	 */

	void restartApp() {
		isAppRestarted = true;
		if (mActivity == null)
			mActivity = Constants.downloadingContext;
		// Due to we are doing context swithcing to the App of our own ,
		// network monitor are not unregister while doing this.
		unregisterNetWorkMonitor();
		Context context = mActivity.getBaseContext();
		Intent i = context.getPackageManager().getLaunchIntentForPackage(
				context.getPackageName());
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		mActivity.startActivity(i);
	}

	/**
	 * Listens for connectivity changes and reports an error if no internet
	 * connection is available after a delay
	 */
	private void registerNetworkMonitor() {
		if (networkMonitor == null)
			networkMonitor = new NetworkMonitor();
		if (mActivity == null)
			mActivity = Constants.downloadingContext;

		IntentFilter filter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		mActivity.registerReceiver(networkMonitor, filter);
		final Activity monitorActivity = mActivity;

		new Thread(new Runnable() {
			@Override
			public void run() {
				// Locks only the Runnable itself, so this does not block other calls; callbacks
				// from here are posted to the main thread.
				synchronized (this) {
					try {
						Thread.sleep(MAX_DELAY);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// If within last 10 seconds if user has restarted the
					// application , don't unregister network monitor
					if (isAppRestarted || networkManager.isConnectedToInternet())
						return;
					monitorActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// unregister network monitor after expiry of 10 seconds
							unregisterNetWorkMonitor();
							if (isInFront)
								onDownloadError(null,
										CommonStringBehavior.getInstance()
												.getInternetConnErrorMsg());
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Sets the field to null so a second call, from onPause or cancelDownload, does not unregister
	 * twice; registering again creates a new monitor.
	 */
	private void unregisterNetWorkMonitor() {
		if (networkMonitor != null) {
			mActivity.unregisterReceiver(networkMonitor);
			networkMonitor = null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		isInFront = false;
		unregisterNetWorkMonitor();
	}

	/**
	 * Broadcast reciever
	 */
	public class NetworkMonitor extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();

			// A Wi-Fi state change restarts the download unless the user paused it. poolSize makes
			// this a no-op while a run is still active.
			if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) { // wifi
				// network
				// state
				// changed
				NetworkInfo networkInfo = intent
						.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);

				// restart the download only if the user has not paused it and
				// the network is connected
				if (!GuidelineDownloaderService.stopDownload && networkInfo.isConnected())
					startDownloading();

				return;
			}

			// Any other connectivity broadcast just shows the waiting status; the retry decision
			// comes from the service result codes.
			internetStatus = false;
			logStatus(CommonStringBehavior.getInstance().getServerConnectingWaitingMessage());

		}
	};

	private void showProgress(int text) {

		progressDialog = ProgressDialog.show(mActivity, "", getString(text));
	}

	private void showProgress(String text) {
		progressDialog = ProgressDialog.show(mActivity, "", text);
	}

	private void quitProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {

			progressDialog.dismiss();
		}
	}

	/**
	 * Only the first call in a fragment's life can show a dialog. Later calls, or calls where the
	 * dialog is already visible or the message has 1 character or fewer, close the view directly.
	 * Both dialog buttons install any finished items and then close.
	 */
	@SuppressLint("CommitTransaction")
	private void onDownloadError(final Bundle bundle, String... msg) {
		// construct message dialog by some logic
		MessageAlertDialog dialog = new MessageAlertDialog(msg[0],
				new Callback<Boolean, Object>() {

					@Override
					public Boolean callback(Object... object) {
						installDownloadedGuideline(bundle);
						cancelDownload();
						return true;
					}
				});
		dialog.setPositiveButton(true);

		dialog.setCancelCallback(new Callback<Boolean, Object>() {

			@Override
			public Boolean callback(Object... object) {
				installDownloadedGuideline(bundle);

				cancelDownload();
				return true;
			}
		});

		System.out.println("dialog openAdSlider");

		// check whether the download dialog is already visible
		boolean isVisible = false;
		if (getFragmentManager() != null
				&& getFragmentManager().findFragmentByTag("downloadDialog1") != null) {
			if (getFragmentManager().findFragmentByTag("downloadDialog1")
					.isVisible()) {
				isVisible = true;
			}
		}
		 // When not in front the view is closed on resume, and popupCount still goes up, so later
		 // errors in this session never show a dialog; in front, the first dialog closes the view.
		 if (isInFront && popupCount<1) {
			if (!isVisible && msg[0].length() > 1) {
				dialog.show(getFragmentManager().beginTransaction(), "downloadDialog1", true);
			} else {
				cancelDownload();
			}
		} else if (!isInFront) {
			cancelDownload();
		}

		popupCount++;
	}


	@Override
	public void setDrawConfig() {

	}
	@Override
	public void setEvents() {

	}

}
