package org.zenmeto.tablet_view;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Locale;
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
import org.zenmeto.bb_modules.google_analytics.AppAnalyticsBehaviour;
import org.zenmeto.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import org.zenmeto.bb_modules.history.HistoryManager;
import org.zenmeto.bb_modules.history.exception.EmptyHistoryException;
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
import org.zenmeto.bb_modules.infoview.settings.SettingBehaviour;
import org.zenmeto.bb_modules.login.docheck.DocCheckBehavior;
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
import org.zenmeto.behavior.appbehavior.DeleteLangDataDialogBehavior;
import org.zenmeto.behavior.appbehavior.MessageDialog;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.extra_modules.HealthDebug.DebugFragment;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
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
import org.zenmeto.supporting_modules.dialog.Callback;
import org.zenmeto.supporting_modules.dialog.MessageAlertDialog;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import org.zenmeto.supporting_modules.get_more_view.OnSelectedGLDownload;
import org.zenmeto.supporting_modules.guideline_update.UpdateDownloadManager;
import org.zenmeto.supporting_modules.modules.ExceptionListener;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.modules.TakeScreenShots;
import org.zenmeto.supporting_modules.update.ContentUpdateManager;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;

@SuppressLint({"SetJavaScriptEnabled"})
public class TabletViewActivity extends AppCompatActivity
        implements OnGridItemDeletedInterface,
                   PagerAdapterData,
                   OnTabletViewInterface,
                   onRefreshContentWebView,
                   NotesViewFragment.NotesClickInterface,
                   BookmarksViewFragment.BookmarkClickInterface,
                   DragDropGrid.ClickMessenger,
                   DragDropGridHomeFolder.ClickMessenger,
                   GuidelineGridAdapter.MsgSender,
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
                   FragmentChange,
                   ExceptionListener,
                   PageChangedListener,
                   AppResumeListener,
                   ImprintTocItemClickListener,
                   BaseFragment.FragmentStopListener,
                   NavigationLeftButtonClickListener,
                   pdfViewer,
                   onBackupRestoreCall,
                   OnSelectedGLDownload,
                   NewsToolFragment.NewsClickInterface,
                   TocFragment.TocItemClickListener,
                   TakeScreenShots,
                   DebugFragment.DebugDataPassingInterface,
                   org.zenmeto.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,
                   GDPR.IGDPRCallback
{



    private HistoryManager historyManager;
    private FirebaseAnalyticsTracker objGoogleAnalytics;
    private AdobeAnalyticsTracker adobeAnalyticsTracker;
    private TemporaryDataManager tempdataManager;
    private AppAnalyticsBehaviour appAnalyticsBehaviour;


    private BottomTabBarView bottomTabBarView;
    private ContentUpdateManager contentUpdateManager;

    private org.zenmeto.supporting_modules.dialog.ProgressDialog progressDiag;

    private static ArrayList<String> modulesArrayList;

    private boolean isclickingHistoryTab;

    private static ArrayList<String> modulesImageMissing;

    private boolean nonHistoryButtonClick;
    private boolean postHistorytabClick;

    private boolean goToSettingView;

    private AppCommonUI appCommonUI;

    private AppInfoManager appInfoManager;
    private BaseBehavior baseBehavior;
    private boolean historyChangeFlag = false;
    private int animSlideIn, animSlideOut;
    private CommonStringBehavior appCommonString;
    private String languageBeingDownloaded;



    private AppCompatActivity mainCtx;


    private ProgressDialog progressDialog;




    private void updateHistoryButton()
    {
        try
        {
            // The first branch handles a refresh that follows a normal navigation click, and the
            // second a refresh after history navigation. Both need the history manager and the tab
            // bar to be present.
            if (historyManager != null && bottomTabBarView != null && nonHistoryButtonClick)
            {
                ArrayList<Integer> disabledButtons = new ArrayList<>();
                // Because this branch is only entered when nonHistoryButtonClick is true, the
                // forward button (200200) is always disabled here: after navigation that did not
                // come from the history buttons there is nothing to go forward to.
                if (!historyManager.hasNext() || nonHistoryButtonClick)
                {
                    // history forward button
                    disabledButtons.add(200200);
                }
                // For the same reason the second condition is always false here, so the back
                // button (100100) is disabled only when the history has no previous entry.
                if (!historyManager.hasPrevious() || !nonHistoryButtonClick)
                {
                    // history back button
                    disabledButtons.add(100100);
                }
                bottomTabBarView.disableHistoryBtn(disabledButtons);
                // The flag is reset after each refresh so that the next update falls back to the
                // plain hasNext/hasPrevious check unless another non-history click sets it again.
                nonHistoryButtonClick = false;
            }
            else if (historyManager != null && bottomTabBarView != null)
            {
                ArrayList<Integer> disabledButtons = new ArrayList<>();
                if (!historyManager.hasNext())
                {
                    disabledButtons.add(200200);
                }
                if (!historyManager.hasPrevious())
                {
                    disabledButtons.add(100100);
                }

                bottomTabBarView.disableHistoryBtn(disabledButtons);
                nonHistoryButtonClick = false;
            }
        }
        catch (NullPointerException e)
        {
            LogCatManager.printLog(e);
        }
    }


    private void loadAppInitialPackageData()
    {
        // Static behaviour data is cleared and reloaded first, because the Constants values set
        // below and the layout built by prepareLayout read from it.
        Constants.clearBehaviorStaticData();
        Constants.initInitialData(mainCtx);
        SettingBehaviour settingBehaviour = SettingBehaviour.getInstance(this.getApplicationContext());
        appCommonString = CommonStringBehavior.getInstance();
        appCommonUI = AppCommonUI.getInstance(mainCtx);
        Constants.APP_NAME = appCommonUI.getGeneralInformation().getAppName();
        Constants.BACKUP_FOLDER = settingBehaviour.getBackUpFolder();
        Constants.LANGUAGE_NAME = appInfoManager.getCurrentLanguage();
        prepareLayout();
        initializeMain();
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // Posting to the layout's view queue moves the splash removal back onto the UI
                // thread, and it runs only after the layout queued by prepareLayout has been
                // attached.
                findViewById(org.zenmeto.guidelines.R.id.layoutMain).post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        removeWelcomeSplash();
                    }
                });
            }
        }).start();
        contentUpdateManager = new ContentUpdateManager(mainCtx);
        // Default switch values apply only on the first launch, before setFirstOpenStatus(true)
        // below marks the app as opened.
        if (!appInfoManager.getFirstOpenStatus())
        {
            SettingBehaviour settings =
                    SettingBehaviour.getInstance(getApplicationContext());
            contentUpdateManager.setUpdateAutoMode(settings.getContentUpdateSwitch().isByDefaultOn());
            if (settings.getAnalyticsSwitchBehavior().isByDefaultOn())
            {
                if (appAnalyticsBehaviour.isGoogleAnalyticsEnabled())
                {
                    if (objGoogleAnalytics != null)
                    {
                        objGoogleAnalytics.On();
                    }
                }
                if (appAnalyticsBehaviour.isAdobeAnalyticsEnabled())
                {
                    adobeAnalyticsTracker.On();
                }
            }
        }
        // Settings are also applied when a DocCheck-verified user has no settings configured from
        // the behavioural file, even if this is not the first launch.
        if (!appInfoManager.getFirstOpenStatus() || (appInfoManager.isDocCheckVerified() && !appInfoManager.isSettingsConfiguredFromBehavioural()))
        {
            appInfoManager.setDownloadOverCellular(
                    SettingBehaviour.getInstance(getApplicationContext()).getNetworkSelectionSwitch().isByDefaultOn());
            tempdataManager.setBoolean("is_auto_backup",
                    SettingBehaviour.getInstance(getApplicationContext()).getBackupSwitchBehavior().isByDefaultOn());
            // The temporary data store is closed right after this one write.
            tempdataManager.closeDB();

            contentUpdateManager.setUpdateAutoMode(SettingBehaviour.getInstance(getApplicationContext()).getContentUpdateSwitch().isByDefaultOn());
            objGoogleAnalytics.On(SettingBehaviour.getInstance(getApplicationContext()).getAnalyticsSwitchBehavior().isByDefaultOn()
                                          && appAnalyticsBehaviour.isGoogleAnalyticsEnabled());
            adobeAnalyticsTracker.On(SettingBehaviour.getInstance(getApplicationContext()).getAnalyticsSwitchBehavior().isByDefaultOn() &&
                                             appAnalyticsBehaviour.isAdobeAnalyticsEnabled());

        }
        // This must run last, so that both first-launch checks above still see the earlier status.
        appInfoManager.setFirstOpenStatus(true);
    }


    /**
     * Deletes the given file or directory tree.
     *
     * @param root file or directory to delete
     *
     * @return true if everything was deleted
     *
     * @throws FileNotFoundException if root does not exist
     */
    private boolean deleteRecursive(File root)
    throws FileNotFoundException
    {
        if (root.exists())
        {
            boolean deleteStatus = true;
            if (root.isDirectory())
            {
                // listFiles() returns null when the directory cannot be read, so this loop would
                // throw a NullPointerException rather than return false.
                for (File child : root.listFiles())
                {
                    // Once a child fails, short-circuiting skips deleting its remaining siblings,
                    // but the walk goes on and the method still returns false.
                    deleteStatus = deleteStatus && deleteRecursive(child);
                }
            }
            // The directory itself is removed only after all of its children are gone, because
            // File.delete() fails on a directory that is not empty.
            return deleteStatus && root.delete();
        }
        else
        {
            // A missing root throws instead of returning false, so callers must catch
            // FileNotFoundException even when there is nothing left to delete.
            throw new FileNotFoundException(root.getAbsolutePath());
        }
    }

    private void showProgress(String text)
    {
        progressDialog = ProgressDialog.show(this.mainCtx, "", text);

    }

    private void hideProgress()
    {
        if (progressDialog != null)
        {
            progressDialog.dismiss();
        }
    }

    private void showProgressDialog(String text)
    {
        progressDiag = new org.zenmeto.supporting_modules.dialog.ProgressDialog(mainCtx, text);
        progressDiag.show();
    }

    private void updateProgress(long num, long total_value)
    {
        if (progressDiag != null)
        {
            progressDiag.UpdateProgress(num, total_value);
        }
    }

    private void dismissProgress()
    {
        if (progressDiag != null)
        {
            progressDiag.dismiss();
        }
    }


    @Override
    public void homeItemClicked(final String viewId, String type, String title, String... entity)
    {
        animSlideIn = org.zenmeto.guidelines.R.animator.slide_in_left;
        animSlideOut = org.zenmeto.guidelines.R.animator.slide_out_left;
        nonHistoryButtonClick = true;
        isclickingHistoryTab = false;
        hideHideView();
        // Type 1014 carries its values packed into one '#'-joined string. For example, a single
        // entry "a#b#c" becomes three arguments for loadView.
        if (Integer.parseInt(type) == 1014)
        {
            // a single entry holds the values joined by '#'
            String[] values;
            if (entity != null && entity.length == 1)
            {
                values = entity[0].split("#");
            }
            else
            {
                // Several entries, or none, are passed through unchanged, and a null entity stays
                // null.
                values = entity;
            }
            loadView(Integer.parseInt(type), 1, (Object[]) values);
        }
        else
        {
            loadView(Integer.parseInt(type), 1, (Object[]) entity);
        }
    }

    /**
     * @param data     '#'-separated id, scroll position, first-page flag and anchor
     * @param viewMode view mode passed to the content view
     */
    private void loadDirectContentFromPharmaHome(String data, int viewMode)
    {
        boolean firstpage;
        String id = null;
        int scrollto = 0;
        // An empty string loads nothing. A non-empty one needs at least four '#'-separated fields,
        // with numeric second and third fields. For example, "12#300#1#top" opens id 12 scrolled
        // to 300 on the first page with anchor "top".
        if (!data.equals(""))
        {
            String[] values = data.split("#");
            // Only the value 1 counts as the first page; any other number means false.
            firstpage = Integer.valueOf(values[2]).intValue() == 1;
            id = values[0];
            scrollto = Integer.valueOf(values[1]).intValue();
            onLoadSlaveView(
                    getContentViewFragment(id,
                                           null,
                                           values[3],
                                           scrollto,
                                           viewMode,
                                           firstpage),
                    9);
        }
    }

    @Override
    public void onUpdateContentListener()
    {
        postHistorytabClick = false;
    }

    @SuppressLint("CommitTransaction")
    @Override
    public void onContinueButtonListener(Object... data)
    {
        // The splash is treated as visible when Stark login is disabled, or when it is enabled and
        // has already been verified.
        Constants.splashVisible = !(DocCheckBehavior.getInstance(mainCtx).isStarkLoginEnable()) || appInfoManager.isStarkLoginVarified();

        Constants.isMultilingual = baseBehavior.isMultilingual();
        if (Constants.splashVisible)
        {
            removeWelcomeSplash();
        }
        // With no stored language, the device locale's language code, upper-cased, is used for the
        // DocCheck login check. A true result means login is handled elsewhere, so the flow stops
        // here.
        if (appInfoManager.getCurrentLanguage().equals(""))
        {
            if (docCheckLogin(Locale.getDefault().getLanguage().toUpperCase()))
            {
                return;
            }
        }
        else
        {
            if (docCheckLogin(appInfoManager.getCurrentLanguage()))
            {
                return;
            }
        }
        if (Constants.isMultilingual)
        {

            // The language dialog is shown only on the very first launch and only once per
            // process, since appFirstDialogStatus is set by either button.
            if (!appInfoManager.getFirstOpenStatus() && !Constants.appFirstDialogStatus)
            {
                goToSettingView = false;
                MessageDialog languageMessage = null;
                try
                {
                    languageMessage =
                            baseBehavior.getLanguageDialogBehaviorFromLanguageCode(Locale.getDefault().getLanguage());
                    // If there is no dialog for the device language, the app's default language is
                    // tried next.
                    if (languageMessage == null)
                    {
                        languageMessage =
                                baseBehavior.getLanguageDialogBehaviorFromLanguageCode(baseBehavior.getDefaultLanguage());
                    }
                }
                catch (ResourceNotFoundOrCorruptException e)
                {
                    LogCatManager.printLog(e);
                    onResourceNotFoundOrCorrupt();
                }
                MessageAlertDialog dialog =
                        new MessageAlertDialog(
                                languageMessage.getMessage().getText().replace("@language",
                                                                               Locale.getDefault().getDisplayLanguage()),
                                new Callback()
                                {
                                    @Override
                                    public Object callback(Object... data)
                                    {
                                        goToSettingView = true;
                                        Constants.appFirstDialogStatus = true;
                                        if (baseBehavior.isLanguageAvailable(Locale.getDefault().getLanguage()))
                                        {
                                            // Both buttons switch to the device language when a
                                            // package is offered for it. Only the positive button
                                            // falls back to the default language and sets
                                            // goToSettingView.
                                            onLanguageChange(Locale.getDefault().getLanguage().toUpperCase());
                                        }
                                        else
                                        {
                                            onLanguageChange(baseBehavior.getDefaultLanguage());
                                        }
                                        return null;
                                    }
                                },
                                new Callback()
                                {
                                    @Override
                                    public Object callback(Object... data)
                                    {
                                        goToSettingView = false;
                                        Constants.appFirstDialogStatus = true;
                                        if (baseBehavior.isLanguageAvailable(Locale.getDefault().getLanguage()))
                                        {
                                            onLanguageChange(Locale.getDefault().getLanguage().toUpperCase());
                                        }
                                        return true;
                                    }
                                });
                dialog.setTitle(languageMessage.getTitle().getText());
                // Button index 1 is the positive action and index 0 the negative one.
                dialog.setPositiveButtonText(languageMessage.getButtons()[1].getText());
                dialog.setNegativeButtonText(languageMessage.getButtons()[0].getText());
                dialog.show(getFragmentManager().beginTransaction(), "languageDialog1",
                            true);
            }
            else
            {
                loadAppInitialPackageData();
            }

        }
        else
        {
            if (!appInfoManager.getCurrentLanguage().equals(""))
            {
                loadAppInitialPackageData();
            }
            else
            {
                // For a single-language app with no language stored yet, this calls itself again
                // with the default language as data. The language check still reads the stored
                // value, not this argument.
                onContinueButtonListener(baseBehavior.getDefaultLanguage());
            }
        }
    }

    @SuppressLint("CommitTransaction")
    public void deleteOtherLanguageData()
    {
        // The dialog appears once after a language switch, because the flag is cleared before it
        // is shown.
        if (appInfoManager.isLanguageJustChanged())
        {
            appInfoManager.setLanguageJustchanged(false);
            final DeleteLangDataDialogBehavior deleteCacheBehavior =
                                                                   DeleteLangDataDialogBehavior.getInstance();
            MessageAlertDialog alertDialog =
                    new MessageAlertDialog(deleteCacheBehavior.getMessage(), new Callback()
                    {
                        @Override
                        public Object callback(Object... arg0)
                        {
                            try
                            {
                                // Deletes the previous language's resource tree. If that tree is
                                // already missing, the error is only logged.
                                deleteRecursive(new File(Constants
                                                                 .getPreviousResoursePath(getApplicationContext())));
                                appInfoManager.setLanguageJustchanged(false);
                            }
                            catch (FileNotFoundException e)
                            {
                                LogCatManager.printLog(e);
                            }
                            return true;
                        }
                    }, new Callback()
                    {
                        @Override
                        public Object callback(Object... arg0)
                        {
                            appInfoManager.setLanguageJustchanged(false);
                            return true;
                        }
                    });
            alertDialog.setTitle(deleteCacheBehavior.getTitle());
            alertDialog.setPositiveButtonText(deleteCacheBehavior
                                                      .getPositiveButtonText());
            alertDialog.setNegativeButtonText(deleteCacheBehavior
                                                      .getNegativeButtonText());
            alertDialog.show(getFragmentManager().beginTransaction(), "deleteLanguageTag1",
                             true);
        }
    }

    @SuppressLint("CommitTransaction")
    @Override
    public void onResourceNotFoundOrCorrupt(final String... data)
    {
        try
        {
            if (data != null && data.length > 0)
            {
                // Only the first detail string is logged; the rest are ignored.
                LogCatManager.printLog(data[0]);
            }
            // fall back to the home view
            this.loadView(1, -1, "");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        Log.d("Show", modulesArrayList + "" + " " + modulesImageMissing);
    }

    @Override
    public boolean onLanguageChange(Object... data)
    {

        // data[0] must be the language code. A second element, even one holding any non-null
        // value, means the change came from settings.
        languageBeingDownloaded = (String) data[0];
        try
        {
            if (data[1] != null)
            {
                goToSettingView = true;
            }
        }
        catch (ArrayIndexOutOfBoundsException e)
        {

        }
        // A package counts as installed when its BehavioralFile.json exists under
        // <base>/<code>/BehavioralFile/. If it does, the language is switched locally; if not, the
        // package is downloaded.
        if (isCurrentLanguagePackageAvailable(languageBeingDownloaded))
        {
            // History is swapped while the current language is still the old one, so the load or
            // flush works on the previous language's entries before the new code is stored.
            afterLanguageChange();
            appInfoManager.setCurrentLanguage(languageBeingDownloaded);
            appInfoManager.setLanguageJustchanged(true);
            // Re-running the continue flow rebuilds the app for the newly stored language.
            onContinueButtonListener();
            isclickingHistoryTab = true;

            return true;
        }

        downloadLanguagePackage(languageBeingDownloaded);
        return false;
    }

    private void downloadLanguagePackage(String languageBeingDownloaded)
    {
        final Intent intent = new Intent(TabletViewActivity.this, UpdateDownloadManager.class);
        ArrayList<String> data = new ArrayList<>();
        // The same single package link is sent both as a list and as a single URL extra.
        data.add(baseBehavior.getPackageLinkFromLanguageCode(languageBeingDownloaded));
        intent.putExtra("content_download_url_list", data);
        intent.putExtra("content_download_url",
                baseBehavior.getPackageLinkFromLanguageCode(languageBeingDownloaded));
        intent.putExtra("device_destination_file_path",
                Constants.getBaseResoursePath(getApplicationContext()));
        intent.putExtra("download_view_type", 0);
        intent.putExtra("download_view_user_message", "Downloading Package...");
        // Request code 500 marks the result of this package download.
        startActivityForResult(intent, 500);
    }

    private boolean isCurrentLanguagePackageAvailable(String imagePath)
    {

        // The imagePath argument is used as the language code directory name.
        File finalAppFile = new File(Constants.getBaseResoursePath(this.getApplicationContext()) + File.separator + imagePath + "/BehavioralFile/BehavioralFile.json");
        return finalAppFile.exists();
    }

    @Override
    public void beforeLanguageChange(Object... data)
    {
        if (historyChangeFlag)
        {
            try
            {
                // History is saved under the language that is still current, before the switch, so
                // that afterLanguageChange can reload it per language.
                historyManager.saveHistoryInDatabase(appInfoManager.getCurrentLanguage());
                historyManager.clear();
            }
            catch (EmptyHistoryException e)
            {
                LogCatManager.printLog(e);
            }
        }

    }

    @Override
    public void afterLanguageChange(Object... data)
    {
        if (historyChangeFlag)
        {
            historyManager.loadHistory(appInfoManager.getCurrentLanguage());
        }
        else
        {
            // When per-language history is off, switching languages discards the history.
            historyManager.flush();
        }
    }

    @Override
    public void onLanguageChangeError(Object... data)
    {
        MessageAlertDialog alertDialog = new MessageAlertDialog();
        alertDialog.setPositiveButton(true);
        alertDialog.setMessage(data[0].toString());
        alertDialog.show(getFragmentManager(), "downloadDialog1");
        if (historyChangeFlag)
        {
            // History is restored when a language change fails, so navigation is left as it was.
            historyManager.loadHistory();
        }
    }

    private void onDownloadError(final Intent data, Object... type)
    {
        MessageAlertDialog alertDialog =
                new MessageAlertDialog(type[0].toString(), new Callback<Boolean, Object>()
                {
                    @Override
                    public Boolean callback(Object... arg0)
                    {

                        // Temporary downloaded guidelines are removed before installGuideline runs
                        // on the same result data. type[0] supplies the message text.
                        if (HomeScreenDatabaseHandler.getInstance(mainCtx) != null)
                        {
                            HomeScreenDatabaseHandler.getInstance(mainCtx).removeAllTempDownloadedGuidelines();
                        }
                        installGuideline(data);
                        return true;
                    }
                });
        alertDialog.setPositiveButton(true);
        alertDialog.show(getFragmentManager(), "downloadDialog1");
        if (historyChangeFlag)
        {
            historyManager.loadHistory();
        }
    }




}
