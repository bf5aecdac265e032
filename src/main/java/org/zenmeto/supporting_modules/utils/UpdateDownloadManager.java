/*
 * Downloads a list of zip packages one after another, unpacks each one into a device folder, and
 * records the ones that finished in the home screen database. onCreateView binds and styles the
 * views, then setInitConfig reads the arguments and calls analyseSDCard, which checks storage
 * before downloadZip starts the first request. Each completed download calls downloadZip again for
 * the next index. The static itemToDownload, the shared downloadItemList and the isInFront flag
 * carry state between these callbacks. Errors go through onDownloadError. Closing goes through
 * cancelDownload, which either notifies the host and removes the fragment, or, while paused,
 * defers that work until onResume.
 */
package org.zenmeto.supporting_modules.utils;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.AppInfoManager;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.guidelines.ContinueButtonListener;
import org.zenmeto.guidelines.R;
import org.zenmeto.guidelines.TemporaryDataManager;
import org.zenmeto.guidelines.splash_screen.SplashScreenFragment;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.dialog.Callback;
import org.zenmeto.supporting_modules.dialog.MessageAlertDialog;
import org.zenmeto.supporting_modules.get_more_view.DownloadItem;
import org.zenmeto.supporting_modules.get_more_view.DownloadViewBehaviour;
import org.zenmeto.supporting_modules.guideline_update.DownloadedFileManager;
import org.zenmeto.supporting_modules.user_account.InitMathodsInterface;
import org.zenmeto.supporting_modules.utils.network.NetworkManager;

/**
 * The host activity must implement ContinueButtonListener, because both onAttach overloads cast it
 * to that type. onPause and onResume flip isInFront, which decides whether errors and closing act
 * at once or wait.
 */
public class UpdateDownloadManager extends Fragment implements InitMathodsInterface {

    /**
     * Argument key for the serializable ArrayList of DownloadItem. setInitConfig casts and
     * iterates that list without a null check, so the arguments must carry it.
     */
    public final static String GUIDELINE_DOWNLOAD_ITEM_LIST="guideline_download_item_list";
    public final static String DOWNLOAD_VIEW_TYPE="download_view_type";
    public static final String DEVICE_DESTINATION_FILE_PATH = "device_destination_file_path";
    /**
     * Has the same value, 1, as VIEW_TYPE_WHOLE_VIEW, so passing it as the view type makes
     * setInitConfig show the download layout.
     */
    public final static int DOWNLOAD_FROM_GET_MORE = 1;
    private static final int DOWNLOAD_FROM_UPDATE = 0;
    public final static int VIEW_TYPE_WHOLE_VIEW = 1;
    private String dirPath;
    private String fileName;
    private DownloadedFileManager fileManager;
    private Activity mActivity;
    private String url;
    private TextView txtFilesCount;
    private TextView textDownloadedDataPercentage, textDownloadingDataName, textCurrentTransferData, textTotalDataSize, textDownloadState, textViewInternet;
    private ProgressBar downloadingProgressBar;
    private float progress;
    private boolean resumedDownlaod = false;
    private ProgressDialog progressDialog;
    /**
     * 50 × 1024 × 1024 = 52,428,800 bytes. analyseSDCard only starts downloading when the free
     * space is strictly greater than this.
     */
    private static final long minimumSize = 50 * 1024 * 1024;
    /**
     * Static, so the position is shared across fragment instances; onCreate resets it, so each
     * download session starts from the first item.
     */
    private static int itemToDownload = 0;
    private NetworkManager networkManager;
    private int downloadViewType = 0; //0 for updateView 1 for whole Download view
    /**
     * Folder that receives each "<updateID>.zip" and the unpacked contents. It is read from the
     * arguments in setInitConfig.
     */
    private String deviceDestinationFilePath;
    private boolean internetStatus;
    /**
     * Formatted sizes such as "12.50 MB" that onProgress rebuilds on every progress event.
     */
    private String dataTransferred,dataSize;
    private boolean isInFront; //used to check Activity cycle
    private boolean isCancelDownloading;// used to check download status
    private int popupCount; //used to indicate that No Internet Alert popup has been displayed or not.
    /**
     * Language code compared with "EN" and "DE" when formatting sizes. Any other value keeps the
     * dot as the decimal separator.
     */
    private String appLanguage;
    private TemporaryDataManager temporaryDataManager;
    /**
     * Reversed once at index 0 by downloadZip. onDownloadComplete sets each item's isDownloaded
     * flag, and installDownloadedGuideline reads those flags.
     */
    private ArrayList<DownloadItem> downloadItemList;
    private LinearLayout llDownloadView;
    private DownloadViewBehaviour downloadViewBehaviour;
    /**
     * The host activity, cast in onAttach. cancelDownload calls it when the view closes in the
     * foreground.
     */
    private ContinueButtonListener continueClickListener;

