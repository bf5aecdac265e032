package org.zenmeto.guidelines;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
import org.zenmeto.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.GuidelineMetaInfoItem;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.PagerAdapterData;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import org.zenmeto.bb_modules.home.home_screen_association.tools_and_extra.HomeScreenDialogFolder;
import org.zenmeto.bb_modules.home.home_screen_association.tools_and_extra.LandingPageGridViewTablet;
import org.zenmeto.bb_modules.home.home_screen_pharma.DynamicDropDown;
import org.zenmeto.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import org.zenmeto.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import org.zenmeto.bb_modules.infoview.extra.LanguageChangeListener;
import org.zenmeto.bb_modules.newstool.NewsToolContentView;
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
import org.zenmeto.extra_modules.HealthDebug.DebugFragment;
import org.zenmeto.extra_modules.social_media.SocialMediaPopupView;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.animations.fragments.FragmentChange;
import org.zenmeto.supporting_modules.dialog.MessageAlertDialog;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import org.zenmeto.supporting_modules.get_more_view.DownloadItem;
import org.zenmeto.supporting_modules.get_more_view.GuidelineDownloadManager;
import org.zenmeto.supporting_modules.get_more_view.OnSelectedGLDownload;
import org.zenmeto.supporting_modules.modules.ExceptionListener;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.modules.TakeScreenShots;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView, PagerAdapterData, OnGridItemDeletedInterface, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface,
		DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger, ContentView.NoteBookmarkInteface, OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface,
		OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick,OnUpdateContentListener, ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener
		, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface, org.zenmeto.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>, TocFragment.TocItemClickListener, DebugFragment.DebugDataPassingInterface, TakeScreenShots, GDPR.IGDPRCallback {
	// =============================================Components===========================================//
	private static NewsToolContentView newsToolContentView;
	private FirebaseAnalyticsTracker objGoogleAnalytics;
	private TemporaryDataManager tempdataManager;
	private AppInfoManager appInfoManager;
	private int tocLen;
	File file;

	private AppCompatActivity mainCtx;
	private int current_view;
	private int currentFragment;
	private LandingPageGridViewTablet landingPageGridFragment;
	private HomeScreenDialogFolder homeScreenFolder;
	private ArrayList<DownloadItem> downloadItemList;
	private BaseBehavior baseBehavior;
	private CommonStringBehavior appCommonString;
	private AppCommonUI appCommonUI;
	private org.zenmeto.supporting_modules.utils.network.NetworkManager networkManager;
	private BottomTabBarView bottomTabBarView;
	private boolean isclickingHistoryTab;

	/*******************************sharePDF (Mail)********************************/
	private void sendPdfFile(String testieFilePath, String reciepientsTo, String receipientsCC, String subjectString, String emailBody) {
		// Nothing is built or sent without a connection; offline the user only gets the internet
		// error dialog.
		if (networkManager.isConnectedToInternet()) {
			File objtestmoduleFile;
			// A path that already holds the package name is taken as absolute; any other value is
			// treated as a name relative to the PDF folder from Constants.getPDFFilePath.
			if (!testieFilePath.contains(getPackageName())) {
				objtestmoduleFile = new File(Constants.getPDFFilePath(this) + File.separator + testieFilePath);
			} else {
				objtestmoduleFile = new File(testieFilePath);
			}
			Intent intentpdf = new Intent(
					android.content.Intent.ACTION_SEND);
			intentpdf.setType("plain/text");
			intentpdf.putExtra(android.content.Intent.EXTRA_EMAIL,
					new String[]{reciepientsTo});
			intentpdf.putExtra(Intent.EXTRA_CC, new String[]{receipientsCC});
			intentpdf.putExtra(Intent.EXTRA_SUBJECT, subjectString);
			intentpdf.putExtra(Intent.EXTRA_TEXT, emailBody);
			Uri uriFilepath = Uri.fromFile(objtestmoduleFile);
			intentpdf.putExtra(Intent.EXTRA_STREAM, uriFilepath);
			// FLAG_ACTIVITY_NO_HISTORY keeps the mail composer off the back stack once the user
			// leaves it.
			intentpdf.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

			try {
				startActivity(intentpdf);
			} catch (ActivityNotFoundException ex) {
				AlertDialog.Builder alertDialogue = new AlertDialog.Builder(getApplicationContext());

				alertDialogue.setTitle("App not found!");
				alertDialogue.setMessage("Download app");
				alertDialogue.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						// The market: scheme needs a store app; if none is installed the second
						// ActivityNotFoundException is swallowed and nothing happens.
						intent.setData(Uri.parse("market://search?q=pdf"));
						try {
							startActivity(intent);
						} catch (ActivityNotFoundException anfe) {
						}
					}
				});
				alertDialogue.setNegativeButton("Cancel", null);
				AlertDialog alert = alertDialogue.create();
				alert.show();
			}
		} else {
			showInternetErrorMsgDialog();
		}
	}

	/*******************************sharePDF (Mail)********************************/


	private void installGuideline(Intent data) {
		System.out.println("");
		// Reads the list of finished downloads from the result intent; a missing extra gives null,
		// which skips the home screen update.
		downloadItemList = (ArrayList<DownloadItem>) data.getSerializableExtra("guideline_download_item_list");
		if (downloadItemList != null) {
			// tocLen records how many guidelines came back, for example 3 items give tocLen 3.
			tocLen = downloadItemList.size();
			addDownloadedGlToHomeScreen(data); // add to Homescreen
		}
	}

	private void addDownloadedGlToHomeScreen(Intent data) {
		// The extra is read a second time; callers must pass an intent that holds it, because a
		// null list would throw at size().
		downloadItemList = (ArrayList<DownloadItem>) data.getSerializableExtra("guideline_download_item_list");
		final int glObjLen = downloadItemList.size();
		// Logging of the downloaded guidelines runs off the UI thread through
		// LogDownloadedGuideline.
		new LogDownloadedGuideline().execute(downloadItemList);
	}

	/**
	 * Opens whatever a home screen icon stands for: a view, a folder, a landing page, a download
	 * prompt or a blocked message.
	 */
	private void loadOnGuidelineIconClick(String athenteID) {
		int publicationStatus = 0;
		// History is saved only for a normal click; replaying a history entry must not push a new
		// one.
		if (!isclickingHistoryTab)
			saveHistory();
		HomeScreenDatabaseHandler homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(mainCtx);
		// The item is dereferenced below without a null check, so the ID must exist in the home
		// screen database.
		final GuidelineItem athenteIdname = homeScreenDatabaseHandler.getGuidelineItemFromID(athenteID);
		GuidelineMetaInfoItem guideLineItem = homeScreenDatabaseHandler.getGuidelineMetaInfoFromID(
				athenteID);

		// Without meta info the publication status stays 0.
		if (guideLineItem != null) {
			publicationStatus = guideLineItem.getPublicationStatus();
		}
		// Order of checks: blocked first, then downloaded, then whether the item has its own view
		// ID.
		if (!athenteIdname.isBlocked()) {
			if (athenteIdname.isDownloaded()) {
				// A positive view ID opens that view directly; 0 or less means the icon is a
				// folder or a landing page.
				if (athenteIdname.getViewID()>0) {
					if (athenteIdname.isFolderView) {
						athenteIdname.extraParameter = "FolderView";
					} else if (athenteIdname.isLandingPageView) {
						athenteIdname.extraParameter = "LandingView";
					}
					// View 30 is opened without extra parameters, unlike every other view ID.
					if (athenteIdname.getViewID() == 30) {
						loadView(30, 1001, true);
					} else {
						// With status 0 and a non-empty article URL, the parameter becomes a URL:
						// the article URL, or the guideline URL when the article field holds the
						// literal text "null".
						if (publicationStatus == 0 && guideLineItem != null && guideLineItem.getGuidelineJournalArticleUrl() != null && !guideLineItem.getGuidelineJournalArticleUrl().isEmpty()) {
							if (!guideLineItem.getGuidelineJournalArticleUrl().equals("null")) {
								athenteIdname.extraParameter = guideLineItem.getGuidelineJournalArticleUrl();
							} else {
								athenteIdname.extraParameter = guideLineItem.getGuidelineUrl();
							}
						}
						// View ID 5 also sends an analytics click event.
						if (athenteIdname.viewID == 5)
							objGoogleAnalytics.catchOnClickEvent("event_name", "my_tools", "my_tools");
						// The view is loaded only when some extra parameter was set; with none,
						// the click does nothing.
						if (athenteIdname.getExtraParameter() != null) {
							loadView(athenteIdname.getViewID(), 1001, "GuidelineFolder", athenteID, athenteIdname.getExtraParameter());
						}
					}
				} else {
					if (athenteIdname.isFolderView) {
						loadFolderView(athenteID);
					} else if (athenteIdname.isLandingPageView()) {
						loadLandingPageView(athenteID);
					}
				}
			} else {
				// Both branches show the same download prompt; only the target view differs, 8
				// when the "get more" flag is on and 7 otherwise.
				if (GuidelineHomeViewBehaviour.getInstance(mainCtx).showGetMoreGL) {
					showGuidelineDownloadPermissionPopup(8, null, appCommonString.getGuidelineDownloadPermissionMsg(), appCommonString.getYesButtonTitle(), appCommonString.getNoButtonTitle(), athenteIdname);
				} else {
					showGuidelineDownloadPermissionPopup(7, null, appCommonString.getGuidelineDownloadPermissionMsg(), appCommonString.getYesButtonTitle(), appCommonString.getNoButtonTitle(), athenteIdname);
				}
			}
		} else {
			// Blocked items never open; the user sees the blocked message with the guideline name.
			showContentBlockedMessage(athenteIdname.getGuidelineName() + " guideline");
		}
	}

	/*home Folder *********************************/
	private void loadFolderView(String folderName) {
		if (!isclickingHistoryTab){
			saveHistory();
		}else{
			// When replaying history, the home view is loaded first so the folder dialog opens on
			// top of it.
			loadView(1, -1, (Object[]) null);
		}
		HomeScreenDatabaseHandler homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(mainCtx);
		final GuidelineItem item = homeScreenDatabaseHandler.getGuidelineItemFromID(folderName);

		final Bundle args = new Bundle();
		args.putString("ID", folderName);
		// The item must exist; a null lookup fails here.
		args.putString("NAME", item.getProductName());
		homeScreenFolder = new HomeScreenDialogFolder();
		homeScreenFolder.setArguments(args);
		homeScreenFolder.show(getFragmentManager(), "folder");
		if (bottomTabBarView != null) {
			bottomTabBarView.highLightTabBar(1);

		}
		// These view and fragment codes mark the folder as the current screen for later navigation
		// and history.
		current_view = 6002;
		currentFragment = 142;
	}

	/**
	 * Same as the one-argument version, except a history replay first reopens the subject area
	 * folder icons.
	 */
	private void loadFolderView(String folderName, String subjectAreaName) {
		if (!isclickingHistoryTab){
			saveHistory();
		}else {
			handleSubjectAreaFolderIconsClick(subjectAreaName);
		}
		HomeScreenDatabaseHandler homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(mainCtx);
		final GuidelineItem item = homeScreenDatabaseHandler.getGuidelineItemFromID(folderName);

		final Bundle args = new Bundle();
		args.putString("ID", folderName);
		args.putString("NAME", item.getProductName());
		homeScreenFolder = new HomeScreenDialogFolder();
		homeScreenFolder.setArguments(args);
		homeScreenFolder.show(getFragmentManager(), "folder");
		if (bottomTabBarView != null) {
			bottomTabBarView.highLightTabBar(1);
		}
		current_view = 6002;
		currentFragment = 142;
	}
	/*home Folder *********************************/

	/*****************************LANDING PAGE**************************/
	private void loadLandingPageView(String landingPageFolder) {
		if (!isclickingHistoryTab)
			saveHistory();
		hideKeyboard();
		HomeScreenDatabaseHandler homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(mainCtx);
		GuidelineItem objHomeModel = homeScreenDatabaseHandler.getGuidelineItemFromID(landingPageFolder);
		if (objHomeModel.isDownloaded) {
			final Bundle args = new Bundle();
			args.putString("ID", landingPageFolder);
			args.putString("NAME", objHomeModel.getProductName());
			// This repeats the history save done at the top of the method, so a normal click saves
			// twice.
			if (!isclickingHistoryTab)
				saveHistory();
			landingPageGridFragment = new LandingPageGridViewTablet();
			landingPageGridFragment.setArguments(args);
			loadFragment(landingPageGridFragment);
			objGoogleAnalytics.catchOnLoadedViewScreen("landing_guideline_" + objHomeModel.getProductName());
			// <editor-fold defaultstate="collapsed" desc="change bottom tab bar">
			if (bottomTabBarView != null)
				bottomTabBarView.highLightTabBar(1);
			// </editor-fold>
			current_view = 3004;
			// These codes are set only when the page was loaded.
			currentFragment = 158;
		}
	}

	/*****************************LANDING PAGE**************************//********************************
	 download guideline**********************************/
	@Override
	public void downloadSelectedGuideline(ArrayList<GuidelineItem> guidefromMyTools) {
		// The ad slider is hidden before the download screen is shown.
		showAdSlider(false);
		downloadItemList = new ArrayList<>();
		// The network manager, downloading context and behavior instance are all set up again
		// here, so this also works when called from other paths.
		networkManager = new org.zenmeto.supporting_modules.utils.network.NetworkManager(mainCtx);
		Constants.downloadingContext = mainCtx;
		baseBehavior = BaseBehavior.getInstance();
		if (networkManager.isConnectedToInternet()) {
			Bundle args = new Bundle();
			GuidelineDownloadManager fragmentDownloadZip = new GuidelineDownloadManager();
			int lim = guidefromMyTools.size();
			for (int i = 0; i < lim; i++) {
				// Only items marked selected are queued; with none selected the download screen
				// still opens with an empty list.
				if (guidefromMyTools.get(i).isSelected) {
					DownloadItem objDownloadItem = new DownloadItem();

					objDownloadItem.setIsDownloaded(false);
					objDownloadItem.guidelineName = guidefromMyTools.get(i).guidelineName;
					objDownloadItem.guidelineLogName = guidefromMyTools.get(i).getLogName();
					objDownloadItem.glLanguage = guidefromMyTools.get(i).getLanguage();
					objDownloadItem.guidelineID = guidefromMyTools.get(i).getGuidelineID();
					// URL form: content URL + current language + separator + guideline ID +
					// ".0.zip", for example ID 12 gives ".../12.0.zip" under the language folder.
					objDownloadItem.onlineDataDownloadPath = Constants.SERVER_CONTENT_URL + appInfoManager.getCurrentLanguage() + File.separator + guidefromMyTools.get(i).getGuidelineID() + ".0.zip";
					downloadItemList.add(objDownloadItem);
				}
			}

			// <editor-fold defaultstate="collapsed" desc="add the components to the args">
			args.putParcelableArrayList("guideline_download_item_list", downloadItemList);
			// The archives are stored under the base resource path.
			args.putString("device_destination_file_path", Constants.getBaseResoursePath(this));
			args.putInt("download_view_type", 1);
			args.putInt("download_view_type", 1);
			args.putString("download_view_user_message", appCommonString.getPleaseWaitMsg());
			// </editor-fold>

			fragmentDownloadZip.setArguments(args);

			loadFragment(fragmentDownloadZip);
		} else {
			showOneButtonAlert(mainCtx, appCommonUI.getGeneralInformation().getAppName(), appCommonString.getInternetConnErrorMsg(), getString(R.string.okay));
		}
		// The view codes are set even when offline and only the alert is shown.
		current_view = 1015;
		currentFragment = 1015;
	}

	private void downloadRemainningGuidelines(ArrayList<GuidelineItem> guideLinesDownloadmore) {
		downloadItemList=new ArrayList<>();
		networkManager = new org.zenmeto.supporting_modules.utils.network.NetworkManager(mainCtx);
		baseBehavior = BaseBehavior.getInstance();
		// A null or empty list is ignored; the reset fields above are still replaced.
		if(guideLinesDownloadmore!=null && guideLinesDownloadmore.size()>0){
			downloadSelectedGuideline(guideLinesDownloadmore);
		}
	}


	/*****************download guideline**********************************/
	//**************************you want to restart application******************************************
	// <editor-fold defaultstate="collapsed" desc="App restart After content update">
	private void restartAppAfterContentUpdate() {
		// Static behavior data and the "clear_cache" preferences are cleared before the restart,
		// so the app reloads the updated content.
		Constants.clearBehaviorStaticData();
		SharedPreferences objPreferences = getSharedPreferences("clear_cache", Context.MODE_PRIVATE);
		SharedPreferences.Editor objEditor = objPreferences.edit();
		objEditor.clear();
		objEditor.apply();
		restartApp();
	}
	@SuppressLint("CommitTransaction")
	private void showOneButtonAlert(Context context, String string1, String string2, String string3) {
		MessageAlertDialog alert = new MessageAlertDialog(string2, new org.zenmeto.supporting_modules.dialog.Callback() {
			@Override
			public Object callback(Object... params) {
				// Whatever the message, confirming returns to the home view (view 1, from 1015).
				loadView(1, 1015, (Object[]) null);
				return true;
			}
		});
		alert.setTitle(string1);
		alert.setPositiveButtonText(string3);
		alert.show(getFragmentManager().beginTransaction(), "dialog", true);
	}

	@SuppressLint("CommitTransaction")
	public void showResumeDownloadFailAlert(String string1, String string2, String string3) {
		MessageAlertDialog alert = new MessageAlertDialog(string2, new org.zenmeto.supporting_modules.dialog.Callback() {
			@Override
			public Object callback(Object... params) {
				// Confirming a failed resume discards every partly downloaded guideline.
				HomeScreenDatabaseHandler.getInstance(mainCtx).removeAllTempDownloadedGuidelines();
				return true;
			}

		});
		alert.setTitle(string1);
		alert.setPositiveButtonText(string3);
		alert.show(getFragmentManager().beginTransaction(), "dialog", true);
	}

	private void loadNewsContent(String clickAthenteID, int from, int newsType){
		if (!isclickingHistoryTab)
			saveHistory();
		newsToolContentView = new NewsToolContentView();
		Bundle args = new Bundle();
		args.putInt("from", from);
		args.putString("newsId", clickAthenteID);
		args.putInt("newsType", newsType);
		newsToolContentView.setArguments(args);
		loadFragment(newsToolContentView);
		currentFragment = 136;
		current_view = 14;
		// The tab highlighted is chosen by the view code 14, not a tab index.
		if (bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(current_view);
	}

	// </editor-fold>
	//********************************Alerts****************************************************************************
	@SuppressLint("CommitTransaction")
	public void showTwoButtonCustomAlert(final int viewId, String string1, String string2, String string3, String string4, final String tocSelectedGl) {
		MessageAlertDialog alert = new MessageAlertDialog(string2, new org.zenmeto.supporting_modules.dialog.Callback() {
			@Override
			public Object callback(Object... params) {
				ArrayList<Integer> messageParams = new ArrayList<Integer>();
				// tocSelectedGl must be a numeric string, or parseInt throws when the user
				// confirms.
				messageParams.add(Integer.parseInt(tocSelectedGl));
				onLoadFragment(viewId, messageParams);
				return null;
			}
		}, new org.zenmeto.supporting_modules.dialog.Callback() {
			@Override
			public Object callback(Object... params) {
				return null;
			}
		});
		if (string1 != null)
			alert.setTitle(string1);
		alert.setPositiveButtonText(string3);
		alert.setNegativeButtonText(string4);
		alert.show(getFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
	}

	@SuppressLint("CommitTransaction")
	private void showGuidelineDownloadPermissionPopup(final int viewId, String string1, String string2, String string3, String string4, final GuidelineItem tocSelectedGl) {
		MessageAlertDialog alert = new MessageAlertDialog(string2, new org.zenmeto.supporting_modules.dialog.Callback() {
			@Override
			public Object callback(Object... params) {
				ArrayList<Object> messageParams1 = new ArrayList<>();
				messageParams1.add(tocSelectedGl);
				onLoadFragment(viewId, messageParams1);
				return null;
			}
		}, new org.zenmeto.supporting_modules.dialog.Callback() {
			@Override
			public Object callback(Object... params) {
				return null;
			}
		});
		if (string1 != null)
			alert.setTitle(string1);
		alert.setPositiveButtonText(string3);
		alert.setNegativeButtonText(string4);
		// Unlike the other alerts, this one is shown with an empty tag and without the extra flag.
		alert.show(getFragmentManager().beginTransaction(), "");
	}

	@SuppressLint("CommitTransaction")
	private void showAlertForDownloadremainningGuidelines(final ArrayList<GuidelineItem> selectedGuidelineListForDownload) {
		MessageAlertDialog alert = new MessageAlertDialog(CommonStringBehavior.getInstance().getRemainingGuidelinePopupMessage(), new org.zenmeto.supporting_modules.dialog.Callback() {
			@Override
			public Object callback(Object... params) {
				downloadRemainningGuidelines(selectedGuidelineListForDownload);
				return true;
			}

		}, new org.zenmeto.supporting_modules.dialog.Callback() {
			@Override
			public Object callback(Object... params) {
				// Declining clears the pending download request flag, removes temporary downloads
				// and goes back home; the database is opened and closed around the single write.
				tempdataManager.connectDB();
				tempdataManager.setBoolean("isRequstedGuidelineDownloaded", false);
				tempdataManager.closeDB();
				HomeScreenDatabaseHandler.getInstance(mainCtx).removeAllTempDownloadedGuidelines();
				loadView(1, 1015, (Object[]) null);
				return true;
			}
		});
		alert.setTitle(appCommonUI.getGeneralInformation().getAppName());
		alert.setPositiveButtonText(CommonStringBehavior.getInstance().getYesButtonTitle());
		alert.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());
		alert.show(getFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
	}

}
