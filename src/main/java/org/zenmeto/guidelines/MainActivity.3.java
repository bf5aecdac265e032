package org.zenmeto.guidelines;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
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
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.PagerAdapterData;
import org.zenmeto.bb_modules.home.home_screen_association.subject_area.SubjectAreaDialogFolder;
import org.zenmeto.bb_modules.home.home_screen_association.tools_and_extra.GuidelineFolderItem;
import org.zenmeto.bb_modules.home.home_screen_association.tools_and_extra.HomeScreenDialogFolder;
import org.zenmeto.bb_modules.home.home_screen_pharma.DynamicDropDown;
import org.zenmeto.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import org.zenmeto.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import org.zenmeto.bb_modules.infoview.extra.LanguageChangeListener;
import org.zenmeto.bb_modules.newstool.NewsToolFragment;
import org.zenmeto.bb_modules.notes.NotesViewFragment;
import org.zenmeto.bb_modules.search.SearchViewFragment;
import org.zenmeto.bb_modules.toc.main_toc.DynamicTocLoader;
import org.zenmeto.bb_modules.toc.main_toc.TocFragment;
import org.zenmeto.behavior.appbehavior.TocViewBehaviour;
import org.zenmeto.extra_modules.HealthDebug.DebugFragment;
import org.zenmeto.extra_modules.social_media.SocialMediaPopupView;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.animations.fragments.FragmentChange;
import org.zenmeto.supporting_modules.dialog.AllInteractiveDialogFolder;
import org.zenmeto.supporting_modules.dialog.CustomFolderViewDialogFragment;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import org.zenmeto.supporting_modules.get_more_view.OnSelectedGLDownload;
import org.zenmeto.supporting_modules.modules.ExceptionListener;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.modules.TakeScreenShots;

/**
 * This is main activity of our application
 */