    public UpdateDownloadManager() {
        // Required empty public constructor
    }
    /**
     * onCreate runs before onCreateView, so the static index is back at 0 before downloadZip first
     * reads it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity=getActivity();
        itemToDownload = 0;
        fileManager=new DownloadedFileManager(mActivity);

    }

    /**
     * init must run before setInitConfig. setInitConfig sets llDownloadView's visibility, and the
     * download it starts writes to the text views that init looks up.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.download_view_manager, container,false);
        SplashScreenFragment.fullScreen(getActivity());
        // setOnClickListener marks the root clickable even with a null listener, so touches stop
        // here instead of reaching views underneath.
        view.setOnClickListener(null);
        init(view);
        setDrawConfig();
        setInitConfig();
        return view;
    }

    /**
     * Both overloads keep the same two fields: the activity and the host cast to
     * ContinueButtonListener. A host without that interface throws ClassCastException here.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity=getActivity();
        continueClickListener = (ContinueButtonListener) activity;
    }
    //Required ti implement with APIs 23 & above
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity=getActivity();
        continueClickListener = (ContinueButtonListener) context;
    }

    /**
     * A close requested while the fragment was paused set isCancelDownloading. It is carried out
     * here, once the fragment is in front again.
     */
    @Override
    public void onResume() {
        super.onResume();
        isInFront=true;
        SplashScreenFragment.fullScreen(getActivity());
        if (isCancelDownloading){
            cancelDownload();
        }
    }

