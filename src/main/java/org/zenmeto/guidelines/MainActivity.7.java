package org.zenmeto.guidelines;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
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
import org.zenmeto.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import org.zenmeto.bb_modules.history.HistoryManager;
import org.zenmeto.bb_modules.history.exception.EmptyHistoryException;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.history.pieces.NewContentViewHistoryDataNode;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.PagerAdapterData;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import org.zenmeto.bb_modules.home.home_screen_pharma.DynamicDropDown;
import org.zenmeto.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import org.zenmeto.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import org.zenmeto.bb_modules.infoview.extra.LanguageChangeListener;
import org.zenmeto.bb_modules.login.docheck.DocCheckBehavior;
import org.zenmeto.bb_modules.login.docheck.DocCheckLogin;
import org.zenmeto.bb_modules.newstool.NewsToolFragment;
import org.zenmeto.bb_modules.notes.NotesViewFragment;
import org.zenmeto.bb_modules.search.SearchViewFragment;
import org.zenmeto.bb_modules.toc.faq_toc.FAQDataNode;
import org.zenmeto.bb_modules.toc.main_toc.DynamicTocLoader;
import org.zenmeto.bb_modules.toc.main_toc.TocFragment;
import org.zenmeto.bb_modules.toc.toclib.TreeViewNode;
import org.zenmeto.behavior.appbehavior.AppInfoManager;
import org.zenmeto.behavior.appbehavior.BaseBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.GoogleAnalyticsViewName;
import org.zenmeto.behavior.appbehavior.ImpfcheckModuleBehavior;
import org.zenmeto.extra_modules.HealthDebug.DebugFragment;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import org.zenmeto.extra_modules.social_media.SocialMediaPopupView;
import org.zenmeto.extra_modules.video_detail.VideoDetailsView;
import org.zenmeto.extra_modules.video_list.VideoManager;
import org.zenmeto.extra_modules.video_list.VideoManagerBehavior;
import org.zenmeto.extra_modules.video_list.VideoManagerListAdapter;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.animations.fragments.FragmentChange;
import org.zenmeto.supporting_modules.app_update.CheckForAppUpdate;
import org.zenmeto.supporting_modules.bb_update_views.BBUpdateViews;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import org.zenmeto.supporting_modules.get_more_view.OnSelectedGLDownload;
import org.zenmeto.supporting_modules.modules.ExceptionListener;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.modules.TakeScreenShots;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends AppCompatActivity implements
        onRefreshContentWebView,
        PagerAdapterData,
        OnGridItemDeletedInterface,
        NotesViewFragment.NotesClickInterface,
        BookmarksViewFragment.BookmarkClickInterface,
        DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger,
        ContentView.NoteBookmarkInteface, OnHomeClickListener, SearchViewFragment.OnSearchItemClick,
        DynamicTocLoader.onAsynchTaskConcluded,
        OnLoadViewInterface,
        BottomTabBarView.OnBottomBarItemClickInterface,
        OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener,
        PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick,
        OnUpdateContentListener, ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener,
        OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener,AppResumeListener,
        ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener,pdfViewer, onBackupRestoreCall,
        OnSelectedGLDownload, NewsToolFragment.NewsClickInterface, org.zenmeto.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,TocFragment.TocItemClickListener,
        DebugFragment.DebugDataPassingInterface, TakeScreenShots, GDPR.IGDPRCallback {

    //region Object Declaration

    private static BufferedWriter out;


    public static boolean isDownloadInProgress = false;
    public static boolean isManualUpdate = false;

    private AppCompatActivity mainCtx;
    private BaseBehavior baseBehavior;

    private BottomTabBarView bottomTabBarView;
    private BBUpdateViews bbUpdateViewsFragment;
    private ContentView contentView;
    private org.zenmeto.bb_modules.content.new_content_view.ContentView customContentViewFragment;
    private AppInfoManager appInfoManager;

    private HistoryManager historyManager;
    private boolean historyChangeFlag;

    private String contentGuidelineID;
    private String guidelineId;

    private int current_view;

    private NewsToolFragment newsToolFragment;
    private boolean nonHistoryButtonClick;

    private int currentFragment;

    private AdobeAnalyticsTracker adobeAnalyticsTracker;
    private CheckForAppUpdate checkForAppUpdateStatus;
    private TemporaryDataManager tempdataManager;
    private FirebaseAnalyticsTracker objGoogleAnalytics;
    private boolean isclickingHistoryTab;
    private boolean postHistorytabClick;
    VideoManagerListAdapter.VideoManagerListNode node;
    private boolean isSearchClick;

    private boolean userAuthenticationCompleted;
    private boolean appRestart;
    //endregion

    private void loadCustomContentViewFromHistory(String iland_sequencenumber, String url_page) {
        // Each loader saves the outgoing page before replacing it, unless the change comes from
        // history, so going back never records the page being restored.
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        customContentViewFragment = org.zenmeto.bb_modules.content.new_content_view
                .ContentView.newInstanceForIlandHtmlPage(iland_sequencenumber, url_page, true);
        loadFragment(customContentViewFragment);
        if (objGoogleAnalytics != null) {
            if (objGoogleAnalytics.isOn()) {
                objGoogleAnalytics.catchOnLoadedContentPageReport("Interactive_" + iland_sequencenumber);
            }
        }
        // currentFragment and current_view identify the shown screen for history and for the tab
        // bar; 155/5010 is shared by every new-style content view.
        currentFragment = 155;
        current_view = 5010;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }
    private void loadNewCustomContentView(NewContentViewHistoryDataNode nodeData) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        customContentViewFragment = org.zenmeto.bb_modules.content.new_content_view.ContentView
                .newInstanceFromHistory(nodeData);
        customContentViewFragment.setLoadHtmlDataListener(new org.zenmeto.bb_modules.content.new_content_view.ContentView.LoadHtmlDataListener<ContentNode>() {
            @Override
            public String getHtmlDataToLoadInWebView(ContentNode contentNode) {
                // This listener assumes every node it receives is an FAQDataNode; any other
                // ContentNode fails with a ClassCastException.
                FAQDataNode faqDataNode = (FAQDataNode) contentNode;
                String resultPageHtml = Constants.wrapHtmlData(faqDataNode.makeQAHtmlData());
                return resultPageHtml;
            }
        });
        loadFragment(customContentViewFragment);
        currentFragment = 155;
        current_view = 5010;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);

        }
    }

    private void loadContentToolViewWithWebserviceResponse(){
        // getInstance is called twice; the null check only guards against the vaccination module
        // being unavailable, in which case nothing is loaded or saved.
        if (ImpfcheckModuleBehavior.getInstance(getApplicationContext()) != null) {
            ImpfcheckModuleBehavior vaccinationObject = ImpfcheckModuleBehavior.getInstance(getApplicationContext());
            if (!isclickingHistoryTab) {
                saveHistory();
            }
            org.zenmeto.bb_modules.content.new_content_view.ContentView contentView = org.zenmeto.bb_modules.content.new_content_view.ContentView.
                    newInstanceForIlandHtmlPage(vaccinationObject.getTitle(), vaccinationObject.getHtmlPage()
                    ,vaccinationObject.getWebservice(),vaccinationObject.isEmail(),vaccinationObject.getVaccinationResult(),true);
            currentFragment=155;
            // Here current_view is 155, not 5010 as in the other new content views, so a different
            // tab is highlighted.
            current_view = 155;
            loadFragment(contentView);
            if (bottomTabBarView != null) {
                bottomTabBarView.highLightTabBar(current_view);

            }
            if (objGoogleAnalytics != null) {
                if (objGoogleAnalytics.isOn()) {
                    objGoogleAnalytics.catchOnLoadedContentPageReport(Constants.TOOL_CONTENT_SCREEN + "_" + vaccinationObject.getTitle());
                }
            }
        }
    }
    private void loadVideoManager(boolean show_maneger_only, String guidelineId) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        loadFragment(VideoManager.newInstance(show_maneger_only, guidelineId));

        // adobeAnalyticsTracker is dereferenced without the null check used for objGoogleAnalytics
        // elsewhere, so it must be set before this runs.
        if(adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(30);
        }
        currentFragment = 141;

        current_view = 26;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }
    /**
     * This overload neither reports to Adobe Analytics nor differs otherwise from the two-argument
     * one; both share state 141/26.
     */
    private void loadVideoManager(boolean show_maneger_only, String guidelineId,String contentGuidelineId) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        loadFragment(VideoManager.newInstance(show_maneger_only, guidelineId,contentGuidelineId));
        currentFragment = 141;
        current_view = 26;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }
    private  void loadVideoDetailsView(final int indexOfGuideline, final String contentGuidelineId) {
        VideoManagerBehavior.getInstance(mainCtx).getVideoList(mainCtx, contentGuidelineId, false, new org.zenmeto.supporting_modules.dialog.Callback<Void, ArrayList<VideoManagerListAdapter.VideoManagerListNode>>() {
            @Override
            public Void callback(ArrayList<VideoManagerListAdapter.VideoManagerListNode>... params) {
                // The list is fetched asynchronously, so the index is checked against the size
                // actually returned; an out-of-range index or a missing video file leaves the
                // current fragment in place and nothing is loaded.
                if (indexOfGuideline < params[0].size()) {
                    node = params[0].get(indexOfGuideline);
                    File videoFile = new File(Constants.getVideoManagerViewVideoPath(MainActivity.this) + "/" + node.getVideoFileName());
                    if(videoFile.exists()) {
                        VideoDetailsView mVideoDetailsFragment = VideoDetailsView.newInstance(indexOfGuideline, contentGuidelineId);
                        loadFragment(mVideoDetailsFragment);
                    }

                }
                return null;
            }

        });
        // These state updates run straight away, before the callback above has loaded anything, so
        // the tab bar and currentFragment show the video-details view even when the callback ends
        // up loading nothing.
        currentFragment=156;
        current_view = 31;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }
        // Unlike the other load methods, history is saved after the view state is switched, so the
        // saved entry already carries the video-details values set above.
        if (!isclickingHistoryTab) {
            saveHistory();
        }

    }
    private  void loadContentView(String guideline, String tV_numTree, String tV_Htmlpage, int whichToc, int requestFrom, boolean isPdfVisible) {
        System.out.println("Analytics Screen Name:- "+GoogleAnalyticsViewName.getInstance().getGetGANameKeyValuePairList().get("9"));
        contentGuidelineID=guideline;
        // A guideline that is blocked, not downloaded or deleted clears both ids, so only an
        // "interactive" page can still open below; anything else makes this method do nothing.
        if(HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(contentGuidelineID).isBlocked()||
                !HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(contentGuidelineID).isDownloaded()||
                HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(contentGuidelineID).isDeleted()) {
            contentGuidelineID = null;
            guidelineId = null;
        }
        // && binds tighter than ||, so this reads as: interactive page, OR (guideline still set
        // AND downloaded).
        if (tV_Htmlpage.contains("interactive")||
                contentGuidelineID != null && HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(contentGuidelineID).isDownloaded()) {
            if (!isclickingHistoryTab) {
                saveHistory();
                isSearchClick = false;
            } else {
                // While restoring from history, a page opened from search is still recorded, so
                // going back from it returns to the search result.
                if (isSearchClick) {
                    postHistorytabClick = false;
                    saveHistory();
                    isSearchClick = false;
                    postHistorytabClick = false;
                }
            }

            Bundle detailView_args = new Bundle();
            detailView_args.putString("Guideline", guideline);
            detailView_args.putInt("WhichToc", whichToc);
            detailView_args.putString("NumTree", tV_numTree);
            detailView_args.putInt("requestFrom", requestFrom);
            detailView_args.putString("HtmlPage", tV_Htmlpage);
            ContentView fragment = new ContentView();
            detailView_args.putBoolean("PdfVisible", isPdfVisible);


            fragment.setBarClickListener(new OnBarClickListener() {

                @Override
                public void onBarClickListener(TreeViewNode currentNode, NavigationBar navigationBar) {
                    // Interactive pages have no place in the guideline tree, so bar clicks on them
                    // do nothing.
                    if (!currentNode.getHtmlPage().contains("interactive")){
                        String currentNumTree = currentNode.getNumTree();
                        int currentLevel = currentNode.getLevel();
                        // whichSection is computed one level below the current node but is not
                        // passed on; only currentNumTree reaches loadGuidelineToc.
                        String whichSection = String.valueOf(currentLevel + 1);
                        // Marks the navigation as a user click, not a history step, so the TOC
                        // load is recorded in history.
                        nonHistoryButtonClick = true;
                        postHistorytabClick = false;
                        guidelineId = currentNode.getGuidelineId();
                        loadGuidelineToc(currentNumTree);
                    }
                }
            });
            fragment.setOnHomeButtonClickListener(this);
            fragment.setArguments(detailView_args);
            fragment.setOnFlipPdfClickListener(new OnFlipPdfClickListener() {
                @Override
                public void onFlipPdfClickListener() {
                    isclickingHistoryTab = false;
                    postHistorytabClick = false;
                }
            });
            loadFragment(fragment);
            contentView = fragment;
            currentFragment = 130;
            current_view = 9;
            if (bottomTabBarView != null) {
                // The tab bar is highlighted with 6004, not current_view (9), unlike the other
                // loaders, which pass current_view.
                bottomTabBarView.highLightTabBar(6004);
            }
        }


    }

    private void shareText(String textToShare) {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // The text is appended unencoded as the query part of the shared URL.
        textToShare = "www.share.example/content?" + textToShare;
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, textToShare);
        startActivity(Intent.createChooser(sharingIntent, "Share"));
    }

    public void shareTextToSocialMedia(String textToShare) {
        // Empty text shows an alert instead of opening an empty share chooser.
        if (Constants.checkNotEmptyString(textToShare)) {
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, textToShare);
            startActivity(Intent.createChooser(sharingIntent, "Share"));
        } else {
            showAlertMessage("The guideline doesn't have any information to share");
        }
    }
    private boolean handleShareEvent(Uri deep_link) {
        if (deep_link == null) {
            return false;
        }
        // getQueryParameter returns null when "v" is absent, and parseInt then throws
        // NumberFormatException; a non-numeric "v" throws the same, so callers get an exception,
        // not false, for such links.
        int menuId = Integer.parseInt(deep_link.getQueryParameter("v"));
        switch (menuId) {
            case 2008:
                return true;
            default:
                return false;
        }
    }

    private void loadNewsTool(int turnOnToShow) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        newsToolFragment = new NewsToolFragment();
        Bundle isForTask = new Bundle();
        isForTask.putInt("newsType", turnOnToShow);
        newsToolFragment.setArguments(isForTask);
        loadFragment(newsToolFragment);
        currentFragment = 135;
        current_view = 13;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }

    }
    private void loadBBUpdateViews(int turnOnToShow) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        bbUpdateViewsFragment = new BBUpdateViews();
        Bundle isForTask = new Bundle();
        isForTask.putInt("newsType", turnOnToShow);
        bbUpdateViewsFragment.setArguments(isForTask);
        loadFragment(bbUpdateViewsFragment);
        currentFragment = 147;
        current_view = 2009;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);
    }

    private void loadBottomBar() {
        bottomTabBarView = new BottomTabBarView();
        // commitAllowingStateLoss lets the bar be attached even after onSaveInstanceState; the
        // cost is that the transaction may be lost if the activity is then restored.
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.frameBottomContainer, bottomTabBarView)
                .commitAllowingStateLoss();
    }
    private void initializeMain() {
        loadBottomBar();
        appInfoManager.setModularBuildUpdateNumber(600);
        // The loader is created only for its side effects; the reference is not kept and the
        // result comes back through onAsynchTaskConcluded.
        new DynamicTocLoader(this, tempdataManager);
        tempdataManager.connectDB();
        // The value read is discarded; the call only opens and reads the setting between connect
        // and close.
        tempdataManager.getBoolean("appDebugging");
        tempdataManager.closeDB();

    }
    private void updateConfiguration() {
        Configuration config = getResources().getConfiguration();

        // From API 24 setLocale is used; older levels only have the public locale field.
        // toLowerCase turns a code such as "DE" into "de", the form Locale expects.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(new Locale(appInfoManager.getCurrentLanguage().toLowerCase()));
        } else {
            config.locale = new Locale(appInfoManager.getCurrentLanguage().toLowerCase());
        }
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Update checks and the foreground flag wait until login has finished, so no update dialog
        // appears over the login screen.
        if(userAuthenticationCompleted) {
            if(checkForAppUpdateStatus != null) {
                if (checkForAppUpdateStatus.isUpdate()) {
                    checkForAppUpdateStatus.checkAppUpdateStatus();
                }
            } else  {
                checkForAppUpdateStatus = new CheckForAppUpdate(MainActivity.this);
                if (checkForAppUpdateStatus.isUpdate()) {
                    checkForAppUpdateStatus.checkAppUpdateStatus();
                }
            }
            tempdataManager.connectDB();
            // Cleared on every authenticated start so the rest of the app treats the app as being
            // in the foreground.
            tempdataManager.setBoolean("isAppOnBackground",false);
            tempdataManager.closeDB();

        }
    }

    private void restartApp(){
        Intent mStartActivity = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // setFlags replaces the whole flag set, so after this call only FLAG_ACTIVITY_CLEAR_TASK
        // is set and the CLEAR_TOP set on the line above no longer applies.
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mStartActivity);
    }

    boolean restartsApp() {
        Intent restartIntent = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        restartIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // As in restartApp, this second setFlags overwrites the first, leaving only
        // FLAG_ACTIVITY_CLEAR_TASK on the intent.
        restartIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(restartIntent);

        return true;
    }
    private boolean docCheckLogin(String appLanguageCodeName) {
        DocCheckBehavior docCheckBehavior = DocCheckBehavior.getInstance(getApplicationContext());
        // DocCheck applies only to unverified "DE" users; the result says whether a login screen
        // was started, and the answer comes back in onActivityResult with request code 11001.
        if (!appInfoManager.isDocCheckVerified() && appLanguageCodeName.equals("DE")) {
            boolean isEnable = docCheckBehavior.isEnable();
            if (isEnable) {
                Intent intent = new Intent(mainCtx, DocCheckLogin.class);
                intent.putExtra("loginId", docCheckBehavior.getId());
                intent.putExtra("templateName", "s_mobile");
                intent.putExtra("countryCode", "de");
                startActivityForResult(intent, 11001);

            }
            return isEnable;
        } else {
            // The alternative login is shown only when enabled and not yet verified; true means
            // the caller should wait for it.
            if (DocCheckBehavior.getInstance(getApplicationContext()).isStarkLoginEnable() && !appInfoManager.isStarkLoginVarified()) {
                boolean isEnable = DocCheckBehavior.getInstance(getApplicationContext()).isStarkLoginEnable();
                loadStarkView();
                return isEnable;
            }
            return false;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        historyChangeFlag = false;
        // Marks the screen as restored rather than navigated, so load methods called while this
        // flag is true skip saveHistory and do not push the resumed page onto history again;
        // onPause clears it.
        isclickingHistoryTab = true;
        if (historyManager == null) {
            // historyChangeFlag was set to false just above, so this branch never runs here and
            // history is always loaded through the non-multilingual getInstance(mainCtx, false)
            // path.
            if (historyChangeFlag) {
                historyManager = HistoryManager.getInstance(mainCtx, baseBehavior.isMultilingual());
                historyManager.loadHistory(appInfoManager.getCurrentLanguage());
            } else {
                historyManager = HistoryManager.getInstance(mainCtx, false);
                historyManager.loadHistory();
            }
        }
        GuidelineGridViewPagerFragment.firstLoad = true;
        if(!appRestart) {
            showRatePopup();
        }
        hideKeyboard();
        // After a restart, the home view (1015) is reloaded unless a download or manual update is
        // running. isManualUpdate is reset only here, so while it is true this branch is skipped
        // and the flag stays true.
        if (!isDownloadInProgress && appRestart && !isManualUpdate) {
            loadView(1015, -1);
            isManualUpdate = false;
        }
    }



    @Override
    protected void onPause() {
        super.onPause();
        isclickingHistoryTab = false;
        // A pause right after a history-tab click does not save the current page again, which
        // would otherwise add a duplicate entry for the page just restored from history.
        if (!postHistorytabClick){
            // historyManager is only created in onResume, which always runs before onPause, so it
            // is non-null here.
            historyManager.setSaveOnHistoryBack(true);
            saveHistory();
        }
        try {
            // The save here must use the same language-keyed form as the load in onResume, or the
            // entries are written under a different key from the one they are read back with.
            if (historyChangeFlag) {
                historyManager.saveHistoryInDatabase(appInfoManager.getCurrentLanguage());
            } else {
                historyManager.saveHistoryInDatabase();
            }
            Log.i("History", "Saved");

        } catch (EmptyHistoryException e) {
            e.printStackTrace();
        }

        // Counted on every pause, not every launch, so moving between activities also increments
        // it.
        appInfoManager.incrementAppOpenCount();
    }

}
