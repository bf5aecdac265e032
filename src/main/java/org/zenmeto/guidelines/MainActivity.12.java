package org.zenmeto.guidelines;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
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
import org.zenmeto.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.history.pieces.TocHistoryPiece;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.PagerAdapterData;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import org.zenmeto.bb_modules.home.home_screen_association.subject_area.SubjectAreaTOCViewBehaviour;
import org.zenmeto.bb_modules.home.home_screen_association.tools_and_extra.LandingPageBehavior;
import org.zenmeto.bb_modules.home.home_screen_association.tools_and_extra.LandingPageGridViewTablet;
import org.zenmeto.bb_modules.home.home_screen_pharma.DynamicDropDown;
import org.zenmeto.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import org.zenmeto.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import org.zenmeto.bb_modules.infoview.bbtools.BBAppsFragment;
import org.zenmeto.bb_modules.infoview.extra.LanguageChangeListener;
import org.zenmeto.bb_modules.infoview.settings.SettingFragment;
import org.zenmeto.bb_modules.newstool.NewsToolFragment;
import org.zenmeto.bb_modules.notes.NotesViewFragment;
import org.zenmeto.bb_modules.search.SearchViewFragment;
import org.zenmeto.bb_modules.toc.main_toc.DynamicTocLoader;
import org.zenmeto.bb_modules.toc.main_toc.TocDataNode;
import org.zenmeto.bb_modules.toc.main_toc.TocFragment;
import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.AppInfoManager;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.TocViewBehaviour;
import org.zenmeto.extra_modules.HealthDebug.DebugFragment;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import org.zenmeto.extra_modules.social_media.SocialMediaPopupView;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.animations.fragments.FragmentChange;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import org.zenmeto.supporting_modules.fragment_operation.FragmentLoader;
import org.zenmeto.supporting_modules.get_more_view.DownloadViewBehaviour;
import org.zenmeto.supporting_modules.get_more_view.OnSelectedGLDownload;
import org.zenmeto.supporting_modules.guideline_update.CheckForUpdate;
import org.zenmeto.supporting_modules.modules.ExceptionListener;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.modules.TakeScreenShots;
import org.zenmeto.supporting_modules.notes_bookmarks.ColorConfiguration;
import org.zenmeto.supporting_modules.update.ContentUpdateManager;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends AppCompatActivity implements 	onRefreshContentWebView,PagerAdapterData,OnGridItemDeletedInterface,NotesViewFragment.NotesClickInterface
,BookmarksViewFragment.BookmarkClickInterface,DragDropGridHomeFolder.ClickMessenger,DragDropGrid.ClickMessenger,ContentView.NoteBookmarkInteface,OnHomeClickListener,SearchViewFragment.OnSearchItemClick,DynamicTocLoader.onAsynchTaskConcluded,OnLoadViewInterface,BottomTabBarView.OnBottomBarItemClickInterface,
OnLoadFragment,OnSaveHistoryListener, Animator.AnimatorListener,OnGridItemClickListener,PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick,DynamicDropDown.DropDownViewClick,
OnUpdateContentListener,ResourceNotFoundOrCorruptListener,ContinueButtonListener,LanguageChangeListener,OnBottomTabBarUpdatedinterface,FragmentChange, ExceptionListener,PageChangedListener,AppResumeListener,ImprintTocItemClickListener,BaseFragment.FragmentStopListener,NavigationLeftButtonClickListener,pdfViewer,onBackupRestoreCall, OnSelectedGLDownload,NewsToolFragment.NewsClickInterface,org.zenmeto.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,TocFragment.TocItemClickListener,DebugFragment.DebugDataPassingInterface,TakeScreenShots,GDPR.IGDPRCallback  {

	public static boolean isManualUpdate;
	private CommonStringBehavior appCommonString;
	private AppCommonUI appCommonUI;

	private FirebaseAnalyticsTracker objGoogleAnalytics;

	private TemporaryDataManager tempdataManager;
	private int current_view;
	private boolean isAppLaunch;
	private boolean appRestart;
	// to check if clicked from history to avoid saving into the history again
	private boolean isclickingHistoryTab;

	private BottomTabBarView bottomTabBarView;
	// managing the frames displaying
	private int currentFragment; // to keep the record of current fragment currently open.
	// 100 =Homefragment , 110 = Settings
	// fragment etc
	private TocFragment tocFragment;// to keep the latest reference of tocFragment

	private GuidelineGridViewPagerFragment gridFragment;
	private LandingPageGridViewTablet landingPageGridFragment;
	private SettingFragment settingFragment;// to keep the latest reference of settingFragment

	private String contentGuidelineID;
	String landingGuidelineId;
	private boolean isSubjecctArea;
	private String guidelineId;

	private ContentUpdateManager contentUpdateManager;
	private org.zenmeto.supporting_modules.utils.network.NetworkManager networkManager;
	private AppInfoManager appInfoManager;
	private static boolean isUserguideShownForThisInstance;//to check if user guide is shown this instance
	private PopupWindow popup;
	private FrameLayout interactive_popup;
	private static int interactivePopupCounter=1;
	private ArrayList<TocDataNode> allGLToc;
	private ArrayList<ColorConfiguration> clrsList;
	private AppCompatActivity mainCtx;
	private AdobeAnalyticsTracker adobeAnalyticsTracker;

	private void showUserGuide() {
		final Button skip = (Button) findViewById(R.id.skipButton);
		final CheckBox dontShowAgain = (CheckBox) findViewById(R.id.dontShowAgain);
		final View bg=findViewById(R.id.userguideBackground);
		//create a blank popupwindow object
		popup = new PopupWindow();
		//set its background to transparent black
		popup.setBackgroundDrawable(new ColorDrawable());
		popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		popup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		bg.setVisibility(View.VISIBLE);

			final Timer timer = new Timer();
			skip.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					popup.dismiss();
					onSkipButtonClick(timer, skip, dontShowAgain,bg);
				}
			});//Skip button listener
		// Fires the first step at once, then one step every 5000 ms; each tick hops to the main
		// looper because the popup and views may only be touched on the UI thread.
		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				// post a runnable to the handler
				Handler handler=new Handler(Looper.getMainLooper());;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Only one popup instance exists, so it is dismissed before its content is
						// swapped and it is shown again at the next anchor.
						if(popup.isShowing()){//Check if any previous popup is being displayed. Dismiss if present then add another one
							popup.dismiss();
						}
						// The counter is static, so it keeps its position across instances of this
						// activity; steps 1 to 3 each advance it, and any value past 3 ends the
						// guide through onSkipButtonClick.
						switch (interactivePopupCounter){
							case 1:{
								((TextView) interactive_popup.getChildAt(0)).setText("\t\t\tSearch for\nGUIDELINE TITLES\n\t\t\t\t\t\there");
								interactive_popup.getChildAt(2).setVisibility(View.GONE);
								popup.setContentView(interactive_popup);
								interactivePopupCounter++;
								// Step 1 is anchored by the grid fragment, so gridFragment must
								// already be loaded when the guide starts or this tick throws.
								gridFragment.loadPopUp(popup);break;
							}
							case 2:{
								((TextView) interactive_popup.getChildAt(0)).setText("\t\t\tFull text Search:\nSearch for KEYWORDS\n\tacross all guidelines");
								interactive_popup.getChildAt(2).setVisibility(View.VISIBLE);
								interactive_popup.getChildAt(1).setVisibility(View.GONE);
								popup.setContentView(interactive_popup);
								interactivePopupCounter++;
								// Step 2 is anchored by the bottom tab bar, which must be non-null
								// here, unlike the guarded uses elsewhere.
								bottomTabBarView.loadPopUp(popup);break;
							}
							case 3:{
								interactive_popup.getChildAt(2).setVisibility(View.GONE);
								interactive_popup.getChildAt(1).setVisibility(View.VISIBLE);
								interactivePopupCounter++;
								// Step 3 opens a home folder first, so the landing page grid is
								// given about 500 ms before the popup is attached to it.
								handleHomeFolderIconsClick("2945");
								final Timer t=new Timer();
									t.scheduleAtFixedRate(
											new TimerTask() {
												@Override
												public void run() {
													new Handler(getMainLooper()).post(new Runnable() {
														@Override
														public void run() {
															dontShowAgain.setVisibility(View.VISIBLE);
															skip.setVisibility(View.VISIBLE);
														}
													});
													// This runs on the timer thread, not the main
													// looper; only the two visibility changes above are
													// posted to the UI thread.
													landingPageGridFragment.loadPopUp(popup);
													// Cancelling after the first run makes this one-shot
													// despite the fixed-rate schedule.
													t.cancel();
												}
											}, 500,500);
								break;
							}
							default:{
								onSkipButtonClick(timer, skip, dontShowAgain,bg);break;
							}
						}

					}
				});
			}
		}, 0, 5000);


	}

	/**
	 * Ends the guide from either the Skip button or the timer running past the last step; it stops
	 * the timer so no further steps fire.
	 */
	public void onSkipButtonClick(Timer timer, Button skip, CheckBox dontShowAgain,View bg) {
		timer.cancel();
		// The persisted flag is written only when the user ticks the checkbox; otherwise the guide
		// is suppressed just for this process through the static field below.
		if (dontShowAgain.isChecked()) {
			tempdataManager.connectDB();
			tempdataManager.setBoolean("interactiveUserguideDisplayed", true);
			tempdataManager.closeDB();
		}
		skip.setVisibility(View.GONE);
		dontShowAgain.setVisibility(View.GONE);
		bg.setVisibility(View.GONE);
		isUserguideShownForThisInstance = true;
		// Setting isAppLaunch makes the following home load schedule the automatic update check
		// once.
		isAppLaunch=true;
		loadView(1, -1, null);
	}

	/**
	 * Three outcomes: show the guide if it was never dismissed permanently and not yet shown in
	 * this process; otherwise check for content updates, on wifi only when server downloading and
	 * the update check are allowed, on mobile data only when cellular download is enabled.
	 */
	private void checkForUpdates() {//Checks if update is required
		tempdataManager.connectDB();
		boolean check = tempdataManager.getBoolean("interactiveUserguideDisplayed");
		tempdataManager.closeDB();
		if (!check) {
			if(!isUserguideShownForThisInstance) {
				showUserGuide();//Display interactive user guide if it was not shown yet
			} else {
				contentUpdateManager = new ContentUpdateManager(mainCtx);
			// mainCtx is assigned only after ContentUpdateManager has been built, so on the first
			// pass the manager receives whatever mainCtx held before.
			mainCtx = this;
			DownloadViewBehaviour downloadViewBehaviour = DownloadViewBehaviour.getInstance(mainCtx);
			networkManager = new org.zenmeto.supporting_modules.utils.network.NetworkManager(mainCtx);
			if (networkManager.isInternetConnectedThroughWifi()) {//Checks if an internet connection exists through wifi
				if (downloadViewBehaviour.isEnableServerDownloading()&&contentUpdateManager.canCheckUpdate()) {//checks if server downloading and update feature flagis on
					updateContent(downloadViewBehaviour);
				}
			} else if (networkManager.isInternetConnectedThroughMobile()) {//checks if an internet connection exists through mobile network
				if (appInfoManager.canDownloadOverCellular()) {//checks if cellular download is enabled
					updateContent(downloadViewBehaviour);
				} else {
					// The no-network and cellular messages are shown only for a manual check, so
					// automatic checks fail silently.
					if (isManualUpdate) {//if check update button is pressed
						showPopUp(appCommonString.getCellularNetworkMsg());
					}
				}
			} else {
				if (isManualUpdate) {//if check update button is pressed
					showPopUp(appCommonString.getInternetConnErrorMsg());
				}
			}
		}
		}else{//check if update available every time.
			contentUpdateManager = new ContentUpdateManager(mainCtx);
			mainCtx = this;
			DownloadViewBehaviour downloadViewBehaviour = DownloadViewBehaviour.getInstance(mainCtx);
			networkManager = new org.zenmeto.supporting_modules.utils.network.NetworkManager(mainCtx);
			if (networkManager.isInternetConnectedThroughWifi()) {//Checks if an internet connection exists through wifi
				if (downloadViewBehaviour.isEnableServerDownloading()&&contentUpdateManager.canCheckUpdate()) {//checks if server downloading and update feature flagis on
					updateContent(downloadViewBehaviour);

				}
			} else if (networkManager.isInternetConnectedThroughMobile()) {//checks if an internet connection exists through mobile network
				if (appInfoManager.canDownloadOverCellular()) {//checks if cellular download is enabled
					updateContent(downloadViewBehaviour);

				} else {
					if (isManualUpdate) {//if check update button is pressed
						showPopUp(appCommonString.getCellularNetworkMsg());
					}
				}
			} else {
				if (isManualUpdate) {//if check update button is pressed
					showPopUp(appCommonString.getInternetConnErrorMsg());
				}
			}
		}

	}

	/**
	 * Replaces tempdataManager with a new instance before starting the check; 1015 marks the
	 * update view as current.
	 */
	private void updateContent(DownloadViewBehaviour downloadViewBehaviour) {
		tempdataManager = new TemporaryDataManager(mainCtx);
		new CheckForUpdate(mainCtx, this, tempdataManager, networkManager, downloadViewBehaviour.getDownloadingBasePath(),isManualUpdate,2);
		currentFragment = 1015;
		current_view = 1015;
	}
	private void loadSettingsView() {
		// History is skipped while navigating from the history tab, so reopening an entry does not
		// store it a second time.
		if (!isclickingHistoryTab) {
			saveHistory();
		}
		current_view = 10;

		settingFragment = new SettingFragment();
		loadFragment(settingFragment);

		if (adobeAnalyticsTracker.isOn()) {
			sendAdobeAnalyticsScreenState(10);
		}

		// currentFragment uses its own codes (110 settings, 119 BB tools, 127 TOC, 100 home)
		// separate from current_view, which matches the tab bar index.
		currentFragment = 110;
		try {
			if (bottomTabBarView != null) {
				bottomTabBarView.highLightTabBar(10);
			}
		} catch (NullPointerException e) {
			onException(e, 0x67);

		}

	}

	private BBAppsFragment bbAppsFragment;

	private void loadBBToolsView(ArrayList<Integer> expandedItemId) {
		if (!isclickingHistoryTab) {
			saveHistory();
		}
		bbAppsFragment = new BBAppsFragment();
		if (expandedItemId != null) {

			Bundle b = new Bundle();
			b.putIntegerArrayList("ExpandedItem", expandedItemId);
			bbAppsFragment.setArguments(b);
		}
		loadFragment(bbAppsFragment);
		currentFragment = 119;
		current_view = 15;
		if (bottomTabBarView != null) {
			bottomTabBarView.highLightTabBar(15);
		}

	}

	private int animSlideIn;
	private int animSlideOut;

	/**
	 * All three loaders add to the back stack and use commitAllowingStateLoss, so a transaction
	 * made after state is saved is not rejected but may be lost on restore.
	 */
	private void loadFragment(Fragment fragment) {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.setCustomAnimations(animSlideIn, animSlideOut, animSlideIn,
				animSlideOut);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		ft.replace(R.id.frameTopContainer, fragment).addToBackStack(null).commitAllowingStateLoss();
	}
	private void loadSlaveFragment(Fragment fragment) {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.setCustomAnimations(animSlideIn, animSlideOut, animSlideIn,
				animSlideOut);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		ft.replace(R.id.frameTopContainerSlave, fragment).addToBackStack(null).commitAllowingStateLoss();
	}

	private void loadFullFragment(Fragment fragment) {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.setCustomAnimations(animSlideIn, animSlideOut, animSlideIn,
				animSlideOut);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// Replaces the whole activity content rather than the top container, covering the tab bar
		// as well.
		ft.replace(android.R.id.content, fragment).addToBackStack(null).commitAllowingStateLoss();
	}

	private void loadPrevFragment(Fragment fragment) {
		loadFragment(fragment);
	}

	private void loadSubjectAreaToc() {
		TocHistoryPiece piece = new TocHistoryPiece(null, 0,
				107, null);

		// A guideline id of null, empty or "0" means no guideline is selected, and the piece keeps
		// its default id.
		if (guidelineId != null && !guidelineId.equals("0")&& guidelineId.length() > 0) {
			piece.id = guidelineId;
		}
		LoadTocView(piece);
	}

	private void loadToc() {
		if (guidelineId != null && !guidelineId.equals("0")
				&& guidelineId.length() > 0) {
			// A selected guideline that is no longer downloaded is cleared, and the guideline TOC
			// loads without an id.
			if (!HomeScreenDatabaseHandler.getInstance(this)
					.isGuidelineDownloaded(guidelineId)) {
				guidelineId = null;
				loadGuidelineToc(null);
			}
		}

		if (appCommonUI.getGeneralInformation().isAssociationApp()
				&& TocViewBehaviour.getInstance(mainCtx).isShowGuidelineTOC()) {

			if (!isSubjecctArea) {
				loadGuidelineToc(null);
			} else {
				if (SubjectAreaTOCViewBehaviour.getInstance(mainCtx)
						.isEnable()
						&& TocViewBehaviour.getInstance(mainCtx)
						.isShowSubjectAreaTOC()) {

					loadSubjectAreaToc();
				} else {
					loadGuidelineToc(null);
				}
			}
		} else {
			// Non-association apps, or apps that hide the guideline TOC, always open guideline
			// "1".
			guidelineId = "1";
			loadGuidelineToc(null);
		}

	}

	private void loadGuidelineToc(String id) {

		TocHistoryPiece piece = new TocHistoryPiece(null, 0,
				106, id);

		if (guidelineId != null && !guidelineId.equals("0") && guidelineId.length() > 0) {
			piece.id = guidelineId;
		}
		LoadTocView(piece);

	}

	private void loadToolToc() {

		TocHistoryPiece piece = new TocHistoryPiece(null, 1,
				106, null);
		if (guidelineId != null && !guidelineId.equals("0") && guidelineId.length() > 0) {
			piece.id = guidelineId;
		}
		LoadTocView(piece);

	}

	private void LoadTocView(TocHistoryPiece piece) {
		if (!isclickingHistoryTab) {
			saveHistory();
		}

		tocFragment = FragmentLoader.getTocFragment(piece);

		FragmentTransaction ft = getFragmentManager().beginTransaction();
		// Unlike loadFragment, the TOC is not added to the back stack, so Back does not return to
		// the previous screen from here.
		ft.setCustomAnimations(animSlideIn, animSlideOut);
		ft.replace(R.id.frameTopContainer, tocFragment).commitAllowingStateLoss();
		current_view = 2;
		currentFragment = 127;
		// Analytics reports the TOC screen only when a guideline id is known, since the name is
		// looked up by that id.
		if (piece.id != null) {
			objGoogleAnalytics
					.catchOnLoadedViewScreen("table_of_contents _"
							+ HomeScreenDatabaseHandler.getInstance(this)
							.getGuidelineName(piece.id));
		}
		if (bottomTabBarView != null) {
			bottomTabBarView.highLightTabBar(2);
		}
	}

	private void loadHomeView(int viewTypeHOME, String subjectAreaID,
							  String guidelineID) {
		// When a landing or content guideline is pending and home navigation goes through the
		// landing page, the landing page opens instead of the grid; landingGuidelineId takes
		// precedence over contentGuidelineID.
		if (!((landingGuidelineId != null || contentGuidelineID != null) && LandingPageBehavior.getInstance(mainCtx).isHomeNavigationThroughLanding())) {

			if (!isclickingHistoryTab) {
				saveHistory();
			}
			// The automatic update check runs only on the first home load after launch or after
			// the user guide ends, delayed 2000 ms so the grid can appear first.
			if(isAppLaunch) {
				isAppLaunch = false;
				contentUpdateManager = new ContentUpdateManager(mainCtx);
				if (contentUpdateManager.isUpdateAutoMode()) {
					Handler handler = new Handler(Looper.getMainLooper());
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							loadView(1015, -1);
						}
					}, 2000);
				}
			}
			Bundle b = new Bundle();
			switch (viewTypeHOME) {
				case 1005: {
					b.putInt("requestView", viewTypeHOME);
					break;
				}
				case 1003: {
					b.putInt("requestView", viewTypeHOME);
					b.putString("home_icon_position_clicked", guidelineID);

					break;
				}
				// The last case has no break; as the final case of the switch it simply ends.
				case 60001: {
					b.putInt("requestView", 60001);
					b.putString("guidelineID", guidelineID);
					b.putString("subjectAreaID", subjectAreaID);
				}
			}
			// The colour list is built once from allGLToc and reused on later home loads.
			if (clrsList == null) {
				clrsList = getColorsList(allGLToc);
			}

			gridFragment = new GuidelineGridViewPagerFragment();
			loadFragment(gridFragment);

			currentFragment = 100;
			current_view = 1;

			if (bottomTabBarView != null) {
				bottomTabBarView.highLightTabBar(1);
			}
			// Returning home clears the selected and pending guideline ids, so the next TOC load
			// does not reuse a stale guideline.
			guidelineId = null;
			isSubjecctArea = true;
			contentGuidelineID = null;
			landingGuidelineId = null;
			if (adobeAnalyticsTracker.isOn()) {
				sendAdobeAnalyticsScreenState(1);
			}
		} else {
			if (landingGuidelineId != null) {
				loadLandingPageView(landingGuidelineId);
				guidelineId = landingGuidelineId;
				landingGuidelineId = null;
				contentGuidelineID = null;
			} else if (contentGuidelineID != null) {
				loadLandingPageView(contentGuidelineID);
				guidelineId = contentGuidelineID;
				landingGuidelineId = null;
				contentGuidelineID = null;

			} else {
				loadLandingPageView(guidelineId);
				landingGuidelineId = null;
				contentGuidelineID = null;
			}
		}
		appRestart = true;
	}

	private ActivityManager.MemoryInfo getAvailableMemory() {
		ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);

		return memoryInfo;
	}

}
