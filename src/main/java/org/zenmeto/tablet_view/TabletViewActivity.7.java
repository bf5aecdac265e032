package org.zenmeto.tablet_view;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import org.zenmeto.app_start_modules.gdpr.GDPR;
import org.zenmeto.app_start_modules.video_tutorial.VideoPlayerFragment;
import org.zenmeto.bb_modules.bookmarks.BookmarksViewFragment;
import org.zenmeto.bb_modules.bottom_tab_bar.BottomTabBarView;
import org.zenmeto.bb_modules.bottom_tab_bar.OnBottomTabBarUpdatedinterface;
import org.zenmeto.bb_modules.content.content_view.ContentNode;
import org.zenmeto.bb_modules.content.content_view.ContentView;
import org.zenmeto.bb_modules.content.content_view.NavigationBar;
import org.zenmeto.bb_modules.content.content_view.NavigationLeftButtonClickListener;
import org.zenmeto.bb_modules.content.content_view.OnBarClickListener;
import org.zenmeto.bb_modules.content.content_view.OnFlipPdfClickListener;
import org.zenmeto.bb_modules.content.content_view.OnHomeClickListener;
import org.zenmeto.bb_modules.content.content_view.OnUpdateContentListener;
import org.zenmeto.bb_modules.content.content_view.PageChangedListener;
import org.zenmeto.bb_modules.content.content_view.onRefreshContentWebView;
import org.zenmeto.bb_modules.history.HistoryManager;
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
import org.zenmeto.bb_modules.login.docheck.DocCheckBehavior;
import org.zenmeto.bb_modules.login.docheck.DocCheckLogin;
import org.zenmeto.bb_modules.newstool.NewsToolFragment;
import org.zenmeto.bb_modules.notes.NotesViewFragment;
import org.zenmeto.bb_modules.search.SearchViewFragment;
import org.zenmeto.bb_modules.toc.main_toc.DynamicTocLoader;
import org.zenmeto.bb_modules.toc.main_toc.TocFragment;
import org.zenmeto.bb_modules.toc.toclib.TreeViewNode;
import org.zenmeto.behavior.appbehavior.AppInfoManager;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.VideoViewBehaviour;
import org.zenmeto.extra_modules.HealthDebug.DebugFragment;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import org.zenmeto.extra_modules.liefere.LiefereFragment;
import org.zenmeto.extra_modules.social_media.SocialMediaItem;
import org.zenmeto.extra_modules.social_media.SocialMediaPopupView;
import org.zenmeto.extra_modules.video_detail.VideoDetailsView;
import org.zenmeto.extra_modules.video_detail.VideoListItem;
import org.zenmeto.extra_modules.video_list.VideoListView;
import org.zenmeto.extra_modules.video_list.VideoManager;
import org.zenmeto.guidelines.AppResumeListener;
import org.zenmeto.guidelines.ContinueButtonListener;
import org.zenmeto.guidelines.R;
import org.zenmeto.guidelines.ResourceNotFoundOrCorruptListener;
import org.zenmeto.guidelines.TemporaryDataManager;
import org.zenmeto.guidelines.onBackupRestoreCall;
import org.zenmeto.guidelines.pdfViewer;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.animations.fragments.FragmentChange;
import org.zenmeto.supporting_modules.app_update.CheckForAppUpdate;
import org.zenmeto.supporting_modules.bb_update_views.BBUpdateViews;
import org.zenmeto.supporting_modules.dialog.AllInteractiveDialogFolder;
import org.zenmeto.supporting_modules.dialog.AllInteractiveLandingPageGridViewFragment;
import org.zenmeto.supporting_modules.dialog.MessageAlertDialog;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import org.zenmeto.supporting_modules.get_more_view.OnSelectedGLDownload;
import org.zenmeto.supporting_modules.library.LibraryFragment;
import org.zenmeto.supporting_modules.modules.ExceptionListener;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.modules.TakeScreenShots;

