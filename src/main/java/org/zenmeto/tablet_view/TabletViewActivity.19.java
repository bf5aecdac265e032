package org.zenmeto.tablet_view;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import org.zenmeto.app_start_modules.gdpr.GDPR;
import org.zenmeto.app_start_modules.subject_area_popup.SubjectAreaPopup;
import org.zenmeto.app_start_modules.subject_area_popup.SubjectAreaPopupViewBehavior;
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
import org.zenmeto.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.PagerAdapterData;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import org.zenmeto.bb_modules.home.home_screen_association.subject_area.SubjectAreaViewItem;
import org.zenmeto.bb_modules.home.home_screen_association.tools_and_extra.HomeScreenDialogFolder;
import org.zenmeto.bb_modules.home.home_screen_association.tools_and_extra.LandingPageGridViewTablet;
import org.zenmeto.bb_modules.home.home_screen_pharma.DialogWebView;
import org.zenmeto.bb_modules.home.home_screen_pharma.DynamicDropDown;
import org.zenmeto.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import org.zenmeto.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import org.zenmeto.bb_modules.infoview.extra.LanguageChangeListener;
import org.zenmeto.bb_modules.newstool.NewsToolContentView;
import org.zenmeto.bb_modules.newstool.NewsToolFragment;
import org.zenmeto.bb_modules.notes.NotesViewFragment;
import org.zenmeto.bb_modules.search.SearchViewFragment;
import org.zenmeto.bb_modules.toc.main_toc.DynamicTocLoader;
import org.zenmeto.bb_modules.toc.main_toc.TocFragment;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.extra_modules.HealthDebug.DebugFragment;
import org.zenmeto.extra_modules.clockDrawing.ClockDrawing;
import org.zenmeto.extra_modules.social_media.SocialMediaPopupView;
import org.zenmeto.guidelines.AppResumeListener;
import org.zenmeto.guidelines.ContinueButtonListener;
import org.zenmeto.guidelines.ResourceNotFoundOrCorruptListener;
import org.zenmeto.guidelines.TemporaryDataManager;
import org.zenmeto.guidelines.onBackupRestoreCall;
import org.zenmeto.guidelines.pdfViewer;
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
public class TabletViewActivity extends AppCompatActivity implements
        OnGridItemDeletedInterface, PagerAdapterData,
        OnTabletViewInterface, onRefreshContentWebView,
        NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface,
        DragDropGrid.ClickMessenger, DragDropGridHomeFolder.ClickMessenger,
        GuidelineGridAdapter.MsgSender, ContentView.NoteBookmarkInteface,
        OnHomeClickListener, SearchViewFragment.OnSearchItemClick,
        DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface,
        BottomTabBarView.OnBottomBarItemClickInterface,
        OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener,
        OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
        SocialMediaPopupView.OnPopupViewClick,
        DynamicDropDown.DropDownViewClick, OnUpdateContentListener,
        ResourceNotFoundOrCorruptListener, ContinueButtonListener,
        LanguageChangeListener, OnBottomTabBarUpdatedinterface,
        FragmentChange, ExceptionListener, PageChangedListener,
        AppResumeListener, ImprintTocItemClickListener,
        BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer,
        onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface,
        TocFragment.TocItemClickListener, TakeScreenShots,
        DebugFragment.DebugDataPassingInterface,
        org.zenmeto.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,
        GDPR.IGDPRCallback {

    private LinearLayout hideView;

    private LandingPageGridViewTablet landingPageGridFragment;
    private HomeScreenDialogFolder homeScreenFolder;

    private TemporaryDataManager tempdataManager;

    private BottomTabBarView bottomTabBarView;
    private AppCompatActivity mainCtx;

    private CommonStringBehavior appCommonString;



    private NewsToolContentView newsToolContentView;


    private String subjectAreaIconPosName;


    private int currentMasterView, currentSlaveView, current_view,
            currentFragment;

    private static boolean isGLEdit = false;
    private boolean isclickingHistoryTab;
    private boolean nonHistoryButtonClick;
    private boolean postHistorytabClick;

    private int animSlideIn, animSlideOut;


    private FirebaseAnalyticsTracker objGoogleAnalytics;

    private SubjectAreaPopup subjectAreaPopup;

    private void showSABlockedMessage(final String subjectName) {
        CommonStringBehavior sb = CommonStringBehavior.getInstance();
        // Every "%@" placeholder is removed and the subject name is prepended, so the name always
        // leads the message whatever the placeholder's position.
        String message = subjectName + sb.getProductBlockedMsg().replaceAll("%@", "");
        MessageAlertDialog dialogAlert = new MessageAlertDialog(message,
                new org.zenmeto.supporting_modules.dialog.Callback() {

            @Override
            public Object callback(Object... arg0) {
                return null;
            }
        });

        dialogAlert.setTitle(null);

        dialogAlert.setPositiveButtonText(sb.getOkButtonTitle());
        dialogAlert.setNegativeButton(false);
        FragmentManager fm4 = getFragmentManager();
        FragmentTransaction ft4 = fm4.beginTransaction();
        dialogAlert.show(ft4, "guidelineNotDownloaded", true);
    }


    @SuppressLint("CommitTransaction")
    private void showContentBlockedMessage(final String itemName) {
        CommonStringBehavior sb = CommonStringBehavior.getInstance();
        // "%@" is turned into a Java format specifier so the item name lands where the placeholder
        // was. A literal "%" elsewhere in the text would make String.format throw.
        String message = sb.getProductBlockedMsg().replaceAll("%@", "%s");
        message = String.format(message, itemName);
        MessageAlertDialog dialogAlert = new MessageAlertDialog(message,
                new org.zenmeto.supporting_modules.dialog.Callback() {

            @Override
            public Object callback(Object... arg0) {
                return true;
            }
        });

        dialogAlert.setTitle(null);

        dialogAlert.setPositiveButtonText(sb.getOkButtonTitle());
        dialogAlert.setNegativeButton(false);
        FragmentManager fm4 = getFragmentManager();
        FragmentTransaction ft4 = fm4.beginTransaction();
        dialogAlert.show(ft4, "guidelineNotDownloaded", true);
    }




    // Edit mode is always cleared when a subject area icon is opened.
    @Override
    public void handleSubjectAreaFolderIconsClick(String id) {
        if (isGLEdit) {
            isGLEdit = false;
        }

        subjectAreaIconPosName = id;

        // History is not saved while a history-tab click is being replayed, so replaying an entry
        // does not add it again.
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        SubjectAreaViewItem sbviewItem = HomeScreenDatabaseHandler
                .getInstance(mainCtx).getDownloadedSAByID(id);
        // An unknown id, with no downloaded subject area, does nothing; an item that is not
        // downloaded does nothing either.
        if (sbviewItem != null) {
            if (!sbviewItem.isBlocked()) {
                if (sbviewItem.isDownloaded) {
                    String productName = sbviewItem.getSubjectName();
                    // A positive view id means a configured view; otherwise the subject area opens
                    // as a landing-page grid or a folder dialog. When neither flag is set, nothing
                    // opens.
                    if (sbviewItem.getViewID() > 0) {
                        if (sbviewItem.isFolderView) {
                            sbviewItem.extraParameter = "FolderView";
                        } else if (sbviewItem.isLandingPageView) {
                            sbviewItem.extraParameter = "LandingView";
                        }
                        // View 1006 takes a different loadView overload, with the extra parameter
                        // before the "SubjectArea" source tag and no id.
                        if (sbviewItem.getViewID() == 1006) {
                            loadView(sbviewItem.getViewID(), 1001,
                                    sbviewItem.getExtraParameter(),
                                    "SubjectArea");
                        } else {
                            loadView(sbviewItem.getViewID(), 1001,
                                    "SubjectArea", id, sbviewItem
                                            .getExtraParameter());
                        }

                    } else {
                        if (sbviewItem.isLandingPageView) {
                            loadSubjectAreaGLGrid(1001, id, productName);
                        } else if (sbviewItem.isFolderView) {
                            loadSubjectAreaDailogGLGrid(1001, id, productName);
                        }
                    }
                }
            } else {
                showSABlockedMessage("'" + sbviewItem.getSubjectName()
                        + "' subject Area ");
            }
        }

    }

    private void loadOnGuidelineIconClick(String id) {

        if (!isclickingHistoryTab) {
            saveHistory();
        }

        // A null item here, from an unknown id, would throw on the next line; the code assumes
        // that id is always in the database.
        GuidelineItem guidelineIconItem = HomeScreenDatabaseHandler
                .getInstance(mainCtx).getGuidelineItemFromID(id);
        if (!guidelineIconItem.isBlocked()) {
            if (guidelineIconItem.isDownloaded()) {
                if (guidelineIconItem.getViewID() > 0) {
                    if (guidelineIconItem.isFolderView) {
                        guidelineIconItem.extraParameter = "FolderView";
                    } else if (guidelineIconItem.isLandingPageView) {
                        guidelineIconItem.extraParameter = "LandingView";
                    }

                    // View 30 skips the source tag and id and uses the boolean loadView overload.
                    if (guidelineIconItem.getViewID() == 30) {
                        loadView(30, 1001, true);
                    } else {

                        // Only view id 5 sends the "my_tools" analytics event, and it is sent
                        // before the view loads.
                        if (guidelineIconItem.viewID == 5) {
                            objGoogleAnalytics.catchOnClickEvent("event_name", "my_tools", "my_tools");
                        }

                        loadView(guidelineIconItem.getViewID(), 1001,
                                "GuidelineFolder", id,
                                guidelineIconItem.getExtraParameter());
                    }

                } else {
                    if (guidelineIconItem.isFolderView) {
                        loadFolderView(id);
                    } else if (guidelineIconItem.isLandingPageView()) {
                        loadLandingPageView(id);
                    }

                }
            } else {
                GuidelineHomeViewBehaviour ghvb = GuidelineHomeViewBehaviour
                        .getInstance(mainCtx);
                // The popup request codes differ only by showGetMoreGL: 8 when the get-more list
                // is enabled, 7 otherwise. The message and buttons are the same.
                if (ghvb.showGetMoreGL) {
                    showGuidelineDownloadPermissionPopup(
                            8,
                            null,
                            appCommonString
                                    .getGuidelineDownloadPermissionMsg(),
                            appCommonString.getYesButtonTitle(),
                            appCommonString.getNoButtonTitle(),
                            guidelineIconItem);
                } else {
                    showGuidelineDownloadPermissionPopup(
                            7,
                            null,
                            appCommonString
                                    .getGuidelineDownloadPermissionMsg(),
                            appCommonString.getYesButtonTitle(),
                            appCommonString.getNoButtonTitle(),
                            guidelineIconItem);
                }
            }
        } else {
            showContentBlockedMessage(guidelineIconItem.getGuidelineName()
                    + " guideline");
        }

    }


    // While replaying history the base view is loaded first, so the folder dialog opens over it;
    // otherwise history is saved instead.
    private void loadFolderView(final String id) {
        if (!isclickingHistoryTab) {
            saveHistory();
        } else {
            loadView(1, -1, "");
        }

        GuidelineItem gli = HomeScreenDatabaseHandler.getInstance(mainCtx)
                .getGuidelineItemFromID(id);

        Bundle data = new Bundle();
        data.putString("ID", id);
        data.putString("NAME", gli.getProductName());

        homeScreenFolder = new HomeScreenDialogFolder();
        homeScreenFolder.setArguments(data);
        homeScreenFolder.show(getFragmentManager(), "folder");

        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(1);
        }

        // Records the folder dialog as the current master view and fragment so later navigation
        // and history see it.
        currentMasterView = 6002;
        currentFragment = 142;

    }

    private void loadLandingPageView(String id) {

        if (!isclickingHistoryTab) {
            saveHistory();
        }
        GuidelineItem gli = HomeScreenDatabaseHandler.getInstance(mainCtx)
                .getGuidelineItemFromID(id);
        Bundle data = new Bundle();
        data.putString("ID", id);
        data.putString("NAME", gli.getProductName());

        // This repeats the history save a few lines above, so a normal click saves history twice.
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        landingPageGridFragment = new LandingPageGridViewTablet();
        landingPageGridFragment.setArguments(data);

        // The landing page is shown as master view 3004; current_view is set to match below.
        onLoadMasterView(landingPageGridFragment, 3004);
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(1);
        }

        current_view = 3004;
        currentFragment = 158;

    }

    @SuppressLint("CommitTransaction")
    private void showOneButtonAlert(Context c, String title, String message,
                                    String btn) {
        MessageAlertDialog md = new MessageAlertDialog(message,
                new org.zenmeto.supporting_modules.dialog.Callback() {

                    @Override
                    public Object callback(Object... args) {
                        return true;
                    }
                });
        md.setTitle(title);
        md.setPositiveButtonText(btn);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft1 = fm.beginTransaction();
        md.show(ft1, "dialog", true);
    }


    @SuppressLint("CommitTransaction")
    private void showResumeDownloadFailAlert(String title, String message,
                                             String btn) {
        MessageAlertDialog md = new MessageAlertDialog(message,
                new org.zenmeto.supporting_modules.dialog.Callback() {

                    @Override
                    public Object callback(Object... args) {
                        // Pressing the button clears all temporarily downloaded guidelines, so an
                        // interrupted download is dropped and not resumed.
                        if (HomeScreenDatabaseHandler
                                .getInstance(mainCtx) != null) {
                            HomeScreenDatabaseHandler.getInstance(mainCtx)
                                    .removeAllTempDownloadedGuidelines();
                        }
                        return true;
                    }
                });
        md.setTitle(title);
        md.setPositiveButtonText(btn);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft1 = fm.beginTransaction();
        md.show(ft1, "dialog", true);
    }


    private void loadNewsContent(String id, int from, int newsType) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        newsToolContentView = new NewsToolContentView();

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // The slide animations come from animSlideIn and animSlideOut; these fields must be set
        // before news content loads.
        ft.setCustomAnimations(animSlideIn, animSlideOut);
        Bundle b = new Bundle();
        b.putInt("from", from);
        b.putString("newsId", id);
        b.putInt("newsType", newsType);


        newsToolContentView.setArguments(b);
        // News content replaces the top slave container, and the list pane stays as it is;
        // hideView is then hidden to make room.
        ft.replace(org.zenmeto.guidelines.R.id.frameTopContainerSlave, newsToolContentView).commit();
        currentFragment = 136;
        currentSlaveView = 14;
        hideView.setVisibility(View.GONE);
    }

    private String giveLogDate(int year, int month, int day) {
        String date;
        // The date string is year, then two-digit day, then two-digit month, in that order; e.g.
        // (2021, 3, 7) gives "20210703". Values of 10 or more are used as they are, so the result
        // is not fixed-width if a day or month is out of range.
        date = year + (day < 10 ? "0" + day : day + "")
                + (month < 10 ? "0" + month : month + "");
        return date;
    }

    // Returns null when the package manager cannot find this app's own package; the exception is
    // only printed, so callers must handle a null version.
    private String getAppCorrentVersion() {
        PackageManager manager;
        PackageInfo info;
        String version = null;
        try {
            manager = getPackageManager();
            info = manager.getPackageInfo(getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;

    }

    @Override
    public void popUpItemClicked(int id, String extraParam) {
        nonHistoryButtonClick = true;
        postHistorytabClick = false;
        loadView(id, -1, extraParam);
    }


    // Nothing is shown when the feature is off, when the popup was already marked shown, when the
    // app was in the background, or when the popup was already opened.
    private void showSubjectAreaPopup() {
        final SubjectAreaPopupViewBehavior saPopup = SubjectAreaPopupViewBehavior.getInstance(mainCtx);
        if (saPopup != null && saPopup.isEnableSubjectAreaPopup()) {
            tempdataManager.connectDB();
            // The background flag is read once, before any delay, so a later change during the
            // countdown is not seen by the timer.
            final boolean appstate = tempdataManager.getBoolean("isAppOnBackground");
            tempdataManager.closeDB();
            org.zenmeto.supporting_modules.utils.io.TemporaryDataManager tdManager =
                    new org.zenmeto.supporting_modules.utils.io.TemporaryDataManager(
                    mainCtx, "SubjectAreaPreference");
            final boolean isPopupShow = tdManager
                    .getBoolean("is_subject_area_popup_show");
            if (!isPopupShow) {
                boolean isFirstTimePopupShow = tdManager
                        .getBoolean("is_subject_area_popup_show_first_time");
                final boolean isPopupOpened = tdManager
                        .getBoolean("is_subject_area_popup_opend");
                subjectAreaPopup = new SubjectAreaPopup();
                subjectAreaPopup.setInstance(this);
                if (saPopup.isEnableSubjectAreaLaunchTimeInterval()) {
                    if (isFirstTimePopupShow) {
                        // show popup again once the launch interval has passed
                        if (subjectAreaPopup.isTimeToShowSubjectAreaPopup()) {
                            // The countdown runs for the configured interval; the 100 ms tick does
                            // nothing, only onFinish matters.
                            new CountDownTimer(saPopup
                                    .getSubjectAreaViewLaunchIntervalTime(),
                                    100) {

                                @Override
                                public void onTick(long millisUntilFinished) {

                                }

                                @Override
                                public void onFinish() {
                                    // The popup is shown from a new worker thread, not the main
                                    // thread, after the countdown ends.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!appstate
                                                    && !isPopupOpened) {
                                                subjectAreaPopup
                                                        .show(getFragmentManager(),
                                                                "popup");
                                            }
                                        }
                                    }).start();

                                }
                            }.start();
                        }
                    }
                    // for First Time App Launch
                    else {
                        if (!appstate && !isPopupOpened) {
                            subjectAreaPopup.show(getFragmentManager(),
                                    "popup");
                        }
                    }
                } else {
                    if (!appstate && !isPopupOpened) {
                        // show popup for app launch
                        subjectAreaPopup.show(getFragmentManager(),
                                "popup");
                    }
                }
            }
        }

    }

    private void getWebView(String fileNmae) {

        String path = Constants.getDialogWebViewHtmlFilePath(this);

        String addDetailUrl = path + File.separator + fileNmae;
        DialogWebView f = new DialogWebView();
        Bundle data = new Bundle();
        data.putInt("requestFrom", 1);
        data.putString("htmlPage", addDetailUrl);
        f.setArguments(data);

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // The same slide_in animator is used for both enter and exit; no animation is set when
        // animations are turned off.
        if (!Constants.isAnimationOff(this)) {
            ft.setCustomAnimations(org.zenmeto.guidelines.R.animator.slide_in,
                    org.zenmeto.guidelines.R.animator.slide_in);
        }
        // The dialog web view replaces the whole activity content root, not one of the panes.
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(
                android.R.id.content, f).commit();
        currentFragment = 100;
        currentMasterView = 1;
        currentSlaveView = 33;

    }

    private void loadImagedrawingView(String nameAndDate, String viewType) {

        ClockDrawing f = new ClockDrawing();
        Bundle data = new Bundle();

        data.putInt("requestFrom", 1);
        String name = null, date = null;

        if (nameAndDate != null && !nameAndDate.equalsIgnoreCase("")) {
            try {
                // "$$$@@@" is turned into "_" before splitting, so both separators work; e.g.
                // "Ann$$$@@@0101" gives name "Ann" and date "0101". A name that itself contains
                // "_" splits early, and the date becomes the second fragment only.
                name = nameAndDate.replace("$$$@@@", "_").split("_")[0];
                date = nameAndDate.replace("$$$@@@", "_").split("_")[1];
            } catch (IndexOutOfBoundsException i) {
                showToast("Please enter name and date");
            }
        }

        // The fragment is loaded and history saved only when both parts are non-empty; the view
        // counters below are still set when validation fails.
        if (name != null && date != null && name.length() > 0
                && date.length() > 0) {
            data.putString("patientName", name);
            data.putString("dateAndTime", date);
            data.putString("viewtype", viewType);
            f.setArguments(data);
            
            loadFragment(f);
            
            // History is saved after the fragment is loaded, unlike the other loaders, and without
            // checking isclickingHistoryTab.
            saveHistory();
        } else {
            showToast("Please enter name and date");
        }
        currentFragment = 100;
        current_view = 1;

    }

    private void showToast(String msg) {
        Toast.makeText(mainCtx, msg, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void refreshContentWebView(WebView view) {
        // The web view reloads its current page in place.
        view.reload();
    }




}
