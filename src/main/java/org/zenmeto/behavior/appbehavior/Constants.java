package org.zenmeto.behavior.appbehavior;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.zenmeto.app_start_modules.AppJumpingPopup.AppJumpingPopupBehaviour;
import org.zenmeto.app_start_modules.disclaimer.DisclaimerBehavior;
import org.zenmeto.app_start_modules.gdpr.GDPRBehaviour;
import org.zenmeto.app_start_modules.subject_area_popup.SubjectAreaPopupViewBehavior;
import org.zenmeto.app_start_modules.user_guide_tutorial.UserGuideBehaviour;
import org.zenmeto.bb_modules.bookmarks.BookmarkBehavior;
import org.zenmeto.bb_modules.bottom_tab_bar.TabBarBehavior;
import org.zenmeto.bb_modules.content.content_view.ContentViewBehavior;
import org.zenmeto.bb_modules.content.content_view.ToolsViewBehaviour;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelinesInfoBehaviour;
import org.zenmeto.bb_modules.infoview.infoviewscreen.InfoViewBehaviour;
import org.zenmeto.bb_modules.infoview.jumping.CrossAppBehaviour;
import org.zenmeto.bb_modules.infoview.jumping.EmailConfigurationBehaviour;
import org.zenmeto.bb_modules.infoview.settings.SettingBehaviour;
import org.zenmeto.bb_modules.infoview.bbtools.BBAppsBehaviour;
import org.zenmeto.bb_modules.imprint.common_behaviour.ImprintBehaviour;
import org.zenmeto.supporting_modules.bb_update_views.BBUpdateViewBehaviour;
import org.zenmeto.bb_modules.login.LoginBehaviour;
import org.zenmeto.bb_modules.newstool.NewsToolBehaviour;
import org.zenmeto.bb_modules.notes.NotesBehavior;
import org.zenmeto.bb_modules.search.SearchBehavior;
import org.zenmeto.app_start_modules.rate_pop_up.RatePopupBehavior;
import org.zenmeto.extra_modules.classicView.ClassicViewBehaviour;
import org.zenmeto.extra_modules.clockDrawing.DrawImageBehaviour;
import org.zenmeto.extra_modules.video_list.VideoManagerBehavior;
import org.zenmeto.extra_modules.email_alert.AlertEmailBehaviour;
import org.zenmeto.extra_modules.sponsor.SponsorBehavior;
import org.zenmeto.extra_modules.visionTest.VisionTest;
import org.zenmeto.guidelines.GCMBehaviour;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.dataholders.BitmapsHolder;
import org.zenmeto.supporting_modules.dataholders.ToolsHandler;
import org.zenmeto.supporting_modules.dialog.Callback;
import org.zenmeto.supporting_modules.dialog.MessageAlertDialog;
import org.zenmeto.supporting_modules.utils.io.JSONReader;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Constants and shared helpers of the App: the behavioural file and its modules as read by
 * initInitialData, the paths of the app's data in internal storage, flags shared between the
 * screens, and small helpers for dialogs, sizes and texts.
 * <p>
 * Data layout in internal storage (copied from the assets folder "resource" on the first open):
 * 
 * <pre>
 * &lt;base&gt;                                        getBaseResoursePath: the app's files folder
 * &lt;base&gt;/BehavioralFile/BaseBehavioralFile.json  base behavioural file (languages, paid app)
 * &lt;base&gt;/&lt;LANG&gt;                                 getResoursePath: package of the language, e.g. EN
 * &lt;base&gt;/&lt;LANG&gt;/BehavioralFile/BehavioralFile.json   getBehavioralFilePath
 * &lt;base&gt;/&lt;LANG&gt;/JSON, /Html, /Images, /Search, /PDF, /Audio, /Videos, /News
 * </pre>
 */
public class Constants {

	/** Name of the app, from the general information. */
	public static String APP_NAME = "";

	/** Name of the backup folder in external storage, from the settings. */
	public static String BACKUP_FOLDER = "";

	/** Code of the language in use, e.g. "EN". */
	public static String LANGUAGE_NAME = "";

	/** True when the app has more than one language. */
	public static boolean isMultilingual;

	/** Base URL of the guideline packages on the content server, from the base behavioural file. */
	public static String SERVER_CONTENT_URL = "";

	/** Folder holding the resource packages of the test mode. */
	public static String TestResourceData = Environment.getExternalStorageDirectory() + File.separator
			+ "TestResourceData";

