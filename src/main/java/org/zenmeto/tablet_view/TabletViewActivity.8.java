package org.zenmeto.tablet_view;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.support.v7.app.AppCompatActivity;
import java.util.ArrayList;
import org.google.android.vending.licensing.LicenseChecker;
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
import org.zenmeto.bb_modules.content.content_view.ToolsViewBehaviour;
import org.zenmeto.bb_modules.content.content_view.onRefreshContentWebView;
import org.zenmeto.bb_modules.history.HistoryBase;
import org.zenmeto.bb_modules.history.HistoryManager;
import org.zenmeto.bb_modules.history.exception.EmptyHistoryException;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.history.pieces.NewContentViewHistoryDataNode;
import org.zenmeto.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import org.zenmeto.bb_modules.home.home_screen_association.common.GuidelineMetaInfoItem;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.PagerAdapterData;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import org.zenmeto.bb_modules.home.home_screen_pharma.DynamicDropDown;
import org.zenmeto.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import org.zenmeto.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import org.zenmeto.bb_modules.infoview.extra.LanguageChangeListener;
import org.zenmeto.bb_modules.infoview.settings.SettingBackup;
import org.zenmeto.bb_modules.newstool.NewsToolFragment;
import org.zenmeto.bb_modules.notes.NotesViewFragment;
import org.zenmeto.bb_modules.search.SearchViewFragment;
import org.zenmeto.bb_modules.toc.fach_info_toc.FachInfoTocBehavior;
import org.zenmeto.bb_modules.toc.faq_toc.FAQTocBehavior;
import org.zenmeto.bb_modules.toc.main_toc.DynamicTocLoader;
import org.zenmeto.bb_modules.toc.main_toc.TocFragment;
import org.zenmeto.bb_modules.toc.ratgeber_multilevel_toc.RatgeberMultiTocBehavior;
import org.zenmeto.bb_modules.toc.ratgeber_toc.RatgeberTocBehavior;
import org.zenmeto.behavior.appbehavior.AppInfoManager;
import org.zenmeto.behavior.appbehavior.BaseBehavior;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.behavior.appbehavior.ToolInfo;
import org.zenmeto.extra_modules.HealthDebug.DebugFragment;
import org.zenmeto.extra_modules.social_media.SocialMediaPopupView;
import org.zenmeto.guidelines.AppResumeListener;
import org.zenmeto.guidelines.ContinueButtonListener;
import org.zenmeto.guidelines.ResourceNotFoundOrCorruptListener;
import org.zenmeto.guidelines.TemporaryDataManager;
import org.zenmeto.guidelines.onBackupRestoreCall;
import org.zenmeto.guidelines.pdfViewer;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.animations.fragments.FragmentChange;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import org.zenmeto.supporting_modules.get_more_view.OnSelectedGLDownload;
import org.zenmeto.supporting_modules.modules.ExceptionListener;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.modules.TakeScreenShots;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;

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

	/**
	 * Replaced on every onResume by the HistoryManager instance for the chosen language mode, so
	 * any state held in an older instance is not read again here.
	 */
	private HistoryManager historyManager;
	private TemporaryDataManager tempdataManager;
	private LicenseChecker mChecker;
	private AppInfoManager appInfoManager;
	private BaseBehavior baseBehavior;
	private boolean historyChangeFlag;
	private AppCompatActivity mainCtx;
	private boolean nonHistoryButtonClick;
	private boolean isclickingHistoryTab;
	private boolean postHistorytabClick;
	private int recentMasterViewId;
	private int recentDetailViewId;
	private boolean masterViewLoaded;

	/**
	 * This method is holding onto track for load last saved status for History
	 * manager
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Reset before the check below; onPause later reads the same flag to pick the file that
		// history is saved into, so load and save stay on the same file.
		historyChangeFlag = false;
		isclickingHistoryTab = true;
		// historyChangeFlag is set to false on the line above, so this branch never runs from
		// onResume and the unilingual history is always the one loaded.
		if (historyChangeFlag) {// load multilingual history
			historyManager = HistoryManager.getInstance(mainCtx, baseBehavior.isMultilingual());
			historyManager.loadHistory(appInfoManager.getCurrentLanguage());
		} else {// load Unilingual history
			historyManager = HistoryManager.getInstance(mainCtx, false);
			historyManager.loadHistory();
		}
		hideKeyboard();
	}

	@Override
	protected void onPause() {
		super.onPause();
		isclickingHistoryTab = false;
		// Once a history tab click has been handled, the current view is not saved again here, so
		// no duplicate entry is pushed onto the history list on pause.
		if (!postHistorytabClick) {
			// saves the current view to the history list based on the current
			// requirement
			historyManager.setSaveOnHistoryBack(true);
			saveHistory();
		}
		// saves the history
		try {
			// Must match the branch used in onResume, otherwise history saved under one language
			// key would be loaded back from the other file.
			if (historyChangeFlag) {// save history into language related file
				historyManager.saveHistoryInDatabase(appInfoManager.getCurrentLanguage());

			} else
				// save history into general file
				historyManager.saveHistoryInDatabase();
		} catch (EmptyHistoryException e) {

		}

		// Counted on every pause, so a single session can raise the count more than once if the
		// activity is paused repeatedly.
		appInfoManager.incrementAppOpenCount();

	}

	@Override
	public void onStop() {
		super.onStop();
		// Reading the database timestamp runs off the main thread; on failure
		// onResourceNotFoundOrCorrupt is called from this worker thread, not the UI thread.
		new Thread() {
			@Override
			public void run() {
				try {
					SettingBackup settingBackup = new SettingBackup(mainCtx);

					settingBackup.getDbDateTimeStamp();
				} catch (ResourceNotFoundOrCorruptException e) {
					LogCatManager.printLog(e);
					onResourceNotFoundOrCorrupt();
				}
			}
		}.start();

		// The connection is opened and closed around the single write, so it is not left open
		// while the app is in the background.
		tempdataManager.connectDB();
		tempdataManager.setBoolean("isAppOnBackground", true);
		tempdataManager.closeDB();
		// The popup flag is cleared on stop as well as on destroy, so the subject area popup may
		// appear again the next time the app comes to the foreground.
		org.zenmeto.supporting_modules.utils.io.TemporaryDataManager dataManager = new org.zenmeto.supporting_modules.utils.io.TemporaryDataManager(
				mainCtx, "SubjectAreaPreference");
		dataManager.setBoolean("is_subject_area_popup_opend", false);
		dataManager.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Same timestamp read as in onStop; it can run again here after onStop's thread has
		// already started.
		new Thread() {
			@Override
			public void run() {
				try {
					SettingBackup settingBackup = new SettingBackup(mainCtx);
					settingBackup.getDbDateTimeStamp();
				} catch (ResourceNotFoundOrCorruptException e) {
					LogCatManager.printLog(e);
					onResourceNotFoundOrCorrupt();
				}
			}
		}.start();

		AppInfoManager.getInstance(this).setUserGuideHasBeenDisplayed(true);

		org.zenmeto.supporting_modules.utils.io.TemporaryDataManager dataManager = new org.zenmeto.supporting_modules.utils.io.TemporaryDataManager(
				mainCtx, "SubjectAreaPreference");
		dataManager.setBoolean("is_subject_area_popup_opend", false);
		dataManager.commit();

		// mChecker may never have been created, so it is released only when it is present.
		if (mChecker != null)
			mChecker.onDestroy();
	}

	/**
	 * Opens the item chosen from the notes list. The three flags are reset first so that onPause
	 * treats this as a normal navigation and saves the view to history. A publication status of 0
	 * opens the guideline URL as an external link; every other value goes through the download,
	 * blocking and TOC checks below.
	 */
	@Override
	public void onNotesListItemClick(String homeGridItemID, String tocId, int viewType, int requestFrom) {
		nonHistoryButtonClick = true;
		postHistorytabClick = false;
		isclickingHistoryTab = false;

		GuidelineMetaInfoItem metaInfo = HomeScreenDatabaseHandler.getInstance(TabletViewActivity.this)
				.getGuidelineMetaInfoFromID(homeGridItemID);
		// below condition check to load external links from web view
		if (metaInfo.getPublicationStatus() == 0) {
			loadExternalLink(metaInfo.getGuidelineUrl());

		} else {

			// The id 4 is stored as the recent detail view when the details list holds it, and as
			// the recent master view otherwise; masterViewLoaded records which of the two was
			// chosen.
			if (HistoryBase.detailsViewList.contains(4)) {
				masterViewLoaded = false;
				recentDetailViewId = 4;
			} else {
				masterViewLoaded = true;
				recentMasterViewId = 4;
			}
			// Here we can access the GL data, to see downloaded and blocked
			// status.
			GuidelineItem guidelineItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(
					homeGridItemID);
			// When tools may be reached from guidelines that are not downloaded, the download and
			// blocking checks in the else branch are skipped, and only per-item blocking is
			// checked below.
			if (ToolsViewBehaviour.getInstance(mainCtx).isAccessToolsFromNonDownloadedGLs()) {
				// access Tools, Ratgeber, FAQ, and Fach-Info from non-downloaded
				// content also.

				/*
				 * 
				 * 4 - ratgeber 3 - faq 2 - fachInfo
				 */
				if (guidelineItem.positionOnTOC == -1) {

					if ("4".equals(homeGridItemID)) {
						if (RatgeberMultiTocBehavior.loadRatgeberToc(mainCtx) != null) {

							NewContentViewHistoryDataNode historyNode;
							historyNode = new NewContentViewHistoryDataNode(null, homeGridItemID, 1, true);
							// Keeps the part after the first "_", for example "4_12" becomes "12".
							// If there is no "_", indexOf returns -1 and the whole string is kept.
							historyNode.setId(tocId.substring(tocId.indexOf("_") + 1));
							historyNode.setTitle(guidelineItem.getGuidelineName());
							historyNode.setSpecificHtmlPage("open_pdf");
							historyNode.setRequestFrom(7);
							// When the TOC data can be loaded, the item opens in the custom
							// content view. Otherwise the user is shown the download prompt, and
							// the callback opens fragment 5003; for the other items it opens 5001
							// or 5002.
							onLoadSlaveView(loadNewCustomContentView(historyNode), 5010);

						} else {
							showDownloadWebserviceResponseData(new org.zenmeto.supporting_modules.dialog.Callback() {
								@Override
								public Object callback(Object... params) {
									onLoadFragment(5003);
									return true;
								}
							});
						}

						return;
					} else if ("3".equals(homeGridItemID)) {
						// FAQ content needs both the pathogen TOC and the general TOC. If either
						// one is missing, the download prompt is shown instead.
						if (FAQTocBehavior.loadFAQPathogenToc(mainCtx) != null
								&& FAQTocBehavior.loadFAQGeneralToc(mainCtx) != null) {

							NewContentViewHistoryDataNode historyNode;
							historyNode = new NewContentViewHistoryDataNode(null, homeGridItemID, 1, true);
							historyNode.setId(tocId.substring(tocId.indexOf("_") + 1));
							historyNode.setTitle(guidelineItem.getGuidelineName());
							// FAQ loads HTML data, while Ratgeber and Fach-Info open the
							// "open_pdf" page.
							historyNode.setLoadHtmlData(true);
							historyNode.setRequestFrom(7);
							onLoadSlaveView(loadNewCustomContentView(historyNode), 5010);

						} else {
							showDownloadWebserviceResponseData(new org.zenmeto.supporting_modules.dialog.Callback() {
								@Override
								public Object callback(Object... params) {
									onLoadFragment(5001);
									return true;
								}
							});
						}

						return;
					} else if ("2".equals(homeGridItemID)) {

						// Fach-Info needs both the pathogen tree and the trade-name tree to be
						// loaded.
						if (FachInfoTocBehavior.loadPathogenFachInfoTocTree(mainCtx) != null
								&& FachInfoTocBehavior.loadTradeNameFachInfoTocTree(mainCtx) != null) {

							NewContentViewHistoryDataNode historyNode;
							historyNode = new NewContentViewHistoryDataNode(null, homeGridItemID, 1, true);
							historyNode.setId(tocId.substring(tocId.indexOf("_") + 1));
							historyNode.setTitle(guidelineItem.getGuidelineName());
							historyNode.setSpecificHtmlPage("open_pdf");
							historyNode.setRequestFrom(7);
							onLoadSlaveView(loadNewCustomContentView(historyNode), 5010);

						} else {
							showDownloadWebserviceResponseData(new org.zenmeto.supporting_modules.dialog.Callback() {
								@Override
								public Object callback(Object... params) {
									onLoadFragment(5002);
									return true;
								}
							});
						}
						return;
					}

				}

				if (viewType == 1) {

					if (guidelineItem.isBlocked()) {
						showContentBlockedMessage(guidelineItem.getGuidelineName());
					} else if (DynamicTocLoader.getIndexTOCItemHashMap() != null
							&& DynamicTocLoader.getIndexTOCItemHashMap().size() > 0
							&& DynamicTocLoader.getIndexTOCItemHashMap().get(tocId) != null) {

						onLoadSlaveView(getContentViewFragment(homeGridItemID, null, tocId, viewType, 7, false), 9);

					}

				} else if (viewType == 2)

				{// WHEN REQUEST IS FOR TOOLS
					// For tools, tocId is used as the HTML number, and the tool's own blocked flag
					// decides whether it opens.
					ToolInfo toolInfo = HomeScreenDatabaseHandler.getInstance(mainCtx).getToolByHTMLNumber(tocId);
					if (toolInfo.isBlocked()) {
						showContentBlockedMessage(toolInfo.getNameTree());
					} else {
						onLoadSlaveView(getContentViewFragment(homeGridItemID, null, tocId, viewType, 7, false), 9);

					}
				}

			}

			else {
				// Blocking is checked before download status, so a blocked guideline shows its
				// blocking message even when it has been downloaded.
				if (guidelineItem.isBlocked) {
					showGuidelineBlockingMsg("\"" + guidelineItem.getGuidelineName() + "\" guideline");
				} else if (guidelineItem.isDownloaded) {

					if (guidelineItem.positionOnTOC == -1) {

						if ("4".equals(homeGridItemID)) {
							// On this path Ratgeber uses the single-level TOC loader, while the
							// non-downloaded access path above uses the multilevel loader.
							if (RatgeberTocBehavior.loadRatgeberToc(mainCtx) != null) {

								NewContentViewHistoryDataNode historyNode;
								historyNode = new NewContentViewHistoryDataNode(null, homeGridItemID, 1, true);
								historyNode.setId(tocId.substring(tocId.indexOf("_") + 1));
								historyNode.setTitle(guidelineItem.getGuidelineName());
								historyNode.setSpecificHtmlPage("open_pdf");
								historyNode.setRequestFrom(7);
								onLoadSlaveView(loadNewCustomContentView(historyNode), 5010);

							} else {
								showDownloadWebserviceResponseData(new org.zenmeto.supporting_modules.dialog.Callback() {
									@Override
									public Object callback(Object... params) {
										onLoadFragment(5003);
										return true;
									}
								});

							}

							return;
						} else if ("3".equals(homeGridItemID)) {
							if (FAQTocBehavior.loadFAQPathogenToc(mainCtx) != null
									&& FAQTocBehavior.loadFAQGeneralToc(mainCtx) != null) {

								NewContentViewHistoryDataNode historyNode;
								historyNode = new NewContentViewHistoryDataNode(null, homeGridItemID, 1, true);
								historyNode.setId(tocId.substring(tocId.indexOf("_") + 1));
								historyNode.setTitle(guidelineItem.getGuidelineName());
								historyNode.setLoadHtmlData(true);
								historyNode.setRequestFrom(7);
								onLoadSlaveView(loadNewCustomContentView(historyNode), 5010);

							} else {
								showDownloadWebserviceResponseData(new org.zenmeto.supporting_modules.dialog.Callback() {
									@Override
									public Object callback(Object... params) {
										onLoadFragment(5001);
										return true;
									}
								});
							}

							return;
						} else if ("2".equals(homeGridItemID)) {

							if (FachInfoTocBehavior.loadPathogenFachInfoTocTree(mainCtx) != null
									&& FachInfoTocBehavior.loadTradeNameFachInfoTocTree(mainCtx) != null) {
								NewContentViewHistoryDataNode historyNode;
								historyNode = new NewContentViewHistoryDataNode(null, homeGridItemID, 1, true);
								historyNode.setId(tocId.substring(tocId.indexOf("_") + 1));
								historyNode.setTitle(guidelineItem.getGuidelineName());
								historyNode.setSpecificHtmlPage("open_pdf");
								historyNode.setRequestFrom(7);
								onLoadSlaveView(loadNewCustomContentView(historyNode), 5010);

							} else {
								showDownloadWebserviceResponseData(new org.zenmeto.supporting_modules.dialog.Callback() {
									@Override
									public Object callback(Object... params) {
										onLoadFragment(5002);
										return true;
									}
								});
							}
							return;
						}
					}

					if (viewType == 1) {

						if (guidelineItem.isBlocked()) {
							showContentBlockedMessage(guidelineItem.getGuidelineName());
						} else if (DynamicTocLoader.getIndexTOCItemHashMap() != null
								&& DynamicTocLoader.getIndexTOCItemHashMap().size() > 0
								&& DynamicTocLoader.getIndexTOCItemHashMap().get(tocId) != null) {

							onLoadSlaveView(
									getContentViewFragment(homeGridItemID, null, tocId, viewType, 7, false),
									9);

						}

					} else if (viewType == 2)

					{// WHEN REQUEST IS FOR TOOLS
						ToolInfo toolInfo = HomeScreenDatabaseHandler.getInstance(mainCtx).getToolByHTMLNumber(tocId);

						if (toolInfo.isBlocked()) {
							showContentBlockedMessage(toolInfo.getNameTree());
						} else {
							onLoadSlaveView(
									getContentViewFragment(homeGridItemID, null, tocId, viewType, 7, false),
									9);
						} // else
					}

				} else {
					// not downloaded yet: ask the user for permission to download
					ArrayList<GuidelineItem> listProducts = new ArrayList<GuidelineItem>();
					// The single item is preselected so that the download dialog starts with it
					// already chosen.
					guidelineItem.isSelected = true; // default
														// selection.
					listProducts.add(guidelineItem);
					showGuidelineDownloadPermissionMsg(guidelineItem.getGuidelineName(), listProducts);
				}
			}
		}
	}
}
