package org.zenmeto.tablet_view;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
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
import org.zenmeto.bb_modules.history.HistoryBase;
import org.zenmeto.bb_modules.history.HistoryManager;
import org.zenmeto.bb_modules.history.exception.EmptyHistoryException;
import org.zenmeto.bb_modules.history.exception.FirstElementReachedException;
import org.zenmeto.bb_modules.history.exception.LastElementReachedException;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.PagerAdapterData;
import org.zenmeto.bb_modules.home.home_screen_pharma.DynamicDropDown;
import org.zenmeto.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import org.zenmeto.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import org.zenmeto.bb_modules.infoview.extra.LanguageChangeListener;
import org.zenmeto.bb_modules.newstool.NewsToolFragment;
import org.zenmeto.bb_modules.notes.NotesViewFragment;
import org.zenmeto.bb_modules.search.SearchViewFragment;
import org.zenmeto.bb_modules.toc.main_toc.DynamicTocLoader;
import org.zenmeto.bb_modules.toc.main_toc.TocFragment;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.HistoryDialogBehavior;
import org.zenmeto.extra_modules.HealthDebug.DebugFragment;
import org.zenmeto.extra_modules.social_media.SocialMediaPopupView;
import org.zenmeto.guidelines.AppResumeListener;
import org.zenmeto.guidelines.ContinueButtonListener;
import org.zenmeto.guidelines.ResourceNotFoundOrCorruptListener;
import org.zenmeto.guidelines.onBackupRestoreCall;
import org.zenmeto.guidelines.pdfViewer;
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

/**
 * Hosts the tablet layout and receives callbacks from many modules, so most navigation state lives
 * in the fields below.
 */
