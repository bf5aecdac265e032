package org.zenmeto.tablet_view;
import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import org.zenmeto.app_start_modules.gdpr.GDPR;
import org.zenmeto.app_start_modules.video_tutorial.VideoPlayerFragment;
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
import org.zenmeto.bb_modules.history.pieces.NewContentViewHistoryDataNode;
import org.zenmeto.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.PagerAdapterData;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import org.zenmeto.bb_modules.home.home_screen_association.subject_area.SubjectAreaTOCViewBehaviour;
import org.zenmeto.bb_modules.home.home_screen_association.tools_and_extra.LandingPageBehavior;
import org.zenmeto.bb_modules.home.home_screen_pharma.DynamicDropDown;
import org.zenmeto.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import org.zenmeto.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import org.zenmeto.bb_modules.infoview.extra.LanguageChangeListener;
import org.zenmeto.bb_modules.login.LoginFragment;
import org.zenmeto.bb_modules.newstool.NewsToolFragment;
import org.zenmeto.bb_modules.notes.NotesViewFragment;
import org.zenmeto.bb_modules.search.SearchViewFragment;
import org.zenmeto.bb_modules.toc.faq_toc.FAQDataNode;
import org.zenmeto.bb_modules.toc.main_toc.DynamicTocLoader;
import org.zenmeto.bb_modules.toc.main_toc.TocDataNode;
import org.zenmeto.bb_modules.toc.main_toc.TocFragment;
import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.ImpfcheckModuleBehavior;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.behavior.appbehavior.VideoViewBehaviour;
import org.zenmeto.extra_modules.HealthDebug.DebugFragment;
import org.zenmeto.extra_modules.ad_slider.SponsorImageBehaviour;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import org.zenmeto.extra_modules.glossar.GlossarFragment;
import org.zenmeto.extra_modules.social_media.SocialMediaPopupView;
import org.zenmeto.extra_modules.video_detail.VideoListItem;
import org.zenmeto.extra_modules.video_list.VideoListView;
import org.zenmeto.guidelines.AppResumeListener;
import org.zenmeto.guidelines.ContinueButtonListener;
import org.zenmeto.guidelines.ResourceNotFoundOrCorruptListener;
import org.zenmeto.guidelines.onBackupRestoreCall;
import org.zenmeto.guidelines.pdfViewer;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.animations.fragments.FragmentChange;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import org.zenmeto.supporting_modules.get_more_view.OnSelectedGLDownload;
import org.zenmeto.supporting_modules.modules.ExceptionListener;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.modules.TakeScreenShots;
import org.zenmeto.supporting_modules.notes_bookmarks.ColorConfiguration;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tablet host activity. It keeps one master pane (frameTopContainer) and one detail pane
 * (frameTopContainerSlave). The int fields currentMasterView, currentFragment and current_view
 * record what is on screen, and onConfigurationChanged reads currentMasterView to decide what to
 * rebuild.
 */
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
		org.zenmeto.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>, GDPR.IGDPRCallback {

	/**
	 * When true, every home load calls fullScreenMode() again after the replace, so the new
	 * fragment also comes up full screen.
	 */
	private boolean isFullScreen;
	private int animSlideIn;
	private int animSlideOut;
	private int currentDetailFragment;
	
	// Default screen
	private PharmaHomeViewFragment dynamicHome;

	private GuidelineGridViewPagerFragment gridFragment;

	private VideoPlayerFragment videoFragment;
	private NotesViewFragment notesViewFragment;
	private BookmarksViewFragment bookmarksViewFragment;
	private GlossarFragment glosarFragment;
	private ArrayList<ColorConfiguration> clrsList; // clrsList used in Notes /
													// bookmarks tabs to show
													// color list
	private org.zenmeto.bb_modules.content.new_content_view.ContentView customContentViewFragment;
	private String contentGuidelineID;

	private ArrayList<TocDataNode> allGLToc;

	private String telUri;
	private String guidelineId, landingGuidelineId;

	private AppCompatActivity mainCtx;

	// bars
	private BottomTabBarView bottomTabBarView;
	private int current_view;

	private VideoListView videoListViewFragment;

	private LoginFragment loginFragment;
	private AdobeAnalyticsTracker adobeAnalyticsTracker;
	private int currentMasterView;
	private int currentMasterFragment;
	private int currentFragment;
	private AppCommonUI appCommonUI;
	private FirebaseAnalyticsTracker objGoogleAnalytics;
	/**
	 * When set, loaders skip saveHistory(). A page reopened from the history tab therefore does
	 * not push itself onto history again.
	 */
	private boolean isclickingHistoryTab;// -----//------>Use in case of when clicking on history tab
	private boolean nonHistoryButtonClick;
	private boolean isSubjecctArea;
	private boolean postHistorytabClick;

	// -------------------------------------------------------------------------
	// Guidelines (topic selection) and topic details (selected content screen)
	// -------------------------------------------------------------------------
	private void loadCustomContentView(String mData) {
		hideHideView();

		try {
			JSONObject obj = new JSONObject(mData);
			// History is saved before the fragment field is overwritten. saveHistory can then
			// still record the page being left.
			if (!isclickingHistoryTab)
				saveHistory();
			customContentViewFragment = org.zenmeto.bb_modules.content.new_content_view.ContentView
					.newInstanceForIlandHtmlPage(obj.getString("title"),
							obj.getString("htmlPage"), true);
			loadFragmentOnDetailView(customContentViewFragment);

			currentFragment = 155;
			currentDetailFragment = 155;
			current_view = 5010;
			if (bottomTabBarView != null)
				bottomTabBarView.highLightTabBar(current_view);
			if (objGoogleAnalytics != null && objGoogleAnalytics.isOn())
				objGoogleAnalytics
						.catchOnLoadedContentPageReport("Interactive_"
								+ obj.getString("title"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as loadCustomContentView, but takes the title and HTML directly, so no JSON parsing can
	 * fail here.
	 */
	private void loadCustomContentViewFromHistory(String title,
			String htmlstringData) {
		hideHideView();
		if (!isclickingHistoryTab)
			saveHistory();

		customContentViewFragment = org.zenmeto.bb_modules.content.new_content_view.ContentView
				.newInstanceForIlandHtmlPage(title, htmlstringData, true);

		loadFragmentOnDetailView(customContentViewFragment);

		if (objGoogleAnalytics != null && objGoogleAnalytics.isOn())
			objGoogleAnalytics.catchOnLoadedContentPageReport("Interactive_"
					+ title);

		currentFragment = 155;
		currentDetailFragment = 155;
		current_view = 5010;
		if (bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(current_view);
	}

	/**
	 * Rebuilds a content view from a history node. It only returns the fragment; the caller has to
	 * commit it. current_view comes from the node, so the tab highlight follows the saved view.
	 */
	private Fragment loadNewCustomContentView(NewContentViewHistoryDataNode mData) {
		if (!isclickingHistoryTab)
			saveHistory();
		customContentViewFragment = org.zenmeto.bb_modules.content.new_content_view.ContentView
				.newInstanceFromHistory(mData);
		customContentViewFragment.setLoadHtmlDataListener(new org.zenmeto.bb_modules.content.new_content_view.ContentView.LoadHtmlDataListener<ContentNode>() {
			@Override
			public String getHtmlDataToLoadInWebView(ContentNode contentNode) {
				// The cast assumes every node in this view is an FAQDataNode. Any other
				// ContentNode type throws ClassCastException.
				return Constants.wrapHtmlData(((FAQDataNode) contentNode).makeQAHtmlData());
			}
		});

		currentFragment = 155;
		currentDetailFragment = 155;
		current_view = mData.getViewId();
		return customContentViewFragment;

	}

	/**
	 * Builds a tool content page from the Impfcheck webservice data. If getInstance returns null,
	 * the method does nothing beyond hiding the hide view.
	 */
	private void loadContentToolViewWithWebserviceResponse() {
		hideHideView();
		if (ImpfcheckModuleBehavior.getInstance(mainCtx) != null) {
			ImpfcheckModuleBehavior mImpfcheckModuleBehavior = ImpfcheckModuleBehavior
					.getInstance(mainCtx);
			if (!isclickingHistoryTab)
				saveHistory();
			customContentViewFragment = org.zenmeto.bb_modules.content.new_content_view.ContentView
					.newInstanceForIlandHtmlPage(
							mImpfcheckModuleBehavior.getTitle(),
							mImpfcheckModuleBehavior.getHtmlPage(),
							mImpfcheckModuleBehavior.getWebservice(),
							mImpfcheckModuleBehavior.isEmail(),
							mImpfcheckModuleBehavior.getVaccinationResult(),
							true);

			currentFragment = 155;
			currentDetailFragment = 155;
			current_view = 155;
			loadFragmentOnDetailView(customContentViewFragment);
			if (bottomTabBarView != null)
				bottomTabBarView.highLightTabBar(current_view);
			if (objGoogleAnalytics != null && objGoogleAnalytics.isOn())
				objGoogleAnalytics
						.catchOnLoadedContentPageReport(Constants.TOOL_CONTENT_SCREEN
								+ "_" + mImpfcheckModuleBehavior.getTitle());
		}
	}

	/**
	 * The splash ID also becomes the landing ID. The next home press then goes back to this
	 * guideline's landing page when landing navigation is enabled.
	 */
	private void loadSplashView(String guideLineID, int mainTocPosition) {
		loadSplashViewFragment(guideLineID, mainTocPosition);
		this.guidelineId = guideLineID;
		this.landingGuidelineId = guideLineID;
	}

	/**
	 * Home routing. If landing navigation is on and a landing or content guideline ID is pending,
	 * that guideline's landing page is shown and both pending IDs are cleared, with landing taking
	 * priority. Otherwise the guideline grid is shown. The final else branch can't be reached,
	 * because the outer test already requires one of the two IDs.
	 */
	private void loadHomeView(int requestView, String iconPosition) {
		if ((landingGuidelineId != null || contentGuidelineID != null)
				&& LandingPageBehavior.getInstance(mainCtx)
						.isHomeNavigationThroughLanding()) {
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
		} else {

			if (!isclickingHistoryTab)
				saveHistory();
			Bundle bundle = new Bundle();
			// Only 1003 and 1005 put extras in the bundle. 1003 also passes the clicked icon
			// position. Any other value leaves the grid with an empty bundle.
			switch (requestView) {

			case 1003:
				bundle.putInt("requestView", requestView);
				bundle.putString("home_icon_position_clicked", iconPosition);
				break;
			case 1005:
				bundle.putInt("requestView", requestView);
				break;
			}
			// The colour list is built lazily, once. allGLToc must not be null at this point or
			// getColorsList throws.
			clrsList = clrsList == null ? getColorsList(allGLToc)
					: clrsList;

			gridFragment = new GuidelineGridViewPagerFragment();
			gridFragment.setArguments(bundle);
			currentFragment = 100;
			currentMasterView = 1;
			currentMasterFragment = currentFragment;
			loadFragment(gridFragment);
			if (bottomTabBarView != null)
				bottomTabBarView.highLightTabBar(1);
			// The grid fragment is not sent to adobeAnalyticsTracker until the pending IDs are
			// cleared below. adobeAnalyticsTracker must not be null here, because it is used
			// without a null check.
			if (isFullScreen) {
				fullScreenMode();
			}
			guidelineId = null;
			isSubjecctArea = true;
			contentGuidelineID = null;
			landingGuidelineId = null;
			if (adobeAnalyticsTracker.isOn()) {
				sendAdobeAnalyticsScreenState(1);
			}
		}

	}

	/**
	 * Replaces the master pane. commitAllowingStateLoss lets this run after onSaveInstanceState
	 * without throwing, but the change can be lost if the activity is then restored.
	 */
	private void loadFragment(Fragment fragment) {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		if (!Constants.isAnimationOff(this))
			ft.setCustomAnimations(animSlideIn, animSlideOut);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
				.replace(org.zenmeto.guidelines.R.id.frameTopContainer, fragment)
				.commitAllowingStateLoss();
	}

	/**
	 * Replaces the detail pane. No custom animation is set, unlike the master pane.
	 */
	private void loadFragmentOnDetailView(Fragment fragment) {
		FragmentTransaction ft = getFragmentManager().beginTransaction();

		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
				.replace(org.zenmeto.guidelines.R.id.frameTopContainerSlave, fragment)
				.commitAllowingStateLoss();
	}

	/**
	 * Replaces the whole window content. It uses plain commit(), so calling it after state is
	 * saved throws IllegalStateException.
	 */
	private void loadFullFragment(Fragment fragment) {
		FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
		if (!Constants.isAnimationOff(this)) {
			fragmentTransaction.setCustomAnimations(animSlideIn, animSlideOut);
		}
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
				.replace(android.R.id.content, fragment).commit();
	}

	/**
	 * Pharma-type home. It is tagged "Home" so it can be found by tag later. It always animates,
	 * even when animations are turned off.
	 */
	private void loadHomeViewPharma() {
		if (!isclickingHistoryTab)
			saveHistory();
		dynamicHome = new PharmaHomeViewFragment();
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.setCustomAnimations(animSlideIn, animSlideOut);
		ft.replace(org.zenmeto.guidelines.R.id.frameTopContainer, dynamicHome, "Home");
		ft.commitAllowingStateLoss();
		if (adobeAnalyticsTracker.isOn()) {
			sendAdobeAnalyticsScreenState(1);
		}
		currentMasterView = 1;
		currentMasterFragment = 100;
		currentFragment = 100;
		if (bottomTabBarView != null) {
			bottomTabBarView.highLightTabBar(1);
		}
		if (isFullScreen) {
			fullScreenMode();
		}
		hideKeyboard();
		guidelineId = null;
		landingGuidelineId = null;
		contentGuidelineID = null;
	}

	/**
	 * Returns the video player fragment without committing it. The key is spelled "requstFrom" and
	 * must match what VideoPlayerFragment reads.
	 */
	private Fragment getVideoViewFragment(String filePath, int requestFrom) {
		if (!isclickingHistoryTab)
			saveHistory();
		// analytics
		if (adobeAnalyticsTracker.isOn())
			sendAdobeAnalyticsAction(2001,
					"Video button clicked", new File(filePath).getName());
		videoFragment = new VideoPlayerFragment();
		Bundle bundle = new Bundle();
		bundle.putString("videoPath", filePath);
		bundle.putInt("requstFrom", requestFrom);
		videoFragment.setArguments(bundle);
		currentFragment = 157;
		currentMasterView = 30;
		return videoFragment;
	}

	/**
	 * With more than one video, returns a list fragment. With exactly one, it plays that video at
	 * once through loadView and returns null, so callers must handle null.
	 */
	private Fragment getListVideoViewFragment(int requestFrom) {
		if (!isclickingHistoryTab)
			saveHistory();
		VideoViewBehaviour videoViewBehaviour = null;
		try {
			videoViewBehaviour = new VideoViewBehaviour(mainCtx);
		} catch (ResourceNotFoundOrCorruptException e) {
			e.printStackTrace();
		}
		// playing the
		// video directly
		// if there's
		// only one video
		ArrayList<VideoListItem> videoItemList = videoViewBehaviour
				.getVideoItemList();
		if (videoItemList.size() > 1) {
			videoListViewFragment = new VideoListView();
			videoListViewFragment.setInstance(videoViewBehaviour,
					videoItemList);
			Bundle bundleSer = new Bundle();
			bundleSer.putInt("requestFrom", currentMasterView);
			videoListViewFragment.setArguments(bundleSer);
			return videoListViewFragment;
		} else {
			loadView(
					2001,requestFrom,
					videoItemList.get(0).getVideoFileName());
			return null;
		}
	}

	/**
	 * Rebuilds the home screen on rotation, but only while home (master view 1) is showing. The
	 * inner currentMasterView checks repeat the outer one.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (currentMasterView == 1) {
			switch (appCommonUI.getGeneralInformation()
					.getAppType()) {
			case 1:
				if ((currentMasterView == 1)) {
					if (SubjectAreaTOCViewBehaviour.getInstance(mainCtx)
							.isEnable()) {
						loadSubjectAreaHomeView(1005,
								"");
					} else
						loadHomeView(
								1005,
								"");

					SponsorImageBehaviour sponsorImageBehaviour = null;
					try {
						sponsorImageBehaviour = SponsorImageBehaviour
								.init();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The ad slider is shown only when view id 1 appears among the sponsor's
					// listed views. The comparison is case-insensitive and done on the string
					// form, so the check is true when arr contains "1".
					int[] views = new int[] { 1 };
					// If SponsorImageBehaviour.init threw, sponsorImageBehaviour is null here and
					// this call throws.
					String[] arr = sponsorImageBehaviour
							.getListOfViews();
					boolean shouldLoadAdSlider = false;

					if (arr != null && views != null && arr.length > 0
							&& views.length > 0) {
						for (int viewid : views) {
							for (String j : arr) {
								if (String.valueOf(viewid).equalsIgnoreCase(
										j)) {
									shouldLoadAdSlider = true;
								}
							}
						}
					}
					showAdSlider(shouldLoadAdSlider);
				}
				break;
			case 2:
				if ((currentMasterView == 1)) {
					loadHomeViewPharma();
				}
				break;
			default:
				break;
			}
		}
	}

	private Fragment getNotesViewFragment(int whichTOC) {
		if (!isclickingHistoryTab)
			saveHistory();
		Bundle bundle = new Bundle();
		bundle.putInt("whichTOC", whichTOC);

		// Unlike the home path, this rebuilds the colour list on every open, so it picks up TOC
		// changes.
		clrsList = getColorsList(allGLToc);
		notesViewFragment = new NotesViewFragment();
		notesViewFragment.setNotesClickInterface(this);
		notesViewFragment.setArguments(bundle);
		currentMasterView = 4;
		currentFragment = 106;
		return notesViewFragment;
	}

	private Fragment getBookmarksViewFragment(int whichTOC) {
		if (!isclickingHistoryTab)
			saveHistory();
		Bundle bundle = new Bundle();
		bundle.putInt("whichTOC", whichTOC);
		clrsList = getColorsList(allGLToc);
		bookmarksViewFragment = new BookmarksViewFragment();
		bookmarksViewFragment.setBookmarkClickInterface(this);
		bookmarksViewFragment.setArguments(bundle);
		currentMasterView = 5;
		currentFragment = 108;
		return bookmarksViewFragment;
	}

	/**
	 * One ColorConfiguration per TOC entry, in TOC order. An empty TOC gives an empty list; a null
	 * TOC throws.
	 */
	private ArrayList<ColorConfiguration> getColorsList(ArrayList<TocDataNode> tocModelMap) {
		ArrayList<ColorConfiguration> arrayList = new ArrayList<ColorConfiguration>();
		for (int i = 0; i < tocModelMap.size(); i++) {
			arrayList.add(tocModelMap.get(i).colorList);
		}
		return arrayList;
	}

	/**
	 * Entry point for fragment-driven navigation. It forces landscape first. Cases 2005 and 100100
	 * flag a click coming from the history tab only when data is given. Both branches call
	 * loadView the same way.
	 */
	@Override
	public void onLoadFragment(int viewValue, Object ... data) {
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		int requestFromValue = -1;
		switch (viewValue) {
		case 1031:
			// data[0].toString() can never return null, so this check always passes. A null
			// data[0] throws before the check is reached.
			telUri = data[0].toString();
			if (telUri != null){
				checkCallPermission();
			}
			break;
		case 2004:
		case 200200:
			loadView(viewValue, -1, data);
			break;
		case 2005:
		case 100100:
			if (data == null || data.length == 0) {
				loadView(viewValue, -1, data);
			}else {
				postHistorytabClick = true;
				loadView(viewValue, -1, data);
			}
			break;

		default:
			// Any other request counts as normal navigation, so history flags are reset and later
			// loads save history again.
			nonHistoryButtonClick = true;
			isclickingHistoryTab = false;
			postHistorytabClick = false;

            if (data != null && data.length > 0 && data[0] != null
                    && (data[0].toString().equals(String.valueOf(1015)))) {
                requestFromValue = 1015;
            }
			// A single null argument is collapsed to null, so loadView sees "no data" rather than
			// a one-element array.
			loadView(viewValue,requestFromValue, data != null && data.length == 1 && data[0] == null ? null : data);
			break;
		}
	}
	/**
	 * Request code 101 must match the result handler. Call permission is requested with or without
	 * a rationale, and the alert is shown only once permission is already granted. Below API 23 it
	 * is granted at install time.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	private boolean checkCallPermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int hasCallPhonePermission = checkSelfPermission(Manifest.permission.CALL_PHONE);
			if (hasCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
				if (shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
					requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
							101);
				} else {
					requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
							101);
				}
				return false;
			}
			showAlertForCall(telUri);
			return true;
		}else{
			showAlertForCall(telUri);
			return true;
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	//..........................................Glossar view.....................................///
	////////////////////////////////////////////////////////////////////////////////////////////////
	private Fragment getGlossorViewFragment() {
		if (!isclickingHistoryTab)
			saveHistory();
		glosarFragment = new GlossarFragment();
		if (adobeAnalyticsTracker.isOn()) {
			sendAdobeAnalyticsScreenState(20);
		}
		currentFragment = 132;
		return glosarFragment;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	//..........................................Login view......................................///
	////////////////////////////////////////////////////////////////////////////////////////////////
	private void loadLoginView() {
		if (!isclickingHistoryTab)
			saveHistory();
		loginFragment = new LoginFragment();
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.setCustomAnimations(animSlideIn, animSlideOut);
		ft.replace(org.zenmeto.guidelines.R.id.frameTopContainer, loginFragment);
		ft.commitAllowingStateLoss();
		currentMasterView = 7;
		currentFragment = 138;
		// Unlike the other loaders, this line has no null check, so bottomTabBarView must exist
		// before the login view loads.
		bottomTabBarView.highLightTabBar(7);
	}
}