    /**
     * Looks up every view and applies the colours and text styles that DownloadViewBehaviour
     * supplies. Fields set here are used later by the progress listener and by setInitConfig.
     */
    @Override
    public void init(View view) {
        try {
            downloadViewBehaviour = new DownloadViewBehaviour(getActivity());
        } catch (ResourceNotFoundOrCorruptException e) {
            e.printStackTrace();
        }
        llDownloadView = (LinearLayout) view.findViewById(R.id.llDownloadView);
        llDownloadView.setBackgroundColor(downloadViewBehaviour.getDownloadViewBackgroundColor()[0]);
        RelativeLayout rlDownloadViewTopBar= (RelativeLayout) view.findViewById(R.id.rl_downloadViewTopBar);
        TextView txtHeader= (TextView) view.findViewById(R.id.txtHeader);
        downloadViewBehaviour.getHeaderTextBehavior().apply(getActivity(),rlDownloadViewTopBar,txtHeader);

        // The two-argument Html.fromHtml exists from API 24. Older releases use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= 24)
             txtHeader.setText(Html.fromHtml(AppCommonUI.getInstance(getActivity()).getGeneralInformation().getAppName(),Html.FROM_HTML_MODE_LEGACY));
        else
             txtHeader.setText(Html.fromHtml(AppCommonUI.getInstance(getActivity()).getGeneralInformation().getAppName()));
        textDownloadState = (TextView) view.findViewById(R.id.txtDownload);
        downloadViewBehaviour.getStatusTextBehavior().apply(getActivity(),textDownloadState);

        textDownloadingDataName = (TextView) view.findViewById(R.id.txtDCName);
        downloadViewBehaviour.getDownloadingContentTextBehaviour().apply(getActivity(),textDownloadingDataName);

        textDownloadedDataPercentage = (TextView) view.findViewById(R.id.txtDTPercentage);
        downloadViewBehaviour.getProgressBarTextViewBehaviour().apply(getActivity(),textDownloadedDataPercentage);
        downloadingProgressBar = (ProgressBar) view.findViewById(R.id.pbarDProgress);
        // The progress bar's layered drawable gets both clip layers, progress and
        // secondaryProgress, tinted with one colour using SRC_IN.
        LayerDrawable d;
        d = (LayerDrawable) ContextCompat.getDrawable(mActivity,R.drawable.pro_bar);
        ((ClipDrawable) d.findDrawableByLayerId(android.R.id.secondaryProgress)).setColorFilter(downloadViewBehaviour.getDownloadingProgressBarProgressColor(), PorterDuff.Mode.SRC_IN);
        ((ClipDrawable) d.findDrawableByLayerId(android.R.id.progress)).setColorFilter(downloadViewBehaviour.getDownloadingProgressBarProgressColor(), PorterDuff.Mode.SRC_IN);
        Drawable backgroundDrawable = d.findDrawableByLayerId(android.R.id.background);
        // The background layer is tinted only when a colour array is supplied, and only its first
        // element is used.
        if(downloadViewBehaviour.getDownloadingProgressBarBackgroundColor()!=null)
            backgroundDrawable.setColorFilter(downloadViewBehaviour.getDownloadingProgressBarBackgroundColor()[0], PorterDuff.Mode.SRC_IN);
        downloadingProgressBar.setProgressDrawable(d);

        TextView txtCurrentDataTransferHeader = (TextView) view.findViewById(R.id.txtCurrentDataTransferHeader);
        downloadViewBehaviour.getCurrentSizeTextBehavior().apply(getActivity(),txtCurrentDataTransferHeader);
        textCurrentTransferData = (TextView) view.findViewById(R.id.txtCurrentDataTransferredSize);
        downloadViewBehaviour.getCurrentSizeTextBehavior().apply(getActivity(),textCurrentTransferData);
        TextView txtTotalDataTransferHeader = (TextView) view.findViewById(R.id.txtTotalDataTransferHeader);
        downloadViewBehaviour.getTotalSizeTextBehavior().apply(getActivity(),txtTotalDataTransferHeader);
        textTotalDataSize = (TextView) view.findViewById(R.id.txtTotalDataTransferSize);
        downloadViewBehaviour.getTotalSizeTextBehavior().apply(getActivity(),textTotalDataSize);
        Button pauseButton = (Button) view.findViewById(R.id.btnPause);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        TextView txtInternetConnectionHeader = (TextView) view.findViewById(R.id.txtInternetConectionHeader);
        downloadViewBehaviour.getInternetTextBehavior().apply(getActivity(),txtInternetConnectionHeader);
        textViewInternet = (TextView) view.findViewById(R.id.txtInternet);
        downloadViewBehaviour.getInternetTextBehavior().apply(getActivity(),textViewInternet);
        // Shown as "Available" from the start. No shown code changes it later.
        textViewInternet.setText("Available");
        TextView txtTotalFilesHeader = (TextView) view.findViewById(R.id.txtTotalFiles);
        txtFilesCount = (TextView) view.findViewById(R.id.txtFilesCount);
        downloadViewBehaviour.getTotalFileTextBehavior().apply(getActivity(),txtFilesCount);
        downloadViewBehaviour.getTotalFileTextBehavior().apply(getActivity(),txtTotalFilesHeader);
    }

    @Override
    public void setDrawConfig() {

    }