	/** Screen names for the analytics. The two search names are replaced by the tab labels. */
	public static String FullText_SEARCH_SCREEN = "FullTextSearch";
	/**
	 * Not final, because the search screen names are replaced by the tab labels at run time.
	 */
	public static String INDEX_SEARCH_SCREEN = "IndexSearch";
	public static final String INFO_NEWSTOOL_CONTENT_SCREEN = "InfoNewsToolContent";
	public static final String INFO_SUPPORT_SCREEN = "InfoSupport";
	public static final String TOC_CONTENT_SCREEN = "TocContent";
	public static final String TOOL_CONTENT_SCREEN = "ToolContent";

	/** True while the debug module takes screen shots of the content pages. */
	public static boolean TAKE_SCREEN_SHOTS;

	/** True once the language dialog of the first open has been answered. */
	public static boolean appFirstDialogStatus;

	/** True while the splash screen is shown. */
	public static boolean splashVisible;

	/** Activity that started the running guideline download. */
	public static Activity downloadingContext;

	/** State of the home sponsor slider: 0 not shown yet, 100 open, 101 closed. */
	public static int homeSponsorOpenState;

	/** True once the home sponsor slider has opened by itself in this session. */
	public static boolean ishomeSponsorAutomicOpenAfterOccurance;

	/** Number of items on one page of the home grid, set by setItemsInSinglePage. */
	public static int itemsinSGLPage = 9;

	/** The behavioural file of the language in use (root object). */
	public static JSONObject BehavioralFileObject;

	/** The modules of the behavioural file. */
	public static JSONObject BehaviouralAppModuleObject;
	public static JSONObject BehaviouralAppModuleExtraObject;
	public static JSONObject BehaviouralAppModuleLoginObject;
	public static JSONObject BehaviouralAppModuleNewsToolObject;
	public static JSONObject BehaviouralAppModuleOtherObject;
	public static JSONObject BehaviouralAppModuleUserGuideObject;
	public static JSONObject BehaviourAppModuleHomeObject;
	public static JSONObject NewRequirementsBehaviouralAppModules;

	/** The base behavioural file, read by BaseBehavior. */
	public static JSONObject BaseBehavioralFileObject;

	/**
	 * These names must match the folder, file and key names used in the behavioural files in the
	 * package.
	 */
	private static final String BEHAVIORAL_FILE_FOLDER = "BehavioralFile";
	private static final String BEHAVIORAL_FILE = "BehavioralFile.json";
	private static final String BASE_BEHAVIORAL_FILE = "BaseBehavioralFile.json";
	private static final String SERVER_CONTENT_URL_KEY = "serverContentUrl";

	private static final String APP_MODULES = "appModules";
	private static final String APP_MODULES_EXTRA = "appModulesExtra";
	private static final String APP_MODULES_LOGIN = "appModulesLogin";
	private static final String APP_MODULES_NEWS_TOOL = "appModulesNewsTool";
	private static final String APP_MODULES_OTHER = "appModulesOther";
	private static final String APP_MODULES_USER_GUIDE = "appModulesUserGuide";
	private static final String APP_MODULES_HOME = "appModulesHome";
	private static final String NEW_REQUIREMENTS_APP_MODULES = "newRequirementsAppModules";

	private static final String JSON_FOLDER = "JSON";
	private static final String HTML_FOLDER = "Html";
	private static final String IMAGES_FOLDER = "Images";
	private static final String FILE_URL = "file://";

	/** The news of the news tool, kept between the screens. */
	private static ArrayList<?> allBBNewsnodes;
	private static ArrayList<?> allClientNewsNodes;

	/** Views that are shown in the master pane of the tablet view, keyed by view id. */
	private static final SparseArray<String> masterViewList = new SparseArray<String>();

	static {
		// Only views whose ids are listed here are shown in the master pane.
		masterViewList.put(1, "Home");
		masterViewList.put(2, "Toc");
		masterViewList.put(3, "Search");
		masterViewList.put(4, "Notes");
		masterViewList.put(5, "Bookmarks");
		masterViewList.put(6, "Info");
		masterViewList.put(12, "HowToUse");
		masterViewList.put(23, "Library");
		masterViewList.put(26, "VideoList");
	}

	/**
	 * Only static members, so no instances are made.
	 */
	private Constants() {
	}

	// ------------------------------------------------------------------------------------------
	// Behavioural file
	// ------------------------------------------------------------------------------------------

