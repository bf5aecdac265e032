package org.zenmeto.tablet_view;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import org.zenmeto.app_start_modules.gdpr.GDPR;
import org.zenmeto.app_start_modules.user_guide_tutorial.UserGuideFragment;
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
import org.zenmeto.bb_modules.history.HistoryManager;
import org.zenmeto.bb_modules.history.exception.EmptyHistoryException;
import org.zenmeto.bb_modules.history.exception.FirstElementReachedException;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.PagerAdapterData;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import org.zenmeto.bb_modules.home.home_screen_association.subject_area.SubjectAreaGridViewPagerFragment;
import org.zenmeto.bb_modules.home.home_screen_association.subject_area.SubjectAreaHomeViewBehaviour;
import org.zenmeto.bb_modules.home.home_screen_association.tools_and_extra.HomeScreenDialogFolder;
import org.zenmeto.bb_modules.home.home_screen_association.tools_and_extra.LandingPageGridViewTablet;
import org.zenmeto.bb_modules.home.home_screen_pharma.DynamicDropDown;
import org.zenmeto.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import org.zenmeto.bb_modules.imprint.multipage.ImprintToc;
import org.zenmeto.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import org.zenmeto.bb_modules.imprint.multipage.MultiPageImprint;
import org.zenmeto.bb_modules.imprint.singlepage.SinglePageImprint;
import org.zenmeto.bb_modules.infoview.bbtools.BBAppsFragment;
import org.zenmeto.bb_modules.infoview.calendar.CalendarFragment;
import org.zenmeto.bb_modules.infoview.esc_calendar.view.ESCCalendarFragment;
import org.zenmeto.bb_modules.infoview.extra.LanguageChangeListener;
import org.zenmeto.bb_modules.infoview.extra.ValdoxanExternalLinkView;
import org.zenmeto.bb_modules.infoview.extra.ValdoxanView;
import org.zenmeto.bb_modules.infoview.how_to_use.HowToUseFragment;
import org.zenmeto.bb_modules.infoview.infoviewscreen.InfoViewFragment;
import org.zenmeto.bb_modules.infoview.settings.SettingBehaviour;
import org.zenmeto.bb_modules.infoview.settings.SettingFragment;
import org.zenmeto.bb_modules.newstool.NewsToolContentView;
import org.zenmeto.bb_modules.newstool.NewsToolFragment;
import org.zenmeto.bb_modules.notes.NotesViewFragment;
import org.zenmeto.bb_modules.search.SearchViewFragment;
import org.zenmeto.bb_modules.toc.main_toc.DynamicTocLoader;
import org.zenmeto.bb_modules.toc.main_toc.TocFragment;
import org.zenmeto.extra_modules.HealthDebug.DebugFragment;
import org.zenmeto.extra_modules.glossar.GlossarFragment;
import org.zenmeto.extra_modules.liefere.LiefereFragment;
import org.zenmeto.extra_modules.member.Member;
import org.zenmeto.extra_modules.product.Production;
import org.zenmeto.extra_modules.social_media.SocialMediaPopupView;
import org.zenmeto.extra_modules.sponsor.SponsorFragment;
import org.zenmeto.extra_modules.support.SupportFragment;
import org.zenmeto.extra_modules.video_list.VideoManager;
import org.zenmeto.guidelines.AppResumeListener;
import org.zenmeto.guidelines.ContinueButtonListener;
import org.zenmeto.guidelines.ResourceNotFoundOrCorruptListener;
import org.zenmeto.guidelines.TemporaryDataManager;
import org.zenmeto.guidelines.onBackupRestoreCall;
import org.zenmeto.guidelines.pdfViewer;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.animations.fragments.FragmentChange;
import org.zenmeto.supporting_modules.bb_update_views.BBUpdateViews;
import org.zenmeto.supporting_modules.dialog.AllInteractiveDialogFolder;
import org.zenmeto.supporting_modules.dialog.AllInteractiveLandingPageGridViewFragment;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import org.zenmeto.supporting_modules.get_more_view.AvailableGuidelineScreen;
import org.zenmeto.supporting_modules.get_more_view.OnSelectedGLDownload;
import org.zenmeto.supporting_modules.library.LibraryFragment;
import org.zenmeto.supporting_modules.modules.ExceptionListener;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.modules.TakeScreenShots;
import org.zenmeto.supporting_modules.utils.io.FileManager;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.zenmeto.supporting_modules.views.ExtraHtmlView;

