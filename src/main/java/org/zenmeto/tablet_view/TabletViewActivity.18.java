package org.zenmeto.tablet_view;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import java.io.File;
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
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import org.zenmeto.bb_modules.home.home_screen_association.subject_area.SubjectAreaDialogFolder;
import org.zenmeto.bb_modules.home.home_screen_association.subject_area.SubjectAreaGridViewPagerFragment;
import org.zenmeto.bb_modules.home.home_screen_pharma.DynamicDropDown;
import org.zenmeto.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import org.zenmeto.bb_modules.imprint.multipage.ImprintToc;
import org.zenmeto.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import org.zenmeto.bb_modules.imprint.multipage.MultiPageImprint;
import org.zenmeto.bb_modules.infoview.extra.LanguageChangeListener;
import org.zenmeto.bb_modules.newstool.NewsToolFragment;
import org.zenmeto.bb_modules.notes.NotesViewFragment;
import org.zenmeto.bb_modules.search.SearchViewFragment;
import org.zenmeto.bb_modules.toc.main_toc.DynamicTocLoader;
import org.zenmeto.bb_modules.toc.main_toc.TocDataNode;
import org.zenmeto.bb_modules.toc.main_toc.TocFragment;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.LicenseDialogBehavior;
import org.zenmeto.behavior.appbehavior.Target;
import org.zenmeto.extra_modules.HealthDebug.DebugFragment;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import org.zenmeto.extra_modules.social_media.SocialMediaPopupView;
import org.zenmeto.guidelines.AppResumeListener;
import org.zenmeto.guidelines.ContinueButtonListener;
import org.zenmeto.guidelines.LicensingConstants;
import org.zenmeto.guidelines.ResourceNotFoundOrCorruptListener;
import org.zenmeto.guidelines.SecuredSharedPreferences;
import org.zenmeto.guidelines.onBackupRestoreCall;
import org.zenmeto.guidelines.pdfViewer;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.animations.fragments.FragmentChange;
import org.zenmeto.supporting_modules.dialog.CustomFolderViewDialogFragment;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import org.zenmeto.supporting_modules.get_more_view.DownloadItem;
import org.zenmeto.supporting_modules.get_more_view.OnSelectedGLDownload;
import org.zenmeto.supporting_modules.modules.ExceptionListener;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.modules.TakeScreenShots;
import org.zenmeto.supporting_modules.notes_bookmarks.ColorConfiguration;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.zenmeto.supporting_modules.utils.network.NetworkManager;
import org.zenmeto.supporting_modules.views.ExtraHtmlView;

