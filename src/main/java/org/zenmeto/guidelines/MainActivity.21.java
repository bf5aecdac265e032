package org.zenmeto.guidelines;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;

import java.io.BufferedWriter;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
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
import org.zenmeto.bb_modules.guideLine_log.GuidelineLogManager;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.PagerAdapterData;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import org.zenmeto.bb_modules.home.home_screen_pharma.DynamicDropDown;
import org.zenmeto.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import org.zenmeto.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import org.zenmeto.bb_modules.infoview.extra.LanguageChangeListener;
import org.zenmeto.bb_modules.login.LoginPrefrencesHandler;
import org.zenmeto.bb_modules.newstool.NewsToolFragment;
import org.zenmeto.bb_modules.notes.NotesViewFragment;
import org.zenmeto.bb_modules.search.SearchViewFragment;
import org.zenmeto.bb_modules.toc.main_toc.DynamicTocLoader;
import org.zenmeto.bb_modules.toc.main_toc.TocDataNode;
import org.zenmeto.bb_modules.toc.main_toc.TocFragment;
import org.zenmeto.behavior.appbehavior.AppInfoManager;
import org.zenmeto.behavior.appbehavior.BaseBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.extra_modules.HealthDebug.DebugFragment;
import org.zenmeto.extra_modules.social_media.SocialMediaPopupView;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.animations.fragments.FragmentChange;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import org.zenmeto.supporting_modules.get_more_view.DownloadItem;
import org.zenmeto.supporting_modules.get_more_view.OnSelectedGLDownload;
import org.zenmeto.supporting_modules.guideline_update.DownloadedFileManager;
import org.zenmeto.supporting_modules.modules.ExceptionListener;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.modules.TakeScreenShots;
import org.zenmeto.supporting_modules.utils.io.FileManager;
import org.zenmeto.supporting_modules.utils.network.ProgressListener;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView,
        PagerAdapterData, OnGridItemDeletedInterface,  NotesViewFragment.NotesClickInterface,
        DragDropGridHomeFolder.ClickMessenger , DragDropGrid.ClickMessenger ,
        BookmarksViewFragment.BookmarkClickInterface,  ContentView.NoteBookmarkInteface,
        OnHomeClickListener, SearchViewFragment.OnSearchItemClick,
        DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface,
        BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment , OnSaveHistoryListener,
        Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
        SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick,
        OnUpdateContentListener, ResourceNotFoundOrCorruptListener, ContinueButtonListener,
        LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener,
        PageChangedListener, AppResumeListener, ImprintTocItemClickListener,
        BaseFragment.FragmentStopListener,NavigationLeftButtonClickListener,
        pdfViewer, onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface,
        org.zenmeto.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,
        TocFragment.TocItemClickListener, DebugFragment.DebugDataPassingInterface ,TakeScreenShots, GDPR.IGDPRCallback

