package org.zenmeto.guidelines;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.support.v7.app.AppCompatActivity;
import org.zenmeto.app_start_modules.gdpr.GDPR;
import org.zenmeto.bb_modules.bookmarks.BookmarksViewFragment;
import org.zenmeto.bb_modules.bottom_tab_bar.BottomTabBarView;
import org.zenmeto.bb_modules.bottom_tab_bar.OnBottomTabBarUpdatedinterface;
import org.zenmeto.bb_modules.content.content_view.ContentNode;
import org.zenmeto.bb_modules.content.content_view.ContentView;
import org.zenmeto.bb_modules.content.content_view.MappingNotFoundException;
import org.zenmeto.bb_modules.content.content_view.NavigationLeftButtonClickListener;
import org.zenmeto.bb_modules.content.content_view.OnHomeClickListener;
import org.zenmeto.bb_modules.content.content_view.OnUpdateContentListener;
import org.zenmeto.bb_modules.content.content_view.PageChangedListener;
import org.zenmeto.bb_modules.content.content_view.ToolsViewBehaviour;
import org.zenmeto.bb_modules.content.content_view.onRefreshContentWebView;
import org.zenmeto.bb_modules.history.HistoryBase;
import org.zenmeto.bb_modules.history.HistoryManager;
import org.zenmeto.bb_modules.history.exception.EmptyHistoryException;
import org.zenmeto.bb_modules.history.exception.FirstElementReachedException;
import org.zenmeto.bb_modules.history.exception.LastElementReachedException;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.history.pieces.ContentViewHistoryPiece;
import org.zenmeto.bb_modules.history.pieces.ExtraHtmlViewHistoryPiece;
import org.zenmeto.bb_modules.history.pieces.FAQTocHistoryNode;
import org.zenmeto.bb_modules.history.pieces.FachInfoTocHistoryNode;
import org.zenmeto.bb_modules.history.pieces.FolderViewPageHistoryDataNode;
import org.zenmeto.bb_modules.history.pieces.HomeScreenHistoryPiece;
import org.zenmeto.bb_modules.history.pieces.InfoviewHistoryPiece;
import org.zenmeto.bb_modules.history.pieces.LandingPageAllInteractiveHistoryDataNode;
import org.zenmeto.bb_modules.history.pieces.LandingPageHistoryDataNode;
import org.zenmeto.bb_modules.history.pieces.NewContentViewHistoryDataNode;
import org.zenmeto.bb_modules.history.pieces.NewsContentHistoryData;
import org.zenmeto.bb_modules.history.pieces.NotesBookmarksHistoryPiece;
import org.zenmeto.bb_modules.history.pieces.ProductPageHistoryPiece;
import org.zenmeto.bb_modules.history.pieces.RatgeberMultiTocHistoryNode;
import org.zenmeto.bb_modules.history.pieces.SearchHistoryPiece;
import org.zenmeto.bb_modules.history.pieces.SubjectAreaHomePageHistoryDataNode;
import org.zenmeto.bb_modules.history.pieces.TocHistoryPiece;
import org.zenmeto.bb_modules.history.pieces.ValdoxanExternalLinkHistoryDataNode;
import org.zenmeto.bb_modules.history.pieces.VideoDetailsViewHistoryDataNode;
import org.zenmeto.bb_modules.history.pieces.VideoManagerHistoryDataNode;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.PagerAdapterData;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import org.zenmeto.bb_modules.home.home_screen_association.subject_area.SubjectAreaHomeViewBehaviour;
import org.zenmeto.bb_modules.home.home_screen_pharma.DynamicDropDown;
import org.zenmeto.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import org.zenmeto.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import org.zenmeto.bb_modules.imprint.multipage.MultiPageImprint;
import org.zenmeto.bb_modules.infoview.extra.LanguageChangeListener;
import org.zenmeto.bb_modules.newstool.NewsToolContentView;
import org.zenmeto.bb_modules.newstool.NewsToolFragment;
import org.zenmeto.bb_modules.notes.NotesViewFragment;
import org.zenmeto.bb_modules.search.SearchViewFragment;
import org.zenmeto.bb_modules.toc.main_toc.DynamicTocLoader;
import org.zenmeto.bb_modules.toc.main_toc.TocFragment;
import org.zenmeto.bb_modules.toc.toclib.NoNodeFoundException;
import org.zenmeto.behavior.appbehavior.HistoryDialogBehavior;
import org.zenmeto.extra_modules.HealthDebug.DebugFragment;
import org.zenmeto.extra_modules.ad_slider.SponsorImageBehaviour;
import org.zenmeto.extra_modules.social_media.SocialMediaPopupView;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.animations.fragments.FragmentChange;
import org.zenmeto.supporting_modules.dialog.MessageAlertDialog;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import org.zenmeto.supporting_modules.get_more_view.OnSelectedGLDownload;
import org.zenmeto.supporting_modules.modules.ExceptionListener;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.modules.TakeScreenShots;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.json.JSONException;

