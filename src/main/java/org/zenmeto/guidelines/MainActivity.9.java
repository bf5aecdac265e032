package org.zenmeto.guidelines;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import java.util.ArrayList;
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
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import org.zenmeto.bb_modules.home.home_screen_pharma.DynamicDropDown;
import org.zenmeto.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import org.zenmeto.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import org.zenmeto.bb_modules.infoview.extra.LanguageChangeListener;
import org.zenmeto.bb_modules.newstool.NewsToolFragment;
import org.zenmeto.bb_modules.notes.NotesViewFragment;
import org.zenmeto.bb_modules.search.SearchViewFragment;
import org.zenmeto.bb_modules.toc.fach_info_toc.FachInfoTocBehavior;
import org.zenmeto.bb_modules.toc.faq_toc.FAQTocBehavior;
import org.zenmeto.bb_modules.toc.main_toc.DynamicTocLoader;
import org.zenmeto.bb_modules.toc.main_toc.TocFragment;
import org.zenmeto.bb_modules.toc.main_toc.TocItem;
import org.zenmeto.bb_modules.toc.ratgeber_multilevel_toc.RatgeberMultiTocBehavior;
import org.zenmeto.bb_modules.toc.ratgeber_toc.RatgeberTocBehavior;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.ToolInfo;
import org.zenmeto.extra_modules.HealthDebug.DebugFragment;
import org.zenmeto.extra_modules.social_media.SocialMediaPopupView;
import org.zenmeto.extra_modules.video_list.VideoManagerListAdapter;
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

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView, PagerAdapterData, OnGridItemDeletedInterface, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface, DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger, ContentView.NoteBookmarkInteface, OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface, org.zenmeto.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>, TocFragment.TocItemClickListener, DebugFragment.DebugDataPassingInterface, TakeScreenShots, GDPR.IGDPRCallback {

    /**
     * The Mainactivity context
     */
    private AppCompatActivity mainCtx;
    /**
     * Declared in this class but not read in the methods here; the local "node" variables in
     * onNotesListItemClick shadow it.
     */
    VideoManagerListAdapter.VideoManagerListNode node;

    /**
     * These three flags describe where the current navigation came from. A notes-list click sets
     * nonHistoryButtonClick and clears the two history-tab flags before loading anything.
     */
    private boolean nonHistoryButtonClick;
    private boolean isclickingHistoryTab;
    private boolean postHistorytabClick;
    /**
     * Opens the item a user tapped in the notes list. Publication status 0 sends the user to the
     * guideline's external URL instead of in-app content. Otherwise the route depends on whether
     * tools may be reached from guidelines that were not downloaded.
     */
    @Override
    public void onNotesListItemClick(String product_id, String contentid, int itemtype, int positionId) {
        nonHistoryButtonClick = true;
        postHistorytabClick = false;
        isclickingHistoryTab = false;
        GuidelineMetaInfoItem guidelineMetaInfoItem = HomeScreenDatabaseHandler.getInstance(this).getGuidelineMetaInfoFromID(product_id);
        // The meta-info lookup result is used without a null check, so product_id must exist in
        // the home-screen database.
        if (guidelineMetaInfoItem.getPublicationStatus() == 0) {
            loadExternalLink(guidelineMetaInfoItem.getGuidelineUrl());
        } else {
            GuidelineItem guidelineItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(product_id);
            // This branch skips the blocked and downloaded checks on the guideline itself; the
            // else branch below applies them first.
            if (ToolsViewBehaviour.getInstance(mainCtx).isAccessToolsFromNonDownloadedGLs()) {
                // A positionOnTOC of -1 marks the guidelines with their own TOC handling. Product
                // ids "4", "3" and "2" are routed here and always return. Any other id with -1
                // falls through to the itemtype checks.
                if (guidelineItem.positionOnTOC == -1) {
                    if ("4".equals(product_id)) {
                        // If the TOC loads, the item opens in the new content view. If it does
                        // not, the download dialog is shown and its callback loads fragment 5003,
                        // the same code used for "4" in the downloaded branch.
                        if (RatgeberMultiTocBehavior.loadRatgeberToc(mainCtx) != null) {
                            NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, product_id, 1, true);
                            // Keeps the part after the first underscore, e.g. "4_123" gives "123".
                            // With no underscore indexOf returns -1, so the whole id is kept.
                            node.setId(contentid.substring(contentid.indexOf("_") + 1));
                            node.setTitle(guidelineItem.getGuidelineName());
                            node.setSpecificHtmlPage("open_pdf");
                            // Request origin 7 is the same value passed to loadContentView for
                            // notes clicks below.
                            node.setRequestFrom(7);
                            loadNewCustomContentView(node);
                        } else {
                            showDownloadWebserviceResponseData(new org.zenmeto.supporting_modules.dialog.Callback() {
                                @Override
                                public Object callback(Object... object) {
                                    onLoadFragment(5003);
                                    return true;
                                }
                            });
                        }
                        return;
                    } else if ("3".equals(product_id)) {
                        // Both FAQ trees must load; if either is null, the download path with
                        // fragment 5001 is taken.
                        if (FAQTocBehavior.loadFAQPathogenToc(mainCtx) != null && FAQTocBehavior.loadFAQGeneralToc(mainCtx) != null) {
                            NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, product_id, 1, true);
                            node.setId(contentid.substring(contentid.indexOf("_") + 1));
                            node.setTitle(guidelineItem.getGuidelineName());
                            // The FAQ product loads HTML data, while products "4" and "2" request
                            // the "open_pdf" page.
                            node.setLoadHtmlData(true);
                            node.setRequestFrom(7);
                            loadNewCustomContentView(node);
                        } else {
                            showDownloadWebserviceResponseData(new org.zenmeto.supporting_modules.dialog.Callback() {
                                @Override
                                public Object callback(Object... object) {
                                    onLoadFragment(5001);
                                    return true;
                                }
                            });
                        }
                        return;
                    } else if ("2".equals(product_id)) {
                        // Both FachInfo trees must load; otherwise the download path with fragment
                        // 5002 is taken.
                        if (FachInfoTocBehavior.loadPathogenFachInfoTocTree(mainCtx) != null && FachInfoTocBehavior.loadTradeNameFachInfoTocTree(mainCtx) != null) {

                            NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, product_id, 1, true);
                            node.setId(contentid.substring(contentid.indexOf("_") + 1));
                            node.setTitle(guidelineItem.getGuidelineName());
                            node.setSpecificHtmlPage("open_pdf");
                            node.setRequestFrom(7);
                            loadNewCustomContentView(node);
                        } else {
                            showDownloadWebserviceResponseData(new org.zenmeto.supporting_modules.dialog.Callback() {
                                @Override
                                public Object callback(Object... object) {
                                    onLoadFragment(5002);
                                    return true;
                                }
                            });
                        }
                        return;
                    }
                }
                // Itemtype 1 is a guideline page and 2 is a tool page; other values do nothing.
                if (itemtype == 1) {
                    if (guidelineItem.isBlocked()) {
                        showContentBlockedMessage(guidelineItem.getGuidelineName() + " guideline");
                    } else {
                        // The page opens only when the index TOC map is loaded and holds
                        // contentid. Otherwise the click is silently ignored.
                        if (DynamicTocLoader.getIndexTOCItemHashMap() != null && DynamicTocLoader.getIndexTOCItemHashMap().size() > 0 && ((TocItem) DynamicTocLoader.getIndexTOCItemHashMap().get(contentid)) != null) {
                            loadContentView(product_id, null, contentid, itemtype, 7, false);
                        }
                    }
                } else if (itemtype == 2) {
                    // The tool found by HTML number is used without a null check.
                    ToolInfo tool = HomeScreenDatabaseHandler.getInstance(mainCtx).getToolByHTMLNumber(contentid);
                    if (tool.isBlocked()) {
                        showContentBlockedMessage(tool.getNameTree() + " tool");
                    } else {
                        loadContentView(product_id, null, contentid, itemtype, 7, false);
                    }
                }
            } else {
                // The downloaded-only path: a blocked guideline shows the blocking message; one
                // not yet downloaded asks permission to download it.
                if (!guidelineItem.isBlocked) {
                    if (guidelineItem.isDownloaded) {
                        if (guidelineItem.positionOnTOC == -1) {
                            if ("4".equals(product_id)) {
                                // This branch uses RatgeberTocBehavior, while the branch above
                                // uses RatgeberMultiTocBehavior for the same product id.
                                if (RatgeberTocBehavior.loadRatgeberToc(mainCtx) != null) {
                                    NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, product_id, 1, true);
                                    node.setId(contentid.substring(contentid.indexOf("_") + 1));
                                    node.setTitle(guidelineItem.getGuidelineName());
                                    node.setSpecificHtmlPage("open_pdf");
                                    node.setRequestFrom(7);
                                    loadNewCustomContentView(node);
                                } else {
                                    showDownloadWebserviceResponseData(new org.zenmeto.supporting_modules.dialog.Callback() {
                                        @Override
                                        public Object callback(Object... object) {
                                            onLoadFragment(5003);
                                            return true;
                                        }
                                    });
                                }
                                return;
                            } else if ("3".equals(product_id)) {
                                if (FAQTocBehavior.loadFAQPathogenToc(mainCtx) != null && FAQTocBehavior.loadFAQGeneralToc(mainCtx) != null) {
                                    NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, product_id, 1, true);
                                    node.setId(contentid.substring(contentid.indexOf("_") + 1));
                                    node.setTitle(guidelineItem.getGuidelineName());
                                    node.setLoadHtmlData(true);
                                    node.setRequestFrom(7);
                                    loadNewCustomContentView(node);
                                } else {
                                    showDownloadWebserviceResponseData(new org.zenmeto.supporting_modules.dialog.Callback() {
                                        @Override
                                        public Object callback(Object... object) {
                                            onLoadFragment(5001);
                                            return true;
                                        }
                                    });
                                }
                                return;
                            } else if ("2".equals(product_id)) {
                                if (FachInfoTocBehavior.loadPathogenFachInfoTocTree(mainCtx) != null && FachInfoTocBehavior.loadTradeNameFachInfoTocTree(mainCtx) != null) {

                                    NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, product_id, 1, true);
                                    node.setId(contentid.substring(contentid.indexOf("_") + 1));
                                    node.setTitle(guidelineItem.getGuidelineName());
                                    node.setSpecificHtmlPage("open_pdf");
                                    node.setRequestFrom(7);
                                    loadNewCustomContentView(node);
                                } else {
                                    showDownloadWebserviceResponseData(new org.zenmeto.supporting_modules.dialog.Callback() {
                                        @Override
                                        public Object callback(Object... object) {
                                            onLoadFragment(5002);
                                            return true;
                                        }
                                    });
                                }
                                return;
                            }
                        }
                        if (itemtype == 1) {
                            // isBlocked was already false here, since line 157 tested the
                            // isBlocked field; this repeat check goes through the getter.
                            if (guidelineItem.isBlocked()) {
                                showContentBlockedMessage(guidelineItem.getGuidelineName() + " guideline");
                            } else {
                                if (DynamicTocLoader.getIndexTOCItemHashMap() != null && DynamicTocLoader.getIndexTOCItemHashMap().size() > 0 && ((TocItem) DynamicTocLoader.getIndexTOCItemHashMap().get(contentid)) != null) {
                                    loadContentView(product_id, null, contentid, itemtype, 7, false);
                                }
                            }
                        } else if (itemtype == 2) {
                            ToolInfo tool = HomeScreenDatabaseHandler.getInstance(mainCtx).getToolByHTMLNumber(contentid);
                            if (tool.isBlocked()) {
                                showContentBlockedMessage(tool.getNameTree() + " tool");
                            } else {
                                loadContentView(product_id, null, contentid, itemtype, 7, false);
                            }
                        }
                    } else {
                        // Marks the single guideline as selected and wraps it in a list, because
                        // the download flow takes a list of products.
                        ArrayList<GuidelineItem> addedGuidelines = new ArrayList<>();
                        guidelineItem.isSelected = true;
                        addedGuidelines.add(guidelineItem);
                        showGuidelineDownloadPermissionMsg(guidelineItem.getGuidelineName(), addedGuidelines);
                    }
                } else {
                    showGuidelineBlockingMsg("\"" + guidelineItem.getGuidelineName() + "\" guideline");
                }
            }
        }
    }


    /**
     * Shows an OK-only alert saying the named product is blocked. The callback does nothing.
     */
    @SuppressLint("CommitTransaction")
    private void showGuidelineBlockingMsg(String content) {
        CommonStringBehavior commonStringBehavior = CommonStringBehavior.getInstance();
        // Converts "%@" placeholders to Java's "%s", but the message is never passed through
        // String.format, so any placeholder stays in the text.
        String message = commonStringBehavior.getProductBlockedMsg().replaceAll("%@", "%s");
        // The content is wrapped in quotes again. Callers already quote the guideline name, so it
        // shows with doubled quotes.
        message = "\"" + content + "\"" + message;
        MessageAlertDialog alertDialog = new MessageAlertDialog(message, new org.zenmeto.supporting_modules.dialog.Callback<Boolean, Object>() {
            @Override
            public Boolean callback(Object... object) {
                return null;
            }
        });
        // A null title leaves the dialog with just the message.
        alertDialog.setTitle(null);
        alertDialog.setPositiveButtonText(commonStringBehavior.getOkButtonTitle());
        // The transaction is handed to MessageAlertDialog.show, which takes care of committing it;
        // hence the CommitTransaction lint suppression.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        alertDialog.show(ft, "guidelineBlocked", true);
    }

    /**
     * Asks whether to download the listed guidelines. Yes opens the download fragment and No does
     * nothing.
     */
    @SuppressLint("CommitTransaction")
    private void showGuidelineDownloadPermissionMsg(String guideLineName, final ArrayList<GuidelineItem> listProducts) {
        CommonStringBehavior commonStringBehavior = CommonStringBehavior.getInstance();
        // The "%@" placeholders become "%s" but are not formatted; the quoted name is put in front
        // of the message.
        String message = commonStringBehavior.getGuidelineDownloadPermissionMsg().replaceAll("%@", "%s");
        message = "\"" + guideLineName + "\"" + message;
        MessageAlertDialog alertDialog = new MessageAlertDialog(message, new org.zenmeto.supporting_modules.dialog.Callback<Boolean, Object>() {
            @Override
            public Boolean callback(Object... object) {
                GuidelineHomeViewBehaviour guidelineHomeViewBehaviour = GuidelineHomeViewBehaviour.getInstance(mainCtx);
                // if secondary screen then
                if (guidelineHomeViewBehaviour.showGetMoreGL) {
                    onLoadFragment(8, listProducts);
                } else {
                    onLoadFragment(7, listProducts);
                }
                return null;
            }
        }, new org.zenmeto.supporting_modules.dialog.Callback<Boolean, Object>() {
            @Override
            public Boolean callback(Object... object) {
                return null;
            }
        });
        alertDialog.setTitle(null);
        alertDialog.setPositiveButtonText(commonStringBehavior.getYesButtonTitle());
        alertDialog.setNegativeButtonText(commonStringBehavior.getNoButtonTitle());
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        alertDialog.show(ft, "guidelineNotDownloaded", true);
    }

    /**
     * Delegates to loadView with an empty third argument.
     */
    @Override
    public void loadViews(int from, int to) {
        loadView(from, to, "");
    }

}
