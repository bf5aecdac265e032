package org.zenmeto.guidelines;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import java.io.BufferedWriter;
import java.util.ArrayList;
import java.util.Hashtable;
import org.zenmeto.app_start_modules.gdpr.GDPR;
import org.zenmeto.app_start_modules.user_guide_tutorial.UserGuideBehaviour;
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
import org.zenmeto.bb_modules.guideLine_log.GuidelineLogManager;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.PagerAdapterData;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import org.zenmeto.bb_modules.home.home_screen_association.subject_area.SubjectAreaHomeViewBehaviour;
import org.zenmeto.bb_modules.home.home_screen_pharma.DynamicDropDown;
import org.zenmeto.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import org.zenmeto.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import org.zenmeto.bb_modules.infoview.extra.LanguageChangeListener;
import org.zenmeto.bb_modules.infoview.infoviewscreen.InfoViewFragment;
import org.zenmeto.bb_modules.infoview.settings.SettingBehaviour;
import org.zenmeto.bb_modules.login.LoginBehaviour;
import org.zenmeto.bb_modules.login.LoginPrefrencesHandler;
import org.zenmeto.bb_modules.login.appLogin.AppLogin;
import org.zenmeto.bb_modules.newstool.NewsToolFragment;
import org.zenmeto.bb_modules.notes.NotesViewFragment;
import org.zenmeto.bb_modules.search.SearchViewFragment;
import org.zenmeto.bb_modules.toc.main_toc.DynamicTocLoader;
import org.zenmeto.bb_modules.toc.main_toc.TocDataNode;
import org.zenmeto.bb_modules.toc.main_toc.TocFragment;
import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.AppInfoManager;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.ExtraViewOnStart;
import org.zenmeto.extra_modules.HealthDebug.DebugFragment;
import org.zenmeto.extra_modules.ad_slider.SponsorImageBehaviour;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import org.zenmeto.extra_modules.social_media.SocialMediaPopupView;
import org.zenmeto.guidelines.splash_screen.SplashScreenFragment;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import org.zenmeto.supporting_modules.DataBase.oldDatabaseBackupAndRestore.NewDBMappingAndMergingManager;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.animations.fragments.FragmentChange;
import org.zenmeto.supporting_modules.dialog.MessageAlertDialog;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import org.zenmeto.supporting_modules.get_more_view.AvailableGuidelineScreen;
import org.zenmeto.supporting_modules.get_more_view.DownloadItem;
import org.zenmeto.supporting_modules.get_more_view.DownloadViewBehaviour;
import org.zenmeto.supporting_modules.get_more_view.OnSelectedGLDownload;
import org.zenmeto.supporting_modules.modules.ExceptionListener;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.modules.TakeScreenShots;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;

/**
 * Description		:	It is a MainActivity class  and is used  to create the main view of app
 */
