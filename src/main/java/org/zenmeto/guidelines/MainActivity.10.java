package org.zenmeto.guidelines;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import java.util.ArrayList;
import java.util.Hashtable;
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
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.PagerAdapterData;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import org.zenmeto.bb_modules.home.home_screen_association.subject_area.SubjectAreaTOCViewBehaviour;
import org.zenmeto.bb_modules.home.home_screen_pharma.DynamicDropDown;
import org.zenmeto.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import org.zenmeto.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import org.zenmeto.bb_modules.infoview.extra.LanguageChangeListener;
import org.zenmeto.bb_modules.login.docheck.DocCheckBehavior;
import org.zenmeto.bb_modules.newstool.NewsToolFragment;
import org.zenmeto.bb_modules.notes.NotesViewFragment;
import org.zenmeto.bb_modules.search.SearchViewFragment;
import org.zenmeto.bb_modules.toc.main_toc.DynamicTocLoader;
import org.zenmeto.bb_modules.toc.main_toc.TocDataNode;
import org.zenmeto.bb_modules.toc.main_toc.TocFragment;
import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.AppInfoManager;
import org.zenmeto.behavior.appbehavior.BaseBehavior;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.extra_modules.HealthDebug.DebugFragment;
import org.zenmeto.extra_modules.social_media.SocialMediaPopupView;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.animations.fragments.FragmentChange;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import org.zenmeto.supporting_modules.get_more_view.DownloadViewBehaviour;
import org.zenmeto.supporting_modules.get_more_view.OnSelectedGLDownload;
import org.zenmeto.supporting_modules.guideline_update.UpdateDownloadManager;
import org.zenmeto.supporting_modules.modules.ExceptionListener;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.modules.TakeScreenShots;
import org.zenmeto.supporting_modules.update.ContentUpdateManager;

/**
 * Main entry point of the App.
 */