@SuppressLint({"SetJavaScriptEnabled"})
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView, PagerAdapterData,
        OnGridItemDeletedInterface, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface,
        DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger, ContentView.NoteBookmarkInteface,
        OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded,
        OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener,
        Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
        SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener,
        ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener,
        OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener,
        ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer,
        onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface,
        org.zenmeto.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,
        TocFragment.TocItemClickListener, DebugFragment.DebugDataPassingInterface, TakeScreenShots, GDPR.IGDPRCallback {


    private AppCompatActivity mainCtx;
    private MultiPageImprint multipageImprintFragment;
    private String guidelineId;
    String landingGuidelineId;
    private static NewsToolContentView newsToolContentView;
  private int current_view;
    private HistoryManager historyManager;
    private int animSlideIn;
    private int animSlideOut;
    private ContentView contentView;
    private boolean nonHistoryButtonClick;
    private SponsorImageBehaviour sponsor;
private String contentGuidelineID;

    private boolean postHistorytabClick;
    private boolean isclickingHistoryTab;
    private int previousFragment;
private org.zenmeto.bb_modules.content.new_content_view.ContentView customContentViewFragment;
private int currentFragment;




// Restores the view stored in the given history entry, then updates the ad slider for the current view.
private void loadFromHistory(HistoryBase obj,int itemClick){
        // Each history type code selects which view to rebuild. Codes with no case here load
        // nothing, but the ad slider update below still runs.
        int type = obj.getType();
        switch(type){
            case 100:
                HomeScreenHistoryPiece hh = (HomeScreenHistoryPiece) obj;

                // Any exception while rebuilding the home screen is logged and swallowed, so a
                // failing home restore leaves the current view in place.
                try {
                    if(GuidelineHomeViewBehaviour.getInstance(mainCtx).isShowGuidelineHomeScreen()){
                        // When view 1 is already on screen, nothing is reloaded.
                        if(current_view!=1){
                            if(obj.getSubType() == 1){
                                // All guideline ids are cleared first so the home view does not
                                // carry over the guideline context of the page being left.
                                guidelineId = null;
                                landingGuidelineId=null;
                                contentGuidelineID=null;
                                this.loadHomeView(60001,hh.getSubjectArea(),hh.getFolderConfig());
                                // The ad slider is shown on the home view only if the sponsor's
                                // view list contains "1" (case-insensitive). For example,
                                // ["1","14"] shows it and ["14"] hides it.
                                String []viewid=SponsorImageBehaviour.init().getListOfViews();
                                boolean showad=false;
                                if(viewid!=null && viewid.length>0){
                                    for (int i = 0; i < viewid.length; i++) {
                                        String value= String.valueOf(1);
                                        if(value.equalsIgnoreCase(viewid[i])){
                                            showad=true;
                                        }
                                    }
                                }
                                showAdSlider(showad);
                            }else{
                                if(SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable()) {
                                    this.loadSubjectAreaHomeView(1003,hh.getPosItemName());
                                    // This is the same check for the subject-area home view, using
                                    // the id "22222".
                                    String []viewid=SponsorImageBehaviour.init().getListOfViews();
                                    boolean showad=false;
                                    if(viewid!=null && viewid.length>0){
                                        for (int i = 0; i < viewid.length; i++) {
                                            String value= String.valueOf(22222);
                                            if(value.equalsIgnoreCase(viewid[i])){
                                                showad=true;
                                            }
                                        }
                                    }
                                    showAdSlider(showad);
                                }
                            }
                        }
                    }else{
                        loadHomeViewPharma();
                    }
                } catch (Exception e) {
                    LogCatManager.printLog(e);
                }
                break;
            case 101:
            case 102:
                LoadTocView((TocHistoryPiece) obj.getDataNode());
                break;
            case 103:
            case 104:
                SearchHistoryPiece sh = (SearchHistoryPiece)obj;
                loadSearch(6004,sh.getType(),sh.getSearchTag(),sh.getScrollY());
                break;
            case 106:
                NotesBookmarksHistoryPiece nh = (NotesBookmarksHistoryPiece)obj;
                this.loadNotesView(nh.getTabType());
                break;
            case 108:
                NotesBookmarksHistoryPiece bh = (NotesBookmarksHistoryPiece)obj;
                this.loadBookmarksView(bh.getTabType());
                break;
            case 109:
                InfoviewHistoryPiece ih = (InfoviewHistoryPiece)obj;
                loadInfoView(6004);
                break;
            case 110:
                this.loadSettingsView();
                break;
            case 111:
                this.loadImprint();
                break;
            case 113:
                this.loadUserGuide();
                break;
            case 114:
                this.loadSupport();
                break;
            case 119:
                InfoviewHistoryPiece infoviewHistoryPiece=(InfoviewHistoryPiece)obj;
                this.loadBBToolsView(infoviewHistoryPiece.getExpandedItem());
                break;
            case 120:
                this.loadImprint();
                break;
            case 121:
                InfoviewHistoryPiece infoviewHistory=(InfoviewHistoryPiece)obj;
                // If the multi-page imprint is already the previous fragment, it is told to
                // navigate in place. Code 10 means back and 9 means forward. Otherwise a new
                // imprint is loaded at the stored tree position.
                if(this.previousFragment == 121) {
                    this.multipageImprintFragment.loadFromHistory((InfoviewHistoryPiece) obj, itemClick==100100?10:9);
                } else {
                    this.loadMultiPageImprint(infoviewHistory.getNumTree());
                }
                break;
            case 124:
            case 125:
                // When fragment 130 was the previous one, the existing content view is reused, but
                // only for a guideline that is downloaded, or for an "interactive" page when tools
                // may be opened from guidelines that are not downloaded. Otherwise the entry is
                // silently skipped.
                if(previousFragment==130)
                {
                    try {
                        ContentViewHistoryPiece contenthh =  (ContentViewHistoryPiece)obj;
                        // An entry with a null guideline id is ignored in this branch.
                        if (contenthh.getGuidelineId()!=null)
                        {
                            if(HomeScreenDatabaseHandler.getInstance(mainCtx).isGuidelineDownloaded(contenthh.getGuidelineId()) ||
                                    ((contenthh.getHtmlPage().contains("interactive")) && ToolsViewBehaviour.getInstance(mainCtx).isAccessToolsFromNonDownloadedGLs())) {

                                this.contentView.loadFromHistory(contenthh, itemClick==100100?10:9);
                            }
                        }

                    } catch (NoNodeFoundException e) {
                        LogCatManager.printLog(e);
                    } catch (MappingNotFoundException e) {
                        LogCatManager.printLog(e);
                    }
                }
                else {
                    ContentViewHistoryPiece contenthh = (ContentViewHistoryPiece) obj;
                    // A stored search tag is appended as a fragment to the page. For example, page
                    // "a.html" with tag "x" becomes "a.html#fullsearch_x".
                    String pdfpageUrl=contenthh.getSearchTag()==null?contenthh.getHtmlPage():contenthh.getHtmlPage() + "#fullsearch_" + contenthh.getSearchTag();
                    // String.valueOf turns a null guideline id into the text "null" rather than
                    // passing a null.
                    this.loadContentView(String.valueOf(contenthh.getGuidelineId()), null, pdfpageUrl, contenthh.getWhichToc(), contenthh.getRequestFrom(), contenthh.isPdfVisible());
                }
                break;
            case 129:
                this.loadHowToUse();
                break;
            case 132:
                this.loadGlossor();
                break;
            case 133:
                this.loadMember();
                break;
            case 134:
                this.loadCalenderView();
                break;
            case 167:
                this.loadESCCalenderView();
                break;
            case 135:
                InfoviewHistoryPiece tool_inner = (InfoviewHistoryPiece) obj;
                NewsContentHistoryData toolDataNode = (NewsContentHistoryData) obj.getDataNode();
                this.loadNewsTool(toolDataNode.getNewsType());
                break;
            case 136:
                InfoviewHistoryPiece news_inner = (InfoviewHistoryPiece) obj;
                NewsContentHistoryData newsDataNode = (NewsContentHistoryData) obj.getDataNode();
                // Only when view 14 is current is the existing static newsToolContentView reused;
                // in any other view the news content is loaded fresh.
                if(current_view==14){
                    newsToolContentView.loadFromHistory(newsDataNode.getNewsId());
                }else {
                    this.loadNewsContent(newsDataNode.getNewsId(), 0, newsDataNode.getNewsType());
                }
                break;
            case 137:
                ProductPageHistoryPiece productPageHistory = (ProductPageHistoryPiece) obj;
                this.loadProductPage(productPageHistory.getProductPage());
                break;
            case 139:
                this.loadAvailableGlDownloadView(null);
                break;
            case 140:
                this.loadSecondSearch(6004,0,"");
                break;
            case 141:
                this.loadListVideoView(6004);
                break;
            case 142:
                FolderViewPageHistoryDataNode dataNode=(FolderViewPageHistoryDataNode)obj.getDataNode();
                if(dataNode.getSubjectAreaId()!=null && dataNode.getSubjectAreaId().length() > 0){
                    this.loadFolderView(dataNode.getGuidelineId(),dataNode.getSubjectAreaId());
                } else {
                    loadFolderView(dataNode.getGuidelineId());
                }
                break;
            case 145:
                this.loadValdoxanView();
                break;
            case 146:
                ExtraHtmlViewHistoryPiece exHtmlView = (ExtraHtmlViewHistoryPiece) obj;
                this.getExtraWebView(exHtmlView.getFilePath(),exHtmlView.getTitle(),exHtmlView.isPflich());
                break;
            case 147:
                InfoviewHistoryPiece bbUpdateInner = (InfoviewHistoryPiece) obj;
                NewsContentHistoryData bbUpdateDataNode = (NewsContentHistoryData) obj.getDataNode();
                this.loadBBUpdateViews(bbUpdateDataNode.getNewsType());
                break;
            case 148:
                SubjectAreaHomePageHistoryDataNode dataNode1 = (SubjectAreaHomePageHistoryDataNode) obj.getDataNode();
                if(SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable()) {
                    this.loadSubjectAreaHomeView(1003, dataNode1.getSubjectAreaId());
                }
                break;
            case 149:
                FAQTocHistoryNode faqnode = (FAQTocHistoryNode) obj.getDataNode();
                this.loadFAQToc(faqnode.getExpandedItem(),faqnode.getListType());
                break;
            case 150:
                RatgeberMultiTocHistoryNode ratgeberNode = (RatgeberMultiTocHistoryNode) obj.getDataNode();
                this.loadRatgeberMultiToc(ratgeberNode.getExpandedItem(),ratgeberNode.getListType());
                break;
            case 151:
                FachInfoTocHistoryNode fachInfoNode = (FachInfoTocHistoryNode) obj.getDataNode();
                this.loadFachInfoToc(fachInfoNode.getListType(),fachInfoNode.getExpandedItem());
                break;
            case 155:

                NewContentViewHistoryDataNode newContentView = (NewContentViewHistoryDataNode) obj.getDataNode();
                // When fragment 155 is already current, sub-type 4 reloads it in place after
                // forcing its guideline id to "1". Web views of mode 3 and id 5010 are rebuilt
                // either from the stored page or from the web service, depending on whether a
                // service URL was stored.
                if(this.currentFragment ==155) {
                    if(newContentView.getSubType() == 4)
                    {
                      newContentView.setGuidelineId("1");
                        if (this.customContentViewFragment != null && (newContentView) != null) {
                            this.customContentViewFragment.loadFromHistory(newContentView);
                    }

                    } else if(newContentView.getViewType() == 1){

                        if (newContentView.getViewMode() == 3 && newContentView.getViewId() == 5010) {
                            if (newContentView.getWebServiceUrl() == null) {
                                loadCustomContentViewFromHistory(newContentView.getTitle(), newContentView.getSpecificHtmlPage());
                            } else {
                                loadContentToolViewWithWebserviceResponse();
                            }
                        }
                    }
                }
                else{
                    if(newContentView.getViewType() == 1 && newContentView.getViewMode() == 3 && newContentView.getViewId() == 5010){
                        if(newContentView.getWebServiceUrl() == null) {
                            this.loadCustomContentViewFromHistory(newContentView.getTitle(), newContentView.getSpecificHtmlPage());
                        }else{
                            loadContentToolViewWithWebserviceResponse();
                        }
                    } else if(newContentView.getSubType() == 4){
                        this.loadClassicView();
                    }
                }
                break;
            case 156:
                // The video details view is reloaded only when it is not already the current
                // fragment.
                if(this.currentFragment !=156) {
                    VideoDetailsViewHistoryDataNode videoDetails = (VideoDetailsViewHistoryDataNode) obj.getDataNode();
                    this.loadVideoDetailsView(videoDetails.getSequenceId(),videoDetails.getGuidelineId());
                }
                break;
            case 157:
                VideoManagerHistoryDataNode videoManager = (VideoManagerHistoryDataNode) obj.getDataNode();

                // An entry with no guideline id always reopens the video manager in edit mode,
                // whatever mode it was saved with.
                if(videoManager.getGuidelineId()==null) {
                    videoManager.setEditMode(true);
                }
                // The overload that takes a name is used only when the stored name is non-null and
                // non-empty.
                if(videoManager.getGuidelineName()!=null && !videoManager.getGuidelineName().isEmpty()){
                    this.loadVideoManager(videoManager.isEditMode(), videoManager.getGuidelineId(),videoManager.getGuidelineName());
                } else{
                    this.loadVideoManager(videoManager.isEditMode(), videoManager.getGuidelineId());
                }
                break;
            case 158:
                LandingPageHistoryDataNode landingPageView = (LandingPageHistoryDataNode) obj.getDataNode();
                this.loadLandingPageView(landingPageView.getGuidelineId());
                break;
            case 159:
                LandingPageAllInteractiveHistoryDataNode interactiveToolsHistoryNode = (LandingPageAllInteractiveHistoryDataNode) obj.getDataNode();
                // For entries reached from a folder, the matching home view (subject area or
                // general) is loaded first, so the interactive tools view opens on top of it. Both
                // comparisons throw if the stored strings are null.
                if(interactiveToolsHistoryNode.getExtraParameter().equalsIgnoreCase("FolderView"))
                {
                    if(interactiveToolsHistoryNode.getFromWhere().equalsIgnoreCase("SubjectArea"))
                    {
                        loadSubjectAreaHomeView(6004,interactiveToolsHistoryNode.getItemID());
                    }else
                    {
                        loadHomeView(6004,null,null);
                    }


                }
                this.loadInteractiveToolsView(interactiveToolsHistoryNode.getFromWhere(),interactiveToolsHistoryNode.getItemID(),interactiveToolsHistoryNode.getExtraParameter());
                break;
            case 161:
                loadLibrary();
                break;
            case 165:
                ValdoxanExternalLinkHistoryDataNode valdoxanExternalData = (ValdoxanExternalLinkHistoryDataNode)obj.getDataNode();
                this.loadValdoxanExternalView(valdoxanExternalData.getUrl(),valdoxanExternalData.getTitle());
                break;
            case 166:
                RatgeberMultiTocHistoryNode ratgeberNodeLandscape = (RatgeberMultiTocHistoryNode) obj.getDataNode();
                this.loadRatgeberMultiToc(ratgeberNodeLandscape.getExpandedItem(),ratgeberNodeLandscape.getListType());
                break;

        }
        // After any restore, the ad slider is shown only if current_view, written as a decimal
        // string, appears in the sponsor's view list. A JSONException while reading that list is
        // only printed, and the slider state is left as it was.
        try {
            this.sponsor = SponsorImageBehaviour.init();
            String[] viewid = this.sponsor.getListOfViews();
            boolean showad = false;
            if (viewid != null && viewid.length > 0) {
                for (int i = 0; i < viewid.length; ++i) {
                    String value = String.valueOf(current_view);
                    if (value.equalsIgnoreCase(viewid[i])) {
                        showad = true;
                    }
                }
            }
            this.showAdSlider(showad);
        }catch (JSONException e) {
            e.printStackTrace();

        }

    }



    @Override
    public synchronized void bottomBarItemClicked(int itemClick) {
        // The default slide direction is left; the back button switches it to right so the
        // animation shows backward movement.
        animSlideIn = R.animator.slide_in_left;
        animSlideOut = R.animator.slide_out_left;
        // previousFragment must be captured before any view is loaded, because loadFromHistory
        // checks it (121, 130) to decide whether to reuse the fragment already on screen or build
        // a new one.
        previousFragment = currentFragment;

        // The flag starts false on every click and is set true only by the two history buttons, so
        // any other tab counts as normal navigation.
        isclickingHistoryTab=false;
        try {
            // 100100: history back, 200200: history forward
            if (itemClick == 100100) {
                nonHistoryButtonClick = false;
                animSlideIn = R.animator.slide_in_right;
                animSlideOut = R.animator.slide_out_right;
                isclickingHistoryTab=true;
                // The current view is saved only on the first history step after ordinary
                // navigation. While postHistorytabClick stays set, later back or forward steps
                // walk the stored entries without adding new ones.
                if(!postHistorytabClick) {
                    this.historyManager.setSaveOnHistoryBack(true);
                    this.saveHistory();
                    isclickingHistoryTab=true;
                }

                try {
                    HistoryBase obj = this.historyManager.previous();
                    // A null result from previous() is retried once, so one empty slot is skipped.
                    // If the second call also returns null, nothing is loaded, but
                    // updateHistoryButton still runs.
                    if (obj == null) {
                        obj = this.historyManager.previous();
                    }
                    if (obj != null) {
                        // When view 129 is showing and the entry just reached is also of type 129,
                        // one more step back is taken so that going back does not reload the same
                        // page.
                        if(currentFragment==129 && obj.getType()==currentFragment){
                            obj = this.historyManager.previous();

                        }
                        this.loadFromHistory(obj,itemClick);
                    }
                } catch (FirstElementReachedException e) {
                    this.updateHistoryButton();
                    this.showHistoryEmptyDialog();
                } catch (EmptyHistoryException e){
                    this.updateHistoryButton();
                    this.showHistoryEmptyDialog();
                }
            } else if (itemClick == 200200) {
                nonHistoryButtonClick = false;
                isclickingHistoryTab=true;
                if(!postHistorytabClick) {
                    this.historyManager.setSaveOnHistoryBack(true);
                    this.saveHistory();
                    isclickingHistoryTab=true;
                }


                try {
                    HistoryBase obj =  this.historyManager.next();

                    // This matches the back branch: one null entry is skipped by calling next()
                    // once more before giving up without loading anything.
                    if (obj == null) {
                        obj =  this.historyManager.next();
                    }
                    if (obj != null) {
                        this.loadFromHistory(obj,itemClick);
                    }
                } catch (LastElementReachedException e) {
                    this.updateHistoryButton();
                    this.showHistoryEmptyDialog();
                } catch (EmptyHistoryException e){
                    this.updateHistoryButton();
                    this.showHistoryEmptyDialog();
                }
            }else {
                nonHistoryButtonClick = true;
                postHistorytabClick=false;

                this.loadView(itemClick,2003);
            }
            // This runs after every click, including the empty-history paths, so the buttons
            // always reflect the manager's position after this call.
            this.updateHistoryButton();
        }catch(NullPointerException e){
            LogCatManager.printLog(e);
        }
    }

    private void showHistoryEmptyDialog(){
        HistoryDialogBehavior historyDialogBehavior = HistoryDialogBehavior.getInstance();
        MessageAlertDialog dialog = new MessageAlertDialog(historyDialogBehavior.getMessage());
        dialog.setTitle(historyDialogBehavior.getTitle());
        dialog.setPositiveButton(true);
        dialog.show(this.getFragmentManager(), "history");
    }

}
