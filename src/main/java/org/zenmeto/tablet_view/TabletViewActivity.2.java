package org.zenmeto.tablet_view;
import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings.Secure;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;

import java.io.File;
import java.io.IOException;

import org.google.android.vending.licensing.AESObfuscator;
import org.google.android.vending.licensing.LicenseChecker;
import org.google.android.vending.licensing.ServerManagedPolicy;
import org.zenmeto.app_start_modules.gdpr.GDPR;
import org.zenmeto.bb_modules.bookmarks.BookmarksViewFragment;
import org.zenmeto.bb_modules.bottom_tab_bar.BottomTabBarView;
import org.zenmeto.bb_modules.bottom_tab_bar.OnBottomTabBarUpdatedinterface;
import org.zenmeto.bb_modules.content.content_view.ContentNode;
import org.zenmeto.bb_modules.content.content_view.ContentView;
import org.zenmeto.bb_modules.content.content_view.NavigationLeftButtonClickListener;
import org.zenmeto.bb_modules.content.content_view.OnHomeClickListener;
import org.zenmeto.bb_modules.content.content_view.OnUpdateContentListener;
import org.zenmeto.bb_modules.content.content_view.PageChangedListener;
import org.zenmeto.bb_modules.content.content_view.onRefreshContentWebView;
import org.zenmeto.bb_modules.google_analytics.AppAnalyticsBehaviour;
import org.zenmeto.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.PagerAdapterData;
import org.zenmeto.bb_modules.home.home_screen_pharma.DynamicDropDown;
import org.zenmeto.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import org.zenmeto.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import org.zenmeto.bb_modules.infoview.extra.LanguageChangeListener;
import org.zenmeto.bb_modules.newstool.NewsToolFragment;
import org.zenmeto.bb_modules.notes.NotesViewFragment;
import org.zenmeto.bb_modules.search.SearchViewFragment;
import org.zenmeto.bb_modules.toc.main_toc.DynamicTocLoader;
import org.zenmeto.bb_modules.toc.main_toc.TocFragment;
import org.zenmeto.behavior.appbehavior.AppInfoManager;
import org.zenmeto.behavior.appbehavior.BaseBehavior;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.LicenseBehavior;
import org.zenmeto.behavior.appbehavior.LicenseDialogBehavior;
import org.zenmeto.extra_modules.HealthDebug.DebugFragment;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import org.zenmeto.extra_modules.social_media.SocialMediaPopupView;
import org.zenmeto.guidelines.AppResumeListener;
import org.zenmeto.guidelines.ContinueButtonListener;
import org.zenmeto.guidelines.GCMBehaviour;
import org.zenmeto.guidelines.GCMConstants;
import org.zenmeto.guidelines.LicensingConstants;
import org.zenmeto.guidelines.R;
import org.zenmeto.guidelines.ResourceNotFoundOrCorruptListener;
import org.zenmeto.guidelines.SecuredSharedPreferences;
import org.zenmeto.guidelines.TemporaryDataManager;
import org.zenmeto.guidelines.onBackupRestoreCall;
import org.zenmeto.guidelines.pdfViewer;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.animations.fragments.FragmentChange;
import org.zenmeto.supporting_modules.dialog.Callback;
import org.zenmeto.supporting_modules.dialog.MessageAlertDialog;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import org.zenmeto.supporting_modules.get_more_view.OnSelectedGLDownload;
import org.zenmeto.supporting_modules.modules.ExceptionListener;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.modules.TakeScreenShots;
import org.zenmeto.supporting_modules.utils.io.AssetsManager;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;

