package org.zenmeto.tablet_view;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.content.Intent;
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
import org.zenmeto.bb_modules.content.content_view.onRefreshContentWebView;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.PagerAdapterData;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import org.zenmeto.bb_modules.home.home_screen_association.subject_area.SubjectAreaDialogFolder;
import org.zenmeto.bb_modules.home.home_screen_association.tools_and_extra.GuidelineFolderItem;
import org.zenmeto.bb_modules.home.home_screen_association.tools_and_extra.HomeScreenDialogFolder;
import org.zenmeto.bb_modules.home.home_screen_pharma.DynamicDropDown;
import org.zenmeto.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import org.zenmeto.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import org.zenmeto.bb_modules.infoview.extra.LanguageChangeListener;
import org.zenmeto.bb_modules.login.docheck.DocCheckBehavior;
import org.zenmeto.bb_modules.newstool.NewsToolFragment;
import org.zenmeto.bb_modules.notes.NotesViewFragment;
import org.zenmeto.bb_modules.search.SearchViewFragment;
import org.zenmeto.bb_modules.toc.main_toc.DynamicTocLoader;
import org.zenmeto.bb_modules.toc.main_toc.TocFragment;
import org.zenmeto.behavior.appbehavior.AppInfoManager;
import org.zenmeto.behavior.appbehavior.BaseBehavior;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.TocViewBehaviour;
import org.zenmeto.behavior.appbehavior.ToolInfo;
import org.zenmeto.extra_modules.HealthDebug.DebugFragment;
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
import org.zenmeto.supporting_modules.dialog.AllInteractiveDialogFolder;
import org.zenmeto.supporting_modules.dialog.CustomFolderViewDialogFragment;
import org.zenmeto.supporting_modules.dialog.MessageAlertDialog;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import org.zenmeto.supporting_modules.get_more_view.OnSelectedGLDownload;
import org.zenmeto.supporting_modules.modules.ExceptionListener;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.modules.TakeScreenShots;
import org.zenmeto.supporting_modules.update.ContentUpdateManager;