	/**
	 * Reads the base behavioural file and the behavioural file of the language in use into the
	 * static objects of this class. A single language app that has no language yet is given its
	 * default language. When the language package is not there yet (it is still to be extracted or
	 * downloaded) only the base behavioural file is read. Errors are logged.
	 * 
	 * @param context
	 *            Current Activity.
	 */
	public static void initInitialData(Context context) {
		try {
			// The base file has to be read before BaseBehavior.getInstance below, because
			// BaseBehavior builds itself from BaseBehavioralFileObject. It also supplies the
			// default language.
			BaseBehavioralFileObject = JSONReader.readJsonFileToObject(new File(getBaseResoursePath(context)
					+ File.separator + BEHAVIORAL_FILE_FOLDER + File.separator + BASE_BEHAVIORAL_FILE));
			// optString gives an empty text when the key is absent, so SERVER_CONTENT_URL is never
			// null after this line.
			SERVER_CONTENT_URL = BaseBehavioralFileObject.optString(SERVER_CONTENT_URL_KEY);

			AppInfoManager appInfoManager = AppInfoManager.getInstance(context);
			BaseBehavior baseBehavior = BaseBehavior.getInstance();
			// Only a single language app is given a language here. A multilingual app keeps an
			// empty language until the language dialog is answered, and until then getLanguage
			// falls back to the default.
			if (appInfoManager.getCurrentLanguage().equals("") && !baseBehavior.isMultilingual()) {
				appInfoManager.setCurrentLanguage(baseBehavior.getDefaultLanguage());
			}
			// This must come after the language is set above. Otherwise LANGUAGE_NAME and the
			// behavioural file path below would miss a language chosen on this call.
			LANGUAGE_NAME = getLanguage(context);

			File behavioralFile = new File(getBehavioralFilePath(context));
			// The file is missing while the language package is still to be extracted or
			// downloaded. In that case the module objects keep their current values, which are
			// null after clearBehaviorStaticData.
			if (behavioralFile.exists()) {
				BehavioralFileObject = JSONReader.readJsonFileToObject(behavioralFile);
				// getJSONObject throws JSONException when a key is absent. The catch below then
				// ends the reads, and every module object after the missing one keeps its previous
				// value.
				BehaviouralAppModuleObject = BehavioralFileObject.getJSONObject(APP_MODULES);
				BehaviouralAppModuleExtraObject = BehavioralFileObject.getJSONObject(APP_MODULES_EXTRA);
				BehaviouralAppModuleLoginObject = BehavioralFileObject.getJSONObject(APP_MODULES_LOGIN);
				BehaviouralAppModuleNewsToolObject = BehavioralFileObject.getJSONObject(APP_MODULES_NEWS_TOOL);
				BehaviouralAppModuleOtherObject = BehavioralFileObject.getJSONObject(APP_MODULES_OTHER);
				BehaviouralAppModuleUserGuideObject = BehavioralFileObject.getJSONObject(APP_MODULES_USER_GUIDE);
				BehaviourAppModuleHomeObject = BehavioralFileObject.getJSONObject(APP_MODULES_HOME);
				NewRequirementsBehaviouralAppModules = BehavioralFileObject
						.getJSONObject(NEW_REQUIREMENTS_APP_MODULES);
			}
		} catch (IOException | JSONException e) {
			LogCatManager.printLog(e);
		}
	}

