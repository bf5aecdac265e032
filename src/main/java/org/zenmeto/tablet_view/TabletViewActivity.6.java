package org.zenmeto.tablet_view;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import java.util.ArrayList;
import java.util.Arrays;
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
import org.zenmeto.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import org.zenmeto.bb_modules.history.HistoryBase;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.PagerAdapterData;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import org.zenmeto.bb_modules.home.home_screen_association.subject_area.SubjectAreaHomeViewBehaviour;
import org.zenmeto.bb_modules.home.home_screen_association.tools_and_extra.GuidelineFolderItem;
import org.zenmeto.bb_modules.home.home_screen_pharma.DynamicDropDown;
import org.zenmeto.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import org.zenmeto.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import org.zenmeto.bb_modules.imprint.singlepage.SinglePageImprint;
import org.zenmeto.bb_modules.infoview.esc_calendar.view.ESCCalendarFragment;
import org.zenmeto.bb_modules.infoview.extra.LanguageChangeListener;
import org.zenmeto.bb_modules.infoview.jumping.CrossAppManager;
import org.zenmeto.bb_modules.login.LoginBehaviour;
import org.zenmeto.bb_modules.login.LoginPrefrencesHandler;
import org.zenmeto.bb_modules.newstool.NewsToolFragment;
import org.zenmeto.bb_modules.notes.NotesViewFragment;
import org.zenmeto.bb_modules.search.SearchViewFragment;
import org.zenmeto.bb_modules.toc.main_toc.DynamicTocLoader;
import org.zenmeto.bb_modules.toc.main_toc.EmailContentDataNode;
import org.zenmeto.bb_modules.toc.main_toc.TocFragment;
import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.AppInfoManager;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.GoogleAnalyticsViewName;
import org.zenmeto.behavior.appbehavior.SocialMediaPopupViewBehavior;
import org.zenmeto.behavior.appbehavior.TocViewBehaviour;
import org.zenmeto.extra_modules.HealthDebug.DebugFragment;
import org.zenmeto.extra_modules.ad_slider.SponsorImageBehaviour;
import org.zenmeto.extra_modules.social_media.SocialMediaPopupView;
import org.zenmeto.guidelines.AppResumeListener;
import org.zenmeto.guidelines.ContinueButtonListener;
import org.zenmeto.guidelines.ResourceNotFoundOrCorruptListener;
import org.zenmeto.guidelines.onBackupRestoreCall;
import org.zenmeto.guidelines.pdfViewer;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.animations.fragments.FragmentChange;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import org.zenmeto.supporting_modules.get_more_view.OnSelectedGLDownload;
import org.zenmeto.supporting_modules.modules.ExceptionListener;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.modules.TakeScreenShots;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.zenmeto.supporting_modules.utils.network.NetworkManager;