@SuppressLint("SetJavaScriptEnabled")
public class TabletViewActivity extends AppCompatActivity implements
		OnGridItemDeletedInterface, PagerAdapterData,OnTabletViewInterface,onRefreshContentWebView,
		NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface,DragDropGrid.ClickMessenger, DragDropGridHomeFolder.ClickMessenger,GuidelineGridAdapter.MsgSender,
		ContentView.NoteBookmarkInteface, OnHomeClickListener, SearchViewFragment.OnSearchItemClick,DynamicTocLoader.onAsynchTaskConcluded,OnLoadViewInterface,
		BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment,OnSaveHistoryListener, Animator.AnimatorListener, 
		OnGridItemClickListener,PharmaHomeViewFragment.HomeViewClick,SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick,OnUpdateContentListener,
		ResourceNotFoundOrCorruptListener,ContinueButtonListener,LanguageChangeListener,OnBottomTabBarUpdatedinterface,
		FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener, 
		BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener,pdfViewer,onBackupRestoreCall,
		OnSelectedGLDownload,NewsToolFragment.NewsClickInterface,TocFragment.TocItemClickListener, TakeScreenShots, DebugFragment.DebugDataPassingInterface,
        org.zenmeto.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>, GDPR.IGDPRCallback {

	private AppCompatActivity mainCtx;
    private AdobeAnalyticsTracker adobeAnalyticsTracker;
	private  FirebaseAnalyticsTracker objGoogleAnalytics;
	private AppAnalyticsBehaviour appAnalyticsBehaviour;
	private TemporaryDataManager tempdataManager;
	private AppInfoManager appInfoManager;
	private BaseBehavior baseBehavior;
	private String telUri;
	private LicenseDialogBehavior licenseDialogBehavior;
	private LicensingConstants licConstants;
	private SecuredSharedPreferences securedSharedPreferences;

	@SuppressWarnings("unused")
	private ProgressDialog proDialog;

	// A handler on the UI thread.
	private Handler mHandler;
	private LicenseChecker mChecker;

    /**
     * Returns whether WRITE_EXTERNAL_STORAGE is already usable. When this returns true it has
     * already called loadSplashViewFragment, so callers must not load the splash view again. Below
     * API 23 permissions are granted at install time, so the splash view loads at once.
     */
    private boolean checkStoragePermission()
    {
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
        {

            tempdataManager.connectDB();
            boolean isStoragePermissionDisclaimerShown=   tempdataManager.getBoolean("storagePermissionDisclaimerShown");
            tempdataManager.closeDB();

            // One-element array because the anonymous callback can only write to an effectively
            // final local. The dialog callback runs later, after this method has returned, so the
            // value read at the return is still false whenever the disclaimer is shown.
            final boolean[] result = new boolean[1];


            if (!isStoragePermissionDisclaimerShown)
            {

                // Html.fromHtml with FROM_HTML_MODE_LEGACY exists only from API 24, so older
                // devices take the single-argument overload in the else branch. Both branches
                // otherwise do the same work.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N)
                {

                    Constants.showOkForPermissions(mainCtx,String.valueOf(Html.fromHtml(CommonStringBehavior.getInstance().getInternalStoragePermissionPopup(),Html.FROM_HTML_MODE_LEGACY)),TabletViewActivity.this, new Callback<Boolean, Object>() {
                        @TargetApi(Build.VERSION_CODES.M)
                        @Override
                        public Boolean callback(Object... params) {
                            // The flag is stored before permission is requested, so the disclaimer
                            // shows at most once even if the user then denies. Later calls skip
                            // straight to the system request.
                            tempdataManager.connectDB();
                            tempdataManager.setBoolean("storagePermissionDisclaimerShown",true);
                            tempdataManager.closeDB();

                            if(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    // Both branches of the rationale check make the same request
                                    // with code 111, whose result is handled in
                                    // onRequestPermissionsResult.
                                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},111);
                                }else
                                {
                                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},111);
                                }
                                result[0] = false;
                            }else
                            {
                                loadSplashViewFragment(null, -1);
                                result[0] = true;
                            }

                            return null;
                        }
                    });

                }else
                {
                    Constants.showOkForPermissions(mainCtx,String.valueOf(Html.fromHtml(CommonStringBehavior.getInstance().getInternalStoragePermissionPopup())),TabletViewActivity.this, new Callback<Boolean, Object>() {
                        @TargetApi(Build.VERSION_CODES.M)
                        @Override
                        public Boolean callback(Object... params) {
                            tempdataManager.connectDB();
                            tempdataManager.setBoolean("storagePermissionDisclaimerShown",true);
                            tempdataManager.closeDB();

                            if(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},111);

                                }else
                                {
                                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},111);
                                }
                                result[0] = false;
                            }else
                            {
                                loadSplashViewFragment(null, -1);
                                result[0] = true;
                            }

                            return null;
                        }
                    });

                }

                // Always false on this path, since the callback that sets result[0] only runs once
                // the user taps OK. A true result here never signals that the splash view was
                // loaded; that happens inside the callback instead.
                return result[0];
            }else
            {
                if(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},111);

                    }else
                    {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},111);
                    }
                    return false;
                }else
                {
                    loadSplashViewFragment(null, -1);
                    return true;
                }
            }
        }else
        {
            loadSplashViewFragment(null, -1);
            return true;
        }
    }

	@SuppressLint({ "InlinedApi", "CommitTransaction" })
	private void showUserAuthenticationPopup()
	{
		// A positive answer runs the storage check and then the license check. Both can lead to
		// loading the splash view, and both run before the first-open flag is set. A negative
		// answer closes the activity.
		MessageAlertDialog alertDialog=new MessageAlertDialog(CommonStringBehavior.getInstance().getUserAuthenticateMessage(),
				new Callback<Object,Object>() {
					@Override
					public Object callback(Object... params) {
                        checkStoragePermission();
                        licenseCheckAndAppTrigger();
						appInfoManager.setFirstOpenStatus(true);
						return null;
					}
				},
				new Callback<Object,Object>() {
					@Override
					public Object callback(Object... params) {
						finish();
						return null;
					}
				});
		alertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
		alertDialog.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());
		alertDialog.show(getFragmentManager()
				.beginTransaction(), "externalLink",true);
	}

    /**
     * Same pattern as checkStoragePermission, but for GET_ACCOUNTS, and it ends in registerGCM
     * instead of the splash view. It returns true only when registerGCM has already been called
     * synchronously.
     */
    private boolean checkContactsPermission()
    {
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
        {

            tempdataManager.connectDB();
            boolean isContactPermissionDisclaimerShown=   tempdataManager.getBoolean("accountPermissionDisclaimerShown");
            tempdataManager.closeDB();

            final boolean[] result = new boolean[1];

            if (!isContactPermissionDisclaimerShown)
            {
                Constants.showOkForPermissions(mainCtx,getResources().getString(R.string.contact_permission_popup),mainCtx, new Callback<Boolean, Object>() {
                    @TargetApi(Build.VERSION_CODES.M)
                    @Override
                    public Boolean callback(Object... params) {
                        tempdataManager.connectDB();
                        tempdataManager.setBoolean("accountPermissionDisclaimerShown",true);
                        tempdataManager.closeDB();

                        if(checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                            if (shouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS)) {

                                // Request code 111 is also used by the storage request, so a grant
                                // here goes through the 111 branch of onRequestPermissionsResult,
                                // which loads the splash view; a denial shows the app-close
                                // message. Case 112 is never requested from the code shown here.
                                requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS},111);

                            }else
                            {
                                requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS},111);
                            }
                            result[0] = false;
                        }else
                        {
                            registerGCM();
                            result[0] = true;
                        }

                        return null;
                    }
                });
                // Always false when the disclaimer dialog is shown, for the same reason as in
                // checkStoragePermission.
                return result[0];
            }else
            {
                if(checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS)) {

                        requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS},111);

                    }else
                    {
                        requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS},111);
                    }
                    return false;
                }else
                {
                    registerGCM();
                    return true;
                }
            }
        }else
        {
            registerGCM();
            return true;
        }
    }

	/**
	 * Request codes: 111 is storage (and the contacts requests shown here), 112 is notification
	 * registration, and 101 is the phone call. An empty grantResults array means the request was
	 * cancelled, and it is treated as a denial.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 111:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    loadSplashViewFragment(null, -1);


                } else {
                    // Denying the 111 request shows a blocking dialog whose only action closes the
                    // activity. The app does not go on without the permission.
                    Constants.showHARDOkButton(getResources().getString(R.string.app_close_msg), mainCtx , new Callback<Boolean, Object>()
                    {
                        @Override
                        public Boolean callback(Object... params)
                        {
                            finish();
                            return null;
                        }
                    });
                }
                return;
            case 112:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    registerGCM();

                } else {
                    // A denied 112 request only tells the user that no notifications will arrive.
                    // The app keeps running.
                    Constants.showHARDOkButton(getResources().getString(R.string.no_notification_receive_msg), mainCtx , new Callback<Boolean, Object>()
                    {
                        @Override
                        public Boolean callback(Object... params)
                        {
                            return null;
                        }
                    });
                }
                return;
            // A denied call permission is ignored without a message. A grant re-opens the call
            // prompt for the number stored in telUri.
            case 101: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showAlertForCall(telUri);
                }
            }
        }
	}

	/**
	 * Asks for confirmation before dialing. The permission is checked again when the user taps the
	 * call button, because it may have been revoked in the meantime. Without the permission the
	 * tap does nothing.
	 */
	@SuppressLint("CommitTransaction")
	private void showAlertForCall(final  String uri)
	{
		MessageAlertDialog alertDialog=new MessageAlertDialog(CommonStringBehavior.getInstance().getExternalLinkStandardMsg(),
				new Callback<Object,Object>() {
					@Override
					public Object callback(Object... params) {
						Intent callIntent = new Intent(Intent.ACTION_CALL);
						callIntent.setData(Uri.parse(uri));
						if (ActivityCompat.checkSelfPermission(TabletViewActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
							startActivity(callIntent);
							return null;
						}
						return null;
					}
				},
				new Callback<Object,Object>() {
					@Override
					public Object callback(Object... params) {
						return null;
					}
				});
		alertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getTxtCall());
		alertDialog.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());
		alertDialog.show(getFragmentManager()
				.beginTransaction(), "externalLink",true);
	}

	/**
	 * Only runs before the first open has been recorded. The two schema JSON files are copied on
	 * their own before the bulk copy of the resource folder. An IOException is logged and does not
	 * stop the launch.
	 */
	private void copyAssetFilesToInternalStorage()
	{
		AssetsManager assetsManager;
		assetsManager = new AssetsManager(mainCtx);
		if(!appInfoManager.getFirstOpenStatus()){
			try {
				copyfileFromAssets("resource/DataBaseSchema/HomeDBStructure.json",Constants.getBaseResoursePath(getApplicationContext())+File.separator+"HomeDBStructure.json");
				copyfileFromAssets("resource/DataBaseSchema/NotesBookmarkDBStructure.json",Constants.getBaseResoursePath(getApplicationContext())+File.separator+"NotesBookmarkDBStructure.json");
				assetsManager.copyfilesFromAssets("resource", getResources().getAssets().list("resource"), Constants.getBaseResoursePath(getApplicationContext()), false);
			} catch (IOException e) { 
				LogCatManager.printLog(e);
			}
		}
	}

	/**
	 * The license check runs only for paid apps, and only while the "isLicenseChecked" preference
	 * is unset. Otherwise the storage check and app start run directly. Note that triggerAppStart
	 * follows checkStoragePermission right away, without waiting for the permission result.
	 */
	private void licenseCheckAndAppTrigger()
	{
		baseBehavior = BaseBehavior.getInstance();
		objGoogleAnalytics = new FirebaseAnalyticsTracker(this);
        adobeAnalyticsTracker = new AdobeAnalyticsTracker(this);
		appAnalyticsBehaviour = AppAnalyticsBehaviour.getInstance();
		securedSharedPreferences= new SecuredSharedPreferences(this,"bb_pocket_app","SECURED_PREFS_KEY_PLACEHOLDER",true);
		licConstants = new LicensingConstants();
		if(securedSharedPreferences.getString("isLicenseChecked")==null && baseBehavior.isPaidApp())
		{
			LicenseBehavior licenseBehavior  = LicenseBehavior.getInstance(mainCtx);
			licenseDialogBehavior= licenseBehavior.getDialogBehavior();
			// The progress dialog cannot be cancelled, so the user waits for the license result
			// before doing anything else.
			proDialog=ProgressDialog.show(this,"",
					licenseDialogBehavior.getCheckingLicense());
			proDialog.setCancelable(false);
			mHandler = new Handler();
			// Try to use more data here. ANDROID_ID is a single point of attack.
			String deviceId = Secure.getString(getContentResolver(), Secure.ANDROID_ID);
			mHandler = new Handler();
			// Construct the LicenseChecker with a policy.
			mChecker = new LicenseChecker(
					this, new ServerManagedPolicy(this,
							new AESObfuscator(LicensingConstants.SALT, getPackageName(), deviceId)),
					licenseBehavior.getPublicKey());
			doCheck();
		}else {
            checkStoragePermission();
			triggerAppStart();
		}
	}

	/**
	 * Only asks about notifications when GCM is enabled and the question has not been answered
	 * with "No" before. A "Yes" does not set isGCMConfirmationAsked, so the dialog can appear
	 * again on a later launch.
	 */
	@SuppressLint("CommitTransaction")
	private void showGCMConfirmationDialog() {

		if (GCMBehaviour.getInstance().isEnable()) {

            tempdataManager.connectDB();
            boolean isGCMConfirmationAsked = tempdataManager.getBoolean("isGCMConfirmationAsked");
            tempdataManager.closeDB();

            if (!(isGCMConfirmationAsked)) {

                GCMBehaviour gcmBehaviour = GCMBehaviour.getInstance();

                // The GCM settings are copied into static fields before the dialog is shown,
                // because registerGCM can run from the dialog's callback or from a permission
                // result. The SOAP fields are filled only for the non-REST service.
                GCMConstants.DISPLAY_MESSAGE_ACTION_SERVICE_IDENTIFIER = gcmBehaviour.getDisplayMsgActionServiceIndentifier();
                GCMConstants.NOTIFICATION_GCM_SENDER_ID = gcmBehaviour.getGcmSenderID();
                GCMConstants.NOTIFICATION_REGISTRATION_WEBSERVICE = gcmBehaviour.getWebserviceURL();
                GCMConstants.isRestWebService = gcmBehaviour.isRestWebService();
                if (!gcmBehaviour.isRestWebService()) {
                    GCMConstants.METHOD_NAME = gcmBehaviour.getMethodName();
                    GCMConstants.NAME_SPACE = gcmBehaviour.getNamespace();
                    GCMConstants.SOAP_ACTION = gcmBehaviour.getSoapAction();
                }

                MessageAlertDialog alertDialog = new MessageAlertDialog(CommonStringBehavior.getInstance().getNotificationConfirmationDialogMessage(),
                        new Callback<Object, Object>() {
                            @Override
                            public Object callback(Object... params) {

                                checkContactsPermission();

                                return null;
                            }
                        },
                        new Callback<Object, Object>() {
                            @Override
                            public Object callback(Object... params) {
                                tempdataManager.connectDB();
                                tempdataManager.setBoolean("isGCMConfirmationAsked", true);
                                tempdataManager.closeDB();
                                return null;
                            }
                        });
                alertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getYesButtonTitle());
                alertDialog.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());
                alertDialog.show(getFragmentManager()
                        .beginTransaction(), "dialog", true);
                // This runs right after show(), before the user has answered, so the error text is
                // already set by the time any registration attempt happens.
                GCMConstants.NOTIFICATION_REGISTER_ERROR_MESSAGE = CommonStringBehavior.getInstance().getNotificationRegistrationFailedMessage();
            }
		}
	}
}
