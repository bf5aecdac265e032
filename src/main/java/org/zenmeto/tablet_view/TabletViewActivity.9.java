package org.zenmeto.tablet_view;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.support.v7.app.AppCompatActivity;
import java.util.ArrayList;
import org.zenmeto.app_start_modules.gdpr.GDPR;
import org.zenmeto.bb_modules.bookmarks.BookmarksViewFragment;
import org.zenmeto.bb_modules.bottom_tab_bar.BottomTabBarView;
import org.zenmeto.bb_modules.bottom_tab_bar.OnBottomTabBarUpdatedinterface;
import org.zenmeto.bb_modules.content.content_view.ContentNode;
import org.zenmeto.bb_modules.content.content_view.NavigationLeftButtonClickListener;
import org.zenmeto.bb_modules.content.content_view.OnHomeClickListener;
import org.zenmeto.bb_modules.content.content_view.OnUpdateContentListener;
import org.zenmeto.bb_modules.content.content_view.PageChangedListener;
import org.zenmeto.bb_modules.content.content_view.ToolsViewBehaviour;
import org.zenmeto.bb_modules.content.content_view.onRefreshContentWebView;
import org.zenmeto.bb_modules.history.HistoryBase;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.history.pieces.NewContentViewHistoryDataNode;
import org.zenmeto.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import org.zenmeto.bb_modules.home.home_screen_association.common.GuidelineMetaInfoItem;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.PagerAdapterData;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import org.zenmeto.bb_modules.home.home_screen_pharma.DynamicDropDown;
import org.zenmeto.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import org.zenmeto.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import org.zenmeto.bb_modules.infoview.extra.LanguageChangeListener;
import org.zenmeto.bb_modules.toc.fach_info_toc.FachInfoTocBehavior;
import org.zenmeto.bb_modules.toc.faq_toc.FAQTocBehavior;
import org.zenmeto.bb_modules.toc.main_toc.DynamicTocLoader;
import org.zenmeto.bb_modules.toc.main_toc.TocFragment;
import org.zenmeto.bb_modules.toc.main_toc.TocItem;
import org.zenmeto.bb_modules.toc.ratgeber_multilevel_toc.RatgeberMultiTocBehavior;
import org.zenmeto.bb_modules.toc.ratgeber_toc.RatgeberTocBehavior;
import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.ToolInfo;
import org.zenmeto.extra_modules.social_media.SocialMediaPopupView;
import org.zenmeto.guidelines.AppResumeListener;
import org.zenmeto.guidelines.ContinueButtonListener;
import org.zenmeto.guidelines.ResourceNotFoundOrCorruptListener;
import org.zenmeto.guidelines.onBackupRestoreCall;
import org.zenmeto.guidelines.pdfViewer;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.animations.fragments.FragmentChange;
import org.zenmeto.supporting_modules.dialog.Callback;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import org.zenmeto.supporting_modules.get_more_view.OnSelectedGLDownload;
import org.zenmeto.supporting_modules.modules.ExceptionListener;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.modules.TakeScreenShots;

