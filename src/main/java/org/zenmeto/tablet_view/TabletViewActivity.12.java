package org.zenmeto.tablet_view;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import java.util.ArrayList;
import org.zenmeto.app_start_modules.gdpr.GDPR;
import org.zenmeto.bb_modules.bookmarks.BookmarksViewFragment;
import org.zenmeto.bb_modules.bottom_tab_bar.BottomTabBarView;
import org.zenmeto.bb_modules.bottom_tab_bar.OnBottomTabBarUpdatedinterface;
import org.zenmeto.bb_modules.content.content_view.ContentNode;
import org.zenmeto.bb_modules.content.content_view.ContentView;
import org.zenmeto.bb_modules.content.content_view.NavigationBar;
import org.zenmeto.bb_modules.content.content_view.NavigationLeftButtonClickListener;
import org.zenmeto.bb_modules.content.content_view.OnBarClickListener;
import org.zenmeto.bb_modules.content.content_view.OnFlipPdfClickListener;
import org.zenmeto.bb_modules.content.content_view.OnHomeClickListener;
import org.zenmeto.bb_modules.content.content_view.OnUpdateContentListener;
import org.zenmeto.bb_modules.content.content_view.PageChangedListener;
import org.zenmeto.bb_modules.content.content_view.onRefreshContentWebView;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.history.pieces.TocHistoryPiece;
import org.zenmeto.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.PagerAdapterData;
import org.zenmeto.bb_modules.home.home_screen_association.subject_area.SubjectAreaTOCViewBehaviour;
import org.zenmeto.bb_modules.home.home_screen_pharma.DynamicDropDown;
import org.zenmeto.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import org.zenmeto.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import org.zenmeto.bb_modules.infoview.bbtools.BBAppsFragment;
import org.zenmeto.bb_modules.infoview.extra.LanguageChangeListener;
import org.zenmeto.bb_modules.infoview.settings.SettingFragment;
import org.zenmeto.bb_modules.newstool.NewsToolFragment;
import org.zenmeto.bb_modules.notes.NotesViewFragment;
import org.zenmeto.bb_modules.search.SearchViewFragment;
import org.zenmeto.bb_modules.toc.fach_info_toc.FachInfoTocBehavior;
import org.zenmeto.bb_modules.toc.fach_info_toc.FachInfoTocView;
import org.zenmeto.bb_modules.toc.faq_toc.FAQDataNode;
import org.zenmeto.bb_modules.toc.faq_toc.FAQTocBehavior;
import org.zenmeto.bb_modules.toc.faq_toc.FAQTocView;
import org.zenmeto.bb_modules.toc.main_toc.DynamicTocLoader;
import org.zenmeto.bb_modules.toc.main_toc.TocFragment;
import org.zenmeto.bb_modules.toc.ratgeber_multilevel_toc.RatgeberMultiToc;
import org.zenmeto.bb_modules.toc.ratgeber_multilevel_toc.RatgeberMultiTocBehavior;
import org.zenmeto.bb_modules.toc.ratgeber_multilevel_toc.RatgeberMultiTocDataNode;
import org.zenmeto.bb_modules.toc.toclib.TreeViewNode;
import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.AppInfoManager;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.GoogleAnalyticsViewName;
import org.zenmeto.behavior.appbehavior.TocViewBehaviour;
import org.zenmeto.extra_modules.HealthDebug.DebugFragment;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import org.zenmeto.extra_modules.social_media.SocialMediaPopupView;
import org.zenmeto.guidelines.AppResumeListener;
import org.zenmeto.guidelines.ContinueButtonListener;
import org.zenmeto.guidelines.R;
import org.zenmeto.guidelines.ResourceNotFoundOrCorruptListener;
import org.zenmeto.guidelines.TemporaryDataManager;
import org.zenmeto.guidelines.onBackupRestoreCall;
import org.zenmeto.guidelines.pdfViewer;
import org.zenmeto.guidelines.splash_screen.SplashScreenFragment;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.animations.fragments.FragmentChange;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import org.zenmeto.supporting_modules.fragment_operation.FragmentLoader;
import org.zenmeto.supporting_modules.get_more_view.DownloadViewBehaviour;
import org.zenmeto.supporting_modules.get_more_view.OnSelectedGLDownload;
import org.zenmeto.supporting_modules.guideline_update.CheckForUpdate;
import org.zenmeto.supporting_modules.modules.ExceptionListener;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.modules.TakeScreenShots;
import org.zenmeto.supporting_modules.update.ContentUpdateManager;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.zenmeto.supporting_modules.utils.network.NetworkManager;

