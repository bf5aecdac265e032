package org.zenmeto.guidelines;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.print.PrintManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Locale;
import org.google.android.vending.licensing.LicenseChecker;
import org.google.android.vending.licensing.LicenseCheckerCallback;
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
import org.zenmeto.bb_modules.history.HistoryManager;
import org.zenmeto.bb_modules.history.exception.EmptyHistoryException;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.PagerAdapterData;
import org.zenmeto.bb_modules.home.home_screen_pharma.DynamicDropDown;
import org.zenmeto.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import org.zenmeto.bb_modules.imprint.multipage.ImprintToc;
import org.zenmeto.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import org.zenmeto.bb_modules.imprint.multipage.MultiPageImprint;
import org.zenmeto.bb_modules.infoview.extra.LanguageChangeListener;
import org.zenmeto.bb_modules.login.docheck.DocCheckBehavior;
import org.zenmeto.bb_modules.newstool.NewsToolFragment;
import org.zenmeto.bb_modules.notes.NotesViewFragment;
import org.zenmeto.bb_modules.search.SearchViewFragment;
import org.zenmeto.bb_modules.toc.main_toc.DynamicTocLoader;
import org.zenmeto.bb_modules.toc.main_toc.TocFragment;
import org.zenmeto.behavior.appbehavior.AppInfoManager;
import org.zenmeto.behavior.appbehavior.BaseBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.DeleteLangDataDialogBehavior;
import org.zenmeto.behavior.appbehavior.LicenseDialogBehavior;
import org.zenmeto.behavior.appbehavior.MessageDialog;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.behavior.appbehavior.Target;
import org.zenmeto.extra_modules.HealthDebug.DebugFragment;
import org.zenmeto.extra_modules.social_media.SocialMediaPopupView;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.animations.fragments.FragmentChange;
import org.zenmeto.supporting_modules.dialog.Callback;
import org.zenmeto.supporting_modules.dialog.MessageAlertDialog;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import org.zenmeto.supporting_modules.get_more_view.OnSelectedGLDownload;
import org.zenmeto.supporting_modules.guideline_update.UpdateDownloadManager;
import org.zenmeto.supporting_modules.modules.ExceptionListener;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.modules.TakeScreenShots;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;