	/**
	 * Drops the behavioural data read so far (the objects of this class and the behaviours built
	 * from them), so that initInitialData and the next getInstance calls read the files again, for
	 * example after a language change.
	 */
	public static void clearBehaviorStaticData() {
		BaseBehavioralFileObject = null;
		BehavioralFileObject = null;
		BehaviouralAppModuleObject = null;
		BehaviouralAppModuleExtraObject = null;
		BehaviouralAppModuleLoginObject = null;
		BehaviouralAppModuleNewsToolObject = null;
		BehaviouralAppModuleOtherObject = null;
		BehaviouralAppModuleUserGuideObject = null;
		BehaviourAppModuleHomeObject = null;
		NewRequirementsBehaviouralAppModules = null;

		// Each behaviour that holds data taken from the behavioural files is reset here, so that
		// its next getInstance builds it from the files read again. A behaviour left out would
		// keep the texts and settings of the previous language.
		BaseBehavior.reset();
		AppCommonUI.reset();
		CommonStringBehavior.reset();
		DownloadNewPackageDialogBehavior.reset();
		DeleteLangDataDialogBehavior.reset();
		HistoryDialogBehavior.reset();
		LicenseBehavior.reset();
		GoogleAnalyticsViewName.reset();
		SocialMediaPopupViewBehavior.reset();
		CustomFolderViewBehavior.reset();
		ImpfcheckModuleBehavior.reset();
		VideoViewBehaviour.reset();
		ExternalLinkBehavior.reset();
		ExtraHtmlViewBehavior.reset();
		TocViewBehaviour.reset();
		ToolsHandler.reset();
		SubjectAreaPopupViewBehavior.reset();
		UserGuideBehaviour.reset();
		TabBarBehavior.reset();
		GuidelineHomeViewBehaviour.reset();
		GuidelinesInfoBehaviour.reset();
		InfoViewBehaviour.reset();
		CrossAppBehaviour.reset();
		EmailConfigurationBehaviour.reset();
		SettingBehaviour.reset();
		BBAppsBehaviour.reset();
		ImprintBehaviour.reset();
		BBUpdateViewBehaviour.reset();
		LoginBehaviour.reset();
		NewsToolBehaviour.reset();
		NotesBehavior.reset();
		BookmarkBehavior.reset();
		SearchBehavior.reset();
		DrawImageBehaviour.reset();
		SponsorBehavior.reset();
		VisionTest.reset();
		VideoManagerBehavior.reset();
		ClassicViewBehaviour.reset();
		RatePopupBehavior.reset();
		ContentViewBehavior.reset();
		ToolsViewBehaviour.reset();
		AlertEmailBehaviour.reset();
		GCMBehaviour.reset();
		GDPRBehaviour.reset();
		DisclaimerBehavior.reset();
		AppJumpingPopupBehaviour.reset();
	}

	// ------------------------------------------------------------------------------------------
	// Paths
	// ------------------------------------------------------------------------------------------

	/**
	 * Code of the language whose package is used: the current language, or the default language
	 * while none has been chosen.
	 */
	private static String getLanguage(Context context) {
		String language = AppInfoManager.getInstance(context).getCurrentLanguage();
		// An empty language means none has been chosen yet.
		if (language.equals("")) {
			language = BaseBehavior.getInstance().getDefaultLanguage();
		}
		return language;
	}

	/**
	 * Folder of the app's data in internal storage.
	 */
	public static String getBaseResoursePath(Context context) {
		// getFilesDir is the app's private internal storage. It is removed together with the app.
		return context.getFilesDir().getAbsolutePath();
	}

	/**
	 * Folder of the package of the language in use: &lt;base&gt;/&lt;LANG&gt;.
	 */
	public static String getResoursePath(Context context) {
		// The language is looked up on each call, so every path built from this one follows a
		// language change. Keep such paths uncached.
		return getBaseResoursePath(context) + File.separator + getLanguage(context);
	}

	/**
	 * Folder of the package of the language used before the last language change.
	 */
	public static String getPreviousResoursePath(Context context) {
		return getBaseResoursePath(context) + File.separator
				+ AppInfoManager.getInstance(context).getPreviousLanguage();
	}

	/**
	 * &lt;base&gt;/&lt;LANG&gt;/BehavioralFile/BehavioralFile.json
	 */
	public static String getBehavioralFilePath(Context context) {
		return getResoursePath(context) + File.separator + BEHAVIORAL_FILE_FOLDER + File.separator
				+ BEHAVIORAL_FILE;
	}

	/**
	 * Folder of the JSON files of the package (tables of contents, tools, abbreviations).
	 */
	public static String getJsonFilesPath(Context context) {
		return getResoursePath(context) + File.separator + JSON_FOLDER;
	}

	/**
	 * Table of contents of a guideline: JSON/GL&lt;id&gt;/toc_&lt;id&gt;.json
	 */
	public static String getTOCTreeFilePath(Context context, String guidelineId) {
		// For example, guidelineId "5" gives <base>/EN/JSON/GL5/toc_5.json.
		return getJsonFilesPath(context) + File.separator + "GL" + guidelineId + File.separator + "toc_"
				+ guidelineId + ".json";
	}

	/**
	 * Email contents of a guideline's pages: JSON/GL&lt;id&gt;/emailContent_&lt;id&gt;.json
	 */
	public static String getEmailContentFilePath(Context context, String guidelineId) {
		return getJsonFilesPath(context) + File.separator + "GL" + guidelineId + File.separator
				+ "emailContent_" + guidelineId + ".json";
	}