@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView,
        PagerAdapterData, OnGridItemDeletedInterface,
         NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface,
        DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger,
        ContentView.NoteBookmarkInteface,OnHomeClickListener,SearchViewFragment.OnSearchItemClick,
        DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface,
        OnLoadFragment, OnSaveHistoryListener,Animator.AnimatorListener, OnGridItemClickListener,
        PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener,ResourceNotFoundOrCorruptListener,
        ContinueButtonListener,LanguageChangeListener,OnBottomTabBarUpdatedinterface,FragmentChange,ExceptionListener,PageChangedListener,AppResumeListener,ImprintTocItemClickListener,BaseFragment.FragmentStopListener,NavigationLeftButtonClickListener, pdfViewer,onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface, org.zenmeto.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>, TocFragment.TocItemClickListener, DebugFragment.DebugDataPassingInterface,TakeScreenShots
        , GDPR.IGDPRCallback {

    private static boolean isGLEdit = false;
    private AppCompatActivity mainCtx;
    private String guidelineId;
    private HomeScreenDialogFolder homeScreenFolder;
    private SubjectAreaDialogFolder subjectAreaDialogFolder;
    private CustomFolderViewDialogFragment customFolderViewDialogFragment;
    private AllInteractiveDialogFolder allInteractiveDialogFolder;
    private boolean isclickingHistoryTab;
    String landingGuidelineId;

    /**
     * Routes a home-grid tap by item type. Edit mode takes priority: while a folder grid is in
     * edit mode, the tap only refreshes that grid and returns without opening anything.
     */
    @Override
    public void onItemClicked(String type,String itemName) {
        // Any grid tap clears the history-tab flag, so later handling does not treat this
        // navigation as coming from the history tab.
        isclickingHistoryTab = false;
        try {
            // The ad slider is hidden before any branch runs, including taps that end up only
            // refreshing an edit-mode grid.
            showAdSlider(false);
            switch (type) {
                case "SubjectArea":
                    handleSubjectAreaFolderIconsClick(itemName);
                    break;
                case "GuidelineFolder":
                    handleHomeFolderIconsClick(itemName);
                    break;
                case "Guideline": {
                    if (homeScreenFolder != null) {
                        // The edit state is read from HomeScreenDialogFolder itself, not from this
                        // instance, and is copied into the shared static flag that onParentClicked
                        // later checks.
                        isGLEdit = HomeScreenDialogFolder.isGLEDit();
                        if (isGLEdit) {
                            homeScreenFolder.editFolderGRID(homeScreenFolder.homeviewIconsAdapter, homeScreenFolder.homeIconsGrid,
                                    false, true);
                            return;
                        }
                    }
                    // Both fields get the same id here; guidelineId is the one passed to the
                    // splash view.
                    guidelineId = itemName;
                    landingGuidelineId = itemName;
                    // Folder items are stored under a type prefix, so a guideline with id "12" is
                    // looked up as "Guideline_12".
                    GuidelineFolderItem item = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineFolderItem("Guideline_"+itemName);
                    // The splash is requested before the table of contents is loaded, so it is
                    // shown first when the behaviour asks for it.
                    if(TocViewBehaviour.getInstance(mainCtx).isShowSplashBeforeTOC())
                        loadSplashView(guidelineId,1);
                    // A non-empty extra parameter selects a specific guideline TOC; a null or
                    // empty one falls back to the default TOC.
                    if (item != null && item.getExtraParameter() != null && item.getExtraParameter().length() > 0) {
                        loadGuidelineToc(item.getExtraParameter());
                    } else {
                        loadToc();
                    }
                    break;
                }
                case "Tool":{
                    // Tools can sit in either the interactive folder or the home folder, so both
                    // are checked for edit mode, interactive first; only the first one found in
                    // edit mode is refreshed.
                    if(allInteractiveDialogFolder != null){
                        isGLEdit = allInteractiveDialogFolder.isGLEDit();
                        if(isGLEdit){
                            allInteractiveDialogFolder.editFolderGRID(allInteractiveDialogFolder.homeviewIconsAdapter, allInteractiveDialogFolder.homeIconsGrid,
                                    false, true);
                            return;
                        }
                    }
                    if (homeScreenFolder != null) {
                        isGLEdit = HomeScreenDialogFolder.isGLEDit();
                        if (isGLEdit) {
                            homeScreenFolder.editFolderGRID(homeScreenFolder.homeviewIconsAdapter, homeScreenFolder.homeIconsGrid,
                                    false, true);
                            return;
                        }
                    }
                    loadToolContent(itemName);
                    break;
                }
                case "Extra": {
                    if (homeScreenFolder != null) {
                        isGLEdit = HomeScreenDialogFolder.isGLEDit();
                        if (isGLEdit) {
                            homeScreenFolder.editFolderGRID(homeScreenFolder.homeviewIconsAdapter, homeScreenFolder.homeIconsGrid,
                                    false, true);
                            return;
                        }
                    }
                    LoadExtraView(itemName);
                    break;
                }
                case "CustumFragment":{
                    if(customFolderViewDialogFragment != null)
                    {
                        customFolderViewDialogFragment.dismiss();
                        // itemName holds "<viewId>/<parameter>"
                        String[] parts = itemName.split("/");
                        loadView(Integer.parseInt(parts[0]),-1,parts[1]);
                    }
                    break;
                }
                default:
                    break;
            }
        }catch (Exception e){
            onException(e, 100);
        }
    }

    /**
     * Opens an "Extra" home item according to its stored view id. Each id range needs different
     * arguments, and some ids are mapped to a different second argument, such as 2 to 1004 and
     * 1005 to 3004. Any unlisted id passes the whole item with 6002. The item is not null-checked,
     * so an id with no "Extra_" row throws, which the caller catches. It always returns true.
     */
    private boolean LoadExtraView(String itemId) {
        final GuidelineFolderItem item = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineFolderItem("Extra_"+itemId);
        if(item.getViewID() == 2001 || item.getViewID() == 2002) {
            loadView(item.getViewID(), 1, item.getExtraParameter());
        }
        else if(item.getViewID() == 1006) {
            loadView(item.getViewID(), 1, item.getExtraParameter());
        }
        else if(item.getViewID() == 2) {
            loadView(item.getViewID(), 1004, item.getGuidelineID(),item.getExtraParameter());
        }
        else if(item.getViewID() == 50001) {
            loadView(item.getViewID(), 50001, item.getGuidelineID(),item.getExtraParameter());
        }
        else if(item.getViewID() == 50002) {
            loadView(item.getViewID(), 50002, item.getGuidelineID(),item.getExtraParameter());
        }
        else if(item.getViewID() == 1005) {
            loadView(item.getViewID(), 3004, item.getExtraParameter(),item.getGoogleAnalyticsName());
        }
        else if(item.getViewID() == 30) {
            loadView(item.getViewID(), 30, item.getExtraParameter(), item.getGuidelineID(), item.getItemName());
        }
        else {
            loadView(item.getViewID(), 6002, item);
        }
        return true;
    }


    /**
     * Only a tap on parent type 0 while in edit mode leaves edit mode. The static flag is cleared
     * first, and then each open folder grid is refreshed; any other type, or a tap outside edit
     * mode, does nothing.
     */
    @Override
    public void onParentClicked(int type) {
        if (isGLEdit) {
            if (type == 0) {
                isGLEdit = false;
                if (homeScreenFolder != null)
                    homeScreenFolder.editFolderGRID(homeScreenFolder.homeviewIconsAdapter, homeScreenFolder.homeIconsGrid,
                            false, true);

                if (subjectAreaDialogFolder != null) {
                    subjectAreaDialogFolder.editGRID(subjectAreaDialogFolder.homeIconsGrid, false, true);
                }
            }
        }
    }

    /**
     * Adds an empty fragment to the top container.
     */
    private void prepareLayout() {

        // commitAllowingStateLoss lets this run after the activity state has been saved without
        // throwing; the cost is that the placeholder may be lost if the state is restored.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment f = new Fragment();
        ft.add(R.id.frameTopContainer, f);
        ft.commitAllowingStateLoss();


    }
}