@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends AppCompatActivity implements
        onRefreshContentWebView, PagerAdapterData, OnGridItemDeletedInterface, NotesViewFragment.NotesClickInterface,BookmarksViewFragment.BookmarkClickInterface,
        DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger,ContentView.NoteBookmarkInteface,
        OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded,
        OnLoadViewInterface,BottomTabBarView.OnBottomBarItemClickInterface,OnLoadFragment,OnSaveHistoryListener,
        Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
        SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick,
        OnUpdateContentListener,ResourceNotFoundOrCorruptListener,ContinueButtonListener,
        LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener,
        PageChangedListener, AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener,NavigationLeftButtonClickListener,
        pdfViewer, onBackupRestoreCall, OnSelectedGLDownload,NewsToolFragment.NewsClickInterface,
        org.zenmeto.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,TocFragment.TocItemClickListener,
        DebugFragment.DebugDataPassingInterface, TakeScreenShots, GDPR.IGDPRCallback {

    private AppCompatActivity mainCtx;
    private Hashtable<?, ?> indexTocHash;
    private ArrayList<TocDataNode> allGLToc;
    private BottomTabBarView bottomTabBarView;
    private int current_view,currentFragment,animSlideIn,animSlideOut,lastRequestCode;
    private boolean postHistorytabClick,nonHistoryButtonClick,isclickingHistoryTab;
    private SearchViewFragment searchViewFragment;

    private BaseBehavior baseBehavior;
    private AppInfoManager appInfoManager;
    private CommonStringBehavior appCommonString;
    private AppCommonUI appCommonUI;
    private TemporaryDataManager tempdataManager;
    private String tempSearchTerm;
    private FirebaseAnalyticsTracker objGoogleAnalytics;
    public static boolean isManualUpdate;
    private String languageBeingDownloaded;
    private boolean isSearchClick;

    /**
     * Handles the results of the activities started for login, content updates and downloads.
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 11002){
            switch (resultCode){
                case 2:
                    if(baseBehavior.isLoadSplashScreen()){
                        // The main layout is reinstated before the splash fragment is attached,
                        // because the splash fragment is placed into this layout.
                        setContentView(R.layout.layout_main_mobile);
                        // Only result code 2 from request 11002 continues startup, either through
                        // the splash fragment or straight to package extraction. Every other
                        // result closes the activity.
                        loadSplashViewFragment(null,-1);
                    }else {
                        extractPackageData();
                    }
                    break;
                default:
                    finish();
            }
        }else if(requestCode== 11001){
            /*
             * check DOC-Check application login result.
             */
            if(resultCode==Activity.RESULT_OK){
                // With RESULT_OK, the login result is read from the intent, so data must not be
                // null here. A missing "LOGIN_RESULT" extra counts as a failed login and does
                // nothing.
                if(data.getBooleanExtra("LOGIN_RESULT", false)){

                    // These flags are written before any restart so that the next launch sees the
                    // DocCheck login as completed. It also resets the user guide to be shown
                    // again, in German.
                    appInfoManager.updateAppVersion();
                    appInfoManager.setFirstOpenStatus(true);
                    appInfoManager.setDocCheckVarified(true);
                    appInfoManager.setCurrentLanguage("DE");
                    appInfoManager.serUserGuideAfterDocCheck(true);
                    appInfoManager.setUserGuideHasBeenDisplayed(false);


                    // When the second (Stark) login is enabled and not yet verified, its view is
                    // loaded instead of restarting. In every other case the app restarts.
                    if(DocCheckBehavior.getInstance(mainCtx).isStarkLoginEnable()){
                        if(!appInfoManager.isStarkLoginVarified()){
                            loadStarkView();
                        }else {
                            restartApp();
                        }
                    }else {
                        restartApp();
                    }
                }
            }else if(resultCode== Activity.RESULT_CANCELED){
                finish();
            }
        }
        // This switch runs after the 11002/11001 branches above as well. Those request codes fall
        // to the default case here, so no request code is handled twice.
        switch (requestCode){
            case 478:
                // Request 478 continues with the initial package data load whatever the result
                // code is.
                if(resultCode==1){
                    loadAppInitialPackageData();
                }else{
                    loadAppInitialPackageData();
                }
                break;
            case 6666:
                /*
                 * check whether user want to download update or not.
                 */
                if(resultCode==Activity.RESULT_OK){
                    // Accepting the update stores the current date as the update date before the
                    // download starts. Declining continues with the normal package load.
                    new ContentUpdateManager(mainCtx).setCurrentUpdateDate();
                    startUpdatesDownloading();
                }else{
                    loadAppInitialPackageData();
                }
                break;
            case 480:
                /*
                 * Content update download result.
                 */
                lastRequestCode = requestCode;
                switch (resultCode){
                    case 1:
                        /*
                         * Download is successful, store the new version and restart.
                         */
                        lastRequestCode = requestCode;
                        // A please-wait message is shown because the app restarts right after the
                        // new version is stored.
                        showProgress(Constants.getPleaseWaitMsg(getResources(),appInfoManager.getCurrentLanguage()));
                        tempdataManager.connectDB();
                        // The new data version comes from the "latest_version_data_update" extra
                        // of the result. The temporary store is opened and closed around the
                        // single write.
                        tempdataManager.setString("current_data_update_version_no",data.getStringExtra("latest_version_data_update"));
                        tempdataManager.closeDB();
                        new ContentUpdateManager(mainCtx).setCurrentUpdateDate();
                        restartAppAfterContentUpdate();
                        break;
                    case Activity.RESULT_CANCELED:
                        // Cancel reasons are read from "from_case", with 0 when absent. For
                        // content updates an unknown reason shows nothing. Note that data must not
                        // be null for RESULT_CANCELED.
                        int canceledFrom = data.getIntExtra("from_case",0);
                        switch (canceledFrom){
                            case 404:
                                onLanguageChangeError(appCommonString.getSdCardNotAvailableMsg());
                                break;
                            case 405:
                                onLanguageChangeError(appCommonString.getSdCardIsFullMsg());
                                break;
                            case 505:
                                onLanguageChangeError(appCommonString.getConnectionTimeOutMsg());
                                break;
                            case 90:
                                onLanguageChangeError(appCommonString.getInternetConnErrorMsg());
                                break;
                            // Reasons 505 and 84 both show the connection time-out message.
                            case 84:
                                onLanguageChangeError(appCommonString.getConnectionTimeOutMsg());
                                break;
                            default:
                                break;
                        }
                        break;
                }
                break;
            case 500:
                /*
                 * Download result of the language being changed to.
                 */
                lastRequestCode = requestCode;
                switch (resultCode){
                    case 1:
                        // The language is only switched after its download succeeds, using the
                        // code stored when that download began.
                        onLanguageChange(languageBeingDownloaded);
                        break;
                    case Activity.RESULT_CANCELED:
                        int canceledFrom = data.getIntExtra("from_case",0);
                        switch (canceledFrom){
                            case 404:
                                onLanguageChangeError(appCommonString.getSdCardNotAvailableMsg());
                                break;
                            case 405:
                                onLanguageChangeError(appCommonString.getSdCardIsFullMsg());
                                break;
                            case 505:
                                onLanguageChangeError(appCommonString.getConnectionTimeOutMsg());
                                break;
                            case 90:
                                onLanguageChangeError(appCommonString.getInternetConnErrorMsg());
                                break;
                            case 84:
                                onLanguageChangeError(appCommonString.getConnectionTimeOutMsg());
                                break;
                            // Unlike the content update case, an unknown cancel reason for a
                            // language download still shows the internet connection error.
                            default:
                                onLanguageChangeError(appCommonString.getInternetConnErrorMsg());
                                break;
                        }
                        break;
                }
                break;
            case 5000:
                /*
                 * Guideline download result.
                 */
                lastRequestCode = requestCode;
                // A guideline download result with no intent is ignored, and so is any result code
                // other than 1 or RESULT_CANCELED.
                if(data != null){
                    switch (resultCode){
                        case 1:
                            // The guideline is installed before the temporary download entries and
                            // the "requested download" flag are cleared.
                            installGuideline(data);
                            HomeScreenDatabaseHandler.getInstance(mainCtx).removeAllTempDownloadedGuidelines();
                            tempdataManager.connectDB();
                            tempdataManager.setBoolean("isRequstedGuidelineDownloaded", false);
                            tempdataManager.closeDB();
                            break;
                        case Activity.RESULT_CANCELED:
                            int canceledFrom = data.getIntExtra("from_case", 0);
                            switch (canceledFrom){
                                case 404:
                                    onDownloadError(data,appCommonString.getSdCardNotAvailableMsg());
                                    break;
                                case 405:
                                    onDownloadError(data,appCommonString.getSdCardIsFullMsg());
                                    break;
                                case 505:
                                    onDownloadError(data,appCommonString.getConnectionTimeOutMsg());
                                    break;
                                case 90:
                                    onDownloadError(data,appCommonString.getInternetConnErrorMsg());
                                    break;
                                case 84:
                                    onDownloadError(data,appCommonString.getConnectionTimeOutMsg());
                                    break;
                                case 200:
                                    // A user cancel reports two errors in a row, a plain "cancel
                                    // download by user" text followed by the internet connection
                                    // error message.
                                    onDownloadError(data,"cancel download by user");
                                    onDownloadError(data,appCommonString.getInternetConnErrorMsg());
                                    break;
                                default:
                                    onDownloadError(data,appCommonString.getInternetConnErrorMsg());
                                    break;
                            }
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Puts the update download screen over the whole content area. View type 0 is used for
     * background downloads and 1 otherwise. commitAllowingStateLoss lets this run from
     * onActivityResult even after the state has been saved.
     */
    private void startUpdatesDownloading() {
        UpdateDownloadManager updateDownloadManager = new UpdateDownloadManager();
        Bundle updateInfo = new Bundle();
        if(DownloadViewBehaviour.getInstance(mainCtx).isDownloadingOnBackground()){
            updateInfo.putInt("download_view_type", 0);}
        else{
            updateInfo.putInt("download_view_type", 1);}
        updateInfo.putString("download_view_user_message", appCommonString.getPleaseWaitMsg());
        updateDownloadManager.setArguments(updateInfo);
        getFragmentManager().beginTransaction().replace(android.R.id.content, updateDownloadManager).commitAllowingStateLoss();
        // The content-update flag is only persisted for manual updates, through the static
        // isManualUpdate.
        if(isManualUpdate){
            setContentUpdateStatus(true);
        }
    }

    /**
     * Stores the content update flag in the temporary data store, opening and closing it around
     * the write.
     */
    private void setContentUpdateStatus(boolean status) {
        tempdataManager.connectDB();
        tempdataManager.setBoolean("content_update_status",status);
        tempdataManager.closeDB();
    }

    /**
     * Implementation of bookmark interface of notes and bookmark module.
     *
     * @param currentContentID
     * @param title
     * @param glID
     * @param selectedPageLocationID
     * @param bookMarkpath
     * @return
     */
    @Override
    public boolean addBookmark(String currentContentID, String title, String glID, String selectedPageLocationID, String bookMarkpath) {
        // The handler's boolean result is treated as "now bookmarked". True logs a bookmark event
        // and false logs an unbookmark event, so the call toggles the bookmark.
        boolean isLoggedIn = NotesBookmarksDatabaseHandler
                .getInstance(this).addBookmark(currentContentID,
                        title, glID, selectedPageLocationID,
                        bookMarkpath);
        if (isLoggedIn)
            objGoogleAnalytics.catchOnClickEvent("bookmarked",
                    "bookmarked_" +
                            HomeScreenDatabaseHandler.getInstance
                                    (this).getGuidelineName(glID) + "_" + title,
                    "bookmarks");
        else
            objGoogleAnalytics.catchOnClickEvent("unbookmarked",
                    "unbookmarked_" +
                            HomeScreenDatabaseHandler.getInstance
                                    (this).getGuidelineName(glID) + "_" + title,
                    "bookmarks");

        return isLoggedIn;
    }

    /**
     * Implementation of note interface of notes and bookmark module.
     *
     * @param currentContentID
     * @param title
     * @param selectedPageLocationID
     * @param glID
     * @param nodePath
     * @param noteText
     */
    @Override
    public boolean addNote(String currentContentID, String title, String selectedPageLocationID, String glID, String nodePath, String noteText) {
        // An analytics event is logged only when the handler reports success. A failed note is
        // returned without logging.
        boolean isLoggedIn = NotesBookmarksDatabaseHandler
                .getInstance(this).addNote(currentContentID,title, selectedPageLocationID,
                        glID, nodePath, noteText);

        if (isLoggedIn)
            objGoogleAnalytics.catchOnClickEvent("notes_created",
                    "notes_created_" +
                            HomeScreenDatabaseHandler.getInstance
                                    (this).getGuidelineName(glID) + "_" + title,
                    "notes");

        return isLoggedIn;
    }

    /**
     * Implementation of IsBookmarked interface of notes and bookmark module.
     *
     * @param currentContentID
     * @param title
     * @param selectedElementLocationID
     * @param glID
     */
    @Override
    public boolean isBookmark(String currentContentID, String title, String selectedElementLocationID, String glID) {
        return NotesBookmarksDatabaseHandler
                .getInstance(this).isBookMark(currentContentID, title, selectedElementLocationID,
                        glID);
    }

    /**
     * Implementation of IsNoted interface of notes and bookmark module.
     *
     * @param currentContentID
     * @param title
     * @param selectedElementLocationID
     * @param glID
     */
    @Override
    public boolean isNoted(String currentContentID, String title, String selectedElementLocationID, String glID) {
        return NotesBookmarksDatabaseHandler
                .getInstance(this).isNoted(currentContentID, title, selectedElementLocationID, glID);
    }

    /**
     * Implementation of getNotedText interface of notes and bookmark module.
     *
     * @param currentID
     * @param glID
     * @param selectedElementLocationID
     * @param title
     */
    @Override
    public String getNotedText(String currentID, String glID, String selectedElementLocationID, String title) {
        return NotesBookmarksDatabaseHandler
                .getInstance(this).getNoteText(currentID, glID,
                        selectedElementLocationID, title);
    }

    /**
     * Implementation of DeleteNote interface of notes and bookmark module.
     *
     * @param currentID
     * @param glID
     * @param selectedElementLocationID
     * @param title
     */
    @Override
    public int deleteNote(String currentID, String glID, String selectedElementLocationID, String title) {
        return NotesBookmarksDatabaseHandler
                .getInstance(this).deleteNote(currentID,
                        glID, selectedElementLocationID, title);
    }

    /**
     * Get called when user click on navigation arrow.
     *
     * @param leftButtonTxtOrImg
     * @param nodeType
     * @param args
     */
    @Override
    public void onNavigationLeftButtonClick(int leftButtonTxtOrImg, int nodeType, Object... args) {
        // A value of 0 always returns to fragment 1. A value of 1 maps the node type to a target
        // fragment, with 6 as the fallback. Any other value does nothing.
        if(leftButtonTxtOrImg==0) {
            onLoadFragment(1);
        }else if(leftButtonTxtOrImg==1){
            switch (nodeType){
                case 1:
                    onLoadFragment(1);
                    break;
                case 6:
                    onLoadFragment(1);
                    break;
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
     * Get called when the user clicks home.
     *
     * @param classID
     * @param args
     */
    @Override
    public void onHomeClickListener(int classID, Object... args) {
        // Home navigation marks the move as a normal forward step that is not from history, and
        // slides in from the left.
        postHistorytabClick=false;
        animSlideIn = R.animator.slide_in_left;
        animSlideOut = R.animator.slide_out_left;
        nonHistoryButtonClick = true;
        // Apps that are not association apps always load view 1. Association apps send class IDs
        // 11, 1036, 17 and 18 to view 6.
        if(!appCommonUI.getGeneralInformation().isAssociationApp()){
            loadView(1, classID, "");
            return;
        }
        switch (classID) {
            case 11:
                loadView(6, classID, "");
                break;
            case 1036:
                loadView(6, classID, "");
                break;
            case 17:
                loadView(6, classID, "");
                break;
            case 18:
                loadView(6, classID, "");
                break;
            default:
                loadView(1, classID, "");
                break;
        }
    }

    /**
     * Get called(implementation) from Search module if user select any item from search item list.
     *
     * @param contentURL
     * @param searchTerm
     * @param isFullSearch
     * @param elementId
     * @param guidelineID
     */
    @Override
    public void onSearchItemClick(String contentURL, String searchTerm, boolean isFullSearch, String elementId, String guidelineID) {
        // These flags mark the navigation as coming from search and not from history, so that
        // later history handling treats it that way.
        isSearchClick = true;
        nonHistoryButtonClick=true;
        postHistorytabClick=false;
        animSlideIn = R.animator.slide_in_left;
        animSlideOut = R.animator.slide_out_left;
        GuidelineItem guidelineItem = null;
        // A guideline is only looked up for a non-empty ID. Without a found item, the click does
        // nothing.
        if(Constants.checkNotEmptyString(guidelineID)){
            guidelineItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(guidelineID);
        }
        if(guidelineItem!=null){
                if(guidelineItem.isDeleted()){
                    showContentDeletedMessage(guidelineItem.getGuidelineName() + " ");
                }else if(guidelineItem.isBlocked()){
                    showContentBlockedMessage(guidelineItem.getGuidelineName() +" guideline");
                }else if(!guidelineItem.isDownloaded() && !contentURL.contains("interactive_")){
                    if(GuidelineHomeViewBehaviour.getInstance(mainCtx).showGetMoreGL){
                        showGuidelineDownloadPermissionPopup(8, null, "\"" + guidelineItem.getGuidelineName() + "\"" + appCommonString.getGuidelineDownloadPermissionMsg(), appCommonString.getYesButtonTitle(), appCommonString.getNoButtonTitle(), guidelineItem);
                    }else{
                        showGuidelineDownloadPermissionPopup(7, null, "\"" + guidelineItem.getGuidelineName() + "\"" + appCommonString.getGuidelineDownloadPermissionMsg(), appCommonString.getYesButtonTitle(), appCommonString.getNoButtonTitle(), guidelineItem);
                    }
                }else {
                    if(!isFullSearch){
                        if(contentURL.contains("interactive_")){
                            loadContentView(guidelineID,null,contentURL,2,5,false);
                        }else{
                            if(appCommonUI.getGeneralInformation().isRetgebarApp()){
                                // Retgebar apps append "elementId=" plus the element ID to the
                                // URL, unless it is empty. This assumes elementId is not null and
                                // that contentURL already ends with a separator.
                                loadContentView(guidelineID,null,contentURL+(elementId.equals("") ? "" :"elementId="+elementId),5,5,false);
                            }else{
                                loadContentView(guidelineID,null,contentURL,5,5,false);
                            }
                        }
                    }else{
                        // An empty term reuses the last full-text search term
                        if(searchTerm==null || searchTerm.equals("")) {
                            searchTerm = tempSearchTerm;
                        }else
                            this.tempSearchTerm = searchTerm;

                        if(contentURL.contains("interactive_")){
                            // The search term is passed in the URL fragment as
                            // "#fullsearch_<term>". For example, "page.html" with "cefazolin"
                            // becomes "page.html#fullsearch_cefazolin".
                            loadContentView(guidelineID,null,contentURL+"#fullsearch_"+searchTerm,5,5,false);
                        }else{
                            loadContentView(guidelineID,null,contentURL+"#fullsearch_"+searchTerm,5,5,false);
                        }
                    }
                }


        }
    }

    /**
     * The lookup result is turned into a String with String.valueOf, so a null result becomes
     * "null".
     */
    private String getGuidelineIDFromInteractive(String toolHtmlPage){
        return String.valueOf(SubjectAreaTOCViewBehaviour.getInstance(mainCtx).getGuidelineIDFromToolHtmlPage(toolHtmlPage));
    }

    private String getguidelineIDFromIdentifier(String identifierNumber){
        return String.valueOf(SubjectAreaTOCViewBehaviour.getInstance(mainCtx).getProductsItemNumber(identifierNumber));
    }

    /**
     * Opens the search view with the given search state and highlights the search tab.
     *
     * @param from
     * @param whichSearch
     * @param sentSearchTerm
     * @param currentPosition
     */
    private void loadSearch(int from, int whichSearch, String sentSearchTerm, int currentPosition) {
        // History is only saved when this navigation was not itself caused by a click on the
        // history tab, which avoids adding the history view to its own history.
        if(!isclickingHistoryTab)
            saveHistory();

        searchViewFragment = new SearchViewFragment();
        // The TOC data is handed to the fragment before it is shown. Fragment ID 126 and view 3
        // mark the search view as current for highlighting the tab bar.
        searchViewFragment.setInstance(allGLToc, indexTocHash);
        Bundle bundle = new Bundle();
        bundle.putInt("requestFrom", from);
        bundle.putInt("whichSearch", whichSearch);
        bundle.putString("searchedTerm", sentSearchTerm);
        bundle.putInt("itemPosition", currentPosition);
        searchViewFragment.setArguments(bundle);
        loadFragment(searchViewFragment);
        currentFragment = 126;
        current_view = 3;
        // The tab bar may not exist yet, so highlighting is skipped when it is null.
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);
    }

    /**
     * Same as loadSearch, but the fragment is flagged as a second search, has no item position,
     * and sets view 3003 for tab highlighting.
     */
    private void loadSecondSearch(int from, int whichSearch, String sentSearchTerm){
        if(!isclickingHistoryTab)
            saveHistory();

        searchViewFragment = new SearchViewFragment();
        searchViewFragment.setInstance(allGLToc, indexTocHash);
        Bundle bundle = new Bundle();
        bundle.putInt("requestFrom", from);
        bundle.putInt("whichSearch", whichSearch);
        bundle.putString("searchedTerm", sentSearchTerm);
        bundle.putBoolean("secondSearch", true);
        searchViewFragment.setArguments(bundle);
        loadFragment(searchViewFragment);
        currentFragment = 126;
        current_view = 3003;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);
    }

}
