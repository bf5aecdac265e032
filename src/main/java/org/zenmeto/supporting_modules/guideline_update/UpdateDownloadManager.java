/*
 * Downloads one or more content packages over HTTP inside a full-screen fragment, unpacks each
 * into a device folder and reports the outcome to the caller. onCreateView takes either one
 * package link from its arguments or the pending updates from the home-screen database, then
 * checks storage on a worker thread. If storage suffices, it starts a ResourceDownloadManager task
 * under a partial wake lock. Each task downloads the current item into a fixed working file,
 * resuming by byte range, renames it to a zip and unzips it. onPostExecute then retries, moves to
 * the next item or ends through cancelDownload. The fields taskState, isliveconnection, byteCount
 * and the item index are shared by the task thread, the UI thread and the network receiver.
 */
package org.zenmeto.supporting_modules.guideline_update;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.AndroidHttpClient;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.ResultReceiver;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.AppInfoManager;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.guidelines.ContinueButtonListener;
import org.zenmeto.guidelines.R;
import org.zenmeto.guidelines.splash_screen.SplashScreenFragment;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.get_more_view.DownloadViewBehaviour;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;

public class UpdateDownloadManager extends Fragment {




    /**
     * Limits how many 20-second waits retry() takes for a null response, missing length or bad
     * length; the counter it checks is never cleared by resetDownload, so the limit covers the
     * fragment's whole life.
     */
    private static final int RETRY=10;
    /**
     * Used as the wake lock tag in startDownload.
     */
    String tag="BASE_APP_GUIDELINES";



    /**
     * Hides llDownloadView and reports status through a ProgressDialog.
     */
    public static final int VIEW_TYPE_ONLY_PROGRESS = 0;
    /**
     * Shows the styled download panel with name, sizes, percentage, network state and remaining
     * file count.
     */
    public static final int VIEW_TYPE_WHOLE_VIEW = 1;

    /**
     * Seconds retry() sleeps: 1000 * 20 = 20000 ms per call.
     */
    private static final int MAX_DELAY = 20;
    /**
     * Upper bound on re-runs started by onPostExecute after a false result, counted in instances.
     */
    private static final int MAX_RETRIES = 150;
    /**
     * 524288000 / 10 = 52428800 bytes, which is 50 MiB; analyseSDCard starts only when free space
     * is strictly above this.
     */
    private static final long minimumSize = 524288000/10;
    /**
     * Extension given to the working file before it is unzipped, and used again to build the path
     * that is unzipped and deleted.
     */
    public static final String contentExtension = ".zip";

    int progressViewType=VIEW_TYPE_ONLY_PROGRESS;

    /**
     * When present, only this one link is downloaded, instead of the database's undownloaded
     * updates.
     */
    public static final String CONTENT_DOWNLOAD_URL="content_download_url";
    public static final String CONTENT_DOWNLOAD_URL_LIST="content_download_url_list";
    /**
     * Folder the package is unzipped into; when absent, Constants.getBaseResoursePath is used.
     */
    public static final String DEVICE_DESTINATION_FILE_PATH="device_destination_file_path";
    /** Told of the end of a package download: 1, or RESULT_CANCELED with the reason in "from_case". */
    public static final String DOWNLOAD_RESULT_RECEIVER="download_result_receiver";
    /**
     * Read from the arguments in onCreateView; when non-null, cancelDownload reports to it and
     * removes the fragment instead of restarting the app.
     */
    private ResultReceiver downloadResultReceiver;
    /**
     * Status class of the last response, code / 100; for example 206 gives 2 and 404 gives 4.
     */
    private int responseStatus;





    /**
     * Int argument; missing means 0, i.e. VIEW_TYPE_ONLY_PROGRESS.
     */
    public static final String DOWNLOAD_VIEW_TYPE="download_view_type";
    /**
     * Becomes the updateText of the single item built from CONTENT_DOWNLOAD_URL, which is shown as
     * the item name while bytes arrive.
     */
    public static final String DOWNLOAD_VIEW_USER_MESSAGE="download_view_user_message";
    private DownloadViewBehaviour contentUpdateBehavior;



    /**
     * url is the current item's link after space encoding; exception holds the last reason phrase
     * or exception message, which is logged for 3xx, 4xx and 5xx endings.
     */
    private String url, exception = "empty";
    /**
     * Counts offline progress updates (state 90); once it reaches 100, the offline branches of
     * doInBackground return true instead of false.
     */
    private int no_internet=0;


    private ProgressDialog progressdialog;



    /**
     * Working file updated_content.obb in the app's external files folder; every item reuses this
     * path, and a leftover file makes the next request ask for the missing range.
     */
    private File output;
     boolean glshown;
    private AndroidHttpClient client;
    private ConnectivityManager mConnectivityManager;
    /**
     * Items to fetch in order; itemToDownload indexes it, and null or empty ends the run as state
     * 101.
     */
    private ArrayList<UpdateItem> contentUpdateItemList;

    /**
     * Total bytes expected; on a resumed download it is Content-Length plus the bytes already on
     * disk, so progress is measured against the whole file.
     */
    private long filesize;
    private WifiManager wifiManager;
    private NetworkInfo nwInfo;
    private HttpGet httpgetRequest;
    private InputStream input;
    /**
     * Bytes written so far, counting bytes already on disk when resuming; read by onProgressUpdate
     * on the UI thread.
     */
    private int byteCount;
    private FileOutputStream fOut;
    private HttpResponse downloadResponse;