    /**
     * Reads the item list, view type and destination path from the arguments. It falls back to
     * Constants.downloadingContext when no activity was obtained.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void setInitConfig() {
        if(mActivity == null){
            mActivity=Constants.downloadingContext;
        }
        networkManager =new NetworkManager(mActivity);
        Bundle bundle = getArguments();
        AndroidNetworking.initialize(getActivity());
        downloadItemList = (ArrayList<DownloadItem>) bundle.getSerializable(GUIDELINE_DOWNLOAD_ITEM_LIST);
        // Every item's guideline id is stored as a temporary download before anything starts.
        // installDownloadedGuideline removes only the entries whose item finished, so the rest
        // stay behind.
        for (int i = 0; i<downloadItemList.size();i++){
            HomeScreenDatabaseHandler.getInstance(mActivity).addTempDownloadedGuideline(downloadItemList.get(i).guidelineID+"");
        }
        // A missing key yields DOWNLOAD_FROM_UPDATE, which hides the layout. A value other than 0
        // or 1 leaves the inflated visibility unchanged.
        downloadViewType = bundle.getInt(DOWNLOAD_VIEW_TYPE, DOWNLOAD_FROM_UPDATE);
        deviceDestinationFilePath = bundle.getString(DEVICE_DESTINATION_FILE_PATH);
        appLanguage= AppInfoManager.getInstance(mActivity).getCurrentLanguage();
        switch (downloadViewType){
            case DOWNLOAD_FROM_UPDATE:
                llDownloadView.setVisibility(View.GONE);
                break;

            case VIEW_TYPE_WHOLE_VIEW:
                llDownloadView.setVisibility(View.VISIBLE);
                break;
        }
        // Runs last because it may start the download, which needs every field above.
        analyseSDCard();
    }
    /**
     * The progress dialog covers only the storage check and the queuing of the first request. It
     * is dismissed as soon as downloadZip returns, not when the download ends.
     */
    private void analyseSDCard()
    {
        showProgress(R.string.analyse_sd_card);
        // Without an SD card, or with too little free space, the view closes at once.
        if (fileManager.isHavingSDCard())
        {
            // Example: with 40 MB free, 41,943,040 is not above 52,428,800, so the view closes
            // without downloading.
            if (fileManager.getAvailableBytes() > minimumSize)
            {
                downloadZip();
            }
            else
            {
                cancelDownload();
            }
        }
        else
        {
            cancelDownload();
        }
        quitProgress();
    }
    /**
     * Downloads the item at itemToDownload into deviceDestinationFilePath as "<updateID>.zip". The
     * request is tagged with the update id so AndroidNetworking.cancel can target it.
     */
    private void downloadZip() {
        // The list is reversed once, before the first item; the recursive calls after each
        // completed item keep that order while itemToDownload increases.
        if (itemToDownload == 0) {
            Collections.reverse(downloadItemList);
        }
        // Nothing starts when offline, when the list is empty, or when itemToDownload has run past
        // the end; then what finished is installed and the view closes.
        if(networkManager.isConnectedToInternet() && downloadItemList.size()>0 && downloadItemList.size()>itemToDownload){

            // Shows the total number of items in the list, not the number still left.
            txtFilesCount.setText(downloadItemList.size()+"");
            final DownloadItem downloadItem = downloadItemList.get(itemToDownload);
            textDownloadingDataName.setText(downloadItem.getUpdateText());

            // A new client is built for each item, with 120-second connect, read and write
            // timeouts.
            OkHttpClient okHttpClient=new OkHttpClient().newBuilder().connectTimeout(120L, TimeUnit.SECONDS).readTimeout(120L, TimeUnit.SECONDS).writeTimeout(120L, TimeUnit.SECONDS).build();
            AndroidNetworking.download(downloadItem.onlineDataDownloadPath,deviceDestinationFilePath, downloadItem.getUpdateID()+".zip")
                    .setTag(downloadItem.getUpdateID())
                    .setPriority(Priority.HIGH)
                    .setOkHttpClient(okHttpClient)
                    .build()
                    .setDownloadProgressListener(new DownloadProgressListener() {
                        @Override
                        public void onProgress(long bytesDownloaded, long totalBytes) {
                            // Progress is shown while the device is connected, whatever the
                            // measured quality, which is unknown at the start; a lost connection
                            // raises the error dialog and stops the download.
                            if (networkManager.isConnectedToInternet()) {

                                // Bytes are divided by 1,048,576. For example, 5,242,880 bytes
                                // becomes "5.00 MB", always with a dot because Locale.ENGLISH is
                                // used.
                                dataTransferred = String.format(Locale.ENGLISH, "%.2f", ((float) bytesDownloaded / (1024f * 1024f))) + " MB";
                                dataSize = String.format(Locale.ENGLISH, "%.2f", ((float) totalBytes / (1024f * 1024f))) + " MB";

                                switch (appLanguage){
                                    case "EN":
                                        break;

                                    // German display swaps the dot for a comma, so "5.00 MB"
                                    // becomes "5,00 MB".
                                    case "DE":
                                        dataTransferred = dataTransferred.replace(".",",");
                                        dataSize = dataSize.replace(".",",");
                                        break;
                                    default:
                                        break;
                                }

                                // Example: 2,621,440 of 10,485,760 bytes gives 25.0. DecimalFormat
                                // "##.##" renders this as "25%", and the bar is set to 25. One
                                // third renders as "33.33%" and the bar is set to 33.
                                float progress = (float) bytesDownloaded * 100 / (float) totalBytes;
                                textTotalDataSize.setText(dataSize);
                                textCurrentTransferData.setText(String.valueOf(dataTransferred));
                                String progressInNumbers = new DecimalFormat("##.##").format(progress) + "%";
                                textDownloadedDataPercentage.setText(progressInNumbers);
                                downloadingProgressBar.setProgress((int) progress);
                            }else {
                                // The dialog is raised first, then the request is cancelled by its
                                // tag. The resulting requestCancelledError is filtered out in
                                // onError, so no second message appears.
                                onDownloadError(downloadItemList, CommonStringBehavior.getInstance().getInternetConnErrorMsg());
                                AndroidNetworking.cancel(downloadItem.getUpdateID());
                            }
                        }
                    }).startDownload(new DownloadListener() {
                @Override
                public void onDownloadComplete() {
                    // The unzip result decides the item's isDownloaded flag. A failed unzip marks
                    // it false, so installDownloadedGuideline skips it.
                    DownloadedFileManager fileManager = new DownloadedFileManager( getActivity());
                    String fileZipPathName=deviceDestinationFilePath+File.separator+downloadItem.getUpdateID()+".zip";
                    if (!fileManager.unzipGuidelineData(fileZipPathName, deviceDestinationFilePath)){
                        downloadItemList.get(itemToDownload).setIsDownloaded(false);
                    }else {
                        downloadItemList.get(itemToDownload).setIsDownloaded(true);
                    }
                    // Example with 3 items: at indexes 0 and 1 the index is advanced and the next
                    // request is queued. At index 2, every finished item is installed and the view
                    // closes.
                    if (itemToDownload<downloadItemList.size()-1){
                        itemToDownload++;
                        downloadZip();
                    }else {
                        installDownloadedGuideline(downloadItemList);
                        cancelDownload();
                    }
                    // The zip is removed after the next request has been queued or the view has
                    // been closed. Only the unpacked files remain.
                    File file = new File(fileZipPathName);
                    if (file.exists()){
                        file.delete();
                    }
                }
                @Override
                public void onError(ANError error) {
                    Log.d("Download Manager Error", error.getErrorDetail());
                    // Connection errors and other failures reach the dialog; a request cancelled
                    // here has already reported its error.
                    if (error.getErrorDetail().contains("connectionError")){
                        onDownloadError(downloadItemList, CommonStringBehavior.getInstance().getInternetConnErrorMsg());
                    }else if (!error.getErrorDetail().contains("requestCancelledError")){
                        onDownloadError(downloadItemList, CommonStringBehavior.getInstance().getConnectionTimeOutMsg());
                    }
                    // The request is cancelled by tag in every error case, including one that was
                    // already cancelled.
                    AndroidNetworking.cancel(downloadItem.getUpdateID());
                }
            });

        }else {
            installDownloadedGuideline(downloadItemList);
            cancelDownload();
        }
    }
    /**
     * Both overloads replace progressDialog with an untitled dialog. The int overload resolves a
     * string resource first.
     */
    private void showProgress(String message) {
        progressDialog = ProgressDialog.show(mActivity, "", message);
    }
    private void showProgress(int message) {
        progressDialog = ProgressDialog.show(mActivity, "", getString(message));
    }
    private void quitProgress() {
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }
    /**
     * Only messages[0] is used. Confirming the dialog and cancelling it both install the finished
     * items and close the view.
     */
    private void onDownloadError(final ArrayList<DownloadItem> downloadItemList, String... messages) {

        MessageAlertDialog dialog = new MessageAlertDialog(messages[0], new Callback<Boolean, Object>() {
            @Override
            public Boolean callback(Object... args) {
                installDownloadedGuideline(downloadItemList);
                cancelDownload();
                return true;
            }
        });
        dialog.setPositiveButton(true);
        dialog.setCancelCallback(new Callback() {
            @Override
            public Object callback(Object[] args) {
                installDownloadedGuideline(downloadItemList);
                cancelDownload();
                return true;
            }
        });
        System.out.println("dialog "+"openAdSlider");
        boolean dialogIsNull;
        // dialogIsNull is true unless a visible fragment tagged "downloadDialog1" already exists.
        // This keeps a second dialog from stacking on the first.
        if(!(getFragmentManager()!=null && getFragmentManager().findFragmentByTag("downloadDialog1")!=null && getFragmentManager().findFragmentByTag("downloadDialog1").isVisible())){
            dialogIsNull = true;
        }else
            dialogIsNull =false;
        // popupCount allows the alert only once per fragment instance; in front, the first alert
        // closes the view, and an error in the background installs what finished and closes the
        // view on resume.
        if (isInFront && popupCount<1){
            // The dialog appears only for a message of at least two characters when none is
            // visible. Otherwise the view closes straight away, without installing.
            if (dialogIsNull && messages[0].length()>1) {
                dialog.show(getFragmentManager().beginTransaction(), "downloadDialog1", true);
            }else {
                cancelDownload();
            }

        }else if (!isInFront && popupCount<1){
            installDownloadedGuideline(downloadItemList);
            cancelDownload();
        }
        // The counter rises on every call, so after the first call later errors neither show a
        // dialog nor close the view.
        popupCount++;
    }
    /**
     * Synchronized on the fragment, like cancelDownload, so the two never interleave on one
     * instance. It runs only over items flagged as downloaded.
     */
    private synchronized void installDownloadedGuideline(ArrayList<DownloadItem> downloadItemList) {
        if(mActivity == null){
            mActivity=Constants.downloadingContext;
        }

                    if (downloadItemList!=null) {
                        int size = downloadItemList.size();
                        for (int i = 0; i < size; i++) {
                            if (downloadItemList.get(i).isDownloaded()){
                                // Sets both the guideline and its "Guideline_<id>" folder to
                                // status 1, which marks them as downloaded.
                                HomeScreenDatabaseHandler.getInstance(mActivity).updateGuidelineDownloadStatus(downloadItemList.get(i).guidelineID,1);
                                HomeScreenDatabaseHandler.getInstance(mActivity).updateGuidelineFolderDownloadStatus("Guideline_" +downloadItemList.get(i).guidelineID, 1);
                                if (downloadViewBehaviour.isShowGuidelineOnFirstPositionAfterDownloading()){
                                    // Every position is shifted up by one before this guideline
                                    // takes position 0, so two guidelines never share a slot. If A
                                    // and then B finish, B ends at 0 and A at 1.
                                    HomeScreenDatabaseHandler.getInstance(mActivity).increaseGuidelineHomePositionByOne();
                                    HomeScreenDatabaseHandler.getInstance(mActivity).updateGuidelineHomePosition(downloadItemList.get(i).guidelineID,0);
                                }
                                HomeScreenDatabaseHandler.getInstance(mActivity).removeTempDownloadedGuideline(downloadItemList.get(i).guidelineID);
                            }
                        }
                    }
        // Runs even when the list is null.
        Constants.clearBehaviorStaticData();
    }
    /**
     * In front, it notifies the host and removes the fragment. While paused, it only sets
     * isCancelDownloading, and onResume repeats this call.
     */
    private synchronized void cancelDownload() {
        if(mActivity == null){
            mActivity=Constants.downloadingContext;
        }
        // Full screen is turned off in both branches, even when the removal itself is postponed.
        SplashScreenFragment.disableFullScreen(getActivity());
        if (isInFront){
            continueClickListener.onContinueButtonListener();
            getFragmentManager().beginTransaction().remove(UpdateDownloadManager.this).commit();
        }else {
            isCancelDownloading=true;
        }

    }

    @Override
    public void setEvents() {

    }
    /**
     * From this point, errors install without a dialog and closing waits for onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        isInFront=false;
    }
}