@SuppressLint("SetJavaScriptEnabled")
public class TabletViewActivity extends AppCompatActivity implements OnGridItemDeletedInterface, PagerAdapterData, OnTabletViewInterface,
        onRefreshContentWebView, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface,
        DragDropGrid.ClickMessenger, DragDropGridHomeFolder.ClickMessenger, GuidelineGridAdapter.MsgSender, ContentView.NoteBookmarkInteface,
        OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface,
        OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
        SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener,
        ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener,
        PageChangedListener, AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer,
        onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface, TocFragment.TocItemClickListener, TakeScreenShots, DebugFragment.DebugDataPassingInterface,
        org.zenmeto.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>, GDPR.IGDPRCallback {
    private AppInfoManager appInfoManager;
    private int lastRequestCode;
    private TemporaryDataManager tempdataManager;
    private CommonStringBehavior appCommonString;
    private static boolean isGLEdit;
    private String languageBeingDownloaded;
    private AppCompatActivity mainCtx;
    private String guidelineId;
    private boolean isclickingHistoryTab;
    private String landingGuidelineId;
    private HomeScreenDialogFolder homeScreenFolder;
    private CustomFolderViewDialogFragment customFolderViewDialogFragment;
    private SubjectAreaDialogFolder subjectAreaDialogFolder;
    private AllInteractiveDialogFolder allInteractiveDialogFolder;

    /**
     * Routes a home-grid click by item type: code picks the type and key identifies the item. Any
     * exception from the handlers goes to onException with code 100 and is not rethrown.
     */
    @Override
    public void onItemClicked(String code, String key) {
        // Clears the history-tab flag so a grid click is never taken for navigation from history.
        isclickingHistoryTab = false;
        try {
            switch (code) {
                case "SubjectArea":
                    handleSubjectAreaFolderIconsClick(key);
                    break;
                case "GuidelineFolder":
                    handleHomeFolderIconsClick(key);
                    break;
                case "Guideline":
                    // While a home folder dialog is in edit mode, a tap ends editing and opens
                    // nothing. The static isGLEdit is updated from the folder on every tap.
                    if (homeScreenFolder != null) {
                        isGLEdit = HomeScreenDialogFolder.isGLEDit();
                        if (isGLEdit)
                            homeScreenFolder.editFolderGRID(homeScreenFolder.homeviewIconsAdapter, homeScreenFolder.homeIconsGrid, false, true);
                        else {
                            guidelineId = key;
                            landingGuidelineId = guidelineId;
                            // Folder items are stored under "Guideline_" plus the id, so id "12"
                            // is looked up as "Guideline_12".
                            GuidelineFolderItem guidelineFolderItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineFolderItem("Guideline_" + guidelineId);
                            // The splash view is loaded before the master TOC view, so when both
                            // are enabled the TOC load comes second.
                            if (TocViewBehaviour.getInstance(mainCtx).isShowSplashBeforeTOC())
                                loadSplashView(guidelineId, 1);

                            // A non-empty extra parameter selects the TOC passed to
                            // getGuidelineTocFragment. The null case differs by branch: the folder
                            // branch calls getGuidelineTocFragment(null), while the no-folder
                            // branch below uses loadToc().
                            if (guidelineFolderItem != null && guidelineFolderItem.getExtraParameter() != null && guidelineFolderItem.getExtraParameter().length() > 0)
                                onLoadMasterView(getGuidelineTocFragment(guidelineFolderItem.getExtraParameter()), 1001);
                            else
                                onLoadMasterView(getGuidelineTocFragment(null), 1001);
                        }
                    } else {
                        guidelineId = key;
                        landingGuidelineId = guidelineId;
                        GuidelineFolderItem guidelineFolderItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineFolderItem("Guideline_" + guidelineId);
                        if (TocViewBehaviour.getInstance(mainCtx).isShowSplashBeforeTOC())
                            loadSplashView(guidelineId, 1);

                        if (guidelineFolderItem != null && guidelineFolderItem.getExtraParameter() != null && guidelineFolderItem.getExtraParameter().length() > 0)
                            onLoadMasterView(getGuidelineTocFragment(guidelineFolderItem.getExtraParameter()), 1001);
                        else
                            onLoadMasterView(loadToc(), 1001);
                    }
                    break;
                case "Tool":
                    // Both possible folders are checked in turn. If either is in edit mode, the
                    // tap only ends editing and returns before the tool page opens.
                    if (allInteractiveDialogFolder != null) {
                        isGLEdit = allInteractiveDialogFolder.isGLEDit();
                        if (isGLEdit) {
                            allInteractiveDialogFolder.editFolderGRID(allInteractiveDialogFolder.homeviewIconsAdapter, allInteractiveDialogFolder.homeIconsGrid, false, true);
                            return;
                        }
                    }
                    if (homeScreenFolder != null) {
                        isGLEdit = HomeScreenDialogFolder.isGLEDit();
                        if (isGLEdit) {
                            homeScreenFolder.editFolderGRID(homeScreenFolder.homeviewIconsAdapter, homeScreenFolder.homeIconsGrid, false, true);
                            return;
                        }
                    }
                    loadToolHtmlPage(key);
                    break;
                case "Extra":
                    if (homeScreenFolder != null) {
                        isGLEdit = HomeScreenDialogFolder.isGLEDit();
                        if (isGLEdit) {
                            homeScreenFolder.editFolderGRID(homeScreenFolder.homeviewIconsAdapter, homeScreenFolder.homeIconsGrid, false, true);
                            return;
                        }
                    }
                    LoadExtraView(key);
                    break;
                case "CustumFragment":
                    if (customFolderViewDialogFragment != null) {
                        customFolderViewDialogFragment.dismiss();
                        // key has the form "<viewId>/<parameter>"
                        String[] values = key.split("/");
                        loadView(Integer.parseInt(values[0]), -1, values[1]);
                    }
                    break;
            }
        } catch (Exception e) {
            onException(e, 100);
        }
    }

    /**
     * An unknown tool id yields null and the tap does nothing. Otherwise the tool page opens in
     * the slave pane with request code 9.
     */
    private void loadToolHtmlPage(String itemId) {
        ToolInfo toolInfo = HomeScreenDatabaseHandler.getInstance(mainCtx).getToolByID(itemId);
        if (toolInfo != null)
            onLoadSlaveView(getContentViewFragment(toolInfo.getGuidelineID(), toolInfo.getNumTree(), toolInfo.getHtmlPage(),
                    2, 2, false), 9);

    }


    /**
     * Maps the stored view id of an "Extra_" folder item to loadView arguments: a request code
     * plus the extra parameters that view type needs. Any id not listed falls through to 6002 with
     * the whole item. It always returns true, and a missing item throws a NullPointerException.
     */
    private boolean LoadExtraView(String itemId) {
        GuidelineFolderItem guidelineFolderItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineFolderItem("Extra_" + itemId);

        if (guidelineFolderItem.getViewID() == 2001 || guidelineFolderItem.getViewID() == 2002)
            loadView(guidelineFolderItem.getViewID(), 1, guidelineFolderItem.getExtraParameter());
        else if (guidelineFolderItem.getViewID() == 1006)
            loadView(guidelineFolderItem.getViewID(), 1, guidelineFolderItem.getExtraParameter());
        else if (guidelineFolderItem.getViewID() == 2)
            loadView(guidelineFolderItem.getViewID(), 1004, guidelineFolderItem.getGuidelineID(), guidelineFolderItem.getExtraParameter());
        else if (guidelineFolderItem.getViewID() == 50001)
            loadView(guidelineFolderItem.getViewID(), 50001, guidelineFolderItem.getGuidelineID(), guidelineFolderItem.getExtraParameter());
        else if (guidelineFolderItem.getViewID() == 50002)
            loadView(guidelineFolderItem.getViewID(), 50002, guidelineFolderItem.getGuidelineID(), guidelineFolderItem.getExtraParameter());
        else if (guidelineFolderItem.getViewID() == 1005)
            loadView(guidelineFolderItem.getViewID(), 3004, guidelineFolderItem.getExtraParameter(), guidelineFolderItem.getGoogleAnalyticsName());
        else if (guidelineFolderItem.getViewID() == 30)
            loadView(guidelineFolderItem.getViewID(), 30, guidelineFolderItem.getExtraParameter(), guidelineFolderItem.getGuidelineID(), guidelineFolderItem.getItemName());
        else
            loadView(guidelineFolderItem.getViewID(), 6002, guidelineFolderItem);
        return true;
    }


    /**
     * Click of the Parent layout
     */
    @Override
    public void onParentClicked(int currentMasterView) {
        if (currentMasterView == 0) {
            isGLEdit = false;
            if (homeScreenFolder != null)
                homeScreenFolder.editFolderGRID(homeScreenFolder.homeviewIconsAdapter, homeScreenFolder.homeIconsGrid, false, true);

            if (subjectAreaDialogFolder != null)
                subjectAreaDialogFolder.editGRID(subjectAreaDialogFolder.homeIconsGrid, false, true);
        }
    }

    @SuppressLint("CommitTransaction")
    private void showDownloadWebserviceResponseData(org.zenmeto.supporting_modules.dialog.Callback action) {
        MessageAlertDialog msgDialog = new MessageAlertDialog(appCommonString.getWebserviceResponseDataDownloadPermissionMessage(), new org.zenmeto.supporting_modules.dialog.Callback() {
            @Override
            public Object callback(Object... params) {
                return action.callback();
            }
        }, new org.zenmeto.supporting_modules.dialog.Callback() {
            @Override
            public Object callback(Object... params) {
                return null;
            }
        });
        msgDialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
        msgDialog.setNegativeButtonText(appCommonString.getNoButtonTitle());

        // Only a transaction is begun here. Committing it is left to MessageAlertDialog.show,
        // which is why the lint warning is suppressed.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        msgDialog.show(ft, "wsDataNoDownloaded", true);
    }

    @SuppressLint("CommitTransaction")
    private void showGuidelineBlockingMsg(String guidelineName) {
        CommonStringBehavior commBehavior = CommonStringBehavior.getInstance();
        // Any "%@" in the shared message is turned into the Java "%s" placeholder, and the
        // guideline name is prepended in quotes.
        MessageAlertDialog msgDialog = new MessageAlertDialog(("\"" + guidelineName + "\"" + commBehavior.getProductBlockedMsg().replaceAll("%@", "%s")), new org.zenmeto.supporting_modules.dialog.Callback<Boolean, Object>() {
            @Override
            public Boolean callback(Object... params) {
                return null;
            }
        });
        msgDialog.setTitle(null);
        msgDialog.setPositiveButtonText(commBehavior.getOkButtonTitle());

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        msgDialog.show(ft, "guidelineBlocked", true);
    }

    @SuppressLint("CommitTransaction")
    private void showGuidelineDownloadPermissionMsg(final String guidelineName, final ArrayList<GuidelineItem> listProducts) {
        CommonStringBehavior commBehavior = CommonStringBehavior.getInstance();

        MessageAlertDialog msgDialog = new MessageAlertDialog(("\"" + guidelineName + "\"" + commBehavior.getGuidelineDownloadPermissionMsg().replaceAll("%@", "%s")), new org.zenmeto.supporting_modules.dialog.Callback<Boolean, Object>() {
            @Override
            public Boolean callback(Object... params) {
                if (GuidelineHomeViewBehaviour.getInstance(mainCtx).showGetMoreGL)
                    onLoadFragment(8, listProducts);
                else
                    onLoadFragment(7, listProducts);
                return null;
            }
        }, new org.zenmeto.supporting_modules.dialog.Callback<Boolean, Object>() {
            @Override
            public Boolean callback(Object... params) {
                return null;
            }
        });
        msgDialog.setTitle(null);
        msgDialog.setPositiveButtonText(commBehavior.getYesButtonTitle());
        msgDialog.setNegativeButtonText(commBehavior.getNoButtonTitle());

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        msgDialog.show(ft, "guidelineNotDownloaded", true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request 11002 proceeds only when resultCode is 2; any other result, including a plain
        // back press, finishes the activity.
        if (requestCode == 11002) {
            if (resultCode == 2) {
                if (BaseBehavior.getInstance().isLoadSplashScreen()) {
                    setContentView(org.zenmeto.guidelines.R.layout.layout_main_tablet);
                    loadSplashViewFragment(null, -1);
                } else
                    extractPackageData();
            } else
                finish();
        } else if (requestCode == 11001) {
            if (resultCode == RESULT_OK) {
                if (data.getBooleanExtra("LOGIN_RESULT", false)) {
                    // These app settings are stored before the restart so the next launch opens
                    // with the verified state, the "DE" language and the user guide pending.
                    appInfoManager.setFirstOpenStatus(true);
                    appInfoManager.updateAppVersion();
                    appInfoManager.setDocCheckVarified(true);
                    appInfoManager.setCurrentLanguage("DE");
                    appInfoManager.serUserGuideAfterDocCheck(true);
                    appInfoManager.setUserGuideHasBeenDisplayed(false);
                    // With the extra login enabled and not yet verified, its view is shown in
                    // place of a restart. Otherwise the app restarts straight away.
                    if (DocCheckBehavior.getInstance(mainCtx).isStarkLoginEnable()) {
                        if (appInfoManager.isStarkLoginVarified())
                            restartApp();
                        else
                            loadStarkView();
                    } else
                        restartApp();
                }
            } else if (resultCode == RESULT_CANCELED) {
                finish();
            }
        }

        // This chain is checked apart from the 11002/11001 chain, since the codes never overlap.
        // Both result branches for 478 do the same thing, so the result code is ignored.
        if (requestCode == 478) {
            if (resultCode != 1) {
                loadAppInitialPackageData();
            } else {
                loadAppInitialPackageData();
            }
        } else if (requestCode == 480) {
            // lastRequestCode is set again inside case 1, so for request 480 it holds 480 whatever
            // the result code.
            lastRequestCode = requestCode;
            switch (resultCode) {
                case 0:
                    // For request 480 a from_case value outside the listed ones shows no error at
                    // all. The lists for 500 and 5000 send unknown values to the internet
                    // connection error instead.
                    switch (data.getIntExtra("from_case", 0)) {
                        case 84:
                            onLanguageChangeError(appCommonString.getConnectionTimeOutMsg());
                            break;
                        case 90:
                            onLanguageChangeError(appCommonString.getInternetConnErrorMsg());
                            break;
                        case 505:
                            onLanguageChangeError(appCommonString.getConnectionTimeOutMsg());
                            break;
                        case 404:
                            onLanguageChangeError(appCommonString.getSdCardNotAvailableMsg());
                            break;
                        case 405:
                            onLanguageChangeError(appCommonString.getSdCardIsFullMsg());
                            break;
                    }
                    break;
                case 1:
                    // The DB is opened and closed around the single write, so the version string
                    // is stored before the content update date is set and the app restarts.
                    lastRequestCode = requestCode;
                    showProgress(Constants.getPleaseWaitMsg(getResources(), appInfoManager.getCurrentLanguage()));
                    tempdataManager.connectDB();
                    tempdataManager.setString("current_data_update_version_no", data.getStringExtra("latest_version_data_update"));
                    tempdataManager.closeDB();
                    new ContentUpdateManager(mainCtx).setCurrentUpdateDate();
                    restartAppAfterContentUpdate();
                    break;
            }
        } else if (requestCode == 500) {
            lastRequestCode = requestCode;
            switch (resultCode) {
                case 0:
                    switch (data.getIntExtra("from_case", 0)) {
                        case 84:
                            onLanguageChangeError(appCommonString.getConnectionTimeOutMsg());
                            break;
                        case 505:
                            onLanguageChangeError(appCommonString.getConnectionTimeOutMsg());
                            break;
                        case 404:
                            onLanguageChangeError(appCommonString.getSdCardNotAvailableMsg());
                            break;
                        case 405:
                            onLanguageChangeError(appCommonString.getSdCardIsFullMsg());
                            break;
                        default:
                            onLanguageChangeError(appCommonString.getInternetConnErrorMsg());
                            break;
                    }
                    break;
                case 1:
                    // languageBeingDownloaded has to be set before request 500 is started, because
                    // it names the language applied once the download succeeds.
                    onLanguageChange(languageBeingDownloaded);
                    break;
            }
        } else if (requestCode == 5000) {
            lastRequestCode = requestCode;
            if (data != null) {
                switch (resultCode) {
                    case 1:
                        // After a guideline is installed, the temp download list and the requested
                        // flag are cleared so a later download starts fresh. A result code other
                        // than 0 or 1 is ignored.
                        installGuideline(data);
                        HomeScreenDatabaseHandler.getInstance(mainCtx).removeAllTempDownloadedGuidelines();
                        tempdataManager.connectDB();
                        tempdataManager.setBoolean("isRequstedGuidelineDownloaded", false);
                        tempdataManager.closeDB();
                        break;
                    case 0:
                        switch (data.getIntExtra("from_case", 0)) {
                            case 84:
                                onDownloadError(data, appCommonString.getConnectionTimeOutMsg());
                                break;
                            case 505:
                                onDownloadError(data, appCommonString.getConnectionTimeOutMsg());
                                break;
                            case 404:
                                onDownloadError(data, appCommonString.getSdCardNotAvailableMsg());
                                break;
                            case 405:
                                onDownloadError(data, appCommonString.getSdCardIsFullMsg());
                                break;
                            // from_case 200 has no break, so onDownloadError runs twice: once with
                            // the user-cancel text, then again with the internet connection error
                            // message from the default branch.
                            case 200:
                                onDownloadError(data, "cancel download by user");
                                // falls through: a connection error is reported as well
                            default:
                                onDownloadError(data, appCommonString.getInternetConnErrorMsg());
                                break;
                        }
                        break;
                }
            }
        }
    }
}
