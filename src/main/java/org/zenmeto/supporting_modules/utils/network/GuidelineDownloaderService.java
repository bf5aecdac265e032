/*
 * Downloads guideline packages one list item at a time on an IntentService worker thread. Partial
 * files are resumed with an HTTP Range request, and each finished archive is unpacked into the
 * guideline folder and recorded in the home screen database. startAction packs the arguments into
 * an intent, and onHandleIntent copies them into fields and runs doInBackground followed by
 * onPostExecute, which advances the static itemToDownload index and calls the pair again for each
 * further item. The numeric taskState field, set by the download steps, decides which result
 * onPostExecute sends to the caller's ResultReceiver. The static stopDownload flag is checked
 * before and during the transfer, and connectivity is rechecked at each step, counting Wi-Fi, or
 * mobile data only when the app setting allows cellular downloads.
 */
package org.zenmeto.supporting_modules.utils.network;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;

import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelinesInfoBehaviour;
import org.zenmeto.bb_modules.home.home_screen_association.tools_and_extra.GuidelinesExtraIconsBehaviour;
import org.zenmeto.bb_modules.toc.main_toc.DynamicTocLoader;
import org.zenmeto.behavior.appbehavior.AppInfoManager;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.dataholders.ToolsHandler;
import org.zenmeto.supporting_modules.get_more_view.DownloadItem;
import org.zenmeto.supporting_modules.guideline_update.DownloadedFileManager;
import org.zenmeto.supporting_modules.update.ContentUpdateManager;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;

/**
 * IntentService handles queued intents one at a time on a single worker thread, so the
 * per-download fields below describe the intent currently being handled.
 */
public class GuidelineDownloaderService extends IntentService {

	/**
	 * Built in doInBackground from the current item's onlineDataDownloadPath.
	 */
	URL url;

	/*
	 * Result codes for task
	 */
	public static final int RESULT_CODE_SUCCESS = 1;
	/**
	 * sendDSuccess sends RESULT_CODE_SUCCESS, sendDResponse sends RESULT_CODE_D_RESPONSE and
	 * sendDownloadFailed sends RESULT_CODE_FAILURE; logStatus and setDownloadUI both send
	 * RESULT_CODE_LOG_STATUS with different bundle keys.
	 */
	public static final int RESULT_CODE_D_RESPONSE = 2;
	public static final int RESULT_CODE_FAILURE = 3;
	private static final int RESULT_CODE_MESSAGE = 4;
	private static final int RESULT_CODE_QUIT_PROGRESS = 5;
	public static final int RESULT_CODE_LOG_STATUS = 6;

	public static final String CONTENT_UPDATE = "content_update";

	/*
	 * Result Receivers
	 */
	private ResultReceiver receiver;

	/*
	 * Keys for injecting data into sending intent
	 */
	private static final String ARGUMENT_RESULT_RECEIVER = "resultReceiver";
	private static final String ARGUMENT_SOURCE_URL = "sourceUrl";
	private static final String ARGUMENT_TARGET_PATH = "destinationFilePath";
	private static final String ARGUMENT_DOWNLOAD_TYPE = "downloadType";
	private static final String ARGUMENT_DOWNLOAD_ITEM_LIST = "itemList";

	/*
	 * Keys for result bundles
	 */
	public static final String RESULT_RESPONSE_DOWNLOAD_MESSAGE = "message";
	public static final String RESULT_RESPONSE_TASK_STATE = "taskState";
	public static final String RESULT_RESPONSE_FILE_SIZE = "fileSize";
	public static final String RESULT_RESPONSE_DOWNLOADED_BYTES = "downloadedBytes";
	/**
	 * Carries the progress mode passed to onProgressUpdate: -1 at the start of an item, 0 while
	 * transferring, 90 when offline and 2 when the Content-Length check fails.
	 */
	public static final String RESULT_RESPONSE_MODE = "mode";
	public static final String RESULT_INTERNET_STATUS = "internetStatus";

	/*
	 * Data received from the intent
	 */
	private String deviceDestinationFilePath;
	/**
	 * Items downloaded in order, indexed by itemToDownload; a null or empty list ends the run with
	 * taskState 101 and a success result.
	 */
	private ArrayList<DownloadItem> downloadItemList;
	private int downloadType;
	private boolean isContentUpdate;