@SuppressLint("SetJavaScriptEnabled")
public class TabletViewActivity extends AppCompatActivity implements OnGridItemDeletedInterface, PagerAdapterData,
        OnTabletViewInterface, onRefreshContentWebView,
        org.zenmeto.bb_modules.notes.NotesViewFragment.NotesClickInterface,
        BookmarksViewFragment.BookmarkClickInterface, DragDropGrid.ClickMessenger,
        DragDropGridHomeFolder.
                ClickMessenger,
        GuidelineGridAdapter
                .MsgSender, org.zenmeto.bb_modules.content.content_view.ContentView.NoteBookmarkInteface,
        OnHomeClickListener, org.zenmeto.bb_modules.search.SearchViewFragment.OnSearchItemClick,
        DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface,
        OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener,
        OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick,
        DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener,
        ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange,
        ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener,
        BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer ,onBackupRestoreCall, OnSelectedGLDownload ,

        org.zenmeto.bb_modules.newstool.NewsToolFragment.NewsClickInterface, TocFragment.TocItemClickListener,
        TakeScreenShots, org.zenmeto.extra_modules.HealthDebug.DebugFragment.DebugDataPassingInterface,
        org.zenmeto.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,

        GDPR.IGDPRCallback
{

    private int animSlideIn, animSlideOut;
    private boolean nonHistoryButtonClick, isclickingHistoryTab, postHistorytabClick, isSearchClick;
    private AppCompatActivity mainCtx;
    private int recentMasterViewId, recentDetailViewId;
    private boolean masterViewLoaded;
    private String tempSearchTerm;
    private CommonStringBehavior appCommonString;
    private AppCommonUI appCommonUI;

    @Override
    public void onBookmarksListItemClick(String pElementGuidelineId, String pId, int elementType,
                                         int versionNumber) {
        // Marks this navigation as coming from a bookmark rather than the history tab. This lets
        // history handling treat the next view as a new entry instead of a replay.
        nonHistoryButtonClick = true;
        postHistorytabClick = false;
        isclickingHistoryTab = false;
        // Looks up the meta info through this activity as context, while the calls below go
        // through mainCtx. The result is dereferenced at once, so the id must exist in the home
        // screen database.
        GuidelineMetaInfoItem metaInfoItem = HomeScreenDatabaseHandler.getInstance(this)
                .getGuidelineMetaInfoFromID(pElementGuidelineId);
        if (metaInfoItem.getPublicationStatus() == 0) {
            loadExternalLink(metaInfoItem.getGuidelineUrl());
        } else {
            // View id 5 is placed in the detail pane when history lists it as a detail view, and
            // in the master pane otherwise. recentDetailViewId or recentMasterViewId records which
            // pane was used.
            boolean returnVal = HistoryBase.detailsViewList.contains(5);
            if (returnVal) {
                masterViewLoaded = false;
                recentDetailViewId = 5;
            } else {
                masterViewLoaded = true;
                recentMasterViewId = 5;
            }
            GuidelineItem guidelineItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(
                    pElementGuidelineId);

            // When tools may be opened from guidelines that are not downloaded, the download and
            // blocked checks on the guideline are skipped. Blocking is then checked only per
            // element below.
            if (ToolsViewBehaviour.getInstance(mainCtx).isAccessToolsFromNonDownloadedGLs()) {
                // A positionOnTOC of -1 marks a guideline that has no place in the main TOC. Ids
                // "4", "3" and "2" each open through their own TOC tree instead of the indexed
                // main TOC.
                if (guidelineItem.positionOnTOC == -1) {
                    if ("4".equals(pElementGuidelineId)) {
                        if (RatgeberMultiTocBehavior
                                .loadRatgeberToc(mainCtx) != null) {
                            NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null,
                                    pElementGuidelineId, 1, true);
                            // The part of pId after the first underscore becomes the node id, so
                            // "12_abc" gives "abc". If pId has no underscore, indexOf returns -1
                            // and the whole pId is kept.
                            node.setId(pId.substring(pId.indexOf("_") + 1));
                            node.setTitle(guidelineItem.getGuidelineName());
                            node.setSpecificHtmlPage("open_pdf");
                            onLoadSlaveView(loadNewCustomContentView(node),
                                    5010);
                        } else {
                            // The tree could not be loaded, so the download response is shown
                            // instead. Its callback then loads fragment 5003, which matches the id
                            // "4" branch.
                            showDownloadWebserviceResponseData(new Callback() {
                                @Override
                                public Object callback(final Object[] data) {
                                    onLoadFragment(5003);
                                    return true;
                                }
                            });
                        }
                        // Returns here so the generic elementType handling below never runs for
                        // these special guidelines, even when their TOC failed to load.
                        return;
                    } else if ("3".equals(pElementGuidelineId)) {
                        // Both the pathogen and the general FAQ trees must load, because one
                        // missing tree falls back to the download response.
                        if (FAQTocBehavior
                                .loadFAQPathogenToc(mainCtx) != null
                                && FAQTocBehavior
                                .loadFAQGeneralToc(mainCtx) != null) {
                            NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null,
                                    pElementGuidelineId, 1, true);
                            node.setId(pId.substring(pId.indexOf("_") + 1));
                            node.setTitle(guidelineItem.getGuidelineName());
                            // The FAQ node loads HTML data, while the "4" and "2" nodes open the
                            // "open_pdf" page.
                            node.setLoadHtmlData(true);
                            onLoadSlaveView(loadNewCustomContentView(node),
                                    5010);
                        } else {
                            showDownloadWebserviceResponseData(new Callback() {
                                @Override
                                public Object callback(final Object[] data) {
                                    onLoadFragment(5001);
                                    return true;
                                }
                            });
                        }
                        return;
                    } else if ("2".equals(pElementGuidelineId)) {
                        // Both fach info trees must load, the pathogen tree and the trade name
                        // tree. Otherwise fragment 5002 is loaded after the download response.
                        if (FachInfoTocBehavior
                                .loadPathogenFachInfoTocTree(mainCtx) != null
                                && FachInfoTocBehavior
                                .loadTradeNameFachInfoTocTree(mainCtx) != null) {
                            NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null,
                                    pElementGuidelineId, 1, true);
                            node.setId(pId.substring(pId.indexOf("_") + 1));
                            node.setTitle(guidelineItem.getGuidelineName());
                            node.setSpecificHtmlPage("open_pdf");
                            onLoadSlaveView(loadNewCustomContentView(node),
                                    5010);
                        } else {
                            showDownloadWebserviceResponseData(new Callback() {
                                @Override
                                public Object callback(final Object[] data) {
                                    onLoadFragment(5002);
                                    return true;
                                }
                            });
                        }
                        return;
                    }

                }


                // elementType 1 is a TOC entry and elementType 2 is a tool. Both open in the slave
                // view with view id 9.
                if (elementType == 1) {
                    if (guidelineItem.isBlocked()) {
                        showContentBlockedMessage(guidelineItem.getGuidelineName());
                    } else if (DynamicTocLoader
                            .getIndexTOCItemHashMap() != null
                            && DynamicTocLoader
                            .getIndexTOCItemHashMap().size() > 0) {
                        TocItem item = DynamicTocLoader
                                .getIndexTOCItemHashMap().get(pId);
                        if (item != null)
                            onLoadSlaveView(getContentViewFragment(
                                    pElementGuidelineId, null, pId, elementType, 6, false),
                                    9);
                    }
                } else if (elementType == 2) {
                    // The tool is looked up by its HTML number, which is pId here. The result is
                    // dereferenced without a null check.
                    ToolInfo toolInfo = HomeScreenDatabaseHandler
                            .getInstance(mainCtx).getToolByHTMLNumber(pId);
                    if (toolInfo.isBlocked()) {
                        showContentBlockedMessage(toolInfo.getNameTree());
                    } else {
                        onLoadSlaveView(getContentViewFragment(pElementGuidelineId, null,
                                pId, elementType, 6, false),
                                9);
                    }
                }
            } else if (!guidelineItem.isBlocked) {
                if (guidelineItem.isDownloaded) {
                    if (guidelineItem.positionOnTOC == -1) {
                        if ("4".equals(pElementGuidelineId)) {
                            // This branch uses RatgeberTocBehavior, whereas the branch for tools
                            // from non-downloaded guidelines uses RatgeberMultiTocBehavior.
                            if (RatgeberTocBehavior
                                    .loadRatgeberToc(mainCtx) != null) {
                                NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null,
                                        pElementGuidelineId, 1, true);
                                node.setId(pId.substring(pId.indexOf("_") + 1));
                                node.setTitle(guidelineItem.getGuidelineName());
                                node.setSpecificHtmlPage("open_pdf");
                                onLoadSlaveView(loadNewCustomContentView(node),
                                        5010);
                            } else {
                                showDownloadWebserviceResponseData(new Callback() {
                                    @Override
                                    public Object callback(final Object[] data) {
                                        onLoadFragment(5003);
                                        return true;
                                    }
                                });
                            }
                            return;
                        } else if ("3".equals(pElementGuidelineId)) {
                            if (FAQTocBehavior
                                    .loadFAQPathogenToc(mainCtx) != null
                                    && FAQTocBehavior
                                    .loadFAQGeneralToc(mainCtx) != null) {
                                NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null,
                                        pElementGuidelineId, 1, true);
                                node.setId(pId.substring(pId.indexOf("_") + 1));
                                node.setTitle(guidelineItem.getGuidelineName());
                                node.setLoadHtmlData(true);
                                onLoadSlaveView(loadNewCustomContentView(node),
                                        5010);
                            } else {
                                showDownloadWebserviceResponseData(new Callback() {
                                    @Override
                                    public Object callback(final Object[] data) {
                                        onLoadFragment(5001);
                                        return true;
                                    }
                                });
                            }
                            return;
                        } else if ("2".equals(pElementGuidelineId)) {
                            if (FachInfoTocBehavior
                                    .loadPathogenFachInfoTocTree(mainCtx) != null
                                    && FachInfoTocBehavior
                                    .loadTradeNameFachInfoTocTree(mainCtx) != null) {
                                NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null,
                                        pElementGuidelineId, 1, true);
                                node.setId(pId.substring(pId.indexOf("_") + 1));
                                node.setTitle(guidelineItem.getGuidelineName());
                                node.setSpecificHtmlPage("open_pdf");
                                onLoadSlaveView(loadNewCustomContentView(node),
                                        5010);
                            } else {
                                showDownloadWebserviceResponseData(new Callback() {
                                    @Override
                                    public Object callback(final Object[] data) {
                                        onLoadFragment(5002);
                                        return true;
                                    }
                                });
                            }
                            return;
                        }

                    }


                    if (elementType == 1) {
                        // This check can only be false here, because the enclosing branch already
                        // required the guideline to be unblocked.
                        if (guidelineItem.isBlocked()) {
                            showContentBlockedMessage(guidelineItem.getGuidelineName());
                        } else if (DynamicTocLoader
                                .getIndexTOCItemHashMap() != null
                                && DynamicTocLoader
                                .getIndexTOCItemHashMap().size() > 0) {
                            TocItem item = DynamicTocLoader
                                    .getIndexTOCItemHashMap().get(pId);
                            if (item != null)
                                onLoadSlaveView(getContentViewFragment(
                                        pElementGuidelineId, null, pId, elementType,
                                        6, false),
                                        9);
                        }
                    } else if (elementType == 2) {
                        ToolInfo toolInfo = HomeScreenDatabaseHandler
                                .getInstance(mainCtx).getToolByHTMLNumber(pId);
                        if (toolInfo.isBlocked()) {
                            showContentBlockedMessage(toolInfo.getNameTree());
                        } else {
                            onLoadSlaveView(getContentViewFragment(pElementGuidelineId, null,
                                    pId, elementType, 6, false),
                                    9);
                        }
                    }
                } else {
                    // The download prompt takes a list of items. Only this guideline is selected
                    // and offered in it.
                    ArrayList<GuidelineItem> arrayProducts = new ArrayList<GuidelineItem>();
                    guidelineItem.isSelected = true;
                    arrayProducts.add(guidelineItem);
                    showGuidelineDownloadPermissionMsg(guidelineItem.getGuidelineName(),
                            arrayProducts);

                }
            } else {
                // The name is wrapped in quotes and followed by " guideline" to form the blocking
                // message.
                showGuidelineBlockingMsg("\"" + guidelineItem.getGuidelineName() + "\" guideline");
            }


        }

    }


    @Override
    public void onSearchItemClick(String pContentPath, String sTerm, boolean isSearchComplete, String pId, String pElementGuidelineId
    ) {
        // Search hits slide in from the left, and these animator ids are kept in the fields for
        // the next fragment change.
        isSearchClick = true;
        nonHistoryButtonClick = true;
        postHistorytabClick = false;
        animSlideIn = org.zenmeto.guidelines.R.animator.slide_in_left;
        animSlideOut = org.zenmeto.guidelines.R.animator.slide_out_left;
        // Same pane choice as for bookmarks, using view id 3.
        boolean returnVal = HistoryBase.detailsViewList.contains(3);
        if (returnVal) {
            masterViewLoaded = false;
            recentDetailViewId = 3;
        } else {
            masterViewLoaded = true;
            recentMasterViewId = 3;
        }

        GuidelineItem guidelineItem = null;
        // With an empty guideline id, guidelineItem stays null and the click does nothing at all.
        if (Constants.checkNotEmptyString(pElementGuidelineId)) {
            guidelineItem = HomeScreenDatabaseHandler.getInstance(
                    mainCtx).getGuidelineItemFromID(
                    pElementGuidelineId);
        }

        if(guidelineItem != null) {
            if (!guidelineItem.isBlocked()) {
                // Interactive tool paths may open even if their guideline is not downloaded.
                if (!guidelineItem.isDownloaded() && !pContentPath.contains("interactive_")) {
                    // Popup mode 8 is used when the "get more" guideline view is enabled, and mode
                    // 7 otherwise. The message and buttons are the same in both cases.
                    if (GuidelineHomeViewBehaviour.getInstance(mainCtx).showGetMoreGL) {
                        showGuidelineDownloadPermissionPopup(8,
                                null, appCommonString.getGuidelineDownloadPermissionMsg(), appCommonString.getYesButtonTitle(),
                                appCommonString.getNoButtonTitle(), guidelineItem);
                    } else {
                        showGuidelineDownloadPermissionPopup(7,
                                null, appCommonString.getGuidelineDownloadPermissionMsg(), appCommonString.getYesButtonTitle(),
                                appCommonString.getNoButtonTitle(), guidelineItem);
                    }
                } else if (!isSearchComplete) {
                    // Interactive paths open as element type 2, and other hits open as type 5.
                    // Both use mode 5.
                    if (pContentPath.contains("interactive_")) {
                        onLoadSlaveView(getContentViewFragment(pElementGuidelineId, null, pContentPath, 2,
                                5, false),
                                9);
                    } else {
                        // In the retgebar app, "elementId=" plus pId is appended directly to the
                        // path when pId is non-empty. pId must not be null here, because equals is
                        // called on it.
                        if (appCommonUI.getGeneralInformation().isRetgebarApp()) {
                            onLoadSlaveView(
                                    getContentViewFragment(pElementGuidelineId, null, pContentPath +
                                                    (pId.
                                                            equals("") ?
                                                            ""
                                                            : "elementId=" +
                                                            pId)
                                            , 5,
                                    5, false),
                                    9);
                        } else {
                            onLoadSlaveView(
                                    getContentViewFragment(pElementGuidelineId, null, pContentPath, 5,
                                    5, false),
                                    9);
                        }


                    }
                } else {
                    // A non-empty term is remembered. An empty or null term reuses the last
                    // remembered one, which may itself still be null, so the fragment gets
                    // "#fullsearch_null".
                    if (sTerm != null
                            && !sTerm.equals("")) {
                        tempSearchTerm = sTerm;
                    } else {
                        sTerm = tempSearchTerm;
                    }
                    // Both branches build the same full-search fragment, so an interactive path is
                    // handled like any other in complete search.
                    if (pContentPath.contains("interactive_")) {
                        onLoadSlaveView(getContentViewFragment(pElementGuidelineId, null,
                                pContentPath + "#fullsearch_" +
                                        sTerm, 5, 5, false),
                                9);
                    } else {
                        onLoadSlaveView(getContentViewFragment(pElementGuidelineId, null,
                                pContentPath + "#fullsearch_" +
                                        sTerm, 5, 5, false),
                                9);
                    }
                }
            } else {
                showContentBlockedMessage(guidelineItem.getGuidelineName());
            }
        }
    }

    @Override
    public void loadViews(int viewID, int newSlaveView) {
        loadView(viewID, newSlaveView, "");
    }

    // Loads a view with newSlaveView set to 0.
    private void loadViewFragment(int viewID) {
        loadView(viewID, 0, "");
    }
}