    /**
     * Set by onResume and cleared by onPause; cancelDownload reports only while this is true and
     * otherwise defers through isCancelDownloading.
     */
    private boolean isInFront;
    private Activity mActivity;
    /**
     * Non-null exactly while the receiver is registered; unregisterNetWorkMonitor nulls it, so a
     * second unregister call does nothing.
     */
    private NetworkMonitor networkMonitor;


    /**
     * Acquired in startDownload and released in onDestroy.
     */
    private PowerManager.WakeLock wakeLock;
    int unZipAttempts;

    /**
     * Number of re-runs of the task in the current download, checked against MAX_RETRIES; cleared
     * by resetDownload.
     */
    private int instances=0;
    /**
     * Outcome code of the current task, sent to the receiver as "from_case": 100 unzipped, 101
     * nothing to fetch, 81/83/84/85 for a 1xx/3xx/4xx/5xx reply, 90 offline, 500 read error, 501
     * bad length, 502 no length, 503 no response, 504 other error, 505 timeout or retries used up,
     * 404 no SD card, 405 too little space.
     */
    private int taskState=0;
    private int downloadviewType;
    /**
     * Result of the last connectivity check; written by checkConnection on the task thread and by
     * pollNetworkState on the UI thread, and shown as "Available" or "Not Available".
     */
    private boolean isliveconnection;
    /**
     * Index of the item being fetched; it only grows, after an item ends with state 100 or 82.
     */
    private int itemToDownload;
    private int no_retry_instances;
    /**
     * Created in analyseSDCard and used again by doInBackground to unzip, so a download must not
     * start before the storage check.
     */
    private DownloadedFileManager fileManager;

    /**
     * Set when cancelDownload runs while the fragment is hidden; onResume then calls
     * cancelDownload again to report.
     */
    private boolean isCancelDownloading;
    private ResourceDownloadManager resourceDownloadManager;
    private DownloadViewBehaviour downloadViewBehaviour;

    private LinearLayout llDownloadView;
    private TextView txtDownloadState,txtDPercentage,txtDCDatasize,txtDCDataTran,txtDCName;
    private TextView txtFilesCount,textViewInternet;
    private ProgressBar pbarDProgress;


    private String datatransferred, datasize, downloadingchapter,appLanguage;