	/*
	 * variable to stop download
	 */
	public static boolean stopDownload;
	private ConnectivityManager mConnectivityManager;
	private WifiManager wifiManager;

	/*
	 * variables for downloading
	 */
	int no_internet;
	private NetworkInfo nwInfo;
	private boolean isliveconnection;
	private String urlString;
	private FileOutputStream fOut;
	private InputStream inputt;
	private HttpURLConnection urlConnection;
	/**
	 * Outcome of the current item, read by onPostExecute: 100 finished, 101 nothing to download,
	 * 90 no connection, 400 stopped, 502 missing Content-Length, 501 Content-Length of 1 or less,
	 * 504 unexpected exception, 95 failed unzip of a BB_ item.
	 */
	private int taskState;
	private String downloadviewMessage;
	private int responseStatus;
	/**
	 * Static, so it keeps its value across intents; onHandleIntent does not reset it, and the
	 * first item handled is whatever index it already holds.
	 */
	public static int itemToDownload;

	private int downloadResponse;
	/**
	 * Expected total bytes; on a resumed 206 response it is Content-Length plus the bytes already
	 * on disk.
	 */
	private long filesize;
	/**
	 * Bytes of the file written so far, including any resumed prefix; sent as the downloaded count
	 * with every progress update.
	 */
	private int byteCount;
	/**
	 * Set to "empty" by the constructor, cleared to "" for each item and set to the message of an
	 * unexpected exception; cases 83, 84 and 85 log it.
	 */
	private String exception;
	private final boolean maintainLog = true; //Change for logging status messages

	/**
	 * Incremented by retry() on offline and header failures, but only while it is below RETRY
	 * (10).
	 */
	private int no_retry_instances;
	private static final int RETRY = 10;
	public static final int MAX_DELAY = 20;


	/**
	 * The name passed to IntentService labels its worker thread.
	 */
	public GuidelineDownloaderService() {
		super("GuidelineDownloader");
		exception = "empty";
	}

	/**
	 * Queues a download from UI code; when activity is null the shared
	 * Constants.downloadingContext starts the service instead. Every argument travels as an intent
	 * extra.
	 */
	public static void startAction(Activity activity,
								   String sourceUrl,
								   String destinationFilePath,
								   int downloadType,
								   ArrayList<DownloadItem> list,
								   ResultReceiver receivers,
								   boolean isContentUpdate) {
		// check context
		if(activity==null)
			activity = Constants.downloadingContext;
		final Intent intent = new Intent(activity, GuidelineDownloaderService.class);
		intent.putExtra(GuidelineDownloaderService.ARGUMENT_RESULT_RECEIVER, receivers);
		intent.putExtra(GuidelineDownloaderService.ARGUMENT_SOURCE_URL, sourceUrl);
		intent.putExtra(GuidelineDownloaderService.ARGUMENT_TARGET_PATH, destinationFilePath);
		intent.putExtra(GuidelineDownloaderService.ARGUMENT_DOWNLOAD_TYPE, downloadType);
		intent.putExtra(GuidelineDownloaderService.ARGUMENT_DOWNLOAD_ITEM_LIST, list);
		intent.putExtra(GuidelineDownloaderService.CONTENT_UPDATE, isContentUpdate);
		activity.startService(intent);
	}