@SuppressLint({ "InlinedApi", "SetJavaScriptEnabled" })
public class MainActivity extends AppCompatActivity implements
		onRefreshContentWebView, PagerAdapterData,
		OnGridItemDeletedInterface, NotesViewFragment.NotesClickInterface,
		BookmarksViewFragment.BookmarkClickInterface, DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger,
		ContentView.NoteBookmarkInteface, OnHomeClickListener, SearchViewFragment.OnSearchItemClick,
		DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface,
		BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment,
		OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener,
		PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick,
		OnUpdateContentListener, ResourceNotFoundOrCorruptListener,
		ContinueButtonListener, LanguageChangeListener,
		OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener,
		AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener ,NavigationLeftButtonClickListener,
		pdfViewer, onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface, 
		org.zenmeto.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,
		TocFragment.TocItemClickListener, DebugFragment.DebugDataPassingInterface, TakeScreenShots, GDPR.IGDPRCallback
		 {

	private String languageBeingDownloaded;
	private AppCompatActivity mainCtx;
	private SecuredSharedPreferences securedSharedPreferences;
    private LicensingConstants licConstants;


    public static ArrayList<String> modulesArrayList , modulesImageMissing;
	private AppInfoManager appInfoManager;

	private boolean isclickingHistoryTab;
	private BottomTabBarView bottomTabBarView;
	private boolean historyChangeFlag;
	private boolean goToSettingView;
	private BaseBehavior baseBehavior;
	private HistoryManager historyManager;
	private boolean postHistorytabClick;
	private MultiPageImprint multipageImprintFragment;
	private ImprintToc imprintTocFragment;
	private int current_view;
	private int currentFragment;
	private boolean nonHistoryButtonClick;
	private ProgressDialog proDialog;
    private Handler mHandler;

    LicenseDialogBehavior licenseDialogBehavior;
    private LicenseChecker mChecker;
    private LicenseCheckerCallback mLicenseCheckerCallback;

    File file;
    


	@SuppressLint({ "CommitTransaction", "InlinedApi" })
	@Override
	public void onContinueButtonListener(Object... args) {
		// The splash is shown when the Stark login is off, or when it is on and already verified.
		Constants.splashVisible = !DocCheckBehavior.getInstance(mainCtx).isStarkLoginEnable()
				|| appInfoManager.isStarkLoginVarified();
		// The multilingual flag is copied into Constants before branching, so code reading
		// Constants sees the same mode this method acts on.
		Constants.isMultilingual=baseBehavior.isMultilingual();
		
		// If the language-specific login check returns true, it has taken over the flow and
		// nothing below runs. With no stored language, the device locale is used in upper case,
		// e.g. "en" becomes "EN".
		if (appInfoManager.getCurrentLanguage().equals("")
				? docCheckLogin(Locale.getDefault().getLanguage().toUpperCase())
				: docCheckLogin(appInfoManager.getCurrentLanguage())) {
			return;
		}

		/* handling multilingual or single language guideline using multilingual flag */
		
		if (Constants.isMultilingual) {
			/* for multilingual behaviour */
			if (appInfoManager.getFirstOpenStatus() || Constants.appFirstDialogStatus) {
				loadAppInitialPackageData();
			} else {
				goToSettingView = false;
				MessageDialog languageResource = null;
				try {
					languageResource = baseBehavior
							.getLanguageDialogBehaviorFromLanguageCode(Locale.getDefault().getLanguage());
					// If the device language has no dialog resource, the dialog for the default
					// language is used instead.
					if (languageResource == null)
						languageResource = baseBehavior
								.getLanguageDialogBehaviorFromLanguageCode(baseBehavior.getDefaultLanguage());
				} catch (ResourceNotFoundOrCorruptException ex) {
					LogCatManager.printLog(ex);
					// After a resource error, execution still falls through to the dialog below
					// with whatever languageResource holds.
					onResourceNotFoundOrCorrupt();
				}
				MessageAlertDialog message = new MessageAlertDialog(
						languageResource.getMessage().getText().replace("@language",
								Locale.getDefault().getDisplayLanguage()),
						new Callback() {
							@Override
							public Object callback(Object... args) {
								goToSettingView = true;
								Constants.appFirstDialogStatus = true;
								// The positive choice always switches language. It uses the device
								// language when it is available and the default language
								// otherwise. goToSettingView stays true for the settings flow.
								if (baseBehavior.isLanguageAvailable(Locale.getDefault().getLanguage()))
									onLanguageChange(Locale.getDefault().getLanguage().toUpperCase());
								else
									onLanguageChange(baseBehavior.getDefaultLanguage());
								return null;
							}
						}, new Callback() {
							@Override
							public Object callback(Object... args) {
								goToSettingView = false;
								Constants.appFirstDialogStatus = true;
								// The negative choice switches only when the device language is
								// available. Otherwise the current state is kept.
								if (baseBehavior.isLanguageAvailable(Locale.getDefault().getLanguage()))
									onLanguageChange(Locale.getDefault().getLanguage().toUpperCase());
								return null;
							}
						});
				message.setTitle(languageResource.getTitle().getText());
				// Button order in the resource is fixed: index 1 is the positive text and index 0
				// is the negative text.
				message.setPositiveButtonText(languageResource.getButtons()[1].getText());
				message.setNegativeButtonText(languageResource.getButtons()[0].getText());
				message.show(getFragmentManager().beginTransaction(), "languageDialog1", true);
			}
			
		} else {
			
			// for single language behavior
			if (!appInfoManager.getCurrentLanguage().equals("")) {
				loadAppInitialPackageData();
			} else {
				// Re-enters this method with the default language as an argument. The argument
				// itself is not read. The second pass depends on appInfoManager's current language
				// now being non-empty.
				onContinueButtonListener(baseBehavior.getDefaultLanguage());		
			}
		}
	}


	@SuppressLint("CommitTransaction") 
	public void deleteOtherLanguageData() {
		 

		// The just-changed flag is cleared before the dialog is shown, so this prompt appears at
		// most once per language change, whichever button is pressed.
		if (appInfoManager.isLanguageJustChanged()) {
			appInfoManager.setLanguageJustchanged(false);
			DeleteLangDataDialogBehavior behavior = DeleteLangDataDialogBehavior.getInstance();
			MessageAlertDialog message = new MessageAlertDialog(behavior.getMessage(), new Callback() {
				@Override
				public Object callback(Object... args) {

						try {
						    // Deletes the data of the previously active language, not the current
						    // one.
						    deleteRecursive(new File(Constants.getPreviousResoursePath(MainActivity.this)));
						    appInfoManager.setLanguageJustchanged(false);
						} catch (FileNotFoundException e) {
						    LogCatManager.printLog(e);
						}

					return null;
				}
			}, new Callback() {
				@Override
				public Object callback(Object... args) {
					appInfoManager.setLanguageJustchanged(false);
					return null;
				}
			});
			message.setTitle(behavior.getTitle());
			message.setPositiveButtonText(behavior.getPositiveButtonText());
			message.setNegativeButtonText(behavior.getNegativeButtonText());
			message.show(getFragmentManager().beginTransaction(), "deleteLanguageTag1", true);
		}
	}

	@SuppressLint("CommitTransaction")
	@Override
	public void onResourceNotFoundOrCorrupt(String... args) {
		try {
			// args may be null or empty. The first entry, if present, is only logged.
			if (args != null && args.length > 0)
				LogCatManager.printLog(args[0]);

			// Falls back to view 1 with no source view (-1) and an empty extra.
			loadView(1, -1, "");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		Log.d("Show",modulesArrayList+" "+modulesImageMissing);
	}

	@Override
	public boolean onLanguageChange(Object... args) {
		// args[0] is the language code and is required. An optional args[1], if non-null, also
		// routes to the settings view. A missing args[1] is tolerated by catching the index
		// exception.
		this.languageBeingDownloaded = (String) args[0];
		try {
			if (args[1] != null)
				goToSettingView = true;
		} catch (ArrayIndexOutOfBoundsException ex) {
		}

		// A language counts as installed when its behavioral file exists, e.g.
		// <base>/EN/BehavioralFile/BehavioralFile.json.
		if (isCurrentLanguagePackageAvailable(languageBeingDownloaded)) {
			afterLanguageChange();
			// The order matters. History is reloaded first, then the new language is stored and
			// flagged as just changed, and only then is the start flow re-run, which reads both
			// values.
			appInfoManager.setCurrentLanguage(languageBeingDownloaded);
			appInfoManager.setLanguageJustchanged(true);
			onContinueButtonListener();
			isclickingHistoryTab = true; // avoiding saving again when reloading
											// the current language
			return true;
		}
		// If the package is missing, it is downloaded instead. The result comes back through
		// activity result code 500.
		downloadLanguagePackage(languageBeingDownloaded);
		return false;
	}

	private void downloadLanguagePackage(String mlanguageCode) {
		Intent downloadIntent = new Intent(MainActivity.this, UpdateDownloadManager.class);
		ArrayList<String> downloadLinks = new ArrayList<String>();
		// The same package link is passed both as a one-item list and as a single URL extra.
		downloadLinks.add(baseBehavior.getPackageLinkFromLanguageCode(mlanguageCode));
		downloadIntent.putExtra("content_download_url_list", downloadLinks);
		downloadIntent.putExtra("content_download_url",
				baseBehavior.getPackageLinkFromLanguageCode(mlanguageCode));
		downloadIntent.putExtra("device_destination_file_path", Constants.getBaseResoursePath(MainActivity.this));
		downloadIntent.putExtra("download_view_type", 0);
		downloadIntent.putExtra("download_view_user_message", "Downloading Package...");
		MainActivity.this.startActivityForResult(downloadIntent, 500);
	}

	private boolean isCurrentLanguagePackageAvailable(String language) {
		File file = new File(
				Constants.getBaseResoursePath(MainActivity.this) + File.separator + language + "/BehavioralFile/BehavioralFile.json");
		return file.exists();
	}

	@Override
	public void beforeLanguageChange(Object... args) {
		// Save current history if we're actually keeping track.
		if (historyChangeFlag) {
			// When the history is empty, nothing is saved and the existing history is not cleared.
			try {
				historyManager.saveHistoryInDatabase(appInfoManager.getCurrentLanguage());
				historyManager.clear();
			} catch (EmptyHistoryException ex) {
				LogCatManager.printLog(ex);
			}
		}
	}

	@Override
	public void afterLanguageChange(Object... args) {
		// With history tracking off, the in-memory history is discarded rather than reloaded.
		if (historyChangeFlag) {
			historyManager.loadHistory(appInfoManager.getCurrentLanguage());
		} else
			historyManager.flush();
	}

	@Override
	public void onLanguageChangeError(Object... args) {
		MessageAlertDialog dialog = new MessageAlertDialog();
		dialog.setPositiveButton(true);
		dialog.setMessage(args[0].toString());
		dialog.show(getFragmentManager(), "downloadDialog1");
		if (historyChangeFlag)
			historyManager.loadHistory();

	}

	private void onDownloadError(final Intent data, Object... args) {
		MessageAlertDialog downloadErrorDialog = new MessageAlertDialog(args[0].toString(),
				new Callback<Boolean, Object>() {
					@Override
					public Boolean callback(Object... args) {
						// On download error, confirming removes every temporarily downloaded
						// guideline before installing from the returned intent.
						HomeScreenDatabaseHandler.getInstance(mainCtx).removeAllTempDownloadedGuidelines();
						installGuideline(data);
						return true;
					}
				});
		downloadErrorDialog.setPositiveButton(true);
		downloadErrorDialog.show(getFragmentManager(), "downloadDialog1");
		if (historyChangeFlag)
			historyManager.loadHistory();
	}

	@Override
	public void onException(Exception e, int requestCode) {
		LogCatManager.printLog(e.getMessage());
		// Request code 102 is treated as fatal and closes the activity. Code 100 is only logged.
		// Other codes only have their message logged.
		switch (requestCode) {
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

	@Override
	public void onPageChanged(boolean isFirstPage) {
		nonHistoryButtonClick = true;
		// The history button is active on every page except the first.
		postHistorytabClick = !isFirstPage;
		updateHistoryButton();
	}

	private void doCheck() {
		mChecker.checkAccess(mLicenseCheckerCallback);
	}

	void displayResult(String result, final int state) {
		// Posted through mHandler so the dialog and preference work run on the handler's thread
		// rather than the caller's.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				switch (state) {
				case 1:
					proDialog.dismiss();
					// The flag is stored as the string "true", not a boolean.
					securedSharedPreferences.put("isLicenseChecked", "true");
					checkStoragePermission();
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
		proDialog.dismiss();
		// Dialog id 1 means retry (see displayDialog). Any other id shows the buy option, which
		// opens the store page and closes the app.
		final boolean bRetry = id == 1;
		return new AlertDialog.Builder(this).setCancelable(false)
				.setTitle(licenseDialogBehavior.getTitle())
				.setMessage(bRetry ? licenseDialogBehavior.getRetryBody() : licenseDialogBehavior.getBody())
				.setPositiveButton(bRetry ? licenseDialogBehavior.getRetryText() : licenseDialogBehavior.getBuyText(),
						new DialogInterface.OnClickListener() {
							// The retry choice is captured when the dialog is created.
							final boolean mRetry = bRetry;

							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (mRetry) {
									proDialog = ProgressDialog.show(MainActivity.this, "",
											licenseDialogBehavior.getCheckingLicense());
									doCheck();
								} else {
									Intent marketIntent = new Intent(Intent.ACTION_VIEW,
											Uri.parse("market://details?id=" + getPackageName()));
									startActivity(marketIntent);
									finish();
								}
							}
						})
				.setNegativeButton(licenseDialogBehavior.getQuitText(), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).create();
	}

	void displayDialog(final boolean showRetry) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				setProgressBarIndeterminateVisibility(false);
				// Maps showRetry to dialog id 1 and false to 0, matching onCreateDialog.
				showDialog(showRetry ? 1 : 0);
			}
		});
	}

	@Override
	public void onImprintTocItemClick(Target target) {
		postHistorytabClick = false;
		isclickingHistoryTab = false;
		// 24 is recorded as the source view, the same value used for the imprint views.
		loadView(target.getId(), 24, (Object[]) target.getExtras());
	}

	private void loadMultiPageImprint(String document) {
		// History is not saved when navigation comes from the history tab itself, so the entry is
		// not duplicated.
		if (!isclickingHistoryTab)
			saveHistory();
		multipageImprintFragment = new MultiPageImprint();
		Bundle b = new Bundle();
		b.putString("NumTree", document);
		multipageImprintFragment.setArguments(b);
		loadFragment(multipageImprintFragment);
		// Both imprint screens use view 24. Fragment 121 is the multipage imprint and 120 is its
		// table of contents.
		current_view = 24;
		currentFragment = 121;
		if (bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(24);
	}

	private void loadImprintToc() {
		if (!isclickingHistoryTab)
			saveHistory();
		imprintTocFragment = new ImprintToc();
		loadFragment(imprintTocFragment);
		currentFragment = 120;
		current_view = 24;
		if (bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(24);
	}


	@Override
	public void dropdownItemClicked(String mNumTree, int mViewToBeLoaded, String mTitle) {
		// Only entries whose NumTree contains "#View" load a view. All others are ignored here.
		if (mNumTree.contains("#View")) {
			isclickingHistoryTab = false;
			onLoadFragment(mViewToBeLoaded, mTitle);
		}
	}

	@Override
	public void openPdfFile(String pdfPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);

		if (pdfPath.contains("http://")) {
			intent.setData(Uri.parse(pdfPath));
		} else {
			if (!pdfPath.contains(getPackageName())) {
				String pdfPathi = Constants.getPDFFilePath(MainActivity.this) + File.separator + pdfPath;
				File file = new File(pdfPathi);
				intent.setDataAndType(Uri.parse("content://" + getPackageName() + 
						".FileContentProvider"
						+ file), "application/pdf");
			} else {
				final String pdfpath = pdfPath;
				File file = new File(pdfpath);
				intent.setDataAndType(Uri.parse("content://" + getPackageName() + ".FileContentProvider"
						+ file), "application/pdf");
			}
		}

		// The viewer is not kept in the back stack after it is left.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

		try {
			startActivity(intent);

		} catch (ActivityNotFoundException e) {

			// When no app can open the PDF, the user is offered a store search. A missing store
			// app is silently ignored.
			AlertDialog.Builder builder = new AlertDialog.Builder(mainCtx);
			builder.setTitle("App not found!");
			builder.setMessage("Download app");
			builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent marketIntent = new Intent(Intent.ACTION_VIEW);
					marketIntent.setData(Uri.parse("market://search?q=pdf"));
					try {
						startActivity(marketIntent);
					} catch (ActivityNotFoundException ex) {
					}
				}
			});
			builder.setNegativeButton("Cancel", null);
			builder.create().show();

		}

	}

	private void createWebPrintJob(WebView webView) {

		// Get a PrintManager instance
		PrintManager printManager = (PrintManager) mainCtx.getSystemService(Context.PRINT_SERVICE);
		String jobName = getString(R.string.app_name) + " Document";

		// From Lollipop on, the adapter takes the job name. Older versions use the no-argument
		// adapter.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			printManager.print(jobName, webView.createPrintDocumentAdapter(jobName), null);
		} else
			printManager.print(jobName, webView.createPrintDocumentAdapter(), null);
	}

	private WebView mWebView;
	
	private void doWebViewPrint(String content) {
		// Printing from a WebView needs API 19. Older devices get a message instead.
		if (Build.VERSION.SDK_INT >= 19) { // Build.VERSION_CODES.KITKAT
			// Create a WebView object specifically for printing
			WebView webView = new WebView(mainCtx);
			webView.setWebViewClient(new WebViewClient() {

				@Override
				public boolean shouldOverrideUrlLoading(WebView webView, String url) {
					// Returning false keeps any link loading inside this print-only WebView.
					return false;
				}

				@Override
				public void onPageFinished(WebView webView, String url) {
					createWebPrintJob(webView);

					// Keep a reference to WebView object until you pass the
					// PrintDocumentAdapter
					// to the PrintManager
					mWebView = null;
				}
			});

			String htmlDocument = "<html><body>" + content + "</body></html>";
			// The content is loaded with no base URL, so relative links inside it have nothing to
			// resolve against.
			webView.loadDataWithBaseURL(null, htmlDocument, "text/HTML", "UTF-8", null);
			// Keep a reference to WebView object until the web page has
			// finished loading.
			mWebView = webView;

		} else {

			Constants.showOkButtonText(this, "Your device is not supported for printing the documents from your device!!!");
		}

}

}
