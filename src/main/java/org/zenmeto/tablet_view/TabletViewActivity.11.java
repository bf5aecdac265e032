package org.zenmeto.tablet_view;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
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
import org.zenmeto.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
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
import org.zenmeto.guidelines.AppResumeListener;
import org.zenmeto.guidelines.ContinueButtonListener;
import org.zenmeto.guidelines.ResourceNotFoundOrCorruptListener;
import org.zenmeto.guidelines.TemporaryDataManager;
import org.zenmeto.guidelines.onBackupRestoreCall;
import org.zenmeto.guidelines.pdfViewer;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.DataBase.oldDatabaseBackupAndRestore.NewDBMappingAndMergingManager;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.animations.fragments.FragmentChange;
import org.zenmeto.supporting_modules.dialog.Callback;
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
import org.zenmeto.supporting_modules.update.ContentUpdateManager;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.zenmeto.supporting_modules.utils.network.NetworkManager;

@SuppressLint("SetJavaScriptEnabled")
public class TabletViewActivity extends AppCompatActivity implements OnGridItemDeletedInterface, PagerAdapterData,
        OnTabletViewInterface, onRefreshContentWebView, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface,
        DragDropGrid.ClickMessenger, DragDropGridHomeFolder.ClickMessenger, GuidelineGridAdapter.MsgSender, ContentView.NoteBookmarkInteface,
        OnHomeClickListener, SearchViewFragment.OnSearchItemClick,
        DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment,
        OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
        SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener,
        ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener,
        OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener,
        NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface, TocFragment.TocItemClickListener, TakeScreenShots, DebugFragment.DebugDataPassingInterface,
        org.zenmeto.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>, GDPR.IGDPRCallback {


    private boolean success;
    private int animSlideIn;
    private int animSlideOut;
    private ArrayList<TocDataNode> allGLToc;
    private Hashtable<?, ?> indexTocHash;
    private InfoViewFragment infoViewFragmentFragment;
    private SearchViewFragment searchViewFragmentFragment;
    private ArrayList<DownloadItem> downloadItemList;
    private int currentMasterView;
    private AvailableGuidelineScreen availableGlDownloadScreenFragment;

    private boolean nonHistoryButtonClick;
    private boolean isclickingHistoryTab;
    private BottomTabBarView bottomTabBarView;

    private boolean postHistorytabClick;

    private NetworkManager networkManager;

    private boolean goToSettingView;

    private FrameLayout fullScreenFrame;

    private AppInfoManager appInfoManager;
    private ContentUpdateManager contentUpdateManager;

    private AppCommonUI appCommonUI;

    private AdobeAnalyticsTracker adobeAnalyticsTracker;
    private TemporaryDataManager tempdataManager;
    private int currentFragment;
    private AppCompatActivity mainCtx;
    private int current_view;

    /**
     * Maps the navigation bar's left button to the view to load. A from value of 0 always returns
     * to view 1. A from value of 1 picks the target from to, and unknown targets fall back to view
     * 6. Any other from value loads nothing.
     */
    @Override
    public void onNavigationLeftButtonClick(int from, int to, Object... objects) {
        // A from value of 0 ignores to entirely.
        if (from == 0) {
            onLoadFragment(1);
        } else if (from == 1) {
            switch (to) {
                case 1:
                case 6:
                    onLoadFragment(1);
                    break;
                // Target 14 leads back to view 13, and 2001 leads back to view 12. Target 26
                // reloads itself.
                case 14:
                    onLoadFragment(13);
                    break;
                case 26:
                    onLoadFragment(26);
                    break;
                case 2001:
                    onLoadFragment(12);
                    break;
                default:
                    onLoadFragment(6);
                    break;
            }
        }
    }

    /**
     * Opens a home grid item. Non-association apps always open the item as view 1. Association
     * apps send positions 11, 17 and 18 to view 6 instead.
     */
    @Override
    public void onHomeClickListener(int position, Object... extras) {

        // The slide-left animations must be assigned before loadView runs, because the fragment
        // transactions read animSlideIn and animSlideOut when they are built.
        postHistorytabClick = false;
        animSlideIn = org.zenmeto.guidelines.R.animator.slide_in_left;
        animSlideOut = org.zenmeto.guidelines.R.animator.slide_out_left;

        // Marks this navigation as not coming from the history tab.
        nonHistoryButtonClick = true;
        if (!appCommonUI.getGeneralInformation().isAssociationApp()) {
            loadView(1, position, "");
        } else {
            switch (position) {
                case 11:
                    loadView(6, position, "");
                    break;
                case 17:
                    loadView(6, position, "");
                    break;
                case 18:
                    loadView(6, position, "");
                    break;
                default:
                    loadView(1, position, "");
                    break;

            }
        }
    }


    /**
     * Builds the search fragment but does not commit it, so the caller must add it to a container.
     * The current view is saved to history first, unless the navigation itself is replaying
     * history, which would otherwise push a duplicate entry.
     */
    private Fragment getSearchViewFragment(int previousView, int searchQueryType,
                                           String searchQuery, int cursorPositionAtWhichSearchingIsHappening) {

        if (!isclickingHistoryTab) {
            saveHistory();
        }
        searchViewFragmentFragment = new SearchViewFragment();
        // The fragment searches the TOC and index delivered by onAsychCompleted. Before that
        // callback has run, both are still null.
        searchViewFragmentFragment.setInstance(allGLToc, indexTocHash);
        Bundle b = new Bundle();
        b.putInt("requestFrom", previousView);
        b.putInt("whichSearch", searchQueryType);
        b.putString("searchedTerm", searchQuery);
        b.putInt("itemPosition", cursorPositionAtWhichSearchingIsHappening);
        searchViewFragmentFragment.setArguments(b);
        currentFragment = 126;
        return searchViewFragmentFragment;
    }

    /**
     * Runs a follow-up search and commits it directly into the top container. The secondSearch
     * flag is set only here, and getSearchViewFragment never sets it.
     */
    private void loadSecondSearch(int previousView, int searchQueryType,
                                  String searchQuery) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        searchViewFragmentFragment = new SearchViewFragment();
        searchViewFragmentFragment.setInstance(allGLToc, indexTocHash);
        Bundle b = new Bundle();
        b.putInt("requestFrom", previousView);
        b.putInt("whichSearch", searchQueryType);
        b.putString("searchedTerm", searchQuery);
        b.putBoolean("secondSearch", true);
        searchViewFragmentFragment.setArguments(b);
        // commitAllowingStateLoss lets this run even after the state has been saved. If the
        // activity is then restored, the transaction can be lost.
        getFragmentManager().beginTransaction()
                .setCustomAnimations(animSlideIn, animSlideOut)
                .replace(org.zenmeto.guidelines.R.id.frameTopContainer, searchViewFragmentFragment).commitAllowingStateLoss();

        currentFragment = 126;
        // Search owns master view 3003, which is also the id the tab bar highlights.
        currentMasterView = 3003;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(currentMasterView);
        }

    }

    /**
     * The tracker is asked only when it is on, so no screen state is sent while tracking is
     * disabled.
     */
    private Fragment getInfoViewFragment(int requestedFrom) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        infoViewFragmentFragment = new InfoViewFragment();
        Bundle b = new Bundle();
        b.putInt("requestFrom", requestedFrom);

        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(6);
        }
        currentFragment = 109;
        return infoViewFragmentFragment;
    }

    /**
     * Shows the list of guidelines available for download, with the given guidelines preselected
     * by ID. A null list yields an empty ID list rather than an error.
     */
    private void loadAvailableGlDownloadView(ArrayList<GuidelineItem> selectedGuidelineListForDownload) {

        if (!isclickingHistoryTab) {
            saveHistory();
        }
        availableGlDownloadScreenFragment = new AvailableGuidelineScreen();

        Bundle bundle = new Bundle();
        ArrayList<String> selectedGuidelinesID = new ArrayList<String>();
        if (selectedGuidelineListForDownload != null) {
            for (int z = 0; z < selectedGuidelineListForDownload.size(); z++) {
                selectedGuidelinesID.add(selectedGuidelineListForDownload.get(z).getGuidelineID());
            }
        }
        bundle.putStringArrayList("selectedGuidelinesID", selectedGuidelinesID);

        availableGlDownloadScreenFragment.setArguments(bundle);
        // The fragment is registered as master view 8 before the transaction replaces the top
        // container with it.
        onLoadMasterView(availableGlDownloadScreenFragment, 8);

        getFragmentManager().beginTransaction()
                .setCustomAnimations(animSlideIn, animSlideOut)
                .replace(org.zenmeto.guidelines.R.id.frameTopContainer, availableGlDownloadScreenFragment).commitAllowingStateLoss();
        currentFragment = 139;
        current_view = 8;
        if (bottomTabBarView != null) {
            // -1 clears the tab highlight, since this screen has no tab of its own.
            bottomTabBarView.highLightTabBar(-1);
        }

    }


    /**
     * Decides the first screen after start-up. An incoming share link wins over everything else.
     * After that come the configured extra start view, then the settings screen, and otherwise the
     * home screen.
     */
    private void showInitialViews() {

        appCommonUI = AppCommonUI.getInstance(mainCtx);


        // A handled share event returns before hideProgress and the version updates below, so
        // those steps are skipped on that path.
        if (handleShareEvent(getIntent().getData())) return;

        if (fullScreenFrame == null) fullScreenFrame = (FrameLayout) findViewById(org.zenmeto.guidelines.R.id.frameFullScreen);
        fullScreenFrame.setVisibility(View.VISIBLE);
        ExtraViewOnStart extraViewOnStart = appCommonUI.getDesignInformation().getExtraViewOnStart();

        if (AppInfoManager.getInstance(this).isUserGuideDisplayedAfterDocCheck()) {
            AppInfoManager.getInstance(this).setUserGuideHasBeenDisplayed(false);
        }

        // The start view is shown only when this is not the user guide's first turn and the view
        // is enabled. Target 16 is shown only if the user guide is configured to appear first.
        if (!AppInfoManager.getInstance(this).isThisUserGuideFirstTern() &&
                extraViewOnStart != null && extraViewOnStart.isEnable()) {
            if (extraViewOnStart.getTarget().getId() == 16) {
                if (UserGuideBehaviour.getInstance(mainCtx).isUserGuideAtFirst()) {
                    AppInfoManager.getInstance(this).serUserGuideAfterDocCheck(false);
                    loadView(16, -1);
                }
            } else {
                loadView(extraViewOnStart.getTarget().getId(), -1, (Object[]) extraViewOnStart.getTarget().getExtras());
            }

        } else if (goToSettingView) {
            loadView(10, 6, "");
        } else {
            try {
                new GuidelineLogManager(this.getApplicationContext());
                GuidelineLogManager.initializeGuidelineLogWebServiceConstants();

                if (GuidelineLogManager.isEnableGuidelineDownloadLog() && downloadItemList != null && downloadItemList.size() > 0 && networkManager != null
                        && networkManager.isConnectedToInternet()) {
                    new LogDownloadedGuideline().execute(downloadItemList);
                }
                if (currentMasterView != 1) {

                    // Set before these loads so they do not write history entries. Nothing shown
                    // here resets it.
                    isclickingHistoryTab = true;
                    loadView(16, -1);

                    if (!GuidelineHomeViewBehaviour.getInstance(mainCtx).isShowGuidelineHomeScreen()) {
                        loadHomeViewPharma();
                    } else if (SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable()) {
                        loadSubjectAreaHomeView(1, "");
                        String[] views = SponsorImageBehaviour.init().getListOfViews();
                        boolean isAdSliderOnSAHomeEnable = false;
                        // The ad slider on the subject area home is enabled only if the sponsor
                        // view list contains "22222". The comparison is an exact string match that
                        // ignores case.
                        if(views != null && views.length >0) {
                            for (int i = 0; i < views.length; i++) {
                                if (String.valueOf(22222).equalsIgnoreCase(views[i])) {
                                    isAdSliderOnSAHomeEnable = true;
                                }
                            }
                        }
                        showAdSlider(isAdSliderOnSAHomeEnable);

                    } else {
                        loadHomeView(0, "");
                        String[] views = SponsorImageBehaviour.init().getListOfViews();
                        boolean isAdSliderOnGuidelineHomeEnable = false;
                        if(views != null && views.length >0) {
                            for (int i = 0; i < views.length; i++) {
                                // For the guideline home, the ad slider is enabled only if the
                                // view list contains "1".
                                if (String.valueOf(1).equalsIgnoreCase(views[i])) {
                                    isAdSliderOnGuidelineHomeEnable = true;
                                }
                            }
                        }
                        showAdSlider(isAdSliderOnGuidelineHomeEnable);
                    }
                }
                // Disables the start view so it is shown at most once per configuration load.
                appCommonUI.getDesignInformation().getExtraViewOnStart().setEnable(false);
                AppInfoManager.getInstance(this).setUserGuideHasBeenDisplayed(true);
                showGCMConfirmationDialog();
            } catch (Exception e) {
                LogCatManager.printLog(e);
            }
        }

        hideProgress();
        appInfoManager.updateAppVersion();
        // These build values are fixed in code, so every release must change them here.
        appInfoManager.setModularBuildVersion("6.33");
        appInfoManager.setModularBuildUpdateNumber(600);

        contentUpdateManager = new ContentUpdateManager(mainCtx);
        // In auto mode, the content update view 1015 is loaded after the first screen, on top of
        // it.
        if (contentUpdateManager.isUpdateAutoMode()) {
            loadView(1015, -1);
        }
    }

    /**
     * Called when the TOC has finished loading. It stores the TOC for search and then decides
     * between login and the start screens.
     */
    @Override
    public void onAsychCompleted(final ArrayList<TocDataNode> objArray, Hashtable indexTocHash, Hashtable conceptMappingHash) {
        allGLToc = objArray;
        this.indexTocHash = indexTocHash;
        onBackupRestore();

        // The Handler is bound to the looper of the calling thread, so the post below runs the ID
        // update back on that thread rather than on the worker.
        final Handler handler = new Handler();
        Thread thread2 = new Thread() {
            @Override
            public void run() {
                // The database check and the merge run off the calling thread. The merge happens
                // only until the nb_shifted_done flag is set.
                tempdataManager.connectDB();
                boolean isShifted = tempdataManager.getBoolean("nb_shifted_done");
                tempdataManager.closeDB();
                if (!isShifted)
                    new NewDBMappingAndMergingManager(mainCtx);


                // The ID update is needed only in this one package.
                if (getPackageName().equals("com.example.vendor.vaccination_guide")) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            updateNBGLIDForSTIKO();

                        }
                    });
                }
            }
        };
        thread2.start();


        if (LoginBehaviour.getInstance(mainCtx).isShowAtAppLaunch()) {

            final LoginPrefrencesHandler loginPrefrencesHandler = LoginPrefrencesHandler.getInstance(mainCtx);
            if (loginPrefrencesHandler.isLoggedIn()) {
                if (loginPrefrencesHandler.isRememberMeEnabled()) {

                    // With remember-me enabled and a network connection, stored credentials are
                    // verified in the background. The result is kept in the field success so that
                    // the UI runnable can read it.
                    if (networkManager.isConnectedToInternet()) {
                        showProgress(Constants.getPleaseWaitMsg(getResources(), Constants.LANGUAGE_NAME));
                        Thread thread = new Thread() {
                            @Override
                            public void run() {

                                AppLogin appLogin = new AppLogin();
                                success = appLogin.authenticateLogin(TabletViewActivity.this, loginPrefrencesHandler.getUserName(), loginPrefrencesHandler.getPassword());
                                // hideProgress is called from the worker thread here, not from the
                                // UI thread.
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
                        };
                        thread.start();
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

        // These three checks run right away. They do not wait for the background login, so their
        // dialogs may appear under or before the login result.
        loadGAWarningPopup();

        checkRequestedGuidelineDownloadedStatus();

        showSubjectAreaPopup();
    }

    /**
     * Asks once about analytics. The gaWarningPopup flag is stored only when the user chooses
     * settings, so cancelling shows the popup again on the next launch.
     */
    private void loadGAWarningPopup() {
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog("gaWarningPopup");
        tempdataManager.connectDB();
        boolean isTrue = tempdataManager.getBoolean("gaWarningPopup");
        CommonStringBehavior commonStringBehavior = CommonStringBehavior.getInstance();

        if(!isTrue && AppCommonUI.getInstance(mainCtx).getDesignInformation().isEnableGAWarningPopup()) {
            messageAlertDialog.setMessage(commonStringBehavior.getgAWarningMessage());
            messageAlertDialog.setPositiveCallback(new Callback() {
                @Override
                public Object callback(Object[] objects) {
                    onLoadSlaveView(getSettingsViewFragment(), 10);
                    // The analytics switch defaults to on once the user has gone to settings from
                    // this popup.
                    SettingBehaviour.getInstance(TabletViewActivity.this).getAnalyticsSwitchBehavior().setByDefaultOn(true);
                    tempdataManager.setBoolean("gaWarningPopup", true);
                    tempdataManager.closeDB();
                    return null;
                }
            });
            messageAlertDialog.setNegativeCallback(new Callback() {
                @Override
                public Object callback(Object[] objects) {
                    return null;
                }
            });
            messageAlertDialog.setPositiveButtonText(commonStringBehavior.getgASelectSettingButtonText());
            messageAlertDialog.setNegativeButtonText(commonStringBehavior.getgACancelButtonText());
            messageAlertDialog.show(getFragmentManager(), "gaWarningPopup");
        }
    }

    private void loadAppLoginView() {
        Fragment fragment = new AppLogin();
        loadFullFragment(fragment);
    }

    /**
     * Resumes downloads that the user requested earlier. The request flag is cleared only when no
     * temporary guidelines are left undownloaded, so an unfinished batch is offered again on every
     * start.
     */
    private void checkRequestedGuidelineDownloadedStatus() {
        tempdataManager.connectDB();
        boolean isDownloadedRequested = tempdataManager.getBoolean("isRequstedGuidelineDownloaded");
        if(isDownloadedRequested) {
            if (HomeScreenDatabaseHandler.getInstance(mainCtx).getCountofUnDownloadedTempGuidelines() > 0) {
                ArrayList<GuidelineItem> selectedGuidelineListForDownload = HomeScreenDatabaseHandler.getInstance(mainCtx).getUnDownloadedTempGuidelinesNumber();
                // Depending on configuration, the user is either asked first or the download
                // starts straight away.
                if (DownloadViewBehaviour.getInstance(mainCtx).isShowRemainingGLPopup()) {
                    showAlertForDownloadremainningGuidelines(selectedGuidelineListForDownload);
                } else {
                    downloadRemainningGuidelines(selectedGuidelineListForDownload);
                }
            } else {
                tempdataManager.setBoolean("isRequstedGuidelineDownloaded", false);
            }
        }
        tempdataManager.closeDB();
    }

}
