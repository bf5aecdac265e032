package org.zenmeto.guidelines;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import java.util.ArrayList;
import org.zenmeto.app_start_modules.gdpr.GDPR;
import org.zenmeto.app_start_modules.rate_pop_up.RateFragment;
import org.zenmeto.app_start_modules.rate_pop_up.RatePopupBehavior;
import org.zenmeto.app_start_modules.subject_area_popup.SubjectAreaPopup;
import org.zenmeto.app_start_modules.subject_area_popup.SubjectAreaPopupViewBehavior;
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
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.PagerAdapterData;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import org.zenmeto.bb_modules.home.home_screen_association.subject_area.SubjectAreaDialogFolder;
import org.zenmeto.bb_modules.home.home_screen_association.subject_area.SubjectAreaGridViewPagerFragment;
import org.zenmeto.bb_modules.home.home_screen_association.subject_area.SubjectAreaViewItem;
import org.zenmeto.bb_modules.home.home_screen_pharma.DynamicDropDown;
import org.zenmeto.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import org.zenmeto.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import org.zenmeto.bb_modules.infoview.extra.LanguageChangeListener;
import org.zenmeto.bb_modules.newstool.NewsToolFragment;
import org.zenmeto.bb_modules.notes.NotesViewFragment;
import org.zenmeto.bb_modules.search.SearchViewFragment;
import org.zenmeto.bb_modules.toc.main_toc.DynamicTocLoader;
import org.zenmeto.bb_modules.toc.main_toc.TocDataNode;
import org.zenmeto.bb_modules.toc.main_toc.TocFragment;
import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.AppInfoManager;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.extra_modules.HealthDebug.DebugFragment;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import org.zenmeto.extra_modules.clockDrawing.ClockDrawing;
import org.zenmeto.extra_modules.social_media.SocialMediaPopupView;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.animations.fragments.FragmentChange;
import org.zenmeto.supporting_modules.dialog.Callback;
import org.zenmeto.supporting_modules.dialog.CustomFolderViewDialogFragment;
import org.zenmeto.supporting_modules.dialog.MessageAlertDialog;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import org.zenmeto.supporting_modules.get_more_view.OnSelectedGLDownload;
import org.zenmeto.supporting_modules.modules.ExceptionListener;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.modules.TakeScreenShots;
import org.zenmeto.supporting_modules.notes_bookmarks.ColorConfiguration;
import org.zenmeto.supporting_modules.update.ContentUpdateManager;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView,
								PagerAdapterData,
								OnGridItemDeletedInterface,
								NotesViewFragment.NotesClickInterface,																	
								BookmarksViewFragment.BookmarkClickInterface,
								DragDropGridHomeFolder.ClickMessenger,
								DragDropGrid.ClickMessenger,
								ContentView.NoteBookmarkInteface,
								OnHomeClickListener,
								SearchViewFragment.OnSearchItemClick,
								DynamicTocLoader.onAsynchTaskConcluded,
								OnLoadViewInterface,
								BottomTabBarView.OnBottomBarItemClickInterface,		
								OnLoadFragment,
								OnSaveHistoryListener,
								Animator.AnimatorListener,
								OnGridItemClickListener,
								PharmaHomeViewFragment.HomeViewClick,
								SocialMediaPopupView.OnPopupViewClick,
								DynamicDropDown.DropDownViewClick,
								OnUpdateContentListener,
								ResourceNotFoundOrCorruptListener,
								ContinueButtonListener,
								LanguageChangeListener,
								OnBottomTabBarUpdatedinterface,
								FragmentChange,
								ExceptionListener ,PageChangedListener,
								AppResumeListener,
								ImprintTocItemClickListener,
								BaseFragment.FragmentStopListener,
								NavigationLeftButtonClickListener,
								pdfViewer,
								onBackupRestoreCall,
								OnSelectedGLDownload,
								NewsToolFragment.NewsClickInterface,
								org.zenmeto.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,
								TocFragment.TocItemClickListener,
								DebugFragment.DebugDataPassingInterface,
								TakeScreenShots,
								GDPR.IGDPRCallback {

	private static boolean isGLEdit;
	private AdobeAnalyticsTracker adobeAnalyticsTracker;
	private ArrayList<TocDataNode> allGLToc;
	private AppCommonUI appCommonUI;
	private AppInfoManager appInfoManager;
	private BottomTabBarView bottomTabBarView;
	private ArrayList<ColorConfiguration> clrsList;
	private ContentUpdateManager contentUpdateManager;
	private CustomFolderViewDialogFragment customFolderViewDialogFragment;
	private GuidelineGridViewPagerFragment gridFragment;
	private String guidelineId;
	private boolean isSubjecctArea;
	String landingGuidelineId;
	private AppCompatActivity mainCtx;
	private org.zenmeto.supporting_modules.utils.network.NetworkManager networkManager;
	private boolean nonHistoryButtonClick;
	private NotesBookmarksDatabaseHandler notesBookmarksDatabaseHandler;
	private SubjectAreaDialogFolder subjectAreaDialogFolder;
	private SubjectAreaGridViewPagerFragment subjectAreaHomeScreenFolderFragment;
	private String subjectAreaIconPosName;
	private SubjectAreaPopup subjectAreaPopup;
	org.zenmeto.supporting_modules.utils.io.TemporaryDataManager tempDataManager;
	private TemporaryDataManager tempdataManager;
	private boolean isclickingHistoryTab;
	private boolean postHistorytabClick;
	private int current_view;
	private int currentFragment;
	private boolean isAppLaunch;

	// Builds the year followed by the zero-padded day and the zero-padded month
	private String giveLogDate(int yr, int month, int dayOfMonth) {
		String currentYear = "" + yr;
		String currentDAtTime = null, currentMonth = null;
		if (dayOfMonth < 10) {
			currentDAtTime = "0" + dayOfMonth;
		} else {
			currentDAtTime = "" + dayOfMonth;
		}
		if (month < 10) {
			currentMonth = "" + "0" + month;
		} else {
			currentMonth = "" + month;
		}

		return currentYear + currentDAtTime + currentMonth;
	}

	private String getAppCorrentVersion() {
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			String version = pInfo.versionName;
			return version;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// If the package lookup fails, the version from the general information configuration is
		// returned instead.
		return appCommonUI.getGeneralInformation().getAppVersion();
	}

	@Override
	public void popUpItemClicked(int current_view, String subjectAreaIconPosName) {
		// This marks the navigation as not coming from the history tab. The -1 passed below means
		// there is no requesting view.
		this.nonHistoryButtonClick = true;
		postHistorytabClick = false;
		new SocialMediaPopupView(mainCtx).dismissSocialMediaPopup();
		loadView(current_view, -1, subjectAreaIconPosName);
	}

	private void showSubjectAreaPopup() {
		SubjectAreaPopupViewBehavior subjectAreaPopupViewBehavior = SubjectAreaPopupViewBehavior.getInstance(mainCtx);
		if (subjectAreaPopupViewBehavior != null) {
			if (subjectAreaPopupViewBehavior.isEnableSubjectAreaPopup()) {
				tempdataManager.connectDB();
				// The background flag is read once here and captured by the timer and thread
				// below. A later change of background state does not affect a popup that is
				// already scheduled.
				final boolean appstate = tempdataManager.getBoolean("isAppOnBackground");
				tempdataManager.closeDB();
				// Popup state lives in its own "SubjectAreaPreference" store, separate from the
				// store that holds "isAppOnBackground".
				tempDataManager = new org.zenmeto.supporting_modules.utils.io.TemporaryDataManager(
						mainCtx, "SubjectAreaPreference");
				// Once "is_subject_area_popup_show" is true, the popup is never offered again. It
				// is set only after the stored selection has been sent successfully.
				if (!tempDataManager.getBoolean("is_subject_area_popup_show")) {
					boolean isFirstTimePopupShow = tempDataManager.getBoolean(
							"is_subject_area_popup_show_first_time");
					final boolean isPopupOpened = tempDataManager.getBoolean(
							"is_subject_area_popup_opend");
					notesBookmarksDatabaseHandler =
							NotesBookmarksDatabaseHandler.getInstance(MainActivity.this);
					subjectAreaPopup = new SubjectAreaPopup();
					subjectAreaPopup.setInstance(MainActivity.this);
					if (!notesBookmarksDatabaseHandler.isSubjectAreaRegistered()) {
						final String subjectAreaSelectedJson = tempDataManager.getString(
								"subject_area_selected_json");
						// A null or empty stored selection means the user has not chosen yet, so
						// the popup may be shown. A non-empty selection is sent to the service
						// instead, and only when a network connection exists.
						if (subjectAreaSelectedJson == null || subjectAreaSelectedJson.isEmpty() ) {
							if (subjectAreaPopupViewBehavior.isEnableSubjectAreaLaunchTimeInterval()) {
								if (isFirstTimePopupShow) {
									if (subjectAreaPopup.isTimeToShowSubjectAreaPopup()) {
										// The countdown only delays the popup. Ticks every 100 ms
										// do nothing, and the check runs only in onFinish.
										new CountDownTimer(subjectAreaPopupViewBehavior.getSubjectAreaViewLaunchIntervalTime(), 100) {
											@Override
											public void onFinish() {
												Thread thread = new Thread(new Runnable() {
													@Override
													public void run() {
														if (!appstate && !isPopupOpened) {
															subjectAreaPopup.show(getFragmentManager(), "popup");
														}
													}
												});
												thread.start();
											}
											@Override
											public void onTick(long l) {

											}
										}.start();
									}
								} else {
									if (!appstate && !isPopupOpened) {
										subjectAreaPopup.show(getFragmentManager(), "popup");
									}
								}
							} else {
								// Without the launch interval, the popup is shown whenever the app
								// is not in the background, even if it was opened before.
								if (!appstate) {
									subjectAreaPopup.show(getFragmentManager(), "popup");
								}
							}
						} else {
							if (networkManager.isConnectedToInternet()) {
								Thread thread = new Thread(new Runnable() {
									@Override
									public void run() {
										// The shown and registered flags are set only when the
										// send succeeds. A failed send leaves both unset, so the
										// next call tries again.
										if (SubjectAreaPopup.sendResponseInJSONObjectWithSOAPService(subjectAreaSelectedJson)) {
											tempDataManager.setBoolean("is_subject_area_popup_show", true);
											tempDataManager.commit();
											NotesBookmarksDatabaseHandler.getInstance(MainActivity.this.mainCtx).registerSubjectArea(1);
										}
									}
								});
								thread.start();
							}

						}
					}
				}
			}
		}
	}

	private void loadImagedrawingView(String patientNameDATE,String imageLink,String imageSize){

		ClockDrawing fragment = new ClockDrawing();
		Bundle bundle = new Bundle();
		bundle.putInt("requestFrom",1);
		String date = null, patientName = null;

		if (patientNameDATE != null && !patientNameDATE.equalsIgnoreCase("")) {
			try {
				// The "$$$@@@" separator becomes "_" before splitting, so "Ann$$$@@@0412" gives
				// name "Ann" and date "0412". An input with no separator leaves no second part, so
				// the split throws, the exception is swallowed, and date stays null.
				patientNameDATE = patientNameDATE.replace("$$$@@@", "_");
				patientName = patientNameDATE.split("_")[0];
				date = patientNameDATE.split("_")[1];

			} catch (IndexOutOfBoundsException e) {
			}
		}

		// A name or date that is missing or empty shows an alert instead of loading the drawing
		// view. History is saved only on the success path.
		if (patientName == null || date == null || patientName.length() <= 0 || date.length() <= 0) {

			showAlert();

		} else {

			bundle.putString("patientName", patientName);
			bundle.putString("dateAndTime", date);

			bundle.putString("viewtype",imageLink);
			bundle.putString("htmlPage",imageSize);
			fragment.setArguments(bundle);
			loadFullFragment(fragment);
			saveHistory();
		}

		// These markers are set even when the alert is shown instead of the drawing view, so state
		// moves on whether or not the fragment loads.
		currentFragment = 130;
		current_view = 2008;
	}

	@SuppressLint("CommitTransaction")
	private void showAlert() {
		MessageAlertDialog dialog = new MessageAlertDialog("No Values for Name and Date");
		dialog.show(mainCtx.getFragmentManager().beginTransaction(),"");
	}


	// Handles a click on a folder icon in the grid view
	@Override
	public void handleHomeFolderIconsClick(String subjectAreaIconPosName) {
		// The progress indicator is shown and hidden on either side of a synchronous load, so it
		// covers only that call.
		showProgress(Constants.getPleaseWaitMsg(getResources(), Constants.LANGUAGE_NAME));
		currentFragment = 100;
		loadOnGuidelineIconClick(subjectAreaIconPosName);
		hideProgress();
	}

	private void showRatePopup() {
		RatePopupBehavior ratePopupBehavior = RatePopupBehavior.getInstance(mainCtx);
		if (ratePopupBehavior.isEnable()) {
			if (appInfoManager.getAppOpenCount() != 0) {
				// The rate popup is offered on every launch count that is a multiple of the
				// occurrence setting. For example, an occurrence of 5 gives counts 5, 10, 15 and
				// so on. Count zero is skipped before the modulo is taken.
				if (appInfoManager.getAppOpenCount() % ratePopupBehavior.getOccurrence() == 0) {
					// Both a completed rating and a "no thanks" stop the popup for good.
					if (!appInfoManager.hasUserRatedApp()) {
						if (!appInfoManager.isRateNoThanks()) {
							RateFragment.newInstance().show(getFragmentManager(), "ratePopup");
						}
					}

				}
			}
		}
	}

	/**
	 * Loads the guideline grid of a subject area as a fragment.
	 */
	private boolean loadSubjectAreaGLGrid(int requestView, String subjectAreaIconPosName, String subjectAreaIconName) {
		// Navigation started from the history tab is not written back into history. Otherwise
		// going back through history would add new entries.
		if (!isclickingHistoryTab)
			saveHistory();
		Bundle bundle = new Bundle();
		// Only 1001 and 6001 fill the bundle. 6001 also carries a guideline id. Any other request
		// view passes an empty bundle to the fragment.
		switch (requestView) {
			case 1001:
				bundle.putInt("requestView", requestView);
				bundle.putString("subjectAreaID", subjectAreaIconPosName);
				bundle.putString("subjectAreaName", HomeScreenDatabaseHandler.getInstance(mainCtx).getDownloadedSANameByID(subjectAreaIconPosName));
				break;
			case 6001:
				bundle.putInt("requestView", requestView);
				bundle.putString("subjectAreaID", subjectAreaIconPosName);
				bundle.putString("subjectAreaName", HomeScreenDatabaseHandler.getInstance(mainCtx).getDownloadedSANameByID(subjectAreaIconPosName));
				bundle.putString("guidelineID", subjectAreaIconName);
				break;
		}

		// The colour list is built from allGLToc only once and then reused for every later grid.
		if (clrsList == null) {
			clrsList = getColorsList(allGLToc);
		}
		gridFragment = new GuidelineGridViewPagerFragment();
		gridFragment.setArguments(bundle);
		loadFragment(gridFragment);
		currentFragment = 100;
		MainActivity.this.current_view = 3004;
		// After this load, the next history tab click is treated as following a grid view. Both
		// guideline ids are cleared so no earlier guideline stays selected.
		postHistorytabClick = true;
		guidelineId = null;
		landingGuidelineId = null;
		return true;
	}

	// This takes the same bundle rules as loadSubjectAreaGLGrid, but shows the grid as a dialog.
	// It does not save history and does not change the view markers.
	private boolean loadSubjectAreaDailogGLGrid(int requestView, String subjectAreaIconPosName, String subjectAreaIconName) {
		Bundle bundle = new Bundle();
		switch (requestView) {
			case 1001:
				bundle.putInt("requestView", requestView);
				bundle.putString("subjectAreaID", subjectAreaIconPosName);
				bundle.putString("subjectAreaName", HomeScreenDatabaseHandler.getInstance(mainCtx).getDownloadedSANameByID(subjectAreaIconPosName));
				break;
			case 6001:
				bundle.putInt("requestView", requestView);
				bundle.putString("subjectAreaID", subjectAreaIconPosName);
				bundle.putString("subjectAreaName", HomeScreenDatabaseHandler.getInstance(mainCtx).getDownloadedSANameByID(subjectAreaIconPosName));
				bundle.putString("guidelineID", subjectAreaIconName);
				break;
		}

		if (clrsList == null) {
			clrsList = getColorsList(allGLToc);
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

	@Override
	public void handleSubjectAreaFolderIconsClick(String subjectAreaIconPosName) {
		// Opening a subject area always leaves guideline edit mode. The flag is static, so this
		// clears it for every instance.
		if (isGLEdit) {
			isGLEdit = false;
		}
		this.subjectAreaIconPosName = subjectAreaIconPosName;
		if (!isclickingHistoryTab)
			saveHistory();
		SubjectAreaViewItem SubjectAreaViewItem =
				HomeScreenDatabaseHandler.getInstance(mainCtx).getDownloadedSAByID(subjectAreaIconPosName);
		// An unknown id does nothing. A blocked area shows a message, and an area that is not
		// downloaded is ignored silently.
		if (SubjectAreaViewItem != null) {
			if (!SubjectAreaViewItem.isBlocked()) {
				if (SubjectAreaViewItem.isDownloaded) {
					String subjectAreaIconName = SubjectAreaViewItem.getSubjectName();
					// A positive view id takes priority over the folder and landing flags. Those
					// flags then only supply the extra parameter passed to loadView.
					if (SubjectAreaViewItem.getViewID() > 0) {
						if (SubjectAreaViewItem.isFolderView) {
							SubjectAreaViewItem.extraParameter = "FolderView";
						} else if (SubjectAreaViewItem.isLandingPageView) {
							SubjectAreaViewItem.extraParameter = "LandingView";
						}
						// View 1006 receives its arguments in a different order from all other
						// views.
						if (SubjectAreaViewItem.getViewID() == 1006) {
							loadView(SubjectAreaViewItem.getViewID(), 1001, SubjectAreaViewItem.getExtraParameter(), "SubjectArea");
						} else {
							loadView(SubjectAreaViewItem.getViewID(), 1001, "SubjectArea",
									subjectAreaIconPosName, SubjectAreaViewItem.getExtraParameter());
						}
					} else if (SubjectAreaViewItem.isLandingPageView) {
						loadSubjectAreaGLGrid(1001, subjectAreaIconPosName, subjectAreaIconName); // Load the guideline grid
					} else if (SubjectAreaViewItem.isFolderView) {
						loadSubjectAreaDailogGLGrid(1001, subjectAreaIconPosName, subjectAreaIconName); // Show popup with the guideline grid
					}
				}
			} else {
				//calling alert dialogue for displaying message
				showSABlockedMessage("'" + SubjectAreaViewItem.getSubjectName() + "' subject Area ");
			}
		}
	}

	private void loadSubjectAreaHomeView(int requestView, String subjectAreaIconPosName) {
		if (!isclickingHistoryTab)
			saveHistory();
		// The update check runs only on the first home load after launch. The flag is cleared
		// before checking, so it never runs twice. In auto mode, view 1015 is loaded before the
		// home grid.
		if (isAppLaunch) {
			isAppLaunch = false;
			contentUpdateManager = new ContentUpdateManager(mainCtx);
			if (contentUpdateManager.isUpdateAutoMode()) {
				loadView(1015, -1);
			}
		}
		Bundle bundle = new Bundle();
		bundle.putInt("requestView", requestView);
		bundle.putString("subjectAreaID", subjectAreaIconPosName);

		if (clrsList == null) {
			clrsList = getColorsList(allGLToc);
		}
		subjectAreaHomeScreenFolderFragment = new SubjectAreaGridViewPagerFragment();
		subjectAreaHomeScreenFolderFragment.setArguments(bundle);
		loadFragment(subjectAreaHomeScreenFolderFragment);
		// current_view is written twice. The 22222 value is the one that remains.
		current_view = -1;
		currentFragment = 148;
		MainActivity.this.current_view = 22222;
		if (bottomTabBarView != null) {
			// Tab index 1 is highlighted for the subject area home. The null check covers calls
			// made before the tab bar exists.
			bottomTabBarView.highLightTabBar(1);
		}
		guidelineId = null;
		isSubjecctArea = true;
		landingGuidelineId = null;
		if (adobeAnalyticsTracker.isOn()) {
			sendAdobeAnalyticsScreenState(1);
		}
	}

	private void showSABlockedMessage(String guidlineMsg) {

		CommonStringBehavior commonStringBehavior = CommonStringBehavior.getInstance();
		// Every "%@" placeholder is removed from the blocked message rather than filled in. The
		// area name is placed in front of it instead.
		final MessageAlertDialog dialog = new MessageAlertDialog(guidlineMsg + commonStringBehavior.getProductBlockedMsg().replaceAll("%@", ""),
				new Callback() {
					@Override
					public Object callback(Object... params) {
						return null;
					}
				});
		dialog.setTitle(null);
		dialog.setPositiveButtonText(commonStringBehavior.getOkButtonTitle());
		dialog.setNegativeButton(false);
		// All of these alert helpers reuse the tag "guidelineNotDownloaded" and a callback that
		// does nothing. The dialog only informs the user.
		dialog.show(getFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);

	}

	@SuppressLint("CommitTransaction")
	private void showContentBlockedMessage(String guidlineMsg) {
		CommonStringBehavior commonStringBehavior = CommonStringBehavior.getInstance();
		// The content name is wrapped in double quotes before the shared blocked message. The
		// subject area variant uses single quotes.
		final MessageAlertDialog dialog = new MessageAlertDialog("\"" + guidlineMsg + "\"" + commonStringBehavior.getProductBlockedMsg().replaceAll("%@", ""),
				new Callback() {
			@Override
			public Object callback(Object... params) {
				return null;
			}
		});
		dialog.setTitle(null);
		dialog.setPositiveButtonText(commonStringBehavior.getOkButtonTitle());
		dialog.setNegativeButton(false);
		dialog.show(getFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);

	}

	private void showAlertMessage(String guidlineMsg) {
		CommonStringBehavior commonStringBehavior = CommonStringBehavior.getInstance();
		final MessageAlertDialog dialog = new MessageAlertDialog("\"" + guidlineMsg + "\"",
				new Callback() {
					@Override
					public Object callback(Object... params) {
						return null;
					}
				});
		dialog.setTitle(null);
		dialog.setPositiveButtonText(commonStringBehavior.getOkButtonTitle());
		dialog.setNegativeButton(false);
		dialog.show(getFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
	}

	@SuppressLint("CommitTransaction")
	private void showContentDeletedMessage(String guidlineMsg) {
		CommonStringBehavior commonStringBehavior = CommonStringBehavior.getInstance();
		// Here the placeholder is removed from the server-deleted message in the same way as for
		// the blocked message.
		final MessageAlertDialog dialog = new MessageAlertDialog("\"" + guidlineMsg + "\"" + commonStringBehavior.getMsgGuidelineDeletedFromServer().replaceAll("%@", ""),
				new Callback() {
			@Override
			public Object callback(Object... params) {
				return null;
			}
		});
		dialog.setTitle(null);
		dialog.setPositiveButtonText(commonStringBehavior.getOkButtonTitle());
		dialog.setNegativeButton(false);
		dialog.show(getFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
	}


}