// This file is one section of a larger class. It holds the methods that build and
// show the splash, table-of-contents, content and settings screens. Members it
// calls but which are declared in other sections:
//   private void loadView(int recentDetailViewId, int i, Object... os)
//   private void loadFragment(Fragment fragment)
//   private void loadFragmentOnDetailView(Fragment fragment)
//   private void showPopUp(String s)
//   private synchronized void saveHistory()
//   public void onException(Exception e, int i)
//   private void sendAdobeAnalyticsScreenState(int i)
@SuppressLint("SetJavaScriptEnabled")
public class TabletViewActivity extends AppCompatActivity implements OnGridItemDeletedInterface, PagerAdapterData, OnTabletViewInterface, onRefreshContentWebView,
        NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface, DragDropGrid.ClickMessenger, DragDropGridHomeFolder.ClickMessenger,
        GuidelineGridAdapter.MsgSender, ContentView.NoteBookmarkInteface, OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded,
        OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener,
        PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener,
        ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener,
        ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface, TocFragment.TocItemClickListener, TakeScreenShots, DebugFragment.DebugDataPassingInterface, org.zenmeto.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>, GDPR.IGDPRCallback {
    public static boolean isManualUpdate;
    private AppInfoManager appInfoManager;
    private int currentFragment;
    private boolean goToSettingView;
    private CommonStringBehavior appCommonString;
    private boolean isclickingHistoryTab, postHistorytabClick, nonHistoryButtonClick, isSearchClick, isSubjecctArea;
    private AppCompatActivity mainCtx;
    private RatgeberMultiToc ratgeberMultiToc;

    private int animSlideIn, animSlideOut, current_view;
    private String contentGuidelineID, guidelineId;

    private SplashScreenFragment splashFragment;

    private ContentUpdateManager contentUpdateManager;
    private FAQTocView FQATocFragment;
    private NetworkManager networkManager;
    private RelativeLayout splashScreenContainer;
    private TemporaryDataManager tempdataManager;
    private ContentView contentView;
    private TocFragment tocFragment;

    private org.zenmeto.bb_modules.content.new_content_view.ContentView customContentViewFragment;

    private SettingFragment settingFragment;
    private AppCommonUI appCommonUI;



    private BBAppsFragment bbAppsFragment;

    private BottomTabBarView bottomTabBarView;


    private int currentDetailFragment;
    private int currentMasterFragment;
    private AdobeAnalyticsTracker adobeAnalyticsTracker;


    private void loadSplashViewFragment(String guidelineNo, int splashType) {
        Constants.splashVisible = true;
        splashScreenContainer = (RelativeLayout) findViewById(R.id.layoutSplashContainer);
        splashScreenContainer.setVisibility(View.VISIBLE);
        splashScreenContainer.removeAllViews();
        splashFragment=new SplashScreenFragment();
        Bundle bundle=new Bundle();
        bundle.putString("guidelineNO",guidelineNo);
        bundle.putInt("splashType",splashType);
        splashFragment.setArguments(bundle);

        // An empty placeholder fragment is added first and then replaced by the splash fragment,
        // so the custom slide-in animation has an existing fragment to replace. The second
        // transaction uses commitAllowingStateLoss, so it can still run after the activity state
        // has been saved, at the cost of the transaction being lost if the state is restored.
        getFragmentManager().beginTransaction().add(R.id.layoutSplashContainer,new Fragment()).commit();
        getFragmentManager().beginTransaction().setCustomAnimations(R.animator.slide_in_bottom, R.animator.slide_out_bottom).replace(R.id.layoutSplashContainer,splashFragment).commitAllowingStateLoss();

    }


    /**
     * Hides the splash and resets the slide animations. The bottom slide values set in the else
     * branch are always overwritten by the left slide values further down, so after this method
     * the animations are always slide_in_left and slide_out_left.
     */
    private void removeWelcomeSplash() {
        if (goToSettingView) {
            loadView(10, 6, "");
        } else {
            animSlideIn = R.animator.slide_in_bottom;
            animSlideOut = R.animator.slide_out_bottom;
        }

        // splashFragment and splashScreenContainer are only assigned in loadSplashViewFragment, so
        // this method must run after that one or these calls act on null.
        getFragmentManager().beginTransaction().remove(splashFragment).commit();
        splashScreenContainer.setVisibility(View.GONE);
        animSlideIn = R.animator.slide_in_left;
        animSlideOut = R.animator.slide_out_left;
        // Clearing this flag last means the splash still counts as visible while it is being
        // removed.
        Constants.splashVisible=false;

    }



    /**
     * Update checks depend on the connection type. On Wi-Fi they also need server downloading to
     * be enabled and the update manager to allow a check. On mobile data they only need the
     * cellular download setting. Error popups are shown only when isManualUpdate is set, so
     * automatic checks fail silently.
     */
    private void checkForUpdates() {
        contentUpdateManager = new ContentUpdateManager(mainCtx);
        DownloadViewBehaviour  behaviour = DownloadViewBehaviour.getInstance(mainCtx);
        networkManager = new NetworkManager(mainCtx);
        if (networkManager.isInternetConnectedThroughWifi()) {
            if (behaviour.isEnableServerDownloading() && contentUpdateManager.canCheckUpdate()) {
                updateContent(behaviour);
            }
        } else if (networkManager.isInternetConnectedThroughMobile()) {
            if (appInfoManager.canDownloadOverCellular()) {
                updateContent(behaviour);
            } else {
                if (isManualUpdate) {
                    showPopUp(appCommonString.getCellularNetworkMsg());
                }
            }
        } else {
            if (isManualUpdate) {
                showPopUp(appCommonString.getInternetConnErrorMsg());
            }
        }
    }

    /**
     * The networkManager passed here is the one created in checkForUpdates, so this method must
     * only be called from there or after it.
     */
    private void updateContent(DownloadViewBehaviour downloadViewInfo) {
        tempdataManager = new TemporaryDataManager(mainCtx);

        new CheckForUpdate(mainCtx, this, tempdataManager, networkManager, downloadViewInfo.getDownloadingBasePath(), isManualUpdate, 2);
    }


    private Fragment getSettingsViewFragment() {

        // History is saved before switching screens unless the switch comes from the history tab
        // itself, so that replaying history does not record new entries. The same guard opens
        // every screen loader below.
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        settingFragment = new SettingFragment();
        try {
            // The null check already covers a missing tab bar; the catch also routes any
            // NullPointerException thrown inside highLightTabBar to onException with code 103.
            if (bottomTabBarView != null) {
                bottomTabBarView.highLightTabBar(10);
            }
        } catch (NullPointerException ex) {
            onException(ex, 103);
        }
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(10);
        }
        currentFragment = 110;
        return settingFragment;
    }

    private Fragment loadBBToolsView(ArrayList<Integer> expandedHeadings) {

        if (!isclickingHistoryTab) {
            saveHistory();
        }
        bbAppsFragment = new BBAppsFragment();
        // Arguments are attached only when expanded headings are given, so with null the fragment
        // gets no bundle at all.
        if (expandedHeadings != null) {
            Bundle bundle = new Bundle();
            bundle.putIntegerArrayList("ExpandedItem", expandedHeadings);
            bbAppsFragment.setArguments(bundle);
        }
        currentFragment = 119;
        return bbAppsFragment;
    }


    private Fragment loadSubjectAreaToc() {
        // Subject-area TOC pieces use type 107, while guideline TOCs use 106. The id is set only
        // when guidelineId is non-null, not "0" and not empty; otherwise the piece keeps its null
        // id.
        TocHistoryPiece piece = new TocHistoryPiece(null, 0, 107, null);
        if (guidelineId != null && !guidelineId.equals("0") && guidelineId.length() > 0) {
            piece.id = guidelineId;
        }
        return getTocViewFragment(piece);
    }

    private Fragment loadToc() {
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(2);
        }
        // A positive, non-"0" guideline id that is not downloaded is cleared to null before
        // building the guideline TOC, so later screens do not point at content that is absent.
        if (guidelineId != null && !guidelineId.equals("0") && guidelineId.length() > 0 && !HomeScreenDatabaseHandler.getInstance(TabletViewActivity.this).isGuidelineDownloaded(guidelineId)) {
            guidelineId = null;
            return getGuidelineTocFragment(null);
        } else if (appCommonUI.getGeneralInformation().isAssociationApp() && TocViewBehaviour.getInstance(mainCtx).isShowGuidelineTOC()) {
            if (!isSubjecctArea) {
                return getTocViewFragment(null);
            } else if (SubjectAreaTOCViewBehaviour.getInstance(mainCtx).isEnable() && TocViewBehaviour.getInstance(mainCtx).isShowSubjectAreaTOC()) {
                return loadSubjectAreaToc();
            } else {
                return getGuidelineTocFragment(null);
            }
        } else {
            // Fall back to the TOC of guideline "1"
            guidelineId = "1";
            TocHistoryPiece piece = new TocHistoryPiece(null, 0, 106, null);
            if (guidelineId != null && !guidelineId.equals("0") && guidelineId.length() > 0) {
                piece.id = guidelineId;
                currentFragment = 101;
            } else {
                currentFragment = 127;
            }
            return getTocViewFragment(piece);
        }
    }

    private void loadContentView(String contentGuideline, String numTree, String htmlPage, int whichToc, int requestFrom, boolean isPdfVisible) {
        System.out.println("Analytics Screen Name:- " +
                GoogleAnalyticsViewName.getInstance().getGetGANameKeyValuePairList().get("9"));
        contentGuidelineID = contentGuideline;
        // A guideline that is blocked, not downloaded or deleted clears both the content id and
        // guidelineId. After that, only "interactive" pages can still open.
        if (HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(contentGuidelineID).isBlocked()
                || !HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(contentGuidelineID).isDownloaded() ||
                HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(contentGuidelineID).isDeleted()) {
            contentGuidelineID = null;
            guidelineId = null;
        }
        // htmlPage must be non-null, or contains throws. Apart from interactive pages, nothing is
        // loaded unless the guideline is still downloaded.
        if (htmlPage.contains("interactive") || (contentGuidelineID != null && HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(contentGuidelineID).isDownloaded())) {

            if (!isclickingHistoryTab) {
                saveHistory();
                isSearchClick = false;
            } else if (isSearchClick) {
                postHistorytabClick = false;
                saveHistory();
                isSearchClick = false;
                postHistorytabClick = false;
            }
            final Bundle bundle = new Bundle();
            bundle.putString("Guideline", contentGuideline);
            bundle.putInt("WhichToc", whichToc);
            bundle.putString("NumTree", numTree);
            bundle.putInt("requestFrom", requestFrom);
            bundle.putString("HtmlPage", htmlPage);
            final ContentView cv = new ContentView();
            bundle.putBoolean("PdfVisible", isPdfVisible);
            cv.setBarClickListener(new OnBarClickListener() {
                @Override
                public void onBarClickListener(TreeViewNode node, NavigationBar navigationBar) {
                    // Clicking a bar node that is not interactive marks the navigation as a
                    // non-history action and switches guidelineId to the node's guideline.
                    // currentNum and nextNum are computed but not used.
                    if (!node.getHtmlPage().contains("interactive")) {
                        String currentNum = node.getNumTree();
                        String nextNum = String.valueOf((node.getLevel() + 1));
                        nonHistoryButtonClick = true;
                        postHistorytabClick = false;
                        guidelineId = node.getGuidelineId();

                    }

                }
            });
            cv.setOnHomeButtonClickListener(this);
            cv.setArguments(bundle);
            cv.setOnFlipPdfClickListener(new OnFlipPdfClickListener() {
                @Override
                public void onFlipPdfClickListener() {
                    isclickingHistoryTab = false;
                    postHistorytabClick = false;

                }
            });
            loadFragmentOnDetailView(cv);
            contentView = cv;
            // 130 marks the classic content view and 9 is its view id; the tab bar is highlighted
            // with 6004.
            currentFragment = 130;
            current_view = 9;
            if (bottomTabBarView != null) {
                bottomTabBarView.highLightTabBar(6004);
            }
        }
    }


    /**
     * Sets currentFragment to 101 when a guideline id is present and to 127 otherwise, and resets
     * currentMasterFragment to -1.
     */
    private Fragment getGuidelineTocFragment(String itemHeading) {
        TocHistoryPiece piece = new TocHistoryPiece(null, 0, 106, itemHeading);
        if (guidelineId != null && !guidelineId.equals("0") && guidelineId.length() > 0) {
            piece.id = guidelineId;
            currentFragment = 101;
        } else {
            currentFragment = 127;
        }
        currentMasterFragment = -1;
        return getTocViewFragment(piece);
    }


    /**
     * Unlike getGuidelineTocFragment, this loads the fragment directly and always sets
     * currentFragment to 127, whether or not an id is present.
     */
    public void loadGuidelineToc(String itemHeading) {
        TocHistoryPiece piece = new TocHistoryPiece(null, 0, 106, itemHeading);
        if (guidelineId != null && !guidelineId.equals("0") && guidelineId.length() > 0) {
            piece.id = guidelineId;

        }
        LoadTocView(piece);
    }

    private void LoadTocView(TocHistoryPiece piece) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        tocFragment = FragmentLoader.getTocFragment(piece);
        loadFragment(tocFragment);

        current_view = 2;
        currentFragment = 127;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(2);
        }
    }



    private Fragment getToolTocFragment() {
        // Tool TOC pieces use 1 as the second argument, where the guideline TOC uses 0. With an id
        // present, currentFragment becomes 102.
        TocHistoryPiece piece = new TocHistoryPiece(null, 1, 106, null);
        if (guidelineId != null && !guidelineId.equals("0") && guidelineId.length() > 0) {
            piece.id = guidelineId;
            currentFragment = 102;
        } else {
            currentFragment = 127;
        }
        return getTocViewFragment(piece);
    }

    private Fragment getTocViewFragment(TocHistoryPiece piece) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        // A null piece falls back to a type 106 piece with an empty heading and no id.
        if (piece == null) {
            piece = new TocHistoryPiece(null, 0, 106, "");
        }
        tocFragment = FragmentLoader.getTocFragment(piece);
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(2);
        }
        return tocFragment;
    }


    /**
     * The raw-data TOCs each use their own pair of values: Ratgeber 150/5003, FAQ 149/5001,
     * FachInfo 151/5002.
     */
    private Fragment getRatgeberMultiTocFragment(int numtree, int position) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        ratgeberMultiToc = RatgeberMultiToc.newInstance(numtree, position);
        currentFragment = 150;
        current_view = 5003;
        return ratgeberMultiToc;
    }

    private Fragment getFAQTocFragment(int numTree, int position) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        FQATocFragment = FAQTocView.newInstance(numTree, position);
        currentFragment = 149;
        current_view = 5001;
        return FQATocFragment;
    }


    private Fragment getFachInfoTocFragment(int numTree, int position) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        FachInfoTocView view = FachInfoTocView.newInstance(numTree, position);
        currentFragment = 151;
        current_view = 5002;
        return view;
    }

    /**
     * All raw content views set both currentFragment and currentDetailFragment to 155 and differ
     * only in current_view: FAQ 5005, FachInfo 5006, Ratgeber 5004.
     */
    private Fragment getFAQContentView(String jsonFileName, String fileLoadPath, int numtree) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        customContentViewFragment = org.zenmeto.bb_modules.content.new_content_view.ContentView.newInstanceForRaw(jsonFileName, fileLoadPath, FAQTocBehavior.getInstance(mainCtx).getTitle(), true, true, numtree);
        customContentViewFragment.setLoadHtmlDataListener(new org.zenmeto.bb_modules.content.new_content_view.ContentView.LoadHtmlDataListener<ContentNode>() {
            @Override
            public String getHtmlDataToLoadInWebView(ContentNode contentNode) {
                // This cast assumes every node in this view is an FAQDataNode; any other node type
                // throws ClassCastException.
                return Constants.wrapHtmlData(((FAQDataNode) contentNode).makeQAHtmlData());
            }
        });
        currentFragment = 155;
        currentDetailFragment = 155;
        current_view = 5005;
        return customContentViewFragment;
    }

    private Fragment getFachInfoContentView(String jsonFileName, String fileLoadPath, int numTree) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        customContentViewFragment = org.zenmeto.bb_modules.content.new_content_view.ContentView.newInstanceForRaw(jsonFileName, fileLoadPath, FachInfoTocBehavior.getInstance(mainCtx).getTitle(),
                "open_pdf", numTree, true);
        currentFragment = 155;
        currentDetailFragment = 155;
        current_view = 5006;
        return customContentViewFragment;
    }


    private Fragment getRatgeberHTMLContentView(String jsonFile, String loadfilePath, int numTree, int currentTabSelected) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        customContentViewFragment = org.zenmeto.bb_modules.content.new_content_view.ContentView.newInstanceForRaw(jsonFile, loadfilePath, RatgeberMultiTocBehavior.getInstance(mainCtx).getTitle(),
                true, numTree, true);
        customContentViewFragment.setLoadHtmlDataListener(new org.zenmeto.bb_modules.content.new_content_view.ContentView.LoadHtmlDataListener<ContentNode>() {
            @Override
            public String getHtmlDataToLoadInWebView(ContentNode contentNode) {
                LogCatManager.printLog("printing html");
                // This cast assumes every node in this view is a RatgeberMultiTocDataNode.
                String html = Constants.wrapHtmlData(((RatgeberMultiTocDataNode) contentNode).makeQAHtmlData());
                return html;
            }
        });
        currentFragment = 155;
        currentDetailFragment = 155;
        current_view = 5004;
        return customContentViewFragment;
    }

}
