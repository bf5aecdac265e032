package org.zenmeto.guidelines;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Patterns;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

import org.google.android.vending.licensing.AESObfuscator;
import org.google.android.vending.licensing.LicenseChecker;
import org.google.android.vending.licensing.LicenseCheckerCallback;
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
public class MainActivity extends AppCompatActivity implements
		onRefreshContentWebView, PagerAdapterData,
		OnGridItemDeletedInterface, NotesViewFragment.NotesClickInterface,
		BookmarksViewFragment.BookmarkClickInterface, DragDropGridHomeFolder.ClickMessenger,
		DragDropGrid.ClickMessenger, ContentView.NoteBookmarkInteface, OnHomeClickListener,
		SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface,
		BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener,
		Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
		SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener,
		ResourceNotFoundOrCorruptListener, ContinueButtonListener,
		LanguageChangeListener, OnBottomTabBarUpdatedinterface,
		FragmentChange, ExceptionListener, PageChangedListener,
		AppResumeListener, ImprintTocItemClickListener,
		BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener,
		pdfViewer, onBackupRestoreCall, OnSelectedGLDownload,
		NewsToolFragment.NewsClickInterface,
		org.zenmeto.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,
		TocFragment.TocItemClickListener, DebugFragment.DebugDataPassingInterface, TakeScreenShots,GDPR.IGDPRCallback   {

    private ProgressDialog proDialog;
    private AppCompatActivity mainCtx;
    private BaseBehavior baseBehavior;
    private FirebaseAnalyticsTracker objGoogleAnalytics;
    private AppAnalyticsBehaviour appAnalyticsBehaviour;

    private static BufferedWriter out;
    private String telUri;

    private org.zenmeto.supporting_modules.utils.network.NetworkManager networkManager;
    private TemporaryDataManager tempdataManager;
    private AppInfoManager appInfoManager;
    private String gcm_email;
    private AsyncTask<Void, Void, Void> mRegisterTask;
    private boolean isRegistered;

    private AdobeAnalyticsTracker adobeAnalyticsTracker;

    private LicensingConstants licConstants;
    LicenseDialogBehavior licenseDialogBehavior;
    private LicenseChecker mChecker;
    private Handler mHandler;
    private LicenseCheckerCallback mLicenseCheckerCallback;
    private SecuredSharedPreferences securedSharedPreferences;



	private void loadDebugging()
	{
		DebugFragment debugFragment=new DebugFragment();
		Bundle passBundle=new Bundle();
		// A reportType of 0 selects the report kind that DebugFragment receives through its
		// arguments.
		passBundle.putInt("reportType",0);
		debugFragment.setArguments(passBundle);
		debugFragment.doDebug();
	}



	@SuppressLint("CommitTransaction")
	private void showUserAuthenticationPopup()
	{
		CommonStringBehavior commonStringBehavior=CommonStringBehavior.getInstance();

		MessageAlertDialog alertDialog = new MessageAlertDialog(commonStringBehavior.getUserAuthenticateMessage(), new Callback() {
			@Override
			public Object callback(Object... objects) {

				//License and other stuff if Enabled .
				licenseCheckAndAppTrigger();
				// The first-open flag is set only after the license check and app trigger have
				// started. Declining the popup finishes the activity without setting it.
				appInfoManager.setFirstOpenStatus(true);
				return null;
			}
		}, new Callback() {
			@Override
			public Object callback(Object... objects) {
				finish();
				return null;
			}
		});//ok and cancel buttons .


		alertDialog.setPositiveButtonText(commonStringBehavior.getOkButtonTitle());
		alertDialog.setNegativeButtonText(commonStringBehavior.getNoButtonTitle());



		alertDialog.show(getFragmentManager().beginTransaction(),"externalLink",true);

	}
    /**
     * This Function copies the necessary files from the assets directory to the internal storage on first open.
     */
    private void copyAssetFilesToInternalStorage()
    {
        // Create new object of the asset manager class.
        AssetsManager objAssetsManager = new AssetsManager(mainCtx);

        // Copying runs only while the first-open flag is still false, which
        // showUserAuthenticationPopup sets to true only after the user accepts. A later launch
        // therefore skips the copy. If the flag is set without the copy having run, the resource
        // folder stays empty.
        if (appInfoManager.getFirstOpenStatus() == false) {
            try {
                // The two database schema files go to the root of the base resource path under
                // fixed names, ahead of the bulk copy of the "resource" folder.
                this.copyfileFromAssets("resource/DataBaseSchema/HomeDBStructure.json", Constants.getBaseResoursePath(this) + File.separator + "HomeDBStructure.json");
                this.copyfileFromAssets("resource/DataBaseSchema/NotesBookmarkDBStructure.json", Constants.getBaseResoursePath(this) + File.separator + "NotesBookmarkDBStructure.json");

                objAssetsManager.copyfilesFromAssets("resource", this.getResources().getAssets().list(
                        "resource"), Constants.getBaseResoursePath(this), false);

            } catch (IOException e) {
                // If any exception throws then log the error.
                LogCatManager.printLog(e);
            }
        }
    }


    /**
     * This function checks for the permission to access the internal storage for the device with api and starts the application flow.
     */
    private boolean checkStoragePermission()
    {
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
        {
            tempdataManager.connectDB();
            final boolean isStoragePermissionDisclaimerShown = tempdataManager.getBoolean("storagePermissionDisclaimerShown");
            tempdataManager.closeDB();
            // A one-element array lets the anonymous callbacks write a result that this method
            // then returns.
            final boolean[] returnVal = new boolean[1];

            // If the disclaimer has not been shown, the dialog callback runs only after the user
            // taps OK, which is after this method returns. In that case the returned value is
            // always the array's default, false, and the real start happens later through
            // loadSplashViewFragment or onRequestPermissionsResult with code 111.
            if(!isStoragePermissionDisclaimerShown) {
                // On Android N and later, Html.fromHtml takes a flags argument, and
                // FROM_HTML_MODE_LEGACY keeps the older parsing. Earlier versions only offer the
                // one-argument form used in the else branch.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Constants.showOkForPermissions(mainCtx, String.valueOf(Html.fromHtml(((CommonStringBehavior.getInstance().getInternalStoragePermissionPopup())), Html.FROM_HTML_MODE_LEGACY)), MainActivity.this, new Callback<Boolean, Object>() {
                        @Override
                        @TargetApi(23)
                        public Boolean callback(Object... objects) {
                            tempdataManager.connectDB();
                            // The shown flag is stored before the permission request, so the
                            // disclaimer appears at most once even if the user then denies the
                            // permission.
                            tempdataManager.setBoolean("storagePermissionDisclaimerShown", true);
                            tempdataManager.closeDB();
                            // Both branches issue the same request with code 111. When the
                            // permission is already granted, the app starts at once with the
                            // splash fragment.
                            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
                                } else {
                                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
                                }
                                returnVal[0] = false;
                            } else {
                                loadSplashViewFragment(null, -1);
                                returnVal[0] = true;
                            }
                            return null;
                        }
                    });
                }
                else
                {
                    Constants.showOkForPermissions(mainCtx, String.valueOf(Html.fromHtml(((CommonStringBehavior.getInstance().getInternalStoragePermissionPopup())))), MainActivity.this, new Callback<Boolean, Object>() {
                        @Override
                        @TargetApi(23)
                        public Boolean callback(Object... objects) {
                            tempdataManager.connectDB();
                            tempdataManager.setBoolean("storagePermissionDisclaimerShown", true);
                            tempdataManager.closeDB();
                            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
                                } else {
                                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
                                }
                                returnVal[0] = false;
                            } else {
                                loadSplashViewFragment(null, -1);
                                returnVal[0] = true;
                            }
                            return null;
                        }
                    });
                }

            }
            else {
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
                    } else {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
                    }
                    returnVal[0] = false;
                } else {
                    loadSplashViewFragment(null, -1);
                    returnVal[0] = true;
                }
            }
            return returnVal[0];
        }
        else {
            // Below Marshmallow, permissions are granted at install time, so the splash fragment
            // loads directly and the method reports true.
            loadSplashViewFragment(null, -1);
            return true;
        }
    }

    private boolean checkContactsPermission()
    {
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
        {
            tempdataManager.connectDB();
            // This uses its own stored flag, separate from the storage one, so each disclaimer is
            // shown once independently.
            final boolean isContactPermissionDisclaimerShown = tempdataManager.getBoolean("accountPermissionDisclaimerShown");
            tempdataManager.closeDB();
            final boolean[] returnVal = new boolean[1];

            if(!isContactPermissionDisclaimerShown) {

                Constants.showOkForPermissions(mainCtx, getResources().getString(R.string.contact_permission_popup), MainActivity.this, new Callback<Boolean, Object>() {
                    @Override
                    @TargetApi(23)
                    public Boolean callback(Object... objects) {
                        tempdataManager.connectDB();
                        tempdataManager.setBoolean("accountPermissionDisclaimerShown", true);
                        tempdataManager.closeDB();
                        if (checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                            if (shouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS)) {
                                requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, 111);
                            } else {
                                requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, 111);
                            }
                            // When the permission is missing, registerGCM is not called here. It
                            // runs only once the permission is present.
                            returnVal[0] = false;
                        } else {
                            registerGCM();
                            returnVal[0] = true;
                        }
                        return null;
                    }
                });
            }
            else {
                if (checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS)) {
                        requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, 111);
                    } else {
                        requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, 111);
                    }
                    returnVal[0] = false;
                } else {
                    registerGCM();
                    returnVal[0] = true;
                }
            }
            return returnVal[0];
        }
        else {
            registerGCM();
            return true;
        }
    }

    private boolean checkCallPermission()
    {
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
        {
            final boolean[] returnVal = new boolean[1];
            // Code 101 is the call-permission code. On grant, onRequestPermissionsResult shows the
            // call alert with the same telUri, so telUri must be set before this method is called.
            if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 101);
                } else {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 101);
                }
                returnVal[0] = false;
            } else {
                showAlertForCall(telUri);
                returnVal[0] = true;
            }
            return returnVal[0];
        }
        else {
            showAlertForCall(telUri);
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 101: {
                // An empty grantResults means the request was cancelled. For a call that counts as
                // a denial and does nothing.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showAlertForCall(telUri);
                }
                return;
            }
            case 111: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    loadSplashViewFragment(null, -1);
                }
                else
                {
                    // A denied or cancelled request with code 111 ends the activity once the
                    // non-dismissable message is acknowledged.
                    Constants.showHARDOkButton(this.getResources().getString(R.string.app_close_msg), MainActivity.this, new Callback<Boolean, Object>() {
                        @Override
                        public Boolean callback(Object... objects) {
                            finish();
                            return null;
                        }
                    });
                }
                return;
            }
            case 112: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    registerGCM();
                }
                else
                {
                    // Denial with code 112 only informs the user that no notifications will
                    // arrive. The app keeps running.
                    Constants.showHARDOkButton(this.getResources().getString(R.string.no_notification_receive_msg), MainActivity.this, new Callback<Boolean, Object>() {
                        @Override
                        public Boolean callback(Object... objects) {
                            return null;
                        }
                    });
                }
                return;
            }
        }
    }

    private void licenseCheckAndAppTrigger()
    {
        // These collaborators are created here, not in onCreate, so they exist only after the user
        // has accepted the authentication popup.
        baseBehavior = BaseBehavior.getInstance();
        objGoogleAnalytics = new FirebaseAnalyticsTracker(this);
        adobeAnalyticsTracker = new AdobeAnalyticsTracker(this);
        appAnalyticsBehaviour = AppAnalyticsBehaviour.getInstance();
        securedSharedPreferences = new SecuredSharedPreferences(this, "bb_pocket_app", "SECURED_PREFS_PASSWORD", true);
        licConstants = new LicensingConstants();

        // The license server is asked only for a paid app that has no stored "isLicenseChecked"
        // entry. Otherwise startup continues straight to the permission check and app start.
        if (securedSharedPreferences.getString("isLicenseChecked") == null && baseBehavior.isPaidApp())
        {
            LicenseBehavior licenseBehavior = LicenseBehavior.getInstance(mainCtx);
            licenseDialogBehavior = licenseBehavior.getDialogBehavior();
            // The progress dialog cannot be cancelled, so the user waits for the license callback.
            proDialog = ProgressDialog.show(this, "", licenseDialogBehavior.getCheckingLicense());
            proDialog.setCancelable(false);
            mHandler = new Handler();
            mLicenseCheckerCallback = new MyLicenseCheckerCallback(this);
            String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            mHandler = new Handler();
            mChecker = new LicenseChecker(this,
                    new ServerManagedPolicy(this, new AESObfuscator(LicensingConstants.SALT, getPackageName(), deviceId)),
                    licenseBehavior.getPublicKey());
            doCheck();
        }
        else
        {
            // The permission check runs before triggerAppStart. With the disclaimer still pending,
            // the splash fragment loads later, from the dialog callback.
            checkStoragePermission();
            triggerAppStart();
        }
    }

    private void registerGCM()
    {
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        // Without GET_ACCOUNTS, registration is skipped silently. Callers must obtain the
        // permission first.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED)
        {
            return;
        }
        Account[] accounts = AccountManager.get(this).getAccounts();
        if (accounts.length != 0)
        {
            // Only the first account whose name matches the email pattern is used. If no account
            // matches, gcm_email keeps its previous value, which may be null.
            for (Account account : accounts)
            {
                if (emailPattern.matcher(account.name).matches()) {
                    gcm_email = account.name;
                    break;
                }
            }
        }
        else {
            // With no accounts at all, the confirmation flag is reset and the device manufacturer
            // stands in as the identifier.
            tempdataManager.connectDB();
            tempdataManager.setBoolean("isGCMConfirmationAsked", false);
            tempdataManager.closeDB();
            gcm_email=Build.MANUFACTURER;
        }

        // Registration needs a connection and is not retried here when offline.
        if (networkManager.isConnectedToInternet())
        {
            // The chosen identifier is published before the token request, so it is available to
            // the registration code that follows.
            GCMConstants.NOTIFICATION_USER_EMAIL=gcm_email;
            FirebaseInstanceId.getInstance().getInstanceId()
							.addOnSuccessListener(MainActivity.this, new OnSuccessListener<InstanceIdResult>() {
								@Override
								public void onSuccess(InstanceIdResult instanceIdResult) {

									String finalRegId = instanceIdResult.getToken();

									// An empty token skips registration entirely.
									if (!finalRegId.equals(""))
									{
										mRegisterTask=new AsyncTask<Void, Void, Void>()
										{
											@Override
											protected Void doInBackground(Void... params)
											{
												// Register on our server
												if(GCMConstants.isRestWebService) {
													// On the REST path, isRegistered becomes true once
													// register returns. On the SOAP path, it takes the
													// call's own result.
													ServerUtilities.register(MainActivity.this, gcm_email, gcm_email, finalRegId, "Registered");
													isRegistered = true;
												}
												else{
													// For SOAP Web Service
													isRegistered=ServerUtilities.registerUserBySOAPWebService(MainActivity.this, finalRegId, gcm_email);
												}
												return null;
											}

											@Override
											protected void onPostExecute(Void result)
											{
												// The task reference is cleared first, so the
												// finished task is no longer held.
												mRegisterTask = null;

												if(gcm_email!=null && !gcm_email.equals(""))
												{
													// The confirmation flag is stored only when there is
													// a non-empty identifier, a token longer than one
													// character and a recorded registration.
													if(finalRegId!=null && finalRegId.length()>1 && isRegistered) {

														tempdataManager.connectDB();
														tempdataManager.setBoolean("isGCMConfirmationAsked", true);
														tempdataManager.closeDB();
													}
												}
											}
										};
										mRegisterTask.execute(null, null, null);
									}
								}
							});
        }
    }

    private void triggerAppStart()
    {
        // When the splash screen is enabled, nothing happens here, and data extraction is left to
        // the splash flow.
        if (!baseBehavior.isLoadSplashScreen()) {
            extractPackageData();
        }
    }

    private void copyfileFromAssets(String assetPath, String destinationPath)
    {
        try {
            InputStream inputStream = getResources().getAssets().open(assetPath);
            FileOutputStream outputStream = new FileOutputStream(destinationPath);
            // The file is copied in 1 KB chunks until read returns -1 at end of stream. For
            // example, a 2,500-byte asset takes three writes of 1024, 1024 and 452 bytes.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            outputStream.close();
            inputStream.close();
        } catch (IOException e) {
            LogCatManager.printLog(e);
            // Any IO failure, such as a missing asset or an unwritable destination, is reported as
            // a missing or corrupt resource, not only logged.
            onResourceNotFoundOrCorrupt();
        }
    }

    private void extractPackageData()
    {
        // Unzip the package data only when the behavioral file is not present yet.
        if (!new File(Constants.getBehavioralFilePath(this)).exists()) {
            // The behavioral file acts as the marker that the package has already been extracted.
            // If it exists, unzipping is skipped and startup continues as after the continue
            // button.
            new UnzipExeternalData().execute(0);
        } else {
            onContinueButtonListener();
        }
    }
}
