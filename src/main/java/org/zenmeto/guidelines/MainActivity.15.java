package org.zenmeto.guidelines;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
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
import org.zenmeto.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import org.zenmeto.bb_modules.history.HistoryBase;
import org.zenmeto.bb_modules.history.HistoryManager;
import org.zenmeto.bb_modules.history.exception.RepeatedEntryException;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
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
import org.zenmeto.bb_modules.infoview.settings.SettingFragment;
import org.zenmeto.bb_modules.newstool.NewsToolContentView;
import org.zenmeto.bb_modules.newstool.NewsToolFragment;
import org.zenmeto.bb_modules.notes.NotesViewFragment;
import org.zenmeto.bb_modules.search.SearchViewFragment;
import org.zenmeto.bb_modules.toc.main_toc.DynamicTocLoader;
import org.zenmeto.bb_modules.toc.main_toc.EmailContentDataNode;
import org.zenmeto.bb_modules.toc.main_toc.TocFragment;
import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.extra_modules.HealthDebug.DebugFragment;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import org.zenmeto.extra_modules.adobe_analytics.AdobeLogDataItem;
import org.zenmeto.extra_modules.glossar.GlossarFragment;
import org.zenmeto.extra_modules.member.Member;
import org.zenmeto.extra_modules.product.Production;
import org.zenmeto.extra_modules.social_media.SocialMediaPopupView;
import org.zenmeto.extra_modules.support.SupportFragment;
import org.zenmeto.extra_modules.video_list.VideoListView;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.animations.fragments.FragmentChange;
import org.zenmeto.supporting_modules.bb_update_views.BBUpdateViews;
import org.zenmeto.supporting_modules.dialog.AllInteractiveDialogFolder;
import org.zenmeto.supporting_modules.dialog.AllInteractiveLandingPageGridViewFragment;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import org.zenmeto.supporting_modules.email_handler.MailManager;
import org.zenmeto.supporting_modules.get_more_view.AvailableGuidelineScreen;
import org.zenmeto.supporting_modules.get_more_view.OnSelectedGLDownload;
import org.zenmeto.supporting_modules.library.LibraryFragment;
import org.zenmeto.supporting_modules.modules.ExceptionListener;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.modules.TakeScreenShots;
import org.zenmeto.supporting_modules.utils.io.SdCardManager;
import org.zenmeto.supporting_modules.views.ExtraHtmlView;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView, PagerAdapterData,
		OnGridItemDeletedInterface, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface,
		DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger, ContentView.NoteBookmarkInteface,
		OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded,
		OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener,
		Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
		SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener,
		ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener,
		OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener,
		ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer,
		onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface,
		org.zenmeto.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,
		TocFragment.TocItemClickListener, DebugFragment.DebugDataPassingInterface, TakeScreenShots, GDPR.IGDPRCallback {

	private int currentFragment, current_view;
	private AppCompatActivity mainCtx;
	private PharmaHomeViewFragment dynamicHome;
	private GuidelineGridViewPagerFragment gridFragment;
	private TocFragment tocFragment;
	private HowToUseFragment howToUseFragment;
	private NewsToolFragment newsToolFragment;
	private static NewsToolContentView newsToolContentView;
	private InfoViewFragment infoViewFragmentFragment;
	private BBAppsFragment bbAppsFragment;
	private LibraryFragment libraryFragment;
	private ContentView contentView;
	private String subjectAreaIconPosName;
	private GlossarFragment glosarFragment;
	private Member memberFragment;
	private CalendarFragment calendarFragment;
	private ESCCalendarFragment escCalendarFragment;
	private VideoListView videoListViewFragment;
	private Production ProductPageFragment;
	private SearchViewFragment searchViewFragment;
	private BookmarksViewFragment bookmarksViewFragment;
	private NotesViewFragment notesViewFragment;
	private SubjectAreaGridViewPagerFragment subjectAreaHomeScreenFolderFragment;
	private AllInteractiveLandingPageGridViewFragment allInteractiveLandingPageGridViewFragment;
	private AllInteractiveDialogFolder allInteractiveDialogFolder;
	private LandingPageGridViewTablet landingPageGridFragment;
	private HomeScreenDialogFolder homeScreenFolder;
	private ValdoxanView valdoxanFragment;
	private ValdoxanExternalLinkView valdoxanExternalFragment;
	private ExtraHtmlView extraHtmlViewFrag;
	private BBUpdateViews bbUpdateViewsFragment;
	private UserGuideFragment userGuideFragment;
	private SettingFragment settingFragment;
	private ImprintToc imprintTocFragment;
	private SupportFragment supportFragmentFragment;
	private SinglePageImprint imprintFragment;
	private MultiPageImprint multipageImprintFragment;
	private FirebaseAnalyticsTracker objGoogleAnalytics;
	private BottomTabBarView bottomTabBarView;
	private HistoryManager historyManager;
	private org.zenmeto.supporting_modules.utils.network.NetworkManager networkManager;
	private AdobeAnalyticsTracker adobeAnalyticsTracker;
	private AvailableGuidelineScreen availableGlDownloadScreenFragment;
	private boolean isclickingHistoryTab, postHistorytabClick;
	private AppCommonUI appCommonUI;

	/**
	 * Sending mail
	 * 
	 */
	private void sendMail(EmailContentDataNode emailDataNode) {
		try {
			networkManager = new org.zenmeto.supporting_modules.utils.network.NetworkManager(this);
			if (networkManager.isConnectedToInternet()) {
				SdCardManager sdCardManager1 = new SdCardManager(this);
				// The path is tested against the literal text "null" as well as a null reference,
				// since a missing path may arrive as that string. The file is copied under the
				// backup folder's pdfs directory, which is where the attachment URI below points.
				if (emailDataNode.getFilePath() != null && !emailDataNode.getFilePath().equals("null"))
					sdCardManager1.writeOnSdCard(emailDataNode.getFilePath(),
							Constants.getBackupPath() + "/pdfs/" + new File(emailDataNode.getFilePath()).getName());

				final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				emailIntent.setType("text/html");

				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, emailDataNode.getToEmailId());
				emailIntent.putExtra(android.content.Intent.EXTRA_CC, emailDataNode.getCcEmailId());
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, emailDataNode.getSubjectText());
				// The one-argument fromHtml is deprecated from API 24 (N) on. Newer devices use
				// the legacy mode flag to get the same rendering.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
							Html.fromHtml(emailDataNode.getBodyText(), Html.FROM_HTML_MODE_LEGACY));
				} else {
					emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
							Html.fromHtml(emailDataNode.getBodyText()));
				}

				// The attachment URI reuses only the file name and rebuilds the path under the
				// backup pdfs folder, so it must match the copy made above.
				if (emailDataNode.getFilePath() != null && !emailDataNode.getFilePath().equals("")) {
					emailIntent.putExtra(Intent.EXTRA_STREAM,
							Uri.parse("file://" + Constants.getBackupPath() + "/pdfs/"
									+ new File(emailDataNode.getFilePath()).getName()));
				}

				emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				emailIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

				try {
					startActivity(emailIntent);
				} catch (ActivityNotFoundException ex) {
					AlertDialog.Builder builder = new AlertDialog.Builder(getApplicationContext());
					builder.setTitle("App not found!");
					builder.setMessage("Download app");
					builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							final Intent intentMarket = new Intent(Intent.ACTION_VIEW);
							intentMarket.setData(Uri.parse("market://search?q=pdf"));
							try {
								startActivity(intentMarket);
							} catch (ActivityNotFoundException bbCat) {
							}
						}
					});
					builder.setNegativeButton("Cancel", null);
					builder.create().show();
				}

				// The analytics state is sent whether or not the mail app started. The entry keyed
				// 1016 supplies the category. Without that entry, the page type stays "Email" and
				// the map stays empty.
				AdobeAnalyticsTracker adobe = new AdobeAnalyticsTracker(this);
				AdobeLogDataItem adobeLogDataItem = (AdobeLogDataItem) AdobeAnalyticsBehaviour.getInstance()
						.getEventAndViewObjectPairList().get(String.valueOf(1016));

				if (adobe.isOn()) {
					HashMap<String,Object> map = new HashMap<>();
					String pageType = "Email";
					if (adobeLogDataItem != null) {
						map.put("@pageType", adobeLogDataItem.getCategoryName());
						map.put("@section", adobeLogDataItem.getCategoryName());
						// Each email gets its own page type: the view name followed by the subject
						// text.
						pageType = adobeLogDataItem.getViewName() + emailDataNode.getSubjectText();
					}
					adobe.sendAnalyticsState(pageType, map);
				}

			} else {
				showInternetErrorMsgDialog();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Call-Back block to perform operation on feedback button click.
	 * 
	 */
	private void doFeedback(String notificationText) {
		// sending google analytics on feedback button click
		if ((objGoogleAnalytics != null) && (objGoogleAnalytics.isOn()) && (notificationText != null))
			objGoogleAnalytics.catchOnClickEvent(notificationText, "Feedback Button Clicked", "Feedback", null);

		// sending the mail
		networkManager = new org.zenmeto.supporting_modules.utils.network.NetworkManager(this);
		// The mail is sent only when a connection exists. The analytics state below is sent in
		// either case.
		if (networkManager.isConnectedToInternet()) {
			new MailManager(this).sendFeedbackMail();
		} else
			showInternetErrorMsgDialog();

		AdobeAnalyticsTracker adobe = new AdobeAnalyticsTracker(this);
		// The entry keyed 1002 supplies the analytics names. If it is missing, a generic "Email"
		// state is sent with an empty map.
		AdobeLogDataItem adobeLogDataItem = (AdobeLogDataItem) AdobeAnalyticsBehaviour.getInstance()
				.getEventAndViewObjectPairList().get(String.valueOf(1002));

		if (adobe.isOn()) {
			HashMap<String,Object> map = new HashMap<>();
			String pageType = "Email";

			if (adobeLogDataItem != null) {
				map.put("@pageType", adobeLogDataItem.getCategoryName());
				map.put("@section", adobeLogDataItem.getCategoryName());
				pageType = adobeLogDataItem.getViewName();
			}
			adobe.sendAnalyticsState(pageType, map);
		}
	}

	/**
	 * Call-Back block to perform operation on recommend button click.
	 * 
	 */
	private void doRecommend(String notificationText) {
		// sending google analytics on recommend button click
		if ((objGoogleAnalytics != null) && (objGoogleAnalytics.isOn()) && (notificationText != null))
			objGoogleAnalytics.catchOnClickEvent(notificationText, "Recommend Button Clicked", "Recommend", null);

		// adobeAnalyticsTracker is dereferenced without a null check, so it must be set before
		// this runs. The screen state keyed 1001 is sent before the mail is started.
		if (adobeAnalyticsTracker.isOn()) {
			sendAdobeAnalyticsScreenState(1001);
		}
		if (new org.zenmeto.supporting_modules.utils.network.NetworkManager(this).isConnectedToInternet()) {
			new MailManager(this).sendRecommendMail();
		} else
			showInternetErrorMsgDialog();

		AdobeAnalyticsTracker adobe = new AdobeAnalyticsTracker(this);
		// This is the same key, 1001, as the screen state above, so both sends use one lookup.
		AdobeLogDataItem adobeLogDataItem = (AdobeLogDataItem) AdobeAnalyticsBehaviour.getInstance()
				.getEventAndViewObjectPairList().get(String.valueOf(1001));

		if (adobe.isOn()) {
			HashMap<String,Object> map = new HashMap<>();
			String pageType = "Email";

			if (adobeLogDataItem != null) {
				map.put("@pageType", adobeLogDataItem.getCategoryName());
				map.put("@section", adobeLogDataItem.getCategoryName());
				pageType = adobeLogDataItem.getViewName();
			}
			adobe.sendAnalyticsState(pageType, map);
		}
	}

	/**
	 * Call-Back block to perform operation on Rate App button click.
	 * 
	 */
	private void doRate(String notificationText) {
		if ((objGoogleAnalytics != null) && (objGoogleAnalytics.isOn()) && (notificationText != null))
			objGoogleAnalytics.catchOnClickEvent(notificationText, "Rate Button Clicked", "Rate", null);
		// adobeAnalyticsTracker must be set before this runs. Only the screen state keyed 1000 is
		// sent, and no separate analytics state follows the rate action.
		if (adobeAnalyticsTracker.isOn()) {
			sendAdobeAnalyticsScreenState(1000);
		}

		if (new org.zenmeto.supporting_modules.utils.network.NetworkManager(this).isConnectedToInternet()) {
			new MailManager(this).rateFunction();
		} else
			showInternetErrorMsgDialog();
	}

	// Save new object in history
	@Override
	public void onSaveHistory(HistoryBase history) {
		try {
			// The save that comes right after a history-tab click is dropped, so that reopening an
			// entry from history does not write it back as a new entry. The flag is handed on
			// before returning, so a click that arrives during this skipped save still suppresses
			// the next one.
			if (postHistorytabClick) {
				postHistorytabClick = isclickingHistoryTab;
				isclickingHistoryTab = false; // reset to default
				return;
			}
			// The history-tab click flag moves into postHistorytabClick, so at most one following
			// save is skipped per click. The click flag always ends up false.
			postHistorytabClick = isclickingHistoryTab;
			isclickingHistoryTab = false; // reset to default
			// saving in history
			historyManager.saveHistory(history);
		} catch (RepeatedEntryException e) {
			// repeated entries are ignored
		}
	}

	// Save currently running fragment object in history
	private synchronized void saveHistory() {
		try {
			// currentFragment picks which fragment records itself. Each fragment builds its own
			// history entry, and this method only forwards the call.
			switch (currentFragment) {
		case 100:
			// When the guideline home screen is disabled, the pharma home view stands in for it.
			// If that view is absent too, nothing is saved.
			if (!GuidelineHomeViewBehaviour.getInstance(mainCtx).isShowGuidelineHomeScreen()) {
				if (dynamicHome != null) {
					dynamicHome.saveInHistory();
				}
				return;
			}
			// A grid opened with arguments records its subject area ID, passed for both
			// parameters. A grid without arguments saves the default entry.
			if (gridFragment != null && gridFragment.getArguments() != null) {
				gridFragment.saveInHistory(gridFragment.getArguments().getString("subjectAreaID"),
						gridFragment.getArguments().getString("subjectAreaID"));
				return;
			}
			gridFragment.saveInHistory();
			return;

		case 106:
			notesViewFragment.saveInHistory(notesViewFragment.getArguments().getInt("whichTOC"));
			return;

		case 108:
			bookmarksViewFragment.saveInHistory(bookmarksViewFragment.getArguments().getInt("whichTOC"));
			return;

		case 109:
			infoViewFragmentFragment.saveInHistory();
			return;

		case 110:
			settingFragment.saveInHistory();
			return;

		case 111:
			imprintFragment.saveInHistory();
			return;

		case 113:
			userGuideFragment.saveInHistory();
			return;

		case 114:
			supportFragmentFragment.saveInHistory();
			return;

		case 119:
			bbAppsFragment.saveInHistory();
			return;

		case 120:
			imprintTocFragment.saveInHistory();
			return;

		case 121:
			multipageImprintFragment.saveInHistory();
			return;

		// The keyboard is hidden before the search view saves, so it does not stay open over the
		// next screen.
		case 126:
			hideKeyboard();
			searchViewFragment.saveInHistory();
			return;

		case 127:
			tocFragment.saveInHistory();
			return;

		case 129:
			howToUseFragment.saveInHistory();
			return;

		case 130:
			contentView.saveInHistory();
			return;

		case 132:
			glosarFragment.saveInHistory();
			return;

		case 133:
			memberFragment.saveInHistory();
			return;

		case 134:
			calendarFragment.saveInHistory();
			return;

		case 135:
			newsToolFragment.saveInHistory();
			return;

		case 136:
			newsToolContentView.saveInHistory();
			return;

		case 137:
			ProductPageFragment.saveInHistory();
			return;

		case 139:
			availableGlDownloadScreenFragment.saveInHistory();
			return;

		case 141:
			videoListViewFragment.saveInHistory();
			return;

		// The folder views are checked in a fixed order: landing page grid, then the subject area
		// folder (only while current_view is 3004), then the dialog folder. Only the first match
		// saves.
		case 142:
			if (landingPageGridFragment != null) {
				landingPageGridFragment.saveInHistory();
				return;
			}
			if ((subjectAreaHomeScreenFolderFragment != null) && (current_view == 3004)) {
				subjectAreaHomeScreenFolderFragment.saveInHistory(subjectAreaIconPosName);
				// The icon name is cleared after use, so a later save without a new selection does
				// not reuse it.
				subjectAreaIconPosName = "";
				return;
			}
			if (homeScreenFolder != null) {
				// The dialog folder saves under the subject-area icon name only when the SA view
				// is enabled and a name is set. Otherwise it saves its default entry.
				if (SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable()
						&& subjectAreaIconPosName != null) {
					homeScreenFolder.saveInHistory(subjectAreaIconPosName);
					return;
				}
				homeScreenFolder.saveInHistory();
			}
			return;

		case 145:
			valdoxanFragment.saveInHistory();
			return;

		case 146:
			extraHtmlViewFrag.saveInHistory();
			return;

		case 147:
			bbUpdateViewsFragment.saveInHistory();
			return;

		case 148:
			if (subjectAreaHomeScreenFolderFragment != null)
				subjectAreaHomeScreenFolderFragment.saveInHistory("");
			return;

		// This case matches 142 except that it never uses the subject-area icon name for the
		// dialog folder.
		case 158:
			if (landingPageGridFragment != null) {
				landingPageGridFragment.saveInHistory();
				return;
			}
			if ((subjectAreaHomeScreenFolderFragment != null) && (current_view == 3004)) {
				subjectAreaHomeScreenFolderFragment.saveInHistory(subjectAreaIconPosName);
				subjectAreaIconPosName = "";
				return;
			}
			if (homeScreenFolder != null)
				homeScreenFolder.saveInHistory();
			return;

		// Both interactive views may exist together. In that case each saves its own entry, so two
		// entries can be written.
		case 159:
			if (allInteractiveLandingPageGridViewFragment != null)
				allInteractiveLandingPageGridViewFragment.saveInHistory();
			if (allInteractiveDialogFolder != null)
				allInteractiveDialogFolder.saveInHistory();
			return;

		case 161:
			libraryFragment.saveInHistory();
			return;

		case 165:
			valdoxanExternalFragment.saveInHistory();
			break;

		case 167:
			escCalendarFragment.saveInHistory();
			return;

		default:
			break;
		}
			// Only case 165 and unmatched values of currentFragment reach this line. Every other
			// case returns early, so for those cases this flag is not set here.
			historyManager.setSaveOnHistoryBakOfOnPause(true);
		} catch (NullPointerException NPE) {
			onException(NPE, 100);
		}
	}

	/**
	 * After any fragment change, the history button is refreshed. The tab bar is then highlighted
	 * for current_view if it exists.
	 */
	@Override
	public void onFragmentChange() {
		updateHistoryButton();
		if (bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(current_view);
	}

	private void hideKeyboard() {
		View view = getCurrentFocus();
		// With no focused view there is no window token to pass, so nothing is hidden.
		if (view != null) {
			// The window is set to keep the keyboard hidden, not only to close it this once.
			this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			InputMethodManager imm = (InputMethodManager) getSystemService(
					INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}
