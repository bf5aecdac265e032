package org.zenmeto.guidelines;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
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
import org.zenmeto.bb_modules.google_analytics.AppAnalyticsBehaviour;
import org.zenmeto.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import org.zenmeto.bb_modules.history.HistoryManager;
import org.zenmeto.bb_modules.history.exception.EmptyHistoryException;
import org.zenmeto.bb_modules.history.exception.FirstElementReachedException;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.PagerAdapterData;
import org.zenmeto.bb_modules.home.home_screen_pharma.DynamicDropDown;
import org.zenmeto.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import org.zenmeto.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import org.zenmeto.bb_modules.infoview.extra.LanguageChangeListener;
import org.zenmeto.bb_modules.infoview.settings.SettingBehaviour;
import org.zenmeto.bb_modules.newstool.NewsToolContentView;
import org.zenmeto.bb_modules.newstool.NewsToolFragment;
import org.zenmeto.bb_modules.notes.NotesViewFragment;
import org.zenmeto.bb_modules.search.SearchViewFragment;
import org.zenmeto.bb_modules.toc.main_toc.DynamicTocLoader;
import org.zenmeto.bb_modules.toc.main_toc.TocFragment;
import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.AppInfoManager;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.extra_modules.HealthDebug.DebugFragment;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import org.zenmeto.extra_modules.social_media.SocialMediaPopupView;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.animations.fragments.FragmentChange;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import org.zenmeto.supporting_modules.get_more_view.OnSelectedGLDownload;
import org.zenmeto.supporting_modules.modules.ExceptionListener;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.modules.TakeScreenShots;
import org.zenmeto.supporting_modules.update.ContentUpdateManager;
import org.zenmeto.supporting_modules.utils.io.FileManager;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends AppCompatActivity implements
        onRefreshContentWebView, PagerAdapterData, OnGridItemDeletedInterface,
        NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface,
        DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger,
        ContentView.NoteBookmarkInteface, OnHomeClickListener,
        SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded,
        OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface,
        OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
        SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener,
        ContinueButtonListener,LanguageChangeListener,OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener , NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface , org.zenmeto.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>, TocFragment.TocItemClickListener, DebugFragment.DebugDataPassingInterface, TakeScreenShots ,GDPR.IGDPRCallback {

    private AppInfoManager appInfoManager;
	private int animSlideIn, animSlideOut,
    current_view,
    currentFragment,previousFragment;

    private AppCompatActivity mainCtx;
    private static NewsToolContentView newsToolContentView;
    private LinearLayout lltopview;
    private FrameLayout containerMaster;
    private boolean isFullScreen;

	private AppAnalyticsBehaviour appAnalyticsBehaviour;
	private FirebaseAnalyticsTracker objGoogleAnalytics;
	private AdobeAnalyticsTracker adobeAnalyticsTracker;
	private ProgressDialog progressDialog;
	private org.zenmeto.supporting_modules.dialog.ProgressDialog progressDiag;
	private TemporaryDataManager tempdataManager;
	private ContentUpdateManager contentUpdateManager;
    private FileManager fileManager;
	File file;
	private boolean nonHistoryButtonClick;
    private HistoryManager historyManager;
	private BottomTabBarView bottomTabBarView;
    private AppCommonUI appCommonUI;
    private ContentView contentView;
    private CommonStringBehavior appCommonString;
    private boolean isclickingHistoryTab,postHistorytabClick;

	/**
	 * Toggles full screen. Leaving it slides the container back in from -400px over 500 ms;
	 * entering it slides the top view out left over 1000 ms.
	 */
	private void fullScreenMode() {
		if (isFullScreen) {
			isFullScreen = false;
			TranslateAnimation animation = new TranslateAnimation(-400.0f, 0.0f, 0.0f, 0.0f);
			animation.setDuration(500);
			containerMaster.setAnimation(animation);
			containerMaster.setVisibility(View.VISIBLE);
		} else {
			isFullScreen = true;
			slideToLeft(lltopview, 0, 1000);
		}
	}

	private void slideToLeft(View view, int delay, int duration) {
		TranslateAnimation animation = new TranslateAnimation(0.0f, -view.getWidth(), 0.0f, 0.0f);
		animation.setDuration(duration);
		view.startAnimation(animation);
		// hide the container once the slide-out has finished
		new CountDownTimer(1300, duration) {
			@Override
			public void onFinish() {
				containerMaster.setVisibility(View.GONE);
			}

			@Override
			public void onTick(long millisUntilFinished) {
			}
		}.start();
	}

	@Override
	public void onBackPressed() {
		animSlideIn = R.animator.slide_in_right;
		animSlideOut = R.animator.slide_out_right;
		Fragment fragment = Constants.findFragmentByTag(this, "tag.vision.test");
		if (fragment != null) {
			getFragmentManager()
					.beginTransaction()
					.setCustomAnimations(animSlideOut,animSlideIn)
					.remove(fragment)
					.commitAllowingStateLoss();
			return;
		}
		// View 16 is handled before the history logic: backing out of it either marks the user
		// guide as shown and closes the activity, or steps back through history.
		if (current_view == 16) {
			if (!AppInfoManager.getInstance(this).isThisUserGuideFirstTern()) {
				AppInfoManager.getInstance(this).setUserGuideHasBeenDisplayed(
						true);
				finish();
			} else {
				// When there is no previous history entry, the default back handling is used and
				// the activity is not explicitly finished.
				try{
					// 100100: history back button
					loadFromHistory(historyManager.previous(),100100);
				}catch(FirstElementReachedException eFR){
					super.onBackPressed();
				}catch(EmptyHistoryException emptyEx){
					super.onBackPressed();
				}
			}
			return;
		}
		// From view 2001, back opens view 16 when the extra start view is enabled; otherwise it
		// pops the fragment back stack immediately.
		if (current_view == 2001) {
			if (appCommonUI.getDesignInformation().getExtraViewOnStart().isEnable()) {
				onLoadFragment(16);
			} else {
				getFragmentManager().popBackStackImmediate();
			}
			return;
		}
		// previousFragment is recorded before the per-fragment checks, so it is updated even when
		// one of those fragments consumes the back press.
		previousFragment = currentFragment;

		// Content (130) and news (136) views consume back first if they can navigate internally;
		// fragments 127, 152, 153, 154 and 1015 swallow back entirely.
		if(currentFragment == 130) {
			if(contentView.onBackPressed()){
				return;
			}
		}else if(currentFragment == 127){
			return;
		}
		else if(currentFragment == 136){
			if(newsToolContentView != null && newsToolContentView.onBackPressed()){
				return;
			}

		} else if(currentFragment == 152 || currentFragment == 153 || currentFragment == 154) {
			return;
		}else if(currentFragment == 1015){
			return;
		}
		// The current page is saved to history before stepping back, unless the last action was
		// already a history-tab click, so repeated back presses do not save the same page again.
		isclickingHistoryTab = true;
		if(!postHistorytabClick) {
			historyManager.setSaveOnHistoryBack(true);
			saveHistory();
			isclickingHistoryTab = true;
		}
		// Reaching the first or an empty history ends the activity: default back handling runs,
		// then finish() is called.
		try{
			loadFromHistory(historyManager.previous(),100100);
		}catch(FirstElementReachedException eFR){
			super.onBackPressed();
			MainActivity.this.finish();
		}catch(EmptyHistoryException emptyEx){
			super.onBackPressed();
			MainActivity.this.finish();
		}
	}

    /**
     * The notes/bookmarks backup file is created on the SD card if it is absent. The restore task
     * runs only when a backup exists or was just created (return code 1) and the stored
     * "backup_restore" flag is false.
     */
    @Override
	public void onBackupRestore() {
        fileManager = new FileManager(getApplicationContext());
        if (fileManager.ishavingSdCard()) {
            boolean b;
            if(!fileManager.isBackupFileexistsOnSd()){
                int c = fileManager.createNotesBookmarksDbBackup_file();
                if (c == 1) {
                    b = true;
                } else {
                    b = false;
                }
            }else{
                b = true;
            }
            if (b) {
                tempdataManager.connectDB();
                boolean result = tempdataManager.getBoolean("backup_restore");
                tempdataManager.closeDB();
                if (!result) {
                    new RestoredDB().execute();
                }
            }
        }
	}
	/**
	 * Copies the ModularDatabase backup from the hidden backup folder on external storage over the
	 * app database. It returns true only if at least one byte was copied. It returns false if
	 * storage is not writable, the app database does not exist, or an I/O error occurs.
	 */
	public boolean restoreModularDb() {
		try {
			File sd = Environment.getExternalStorageDirectory();
			long b;
			if (sd.canWrite()) {
				String currentDBPath = "." + SettingBehaviour.getInstance(getApplicationContext()).getBackUpFolder()
						+ File.separator + "ModularDatabase.sqlite";
				File currentDB = getDatabasePath("ModularDatabase");
				File backupDB = new File(sd, currentDBPath);
				if (currentDB.exists()) {
					FileChannel src = new FileInputStream(backupDB)
							.getChannel();
					FileChannel dst = new FileOutputStream(currentDB)
							.getChannel();
					// transferFrom copies from position 0 for src.size() bytes. An empty backup
					// gives 0, which is reported as failure.
					b = dst.transferFrom(src, 0, src.size());
					src.close();
					dst.close();
					if (b > 0) {
						return true;
					} else {
						return false;
					}
				}

			}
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
	 * Same copy as restoreModularDb for the NotesBookmarks database, except that an empty target
	 * file is created first, so a missing database does not stop the restore.
	 */
	private boolean setNBA(){
		try {
			File sd = Environment.getExternalStorageDirectory();
			long b;
			if (sd.canWrite()) {
				String currentDBPath = "." + SettingBehaviour.getInstance(getApplicationContext()).getBackUpFolder()
						+ File.separator
						+ "NotesBookmarks.sqlite";
				File currentDB = getDatabasePath("NotesBookmarks");
				File backupDB = new File(sd, currentDBPath);
				if(!currentDB.exists()){
					currentDB.createNewFile();
				}
				if (currentDB.exists()) {
					FileChannel src = new FileInputStream(backupDB).getChannel();
					FileChannel dst = new FileOutputStream(currentDB).getChannel();
					b = dst.transferFrom(src, 0, src.size());
					src.close();
					dst.close();
					if (b > 0) {
						return true;
					} else {
						return false;
					}
				}

			}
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
	 * Builds the list of history buttons to disable: 200200 is forward, 100100 is back.
	 */
	private void updateHistoryButton(){
		try {
			// 200200: history forward button, 100100: history back button
			if(historyManager!=null && bottomTabBarView!=null && nonHistoryButtonClick) {
				ArrayList<Integer> list = new ArrayList<Integer>();
				if(!historyManager.hasNext() || nonHistoryButtonClick)
					list.add(200200);
				if(!historyManager.hasPrevious() || !nonHistoryButtonClick)
					list.add(100100);
				bottomTabBarView.disableHistoryBtn(list);
				nonHistoryButtonClick = false;
			}
			else if(historyManager!=null && bottomTabBarView!=null){
				ArrayList<Integer> list=new ArrayList<Integer>();
				if(!historyManager.hasNext())
					list.add(200200);
				if(!historyManager.hasPrevious())
					list.add(100100);
				bottomTabBarView.disableHistoryBtn(list);
				nonHistoryButtonClick = false;
			}
		}catch (NullPointerException e){
			LogCatManager.printLog(e);
		}
	}

	/**
	 * Order matters here: static behavior data is cleared and reinitialised before the Constants
	 * fields are filled from it, and layout is prepared before initializeMain.
	 */
	private void loadAppInitialPackageData(){
		removeWelcomeSplash();
		Constants.clearBehaviorStaticData();
		Constants.initInitialData(this);
		SettingBehaviour objSettingBehaviour = SettingBehaviour.getInstance(getApplicationContext());
		appCommonString = CommonStringBehavior.getInstance( );
		Constants.APP_NAME = AppCommonUI.getInstance(mainCtx).getGeneralInformation().getAppName();
		Constants.BACKUP_FOLDER = objSettingBehaviour.getBackUpFolder();
		Constants.LANGUAGE_NAME = appInfoManager.getCurrentLanguage();
		prepareLayout();
		initializeMain();
		contentUpdateManager = new ContentUpdateManager(mainCtx);
		// On the first open only, auto content update and analytics start from their behavioural
		// defaults.
		if(!appInfoManager.getFirstOpenStatus()) {
			objSettingBehaviour = SettingBehaviour.getInstance(getApplicationContext());
			contentUpdateManager.setUpdateAutoMode(objSettingBehaviour.getContentUpdateSwitch().isByDefaultOn());
			if(objSettingBehaviour.getAnalyticsSwitchBehavior().isByDefaultOn()){ //At first open, we execute this code.
				if(appAnalyticsBehaviour.isGoogleAnalyticsEnabled() && objGoogleAnalytics != null)
					objGoogleAnalytics.On();
				if(appAnalyticsBehaviour.isAdobeAnalyticsEnabled()) {
					adobeAnalyticsTracker.On();
				}

			}
		}
		// && binds tighter than ||. This block runs on the first open, or when DocCheck is
		// verified but settings were never configured from the behaviour file. It writes default
		// settings once and resets the open count to 1.
		if (!appInfoManager.getFirstOpenStatus() || appInfoManager.isDocCheckVerified() && !appInfoManager.isSettingsConfiguredFromBehavioural()) {
			appInfoManager.setDownloadOverCellular(SettingBehaviour.getInstance(getApplicationContext()).getNetworkSelectionSwitch().isByDefaultOn());
			appInfoManager.settingsConfiguredFromBehavioural(true);
			tempdataManager.setBoolean("is_auto_backup", SettingBehaviour.getInstance(getApplicationContext()).getBackupSwitchBehavior().isByDefaultOn());
			tempdataManager.closeDB();
			contentUpdateManager.setUpdateAutoMode(SettingBehaviour.getInstance(getApplicationContext()).getContentUpdateSwitch().isByDefaultOn());
			objGoogleAnalytics.On(SettingBehaviour.getInstance(getApplicationContext()).getAnalyticsSwitchBehavior().isByDefaultOn() && appAnalyticsBehaviour.isGoogleAnalyticsEnabled());
			adobeAnalyticsTracker.On(SettingBehaviour.getInstance(getApplicationContext()).getAnalyticsSwitchBehavior().isByDefaultOn() && appAnalyticsBehaviour.isAdobeAnalyticsEnabled());
			appInfoManager.setAppOpenCount(1);
		}
		if(!appInfoManager.getFirstOpenStatus()) {
			appInfoManager.setDownloadOverCellular(SettingBehaviour.getInstance(getApplicationContext()).getNetworkSelectionSwitch().isByDefaultOn());
		}
		// Set last, so that every first-open branch above still sees the first-open state.
		appInfoManager.setFirstOpenStatus(true);
	}

	/**
	 * Returns false if any child fails to delete; the && short-circuit stops deleting the
	 * remaining entries after the first failure. A missing path throws instead of returning false.
	 */
	private boolean deleteRecursive(File path) throws FileNotFoundException
	{
		if (!path.exists()) throw new FileNotFoundException(path.getAbsolutePath());
		boolean ret = true;
		if (path.isDirectory()){
			for (File f : path.listFiles()){
				ret = ret && deleteRecursive(f);
			}
		}
		return ret && path.delete();
	}
	/**
	 * Does not open a second dialog while one is already showing.
	 */
	private void showProgress(String status) {
		if (progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = ProgressDialog.show(mainCtx, "", status);
		}
	}
	private void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	private void showProgressDialog(String status){
		progressDiag = new org.zenmeto.supporting_modules.dialog.ProgressDialog(mainCtx,status);
		progressDiag.show();
	}
	private void updateProgress(long pCount,long zipCount){
		if(progressDiag!=null){
			progressDiag.UpdateProgress( pCount, zipCount);
		}
	}
	private void dismissProgress(){
		if(progressDiag!=null){
			progressDiag.dismiss();
		}
	}

	@Override
	public void homeItemClicked(String name, String viewType,
			String contentName,String... params) {
		animSlideIn = R.animator.slide_in_left;
		animSlideOut = R.animator.slide_out_left;
		nonHistoryButtonClick = true;
		isclickingHistoryTab = false;
		postHistorytabClick  = false;
		// For view type 1014, a single parameter is treated as a '#'-separated list; for example
		// "a#b" is passed on as two parameters. viewType must be numeric, or parseInt throws.
		if(Integer.parseInt(viewType)==1014){
			String[] param = null;
			if(params!=null&&params.length==1){
				param = params[0].split("#");
			}else{
				param = params;
			}
			loadView(Integer.parseInt(viewType), 1, (Object[]) param);
		}else{
			loadView(Integer.parseInt(viewType), 1, (Object[]) params);
		}
	}

	/**
	 * item format is "name#id#newTreeFlag#extra": param[1] is the id, and param[2] equal to 1
	 * means a new tree. An empty item is ignored; fewer than four fields throws.
	 */
	private void loadDirectContentFromPharmaHome(final String item ,int position) {
		if(!item.equals("")) {
			String[] param  = item.split("#");
			boolean newTree = Integer.valueOf(param[2])==1;
			loadContentView(param[0], null ,param[3], Integer.valueOf(param[1]),position,newTree);
		}
	}

    /**
     * After a content update, the next back press saves the current page to history again.
     */
    @Override
    public void onUpdateContentListener() {
	postHistorytabClick = false;
    }

}
