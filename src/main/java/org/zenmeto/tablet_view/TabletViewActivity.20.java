package org.zenmeto.tablet_view;
import android.animation.Animator;
import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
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
import org.zenmeto.bb_modules.home.home_screen_association.common.GridItem;
import org.zenmeto.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.PagerAdapterData;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineGridViewFragment;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import org.zenmeto.bb_modules.home.home_screen_association.subject_area.SubjectAreaGridViewFragment;
import org.zenmeto.bb_modules.home.home_screen_association.tools_and_extra.LandingPageGridFragment;
import org.zenmeto.bb_modules.home.home_screen_pharma.DynamicDropDown;
import org.zenmeto.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import org.zenmeto.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import org.zenmeto.bb_modules.infoview.esc_calendar.view.ESCCalendarFragment;
import org.zenmeto.bb_modules.infoview.extra.LanguageChangeListener;
import org.zenmeto.bb_modules.newstool.NewsToolFragment;
import org.zenmeto.bb_modules.notes.NotesViewFragment;
import org.zenmeto.bb_modules.search.SearchViewFragment;
import org.zenmeto.bb_modules.toc.main_toc.DynamicTocLoader;
import org.zenmeto.bb_modules.toc.main_toc.TocFragment;
import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.AppInfoManager;
import org.zenmeto.behavior.appbehavior.BaseBehavior;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.extra_modules.HealthDebug.DebugFragment;
import org.zenmeto.extra_modules.ad_slider.SponsorImageBehaviour;
import org.zenmeto.extra_modules.social_media.SocialMediaPopupView;
import org.zenmeto.guidelines.AppResumeListener;
import org.zenmeto.guidelines.ContinueButtonListener;
import org.zenmeto.guidelines.R;
import org.zenmeto.guidelines.ResourceNotFoundOrCorruptListener;
import org.zenmeto.guidelines.StarkLogin;
import org.zenmeto.guidelines.onBackupRestoreCall;
import org.zenmeto.guidelines.pdfViewer;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.animations.fragments.FragmentChange;
import org.zenmeto.supporting_modules.dialog.CustomDialog;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import org.zenmeto.supporting_modules.get_more_view.DownloadItem;
import org.zenmeto.supporting_modules.get_more_view.GuidelineDownloadManager;
import org.zenmeto.supporting_modules.get_more_view.OnSelectedGLDownload;
import org.zenmeto.supporting_modules.modules.ExceptionListener;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.modules.TakeScreenShots;
import org.zenmeto.supporting_modules.utils.network.NetworkManager;
import org.json.JSONException;

