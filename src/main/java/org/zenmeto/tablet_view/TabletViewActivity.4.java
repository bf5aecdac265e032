package org.zenmeto.tablet_view;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.support.v7.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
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
import org.zenmeto.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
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
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.extra_modules.HealthDebug.DebugFragment;
import org.zenmeto.extra_modules.ad_slider.SponsorImageBehaviour;
import org.zenmeto.extra_modules.social_media.SocialMediaPopupView;
import org.zenmeto.extra_modules.video_list.VideoManagerBehavior;
import org.zenmeto.extra_modules.video_list.VideoManagerListAdapter;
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
import org.json.JSONException;

/**
 * Suppresses the lint warning about enabling JavaScript in web views. The activity receives
 * callbacks from the many views and fragments it hosts.
 */
@SuppressLint("SetJavaScriptEnabled")
public class TabletViewActivity extends AppCompatActivity implements OnGridItemDeletedInterface, PagerAdapterData,
        OnTabletViewInterface, onRefreshContentWebView, NotesViewFragment.NotesClickInterface,
        BookmarksViewFragment.BookmarkClickInterface, DragDropGrid.ClickMessenger,
        DragDropGridHomeFolder.ClickMessenger, GuidelineGridAdapter.MsgSender, ContentView.NoteBookmarkInteface,
        OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded,
        OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener,
        Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
        SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener,
        ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener,
        OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener,
        ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer,
        onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface,
        TocFragment.TocItemClickListener, TakeScreenShots, DebugFragment.DebugDataPassingInterface,
        org.zenmeto.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>, GDPR.IGDPRCallback {

    private NewsToolContentView newsToolContentView;

    // The view id last shown. History restore checks it against 1 and 14.
    private int current_view;

    private AppCompatActivity mainCtx;

    // The view id compared against the sponsor list to decide the ad slider.
    private int currentMasterView;

    private ContentView contentView;

    /**
     * Which master fragment is now in container
     */
    private int currentMasterFragment;

    private SponsorImageBehaviour sponsor;

    // These codes are compared with history type codes, such as 121, 130 and 155, to decide
    // whether an entry can be replayed into a view that already exists.
    private int currentFragment, previousFragment;

    private org.zenmeto.bb_modules.content.new_content_view.ContentView customContentViewFragment;

    // This is cleared when the folder home view is restored from history.
    private String landingGuidelineId;

    private MultiPageImprint multipageImprintFragment;

    /**
     * Restores the view described by a history entry, then shows or hides the
     * ad slider for the current master view.
     */
    private void loadFromHistory(HistoryBase historyObj, int source) {
        // Dispatches on the history entry's type code. An unknown code only reaches the ad slider
        // step at the end of this method.
        switch (historyObj.getType()) {
            case 100:
                // sub type 1 restores the folder home view, otherwise the
                // subject area home view
                HomeScreenHistoryPiece homeScreenHistoryObj = (HomeScreenHistoryPiece) historyObj;

                try {
                // The whole home restore sits inside this try block. Any exception is only logged,
                // and the ad slider step at the end of the method still runs.
                if (GuidelineHomeViewBehaviour.getInstance(mainCtx).isShowGuidelineHomeScreen()) {

                        // When current_view is already 1, this entry restores nothing.
                        if (current_view != 1) {
                            if (historyObj.getSubType() == 1)
                            {
                                // The landing guideline is cleared before the folder home view is
                                // shown.
                                landingGuidelineId = null;
                                loadHomeView(1003, homeScreenHistoryObj.getFolderConfig());
                                // The slider is shown only if the list of views contains "1",
                                // compared case-insensitively. A null or empty list hides it.
                                String[] listOfViews = SponsorImageBehaviour.init().getListOfViews();
                                boolean hasView = false;
                                if (listOfViews != null && listOfViews.length > 0) {

                                    for (int j = 0; j < listOfViews.length; j++) {
                                        if (String.valueOf(1).equalsIgnoreCase(listOfViews[j]))
                                            hasView = true;
                                    }
                                }
                                    showAdSlider(hasView);
                            }
                        else
                            {
                                // If the subject area view is disabled, this entry restores
                                // nothing.
                                if(SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable()) {
                                    loadSubjectAreaHomeView(1003, homeScreenHistoryObj.getPosItemName());
                                    String[] listOfViews = SponsorImageBehaviour.init().getListOfViews();
                                    boolean hasView = false;
                                    if (listOfViews != null && listOfViews.length > 0) {

                                        for (int j = 0; j < listOfViews.length; j++) {
                                            if (String.valueOf(1).equalsIgnoreCase(listOfViews[j]))
                                                hasView = true;
                                        }
                                    }
                                    showAdSlider(hasView);
                                }
                            }
                    }
                } else {

                        // When the guideline home screen is not shown, the pharma home view is
                        // used regardless of the sub type.
                        loadHomeViewPharma();
                    }
                } catch (Exception e) {
                    LogCatManager.printLog(e);
                }

                break;
            case 101:
            case 102:

                // This case casts the data node, while the search, notes and several other cases
                // cast the history object itself.
                TocHistoryPiece contentHistoryObj = (TocHistoryPiece) historyObj.getDataNode();

                // A null data node loads nothing and leaves currentFragment unchanged.
                if (contentHistoryObj != null) {
                    // currentMasterFragment is reset before loading, so it no longer matches the
                    // master fragment that was shown before.
                    currentMasterFragment = -1;
                    onLoadMasterView(getTocViewFragment(contentHistoryObj), 2);
                    // currentFragment records which of the two TOC types, 101 or 102, was
                    // restored.
                    currentFragment = historyObj.getType();
                }

                break;
            case 103:
            case 104:
                SearchHistoryPiece searchHistoryPiece = (SearchHistoryPiece) historyObj;

                onLoadMasterView(getSearchViewFragment(6004, searchHistoryPiece.getType(),
                        searchHistoryPiece.getSearchTag(), searchHistoryPiece.getScrollY()), 3);
                // Both search types, 103 and 104, are recorded as fragment 126.
                currentFragment = 126;
                break;
            case 106:
                onLoadMasterView(getNotesViewFragment(((NotesBookmarksHistoryPiece) historyObj).getTabType()), 4);
                break;

            case 108:
                onLoadMasterView(getBookmarksViewFragment(((NotesBookmarksHistoryPiece) historyObj).getTabType()), 5);
                break;
            case 109:
                InfoviewHistoryPiece infoviewPiece = (InfoviewHistoryPiece) historyObj;
                loadView(6, 6004, "");
                break;
            case 110:
                onLoadSlaveView(getSettingsViewFragment(), 10);
                break;
            case 111:
                loadViewFragment(11);
                break;
            case 113:
                loadViewFragment(16);
                break;
            case 114:
                loadViewFragment(18);
                break;
            case 119:

                onLoadSlaveView(loadBBToolsView(((InfoviewHistoryPiece) historyObj).getExpandedItem()), 15);
                break;
            case 120:
                loadViewFragment(11);
                break;
            case 121:
                // Coming from 121 again, the existing imprint fragment replays the entry itself,
                // so multipageImprintFragment must already be set at this point. Otherwise the
                // imprint view is loaded fresh from the entry's tree.
                if (previousFragment == 121) {
                    multipageImprintFragment.loadFromHistory((InfoviewHistoryPiece) historyObj, 10);
                } else {
                    loadView(24, 6, ((InfoviewHistoryPiece) historyObj).getNumTree());
                }
                break;
            case 124:
            case 125:
                ContentViewHistoryPiece contentViewHistoryPiece = (ContentViewHistoryPiece) historyObj;
                // When the previous fragment is 130, the entry is replayed into the existing
                // contentView instead of creating a new slave view. The break inside this block
                // means the code below runs only for other previous fragments.
                if (previousFragment == 130) {
                    try {
                        // Because && binds tighter than ||, a page reloads here when it has a
                        // guideline id and either that guideline is downloaded, or the page is
                        // interactive and tools from non-downloaded guidelines are allowed. In
                        // every other case nothing is loaded for this entry.
                        if (contentViewHistoryPiece.getGuidelineId() != null
                                && (HomeScreenDatabaseHandler.getInstance(mainCtx)
                                        .isGuidelineDownloaded(contentViewHistoryPiece.getGuidelineId())
                                        || contentViewHistoryPiece.getHtmlPage().contains("interactive")
                                                && ToolsViewBehaviour.getInstance(mainCtx)
                                                        .isAccessToolsFromNonDownloadedGLs())) {
                            // A source of 100100 passes 10; any other source passes 9.
                            contentView.loadFromHistory(contentViewHistoryPiece, source != 100100 ? 9 : 10);
                        }
                    } catch (NoNodeFoundException | MappingNotFoundException e) {
                        LogCatManager.printLog(e);
                    }
                    break;
                }
                // A search tag is appended as a fragment; for example, page "a.html" with tag "x"
                // becomes "a.html#fullsearch_x". A null tag leaves the page unchanged.
                String htmlPage = contentViewHistoryPiece.getSearchTag() == null ? contentViewHistoryPiece.getHtmlPage()
                        : contentViewHistoryPiece.getHtmlPage() + "#fullsearch_" + contentViewHistoryPiece.getSearchTag();

                onLoadSlaveView(getContentViewFragment(contentViewHistoryPiece.getGuidelineId(), null, htmlPage,
                        contentViewHistoryPiece.getWhichToc(), contentViewHistoryPiece.getRequestFrom(),
                        contentViewHistoryPiece.isPdfVisible()), 2008);
                break;
            case 129:
                loadViews(12, 6);
                break;
            case 132:
                loadViewFragment(20);
                break;
            case 133:
                loadViewFragment(19);
                break;
            case 134:
                loadViewFragment(17);
                break;
            case 135:
                InfoviewHistoryPiece newsToolPiece = (InfoviewHistoryPiece) historyObj;
                loadNewsTool(((NewsContentHistoryData) historyObj.getDataNode()).getNewsType());
                break;
            case 136:
                InfoviewHistoryPiece newsHistoryPiece = (InfoviewHistoryPiece) historyObj;
                NewsContentHistoryData newsContentHisttObj = (NewsContentHistoryData) historyObj.getDataNode();

                // When current_view is 14, the news tool is already on screen, so navigation stays
                // within newsToolContentView. Otherwise the news content is loaded from the stored
                // id and type.
                if (current_view == 14) {
                    newsToolContentView.loadFromHistory(newsHistoryPiece.getNumTree());
                } else {
                    loadNewsContent(newsContentHisttObj.getNewsId(), 0, newsContentHisttObj.getNewsType());
                }

                break;
            case 137:
                ProductPageHistoryPiece productPageHistoryPiece = (ProductPageHistoryPiece) historyObj;
                loadProductPage(productPageHistoryPiece.getProductPage());
                break;
            case 139:

                loadAvailableGlDownloadView(null);
                break;
            case 140:
                loadSecondSearch(6004, 0, "");
                break;
            case 141:
                loadListVideoView(6004);
                break;

            case 142:
                FolderViewPageHistoryDataNode folderHistoryDataNode = (FolderViewPageHistoryDataNode) (historyObj
                        .getDataNode());
                loadFolderView(folderHistoryDataNode.getGuidelineId());
                break;

            case 144:
                loadViewFragment(21);
                break;
            case 145:
                loadValdoxanView();
                break;
            case 146:
                ExtraHtmlViewHistoryPiece extraHtmlViewHistoryPiece = (ExtraHtmlViewHistoryPiece) historyObj;
                onLoadSlaveView(
                        getExtraWebView(extraHtmlViewHistoryPiece.getFilePath(), extraHtmlViewHistoryPiece.getTitle(),
                                extraHtmlViewHistoryPiece.isPflich()),
                        27);
                break;
            case 147:
                InfoviewHistoryPiece infoviewHistoryPiece = (InfoviewHistoryPiece) historyObj;
                loadBBUpdateViews(((NewsContentHistoryData) historyObj.getDataNode()).getNewsType());
                break;
            case 148:

                SubjectAreaHomePageHistoryDataNode phsaHistoryNode =
                        (SubjectAreaHomePageHistoryDataNode) (historyObj.getDataNode());
                // This is the same guard as the subject area home case: a disabled subject area
                // view means nothing is restored.
                if(SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable()) {
                    loadSubjectAreaHomeView(1003, phsaHistoryNode.getSubjectAreaId());
                }
                break;
            case 149:
                FAQTocHistoryNode faqTocHisttObj = (FAQTocHistoryNode) historyObj.getDataNode();
                onLoadMasterView(getFAQTocFragment(faqTocHisttObj.getExpandedItem(), faqTocHisttObj.getListType()),
                        5001);
                break;
            case 150:
                RatgeberMultiTocHistoryNode multiTocHisttObj = (RatgeberMultiTocHistoryNode) historyObj.getDataNode();
                onLoadMasterView(
                        getRatgeberMultiTocFragment(multiTocHisttObj.getExpandedItem(), multiTocHisttObj.getListType()),
                        5003);
                break;
            case 151:
                FachInfoTocHistoryNode fachInfoHisttObj = (FachInfoTocHistoryNode) historyObj.getDataNode();
                onLoadMasterView(
                        getFachInfoTocFragment(fachInfoHisttObj.getListType(), fachInfoHisttObj.getExpandedItem()),
                        5002);
                break;
            case 155:
                NewContentViewHistoryDataNode customHisttObj = (NewContentViewHistoryDataNode) historyObj.getDataNode();
                // When 155 is already current, a sub type 4 entry is given guideline id "1" and
                // replayed into the existing custom fragment. Note that this changes the stored
                // history node itself.
                if (currentFragment == 155) {
                    if (customHisttObj.getSubType() == 4) {
                        customHisttObj.setGuidelineId("1");
                        // The null check on customHisttObj comes after getSubType and
                        // setGuidelineId have already been called on it, so it only guards the
                        // fragment reference in practice.
                        if (customContentViewFragment != null && customHisttObj != null) {
                            customContentViewFragment.loadFromHistory(customHisttObj);
                        }
                    } else {
                        // Only view type 1, view mode 3 and view id 5010 reload the custom content
                        // view. A null web service URL loads from the stored title and page;
                        // otherwise the web service response view is loaded.
                        if (customHisttObj.getViewType() == 1 && customHisttObj.getViewMode() == 3
                                && customHisttObj.getViewId() == 5010) {
                            if (customHisttObj.getWebServiceUrl() == null) {
                                loadCustomContentViewFromHistory(customHisttObj.getTitle(),
                                        customHisttObj.getSpecificHtmlPage());
                            } else {
                                loadContentToolViewWithWebserviceResponse();
                            }
                        }
                    }
                } else {
                    if (customHisttObj.getViewType() == 1
                            && customHisttObj.getViewMode() == 3
                            && customHisttObj.getViewId() == 5010) {
                        if (customHisttObj.getWebServiceUrl() == null) {
                            loadCustomContentViewFromHistory(customHisttObj.getTitle(),
                                    customHisttObj.getSpecificHtmlPage());
                        } else {
                            loadContentToolViewWithWebserviceResponse();
                        }
                    } else if (customHisttObj.getSubType() == 4) {
                        loadClassicView();
                    }
                }
                break;
            case 156:
                final VideoDetailsViewHistoryDataNode detailHistoryDataNode = (VideoDetailsViewHistoryDataNode) (historyObj.getDataNode());
                final VideoManagerListAdapter.VideoManagerListNode[] node = new VideoManagerListAdapter.VideoManagerListNode[1];
                // The single-element array lets the anonymous callback store the node it picks,
                // because a local variable it captures must be effectively final. Whether the
                // callback runs before or after the ad slider step at the end of this method
                // depends on getVideoList.
                VideoManagerBehavior.getInstance(mainCtx).getVideoList(mainCtx, detailHistoryDataNode.getGuidelineId(), false, new org.zenmeto.supporting_modules.dialog.Callback<Void, ArrayList<VideoManagerListAdapter.VideoManagerListNode>>() {
                    @Override
                    public Void callback(ArrayList<VideoManagerListAdapter.VideoManagerListNode>... parameter) {
                        // getSequenceId is used as an index into the returned list. A value
                        // outside the list's range throws IndexOutOfBoundsException inside the
                        // callback.
                        node[0] = parameter[0].get(detailHistoryDataNode.getSequenceId());
                        // The details view is opened only when the video file exists under the
                        // video manager path. If the file is missing, nothing is loaded for this
                        // entry.
                        if (new File(Constants.getVideoManagerViewVideoPath(getApplicationContext()) + "/" + node[0].getVideoFileName()).exists()){
                            onLoadSlaveView(getVideoDetailsViewFragment(detailHistoryDataNode.getSequenceId(),
                                    detailHistoryDataNode.getGuidelineId()), 31);
                        }
                        return null;
                    }
                });
                break;
            case 157:
                VideoManagerHistoryDataNode videoHistoryDataNode = (VideoManagerHistoryDataNode) (historyObj
                        .getDataNode());
                // A null guideline id forces edit mode, and this writes to the stored history
                // node.
                if (videoHistoryDataNode.getGuidelineId() == null) {
                    videoHistoryDataNode.setEditMode(true);
                }
                // The overload that takes a guideline name is used only for a non-null, non-empty
                // name.
                if (videoHistoryDataNode.getGuidelineName() != null && !videoHistoryDataNode.getGuidelineName().isEmpty()) {
                    onLoadMasterView(getVideoManagerFragment(videoHistoryDataNode.isEditMode(),
                            videoHistoryDataNode.getGuidelineId(), videoHistoryDataNode.getGuidelineName()), 30);
                } else {
                    onLoadMasterView(getVideoManagerFragment(videoHistoryDataNode.isEditMode(),
                            videoHistoryDataNode.getGuidelineId()), 30);
                }
                break;

            case 158:
                LandingPageHistoryDataNode landingPageHistoryDataNode = (LandingPageHistoryDataNode) (historyObj
                        .getDataNode());
                loadLandingPageView(landingPageHistoryDataNode.getGuidelineId());

                break;

            case 159:
                LandingPageAllInteractiveHistoryDataNode landingPageAllInteractiveHistoryDataNode =
                        (LandingPageAllInteractiveHistoryDataNode) (historyObj.getDataNode());

                // For "FolderView" the matching home view is loaded first, a subject area view or
                // the folder home. The interactive tools view is then loaded on top. Both
                // comparisons ignore case, and the tools view is loaded for every extra parameter.
                if(landingPageAllInteractiveHistoryDataNode.getExtraParameter().equalsIgnoreCase("FolderView")){
                    if(landingPageAllInteractiveHistoryDataNode.getFromWhere().equalsIgnoreCase("SubjectArea")){
                        loadSubjectAreaHomeView(6004, landingPageAllInteractiveHistoryDataNode.getItemID());
                    } else {
                        // A null folder config is passed, unlike the home case, which passes the
                        // stored config.
                        loadHomeView(1003, null);
                    }
                }

                loadInteractiveToolsView(landingPageAllInteractiveHistoryDataNode.getFromWhere(), landingPageAllInteractiveHistoryDataNode.getItemID(), landingPageAllInteractiveHistoryDataNode.getExtraParameter());
                break;

            case 161:
                onLoadMasterView(getLibraryFragment(), 23);
                break;
            case 162:
                loadViewFragment(5009);
                break;
            case 165:
                ValdoxanExternalLinkHistoryDataNode valdoxanExternalLinkHistoryDataNode = (ValdoxanExternalLinkHistoryDataNode) (historyObj.getDataNode());
                loadValdoxanExternalView(valdoxanExternalLinkHistoryDataNode.getUrl(), valdoxanExternalLinkHistoryDataNode.getTitle());
                break;
            case 167:
                loadViewFragment(1036);
                break;
            default:
                break;
        }

        // This runs after every case, including default. It decides the ad slider from
        // currentMasterView, which the load calls above may have just changed. It therefore
        // overrides the earlier showAdSlider call in the home case. If a JSONException is thrown,
        // the stack trace is printed and showAdSlider is not called here, so the slider keeps its
        // previous state.
        try{
            sponsor = SponsorImageBehaviour.init();
            String[] listOfViews = sponsor.getListOfViews();
            boolean hasView = false;
            if(listOfViews!=null && listOfViews.length > 0){

                for(int j=0; j<listOfViews.length; j++){
                    if(String.valueOf(currentMasterView).equalsIgnoreCase(listOfViews[j]))
                        hasView = true;
                }
            }
            showAdSlider(hasView);

        }catch (JSONException e){
            e.printStackTrace();
        }
    }

}