{



    private BaseBehavior baseBehavior;
    private AppInfoManager appInfoManager;
    private AppCompatActivity mainCtx;
    private FileManager fileManager;
    private   TemporaryDataManager tempdataManager;
    private LoginPrefrencesHandler loginInfoManager;
    private ArrayList<TocDataNode>  allGLToc;
    private GregorianCalendar calendar;
    private ArrayList<DownloadItem> downloadItemList;
    /**
     * Static, so a single writer is shared by all instances of this activity.
     */
    private static BufferedWriter out;
    private int tocLen;
    private GuidelineGridViewPagerFragment gridFragment;
    String glLanguage ;


    /**
     * Logs each newly downloaded guideline with the user's ID, name, language, date and app
     * version, and shows a progress indicator while it runs.
     */
    private class LogDownloadedGuideline extends AsyncTask<ArrayList<DownloadItem>, Long, Boolean> {

        @Override
        protected void onPreExecute() {
            showProgress(Constants.getPleaseWaitMsg(getResources(), AppInfoManager.getInstance(mainCtx).getCurrentLanguage()));
            // The login preferences are read here, on the UI thread, because doInBackground needs
            // the member ID and user name for every log entry.
            loginInfoManager = new LoginPrefrencesHandler(mainCtx);
            GuidelineLogManager.initializeGuidelineLogWebServiceConstants();
        }

        @SafeVarargs
        @Override
        protected final Boolean doInBackground(ArrayList<DownloadItem>... params) {


            // When download logging is switched off nothing is logged or removed, but true is
            // still returned, so onPostExecute still clears the list and hides the progress
            // indicator.
            if (GuidelineLogManager.isEnableGuidelineDownloadLog()) {
                ArrayList<DownloadItem> downloadItemArrayList = params[0];
                // A null or empty list skips the loop; only params[0] is read, any further lists
                // are ignored.
                if (downloadItemArrayList != null && downloadItemArrayList.size() > 0) {
                    for (int i = 0; i < downloadItemArrayList.size(); i++) {
                        // Each item's temporary download record is removed before its download is
                        // logged, one item at a time.
                        HomeScreenDatabaseHandler.getInstance(mainCtx).removeTempDownloadedGuideline(downloadItemArrayList.get(i).guidelineID);

                        GregorianCalendar calendar = new GregorianCalendar();
                        // Calendar.MONTH is zero-based, so 1 is added to get the calendar month;
                        // for a date in March the call passes 3. The arguments are given as year,
                        // day, month, the order giveLogDate takes them in.
                        String  glDate = giveLogDate(calendar.get(Calendar.YEAR),calendar.get(Calendar.DATE),calendar.get(Calendar.MONTH) +1);
                        String  glLanguage = downloadItemArrayList.get(i).glLanguage;
                        String  glLogName = downloadItemArrayList.get(i).guidelineLogName;
                        System.out.println("\nglLanguage:=" + glLanguage + "\nglLogName:-" + glLogName);
                        GuidelineLogManager.AuthenticateLogDownloadMaker(loginInfoManager.getUserMemberID(), loginInfoManager.getUserName(),glLogName,glDate, glLanguage,getAppCorrentVersion());
                    }
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aVoid) {
            super.onPostExecute(aVoid);
            if (aVoid) {
                // The pending list is cleared only after the run, so the same downloads are not
                // logged a second time.
                downloadItemList = null;
                hideProgress();
            }
        }
    }

    /**
     * Rescans notes and bookmarks after a backup restore and records whether the restore
     * succeeded.
     */
    private class RestoredDB extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            showProgress(Constants.getPleaseWaitMsg(getResources(), appInfoManager.getCurrentLanguage()));
        }

        @Override
        protected Void doInBackground(Void... params) {

            // The result of setNBA is stored under "backup_restore" after the notes and bookmarks
            // for the current language have been scanned again.
            boolean restored = setNBA();

            NotesBookmarksDatabaseHandler.getInstance(mainCtx).scanBookmarks(Constants.LANGUAGE_NAME);
            NotesBookmarksDatabaseHandler.getInstance(mainCtx).scanNotes(Constants.LANGUAGE_NAME);
            NotesBookmarksDatabaseHandler.getInstance(mainCtx).scanToolBookmarks(Constants.LANGUAGE_NAME);
            NotesBookmarksDatabaseHandler.getInstance(mainCtx).scanToolNotes(Constants.LANGUAGE_NAME);
            // Every write to the temporary store is wrapped in connectDB and closeDB.
            tempdataManager.connectDB();
            tempdataManager.setBoolean("backup_restore", restored);
            tempdataManager.closeDB();

            // allGLToc must already be loaded when this runs, otherwise size() throws.
            tocLen = allGLToc.size();

            ArrayList<String> guideline_id = new ArrayList<String>();
            tempdataManager.connectDB();


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Copies the bundled resources archive out of the app, extracts it into the resource path, and
     * then continues the start-up flow.
     */
    private class UnzipExeternalData extends AsyncTask<Integer, Long, Boolean> {

        @Override
        protected void onPreExecute() {
            // The file manager is created on the UI thread before doInBackground uses it to create
            // the storage folder.
            fileManager = new FileManager(mainCtx);
            super.onPreExecute();
            // The wait message follows the device language when the app supports it, otherwise the
            // app's default language, because no language has been chosen yet at first extraction.
            if (baseBehavior.isLanguageAvailable(Locale.getDefault().getLanguage())) {
                showProgressDialog(Constants.getPleaseWaitMsg(getResources(), Locale.getDefault().getLanguage()));
            } else {
                showProgressDialog(Constants.getPleaseWaitMsg(getResources(), baseBehavior.getDefaultLanguage()));
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params) {

            fileManager.createFolderOnSdCard();
            File f;
            DownloadedFileManager dfm = new DownloadedFileManager(mainCtx);
            String rawZipName = "resources.zip";
            // The archive is first copied out of the assets to this scratch path under external
            // storage, then extracted into outZipPath; the same path is rebuilt below so the copy
            // can be deleted afterwards.
            String outZipName = Environment.getExternalStorageDirectory() + File.separator + ".temp" + File.separator + "resources.zip";
            String outZipPath = Constants.getBaseResoursePath(MainActivity.this);
            boolean dataExtracted = dfm.unzipDataFromAsset(rawZipName, outZipName, outZipPath, new ProgressListener() {

                @Override
                public void onProgress(final long current, final long totalLength) {
                    // Progress is forwarded as (bytes done, total bytes), and onProgressUpdate
                    // reads them back in that order as values[0] and values[1].
                    publishProgress(current, totalLength);
                }
            });
            // Cleanup runs whether or not extraction succeeded, so a failed run does not leave the
            // copied archive behind. The zip file is deleted before its ".temp" folder because
            // File.delete does not remove a directory that still has entries.
            f = new File(Environment.getExternalStorageDirectory() + File.separator + ".temp" + File.separator
                    + "resources.zip");
            f.delete();
            f = new File(Environment.getExternalStorageDirectory() + File.separator + ".temp");
            f.delete();
            return dataExtracted;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            dismissProgress();
            onContinueButtonListener();
            // The temporary data manager is only created once extraction has finished; RestoredDB
            // calls connectDB on it, so it must not run before this point.
            tempdataManager = new TemporaryDataManager(mainCtx);
        }

        @Override
        protected void onProgressUpdate(Long... values) {
            updateProgress(values[0], values[1]);
            super.onProgressUpdate(values);
        }
    }

    /**
     * Removes a guideline from the home screen, deletes its stored history and marks it as not
     * downloaded in the table of contents.
     */
    private class DeleteHomeScreenItem extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            String msg = getPleaseWaitMsg(Constants.LANGUAGE_NAME);
            showProgress(msg);
        }

        @Override
        protected Integer doInBackground(String... params) {
            String gudlineID = params[0];
            // The guideline and its history are both deleted from the database before the
            // in-memory TOC flag is changed, so the list and the database agree once the task
            // ends.
            HomeScreenDatabaseHandler.getInstance(mainCtx).deleteGuideline(gudlineID);
            HomeScreenDatabaseHandler.getInstance(mainCtx).deleteGuidelineHistory(gudlineID);
            int tocLength = allGLToc.size();
            for (int i = 0; i < tocLength; i++) {
                // Guideline IDs are treated as unique: only the first matching TOC entry is marked
                // as not downloaded.
                if (allGLToc.get(i).guidelineID.equals(gudlineID)) {
                    allGLToc.get(i).isdownloaded = false;
                    break;
                }
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            // The grid fragment may not exist yet, so the count refresh is skipped when it is
            // null; the progress indicator is hidden either way.
            if (gridFragment != null) {
                gridFragment.setAvailableGLCount();
            }

            hideProgress();
        }
    }

}