@SuppressLint("SetJavaScriptEnabled")
public class TabletViewActivity extends AppCompatActivity implements OnGridItemDeletedInterface, PagerAdapterData,
        OnTabletViewInterface, onRefreshContentWebView, NotesViewFragment.NotesClickInterface,
        BookmarksViewFragment.BookmarkClickInterface, DragDropGrid.ClickMessenger,
        DragDropGridHomeFolder.ClickMessenger, GuidelineGridAdapter.MsgSender,
        ContentView.NoteBookmarkInteface, OnHomeClickListener, SearchViewFragment.OnSearchItemClick,
        DynamicTocLoader.onAsynchTaskConcluded,
        OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener,
        Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
        SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick,
        OnUpdateContentListener, ResourceNotFoundOrCorruptListener, ContinueButtonListener,
        LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener,
        PageChangedListener, AppResumeListener, ImprintTocItemClickListener,
        BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall,
        OnSelectedGLDownload, NewsToolFragment.NewsClickInterface, TocFragment.TocItemClickListener, TakeScreenShots,
        DebugFragment.DebugDataPassingInterface,
        org.zenmeto.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,
        GDPR.IGDPRCallback {

    private Fragment fragment;
    private ArrayList<DownloadItem> downloadItemList;
    private SponsorImageBehaviour sponsor;
    private boolean isFullScreen;
    private LinearLayout lltopview;
    private ImageView screenMovingDirectionImage;
    private FrameLayout masterViewFragment;
    private LinearLayout hideView;
    private AppCompatActivity mainCtx;
    private int animSlideIn;
    private int animSlideOut;
    private CommonStringBehavior appCommonString;
    private AppCommonUI appCommonUI;
    private AppInfoManager appInfoManager;
    private BaseBehavior baseBehavior;
    private BottomTabBarView bottomTabBarView;
    private int currentDetailFragment;
    private int currentMasterFragment;
    private boolean fromContentView;
    private boolean isclickingHistoryTab;
    private NetworkManager networkManager;
    private FirebaseAnalyticsTracker objGoogleAnalytics;
    private boolean postHistorytabClick;
    private int currentMasterView;
    private int currentSlaveView;
    private int current_view;
    private int currentFragment;

    // Builds one DownloadItem for each selected guideline in the current language and opens the
    // download manager full screen. The ad slider is hidden first so it does not sit over the
    // download screen.
    @Override
    public void downloadSelectedGuideline(ArrayList<GuidelineItem> guideItemList) {

        showAdSlider(false);
        downloadItemList = new ArrayList<DownloadItem>();

        networkManager = new NetworkManager(mainCtx);
        Constants.downloadingContext = mainCtx;
        // CHECK INTERNET CONNECTIVITY
        baseBehavior = BaseBehavior.getInstance();
        // Without a connection the method stops before any fragment change, so the current screen
        // and view counters stay as they were.
        if (!networkManager.isConnectedToInternet()) {
            showOneButtonAlert(mainCtx,
                    getString(R.string.guidelines_view),
                    appCommonString.getInternetConnErrorMsg(),
                    getString(R.string.okay));
            return;
        }


        Bundle bundle = new Bundle();
        GuidelineDownloadManager fragInfo = new GuidelineDownloadManager();


        int selectedItemCount = guideItemList.size();

        ArrayList<String> downloadPathArray = new ArrayList<String>();
        ArrayList<String> guidelineNamesArray = new ArrayList<String>();

        // Only items with isSelected set are queued. If nothing is selected, the download screen
        // still opens with an empty list.
        for (int i = 0; i < selectedItemCount; i++) {
            if (guideItemList.get(i).isSelected) {
                downloadPathArray.add(Constants.SERVER_CONTENT_URL
                        + appInfoManager.getCurrentLanguage() + File.separator + guideItemList.get(i).getGuidelineID()
                        + ".zip");
                guidelineNamesArray.add(guideItemList.get(i).guidelineName);

                DownloadItem downloadItem = new DownloadItem();
                downloadItem.setIsDownloaded(false);
                downloadItem.guidelineName = guideItemList.get(i).guidelineName;
                downloadItem.guidelineLogName = guideItemList.get(i).getLogName();
                downloadItem.glLanguage = appInfoManager.getCurrentLanguage();
                downloadItem.guidelineID = guideItemList.get(i).getGuidelineID();
                // The stored path ends in ".0.zip", unlike the ".zip" in downloadPathArray. For
                // example, with language L and ID G the stored path is SERVER_CONTENT_URL + L +
                // "/" + G + ".0.zip".
                downloadItem.onlineDataDownloadPath = Constants.SERVER_CONTENT_URL
                        + appInfoManager.getCurrentLanguage() + File.separator + guideItemList.get(i).getGuidelineID()
                        + ".0.zip";
                downloadItemList.add(downloadItem);
            }

        }

        bundle.putParcelableArrayList("guideline_download_item_list", downloadItemList);
        bundle.putString("device_destination_file_path", Constants.getBaseResoursePath(TabletViewActivity.this));
        bundle.putInt("download_view_type", 1);
        bundle.putString("download_view_user_message", appCommonString.getPleaseWaitMsg());

        fragInfo.setArguments(bundle);

        getFragmentManager().beginTransaction().setCustomAnimations(animSlideIn, animSlideOut)
                .replace(android.R.id.content, fragInfo).commitAllowingStateLoss();

        // The download screen replaces android.R.id.content, so it covers the whole activity
        // rather than one pane. currentMasterView is set to -1 so that the next master load never
        // matches it and always runs the animated path.
        current_view = 6003;
        currentFragment = 6003;
        currentMasterView = -1;

    }

    // Retries a download with its own connectivity check. If there is no connection, it shows the
    // resume-failure alert instead of the generic alert that downloadSelectedGuideline shows.
    private void downloadRemainningGuidelines(ArrayList<GuidelineItem> guideItemList) {

        networkManager = new NetworkManager(mainCtx);

        // CHECK INTERNET CONNECTIVITY
        baseBehavior = BaseBehavior.getInstance();
        if (!networkManager.isConnectedToInternet()) {
            showResumeDownloadFailAlert(appCommonUI.getGeneralInformation()
                            .getAppName(),
                    appCommonString.getInternetConnErrorMsg(),
                    appCommonString.getOkButtonTitle());
            return;
        }

        downloadSelectedGuideline(guideItemList);

    }

    private void loadStarkView() {
        loadFragment(new StarkLogin());
    }

    private void showLegendeDialog() {
        final CustomDialog dialog = new CustomDialog(
                mainCtx);

        String contentFilePath = Constants
                .getDiaclaimerHtmlFilePath(TabletViewActivity.this);
        contentFilePath = contentFilePath + "/" + "legende.html";

        dialog.setContentAsHtml(true);
        dialog.setHtmlPage(contentFilePath);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, appCommonString.getOkButtonTitle(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog1, int id) {
                        dialog.cancel();
                    }
                });

        dialog.show();
    }

    @Override
    public void onLoadMasterView(Fragment fragment, int currentView) {
        // fromContentView is true when the call comes from a note or bookmark action in the
        // content view. In that case the overlay stays hidden so the content stays visible. The
        // flag is cleared at the end, so it affects only this one load.
        if (!fromContentView)
            showHideView();
        currentMasterView = currentView;
        // currentMasterFragment records currentFragment as it is when the master pane changes, not
        // the fragment passed in.
        currentMasterFragment = currentFragment;
        getFragmentManager().beginTransaction().setCustomAnimations(animSlideIn, animSlideOut)

                .replace(R.id.frameTopContainer, fragment).commitAllowingStateLoss();
        onBottomTabBarUpdate(currentMasterView);
        try {
            sponsor = SponsorImageBehaviour.init();
            String[] viewArr = sponsor.getListOfViews();
            boolean isSponsor = false;
            // The ad slider shows only if currentMasterView, as a decimal string, matches an entry
            // in the sponsor's view list. An empty or null list hides it.
            if (viewArr != null && viewArr.length > 0) {
                for (int arr = 0; arr < viewArr.length; arr++) {
                    if (String.valueOf(currentMasterView).equalsIgnoreCase(viewArr[arr])) {
                        isSponsor = true;
                    }
                }
                showAdSlider(isSponsor);
            } else {
                showAdSlider(isSponsor);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // fullScreenMode toggles, so calling it while in full screen leaves full screen and shows
        // the master pane with the new fragment.
        if (isFullScreen)
            fullScreenMode();
        fromContentView = false;
    }

    // Used when the requested master view is already showing, so the fragment is swapped with
    // blank animators instead of sliding in again.
    private void onLoadMasterViewWithoutAnimation(Fragment fragment, int currentView) {
        ESCCalendarFragment.isESCCalendarLoaded = false;
        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.animator.animator_blank, R.animator.animator_blank)
                .replace(R.id.frameTopContainer, fragment).commitAllowingStateLoss();
        onBottomTabBarUpdate(currentView);

        if (isFullScreen)
            fullScreenMode();
    }

    @Override
    public void onLoadSlaveView(Fragment fragment, int currentView) {
        ESCCalendarFragment.isESCCalendarLoaded = false;
        hideHideView();

        // The slave pane is replaced only when the detail fragment has changed, or when one of
        // these listed views or fragments forces a reload. Otherwise the existing fragment stays,
        // but the tab bar and currentSlaveView are still updated.
        if (currentDetailFragment != currentFragment || currentView == 5010
                || currentFragment == 155 || currentFragment == 130
                || currentView == 24 || 27 == currentView
                || currentDetailFragment == 146 || currentView == 31) {

            currentDetailFragment = currentFragment;
            getFragmentManager().beginTransaction()
                    .setCustomAnimations(animSlideIn, animSlideOut)
                    .replace(R.id.frameTopContainerSlave, fragment).commitAllowingStateLoss();
        }

        onBottomTabBarUpdate(currentView);
        currentSlaveView = currentView;
    }

    private void showHideView() {
        if (hideView == null)
            hideView = (LinearLayout) findViewById(R.id.hideView);
        hideView.setVisibility(View.VISIBLE);
    }

    // The view is looked up lazily because this can run before any earlier lookup. It is hidden
    // only when it is visible.
    private void hideHideView() {
        if (hideView == null)
            hideView = (LinearLayout) findViewById(R.id.hideView);
        if (hideView.getVisibility() == View.VISIBLE) {
            hideView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBottomTabBarUpdate(int currentView) {
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(currentView);
    }

    // Toggles between the two panes and full screen. In full screen the master pane is GONE and
    // the arrow points forward; leaving full screen makes it visible and points the arrow back.
    private void fullScreenMode() {

        if (isFullScreen) {
            isFullScreen = false;
            screenMovingDirectionImage
                    .setImageResource(R.drawable.pre_arrow);
            slideToRight(masterViewFragment, 0, 1000);
        } else {
            isFullScreen = true;
            screenMovingDirectionImage
                    .setImageResource(R.drawable.next_arrow);
            slideToLeft(masterViewFragment, 0, 1000);
        }
    }

    // The LayoutTransition on lltopview animates the visibility change of the given view. The
    // duration is set here only.
    private void slideToRight(View view, int toDegree, int duration) {
        LayoutTransition transitioner = new LayoutTransition();
        transitioner.setDuration(duration);
        lltopview.setLayoutTransition(transitioner);
        view.setVisibility(View.VISIBLE);
    }

    private void slideToLeft(View view, int toDegree, int duration) {
        LayoutTransition transitioner = new LayoutTransition();
        lltopview.setLayoutTransition(transitioner);
        view.setVisibility(View.GONE);
    }

    // fromY of -5.0 relative to self starts the view five of its own heights above its final
    // place. Visibility changes at the start, so the view is shown or hidden before it moves. Only
    // 1 and 0 change visibility; other values animate without changing it.
    private void SlideToAbove(final View hideView, final int visibility) {
        // slide the view in from above itself to its current position
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -5.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(1500);

        animation.setFillAfter(true);
        animation.setFillEnabled(true);

        hideView.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation anim) {
                if (visibility == 1) {
                    hideView.setVisibility(View.VISIBLE);
                    hideView.setClickable(true);
                } else if (visibility == 0) {
                    hideView.setClickable(false);
                    hideView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // fillAfter keeps the final frame. Clearing the animation afterwards lets later
                // layout and visibility changes apply without the held transform.
                hideView.clearAnimation();
            }
        });
    }

    // Starts 5.2 of its own heights below its final place. Unlike SlideToAbove, visibility changes
    // only when the animation ends, so a view being hidden stays visible while it moves.
    private void SlideToDown(final View hideView, final int visibility) {
        // slide the view in from below itself to its current position
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 5.2f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(1000);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        hideView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (visibility == 1) {
                    hideView.setVisibility(View.VISIBLE);
                    hideView.setClickable(true);
                } else if (visibility == 0) {
                    hideView.setClickable(false);
                    hideView.setVisibility(View.GONE);
                }
                hideView.clearAnimation();
            }
        });
    }

    @Override
    public void editPagerGrid(List<GuidelineGridViewFragment> fragList) {
        for (int i = 0; i < fragList.size(); i++) {
            GuidelineGridViewFragment frag = (GuidelineGridViewFragment) fragList.get(i);
            if (frag.getGridView() != null) {
                int count = frag.getGridView().getAdapter().getCount();
                for (int homescreenId = 0; homescreenId < count; homescreenId++) {

                    GridItem item = (GridItem) frag.getGridView().getAdapter()
                            .getItem(homescreenId);
                    String itemId = item.getItemRealID();
                    HomeScreenDatabaseHandler.getInstance(mainCtx)
                            .updateGuidelineHomePosition(itemId, homescreenId);
                }
            }
        }
    }

    // Same as editPagerGrid for subject areas, but without the null check on the grid view.
    @Override
    public void editPagerSAGrid(List<SubjectAreaGridViewFragment> fragList) {
        for (int i = 0; i < fragList.size(); i++) {
            SubjectAreaGridViewFragment frag = (SubjectAreaGridViewFragment) fragList.get(i);

            int count = frag.getGridView().getAdapter().getCount();
            for (int homescreenId = 0; homescreenId < count; homescreenId++) {
                GridItem item = (GridItem) frag.getGridView().getAdapter()
                        .getItem(homescreenId);
                String itemId = item.getItemRealID();
                HomeScreenDatabaseHandler.getInstance(mainCtx)
                        .updateSubjectAreaHomePosition(itemId, homescreenId);
            }

        }
    }


    @Override
    public void editLandingPagePagerGrid(String folderId, List<LandingPageGridFragment> fragList) {
        for (int i = 0; i < fragList.size(); i++) {
            LandingPageGridFragment frag = (LandingPageGridFragment) fragList.get(i);

            int count = frag.getGridView().getAdapter().getCount();
            for (int homescreenId = 0; homescreenId < count; homescreenId++) {
                GridItem item = (GridItem) frag.getGridView().getAdapter()
                        .getItem(homescreenId);
                String itemId = item.getItemRealID();
                HomeScreenDatabaseHandler.getInstance(mainCtx)
                        .updateGuidelineFolderHomePosition(itemId, homescreenId);
            }

        }
    }


    @Override
    public void setOnItemDeleted(final GridItem gridItem) {
        final String itemId = gridItem.getItemRealID();
        // Deletion runs in DeleteHomeScreenItem, keyed by the item's real ID.
        new DeleteHomeScreenItem().execute(itemId);


    }

    @Override
    public void onFavBookmarksListItemClick(String itemTopicName, String htmlPath,
                                            int currentSectionIndex, int currentHtmlIndex) {
        // Paths starting with "interactive" always open with section index 2; other paths use the
        // given section index. The page opens in slave view 1, so the sponsor check below tests
        // view "1".
        onLoadSlaveView(getContentViewFragment(itemTopicName, null, htmlPath, htmlPath
                .startsWith("interactive") ? 2 : currentSectionIndex, 6, false), 1);
        try {
            sponsor = SponsorImageBehaviour.init();
            String[] viewArr = sponsor.getListOfViews();
            boolean isSponsor = false;
            if (viewArr != null && viewArr.length > 0) {
                for (int arr = 0; arr < viewArr.length; arr++) {
                    if (String.valueOf(1).equalsIgnoreCase(viewArr[arr])) {
                        isSponsor = true;
                    }
                }
                showAdSlider(isSponsor);
            } else {
                showAdSlider(isSponsor);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean addBookmark(String guidelineName, String pageName, String htmlFolderPath, String currentSectionIndex, String htmlPageIndex) {

        fromContentView = true;
        // If the bookmarks list is already the master view, it is reloaded without animation so it
        // refreshes in place instead of sliding in again. currentSectionIndex must parse as an
        // int, or Integer.parseInt throws before anything is saved.
        if (currentMasterView != 5) {
            onLoadMasterView(getBookmarksViewFragment(Integer.parseInt(currentSectionIndex)), 5);
        } else {
            onLoadMasterViewWithoutAnimation(getBookmarksViewFragment(Integer.parseInt(currentSectionIndex)), 5);
        }

        boolean isBookmarked = NotesBookmarksDatabaseHandler.getInstance(mainCtx).addBookmark(guidelineName, pageName, htmlFolderPath, currentSectionIndex, htmlPageIndex);
        // A false result from the handler is logged as an unbookmark, so this call works as a
        // toggle as far as analytics are concerned.
        if (isBookmarked) {
            /*catching the bookmarks intereaction in the google analytics*/
            objGoogleAnalytics.catchOnClickEvent("bookmarked", "bookmarked", "bookmarks");
            return true;
        } else {
            objGoogleAnalytics.catchOnClickEvent("unbookmarked", "unbookmarked", "bookmarks");
            return false;
        }

    }

    @Override
    public boolean addNote(String guidelineName, String pageName, String guidelinePageIndex, String notestext, String currentSectionIndex, String pagehtmlIndex) {
        fromContentView = true;

        // View 4 is the notes list, reloaded in place when already shown. The section index must
        // be numeric, as for bookmarks.
        if (currentMasterView != 4) {
            onLoadMasterView(getNotesViewFragment(Integer.parseInt(currentSectionIndex)), 4);
        } else {
            onLoadMasterViewWithoutAnimation(getNotesViewFragment(Integer.parseInt(currentSectionIndex)), 4);

        }
        boolean isNoteAdded = NotesBookmarksDatabaseHandler.getInstance(mainCtx).addNote(guidelineName, pageName, guidelinePageIndex, notestext, currentSectionIndex, pagehtmlIndex);
        // A failed note add is not logged to analytics.
        if (isNoteAdded) {
            /*catching the notes intereaction in the google analytics*/
            objGoogleAnalytics.catchOnClickEvent("name", "notes_created", "notes");
            return true;
        } else {
            return false;
        }

    }

    @Override
    public boolean isBookmark(String guidelineName, String pageName, String guidelinePageIndex, String pagehtmlIndex) {
        return NotesBookmarksDatabaseHandler.getInstance(mainCtx).isBookMark(guidelineName, pageName, guidelinePageIndex, pagehtmlIndex);
    }

    @Override
    public int deleteNote(String guidelineName, String pageName, String currentSectionIndex, String htmlPageIndex) {

        // fromContentView is not set here, unlike in addNote, so the overlay is shown when the
        // notes list loads.
        if (currentMasterView != 4) {
            onLoadMasterView(getNotesViewFragment(Integer.parseInt(currentSectionIndex)), 4);
        } else {
            onLoadMasterViewWithoutAnimation(getNotesViewFragment(Integer.parseInt(currentSectionIndex)), 4);
        }

        return NotesBookmarksDatabaseHandler.getInstance(mainCtx).deleteNote(guidelineName, pageName, currentSectionIndex, htmlPageIndex);
    }

    @Override
    public boolean isNoted(String guidelineName, String pageName, String currentSectionIndex, String htmlPageIndex) {
        return NotesBookmarksDatabaseHandler.getInstance(mainCtx).isNoted(guidelineName, pageName, currentSectionIndex, htmlPageIndex);
    }

    @Override
    public String getNotedText(String guidelineName, String pageName, String currentSectionIndex, String htmlPageIndex) {
        return NotesBookmarksDatabaseHandler.getInstance(mainCtx).getNoteText(guidelineName, pageName, currentSectionIndex, htmlPageIndex);
    }

    @Override
    public void onNewsItemClick(String itemTopicName, int currentSectionIndex) {
        // Both history flags are cleared so a news item opened here is not treated as coming from
        // the history tab. The value 3 is passed through to loadNewsContent.
        postHistorytabClick = false;
        isclickingHistoryTab = false;
        loadNewsContent(itemTopicName, 3, currentSectionIndex);
    }
}