@SuppressLint("SetJavaScriptEnabled")
public class TabletViewActivity extends AppCompatActivity implements
		OnGridItemDeletedInterface, PagerAdapterData, OnTabletViewInterface,
		onRefreshContentWebView, NotesViewFragment.NotesClickInterface,
		BookmarksViewFragment.BookmarkClickInterface, DragDropGrid.ClickMessenger,
		DragDropGridHomeFolder.ClickMessenger, GuidelineGridAdapter.MsgSender,
		ContentView.NoteBookmarkInteface, OnHomeClickListener,
		SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface,
		BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment,
		OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener,
		PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener,
		ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall,
		OnSelectedGLDownload, NewsToolFragment.NewsClickInterface, TocFragment.TocItemClickListener, TakeScreenShots, DebugFragment.DebugDataPassingInterface,
		org.zenmeto.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>, GDPR.IGDPRCallback {

	private AppCompatActivity mainCtx;

	private AdobeAnalyticsTracker adobeAnalyticsTracker;

	/**
	 * To get the current view
	 */
	private int current_view;
	private int currentFragment;
	private int currentMasterView;
	private CustomFolderViewDialogFragment customFolderViewDialogFragment;
	private SubjectAreaDialogFolder subjectAreaDialogFolder;
	private SubjectAreaGridViewPagerFragment subjectAreaHomeScreenFolderFragment;
	private boolean isSubjecctArea;

	private String landingGuidelineId;

	private String guidelineId;

	/**
	 * To get the animation in and animation out id.
	 */
	private int animSlideIn;
	private int animSlideOut;

	private boolean isclickingHistoryTab;

	private GuidelineGridViewPagerFragment gridFragment;

	/**
	 * To get the bottom tab bar view
	 */
	private BottomTabBarView bottomTabBarView;
	private boolean postHistorytabClick;

	/**
	 * To get the imprint fragments
	 */
	private MultiPageImprint multipageImprintFragment;
	private ImprintToc imprintTocFragment;
	private ExtraHtmlView extraHtmlViewFrag;
	private boolean nonHistoryButtonClick;
	private boolean isFullScreen;

	/**
	 * Licensing constants used when licensing is checked
	 */
	private LicensingConstants licConstants;
	private SecuredSharedPreferences securedSharedPreferences;
	/**
	 * Network manager to check whether internet available or not
	 */
	private NetworkManager networkManager;
	/**
	 * Texts of the license dialog
	 */
	private LicenseDialogBehavior licenseDialogBehavior;
	/**
	 * Hold all GL data
	 */
	private ArrayList<TocDataNode> allGLToc;
	/**
	 * Download zip file list to add to home screen
	 */
	private ArrayList<DownloadItem> downloadItemList;
	private int downloadItemLength;
	private ArrayList<ColorConfiguration> clrsList;
	private static boolean closeApp;

	/**
	 * Pressing Back while the splash is visible is swallowed so the splash cannot be dismissed.
	 * Any other key press arms closeApp and schedules a finish one second later.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && Constants.splashVisible)
			return true;
		// Only a Back key-up clears closeApp, so a non-Back key held down still finishes the
		// activity after the delay. Every press posts its own runnable, and each one reads the
		// shared flag when it fires.
		closeApp = true;
		// Finishes the activity unless the key is released within a second
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// This reads the static flag at run time, not at post time. A Back key-up anywhere
				// in the one-second window cancels the finish, even for a press that came earlier.
				if (closeApp)
					finish();
			}
		}, 1000);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// This cancels any pending delayed finish armed by onKeyDown, as long as it runs
			// before the 1000 ms runnable fires.
			closeApp = false;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Logs the exception and closes the activity on a fatal error.
	 */
	@Override
	public void onException(Exception e, int exceptionIdentifier) {
		LogCatManager.printLog(e.getMessage());
		// Code 100 only logs the stack trace, and 102 logs it and ends the activity. Any other
		// identifier leaves only the message line written above.
		switch (exceptionIdentifier) {
		case 100:
			LogCatManager.printLog(e);
			break;
		case 102:
			LogCatManager.printLog(e);
			finish();
			break;
		default:
			break;
		}
	}

	/*
	 * Adding the page change listener.
	 */
	@Override
	public void onPageChanged(boolean isHistoryPage) {
		// Any page change counts as navigation outside the history button. History-tab tracking is
		// re-enabled only when the new page is not itself a history page.
		nonHistoryButtonClick = true;
		postHistorytabClick = !isHistoryPage;
		updateHistoryButton();
	}

	private ProgressDialog proDialog;

	private Handler mHandler;

	void displayResult(final String result, final int res) {
		// This posts to mHandler so the dialog and preference updates run on that handler's
		// thread, which lets the license callback call in from another thread. mHandler and
		// proDialog must be set before this runs, or the post or dismiss fails with a null
		// reference.
		mHandler.post(new Runnable() {

			@Override
			public void run() {

				switch (res) {

				// Result code 1 is the only one acted on. It records the license as checked and
				// starts the app, and every other code is ignored here.
				case 1:
					proDialog.dismiss();
					securedSharedPreferences.put("isLicenseChecked", "true");
					triggerAppStart();
					break;
				default:
					break;
				}
			}
		});
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The progress dialog shown during the license check is always dismissed before the alert
		// is built, so proDialog must not be null here.
		proDialog.dismiss();

		// Dialog id 1 builds the retry variant and any other id builds the buy variant.
		// displayDialog maps true to 1 and false to 0.
		final boolean b = (id == 1);
		AlertDialog.Builder dialog = new AlertDialog.Builder(this).setCancelable(false).setTitle(licenseDialogBehavior.getTitle())
				.setMessage((b) ? licenseDialogBehavior.getRetryBody() : licenseDialogBehavior.getBody());
		dialog.setPositiveButton((b) ? licenseDialogBehavior.getRetryText() : licenseDialogBehavior.getBuyText(), new DialogInterface.OnClickListener() {

					// The choice is copied into the listener so the button keeps the variant it
					// was created with, even if the dialog is reused later.
					private final boolean mRetry = b;

					public void onClick(DialogInterface dialog, int which) {
						// If uses Retry
						if (mRetry) {
							// Retrying replaces proDialog with a new progress dialog, which
							// displayResult or the next onCreateDialog will dismiss.
							proDialog = ProgressDialog.show(TabletViewActivity.this, "", licenseDialogBehavior.getCheckingLicense());
							doCheck();
						}
						// Else just open Google Play
						else {
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
							startActivity(intent);
							// The activity finishes right after opening the store page, so
							// returning from the store does not land back on an unlicensed screen.
							finish();
						}
					}
				});
		dialog.setNegativeButton(licenseDialogBehavior.getQuitText(), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
		return dialog.create();
	}

	void displayDialog(final boolean b) {
		mHandler.post(new Runnable() {
			public void run() {
				setProgressBarIndeterminateVisibility(false);
				// showDialog caches the dialog per id, so onCreateDialog runs once for each of the
				// two ids.
				showDialog((b) ? 1 : 0);
			}
		});
	}

	/**
	 * Click listener for Imprint TOC item click
	 */
	@Override
	public void onImprintTocItemClick(Target target) {

		postHistorytabClick = false;
		isclickingHistoryTab = false;
		// A TOC pick is a fresh navigation, so both history flags are cleared before loading. This
		// makes loadView save the current screen to history.
		loadView(target.getId(), 24, (Object[]) target.getExtras());
	}

	private Fragment getMultiPageImprintFragment(String sequenceID) {

		// History is saved only when this load was not itself triggered by the history tab, so
		// moving back through history does not push new entries.
		if (!isclickingHistoryTab)
			saveHistory();

		// Making it uninitialized everytime.
		multipageImprintFragment = new MultiPageImprint();

		Bundle bundle = new Bundle();

		bundle.putString("NumTree", sequenceID);
		multipageImprintFragment.setArguments(bundle);

		currentFragment = 24;

		return multipageImprintFragment;
	}

	/**
	 * Loads the imprint toc in to the view.
	 */
	private void loadImprintToc() {
		if (!isclickingHistoryTab)
			saveHistory();
		imprintTocFragment = new ImprintToc();
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.setCustomAnimations(animSlideIn, animSlideOut);
		transaction.replace(org.zenmeto.guidelines.R.id.frameTopContainer, imprintTocFragment).addToBackStack(null).commitAllowingStateLoss();

		// Fragment code 120 identifies the imprint TOC, while the master view and tab highlight
		// use 24, the same code getMultiPageImprintFragment sets for the imprint page.
		currentFragment = 120;

		// Setting the Master view as imprint
		currentMasterView = 24;

		// The tab bar may not exist yet, so highlighting is skipped when it is null.
		if (bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(24);
	}

	/**
	 * Marks that the user came back from a fragment without using the history
	 * button.
	 */
	@Override
	public void onFragmentStop() {
		nonHistoryButtonClick = true;
	}

	@Override
	public void dropdownItemClicked(String tag,int homePosIn, String targetUrl) {
		if (tag.contains("#View")) {
			isclickingHistoryTab = false;
			onLoadFragment(homePosIn, targetUrl);

		}
	}

	@Override
	public void openPdfFile(String urlString) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		File file;
		if (urlString.contains("http://")) {
			intent.setData(Uri.parse(urlString));
		} else {
			if (!urlString.contains(getPackageName())) {
				file = new File(Constants.getPDFFilePath(this) + File.separator + urlString);
				intent.setDataAndType(Uri.parse("content://" + getPackageName() + ".FileContentProvider" + file), "application/pdf");
			} else {
				file = new File(urlString);
				intent.setDataAndType(Uri.parse("content://" + getPackageName() + ".FileContentProvider" + file), "application/pdf");
			}

		}
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

		// If no viewer is installed, the user is offered a store search for PDF apps. A missing
		// store app is silently ignored.
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// This builder uses mainCtx, unlike the other alert builders, which use this, so
			// mainCtx must be set before a PDF is opened.
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(mainCtx);
			alertDialog.setTitle("App not found!");
			alertDialog.setMessage("Download app");
			alertDialog.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					Intent intent1 = new Intent(Intent.ACTION_VIEW);
					intent1.setData(Uri.parse("market://search?q=pdf"));
					try {
						startActivity(intent1);
					} catch (ActivityNotFoundException e) {

					}
				}
			});
			alertDialog.setNegativeButton("Cancel", null);
			AlertDialog alert = alertDialog.create();
			alert.show();
		}
	}

	private void sendPdfFile(String urlString, String emailId, String cc, String subject, String emailText) {
		// Without a connection no intent is built, and the user sees the internet error dialog
		// instead.
		if (networkManager.isConnectedToInternet()) {
			File fileEmail;
			if (!urlString.contains(getPackageName()))
				fileEmail = new File(Constants.getPDFFilePath(this) + File.separator + urlString);
			else
				fileEmail = new File(urlString);
			Intent intentEmail = new Intent(Intent.ACTION_SEND);
			intentEmail.setType("plain/text");
			intentEmail.putExtra(Intent.EXTRA_EMAIL, new String[] { emailId });
			intentEmail.putExtra(Intent.EXTRA_CC, new String[] { cc });

			intentEmail.putExtra(Intent.EXTRA_SUBJECT, subject);
			intentEmail.putExtra(Intent.EXTRA_TEXT, emailText);

			intentEmail.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileEmail));

			intentEmail.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			try {

				startActivity(intentEmail);
			} catch (ActivityNotFoundException e) {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
				alertDialog.setTitle("App not found!");
				alertDialog.setMessage("Download app");
				alertDialog.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("market://search?q=pdf"));
						try {
							startActivity(intent);
						} catch (ActivityNotFoundException e) {

						}
					}
				});
				alertDialog.setNegativeButton("Cancel", null);
				AlertDialog alert = alertDialog.create();
				alert.show();
			}
		} else {
			showInternetErrorMsgDialog();
		}
	}

	public void sendPdfFile(String urlString) {
		if (networkManager.isConnectedToInternet()) {
			File fileEmail;
			fileEmail = new File(Constants.getPDFFilePath(this) + File.separator + urlString);
			Intent intentEmail = new Intent(Intent.ACTION_SEND);
			intentEmail.setType("plain/text");
			intentEmail.putExtra(Intent.EXTRA_EMAIL, new String[] { "tester@mail.example" });
			intentEmail.putExtra(Intent.EXTRA_SUBJECT, "this is test");
			intentEmail.putExtra(Intent.EXTRA_TEXT, "Test email");

			// This overload uses a ".provider" authority with an explicit "/", while openPdfFile
			// uses ".FileContentProvider" with no separator. Both URIs must match a provider that
			// is actually registered.
			intentEmail.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://" + getPackageName() + ".provider" + "/" + fileEmail));
			intentEmail.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			try {

				startActivity(intentEmail);
			} catch (ActivityNotFoundException e) {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
				alertDialog.setTitle("App not found!");
				alertDialog.setMessage("Download app");
				alertDialog.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("market://search?q=pdf"));
						try {
							startActivity(intent);
						} catch (ActivityNotFoundException e) {

						}
					}
				});
				alertDialog.setNegativeButton("Cancel", null);
				AlertDialog alert = alertDialog.create();
				alert.show();
			}
		} else {
			showInternetErrorMsgDialog();
		}
	}

	/**
	 * This method is to pass the guideline to home screen after installing from
	 * guideline store.
	 * 
	 * @param data
	 *            : Intent data holding the downloaded guideline items
	 */
	private void installGuideline(Intent data) {
		System.out.println("");

		downloadItemList = (ArrayList<DownloadItem>) data.getSerializableExtra("guideline_download_item_list");
		// A missing extra leaves downloadItemList null and adds nothing to the home screen.
		if (downloadItemList != null) {
			addDownloadedGlToHomeScreen(data);
		}

	}

	private void addDownloadedGlToHomeScreen(Intent data) {
		// The extra is read again here, and the list size is kept in downloadItemLength before the
		// list is handed to the background task.
		downloadItemList = (ArrayList<DownloadItem>) data.getSerializableExtra("guideline_download_item_list");
		downloadItemLength = downloadItemList.size();

		new LogDownloadedGuideline().execute(downloadItemList);
	}

	public void onHomeInteractiveClick(String guidelineId, int position, String targetUrl) {
		this.guidelineId = guidelineId;
		onLoadSlaveView(getContentViewFragment(String.valueOf(guidelineId), null, targetUrl, position, 2, false), 2008);
	}

	/**
	 * This method is invoked when folder's guideline item is clicked to open
	 * guideline from folder structure
	 * 
	 * @param guidelineName
	 *            : Name of GL to open
	 * @param guidelineId
	 *            : Id of GL to open
	 */
	@Override
	public void onHomeItemClick(String guidelineName, String guidelineId) {
		onItemClicked(guidelineName, guidelineId);
	}

	/**
	 * This method is invoked when folder is clicked to open folder from nav
	 * drawer or home screen grid
	 */
	@Override
	public void handleHomeFolderIconsClick(String folderId) {
		// The progress dialog is shown and hidden around a synchronous call on the same thread, so
		// it may never actually be drawn.
		showProgress(Constants.getPleaseWaitMsg(this.getResources(), Constants.LANGUAGE_NAME));
		loadOnGuidelineIconClick(folderId);
		hideProgress();

	}

	/**
	 * Loads the guideline grid fragement to display the grid view.
	 * 
	 * @param pagerPosition
	 *            the requested view; 1001 passes the subject area to the grid.
	 * @param subjectAreaId
	 *            id of the subject area
	 * @param subjectAreaName
	 *            name of the subject area
	 */
	private boolean loadSubjectAreaGLGrid(int pagerPosition, String subjectAreaId, String subjectAreaName) {
		if (!isclickingHistoryTab)
			saveHistory();

		Bundle bundle = new Bundle();
		// Only request 1001 passes subject-area arguments, and any other position gives the grid
		// an empty bundle.
		if (pagerPosition == 1001) {
			bundle.putInt("requestView", pagerPosition);
			bundle.putString("subjectAreaID", subjectAreaId);
			bundle.putString("subjectAreaName", subjectAreaName);
		}

		// The color list is built once from allGLToc and reused afterwards. allGLToc must already
		// be loaded the first time this runs.
		clrsList = clrsList == null ? getColorsList(allGLToc) : clrsList;
		gridFragment = new GuidelineGridViewPagerFragment();
		gridFragment.setArguments(bundle);
		loadFragment(gridFragment);

		
		postHistorytabClick = true;
		currentFragment = 100;
		currentMasterView = 3004;
		// Leaving guideline content for a grid clears both guideline ids, so later history or
		// analytics do not refer to the closed guideline.
		guidelineId = null;
		landingGuidelineId = null;

		return true;
	}

	private boolean loadSubjectAreaDailogGLGrid(int pagerPosition, String subjectAreaId, String subjectAreaName) {

		Bundle bundle = new Bundle();
		if (pagerPosition == 1001) {
			bundle.putInt("requestView", pagerPosition);
			bundle.putString("subjectAreaID", subjectAreaId);
			bundle.putString("subjectAreaName", subjectAreaName);
		}

		subjectAreaDialogFolder = new SubjectAreaDialogFolder();
		subjectAreaDialogFolder.setArguments(bundle);
		subjectAreaDialogFolder.show(getFragmentManager(), "folder");
		guidelineId = null;
		return true;
	}

	private void loadCustomGridFolderview(String folderId) {
		customFolderViewDialogFragment = CustomFolderViewDialogFragment.newInstance(folderId);
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		customFolderViewDialogFragment.show(ft, "Dialog");
	}

	private void loadSubjectAreaHomeView(int pagerPosition, String popUpPosition) {
		if (!isclickingHistoryTab)
			saveHistory();

		Bundle bundle = new Bundle();

		bundle.putInt("requestView", pagerPosition);
		bundle.putString("home_icon_position_clicked", popUpPosition);

		clrsList = clrsList == null ? getColorsList(allGLToc) : clrsList;
		subjectAreaHomeScreenFolderFragment = new SubjectAreaGridViewPagerFragment();
		subjectAreaHomeScreenFolderFragment.setArguments(bundle);
		loadFragment(subjectAreaHomeScreenFolderFragment);
		// A value of -1 marks that no numbered view is current while the subject-area home is
		// showing.
		current_view = -1;

		currentFragment = 100;

		currentMasterView = 1;

		if (bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(1);

		// Full-screen mode is applied again after replacing the fragment, so the new view matches
		// the saved full-screen state.
		if (isFullScreen)
			fullScreenMode();
		guidelineId = null;
		landingGuidelineId = null;
		isSubjecctArea = true;
		// The screen state is reported only when tracking is enabled, so adobeAnalyticsTracker
		// must be non-null here.
		if (adobeAnalyticsTracker.isOn()) 
			sendAdobeAnalyticsScreenState(1);
		
	}

	private Fragment getExtraWebView(String filePath, String title, boolean pflich) {
		// To save the history.
		if (!isclickingHistoryTab)
			saveHistory();

		extraHtmlViewFrag = new ExtraHtmlView();
		Bundle bundle = new Bundle();

		// Path and title strings of two characters or fewer are left out of the bundle, so empty
		// strings do not set them. A null string would throw on length().
		if (filePath.length() > 2) {
			bundle.putString("filePath", filePath);
		}
		if (title.length() > 2) {
			bundle.putString("title", title);
		}
		bundle.putBoolean("pflich", pflich);
		extraHtmlViewFrag.setArguments(bundle);
		currentFragment = 146;

		return extraHtmlViewFrag;
	}
}