@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView, PagerAdapterData,
        OnGridItemDeletedInterface, NotesViewFragment.NotesClickInterface,
        BookmarksViewFragment.BookmarkClickInterface, DragDropGridHomeFolder.ClickMessenger,
        DragDropGrid.ClickMessenger, ContentView.NoteBookmarkInteface, OnHomeClickListener,
        SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface,
        BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener,
        Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick,
        DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener,
        ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange,
        ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener,
        BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall,
        OnSelectedGLDownload, NewsToolFragment.NewsClickInterface, org.zenmeto.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,
        TocFragment.TocItemClickListener, DebugFragment.DebugDataPassingInterface, TakeScreenShots, GDPR.IGDPRCallback {

    private boolean success;
    private ArrayList<TocDataNode> allGLToc;
    private org.zenmeto.supporting_modules.utils.network.NetworkManager networkManager;
    private Hashtable<?, ?> indexTocHash;
    private Hashtable<?, ?> indexToolHash;
    private RelativeLayout splashScreenContainer;

    private AppCompatActivity mainCtx;

    private BottomTabBarView bottomTabBarView;
    private TemporaryDataManager tempdataManager;

    private AvailableGuidelineScreen availableGlDownloadScreenFragment;

    private int current_view;

    private int currentFragment;
    private InfoViewFragment infoViewFragmentFragment;

    private boolean goToSettingView;
    private boolean appRestart;
    private boolean isclickingHistoryTab;
    private SplashScreenFragment splashFragment;
    private int animSlideIn;
    private int animSlideOut;

    private AppCommonUI appCommonUI;

    private AppInfoManager appInfoManager;

    // Adobe Analytics
    private AdobeAnalyticsTracker adobeAnalyticsTracker;

    // Log which guideline selected in downloaded
    private ArrayList<DownloadItem> downloadItemList;
    private static BufferedWriter out;

    private void loadInfoView(int requestFrom) {

        // History is saved here unless the load comes from the history tab.
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        if (!isclickingHistoryTab) {
            saveHistory();
        }
        infoViewFragmentFragment = new InfoViewFragment();

        // The bundle holding requestFrom is never attached to the fragment, so InfoViewFragment
        // does not receive it.
        Bundle bundle = new Bundle();
        bundle.putInt("requestFrom",requestFrom);
        loadFragment(infoViewFragmentFragment);


        // For Adobe Analytics
        if (adobeAnalyticsTracker.isOn() ){
            sendAdobeAnalyticsScreenState(6);
        }

        // The fragment code 109 and view 6 must match the analytics state and tab index used just
        // above.
        currentFragment = 109;
        current_view = 6;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(6);
        }
    }

    /*
    * This method is used to load a view which will display the list of available guidelines for download.
    * The IDs of the given guidelines are passed to the view as the selected ones.
     */
    private void loadAvailableGlDownloadView(ArrayList<GuidelineItem> selectedGuidelineList) {

        //saving the history
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        //Creating an instance for availableGuideline fragment
        availableGlDownloadScreenFragment = new AvailableGuidelineScreen();

        Bundle bundle = new Bundle();

        ArrayList<String> listSelectedGuidelines = new ArrayList<String>();

        // A null selection gives an empty ID list, so the fragment always receives the
        // "selectedGuidelinesID" key.
        if (null != selectedGuidelineList) {
            for (int i = 0; i < selectedGuidelineList.size(); i++) {
                listSelectedGuidelines.add(selectedGuidelineList.get(i).getGuidelineID());
            }
        }
        bundle.putStringArrayList("selectedGuidelinesID", listSelectedGuidelines);
        availableGlDownloadScreenFragment.setArguments(bundle);

        //Loading the available guideline screen fragment
        loadFragment(availableGlDownloadScreenFragment);
        currentFragment = 139;
        current_view = 8;

        if (bottomTabBarView != null) {
            // Index -1 is passed so that no tab is highlighted for the download screen.
            bottomTabBarView.highLightTabBar(-1);
        }
    }

    /**
     * **********************************************************************//*
     *  Name : onAsychCompleted
     *  Description : It is used  to get the all guidelinDate Node and indexDataNode
     *  Return type : void
     * *************************************************************************
     */
    @Override
    public void onAsychCompleted(ArrayList<TocDataNode> allGLToc, Hashtable indexNodeHash, Hashtable indexiTooList) {

        // The table of contents and index tables are stored before any view is loaded, so the
        // views opened below can read them.
        this.allGLToc = allGLToc;
        this.indexTocHash = indexNodeHash;
        this.indexToolHash = indexiTooList;

        onBackupRestore();
        final Handler handler = new Handler();
        // The database check and merge run on a background thread; only the ID update is posted
        // back through the handler, which was created on the calling thread before the thread
        // started.
        new Thread() {
            @Override
            public void run() {
                tempdataManager.connectDB();
                // The "nb_shifted_done" flag gates the one-time mapping and merge of the notes and
                // bookmarks data; when it is false or absent, NewDBMappingAndMergingManager is
                // created on every call.
                boolean isFirstDataShifted = tempdataManager.getBoolean("nb_shifted_done");
                tempdataManager.closeDB();
                if (!isFirstDataShifted) {
                    new NewDBMappingAndMergingManager(mainCtx);
                }

                // Only for this package name are the notes and bookmarks guideline IDs rewritten,
                // and that rewrite runs on every call, not just after a merge.
                if (getPackageName().equals("com.example.guidelines.vaccination")) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateNBGLIDForSTIKO();
                        }
                    });
                }
            }
        }.start();

        // Login decision: with login at launch enabled, only a logged-in user with remember-me and
        // a connection is re-authenticated; without a connection a remembered user goes straight
        // to the initial views, and every other case gets the login view.
        if (LoginBehaviour.getInstance(mainCtx).isShowAtAppLaunch()) {
            final LoginPrefrencesHandler loginPrefrencesHandler = LoginPrefrencesHandler.getInstance(mainCtx);
            if (loginPrefrencesHandler.isLoggedIn()) {
                if (loginPrefrencesHandler.isRememberMeEnabled()) {
                    if (networkManager.isConnectedToInternet()) {
                        showProgress(Constants.getPleaseWaitMsg(getResources(), Constants.LANGUAGE_NAME));
                        // Authentication runs off the UI thread; the result is stored in the
                        // success field and read back inside runOnUiThread, so view loading always
                        // happens on the UI thread.
                        new Thread() {
                            public void run() {
                                AppLogin login = new AppLogin();
                                success = login.authenticateLogin(MainActivity.this, loginPrefrencesHandler.getUserName(), loginPrefrencesHandler.getPassword());
                                hideProgress();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (success) {
                                            showInitialViews();
                                        } else {
                                            loadAppLoginView();
                                        }
                                    }
                                });
                            }
                        }.start();
                    } else {
                        showInitialViews();
                    }
                } else {
                    loadAppLoginView();
                }
            } else {
                loadAppLoginView();
            }
        } else {
            showInitialViews();
        }

        // The analytics warning popup is requested right away, without waiting for the login or
        // initial views chosen above.
        loadGAWarningPopup();
    }

    private void updateNBGLIDForSTIKO() {
        NotesBookmarksDatabaseHandler.getInstance(mainCtx).updateGuidelineIDINNBTable("Faq", "3");
        NotesBookmarksDatabaseHandler.getInstance(mainCtx).updateGuidelineIDINNBTable("FachInfo", "2");
        NotesBookmarksDatabaseHandler.getInstance(mainCtx).updateGuidelineIDINNBTable("Ratgeber", "4");
    }

    private void loadGAWarningPopup() {

        final MessageAlertDialog messageAlertDialog = new MessageAlertDialog("gaWarningPopup");
        // The database connection opened here is closed only in the positive callback; when the
        // popup is not shown, or the user cancels, this method leaves it open.
        tempdataManager.connectDB();
        boolean isGAPopupDisplayed = tempdataManager.getBoolean("gaWarningPopup");
        final CommonStringBehavior commonStringBehavior = CommonStringBehavior.getInstance();

        if (!isGAPopupDisplayed && AppCommonUI.getInstance(mainCtx).getDesignInformation().isEnableGAWarningPopup()) {
            messageAlertDialog.setMessage(commonStringBehavior.getgAWarningMessage());
            messageAlertDialog.setPositiveCallback(new org.zenmeto.supporting_modules.dialog.Callback() {

                @Override
                public Object callback(Object[] params) {
                    loadSettingsView();
                    SettingBehaviour.getInstance(MainActivity.this).getAnalyticsSwitchBehavior().setByDefaultOn(true);
                    // The flag is set only when the user chooses settings, so a cancelled popup is
                    // offered again on the next call.
                    tempdataManager.setBoolean("gaWarningPopup", true);
                    tempdataManager.closeDB();
                    return null;
                }
            });
            messageAlertDialog.setNegativeCallback(new org.zenmeto.supporting_modules.dialog.Callback() {

                @Override
                public Object callback(Object[] params) {
                    return null;
                }
            });

            messageAlertDialog.setPositiveButtonText(commonStringBehavior.getgASelectSettingButtonText());
            messageAlertDialog.setNegativeButtonText(commonStringBehavior.getgACancelButtonText());
            messageAlertDialog.show(getFragmentManager(), "gaWarningPopup");
        }
    }

    private void loadAppLoginView() {
        loadFragment(new AppLogin());
    }

    private void showInitialViews() {
        showSubjectAreaPopup();
        appCommonUI = AppCommonUI.getInstance(mainCtx);

        // A shared link in the launch intent takes over the start-up; when it is handled, none of
        // the start views, the progress hide or the version update below run.
        if (handleShareEvent(getIntent().getData()))
            return;

        ExtraViewOnStart extraViewOnStart = appCommonUI.getDesignInformation().getExtraViewOnStart();

        // If the user guide was due after the login check, the displayed flag is reset so the
        // guide can be shown again.
        if (AppInfoManager.getInstance(MainActivity.this).isUserGuideDisplayedAfterDocCheck()) {
            AppInfoManager.getInstance(MainActivity.this).setUserGuideHasBeenDisplayed(false);
        }
        // A configured extra start view wins over settings and the home screen. Target 16 is
        // loaded only when the user guide is set to show first; otherwise nothing is loaded on
        // this path.
        if (!AppInfoManager.getInstance(MainActivity.this).isThisUserGuideFirstTern() && extraViewOnStart != null && extraViewOnStart.isEnable()) {
            if (extraViewOnStart.getTarget().getId() == 16) {
                if (UserGuideBehaviour.getInstance(mainCtx).isUserGuideAtFirst()) {
                    AppInfoManager.getInstance(MainActivity.this).serUserGuideAfterDocCheck(false);
                    loadView(16, -1);
                }
            } else {
                loadView(extraViewOnStart.getTarget().getId(), -1, (Object[]) extraViewOnStart.getTarget().getExtras());
            }

        } else if (goToSettingView) {
            loadSettingsView();
        } else {
            try {
                if (GuidelineHomeViewBehaviour.getInstance(mainCtx).isShowGuidelineHomeScreen()) {
                    //Log downloaded Guideline which selected in guideline download screen
                    new GuidelineLogManager(getApplicationContext());
                    GuidelineLogManager.initializeGuidelineLogWebServiceConstants();
                    if (GuidelineLogManager.isEnableGuidelineDownloadLog() && downloadItemList != null && downloadItemList.size() > 0) {
                        if (networkManager != null && networkManager.isConnectedToInternet()) {
                            new LogDownloadedGuideline().execute(downloadItemList);
                        }
                    }
                    // The home view is loaded only when view 1 is not already current, and the
                    // history flag is set first so that this load does not save history.
                    if (current_view != 1) {
                        isclickingHistoryTab = true;
                        if (SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable()) {
                            loadSubjectAreaHomeView(1, "");
                            String[] listOfViewWhereAdSliderAppears = SponsorImageBehaviour.init().getListOfViews();
                            boolean isDisplay = false;
                            if (null != listOfViewWhereAdSliderAppears && listOfViewWhereAdSliderAppears.length > 0) {
                                for (int i = 0; i < listOfViewWhereAdSliderAppears.length; i++) {
                                    // The ad slider is shown when its list of views contains the
                                    // key for this home variant, "22222" for the subject area home
                                    // and "1" for the plain home; the comparison ignores case and
                                    // a null or empty list hides it.
                                    if (String.valueOf(22222).equalsIgnoreCase(listOfViewWhereAdSliderAppears[i])) {
                                        isDisplay = true;
                                    }
                                }
                            }
                            showAdSlider(isDisplay);
                        } else {
                            loadHomeView(0, "", "");
                            String[] listOfViewWhereAdSliderAppears = SponsorImageBehaviour.init().getListOfViews();
                            boolean isDisplay = false;
                            if (null != listOfViewWhereAdSliderAppears && listOfViewWhereAdSliderAppears.length > 0) {
                                for (int i = 0; i < listOfViewWhereAdSliderAppears.length; i++) {
                                    if (String.valueOf(1).equalsIgnoreCase(listOfViewWhereAdSliderAppears[i])) {
                                        isDisplay = true;
                                    }
                                }
                            }
                            showAdSlider(isDisplay);
                        }
                    }
                } else {

                    if (current_view != 1) {
                        isclickingHistoryTab = true;
                        loadHomeViewPharma();
                    }
                }
                // The extra start view is switched off after the first pass, so later calls of
                // this method go straight to the home screen.
                appCommonUI.getDesignInformation().getExtraViewOnStart().setEnable(false);
                AppInfoManager.getInstance(this).setUserGuideHasBeenDisplayed(true);
                showGCMConfirmationDialog();
            } catch (Exception exc) {
                LogCatManager.printLog(exc);
            }
        }

        hideProgress();
        // Store the app version data and show the rate popup after an app restart
        appInfoManager.updateAppVersion();
        // The build version and update number are hard-coded and are written on every start that
        // gets this far.
        appInfoManager.setModularBuildVersion("6.33");
        appInfoManager.setModularBuildUpdateNumber(600);
        // The rate popup is offered only when the restart flag is set.
        if (appRestart) {
            showRatePopup();
        }
    }

    @SuppressLint("CommitTransaction")
    private void showGCMConfirmationDialog() {
        //Dialog to receive Notification by GCM
        if (GCMBehaviour.getInstance().isEnable()) {

            tempdataManager.connectDB();

            // The confirmation is asked only once; the "No" callback sets this flag, while "Yes"
            // only checks permissions and leaves it unset.
            boolean isGCMConfirmationAsked = tempdataManager.getBoolean("isGCMConfirmationAsked");
            tempdataManager.closeDB();
            if (!isGCMConfirmationAsked) {
                GCMBehaviour gcmBehaviour = GCMBehaviour.getInstance();
                // The notification settings are copied into static constants before the dialog
                // opens, so registration after "Yes" reads the configured values.
                GCMConstants.DISPLAY_MESSAGE_ACTION_SERVICE_IDENTIFIER = gcmBehaviour.getDisplayMsgActionServiceIndentifier();
                GCMConstants.NOTIFICATION_GCM_SENDER_ID = gcmBehaviour.getGcmSenderID();
                GCMConstants.NOTIFICATION_REGISTRATION_WEBSERVICE = gcmBehaviour.getWebserviceURL();

                GCMConstants.isRestWebService = gcmBehaviour.isRestWebService();


                // The method, namespace and action are set only for a SOAP service; with REST they
                // keep their earlier values.
                if (!gcmBehaviour.isRestWebService()) {
                    GCMConstants.METHOD_NAME = gcmBehaviour.getMethodName();
                    GCMConstants.NAME_SPACE = gcmBehaviour.getNamespace();
                    GCMConstants.SOAP_ACTION = gcmBehaviour.getSoapAction();
                }

                MessageAlertDialog messageAlertDialog = new MessageAlertDialog(CommonStringBehavior.getInstance().getNotificationConfirmationDialogMessage(), new org.zenmeto.supporting_modules.dialog.Callback() {
                    @Override
                    public Object callback(Object[] params) {
                        checkContactsPermission();
                        return null;
                    }
                }, new org.zenmeto.supporting_modules.dialog.Callback() {
                    @Override
                    public Object callback(Object[] params) {
                        tempdataManager.connectDB();
                        tempdataManager.setBoolean("isGCMConfirmationAsked", true);
                        tempdataManager.closeDB();
                        return null;
                    }
                });
                messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getYesButtonTitle());
                messageAlertDialog.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());
                messageAlertDialog.show(getFragmentManager().beginTransaction(),
                        "dialog", true);
                GCMConstants.NOTIFICATION_REGISTER_ERROR_MESSAGE = CommonStringBehavior.getInstance().getNotificationRegistrationFailedMessage();
            }
        }
    }

    private void checkRequestedGuidelineDownloadedStatus() {
        tempdataManager.connectDB();
        final boolean isRequstedGLDownloaded = tempdataManager.getBoolean("isRequstedGuidelineDownloaded");
        // When a requested download is marked as done but some temporary guidelines are still not
        // downloaded, the user gets either a popup or view 1 with request code 1015; the flag is
        // cleared only when nothing is left.
        if (isRequstedGLDownloaded) {

            if (HomeScreenDatabaseHandler.getInstance(mainCtx).getCountofUnDownloadedTempGuidelines() > 0) {
                ArrayList<GuidelineItem> undownloadedGlList = HomeScreenDatabaseHandler.getInstance(mainCtx).getUnDownloadedTempGuidelinesNumber();
                if (DownloadViewBehaviour.getInstance(mainCtx).isShowRemainingGLPopup()) {
                    showAlertForDownloadremainningGuidelines(undownloadedGlList);
                } else {
                    loadView(1, 1015, (Object[]) null);
                }
            } else {
                tempdataManager.setBoolean("isRequstedGuidelineDownloaded", false);
            }
        }
        // The database stays open for the count and list queries above and is closed on every path
        // here.
        tempdataManager.closeDB();
    }

    /**
     * **********************************************************************//*
     *   Name 			: 	loadSplashViewFragment
     *   Description 	:  	It is used  to show the splash screen for the given guideline and splash type
     *   Return type 	:  	void
     * *************************************************************************
     */
    @SuppressLint("CommitTransaction")
    private void loadSplashViewFragment(String guidelineNo, int splashType) {
        // The static splash flag stays true until removeWelcomeSplash clears it.
        Constants.splashVisible = true;
        splashScreenContainer = (RelativeLayout) findViewById(R.id.layoutSplashContainer);
        splashScreenContainer.setVisibility(View.VISIBLE);
        splashScreenContainer.removeAllViews();
        animSlideIn = R.animator.slide_in_bottom;
        animSlideOut = R.animator.slide_out_bottom;

        splashFragment = new SplashScreenFragment();
        Bundle bundle = new Bundle();
        bundle.putString("guidelineNO", guidelineNo);
        bundle.putInt("splashType", splashType);
        splashFragment.setArguments(bundle);

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // The fragment replaces the whole content root, not the container, and the slide-in
        // animation is used for both enter and exit. State loss is allowed, so this can be called
        // after the state is saved.
        transaction.setCustomAnimations(animSlideIn, animSlideIn).replace(android.R.id.content, splashFragment)
                .commitAllowingStateLoss();
    }

    /**
     * **********************************************************************//*
     *   Name 			: 	removeWelcomeSplash
     *   Description 	:  	It is used  to remove the splash screen
     *   Return type 	:  	void
     * *************************************************************************
     */
    private void removeWelcomeSplash() {
        // The settings view loads before the splash is removed; otherwise the bottom slide
        // animations are set and then overwritten at once below.
        if (goToSettingView) {
            loadSettingsView();
        } else {
            animSlideIn = R.animator.slide_in_bottom;
            animSlideOut = R.animator.slide_out_bottom;
        }
        getFragmentManager().beginTransaction().remove(splashFragment).commitAllowingStateLoss();
        splashScreenContainer.setVisibility(View.GONE);
        // After the splash is removed, later fragment changes use left slide animations.
        animSlideIn = R.animator.slide_in_left;
        animSlideOut = R.animator.slide_out_left;
        Constants.splashVisible = false;
    }
}