	/**
	 * Email contents of the tools: JSON/Tools/emailContent.json
	 */
	public static String getEmailContentToolFilePath(Context context) {
		return getJsonFilesPath(context) + File.separator + "Tools" + File.separator + "emailContent.json";
	}

	/**
	 * Table of contents of the library or resource center: JSON/Library/&lt;tocType&gt;.json
	 */
	public static String getLibraryAndResourceCenterTOCTreeFilePath(Context context, String tocType) {
		return getJsonFilesPath(context) + File.separator + "Library" + File.separator + tocType + ".json";
	}

	public static String getRatgeberTocJsonFilePath(Context context) {
		return getJsonFilesPath(context) + File.separator + "ratgeberTOC.json";
	}

	public static String getFAQsGeneralJsonFilePath(Context context) {
		return getJsonFilesPath(context) + File.separator + "faqsGeneral.json";
	}

	public static String getFAQsPathogenJsonFilePath(Context context) {
		return getJsonFilesPath(context) + File.separator + "faqsPathogen.json";
	}

	public static String getPathogenFachInfoJsonFilePath(Context context) {
		return getJsonFilesPath(context) + File.separator + "fachInfoPathogen.json";
	}

	public static String getTradeNameFachInfoJsonFilePath(Context context) {
		return getJsonFilesPath(context) + File.separator + "fachInfoTradeName.json";
	}

	/**
	 * Folder of the search index files (idx.json, gts_&lt;id&gt;.json).
	 */
	public static String getSearchFilesPath(Context context) {
		return getResoursePath(context) + File.separator + "Search";
	}

	public static String getSearchFilterJson(Context context) {
		return getSearchFilesPath(context) + File.separator + "searchFilter.json";
	}

	/**
	 * Folder of the downloaded news (bb/news.json, client/news.json).
	 */
	public static String getNewsJsonFilePath(Context context) {
		return getResoursePath(context) + File.separator + "News";
	}

	/**
	 * Folder of the HTML pages, as a file path.
	 */
	public static String getHtmlFilePhysicalPath(Context context) {
		return getResoursePath(context) + File.separator + HTML_FOLDER;
	}

	/**
	 * Folder of the HTML pages, as a URL for the web views.
	 */
	public static String getResourseHtmlPath(Context context) {
		return FILE_URL + getHtmlFilePhysicalPath(context);
	}

	/**
	 * Folder of the tools' HTML pages and scripts, as a file path.
	 */
	public static String getInteractivesPath(Context context) {
		return getHtmlFilePhysicalPath(context) + File.separator + "Interactives";
	}

	public static String getImprintHtmlPath(Context context) {
		return getResourseHtmlPath(context) + File.separator + "Imprint";
	}

	/**
	 * URL of the sponsor pages' folder, ending with a separator.
	 */
	public static String getSponsorHtmlFilePath(Context context) {
		// The trailing separator lets callers append a page name directly, e.g.
		// getSponsorHtmlFilePath(c) + "index.html".
		return getResourseHtmlPath(context) + File.separator + "Sponsor" + File.separator;
	}

	public static String getDiaclaimerHtmlFilePath(Context context) {
		return getResourseHtmlPath(context) + File.separator + "Disclaimer";
	}

	public static String getClassicViewPageHtmlFilePath(Context context) {
		return getResourseHtmlPath(context) + File.separator + "ClassicView";
	}

	public static String getDialogWebViewHtmlFilePath(Context context) {
		return getResourseHtmlPath(context) + File.separator + "DialogWebView";
	}

	public static String getPDFFilePath(Context context) {
		return getResoursePath(context) + File.separator + "PDF";
	}

	public static String getFachInfoPDFFilePath(Context context, String pdfName) {
		return getPDFFilePath(context) + File.separator + "FachInfo" + File.separator + pdfName;
	}

	public static String getRatgeberPDFFilePath(Context context, String pdfName) {
		return getPDFFilePath(context) + File.separator + "Ratgeber" + File.separator + pdfName;
	}

	public static String getAudioFilePath(Context context) {
		return getResoursePath(context) + File.separator + "Audio";
	}

	public static String getVideoManagerViewVideoPath(Context context) {
		return getResoursePath(context) + File.separator + "Videos";
	}

	public static String getNewsToolViewVideoPath(Context context) {
		return getVideoManagerViewVideoPath(context) + File.separator + "NewsTool";
	}

	/**
	 * Folder of the backups, crash reports and shared files in external storage.
	 */
	public static String getBackupPath() {
		return Environment.getExternalStorageDirectory() + File.separator + BACKUP_FOLDER;
	}

