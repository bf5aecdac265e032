package org.zenmeto.guidelines;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import java.io.File;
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
import org.zenmeto.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.history.pieces.TocHistoryPiece;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.PagerAdapterData;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import org.zenmeto.bb_modules.home.home_screen_pharma.DynamicDropDown;
import org.zenmeto.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import org.zenmeto.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import org.zenmeto.bb_modules.infoview.extra.LanguageChangeListener;
import org.zenmeto.bb_modules.newstool.NewsToolFragment;
import org.zenmeto.bb_modules.notes.NotesViewFragment;
import org.zenmeto.bb_modules.search.SearchViewFragment;
import org.zenmeto.bb_modules.toc.fach_info_toc.FachInfoTocBehavior;
import org.zenmeto.bb_modules.toc.faq_toc.FAQDataNode;
import org.zenmeto.bb_modules.toc.faq_toc.FAQTocBehavior;
import org.zenmeto.bb_modules.toc.main_toc.DynamicTocLoader;
import org.zenmeto.bb_modules.toc.main_toc.TocDataItemNode;
import org.zenmeto.bb_modules.toc.main_toc.TocFragment;
import org.zenmeto.bb_modules.toc.ratgeber_multilevel_toc.RatgeberMultiTocBehavior;
import org.zenmeto.bb_modules.toc.ratgeber_multilevel_toc.RatgeberMultiTocDataNode;
import org.zenmeto.bb_modules.toc.resource_center_toc.ResourceCenterToc;
import org.zenmeto.behavior.appbehavior.AppInfoManager;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.ToolInfo;
import org.zenmeto.extra_modules.HealthDebug.DebugFragment;
import org.zenmeto.extra_modules.ad_slider.OverlaySponsorView;
import org.zenmeto.extra_modules.ad_slider.SponsorImageBehaviour;
import org.zenmeto.extra_modules.classicView.ClassicViewBehaviour;
import org.zenmeto.extra_modules.liefere.LiefereFragment;
import org.zenmeto.extra_modules.social_media.SocialMediaItem;
import org.zenmeto.extra_modules.social_media.SocialMediaPopupView;
import org.zenmeto.extra_modules.video_list.VideoManagerListAdapter;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.animations.fragments.FragmentChange;
import org.zenmeto.supporting_modules.dataholders.BitmapsHolder;
import org.zenmeto.supporting_modules.dialog.AllInteractiveDialogFolder;
import org.zenmeto.supporting_modules.dialog.AllInteractiveLandingPageGridViewFragment;
import org.zenmeto.supporting_modules.dialog.Callback;
import org.zenmeto.supporting_modules.dialog.MessageAlertDialog;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import org.zenmeto.supporting_modules.get_more_view.OnSelectedGLDownload;
import org.zenmeto.supporting_modules.library.LibraryFragment;
import org.zenmeto.supporting_modules.modules.ExceptionListener;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.modules.TakeScreenShots;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView,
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
        FragmentChange, ExceptionListener,
        PageChangedListener,
        AppResumeListener,
        ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall,
        OnSelectedGLDownload,
        NewsToolFragment.NewsClickInterface, org.zenmeto.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,
        TocFragment.TocItemClickListener, DebugFragment.DebugDataPassingInterface, TakeScreenShots, GDPR.IGDPRCallback {

    private LibraryFragment libraryFragment;
    private LiefereFragment liefereFragment;
    private boolean isclickingHistoryTab;
    private SponsorImageBehaviour sponsor;
    private OverlaySponsorView overlaySponsorView;
    private AppCompatActivity mainCtx;
    private org.zenmeto.bb_modules.content.new_content_view.ContentView customContentViewFragment;
    VideoManagerListAdapter.VideoManagerListNode node;
    private FirebaseAnalyticsTracker objGoogleAnalytics;
    private int currentFragment;
    private int current_view;

    private BitmapsHolder bitmapsHolder;
    private AllInteractiveDialogFolder allInteractiveDialogFolder;
    private AllInteractiveLandingPageGridViewFragment allInteractiveLandingPageGridViewFragment;
    private BottomTabBarView bottomTabBarView;
    private String activeItemNumTree;

    // The transaction is handed to show() rather than committed here, hence the lint suppression.
    @SuppressLint("CommitTransaction")
    private void showComingSoonPopUp() {

        MessageAlertDialog alertDialog = new MessageAlertDialog();
        alertDialog.setMessage(CommonStringBehavior.getInstance().getComigSoomPopup());
        alertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
        alertDialog.show(getFragmentManager().beginTransaction(), "", true);


    }

    private void showAdSlider(boolean openSlider) {

        try {

            Log.v("AdSlider", openSlider + "");

            overlaySponsorView = (OverlaySponsorView) findViewById(R.id.ovrelaySponsor);

            sponsor = SponsorImageBehaviour.init();

            // The slider is configured only when a sponsor exists, is enabled and the caller asked
            // for it. Every other case hides it.
            if (sponsor != null && sponsor.isEnable() && openSlider) {

                overlaySponsorView.setVisibility(View.VISIBLE);
                String contentPath = "";
                contentPath = Constants.getAdSliderImagesPath(MainActivity.this) + "/" + sponsor.getSponsorImage(mainCtx) + ".png";

                new File(contentPath).exists();

                String url = Constants.getAdSliderImagesPath(MainActivity.this) + "/" + sponsor.getSponsorImage(mainCtx) + ".png";

                // createFromPath returns null when the file is missing or can't be decoded, so the
                // view may receive a null image.
                Drawable d = Drawable.createFromPath(url);
                overlaySponsorView.setContentImageDrawable(d);


                String contentPathDownARrow = "";
                contentPathDownARrow = Constants.getAdSliderImagesPath(MainActivity.this) + "/" + sponsor.getDownArrow();

                new File(contentPathDownARrow).exists();

                // The button size is given in dp and converted to pixels for this screen. For
                // example, 40 dp at density 2.0 gives 80 px. The int cast drops any fraction.
                overlaySponsorView.setOpenCloseButtonHeight((int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        sponsor.getOpenCloseButtonSize(),
                        getResources().getDisplayMetrics())
                );
                overlaySponsorView.setCloseSliderImageDrawable(bitmapsHolder.loadBitmapSynch(Constants.getAdSliderImagesPath(MainActivity.this) + "/" + sponsor.getDownArrow()));

                String contentPathUpArrow = "";
                contentPathUpArrow = Constants.getAdSliderImagesPath(MainActivity.this) + "/" + sponsor.getUpArrow();

                new File(contentPathUpArrow).exists();

                overlaySponsorView.setOpenCloseButtonHeight((int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        sponsor.getOpenCloseButtonSize(),
                        getResources().getDisplayMetrics())
                );
                overlaySponsorView.setOpenSliderImageDrawable(bitmapsHolder.loadBitmapSynch(Constants.getAdSliderImagesPath(MainActivity.this) + "/" + sponsor.getUpArrow()));

                overlaySponsorView.setManualOpen(true);

                overlaySponsorView.setAutomaticOpen(false);

                overlaySponsorView.setCounter(0);

                // The counter is reset to 0 first, so a non-positive duration never leaves a
                // countdown from an earlier call.
                if (sponsor.getDuration() > 0) {

                    overlaySponsorView.setCounter(sponsor.getDuration());
                    overlaySponsorView.setAutomaticOpen(true);
                } else {
                    overlaySponsorView.setAutomaticOpen(false);
                }

                // An occurrence value of 0 skips the whole block. That keeps the modulo below from
                // dividing by zero and leaves the duration-based settings chosen above in effect.
                if (!(sponsor.getShowOnOccurrence() == 0)) {
                    // Auto-open is considered only while the slider is unopened (0) or was last
                    // opened (100), and only once per process. Once the user closes it (101), or
                    // once the flag below is set, later calls leave it shut.
                    if ((Constants.homeSponsorOpenState == 0 || Constants.homeSponsorOpenState == 100) && !Constants.ishomeSponsorAutomicOpenAfterOccurance) {
                        // Auto-open fires only on every Nth app start, where N is
                        // getShowOnOccurrence(). The count is shifted by one so the first start
                        // qualifies. For example, with N = 3 the slider opens on starts 1, 4, 7
                        // and so on, because (1-1)%3, (4-1)%3 and (7-1)%3 are all 0.
                        if ((AppInfoManager.getInstance(MainActivity.this).getAppOpenCount() - 1) % sponsor.getShowOnOccurrence() == 0) {

                            Log.v("AdSlider", "Come here");
                            overlaySponsorView.setAutomaticOpen(true);

                            overlaySponsorView.setCounter(sponsor.getDuration());

                            // A duration of 0 means no countdown. The view is then told to open
                            // and close automatically without a timer.
                            if (sponsor.getDuration() == 0) {
                                overlaySponsorView.setAutomaticOpenAndCloseWithNoneDuration(true);
                            } else {
                                overlaySponsorView.setAutomaticOpenAndCloseWithNoneDuration(false);
                            }

                            // This is a static flag, so it outlives this activity instance. It
                            // stops a recreated activity from auto-opening the slider again in the
                            // same process.
                            Constants.ishomeSponsorAutomicOpenAfterOccurance = true;

                        } else {
                            Log.v("Adslider", "already initialised" + Constants.homeSponsorOpenState + "homesponsorautomic" + Constants.ishomeSponsorAutomicOpenAfterOccurance + "count "
                                    + AppInfoManager.getInstance(MainActivity.this).getAppOpenCount() + "Occurance" + sponsor.getShowOnOccurrence());
                            overlaySponsorView.setAutomaticOpen(false);
                            overlaySponsorView.setAutomaticOpenAndCloseWithNoneDuration(false);
                        }
                    } else {

                        Log.v("Adslider", "already initialised" + Constants.homeSponsorOpenState + "homesponsorautomic" + Constants.ishomeSponsorAutomicOpenAfterOccurance + "count "
                                + AppInfoManager.getInstance(MainActivity.this).getAppOpenCount() + "Occurance" + sponsor.getShowOnOccurrence());
                        overlaySponsorView.setAutomaticOpen(false);
                        overlaySponsorView.setAutomaticOpenAndCloseWithNoneDuration(false);

                    }

                }
                overlaySponsorView.setOnViewOpenListener(new Callback() {
                    @Override
                    public Object callback(Object... params) {
                        // Each time the slider opens, the countdown restarts from the sponsor
                        // duration. With no duration, every automatic behaviour is switched off so
                        // the slider stays under manual control.
                        if (sponsor.getDuration() > 0) {
                            overlaySponsorView.setCounter(sponsor.getDuration());
                        } else {
                            overlaySponsorView.setCounter(0);
                            overlaySponsorView.setAutomaticOpen(false);
                            overlaySponsorView.setAutomaticClose(false);
                            overlaySponsorView.setAutomaticOpenAndCloseWithNoneDuration(false);
                        }
                        // Recording 100 here and 101 in the close listener feeds the state check
                        // above on the next call.
                        Constants.homeSponsorOpenState = 100; // 100 - open
                        return null;
                    }
                });

                overlaySponsorView.setOnViewCloseListener(new Callback() {
                    @Override
                    public Object callback(Object... params) {
                        Constants.homeSponsorOpenState = 101; // 101 - close
                        return null;
                    }
                });
                overlaySponsorView.setGravity(Gravity.END);
                overlaySponsorView.loadAdSlider();
            } else {
                // INVISIBLE hides the slider but keeps its layout space, unlike GONE.
                overlaySponsorView.setVisibility(View.INVISIBLE);
            }

        } catch (JSONException e) {

            e.printStackTrace();

        }

    }

    private void loadResourcesCenterContentView(String title, String workspace, String articlePdfPath) {
        openPdfFile(articlePdfPath);

    }

    private void loadResoureCenterToc() {
        // History is saved before the new fragment replaces the current screen, so the entry
        // records the screen being left. Navigation started from the history tab skips this, so it
        // doesn't add a new entry while replaying an old one.
        if (!isclickingHistoryTab)
            saveHistory();
        loadFragment(ResourceCenterToc.newInstance());

        currentFragment = 163;
        current_view = 5008;
    }

    private void loadLiefere() {
        if (!isclickingHistoryTab)
            saveHistory();
        liefereFragment = new LiefereFragment();
        loadFragment(liefereFragment);
        currentFragment = 162;
    }

    private void loadLibrary() {
        if (!isclickingHistoryTab)
            saveHistory();

        libraryFragment = LibraryFragment.newInstance();
        loadFragment(libraryFragment);
        currentFragment = 161;
        current_view = 23;
        // The tab bar may not exist yet, so highlighting is skipped when it is null.
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);
    }

    private void socialMediaPopupView(View onView, ArrayList<SocialMediaItem> socialMediaItem) {
        // A new popup is created on every call. No reference is kept, so it can't be dismissed
        // from here.
        SocialMediaPopupView socialMediaPopupView = new SocialMediaPopupView(mainCtx);
        socialMediaPopupView.showPopup(mainCtx, onView, socialMediaItem);
    }

    private void loadHealthCheckup(int reportType) {
        if (!isclickingHistoryTab)
            saveHistory();

        DebugFragment debugFragment = new DebugFragment();
        // The activity is handed to the fragment here so it can pass debug data back through
        // DebugDataPassingInterface.
        debugFragment.getInstance(MainActivity.this);

        Bundle b = new Bundle();
        // The fragment reads the report type from its arguments under the key "reportType".
        b.putInt("reportType", reportType);
        debugFragment.setArguments(b);
        loadFragment(debugFragment);

        current_view = 1035;
    }


    private void loadToolContent(String toolID) {
        // This piece is used only to supply the tocType and workspace passed to
        // onSingleTocItemClick.
        TocHistoryPiece tocHistoryPiece = new TocHistoryPiece(null, 1, 106, null);
        ToolInfo toolInfo = HomeScreenDatabaseHandler.getInstance(MainActivity.this).getToolByID(toolID);

        GuidelineItem guidelineItem = HomeScreenDatabaseHandler.getInstance(MainActivity.this).getGuidelineItemFromID(toolInfo.guidelineID);

        // A blocked guideline is reported before any download or access check, so blocked tools
        // never open.
        if (guidelineItem.isBlocked()) {
            showGuidelineBlockingMsg(guidelineItem.getGuidelineName());
        } else if (!ToolsViewBehaviour.getInstance(MainActivity.this).isAccessToolsFromNonDownloadedGLs()) {
            if (guidelineItem.isDownloaded) {
                // The active num-tree is set before the click handler runs, so the handler sees
                // the tool being opened.
                activeItemNumTree = toolInfo.getNumTree();
                onSingleTocItemClick(new TocDataItemNode(toolInfo.getNumTree(), toolInfo.getHtmlPage(), ""), tocHistoryPiece.tocType, tocHistoryPiece.workspace, toolInfo.getGuidelineID());
            } else {
                ArrayList<GuidelineItem> guidelineList = new ArrayList<>();
                guidelineItem.isSelected = true;
                guidelineList.add(guidelineItem);
                showGuidelineDownloadPermissionMsg(guidelineItem.getGuidelineName(), guidelineList);
            }
        } else {
            activeItemNumTree = toolInfo.getNumTree();
            onSingleTocItemClick(new TocDataItemNode(toolInfo.getNumTree(), toolInfo.getHtmlPage(), ""), tocHistoryPiece.tocType, tocHistoryPiece.workspace, toolInfo.getGuidelineID());
        }

    }

    private void loadClassicView() {


        if (!isclickingHistoryTab)
            saveHistory();

        customContentViewFragment = org.zenmeto.bb_modules.content.new_content_view.ContentView.newInstance("1.0.0.0", "1", 2, 4,
                ClassicViewBehaviour.getInstance(mainCtx).getTitle(), ClassicViewBehaviour.getInstance(mainCtx).isShowTileNavigationBar());
        loadFragment(customContentViewFragment);
        currentFragment = 155;
        current_view = 22;

    }

    // Unlike the no-argument version, this overload saves no history and takes the scope version
    // and root id from the caller.
    void loadClassicView(String scopeDbVersion, String rootId) {
        customContentViewFragment = org.zenmeto.bb_modules.content.new_content_view.ContentView.newInstance(scopeDbVersion, rootId, 2, 4,
                ClassicViewBehaviour.getInstance(mainCtx).getTitle(), ClassicViewBehaviour.getInstance(mainCtx).isShowTileNavigationBar());
        loadFragment(customContentViewFragment);
        currentFragment = 155;
        current_view = 22;

    }

    private void loadInteractiveToolsView(String bundleFolderName, String bundleFolderId, String folderTypeFlag) {
        if (!isclickingHistoryTab)
            saveHistory();

        // Both holders are cleared so that afterwards only the one matching folderTypeFlag is
        // non-null.
        allInteractiveLandingPageGridViewFragment = null;
        allInteractiveDialogFolder = null;
        String title = "";
        // The title lookup depends on the source. "SubjectArea", in any letter case, reads a
        // subject-area name; anything else is treated as a guideline id.
        if (bundleFolderName.equalsIgnoreCase("SubjectArea")) {

            title = HomeScreenDatabaseHandler.getInstance(mainCtx).getDownloadedSANameByID(bundleFolderId);
        } else {
            title = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineName(bundleFolderId);
        }


        Bundle bundle = new Bundle();
        bundle.putString("ID", bundleFolderId);
        bundle.putString("NAME", title);
        bundle.putString("from", bundleFolderName);
        // The folder variant is shown as a dialog over the current screen rather than replacing
        // the fragment. currentFragment and current_view are still updated below in both cases.
        if (folderTypeFlag.equalsIgnoreCase("FolderView")) {
            allInteractiveDialogFolder = new AllInteractiveDialogFolder();

            allInteractiveDialogFolder.setArguments(bundle);
            allInteractiveDialogFolder.show(getFragmentManager(), "folder");


        } else {
            allInteractiveLandingPageGridViewFragment = new AllInteractiveLandingPageGridViewFragment();

            allInteractiveLandingPageGridViewFragment.setArguments(bundle);
            loadFragment(allInteractiveLandingPageGridViewFragment);
        }
        currentFragment = 159;
        current_view = 1018;
    }


    // Only history and the fragment change here; currentFragment, current_view and the tab
    // highlight stay as they were.
    private void loadNewContentView(String docId, String headTitle, int tocType) {
        if (!isclickingHistoryTab)
            saveHistory();
        loadFragment(org.zenmeto.bb_modules.content.new_content_view.ContentView.newInstance(docId, headTitle, tocType));

    }

    private void loadRatgeberHTMLContentView(String docId, String htmlData, int docType, int tocType) {
        if (!isclickingHistoryTab)
            saveHistory();
        customContentViewFragment = org.zenmeto.bb_modules.content.new_content_view.ContentView.newInstanceForRaw(docId, htmlData,
                RatgeberMultiTocBehavior.getInstance(MainActivity.this.getApplicationContext()).getTitle(), true, docType, true);

        // The listener casts each node to RatgeberMultiTocDataNode. A node of any other type
        // causes a ClassCastException when the page builds its HTML.
        customContentViewFragment.setLoadHtmlDataListener(new org.zenmeto.bb_modules.content.new_content_view.ContentView.LoadHtmlDataListener<ContentNode>() {
            @Override
            public String getHtmlDataToLoadInWebView(ContentNode customTree) {
                LogCatManager.printLog("printing html");

                return Constants.wrapHtmlData(((RatgeberMultiTocDataNode) customTree).makeQAHtmlData());
            }
        });

        loadFragment(customContentViewFragment);
        currentFragment = 155;
        current_view = 5004;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);
    }

    private void loadFAQContentView(String docId, String htmlData, int docType) {
        if (!isclickingHistoryTab)
            saveHistory();
        customContentViewFragment = org.zenmeto.bb_modules.content.new_content_view.ContentView.newInstanceForRaw(docId, htmlData,
                FAQTocBehavior.getInstance(MainActivity.this.getApplicationContext()).getTitle(), true, true, docType);

        // The listener casts each node to FAQDataNode. The raw question-and-answer HTML is wrapped
        // by Constants.wrapHtmlData before it reaches the WebView.
        customContentViewFragment.setLoadHtmlDataListener(new org.zenmeto.bb_modules.content.new_content_view.ContentView.LoadHtmlDataListener<ContentNode>() {
            @Override
            public String getHtmlDataToLoadInWebView(ContentNode customTree) {
                return Constants.wrapHtmlData(((FAQDataNode) customTree).makeQAHtmlData());
            }
        });

        loadFragment(customContentViewFragment);
        currentFragment = 155;
        current_view = 5005;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);
    }

    private void loadFachInfoContentView(String docId, String pdfFilePath, int docType) {
        if (!isclickingHistoryTab)
            saveHistory();

        customContentViewFragment = org.zenmeto.bb_modules.content.new_content_view.ContentView.newInstanceForRaw(docId, pdfFilePath,
                FachInfoTocBehavior.getInstance(MainActivity.this.getApplicationContext()).getTitle(), "open_pdf", docType, true);

        loadFragment(customContentViewFragment);
        currentFragment = 155;
        current_view = 5006;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);
    }


    private void loadCustomContentView(String data) {
        try {
            // The JSON is parsed before history is saved. Malformed data, or a missing "title" or
            // "htmlPage", therefore throws before any history entry or fragment change happens.
            JSONObject jsonObject = new JSONObject(data);
            if (!isclickingHistoryTab)
                saveHistory();
            customContentViewFragment = org.zenmeto.bb_modules.content.new_content_view.ContentView.newInstanceForIlandHtmlPage(jsonObject.getString("title"),
                    jsonObject.getString("htmlPage"), true);
            loadFragment(customContentViewFragment);
            currentFragment = 155;
            current_view = 5010;
            if (bottomTabBarView != null)
                bottomTabBarView.highLightTabBar(current_view);

            // Analytics is reported only when the tracker exists and is switched on. The page name
            // is prefixed with "Interactive_".
            if (objGoogleAnalytics != null) {
                if (objGoogleAnalytics.isOn()) {

                    objGoogleAnalytics.catchOnLoadedContentPageReport("Interactive_" + jsonObject.getString("title"));

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
