package org.zenmeto.tablet_view;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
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
import org.zenmeto.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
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
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import org.zenmeto.extra_modules.adobe_analytics.AdobeLogDataItem;
import org.zenmeto.extra_modules.social_media.SocialMediaPopupView;
import org.zenmeto.guidelines.AppResumeListener;
import org.zenmeto.guidelines.ContinueButtonListener;
import org.zenmeto.guidelines.ResourceNotFoundOrCorruptListener;
import org.zenmeto.guidelines.TemporaryDataManager;
import org.zenmeto.guidelines.onBackupRestoreCall;
import org.zenmeto.guidelines.pdfViewer;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.animations.fragments.FragmentChange;
import org.zenmeto.supporting_modules.dialog.AllInteractiveLandingPageGridAdapter;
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
public class TabletViewActivity extends AppCompatActivity implements OnGridItemDeletedInterface, PagerAdapterData,
		OnTabletViewInterface, onRefreshContentWebView, NotesViewFragment.NotesClickInterface,
		BookmarksViewFragment.BookmarkClickInterface, DragDropGrid.ClickMessenger,
		DragDropGridHomeFolder.ClickMessenger, GuidelineGridAdapter.MsgSender, ContentView.NoteBookmarkInteface,
		OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded,
		OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener,
		Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
		SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener,
		ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener,
		OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener,
		ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer,
		onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface,
		TocFragment.TocItemClickListener, TakeScreenShots, DebugFragment.DebugDataPassingInterface,
		org.zenmeto.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,
		GDPR.IGDPRCallback {
	
	
	private AppCompatActivity mainCtx;
	private TemporaryDataManager tempdataManager;
	private String guidelineID;
	private GuidelineGridViewPagerFragment gridFragment;
	private LoginPrefrencesHandler loginInfoManager;
	private ArrayList<DownloadItem> downloadItemList;
	private ArrayList<TocDataNode> allGLToc;
	private BaseBehavior baseBehavior;
	private FileManager fileManager;
	private AppInfoManager appInfoManager;
	private AdobeAnalyticsTracker adobeAnalyticsTracker;
	
	/**
	 * Looks up the event configured under this id and sends it to the analytics tracker. Nothing
	 * is sent when the id has no configured item. Callers must pass at least one value because
	 * values[0] is always read, and id 2001 also needs values[1].
	 */
	private void sendAdobeAnalyticsAction(int eventId, String... values) {
		AdobeLogDataItem item = (AdobeLogDataItem) AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList()
				.get(String.valueOf(eventId));
		if (item != null) {
			String eventName = item.getEventName();
			// Append the extra value to the configured event name
			if (values[0] != null && !values[0].isEmpty() && values[0].length() > 0) {
				if (eventName.length() > 0) {
					if (eventName.contains(":")) {
						eventName = eventName + values[0];
					} else {
						eventName = eventName + " : " + values[0];
					}
				} else {
					eventName = values[0];
				}
			}
			HashMap map = new HashMap<>();
			String categoryName = item.getCategoryName();
			// If both the configured name and values[0] are empty, the name stays empty and no
			// event is sent.
			if (eventName.length() > 0) {
				// Event 2001 carries values[1] under "@video". It returns before the category
				// step, so these events never carry "@category".
				if (eventId == 2001) {
					map.put("@video", values[1]);
					adobeAnalyticsTracker.sendAnalyticsEvent(eventName, map);
					Log.d("Adobe Analytics : ", "Video-> " + map.get("@video") + " Action-> " + eventName);
					return;
				}
				// "@category" is added only when the item defines a non-empty category. Otherwise
				// the event goes out with an empty map.
				if (categoryName != null && categoryName.length() > 0) {
					map.put("@category", categoryName);
					Log.d("Adobe Analytics : ", "Category-> " + map.get("@category") + " Action-> " + eventName);
					adobeAnalyticsTracker.sendAnalyticsEvent(eventName, map);
				} else {
					adobeAnalyticsTracker.sendAnalyticsEvent(eventName, map);
					Log.d("Adobe Analytics : ", " Action-> " + eventName);
				}
			}
		}
	}
	
	private void doCheck() {
	}
	
	@Override
	public void editAllInteractiveLandingPagePagerGrid(String name, List<AllInteractiveLandingPageGridAdapter> list) {
	}
	
	public ViewPager getPagerAdapter(int position) {
		return null;
	}
	
	@Override
	public void onAnimationCancel(Animator animation) {
	}
	
	@Override
	public void onAnimationRepeat(Animator animation) {
	}
	
	@Override
	public void onAnimationStart(Animator animation) {
	}
	
	@Override
	public void onAppResume() {
	}
	
	@Override
	public void onItemDeleted(String guidelineID, GuidelineGridAdapter adapter) {
	}
	
	@Override
	public void setPagerAdapter(int position) {
	}
	
	/**
	 * Copies the bundled "resources.zip" asset out to the base resource path while showing a
	 * progress dialog. Once that finishes, the continue step runs.
	 */
	private class UnzipExeternalData extends AsyncTask<Integer, Long, Boolean>{
		
		@Override
		protected void onPreExecute() {
			
			// fileManager is created here, on the UI thread, because doInBackground uses it
			// straight away.
			fileManager = new FileManager(mainCtx);
			super.onPreExecute();
			// The wait message uses the device language if the behavior supports it, and the
			// default language if not.
			if (baseBehavior.isLanguageAvailable(Locale.getDefault().getLanguage())) {
				showProgressDialog(Constants.getPleaseWaitMsg(getResources(), Locale.getDefault().getLanguage()));
			} else {
				showProgressDialog(Constants.getPleaseWaitMsg(getResources(), baseBehavior.getDefaultLanguage()));
			}
		}

		@Override
		protected Boolean doInBackground(Integer... urls) {
			
			Boolean result = false;

			// The temporary ".temp" folder must exist before the asset is staged there.
			fileManager.createFolderOnSdCard();
			DownloadedFileManager downloadFileManager = new DownloadedFileManager(mainCtx);
			// The zip is first written to a staging file under external storage and then unpacked.
			// Progress arrives as (progress, max) pairs and is passed on to the UI thread.
			result = downloadFileManager.unzipDataFromAsset("resources.zip", Environment.getExternalStorageDirectory()
					+ File.separator + ".temp" + File.separator + "resources.zip", Constants.getBaseResoursePath(TabletViewActivity.this),
					new ProgressListener() {
						@Override
						public void onProgress(long progress, long max) {
							publishProgress(progress, max);
						}
					});
			
			// The staging zip is deleted before its folder, because a directory can only be
			// deleted once it is empty. These deletions run whether or not unzipping succeeded.
			File file = new File(Environment.getExternalStorageDirectory() + File.separator + ".temp" + File.separator + "resources.zip");
			file.delete();
			
			file = new File(Environment.getExternalStorageDirectory() + File.separator + ".temp");
			file.delete();
			
			return result;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			
			super.onPostExecute(result);
			dismissProgress();
			// This continues to the next step regardless of the unzip result. tempdataManager is
			// only created after that call.
			onContinueButtonListener();
			tempdataManager = new TemporaryDataManager(mainCtx);
		}

		@Override
		protected void onProgressUpdate(Long... progress) {

			// progress[0] is the current amount and progress[1] is the total, in the order used by
			// publishProgress.
			updateProgress(progress[0], progress[1]);
			super.onProgressUpdate(progress);
		}
	}
	
	/**
	 * Removes a guideline and its history from the home screen database, then marks it as not
	 * downloaded in the in-memory TOC list. params[0] is the guideline id.
	 */
	private class DeleteHomeScreenItem extends AsyncTask<String, Void, Integer>{
		
		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			showProgress(getPleaseWaitMsg(Constants.LANGUAGE_NAME));
		}

		@Override
		protected Integer doInBackground(String... params) {
			
			String guidelineID = params[0];
			HomeScreenDatabaseHandler.getInstance(mainCtx).deleteGuideline(guidelineID);
			HomeScreenDatabaseHandler.getInstance(mainCtx).deleteGuidelineHistory(guidelineID);
			
			// Only the first TOC node with a matching id is updated. The list is read on the
			// worker thread, so it must not be changed elsewhere while this runs.
			for (int i = 0, list_size = allGLToc.size(); i < list_size; i++) {
				if (allGLToc.get(i).guidelineID.equals(guidelineID)) {
					allGLToc.get(i).isdownloaded = (false);
					break;
				}
			}
			return 0;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			
			// The available count is refreshed on the UI thread, and only if the grid fragment
			// exists.
			if (gridFragment != null) {
				gridFragment.setAvailableGLCount();
			}
			hideProgress();
		}
	}
	
	/**
	 * Rescans bookmarks and notes, including tool bookmarks and tool notes, for the current
	 * language. It then stores the setNBA() result under "backup_restore".
	 */
	private class RestoredDB extends AsyncTask<Void, Void, Void>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgress(getPleaseWaitMsg(appInfoManager.getCurrentLanguage()));
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			// setNBA() is evaluated before the scans, so the flag stored afterwards reflects the
			// state from before the rescan.
			boolean isNBA = setNBA();
			NotesBookmarksDatabaseHandler.getInstance(mainCtx).scanBookmarks(Constants.LANGUAGE_NAME);
			NotesBookmarksDatabaseHandler.getInstance(mainCtx).scanNotes(Constants.LANGUAGE_NAME);
			NotesBookmarksDatabaseHandler.getInstance(mainCtx).scanToolBookmarks(Constants.LANGUAGE_NAME);
			NotesBookmarksDatabaseHandler.getInstance(mainCtx).scanToolNotes(Constants.LANGUAGE_NAME);
			// tempdataManager must already exist, because it is only created after the unzip task
			// completes. The task ends with the store connected again.
			tempdataManager.connectDB();
			tempdataManager.setBoolean("backup_restore", isNBA);
			tempdataManager.closeDB();
			
			new ArrayList<>();
			tempdataManager.connectDB();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			hideProgress();
		}
	}
	
	/**
	 * Removes each downloaded item's temporary record and reports the download to the guideline
	 * log service. This happens only when download logging is enabled.
	 */
	private class LogDownloadedGuideline extends AsyncTask<ArrayList<DownloadItem>,Long,Boolean>{
		@Override
		protected void onPreExecute(){						
		showProgress(Constants.getPleaseWaitMsg(getResources(),
				AppInfoManager.getInstance(mainCtx).getCurrentLanguage()));
		
		// The login handler and the web service constants are set up on the UI thread before the
		// background loop reads them.
		loginInfoManager = new LoginPrefrencesHandler(mainCtx);
		
		GuidelineLogManager.initializeGuidelineLogWebServiceConstants();
		}

		@SafeVarargs
		@Override
		protected final Boolean doInBackground(ArrayList<DownloadItem>... data) {
			
			
			if(GuidelineLogManager.isEnableGuidelineDownloadLog()){
				
				ArrayList<DownloadItem> list = data[0];
				// A null or empty list skips all work but still returns true.
				if (list != null && list.size()>0) {
					String glLogName,glLanguage;					
					for (int i = 0; i < list.size(); i++) {
						
						HomeScreenDatabaseHandler.getInstance(mainCtx).
						removeTempDownloadedGuideline(list.get(i).guidelineID);
						int year,mon,day;
						String d_t_str;
						GregorianCalendar gc = new GregorianCalendar();
						year = gc.get(GregorianCalendar.YEAR);
						day = gc.get(GregorianCalendar.DAY_OF_MONTH);
						// GregorianCalendar.MONTH is zero-based, so one is added. For example,
						// March gives 2, which becomes 3. giveLogDate takes its arguments in the
						// order year, day, month.
						mon = gc.get(GregorianCalendar.MONTH)+1;
						
						d_t_str = giveLogDate( year , day, mon);
						
						glLanguage = list.get(i).glLanguage;
						glLogName = list.get(i).guidelineLogName;	
						
						System.out.println("\nglLanguage:="+glLanguage+"\nglLogName:-"+glLogName);
						GuidelineLogManager.AuthenticateLogDownloadMaker(loginInfoManager.getUserMemberID(), loginInfoManager.getUserName(), 
								glLogName, d_t_str, glLanguage, getAppCorrentVersion());						
					}
				}
				// Both branches return true, so onPostExecute always clears downloadItemList.
				return true;
			}else{
				return true;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
						
			super.onPostExecute(result);
			if(result){
				downloadItemList = null;
			}			
		}		
	} 
}