@SuppressLint("SetJavaScriptEnabled")
public class TabletViewActivity extends AppCompatActivity implements
        OnGridItemDeletedInterface, PagerAdapterData, OnTabletViewInterface,
        onRefreshContentWebView,
        NotesViewFragment.NotesClickInterface,
        BookmarksViewFragment.BookmarkClickInterface,
        DragDropGrid.ClickMessenger, DragDropGridHomeFolder.ClickMessenger,
        GuidelineGridAdapter.MsgSender,
        ContentView.NoteBookmarkInteface, OnHomeClickListener,
        SearchViewFragment.OnSearchItemClick,
        DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface,
        BottomTabBarView.OnBottomBarItemClickInterface,
        OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener,
        PharmaHomeViewFragment.HomeViewClick,
        SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick,
        OnUpdateContentListener, ResourceNotFoundOrCorruptListener,
        ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange,
        ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener,
        BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall,
        OnSelectedGLDownload, NewsToolFragment.NewsClickInterface, TocFragment.TocItemClickListener, TakeScreenShots,
        DebugFragment.DebugDataPassingInterface,
        org.zenmeto.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,
        GDPR.IGDPRCallback {
    private int current_view, animSlideIn, animSlideOut;
    private boolean postHistorytabClick;
    private boolean masterViewLoaded;
    private int recentMasterViewId, recentDetailViewId;
    private NetworkManager networkManager;
    private AppCompatActivity mainCtx;
    private BottomTabBarView bottomTabBarView;
    private AppCommonUI appCommonUI;
    private FirebaseAnalyticsTracker objGoogleAnalytics;
    private Fragment fragment;
    private SinglePageImprint imprintFragment;
    private int lastRequestCode;
    private int currentFragment;
    private int currentMasterView, currentSlaveView;
    private String landingGuidelineId, guidelineId;
    private int previousFragment;
    private String contentGuidelineID;
    private String languageBeingDownloaded;

    /**
     * Single tool that performs different tasks against Id passed as an
     * argument and decide either whether to load Master view or slave view or
     * perform any other operation.
     *
     * @param viewId id of the view to load or the action to perform
     * @param requestCode code of the request that triggered the load
     * @param args optional arguments for the view
     */
    private void loadView(int viewId, int requestCode, Object... args) {
        ESCCalendarFragment.isESCCalendarLoaded=false;
        // The content guideline id survives only while content view 9 is both the current view and
        // the current slave view; any other combination clears it before the switch runs.
        if (current_view != 9 || currentSlaveView != 9) {
            contentGuidelineID = null;
        }
        // Every call records whether the target is a detail or a master view, even for ids that
        // end up loading nothing, so the recent ids always follow the last request rather than the
        // last view shown.
        if (HistoryBase.detailsViewList.contains(viewId)) {
            this.masterViewLoaded = false;
            this.recentDetailViewId = viewId;
        } else {
            this.masterViewLoaded = true;
            this.recentMasterViewId = viewId;
        }
        // Each call resets the slide animations to the left-slide pair; the fragment transactions
        // built in this method read these fields.
        animSlideIn = org.zenmeto.guidelines.R.animator.slide_in_left;
        animSlideOut = org.zenmeto.guidelines.R.animator.slide_out_left;
        hideKeyboard();

        // Analytics reports only ids in the Firebase screen list, and only when the tracker exists
        // and is on. The screen name is looked up by the id's decimal text, so an id missing from
        // the name map reports the text "null".
        if(objGoogleAnalytics!= null && objGoogleAnalytics.isOn() && Arrays.asList(FirebaseAnalyticsTracker.FIREBASE_SCREEN_NAMES).contains(viewId))
            objGoogleAnalytics.catchOnLoadedViewScreen(String.valueOf(GoogleAnalyticsViewName.getInstance().getGetGANameKeyValuePairList().get(String.valueOf(viewId))));
        // Several cases below reassign viewId, and previousFragment is set from it after the
        // switch. Case 33 falls into case 1000, so case 1000's body runs after getWebView.
        switch(viewId){

            case 1:
                try
                {
                    // Only the guideline home screen path breaks early here. Its bottom tab bar is
                    // not highlighted at this point. The pharma path falls through to highlight
                    // tab 1.
                    if (GuidelineHomeViewBehaviour.getInstance(mainCtx).isShowGuidelineHomeScreen()) {
                        // load home screen
                        if (SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable()) {
                            // subject area home view
                            if (currentMasterView != 1) {
                                // The subject area home view loads only when the master view is
                                // not already home. The ad slider visibility is still recomputed
                                // on every call.
                                loadSubjectAreaHomeView(1005,"");
                            }
                            // for enabling panel if in list only
                            String[] list = SponsorImageBehaviour.init().getListOfViews();
                            // The ad panel shows only if the sponsor view list holds the text
                            // "22222", compared case-insensitively. A null or empty list hides it.
                            boolean visiblePanel = false;
                            if (list != null && list.length > 0) {
                                for (int i = 0; i < list.length; i++) {
                                    if (String.valueOf(22222).equalsIgnoreCase(list[i])) {
                                        visiblePanel = true;
                                    }
                                }
                            }
                            showAdSlider(visiblePanel);
                        }
                        else {
                            // association home view
                            if (currentMasterView != 1) {
                                // In the association branch, the home view load and the ad slider
                                // check both run only when the master view is not already home.
                                // This branch looks for the text "1" in the sponsor list.
                                loadHomeView(1005,"");
                                String[] list = SponsorImageBehaviour.init().getListOfViews();
                                boolean visiblePanel = false;
                                if (list != null && list.length > 0) {
                                    for (int i = 0; i < list.length; i++) {
                                        if (String.valueOf(1).equalsIgnoreCase(list[i]))
                                        {
                                            visiblePanel = true;
                                        }
                                    }
                                }
                                showAdSlider(visiblePanel);
                            }
                        }
                        break;
                    } else {
                        if (currentMasterView != viewId)
                            loadHomeViewPharma();
                    }
                    if (bottomTabBarView != null)
                        bottomTabBarView
                                .highLightTabBar(1);
                }
                catch (Exception e)
                {
                    LogCatManager.printLog(e);
                    if (bottomTabBarView != null)
                        bottomTabBarView
                                .highLightTabBar(1);
                }
                break;

            case 2:
                // Non-association apps always use guideline id "1". A null or empty first argument
                // becomes an empty content type rather than a null.
                if (!appCommonUI.getGeneralInformation().isAssociationApp()) {
                    this.guidelineId = "1";
                    if (currentMasterView != 2) {
                        if (args != null && args.length > 0) {
                            String contentType = "";

                            if (args[0] == null || args[0].toString().length() <= 0) {
                                contentType = "";
                            } else {
                                contentType = String.valueOf(args[0]);
                            }
                            onLoadMasterView(
                                    getGuidelineTocFragment(contentType),
                                    current_view);
                        }
                        else
                            onLoadMasterView(loadToc(), current_view);

                    }
                }
                else if (currentMasterView != 2) {
                    if (args != null && args.length > 0) {
                        String contentType = "";
                        // With three or more args the guideline id and content type are args[1]
                        // and args[2]. With exactly two they are args[0] and args[1]. A single arg
                        // sets neither, so contentType stays empty and the id stays unchanged. The
                        // casts throw if these slots hold non-String values.
                        if (args.length > 2) {
                            this.guidelineId = (String) args[1];
                            contentType = (String) args[2];
                        } else if (args.length > 1) { // for instant load of
                            // guideline
                            // from home screen
                            this.guidelineId = (String) args[0];
                            contentType = (String) args[1];
                        }
                        if (this.guidelineId != null
                                && !this.guidelineId.equals("")) {
                            // Request 1004 skips the splash even when splash-before-TOC is
                            // enabled.
                            if (TocViewBehaviour.getInstance(mainCtx)
                                    .isShowSplashBeforeTOC()&&requestCode!=1004) {
                                loadSplashView(guidelineId, 1);
                            }
                            onLoadMasterView(
                                    getGuidelineTocFragment(contentType),
                                    current_view);
                        } else {

                            // A null or empty guideline id is normalised to null before the plain
                            // TOC loads.
                            this.guidelineId = null;
                            onLoadMasterView(loadToc(), current_view);
                        }

                    } else if (this.guidelineId == null) {
                        onLoadMasterView(loadToc(), current_view);
                    } else {
                        // A remembered content guideline id takes precedence over the current one
                        // when reopening the TOC. Note that this branch passes viewId, not
                        // current_view, as the load id.
                        if (contentGuidelineID != null && contentGuidelineID.length() > 0) {
                            this.guidelineId = contentGuidelineID;
                        }
                        onLoadMasterView(loadToc(), viewId);
                    }
                }
                // The landing guideline id follows guidelineId on every pass through case 2,
                // including the non-association path where it is "1".
                landingGuidelineId = guidelineId;
                currentMasterView = viewId;
                onBottomTabBarUpdate(viewId);
                break;
            case 3:

                if (currentMasterView != viewId) {
                    // args[2] must parse as an int or a NumberFormatException is thrown. With
                    // request 6002 and fewer args, args[0] must be a GuidelineFolderItem whose
                    // extra parameter is numeric, so a null or empty args throws here.
                    if (args != null && args.length > 2)
                        onLoadMasterView(getSearchViewFragment(requestCode,Integer.parseInt(args[2].toString()),"",0), viewId);
                    else
                    {
                        if(requestCode == 6002)
                            onLoadMasterView(getSearchViewFragment(requestCode,Integer.parseInt(((GuidelineFolderItem) args[0]).getExtraParameter()),"",0), viewId);
                        else
                            onLoadMasterView(getSearchViewFragment(requestCode,0,"",0), viewId);
                    }

                }
                landingGuidelineId = null;
                contentGuidelineID = null;

                // Search does not update the bottom tab bar, unlike notes and bookmarks.
                currentFragment = 126;
                break;
            case 4:
                if (currentMasterView != viewId) {
                    // The numeric argument for notes is taken from args[2], then args[1], then
                    // args[0], whichever exists first. A first argument that names a folder,
                    // subject area or guideline type falls back to 1. Non-numeric text in the
                    // chosen slot throws NumberFormatException.
                    if (args != null && args.length > 2)
                        onLoadMasterView(getNotesViewFragment(Integer.parseInt(args[2].toString())), viewId);
                    else if (args != null && args.length > 1)
                    {
                        onLoadMasterView(getNotesViewFragment(Integer.parseInt(args[1].toString())), viewId);
                    }
                    else if(args != null && args.length > 0 && args[0].toString().length() > 0 && !args[0].toString().equalsIgnoreCase("GuidelineFolder") && !args[0].toString().equalsIgnoreCase("SubjectArea") && !args[0].toString().equalsIgnoreCase("Guideline"))
                    {
                        onLoadMasterView(getNotesViewFragment(Integer.parseInt(args[0].toString())), viewId);
                    }
                    else
                    {
                        onLoadMasterView(getNotesViewFragment(1), viewId);
                    }

                }
                currentFragment = 106;
                landingGuidelineId = null;
                contentGuidelineID = null;
                onBottomTabBarUpdate(viewId);
                viewId = 4;
                break;
            case 5:
                if (currentMasterView != viewId) {
                    // The bookmark argument is chosen by the same rules as the notes case above.
                    if (args != null && args.length > 2)
                        onLoadMasterView(getBookmarksViewFragment(Integer.parseInt(args[2].toString())), viewId);
                    else if (args != null && args.length > 1)
                    {
                        onLoadMasterView(getBookmarksViewFragment(Integer.parseInt(args[1].toString())), viewId);
                    }
                    else if(args != null && args.length > 0 && args[0].toString().length() > 0 && !args[0].toString().equalsIgnoreCase("GuidelineFolder") && !args[0].toString().equalsIgnoreCase("SubjectArea") && !args[0].toString().equalsIgnoreCase("Guideline"))
                    {
                        onLoadMasterView(getBookmarksViewFragment(Integer.parseInt(args[0].toString())), viewId);
                    }
                    else
                    {
                        onLoadMasterView(getBookmarksViewFragment(1), viewId);
                    }
                }
                currentFragment = 108;

                onBottomTabBarUpdate(viewId);
                viewId = 5;
                landingGuidelineId = null;
                contentGuidelineID = null;
                break;
            case 6:
                // When 6 is registered as a master view, info loads as master and the tab bar is
                // updated. Otherwise it loads as a slave view and the tab bar is left unchanged.
                if (Constants.getMasterViewList().indexOfKey(6) > 0) {
                    if (currentMasterView != 6) {
                        onLoadMasterView(getInfoViewFragment(1), viewId);
                    }
                    onBottomTabBarUpdate(viewId);
                } else if (currentSlaveView != 6) {
                    onLoadSlaveView(getInfoViewFragment(1),
                            viewId);

                }
                landingGuidelineId = null;
                contentGuidelineID = null;
                currentFragment = 109;
                break;
            case 7:
                // Login is skipped when remember-me is on, but in that case the no-argument login
                // view still loads. With args and login disabled, the selected guidelines download
                // directly. args[0] must be an ArrayList.
                if (args != null && args.length != 0 && !LoginPrefrencesHandler.getInstance(mainCtx).isRememberMeEnabled()) {
                    if (LoginBehaviour.getInstance(mainCtx).isEnableLogin()) {
                        loadLoginView((ArrayList) args[0]);
                    } else {
                        downloadSelectedGuideline((ArrayList) args[0]);
                    }
                } else {
                    loadLoginView();
                }
                break;
            case 8:
                // A null args array throws here. A first element whose text is empty passes null
                // to the download view.
                if (args[0] != null && String.valueOf(args[0]).length() > 0)
                    loadAvailableGlDownloadView((ArrayList)args[0]);
                else
                    loadAvailableGlDownloadView(null);
                break;
            case 9:
                // This branch reads args[1] and args[2] when there are three or more args, and
                // otherwise expects args[0] to be a GuidelineFolderItem. The content type is 2 for
                // paths containing "interactive" and 3 for everything else.
                if (appCommonUI.getGeneralInformation().isAssociationApp()
                        && GuidelineHomeViewBehaviour.getInstance(mainCtx).isShowGuidelineHomeScreen()) {
                    if (args != null && args.length > 2) {
                        if (args[2].toString().contains("interactive")) {
                            onLoadSlaveView(getContentViewFragment(args[1].toString(), null, args[2].toString(), 2, 1,
                                    false), 9);
                        } else {
                            onLoadSlaveView(getContentViewFragment(args[1].toString(), null, args[2].toString(), 3, 1,
                                    false), 9);
                        }
                    } else {
                        onLoadSlaveView(getContentViewFragment(((GuidelineFolderItem) args[0]).getGuidelineID(), null,
                                ((GuidelineFolderItem) args[0]).getExtraParameter(), 3, 1, false), 9);
                    }
                } else if (args != null) {
                    // a bare html file name gets the default content path prefix
                    if (!args[0].toString().contains("#") && args[0].toString().contains(".html")) {
                        // For example, "page.html" becomes "1#3#0#page.html". Text that already
                        // contains "#" is passed through unchanged.
                        args[0] = "1#3#0#" + args[0].toString();
                    }
                    loadDirectContentFromPharmaHome(String.valueOf(args[0]), requestCode);
                }
                // The slave view is recorded as 9 even when args is null and nothing was loaded.
                currentSlaveView = viewId;
                break;
            case 10:

                if (currentSlaveView != viewId) {
                    onLoadSlaveView(getSettingsViewFragment(),viewId);
                }
                landingGuidelineId = null;
                contentGuidelineID = null;
                break;
            case 11:
                if (currentSlaveView != 11) {
                    if (args != null && args.length != 0) {
                        // Only arguments whose text contains "Information" choose a specific
                        // imprint. Every other case uses the default imprint. A null fragment
                        // loads nothing.
                        if (String.valueOf(args[0]).contains("Information")) {
                            Fragment imprintFragment = getImprintFragment(String.valueOf(args[0]));
                            if (imprintFragment != null) {
                                onLoadSlaveView(imprintFragment, viewId);
                            }
                        } else {
                            Fragment imprintFragment = getImprintFragment();
                            if (imprintFragment != null)
                                onLoadSlaveView(imprintFragment, viewId);
                        }
                    } else {
                        Fragment imprintFragment = getImprintFragment();
                        if (imprintFragment != null)
                            onLoadSlaveView(imprintFragment, viewId);
                    }
                }

                currentFragment = 111;

                break;
            case 12:
                if (Constants.getMasterViewList().indexOfKey(viewId) > 0) {
                    if (currentMasterView != viewId) {
                        onLoadMasterView(getHowToUseFragment(), 12);
                    }
                } else if (currentSlaveView != viewId) {
                    onLoadSlaveView(getHowToUseFragment(), viewId);
                }
                currentFragment = 129;
                break;
            case 13:
                loadNewsTool(0);
                currentMasterView = viewId;
                break;
            case 15:
                if (currentSlaveView != 15)
                    onLoadSlaveView(loadBBToolsView(null), viewId);
                currentSlaveView=viewId;
                break;
            case 16:
                // The user guide opens full screen while the first-run flag is unset and the
                // extra-view-on-start design option is enabled. Otherwise it opens as a slave
                // view.
                if (!AppInfoManager.getInstance(mainCtx).isThisUserGuideFirstTern() && AppCommonUI.getInstance(mainCtx).getDesignInformation().getExtraViewOnStart().isEnable()) {
                    loadFullFragment(getUserGuideFragment());
                }else if (currentSlaveView != viewId) {
                    onLoadSlaveView(getUserGuideFragment(), viewId);
                }
                currentFragment = 113;
                break;
            case 17:
                if (currentSlaveView != 17) {
                    Fragment calenderViewFragment = getCalenderViewFragment();
                    if (calenderViewFragment != null)
                        onLoadSlaveView(calenderViewFragment, viewId);
                }
                currentFragment = 134;
                break;
            case 18:

                if (currentSlaveView != viewId) {
                    onLoadSlaveView(getSupportFragmentFragment(),viewId);
                }

                currentFragment = 114;
                break;
            case 19:

                if (currentSlaveView != viewId) {
                    onLoadSlaveView(getMemberFragment(),viewId);
                }

                currentFragment = 133;
                break;
            case 20: {

                if (currentSlaveView != 20)
                    this.onLoadSlaveView(getGlossorViewFragment(),viewId);
                currentFragment = 132;
                break;
            }
            case 21:

                if (currentSlaveView != viewId) {
                    onLoadSlaveView(getSponsorFragment(),viewId);
                }

                currentFragment = 144;
                break;
            case 22:
                loadClassicView();
                break;
            case 23:
                onLoadMasterView(getLibraryFragment(), 23);
                currentFragment = 161;
                break;
            case 24:
                if (args != null)
                    onLoadSlaveView(
                            getMultiPageImprintFragment(String.valueOf(args[0])), viewId);
                else
                    onLoadSlaveView(getMultiPageImprintFragment("1.0.0.0"), viewId);
                currentMasterView = 11;

                currentFragment = 121;

                break;
            case 25:
                if (args != null)
                    loadProductPage(String.valueOf(args[0]));
                break;
            case 26:
                if (Constants.getMasterViewList().indexOfKey(viewId) > 0) {
                    if (currentMasterView != viewId) {
                        fragment = getListVideoViewFragment(1);
                        if (fragment != null)
                            onLoadMasterView(fragment, viewId);
                    }
                } else {
                    // When the video list is not a registered master view, the info view is shown
                    // as master first, so the list opens beside it as a slave view.
                    if (currentMasterView != 6) {
                        onLoadMasterView(getInfoViewFragment(1), 6);
                    }
                    if (currentSlaveView != viewId) {
                        Fragment listVideoViewFragment = getListVideoViewFragment(1);
                        if (listVideoViewFragment != null)
                            onLoadSlaveView(listVideoViewFragment, viewId);
                    }
                }
                currentFragment = 141;
                break;
            case 27:

                // Two args with this test reach args[2], which throws
                // ArrayIndexOutOfBoundsException. Three args are needed for the boolean flag.
                if (args != null && args.length > 1) {
                    onLoadSlaveView(getExtraWebView(
                            args[0].toString(), args[1].toString(),
                            Boolean.parseBoolean(args[2].toString())), 27);
                } else if (args != null && args.length == 1) {
                    onLoadSlaveView(getExtraWebView(
                            args[0] != null ? args[0].toString() : "", "",
                            false), 27);
                } else {
                    onLoadSlaveView(getExtraWebView(
                            "", "",
                            false), 27);
                }
                currentFragment = 146;
                break;
            case 28:
                if (args != null) {

                    openPdfFile(String.valueOf(args[0]));
                }
                break;
            case 29:
                loadQuickDrugView();
                break;
            case 30:
            {
                if (args!=null){

                // One true arg opens the manager without a second value. One false arg falls
                // through to the last branch, which reads args[1].
                if (args.length == 1 && Boolean.parseBoolean(args[0].toString())) {
                    fragment = getVideoManagerFragment(Boolean.parseBoolean(args[0].toString()), null);
                } else if (args.length == 2) {
                    fragment = getVideoManagerFragment(Boolean.parseBoolean(args[0].toString()), args[1].toString());
                }else if(args.length==3&&args[1]!=null&&args[2]!=null){
                    fragment = getVideoManagerFragment(Boolean.parseBoolean(args[0].toString()),args[1].toString(),args[2].toString());
                }else{
                    fragment = getVideoManagerFragment(Boolean.parseBoolean(args[0].toString()), args[1].toString());
                }

            }
            // This runs even when args is null, reusing whatever the fragment field last held.
            if(currentMasterView!=30)
                onLoadMasterView(fragment,30);
            currentFragment = 141;
            }
            break;

            case 31:
            {
                // The video details load only with exactly two args. args[0] must parse as an int.
                // A null args throws.
                if (args.length == 2) {
                    if (args[1] == null) {
                        onLoadSlaveView(
                                getVideoDetailsViewFragment(Integer.parseInt(args[0].toString()), null),
                                viewId);
                    } else {
                        onLoadSlaveView(
                                getVideoDetailsViewFragment(Integer.parseInt(args[0].toString()), args[1].toString()),
                                viewId);
                    }
                }
            }
            break;
            case 32:
                // args[2] must be a View that anchors the popup, and args[0] is the key for the
                // popup item.
                if (args != null && args.length >= 3)
                    socialMediaPopupView(((View) args[2]), SocialMediaPopupViewBehavior.getInstance().getPopupItemFromHashMap(args[0].toString()));
                break;
            case 33:
            {
                if(args!=null && args.length > 0) {
                    getWebView(args[0].toString());

                }
             break;
            }
            case 1000:
                if (args != null && args.length > 1 && args[1] != null)
                    doRate(args[1].toString());
                else
                    doRate(null);
                break;
            case 1001:
                if (args != null && args.length > 1 && args[1] != null)
                    doRecommend(args[1].toString());
                else
                    doRecommend(null);
                break;
            case 1002:
                if (args != null && args.length > 1 && args[1] != null)
                    doFeedback(args[1].toString());
                else
                    doFeedback(null);
                break;
            case 1003:
                goToClientWebsite();
                break;
            case 1004: {
                if (args != null && args.length > 0) {
                    showPopUp(args[0].toString());
                }
            }
            break;
            case 1005: {

                // Request 3004 passes the first argument as text and returns before
                // currentMasterView is set. Other requests parse args[0] as an int, and only they
                // record master view 1005.
                if (requestCode == 3004) {
                    if (args != null && args.length > 1 && args[1] != null)
                        new CrossAppManager(mainCtx,
                                args[0].toString(), args[1].toString());
                    else {
                        new CrossAppManager(mainCtx,
                                args[0].toString(), "");
                    }
                    break;
                }
                if (args != null && args.length > 1 && args[1] != null) {
                    new CrossAppManager(mainCtx,
                            Integer.parseInt(args[0].toString()), args[1].toString());

                } else
                    new CrossAppManager(mainCtx,
                            Integer.parseInt(args[0].toString()));
                currentMasterView = viewId;
            }
            break;
            case 1006:
                if(args!=null)
                {
                    // Three or more args open args[2] alone. Two args pass the link and args[1].
                    if(args!=null&&args.length>2)
                    {
                        loadExternalLink(args[2].toString());
                    }
                    else if (args.length > 1 && args[1]!=null) {
                        loadExternalLink(String.valueOf(args[0]), args[1].toString());
                    } else {
                        loadExternalLink(String.valueOf(args[0]));
                    }
                }
                break;
            case 1007:
                showComingSoonPopUp();
                break;
            case 1014:
                if (args != null) {
                    if (args != null && args.length > 1) {
                        loadValdoxanExternalView(String.valueOf(args[0]), String.valueOf(args[1]));
                    } else if (args != null && args.length > 0) {
                        loadValdoxanExternalView(String.valueOf(args[0]), null);
                    }
                }
                break;
            case 1015:
                languageBeingDownloaded = Constants.LANGUAGE_NAME;
                // Update checks are skipped while the last request code is 480. The language name
                // is recorded either way.
                if (lastRequestCode != 480)
                    checkForUpdates();
                break;
            case 1016:
                if (args != null && args.length > 0) {
                    sendMail((EmailContentDataNode) args[0]);
                }
                break;
            case 1017:
                // The guideline id comes from args[2] when present, else args[0]. The TOC opens
                // under the recent master id and highlights tab 2.
                if (args!=null&&args.length > 2){
                    guidelineId = args[2].toString();
                }else if (args!=null&&args.length > 0) {
                    guidelineId = args[0].toString();
                }else if(args!=null&&args[0]!=null&&args[0]instanceof GuidelineFolderItem){
                    guidelineId = ((GuidelineFolderItem)args[0]).guidelineID;
                }
                onLoadMasterView(getToolTocFragment(), recentMasterViewId);
                currentFragment = 127;
                onBottomTabBarUpdate(2);
                break;
            case 1018:
                if (args != null && args.length > 2)
                    loadInteractiveToolsView((String) args[0],(String) args[1],(String) args[2]);
                else if(args != null && args.length > 1){
                    // With fewer than three args the type defaults to "SubjectArea". A single arg
                    // uses folder "0". A null args throws.
                    loadInteractiveToolsView("SubjectArea",(String) args[0],(String) args[1]);
                }else
                    loadInteractiveToolsView("SubjectArea","0",(String) args[0]);
                break;
            case 1019:
                // The TOC is loaded twice here: once into the master view under id 1006 and once
                // more on its own. current_view is then marked as 2.
                onLoadMasterView(loadToc(), 1006);
                loadToc();
                current_view = 2;
                break;
            case 1020:
                loadCustomGridFolderview((String) args[1]);
                break;
            case 1021:
                break;
            case 1022: {

                if (args != null) {
                    loadCustomMessageDialog(String.valueOf(args[0]));
                }
                break;
            }
            case 1023: {
                if (args != null) {

                    showOneButtonAlert(mainCtx,
                            appCommonUI.getGeneralInformation().getAppName(),
                            args[0].toString(), args[1].toString());
                }
                break;
            }
            case 1024:
                if (args != null) {
                    if (args.length > 1 && args[1] != null) {
                        loadExternalLinkHomeUpdateNotification(String.valueOf(args[0]), args[1].toString());
                    } else {
                        loadExternalLinkHomeUpdateNotification(String.valueOf(args[0]));
                    }
                }
                break;
            case 1025:
                if (args != null)
                    shareText(args[0].toString());
                break;
            case 1027:
            {
                if(args!=null) {
                    showLegendeDialog();

                }
                break;
            }
            case 1028:
                if(args!=null)
                    sendPdfFile(args[0].toString(),args[1].toString(),args[2].toString(),args[3].toString(),args[4].toString());
                break;
            case 1033:
                // args must be non-null. With exactly two args the first value is sent in both
                // positions.
                if (args.length > 2 && args[2] != null && args[0] != null) {
                    doTechnicalSupportEmail(args[0].toString(), args[2].toString());
                } else if (args.length > 1 && args[0] != null) {
                    doTechnicalSupportEmail(args[0].toString(), args[0].toString());
                }
                break;
            case 1034:
                finish();
                break;
            case 1035:
                loadHealthCheckup((int)args[0]);
                break;
            case 1036:
                if (currentSlaveView != 1036) {
                    Fragment escCalenderViewFragment = getESCCalenderViewFragment();
                    if (escCalenderViewFragment != null)
                        onLoadSlaveView(escCalenderViewFragment, viewId);
                }
                currentFragment = 167;
                break;
            case 2001:
                if (currentSlaveView != viewId) {
                    if (args != null && args.length > 0) {
                        // The video view replaces the whole activity content rather than a pane,
                        // and is pushed on the back stack, so back returns to the prior layout.
                        // commitAllowingStateLoss lets the commit run after state is saved, at the
                        // cost of losing it on restore.
                        FragmentTransaction ft = getFragmentManager().beginTransaction();
                        ft.setCustomAnimations(animSlideIn,
                                animSlideOut, animSlideIn, animSlideOut);
                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(android.R.id.content, getVideoViewFragment( String.valueOf(args[0]), requestCode)).addToBackStack(null).commitAllowingStateLoss();
                    } else {
                    Fragment videoViewFragment=getVideoViewFragment(null, requestCode);
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.setCustomAnimations(animSlideIn,
                            animSlideOut, animSlideIn, animSlideOut);
                    ft.addToBackStack("tag.video.guide").replace(android.R.id.content,videoViewFragment).commitAllowingStateLoss();
                }
                }
                currentFragment = 112;
                break;
            case 2002:
                if (args != null && args.length > 0) {

                loadAudioView( String.valueOf(args[0]), requestCode);
            }
            break;
            case 2004:
                bottomBarItemClicked(200200);
                break;
            case 2005:
                bottomBarItemClicked(100100);
                break;
            case 2008:
                loadContentView(args[0].toString(), null, args[1].toString(),
                        Integer.parseInt(args[2].toString()), -1, false);
                break;
            case 2009:
                current_view = viewId;

                if(args!=null&&args.length>0) {
                    // Only a NullPointerException falls back to page 1. Non-numeric text still
                    // throws NumberFormatException.
                    try{
                        loadBBUpdateViews(Integer.valueOf(args[0].toString()));
                    }catch(NullPointerException ne){
                        loadBBUpdateViews(1);
                    }
                }else {
                    loadBBUpdateViews(1);
                }
                break;
            case 2010:
                loadValdoxanView();
                break;
            case 3001:
            {
                if(args!=null)
                    loadImagedrawingView(args[0].toString(), args[1].toString());
                else
                    loadImagedrawingView("", " ");
            }


                break;
            case 3002:
                showSubjectAreaPopup();
                currentFragment = 3002;
                break;
            case 3003:
                if(currentMasterView!=3003){
                    loadSecondSearch(requestCode,0,"");
                }
                break;
            case 5001:
                //show top 20 faq questions for master view page
                onLoadMasterView(getFAQTocFragment(-1,0),current_view);
                break;
            case 5002:
                onLoadMasterView(getFachInfoTocFragment(0,-1),current_view);
                break;
            case 5003:
                //show top 20 ratgeber articles for master view page
                onLoadMasterView(getRatgeberMultiTocFragment(-1,0),current_view);
                break;
            case 5004:
                onLoadSlaveView(getRatgeberHTMLContentView(args[0].toString(),args[1].toString(),(Integer)args[2],(Integer)args[3]),9);
                currentSlaveView=viewId;
                break;
            case 5005:
                onLoadSlaveView(getFAQContentView(args[0].toString(),args[1].toString(),(Integer)args[2]),9);
                currentSlaveView=viewId;
                break;
            case 5006:
                onLoadSlaveView(getFachInfoContentView(args[0].toString(),args[1].toString(),(Integer)args[2]),9);
                currentSlaveView=viewId;
                break;
            case 5009:
                loadLiefereFragment();
                break;
            case 5010:
                loadCustomContentView(args[0].toString());
                currentSlaveView=viewId;
                break;
            case 5011:
                // Without a connection only the error dialog shows, and currentSlaveView is left
                // unchanged.
                if(!networkManager.isConnectedToInternet()){
                    showInternetErrorMsgDialog();
                    break;
                }
                loadContentToolViewWithWebserviceResponse();
                currentSlaveView=viewId;
                break;
            case 50001:
                // These splash loaders run only when the current view is not 2. Argument slots
                // follow the same two/three-arg rules as case 2, with splash modes 2 and 3
                // respectively.
                if (current_view != 2) {
                    if (args != null) {
                        String contentType = "";
                        if (args.length > 2) {
                            this.guidelineId = (String) args[1];
                            contentType = (String) args[2];
                        } else if (args.length > 1) { // for instant load of
                            // guideline
                            // from home screen
                            this.guidelineId = (String) args[0];
                            contentType = (String) args[1];
                        }
                        if (this.guidelineId != null
                                && !this.guidelineId.equals("")) {
                            loadSplashView(guidelineId, 2);
                            loadGuidelineToc(contentType);
                        }
                    } else if (this.guidelineId == null) {
                        loadToc();
                    } else {
                        if (contentGuidelineID != null
                                && contentGuidelineID.length() > 0) {
                            this.guidelineId = contentGuidelineID;
                        }
                        // show splash
                        loadSplashView(guidelineId, 1);
                        loadToc();
                    }
                }
                current_view = viewId;

                break;
            case 50002:
                if (current_view != 2) {
                    if (args != null && args.length > 0) {
                        String contentType = "";
                        if (args.length > 2) {
                            this.guidelineId = (String) args[1];
                            contentType = (String) args[2];
                        } else if (args.length > 1) { // for instant load of
                            // guideline
                            // from home screen
                            this.guidelineId = (String) args[0];
                            contentType = (String) args[1];
                        }
                        if (this.guidelineId != null
                                && !this.guidelineId.equals("")) {
                            loadSplashView(guidelineId, 3);
                            loadGuidelineToc(contentType);
                        }
                    } else if (this.guidelineId == null
                            && this.contentGuidelineID == null) {
                        loadToc();
                    } else {
                        if (contentGuidelineID != null
                                && contentGuidelineID.length() > 0) {
                            landingGuidelineId = this.guidelineId = contentGuidelineID;
                        }
                        // show splash
                        loadSplashView(guidelineId, 1);
                        loadToc();
                    }
                }
                current_view = viewId;

                break;
            case 92:
                if (args != null) {
                    // args[0] must be a GuidelineFolderItem whose extra parameter is a tool HTML
                    // number known to the home database. The content opens as view 9.
                    onLoadSlaveView(getContentViewFragment(HomeScreenDatabaseHandler.getInstance(mainCtx)
                            .getToolByHTMLNumber(((GuidelineFolderItem) args[0]).getExtraParameter()).getGuidelineID(),
                            null, ((GuidelineFolderItem) args[0]).getExtraParameter(), 2, 1, false), 9);
                }
                current_view = 9;
                break;
            case 1012:
                if (args != null)
                    loadExternalLinkHome(String.valueOf(args[0]));
                break;
            case 1030:
                finish();
                break;
            case 33333:
                showInitialViews();
                break;
            case 100100:
                bottomBarItemClicked(100100);
                // This flag is set after the tab click is handled, so the click itself sees the
                // previous value.
                postHistorytabClick = true;
                break;
        }
        // This records the possibly reassigned viewId, so notes and bookmarks store 4 and 5 even
        // after updating the tab bar.
        previousFragment = viewId;
    }
}