@SuppressLint("SetJavaScriptEnabled")
public class TabletViewActivity extends AppCompatActivity implements
		OnGridItemDeletedInterface, PagerAdapterData,
		OnTabletViewInterface, onRefreshContentWebView, NotesViewFragment.NotesClickInterface,
		BookmarksViewFragment.BookmarkClickInterface, DragDropGrid.ClickMessenger,
		DragDropGridHomeFolder.ClickMessenger, GuidelineGridAdapter.MsgSender, ContentView.NoteBookmarkInteface,
		OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded,
		OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment,
		OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener,
		PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick,
		OnUpdateContentListener, ResourceNotFoundOrCorruptListener,
		ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange,
		ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener,
		NavigationLeftButtonClickListener, pdfViewer,onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface,
		TocFragment.TocItemClickListener, TakeScreenShots,DebugFragment.DebugDataPassingInterface,
		org.zenmeto.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>, GDPR.IGDPRCallback {



	private AppCompatActivity mainCtx;

	private FrameLayout fullScreenFrame;
	private FrameLayout containerMaster;
	private FrameLayout masterViewFragment;
	private LinearLayout lltopview,hideView;
	private BottomTabBarView bottomTabBarView;
	private NewsToolFragment newsToolFragment;
	private VideoListView videoListViewFragment;
	private VideoPlayerFragment videoFragment;
	private LiefereFragment liefereFragment;
	private BBUpdateViews bbUpdateViewsFragment;
	private VideoManager videoManagerFragment;
	private int animSlideIn, animSlideOut;
	private TemporaryDataManager tempdataManager;
	private AppInfoManager appInfoManager;
	private AdobeAnalyticsTracker adobeAnalyticsTracker;
	private int current_view;
	private String contentGuidelineID;
	private String guidelineId;
	private ImageView screenMovingDirectionImage;
	private CheckForAppUpdate checkForAppUpdateStatus;
	private boolean isclickingHistoryTab;
	private boolean isSearchClick;
	private boolean fromContentView;
	private HistoryManager historyManager;
	private boolean nonHistoryButtonClick;
	private boolean postHistorytabClick;
	private int previousFragment;
	private boolean userAuthenticationCompleted;

	//variables for the current screen state
	private int currentFragment;
	private int currentMasterView;
	private int currentMasterFragment;

	private int currentDetailFragment;

	private ContentView contentView;

	//interactive tools fragments
	private AllInteractiveDialogFolder allInteractiveDialogFolder;
	private AllInteractiveLandingPageGridViewFragment allInteractiveLandingPageGridViewFragment;

	private LibraryFragment libraryFragment;

	/**
	 * Saves history unless a history-tab replay is in progress, then shows the fragment in the
	 * detail pane and records code 162 as both the detail and the current fragment.
	 */
	private void loadLiefereFragment(){
		if(!isclickingHistoryTab){
			saveHistory();
		}
		liefereFragment = new LiefereFragment();
		loadFragmentOnDetailView(liefereFragment);
		currentDetailFragment =  currentFragment = 162;
	}

	@SuppressLint("CommitTransaction")
	private void showComingSoonPopUp(){
		MessageAlertDialog dialog = new MessageAlertDialog();
		dialog.setMessage(CommonStringBehavior.getInstance().getComigSoomPopup());
		dialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
		dialog.show(getFragmentManager().beginTransaction(), "", true);
	}

	/**
	 * Every get...Fragment helper saves history first unless a history replay is running, then
	 * records the screen codes; the caller is responsible for actually showing the returned
	 * fragment.
	 */
	private Fragment getLibraryFragment() {
		if(!isclickingHistoryTab){
			saveHistory();
		}
		libraryFragment = LibraryFragment.newInstance();
		currentFragment =  161;
		current_view =  23;
		return libraryFragment;
	}

	/**
	 * reportType is handed to the debug fragment through its arguments under "reportType", and the
	 * fragment is shown full screen.
	 */
	private void loadHealthCheckup(int reportType){

		if(!isclickingHistoryTab){
			saveHistory();
		}

		final DebugFragment debugFragment = new DebugFragment();
		debugFragment.getInstance(this);
		Bundle bundle =new Bundle();
		bundle.putInt("reportType",reportType);
		debugFragment.setArguments(bundle);
		loadFullFragment(debugFragment);
		current_view = 1035;
	}


	private Fragment getVideoManagerFragment(boolean isVideo,
                                             String videoTitle) {
		if(!isclickingHistoryTab){
			saveHistory();
		}
		videoManagerFragment = VideoManager.newInstance(isVideo, videoTitle);
		currentFragment =  141;
		return videoManagerFragment;
	}

	private Fragment getVideoManagerFragment(boolean isVideo,
			String videoTitle, String videoChapter) {
		if(!isclickingHistoryTab){
			saveHistory();
		}
		videoManagerFragment = VideoManager.newInstance(isVideo, videoTitle,
				videoChapter);
		currentFragment =  141;
		return videoManagerFragment;
	}

	private Fragment getVideoDetailsViewFragment(int downloadState,
			String videoTitle) {
		if(!isclickingHistoryTab){
			saveHistory();
		}
		VideoDetailsView videoDetailsViewFragment = VideoDetailsView
				.newInstance(downloadState, videoTitle);
		currentFragment =  156;
		return videoDetailsViewFragment;
	}

	private void socialMediaPopupView(View view,ArrayList<SocialMediaItem> socialMediaItems){
		new SocialMediaPopupView(mainCtx).showPopup(mainCtx,view,socialMediaItems);
	}
	/**
	 * The file's existence is checked but the result is not used, so the player intent is sent
	 * whether or not the file exists. The content URI is built from the package name plus the
	 * provider suffix and the file path.
	 */
	private void loadAudioView(String audioFileName,int currentViewPosition){
		File audioFile = new File(Constants.getAudioFilePath(this) + File.separator + audioFileName);
		audioFile.exists();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri = Uri.parse("content://" + getPackageName() + ".FileContentProvider" + audioFile);
		intent.setDataAndType(uri, "audio/*");
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(intent);
	}
	private void loadListVideoView(int requestFrom) {
		if(!isclickingHistoryTab){
			saveHistory();
		}
		VideoViewBehaviour videoViewBehaviour = VideoViewBehaviour.getInstance(mainCtx);
		ArrayList<VideoListItem> videoListItems = videoViewBehaviour.getVideoItemList();
		// A single video skips the list and opens the player directly. An empty list fails at
		// get(0), so callers must only come here with at least one video item.
		if (videoListItems.size() > 1) {
			videoListViewFragment = new VideoListView();
			videoListViewFragment.setInstance(videoViewBehaviour, videoListItems);
			Bundle bundle = new Bundle();
			// The request origin passed to the list is the view that was showing before this call,
			// read before current_view is overwritten with 26 below; the requestFrom parameter is
			// used only on the single-video path.
			bundle.putInt("requestFrom", current_view);
			videoListViewFragment.setArguments(bundle);
			onLoadMasterView(videoListViewFragment, current_view);
			currentFragment =  141;
			current_view =  26;
		} else {
			loadVideoView(videoListItems.get(0).getVideoFileName(),requestFrom);
		}
	}

	private void loadVideoView(String videoPath,int requestFrom) {
		// Unlike the other loaders, the player always records history, even during a history-tab
		// replay, and clears the post-history flag and the save-on-back flag first so that entry
		// is written.
		postHistorytabClick = false;
		historyManager.setSaveOnHistoryBack(false);
		saveHistory();
		videoFragment = new VideoPlayerFragment();
		Bundle bundle = new Bundle();
		bundle.putString("videoPath", videoPath);
		bundle.putInt("requstFrom", requestFrom);
		videoFragment.setArguments(bundle);
		loadFragment(videoFragment);
		if (adobeAnalyticsTracker.isOn()){
			sendAdobeAnalyticsScreenState(2001);
		}
		currentFragment =  112;
		current_view =  2001;
	}


	/**
	 * from selects where the name is looked up, subject areas versus guidelines, and fromView
	 * chooses between the folder dialog and the full landing grid. Both fragment references are
	 * cleared first so only the one created here stays set.
	 */
	private void loadInteractiveToolsView(String from,String iD,String fromView) {


		if(!isclickingHistoryTab){
			saveHistory();
		}
		allInteractiveLandingPageGridViewFragment = null;
		allInteractiveDialogFolder = null;

        String name = "";
		if (from.equalsIgnoreCase("SubjectArea")){
			name = HomeScreenDatabaseHandler.getInstance(mainCtx).getDownloadedSANameByID(iD);
		}else {
			name = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineName(iD);
		}

        Bundle bundle = new Bundle();
        bundle.putString("ID", iD);
        bundle.putString("NAME",name);
        bundle.putString("from",from);

		if (fromView.equalsIgnoreCase("FolderView")){
			allInteractiveDialogFolder = new AllInteractiveDialogFolder();
			allInteractiveDialogFolder.setArguments(bundle);
			allInteractiveDialogFolder.show(getFragmentManager(),"folder");
		}else {
			allInteractiveLandingPageGridViewFragment = new AllInteractiveLandingPageGridViewFragment();
			allInteractiveLandingPageGridViewFragment.setArguments(bundle);
			loadFragment(allInteractiveLandingPageGridViewFragment);
		}

		currentFragment =  159;
		current_view =  1018;
	}

	private Fragment getContentViewFragment(String tocToolType,
                                            String nextTocItemGuideId, String nextTocForm, int whichToc2,
                                            int requestFrom,boolean isFromPdf) {

		// Normal navigation saves history and clears the search flag. During a history-tab replay
		// nothing is saved, except when the replay follows a search click, so that the search
		// result still gets its own history entry.
		if (!isclickingHistoryTab) {
			saveHistory();
			isSearchClick = false;
		} else {
			if (isSearchClick) {
				postHistorytabClick = false;
				saveHistory();
				isSearchClick = false;
				postHistorytabClick = false;
			}
		}
		Bundle bundle = new Bundle();
		bundle.putString("Guideline", tocToolType);
		bundle.putInt("WhichToc", whichToc2);
		bundle.putString("NumTree", nextTocItemGuideId);
		bundle.putInt("requestFrom", requestFrom);
		bundle.putString("HtmlPage", nextTocForm);

		contentView = new ContentView();

		bundle.putBoolean("PdfVisible",isFromPdf);
		contentView.setBarClickListener(new OnBarClickListener() {
			@Override
			public void onBarClickListener(TreeViewNode node, NavigationBar navigationBar) {
				// Pages whose path contains "interactive" leave the navigation state alone; any
				// other bar tap marks the move as a non-history click and records the tapped
				// node's guideline id for both guideline fields.
				if(!node.getHtmlPage().contains("interactive")){
					nonHistoryButtonClick = true;
					postHistorytabClick = false;
					guidelineId = node.getGuidelineId();
					contentGuidelineID = node.getGuidelineId();
					fromContentView = true;
				}
			}
		});
		contentView.setOnHomeButtonClickListener(this);
		contentView.setArguments(bundle);
		contentView.setOnFlipPdfClickListener(new OnFlipPdfClickListener() {
			@Override
			public void onFlipPdfClickListener() {
				isclickingHistoryTab = false;
				postHistorytabClick = false;
			}
		});
		currentFragment = 130;
		fromContentView = true;
		// previousFragment is set to the content view code right after currentFragment, so both
		// hold 130 here.
		previousFragment= currentFragment;
		return contentView;
	}

	private void shareText(String message) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// The message is appended raw as the URL query, so callers must pass text that is already
		// URL-safe.
		String whatsAppMessage = "www.guideline-share.example/sharedcontent?"+message;
		intent.putExtra(Intent.EXTRA_TEXT, whatsAppMessage);
		startActivity(Intent.createChooser(intent, "Share"));
	}

	private boolean handleShareEvent(Uri shareURI) {
		if (shareURI == null) {
			return false;
		}
		String viewid = shareURI.getQueryParameter("v");
		// Throws NumberFormatException when the "v" query parameter is missing or not an integer;
		// only a null URI is screened out above, so a share link without a numeric "v" fails here
		// rather than returning false.
		int viewID = Integer.parseInt(viewid);

		// Only the view id 2008 counts as a handled share event; every other numeric id returns
		// false.
		return viewID == 2008;
	}

	private void loadNewsTool(int newsType) {
		if(!isclickingHistoryTab){
			saveHistory();
		}
		// The news tool is built only when the master pane is not already showing it (master view
		// 13); a repeated call still saves history but leaves the pane as it is.
		if (currentMasterView != 13) {
			newsToolFragment = new NewsToolFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("newsType", newsType);
			newsToolFragment.setArguments(bundle);

			getFragmentManager()
					.beginTransaction()
					.setCustomAnimations(animSlideIn, animSlideOut)
					.replace(R.id.frameTopContainer,
							newsToolFragment).commitAllowingStateLoss();
			currentFragment =  135;
			currentMasterFragment =  135;
			currentMasterView = 13;
		}
	}

	private void loadBBUpdateViews(int newsType) {
		if(!isclickingHistoryTab){
			saveHistory();
		}

		bbUpdateViewsFragment = new BBUpdateViews();
		Bundle bundle = new Bundle();
		bundle.putInt("newsType", newsType);
		bbUpdateViewsFragment.setArguments(bundle);

		getFragmentManager()
				.beginTransaction()
				.setCustomAnimations(animSlideIn, animSlideOut)
				.replace(R.id.frameTopContainer,
						bbUpdateViewsFragment).commitAllowingStateLoss();
		currentFragment =  147;
		current_view =  2009;

		// The tab bar may not exist yet, so the highlight is skipped rather than dereferencing
		// null.
		if(bottomTabBarView!=null)
			bottomTabBarView.highLightTabBar(current_view);

	}


	private void loadBottomBar() {
		bottomTabBarView = new BottomTabBarView();
		// An empty placeholder fragment is added first and then replaced by the tab bar in a
		// separate transaction, so the bottom container always holds the bar after both commits
		// run.
		getFragmentManager().beginTransaction()
				.add(R.id.frameBottomContainer, new Fragment())
				.commitAllowingStateLoss();
		getFragmentManager()
				.beginTransaction()
				.replace(R.id.frameBottomContainer, bottomTabBarView)
				.commitAllowingStateLoss();

	}

	@SuppressWarnings("deprecation")
	private void initializeMain() {
		lltopview = (LinearLayout) findViewById(R.id.lltopView);
		containerMaster = (FrameLayout) findViewById(R.id.frameTopContainer);
		masterViewFragment = (FrameLayout) findViewById(R.id.masterViewFragment);

		// Initializing database handler
		HomeScreenDatabaseHandler.getInstance(mainCtx);

		hideView = (LinearLayout) this.findViewById(R.id.hideView);
		hideView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				hideView.setVisibility(View.GONE);
			}
		});
		FrameLayout frameTopContainerSlave = (FrameLayout) findViewById(R.id.frameTopContainerSlave);
		fullScreenFrame = (FrameLayout) findViewById(R.id.frameFullScreen);
		screenMovingDirectionImage = (ImageView) findViewById(R.id.screenMovingDirectionImage);
		screenMovingDirectionImage
				.setImageResource(R.drawable.pre_arrow);
		fullScreenFrame.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fullScreenMode();
			}
		});

		// The app language from AppInfoManager, lower-cased, overrides the device locale; API 24
		// and up use setLocale, older versions assign the deprecated locale field. The
		// configuration is then pushed back so resources load in that language.
		Configuration config = getResources().getConfiguration();

		if (Build.VERSION.SDK_INT >= 24) {
			config.setLocale(new Locale(appInfoManager.getCurrentLanguage().toLowerCase()));
		} else {
			config.locale = new Locale(appInfoManager.getCurrentLanguage().toLowerCase());
		}
		getResources().updateConfiguration(config, getResources().getDisplayMetrics());

		// The master pane takes 35% of the screen width; on a 1280-pixel-wide display that is 1280
		// * 35 / 100 = 448 pixels. The multiplication comes first so the integer division does not
		// truncate to zero.
		masterViewFragment.getLayoutParams().width =(int) getResources().getDisplayMetrics().widthPixels* 35 / 100;
		loadBottomBar();
		appInfoManager.setModularBuildUpdateNumber(600);

		DynamicTocLoader dynamicTocLoader = new DynamicTocLoader(this, tempdataManager);
		getFragmentManager().beginTransaction();
		getFragmentManager().beginTransaction();

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Update checks, the background flag and the subject-area popup run only after user
		// authentication has finished; before that, onStart does nothing beyond the superclass
		// call.
		if(userAuthenticationCompleted){
			// The update checker is created once and reused on later starts; in both branches the
			// status check runs only when isUpdate() reports an update.
			if (checkForAppUpdateStatus != null) {
				if (checkForAppUpdateStatus.isUpdate()) {
					checkForAppUpdateStatus.checkAppUpdateStatus();
				}
			} else {
				checkForAppUpdateStatus = new CheckForAppUpdate(mainCtx);
				if (checkForAppUpdateStatus.isUpdate()) {
					checkForAppUpdateStatus.checkAppUpdateStatus();
				}

			}
			// The database is opened only around the single write that marks the app as being in
			// the foreground, then closed again.
			tempdataManager.connectDB();
			tempdataManager.setBoolean("isAppOnBackground",false);
			tempdataManager.closeDB();

			// This local manager is a different class from the field of the same name and reads
			// the "SubjectAreaPreference" store.
			org.zenmeto.supporting_modules.utils.io.TemporaryDataManager tempdataManager =
					new org.zenmeto.supporting_modules.utils.io.TemporaryDataManager(mainCtx,"SubjectAreaPreference");
			// The subject-area popup is shown only when the first-time flag is set and the popup
			// has not been opened yet; the store is committed before the popup is displayed.
			if (tempdataManager.getBoolean("is_subject_area_popup_show_first_time")){
				if (!tempdataManager.getBoolean("is_subject_area_popup_opend")){
					tempdataManager.commit();
					showSubjectAreaPopup();
				}
			}
		}
	}

	private void restartApp() {
		// Relaunches the app's own launch intent; CLEAR_TOP together with CLEAR_TASK clears the
		// existing task, so the restart begins from a fresh task.
		Intent i = getBaseContext().getPackageManager()
				.getLaunchIntentForPackage(getBaseContext().getPackageName());
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(i);
	}

	/**
	 * Returns true when a login screen is started or required. The DocCheck login applies only to
	 * unverified users with country code "DE" and opens only when DocCheck is enabled; result code
	 * 11001 identifies its answer in onActivityResult.
	 */
	private boolean docCheckLogin(String countryCode) {
		DocCheckBehavior docCheckBehavior =DocCheckBehavior.getInstance(mainCtx);
		// countryCode must not be null, because equals is called on it.
		if(!appInfoManager.isDocCheckVerified() && countryCode.equals("DE")) {
			boolean enable = docCheckBehavior.isEnable();
			if (enable) {
				Intent intent = new Intent(mainCtx, DocCheckLogin.class);
				intent.putExtra("loginId", docCheckBehavior.getId());
				intent.putExtra("templateName", "s_mobile");
				intent.putExtra("countryCode", "de");
				startActivityForResult(intent, 11001);
			}
			return enable;
		} else if (DocCheckBehavior.getInstance(mainCtx).isStarkLoginEnable() && !appInfoManager.isStarkLoginVarified()) {
			boolean enable = DocCheckBehavior.getInstance(mainCtx).isStarkLoginEnable();
			loadStarkView();
			return enable;
		}
		return false;
	}


}