	/**
	 * Folder of one kind of images: &lt;base&gt;/&lt;LANG&gt;/Images/&lt;folder&gt;.
	 */
	private static String getImagesPath(Context context, String folder) {
		return getResoursePath(context) + File.separator + IMAGES_FOLDER + File.separator + folder;
	}

	public static String getCommonImagesPath(Context context) {
		return getImagesPath(context, "Common");
	}

	public static String getAdSliderImagesPath(Context context) {
		return getImagesPath(context, "AdSlider");
	}

	public static String getAssociationHomeViewImagesPath(Context context) {
		return getImagesPath(context, "AssociationHomeView");
	}

	public static String getPharmaHomeViewImagesPath(Context context) {
		return getImagesPath(context, "PharmaHomeView");
	}

	public static String getBookmarkImagesPath(Context context) {
		return getImagesPath(context, "Bookmarks");
	}

	public static String getNotesViewImagesPath(Context context) {
		return getImagesPath(context, "Notes");
	}

	public static String getSearchImagesPath(Context context) {
		return getImagesPath(context, "Search");
	}

	public static String getCustomFolderGridViewImagesPath(Context context) {
		return getImagesPath(context, "CustomFolderGridView");
	}

	public static String getDownloadViewImagesPath(Context context) {
		return getImagesPath(context, "DownloadView");
	}

	/**
	 * Folder of the guideline icons (GL&lt;id&gt;/&lt;folder&gt;/...).
	 */
	public static String getGLIconImagesPath(Context context) {
		return getImagesPath(context, "GLIcons");
	}

	/**
	 * Folder of the subject area icons (SA&lt;id&gt;/&lt;folder&gt;/...).
	 */
	public static String getSubjectAreaIconImagesPath(Context context) {
		return getImagesPath(context, "SubjectAreaIcons");
	}

	public static String getGLLandingViewBgImagesPath(Context context) {
		return getImagesPath(context, "GLLandingView");
	}

	public static String getHtmlViewImagesPath(Context context) {
		return getImagesPath(context, "HtmlView");
	}

	public static String getImprintImagesPath(Context context) {
		return getImagesPath(context, "Imprint");
	}

	public static String getInfoScreenImagesPath(Context context) {
		return getImagesPath(context, "InfoScreen");
	}

	public static String getLibraryImagesPath(Context context) {
		return getImagesPath(context, "Library");
	}

	public static String getNewsToolViewImagesPath(Context context) {
		return getImagesPath(context, "NewsTool");
	}

	public static String getSocialMediaPopViewImagesPath(Context context) {
		return getImagesPath(context, "SocialMediaPopView");
	}

	public static String getUserGuideImagesPath(Context context) {
		return getImagesPath(context, "UserGuide");
	}

	/**
	 * Splash images of a guideline: Images/Splash/GL&lt;id&gt;/&lt;name&gt;.
	 */
	private static String getGuidelineSplashImagePath(Context context, String guidelineId, String imageName) {
		// For example, guideline "5" and "splash.png" give <base>/EN/Images/Splash/GL5/splash.png.
		return getImagesPath(context, "Splash") + File.separator + "GL" + guidelineId + File.separator + imageName;
	}

	public static String getSplashScreenImagePath(Context context, String guidelineId) {
		return getGuidelineSplashImagePath(context, guidelineId, "splash.png");
	}

	public static String getEMScreenImagePath(Context context, String guidelineId) {
		return getGuidelineSplashImagePath(context, guidelineId, "em_screen.png");
	}

	public static String getSCScreenImagePath(Context context, String guidelineId) {
		return getGuidelineSplashImagePath(context, guidelineId, "sc_screen.png");
	}

	public static String getSponsorImagesPath(Context context, String guidelineId) {
		return getGuidelineSplashImagePath(context, guidelineId, "sponsor.png");
	}

	/**
	 * Name of the density folder of the device's screen: ldpi, mdpi, hdpi, xhdpi, xxhdpi or
	 * xxxhdpi.
	 */
	public static String getDensityFolderName(Context context) {
		int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
		// The bounds are inclusive upper limits of each bucket. With LOW 120, MEDIUM 160, HIGH
		// 240, XHIGH 320 and XXHIGH 480, a 213 dpi screen gets "hdpi", 400 dpi gets "xxhdpi" and
		// 560 dpi gets "xxxhdpi".
		if (densityDpi <= DisplayMetrics.DENSITY_LOW) {
			return "ldpi";
		} else if (densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
			return "mdpi";
		} else if (densityDpi <= DisplayMetrics.DENSITY_HIGH) {
			return "hdpi";
		} else if (densityDpi <= DisplayMetrics.DENSITY_XHIGH) {
			return "xhdpi";
		} else if (densityDpi <= DisplayMetrics.DENSITY_XXHIGH) {
			return "xxhdpi";
		}
		return "xxxhdpi";
	}

