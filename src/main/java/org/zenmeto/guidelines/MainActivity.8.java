package org.zenmeto.guidelines;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.support.v7.app.AppCompatActivity;
import java.util.ArrayList;
import org.google.android.vending.licensing.LicenseChecker;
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
import org.zenmeto.bb_modules.content.content_view.ToolsViewBehaviour;
import org.zenmeto.bb_modules.content.content_view.onRefreshContentWebView;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.history.pieces.NewContentViewHistoryDataNode;
import org.zenmeto.bb_modules.home.home_screen_association.common.GuidelineMetaInfoItem;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.PagerAdapterData;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import org.zenmeto.bb_modules.home.home_screen_pharma.DynamicDropDown;
import org.zenmeto.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import org.zenmeto.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import org.zenmeto.bb_modules.infoview.extra.LanguageChangeListener;
import org.zenmeto.bb_modules.infoview.settings.SettingBackup;
import org.zenmeto.bb_modules.newstool.NewsToolFragment;
import org.zenmeto.bb_modules.notes.NotesViewFragment;
import org.zenmeto.bb_modules.search.SearchViewFragment;
import org.zenmeto.bb_modules.toc.fach_info_toc.FachInfoTocBehavior;
import org.zenmeto.bb_modules.toc.faq_toc.FAQTocBehavior;
import org.zenmeto.bb_modules.toc.main_toc.DynamicTocLoader;
import org.zenmeto.bb_modules.toc.main_toc.GuidelineSubjectAreaItem;
import org.zenmeto.bb_modules.toc.main_toc.TocDataItemNode;
import org.zenmeto.bb_modules.toc.main_toc.TocFragment;
import org.zenmeto.bb_modules.toc.main_toc.TocItem;
import org.zenmeto.bb_modules.toc.ratgeber_multilevel_toc.RatgeberMultiTocBehavior;
import org.zenmeto.bb_modules.toc.ratgeber_toc.RatgeberTocBehavior;
import org.zenmeto.behavior.appbehavior.AppInfoManager;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.behavior.appbehavior.TocViewBehaviour;
import org.zenmeto.behavior.appbehavior.ToolInfo;
import org.zenmeto.extra_modules.HealthDebug.DebugFragment;
import org.zenmeto.extra_modules.social_media.SocialMediaPopupView;
import org.zenmeto.extra_modules.video_list.VideoManagerListAdapter;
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

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends AppCompatActivity implements
        onRefreshContentWebView,
        PagerAdapterData,
        OnGridItemDeletedInterface,
        NotesViewFragment.NotesClickInterface,
        BookmarksViewFragment.BookmarkClickInterface,
        DragDropGridHomeFolder.ClickMessenger,
        DragDropGrid.ClickMessenger,
        ContentView.NoteBookmarkInteface,
        OnHomeClickListener,
        SearchViewFragment.OnSearchItemClick,
        DynamicTocLoader.onAsynchTaskConcluded,
        OnLoadViewInterface,
        BottomTabBarView.OnBottomBarItemClickInterface,
        OnLoadFragment,
        OnSaveHistoryListener,
        Animator.AnimatorListener,
        OnGridItemClickListener,
        PharmaHomeViewFragment.HomeViewClick,
        SocialMediaPopupView.OnPopupViewClick,
        DynamicDropDown.DropDownViewClick,
        OnUpdateContentListener,
        ResourceNotFoundOrCorruptListener,
        ContinueButtonListener,
        LanguageChangeListener,
        OnBottomTabBarUpdatedinterface,
        FragmentChange,
        ExceptionListener,
        PageChangedListener,
        AppResumeListener,
        ImprintTocItemClickListener,
        BaseFragment.FragmentStopListener,
        NavigationLeftButtonClickListener, pdfViewer,
        onBackupRestoreCall,
        OnSelectedGLDownload,
        NewsToolFragment.NewsClickInterface,
        org.zenmeto.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,
        TocFragment.TocItemClickListener, DebugFragment.DebugDataPassingInterface,
        TakeScreenShots, GDPR.IGDPRCallback
{
    private boolean isSubjecctArea;

    private AppCompatActivity mainCtx;

    private String guidelineId;

    private LicenseChecker mChecker;

    private TemporaryDataManager tempdataManager;

    private boolean nonHistoryButtonClick;

    private boolean isclickingHistoryTab;

    private boolean postHistorytabClick;

    String landingGuidelineId;

    VideoManagerListAdapter.VideoManagerListNode node;

    @Override public void onStop()
    {
        super.onStop();
        new Thread(){
            @Override public void run()
            {
                try
                {
                    new SettingBackup(mainCtx).getDbDateTimeStamp();
                }catch (ResourceNotFoundOrCorruptException e){
                    LogCatManager.printLog(e);
                    onResourceNotFoundOrCorrupt();
                }catch (Exception e){e.printStackTrace();}
            }
        }.start();

        // Marks the app as backgrounded; the DB is opened just for this write and closed right
        // after.
        tempdataManager.connectDB();
        tempdataManager.setBoolean("isAppOnBackground",true);
        tempdataManager.closeDB();

        /* setting subjectArea popup's status to false */
        org.zenmeto.supporting_modules.utils.io.TemporaryDataManager sharedPreference =
                new org.zenmeto.supporting_modules.utils.io.TemporaryDataManager(mainCtx,"SubjectAreaPreference");
        sharedPreference.setBoolean("is_subject_area_popup_opend", false);
        sharedPreference.commit();
    }

    @Override protected void onDestroy()
    {
        // Does the same backup timestamp read as onStop, on its own thread, which may outlive the
        // activity.
        super.onDestroy();

        new Thread(){
            @Override public void run(){
                try{
                    new SettingBackup(mainCtx).getDbDateTimeStamp();
                }catch (ResourceNotFoundOrCorruptException e){
                    LogCatManager.printLog(e);
                    onResourceNotFoundOrCorrupt();
                }
            }
        }.start();

        // Once the activity is destroyed the user guide is recorded as shown, so it is not
        // displayed again.
        AppInfoManager.getInstance(this).setUserGuideHasBeenDisplayed(true);

        /* setting subjectArea popup's status to false */
        org.zenmeto.supporting_modules.utils.io.TemporaryDataManager sharedPreference =
                new org.zenmeto.supporting_modules.utils.io.TemporaryDataManager(mainCtx,"SubjectAreaPreference");
        sharedPreference.setBoolean("is_subject_area_popup_opend",false);
        sharedPreference.commit();

        // mChecker is only set when licensing is used, hence the null check before releasing it.
        if(mChecker != null)
        {
            mChecker.onDestroy();
        }
    }

    @Override
    public void onSingleTocItemClick(TocDataItemNode tocNode, int tabId, int position, String
            guidelineId)
    {
        // These three flags mark the navigation as an ordinary click rather than one from the
        // history tab; every TOC and bookmark handler resets them the same way before it loads
        // content.
        nonHistoryButtonClick = true;
        postHistorytabClick = false;

        isclickingHistoryTab = false;

        landingGuidelineId = guidelineId;
        this.guidelineId = guidelineId;

        // On tab 1 the content opens with tab index 3 when tool navigation is enabled and 2
        // otherwise; other tabs always use 3.
        if(tabId == 1)
        {
            if(ToolsViewBehaviour.getInstance(mainCtx).isEnableToolNavigation()){
                loadContentView(guidelineId,
                        tocNode.toString(), tocNode.getHtmlPage(), 3,
                        3, false);
            }else {
                loadContentView(guidelineId,
                        tocNode.toString(), tocNode.getHtmlPage(), 2,
                        2, false);
            }
        } else {
            loadContentView(guidelineId,
                    tocNode.toString(), tocNode.getHtmlPage(), 3,
                    3, false);
        }
    }

    @Override
    public void onGuidelineTocItemClick(GuidelineSubjectAreaItem subjectAreaItem, int
            subjectAreaPos, int guidelinePos)
    {
        nonHistoryButtonClick = true;
        postHistorytabClick = false;

        isclickingHistoryTab = false;

        this.guidelineId = subjectAreaItem.id;
        this.isSubjecctArea = subjectAreaItem.isSubjectArea;
        // A subject-area item opens the subject-area TOC; only a plain guideline may show its
        // splash first, and then its own TOC.
        if(subjectAreaItem.isSubjectArea){
            loadSubjectAreaToc();
        } else{

            /* checking that if show splash before toc is true then show it */
            if(TocViewBehaviour.getInstance(getApplicationContext()).isShowSplashBeforeTOC())
            {
                // Position -1 is passed to the splash view because this path has no list position.
                loadSplashView(guidelineId, -1);
            }

            // The TOC is loaded even when the splash is shown, so both are requested in turn.
            loadGuidelineToc(null);
        }
    }


    public void onHomeInteractiveClick(String htmlNumber, int tabIndex, String action)
    {
        this.guidelineId = htmlNumber;
        // htmlNumber also serves as the guideline id here; the action string is passed as the page
        // to load.
        loadContentView(String.valueOf(htmlNumber), null, action, tabIndex, 2, false);
    }

    @Override
    public void onHomeItemClick(String itemHtmlNumber, String guidelineId)
    {
        onItemClicked(itemHtmlNumber, guidelineId);
    }

    // Keeps the current and landing guideline ids in step with the splash that was opened.
    private void loadSplashView(String guidelineId,int position)
    {
        loadSplashViewFragment(guidelineId,position);
        this.guidelineId = guidelineId;
        landingGuidelineId = guidelineId;
    }

    @Override
    public void onBookmarksListItemClick(String guidelineID, String htmlNumber, int contentType,
                                         int parentConstantType)
    {
        nonHistoryButtonClick = true;
        postHistorytabClick = false;

        isclickingHistoryTab = false;

        // Publication status 0 opens the guideline's URL externally instead of loading any local
        // content.
        GuidelineMetaInfoItem item = HomeScreenDatabaseHandler.getInstance(this)
                .getGuidelineMetaInfoFromID(guidelineID);

        /* publication status 0 marks a guideline that is only available as an external link */
        if(item.getPublicationStatus() == 0)
        {
            loadExternalLink(item.getGuidelineUrl());
        } else
        {
            GuidelineItem guideline = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(guidelineID);

            // When tools may be reached from guidelines that are not downloaded, the download and
            // blocked checks on the guideline are skipped here; the else branch applies them
            // first.
            if (ToolsViewBehaviour.getInstance(mainCtx).isAccessToolsFromNonDownloadedGLs())
            {
                // positionOnTOC == -1 marks a guideline with no place in the main TOC; ids "4",
                // "3" and "2" then get their own custom content view and return early, and any
                // other id falls through to the contentType handling below.
                if (guideline.positionOnTOC == -1)
                {
                    if("4".equals(guidelineID))
                    {
                        // A null Ratgeber TOC means its data is not on the device yet, so the user
                        // is offered the download first and fragment 5003 is opened from the
                        // dialog callback instead of the content view.
                        if(RatgeberMultiTocBehavior.loadRatgeberToc(mainCtx) == null)
                        {
                            showDownloadWebserviceResponseData(new org.zenmeto.supporting_modules.dialog.Callback() {
                                @Override public Object callback(Object[] data) {
                                    onLoadFragment(5003);
                                    return true;
                                }
                            });
                        } else{
                            NewContentViewHistoryDataNode historyDataNode = new NewContentViewHistoryDataNode(null,
                                    guidelineID, 1, true);
                            // The guideline-specific id is the part of htmlNumber after the first
                            // "_"; with no "_" indexOf returns -1, so the whole htmlNumber is used
                            // unchanged.
                            historyDataNode.setId(htmlNumber.substring(htmlNumber.indexOf("_")+1));
                            historyDataNode.setTitle(guideline.getGuidelineName());
                            historyDataNode.setSpecificHtmlPage("open_pdf");
                            loadNewCustomContentView(historyDataNode);
                        }
                        return;
                    }
                    else if("3".equals(guidelineID))
                    {
                        // Both FAQ trees must load; if either is null the download path is shown
                        // and fragment 5001 is opened from the callback.
                        if(FAQTocBehavior.loadFAQPathogenToc(mainCtx) ==null || FAQTocBehavior.loadFAQGeneralToc(mainCtx) ==null) {
                            showDownloadWebserviceResponseData(new org.zenmeto.supporting_modules.dialog.Callback() {
                                @Override public Object callback(Object[] data) {
                                    onLoadFragment(5001);
                                    return true;
                                }
                            });
                        }else{
                            NewContentViewHistoryDataNode historyDataNode = new NewContentViewHistoryDataNode(null,
                                    guidelineID, 1, true);
                            historyDataNode.setId(htmlNumber.substring(htmlNumber.indexOf("_")+1));
                            historyDataNode.setTitle(guideline.getGuidelineName());
                            // The FAQ node loads HTML data directly, whereas the Ratgeber and
                            // FachInfo nodes open the "open_pdf" page.
                            historyDataNode.setLoadHtmlData(true);
                            loadNewCustomContentView(historyDataNode);
                        }
                        return;
                    }
                    else if("2".equals(guidelineID))
                    {
                        // Both FachInfo trees, pathogen and trade name, must load; if either is
                        // null the download path is shown and fragment 5002 is opened from the
                        // callback.
                        if(FachInfoTocBehavior.loadPathogenFachInfoTocTree(mainCtx) ==null || FachInfoTocBehavior.loadTradeNameFachInfoTocTree(mainCtx) ==null) {
                            showDownloadWebserviceResponseData(new org.zenmeto.supporting_modules.dialog.Callback() {
                                @Override public Object callback(Object[] data) {
                                    onLoadFragment(5002);
                                    return true;
                                }
                            });
                        }else{
                            NewContentViewHistoryDataNode historyDataNode = new NewContentViewHistoryDataNode(null,
                                    guidelineID, 1, true);
                            historyDataNode.setId(htmlNumber.substring(htmlNumber.indexOf("_")+1));
                            historyDataNode.setTitle(guideline.getGuidelineName());
                            historyDataNode.setSpecificHtmlPage("open_pdf");
                            loadNewCustomContentView(historyDataNode);
                        }
                        return;
                    }
                }

                if (contentType == 1) {
                    if (guideline.isBlocked()) {
                        showContentBlockedMessage(guideline.getGuidelineName());
                    } else if (DynamicTocLoader.getIndexTOCItemHashMap() != null && DynamicTocLoader.getIndexTOCItemHashMap().size() > 0) {
                        TocItem item1 = DynamicTocLoader.getIndexTOCItemHashMap().get(htmlNumber);
                        if (item1 != null) {
                            loadContentView(guidelineID, null, htmlNumber, contentType, 6, false);
                        }
                    }
                } else if (contentType == 2) {
                    // Tool bookmarks are checked against their own blocked flag, not the
                    // guideline's.
                    ToolInfo tool = HomeScreenDatabaseHandler.getInstance(mainCtx).getToolByHTMLNumber(htmlNumber);
                    if (tool.isBlocked()) {
                        showContentBlockedMessage(tool.getNameTree());
                    } else {
                        loadContentView(guidelineID, null, htmlNumber, contentType, 6, false);
                    }
                }
            } else {
                if (!guideline.isBlocked) {
                    if (guideline.isDownloaded) {

                        if (guideline.positionOnTOC == -1)
                        {
                            if("4".equals(guidelineID))
                            {
                                // This branch checks RatgeberTocBehavior, while the branch above
                                // checks RatgeberMultiTocBehavior for the same id "4".
                                if(RatgeberTocBehavior.loadRatgeberToc(mainCtx) == null)
                                {
                                    showDownloadWebserviceResponseData(new org.zenmeto.supporting_modules.dialog.Callback() {
                                        @Override public Object callback(Object[] data) {
                                            onLoadFragment(5003);
                                            return true;
                                        }
                                    });
                                } else{
                                    NewContentViewHistoryDataNode historyDataNode = new NewContentViewHistoryDataNode(null,
                                            guidelineID,
                                            1,
                                            true);
                                    historyDataNode.setId(htmlNumber.substring(htmlNumber.indexOf("_")+1));
                                    historyDataNode.setTitle(guideline.getGuidelineName());
                                    historyDataNode.setSpecificHtmlPage("open_pdf");
                                    loadNewCustomContentView(historyDataNode);
                                }
                                return;
                            }
                            else if("3".equals(guidelineID))
                            {
                                if(FAQTocBehavior.loadFAQPathogenToc(mainCtx) ==null || FAQTocBehavior.loadFAQGeneralToc(mainCtx) ==null) {
                                    showDownloadWebserviceResponseData(new org.zenmeto.supporting_modules.dialog.Callback() {
                                        @Override public Object callback(Object[] data) {
                                            onLoadFragment(5001);
                                            return true;
                                        }
                                    });
                                }else{
                                    NewContentViewHistoryDataNode historyDataNode = new NewContentViewHistoryDataNode(null,
                                            guidelineID,
                                            1,
                                            true);
                                    historyDataNode.setId(htmlNumber.substring(htmlNumber.indexOf("_")+1));
                                    historyDataNode.setTitle(guideline.getGuidelineName());
                                    historyDataNode.setLoadHtmlData(true);
                                    loadNewCustomContentView(historyDataNode);
                                }
                                return;
                            }
                            else if("2".equals(guidelineID))
                            {
                                if(FachInfoTocBehavior.loadPathogenFachInfoTocTree(mainCtx) ==null || FachInfoTocBehavior.loadTradeNameFachInfoTocTree(mainCtx) ==null) {
                                    showDownloadWebserviceResponseData(new org.zenmeto.supporting_modules.dialog.Callback() {
                                        @Override public Object callback(Object[] data) {
                                            onLoadFragment(5002);
                                            return true;
                                        }
                                    });
                                }else{
                                    NewContentViewHistoryDataNode historyDataNode = new NewContentViewHistoryDataNode(null,
                                            guidelineID,
                                            1,
                                            true);
                                    historyDataNode.setId(htmlNumber.substring(htmlNumber.indexOf("_")+1));
                                    historyDataNode.setTitle(guideline.getGuidelineName());
                                    historyDataNode.setSpecificHtmlPage("open_pdf");
                                    loadNewCustomContentView(historyDataNode);
                                }
                                return;
                            }
                        }

                        if (contentType == 1) {
                            if (guideline.isBlocked()) {
                                showContentBlockedMessage(guideline.getGuidelineName());
                            } else if (DynamicTocLoader.getIndexTOCItemHashMap() != null && DynamicTocLoader.getIndexTOCItemHashMap().size() > 0) {
                                TocItem item1 = DynamicTocLoader.getIndexTOCItemHashMap().get(htmlNumber);
                                if (item1 != null) {
                                    loadContentView(guidelineID, null, htmlNumber, contentType, 6, false);
                                }
                            }
                        } else if (contentType == 2) {
                            ToolInfo tool = HomeScreenDatabaseHandler.getInstance(mainCtx).getToolByHTMLNumber(htmlNumber);
                            if (tool.isBlocked()) {
                                showContentBlockedMessage(tool.getNameTree());
                            } else {
                                loadContentView(guidelineID, null, htmlNumber, contentType, 6, false);
                            }
                        }

                    } else {
                        // A guideline that is not downloaded is wrapped as a one-item, preselected
                        // list so the download prompt can offer it for download.
                        ArrayList<GuidelineItem> list = new ArrayList<GuidelineItem>();
                        guideline.isSelected = true;
                        list.add(guideline);
                        showGuidelineDownloadPermissionMsg(guideline.getGuidelineName(), list);
                    }
                } else {
                    // The name is put in double quotes, so the message reads e.g. "Foo" guideline.
                    showGuidelineBlockingMsg("\"" + guideline.getGuidelineName() + "\" guideline");
                }
            }
        }
    }

}