@SuppressLint("SetJavaScriptEnabled")
public class TabletViewActivity extends AppCompatActivity implements
        OnGridItemDeletedInterface, PagerAdapterData, OnTabletViewInterface,
        onRefreshContentWebView, NotesViewFragment.NotesClickInterface,
        BookmarksViewFragment.BookmarkClickInterface, DragDropGrid.ClickMessenger, DragDropGridHomeFolder.ClickMessenger, GuidelineGridAdapter.MsgSender,
        ContentView.NoteBookmarkInteface, OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment,
        OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener,
        PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener,
        PageChangedListener, AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall,
        OnSelectedGLDownload, NewsToolFragment.NewsClickInterface, TocFragment.TocItemClickListener, TakeScreenShots, DebugFragment.DebugDataPassingInterface,
        org.zenmeto.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>, GDPR.IGDPRCallback {
    /**
     * Fragment and view ids; currentSlaveView is -1 when no slave view is shown.
     */
    private int currentMasterFragment, currentSlaveView, currentFragment, previousFragment;

    private HistoryManager historyManager;

    private LinearLayout hideView;

    /**
     * Flags for how the last bottom bar click was made: history back or forward, or a plain tab.
     */
    private boolean isclickingHistoryTab, postHistorytabClick, nonHistoryButtonClick;

    private int animSlideIn, animSlideOut;

    @Override
    public synchronized void bottomBarItemClicked(int i) {

        // The default is a left slide. The back branch swaps it for a right slide so that going
        // back animates the other way.
        animSlideIn = org.zenmeto.guidelines.R.animator.slide_in_left;
        animSlideOut = org.zenmeto.guidelines.R.animator.slide_out_left;

        // Recorded before any loading, so it still holds the fragment that was shown when this
        // click arrived.
        previousFragment = currentFragment;
        isclickingHistoryTab = false;

        // indexOfKey returns -1 for a missing key. A key stored at index 0 also fails this test,
        // so both cases take the else branch and hide the view.
        if (Constants.getMasterViewList().indexOfKey(i) > 0) {
            if (hideView.getVisibility() != View.VISIBLE) {
                SlideToDown(hideView, 1);
            }
        } else {
            if (hideView.getVisibility() == View.VISIBLE) {
                SlideToAbove(hideView, 0);
            }
            // A view that is not in the master list has no slave view, so the slave id is cleared.
            currentSlaveView = -1;
        }

        // Handle the history back button first.
        try {
            if (i == 100100) {
                nonHistoryButtonClick = false;
                // This is the previous tab: Set the animation for left to right first.
                animSlideIn = org.zenmeto.guidelines.R.animator.slide_in_right;
                animSlideOut = org.zenmeto.guidelines.R.animator.slide_out_right;
                isclickingHistoryTab = true;
                // If the user did click before this one the we need to store it first.
                if (!postHistorytabClick) {
                    // The current screen is saved before stepping back, so that forward can return
                    // to it later.
                    historyManager.setSaveOnHistoryBack(true);
                    saveHistory();
                    isclickingHistoryTab = true;
                }
                // Load the previous item.
                try {
                    HistoryBase base = historyManager.previous();

                    if (base != null) {
                        // If the previous one belongs to the current master view we skip it
                        if (base == null || base.getType() == currentMasterFragment) {
                            // A recursive call with the same code steps one more entry back. It
                            // stops when an entry of another type is found, or when the history
                            // throws FirstElementReachedException or EmptyHistoryException.
                            bottomBarItemClicked(i);
                            return;
                        }
                        if (base == null) {
                            base = historyManager.previous();
                        }
                        if (base != null) {
                            loadFromHistory(base, i);
                        }
                    }
                } catch (FirstElementReachedException | EmptyHistoryException e) {
                    // The history button is refreshed before the dialog is shown, so it matches
                    // the end that was reached.
                    updateHistoryButton();
                    showHistoryEmptyDialog();
                }
            } else if (i == 200200) {
                nonHistoryButtonClick = false;
                isclickingHistoryTab = true;
                if (!postHistorytabClick) {
                    // As with back, the current screen is saved before moving forward.
                    historyManager.setSaveOnHistoryBack(true);
                    saveHistory();
                    isclickingHistoryTab = true;
                }
                // Load the next item.
                try {
                    HistoryBase base = historyManager.next();

                    // If the next one is missing or belongs to the current master view we skip it
                    if (base == null || base.getType() == currentMasterFragment) {
                        // A recursive call steps one more entry forward. It ends on an entry of
                        // another type or when LastElementReachedException or
                        // EmptyHistoryException is thrown.
                        bottomBarItemClicked(i);
                        return;
                    }
                    if (base == null) {
                        base = historyManager.next();
                    }
                    if (base != null) {
                        loadFromHistory(base, i);
                    }
                } catch (LastElementReachedException | EmptyHistoryException e) {
                    updateHistoryButton();
                    showHistoryEmptyDialog();
                }
            } else {
                // A plain tab click ends any run of history navigation, so the next back click
                // saves the screen first.
                nonHistoryButtonClick = true;

                postHistorytabClick = false;
                if (i == 6) {
                    // Tab 6 always starts with no slave view, even if the master list holds it.
                    currentSlaveView = -1;
                }
                loadView(i, 2003);
            }
            // Runs after every branch except the early returns from recursion, whose inner call
            // already ran this.
            updateHistoryButton();
        } catch (NullPointerException e) {
            // Only logged. Fields that were set before the exception, such as previousFragment and
            // the animation ids, keep their new values.
            LogCatManager.printLog(e);
        }
    }

    /**
     * Shows the message and title from HistoryDialogBehavior with only a positive button. It is
     * used when there is no further entry in the chosen direction.
     */
    private void showHistoryEmptyDialog() {
        HistoryDialogBehavior instance = HistoryDialogBehavior.getInstance();
        MessageAlertDialog dialog = new MessageAlertDialog(instance.getMessage());
        dialog.setTitle(instance.getTitle());
        dialog.setPositiveButton(true);
        dialog.show(getFragmentManager(), "history");
    }

}