	/**
	 * Runs on the worker thread. Clears stopDownload so a stop from an earlier run does not end
	 * this one, then handles the first item; later items are reached through onPostExecute calling
	 * doInBackground again.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		receiver = intent.getParcelableExtra(ARGUMENT_RESULT_RECEIVER);
		urlString = intent.getStringExtra(ARGUMENT_SOURCE_URL);
		deviceDestinationFilePath = intent.getStringExtra(ARGUMENT_TARGET_PATH);
		downloadType = intent.getIntExtra(ARGUMENT_DOWNLOAD_TYPE, -1);
		downloadItemList = (ArrayList<DownloadItem>) intent.getSerializableExtra(ARGUMENT_DOWNLOAD_ITEM_LIST);
		isContentUpdate = intent.getBooleanExtra(CONTENT_UPDATE, false);
		stopDownload = false;
		onPostExecute(doInBackground());
	}
	protected void onCancelled() {
		destroyDownloadTools();
		return;
	};
	/**
	 * Downloads and installs the single item at itemToDownload and returns whether onPostExecute
	 * should take the success branch, leaving the reason in taskState. Offline and header failures
	 * bump the retry counter but do not download again within this call.
	 */
	private Boolean doInBackground(Void... params) {
		// Announces the start of an item with mode -1, before onPreExecute resets taskState.
		onProgressUpdate(-1, itemToDownload);
		onPreExecute();

		if (downloadItemList != null) {
			if(downloadItemList.size() > 0){
				//pick current url address
				urlString = downloadItemList.get(itemToDownload).onlineDataDownloadPath;
				try {
					url = new URL(urlString);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
				LogCatManager.printLog(urlString);
				//set download message for more view downloads
				if (downloadType == 1) {
					// For downloadType 1 the guideline name becomes the message sent with each
					// progress update; other types keep the current message.
					downloadviewMessage = downloadItemList.get(itemToDownload).guidelineName;
				}
				checkConnection();	//check connection
				// Resets taskState to 0 after the connection check; a stop request is still caught
				// later by the explicit stopDownload checks.
				startDownload();	// reset task state
				exception = "";
				//General initialization
				boolean resume = false;
				File DownloadedFile = null;
				//main downloading block
				try{
					//If there is no internet connection
					if (!isliveconnection) {
						// With no connection the item ends with state 90, which onPostExecute
						// sends as a failure with from_case 90.
						destroyDownloadTools();
						taskState = 90; //No Internet Connection
						downloadviewMessage = "No Internet Connection";
						onProgressUpdate(taskState);
						//count retry attempt
						if (no_retry_instances < RETRY) {
							retry();
						}
						return false;
					}

					//Connect to the server to get data
					urlConnection = (HttpURLConnection) url.openConnection();
					// The partial file is named after the guideline ID with an .obb suffix in the
					// app's external files directory and becomes .zip only after the transfer
					// completes.
					urlConnection.setRequestMethod("GET");	//Set request to download content
					//Resume from an existing partial file or create a new one
					DownloadedFile = new File(getExternalFilesDir("") +
							File.separator + downloadItemList.get(itemToDownload).guidelineID + ".obb");
					if (DownloadedFile.exists()) {
						resume = true;
						// Asks only for the bytes after those already on disk; for example, a
						// 4096-byte partial file sends "bytes=4096-".
						urlConnection.addRequestProperty("Range", "bytes=" + DownloadedFile.length() + "-");
						urlConnection.addRequestProperty("Keep-Alive", "timeout=3, max=3");
					} else {
						resume = false;
						DownloadedFile.createNewFile();
					}
					//report progress
					onProgressUpdate(0);
					checkConnection();	//check connection again
					//if connection exists then proceed else return false
					if (!isliveconnection) {
						destroyDownloadTools();
						taskState = 90;
						onProgressUpdate(taskState);
						// Unlike the other offline exits, this one returns no_internet >= 100, so
						// it takes the success branch only when that counter has reached 100.
						return no_internet >= 100;
					}
					//Create a connection with download server
					urlConnection.connect();
					// Get Response Code From server.
					downloadResponse = urlConnection.getResponseCode();
					checkConnection();
					// Only 200 (full body) and 206 (requested range) continue; any other code
					// returns false with taskState still 0, so the failure goes out with from_case
					// 0.
					switch (downloadResponse) {
						case 206:
						case 200:
							if (!isliveconnection) {
								destroyDownloadTools();
								taskState = 90;
								onProgressUpdate(taskState);
								return no_internet >= 100;
							}
							String sizeOfFile = urlConnection
									.getHeaderField("Content-Length");
							// Full size of file
							if (sizeOfFile == null) {
								// failure if file doesn't has Content-Length field
								//fail operation
								destroyDownloadTools();
								taskState = 502;
								onProgressUpdate(2);
								if (no_retry_instances < RETRY) {
									retry();
								}
								return false;
							}
							//break operation if file is too small
							filesize = Long.parseLong(sizeOfFile);
							// Content-Length counts only this response's body. A value of 0 or 1
							// is rejected with 501, and a non-numeric value throws into the
							// generic catch, giving 504.
							if (filesize <= 1) {
								destroyDownloadTools();
								taskState = 501;
								onProgressUpdate(2);
								if (no_retry_instances < RETRY) {
									retry();
								}
								return false;
							}
							break;
						default:
							return false;
					}
					checkConnection();
					if (!isliveconnection) {
						destroyDownloadTools();
						taskState = 90;
						onProgressUpdate(taskState);
						if (no_retry_instances < RETRY) {
							retry();
						}
						return false;
					}
					inputt = urlConnection.getInputStream();

                    //Reset Byte Count
					byteCount = 0;
                    int length = 0;

                    //create new file or continue from old one
					if(resume && downloadResponse == HttpURLConnection.HTTP_PARTIAL) {
						// Appends only when a partial file existed and the server honoured the
						// range; a 200 reply to a range request takes the else branch and rewrites
						// the file from the start. Example: 4096 bytes on disk and Content-Length
						// 6000 give filesize 10096 and a byteCount starting at 4096.
						fOut = new FileOutputStream(DownloadedFile,true);
						filesize += DownloadedFile.length();
                        byteCount = (int) (byteCount + DownloadedFile.length());
					}
					else{
						fOut = new FileOutputStream(DownloadedFile);
					}

                    // The transfer reads up to 1024 bytes per call.
                    byte[] buffer = new byte[1024];

					// A stop request here leaves the partial .obb file in place, so a later run of
					// the same guideline resumes it with a Range header.
					if (stopDownload) {
						taskState = 400;
						return false;
					}
					checkConnection();
					if (!isliveconnection) {
						destroyDownloadTools();
						taskState = 90;
						onProgressUpdate(taskState);
						if (no_retry_instances < RETRY) {
							retry();
						}
						return false;
					}

					length = inputt.read(buffer);
					// Each chunk is written before progress is sent and the connection rechecked.
					// The loop ends at end of stream or when stopDownload becomes true, keeping
					// the data received so far on disk.
					while (!stopDownload && length != -1) {
						fOut.write(buffer, 0, length);
						byteCount = byteCount + length;
						//report progress
						onProgressUpdate(0);
						checkConnection();
						if (isliveconnection){
							//Connection exist
							length = inputt.read(buffer, 0, buffer.length);
						} else {
							//Connection stopped
							destroyDownloadTools();
							taskState = 90;
							onProgressUpdate(taskState);
							if (no_retry_instances < RETRY) {
								retry();
							}
							return false;
						}
					}
					fOut.flush();
					fOut.close();
				} catch (FileNotFoundException fileNotFound){
					// I/O failures return false without changing taskState, so the reported
					// from_case is the state current at that point, usually 0.
					fileNotFound.printStackTrace();
					return false;
				} catch (ProtocolException protocolException){
					protocolException.printStackTrace();
					return false;
				} catch (IOException ioException){
					ioException.printStackTrace();
					return false;
				} catch (Exception e2) {
					e2.printStackTrace();
					// Any other exception is recorded with state 504 and its message.
					exception = e2.getMessage();
					destroyDownloadTools();
					taskState = 504;
					return false;
				} finally {
					// Runs on every exit from the try, including its early returns, so the
					// connection and file stream are released.
					destroyDownloadTools();
                }
				// A stop during the read loop leaves it without an error, so it is detected here
				// and reported as 400.
				if (stopDownload) {	//Stopped by user
					taskState = 400;
					return false;
				}
				//Download completed
				destroyDownloadTools();	// close all tools for downloading
				taskState = 100;
				if(DownloadedFile != null){

					// Drops the .obb suffix and adds .zip; for example, a guidelineID of 12 moves
					// 12.obb to 12.zip in the same folder.
					File newFile = new File(DownloadedFile.getPath().replace(".obb", "") + ".zip");
					DownloadedFile.renameTo(newFile);


                    //unzip the file and store in local folder
					DownloadedFileManager dFile = new DownloadedFileManager(
							getApplicationContext());

					String gID = downloadItemList.get(itemToDownload).guidelineID;

					// Update IDs starting with "BB_" are unzipped straight over the destination;
					// all other items first clear their Html/GL<id> folder under the current
					// language.
					if (downloadItemList.get(itemToDownload).getUpdateID().startsWith("BB_")) {
						DownloadedFile.renameTo(newFile);
						if (!dFile.unzipGuidelineData(DownloadedFile.getPath().replace(".obb", "")
								+ ".zip", deviceDestinationFilePath)) {
							downloadItemList.get(itemToDownload).setIsDownloaded(false);
							// onPostExecute sends this as a failure with from_case 95; deleting
							// the archive means no partial file remains to resume.
							taskState = 95;
							newFile.delete();
							return false;
						} else {
							ToolsHandler.reset();
							downloadItemList.get(itemToDownload).setIsDownloaded(true);
							installdownloadedGuideline(downloadItemList.get(itemToDownload).guidelineID);
							//Done with processing
						}
						// Delete the zipped file
						newFile.delete();
					} else {
						String cacheExtractionFolder = "Html/GL".concat(gID);
						File fileHtmlFile = new File(deviceDestinationFilePath + File.separator
								+ Constants.LANGUAGE_NAME +  File.separator + cacheExtractionFolder);
						// The unzip runs when the old folder was deleted or never existed. If the
						// folder exists but deleting it fails, the item is marked not downloaded.
						if (deleteFolderStructure(cacheExtractionFolder) || !fileHtmlFile.exists()) {
//                          before unzipping make sure old content is removed from the HTML folder
							if (!dFile.unzipGuidelineData(DownloadedFile.getPath().replace(".obb", "") + ".zip",
									deviceDestinationFilePath)) {
								// taskState is still 100 here, so onPostExecute sends this failure
								// with from_case 100.
								downloadItemList.get(itemToDownload).setIsDownloaded(false);
								newFile.delete();
								return false;
							}
							GuidelinesExtraIconsBehaviour.reset();
							GuidelinesInfoBehaviour.reset();
							ToolsHandler.reset();
							HomeScreenDatabaseHandler.getInstance(getApplicationContext()).
									deleteExtraLinksOfGuideline(gID);
//                          Done with processing
							downloadItemList.get(itemToDownload).setIsDownloaded(true);
							installdownloadedGuideline(downloadItemList.get(itemToDownload).guidelineID);
						} else {//Fail to delete Old Folder Content
							// The method still returns true with state 100 in this case, so
							// onPostExecute records the update date and moves on to the next item.
							downloadItemList.get(itemToDownload).setIsDownloaded(false);
                        }

                        // Delete resume file
						newFile.delete();
					}
				}
			} else {
				// A list with no items skips all work and reports state 101.
				taskState = 101;
			}
		} else
			taskState = 101;

		return true;
	}
	/*
	 * Start download by setting attributes
	 */
	private void startDownload() {
		resetDownload();
	}

	/*
	 * Recursively delete the given folder under the language directory
	 */
	private boolean deleteFolderStructure(String cachingFolderRelativePath){
		// Deletes children before the folder itself, because File.delete fails on a non-empty
		// directory. Only the top folder's delete result is returned, and a missing folder returns
		// false.
		File fileHtmlFile = new File(deviceDestinationFilePath + File.separator
				+ Constants.LANGUAGE_NAME + File.separator + cachingFolderRelativePath);

		if (fileHtmlFile.exists()) {

			if (fileHtmlFile.isDirectory()) {
				File[] sdDirectory = fileHtmlFile.listFiles();
				for (File files : sdDirectory) {
					deleteFolderStructure(cachingFolderRelativePath + File.separator + files.getName());
				}
			}
			return fileHtmlFile.delete();
		} else {
			Log.d("Patch Log", fileHtmlFile + " not exists");
			return false;
		}
	}
	/**
	 * Marks the guideline downloaded (status 1) in the home screen database and drops its
	 * temporary download entry.
	 */
	private void installdownloadedGuideline(String gID) {
		HomeScreenDatabaseHandler.getInstance(getApplicationContext())
				.updateGuidelineDownloadStatus(String.valueOf(gID),
						1);

		HomeScreenDatabaseHandler.getInstance(getApplicationContext())
				.removeTempDownloadedGuideline(String.valueOf(gID));
	}

	/**
	 * Runs after every item, whether it succeeded or not. A success with state 100 or 82 and items
	 * left increments itemToDownload and calls doInBackground and itself again, so the list is
	 * handled by nested calls, one level per item.
	 */
	private void onPostExecute(Boolean result) {

		/*
		* Insert table of contents data into the database
		*/

		DynamicTocLoader tocLoader = new DynamicTocLoader(Constants.downloadingContext);
		// Table of contents data is inserted after every item, before the result is checked.
		tocLoader.insertDataInDataBase();

		try {
			// Closes the stream again because destroyDownloadTools closes it without clearing the
			// field.
			if (fOut != null) {
				fOut.flush();
			}
			if (fOut != null) {
				fOut.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A false result with stopDownload set is reported as 400, whatever state the item stopped
		// in.
		if(!result){		//if result is false than Download has failed
			if (stopDownload)
				sendDownloadFailed(400);	//failure by cancel
			else
				sendDownloadFailed(taskState);	//failure by normal case
		} else {	//Success
			destroyDownloadTools();
			switch (taskState) {
				case 100:
					logStatus(downloadItemList.get(itemToDownload).guidelineName+ " "+
							getString(R.string.data_downloaded));
					//update time on update_guideline database table
					//current date
					Calendar c = Calendar.getInstance();
					// Calendar.MONTH is zero-based, hence the +1; the date is written as
					// day/month/year without zero padding.
					String date = c.get(Calendar.DATE) + "/"
							+ (c.get(Calendar.MONTH) + 1) + "/"
							+ c.get(Calendar.YEAR);

					HomeScreenDatabaseHandler.getInstance(Constants.downloadingContext).changeUpdateDownloadStatus(downloadItemList.get(itemToDownload).getUpdateID(), date);

					if(itemToDownload < (downloadItemList.size() - 1)){
						itemToDownload ++;
						// Continues with the next item; no success is sent to the receiver until
						// the last item is done.
						onPostExecute(doInBackground());
					} else {
						logStatus(getString(R.string.data_downloaded));
						sendDSuccess(taskState);
					}
					break;
				// State 101 comes from a null or empty item list.
				case 101:	//Bundle Downloading message
					logStatus(getString(R.string.data_downloaded));
					sendDSuccess(taskState);
					break;
				case 505:	//Global exception
					sendDResponse(taskState);
					break;
                case 85:
                    logStatus(exception);
                    giveMessage(getString(R.string.server_busy_message));
                    sendDResponse(taskState);
                    break;
				// Advances through the list like 100 but without recording an update date.
				case 82:
						if(itemToDownload < (downloadItemList.size() - 1)){
							itemToDownload ++;
							onPostExecute(doInBackground());
						} else {
							logStatus(downloadItemList.get(itemToDownload).guidelineName+ " "+
									getString(R.string.data_downloaded));
							sendDSuccess(taskState);
						}
					break;
				case 84:
					logStatus(exception);
					sendDResponse(taskState);
					break;
				case 83:
					logStatus(exception);
					giveMessage(getString(R.string.server_busy_message));
					sendDResponse(taskState);
					break;
				// State 90 reaches the success branch only through the no_internet >= 100 returns
				// in doInBackground.
				case 90:	//No internet connection
					sendDownloadFailed(taskState);
					break;
				default:
					break;
			}
		}
		// Skipped when the intent carried no item list.
		if(downloadItemList != null && (downloadItemList.size() - 1) == itemToDownload)
			new ContentUpdateManager(Constants.downloadingContext).setCurrentUpdateDate();
	}

	/*
	 * Bundle Download Methods
	 * Giving message to bundle downloader
	 */
	/*
	 * Give message
	 */
	private void giveMessage(String message){
		// Like the other senders, this one dereferences receiver, so it relies on the intent
		// having carried one.
		Bundle resultData = new Bundle();
		resultData.putString(RESULT_RESPONSE_DOWNLOAD_MESSAGE, message);
		receiver.send(RESULT_CODE_MESSAGE, resultData);
	}
	private void quitProgress(){
		receiver.send(RESULT_CODE_QUIT_PROGRESS, null);
	}

	private void logStatus(String message){
		// Suppressed for content updates, so those runs get no log messages, though progress still
		// arrives through setDownloadUI.
		if(!isContentUpdate && maintainLog) {
			Bundle resultData = new Bundle();
			resultData.putString(RESULT_RESPONSE_DOWNLOAD_MESSAGE, message);
			resultData.putInt(RESULT_RESPONSE_TASK_STATE, taskState);
			receiver.send(RESULT_CODE_LOG_STATUS, resultData);
		}
	}

	/**
	 * The fileSize parameter carries the progress mode; the total size sent comes from the
	 * filesize field.
	 */
	private void setDownloadUI(long downloaded, int fileSize, String message){
			Bundle resultData = new Bundle();
			resultData.putString(RESULT_RESPONSE_DOWNLOAD_MESSAGE, message);
			resultData.putInt(RESULT_RESPONSE_TASK_STATE, taskState);
			resultData.putLong(RESULT_RESPONSE_DOWNLOADED_BYTES, downloaded);
			resultData.putLong(RESULT_RESPONSE_FILE_SIZE, filesize);
			resultData.putInt(RESULT_RESPONSE_MODE, fileSize);
			resultData.putBoolean(RESULT_INTERNET_STATUS, isliveconnection);
			receiver.send(RESULT_CODE_LOG_STATUS, resultData);
	}

	private void onPreExecute() {
		resetDownload();
		taskState = 0;
		responseStatus = 0;
	}

	/**
	 * Reset response status and set task state idle
	 */
	private void resetDownload() {
		responseStatus = 0;
		taskState = 0;
	}

	/**
	 * Only the first value is used, as the mode.
	 */
	private void onProgressUpdate(Integer... progress) {
		//Download progress and message to user
		setDownloadUI(byteCount, progress[0], downloadviewMessage);
	}

	/*
	 * Send result code and STATE for each Successful download
	 */
	private void sendDSuccess(int fromCase) {
		// The fromCase argument is not placed in the bundle. The latest path is the current item's
		// download path, or null for a null or empty list.
		Bundle resultData = new Bundle();
		resultData.putParcelableArrayList("guideline_download_item_list", downloadItemList);
		resultData.putString("latest_version_data_update", (downloadItemList == null || downloadItemList.isEmpty())
				? null : downloadItemList.get(itemToDownload).onlineDataDownloadPath);
		receiver.send(RESULT_CODE_SUCCESS, resultData);
	}

	/*
	 * Send response result code with the case it came from
	 */
	private void sendDResponse(int fromCase) {
		Bundle resultData = new Bundle();
		resultData.putParcelableArrayList("guideline_download_item_list", downloadItemList);
		resultData.putInt("from_case", fromCase);
		receiver.send(RESULT_CODE_D_RESPONSE, resultData);
	}

	/*
	 * Generally send task state of failure
	 */
	private void sendDownloadFailed(int fromCase) {
		// Both failure and response bundles carry the list, whose items' downloaded flags were set
		// during processing, and the state as from_case.
		Bundle resultData = new Bundle();
		resultData.putParcelableArrayList("guideline_download_item_list", downloadItemList);
		resultData.putInt("from_case", fromCase);
		receiver.send(RESULT_CODE_FAILURE, resultData);
	}

	/**
	 * Disconnects and drops the connection, drops the stream reference and closes the output file;
	 * any unexpected exception is sent to the receiver as a failure with from_case 200.
	 */
	private void destroyDownloadTools() {
		try{
			if (urlConnection != null)
				urlConnection.disconnect();
			urlConnection = null;

			if (inputt != null) {
				inputt = null;
			}
			if (downloadResponse == HttpURLConnection.HTTP_PARTIAL)
				downloadResponse = -1;
			// close file pointers also
			if (fOut != null) {
				try {
					fOut.flush();
					fOut.close();
				} catch (IOException e) {
					LogCatManager.printLog(e);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			sendDownloadFailed(200);
		}
	}

	/*
	 * Check internet connectivity
	 */
	private void checkConnection() {
		// A stop request sets 400 and returns before the check, leaving isliveconnection as the
		// previous check set it.
		if (stopDownload) {
			taskState = 400;
			return;
		}
		isConnectionAvailable();
	}

	/*
	 * Helper function for checkConnection()
	 */
	private void isConnectionAvailable(){
		if (stopDownload) {
			taskState = 400;
			return;
		}
		//check network=>wifi or mobile
		NetworkManager internet = new NetworkManager(getApplicationContext());
		//check wifi
		if (internet.isInternetConnectedThroughWifi()){
			isliveconnection=true;	//Yes
		} else if(internet.isInternetConnectedThroughMobile()
				&& AppInfoManager.getInstance(getApplicationContext()).canDownloadOverCellular()){
			isliveconnection=true;	//Yes
		} else {
			isliveconnection=false;	//No
		}
	}

	/**
	 * Only counts the attempt; it does not start the download again.
	 */
	private void retry() {
		no_retry_instances++;
	}

}