    /**
     * Percentage from 0 to 100 computed in setDownloadUI and drawn by logStatus.
     */
    private float progress;
    /**
     * Ends the flow. It always unregisters the network receiver first. In front with a receiver,
     * it dismisses the dialog, sends 1 when taskState is 100 and RESULT_CANCELED otherwise, and
     * removes this fragment. In front without a receiver, it clears static behaviour data and
     * relaunches the app. When hidden, it only sets the flag that onResume checks.
     */
    private void cancelDownload() {

        // Falls back to Constants.downloadingContext when no activity reference has been stored
        // yet.
        if(mActivity==null){

            mActivity = Constants.downloadingContext;
        }
        unregisterNetWorkMonitor();

        if(isInFront)

        {
            if (downloadResultReceiver != null) {
                quitProgress();
                Bundle result = new Bundle();
                result.putInt("from_case", taskState);
                downloadResultReceiver.send(taskState == 100 ? 1 : Activity.RESULT_CANCELED, result);
                // commitAllowingStateLoss lets the removal go through even after the host's state
                // has been saved.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }

            Constants.clearBehaviorStaticData();
            restartApp();
        }
        else

            isCancelDownloading=true;

    }

    /**
     * Relaunches the app from its launch intent. setFlags replaces any existing flags with
     * CLEAR_TOP, then NEW_TASK with CLEAR_TASK are added, so the current task is emptied before
     * the launcher activity starts.
     */
    private void restartApp() {


        if(mActivity==null){

            mActivity = Constants.downloadingContext;
        }
        Intent i = mActivity.getBaseContext().getPackageManager()
                .getLaunchIntentForPackage( mActivity.getBaseContext().getPackageName() );

// To clean up all activities
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        mActivity.startActivity(i);


    }








    /**
     * Releases the wake lock taken in startDownload and leaves the full-screen mode set in
     * onCreateView and onResume.
     */
    @Override
    public void onDestroy() {
        if (wakeLock != null)
            wakeLock.release();

        SplashScreenFragment.disableFullScreen(getActivity());

        super.onDestroy();
    }






    /**
     * Resource-id variant shown through getActivity; the String variant below uses mActivity and
     * is used by logStatus to reopen a closed dialog.
     */
    public void showProgress(int msgID){

        progressdialog= ProgressDialog.show(getActivity(),"",getString(msgID));

    }

    private void showProgress(String msg) {

        progressdialog= ProgressDialog.show(mActivity,"",msg);

    }

    /**
     * Does nothing when no dialog was created or it is already hidden.
     */
    private void quitProgress() {

        if(progressdialog!=null&&progressdialog.isShowing())

            progressdialog.dismiss();

    }

    /**
     * Runs on the worker thread from onCreateView. Each branch posts its outcome to the UI thread
     * because all three touch the dialog or start the task. No SD card gives state 404, and free
     * bytes at or below 52428800 give 405; for example, 40 MiB free gives 405. Otherwise the
     * download starts.
     */
    private void analyseSDCard() {

        fileManager= new DownloadedFileManager(getActivity());

        if(fileManager.isHavingSDCard()){

            if((fileManager.getAvailableBytes()>minimumSize)) {

                mActivity.runOnUiThread(fireDownload);

            }else{

                mActivity.runOnUiThread(cancelDownload);
            }

        }else{

            mActivity.runOnUiThread(abortDownload);

        }


    }

    /**
     * Dismisses the storage-check dialog and starts the download on the UI thread.
     */
    private final Runnable fireDownload = new Runnable() {

        @Override
        public void run() {

            quitProgress();
            startDownload();

        }
    };

    /**
     * Reports state 404 when no SD card is found.
     */
    private final Runnable abortDownload = new Runnable() {

        @Override
        public void run() {

            quitProgress();
            sendDownloadFailed(404);

        }
    };





    /**
     * Runnable reporting state 405 for too little free space; distinct from the cancelDownload
     * method it calls through sendDownloadFailed.
     */
    private final Runnable cancelDownload = new Runnable() {

        @Override
        public void run() {

            quitProgress();
            sendDownloadFailed(405);

        }
    };


    /**
     * Binds the panel views and wires the pause button to pauseDownload. The view type then either
     * hides the panel or styles it; the remaining-files field is bound only by the styled path.
     */
    private void initializeViews(View v) {

        contentUpdateBehavior= DownloadViewBehaviour.getInstance(getActivity());

        llDownloadView=(LinearLayout)v.findViewById(R.id.llDownloadView);

        Button btnCancel=(Button)v.findViewById(R.id.btnPause);

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pauseDownload();
            }
        });

        txtDownloadState=(TextView)v.findViewById(R.id.txtDownload);
        txtDCName=(TextView)v.findViewById(R.id.txtDCName);
        txtDCDatasize=(TextView)v.findViewById(R.id.txtTotalDataTransferSize);
        txtDCDataTran=(TextView)v.findViewById(R.id.txtCurrentDataTransferredSize);
        txtDPercentage=(TextView)v.findViewById(R.id.txtDTPercentage);
        pbarDProgress=(ProgressBar)v.findViewById(R.id.pbarDProgress);
        textViewInternet=(TextView)v.findViewById(R.id.txtInternet);



        switch (downloadviewType) {
            case VIEW_TYPE_ONLY_PROGRESS:
                llDownloadView.setVisibility(View.GONE);

                break;

            case VIEW_TYPE_WHOLE_VIEW:
                llDownloadView.setVisibility(View.VISIBLE);
                loadGuidelineDownloadview(v);
                break;


        }

    }
    /**
     * Styles the whole-view panel from DownloadViewBehaviour. If that behaviour cannot be built,
     * the view type drops to VIEW_TYPE_ONLY_PROGRESS, so logStatus falls back to the dialog.
     */
    private void loadGuidelineDownloadview(View v) {
        try {
            downloadViewBehaviour = new DownloadViewBehaviour(getActivity());
        } catch (ResourceNotFoundOrCorruptException e) {
            e.printStackTrace();
            downloadviewType = VIEW_TYPE_ONLY_PROGRESS;
            llDownloadView.setVisibility(View.GONE);
            return;
        }
        //Setting Guideline BackGround Color
        llDownloadView.setBackgroundColor(downloadViewBehaviour.getDownloadViewBackgroundColor()[0]);



        //SetUp Guideline Top Bar And Text Color
        RelativeLayout rl_contentUpdateTopBar = (RelativeLayout) v.findViewById(R.id.rl_downloadViewTopBar);


        // The same header behaviour is applied to the header text and to the top bar.
        TextView txtheader = (TextView) v.findViewById(R.id.txtHeader);
        downloadViewBehaviour.getHeaderTextBehavior().apply(getActivity(), txtheader);

        downloadViewBehaviour.getHeaderTextBehavior().apply(getActivity(), rl_contentUpdateTopBar);


        // The flags overload of Html.fromHtml exists from API 24; older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txtheader.setText(Html.fromHtml(AppCommonUI.getInstance(getActivity()).getGeneralInformation().getAppName(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            txtheader.setText(Html.fromHtml(AppCommonUI.getInstance(getActivity()).getGeneralInformation().getAppName()));
        }


        txtDownloadState.setVisibility(View.VISIBLE);
        downloadViewBehaviour.getStatusTextBehavior().apply(getActivity(), txtDownloadState);





        //SetUp Guideline Downloading ProgressBar
        pbarDProgress = (ProgressBar) v.findViewById(R.id.pbarDProgress);
        // Both clip layers of the progress drawable get the same tint. The background layer is
        // tinted with the first color only when a background color array is given.
        LayerDrawable layerDrawable = (LayerDrawable) ContextCompat.getDrawable(mActivity, R.drawable.pro_bar);
        ClipDrawable progressClipDrawable = (ClipDrawable) layerDrawable.findDrawableByLayerId(android.R.id.secondaryProgress);
        progressClipDrawable.setColorFilter(downloadViewBehaviour.getDownloadingProgressBarProgressColor(), PorterDuff.Mode.SRC_IN);


        progressClipDrawable = (ClipDrawable) layerDrawable.findDrawableByLayerId(android.R.id.progress);
        progressClipDrawable.setColorFilter(downloadViewBehaviour.getDownloadingProgressBarProgressColor(), PorterDuff.Mode.SRC_IN);


        Drawable progressBarbackgroundDrawable = layerDrawable.findDrawableByLayerId(android.R.id.background);
        if (downloadViewBehaviour.getDownloadingProgressBarBackgroundColor() != null) {
            progressBarbackgroundDrawable.setColorFilter(downloadViewBehaviour.getDownloadingProgressBarBackgroundColor()[0], PorterDuff.Mode.SRC_IN);
        }

        pbarDProgress.setProgressDrawable(layerDrawable);


        //SetUp Guideline Percentage TextView
        txtDPercentage = (TextView) v.findViewById(R.id.txtDTPercentage);
        downloadViewBehaviour.getProgressBarTextViewBehaviour().apply(getActivity(), txtDPercentage);


        //SetUp Guideline Download Size TextViews
        TextView txtCurrentSizeHeader = (TextView) v.findViewById(R.id.txtCurrentDataTransferHeader);
        txtDCDataTran = (TextView) v.findViewById(R.id.txtCurrentDataTransferredSize);
        downloadViewBehaviour.getCurrentSizeTextBehavior().apply(getActivity(), txtCurrentSizeHeader, txtDCDataTran);

        txtDCDatasize = (TextView) v.findViewById(R.id.txtTotalDataTransferSize);
        TextView txtTotalSizeHeader = (TextView) v.findViewById(R.id.txtTotalDataTransferHeader);

        downloadViewBehaviour.getTotalSizeTextBehavior().apply(getActivity(), txtTotalSizeHeader, txtDCDatasize);


        //SetUpInternet Texts
        TextView txtInternetConnectionHeader = (TextView) v.findViewById(R.id.txtInternetConectionHeader);
        downloadViewBehaviour.getInternetTextBehavior().apply(getActivity(), txtInternetConnectionHeader);
        textViewInternet = (TextView) v.findViewById(R.id.txtInternet);
        downloadViewBehaviour.getInternetTextBehavior().apply(getActivity(), textViewInternet);

        // Initial label until logStatus sets it from isliveconnection.
        textViewInternet.setText("Available");

        textViewInternet.setGravity(Gravity.END);

        //SetUp Total Downloads Text
        TextView txtTotalFilesHeaders=(TextView)v.findViewById(R.id.txtTotalFiles);
        txtFilesCount=(TextView)v.findViewById(R.id.txtFilesCount);

        downloadViewBehaviour.getTotalFileTextBehavior().apply(getActivity(), txtFilesCount);
        downloadViewBehaviour.getTotalFileTextBehavior().apply(getActivity(), txtTotalFilesHeaders);
    }

    /**
     * Sets up the screen and starts the storage check. It requires an arguments bundle, because
     * getArguments is read without a null check.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(mActivity==null){

            mActivity = Constants.downloadingContext;
        }
        View rootView = inflater.inflate(R.layout.download_view_manager, container, false);


        // Setting a click listener, even null, makes the root view clickable, so touches are
        // consumed by this screen and do not reach views behind it.
        rootView.setOnClickListener(null);

        SplashScreenFragment.fullScreen(getActivity());

        downloadResultReceiver = getArguments().getParcelable(DOWNLOAD_RESULT_RECEIVER);
        if (getArguments().containsKey(CONTENT_DOWNLOAD_URL)) {// a package link instead of the updates
            // A single item with an empty update id stands for the link passed in the arguments.
            UpdateItem item = new UpdateItem();
            item.updateID = "";
            item.zipPath = getArguments().getString(CONTENT_DOWNLOAD_URL);
            item.updateText = getArguments().getString(DOWNLOAD_VIEW_USER_MESSAGE);
            contentUpdateItemList = new ArrayList<UpdateItem>();
            contentUpdateItemList.add(item);
        } else {
            // May return null or an empty list; doInBackground then ends at once with state 101.
            contentUpdateItemList= HomeScreenDatabaseHandler.getInstance(mActivity).getUndownloadedUpdates();
        }

        downloadviewType = getArguments().getInt(DOWNLOAD_VIEW_TYPE, 0);//getting view type
        getArguments().getString(DOWNLOAD_VIEW_USER_MESSAGE);//getting User Message
        appLanguage=AppInfoManager.getInstance(mActivity).getCurrentLanguage();


        initializeViews(rootView);


        // Shown before the worker starts so it is visible during the check; fireDownload,
        // abortDownload and cancelDownload each dismiss it.
        showProgress(CommonStringBehavior.getInstance().getAnalyseSDCardMessage());//shows user message



        // Storage is queried off the UI thread, and analyseSDCard posts its result back.
        Thread analyseSDCardThread= new Thread(){

            public void run() {

                analyseSDCard();
            };
        };

        analyseSDCardThread.start();

        return rootView;


    }


    /**
     * Stores the activity. The casts throw ClassCastException unless the host implements
     * OnLoadFragment and ContinueButtonListener.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        mActivity = getActivity();
        OnLoadFragment callback = (OnLoadFragment) activity;
        ContinueButtonListener confirmCallback = (ContinueButtonListener) activity;
    }

    /**
     * Context overload with the same steps and the same requirement on the host.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        mActivity = getActivity();
        OnLoadFragment callback = (OnLoadFragment) activity;
        ContinueButtonListener confirmCallback = (ContinueButtonListener) activity;
    }

    /**
     * Stops network broadcasts while hidden, and marks the fragment as not in front so a cancel is
     * deferred to onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        isInFront=false;
        unregisterNetWorkMonitor();

    }

    /**
     * Must run on the UI thread after analyseSDCard has created fileManager. It clears counters,
     * listens for network changes and holds a partial wake lock so the CPU keeps running with the
     * screen off. It then creates the HTTP client that every later task reuses and runs the first
     * task.
     */
    private void startDownload() {
        resetDownload();
        registerNetworkMonitor();


        PowerManager pm = (PowerManager) mActivity.getSystemService(Context.POWER_SERVICE);
        this.wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
        this.wakeLock.acquire();
        client = AndroidHttpClient.newInstance("Android", mActivity);

        resourceDownloadManager = new ResourceDownloadManager();
        resourceDownloadManager.execute();


    }

    /**
     * Clears the retry counter, status class and state; itemToDownload and no_retry_instances keep
     * their values.
     */
    private void resetDownload() {

        instances=0;
        responseStatus=0;
        taskState=0;

    }


    /**
     * cancel(true) interrupts the task; onCancelled then closes the stream, and onPostExecute is
     * not called, so no retry follows. The partial file stays, so a new task resumes from its
     * length.
     */
    private void pauseDownload() {
        if(resourceDownloadManager!=null)
            resourceDownloadManager.cancel(true);
    }


    /**
     * Starts a fresh task for the current item; a leftover working file is continued through the
     * Range header.
     */
    public void resumeDownload() {

        resourceDownloadManager = new ResourceDownloadManager();
        resourceDownloadManager.execute();
    }

    /**
     * Aborts the request, drops the stream and response references and flushes and closes the
     * output stream. It is called again from the finally block and from onPostExecute.
     */
    private void destroyDownloadTools() {
        if (httpgetRequest != null)
            httpgetRequest.abort();

        httpgetRequest = null;

        if (input != null)
            input = null;
        if (downloadResponse != null)
            downloadResponse = null;

        if (fOut != null) {
            try {
                fOut.flush();
                fOut.close();
            } catch (IOException e) {
                LogCatManager.printLog(e);
            }

        }
    }




    /**
     * Blocks the calling task thread for MAX_DELAY seconds and counts the wait.
     */
    private void retry() {
        no_retry_instances++;

        try {
            Thread.sleep(1000 * MAX_DELAY);
        } catch (InterruptedException e) {
            LogCatManager.printLog(e);
        }
    }

    /**
     * Replaces only spaces with '+', e.g. "a b.zip" becomes "a+b.zip"; other characters pass
     * unchanged.
     */
    private String encodedUrl(String url) {


        return url.replace(" ", "+");
    }

    /**
     * Listens for both connectivity changes and Wi-Fi network state changes; each broadcast calls
     * pollNetworkState.
     */
    private void registerNetworkMonitor(){


        if (networkMonitor == null)
            networkMonitor = new NetworkMonitor();

        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);



        mActivity.registerReceiver(networkMonitor, intentFilter);
    }

    /**
     * Re-registers the receiver dropped in onPause, restores full screen and delivers a cancel
     * that was deferred while hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        registerNetworkMonitor();
        isInFront=true;
        SplashScreenFragment.fullScreen(getActivity());

        if(isCancelDownloading==true)
            cancelDownload();
    }

    /**
     * Unregisters only when registered, and nulls the field so later calls skip it.
     */
    private void unregisterNetWorkMonitor() {


        if(networkMonitor!=null) {
            mActivity.unregisterReceiver(networkMonitor);
            networkMonitor = null;
        }

    }

    /**
     * Runs on the UI thread for each network broadcast. It refreshes isliveconnection, and when
     * the link is up while taskState is 90 or 91 it starts a new task for the same item. That new
     * task counts in instances.
     */
    private void pollNetworkState() {
        mConnectivityManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        isliveconnection=false;
        if (mConnectivityManager == null) {
            isliveconnection = false;
            return;
        }
        nwInfo = mConnectivityManager.getActiveNetworkInfo();
        if (nwInfo != null) {
            if (nwInfo.isConnected()) {
                isliveconnection=true;


                if(taskState==90||taskState==91) {
                    instances++;
                    taskState=0;
                    resourceDownloadManager = new ResourceDownloadManager();
                    resourceDownloadManager.execute();

                }
            } else
                isliveconnection=false;
        } else {
            isliveconnection=false;
        }

    }


    /**
     * Same connectivity test as pollNetworkState without starting a task; called from the task
     * thread before each network step.
     */
    private void checkConnection() {
        mConnectivityManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        isliveconnection=false;


        if (mConnectivityManager == null) {
            isliveconnection = false;
            return;
        }
        nwInfo = mConnectivityManager.getActiveNetworkInfo();
        if (nwInfo != null) {
            if (nwInfo.isConnected()) {
                isliveconnection=true;

            } else
                isliveconnection=false;
        } else {
            isliveconnection=false;
        }

    }




    /**
     * Records the failure code so cancelDownload sends it as "from_case".
     */
    private void sendDownloadFailed(int status){
        taskState = status;
        cancelDownload();

    }


    /**
     * Deletes the working file, discarding any partial download.
     */
    public void cleanData(){

        if(output!=null)
            output.delete();
    }

    // inner class to monitor network connectivity changes
    public class NetworkMonitor extends BroadcastReceiver {

        /**
         * Each connectivity or Wi-Fi broadcast re-polls the network state.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            pollNetworkState();

        }

    }


    /**
     * One attempt at the current item. doInBackground returns true when the item's run is over and
     * false to ask onPostExecute for another attempt; taskState carries the reason.
     */
    public class ResourceDownloadManager extends AsyncTask<Void, Integer, Boolean> {

        /**
         * Read buffer of 4096 bytes, so progress is published about once per 4 KiB.
         */
        private byte[] buffer;
        private int bytesRead;



        /**
         * Runs on cancel instead of onPostExecute and closes the stream and request.
         */
        @Override
        protected void onCancelled() {

            super.onCancelled();
            destroyDownloadTools();


        }


        /**
         * Fetches contentUpdateItemList[itemToDownload] into the working file. Before each network
         * step it re-checks connectivity and returns with state 90 when offline. Error states are
         * set before returning, and the finally block closes the tools on every exit. On a full
         * download, it renames the file to .zip, unzips it and deletes the zip.
         */
        @Override
        protected Boolean doInBackground(Void... params) {


            // -1 shows the waiting message.
            publishProgress(-1);

            if(contentUpdateItemList==null){

                taskState=101;

                return true;
            }

            if(contentUpdateItemList.size()==0){
                taskState=101;

                return true;
            }
            UpdateItem contentItem = contentUpdateItemList.get(itemToDownload);
            if(contentItem != null) {
                url = contentItem.getZipPath();
                downloadingchapter = contentItem.getUpdateText();
            }


            url = encodedUrl(url);

            checkConnection();

            // Cleared so a reason from an earlier attempt is not logged for this one.
            exception = "";

            try {

                if (isliveconnection==false) {//Interruped instance

                    destroyDownloadTools();
                    taskState = 90;
                    publishProgress(taskState);

                    // Once 100 offline updates have been counted, the run ends here as finished
                    // rather than retried.
                    if(no_internet>=100)
                        return true;


                    return false;
                }

                httpgetRequest = new HttpGet(url);
                output = new File(mActivity.getExternalFilesDir("")+ File.separator+"updated_content.obb");


                boolean partiallyDownloaded = false;
                // Existing bytes are requested from the server as a range; for example, 1000000
                // bytes on disk gives "Range: bytes=1000000-".
                if (output.exists()) {
                    httpgetRequest.addHeader("Range", "bytes=" + output.length() + "-");
                    partiallyDownloaded = true;
                } else {
                    output.createNewFile();
                }

                // -2 shows the connecting message.
                publishProgress(-2);///server connecting;


                checkConnection();

                if (isliveconnection==false) {//Interruped instance

                    destroyDownloadTools();
                    taskState = 90;
                    publishProgress(taskState);
                    if(no_internet>=100)
                        return true;


                    return false;
                }

                downloadResponse = client.execute(httpgetRequest);

                // A null response gives state 503; the wait in retry() happens on this thread
                // before onPostExecute re-runs the task.
                if(downloadResponse==null) {//transaction not established

                    destroyDownloadTools();
                    taskState = 503;
                    publishProgress(2);//server busy

                    if (no_retry_instances < RETRY)
                        retry();

                    return false;
                }


                StatusLine statusLine = downloadResponse.getStatusLine();


                // Dividing by 100 picks the class, for example 503 gives 5.
                responseStatus = statusLine.getStatusCode() / 100;
                exception = statusLine.getReasonPhrase();

                // 1xx, 3xx and 5xx end the item as finished with codes 81, 83 and 85. 4xx also
                // deletes the working file and writes an empty status for the item's id in the
                // database.
                switch (responseStatus) {

                    case 1: {
                        destroyDownloadTools();
                        taskState = 81;
                        return true;
                    }


                    case 3: {


                        destroyDownloadTools();
                        taskState = 83;
                        return true;
                    }


                    case 4: {


                        if (output != null)
                            output.delete();
                        HomeScreenDatabaseHandler.getInstance(mActivity).changeUpdateDownloadStatus(contentUpdateItemList.get(itemToDownload).getUpdateID(), "");
                        destroyDownloadTools();
                        taskState = 84;
                        return true;
                    }

                    case 5: {
                        destroyDownloadTools();
                        taskState = 85;

                        return true;
                    }


                    // A 2xx reply sets 82 and falls through to default, so the download continues
                    // below.
                    case 2: {
                        taskState = 82;

                    }
                    default:
                        break;
                }


                checkConnection();
                if (isliveconnection==false) {//Interruped instance

                    destroyDownloadTools();
                    taskState = 90;
                    publishProgress(taskState);

                    if(no_internet>=100)
                        return true;


                    return false;
                }



                // Without Content-Length, progress cannot be measured, so state 502 asks for
                // another attempt.
                Header contentHeader = downloadResponse.getFirstHeader("Content-Length");
                if (contentHeader == null) {//transaction not established

                    destroyDownloadTools();
                    taskState = 502;
                    publishProgress(2);//server busy

                    if (no_retry_instances < RETRY)
                        retry();

                    return false;

                }
                // A non-numeric value throws NumberFormatException, caught below as state 504.
                filesize = Long.parseLong(contentHeader.getValue());




                // A length of 0 or 1 gives state 501 and another attempt.
                if (filesize <= 1) {//transaction not proper

                    destroyDownloadTools();
                    taskState = 501;
                    publishProgress(2);//server busy

                    if (no_retry_instances < RETRY)
                        retry();

                    return false;

                }


                checkConnection();

                if (isliveconnection==false) {//Interruped instance

                    destroyDownloadTools();
                    taskState = 90;
                    publishProgress(taskState);

                    if(no_internet>=100)
                        return true;


                    return false;
                }

                input = (InputStream) downloadResponse.getEntity().getContent();



                byteCount = 0;

                // Appends only if bytes existed and the server answered 206. A 200 reply rewrites
                // the file from the start. Example: 1000000 bytes on disk and a 206 with
                // Content-Length 4000000 give filesize 5000000 and byteCount 1000000, i.e. 20%.
                if (partiallyDownloaded && statusLine.getStatusCode() == HttpStatus.SC_PARTIAL_CONTENT) {
                    fOut = new FileOutputStream(output, true);

                    filesize += output.length();
                    byteCount += output.length();
                } else {

                    fOut = new FileOutputStream(output);
                }
                buffer = new byte[4096];
                bytesRead = -1;
                try {
                    checkConnection();




                    // Inside the loop, isliveconnection changes only through pollNetworkState on
                    // the UI thread, so a lost network is noticed after the next chunk arrives.
                    while ((bytesRead = input.read(buffer)) != -1) {


                        if (isliveconnection==false) {


                            destroyDownloadTools();
                            taskState = 90;
                            publishProgress(taskState);


                            if(no_internet>=100)
                                return true;


                            return false;


                        }
                        fOut.write(buffer, 0, bytesRead);
                        byteCount += bytesRead;

                        // 0 makes setDownloadUI recompute sizes and percentage from the shared
                        // byteCount.
                        publishProgress(0);


                    }

                    fOut.flush();
                    fOut.close();



                } catch (Exception e) {


                    // Any read or write failure gives state 500 and another attempt, keeping the
                    // bytes already written for a later range request.
                    destroyDownloadTools();// incomplete download instance
                    taskState = 500;
                    publishProgress(taskState);




                    return false;

                }


            } catch (ConnectTimeoutException e) {
                // A connect timeout ends the item as finished with 505, which onPostExecute
                // reports through cancelDownload.
                taskState = 505;
                destroyDownloadTools();



                return true;
            } catch (Exception e) {
                // Other failures, including a bad length header, give 504 and another attempt.
                exception = e.getMessage();

                destroyDownloadTools();
                taskState = 504;

                return false;
            } finally {

                // Runs on every exit, including the returns above, so the stream is closed before
                // the rename below.
                destroyDownloadTools();
            }

            // Set before unzipping, so an unzip failure reaches onPostExecute as false with state
            // 100 and is retried like other failures.
            taskState=100;

            // updated_content.obb becomes updated_content.zip in the same folder.
            output.renameTo((new File(output.getPath().replace(".obb", "")+ contentExtension)));//Converting Obb TO Zip


            if(!fileManager.unzipStartData(
                    output.getPath().replace(".obb", "")+ contentExtension, getArguments().getString(DEVICE_DESTINATION_FILE_PATH, Constants.getBaseResoursePath(getActivity())))){

                return false;
            }else {
                // The zip is deleted only after a successful unzip.
                new File(output.getPath().replace(".obb", "") + contentExtension).delete();

                return true;

            }



        }

        /**
         * Runs on the UI thread. A false result starts another task while instances is below 150,
         * except state 90, which ends through cancelDownload. At 150 the run fails with 505. A
         * true result is dispatched on taskState.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);


            if (result == false) {
                if (instances < MAX_RETRIES) {



                    // Offline attempts are not retried here; pollNetworkState may start a new task
                    // when the network returns.
                    if (taskState != 90) {


                        instances++;
                        resourceDownloadManager = new ResourceDownloadManager();
                        resourceDownloadManager.execute();


                    } else

                        cancelDownload();

                } else {


                    giveMessage(CommonStringBehavior.getInstance().getServerBusyMessage());
                    sendDownloadFailed(505);

                }



            } else {

                destroyDownloadTools();
                switch (taskState) {

                    // Stores the finish date for the item's id, then fetches the next item or,
                    // after the last, reports success through cancelDownload with state 100, so
                    // the receiver gets 1.
                    case 100: {
                        quitProgress();


                        Calendar c = Calendar.getInstance();
                        // Day/month/year with no zero padding; Calendar months start at 0, hence
                        // the + 1.
                        String stringDate = "" + c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR);
                        HomeScreenDatabaseHandler.getInstance(mActivity).changeUpdateDownloadStatus(contentUpdateItemList.get(itemToDownload).getUpdateID(), stringDate);

                        // Example: with 3 items, indexes 0 and 1 advance, and index 2 is the last.
                        if (itemToDownload < (contentUpdateItemList.size()-1)) {//Not last instance

                            itemToDownload++;


                            resourceDownloadManager = new ResourceDownloadManager();
                            resourceDownloadManager.execute();

                        } else {
                            quitProgress();
                            logStatus(CommonStringBehavior.getInstance().getDataDownloadedMessage());

                            //Last instance


                            cancelDownload();

                        }


                        break;

                    }

                    // Nothing was pending, so the run ends with state 101.
                    case 101: {
                        quitProgress();
                        logStatus(CommonStringBehavior.getInstance().getDataDownloadedMessage());

                        //Last instance


                        cancelDownload();

                        break;
                    }

                    case 90: {


                        cancelDownload();
                        break;
                    }




                    case 505: {

                        cancelDownload();

                        break;
                    }
                    // 5xx reply: the reason phrase is shown as status, then the run ends with 85.
                    case 85: {

                        logStatus(exception);
                        giveMessage(CommonStringBehavior.getInstance().getServerBusyMessage());
                        cancelDownload();



                        return;

                    }
                    // 4xx reply: the working file was already deleted in doInBackground; the run
                    // ends with 84.
                    case 84: {
                        logStatus(exception);
                        cancelDownload();

                        break;
                    }


                    // 3xx reply: redirects are not followed here, and the run ends with 83.
                    case 83: {
                        logStatus(exception);
                        giveMessage(CommonStringBehavior.getInstance().getServerBusyMessage());
                        cancelDownload();


                        return;

                    }

                    // Advances to the next item like state 100, but stores no date in the
                    // database.
                    case 82: {

                        quitProgress();

                        if (itemToDownload < (contentUpdateItemList.size()-1)) {//Not last instance

                            itemToDownload++;


                            resourceDownloadManager = new ResourceDownloadManager();
                            resourceDownloadManager.execute();

                        } else {
                            logStatus(CommonStringBehavior.getInstance().getDataDownloadedMessage());

                            //Last instance


                            cancelDownload();

                        }

                        break;
                    }

                    default:
                        // handle unknown result
                        break;
                }
            }
        }

        /**
         * Clears state on the UI thread before each attempt so a code from the previous attempt
         * cannot leak into this one.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            taskState = 0;
            responseStatus = 0;
        }

        /**
         * values[0] is a UI code (-2, -1, 0, 2, 90 or 500) and is passed with the shared byte
         * count; codes without a case in setDownloadUI change nothing.
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            setDownloadUI(byteCount, values[0]);
        }
    }



    /**
     * Turns a progress code into status text. For code 0 in whole-view mode, it also recomputes
     * sizes and percentage first; code 90 counts an offline update.
     */
    private void setDownloadUI(int byteCount, int taskState) {

        switch (taskState) {


            case -2: {

                logStatus(CommonStringBehavior.getInstance().getServerConnectingStatusMessage());

                break;
            }
            case -1: {

                logStatus(CommonStringBehavior.getInstance().getServerConnectingWaitingMessage());




                break;
            }
            case 3: {
                logStatus(CommonStringBehavior.getInstance().getServerConnectingWaitingMessage());

                break;
            }



            case 0: {



                switch (downloadviewType){

                    case VIEW_TYPE_ONLY_PROGRESS:
                        break;

                    case VIEW_TYPE_WHOLE_VIEW:
                        // Bytes are shown in MiB with two decimals: 3670016 bytes gives "3.50 MB".
                        datatransferred = String.format(Locale.ENGLISH, "%s MB", String.format(Locale.ENGLISH, "%.2f", ((float) byteCount / (1024 * 1024))));

                        datasize = String.format(Locale.ENGLISH, "%s MB", String.format(Locale.ENGLISH, "%.2f", ((float) filesize / (1024 * 1024))));
                        // For "DE" the decimal point becomes a comma, giving "3,50 MB"; other
                        // languages keep the point.
                        switch (appLanguage) {

                            case "EN":
                                // do nothing
                                break;
                            case "DE":
                                datatransferred = datatransferred.replace(".", ",");
                                datasize = datasize.replace(".", ",");
                                break;
                        }

                        // Example: 1000000 of 5000000 bytes gives 20.0.
                        progress = 100 * ((float) byteCount / (float) filesize);


                        break;


                }



                logStatus(downloadingchapter);

                break;
            }

            case 90: {

                logStatus(CommonStringBehavior.getInstance().getInternetConnErrorMsg());


                // Drives the limit of 100 offline updates checked in doInBackground.
                no_internet++;


            }


        }


    }


    /**
     * Updates the network label from the last check. In progress-only mode, it sets the message on
     * the open dialog or opens a new one. In whole-view mode, it fills the panel with the values
     * from setDownloadUI.
     */
    private void logStatus(String msg) {

        if(isliveconnection==false){
            textViewInternet.setText("Not Available");

        }


        else{

            textViewInternet.setText("Available");
        }


        switch (downloadviewType) {
            case VIEW_TYPE_ONLY_PROGRESS:

                // Assumes a dialog already exists; onCreateView shows one before any task runs.
                if (progressdialog.isShowing())
                    progressdialog.setMessage(msg);
                else
                    showProgress(msg);
                break;

            case VIEW_TYPE_WHOLE_VIEW:

                //SetUp Downloads Percentage Values
                txtDPercentage.setText(String.format(Locale.ENGLISH, "%s%%", String.format(Locale.ENGLISH, "%.0f", progress)));


                //UpdatedGuideline Percentage ProgressBar
                pbarDProgress.setProgress((int) progress);


                //Upadate Download State
                txtDownloadState.setText(msg);
                txtDownloadState.setVisibility(View.VISIBLE);


                //SetUp Downloads Percentage Values
                txtDPercentage.setText(String.format(Locale.ENGLISH, "%s%%", String.format(Locale.ENGLISH, "%.0f", progress)));


                //UpdatedGuideline DownloadSize Values
                txtDCDataTran.setText(datatransferred);
                txtDCDatasize.setText(datasize);


                //UpdatedGuideline Content Name
                txtDCName.setText(downloadingchapter);

                //UpdatedGuideline Percentage ProgressBar
                pbarDProgress.setProgress((int) progress);

                //UpdatedGuideline Total Downloads Values
                String filesCount =""+(contentUpdateItemList.size()-itemToDownload);
                txtFilesCount.setText(filesCount);



                break;

        }


    }


    private void giveMessage(String msg) {

    }



}