	// ------------------------------------------------------------------------------------------
	// Data read from the package
	// ------------------------------------------------------------------------------------------

	/**
	 * Reads a JSON object of texts keyed by id into a map.
	 * 
	 * @return The map, or null when the file is missing or corrupt.
	 */
	private static HashMap<String, String> readTextMap(String filePath) {
		File file = new File(filePath);
		// A missing file returns null without a log entry. A file holding {} gives an empty map
		// instead.
		if (!file.exists()) {
			return null;
		}
		try {
			JSONObject jsonObject = JSONReader.readJsonFileToObject(file);
			HashMap<String, String> map = new HashMap<String, String>();
			Iterator<String> keys = jsonObject.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// getString coerces values that are not strings into text, so numbers in the file
				// are kept as their text.
				map.put(key, jsonObject.getString(key));
			}
			return map;
		} catch (IOException | JSONException e) {
			LogCatManager.printLog(e);
			// A single bad entry drops the whole map. Callers get null and never a partial map.
			return null;
		}
	}

	/**
	 * Abbreviations of a guideline, from JSON/GL&lt;id&gt;/abbreviations.json ({"ECG":
	 * "Electrocardiogram", ...}).
	 * 
	 * @return Key: abbreviation, value: its text; null when the guideline has none.
	 */
	public static HashMap<String, String> initAbbrList(Context context, String guidelineId) {
		return readTextMap(getJsonFilesPath(context) + File.separator + "GL" + guidelineId + File.separator
				+ "abbreviations.json");
	}

	/**
	 * Tips of the tools, from JSON/tips.json ({"1": "Tip text", ...}).
	 * 
	 * @return Key: tip id, value: its text; null when the package has none.
	 */
	public static HashMap<String, String> initTipList(Context context) {
		return readTextMap(getJsonFilesPath(context) + File.separator + "tips.json");
	}

	/**
	 * News of the news tool, kept between the screens; null until set.
	 */
	@SuppressWarnings("unchecked")
	public static <T> ArrayList<T> getAllBBNewsnodes() {
		// The unchecked cast lets the caller choose T. A wrong T only fails with a
		// ClassCastException when an element is read, not here.
		return (ArrayList<T>) allBBNewsnodes;
	}

	public static void setAllBBNewsnodes(ArrayList<?> newsNodes) {
		allBBNewsnodes = newsNodes;
	}

	@SuppressWarnings("unchecked")
	public static <T> ArrayList<T> getAllClientNewsNodes() {
		return (ArrayList<T>) allClientNewsNodes;
	}

	public static void setAllClientNewsNodes(ArrayList<?> newsNodes) {
		allClientNewsNodes = newsNodes;
	}

	/**
	 * Views shown in the master pane of the tablet view, keyed by view id.
	 */
	public static SparseArray<String> getMasterViewList() {
		// This is the shared instance, so changes made by a caller are seen everywhere.
		return masterViewList;
	}

	// ------------------------------------------------------------------------------------------
	// Screen helpers
	// ------------------------------------------------------------------------------------------

	/**
	 * Converts dp into pixels of the device's screen.
	 */
	public static int dpToPx(Context context, float dp) {
		// applyDimension returns a float, and the cast truncates it. 10dp at density 1.5 gives
		// 15px, but 1dp at density 2.625 gives 2px, not 3.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}

	/**
	 * Converts dp into pixels of the device's screen.
	 */
	public static int getDpValue(Context context, int dp) {
		return dpToPx(context, dp);
	}

	/**
	 * Sets itemsinSGLPage: the columns of the home grid times three rows in portrait or two rows
	 * in landscape.
	 */
	public static void setItemsInSinglePage(Context context) {
		int columns = context.getResources().getInteger(R.integer.guideline_page_column_count);
		// With 3 columns this gives 9 items in portrait and 6 in landscape. The initial value of 9
		// matches 3 columns in portrait until this method runs.
		int rows = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
				? 2 : 3;
		itemsinSGLPage = columns * rows;
	}

	/**
	 * Bitmaps holder of the activity.
	 */
	public static BitmapsHolder getBitmapsHolder(Context context) {
		// The context must be an Activity; any other Context throws a ClassCastException.
		return BitmapsHolder.findOrCreateBitmapHolder((Activity) context);
	}

	public static Fragment findFragmentByTag(Activity activity, String tag) {
		return activity.getFragmentManager().findFragmentByTag(tag);
	}

	/**
	 * True when the animations are turned off in the device's settings.
	 */
	public static boolean isAnimationOff(Context context) {
		// When the setting is absent the default of 1 counts as animations on. Only a scale of
		// exactly 0 counts as off, so a scale of 0.5 still counts as on.
		return Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE,
				1f) == 0f;
	}

	public static void hideKeyboard(Activity activity) {
		View view = activity.getCurrentFocus();
		// Without a focused view there is no window token to hide the keyboard from, so nothing is
		// done.
		if (view != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * True when the device has a SIM card ready for calls.
	 */
	public static boolean isSimActive(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// The service can be null on devices without telephony. Only the READY state counts, so a
		// SIM still locked by a PIN gives false.
		return telephonyManager != null && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	// ------------------------------------------------------------------------------------------
	// Dialogs and messages
	// ------------------------------------------------------------------------------------------

	/**
	 * Shows a message with an OK button that cannot be dismissed otherwise; OK calls the callback.
	 */
	public static void showHARDOkButton(String message, Activity activity, Callback<Boolean, Object> callback) {
		MessageAlertDialog dialog = new MessageAlertDialog(message, callback);
		dialog.show(activity.getFragmentManager().beginTransaction(), "hardOkDialog", true);
	}

	/**
	 * Shows the explanation of a permission with an OK button that calls the callback (which asks
	 * for the permission).
	 */
	public static void showOkForPermissions(Context context, String message, Activity activity,
			Callback<Boolean, Object> callback) {
		MessageAlertDialog dialog = new MessageAlertDialog(message, callback);
		dialog.show(activity.getFragmentManager().beginTransaction(), "permissionDialog", true);
	}

	/**
	 * Shows a message with an OK button.
	 */
	public static void showOkButtonText(Activity activity, String message) {
		MessageAlertDialog dialog = new MessageAlertDialog(message);
		dialog.show(activity.getFragmentManager().beginTransaction(), "okDialog", true);
	}

	/**
	 * Shows a message with an OK button.
	 */
	public static void showOkButtonText(String message, Activity activity) {
		showOkButtonText(activity, message);
	}

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The "please wait" text of the language: German for DE, English for any other.
	 */
	public static String getPleaseWaitMsg(Resources resources, String language) {
		// A null language, or any language other than DE, falls back to English. "de" also
		// matches, since the comparison ignores case.
		if (language != null && language.equalsIgnoreCase("DE")) {
			return resources.getString(R.string.DE_please_wait);
		}
		return resources.getString(R.string.EN_please_wait);
	}

	// ------------------------------------------------------------------------------------------
	// Texts
	// ------------------------------------------------------------------------------------------

	/**
	 * True when the text is not null and not blank.
	 */
	public static boolean checkNotEmptyString(String text) {
		// A text of only spaces, e.g. "   ", counts as empty.
		return text != null && !text.trim().equals("");
	}

	/**
	 * True when the text can be logged as an analytics name: not null and not blank.
	 */
	public static boolean isValidLogName(String name) {
		return checkNotEmptyString(name);
	}

	/**
	 * Turns a Unix time stamp in seconds into a date such as "24.12.2020".
	 */
	public static String timeStampToDate(String timeStamp) {
		// The stamp is in seconds and Date takes milliseconds, hence the factor 1000. Surrounding
		// spaces are trimmed, and a text that is not a number throws NumberFormatException. The
		// device's time zone applies, so one stamp can show different days in different zones.
		return new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
				.format(new Date(Long.parseLong(timeStamp.trim()) * 1000L));
	}

	/**
	 * Wraps a piece of HTML into a page for a web view.
	 */
	public static String wrapHtmlData(String htmlData) {
		// The charset meta lets non-ASCII text show correctly, and the viewport meta makes the
		// page fit the device's width. htmlData is inserted unchanged.
		return "<html><head><meta charset=\"utf-8\"/>"
				+ "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"/></head><body>"
				+ htmlData + "</body></html>";
	}
}