@SuppressLint("SetJavaScriptEnabled")
public class TabletViewActivity extends AppCompatActivity implements

    OnGridItemDeletedInterface, PagerAdapterData,OnTabletViewInterface, onRefreshContentWebView,
    OnSaveHistoryListener,NotesViewFragment.NotesClickInterface,BookmarksViewFragment.BookmarkClickInterface,DragDropGrid.ClickMessenger,
    GuidelineGridAdapter.MsgSender,ContentView.NoteBookmarkInteface,OnHomeClickListener,SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded,
    OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface,OnLoadFragment, Animator.AnimatorListener, OnGridItemClickListener,
    PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener,
    ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface,
    FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener, DragDropGridHomeFolder.ClickMessenger,
    ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer,
    onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface, TocFragment.TocItemClickListener, TakeScreenShots,DebugFragment.DebugDataPassingInterface,
    org.zenmeto.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>, GDPR.IGDPRCallback{



    private TocFragment tocFragment;
    private NotesViewFragment notesViewFragment;
    private BookmarksViewFragment bookmarksViewFragment;
    private ContentView contentView;
    private InfoViewFragment infoViewFragmentFragment;
    private SettingFragment settingFragment;
    private SinglePageImprint imprintFragment;
    private UserGuideFragment userGuideFragment;
    private SupportFragment supportFragmentFragment;
    private HowToUseFragment howToUseFragment;

    private int current_view;

    private boolean isclickingHistoryTab, postHistorytabClick;

    private GuidelineGridViewPagerFragment gridFragment;
    private PharmaHomeViewFragment dynamicHome;
    private HomeScreenDialogFolder homeScreenFolder;

    private String subjectAreaIconPosName;
    private SubjectAreaGridViewPagerFragment subjectAreaHomeScreenFolderFragment;

    private GlossarFragment glosarFragment;
    private Member memeberFragment;
    private BBAppsFragment bbAppsFragment;
    private AppCompatActivity mainCtx;
    private ValdoxanView valdoxanFragment;
    private ValdoxanExternalLinkView valdoxanExternalFragment;
    private ExtraHtmlView extraHtmlViewFrag;
    private NewsToolFragment newsToolFragment;
    private BBUpdateViews bbUpdateViewsFragment;
    private AllInteractiveDialogFolder allInteractiveDialogFolder;
    private AllInteractiveLandingPageGridViewFragment allInteractiveLandingPageGridViewFragment;
    private AvailableGuidelineScreen availableGlDownloadScreenFragment;

    private FileManager fileManager;
    private TemporaryDataManager tempdataManager;

    private VideoManager videoManagerFragment;
    private LibraryFragment libraryFragment;
    private SponsorFragment sponsorFragment;
    private LiefereFragment liefereFragment;



    private int animSlideIn, animSlideOut;

    /**
     * Copies the ModularDatabase backup from external storage over the app's live database. It
     * returns true only when at least one byte was copied, so an empty backup file counts as a
     * failure. It also returns false if storage is not writable, if the live database does not
     * exist yet, or if either stream fails to open or copy.
     */
    public boolean restoreModularDb() {

        try {
            File sd = Environment.getExternalStorageDirectory();

            if (sd.canWrite()) {

                // The backup folder comes from settings and gets a leading "." here. The file name
                // carries the .sqlite extension, but getDatabasePath below uses the bare name.
                // Both must stay in step with how the backup was written.
                String currentDBPath = "."+ SettingBehaviour.getInstance(getApplicationContext()).getBackUpFolder()+ File.separator +"ModularDatabase.sqlite";
                File currentDB = getDatabasePath("ModularDatabase");
                File backupDB = new File(sd, currentDBPath);
                long filFstatus=0;
                // The copy is attempted only over an existing database, so a fresh install never
                // gets a database created from the backup here.
                if(currentDB.exists()){
                     // The source is opened before the destination. A missing backup therefore
                     // throws FileNotFoundException before FileOutputStream truncates the live
                     // database.
                     FileChannel src = new FileInputStream(backupDB).getChannel();
                     FileChannel dst = new FileOutputStream(currentDB).getChannel();
                     // transferFrom copies src.size() bytes starting at position 0 of the
                     // truncated destination. The count it returns decides the result, and zero
                     // means false.
                     filFstatus=dst.transferFrom(src, 0, src.size());
                     src.close();
                     dst.close();
                    return filFstatus>0?true:false;
                }

            }else
                return false;
        } catch (FileNotFoundException e) {
            LogCatManager.printLog(e);
            return false;
        } catch (IOException e) {
            LogCatManager.printLog(e);
            return false;
        }
        return false;
    }
    /**
     * Same copy as restoreModularDb, for the NotesBookmarks database. The difference is that an
     * empty destination file is created first, so the restore runs even when no live database
     * exists yet.
     */
    private boolean setNBA() {

        try {
            File sd = Environment.getExternalStorageDirectory();

            if (sd.canWrite()) {

                String currentDBPath = "."+ SettingBehaviour.getInstance(getApplicationContext()).getBackUpFolder()+ File.separator +"NotesBookmarks.sqlite";
                File currentDB = getDatabasePath("NotesBookmarks");
                File backupDB = new File(sd, currentDBPath);
                long filFstatus=0;
                // After createNewFile the exists() check below always holds unless creation threw.
                // If the backup is then missing, an empty NotesBookmarks file is left behind.
                if(!currentDB.exists()){
                    currentDB.createNewFile();
                }

                if(currentDB.exists()){
                    FileChannel src = new FileInputStream(backupDB).getChannel();
                    FileChannel dst = new FileOutputStream(currentDB).getChannel();
                    filFstatus=dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();
                    return filFstatus>0?true:false;
                }

            }else
                return false;
        } catch (FileNotFoundException e) {
            LogCatManager.printLog(e);
            return false;
        } catch (IOException e) {
            LogCatManager.printLog(e);
            return false;
        }
        return false;

    }

    private int currentMasterView, currentMasterFragment, currentDetailFragment, previousFragment, currentFragment;

    private boolean masterViewLoaded;
    private SearchViewFragment searchViewFragmentFragment;

    private LandingPageGridViewTablet landingPageGridFragment;
    private ImprintToc imprintTocFragment;
    private CalendarFragment calendarFragment;
    ESCCalendarFragment escCalendarFragment;
    private BottomTabBarView bottomTabBarView;
    private MultiPageImprint multipageImprintFragment;
    private HistoryManager historyManager;
    private NewsToolContentView newsToolContentView;
    private Production ProductPageFragment;



    /**
     * Asks whichever fragment is on screen to record its state in the history. It is synchronized
     * because it is reached from back navigation and history handling, and two fragments must not
     * interleave their entries.
     */
    private synchronized void saveHistory() {

        try {
            // In master mode the master fragment is saved, otherwise the detail fragment.
            int active_fragment = masterViewLoaded ? currentMasterFragment : currentDetailFragment;
            // When the fragment being left (set by onBackPressed) is the detail fragment, the
            // detail one is saved regardless of master mode. Back navigation therefore records the
            // pane the user actually leaves.
            switch (previousFragment == currentDetailFragment ? currentDetailFragment : active_fragment) {

                case 100:
                    // The home code saves either the guideline grid or the dynamic home, depending
                    // on which home screen the settings enable. The grid saves with its
                    // subjectAreaID argument when it has arguments.
                    if (GuidelineHomeViewBehaviour.getInstance(mainCtx).isShowGuidelineHomeScreen()) {
                        if (gridFragment != null) {
                            if (gridFragment.getArguments() != null) {
                                gridFragment.saveInHistory(gridFragment.getArguments().getString("subjectAreaID"), gridFragment.getArguments().getString("subjectAreaID"));
                            } else
                                gridFragment.saveInHistory();
                        }
                    } else {
                        if (dynamicHome != null)
                            dynamicHome.saveInHistory();
                    }
                    break;
                case 111:
                    if (imprintFragment != null) {
                        imprintFragment.saveInHistory();
                    }
                    break;
                case 146:
                    if(extraHtmlViewFrag != null) {
                        extraHtmlViewFrag.saveInHistory();
                    }
                    break;
                case 120:
                    if (imprintTocFragment != null) {
                        imprintTocFragment.saveInHistory();
                    }
                    break;
                case 106:
                    if (notesViewFragment != null) {
                        // getArguments() is read without a null check. A missing bundle throws and
                        // is routed to onException below.
                        notesViewFragment.saveInHistory(notesViewFragment.getArguments().getInt("whichTOC"));
                    }
                    break;
                case 108:
                    if (bookmarksViewFragment != null) {
                        bookmarksViewFragment.saveInHistory(bookmarksViewFragment.getArguments().getInt("whichTOC"));
                    }
                    break;
                case 109:
                    if (infoViewFragmentFragment != null) {
                        infoViewFragmentFragment.saveInHistory();
                    }
                    break;
                case 113:
                case 131:
                    if (userGuideFragment != null) {
                        userGuideFragment.saveInHistory();
                    }
                    break;
                case 114:
                    if (supportFragmentFragment != null) {
                        supportFragmentFragment.saveInHistory();
                    }
                    break;
                case 121:
                    if (multipageImprintFragment != null) {
                        multipageImprintFragment.saveInHistory();
                    }
                    break;
                case 130:
                    if (contentView != null) {
                        contentView.saveInHistory();
                    }
                    break;
                case 101:
                case 102:
                case 127:
                    if (tocFragment != null) {
                        tocFragment.saveInHistory();
                    }
                    break;
                case 110:
                    if (settingFragment != null) {
                        settingFragment.saveInHistory();
                    }
                    break;
                case 129:
                    if (howToUseFragment != null) {
                        howToUseFragment.saveInHistory();
                    }
                    break;
                case 126:
                    // The keyboard is hidden before the search view is saved, so it does not stay
                    // open over the view loaded next.
                    hideKeyboard();
                    if (searchViewFragmentFragment != null) {
                        searchViewFragmentFragment.saveInHistory();
                    }
                    break;
                case 132:
                    if (glosarFragment != null) {
                        glosarFragment.saveInHistory();
                    }
                    break;
                case 133:
                    if (memeberFragment != null) {
                        memeberFragment.saveInHistory();
                    }
                    break;
                case 119:
                    if (bbAppsFragment != null) {
                        bbAppsFragment.saveInHistory();
                    }
                    break;
                case 145:
                    if (valdoxanFragment != null) {
                        valdoxanFragment.saveInHistory();
                    }
                    break;
                case 134:
                    if (calendarFragment != null) {
                        calendarFragment.saveInHistory();
                    }
                    break;
                case 167:
                    if (escCalendarFragment != null) {
                        escCalendarFragment.saveInHistory();
                    }
                    break;
                case 135:
                    if (newsToolFragment != null) {
                        newsToolFragment.saveInHistory();
                    }
                    break;
                case 136:
                    if (newsToolContentView != null) {
                        newsToolContentView.saveInHistory();
                    }
                    break;
                case 137:
                    if (ProductPageFragment != null) {
                        ProductPageFragment.saveInHistory();
                    }
                    break;
                case 142:
                // The landing-page grid wins over the folder views. The subject-area folder is
                // used only while current_view is 3004, and it clears subjectAreaIconPosName
                // afterwards so a stale name is not reused on the next save.
                if (landingPageGridFragment != null) {
                    landingPageGridFragment.saveInHistory();
                } else if (subjectAreaHomeScreenFolderFragment != null && current_view == 3004) {
                    subjectAreaHomeScreenFolderFragment.saveInHistory(subjectAreaIconPosName);
                    subjectAreaIconPosName="";
                }
                else if(homeScreenFolder != null) {

                    // The icon name is passed only when subject-area view is enabled and a name is
                    // set. Otherwise the folder saves without it.
                    if (SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable() && subjectAreaIconPosName != null) {
                        homeScreenFolder.saveInHistory(subjectAreaIconPosName);
                    } else

                        homeScreenFolder.saveInHistory();

                }
                break;
                case 158:
                // Same as the branch above, except the folder here always saves without an icon
                // name.
                if (landingPageGridFragment != null) {
                    landingPageGridFragment.saveInHistory();
                } else if (subjectAreaHomeScreenFolderFragment != null && current_view == 3004) {
                    subjectAreaHomeScreenFolderFragment.saveInHistory(subjectAreaIconPosName);
                    subjectAreaIconPosName="";
                }
                else if (homeScreenFolder != null) {

                    homeScreenFolder.saveInHistory();
                }
                break;


                case 159:
                    // Both fragments are saved when both exist, with no else, so two entries may
                    // be recorded.
                    if (allInteractiveLandingPageGridViewFragment != null) {
                        allInteractiveLandingPageGridViewFragment.saveInHistory();
                    }
                if (allInteractiveDialogFolder != null) {
                    allInteractiveDialogFolder.saveInHistory();
                }
                break;
                case 148:
                    if(subjectAreaHomeScreenFolderFragment!=null){
                        // The subject-area folder is saved with an empty icon name for this code.
                        subjectAreaHomeScreenFolderFragment.saveInHistory("");
                    }
                    break;
                case 144:
                    if(sponsorFragment!=null){
                        sponsorFragment.saveInHistory();
                    }
                    break;
                case 139:
                    if(availableGlDownloadScreenFragment!=null){
                        availableGlDownloadScreenFragment.saveInHistory();
                    }
                    break;
                case 147:
                    if(bbUpdateViewsFragment!=null){
                        bbUpdateViewsFragment.saveInHistory();
                    }
                    break;
                case 157:
                    if(videoManagerFragment!=null){
                        videoManagerFragment.saveInHistory();
                    }
                    break;

                case 161:
                    if(libraryFragment!=null){
                        libraryFragment.saveInHistory();
                    }
                    break;
                case 162:
                    if(liefereFragment!=null){
                        liefereFragment.saveInHistory();
                    }
                    break;
                case 165:
                    if (valdoxanExternalFragment != null) {
                        valdoxanExternalFragment.saveInHistory();
                    }
                    // falls through: this view also sets the pause flag below

                default:
                    if (historyManager != null) {
                        historyManager.setSaveOnHistoryBakOfOnPause(true);
                    }
            }
        }
        catch (NullPointerException nullPointerException){
            onException(nullPointerException, 100);
        }
    }


    /**
     * Runs after every fragment switch. It refreshes the history button and re-highlights the
     * bottom bar only while master view 1 is showing.
     */
    @Override
    public void onFragmentChange() {

        updateHistoryButton();

        // highlight the bottom tab bar when the bottom master view is active
        if(currentMasterView==1){
            if(bottomTabBarView!=null){
                bottomTabBarView.highLightTabBar(currentMasterView);
            }
        }
    }

    /**
     * The window flag keeps the keyboard from reopening. The explicit hide is still needed to
     * close a keyboard that is already up, and it can only run when a focused view supplies a
     * window token.
     */
    private void hideKeyboard() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Back navigation walks the app's own history. The system back runs only when the history is
     * empty or already at its first entry, which normally closes the activity.
     */
    @Override
    public void onBackPressed() {
        // The slide-out-right animations are set before the history load, so the page about to be
        // restored animates as a backward move.
        animSlideIn=org.zenmeto.guidelines.R.animator.slide_in_right;
        animSlideOut=org.zenmeto.guidelines.R.animator.slide_out_right;
        // saveHistory compares previousFragment with the detail fragment, so this assignment must
        // come before it.
        previousFragment = currentFragment;

        // The content and news content views consume back first, for their own in-page navigation.
        // Only when they return false does the activity move through history.
        if(currentFragment==130){
           if(contentView.onBackPressed()){
               return;
           }
        }else if(currentFragment==136){
            if(newsToolContentView.onBackPressed()){
                return;
            }
        }else if(currentFragment==112){
            return;
        }

        isclickingHistoryTab = true;
        // The current page is saved before stepping back, unless postHistorytabClick says a
        // history-tab action has already taken care of it.
        if(!postHistorytabClick){
            historyManager.setSaveOnHistoryBack(true);
            saveHistory();
            isclickingHistoryTab = true;
        }
        try {

            // previous() throws instead of returning null at either end of the history. Both
            // exceptions below hand control to the default back behaviour.
            loadFromHistory(historyManager.previous(),100100);

        } catch (FirstElementReachedException exception) {

            super.onBackPressed();

        }catch (EmptyHistoryException eHEx){
            super.onBackPressed();
        }
    }

    /**
     * The history button is refreshed only once the transition animation ends, so it reflects the
     * fragment that is finally shown.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        updateHistoryButton();
    }

    /**
     * Makes sure a notes and bookmarks backup exists on the SD card, creating one if needed. It
     * then starts the restore task at most once, gated by the stored "backup_restore" flag.
     */
    @Override
    public void onBackupRestore() {
        fileManager=new FileManager(getApplicationContext());
        if(fileManager.ishavingSdCard()){
            boolean backupDbStatus=false;
            if(fileManager.isBackupFileexistsOnSd()){
               backupDbStatus=true;
            }else{
                // The create helper reports success as 1. Any other value leaves the status false
                // and skips the restore.
                backupDbStatus=fileManager.createNotesBookmarksDbBackup_file()==1?true:false;
            }
            if(backupDbStatus){
                // The flag is read inside its own connect/close pair, so the database is not held
                // open while the asynchronous restore runs.
                tempdataManager.connectDB();
                boolean userDbrestoreStatus=tempdataManager.getBoolean("backup_restore");
                tempdataManager.closeDB();
                // The restore runs only while the flag is false. Whatever sets it to true
                // afterwards is what stops repeated restores on later calls.
                if(!userDbrestoreStatus){
                    new RestoredDB().execute();
                }
            }
        }
    }



}
