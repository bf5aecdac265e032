package org.zenmeto.guidelines;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.os.StrictMode;
import android.os.SystemClock;
import android.print.PrintAttributes;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import org.google.android.vending.licensing.LicenseChecker;
import org.google.android.vending.licensing.LicenseCheckerCallback;
import org.zenmeto.app_start_modules.gdpr.GDPR;
import org.zenmeto.app_start_modules.gdpr.GDPRBehaviour;
import org.zenmeto.app_start_modules.gdpr.GDPRConsent;
import org.zenmeto.app_start_modules.gdpr.GDPRConsentState;
import org.zenmeto.app_start_modules.gdpr.GDPRDefinitions;
import org.zenmeto.app_start_modules.gdpr.GDPRLocation;
import org.zenmeto.app_start_modules.gdpr.GDPRSetup;
import org.zenmeto.app_start_modules.gdpr.helper.GDPRPreperationData;
import org.zenmeto.app_start_modules.subject_area_popup.SubjectAreaPopup;
import org.zenmeto.app_start_modules.user_guide_tutorial.UserGuideFragment;
import org.zenmeto.bb_modules.bookmarks.BookmarksViewFragment;
import org.zenmeto.bb_modules.bottom_tab_bar.BottomTabBarManager;
import org.zenmeto.bb_modules.bottom_tab_bar.BottomTabBarView;
import org.zenmeto.bb_modules.bottom_tab_bar.OnBottomTabBarUpdatedinterface;
import org.zenmeto.bb_modules.content.content_view.ContentNode;
import org.zenmeto.bb_modules.content.content_view.ContentView;
import org.zenmeto.bb_modules.content.content_view.NavigationLeftButtonClickListener;
import org.zenmeto.bb_modules.content.content_view.OnHomeClickListener;
import org.zenmeto.bb_modules.content.content_view.OnUpdateContentListener;
import org.zenmeto.bb_modules.content.content_view.PageChangedListener;
import org.zenmeto.bb_modules.content.content_view.onRefreshContentWebView;
import org.zenmeto.bb_modules.google_analytics.AppAnalyticsBehaviour;
import org.zenmeto.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import org.zenmeto.bb_modules.history.HistoryManager;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.PagerAdapterData;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import org.zenmeto.bb_modules.home.home_screen_association.subject_area.SubjectAreaDialogFolder;
import org.zenmeto.bb_modules.home.home_screen_association.subject_area.SubjectAreaGridViewPagerFragment;
import org.zenmeto.bb_modules.home.home_screen_association.subject_area.SubjectAreaViewItem;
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
import org.zenmeto.bb_modules.login.LoginFragment;
import org.zenmeto.bb_modules.login.LoginPrefrencesHandler;
import org.zenmeto.bb_modules.newstool.NewsToolContentView;
import org.zenmeto.bb_modules.newstool.NewsToolFragment;
import org.zenmeto.bb_modules.notes.NotesViewFragment;
import org.zenmeto.bb_modules.search.SearchViewFragment;
import org.zenmeto.bb_modules.toc.faq_toc.FAQTocView;
import org.zenmeto.bb_modules.toc.main_toc.DynamicTocLoader;
import org.zenmeto.bb_modules.toc.main_toc.TocDataNode;
import org.zenmeto.bb_modules.toc.main_toc.TocFragment;
import org.zenmeto.bb_modules.toc.ratgeber_multilevel_toc.RatgeberMultiToc;
import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.AppInfoManager;
import org.zenmeto.behavior.appbehavior.BaseBehavior;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.LicenseDialogBehavior;
import org.zenmeto.extra_modules.HealthDebug.DebugFragment;
import org.zenmeto.extra_modules.ad_slider.OverlaySponsorView;
import org.zenmeto.extra_modules.ad_slider.SponsorImageBehaviour;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import org.zenmeto.extra_modules.glossar.GlossarFragment;
import org.zenmeto.extra_modules.liefere.LiefereFragment;
import org.zenmeto.extra_modules.member.Member;
import org.zenmeto.extra_modules.product.Production;
import org.zenmeto.extra_modules.social_media.SocialMediaPopupView;
import org.zenmeto.extra_modules.support.SupportFragment;
import org.zenmeto.extra_modules.video_list.VideoListView;
import org.zenmeto.extra_modules.video_list.VideoManagerListAdapter;
import org.zenmeto.guidelines.splash_screen.SplashScreenFragment;
import org.zenmeto.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.animations.fragments.FragmentChange;
import org.zenmeto.supporting_modules.app_update.CheckForAppUpdate;
import org.zenmeto.supporting_modules.bb_update_views.BBUpdateViews;
import org.zenmeto.supporting_modules.dataholders.BitmapsHolder;
import org.zenmeto.supporting_modules.dialog.AllInteractiveDialogFolder;
import org.zenmeto.supporting_modules.dialog.AllInteractiveLandingPageGridViewFragment;
import org.zenmeto.supporting_modules.dialog.CustomFolderViewDialogFragment;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import org.zenmeto.supporting_modules.get_more_view.AvailableGuidelineScreen;
import org.zenmeto.supporting_modules.get_more_view.DownloadItem;
import org.zenmeto.supporting_modules.get_more_view.OnSelectedGLDownload;
import org.zenmeto.supporting_modules.library.LibraryFragment;
import org.zenmeto.supporting_modules.modules.ExceptionListener;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.modules.TakeScreenShots;
import org.zenmeto.supporting_modules.notes_bookmarks.ColorConfiguration;
import org.zenmeto.supporting_modules.update.ContentUpdateManager;
import org.zenmeto.supporting_modules.utils.io.FileManager;
import org.zenmeto.supporting_modules.views.ExtraHtmlView;
import org.json.JSONObject;
import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.util.Patterns;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;
import org.google.android.vending.licensing.AESObfuscator;
import org.google.android.vending.licensing.ServerManagedPolicy;
import org.zenmeto.behavior.appbehavior.LicenseBehavior;
import org.zenmeto.supporting_modules.dialog.Callback;
import org.zenmeto.supporting_modules.dialog.MessageAlertDialog;
import org.zenmeto.supporting_modules.utils.io.AssetsManager;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import android.app.Fragment;
import android.app.FragmentTransaction;
import org.zenmeto.bb_modules.home.home_screen_association.tools_and_extra.GuidelineFolderItem;
import org.zenmeto.behavior.appbehavior.TocViewBehaviour;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.bb_modules.content.content_view.MappingNotFoundException;
import org.zenmeto.bb_modules.content.content_view.ToolsViewBehaviour;
import org.zenmeto.bb_modules.history.HistoryBase;
import org.zenmeto.bb_modules.history.exception.EmptyHistoryException;
import org.zenmeto.bb_modules.history.exception.FirstElementReachedException;
import org.zenmeto.bb_modules.history.exception.LastElementReachedException;
import org.zenmeto.bb_modules.history.pieces.ContentViewHistoryPiece;
import org.zenmeto.bb_modules.history.pieces.ExtraHtmlViewHistoryPiece;
import org.zenmeto.bb_modules.history.pieces.FAQTocHistoryNode;
import org.zenmeto.bb_modules.history.pieces.FachInfoTocHistoryNode;
import org.zenmeto.bb_modules.history.pieces.FolderViewPageHistoryDataNode;
import org.zenmeto.bb_modules.history.pieces.HomeScreenHistoryPiece;
import org.zenmeto.bb_modules.history.pieces.InfoviewHistoryPiece;
import org.zenmeto.bb_modules.history.pieces.LandingPageAllInteractiveHistoryDataNode;
import org.zenmeto.bb_modules.history.pieces.LandingPageHistoryDataNode;
import org.zenmeto.bb_modules.history.pieces.NewContentViewHistoryDataNode;
import org.zenmeto.bb_modules.history.pieces.NewsContentHistoryData;
import org.zenmeto.bb_modules.history.pieces.NotesBookmarksHistoryPiece;
import org.zenmeto.bb_modules.history.pieces.ProductPageHistoryPiece;
import org.zenmeto.bb_modules.history.pieces.RatgeberMultiTocHistoryNode;
import org.zenmeto.bb_modules.history.pieces.SearchHistoryPiece;
import org.zenmeto.bb_modules.history.pieces.SubjectAreaHomePageHistoryDataNode;
import org.zenmeto.bb_modules.history.pieces.TocHistoryPiece;
import org.zenmeto.bb_modules.history.pieces.ValdoxanExternalLinkHistoryDataNode;
import org.zenmeto.bb_modules.history.pieces.VideoDetailsViewHistoryDataNode;
import org.zenmeto.bb_modules.history.pieces.VideoManagerHistoryDataNode;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import org.zenmeto.bb_modules.home.home_screen_association.subject_area.SubjectAreaHomeViewBehaviour;
import org.zenmeto.bb_modules.toc.toclib.NoNodeFoundException;
import org.zenmeto.behavior.appbehavior.HistoryDialogBehavior;
import org.json.JSONException;
import android.content.pm.ActivityInfo;
import android.view.View;
import java.util.Arrays;
import org.zenmeto.app_start_modules.user_guide_tutorial.UserGuideBehaviour;
import org.zenmeto.bb_modules.infoview.jumping.CrossAppManager;
import org.zenmeto.bb_modules.infoview.jumping.EmailConfigurationBehaviour;
import org.zenmeto.bb_modules.login.LoginBehaviour;
import org.zenmeto.bb_modules.toc.main_toc.EmailContentDataNode;
import org.zenmeto.behavior.appbehavior.GoogleAnalyticsViewName;
import org.zenmeto.behavior.appbehavior.SocialMediaPopupViewBehavior;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import org.zenmeto.bb_modules.toc.fach_info_toc.FachInfoTocBehavior;
import org.zenmeto.bb_modules.toc.faq_toc.FAQDataNode;
import org.zenmeto.bb_modules.toc.faq_toc.FAQTocBehavior;
import org.zenmeto.bb_modules.toc.main_toc.TocDataItemNode;
import org.zenmeto.bb_modules.toc.ratgeber_multilevel_toc.RatgeberMultiTocBehavior;
import org.zenmeto.bb_modules.toc.ratgeber_multilevel_toc.RatgeberMultiTocDataNode;
import org.zenmeto.bb_modules.toc.resource_center_toc.ResourceCenterToc;
import org.zenmeto.behavior.appbehavior.ToolInfo;
import org.zenmeto.extra_modules.classicView.ClassicViewBehaviour;
import org.zenmeto.extra_modules.social_media.SocialMediaItem;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import java.util.Locale;
import org.zenmeto.bb_modules.content.content_view.NavigationBar;
import org.zenmeto.bb_modules.content.content_view.OnBarClickListener;
import org.zenmeto.bb_modules.content.content_view.OnFlipPdfClickListener;
import org.zenmeto.bb_modules.login.docheck.DocCheckBehavior;
import org.zenmeto.bb_modules.login.docheck.DocCheckLogin;
import org.zenmeto.bb_modules.toc.toclib.TreeViewNode;
import org.zenmeto.behavior.appbehavior.ImpfcheckModuleBehavior;
import org.zenmeto.extra_modules.video_detail.VideoDetailsView;
import org.zenmeto.extra_modules.video_list.VideoManager;
import org.zenmeto.extra_modules.video_list.VideoManagerBehavior;
import org.zenmeto.bb_modules.home.home_screen_association.common.GuidelineMetaInfoItem;
import org.zenmeto.bb_modules.infoview.settings.SettingBackup;
import org.zenmeto.bb_modules.toc.main_toc.GuidelineSubjectAreaItem;
import org.zenmeto.bb_modules.toc.main_toc.TocItem;
import org.zenmeto.bb_modules.toc.ratgeber_toc.RatgeberTocBehavior;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import android.app.Activity;
import org.zenmeto.bb_modules.home.home_screen_association.subject_area.SubjectAreaTOCViewBehaviour;
import org.zenmeto.supporting_modules.get_more_view.DownloadViewBehaviour;
import org.zenmeto.supporting_modules.guideline_update.UpdateDownloadManager;
import org.zenmeto.bb_modules.guideLine_log.GuidelineLogManager;
import org.zenmeto.bb_modules.infoview.settings.SettingBehaviour;
import org.zenmeto.bb_modules.login.appLogin.AppLogin;
import org.zenmeto.behavior.appbehavior.ExtraViewOnStart;
import org.zenmeto.supporting_modules.DataBase.oldDatabaseBackupAndRestore.NewDBMappingAndMergingManager;
import android.app.ActivityManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import java.util.Timer;
import java.util.TimerTask;
import org.zenmeto.bb_modules.home.home_screen_association.tools_and_extra.LandingPageBehavior;
import org.zenmeto.supporting_modules.fragment_operation.FragmentLoader;
import org.zenmeto.supporting_modules.guideline_update.CheckForUpdate;
import android.os.Environment;
import org.zenmeto.app_start_modules.video_tutorial.VideoPlayerFragment;
import org.zenmeto.behavior.appbehavior.ExternalLinkBehavior;
import org.zenmeto.behavior.appbehavior.VideoViewBehaviour;
import org.zenmeto.extra_modules.video_detail.VideoListItem;
import org.zenmeto.bb_modules.imprint.common_behaviour.ImprintBehaviour;
import org.zenmeto.bb_modules.imprint.multipage.ImprintNode;
import org.zenmeto.extra_modules.drug_view.QuickDrugView;
import org.zenmeto.extra_modules.sponsor.SponsorFragment;
import org.zenmeto.supporting_modules.email_handler.MailManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import java.util.HashMap;
import org.zenmeto.bb_modules.history.exception.RepeatedEntryException;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import org.zenmeto.extra_modules.adobe_analytics.AdobeLogDataItem;
import org.zenmeto.supporting_modules.utils.io.SdCardManager;
import android.os.CountDownTimer;
import android.view.animation.TranslateAnimation;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.nio.channels.FileChannel;
import android.app.Dialog;
import android.content.Context;
import android.print.PrintManager;
import android.webkit.WebViewClient;
import org.zenmeto.behavior.appbehavior.DeleteLangDataDialogBehavior;
import org.zenmeto.behavior.appbehavior.MessageDialog;
import org.zenmeto.behavior.appbehavior.Target;
import android.content.SharedPreferences;
import org.zenmeto.supporting_modules.get_more_view.GuidelineDownloadManager;
import android.content.pm.PackageInfo;
import org.zenmeto.app_start_modules.rate_pop_up.RateFragment;
import org.zenmeto.app_start_modules.rate_pop_up.RatePopupBehavior;
import org.zenmeto.app_start_modules.subject_area_popup.SubjectAreaPopupViewBehavior;
import org.zenmeto.extra_modules.clockDrawing.ClockDrawing;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.widget.Toast;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import org.zenmeto.bb_modules.content.content_view.ContentViewBehavior;
import org.zenmeto.bb_modules.home.home_screen_association.common.GridItem;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineGridViewFragment;
import org.zenmeto.bb_modules.home.home_screen_association.subject_area.SubjectAreaGridViewFragment;
import org.zenmeto.bb_modules.home.home_screen_association.tools_and_extra.LandingPageGridFragment;
import org.zenmeto.bb_modules.home.home_screen_pharma.DialogWebView;
import org.zenmeto.bb_modules.toc.fach_info_toc.FachInfoTocView;
import org.zenmeto.bb_modules.toc.ratgeber_toc.RatgeberTocView;
import org.zenmeto.bb_modules.toc.toclib.TreeView;
import org.zenmeto.supporting_modules.dialog.AllInteractiveLandingPageGridAdapter;
import org.zenmeto.supporting_modules.dialog.CustomDialog;
import org.zenmeto.supporting_modules.guideline_update.DownloadedFileManager;
import org.zenmeto.supporting_modules.utils.network.ProgressListener;

/**
 * This is main activity of our application
 * Main entry point of the App.
 * Description		:	It is a MainActivity class  and is used  to create the main view of app
 * Single activity that hosts every screen as a fragment and receives the callbacks of the modules
 * it shows. current_view holds the screen code the history and tab bar use, and currentFragment
 * holds a separate fragment code; loaders set both so history and highlighting stay in step.
 */
@SuppressLint({ "InlinedApi", "SetJavaScriptEnabled" })
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView,
        PagerAdapterData,	OnGridItemDeletedInterface, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface, DragDropGridHomeFolder.ClickMessenger,
        DragDropGrid.ClickMessenger, ContentView.NoteBookmarkInteface,
        OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener , AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface, org.zenmeto.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>, TocFragment.TocItemClickListener, DebugFragment.DebugDataPassingInterface, TakeScreenShots, GDPR.IGDPRCallback {
    public static final String EMAIL  = "email";
    public static final String WEBSERVICE = "webservice";
    public static final String HTML_PAGE = "htmlPage";
    public static final String TITLE = "title";
    public static final String VACCINATION_RESULT = "vaccinationResult";
    public static final String SURVEY_MONKEY_LINK = "org.zenmeto.guidelines.SURVEY_MONKEY_LINK";
    public static final String SURVEY_MONKEY_TITLE = "org.zenmeto.guidelines.SURVEY_MONKEY_TITLE";
    private static final String TAG_USER_GUIDE_FRAGMENT = "tag.user.guide";
    private static final String TAG_VIDEO_FRAGMENT = "tag.video.guide";
    private final int REQUEST_CODE_CALL = 101;
    private final int REQUEST_CODE_READ_CONTACTS = 112;
    private final String IS_APP_ON_BACKGROUND_KEY = "isAppOnBackground";
    private final int REQUEST_CODE_WRITE_EXTERNAL = 111 ;

	/**
	 * This is always 0 in this class.
	 */
	private static final int deviceType = 0;

	private static final Object sBackupLock = new Object();

	/**
	 * The one lock shared by the backup agent and every writer of the backed-up files.
	 */
	public static Object lock() {
		return sBackupLock;
	}

	//bb_modules folders
	 /*folder for Bookmarks View*/
	private BookmarksViewFragment bookmarksViewFragment;
	 /*folder for Notes View*/
	private NotesViewFragment notesViewFragment;
	 /*folder for  Notes Bookmarks Database*/
    private NotesBookmarksDatabaseHandler notesBookmarksDatabaseHandler;
	 /*folder for Search View*/
	private SearchViewFragment searchViewFragment;
	 /*folder for Glossar Fragment*/
	private GlossarFragment glosarFragment;
	 /*folder for Product Page Fragment*/
	private Production ProductPageFragment;
	 /*folder for FaqToc Fragment*/
	private FAQTocView FQATocFragment;
	 /*folder for CustomContentView Fragment*/
	private org.zenmeto.bb_modules.content.new_content_view.ContentView customContentViewFragment;
	 /*folder for InfoView Fragment*/
	private InfoViewFragment infoViewFragmentFragment;
	 /*folder for BBApps Fragment*/
	private BBAppsFragment bbAppsFragment;
	 /*folder for Liefere Fragment*/
	private LiefereFragment liefereFragment;
	 /*folder for Setting Fragment*/
	private SettingFragment settingFragment;// to keep the latest reference of settingFragment
	 /*folder for Member Fragment*/
	private Member memberFragment;
	 /*folder for Support Fragment*/
	private SupportFragment supportFragmentFragment;
	 /*folder for Login Fragment*/
	private LoginFragment loginFragment;
	private FrameLayout fullScreenFrame;
	 /*folder for SponsorImage Behaviour*/
    private SponsorImageBehaviour sponsor;
	 /*folder for getting the latest Ratgerbermulti Toc view*/
    private RatgeberMultiToc ratgeberMultiToc;
	 /*folder for ImprintToc Fragment*/
    private ImprintToc imprintTocFragment;
	 /*folder for Multipage Fragment*/
    private MultiPageImprint multipageImprintFragment;
	 /*folder for Singleimprint Fragment*/
    private SinglePageImprint imprintFragment;
	 /*folder for FirebaseAnalytics Behaviour*/
    private FirebaseAnalyticsTracker objGoogleAnalytics;
	 /*folder for AdobeAnalytics Behaviour*/
    private AdobeAnalyticsTracker adobeAnalyticsTracker;
	 /*folder for Content view and it's behaviour*/
    private ContentView contentView;
	 /*folder for news Tool Content view*/
    private NewsToolContentView newsContentView1;
	 /*folder for TocFragment view*/
    private TocFragment tocFragment;// to keep the latest reference of tocFragment
	 /*folder for CalendarFragment view*/
    private CalendarFragment calendarFragment;
	 /*folder for ExtraHtmlView view*/
    private ExtraHtmlView extraHtmlViewFrag;
	 /*folder for Video Management view*/
    private VideoListView videoListViewFragment;
    private static final String FROMVIEW = "requestView";
	 /*folder for History Manager Class*/
    private HistoryManager historyManager;
	 /*folder for AppCommonUI class and its behaviour*/
    private AppCommonUI appCommonUI;
	 /*folder for Dynamic Home view*/
    private PharmaHomeViewFragment dynamicHome;
	 /*folder for BottomTabBar views and it's behaviour*/
	public BottomTabBarManager tabclass;
	 /*folder for LandingPage Content view*/
	private LandingPageGridViewTablet landingPageGridFragment;
	 /*folder for AppCommonString view*/
    private CommonStringBehavior appCommonString;
	 /*folder for TemporaryDataManager view*/
    private TemporaryDataManager tempdataManager;
	 /*folder for Custom Folder View*/
    private CustomFolderViewDialogFragment customFolderViewDialogFragment;
	 /*folder for FileManager view*/
    private FileManager fileManager;
	 /*folder for Bitmap holder view*/
    private BitmapsHolder bitmapsHolder;

    //START: code for subject Specific areas
        /*folder for Subject area Home Screen Associated Folder view*/
        private SubjectAreaGridViewPagerFragment subjectAreaHomeScreenFolderFragment;
        /*folder for Base Behaviour Associated Folder view*/
        private BaseBehavior baseBehavior;
    //END: code for subject Specific areas

    //START: code for new landing GuiDeline page
         /*folder for All Interactive Lanidng page Associated Folder view*/
        private AllInteractiveLandingPageGridViewFragment allInteractiveLandingPageGridViewFragment;
         /*folder for LibraryFragment Fragment*/
        private LibraryFragment libraryFragment;
        private GuidelineGridViewPagerFragment gridFragment;
	 /*folder for All Interactive Guideline Dialog view*/
        private AllInteractiveDialogFolder allInteractiveDialogFolder;
        private ArrayList<TocDataNode> allGLToc;
        private static boolean isGLEdit;
        private int animSlideIn, animSlideOut;
	 /*folder for Subject Dialog Folder view*/
        private SubjectAreaDialogFolder subjectAreaDialogFolder;
    //END: code for new landing GuiDeline page

    private BottomTabBarView bottomTabBarView;

	 /*folder for Adapter Main LinearLayout*/
    private LinearLayout lltopview;
	 /*folder for All GuiDeline Arraylist*/
    private ArrayList<SubjectAreaViewItem> arrlist;
    private String activeItemNumTree;

    public ImageView btnContinue;//to make continue button work

    private String glNo;
    private FrameLayout containerMaster;
    private FrameLayout containerSlave;
    String landingGuidelineId;
    public WebView webViewToc;
    private String contentGuidelineID;
	 /*folder for interactive popup*/
    private static int interactivePopupCounter = 1;
    private Hashtable<?, ?> indexTocHash;
    private Hashtable<?, ?> indexToolHash;

    private UserGuideFragment userGuideFragment;
    /**
     * Static, so the user guide flag holds for the whole process, not just for one activity
     * instance.
     */
    private static boolean isUserguideShownForThisInstance;//to check if user guide is shown this instance
    /**
     * These three flags describe where the current navigation came from. A notes-list click sets
     * nonHistoryButtonClick and clears the two history-tab flags before loading anything.
     */
    // to check if clicked from history to avoid saving into the history again
    private boolean isclickingHistoryTab = false;

    private boolean postHistorytabClick = false;

    private ProgressDialog proDialog;
    private ArrayList<ColorConfiguration> clrsList;
	private org.zenmeto.supporting_modules.utils.network.NetworkManager networkManager;
	private ProgressDialog progressDialog;
	private Handler mHandler;
	private boolean success;

    private org.zenmeto.supporting_modules.dialog.ProgressDialog progressDiag;
    private RelativeLayout splashScreenContainer;
    private int lastRequestCode;

    private boolean historyChangeFlag;

    //last scroll item bg color
    private int openedTocItemBackground;

	public static ArrayList<String> modulesArrayList;
	public static ArrayList<String> modulesImageMissing;
    private FrameLayout interactive_popup;  //for interactive guidelines
	private SubjectAreaPopup subjectAreaPopup; // popup for subject area guideline
	private int itemsinSGLPage;	    // items in folder i.e in popup
	private boolean nonHistoryButtonClick;  // when not saving history
	public WebView webviewSplash;
	public FrameLayout llSplash;// layout and web view for splash screen
    private static FileOutputStream fileOutputStream;
	private  static OutputStreamWriter outputStreamWriter;
    /**
     * Static, so a single writer is shared by all instances of this activity.
     */
	private static BufferedWriter out;
	String glName;  // name of guideline
	String glLanguage;	// language of guideline
	String glCongig;   // configuration of guidelines
	org.zenmeto.guidelines.TemporaryDataManager tempDataManager;
	// app analytics implementation
	private AppAnalyticsBehaviour appAnalyticsBehaviour;
	// registration status
	private boolean isRegistered;
	// id of the subject area last opened
	private String selectedSubjectAreaId;
	private boolean isSubjecctArea;  // a boolean to check whether it is a subject specific area
	String glLogName = "";
	boolean isGLLogEnable = false;
    boolean landingPageViewEnable = true;
	// a object to manage application appInfoManager
    private AppInfoManager appInfoManager;

    private boolean isSearchClick;

	public static boolean isManualUpdate;
	public static boolean isDownloadInProgress;
	private String languageBeingDownloaded = "";

    private HomeScreenDialogFolder homeScreenFolder = null;

	private boolean goToSettingView;

	boolean isTOCExpand = false;

	private static NewsToolContentView newsToolContentView;
	private PrintAttributes printAttributes ;
    GDPRSetup setup;

    private AvailableGuidelineScreen availableGlDownloadScreenFragment;
    private BBUpdateViews bbUpdateViewsFragment;
    private GregorianCalendar calendar;
    private CheckForAppUpdate checkForAppUpdateStatus;
    private ContentUpdateManager contentUpdateManager;
    // Log which guideline selected in downloaded
    private ArrayList<DownloadItem> downloadItemList;
    private ESCCalendarFragment escCalendarFragment;
    String externalStorageFileName;
    File file;
    private String gcm_email;
    private String guidelineId;
    int height;
    //online help
    private HowToUseFragment howToUseFragment;
    Boolean isLicenseChecked;
    JSONObject jsonObject;
    private LicensingConstants licConstants;
    LicenseDialogBehavior licenseDialogBehavior;
    String logDate;
    private LicenseChecker mChecker;
    private LicenseCheckerCallback mLicenseCheckerCallback;
    private AsyncTask<Void, Void, Void> mRegisterTask;
    private WebView mWebView;
    /**
     * The Mainactivity context
     */
    private AppCompatActivity mainCtx;
    private NewsToolFragment newsToolFragment;
    /**
     * Declared in this class but not read in the methods here; the local "node" variables in
     * onNotesListItemClick shadow it.
     */
    VideoManagerListAdapter.VideoManagerListNode node;
    private OverlaySponsorView overlaySponsorView;
    private PopupWindow popup;
    ProgressDialog progressdialog;
    private SecuredSharedPreferences securedSharedPreferences;
    private SplashScreenFragment splashFragment;
    private String telUri;
    TextView text;
    private int tocLen;
    //show variable external web page links
    private ValdoxanExternalLinkView valdoxanExternalFragment;
    private ValdoxanView valdoxanFragment;
    int width;
    private boolean isFullScreen = false;
    private String tempSearchTerm = "";
    /**
     * A value of -1 means no view or fragment has been recorded yet.
     */
    private int current_view = -1;
    // managing the frames displaying
    private int currentFragment = -1; // to keep the record of current fragment currently open.
    // 100 =Homefragment , 110 = Settings
    // fragment etc
    private int previousFragment = -1;
    /**
     * Defaults to true, and is cleared only while GDPR consent is still pending.
     */
    private boolean userAuthenticationCompleted = true;
    private boolean isAppLaunch = false;
    private boolean appRestart = false;
    private LoginPrefrencesHandler loginInfoManager = null;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_main_mobile);

        // Set before any other startup step, so listeners called during onCreate can tell this is
        // a fresh launch.
        isAppLaunch= true;
        mainCtx = this;

        /* Remove the initial window background. */
        getWindow().setBackgroundDrawable(null);


		tempdataManager=  new TemporaryDataManager(this);

		// app info manager
		appInfoManager = AppInfoManager.getInstance(mainCtx);
		// to check network status
		networkManager = new org.zenmeto.supporting_modules.utils.network.NetworkManager(mainCtx);
        // Finds the existing bitmap holder for this activity or creates one, so cached bitmaps can
        // be reused instead of reloaded.
        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(this);

        // These static lists are recreated on every onCreate, so entries from a previous activity
        // instance are dropped.
        modulesArrayList = new ArrayList<>();
        modulesImageMissing = new ArrayList<>();

        newsToolContentView = new NewsToolContentView();

        // GDPR must be initialised before displayGdprPopup calls checkIfNeedsToBeShown further
        // down.
        GDPR.getInstance().init(this);

		// After an app update the first-open status is reset to false, and two stored flags are
		// cleared so their prompts or steps run again under the new version. The database is
		// opened and closed around the writes.
		if(appInfoManager.hasAppUpdated()){
		    appInfoManager.setFirstOpenStatus( false);

			tempdataManager.connectDB();
			tempdataManager.setBoolean("nb_shifted_done", false);
			tempdataManager.setBoolean("isGCMConfirmationAsked", false);
			tempdataManager.closeDB();
		}

		//login is required for this session until the flag is changed
		tempdataManager.connectDB();
        // This is written on every launch, so login counts as required for each new session until
        // other code flips the flag.
        tempdataManager.setBoolean("loginNotRequired", false);
        tempdataManager.closeDB();

		// Installed before asset copying and configuration so that failures in those steps also
		// reach this handler.
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this).getUncaughtExceptionHandler(this));

        // Assets are copied before the configuration update and Constants.initInitialData, which
        // come after it and may read the copied files.
        copyAssetFilesToInternalStorage();               // copy assest files to internal storage of app
		updateConfiguration();                         // update app configuration

		Constants.initInitialData(mainCtx);
	    // The first-open status is read after the update check above, which may have just set it
	    // to false.
	    boolean notFirstOpen = !appInfoManager.getFirstOpenStatus();
        // request GDPR consent when enabled
        if (GDPRBehaviour.getInstance().isEnable() && notFirstOpen) {
            // This marks startup as waiting on the consent callback, so code reading this flag can
            // tell that the license check has not yet been triggered.
            userAuthenticationCompleted = false;
            displayGdprPopup();
        } else  {
            licenseCheckAndAppTrigger();
        }


        // Replaces the VM policy with an empty builder, so no StrictMode VM checks stay active for
        // the process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

		// Inflated without a parent, so it is not attached to the view tree until it is added
		// explicitly later.
		interactive_popup = (FrameLayout) getLayoutInflater().inflate(R.layout.interactive_popup,null);
	}


    private void displayGdprPopup() {
        // The builder settings disallow proceeding without consent and force an explicit
        // selection. The question is shown in full and as a dialog rather than a bottom sheet.
        setup = new GDPRSetup(GDPRDefinitions.BBI_GDPR_POLICY)
                .withPrivacyPolicy("www.google.com")
                .withAllowNoConsent(false)
                .withForceSelection(true)
                .withShortQuestion(false)
                .withBottomSheet(false);
        // The result comes back asynchronously through onConsentNeedsToBeRequested or
        // onConsentInfoUpdate. The setup is kept in a field because the dialog call reuses it.
        GDPR.getInstance().checkIfNeedsToBeShown(this, setup);
    }

    @Override
    public void onConsentNeedsToBeRequested(GDPRPreperationData data) {
        // Shows the dialog with the same setup that was used for the check, at the location
        // reported in the preparation data.
        GDPR.getInstance().showDialog(this, setup, data.getLocation());
    }

    @Override
    public void onConsentInfoUpdate(GDPRConsentState consentStatus, boolean consentNeedsToBeRequested) {

        // Only a consent that still has to be requested is checked here. Otherwise the stored
        // answer is accepted and startup continues straight into the license check.
        if (consentNeedsToBeRequested) {
            switch (consentStatus.getConsent()) {
                case NO_CONSENT :
                    finish();
                    break;

                // A non-personal-only answer ends the activity just like a refusal, and the stored
                // state is then overwritten with NO_CONSENT. Location is UNDEFINED and both
                // numeric fields are -1.
                case NON_PERSONAL_CONSENT_ONLY:
                    finish();
                    GDPR.getInstance().setConsent(new GDPRConsentState(GDPRConsent.NO_CONSENT, GDPRLocation.UNDEFINED, -1, -1));
                    break;

                // Only full personal consent lets startup continue. Any other answer closes the
                // activity before the license check runs.
                case PERSONAL_CONSENT:
                    licenseCheckAndAppTrigger();
                    break;
            }
        } else {
            licenseCheckAndAppTrigger();
        }
    }

    // starts a background thread that never ends
    private void wrongWay() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                while (true) {
                    SystemClock.sleep(100);
                }
            }
        }.start();
    }




	private void loadDebugging()
	{
		DebugFragment debugFragment=new DebugFragment();
		Bundle passBundle=new Bundle();
		// A reportType of 0 selects the report kind that DebugFragment receives through its
		// arguments.
		passBundle.putInt("reportType",0);
		debugFragment.setArguments(passBundle);
		debugFragment.doDebug();
	}



	@SuppressLint("CommitTransaction")
	private void showUserAuthenticationPopup()
	{
		CommonStringBehavior commonStringBehavior=CommonStringBehavior.getInstance();

		MessageAlertDialog alertDialog = new MessageAlertDialog(commonStringBehavior.getUserAuthenticateMessage(), new Callback() {
			@Override
			public Object callback(Object... objects) {

				//License and other stuff if Enabled .
				licenseCheckAndAppTrigger();
				// The first-open flag is set only after the license check and app trigger have
				// started. Declining the popup finishes the activity without setting it.
				appInfoManager.setFirstOpenStatus(true);
				return null;
			}
		}, new Callback() {
			@Override
			public Object callback(Object... objects) {
				finish();
				return null;
			}
		});//ok and cancel buttons .


		alertDialog.setPositiveButtonText(commonStringBehavior.getOkButtonTitle());
		alertDialog.setNegativeButtonText(commonStringBehavior.getNoButtonTitle());



		alertDialog.show(getFragmentManager().beginTransaction(),"externalLink",true);

	}
    /**
     * This Function copies the necessary files from the assets directory to the internal storage on first open.
     */
    private void copyAssetFilesToInternalStorage()
    {
        // Create new object of the asset manager class.
        AssetsManager objAssetsManager = new AssetsManager(mainCtx);

        // Copying runs only while the first-open flag is still false, which
        // showUserAuthenticationPopup sets to true only after the user accepts. A later launch
        // therefore skips the copy. If the flag is set without the copy having run, the resource
        // folder stays empty.
        if (appInfoManager.getFirstOpenStatus() == false) {
            try {
                // The two database schema files go to the root of the base resource path under
                // fixed names, ahead of the bulk copy of the "resource" folder.
                this.copyfileFromAssets("resource/DataBaseSchema/HomeDBStructure.json", Constants.getBaseResoursePath(this) + File.separator + "HomeDBStructure.json");
                this.copyfileFromAssets("resource/DataBaseSchema/NotesBookmarkDBStructure.json", Constants.getBaseResoursePath(this) + File.separator + "NotesBookmarkDBStructure.json");

                objAssetsManager.copyfilesFromAssets("resource", this.getResources().getAssets().list(
                        "resource"), Constants.getBaseResoursePath(this), false);

            } catch (IOException e) {
                // If any exception throws then log the error.
                LogCatManager.printLog(e);
            }
        }
    }


    /**
     * This function checks for the permission to access the internal storage for the device with api and starts the application flow.
     */
    private boolean checkStoragePermission()
    {
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
        {
            tempdataManager.connectDB();
            final boolean isStoragePermissionDisclaimerShown = tempdataManager.getBoolean("storagePermissionDisclaimerShown");
            tempdataManager.closeDB();
            // A one-element array lets the anonymous callbacks write a result that this method
            // then returns.
            final boolean[] returnVal = new boolean[1];

            // If the disclaimer has not been shown, the dialog callback runs only after the user
            // taps OK, which is after this method returns. In that case the returned value is
            // always the array's default, false, and the real start happens later through
            // loadSplashViewFragment or onRequestPermissionsResult with REQUEST_CODE_WRITE_EXTERNAL.
            if(!isStoragePermissionDisclaimerShown) {
                // On Android N and later, Html.fromHtml takes a flags argument, and
                // FROM_HTML_MODE_LEGACY keeps the older parsing. Earlier versions only offer the
                // one-argument form used in the else branch.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Constants.showOkForPermissions(mainCtx, String.valueOf(Html.fromHtml(((CommonStringBehavior.getInstance().getInternalStoragePermissionPopup())), Html.FROM_HTML_MODE_LEGACY)), MainActivity.this, new Callback<Boolean, Object>() {
                        @Override
                        @TargetApi(23)
                        public Boolean callback(Object... objects) {
                            tempdataManager.connectDB();
                            // The shown flag is stored before the permission request, so the
                            // disclaimer appears at most once even if the user then denies the
                            // permission.
                            tempdataManager.setBoolean("storagePermissionDisclaimerShown", true);
                            tempdataManager.closeDB();
                            // Both branches issue the same request with REQUEST_CODE_WRITE_EXTERNAL. When the
                            // permission is already granted, the app starts at once with the
                            // splash fragment.
                            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_WRITE_EXTERNAL);
                                } else {
                                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_WRITE_EXTERNAL);
                                }
                                returnVal[0] = false;
                            } else {
                                loadSplashViewFragment(null, -1);
                                returnVal[0] = true;
                            }
                            return null;
                        }
                    });
                }
                else
                {
                    Constants.showOkForPermissions(mainCtx, String.valueOf(Html.fromHtml(((CommonStringBehavior.getInstance().getInternalStoragePermissionPopup())))), MainActivity.this, new Callback<Boolean, Object>() {
                        @Override
                        @TargetApi(23)
                        public Boolean callback(Object... objects) {
                            tempdataManager.connectDB();
                            tempdataManager.setBoolean("storagePermissionDisclaimerShown", true);
                            tempdataManager.closeDB();
                            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_WRITE_EXTERNAL);
                                } else {
                                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_WRITE_EXTERNAL);
                                }
                                returnVal[0] = false;
                            } else {
                                loadSplashViewFragment(null, -1);
                                returnVal[0] = true;
                            }
                            return null;
                        }
                    });
                }

            }
            else {
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_WRITE_EXTERNAL);
                    } else {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_WRITE_EXTERNAL);
                    }
                    returnVal[0] = false;
                } else {
                    loadSplashViewFragment(null, -1);
                    returnVal[0] = true;
                }
            }
            return returnVal[0];
        }
        else {
            // Below Marshmallow, permissions are granted at install time, so the splash fragment
            // loads directly and the method reports true.
            loadSplashViewFragment(null, -1);
            return true;
        }
    }

    private boolean checkContactsPermission()
    {
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
        {
            tempdataManager.connectDB();
            // This uses its own stored flag, separate from the storage one, so each disclaimer is
            // shown once independently.
            final boolean isContactPermissionDisclaimerShown = tempdataManager.getBoolean("accountPermissionDisclaimerShown");
            tempdataManager.closeDB();
            final boolean[] returnVal = new boolean[1];

            if(!isContactPermissionDisclaimerShown) {

                Constants.showOkForPermissions(mainCtx, getResources().getString(R.string.contact_permission_popup), MainActivity.this, new Callback<Boolean, Object>() {
                    @Override
                    @TargetApi(23)
                    public Boolean callback(Object... objects) {
                        tempdataManager.connectDB();
                        tempdataManager.setBoolean("accountPermissionDisclaimerShown", true);
                        tempdataManager.closeDB();
                        if (checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                            if (shouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS)) {
                                requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, 111);
                            } else {
                                requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, 111);
                            }
                            // When the permission is missing, registerGCM is not called here. It
                            // runs only once the permission is present.
                            returnVal[0] = false;
                        } else {
                            registerGCM();
                            returnVal[0] = true;
                        }
                        return null;
                    }
                });
            }
            else {
                if (checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS)) {
                        requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, 111);
                    } else {
                        requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, 111);
                    }
                    returnVal[0] = false;
                } else {
                    registerGCM();
                    returnVal[0] = true;
                }
            }
            return returnVal[0];
        }
        else {
            registerGCM();
            return true;
        }
    }

    private boolean checkCallPermission()
    {
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
        {
            final boolean[] returnVal = new boolean[1];
            // The request uses REQUEST_CODE_CALL. On grant, onRequestPermissionsResult shows the
            // call alert with the same telUri, so telUri must be set before this method is called.
            if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_CALL);
                } else {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_CALL);
                }
                returnVal[0] = false;
            } else {
                showAlertForCall(telUri);
                returnVal[0] = true;
            }
            return returnVal[0];
        }
        else {
            showAlertForCall(telUri);
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_CALL: {
                // An empty grantResults means the request was cancelled. For a call that counts as
                // a denial and does nothing.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showAlertForCall(telUri);
                }
                return;
            }
            case REQUEST_CODE_WRITE_EXTERNAL: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    loadSplashViewFragment(null, -1);
                }
                else
                {
                    // A denied or cancelled REQUEST_CODE_WRITE_EXTERNAL request ends the activity once the
                    // non-dismissable message is acknowledged.
                    Constants.showHARDOkButton(this.getResources().getString(R.string.app_close_msg), MainActivity.this, new Callback<Boolean, Object>() {
                        @Override
                        public Boolean callback(Object... objects) {
                            finish();
                            return null;
                        }
                    });
                }
                return;
            }
            case REQUEST_CODE_READ_CONTACTS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    registerGCM();
                }
                else
                {
                    // A denied REQUEST_CODE_READ_CONTACTS request only informs the user that no notifications will
                    // arrive. The app keeps running.
                    Constants.showHARDOkButton(this.getResources().getString(R.string.no_notification_receive_msg), MainActivity.this, new Callback<Boolean, Object>() {
                        @Override
                        public Boolean callback(Object... objects) {
                            return null;
                        }
                    });
                }
                return;
            }
        }
    }

    private void licenseCheckAndAppTrigger()
    {
        // These collaborators are created here, not in onCreate, so they exist only after the user
        // has accepted the authentication popup.
        baseBehavior = BaseBehavior.getInstance();
        objGoogleAnalytics = new FirebaseAnalyticsTracker(this);
        adobeAnalyticsTracker = new AdobeAnalyticsTracker(this);
        appAnalyticsBehaviour = AppAnalyticsBehaviour.getInstance();
        securedSharedPreferences = new SecuredSharedPreferences(this, "bb_pocket_app", "SECURED_PREFS_PASSWORD", true);
        licConstants = new LicensingConstants();

        // The license server is asked only for a paid app that has no stored "isLicenseChecked"
        // entry. Otherwise startup continues straight to the permission check and app start.
        if (securedSharedPreferences.getString("isLicenseChecked") == null && baseBehavior.isPaidApp())
        {
            LicenseBehavior licenseBehavior = LicenseBehavior.getInstance(mainCtx);
            licenseDialogBehavior = licenseBehavior.getDialogBehavior();
            // The progress dialog cannot be cancelled, so the user waits for the license callback.
            proDialog = ProgressDialog.show(this, "", licenseDialogBehavior.getCheckingLicense());
            proDialog.setCancelable(false);
            mHandler = new Handler();
            mLicenseCheckerCallback = new MyLicenseCheckerCallback(this);
            String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            mHandler = new Handler();
            mChecker = new LicenseChecker(this,
                    new ServerManagedPolicy(this, new AESObfuscator(LicensingConstants.SALT, getPackageName(), deviceId)),
                    licenseBehavior.getPublicKey());
            doCheck();
        }
        else
        {
            // The permission check runs before triggerAppStart. With the disclaimer still pending,
            // the splash fragment loads later, from the dialog callback.
            checkStoragePermission();
            triggerAppStart();
        }
    }

    private void registerGCM()
    {
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        // Without GET_ACCOUNTS, registration is skipped silently. Callers must obtain the
        // permission first.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED)
        {
            return;
        }
        Account[] accounts = AccountManager.get(this).getAccounts();
        if (accounts.length != 0)
        {
            // Only the first account whose name matches the email pattern is used. If no account
            // matches, gcm_email keeps its previous value, which may be null.
            for (Account account : accounts)
            {
                if (emailPattern.matcher(account.name).matches()) {
                    gcm_email = account.name;
                    break;
                }
            }
        }
        else {
            // With no accounts at all, the confirmation flag is reset and the device manufacturer
            // stands in as the identifier.
            tempdataManager.connectDB();
            tempdataManager.setBoolean("isGCMConfirmationAsked", false);
            tempdataManager.closeDB();
            gcm_email=Build.MANUFACTURER;
        }

        // Registration needs a connection and is not retried here when offline.
        if (networkManager.isConnectedToInternet())
        {
            // The chosen identifier is published before the token request, so it is available to
            // the registration code that follows.
            GCMConstants.NOTIFICATION_USER_EMAIL=gcm_email;
            FirebaseInstanceId.getInstance().getInstanceId()
							.addOnSuccessListener(MainActivity.this, new OnSuccessListener<InstanceIdResult>() {
								@Override
								public void onSuccess(InstanceIdResult instanceIdResult) {

									String finalRegId = instanceIdResult.getToken();

									// An empty token skips registration entirely.
									if (!finalRegId.equals(""))
									{
										mRegisterTask=new AsyncTask<Void, Void, Void>()
										{
											@Override
											protected Void doInBackground(Void... params)
											{
												// Register on our server
												if(GCMConstants.isRestWebService) {
													// On the REST path, isRegistered becomes true once
													// register returns. On the SOAP path, it takes the
													// call's own result.
													ServerUtilities.register(MainActivity.this, gcm_email, gcm_email, finalRegId, "Registered");
													isRegistered = true;
												}
												else{
													// For SOAP Web Service
													isRegistered=ServerUtilities.registerUserBySOAPWebService(MainActivity.this, finalRegId, gcm_email);
												}
												return null;
											}

											@Override
											protected void onPostExecute(Void result)
											{
												// The task reference is cleared first, so the
												// finished task is no longer held.
												mRegisterTask = null;

												if(gcm_email!=null && !gcm_email.equals(""))
												{
													// The confirmation flag is stored only when there is
													// a non-empty identifier, a token longer than one
													// character and a recorded registration.
													if(finalRegId!=null && finalRegId.length()>1 && isRegistered) {

														tempdataManager.connectDB();
														tempdataManager.setBoolean("isGCMConfirmationAsked", true);
														tempdataManager.closeDB();
													}
												}
											}
										};
										mRegisterTask.execute(null, null, null);
									}
								}
							});
        }
    }

    private void triggerAppStart()
    {
        // When the splash screen is enabled, nothing happens here, and data extraction is left to
        // the splash flow.
        if (!baseBehavior.isLoadSplashScreen()) {
            extractPackageData();
        }
    }

    private void copyfileFromAssets(String assetPath, String destinationPath)
    {
        try {
            InputStream inputStream = getResources().getAssets().open(assetPath);
            FileOutputStream outputStream = new FileOutputStream(destinationPath);
            // The file is copied in 1 KB chunks until read returns -1 at end of stream. For
            // example, a 2,500-byte asset takes three writes of 1024, 1024 and 452 bytes.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            outputStream.close();
            inputStream.close();
        } catch (IOException e) {
            LogCatManager.printLog(e);
            // Any IO failure, such as a missing asset or an unwritable destination, is reported as
            // a missing or corrupt resource, not only logged.
            onResourceNotFoundOrCorrupt();
        }
    }

    private void extractPackageData()
    {
        // Unzip the package data only when the behavioral file is not present yet.
        if (!new File(Constants.getBehavioralFilePath(this)).exists()) {
            // The behavioral file acts as the marker that the package has already been extracted.
            // If it exists, unzipping is skipped and startup continues as after the continue
            // button.
            new UnzipExeternalData().execute(0);
        } else {
            onContinueButtonListener();
        }
    }


    /**
     * Routes a home-grid tap by item type. Edit mode takes priority: while a folder grid is in
     * edit mode, the tap only refreshes that grid and returns without opening anything.
     */
    @Override
    public void onItemClicked(String type,String itemName) {
        // Any grid tap clears the history-tab flag, so later handling does not treat this
        // navigation as coming from the history tab.
        isclickingHistoryTab = false;
        try {
            // The ad slider is hidden before any branch runs, including taps that end up only
            // refreshing an edit-mode grid.
            showAdSlider(false);
            switch (type) {
                case "SubjectArea":
                    handleSubjectAreaFolderIconsClick(itemName);
                    break;
                case "GuidelineFolder":
                    handleHomeFolderIconsClick(itemName);
                    break;
                case "Guideline": {
                    if (homeScreenFolder != null) {
                        // The edit state is read from HomeScreenDialogFolder itself, not from this
                        // instance, and is copied into the shared static flag that onParentClicked
                        // later checks.
                        isGLEdit = HomeScreenDialogFolder.isGLEDit();
                        if (isGLEdit) {
                            homeScreenFolder.editFolderGRID(homeScreenFolder.homeviewIconsAdapter, homeScreenFolder.homeIconsGrid,
                                    false, true);
                            return;
                        }
                    }
                    // Both fields get the same id here; guidelineId is the one passed to the
                    // splash view.
                    guidelineId = itemName;
                    landingGuidelineId = itemName;
                    // Folder items are stored under a type prefix, so a guideline with id "12" is
                    // looked up as "Guideline_12".
                    GuidelineFolderItem item = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineFolderItem("Guideline_"+itemName);
                    // The splash is requested before the table of contents is loaded, so it is
                    // shown first when the behaviour asks for it.
                    if(TocViewBehaviour.getInstance(mainCtx).isShowSplashBeforeTOC())
                        loadSplashView(guidelineId,1);
                    // A non-empty extra parameter selects a specific guideline TOC; a null or
                    // empty one falls back to the default TOC.
                    if (item != null && item.getExtraParameter() != null && item.getExtraParameter().length() > 0) {
                        loadGuidelineToc(item.getExtraParameter());
                    } else {
                        loadToc();
                    }
                    break;
                }
                case "Tool":{
                    // Tools can sit in either the interactive folder or the home folder, so both
                    // are checked for edit mode, interactive first; only the first one found in
                    // edit mode is refreshed.
                    if(allInteractiveDialogFolder != null){
                        isGLEdit = allInteractiveDialogFolder.isGLEDit();
                        if(isGLEdit){
                            allInteractiveDialogFolder.editFolderGRID(allInteractiveDialogFolder.homeviewIconsAdapter, allInteractiveDialogFolder.homeIconsGrid,
                                    false, true);
                            return;
                        }
                    }
                    if (homeScreenFolder != null) {
                        isGLEdit = HomeScreenDialogFolder.isGLEDit();
                        if (isGLEdit) {
                            homeScreenFolder.editFolderGRID(homeScreenFolder.homeviewIconsAdapter, homeScreenFolder.homeIconsGrid,
                                    false, true);
                            return;
                        }
                    }
                    loadToolContent(itemName);
                    break;
                }
                case "Extra": {
                    if (homeScreenFolder != null) {
                        isGLEdit = HomeScreenDialogFolder.isGLEDit();
                        if (isGLEdit) {
                            homeScreenFolder.editFolderGRID(homeScreenFolder.homeviewIconsAdapter, homeScreenFolder.homeIconsGrid,
                                    false, true);
                            return;
                        }
                    }
                    LoadExtraView(itemName);
                    break;
                }
                case "CustumFragment":{
                    if(customFolderViewDialogFragment != null)
                    {
                        customFolderViewDialogFragment.dismiss();
                        // itemName holds "<viewId>/<parameter>"
                        String[] parts = itemName.split("/");
                        loadView(Integer.parseInt(parts[0]),-1,parts[1]);
                    }
                    break;
                }
                default:
                    break;
            }
        }catch (Exception e){
            onException(e, 100);
        }
    }

    /**
     * Opens an "Extra" home item according to its stored view id. Each id range needs different
     * arguments, and some ids are mapped to a different second argument, such as 2 to 1004 and
     * 1005 to 3004. Any unlisted id passes the whole item with 6002. The item is not null-checked,
     * so an id with no "Extra_" row throws, which the caller catches. It always returns true.
     */
    private boolean LoadExtraView(String itemId) {
        final GuidelineFolderItem item = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineFolderItem("Extra_"+itemId);
        if(item.getViewID() == 2001 || item.getViewID() == 2002) {
            loadView(item.getViewID(), 1, item.getExtraParameter());
        }
        else if(item.getViewID() == 1006) {
            loadView(item.getViewID(), 1, item.getExtraParameter());
        }
        else if(item.getViewID() == 2) {
            loadView(item.getViewID(), 1004, item.getGuidelineID(),item.getExtraParameter());
        }
        else if(item.getViewID() == 50001) {
            loadView(item.getViewID(), 50001, item.getGuidelineID(),item.getExtraParameter());
        }
        else if(item.getViewID() == 50002) {
            loadView(item.getViewID(), 50002, item.getGuidelineID(),item.getExtraParameter());
        }
        else if(item.getViewID() == 1005) {
            loadView(item.getViewID(), 3004, item.getExtraParameter(),item.getGoogleAnalyticsName());
        }
        else if(item.getViewID() == 30) {
            loadView(item.getViewID(), 30, item.getExtraParameter(), item.getGuidelineID(), item.getItemName());
        }
        else {
            loadView(item.getViewID(), 6002, item);
        }
        return true;
    }


    /**
     * Only a tap on parent type 0 while in edit mode leaves edit mode. The static flag is cleared
     * first, and then each open folder grid is refreshed; any other type, or a tap outside edit
     * mode, does nothing.
     */
    @Override
    public void onParentClicked(int type) {
        if (isGLEdit) {
            if (type == 0) {
                isGLEdit = false;
                if (homeScreenFolder != null)
                    homeScreenFolder.editFolderGRID(homeScreenFolder.homeviewIconsAdapter, homeScreenFolder.homeIconsGrid,
                            false, true);

                if (subjectAreaDialogFolder != null) {
                    subjectAreaDialogFolder.editGRID(subjectAreaDialogFolder.homeIconsGrid, false, true);
                }
            }
        }
    }

    /**
     * Adds an empty fragment to the top container.
     */
    private void prepareLayout() {

        // commitAllowingStateLoss lets this run after the activity state has been saved without
        // throwing; the cost is that the placeholder may be lost if the state is restored.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment f = new Fragment();
        ft.add(R.id.frameTopContainer, f);
        ft.commitAllowingStateLoss();


    }





// Restores the view stored in the given history entry, then updates the ad slider for the current view.
private void loadFromHistory(HistoryBase obj,int itemClick){
        // Each history type code selects which view to rebuild. Codes with no case here load
        // nothing, but the ad slider update below still runs.
        int type = obj.getType();
        switch(type){
            case HistoryBase.HOME_SCREEN:
                HomeScreenHistoryPiece hh = (HomeScreenHistoryPiece) obj;

                // Any exception while rebuilding the home screen is logged and swallowed, so a
                // failing home restore leaves the current view in place.
                try {
                    if(GuidelineHomeViewBehaviour.getInstance(mainCtx).isShowGuidelineHomeScreen()){
                        // When view 1 is already on screen, nothing is reloaded.
                        if(current_view!=1){
                            if(obj.getSubType() == 1){
                                // All guideline ids are cleared first so the home view does not
                                // carry over the guideline context of the page being left.
                                guidelineId = null;
                                landingGuidelineId=null;
                                contentGuidelineID=null;
                                this.loadHomeView(60001,hh.getSubjectArea(),hh.getFolderConfig());
                                // The ad slider is shown on the home view only if the sponsor's
                                // view list contains "1" (case-insensitive). For example,
                                // ["1","14"] shows it and ["14"] hides it.
                                String []viewid=SponsorImageBehaviour.init().getListOfViews();
                                boolean showad=false;
                                if(viewid!=null && viewid.length>0){
                                    for (int i = 0; i < viewid.length; i++) {
                                        String value= String.valueOf(1);
                                        if(value.equalsIgnoreCase(viewid[i])){
                                            showad=true;
                                        }
                                    }
                                }
                                showAdSlider(showad);
                            }else{
                                if(SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable()) {
                                    this.loadSubjectAreaHomeView(1003,hh.getPosItemName());
                                    // This is the same check for the subject-area home view, using
                                    // the id "22222".
                                    String []viewid=SponsorImageBehaviour.init().getListOfViews();
                                    boolean showad=false;
                                    if(viewid!=null && viewid.length>0){
                                        for (int i = 0; i < viewid.length; i++) {
                                            String value= String.valueOf(22222);
                                            if(value.equalsIgnoreCase(viewid[i])){
                                                showad=true;
                                            }
                                        }
                                    }
                                    showAdSlider(showad);
                                }
                            }
                        }
                    }else{
                        loadHomeViewPharma();
                    }
                } catch (Exception e) {
                    LogCatManager.printLog(e);
                }
                break;
            case HistoryBase.TOC_CONTENT:
            case HistoryBase.TOC_TOOL:
                LoadTocView((TocHistoryPiece) obj.getDataNode());
                break;
            case HistoryBase.SEARCH_INDEX:
            case HistoryBase.SEARCH_FULL_TEXT:
                SearchHistoryPiece sh = (SearchHistoryPiece)obj;
                loadSearch(6004,sh.getType(),sh.getSearchTag(),sh.getScrollY());
                break;
            case HistoryBase.NOTES:
                NotesBookmarksHistoryPiece nh = (NotesBookmarksHistoryPiece)obj;
                this.loadNotesView(nh.getTabType());
                break;
            case HistoryBase.BOOKMARKS:
                NotesBookmarksHistoryPiece bh = (NotesBookmarksHistoryPiece)obj;
                this.loadBookmarksView(bh.getTabType());
                break;
            case HistoryBase.INFO_VIEW:
                InfoviewHistoryPiece ih = (InfoviewHistoryPiece)obj;
                loadInfoView(6004);
                break;
            case HistoryBase.INFO_VIEW_SETTING:
                this.loadSettingsView();
                break;
            case HistoryBase.INFO_VIEW_IMPRESSUM:
                this.loadImprint();
                break;
            case HistoryBase.INFO_VIEW_HOWTOUSE_TUTORIAL:
                this.loadUserGuide();
                break;
            case HistoryBase.INFO_VIEW_SUPPORT:
                this.loadSupport();
                break;
            case HistoryBase.INFO_VIEW_BBI_TOOLS:
                InfoviewHistoryPiece infoviewHistoryPiece=(InfoviewHistoryPiece)obj;
                this.loadBBToolsView(infoviewHistoryPiece.getExpandedItem());
                break;
            case HistoryBase.INFO_VIEW_IMPRESSUM_TOC:
                this.loadImprint();
                break;
            case HistoryBase.INFO_VIEW_MULTI_PAGE_IMPRESSUM:
                InfoviewHistoryPiece infoviewHistory=(InfoviewHistoryPiece)obj;
                // If the multi-page imprint is already the previous fragment, it is told to
                // navigate in place. Code 10 means back and 9 means forward. Otherwise a new
                // imprint is loaded at the stored tree position.
                if(this.previousFragment == 121) {
                    this.multipageImprintFragment.loadFromHistory((InfoviewHistoryPiece) obj, itemClick==100100?10:9);
                } else {
                    this.loadMultiPageImprint(infoviewHistory.getNumTree());
                }
                break;
            case HistoryBase.CONTENT_VIEW_CONTENT:
            case HistoryBase.CONTENT_VIEW_TOOL:
                // When fragment 130 was the previous one, the existing content view is reused, but
                // only for a guideline that is downloaded, or for an "interactive" page when tools
                // may be opened from guidelines that are not downloaded. Otherwise the entry is
                // silently skipped.
                if(previousFragment==130)
                {
                    try {
                        ContentViewHistoryPiece contenthh =  (ContentViewHistoryPiece)obj;
                        // An entry with a null guideline id is ignored in this branch.
                        if (contenthh.getGuidelineId()!=null)
                        {
                            if(HomeScreenDatabaseHandler.getInstance(mainCtx).isGuidelineDownloaded(contenthh.getGuidelineId()) ||
                                    ((contenthh.getHtmlPage().contains("interactive")) && ToolsViewBehaviour.getInstance(mainCtx).isAccessToolsFromNonDownloadedGLs())) {

                                this.contentView.loadFromHistory(contenthh, itemClick==100100?10:9);
                            }
                        }

                    } catch (NoNodeFoundException e) {
                        LogCatManager.printLog(e);
                    } catch (MappingNotFoundException e) {
                        LogCatManager.printLog(e);
                    }
                }
                else {
                    ContentViewHistoryPiece contenthh = (ContentViewHistoryPiece) obj;
                    // A stored search tag is appended as a fragment to the page. For example, page
                    // "a.html" with tag "x" becomes "a.html#fullsearch_x".
                    String pdfpageUrl=contenthh.getSearchTag()==null?contenthh.getHtmlPage():contenthh.getHtmlPage() + "#fullsearch_" + contenthh.getSearchTag();
                    // String.valueOf turns a null guideline id into the text "null" rather than
                    // passing a null.
                    this.loadContentView(String.valueOf(contenthh.getGuidelineId()), null, pdfpageUrl, contenthh.getWhichToc(), contenthh.getRequestFrom(), contenthh.isPdfVisible());
                }
                break;
            case HistoryBase.INFO_VIEW_HOWTOUSE:
                this.loadHowToUse();
                break;
            case HistoryBase.INFO_VIEW_GLOSSAR:
                this.loadGlossor();
                break;
            case HistoryBase.INFO_VIEW_MEMBER:
                this.loadMember();
                break;
            case HistoryBase.INFO_VIEW_CALENDAR:
                this.loadCalenderView();
                break;
            case HistoryBase.INFO_VIEW_ESC_CALENDAR:
                this.loadESCCalenderView();
                break;
            case HistoryBase.INFO_VIEW_NEWS_TOOL:
                InfoviewHistoryPiece tool_inner = (InfoviewHistoryPiece) obj;
                NewsContentHistoryData toolDataNode = (NewsContentHistoryData) obj.getDataNode();
                this.loadNewsTool(toolDataNode.getNewsType());
                break;
            case HistoryBase.INFO_VIEW_NEWS_TOOL_CONTENT:
                InfoviewHistoryPiece news_inner = (InfoviewHistoryPiece) obj;
                NewsContentHistoryData newsDataNode = (NewsContentHistoryData) obj.getDataNode();
                // Only when view 14 is current is the existing static newsToolContentView reused;
                // in any other view the news content is loaded fresh.
                if(current_view==14){
                    newsToolContentView.loadFromHistory(newsDataNode.getNewsId());
                }else {
                    this.loadNewsContent(newsDataNode.getNewsId(), 0, newsDataNode.getNewsType());
                }
                break;
            case HistoryBase.PRODUCT_PAGE:
                ProductPageHistoryPiece productPageHistory = (ProductPageHistoryPiece) obj;
                this.loadProductPage(productPageHistory.getProductPage());
                break;
            case HistoryBase.GET_MORE_GL:
                this.loadAvailableGlDownloadView(null);
                break;
            case HistoryBase.DUAL_SEARCH:
                this.loadSecondSearch(6004,0,"");
                break;
            case HistoryBase.VIEW_VIDEO_LIST:
                this.loadListVideoView(6004);
                break;
            case HistoryBase.FOLDER_VIEW:
                FolderViewPageHistoryDataNode dataNode=(FolderViewPageHistoryDataNode)obj.getDataNode();
                if(dataNode.getSubjectAreaId()!=null && dataNode.getSubjectAreaId().length() > 0){
                    this.loadFolderView(dataNode.getGuidelineId(),dataNode.getSubjectAreaId());
                } else {
                    loadFolderView(dataNode.getGuidelineId());
                }
                break;
            case HistoryBase.VIEW_VALDOXAN:
                this.loadValdoxanView();
                break;
            case HistoryBase.EXTRA_HTML_VIEW:
                ExtraHtmlViewHistoryPiece exHtmlView = (ExtraHtmlViewHistoryPiece) obj;
                this.getExtraWebView(exHtmlView.getFilePath(),exHtmlView.getTitle(),exHtmlView.isPflich());
                break;
            case HistoryBase.INFO_VIEW_BB_UPDATE_VIEW:
                InfoviewHistoryPiece bbUpdateInner = (InfoviewHistoryPiece) obj;
                NewsContentHistoryData bbUpdateDataNode = (NewsContentHistoryData) obj.getDataNode();
                this.loadBBUpdateViews(bbUpdateDataNode.getNewsType());
                break;
            case HistoryBase.HOME_SCREEN_SUBJECT_AREA:
                SubjectAreaHomePageHistoryDataNode dataNode1 = (SubjectAreaHomePageHistoryDataNode) obj.getDataNode();
                if(SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable()) {
                    this.loadSubjectAreaHomeView(1003, dataNode1.getSubjectAreaId());
                }
                break;
            case HistoryBase.FAQ_TOC:
                FAQTocHistoryNode faqnode = (FAQTocHistoryNode) obj.getDataNode();
                this.loadFAQToc(faqnode.getExpandedItem(),faqnode.getListType());
                break;
            case HistoryBase.RATGEBER_TOC:
                RatgeberMultiTocHistoryNode ratgeberNode = (RatgeberMultiTocHistoryNode) obj.getDataNode();
                this.loadRatgeberMultiToc(ratgeberNode.getExpandedItem(),ratgeberNode.getListType());
                break;
            case HistoryBase.FACH_INFO_TOC:
                FachInfoTocHistoryNode fachInfoNode = (FachInfoTocHistoryNode) obj.getDataNode();
                this.loadFachInfoToc(fachInfoNode.getListType(),fachInfoNode.getExpandedItem());
                break;
            case HistoryBase.NEW_CUSTOM_CONTENT_VIEW:

                NewContentViewHistoryDataNode newContentView = (NewContentViewHistoryDataNode) obj.getDataNode();
                // When fragment 155 is already current, sub-type 4 reloads it in place after
                // forcing its guideline id to "1". Web views of mode 3 and id 5010 are rebuilt
                // either from the stored page or from the web service, depending on whether a
                // service URL was stored.
                if(this.currentFragment ==155) {
                    if(newContentView.getSubType() == 4)
                    {
                      newContentView.setGuidelineId("1");
                        if (this.customContentViewFragment != null && (newContentView) != null) {
                            this.customContentViewFragment.loadFromHistory(newContentView);
                    }

                    } else if(newContentView.getViewType() == 1){

                        if (newContentView.getViewMode() == 3 && newContentView.getViewId() == 5010) {
                            if (newContentView.getWebServiceUrl() == null) {
                                loadCustomContentViewFromHistory(newContentView.getTitle(), newContentView.getSpecificHtmlPage());
                            } else {
                                loadContentToolViewWithWebserviceResponse();
                            }
                        }
                    }
                }
                else{
                    if(newContentView.getViewType() == 1 && newContentView.getViewMode() == 3 && newContentView.getViewId() == 5010){
                        if(newContentView.getWebServiceUrl() == null) {
                            this.loadCustomContentViewFromHistory(newContentView.getTitle(), newContentView.getSpecificHtmlPage());
                        }else{
                            loadContentToolViewWithWebserviceResponse();
                        }
                    } else if(newContentView.getSubType() == 4){
                        this.loadClassicView();
                    }
                }
                break;
            case HistoryBase.VIDEO_DETAILS_VIEW:
                // The video details view is reloaded only when it is not already the current
                // fragment.
                if(this.currentFragment !=156) {
                    VideoDetailsViewHistoryDataNode videoDetails = (VideoDetailsViewHistoryDataNode) obj.getDataNode();
                    this.loadVideoDetailsView(videoDetails.getSequenceId(),videoDetails.getGuidelineId());
                }
                break;
            case HistoryBase.VIDEO_MANAGER_VIEW:
                VideoManagerHistoryDataNode videoManager = (VideoManagerHistoryDataNode) obj.getDataNode();

                // An entry with no guideline id always reopens the video manager in edit mode,
                // whatever mode it was saved with.
                if(videoManager.getGuidelineId()==null) {
                    videoManager.setEditMode(true);
                }
                // The overload that takes a name is used only when the stored name is non-null and
                // non-empty.
                if(videoManager.getGuidelineName()!=null && !videoManager.getGuidelineName().isEmpty()){
                    this.loadVideoManager(videoManager.isEditMode(), videoManager.getGuidelineId(),videoManager.getGuidelineName());
                } else{
                    this.loadVideoManager(videoManager.isEditMode(), videoManager.getGuidelineId());
                }
                break;
            case HistoryBase.LANDING_PAGE_HOME:
                LandingPageHistoryDataNode landingPageView = (LandingPageHistoryDataNode) obj.getDataNode();
                this.loadLandingPageView(landingPageView.getGuidelineId());
                break;
            case HistoryBase.LANDING_PAGE_HOME_ALL_INTERACTIVE:
                LandingPageAllInteractiveHistoryDataNode interactiveToolsHistoryNode = (LandingPageAllInteractiveHistoryDataNode) obj.getDataNode();
                // For entries reached from a folder, the matching home view (subject area or
                // general) is loaded first, so the interactive tools view opens on top of it. Both
                // comparisons throw if the stored strings are null.
                if(interactiveToolsHistoryNode.getExtraParameter().equalsIgnoreCase("FolderView"))
                {
                    if(interactiveToolsHistoryNode.getFromWhere().equalsIgnoreCase("SubjectArea"))
                    {
                        loadSubjectAreaHomeView(6004,interactiveToolsHistoryNode.getItemID());
                    }else
                    {
                        loadHomeView(6004,null,null);
                    }


                }
                this.loadInteractiveToolsView(interactiveToolsHistoryNode.getFromWhere(),interactiveToolsHistoryNode.getItemID(),interactiveToolsHistoryNode.getExtraParameter());
                break;
            case HistoryBase.LIBRARY:
                loadLibrary();
                break;
            case HistoryBase.UTIL_DOC_CHECK_EXTERNAL_LINK:
                ValdoxanExternalLinkHistoryDataNode valdoxanExternalData = (ValdoxanExternalLinkHistoryDataNode)obj.getDataNode();
                this.loadValdoxanExternalView(valdoxanExternalData.getUrl(),valdoxanExternalData.getTitle());
                break;
            case HistoryBase.RATGEBER_MULTI_TOC:
                RatgeberMultiTocHistoryNode ratgeberNodeLandscape = (RatgeberMultiTocHistoryNode) obj.getDataNode();
                this.loadRatgeberMultiToc(ratgeberNodeLandscape.getExpandedItem(),ratgeberNodeLandscape.getListType());
                break;

        }
        // After any restore, the ad slider is shown only if current_view, written as a decimal
        // string, appears in the sponsor's view list. A JSONException while reading that list is
        // only printed, and the slider state is left as it was.
        try {
            this.sponsor = SponsorImageBehaviour.init();
            String[] viewid = this.sponsor.getListOfViews();
            boolean showad = false;
            if (viewid != null && viewid.length > 0) {
                for (int i = 0; i < viewid.length; ++i) {
                    String value = String.valueOf(current_view);
                    if (value.equalsIgnoreCase(viewid[i])) {
                        showad = true;
                    }
                }
            }
            this.showAdSlider(showad);
        }catch (JSONException e) {
            e.printStackTrace();

        }

    }



    @Override
    public synchronized void bottomBarItemClicked(int itemClick) {
        // The default slide direction is left; the back button switches it to right so the
        // animation shows backward movement.
        animSlideIn = R.animator.slide_in_left;
        animSlideOut = R.animator.slide_out_left;
        // previousFragment must be captured before any view is loaded, because loadFromHistory
        // checks it (121, 130) to decide whether to reuse the fragment already on screen or build
        // a new one.
        previousFragment = currentFragment;

        // The flag starts false on every click and is set true only by the two history buttons, so
        // any other tab counts as normal navigation.
        isclickingHistoryTab=false;
        try {
            // 100100: history back, 200200: history forward
            if (itemClick == 100100) {
                nonHistoryButtonClick = false;
                animSlideIn = R.animator.slide_in_right;
                animSlideOut = R.animator.slide_out_right;
                isclickingHistoryTab=true;
                // The current view is saved only on the first history step after ordinary
                // navigation. While postHistorytabClick stays set, later back or forward steps
                // walk the stored entries without adding new ones.
                if(!postHistorytabClick) {
                    this.historyManager.setSaveOnHistoryBack(true);
                    this.saveHistory();
                    isclickingHistoryTab=true;
                }

                try {
                    HistoryBase obj = this.historyManager.previous();
                    // A null result from previous() is retried once, so one empty slot is skipped.
                    // If the second call also returns null, nothing is loaded, but
                    // updateHistoryButton still runs.
                    if (obj == null) {
                        obj = this.historyManager.previous();
                    }
                    if (obj != null) {
                        // When view 129 is showing and the entry just reached is also of type 129,
                        // one more step back is taken so that going back does not reload the same
                        // page.
                        if(currentFragment==129 && obj.getType()==currentFragment){
                            obj = this.historyManager.previous();

                        }
                        this.loadFromHistory(obj,itemClick);
                    }
                } catch (FirstElementReachedException e) {
                    this.updateHistoryButton();
                    this.showHistoryEmptyDialog();
                } catch (EmptyHistoryException e){
                    this.updateHistoryButton();
                    this.showHistoryEmptyDialog();
                }
            } else if (itemClick == 200200) {
                nonHistoryButtonClick = false;
                isclickingHistoryTab=true;
                if(!postHistorytabClick) {
                    this.historyManager.setSaveOnHistoryBack(true);
                    this.saveHistory();
                    isclickingHistoryTab=true;
                }


                try {
                    HistoryBase obj =  this.historyManager.next();

                    // This matches the back branch: one null entry is skipped by calling next()
                    // once more before giving up without loading anything.
                    if (obj == null) {
                        obj =  this.historyManager.next();
                    }
                    if (obj != null) {
                        this.loadFromHistory(obj,itemClick);
                    }
                } catch (LastElementReachedException e) {
                    this.updateHistoryButton();
                    this.showHistoryEmptyDialog();
                } catch (EmptyHistoryException e){
                    this.updateHistoryButton();
                    this.showHistoryEmptyDialog();
                }
            }else {
                nonHistoryButtonClick = true;
                postHistorytabClick=false;

                this.loadView(itemClick,2003);
            }
            // This runs after every click, including the empty-history paths, so the buttons
            // always reflect the manager's position after this call.
            this.updateHistoryButton();
        }catch(NullPointerException e){
            LogCatManager.printLog(e);
        }
    }

    private void showHistoryEmptyDialog(){
        HistoryDialogBehavior historyDialogBehavior = HistoryDialogBehavior.getInstance();
        MessageAlertDialog dialog = new MessageAlertDialog(historyDialogBehavior.getMessage());
        dialog.setTitle(historyDialogBehavior.getTitle());
        dialog.setPositiveButton(true);
        dialog.show(this.getFragmentManager(), "history");
    }


    /**
     * Central view router: requestCode picks the view or action to open, requestedCode is the code
     * of the screen or action that asked for it, and extras carry positional arguments whose
     * meaning depends on the case and on how many there are. Each case reads extras by index, so
     * callers must keep the count and order the case expects.
     */
    private void loadView(int requestCode, int requestedCode, Object  ... extras) {

        // Every navigation clears the calendar-loaded flag first, so a calendar view only counts
        // as loaded when its own case runs afterwards.
        ESCCalendarFragment.isESCCalendarLoaded = false;
        // The slide animations are reset to their defaults on every call, so a transition chosen
        // for one navigation does not carry over to the next.
        animSlideIn = R.animator.slide_in_left;
        animSlideOut = R.animator.slide_out_left;
        hideKeyboard();
        // The screen is forced to portrait on every navigation, so a view that allowed rotation
        // cannot leave the next view in landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // google analytics
        if(objGoogleAnalytics != null && objGoogleAnalytics.isOn() && Arrays.asList(FirebaseAnalyticsTracker.FIREBASE_SCREEN_NAMES).contains(requestCode)) {
            // Only request codes listed in FIREBASE_SCREEN_NAMES are tracked, and the screen name
            // is looked up with the request code as a string key. A code in that list with no key
            // in the map is passed through String.valueOf, which turns a missing entry into the
            // text "null" instead of failing.
            objGoogleAnalytics.catchOnLoadedViewScreen(
                    String.valueOf(GoogleAnalyticsViewName.getInstance().getGetGANameKeyValuePairList().get(String.valueOf(requestCode))));
        }

        // reset content loading
        if (current_view != 9) {
            // This check uses current_view before the switch changes it, so the content guideline
            // id survives only while the previous view was content (9). The toc cases further down
            // rely on it to reopen the toc of the guideline that was just being read.
            contentGuidelineID = null;
        }

        // function calls
        switch (requestCode) {
            // start page
            case 1:
                // Any failure while choosing or building the home screen is logged and swallowed,
                // so the user-guide flag below is skipped when loading fails.
                try {
                    // There are three home layouts: subject area, guideline and pharma. Each one
                    // skips reloading when the home view (1) is already showing, except that a
                    // language download (1015) always reloads the guideline home.
                    if (GuidelineHomeViewBehaviour.getInstance(mainCtx).isShowGuidelineHomeScreen()) {
                        if (SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable()) {
                            // subject area home screen
                            if (current_view != 1) {
                                loadSubjectAreaHomeView(1005, "");
                            }
                        } else {
                            // guideline home screen
                            if (!(current_view == 1 && requestedCode != 1015)) {
                                loadHomeView(1005, "", "");
                            }
                            if (requestedCode == 1015) {
                                checkRequestedGuidelineDownloadedStatus();
                            }
                        }
                    } else {
                        if (current_view != 1) {
                            loadHomeViewPharma();
                        }
                    }

                    // The user guide is marked as shown once the home screen has been reached
                    // while the start view and user-guide-first are both enabled.
                    if(appCommonUI.getDesignInformation().getExtraViewOnStart().isEnable() && UserGuideBehaviour.getInstance(mainCtx).isUserGuideAtFirst()) {
                        AppInfoManager.getInstance(this).setUserGuideHasBeenDisplayed(true);
                    }
                } catch (Exception e) {
                    LogCatManager.printLog(e);
                }
                break;

            // toc
            case 2:
                // When the guideline toc is turned off, guidelineId is fixed to "1", and a first
                // extra equal to "1" picks the tool toc over a guideline toc.
                if (!TocViewBehaviour.getInstance(mainCtx).isShowGuidelineTOC()) {
                    guidelineId = "1";
                    if (current_view != 2) {
                        if (extras != null && extras.length > 0) {
                            String extraParam = String.valueOf(extras[0]);
                            // The parameter is compared as text, so "1" and the Integer 1 both
                            // pick the tool toc.
                            if (extraParam.equalsIgnoreCase(String.valueOf(1))) {
                                loadToolToc();
                            } else {
                                loadGuidelineToc(extraParam);
                            }
                        } else {
                            // no gl id and no extra param
                            loadToc();
                        }
                    }
                } else {
                    if (current_view != 2) {
                        if (extras != null && extras.length > 0) {
                            String extraParam = "";
                            // Three or more extras are read as (x, guidelineId, param) and two as
                            // (guidelineId, param). With exactly one extra neither branch runs, so
                            // guidelineId keeps its earlier value and the parameter stays empty.
                            if (extras.length > 2) {
                                guidelineId = (String) extras[1];
                                extraParam = (String) extras[2];
                            } else if (extras.length > 1) {
                                guidelineId = (String) extras[0];
                                extraParam = (String) extras[1];
                            }
                            // A missing or empty guideline id is reset to null and falls back to
                            // the general toc.
                            if(guidelineId != null && !guidelineId.equals("")) {
                                // The splash screen is skipped when the request comes from a popup
                                // (1004), so it is not shown twice.
                                if (TocViewBehaviour.getInstance(mainCtx).isShowSplashBeforeTOC() && requestedCode != 1004) {
                                    loadSplashView(guidelineId, 1);
                                }
                                loadGuidelineToc(extraParam);

                            }else {
                                    guidelineId = null;
                                    loadToc();
                            }

                        } else {
                            // With no extras, the toc reuses the guideline whose content was just
                            // open. contentGuidelineID is only still set when the previous view
                            // was content, as described above.
                            if (contentGuidelineID != null && contentGuidelineID.length() > 0) {
                                guidelineId = contentGuidelineID;
                                loadToc();
                            } else {
                                loadToc();
                            }
                        }
                    }
                }

                // The toc records which guideline it landed on. The other views clear this value.
                landingGuidelineId = guidelineId;
                current_view = 2;
                break;

            // search
            case 3:
                if (current_view != 3) {
                    // The third extra holds the guideline number as text. For home folder items
                    // (6002) the number is taken from the item's extra parameter instead. Text
                    // that is not a number throws NumberFormatException.
                    if (extras != null && extras.length > 2) {
                        loadSearch(requestedCode, Integer.parseInt(extras[2].toString()), "", 0);
                    } else if (requestedCode == 6002) {
                        loadSearch(requestedCode, Integer.parseInt(((GuidelineFolderItem) extras[0]).getExtraParameter()), "", 0);
                    } else {
                        loadSearch(requestedCode, 0, "", 0);
                    }
                }
                // current_view is updated even when the view was already showing, so repeated taps
                // stay no-ops.
                current_view = requestCode;
                landingGuidelineId = null;
                contentGuidelineID = null;
                break;

            // notes
            case 4:
                if (current_view != 4) {
                    if (extras != null && extras.length > 2) {
                        loadNotesView(Integer.parseInt(extras[2].toString()));
                    } else if (extras != null && extras.length > 1) {
                        loadNotesView(Integer.parseInt(extras[1].toString()));
                    } else if (extras != null && extras.length > 0 && extras[0].toString().length() > 0 && !extras[0].toString().equalsIgnoreCase("GuidelineFolder") && !extras[0].toString().equalsIgnoreCase("SubjectArea") && !extras[0].toString().equalsIgnoreCase("Guideline")) {
                        // For 6002 the extra is a GuidelineFolderItem, and its toString() text
                        // passed the filter above. The number is read from the item's extra
                        // parameter.
                        if (requestedCode == 6002) {
                            loadNotesView(Integer.parseInt(((GuidelineFolderItem) extras[0]).getExtraParameter()));
                        } else {
                            loadNotesView(Integer.parseInt(extras[0].toString()));
                        }
                    } else {
                        loadNotesView(1);
                    }
                }
                current_view = requestCode;
                landingGuidelineId = null;
                contentGuidelineID = null;
                break;

            // bookmarks
            case 5:
                if (!(current_view == 5)) {
                    if (extras != null && extras.length > 2) {
                        loadBookmarksView(Integer.valueOf(extras[2].toString()));
                    } else if (extras != null && extras.length > 1) {
                        loadBookmarksView(Integer.valueOf(extras[1].toString()));
                    } else if (extras != null && extras.length > 0 && extras[0].toString().length() > 0 && !extras[0].toString().equalsIgnoreCase("GuidelineFolder") && !extras[0].toString().equalsIgnoreCase("SubjectArea") && !extras[0].toString().equalsIgnoreCase("Guideline")) {
                        if (requestedCode == 6002) {
                            loadBookmarksView(Integer.parseInt(((GuidelineFolderItem) extras[0]).getExtraParameter()));
                        } else {
                            loadBookmarksView(Integer.valueOf(extras[0].toString()));
                        }
                    } else {
                        loadBookmarksView(1);
                    }
                }
                current_view = requestCode;
                landingGuidelineId = null;
                contentGuidelineID = null;
                break;

            // info
            case 6:
                if (!(current_view == 6)) {
                    loadInfoView(requestedCode);
                }
                current_view = requestCode;
                landingGuidelineId = null;
                contentGuidelineID = null;
                break;

            // Download Management
            case 7:
                // extras[0] is the list of guidelines to download. When login is enabled and
                // "remember me" is off, the login view is shown first and the list is passed on to
                // it.
                if (extras != null && extras.length > 0) {

                    if(LoginBehaviour.getInstance(mainCtx).isEnableLogin() && ! LoginPrefrencesHandler.getInstance(mainCtx).isRememberMeEnabled() ){
                        loadLoginView((ArrayList) extras[0]);
                    }else {
                        downloadSelectedGuideline((ArrayList) extras[0]);
                    }

                } else {
                    loadLoginView();
                }
                break;

            // new download Management view
            case 8:
                // extras[0] is read before its length is checked, so an empty extras array throws
                // ArrayIndexOutOfBoundsException here.
                if(extras != null && extras[0] != null && String.valueOf(extras[0]).length() > 0 ) {
                    loadAvailableGlDownloadView((ArrayList) extras[0]);
                }else{
                    loadAvailableGlDownloadView(null);
                }
                break;

            // content
            case 9:
                if (extras != null) {
                    // Without a guideline home screen, content is opened through the pharma home.
                    // A bare ".html" file name is given the "1#3#0#" prefix there, so a path like
                    // "a.html" becomes "1#3#0#a.html". Values that already contain "#" are passed
                    // through unchanged.
                    if(!GuidelineHomeViewBehaviour.getInstance(mainCtx).isShowGuidelineHomeScreen()){
                        //load pharma home view
                        if(!extras[0].toString().contains("#") && extras[0].toString().contains(".html")) {
                            extras[0] = "1#3#0#" + extras[0].toString();
                        }
                        loadDirectContentFromPharmaHome(String.valueOf(extras[0]), requestedCode);
                    }else{
                        //load guidelineContentView
                        if (extras != null && extras.length > 2) {
                            if(extras[2].toString().contains("interactive")){
                                loadContentView(extras[1].toString(), null, extras[2].toString(), 2, 1, false);
                            }else {
                                loadContentView(extras[1].toString(), null, extras[2].toString(), 3, 1, false);
                            }
                        } else{
                            loadContentView(((GuidelineFolderItem) extras[0]).getGuidelineID(), null, ((GuidelineFolderItem) extras[0]).getExtraParameter(), 3, 1, false);
                        }
                    }
                }
                // current_view is set to content even when extras was null and nothing was loaded.
                current_view = requestCode;
                break;

            // settings
            case 10:
                if (!(current_view == 10)) {
                    loadSettingsView();
                }
                current_view = requestCode;
                break;

            // imprint
            case 11:
                if (extras== null || extras.length == 0) {
                    loadImprint();
                }else{
                    // The multi-page form of the imprint is used only when the argument contains
                    // "Information".
                    if(String.valueOf(extras[0]).contains("Information")){
                        loadImprint(String.valueOf(extras[0]));
                    }else{
                        loadImprint();
                    }
                }
                current_view = requestCode;
                break;

            // How to use
            case 12:
                loadHowToUse();
                break;

            // news tool
            case 13:
                // Unlike most cases, this one and the next few set current_view before loading,
                // and they reload even when the view is already showing.
                current_view = requestCode;
                loadNewsTool(0);
                break;

            // tools view
            case 15:
                if (current_view != 15) {
                    loadBBToolsView(null);
                }
                current_view = requestCode;
                break;

            // user guide
            case 16:
                loadUserGuide();
                current_view = requestCode;
                break;

            // calender view
            case 17:
                loadCalenderView();
                break;

            // supportView
            case 18:
                current_view = requestCode;
                loadSupport();
                break;

            // member view
            case 19:
                current_view = requestCode;
                loadMember();
                break;

            // glossary
            case 20:
                loadGlossor();
                break;

            // sponsor
            case 21:
                current_view = requestCode;
                loadSponsor();
                break;

            // classiView
            case 22:
                loadClassicView();
                break;

            // library view
            case 23:
                loadLibrary();
                break;

            // multi page imprint
            case 24:
                if(extras != null ){
                    loadMultiPageImprint(String.valueOf(extras[0]));
                }else{
                    loadMultiPageImprint("1.0.0.0");
                }
                break;

            case 25:
                if(extras != null ){
                    loadProductPage(String.valueOf(extras[0]));
                }
                break;

            case 26:
                loadListVideoView(requestedCode);
                break;

                // extra web view
            case 27:

                // With two or more extras a third one is also read as the flag, so exactly two
                // extras throw ArrayIndexOutOfBoundsException.
                if(extras != null && extras.length > 1){
                    getExtraWebView(extras[0].toString(), extras[1].toString(), Boolean.parseBoolean(extras[2].toString()));
                }else if(extras != null && extras.length == 1){
                    getExtraWebView((extras[0] != null)? extras[0].toString():"", "", false);
                }else{
                    getExtraWebView("", "", false);
                }
                break;

            // pdf file
            case 28:
                if(extras != null && extras[0] != null && extras[0] instanceof GuidelineFolderItem){
                    GuidelineFolderItem guidelineFolderItem = (GuidelineFolderItem) extras[0];

                    String fileRealName = guidelineFolderItem.getExtraParameter();
                    String fileName = "GL" + guidelineFolderItem.getGuidelineID() + File.separator + fileRealName;
                    openPdfFile(fileName);
                }else if(extras != null){
                    openPdfFile(String.valueOf(extras[0]));
                }
                break;

            // quick drug
            case 29:
                loadQuickDrugView();
                break;

            // indepth videos
            case 30:
                if(extras != null) {
                    // The first extra is read as a boolean flag and the others as string
                    // arguments. Boolean.parseBoolean turns anything other than "true" (ignoring
                    // case) into false.
                    if(extras.length == 1 && extras[0] != null){
                        loadVideoManager(Boolean.parseBoolean(extras[0].toString()), null);
                    }else if(extras.length == 2){
                        loadVideoManager(Boolean.parseBoolean(extras[0].toString()),  extras[1].toString());
                    }else if(extras.length ==3 && extras[2]!= null && extras[1] != null){
                        loadVideoManager(Boolean.parseBoolean(extras[0].toString()),  extras[1].toString(), extras[2].toString());
                    }else{
                        loadVideoManager(Boolean.parseBoolean(extras[2].toString()), null);
                    }

                }else{
                    loadVideoManager(true, null);
                }
                break;

            case 31:
                if(extras != null && extras.length > 0){
                    if(extras.length == 1) {
                        loadVideoDetailsView(Integer.parseInt(extras[0].toString()), null);
                    }else{
                        loadVideoDetailsView(Integer.parseInt(extras[0].toString()), extras[1].toString());
                    }
                }
                break;

            // social media popup
            case 32:
                if(extras != null && extras.length >= 3 ) {
                    // extras[0] is the popup item key and extras[2] is the anchor View. extras[1]
                    // is not used.
                    socialMediaPopupView((View) extras[2], SocialMediaPopupViewBehavior.getInstance().getPopupItemFromHashMap(extras[0].toString()));
                }
                break;

            // web view
            case 33:
                if(extras != null && extras.length > 0) {
                    getWebView(extras[0].toString());
                }
                break;

            case 1000:
                // For rate, recommend and feedback, the optional argument is the second extra. The
                // first is ignored.
                if(extras != null && extras.length > 1 && extras[1] != null) {
                    doRate(extras[1].toString());
                }else{
                    doRate(null);
                }
                break;

            case 1001:
                if(extras != null && extras.length > 1 && extras[1] != null) {
                    doRecommend(extras[1].toString());
                }else{
                    doRecommend(null);
                }
                break;

            case 1002:
                if(extras != null && extras.length > 1 && extras[1] != null) {
                    doFeedback(extras[1].toString());
                }else{
                    doFeedback(null);
                }
                break;

            case 1003:
                goToClientWebsite();
                break;

            case 1004:
                if (extras != null && extras.length > 0)
                    showPopUp(extras[0].toString());
                break;

            // cross app jump
            case 1005:
                // A request from 3004 jumps by a string target. Any other request parses the first
                // extra as an integer app id. Both paths need extras[0].
                if (requestedCode == 3004) {
                    if(extras != null && extras.length > 1 && extras[1] != null) {
                        new CrossAppManager(mainCtx, extras[0].toString(), extras[1].toString());
                    }else{
                        new CrossAppManager(mainCtx, extras[0].toString(), "");
                    }
                } else {
                    if (extras != null && extras.length > 1 && extras[1] != null) {
                        new CrossAppManager(mainCtx, Integer.parseInt(extras[0].toString()), extras[1].toString());
                    } else {
                        new CrossAppManager(mainCtx, Integer.parseInt(extras[0].toString()));
                    }
                }
                current_view = requestCode;
                break;

            case 1006:
                if(extras != null) {
                    // Three or more extras open only the third one as the link. Two extras give a
                    // link plus an argument. One extra gives a plain link.
                    if (extras != null && extras.length > 2) {
                        loadExternalLink(String.valueOf(extras[2]));
                    } else if (extras.length > 1 && extras[1] != null) {
                        loadExternalLink(String.valueOf(extras[0]), extras[1].toString());
                    // main case
                    } else {
                        loadExternalLink(String.valueOf(extras[0]));
                    }
                }
                break;

            case 1007:
                showComingSoonPopUp();
                break;

            case 1012:
                if(extras != null) {
                    loadExternalLinkHome(String.valueOf(extras[0]));
                }
                break;

            case 33333:
                showInitialViews();
                break;

            case 1014:
                //load valdoxan external page
                if(networkManager.isConnectedToInternet()) {
                    if (extras != null && extras.length > 1) {
                        loadValdoxanExternalView(String.valueOf(extras[0]), String.valueOf(extras[1]));
                    } else {
                        if (extras != null && extras.length > 0) {
                            loadValdoxanExternalView(String.valueOf(extras[0]), null);
                        }
                    }
                }else{
                    showInternetErrorMsgDialog();
                }
                break;

            case 1015:
                //language is been downloaded from here.
                languageBeingDownloaded = Constants.LANGUAGE_NAME;
                if(lastRequestCode != 480 ) {
                    checkForUpdates();
                }
                break;
            case 1016:
                // The first extra is normally an EmailContentDataNode. If the cast or the send
                // throws, the extra is treated as a 1-based index string into the email
                // configuration list, so "1" selects entry 0.
                try {
                    if (extras != null && extras.length > 0) {
                        sendMail((EmailContentDataNode) extras[0]);
                    }
                }catch (Exception e){
                    if(extras != null && extras.length > 0) {
                        if(!extras[0].equals("")) {
                            sendMail(EmailConfigurationBehaviour.getInstance(mainCtx).getEmailConfigurationList().get(Integer.parseInt((String) extras[0])-1));
                        }
                    }
                }
                break;

            case 1017:
                // Three or more extras give the guideline id in the third extra, and otherwise it
                // comes from the first. The third branch can only run when extras is non-null with
                // length 0, and it then reads extras[0] and throws.
                if(extras != null && extras.length > 2) {
                        guidelineId = extras[2].toString();
                }else if(extras != null && extras.length > 0){
                    guidelineId = extras[0].toString();
                }else if(extras != null && extras[0] != null && extras[0] instanceof GuidelineFolderItem){
                    guidelineId= ((GuidelineFolderItem)extras[0]).guidelineID;
                }
                loadToolToc();
                break;


            case 1018:
                // Defaults are filled in for missing leading arguments: type "SubjectArea", and id
                // "0" when only one extra is given.
                if(extras != null && extras.length > 2) {
                    loadInteractiveToolsView((String)extras[0], (String)extras[1],(String) extras[2]);
                }else if(extras != null && extras.length > 1){
                    loadInteractiveToolsView("SubjectArea",(String)extras[0],(String) extras[1]);
                }else{
                    loadInteractiveToolsView("SubjectArea","0",(String) extras[0]);
                }
                break;

            case 1019:
                // The tool toc is registered as the toc view (2), so a later request to toc is
                // ignored while it is showing.
                loadToolToc();
                current_view = 2;
                break;

            case 1020:
                loadCustomGridFolderview((String)extras[1]);
                break;

            case 1021:
                break;

            case 1022:
                if(extras != null) {
                    loadCustomMessageDialog(String.valueOf(extras[0]));
                }
                break;

            case 1023:
                if(extras != null) {
                    showOneButtonAlert(mainCtx, appCommonUI.getGeneralInformation().getAppName(), extras[0].toString(), extras[1].toString());
                }
                break;

            case 1024:

                if(extras != null) {
                    if(extras != null &&  extras.length >1 && extras[1] != null) {
                        loadExternalLinkHomeUpdateNotification(String.valueOf(extras[0]), extras[1].toString());
                    }else{
                        loadExternalLinkHomeUpdateNotification(String.valueOf(extras[0]));
                    }
                }
                break;

            case 1025:
                if(extras != null){
                    shareText(extras[0].toString());
                }
                break;
                // legend dialog
            case 1027:
                if(extras != null){
                    showLegendeDialog();
                }
                break;

            case 1028:
                if(extras != null){
                    sendPdfFile(extras[0].toString(), extras[1].toString(), extras[2].toString(),  extras[3].toString(), extras[4].toString());
                }
                break;
            case 1030:
                finish();
                break;
            case 1032:
                doWebViewPrint(extras[0].toString());
                break;
            case 1033:

                //this part for providing optional email address.
                if(extras.length >2 && (extras[2] != null) && (extras[2] != null)) {
                    if (extras[0] != null) {
                        doTechnicalSupportEmail(extras[0].toString(), extras[2].toString());
                    }
                }else if(extras.length >1 && extras[0] != null && extras[0] != null) {
                    doTechnicalSupportEmail(extras[0].toString(), extras[0].toString());
                }
                break;

            case 1034:
                finish();
                break;

            case 1035:
                loadHealthCheckup((Integer)extras[0]);
                break;

            case 1036:
                loadESCCalenderView();
                break;

            case 2001:
                if(extras != null && extras.length > 0) {
                    loadVideoView(String.valueOf(extras[0]), requestedCode);
                }else{
                    loadVideoView(null, requestedCode);
                }
                break;

            case 2002:
                if(extras != null && extras.length > 0){
                    loadAudioView(String.valueOf(extras[0]), requestedCode);
                }
                break;

            case 2004:
                bottomBarItemClicked(200200);
                break;

            // 2005 and 100100 both trigger bottom bar item 100100, and postHistorytabClick records
            // which one it came from.
            case 2005:
                postHistorytabClick = false;
                bottomBarItemClicked(100100);
                break;

            case 5013:
                shareTextToSocialMedia(extras[0].toString());
                break;

            case 100100:
                postHistorytabClick = true;
                bottomBarItemClicked(100100);
                break;

            case 2008:
                loadContentView(extras[0].toString(), null, extras[1].toString(), Integer.parseInt(extras[2].toString()), -1, false);

                break;
            case 2009:
                current_view = requestCode;
                if(extras != null && extras.length > 0) {
                    loadBBUpdateViews(Integer.valueOf(extras[0].toString()));
                }else{
                    loadBBUpdateViews(1);
                }
                break;
            case 2010:
                loadValdoxanView();
                break;

            // image drawingView
            case 3001:
                if(extras != null) {
                    loadImagedrawingView(extras[0].toString(), extras[1].toString(), extras[2].toString());
                }else{
                    loadImagedrawingView("", " ", " ");
                }
                break;
            case 3002:
                showSubjectAreaPopup();
                currentFragment = 3002;
                break;
            case 3003:

                if (current_view != 3003) {
                    loadSecondSearch(requestedCode,0,"");
                }
                break;

            case 5001:
                loadFAQToc(-1, 0);
                break;

            case 5002 :
                loadFachInfoToc(0, -1);
                break;

            case 5003 :
                loadRatgeberMultiToc(-1, 0);
                break;

            case 5004 :
                loadRatgeberHTMLContentView(extras[0].toString(), extras[1].toString(), (Integer)extras[2],  (Integer)extras[3]);
                break;

            case 5005:
                loadFAQContentView(extras[0].toString(),  extras[1].toString(),  (Integer)extras[2]);
                break;

            case 5006:
                loadFachInfoContentView(extras[0].toString(),  extras[1].toString(),  (Integer)extras[2]);
                break;

            case 5007:
                loadResourcesCenterContentView(extras[0].toString(), extras[1].toString() , extras[2].toString());
                break;

            case 5008:
                loadResoureCenterToc();
                break;

            case 5009:
                loadLiefere();
                break;

            case 5010:
                loadCustomContentView(extras[0].toString());
                break;

            case 5011:
                if(networkManager.isConnectedToInternet()){
                    loadContentToolViewWithWebserviceResponse();
                }else{
                     showInternetErrorMsgDialog();
                }
                break;

            case 50001:
                // This case checks current_view against the toc (2), not against its own code, so
                // it can run again while it is itself current. It differs from case 2 only in the
                // splash mode numbers and in handling a null guidelineId.
                if (current_view != 2) {
                    if (extras != null) {
                        String extraParam = "";
                        if (extras.length > 2) {
                            guidelineId = (String) extras[1];
                            extraParam = (String) extras[2];
                        } else if (extras.length > 1) {
                            guidelineId = (String) extras[0];
                            extraParam = (String) extras[1];
                        }
                        if(guidelineId != null && !guidelineId.equals("")) {
                            loadSplashView(guidelineId, 2);
                            loadGuidelineToc(extraParam);
                        }
                    } else {
                        // Without extras, guidelineId kept from an earlier call is reused, and it
                        // is replaced by the content guideline when one is still set.
                        if(guidelineId == null){
                            loadToc();
                        }else {
                            if (contentGuidelineID != null && contentGuidelineID.length() > 0) {
                                guidelineId = contentGuidelineID;
                            }
                            loadSplashView(guidelineId, 1);
                            loadToc();
                        }
                    }
                }
                current_view = requestCode;
                break;

            case 50002:
                if (current_view != 2) {
                    if (extras != null && extras.length > 0) {
                        String extraParam = "";
                        if (extras.length > 2) {
                            guidelineId = (String) extras[1];
                            extraParam = (String) extras[2];
                        } else if (extras.length > 1) {
                            guidelineId = (String) extras[0];
                            extraParam = (String) extras[1];
                        }
                        if(guidelineId != null && !guidelineId.equals("")) {
                            loadSplashView(guidelineId, 3);
                            loadGuidelineToc(extraParam);
                        }
                    } else {
                        // Unlike 50001, this case also updates landingGuidelineId when it takes
                        // the guideline from open content.
                        if(guidelineId == null && contentGuidelineID == null){
                            loadToc();
                        }else {
                            if (contentGuidelineID != null && contentGuidelineID.length() > 0) {
                                guidelineId = contentGuidelineID;
                                landingGuidelineId = guidelineId;
                            }
                            loadSplashView(guidelineId, 1);
                            loadToc();
                        }
                    }
                }
                current_view = requestCode;
                break;
            case 92:
                    if (extras != null) {
                        // The tool is found by the HTML number in the item's extra parameter, and
                        // its owning guideline id is used to open it as interactive content (type
                        // 2).
                        loadContentView(HomeScreenDatabaseHandler.getInstance(mainCtx).getToolByHTMLNumber(((GuidelineFolderItem) extras[0]).getExtraParameter()).getGuidelineID(), null, ((GuidelineFolderItem) extras[0]).getExtraParameter(), 2, 1, false);
                    }
                    // marked as content view even when nothing was loaded
                    current_view = 9;
                break;

        }

        try {
            // The sponsor slider is set up again after every navigation and shown only for request
            // codes listed in its view list, which are compared as text ignoring case.
            sponsor = SponsorImageBehaviour.init();

            boolean isShow = false;
            String value = String.valueOf(requestCode);
            String[] views = sponsor.getListOfViews();
            if (views != null && views.length > 0) {

                for (int i = 0; i < views.length; i++) {
                    if (value.equalsIgnoreCase(views[i])) {
                        isShow = true;
                    }
                }
            }
            // The slider state is left unchanged during a language download (1015).
            if(requestCode != 1015) {
                showAdSlider(isShow);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    // The transaction is handed to show() rather than committed here, hence the lint suppression.
    @SuppressLint("CommitTransaction")
    private void showComingSoonPopUp() {

        MessageAlertDialog alertDialog = new MessageAlertDialog();
        alertDialog.setMessage(CommonStringBehavior.getInstance().getComigSoomPopup());
        alertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
        alertDialog.show(getFragmentManager().beginTransaction(), "", true);


    }

    private void showAdSlider(boolean openSlider) {

        try {

            Log.v("AdSlider", openSlider + "");

            overlaySponsorView = (OverlaySponsorView) findViewById(R.id.ovrelaySponsor);

            sponsor = SponsorImageBehaviour.init();

            // The slider is configured only when a sponsor exists, is enabled and the caller asked
            // for it. Every other case hides it.
            if (sponsor != null && sponsor.isEnable() && openSlider) {

                overlaySponsorView.setVisibility(View.VISIBLE);
                String contentPath = "";
                contentPath = Constants.getAdSliderImagesPath(MainActivity.this) + "/" + sponsor.getSponsorImage(mainCtx) + ".png";

                new File(contentPath).exists();

                String url = Constants.getAdSliderImagesPath(MainActivity.this) + "/" + sponsor.getSponsorImage(mainCtx) + ".png";

                // createFromPath returns null when the file is missing or can't be decoded, so the
                // view may receive a null image.
                Drawable d = Drawable.createFromPath(url);
                overlaySponsorView.setContentImageDrawable(d);


                String contentPathDownARrow = "";
                contentPathDownARrow = Constants.getAdSliderImagesPath(MainActivity.this) + "/" + sponsor.getDownArrow();

                new File(contentPathDownARrow).exists();

                // The button size is given in dp and converted to pixels for this screen. For
                // example, 40 dp at density 2.0 gives 80 px. The int cast drops any fraction.
                overlaySponsorView.setOpenCloseButtonHeight((int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        sponsor.getOpenCloseButtonSize(),
                        getResources().getDisplayMetrics())
                );
                overlaySponsorView.setCloseSliderImageDrawable(bitmapsHolder.loadBitmapSynch(Constants.getAdSliderImagesPath(MainActivity.this) + "/" + sponsor.getDownArrow()));

                String contentPathUpArrow = "";
                contentPathUpArrow = Constants.getAdSliderImagesPath(MainActivity.this) + "/" + sponsor.getUpArrow();

                new File(contentPathUpArrow).exists();

                overlaySponsorView.setOpenCloseButtonHeight((int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        sponsor.getOpenCloseButtonSize(),
                        getResources().getDisplayMetrics())
                );
                overlaySponsorView.setOpenSliderImageDrawable(bitmapsHolder.loadBitmapSynch(Constants.getAdSliderImagesPath(MainActivity.this) + "/" + sponsor.getUpArrow()));

                overlaySponsorView.setManualOpen(true);

                overlaySponsorView.setAutomaticOpen(false);

                overlaySponsorView.setCounter(0);

                // The counter is reset to 0 first, so a non-positive duration never leaves a
                // countdown from an earlier call.
                if (sponsor.getDuration() > 0) {

                    overlaySponsorView.setCounter(sponsor.getDuration());
                    overlaySponsorView.setAutomaticOpen(true);
                } else {
                    overlaySponsorView.setAutomaticOpen(false);
                }

                // An occurrence value of 0 skips the whole block. That keeps the modulo below from
                // dividing by zero and leaves the duration-based settings chosen above in effect.
                if (!(sponsor.getShowOnOccurrence() == 0)) {
                    // Auto-open is considered only while the slider is unopened (STATE_NOT_INITIALISED) or
                    // was last opened (STATE_OPEN), and only once per process. Once the user closes it (STATE_CLOSE), or
                    // once the flag below is set, later calls leave it shut.
                    if ((Constants.homeSponsorOpenState == OverlaySponsorView.STATE_NOT_INITIALISED || Constants.homeSponsorOpenState == OverlaySponsorView.STATE_OPEN) && !Constants.ishomeSponsorAutomicOpenAfterOccurance) {
                        // Auto-open fires only on every Nth app start, where N is
                        // getShowOnOccurrence(). The count is shifted by one so the first start
                        // qualifies. For example, with N = 3 the slider opens on starts 1, 4, 7
                        // and so on, because (1-1)%3, (4-1)%3 and (7-1)%3 are all 0.
                        if ((AppInfoManager.getInstance(MainActivity.this).getAppOpenCount() - 1) % sponsor.getShowOnOccurrence() == 0) {

                            Log.v("AdSlider", "Come here");
                            overlaySponsorView.setAutomaticOpen(true);

                            overlaySponsorView.setCounter(sponsor.getDuration());

                            // A duration of 0 means no countdown. The view is then told to open
                            // and close automatically without a timer.
                            if (sponsor.getDuration() == 0) {
                                overlaySponsorView.setAutomaticOpenAndCloseWithNoneDuration(true);
                            } else {
                                overlaySponsorView.setAutomaticOpenAndCloseWithNoneDuration(false);
                            }

                            // This is a static flag, so it outlives this activity instance. It
                            // stops a recreated activity from auto-opening the slider again in the
                            // same process.
                            Constants.ishomeSponsorAutomicOpenAfterOccurance = true;

                        } else {
                            Log.v("Adslider", "already initialised" + Constants.homeSponsorOpenState + "homesponsorautomic" + Constants.ishomeSponsorAutomicOpenAfterOccurance + "count "
                                    + AppInfoManager.getInstance(MainActivity.this).getAppOpenCount() + "Occurance" + sponsor.getShowOnOccurrence());
                            overlaySponsorView.setAutomaticOpen(false);
                            overlaySponsorView.setAutomaticOpenAndCloseWithNoneDuration(false);
                        }
                    } else {

                        Log.v("Adslider", "already initialised" + Constants.homeSponsorOpenState + "homesponsorautomic" + Constants.ishomeSponsorAutomicOpenAfterOccurance + "count "
                                + AppInfoManager.getInstance(MainActivity.this).getAppOpenCount() + "Occurance" + sponsor.getShowOnOccurrence());
                        overlaySponsorView.setAutomaticOpen(false);
                        overlaySponsorView.setAutomaticOpenAndCloseWithNoneDuration(false);

                    }

                }
                overlaySponsorView.setOnViewOpenListener(new Callback() {
                    @Override
                    public Object callback(Object... params) {
                        // Each time the slider opens, the countdown restarts from the sponsor
                        // duration. With no duration, every automatic behaviour is switched off so
                        // the slider stays under manual control.
                        if (sponsor.getDuration() > 0) {
                            overlaySponsorView.setCounter(sponsor.getDuration());
                        } else {
                            overlaySponsorView.setCounter(0);
                            overlaySponsorView.setAutomaticOpen(false);
                            overlaySponsorView.setAutomaticClose(false);
                            overlaySponsorView.setAutomaticOpenAndCloseWithNoneDuration(false);
                        }
                        // Recording STATE_OPEN here and STATE_CLOSE in the close listener feeds the state check
                        // above on the next call.
                        Constants.homeSponsorOpenState = OverlaySponsorView.STATE_OPEN;
                        return null;
                    }
                });

                overlaySponsorView.setOnViewCloseListener(new Callback() {
                    @Override
                    public Object callback(Object... params) {
                        Constants.homeSponsorOpenState = OverlaySponsorView.STATE_CLOSE;
                        return null;
                    }
                });
                overlaySponsorView.setGravity(Gravity.END);
                overlaySponsorView.loadAdSlider();
            } else {
                // INVISIBLE hides the slider but keeps its layout space, unlike GONE.
                overlaySponsorView.setVisibility(View.INVISIBLE);
            }

        } catch (JSONException e) {

            e.printStackTrace();

        }

    }

    private void loadResourcesCenterContentView(String title, String workspace, String articlePdfPath) {
        openPdfFile(articlePdfPath);

    }

    private void loadResoureCenterToc() {
        // History is saved before the new fragment replaces the current screen, so the entry
        // records the screen being left. Navigation started from the history tab skips this, so it
        // doesn't add a new entry while replaying an old one.
        if (!isclickingHistoryTab)
            saveHistory();
        loadFragment(ResourceCenterToc.newInstance());

        currentFragment = 163;
        current_view = 5008;
    }

    private void loadLiefere() {
        if (!isclickingHistoryTab)
            saveHistory();
        liefereFragment = new LiefereFragment();
        loadFragment(liefereFragment);
        currentFragment = 162;
    }

    private void loadLibrary() {
        if (!isclickingHistoryTab)
            saveHistory();

        libraryFragment = LibraryFragment.newInstance();
        loadFragment(libraryFragment);
        currentFragment = 161;
        current_view = 23;
        // The tab bar may not exist yet, so highlighting is skipped when it is null.
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);
    }

    private void socialMediaPopupView(View onView, ArrayList<SocialMediaItem> socialMediaItem) {
        // A new popup is created on every call. No reference is kept, so it can't be dismissed
        // from here.
        SocialMediaPopupView socialMediaPopupView = new SocialMediaPopupView(mainCtx);
        socialMediaPopupView.showPopup(mainCtx, onView, socialMediaItem);
    }

    private void loadHealthCheckup(int reportType) {
        if (!isclickingHistoryTab)
            saveHistory();

        DebugFragment debugFragment = new DebugFragment();
        // The activity is handed to the fragment here so it can pass debug data back through
        // DebugDataPassingInterface.
        debugFragment.getInstance(MainActivity.this);

        Bundle b = new Bundle();
        // The fragment reads the report type from its arguments under the key "reportType".
        b.putInt("reportType", reportType);
        debugFragment.setArguments(b);
        loadFragment(debugFragment);

        current_view = 1035;
    }


    private void loadToolContent(String toolID) {
        // This piece is used only to supply the tocType and workspace passed to
        // onSingleTocItemClick.
        TocHistoryPiece tocHistoryPiece = new TocHistoryPiece(null, 1, 106, null);
        ToolInfo toolInfo = HomeScreenDatabaseHandler.getInstance(MainActivity.this).getToolByID(toolID);

        GuidelineItem guidelineItem = HomeScreenDatabaseHandler.getInstance(MainActivity.this).getGuidelineItemFromID(toolInfo.guidelineID);

        // A blocked guideline is reported before any download or access check, so blocked tools
        // never open.
        if (guidelineItem.isBlocked()) {
            showGuidelineBlockingMsg(guidelineItem.getGuidelineName());
        } else if (!ToolsViewBehaviour.getInstance(MainActivity.this).isAccessToolsFromNonDownloadedGLs()) {
            if (guidelineItem.isDownloaded) {
                // The active num-tree is set before the click handler runs, so the handler sees
                // the tool being opened.
                activeItemNumTree = toolInfo.getNumTree();
                onSingleTocItemClick(new TocDataItemNode(toolInfo.getNumTree(), toolInfo.getHtmlPage(), ""), tocHistoryPiece.tocType, tocHistoryPiece.workspace, toolInfo.getGuidelineID());
            } else {
                ArrayList<GuidelineItem> guidelineList = new ArrayList<>();
                guidelineItem.isSelected = true;
                guidelineList.add(guidelineItem);
                showGuidelineDownloadPermissionMsg(guidelineItem.getGuidelineName(), guidelineList);
            }
        } else {
            activeItemNumTree = toolInfo.getNumTree();
            onSingleTocItemClick(new TocDataItemNode(toolInfo.getNumTree(), toolInfo.getHtmlPage(), ""), tocHistoryPiece.tocType, tocHistoryPiece.workspace, toolInfo.getGuidelineID());
        }

    }

    private void loadClassicView() {


        if (!isclickingHistoryTab)
            saveHistory();

        customContentViewFragment = org.zenmeto.bb_modules.content.new_content_view.ContentView.newInstance("1.0.0.0", "1", 2, 4,
                ClassicViewBehaviour.getInstance(mainCtx).getTitle(), ClassicViewBehaviour.getInstance(mainCtx).isShowTileNavigationBar());
        loadFragment(customContentViewFragment);
        currentFragment = 155;
        current_view = 22;

    }

    // Unlike the no-argument version, this overload saves no history and takes the scope version
    // and root id from the caller.
    void loadClassicView(String scopeDbVersion, String rootId) {
        customContentViewFragment = org.zenmeto.bb_modules.content.new_content_view.ContentView.newInstance(scopeDbVersion, rootId, 2, 4,
                ClassicViewBehaviour.getInstance(mainCtx).getTitle(), ClassicViewBehaviour.getInstance(mainCtx).isShowTileNavigationBar());
        loadFragment(customContentViewFragment);
        currentFragment = 155;
        current_view = 22;

    }

    private void loadInteractiveToolsView(String bundleFolderName, String bundleFolderId, String folderTypeFlag) {
        if (!isclickingHistoryTab)
            saveHistory();

        // Both holders are cleared so that afterwards only the one matching folderTypeFlag is
        // non-null.
        allInteractiveLandingPageGridViewFragment = null;
        allInteractiveDialogFolder = null;
        String title = "";
        // The title lookup depends on the source. "SubjectArea", in any letter case, reads a
        // subject-area name; anything else is treated as a guideline id.
        if (bundleFolderName.equalsIgnoreCase("SubjectArea")) {

            title = HomeScreenDatabaseHandler.getInstance(mainCtx).getSubjectAreaNameByID(bundleFolderId);
        } else {
            title = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineName(bundleFolderId);
        }


        Bundle bundle = new Bundle();
        bundle.putString("ID", bundleFolderId);
        bundle.putString("NAME", title);
        bundle.putString("from", bundleFolderName);
        // The folder variant is shown as a dialog over the current screen rather than replacing
        // the fragment. currentFragment and current_view are still updated below in both cases.
        if (folderTypeFlag.equalsIgnoreCase("FolderView")) {
            allInteractiveDialogFolder = new AllInteractiveDialogFolder();

            allInteractiveDialogFolder.setArguments(bundle);
            allInteractiveDialogFolder.show(getFragmentManager(), "folder");


        } else {
            allInteractiveLandingPageGridViewFragment = new AllInteractiveLandingPageGridViewFragment();

            allInteractiveLandingPageGridViewFragment.setArguments(bundle);
            loadFragment(allInteractiveLandingPageGridViewFragment);
        }
        currentFragment = 159;
        current_view = 1018;
    }


    // Only history and the fragment change here; currentFragment, current_view and the tab
    // highlight stay as they were.
    private void loadNewContentView(String docId, String headTitle, int tocType) {
        if (!isclickingHistoryTab)
            saveHistory();
        loadFragment(org.zenmeto.bb_modules.content.new_content_view.ContentView.newInstance(docId, headTitle, tocType));

    }

    private void loadRatgeberHTMLContentView(String docId, String htmlData, int docType, int tocType) {
        if (!isclickingHistoryTab)
            saveHistory();
        customContentViewFragment = org.zenmeto.bb_modules.content.new_content_view.ContentView.newInstanceForRaw(docId, htmlData,
                RatgeberMultiTocBehavior.getInstance(MainActivity.this.getApplicationContext()).getTitle(), true, docType, true);

        // The listener casts each node to RatgeberMultiTocDataNode. A node of any other type
        // causes a ClassCastException when the page builds its HTML.
        customContentViewFragment.setLoadHtmlDataListener(new org.zenmeto.bb_modules.content.new_content_view.ContentView.LoadHtmlDataListener<ContentNode>() {
            @Override
            public String getHtmlDataToLoadInWebView(ContentNode customTree) {
                LogCatManager.printLog("printing html");

                return Constants.wrapHtmlData(((RatgeberMultiTocDataNode) customTree).makeQAHtmlData());
            }
        });

        loadFragment(customContentViewFragment);
        currentFragment = 155;
        current_view = 5004;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);
    }

    private void loadFAQContentView(String docId, String htmlData, int docType) {
        if (!isclickingHistoryTab)
            saveHistory();
        customContentViewFragment = org.zenmeto.bb_modules.content.new_content_view.ContentView.newInstanceForRaw(docId, htmlData,
                FAQTocBehavior.getInstance(MainActivity.this.getApplicationContext()).getTitle(), true, true, docType);

        // The listener casts each node to FAQDataNode. The raw question-and-answer HTML is wrapped
        // by Constants.wrapHtmlData before it reaches the WebView.
        customContentViewFragment.setLoadHtmlDataListener(new org.zenmeto.bb_modules.content.new_content_view.ContentView.LoadHtmlDataListener<ContentNode>() {
            @Override
            public String getHtmlDataToLoadInWebView(ContentNode customTree) {
                return Constants.wrapHtmlData(((FAQDataNode) customTree).makeQAHtmlData());
            }
        });

        loadFragment(customContentViewFragment);
        currentFragment = 155;
        current_view = 5005;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);
    }

    private void loadFachInfoContentView(String docId, String pdfFilePath, int docType) {
        if (!isclickingHistoryTab)
            saveHistory();

        customContentViewFragment = org.zenmeto.bb_modules.content.new_content_view.ContentView.newInstanceForRaw(docId, pdfFilePath,
                FachInfoTocBehavior.getInstance(MainActivity.this.getApplicationContext()).getTitle(), "open_pdf", docType, true);

        loadFragment(customContentViewFragment);
        currentFragment = 155;
        current_view = 5006;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);
    }


    private void loadCustomContentView(String data) {
        try {
            // The JSON is parsed before history is saved. Malformed data, or a missing "title" or
            // "htmlPage", therefore throws before any history entry or fragment change happens.
            JSONObject jsonObject = new JSONObject(data);
            if (!isclickingHistoryTab)
                saveHistory();
            customContentViewFragment = org.zenmeto.bb_modules.content.new_content_view.ContentView.newInstanceForIlandHtmlPage(jsonObject.getString("title"),
                    jsonObject.getString("htmlPage"), true);
            loadFragment(customContentViewFragment);
            currentFragment = 155;
            current_view = 5010;
            if (bottomTabBarView != null)
                bottomTabBarView.highLightTabBar(current_view);

            // Analytics is reported only when the tracker exists and is switched on. The page name
            // is prefixed with "Interactive_".
            if (objGoogleAnalytics != null) {
                if (objGoogleAnalytics.isOn()) {

                    objGoogleAnalytics.catchOnLoadedContentPageReport("Interactive_" + jsonObject.getString("title"));

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void loadCustomContentViewFromHistory(String iland_sequencenumber, String url_page) {
        // Each loader saves the outgoing page before replacing it, unless the change comes from
        // history, so going back never records the page being restored.
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        customContentViewFragment = org.zenmeto.bb_modules.content.new_content_view
                .ContentView.newInstanceForIlandHtmlPage(iland_sequencenumber, url_page, true);
        loadFragment(customContentViewFragment);
        if (objGoogleAnalytics != null) {
            if (objGoogleAnalytics.isOn()) {
                objGoogleAnalytics.catchOnLoadedContentPageReport("Interactive_" + iland_sequencenumber);
            }
        }
        // currentFragment and current_view identify the shown screen for history and for the tab
        // bar; 155/5010 is shared by every new-style content view.
        currentFragment = 155;
        current_view = 5010;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }
    private void loadNewCustomContentView(NewContentViewHistoryDataNode nodeData) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        customContentViewFragment = org.zenmeto.bb_modules.content.new_content_view.ContentView
                .newInstanceFromHistory(nodeData);
        customContentViewFragment.setLoadHtmlDataListener(new org.zenmeto.bb_modules.content.new_content_view.ContentView.LoadHtmlDataListener<ContentNode>() {
            @Override
            public String getHtmlDataToLoadInWebView(ContentNode contentNode) {
                // This listener assumes every node it receives is an FAQDataNode; any other
                // ContentNode fails with a ClassCastException.
                FAQDataNode faqDataNode = (FAQDataNode) contentNode;
                return Constants.wrapHtmlData(faqDataNode.makeQAHtmlData());
            }
        });
        loadFragment(customContentViewFragment);
        currentFragment = 155;
        current_view = 5010;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);

        }
    }

    private void loadContentToolViewWithWebserviceResponse(){
        // getInstance is called twice; the null check only guards against the vaccination module
        // being unavailable, in which case nothing is loaded or saved.
        if (ImpfcheckModuleBehavior.getInstance(getApplicationContext()) != null) {
            ImpfcheckModuleBehavior vaccinationObject = ImpfcheckModuleBehavior.getInstance(getApplicationContext());
            if (!isclickingHistoryTab) {
                saveHistory();
            }
            org.zenmeto.bb_modules.content.new_content_view.ContentView contentView = org.zenmeto.bb_modules.content.new_content_view.ContentView.
                    newInstanceForIlandHtmlPage(vaccinationObject.getTitle(), vaccinationObject.getHtmlPage()
                    ,vaccinationObject.getWebservice(),vaccinationObject.isEmail(),vaccinationObject.getVaccinationResult(),true);
            currentFragment=155;
            // Here current_view is 155, not 5010 as in the other new content views, so a different
            // tab is highlighted.
            current_view = 155;
            loadFragment(contentView);
            if (bottomTabBarView != null) {
                bottomTabBarView.highLightTabBar(current_view);

            }
            if (objGoogleAnalytics != null) {
                if (objGoogleAnalytics.isOn()) {
                    objGoogleAnalytics.catchOnLoadedContentPageReport(Constants.TOOL_CONTENT_SCREEN + "_" + vaccinationObject.getTitle());
                }
            }
        }
    }
    private void loadVideoManager(boolean show_maneger_only, String guidelineId) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        loadFragment(VideoManager.newInstance(show_maneger_only, guidelineId));

        // adobeAnalyticsTracker is dereferenced without the null check used for objGoogleAnalytics
        // elsewhere, so it must be set before this runs.
        if(adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(30);
        }
        currentFragment = 141;

        current_view = 26;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }
    /**
     * This overload neither reports to Adobe Analytics nor differs otherwise from the two-argument
     * one; both share state 141/26.
     */
    private void loadVideoManager(boolean show_maneger_only, String guidelineId,String contentGuidelineId) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        loadFragment(VideoManager.newInstance(show_maneger_only, guidelineId,contentGuidelineId));
        currentFragment = 141;
        current_view = 26;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }
    private  void loadVideoDetailsView(final int indexOfGuideline, final String contentGuidelineId) {
        VideoManagerBehavior.getInstance(mainCtx).getVideoList(mainCtx, contentGuidelineId, false, new org.zenmeto.supporting_modules.dialog.Callback<Void, ArrayList<VideoManagerListAdapter.VideoManagerListNode>>() {
            @Override
            public Void callback(ArrayList<VideoManagerListAdapter.VideoManagerListNode>... params) {
                // The list is fetched asynchronously, so the index is checked against the size
                // actually returned; an out-of-range index or a missing video file leaves the
                // current fragment in place and nothing is loaded.
                if (indexOfGuideline < params[0].size()) {
                    node = params[0].get(indexOfGuideline);
                    File videoFile = new File(Constants.getVideoManagerViewVideoPath(MainActivity.this) + "/" + node.getVideoFileName());
                    if(videoFile.exists()) {
                        VideoDetailsView mVideoDetailsFragment = VideoDetailsView.newInstance(indexOfGuideline, contentGuidelineId);
                        loadFragment(mVideoDetailsFragment);
                    }

                }
                return null;
            }

        });
        // These state updates run straight away, before the callback above has loaded anything, so
        // the tab bar and currentFragment show the video-details view even when the callback ends
        // up loading nothing.
        currentFragment=156;
        current_view = 31;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }
        // Unlike the other load methods, history is saved after the view state is switched, so the
        // saved entry already carries the video-details values set above.
        if (!isclickingHistoryTab) {
            saveHistory();
        }

    }
    private  void loadContentView(String guideline, String tV_numTree, String tV_Htmlpage, int whichToc, int requestFrom, boolean isPdfVisible) {
        System.out.println("Analytics Screen Name:- "+GoogleAnalyticsViewName.getInstance().getGetGANameKeyValuePairList().get("9"));
        contentGuidelineID=guideline;
        // A guideline that is blocked, not downloaded or deleted clears both ids, so only an
        // "interactive" page can still open below; anything else makes this method do nothing.
        if(HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(contentGuidelineID).isBlocked()||
                !HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(contentGuidelineID).isDownloaded()||
                HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(contentGuidelineID).isDeleted()) {
            contentGuidelineID = null;
            guidelineId = null;
        }
        // && binds tighter than ||, so this reads as: interactive page, OR (guideline still set
        // AND downloaded).
        if (tV_Htmlpage.contains("interactive")||
                contentGuidelineID != null && HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(contentGuidelineID).isDownloaded()) {
            if (!isclickingHistoryTab) {
                saveHistory();
                isSearchClick = false;
            } else {
                // While restoring from history, a page opened from search is still recorded, so
                // going back from it returns to the search result.
                if (isSearchClick) {
                    postHistorytabClick = false;
                    saveHistory();
                    isSearchClick = false;
                    postHistorytabClick = false;
                }
            }

            Bundle detailView_args = new Bundle();
            detailView_args.putString("Guideline", guideline);
            detailView_args.putInt("WhichToc", whichToc);
            detailView_args.putString("NumTree", tV_numTree);
            detailView_args.putInt("requestFrom", requestFrom);
            detailView_args.putString("HtmlPage", tV_Htmlpage);
            ContentView fragment = new ContentView();
            detailView_args.putBoolean("PdfVisible", isPdfVisible);


            fragment.setBarClickListener(new OnBarClickListener() {

                @Override
                public void onBarClickListener(TreeViewNode currentNode, NavigationBar navigationBar) {
                    // Interactive pages have no place in the guideline tree, so bar clicks on them
                    // do nothing.
                    if (!currentNode.getHtmlPage().contains("interactive")){
                        String currentNumTree = currentNode.getNumTree();
                        int currentLevel = currentNode.getLevel();
                        // whichSection is computed one level below the current node but is not
                        // passed on; only currentNumTree reaches loadGuidelineToc.
                        String whichSection = String.valueOf(currentLevel + 1);
                        // Marks the navigation as a user click, not a history step, so the TOC
                        // load is recorded in history.
                        nonHistoryButtonClick = true;
                        postHistorytabClick = false;
                        guidelineId = currentNode.getGuidelineId();
                        loadGuidelineToc(currentNumTree);
                    }
                }
            });
            fragment.setOnHomeButtonClickListener(this);
            fragment.setArguments(detailView_args);
            fragment.setOnFlipPdfClickListener(new OnFlipPdfClickListener() {
                @Override
                public void onFlipPdfClickListener() {
                    isclickingHistoryTab = false;
                    postHistorytabClick = false;
                }
            });
            loadFragment(fragment);
            contentView = fragment;
            currentFragment = 130;
            current_view = 9;
            if (bottomTabBarView != null) {
                // The tab bar is highlighted with 6004, not current_view (9), unlike the other
                // loaders, which pass current_view.
                bottomTabBarView.highLightTabBar(6004);
            }
        }


    }

    private void shareText(String textToShare) {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // The text is appended unencoded as the query part of the shared URL.
        textToShare = "www.share.example/content?" + textToShare;
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, textToShare);
        startActivity(Intent.createChooser(sharingIntent, "Share"));
    }

    public void shareTextToSocialMedia(String textToShare) {
        // Empty text shows an alert instead of opening an empty share chooser.
        if (Constants.checkNotEmptyString(textToShare)) {
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, textToShare);
            startActivity(Intent.createChooser(sharingIntent, "Share"));
        } else {
            showAlertMessage("The guideline doesn't have any information to share");
        }
    }
    private boolean handleShareEvent(Uri deep_link) {
        if (deep_link == null) {
            return false;
        }
        // getQueryParameter returns null when "v" is absent, and parseInt then throws
        // NumberFormatException; a non-numeric "v" throws the same, so callers get an exception,
        // not false, for such links.
        int menuId = Integer.parseInt(deep_link.getQueryParameter("v"));
        switch (menuId) {
            case 2008:
                return true;
            default:
                return false;
        }
    }

    private void loadNewsTool(int newsType) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        newsToolFragment = new NewsToolFragment();
        Bundle args = new Bundle();
        args.putInt("newsType", newsType);
        newsToolFragment.setArguments(args);
        loadFragment(newsToolFragment);
        currentFragment = 135;
        current_view = 13;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }

    }
    private void loadBBUpdateViews(int newsType) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        bbUpdateViewsFragment = new BBUpdateViews();
        Bundle args = new Bundle();
        args.putInt("newsType", newsType);
        bbUpdateViewsFragment.setArguments(args);
        loadFragment(bbUpdateViewsFragment);
        currentFragment = 147;
        current_view = 2009;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);
    }

    private void loadBottomBar() {
        bottomTabBarView = new BottomTabBarView();
        // commitAllowingStateLoss lets the bar be attached even after onSaveInstanceState; the
        // cost is that the transaction may be lost if the activity is then restored.
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.frameBottomContainer, bottomTabBarView)
                .commitAllowingStateLoss();
    }
    private void initializeMain() {
        loadBottomBar();
        appInfoManager.setModularBuildUpdateNumber(600);
        // The loader is created only for its side effects; the reference is not kept and the
        // result comes back through onAsynchTaskConcluded.
        new DynamicTocLoader(this, tempdataManager);
        tempdataManager.connectDB();
        // The value read is discarded; the call only opens and reads the setting between connect
        // and close.
        tempdataManager.getBoolean("appDebugging");
        tempdataManager.closeDB();

    }
    private void updateConfiguration() {
        Configuration config = getResources().getConfiguration();

        // From API 24 setLocale is used; older levels only have the public locale field.
        // toLowerCase turns a code such as "DE" into "de", the form Locale expects.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(new Locale(appInfoManager.getCurrentLanguage().toLowerCase()));
        } else {
            config.locale = new Locale(appInfoManager.getCurrentLanguage().toLowerCase());
        }
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Update checks and the foreground flag wait until login has finished, so no update dialog
        // appears over the login screen.
        if(userAuthenticationCompleted) {
            if(checkForAppUpdateStatus != null) {
                if (checkForAppUpdateStatus.isCheckEnabled()) {
                    checkForAppUpdateStatus.checkAppUpdateStatus();
                }
            } else  {
                checkForAppUpdateStatus = new CheckForAppUpdate(MainActivity.this);
                if (checkForAppUpdateStatus.isCheckEnabled()) {
                    checkForAppUpdateStatus.checkAppUpdateStatus();
                }
            }
            tempdataManager.connectDB();
            // Cleared on every authenticated start so the rest of the app treats the app as being
            // in the foreground.
            tempdataManager.setBoolean("isAppOnBackground",false);
            tempdataManager.closeDB();

        }
    }

    private void restartApp(){
        Intent mStartActivity = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mStartActivity);
    }

    boolean restartsApp() {
        Intent restartIntent = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        restartIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(restartIntent);

        return true;
    }
    private boolean docCheckLogin(String appLanguageCodeName) {
        DocCheckBehavior docCheckBehavior = DocCheckBehavior.getInstance(getApplicationContext());
        // DocCheck applies only to unverified "DE" users; the result says whether a login screen
        // was started, and the answer comes back in onActivityResult with request code 11001.
        if (!appInfoManager.isDocCheckVerified() && appLanguageCodeName.equals("DE")) {
            boolean isEnable = docCheckBehavior.isEnable();
            if (isEnable) {
                Intent intent = new Intent(mainCtx, DocCheckLogin.class);
                intent.putExtra("loginId", docCheckBehavior.getId());
                intent.putExtra("templateName", "s_mobile");
                intent.putExtra("countryCode", "de");
                startActivityForResult(intent, 11001);

            }
            return isEnable;
        } else {
            // The alternative login is shown only when enabled and not yet verified; true means
            // the caller should wait for it.
            if (DocCheckBehavior.getInstance(getApplicationContext()).isStarkLoginEnable() && !appInfoManager.isStarkLoginVarified()) {
                boolean isEnable = DocCheckBehavior.getInstance(getApplicationContext()).isStarkLoginEnable();
                loadStarkView();
                return isEnable;
            }
            return false;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        historyChangeFlag = false;
        // Marks the screen as restored rather than navigated, so load methods called while this
        // flag is true skip saveHistory and do not push the resumed page onto history again;
        // onPause clears it.
        isclickingHistoryTab = true;
        if (historyManager == null) {
            // historyChangeFlag was set to false just above, so this branch never runs here and
            // history is always loaded through the non-multilingual getInstance(mainCtx, false)
            // path.
            if (historyChangeFlag) {
                historyManager = HistoryManager.getInstance(mainCtx, baseBehavior.isMultilingual());
                historyManager.loadHistory(appInfoManager.getCurrentLanguage());
            } else {
                historyManager = HistoryManager.getInstance(mainCtx, false);
                historyManager.loadHistory();
            }
        }
        GuidelineGridViewPagerFragment.firstLoad = true;
        if(!appRestart) {
            showRatePopup();
        }
        hideKeyboard();
        // After a restart, the home view (1015) is reloaded unless a download or manual update is
        // running. isManualUpdate is reset only here, so while it is true this branch is skipped
        // and the flag stays true.
        if (!isDownloadInProgress && appRestart && !isManualUpdate) {
            loadView(1015, -1);
            isManualUpdate = false;
        }
    }



    @Override
    protected void onPause() {
        super.onPause();
        isclickingHistoryTab = false;
        // A pause right after a history-tab click does not save the current page again, which
        // would otherwise add a duplicate entry for the page just restored from history.
        if (!postHistorytabClick){
            // historyManager is only created in onResume, which always runs before onPause, so it
            // is non-null here.
            historyManager.setSaveOnHistoryBack(true);
            saveHistory();
        }
        try {
            // The save here must use the same language-keyed form as the load in onResume, or the
            // entries are written under a different key from the one they are read back with.
            if (historyChangeFlag) {
                historyManager.saveHistoryInDatabase(appInfoManager.getCurrentLanguage());
            } else {
                historyManager.saveHistoryInDatabase();
            }
            Log.i("History", "Saved");

        } catch (EmptyHistoryException e) {
            e.printStackTrace();
        }

        // Counted on every pause, not every launch, so moving between activities also increments
        // it.
        appInfoManager.incrementAppOpenCount();
    }


    @Override public void onStop()
    {
        super.onStop();
        new Thread(){
            @Override public void run()
            {
                try
                {
                    new SettingBackup(mainCtx).getDbDateTimeStamp();
                }catch (ResourceNotFoundOrCorruptException e){
                    LogCatManager.printLog(e);
                    onResourceNotFoundOrCorrupt();
                }catch (Exception e){e.printStackTrace();}
            }
        }.start();

        // Marks the app as backgrounded; the DB is opened just for this write and closed right
        // after.
        tempdataManager.connectDB();
        tempdataManager.setBoolean("isAppOnBackground",true);
        tempdataManager.closeDB();

        /* setting subjectArea popup's status to false */
        org.zenmeto.guidelines.TemporaryDataManager sharedPreference =
                new org.zenmeto.guidelines.TemporaryDataManager(mainCtx,"SubjectAreaPreference");
        sharedPreference.setBoolean("is_subject_area_popup_opend", false);
        sharedPreference.commit();
    }

    @Override protected void onDestroy()
    {
        // Does the same backup timestamp read as onStop, on its own thread, which may outlive the
        // activity.
        super.onDestroy();

        new Thread(){
            @Override public void run(){
                try{
                    new SettingBackup(mainCtx).getDbDateTimeStamp();
                }catch (ResourceNotFoundOrCorruptException e){
                    LogCatManager.printLog(e);
                    onResourceNotFoundOrCorrupt();
                }
            }
        }.start();

        // Once the activity is destroyed the user guide is recorded as shown, so it is not
        // displayed again.
        AppInfoManager.getInstance(this).setUserGuideHasBeenDisplayed(true);

        /* setting subjectArea popup's status to false */
        org.zenmeto.guidelines.TemporaryDataManager sharedPreference =
                new org.zenmeto.guidelines.TemporaryDataManager(mainCtx,"SubjectAreaPreference");
        sharedPreference.setBoolean("is_subject_area_popup_opend",false);
        sharedPreference.commit();

        // mChecker is only set when licensing is used, hence the null check before releasing it.
        if(mChecker != null)
        {
            mChecker.onDestroy();
        }
    }

    @Override
    public void onSingleTocItemClick(TocDataItemNode tocNode, int tabId, int position, String
            guidelineId)
    {
        // These three flags mark the navigation as an ordinary click rather than one from the
        // history tab; every TOC and bookmark handler resets them the same way before it loads
        // content.
        nonHistoryButtonClick = true;
        postHistorytabClick = false;

        isclickingHistoryTab = false;

        landingGuidelineId = guidelineId;
        this.guidelineId = guidelineId;

        // On tab 1 the content opens with tab index 3 when tool navigation is enabled and 2
        // otherwise; other tabs always use 3.
        if(tabId == 1)
        {
            if(ToolsViewBehaviour.getInstance(mainCtx).isEnableToolNavigation()){
                loadContentView(guidelineId,
                        tocNode.toString(), tocNode.getHtmlPage(), 3,
                        3, false);
            }else {
                loadContentView(guidelineId,
                        tocNode.toString(), tocNode.getHtmlPage(), 2,
                        2, false);
            }
        } else {
            loadContentView(guidelineId,
                    tocNode.toString(), tocNode.getHtmlPage(), 3,
                    3, false);
        }
    }

    @Override
    public void onGuidelineTocItemClick(GuidelineSubjectAreaItem subjectAreaItem, int
            subjectAreaPos, int guidelinePos)
    {
        nonHistoryButtonClick = true;
        postHistorytabClick = false;

        isclickingHistoryTab = false;

        this.guidelineId = subjectAreaItem.id;
        this.isSubjecctArea = subjectAreaItem.isSubjectArea;
        // A subject-area item opens the subject-area TOC; only a plain guideline may show its
        // splash first, and then its own TOC.
        if(subjectAreaItem.isSubjectArea){
            loadSubjectAreaToc();
        } else{

            /* checking that if show splash before toc is true then show it */
            if(TocViewBehaviour.getInstance(getApplicationContext()).isShowSplashBeforeTOC())
            {
                // Position -1 is passed to the splash view because this path has no list position.
                loadSplashView(guidelineId, -1);
            }

            // The TOC is loaded even when the splash is shown, so both are requested in turn.
            loadGuidelineToc(null);
        }
    }


    public void onHomeInteractiveClick(String htmlNumber, int tabIndex, String action)
    {
        this.guidelineId = htmlNumber;
        // htmlNumber also serves as the guideline id here; the action string is passed as the page
        // to load.
        loadContentView(String.valueOf(htmlNumber), null, action, tabIndex, 2, false);
    }

    @Override
    public void onHomeItemClick(String itemHtmlNumber, String guidelineId)
    {
        onItemClicked(itemHtmlNumber, guidelineId);
    }

    // Keeps the current and landing guideline ids in step with the splash that was opened.
    private void loadSplashView(String guidelineId,int position)
    {
        loadSplashViewFragment(guidelineId,position);
        this.guidelineId = guidelineId;
        landingGuidelineId = guidelineId;
    }

    @Override
    public void onBookmarksListItemClick(String guidelineID, String htmlNumber, int contentType,
                                         int parentConstantType)
    {
        nonHistoryButtonClick = true;
        postHistorytabClick = false;

        isclickingHistoryTab = false;

        // Publication status 0 opens the guideline's URL externally instead of loading any local
        // content.
        GuidelineMetaInfoItem item = HomeScreenDatabaseHandler.getInstance(this)
                .getGuidelineMetaInfoFromID(guidelineID);

        /* publication status 0 marks a guideline that is only available as an external link */
        if(item.getPublicationStatus() == 0)
        {
            loadExternalLink(item.getGuidelineUrl());
        } else
        {
            GuidelineItem guideline = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(guidelineID);

            // When tools may be reached from guidelines that are not downloaded, the download and
            // blocked checks on the guideline are skipped here; the else branch applies them
            // first.
            if (ToolsViewBehaviour.getInstance(mainCtx).isAccessToolsFromNonDownloadedGLs())
            {
                // positionOnTOC == -1 marks a guideline with no place in the main TOC; ids "4",
                // "3" and "2" then get their own custom content view and return early, and any
                // other id falls through to the contentType handling below.
                if (guideline.positionOnTOC == -1)
                {
                    if("4".equals(guidelineID))
                    {
                        // A null Ratgeber TOC means its data is not on the device yet, so the user
                        // is offered the download first and fragment 5003 is opened from the
                        // dialog callback instead of the content view.
                        if(RatgeberMultiTocBehavior.loadRatgeberToc(mainCtx) == null)
                        {
                            showDownloadWebserviceResponseData(new org.zenmeto.supporting_modules.dialog.Callback() {
                                @Override public Object callback(Object[] data) {
                                    onLoadFragment(5003);
                                    return true;
                                }
                            });
                        } else{
                            NewContentViewHistoryDataNode historyDataNode = new NewContentViewHistoryDataNode(null,
                                    guidelineID, 1, true);
                            // The guideline-specific id is the part of htmlNumber after the first
                            // "_"; with no "_" indexOf returns -1, so the whole htmlNumber is used
                            // unchanged.
                            historyDataNode.setId(htmlNumber.substring(htmlNumber.indexOf("_")+1));
                            historyDataNode.setTitle(guideline.getGuidelineName());
                            historyDataNode.setSpecificHtmlPage("open_pdf");
                            loadNewCustomContentView(historyDataNode);
                        }
                        return;
                    }
                    else if("3".equals(guidelineID))
                    {
                        // Both FAQ trees must load; if either is null the download path is shown
                        // and fragment 5001 is opened from the callback.
                        if(FAQTocBehavior.loadFAQPathogenToc(mainCtx) ==null || FAQTocBehavior.loadFAQGeneralToc(mainCtx) ==null) {
                            showDownloadWebserviceResponseData(new org.zenmeto.supporting_modules.dialog.Callback() {
                                @Override public Object callback(Object[] data) {
                                    onLoadFragment(5001);
                                    return true;
                                }
                            });
                        }else{
                            NewContentViewHistoryDataNode historyDataNode = new NewContentViewHistoryDataNode(null,
                                    guidelineID, 1, true);
                            historyDataNode.setId(htmlNumber.substring(htmlNumber.indexOf("_")+1));
                            historyDataNode.setTitle(guideline.getGuidelineName());
                            // The FAQ node loads HTML data directly, whereas the Ratgeber and
                            // FachInfo nodes open the "open_pdf" page.
                            historyDataNode.setLoadHtmlData(true);
                            loadNewCustomContentView(historyDataNode);
                        }
                        return;
                    }
                    else if("2".equals(guidelineID))
                    {
                        // Both FachInfo trees, pathogen and trade name, must load; if either is
                        // null the download path is shown and fragment 5002 is opened from the
                        // callback.
                        if(FachInfoTocBehavior.loadPathogenFachInfoTocTree(mainCtx) ==null || FachInfoTocBehavior.loadTradeNameFachInfoTocTree(mainCtx) ==null) {
                            showDownloadWebserviceResponseData(new org.zenmeto.supporting_modules.dialog.Callback() {
                                @Override public Object callback(Object[] data) {
                                    onLoadFragment(5002);
                                    return true;
                                }
                            });
                        }else{
                            NewContentViewHistoryDataNode historyDataNode = new NewContentViewHistoryDataNode(null,
                                    guidelineID, 1, true);
                            historyDataNode.setId(htmlNumber.substring(htmlNumber.indexOf("_")+1));
                            historyDataNode.setTitle(guideline.getGuidelineName());
                            historyDataNode.setSpecificHtmlPage("open_pdf");
                            loadNewCustomContentView(historyDataNode);
                        }
                        return;
                    }
                }

                if (contentType == 1) {
                    if (guideline.isBlocked()) {
                        showContentBlockedMessage(guideline.getGuidelineName());
                    } else if (DynamicTocLoader.getIndexTOCItemHashMap() != null && DynamicTocLoader.getIndexTOCItemHashMap().size() > 0) {
                        TocItem item1 = DynamicTocLoader.getIndexTOCItemHashMap().get(htmlNumber);
                        if (item1 != null) {
                            loadContentView(guidelineID, null, htmlNumber, contentType, 6, false);
                        }
                    }
                } else if (contentType == 2) {
                    // Tool bookmarks are checked against their own blocked flag, not the
                    // guideline's.
                    ToolInfo tool = HomeScreenDatabaseHandler.getInstance(mainCtx).getToolByHTMLNumber(htmlNumber);
                    if (tool.isBlocked()) {
                        showContentBlockedMessage(tool.getNameTree());
                    } else {
                        loadContentView(guidelineID, null, htmlNumber, contentType, 6, false);
                    }
                }
            } else {
                if (!guideline.isBlocked) {
                    if (guideline.isDownloaded) {

                        if (guideline.positionOnTOC == -1)
                        {
                            if("4".equals(guidelineID))
                            {
                                // This branch checks RatgeberTocBehavior, while the branch above
                                // checks RatgeberMultiTocBehavior for the same id "4".
                                if(RatgeberTocBehavior.loadRatgeberToc(mainCtx) == null)
                                {
                                    showDownloadWebserviceResponseData(new org.zenmeto.supporting_modules.dialog.Callback() {
                                        @Override public Object callback(Object[] data) {
                                            onLoadFragment(5003);
                                            return true;
                                        }
                                    });
                                } else{
                                    NewContentViewHistoryDataNode historyDataNode = new NewContentViewHistoryDataNode(null,
                                            guidelineID,
                                            1,
                                            true);
                                    historyDataNode.setId(htmlNumber.substring(htmlNumber.indexOf("_")+1));
                                    historyDataNode.setTitle(guideline.getGuidelineName());
                                    historyDataNode.setSpecificHtmlPage("open_pdf");
                                    loadNewCustomContentView(historyDataNode);
                                }
                                return;
                            }
                            else if("3".equals(guidelineID))
                            {
                                if(FAQTocBehavior.loadFAQPathogenToc(mainCtx) ==null || FAQTocBehavior.loadFAQGeneralToc(mainCtx) ==null) {
                                    showDownloadWebserviceResponseData(new org.zenmeto.supporting_modules.dialog.Callback() {
                                        @Override public Object callback(Object[] data) {
                                            onLoadFragment(5001);
                                            return true;
                                        }
                                    });
                                }else{
                                    NewContentViewHistoryDataNode historyDataNode = new NewContentViewHistoryDataNode(null,
                                            guidelineID,
                                            1,
                                            true);
                                    historyDataNode.setId(htmlNumber.substring(htmlNumber.indexOf("_")+1));
                                    historyDataNode.setTitle(guideline.getGuidelineName());
                                    historyDataNode.setLoadHtmlData(true);
                                    loadNewCustomContentView(historyDataNode);
                                }
                                return;
                            }
                            else if("2".equals(guidelineID))
                            {
                                if(FachInfoTocBehavior.loadPathogenFachInfoTocTree(mainCtx) ==null || FachInfoTocBehavior.loadTradeNameFachInfoTocTree(mainCtx) ==null) {
                                    showDownloadWebserviceResponseData(new org.zenmeto.supporting_modules.dialog.Callback() {
                                        @Override public Object callback(Object[] data) {
                                            onLoadFragment(5002);
                                            return true;
                                        }
                                    });
                                }else{
                                    NewContentViewHistoryDataNode historyDataNode = new NewContentViewHistoryDataNode(null,
                                            guidelineID,
                                            1,
                                            true);
                                    historyDataNode.setId(htmlNumber.substring(htmlNumber.indexOf("_")+1));
                                    historyDataNode.setTitle(guideline.getGuidelineName());
                                    historyDataNode.setSpecificHtmlPage("open_pdf");
                                    loadNewCustomContentView(historyDataNode);
                                }
                                return;
                            }
                        }

                        if (contentType == 1) {
                            if (guideline.isBlocked()) {
                                showContentBlockedMessage(guideline.getGuidelineName());
                            } else if (DynamicTocLoader.getIndexTOCItemHashMap() != null && DynamicTocLoader.getIndexTOCItemHashMap().size() > 0) {
                                TocItem item1 = DynamicTocLoader.getIndexTOCItemHashMap().get(htmlNumber);
                                if (item1 != null) {
                                    loadContentView(guidelineID, null, htmlNumber, contentType, 6, false);
                                }
                            }
                        } else if (contentType == 2) {
                            ToolInfo tool = HomeScreenDatabaseHandler.getInstance(mainCtx).getToolByHTMLNumber(htmlNumber);
                            if (tool.isBlocked()) {
                                showContentBlockedMessage(tool.getNameTree());
                            } else {
                                loadContentView(guidelineID, null, htmlNumber, contentType, 6, false);
                            }
                        }

                    } else {
                        // A guideline that is not downloaded is wrapped as a one-item, preselected
                        // list so the download prompt can offer it for download.
                        ArrayList<GuidelineItem> list = new ArrayList<GuidelineItem>();
                        guideline.isSelected = true;
                        list.add(guideline);
                        showGuidelineDownloadPermissionMsg(guideline.getGuidelineName(), list);
                    }
                } else {
                    // The name is put in double quotes, so the message reads e.g. "Foo" guideline.
                    showGuidelineBlockingMsg("\"" + guideline.getGuidelineName() + "\" guideline");
                }
            }
        }
    }

    /**
     * Opens the item a user tapped in the notes list. Publication status 0 sends the user to the
     * guideline's external URL instead of in-app content. Otherwise the route depends on whether
     * tools may be reached from guidelines that were not downloaded.
     */
    @Override
    public void onNotesListItemClick(String product_id, String contentid, int itemtype, int positionId) {
        nonHistoryButtonClick = true;
        postHistorytabClick = false;
        isclickingHistoryTab = false;
        GuidelineMetaInfoItem guidelineMetaInfoItem = HomeScreenDatabaseHandler.getInstance(this).getGuidelineMetaInfoFromID(product_id);
        // The meta-info lookup result is used without a null check, so product_id must exist in
        // the home-screen database.
        if (guidelineMetaInfoItem.getPublicationStatus() == 0) {
            loadExternalLink(guidelineMetaInfoItem.getGuidelineUrl());
        } else {
            GuidelineItem guidelineItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(product_id);
            // This branch skips the blocked and downloaded checks on the guideline itself; the
            // else branch below applies them first.
            if (ToolsViewBehaviour.getInstance(mainCtx).isAccessToolsFromNonDownloadedGLs()) {
                // A positionOnTOC of -1 marks the guidelines with their own TOC handling. Product
                // ids "4", "3" and "2" are routed here and always return. Any other id with -1
                // falls through to the itemtype checks.
                if (guidelineItem.positionOnTOC == -1) {
                    if ("4".equals(product_id)) {
                        // If the TOC loads, the item opens in the new content view. If it does
                        // not, the download dialog is shown and its callback loads fragment 5003,
                        // the same code used for "4" in the downloaded branch.
                        if (RatgeberMultiTocBehavior.loadRatgeberToc(mainCtx) != null) {
                            NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, product_id, 1, true);
                            // Keeps the part after the first underscore, e.g. "4_123" gives "123".
                            // With no underscore indexOf returns -1, so the whole id is kept.
                            node.setId(contentid.substring(contentid.indexOf("_") + 1));
                            node.setTitle(guidelineItem.getGuidelineName());
                            node.setSpecificHtmlPage("open_pdf");
                            // Request origin 7 is the same value passed to loadContentView for
                            // notes clicks below.
                            node.setRequestFrom(7);
                            loadNewCustomContentView(node);
                        } else {
                            showDownloadWebserviceResponseData(new org.zenmeto.supporting_modules.dialog.Callback() {
                                @Override
                                public Object callback(Object... object) {
                                    onLoadFragment(5003);
                                    return true;
                                }
                            });
                        }
                        return;
                    } else if ("3".equals(product_id)) {
                        // Both FAQ trees must load; if either is null, the download path with
                        // fragment 5001 is taken.
                        if (FAQTocBehavior.loadFAQPathogenToc(mainCtx) != null && FAQTocBehavior.loadFAQGeneralToc(mainCtx) != null) {
                            NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, product_id, 1, true);
                            node.setId(contentid.substring(contentid.indexOf("_") + 1));
                            node.setTitle(guidelineItem.getGuidelineName());
                            // The FAQ product loads HTML data, while products "4" and "2" request
                            // the "open_pdf" page.
                            node.setLoadHtmlData(true);
                            node.setRequestFrom(7);
                            loadNewCustomContentView(node);
                        } else {
                            showDownloadWebserviceResponseData(new org.zenmeto.supporting_modules.dialog.Callback() {
                                @Override
                                public Object callback(Object... object) {
                                    onLoadFragment(5001);
                                    return true;
                                }
                            });
                        }
                        return;
                    } else if ("2".equals(product_id)) {
                        // Both FachInfo trees must load; otherwise the download path with fragment
                        // 5002 is taken.
                        if (FachInfoTocBehavior.loadPathogenFachInfoTocTree(mainCtx) != null && FachInfoTocBehavior.loadTradeNameFachInfoTocTree(mainCtx) != null) {

                            NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, product_id, 1, true);
                            node.setId(contentid.substring(contentid.indexOf("_") + 1));
                            node.setTitle(guidelineItem.getGuidelineName());
                            node.setSpecificHtmlPage("open_pdf");
                            node.setRequestFrom(7);
                            loadNewCustomContentView(node);
                        } else {
                            showDownloadWebserviceResponseData(new org.zenmeto.supporting_modules.dialog.Callback() {
                                @Override
                                public Object callback(Object... object) {
                                    onLoadFragment(5002);
                                    return true;
                                }
                            });
                        }
                        return;
                    }
                }
                // Itemtype 1 is a guideline page and 2 is a tool page; other values do nothing.
                if (itemtype == 1) {
                    if (guidelineItem.isBlocked()) {
                        showContentBlockedMessage(guidelineItem.getGuidelineName() + " guideline");
                    } else {
                        // The page opens only when the index TOC map is loaded and holds
                        // contentid. Otherwise the click is silently ignored.
                        if (DynamicTocLoader.getIndexTOCItemHashMap() != null && DynamicTocLoader.getIndexTOCItemHashMap().size() > 0 && DynamicTocLoader.getIndexTOCItemHashMap().get(contentid) != null) {
                            loadContentView(product_id, null, contentid, itemtype, 7, false);
                        }
                    }
                } else if (itemtype == 2) {
                    // The tool found by HTML number is used without a null check.
                    ToolInfo tool = HomeScreenDatabaseHandler.getInstance(mainCtx).getToolByHTMLNumber(contentid);
                    if (tool.isBlocked()) {
                        showContentBlockedMessage(tool.getNameTree() + " tool");
                    } else {
                        loadContentView(product_id, null, contentid, itemtype, 7, false);
                    }
                }
            } else {
                // The downloaded-only path: a blocked guideline shows the blocking message; one
                // not yet downloaded asks permission to download it.
                if (!guidelineItem.isBlocked) {
                    if (guidelineItem.isDownloaded) {
                        if (guidelineItem.positionOnTOC == -1) {
                            if ("4".equals(product_id)) {
                                // This branch uses RatgeberTocBehavior, while the branch above
                                // uses RatgeberMultiTocBehavior for the same product id.
                                if (RatgeberTocBehavior.loadRatgeberToc(mainCtx) != null) {
                                    NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, product_id, 1, true);
                                    node.setId(contentid.substring(contentid.indexOf("_") + 1));
                                    node.setTitle(guidelineItem.getGuidelineName());
                                    node.setSpecificHtmlPage("open_pdf");
                                    node.setRequestFrom(7);
                                    loadNewCustomContentView(node);
                                } else {
                                    showDownloadWebserviceResponseData(new org.zenmeto.supporting_modules.dialog.Callback() {
                                        @Override
                                        public Object callback(Object... object) {
                                            onLoadFragment(5003);
                                            return true;
                                        }
                                    });
                                }
                                return;
                            } else if ("3".equals(product_id)) {
                                if (FAQTocBehavior.loadFAQPathogenToc(mainCtx) != null && FAQTocBehavior.loadFAQGeneralToc(mainCtx) != null) {
                                    NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, product_id, 1, true);
                                    node.setId(contentid.substring(contentid.indexOf("_") + 1));
                                    node.setTitle(guidelineItem.getGuidelineName());
                                    node.setLoadHtmlData(true);
                                    node.setRequestFrom(7);
                                    loadNewCustomContentView(node);
                                } else {
                                    showDownloadWebserviceResponseData(new org.zenmeto.supporting_modules.dialog.Callback() {
                                        @Override
                                        public Object callback(Object... object) {
                                            onLoadFragment(5001);
                                            return true;
                                        }
                                    });
                                }
                                return;
                            } else if ("2".equals(product_id)) {
                                if (FachInfoTocBehavior.loadPathogenFachInfoTocTree(mainCtx) != null && FachInfoTocBehavior.loadTradeNameFachInfoTocTree(mainCtx) != null) {

                                    NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, product_id, 1, true);
                                    node.setId(contentid.substring(contentid.indexOf("_") + 1));
                                    node.setTitle(guidelineItem.getGuidelineName());
                                    node.setSpecificHtmlPage("open_pdf");
                                    node.setRequestFrom(7);
                                    loadNewCustomContentView(node);
                                } else {
                                    showDownloadWebserviceResponseData(new org.zenmeto.supporting_modules.dialog.Callback() {
                                        @Override
                                        public Object callback(Object... object) {
                                            onLoadFragment(5002);
                                            return true;
                                        }
                                    });
                                }
                                return;
                            }
                        }
                        if (itemtype == 1) {
                            // isBlocked was already false here, since line 157 tested the
                            // isBlocked field; this repeat check goes through the getter.
                            if (guidelineItem.isBlocked()) {
                                showContentBlockedMessage(guidelineItem.getGuidelineName() + " guideline");
                            } else {
                                if (DynamicTocLoader.getIndexTOCItemHashMap() != null && DynamicTocLoader.getIndexTOCItemHashMap().size() > 0 && DynamicTocLoader.getIndexTOCItemHashMap().get(contentid) != null) {
                                    loadContentView(product_id, null, contentid, itemtype, 7, false);
                                }
                            }
                        } else if (itemtype == 2) {
                            ToolInfo tool = HomeScreenDatabaseHandler.getInstance(mainCtx).getToolByHTMLNumber(contentid);
                            if (tool.isBlocked()) {
                                showContentBlockedMessage(tool.getNameTree() + " tool");
                            } else {
                                loadContentView(product_id, null, contentid, itemtype, 7, false);
                            }
                        }
                    } else {
                        // Marks the single guideline as selected and wraps it in a list, because
                        // the download flow takes a list of products.
                        ArrayList<GuidelineItem> addedGuidelines = new ArrayList<>();
                        guidelineItem.isSelected = true;
                        addedGuidelines.add(guidelineItem);
                        showGuidelineDownloadPermissionMsg(guidelineItem.getGuidelineName(), addedGuidelines);
                    }
                } else {
                    showGuidelineBlockingMsg("\"" + guidelineItem.getGuidelineName() + "\" guideline");
                }
            }
        }
    }


    /**
     * Shows an OK-only alert saying the named product is blocked. The callback does nothing.
     */
    @SuppressLint("CommitTransaction")
    private void showGuidelineBlockingMsg(String content) {
        CommonStringBehavior commonStringBehavior = CommonStringBehavior.getInstance();
        // Converts "%@" placeholders to Java's "%s", but the message is never passed through
        // String.format, so any placeholder stays in the text.
        String message = commonStringBehavior.getProductBlockedMsg().replaceAll("%@", "%s");
        // The content is wrapped in quotes again. Callers already quote the guideline name, so it
        // shows with doubled quotes.
        message = "\"" + content + "\"" + message;
        MessageAlertDialog alertDialog = new MessageAlertDialog(message, new org.zenmeto.supporting_modules.dialog.Callback<Boolean, Object>() {
            @Override
            public Boolean callback(Object... object) {
                return null;
            }
        });
        // A null title leaves the dialog with just the message.
        alertDialog.setTitle(null);
        alertDialog.setPositiveButtonText(commonStringBehavior.getOkButtonTitle());
        // The transaction is handed to MessageAlertDialog.show, which takes care of committing it;
        // hence the CommitTransaction lint suppression.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        alertDialog.show(ft, "guidelineBlocked", true);
    }

    /**
     * Asks whether to download the listed guidelines. Yes opens the download fragment and No does
     * nothing.
     */
    @SuppressLint("CommitTransaction")
    private void showGuidelineDownloadPermissionMsg(String guideLineName, final ArrayList<GuidelineItem> listProducts) {
        CommonStringBehavior commonStringBehavior = CommonStringBehavior.getInstance();
        // The "%@" placeholders become "%s" but are not formatted; the quoted name is put in front
        // of the message.
        String message = commonStringBehavior.getGuidelineDownloadPermissionMsg().replaceAll("%@", "%s");
        message = "\"" + guideLineName + "\"" + message;
        MessageAlertDialog alertDialog = new MessageAlertDialog(message, new org.zenmeto.supporting_modules.dialog.Callback<Boolean, Object>() {
            @Override
            public Boolean callback(Object... object) {
                GuidelineHomeViewBehaviour guidelineHomeViewBehaviour = GuidelineHomeViewBehaviour.getInstance(mainCtx);
                // if secondary screen then
                if (guidelineHomeViewBehaviour.showGetMoreGL) {
                    onLoadFragment(8, listProducts);
                } else {
                    onLoadFragment(7, listProducts);
                }
                return null;
            }
        }, new org.zenmeto.supporting_modules.dialog.Callback<Boolean, Object>() {
            @Override
            public Boolean callback(Object... object) {
                return null;
            }
        });
        alertDialog.setTitle(null);
        alertDialog.setPositiveButtonText(commonStringBehavior.getYesButtonTitle());
        alertDialog.setNegativeButtonText(commonStringBehavior.getNoButtonTitle());
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        alertDialog.show(ft, "guidelineNotDownloaded", true);
    }

    /**
     * Delegates to loadView with an empty third argument.
     */
    @Override
    public void loadViews(int from, int to) {
        loadView(from, to, "");
    }


    /**
     * Handles the results of the activities started for login, content updates and downloads.
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 11002){
            switch (resultCode){
                case 2:
                    if(baseBehavior.isLoadSplashScreen()){
                        // The main layout is reinstated before the splash fragment is attached,
                        // because the splash fragment is placed into this layout.
                        setContentView(R.layout.layout_main_mobile);
                        // Only result code 2 from request 11002 continues startup, either through
                        // the splash fragment or straight to package extraction. Every other
                        // result closes the activity.
                        loadSplashViewFragment(null,-1);
                    }else {
                        extractPackageData();
                    }
                    break;
                default:
                    finish();
            }
        }else if(requestCode== 11001){
            /*
             * check DOC-Check application login result.
             */
            if(resultCode==Activity.RESULT_OK){
                // With RESULT_OK, the login result is read from the intent, so data must not be
                // null here. A missing "LOGIN_RESULT" extra counts as a failed login and does
                // nothing.
                if(data.getBooleanExtra("LOGIN_RESULT", false)){

                    // These flags are written before any restart so that the next launch sees the
                    // DocCheck login as completed. It also resets the user guide to be shown
                    // again, in German.
                    appInfoManager.updateAppVersion();
                    appInfoManager.setFirstOpenStatus(true);
                    appInfoManager.setDocCheckVarified(true);
                    appInfoManager.setCurrentLanguage("DE");
                    appInfoManager.serUserGuideAfterDocCheck(true);
                    appInfoManager.setUserGuideHasBeenDisplayed(false);


                    // When the second (Stark) login is enabled and not yet verified, its view is
                    // loaded instead of restarting. In every other case the app restarts.
                    if(DocCheckBehavior.getInstance(mainCtx).isStarkLoginEnable()){
                        if(!appInfoManager.isStarkLoginVarified()){
                            loadStarkView();
                        }else {
                            restartApp();
                        }
                    }else {
                        restartApp();
                    }
                }
            }else if(resultCode== Activity.RESULT_CANCELED){
                finish();
            }
        }
        // This switch runs after the 11002/11001 branches above as well. Those request codes fall
        // to the default case here, so no request code is handled twice.
        switch (requestCode){
            case 478:
                // Request 478 continues with the initial package data load whatever the result
                // code is.
                if(resultCode==1){
                    loadAppInitialPackageData();
                }else{
                    loadAppInitialPackageData();
                }
                break;
            case 6666:
                /*
                 * check whether user want to download update or not.
                 */
                if(resultCode==Activity.RESULT_OK){
                    // Accepting the update stores the current date as the update date before the
                    // download starts. Declining continues with the normal package load.
                    new ContentUpdateManager(mainCtx).setCurrentUpdateDate();
                    startUpdatesDownloading();
                }else{
                    loadAppInitialPackageData();
                }
                break;
            case 480:
                /*
                 * Content update download result.
                 */
                lastRequestCode = requestCode;
                switch (resultCode){
                    case 1:
                        /*
                         * Download is successful, store the new version and restart.
                         */
                        lastRequestCode = requestCode;
                        // A please-wait message is shown because the app restarts right after the
                        // new version is stored.
                        showProgress(Constants.getPleaseWaitMsg(getResources(),appInfoManager.getCurrentLanguage()));
                        tempdataManager.connectDB();
                        // The new data version comes from the "latest_version_data_update" extra
                        // of the result. The temporary store is opened and closed around the
                        // single write.
                        tempdataManager.setString("current_data_update_version_no",data.getStringExtra("latest_version_data_update"));
                        tempdataManager.closeDB();
                        new ContentUpdateManager(mainCtx).setCurrentUpdateDate();
                        restartAppAfterContentUpdate();
                        break;
                    case Activity.RESULT_CANCELED:
                        // Cancel reasons are read from "from_case", with 0 when absent. For
                        // content updates an unknown reason shows nothing. Note that data must not
                        // be null for RESULT_CANCELED.
                        int canceledFrom = data.getIntExtra("from_case",0);
                        switch (canceledFrom){
                            case 404:
                                onLanguageChangeError(appCommonString.getSdCardNotAvailableMsg());
                                break;
                            case 405:
                                onLanguageChangeError(appCommonString.getSdCardIsFullMsg());
                                break;
                            case 505:
                                onLanguageChangeError(appCommonString.getConnectionTimeOutMsg());
                                break;
                            case 90:
                                onLanguageChangeError(appCommonString.getInternetConnErrorMsg());
                                break;
                            // Reasons 505 and 84 both show the connection time-out message.
                            case 84:
                                onLanguageChangeError(appCommonString.getConnectionTimeOutMsg());
                                break;
                            default:
                                break;
                        }
                        break;
                }
                break;
            case 500:
                /*
                 * Download result of the language being changed to.
                 */
                lastRequestCode = requestCode;
                switch (resultCode){
                    case 1:
                        // The language is only switched after its download succeeds, using the
                        // code stored when that download began.
                        onLanguageChange(languageBeingDownloaded);
                        break;
                    case Activity.RESULT_CANCELED:
                        int canceledFrom = data.getIntExtra("from_case",0);
                        switch (canceledFrom){
                            case 404:
                                onLanguageChangeError(appCommonString.getSdCardNotAvailableMsg());
                                break;
                            case 405:
                                onLanguageChangeError(appCommonString.getSdCardIsFullMsg());
                                break;
                            case 505:
                                onLanguageChangeError(appCommonString.getConnectionTimeOutMsg());
                                break;
                            case 90:
                                onLanguageChangeError(appCommonString.getInternetConnErrorMsg());
                                break;
                            case 84:
                                onLanguageChangeError(appCommonString.getConnectionTimeOutMsg());
                                break;
                            // Unlike the content update case, an unknown cancel reason for a
                            // language download still shows the internet connection error.
                            default:
                                onLanguageChangeError(appCommonString.getInternetConnErrorMsg());
                                break;
                        }
                        break;
                }
                break;
            case 5000:
                /*
                 * Guideline download result.
                 */
                lastRequestCode = requestCode;
                // A guideline download result with no intent is ignored, and so is any result code
                // other than 1 or RESULT_CANCELED.
                if(data != null){
                    switch (resultCode){
                        case 1:
                            // The guideline is installed before the temporary download entries and
                            // the "requested download" flag are cleared.
                            installGuideline(data);
                            HomeScreenDatabaseHandler.getInstance(mainCtx).removeAllTempDownloadedGuidelines();
                            tempdataManager.connectDB();
                            tempdataManager.setBoolean("isRequstedGuidelineDownloaded", false);
                            tempdataManager.closeDB();
                            break;
                        case Activity.RESULT_CANCELED:
                            int canceledFrom = data.getIntExtra("from_case", 0);
                            switch (canceledFrom){
                                case 404:
                                    onDownloadError(data,appCommonString.getSdCardNotAvailableMsg());
                                    break;
                                case 405:
                                    onDownloadError(data,appCommonString.getSdCardIsFullMsg());
                                    break;
                                case 505:
                                    onDownloadError(data,appCommonString.getConnectionTimeOutMsg());
                                    break;
                                case 90:
                                    onDownloadError(data,appCommonString.getInternetConnErrorMsg());
                                    break;
                                case 84:
                                    onDownloadError(data,appCommonString.getConnectionTimeOutMsg());
                                    break;
                                case 200:
                                    // A user cancel reports two errors in a row, a plain "cancel
                                    // download by user" text followed by the internet connection
                                    // error message.
                                    onDownloadError(data,"cancel download by user");
                                    onDownloadError(data,appCommonString.getInternetConnErrorMsg());
                                    break;
                                default:
                                    onDownloadError(data,appCommonString.getInternetConnErrorMsg());
                                    break;
                            }
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Puts the update download screen over the whole content area. View type 0 is used for
     * background downloads and 1 otherwise. commitAllowingStateLoss lets this run from
     * onActivityResult even after the state has been saved.
     */
    private void startUpdatesDownloading() {
        UpdateDownloadManager updateDownloadManager = new UpdateDownloadManager();
        Bundle updateInfo = new Bundle();
        if(DownloadViewBehaviour.getInstance(mainCtx).isDownloadingOnBackground()){
            updateInfo.putInt("download_view_type", 0);}
        else{
            updateInfo.putInt("download_view_type", 1);}
        updateInfo.putString("download_view_user_message", appCommonString.getPleaseWaitMsg());
        updateDownloadManager.setArguments(updateInfo);
        getFragmentManager().beginTransaction().replace(android.R.id.content, updateDownloadManager).commitAllowingStateLoss();
        // The content-update flag is only persisted for manual updates, through the static
        // isManualUpdate.
        if(isManualUpdate){
            setContentUpdateStatus(true);
        }
    }

    /**
     * Stores the content update flag in the temporary data store, opening and closing it around
     * the write.
     */
    private void setContentUpdateStatus(boolean status) {
        tempdataManager.connectDB();
        tempdataManager.setBoolean("content_update_status",status);
        tempdataManager.closeDB();
    }

    /**
     * Implementation of bookmark interface of notes and bookmark module.
     *
     * @param currentContentID
     * @param title
     * @param glID
     * @param selectedPageLocationID
     * @param bookMarkpath
     * @return
     */
    @Override
    public boolean addBookmark(String currentContentID, String title, String glID, String selectedPageLocationID, String bookMarkpath) {
        // The handler's boolean result is treated as "now bookmarked". True logs a bookmark event
        // and false logs an unbookmark event, so the call toggles the bookmark.
        boolean isLoggedIn = NotesBookmarksDatabaseHandler
                .getInstance(this).addBookmark(currentContentID,
                        title, glID, selectedPageLocationID,
                        bookMarkpath);
        if (isLoggedIn)
            objGoogleAnalytics.catchOnClickEvent("bookmarked",
                    "bookmarked_" +
                            HomeScreenDatabaseHandler.getInstance
                                    (this).getGuidelineName(glID) + "_" + title,
                    "bookmarks");
        else
            objGoogleAnalytics.catchOnClickEvent("unbookmarked",
                    "unbookmarked_" +
                            HomeScreenDatabaseHandler.getInstance
                                    (this).getGuidelineName(glID) + "_" + title,
                    "bookmarks");

        return isLoggedIn;
    }

    /**
     * Implementation of note interface of notes and bookmark module.
     *
     * @param currentContentID
     * @param title
     * @param selectedPageLocationID
     * @param glID
     * @param nodePath
     * @param noteText
     */
    @Override
    public boolean addNote(String currentContentID, String title, String selectedPageLocationID, String glID, String nodePath, String noteText) {
        // An analytics event is logged only when the handler reports success. A failed note is
        // returned without logging.
        boolean isLoggedIn = NotesBookmarksDatabaseHandler
                .getInstance(this).addNote(currentContentID,title, selectedPageLocationID,
                        glID, nodePath, noteText);

        if (isLoggedIn)
            objGoogleAnalytics.catchOnClickEvent("notes_created",
                    "notes_created_" +
                            HomeScreenDatabaseHandler.getInstance
                                    (this).getGuidelineName(glID) + "_" + title,
                    "notes");

        return isLoggedIn;
    }

    /**
     * Implementation of IsBookmarked interface of notes and bookmark module.
     *
     * @param currentContentID
     * @param title
     * @param selectedElementLocationID
     * @param glID
     */
    @Override
    public boolean isBookmark(String currentContentID, String title, String selectedElementLocationID, String glID) {
        return NotesBookmarksDatabaseHandler
                .getInstance(this).isBookMark(currentContentID, title, selectedElementLocationID,
                        glID);
    }

    /**
     * Implementation of IsNoted interface of notes and bookmark module.
     *
     * @param currentContentID
     * @param title
     * @param selectedElementLocationID
     * @param glID
     */
    @Override
    public boolean isNoted(String currentContentID, String title, String selectedElementLocationID, String glID) {
        return NotesBookmarksDatabaseHandler
                .getInstance(this).isNoted(currentContentID, title, selectedElementLocationID, glID);
    }

    /**
     * Implementation of getNotedText interface of notes and bookmark module.
     *
     * @param currentID
     * @param glID
     * @param selectedElementLocationID
     * @param title
     */
    @Override
    public String getNotedText(String currentID, String glID, String selectedElementLocationID, String title) {
        return NotesBookmarksDatabaseHandler
                .getInstance(this).getNoteText(currentID, glID,
                        selectedElementLocationID, title);
    }

    /**
     * Implementation of DeleteNote interface of notes and bookmark module.
     *
     * @param currentID
     * @param glID
     * @param selectedElementLocationID
     * @param title
     */
    @Override
    public int deleteNote(String currentID, String glID, String selectedElementLocationID, String title) {
        return NotesBookmarksDatabaseHandler
                .getInstance(this).deleteNote(currentID,
                        glID, selectedElementLocationID, title);
    }

    /**
     * Get called when user click on navigation arrow.
     *
     * @param leftButtonTxtOrImg
     * @param nodeType
     * @param args
     */
    @Override
    public void onNavigationLeftButtonClick(int leftButtonTxtOrImg, int nodeType, Object... args) {
        // A value of 0 always returns to fragment 1. A value of 1 maps the node type to a target
        // fragment, with 6 as the fallback. Any other value does nothing.
        if(leftButtonTxtOrImg==0) {
            onLoadFragment(1);
        }else if(leftButtonTxtOrImg==1){
            switch (nodeType){
                case 1:
                    onLoadFragment(1);
                    break;
                case 6:
                    onLoadFragment(1);
                    break;
                case 14:
                    onLoadFragment(13);
                    break;
                case 26:
                    onLoadFragment(26);
                    break;
                case 2001:
                    onLoadFragment(12);
                    break;
                default:
                    onLoadFragment(6);
                    break;
            }
        }
    }

    /**
     * Get called when the user clicks home.
     *
     * @param classID
     * @param args
     */
    @Override
    public void onHomeClickListener(int classID, Object... args) {
        // Home navigation marks the move as a normal forward step that is not from history, and
        // slides in from the left.
        postHistorytabClick=false;
        animSlideIn = R.animator.slide_in_left;
        animSlideOut = R.animator.slide_out_left;
        nonHistoryButtonClick = true;
        // Apps that are not association apps always load view 1. Association apps send class IDs
        // 11, 1036, 17 and 18 to view 6.
        if(!appCommonUI.getGeneralInformation().isAssociationApp()){
            loadView(1, classID, "");
            return;
        }
        switch (classID) {
            case 11:
                loadView(6, classID, "");
                break;
            case 1036:
                loadView(6, classID, "");
                break;
            case 17:
                loadView(6, classID, "");
                break;
            case 18:
                loadView(6, classID, "");
                break;
            default:
                loadView(1, classID, "");
                break;
        }
    }

    /**
     * Get called(implementation) from Search module if user select any item from search item list.
     *
     * @param contentURL
     * @param searchTerm
     * @param isFullSearch
     * @param elementId
     * @param guidelineID
     */
    @Override
    public void onSearchItemClick(String contentURL, String searchTerm, boolean isFullSearch, String elementId, String guidelineID) {
        // These flags mark the navigation as coming from search and not from history, so that
        // later history handling treats it that way.
        isSearchClick = true;
        nonHistoryButtonClick=true;
        postHistorytabClick=false;
        animSlideIn = R.animator.slide_in_left;
        animSlideOut = R.animator.slide_out_left;
        GuidelineItem guidelineItem = null;
        // A guideline is only looked up for a non-empty ID. Without a found item, the click does
        // nothing.
        if(Constants.checkNotEmptyString(guidelineID)){
            guidelineItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(guidelineID);
        }
        if(guidelineItem!=null){
                if(guidelineItem.isDeleted()){
                    showContentDeletedMessage(guidelineItem.getGuidelineName() + " ");
                }else if(guidelineItem.isBlocked()){
                    showContentBlockedMessage(guidelineItem.getGuidelineName() +" guideline");
                }else if(!guidelineItem.isDownloaded() && !contentURL.contains("interactive_")){
                    if(GuidelineHomeViewBehaviour.getInstance(mainCtx).showGetMoreGL){
                        showGuidelineDownloadPermissionPopup(8, null, "\"" + guidelineItem.getGuidelineName() + "\"" + appCommonString.getGuidelineDownloadPermissionMsg(), appCommonString.getYesButtonTitle(), appCommonString.getNoButtonTitle(), guidelineItem);
                    }else{
                        showGuidelineDownloadPermissionPopup(7, null, "\"" + guidelineItem.getGuidelineName() + "\"" + appCommonString.getGuidelineDownloadPermissionMsg(), appCommonString.getYesButtonTitle(), appCommonString.getNoButtonTitle(), guidelineItem);
                    }
                }else {
                    if(!isFullSearch){
                        if(contentURL.contains("interactive_")){
                            loadContentView(guidelineID,null,contentURL,2,5,false);
                        }else{
                            if(appCommonUI.getGeneralInformation().isRetgebarApp()){
                                // Retgebar apps append "elementId=" plus the element ID to the
                                // URL, unless it is empty. This assumes elementId is not null and
                                // that contentURL already ends with a separator.
                                loadContentView(guidelineID,null,contentURL+(elementId.equals("") ? "" :"elementId="+elementId),5,5,false);
                            }else{
                                loadContentView(guidelineID,null,contentURL,5,5,false);
                            }
                        }
                    }else{
                        // An empty term reuses the last full-text search term
                        if(searchTerm==null || searchTerm.equals("")) {
                            searchTerm = tempSearchTerm;
                        }else
                            this.tempSearchTerm = searchTerm;

                        if(contentURL.contains("interactive_")){
                            // The search term is passed in the URL fragment as
                            // "#fullsearch_<term>". For example, "page.html" with "cefazolin"
                            // becomes "page.html#fullsearch_cefazolin".
                            loadContentView(guidelineID,null,contentURL+"#fullsearch_"+searchTerm,5,5,false);
                        }else{
                            loadContentView(guidelineID,null,contentURL+"#fullsearch_"+searchTerm,5,5,false);
                        }
                    }
                }


        }
    }

    /**
     * The lookup result is turned into a String with String.valueOf, so a null result becomes
     * "null".
     */
    private String getGuidelineIDFromInteractive(String toolHtmlPage){
        return String.valueOf(SubjectAreaTOCViewBehaviour.getInstance(mainCtx).getGuidelineIDFromToolHtmlPage(toolHtmlPage));
    }

    private String getguidelineIDFromIdentifier(String identifierNumber){
        return String.valueOf(SubjectAreaTOCViewBehaviour.getInstance(mainCtx).getProductsItemNumber(identifierNumber));
    }

    /**
     * Opens the search view with the given search state and highlights the search tab.
     *
     * @param from
     * @param whichSearch
     * @param sentSearchTerm
     * @param currentPosition
     */
    private void loadSearch(int from, int whichSearch, String sentSearchTerm, int currentPosition) {
        // History is only saved when this navigation was not itself caused by a click on the
        // history tab, which avoids adding the history view to its own history.
        if(!isclickingHistoryTab)
            saveHistory();

        searchViewFragment = new SearchViewFragment();
        // The TOC data is handed to the fragment before it is shown. Fragment ID 126 and view 3
        // mark the search view as current for highlighting the tab bar.
        searchViewFragment.setInstance(allGLToc, indexTocHash);
        Bundle bundle = new Bundle();
        bundle.putInt("requestFrom", from);
        bundle.putInt("whichSearch", whichSearch);
        bundle.putString("searchedTerm", sentSearchTerm);
        bundle.putInt("itemPosition", currentPosition);
        searchViewFragment.setArguments(bundle);
        loadFragment(searchViewFragment);
        currentFragment = 126;
        current_view = 3;
        // The tab bar may not exist yet, so highlighting is skipped when it is null.
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);
    }

    /**
     * Same as loadSearch, but the fragment is flagged as a second search, has no item position,
     * and sets view 3003 for tab highlighting.
     */
    private void loadSecondSearch(int from, int whichSearch, String sentSearchTerm){
        if(!isclickingHistoryTab)
            saveHistory();

        searchViewFragment = new SearchViewFragment();
        searchViewFragment.setInstance(allGLToc, indexTocHash);
        Bundle bundle = new Bundle();
        bundle.putInt("requestFrom", from);
        bundle.putInt("whichSearch", whichSearch);
        bundle.putString("searchedTerm", sentSearchTerm);
        bundle.putBoolean("secondSearch", true);
        searchViewFragment.setArguments(bundle);
        loadFragment(searchViewFragment);
        currentFragment = 126;
        current_view = 3003;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);
    }


    private void loadInfoView(int requestFrom) {

        // History is saved here unless the load comes from the history tab.
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        if (!isclickingHistoryTab) {
            saveHistory();
        }
        infoViewFragmentFragment = new InfoViewFragment();

        // The bundle holding requestFrom is never attached to the fragment, so InfoViewFragment
        // does not receive it.
        Bundle bundle = new Bundle();
        bundle.putInt("requestFrom",requestFrom);
        loadFragment(infoViewFragmentFragment);


        // For Adobe Analytics
        if (adobeAnalyticsTracker.isOn() ){
            sendAdobeAnalyticsScreenState(6);
        }

        // The fragment code 109 and view 6 must match the analytics state and tab index used just
        // above.
        currentFragment = 109;
        current_view = 6;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(6);
        }
    }

    /*
    * This method is used to load a view which will display the list of available guidelines for download.
    * The IDs of the given guidelines are passed to the view as the selected ones.
     */
    private void loadAvailableGlDownloadView(ArrayList<GuidelineItem> selectedGuidelineList) {

        //saving the history
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        //Creating an instance for availableGuideline fragment
        availableGlDownloadScreenFragment = new AvailableGuidelineScreen();

        Bundle bundle = new Bundle();

        ArrayList<String> listSelectedGuidelines = new ArrayList<String>();

        // A null selection gives an empty ID list, so the fragment always receives the
        // "selectedGuidelinesID" key.
        if (null != selectedGuidelineList) {
            for (int i = 0; i < selectedGuidelineList.size(); i++) {
                listSelectedGuidelines.add(selectedGuidelineList.get(i).getGuidelineID());
            }
        }
        bundle.putStringArrayList("selectedGuidelinesID", listSelectedGuidelines);
        availableGlDownloadScreenFragment.setArguments(bundle);

        //Loading the available guideline screen fragment
        loadFragment(availableGlDownloadScreenFragment);
        currentFragment = 139;
        current_view = 8;

        if (bottomTabBarView != null) {
            // Index -1 is passed so that no tab is highlighted for the download screen.
            bottomTabBarView.highLightTabBar(-1);
        }
    }

    /**
     * **********************************************************************//*
     *  Name : onAsychCompleted
     *  Description : It is used  to get the all guidelinDate Node and indexDataNode
     *  Return type : void
     * *************************************************************************
     */
    @Override
    public void onAsychCompleted(ArrayList<TocDataNode> allGLToc, Hashtable indexNodeHash, Hashtable indexiTooList) {

        // The table of contents and index tables are stored before any view is loaded, so the
        // views opened below can read them.
        this.allGLToc = allGLToc;
        this.indexTocHash = indexNodeHash;
        this.indexToolHash = indexiTooList;

        onBackupRestore();
        final Handler handler = new Handler();
        // The database check and merge run on a background thread; only the ID update is posted
        // back through the handler, which was created on the calling thread before the thread
        // started.
        new Thread() {
            @Override
            public void run() {
                tempdataManager.connectDB();
                // The "nb_shifted_done" flag gates the one-time mapping and merge of the notes and
                // bookmarks data; when it is false or absent, NewDBMappingAndMergingManager is
                // created on every call.
                boolean isFirstDataShifted = tempdataManager.getBoolean("nb_shifted_done");
                tempdataManager.closeDB();
                if (!isFirstDataShifted) {
                    new NewDBMappingAndMergingManager(mainCtx);
                }

                // Only for this package name are the notes and bookmarks guideline IDs rewritten,
                // and that rewrite runs on every call, not just after a merge.
                if (getPackageName().equals("com.example.guidelines.vaccination")) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateNBGLIDForSTIKO();
                        }
                    });
                }
            }
        }.start();

        // Login decision: with login at launch enabled, only a logged-in user with remember-me and
        // a connection is re-authenticated; without a connection a remembered user goes straight
        // to the initial views, and every other case gets the login view.
        if (LoginBehaviour.getInstance(mainCtx).isShowAtAppLaunch()) {
            final LoginPrefrencesHandler loginPrefrencesHandler = LoginPrefrencesHandler.getInstance(mainCtx);
            if (loginPrefrencesHandler.isLoggedIn()) {
                if (loginPrefrencesHandler.isRememberMeEnabled()) {
                    if (networkManager.isConnectedToInternet()) {
                        showProgress(Constants.getPleaseWaitMsg(getResources(), Constants.LANGUAGE_NAME));
                        // Authentication runs off the UI thread; the result is stored in the
                        // success field and read back inside runOnUiThread, so view loading always
                        // happens on the UI thread.
                        new Thread() {
                            public void run() {
                                AppLogin login = new AppLogin();
                                success = login.authenticateLogin(MainActivity.this, loginPrefrencesHandler.getUserName(), loginPrefrencesHandler.getPassword());
                                hideProgress();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (success) {
                                            showInitialViews();
                                        } else {
                                            loadAppLoginView();
                                        }
                                    }
                                });
                            }
                        }.start();
                    } else {
                        showInitialViews();
                    }
                } else {
                    loadAppLoginView();
                }
            } else {
                loadAppLoginView();
            }
        } else {
            showInitialViews();
        }

        // The analytics warning popup is requested right away, without waiting for the login or
        // initial views chosen above.
        loadGAWarningPopup();
    }

    private void updateNBGLIDForSTIKO() {
        NotesBookmarksDatabaseHandler.getInstance(mainCtx).updateGuidelineIDINNBTable("Faq", "3");
        NotesBookmarksDatabaseHandler.getInstance(mainCtx).updateGuidelineIDINNBTable("FachInfo", "2");
        NotesBookmarksDatabaseHandler.getInstance(mainCtx).updateGuidelineIDINNBTable("Ratgeber", "4");
    }

    private void loadGAWarningPopup() {

        final MessageAlertDialog messageAlertDialog = new MessageAlertDialog("gaWarningPopup");
        // The database connection opened here is closed only in the positive callback; when the
        // popup is not shown, or the user cancels, this method leaves it open.
        tempdataManager.connectDB();
        boolean isGAPopupDisplayed = tempdataManager.getBoolean("gaWarningPopup");
        final CommonStringBehavior commonStringBehavior = CommonStringBehavior.getInstance();

        if (!isGAPopupDisplayed && AppCommonUI.getInstance(mainCtx).getDesignInformation().isEnableGAWarningPopup()) {
            messageAlertDialog.setMessage(commonStringBehavior.getgAWarningMessage());
            messageAlertDialog.setPositiveCallback(new org.zenmeto.supporting_modules.dialog.Callback() {

                @Override
                public Object callback(Object[] params) {
                    loadSettingsView();
                    SettingBehaviour.getInstance(MainActivity.this).getAnalyticsSwitchBehavior().setByDefaultOn(true);
                    // The flag is set only when the user chooses settings, so a cancelled popup is
                    // offered again on the next call.
                    tempdataManager.setBoolean("gaWarningPopup", true);
                    tempdataManager.closeDB();
                    return null;
                }
            });
            messageAlertDialog.setNegativeCallback(new org.zenmeto.supporting_modules.dialog.Callback() {

                @Override
                public Object callback(Object[] params) {
                    return null;
                }
            });

            messageAlertDialog.setPositiveButtonText(commonStringBehavior.getgASelectSettingButtonText());
            messageAlertDialog.setNegativeButtonText(commonStringBehavior.getgACancelButtonText());
            messageAlertDialog.show(getFragmentManager(), "gaWarningPopup");
        }
    }

    private void loadAppLoginView() {
        loadFragment(new AppLogin());
    }

    private void showInitialViews() {
        showSubjectAreaPopup();
        appCommonUI = AppCommonUI.getInstance(mainCtx);

        // A shared link in the launch intent takes over the start-up; when it is handled, none of
        // the start views, the progress hide or the version update below run.
        if (handleShareEvent(getIntent().getData()))
            return;

        ExtraViewOnStart extraViewOnStart = appCommonUI.getDesignInformation().getExtraViewOnStart();

        // If the user guide was due after the login check, the displayed flag is reset so the
        // guide can be shown again.
        if (AppInfoManager.getInstance(MainActivity.this).isUserGuideDisplayedAfterDocCheck()) {
            AppInfoManager.getInstance(MainActivity.this).setUserGuideHasBeenDisplayed(false);
        }
        // A configured extra start view wins over settings and the home screen. Target 16 is
        // loaded only when the user guide is set to show first; otherwise nothing is loaded on
        // this path.
        if (!AppInfoManager.getInstance(MainActivity.this).isThisUserGuideFirstTern() && extraViewOnStart != null && extraViewOnStart.isEnable()) {
            if (extraViewOnStart.getTarget().getId() == 16) {
                if (UserGuideBehaviour.getInstance(mainCtx).isUserGuideAtFirst()) {
                    AppInfoManager.getInstance(MainActivity.this).serUserGuideAfterDocCheck(false);
                    loadView(16, -1);
                }
            } else {
                loadView(extraViewOnStart.getTarget().getId(), -1, (Object[]) extraViewOnStart.getTarget().getExtras());
            }

        } else if (goToSettingView) {
            loadSettingsView();
        } else {
            try {
                if (GuidelineHomeViewBehaviour.getInstance(mainCtx).isShowGuidelineHomeScreen()) {
                    //Log downloaded Guideline which selected in guideline download screen
                    new GuidelineLogManager(getApplicationContext());
                    GuidelineLogManager.initializeGuidelineLogWebServiceConstants();
                    if (GuidelineLogManager.isEnableGuidelineDownloadLog() && downloadItemList != null && downloadItemList.size() > 0) {
                        if (networkManager != null && networkManager.isConnectedToInternet()) {
                            new LogDownloadedGuideline().execute(downloadItemList);
                        }
                    }
                    // The home view is loaded only when view 1 is not already current, and the
                    // history flag is set first so that this load does not save history.
                    if (current_view != 1) {
                        isclickingHistoryTab = true;
                        if (SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable()) {
                            loadSubjectAreaHomeView(1, "");
                            String[] listOfViewWhereAdSliderAppears = SponsorImageBehaviour.init().getListOfViews();
                            boolean isDisplay = false;
                            if (null != listOfViewWhereAdSliderAppears && listOfViewWhereAdSliderAppears.length > 0) {
                                for (int i = 0; i < listOfViewWhereAdSliderAppears.length; i++) {
                                    // The ad slider is shown when its list of views contains the
                                    // key for this home variant, "22222" for the subject area home
                                    // and "1" for the plain home; the comparison ignores case and
                                    // a null or empty list hides it.
                                    if (String.valueOf(22222).equalsIgnoreCase(listOfViewWhereAdSliderAppears[i])) {
                                        isDisplay = true;
                                    }
                                }
                            }
                            showAdSlider(isDisplay);
                        } else {
                            loadHomeView(0, "", "");
                            String[] listOfViewWhereAdSliderAppears = SponsorImageBehaviour.init().getListOfViews();
                            boolean isDisplay = false;
                            if (null != listOfViewWhereAdSliderAppears && listOfViewWhereAdSliderAppears.length > 0) {
                                for (int i = 0; i < listOfViewWhereAdSliderAppears.length; i++) {
                                    if (String.valueOf(1).equalsIgnoreCase(listOfViewWhereAdSliderAppears[i])) {
                                        isDisplay = true;
                                    }
                                }
                            }
                            showAdSlider(isDisplay);
                        }
                    }
                } else {

                    if (current_view != 1) {
                        isclickingHistoryTab = true;
                        loadHomeViewPharma();
                    }
                }
                // The extra start view is switched off after the first pass, so later calls of
                // this method go straight to the home screen.
                appCommonUI.getDesignInformation().getExtraViewOnStart().setEnable(false);
                AppInfoManager.getInstance(this).setUserGuideHasBeenDisplayed(true);
                showGCMConfirmationDialog();
            } catch (Exception exc) {
                LogCatManager.printLog(exc);
            }
        }

        hideProgress();
        // Store the app version data and show the rate popup after an app restart
        appInfoManager.updateAppVersion();
        // The build version and update number are hard-coded and are written on every start that
        // gets this far.
        appInfoManager.setModularBuildVersion("6.33");
        appInfoManager.setModularBuildUpdateNumber(600);
        // The rate popup is offered only when the restart flag is set.
        if (appRestart) {
            showRatePopup();
        }
    }

    @SuppressLint("CommitTransaction")
    private void showGCMConfirmationDialog() {
        //Dialog to receive Notification by GCM
        if (GCMBehaviour.getInstance().isEnable()) {

            tempdataManager.connectDB();

            // The confirmation is asked only once; the "No" callback sets this flag, while "Yes"
            // only checks permissions and leaves it unset.
            boolean isGCMConfirmationAsked = tempdataManager.getBoolean("isGCMConfirmationAsked");
            tempdataManager.closeDB();
            if (!isGCMConfirmationAsked) {
                GCMBehaviour gcmBehaviour = GCMBehaviour.getInstance();
                // The notification settings are copied into static constants before the dialog
                // opens, so registration after "Yes" reads the configured values.
                GCMConstants.DISPLAY_MESSAGE_ACTION_SERVICE_IDENTIFIER = gcmBehaviour.getDisplayMsgActionServiceIndentifier();
                GCMConstants.NOTIFICATION_GCM_SENDER_ID = gcmBehaviour.getGcmSenderID();
                GCMConstants.NOTIFICATION_REGISTRATION_WEBSERVICE = gcmBehaviour.getWebserviceURL();

                GCMConstants.isRestWebService = gcmBehaviour.isRestWebService();


                // The method, namespace and action are set only for a SOAP service; with REST they
                // keep their earlier values.
                if (!gcmBehaviour.isRestWebService()) {
                    GCMConstants.METHOD_NAME = gcmBehaviour.getMethodName();
                    GCMConstants.NAME_SPACE = gcmBehaviour.getNamespace();
                    GCMConstants.SOAP_ACTION = gcmBehaviour.getSoapAction();
                }

                MessageAlertDialog messageAlertDialog = new MessageAlertDialog(CommonStringBehavior.getInstance().getNotificationConfirmationDialogMessage(), new org.zenmeto.supporting_modules.dialog.Callback() {
                    @Override
                    public Object callback(Object[] params) {
                        checkContactsPermission();
                        return null;
                    }
                }, new org.zenmeto.supporting_modules.dialog.Callback() {
                    @Override
                    public Object callback(Object[] params) {
                        tempdataManager.connectDB();
                        tempdataManager.setBoolean("isGCMConfirmationAsked", true);
                        tempdataManager.closeDB();
                        return null;
                    }
                });
                messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getYesButtonTitle());
                messageAlertDialog.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());
                messageAlertDialog.show(getFragmentManager().beginTransaction(),
                        "dialog", true);
                GCMConstants.NOTIFICATION_REGISTER_ERROR_MESSAGE = CommonStringBehavior.getInstance().getNotificationRegistrationFailedMessage();
            }
        }
    }

    private void checkRequestedGuidelineDownloadedStatus() {
        tempdataManager.connectDB();
        final boolean isRequstedGLDownloaded = tempdataManager.getBoolean("isRequstedGuidelineDownloaded");
        // When a requested download is marked as done but some temporary guidelines are still not
        // downloaded, the user gets either a popup or view 1 with request code 1015; the flag is
        // cleared only when nothing is left.
        if (isRequstedGLDownloaded) {

            if (HomeScreenDatabaseHandler.getInstance(mainCtx).getCountofUnDownloadedTempGuidelines() > 0) {
                ArrayList<GuidelineItem> undownloadedGlList = HomeScreenDatabaseHandler.getInstance(mainCtx).getUnDownloadedTempGuidelinesNumber();
                if (DownloadViewBehaviour.getInstance(mainCtx).isShowRemainingGLPopup()) {
                    showAlertForDownloadremainningGuidelines(undownloadedGlList);
                } else {
                    loadView(1, 1015, (Object[]) null);
                }
            } else {
                tempdataManager.setBoolean("isRequstedGuidelineDownloaded", false);
            }
        }
        // The database stays open for the count and list queries above and is closed on every path
        // here.
        tempdataManager.closeDB();
    }

    /**
     * **********************************************************************//*
     *   Name 			: 	loadSplashViewFragment
     *   Description 	:  	It is used  to show the splash screen for the given guideline and splash type
     *   Return type 	:  	void
     * *************************************************************************
     */
    @SuppressLint("CommitTransaction")
    private void loadSplashViewFragment(String guidelineNo, int splashType) {
        // The static splash flag stays true until removeWelcomeSplash clears it.
        Constants.splashVisible = true;
        splashScreenContainer = (RelativeLayout) findViewById(R.id.layoutSplashContainer);
        splashScreenContainer.setVisibility(View.VISIBLE);
        splashScreenContainer.removeAllViews();
        animSlideIn = R.animator.slide_in_bottom;
        animSlideOut = R.animator.slide_out_bottom;

        splashFragment = new SplashScreenFragment();
        Bundle bundle = new Bundle();
        bundle.putString("guidelineNO", guidelineNo);
        bundle.putInt("splashType", splashType);
        splashFragment.setArguments(bundle);

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // The fragment replaces the whole content root, not the container, and the slide-in
        // animation is used for both enter and exit. State loss is allowed, so this can be called
        // after the state is saved.
        transaction.setCustomAnimations(animSlideIn, animSlideIn).replace(android.R.id.content, splashFragment)
                .commitAllowingStateLoss();
    }

    /**
     * **********************************************************************//*
     *   Name 			: 	removeWelcomeSplash
     *   Description 	:  	It is used  to remove the splash screen
     *   Return type 	:  	void
     * *************************************************************************
     */
    private void removeWelcomeSplash() {
        // The settings view loads before the splash is removed; otherwise the bottom slide
        // animations are set and then overwritten at once below.
        if (goToSettingView) {
            loadSettingsView();
        } else {
            animSlideIn = R.animator.slide_in_bottom;
            animSlideOut = R.animator.slide_out_bottom;
        }
        getFragmentManager().beginTransaction().remove(splashFragment).commitAllowingStateLoss();
        splashScreenContainer.setVisibility(View.GONE);
        // After the splash is removed, later fragment changes use left slide animations.
        animSlideIn = R.animator.slide_in_left;
        animSlideOut = R.animator.slide_out_left;
        Constants.splashVisible = false;
    }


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


    private void loadHomeViewPharma() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        // isAppLaunch is cleared at once so the update manager is built and the auto-update view
        // (1015) is requested only on the first home load of this launch.
        if (isAppLaunch) { // only for app startup
            isAppLaunch = false;
            contentUpdateManager = new ContentUpdateManager(mainCtx);
            if (contentUpdateManager.isUpdateAutoMode())
                loadView(1015, -1);
        }
        dynamicHome = new PharmaHomeViewFragment();
        loadFragment(dynamicHome);
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(1);
        }

        current_view = 1;

        currentFragment = 100;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(1);
        }

        // Leaving for home drops any open guideline context, so later notes, bookmarks and content
        // loads do not reuse the previous guideline.
        guidelineId = null;
        landingGuidelineId = null;

        contentGuidelineID = null;
        hideKeyboard();
    }








    private void loadVideoView(String videoPath, int fromModule) {
        // The video screen is recorded in history as 2001 before the fragment is replaced. Turning
        // off save-on-back keeps stepping back from the video from writing another entry.
        postHistorytabClick = false;
        historyManager.setSaveOnHistoryBack(false);
        current_view = 2001;
        saveHistory();
        VideoPlayerFragment videoFragment = new VideoPlayerFragment();
        Bundle args = new Bundle();
        args.putString("videoPath", videoPath);
        args.putInt("requstFrom", fromModule);
        videoFragment.setArguments(args);
        android.app.FragmentManager videoFragmentManager = getFragmentManager();
        android.app.FragmentTransaction videoFragmentTransaction = videoFragmentManager
                .beginTransaction();
        videoFragmentTransaction.setCustomAnimations(animSlideIn, animSlideOut,
                animSlideIn, animSlideOut);
        videoFragmentTransaction.setTransition(
                android.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.frameTopContainer, videoFragment, "tag.video.guide")
                .addToBackStack(null).commitAllowingStateLoss();

        if (adobeAnalyticsTracker.isOn()) {
            File videoFile = new File(videoPath);
            // Only the file name is reported to analytics, not the full path.
            String videoName = videoFile.getName();

            sendAdobeAnalyticsAction(2001, "Video button clicked", videoName);

        }
    }

    private void loadAudioView(String path, int reqeustedFrom){
        String filePath = Constants.getAudioFilePath(MainActivity.this)+ File.separator+path;
        File file = new File(filePath);
        boolean exists = file.exists();
        Intent i = new Intent(Intent.ACTION_VIEW);

        // The file path is appended straight after the provider authority, with no separator, to
        // form the content URI. NO_HISTORY keeps the external player out of the back stack.
        i.setDataAndType(Uri.parse("content://" + getPackageName() + ".FileContentProvider" + file), "audio/*");
        i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(i);

    }

    private void loadListVideoView(int requestFrom) {

        VideoViewBehaviour videoViewBehaviour = VideoViewBehaviour.getInstance(mainCtx);
        ArrayList<VideoListItem> mediaList = videoViewBehaviour.getVideoItemList();
        // With more than one video, a list is shown and current_view becomes 26. With exactly one,
        // it plays directly. An empty list throws on get(0).
        if (mediaList.size() > 1) {
            videoListViewFragment = new VideoListView();
            videoListViewFragment.setInstance(videoViewBehaviour, mediaList);
            Bundle mArgs = new Bundle();
            // The list receives the screen it was opened from, taken before current_view is
            // overwritten below.
            mArgs.putInt("requestFrom", current_view);
            videoListViewFragment.setArguments(mArgs);
            loadFragment(videoListViewFragment);
            currentFragment = 141;
            current_view = 26;
        } else {
            loadVideoView(mediaList.get(0).getVideoFileName(), requestFrom);
        }
        // History is saved after the switch, unlike other loaders. For the single-video path,
        // loadVideoView has already saved once.
        if (!isclickingHistoryTab) {
            saveHistory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);


        // On rotation the home screen is rebuilt in whichever variant is enabled: subject-area
        // home first, otherwise pharma home unless guideline home is turned on. For app type 1,
        // the ad slider is shown again only if view "1" is listed among the sponsor views.
        if (current_view == 1) {

            if (SubjectAreaTOCViewBehaviour.getInstance(mainCtx)
                    .isEnable()) {
                loadSubjectAreaHomeView(1005, "");
            } else if (!GuidelineHomeViewBehaviour.getInstance(
                    mainCtx).isShowGuidelineHomeScreen()) {

                loadHomeViewPharma();
            } else {
                loadHomeView(1005, "", "");
            }

            if (appCommonUI.getGeneralInformation().getAppType() == 1) {

                boolean isAdslider = false;

                try {
                    String viewLists[] = SponsorImageBehaviour.init().getListOfViews();

                    // the ad slider is shown when the home view is among the sponsor views
                    if (viewLists != null && viewLists.length > 0) {
                        for (int i = 0; i < viewLists.length; i++) {
                            if (String.valueOf(1).equalsIgnoreCase(viewLists[i])) {
                                isAdslider = true;
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (isAdslider) {
                    showAdSlider(true);
                } else {
                    showAdSlider(false);
                }

            }
        }
        // An open social media popup is dismissed on rotation from views 6 and 1. A new instance
        // is created only to reach the shared static popup.
        if (current_view == 6 || current_view == 1) {
            if (SocialMediaPopupView.popup != null) {
                SocialMediaPopupView social_POPUP_VIEW = new SocialMediaPopupView(mainCtx);
                social_POPUP_VIEW.dismissSocialMediaPopup();
            }
        }

    }

    // bookmarks view loader...
    private void loadBookmarksView(int whichtoc) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        current_view = 5;
        Bundle mArgs = new Bundle();
        mArgs.putInt("whichTOC", whichtoc);
        // The colour list is rebuilt from allGLToc on every open so it matches the current
        // guideline TOC order, one entry per TOC node. It throws if allGLToc has not been set yet.
        clrsList = getColorsList(allGLToc);
        bookmarksViewFragment = new BookmarksViewFragment();
        bookmarksViewFragment.setBookmarkClickInterface(this);
        bookmarksViewFragment.setArguments(mArgs);
        loadFragment(bookmarksViewFragment);
        currentFragment = 108;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }

    // NOTES view loader...

    private void loadNotesView(int whichtoc) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        current_view = 4;
        Bundle mArgs = new Bundle();
        mArgs.putInt("whichTOC", whichtoc);
        clrsList = getColorsList(allGLToc);
        notesViewFragment = new NotesViewFragment();
        notesViewFragment.setNotesClickInterface(this);
        notesViewFragment.setArguments(mArgs);
        loadFragment(notesViewFragment);
        currentFragment = 106;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }


    // Returns one colour configuration per TOC node, in the same order, so index i of the result
    // belongs to node i. An empty list gives an empty result.
    private ArrayList<ColorConfiguration> getColorsList(ArrayList<TocDataNode> liTocData) {
        ArrayList<ColorConfiguration> clrsList = new ArrayList<>();
        for (int i = 0; i < liTocData.size(); i++) {
            clrsList.add(liTocData.get(i).colorList);
        }
        return clrsList;
    }
    @Override
    public void onLoadFragment(int fragmentId, Object... params) {
        switch (fragmentId) {
            case 1031:
                // A null first parameter throws on toString before the null check is reached. The
                // number is stored in telUri so the permission result can dial it later.
                telUri = params[0].toString();
                if (telUri != null) {
                    checkCallPermission();
                }
                break;
            case 2004:
            case 200200:
                loadView(fragmentId, -1, params);
                break;
            case 2005:
            case 100100:
                // Both branches call loadView the same way. Only the branch with parameters clears
                // postHistorytabClick first.
                if (params != null && params.length != 0) {
                    postHistorytabClick = false;
                    loadView(fragmentId, -1, params);
                } else {
                    loadView(fragmentId, -1, params);
                }
                break;
            default:
                nonHistoryButtonClick = true;
                isclickingHistoryTab = false;
                postHistorytabClick = false;

                // Unknown ids go through the default path: the history flags are reset so the next
                // screen is saved as a normal forward step. A first parameter equal to "1015" is
                // passed as the second loadView argument instead of -1, and a single null
                // parameter is turned into a null array so loadView sees no parameters at all.
                loadView(fragmentId,
                        params != null && params.length > 0 && params[0] != null && params[0].toString().equals(String.valueOf(1015)) ? 1015 : -1,
                        params != null && params.length == 1 && params[0] == null ? null : params);
                break;
        }
    }
    @SuppressLint("CommitTransaction")
    private void showAlertForCall(final String uri) {
        MessageAlertDialog mAlertDialog = new MessageAlertDialog(
                CommonStringBehavior.getInstance().getExternalLinkStandardMsg(),
                new org.zenmeto.supporting_modules.dialog.Callback() {
                    @Override
                    public Object callback(Object... params) {
                        Intent in = new Intent(Intent.ACTION_CALL);
                        in.setData(Uri.parse(uri));
                        // The permission is checked again at confirm time, because CALL_PHONE can
                        // be revoked while the dialog is open. Without it the tap does nothing.
                        if (ActivityCompat.checkSelfPermission(MainActivity.this,
                                Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            startActivity(in);
                        }
                        return null;
                    }
                }, new org.zenmeto.supporting_modules.dialog.Callback() {

            @Override
            public Object callback(Object... params) {
                return null;
            }
        });
        mAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getTxtCall());
        mAlertDialog.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());
        FragmentTransaction transaction = getFragmentManager()
                .beginTransaction();
        mAlertDialog.show(transaction, "externalLink", true);
    }

    private void loadGlossor() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        glosarFragment = new GlossarFragment();
        current_view = 20;
        loadFragment(glosarFragment);
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(20);
        }
        currentFragment = 132;
        // bottomTabBarView is used without the null check that other loaders apply.
        bottomTabBarView.highLightTabBar(20);
    }

    private void loadLoginView() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        loginFragment = new LoginFragment();
        loadFragment(loginFragment);
        current_view = 7;

        currentFragment = 138;
        bottomTabBarView.highLightTabBar(7);
    }

    // Coming from the history tab, the history cursor is moved to the end instead of saving, so
    // the login screen does not branch off the middle of history. Unlike the other overload, this
    // one does not highlight a tab.
    private void loadLoginView(ArrayList<GuidelineItem> subscribedItems) {
        if (!isclickingHistoryTab) {
            saveHistory();
        } else {
            historyManager.goToEnd();
        }
        loginFragment = new LoginFragment();
        Bundle mArgs = new Bundle();
        mArgs.putParcelableArrayList("GLItem", subscribedItems);
        loginFragment.setArguments(mArgs);
        loadFragment(loginFragment);
        current_view = 7;
        currentFragment = 138;
    }

    private void loadCalenderView() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        // The calendar needs either a cached calendar.json in the hidden backup folder or a
        // network connection. With neither, only an error is shown, and current_view stays
        // unchanged even though history was already saved.
        File calendarFile = new File(Environment.getExternalStorageDirectory()
                + File.separator + "."
                + SettingBehaviour.getInstance(mainCtx).getBackUpFolder()
                + File.separator + "calendar.json");
        if (!calendarFile.exists() && !networkManager.isConnectedToInternet()) {
            showInternetErrorMsgDialog();
        } else {
            calendarFragment = new CalendarFragment();
            current_view = 17;
            loadFragment(calendarFragment);
            currentFragment = 134;
            if (adobeAnalyticsTracker.isOn()) {
                sendAdobeAnalyticsScreenState(17);
            }
        }
    }

    private void loadESCCalenderView() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        escCalendarFragment = new ESCCalendarFragment();
        current_view = 1036;
        loadFragment(escCalendarFragment);
        currentFragment = 167;
    }

    private void loadMember() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        memberFragment = new Member();
        current_view = 19;
        loadFragment(memberFragment);
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(19);
        }
        currentFragment = 133;
    }

    private void goToClientWebsite() {

        // Checks for a connection before building the dialog, so the offline case never shows a
        // confirmation.
        if (!networkManager.isConnectedToInternet()) {
            showInternetErrorMsgDialog();
            return;
        }
        ExternalLinkBehavior externalLink = ExternalLinkBehavior
                .getInstance();
        MessageAlertDialog mAlertDialog = new MessageAlertDialog(
                externalLink.getMessage(),
                new org.zenmeto.supporting_modules.dialog.Callback() {

                    @Override
                    public Object callback(Object... params) {
                        String urlClientWebsite = appCommonUI.getGeneralInformation()
                                .getClientWebSite();
                        // The outbound-link event is logged only for values that pass
                        // isValidLogName. The link opens either way.
                        if (Constants.isValidLogName(urlClientWebsite)) {
                            objGoogleAnalytics.catchOnClickEvent(
                                    "event_name",
                                    urlClientWebsite,
                                    "outbound_link");
                        }
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        String urlStart = "https://";
                        Uri uri = Uri.parse(urlStart
                                + urlClientWebsite.substring(urlClientWebsite
                                .indexOf("www.")));
                        i.setData(uri);
                        startActivity(i);
                        return null;
                    }
                }, new org.zenmeto.supporting_modules.dialog.Callback() {

            @Override
            public Object callback(Object... params) {
                return null;
            }
        });
        mAlertDialog.setPositiveButtonText(externalLink
                .getPositiveButtonText());
        mAlertDialog.setNegativeButtonText(externalLink
                .getNegativeButtonText());
        android.app.FragmentManager fm = getFragmentManager();
        mAlertDialog.show(fm, "externalLink");

        // Analytics records that the prompt was shown, not whether the user confirmed.
        if (adobeAnalyticsTracker.isOn()) {
            String urlClientWebsite = appCommonUI.getGeneralInformation()
                    .getClientWebSite();
            sendAdobeAnalyticsAction(1003, urlClientWebsite);
        }
    }

    @SuppressLint("CommitTransaction")
    private void loadCustomMessageDialog(String customizedMessage) {
        // A null message shows nothing.
        if (customizedMessage != null) {
            MessageAlertDialog networkCheckingDialog = new MessageAlertDialog(
                    customizedMessage);
            networkCheckingDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
            networkCheckingDialog.setPositiveButton(true);
            android.app.FragmentTransaction WarningMessageDialogFrgTransaction = getFragmentManager()
                    .beginTransaction();
            networkCheckingDialog.show(
                    WarningMessageDialogFrgTransaction,
                    "customMsgDialog", true);
        }
    }

    private void loadExternalLink(String externalUrl) {

        if (!networkManager.isConnectedToInternet()) {
            showInternetErrorMsgDialog();
            return;
        }
        // Survey links skip the confirmation dialog and open in the in-app survey screen.
        if (externalUrl.contains("surveymonkey.com")) {
            Intent mIntent = new Intent(MainActivity.this,
                    SurveyMonkey.class);
            mIntent.putExtra("org.zenmeto.guidelines.SURVEY_MONKEY_LINK", externalUrl);
            startActivity(mIntent);
            return;
        }
        if (externalUrl.startsWith("www.")) {
            externalUrl = "https://".concat(externalUrl);
        }
        final String url = externalUrl;
        ExternalLinkBehavior mExternalLinkBehavior = ExternalLinkBehavior
                .getInstance();
        MessageAlertDialog mAlertDialog = new MessageAlertDialog(
                mExternalLinkBehavior.getMessage(),
                new org.zenmeto.supporting_modules.dialog.Callback() {
                    @Override
                    public Object callback(Object... params) {
                        // url is never null here, because it is built from externalUrl, which was
                        // already dereferenced by contains(). The length check keeps an empty
                        // string from opening a view intent.
                        if (url.length() > 0 && url!= null) {
                            if (url.contains("http://") || url.contains("https://")){
                                if (Constants.isValidLogName(url)) {
                                    objGoogleAnalytics.catchOnClickEvent(
                                            "event_name", url,
                                            "outbound_link");
                                }
                                Intent externalLinkIntent = new Intent(
                                        Intent.ACTION_VIEW);
                                Uri uri = Uri.parse(url);
                                externalLinkIntent.setData(uri);
                                startActivity(externalLinkIntent);
                            }
                        }
                        return null;
                    }
                }, new org.zenmeto.supporting_modules.dialog.Callback() {
            @Override
            public Object callback(Object... params) {
                return null;
            }
        });
        mAlertDialog.setPositiveButtonText(mExternalLinkBehavior
                .getPositiveButtonText());
        mAlertDialog.setNegativeButtonText(mExternalLinkBehavior
                .getNegativeButtonText());
        android.app.FragmentManager fm = getFragmentManager();
        mAlertDialog.show(fm, "externalLink");
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsAction(1006, url);
        }
    }



private void loadExternalLink(String link, final String categoryName) {
    if (networkManager.isConnectedToInternet()) {
        // Links containing "surveymonkey.com" skip the confirmation dialog and open inside the
        // app's SurveyMonkey activity, with the category name passed on as the title.
        if (link.contains("surveymonkey.com")) {
            Intent i = new Intent(this, SurveyMonkey.class);
            i.putExtra("org.zenmeto.guidelines.SURVEY_MONKEY_LINK", link);
            i.putExtra("org.zenmeto.guidelines.SURVEY_MONKEY_TITLE", categoryName);
            startActivity(i);
        }
        else {
            if (link.startsWith("www.")) {
                link = "https://" + link;
            }
            final String url = link;

            MessageAlertDialog dialog =
                    new MessageAlertDialog(ExternalLinkBehavior.getInstance().getMessage(), new Callback() {
                        public Object callback(Object... params) {

                            // Only the length half of this test guards anything, since url is
                            // final and already dereferenced by startsWith above; an empty link
                            // does nothing when confirmed.
                            if ((url.length() > 0) && (url != null)) {
                                // Check if this is a http link
                                if (url.contains("http://") || url.contains("https://")) {
                                    // catch the click event with google analytics
                                    if ((objGoogleAnalytics != null) && objGoogleAnalytics.isOn()) {
                                        // Analytics is recorded only once the user confirms, not
                                        // when the dialog is shown.
                                        objGoogleAnalytics.catchOnClickEvent(categoryName, "External link clicked", url, null);
                                    }

                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(url));
                                    startActivity(intent);
                                }
                            }
                            return null;
                        }

                    }, new Callback() {
                        // The negative button only closes the dialog; nothing is tracked or
                        // opened.
                        public Object callback(Object... params) {
                            return null;
                        }
                    });


            dialog.setPositiveButtonText(ExternalLinkBehavior.getInstance().getPositiveButtonText());
            dialog.setNegativeButtonText(ExternalLinkBehavior.getInstance().getNegativeButtonText());

            dialog.show(getFragmentManager(), "externalLink");
        }
    }
    else {
        showInternetErrorMsgDialog();
    }

}

// Same confirmation flow as loadExternalLink but with no connectivity check, no SurveyMonkey
// branch and no analytics event, so the browser handles an offline state itself.
private void loadDocCheckExternalLink(String link, final String categoryName) {
    if (link.startsWith("www.")) {
        link = "https://" + link;
    }
    final String url = link;

    MessageAlertDialog dialog =
            new MessageAlertDialog(ExternalLinkBehavior.getInstance().getMessage(), new Callback() {
                public Object callback(Object... params) {

                    if ((url.length() > 0) && (url != null)) {
                        // Check if this is a http link
                        if (url.contains("http://") || url.contains("https://")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        }
                    }
                    return null;
                }

            }, new Callback() {
                public Object callback(Object... params) {
                    return null;
                }
            });


    dialog.setPositiveButtonText(ExternalLinkBehavior.getInstance().getPositiveButtonText());
    dialog.setNegativeButtonText(ExternalLinkBehavior.getInstance().getNegativeButtonText());

    dialog.show(getFragmentManager(), "externalLink");
}


/**
 * Asks for confirmation before opening an external link from the home screen.
 *
 * @param link the link
 */
private void loadExternalLinkHome(String link) {
    if (link.startsWith("www.")) {
        link = "https://" + link;
    }

    final String url = link;
    MessageAlertDialog dialog =
            new MessageAlertDialog(ExternalLinkBehavior.getInstance().getHomeAlertMessage(), new Callback() {
                public Object callback(Object... params) {

                    if ((url.length() > 0) && (url != null)) {
                        // Check if this is a http link
                        if (url.contains("http://") || url.contains("https://")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        }
                    }
                    return null;
                }

            }, new Callback() {
                public Object callback(Object... params) {
                    return null;
                }
            });


    dialog.setPositiveButtonText(ExternalLinkBehavior.getInstance().getHomeAlertPositiveButtonText());
    dialog.setNegativeButtonText(ExternalLinkBehavior.getInstance().getHomeAlertNegativeButtonText());

    dialog.show(getFragmentManager(), "externalLink");
    // tracking Adobe Analytics

    if (adobeAnalyticsTracker.isOn()) {
        // The Adobe action is sent as soon as the dialog is shown, whether or not the user goes on
        // to open the link; link here already carries the added https prefix.
        sendAdobeAnalyticsAction(1012, link);
    }

}

@SuppressLint({
        "CommitTransaction"})
private void loadExternalLinkHomeUpdateNotification(String link, final String categoryName) {

    // networkManager may not be set yet when an update notification arrives, so it is created on
    // demand before the connectivity check.
    if (networkManager == null) {
        networkManager = new org.zenmeto.supporting_modules.utils.network.NetworkManager(MainActivity.this);
    }
    if (networkManager.isConnectedToInternet()) {


        if (link.startsWith("www.")) {
            link = "https://" + link;
        }
        final String url = link;

        MessageAlertDialog dialog =
                new MessageAlertDialog(ExternalLinkBehavior.getInstance().getMessage(), new Callback() {
                    public Object callback(Object... params) {

                        if ((url.length() > 0) && (url != null)) {
                            // Check if this is a http link
                            if (url.contains("http://") || url.contains("https://")) {
                                // catch the click event with google analytics
                                if ((objGoogleAnalytics != null) && objGoogleAnalytics.isOn()) {
                                    objGoogleAnalytics.catchOnClickEvent(categoryName, "External link clicked", url, null);
                                }

                                //update database with new version
                                tempdataManager.connectDB();
                                tempdataManager.setInt("localVersion",
                                        tempdataManager.getInt("onlineDataUpdateVersion"));
                                tempdataManager.setBoolean("isDataUpdateAvailable", false);
                                tempdataManager.closeDB();

                                // Resetting current_view to -1 makes sure the following
                                // onLoadFragment(1, "") is not treated as a reload of the view
                                // already on screen, so the home view is rebuilt without the
                                // update notice.
                                current_view = -1;
                                onLoadFragment(1, "");

                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                startActivity(intent);
                            }
                        }
                        return null;
                    }

                }, new Callback() {
                    public Object callback(Object... params) {
                        return null;
                    }
                });

        dialog.setTitle(appCommonUI.getGeneralInformation().getAppName());
        dialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
        dialog.setNegativeButtonText(appCommonString.getNoButtonTitle());

        // Shown through a fresh transaction with the extra flag, unlike the plain dialogs above
        // that take the fragment manager directly.
        dialog.show(getFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
    }
    else {
        showInternetErrorMsgDialog();
    }

}

@SuppressLint({
        "CommitTransaction"})
private void loadExternalLinkHomeUpdateNotification(String link) {

    if (networkManager == null) {
        networkManager = new org.zenmeto.supporting_modules.utils.network.NetworkManager(MainActivity.this);
    }
    if (networkManager.isConnectedToInternet()) {


        if (link.startsWith("www.")) {
            link = "https://" + link;
        }
        final String url = link;

        MessageAlertDialog dialog =
                new MessageAlertDialog(ExternalLinkBehavior.getInstance().getMessage(), new Callback() {
                    public Object callback(Object... params) {

                        if ((url.length() > 0) && (url != null)) {
                            // Check if this is a http link
                            if (url.contains("http://") || url.contains("https://")) {


                                //update database with new version
                                tempdataManager.connectDB();
                                tempdataManager.setInt("localVersion",
                                        tempdataManager.getInt("onlineDataUpdateVersion"));
                                tempdataManager.setBoolean("isDataUpdateAvailable", false);
                                tempdataManager.closeDB();

                                current_view = -1;
                                onLoadFragment(1, "");

                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                startActivity(intent);
                            }
                        }
                        return null;
                    }

                }, new Callback() {
                    public Object callback(Object... params) {
                        return null;
                    }
                });


        dialog.setTitle(appCommonUI.getGeneralInformation().getAppName());
        dialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
        dialog.setNegativeButtonText(appCommonString.getNoButtonTitle());

        dialog.show(getFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
    }
    else {
        showInternetErrorMsgDialog();
    }

}

// numTree is only a fallback: in multi-page mode it is replaced by the num-tree of the last TOC
// entry whose name contains "Information", and the multi-page imprint is loaded instead of the
// single page.
private void loadImprint(String numTree) {

    if (adobeAnalyticsTracker.isOn()) {
        sendAdobeAnalyticsScreenState(11);
    }

    try {

        ImprintBehaviour imprintBehaviour = ImprintBehaviour.getInstance(mainCtx);
        if (imprintBehaviour.isMultiPages()) {
            ArrayList<ImprintNode> tocList = imprintBehaviour.getTocList();
            for (int i = 0; i < tocList.size(); i++) {

                if (tocList.get(i).getNameTree().contains("Information")) {
                    numTree = tocList.get(i).getNumTree();
                }
            }
            loadMultiPageImprint(numTree);
            return;
        }
    }
    catch (ResourceNotFoundOrCorruptException rnfe) {

        onException(rnfe, 100);
    }


    // History is skipped while navigating from the history tab so that replaying an entry does not
    // push a duplicate one.
    if (!isclickingHistoryTab) {
        saveHistory();
    }

    // make sure that the imprint opens expanded
    Bundle arguments = new Bundle();
    // The single page is told to run this script so the information section opens already
    // expanded, unlike the plain loadImprint().
    arguments.putString("KEY", "javascript:expandInformation()");


    imprintFragment = new SinglePageImprint();
    imprintFragment.setArguments(arguments);

    current_view = 11;
    loadFragment(imprintFragment);


    // currentFragment and current_view use separate numbering: the tab id here is 11 while the
    // fragment id is 111.
    currentFragment = 111;
    // highlight the tab bar
    bottomTabBarView.highLightTabBar(11);

}

private void loadImprint() {
    if (adobeAnalyticsTracker.isOn()) {
        sendAdobeAnalyticsScreenState(11);
    }


    // Unlike the overload above, a missing or corrupt imprint resource is not caught here.
    boolean isMultiPages = ImprintBehaviour.getInstance(mainCtx).isMultiPages();

    if (isMultiPages) {
        loadImprintToc();
    } else {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        imprintFragment = new SinglePageImprint();
        current_view = 11;
        loadFragment(imprintFragment);
        currentFragment = 111;
        // highlight the tab bar
        bottomTabBarView.highLightTabBar(11);

    }
}



/**
 * Method to load quick drug view fragment
 */
private void loadQuickDrugView() {
    if (!isclickingHistoryTab) {
        saveHistory();
    }
    QuickDrugView quickDrug = new QuickDrugView();
    // Shares current_view 11 with the imprint while tracking and highlighting 29, so code that
    // branches on current_view cannot tell the two apart.
    current_view = 11;
    loadFragment(quickDrug);

    if (adobeAnalyticsTracker.isOn()) {
        sendAdobeAnalyticsScreenState(29);
    }

    currentFragment = 143;
    // highlight the tab bar
    bottomTabBarView.highLightTabBar(29);
}

/**
 * Method to load product page
 */

private void loadProductPage(String numTree) {
    if (!isclickingHistoryTab) {
        saveHistory();
    }

    ProductPageFragment = new Production();
    Bundle productFragmentBundle = new Bundle();
    productFragmentBundle.putString("NumTree", numTree);
    ProductPageFragment.setArguments(productFragmentBundle);
    // Also reuses current_view 11; no tab is highlighted for the product page.
    current_view = 11;
    loadFragment(ProductPageFragment);

    //tracking Adobe Analytics
    if (adobeAnalyticsTracker.isOn()) {
        sendAdobeAnalyticsScreenState(25);
    }
    currentFragment = 137;
}

/**
 * load support fragment
 */
private void loadSupport() {
    if (!isclickingHistoryTab) {
        saveHistory();
    }

    supportFragmentFragment = new SupportFragment();
    current_view = 18;

    loadFragment(supportFragmentFragment);

    //adobe tracking
    if (adobeAnalyticsTracker.isOn()) {
        sendAdobeAnalyticsScreenState(18);
    }

    currentFragment = 114;
    // highlight the tab bar
    bottomTabBarView.highLightTabBar(18);
}

private void loadSponsor() {
    if (!isclickingHistoryTab) {
        saveHistory();
    }
    SponsorFragment sponsorFragment = new SponsorFragment();
    // Sponsor shares current_view 18 with support, but is tracked and highlighted as 21.
    current_view = 18;

    loadFragment(sponsorFragment);

    //adobe tracking
    if (adobeAnalyticsTracker.isOn()) {
        sendAdobeAnalyticsScreenState(21);
    }

    currentFragment = 144;
    // highlight the tab bar
    bottomTabBarView.highLightTabBar(21);
}

private void loadValdoxanView() {
    if (!isclickingHistoryTab) {
        saveHistory();
    }
    valdoxanFragment = new ValdoxanView();
    current_view = 2010;
    loadFragment(valdoxanFragment);


    if (adobeAnalyticsTracker.isOn()) {
        sendAdobeAnalyticsScreenState(2010);
    }

    currentFragment = 145;
    // highlight the tab bar
    bottomTabBarView.highLightTabBar(2010);

}

private void loadValdoxanExternalView(final String url, final String title) {

    if (!isclickingHistoryTab) {
        saveHistory();
    }
    // History is saved before the connectivity check, so an offline attempt still leaves a history
    // entry even though no view changes.
    if (networkManager.isConnectedToInternet()) {
        valdoxanExternalFragment = new ValdoxanExternalLinkView();
        Bundle arguments = new Bundle();
        // Values of two characters or fewer, including empty ones, are replaced with a single
        // space rather than passed on.
        if (url.length() > 2) {
            arguments.putString("urlLink", url);
        } else {
            arguments.putString("urlLink", " ");
        }
        if (title.length() > 2) {
            arguments.putString("title", title);
        } else {
            arguments.putString("title", " ");
        }
        valdoxanExternalFragment.setArguments(arguments);

        current_view = 1014;

        loadFragment(valdoxanExternalFragment);

        currentFragment = 165;
        // highlight the tab bar
        bottomTabBarView.highLightTabBar(2010);
    } else {
        showInternetErrorMsgDialog();
    }

}

private void loadUserGuide() {
    if (!isclickingHistoryTab) {
        saveHistory();
    }
    userGuideFragment = new UserGuideFragment();
    FragmentTransaction transac = getFragmentManager().beginTransaction();
    transac.setCustomAnimations(this.animSlideIn, this.animSlideOut);
    // The user guide is placed in the top container under a fixed tag, so it can be found again
    // with that tag; commitAllowingStateLoss lets the switch go through even after state has been
    // saved, at the cost of losing it on restore.
    transac.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(R.id.frameTopContainer, userGuideFragment, "tag.user.guide").commitAllowingStateLoss();

    if (adobeAnalyticsTracker.isOn()) {
        sendAdobeAnalyticsScreenState(16);
    }

    currentFragment = 113;
    current_view = 16;
}

private void loadHowToUse() {
    if (!isclickingHistoryTab) {
        saveHistory();
    }
    howToUseFragment = new HowToUseFragment();
    FragmentTransaction transac = getFragmentManager().beginTransaction();
    transac.setCustomAnimations(this.animSlideIn, this.animSlideOut);
    // Added without a tag, unlike the user guide, so it cannot be looked up by tag later.
    transac.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(R.id.frameTopContainer, howToUseFragment).commitAllowingStateLoss();

    if (adobeAnalyticsTracker.isOn()) {
        sendAdobeAnalyticsScreenState(12);
    }

    currentFragment = 129;
    current_view = 12;

}

private void showInternetErrorMsgDialog() {
    showPopUp(appCommonString.getInternetConnErrorMsg());
}

private void showPopUp(String AlertMessage) {

    MessageAlertDialog alert = new MessageAlertDialog(AlertMessage);
    alert.setPositiveButton(true);
    alert.setPositiveButtonText(appCommonString.getOkButtonTitle());

    // Every popup uses the same "popUp" tag, with only an OK button.
    alert.show(getFragmentManager(), "popUp");
}

private void doTechnicalSupportEmail(final String categoryName,
                                     final String supportEmail) {
    if ((objGoogleAnalytics != null) && objGoogleAnalytics.isOn()) {
        // The feedback event needs a category; with a null category only the Adobe action is sent.
        if (categoryName != null) {
            objGoogleAnalytics.catchOnClickEvent(categoryName, "Feedback Email Clicked", "Feedback Email", null);
        }
    }

    if (adobeAnalyticsTracker.isOn()) {
        sendAdobeAnalyticsScreenState(1033);
    }

    // A new NetworkManager replaces the shared field each time, which other link methods then
    // reuse.
    networkManager = new org.zenmeto.supporting_modules.utils.network.NetworkManager(this);

    if (networkManager.isConnectedToInternet()) {
        MailManager mm = new MailManager(this);
        mm.sendSupportEmail(supportEmail);
    } else {
        showInternetErrorMsgDialog();
    }
}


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

				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, emailDataNode.gettoEmailId());
				emailIntent.putExtra(android.content.Intent.EXTRA_CC, emailDataNode.getccEmailId());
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
				AdobeLogDataItem adobeLogDataItem = AdobeAnalyticsBehaviour.getInstance()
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
		AdobeLogDataItem adobeLogDataItem = AdobeAnalyticsBehaviour.getInstance()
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
		AdobeLogDataItem adobeLogDataItem = AdobeAnalyticsBehaviour.getInstance()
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
				subjectAreaHomeScreenFolderFragment.saveInHistory(selectedSubjectAreaId);
				// The id is cleared after use, so a later save without a new selection does
				// not reuse it.
				selectedSubjectAreaId = "";
				return;
			}
			if (homeScreenFolder != null) {
				// The dialog folder saves under the selected subject area id only when the SA view
				// is enabled and an id is set. Otherwise it saves its default entry.
				if (SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable()
						&& selectedSubjectAreaId != null) {
					homeScreenFolder.saveInHistory(selectedSubjectAreaId);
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

		// This case matches 142 except that it never uses the selected subject area id for the
		// dialog folder.
		case 158:
			if (landingPageGridFragment != null) {
				landingPageGridFragment.saveInHistory();
				return;
			}
			if ((subjectAreaHomeScreenFolderFragment != null) && (current_view == 3004)) {
				subjectAreaHomeScreenFolderFragment.saveInHistory(selectedSubjectAreaId);
				selectedSubjectAreaId = "";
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


	/**
	 * Toggles full screen. Leaving it slides the container back in from -400px over 500 ms;
	 * entering it slides the top view out left over 1000 ms.
	 */
	private void fullScreenMode() {
		if (isFullScreen) {
			isFullScreen = false;
			TranslateAnimation animation = new TranslateAnimation(-400.0f, 0.0f, 0.0f, 0.0f);
			animation.setDuration(500);
			containerMaster.setAnimation(animation);
			containerMaster.setVisibility(View.VISIBLE);
		} else {
			isFullScreen = true;
			slideToLeft(lltopview, 0, 1000);
		}
	}

	private void slideToLeft(View view, int delay, int duration) {
		TranslateAnimation animation = new TranslateAnimation(0.0f, -view.getWidth(), 0.0f, 0.0f);
		animation.setDuration(duration);
		view.startAnimation(animation);
		// hide the container once the slide-out has finished
		new CountDownTimer(1300, duration) {
			@Override
			public void onFinish() {
				containerMaster.setVisibility(View.GONE);
			}

			@Override
			public void onTick(long millisUntilFinished) {
			}
		}.start();
	}

	@Override
	public void onBackPressed() {
		animSlideIn = R.animator.slide_in_right;
		animSlideOut = R.animator.slide_out_right;
		Fragment fragment = Constants.findFragmentByTag(this, "tag.vision.test");
		if (fragment != null) {
			getFragmentManager()
					.beginTransaction()
					.setCustomAnimations(animSlideOut,animSlideIn)
					.remove(fragment)
					.commitAllowingStateLoss();
			return;
		}
		// View 16 is handled before the history logic: backing out of it either marks the user
		// guide as shown and closes the activity, or steps back through history.
		if (current_view == 16) {
			if (!AppInfoManager.getInstance(this).isThisUserGuideFirstTern()) {
				AppInfoManager.getInstance(this).setUserGuideHasBeenDisplayed(
						true);
				finish();
			} else {
				// When there is no previous history entry, the default back handling is used and
				// the activity is not explicitly finished.
				try{
					// 100100: history back button
					loadFromHistory(historyManager.previous(),100100);
				}catch(FirstElementReachedException eFR){
					super.onBackPressed();
				}catch(EmptyHistoryException emptyEx){
					super.onBackPressed();
				}
			}
			return;
		}
		// From view 2001, back opens view 16 when the extra start view is enabled; otherwise it
		// pops the fragment back stack immediately.
		if (current_view == 2001) {
			if (appCommonUI.getDesignInformation().getExtraViewOnStart().isEnable()) {
				onLoadFragment(16);
			} else {
				getFragmentManager().popBackStackImmediate();
			}
			return;
		}
		// previousFragment is recorded before the per-fragment checks, so it is updated even when
		// one of those fragments consumes the back press.
		previousFragment = currentFragment;

		// Content (130) and news (136) views consume back first if they can navigate internally;
		// fragments 127, 152, 153, 154 and 1015 swallow back entirely.
		if(currentFragment == 130) {
			if(contentView.onBackPressed()){
				return;
			}
		}else if(currentFragment == 127){
			return;
		}
		else if(currentFragment == 136){
			if(newsToolContentView != null && newsToolContentView.onBackPressed()){
				return;
			}

		} else if(currentFragment == 152 || currentFragment == 153 || currentFragment == 154) {
			return;
		}else if(currentFragment == 1015){
			return;
		}
		// The current page is saved to history before stepping back, unless the last action was
		// already a history-tab click, so repeated back presses do not save the same page again.
		isclickingHistoryTab = true;
		if(!postHistorytabClick) {
			historyManager.setSaveOnHistoryBack(true);
			saveHistory();
			isclickingHistoryTab = true;
		}
		// Reaching the first or an empty history ends the activity: default back handling runs,
		// then finish() is called.
		try{
			loadFromHistory(historyManager.previous(),100100);
		}catch(FirstElementReachedException eFR){
			super.onBackPressed();
			MainActivity.this.finish();
		}catch(EmptyHistoryException emptyEx){
			super.onBackPressed();
			MainActivity.this.finish();
		}
	}

    /**
     * The notes/bookmarks backup file is created on the SD card if it is absent. The restore task
     * runs only when a backup exists or was just created (return code 1) and the stored
     * "backup_restore" flag is false.
     */
    @Override
	public void onBackupRestore() {
        fileManager = new FileManager(getApplicationContext());
        if (fileManager.ishavingSdCard()) {
            boolean b;
            if(!fileManager.isBackupFileexistsOnSd()){
                int c = fileManager.createNotesBookmarksDbBackup_file();
                if (c == 1) {
                    b = true;
                } else {
                    b = false;
                }
            }else{
                b = true;
            }
            if (b) {
                tempdataManager.connectDB();
                boolean result = tempdataManager.getBoolean("backup_restore");
                tempdataManager.closeDB();
                if (!result) {
                    new RestoredDB().execute();
                }
            }
        }
	}
	/**
	 * Copies the ModularDatabase backup from the hidden backup folder on external storage over the
	 * app database. It returns true only if at least one byte was copied. It returns false if
	 * storage is not writable, the app database does not exist, or an I/O error occurs.
	 */
	public boolean restoreModularDb() {
		try {
			File sd = Environment.getExternalStorageDirectory();
			long b;
			if (sd.canWrite()) {
				String currentDBPath = "." + SettingBehaviour.getInstance(getApplicationContext()).getBackUpFolder()
						+ File.separator + "ModularDatabase.sqlite";
				File currentDB = getDatabasePath("ModularDatabase");
				File backupDB = new File(sd, currentDBPath);
				if (currentDB.exists()) {
					FileChannel src = new FileInputStream(backupDB)
							.getChannel();
					FileChannel dst = new FileOutputStream(currentDB)
							.getChannel();
					// transferFrom copies from position 0 for src.size() bytes. An empty backup
					// gives 0, which is reported as failure.
					b = dst.transferFrom(src, 0, src.size());
					src.close();
					dst.close();
					if (b > 0) {
						return true;
					} else {
						return false;
					}
				}

			}
		} catch (FileNotFoundException e) {
			LogCatManager.printLog(e);
			return false;
		} catch (IOException e) {
			LogCatManager.printLog(e);
			return false;
		}
		return false;
	}
	/**
	 * Same copy as restoreModularDb for the NotesBookmarks database, except that an empty target
	 * file is created first, so a missing database does not stop the restore.
	 */
	private boolean setNBA(){
		try {
			File sd = Environment.getExternalStorageDirectory();
			long b;
			if (sd.canWrite()) {
				String currentDBPath = "." + SettingBehaviour.getInstance(getApplicationContext()).getBackUpFolder()
						+ File.separator
						+ "NotesBookmarks.sqlite";
				File currentDB = getDatabasePath("NotesBookmarks");
				File backupDB = new File(sd, currentDBPath);
				if(!currentDB.exists()){
					currentDB.createNewFile();
				}
				if (currentDB.exists()) {
					FileChannel src = new FileInputStream(backupDB).getChannel();
					FileChannel dst = new FileOutputStream(currentDB).getChannel();
					b = dst.transferFrom(src, 0, src.size());
					src.close();
					dst.close();
					if (b > 0) {
						return true;
					} else {
						return false;
					}
				}

			}
		} catch (FileNotFoundException e) {
			LogCatManager.printLog(e);
			return false;
		} catch (IOException e) {
			LogCatManager.printLog(e);
			return false;
		}
		return false;
	}
	/**
	 * Builds the list of history buttons to disable: 200200 is forward, 100100 is back.
	 */
	private void updateHistoryButton(){
		try {
			// 200200: history forward button, 100100: history back button
			if(historyManager!=null && bottomTabBarView!=null && nonHistoryButtonClick) {
				ArrayList<Integer> list = new ArrayList<Integer>();
				if(!historyManager.hasNext() || nonHistoryButtonClick)
					list.add(200200);
				if(!historyManager.hasPrevious() || !nonHistoryButtonClick)
					list.add(100100);
				bottomTabBarView.disableHistoryBtn(list);
				nonHistoryButtonClick = false;
			}
			else if(historyManager!=null && bottomTabBarView!=null){
				ArrayList<Integer> list=new ArrayList<Integer>();
				if(!historyManager.hasNext())
					list.add(200200);
				if(!historyManager.hasPrevious())
					list.add(100100);
				bottomTabBarView.disableHistoryBtn(list);
				nonHistoryButtonClick = false;
			}
		}catch (NullPointerException e){
			LogCatManager.printLog(e);
		}
	}

	/**
	 * Order matters here: static behavior data is cleared and reinitialised before the Constants
	 * fields are filled from it, and layout is prepared before initializeMain.
	 */
	private void loadAppInitialPackageData(){
		removeWelcomeSplash();
		Constants.clearBehaviorStaticData();
		Constants.initInitialData(this);
		SettingBehaviour objSettingBehaviour = SettingBehaviour.getInstance(mainCtx);
		appCommonString = CommonStringBehavior.getInstance( );
		Constants.APP_NAME = AppCommonUI.getInstance(mainCtx).getGeneralInformation().getAppName();
		Constants.BACKUP_FOLDER = objSettingBehaviour.getBackUpFolder();
		Constants.LANGUAGE_NAME = appInfoManager.getCurrentLanguage();
		prepareLayout();
		initializeMain();
		contentUpdateManager = new ContentUpdateManager(mainCtx);
		// On the first open only, auto content update and analytics start from their behavioural
		// defaults.
		if(!appInfoManager.getFirstOpenStatus()) {
			objSettingBehaviour = SettingBehaviour.getInstance(getApplicationContext());
			contentUpdateManager.setUpdateAutoMode(objSettingBehaviour.getContentUpdateSwitch().isByDefaultOn());
			if(objSettingBehaviour.getAnalyticsSwitchBehavior().isByDefaultOn()){ //At first open, we execute this code.
				if(appAnalyticsBehaviour.isGoogleAnalyticsEnabled() && objGoogleAnalytics != null)
					objGoogleAnalytics.On();
				if(appAnalyticsBehaviour.isAdobeAnalyticsEnabled()) {
					adobeAnalyticsTracker.On();
				}

			}
		}
		// && binds tighter than ||. This block runs on the first open, or when DocCheck is
		// verified but settings were never configured from the behaviour file. It writes default
		// settings once and resets the open count to 1.
		if (!appInfoManager.getFirstOpenStatus() || appInfoManager.isDocCheckVerified() && !appInfoManager.isSettingsConfiguredFromBehavioural()) {
			appInfoManager.setDownloadOverCellular(SettingBehaviour.getInstance(getApplicationContext()).getNetworkSelectionSwitch().isByDefaultOn());
			appInfoManager.settingsConfiguredFromBehavioural(true);
			tempdataManager.setBoolean("is_auto_backup", SettingBehaviour.getInstance(getApplicationContext()).getBackupSwitchBehavior().isByDefaultOn());
			tempdataManager.closeDB();
			contentUpdateManager.setUpdateAutoMode(SettingBehaviour.getInstance(getApplicationContext()).getContentUpdateSwitch().isByDefaultOn());
			objGoogleAnalytics.On(SettingBehaviour.getInstance(getApplicationContext()).getAnalyticsSwitchBehavior().isByDefaultOn() && appAnalyticsBehaviour.isGoogleAnalyticsEnabled());
			adobeAnalyticsTracker.On(SettingBehaviour.getInstance(getApplicationContext()).getAnalyticsSwitchBehavior().isByDefaultOn() && appAnalyticsBehaviour.isAdobeAnalyticsEnabled());
			appInfoManager.setAppOpenCount(1);
		}
		if(!appInfoManager.getFirstOpenStatus()) {
			appInfoManager.setDownloadOverCellular(SettingBehaviour.getInstance(getApplicationContext()).getNetworkSelectionSwitch().isByDefaultOn());
		}
		// Set last, so that every first-open branch above still sees the first-open state.
		appInfoManager.setFirstOpenStatus(true);
	}

	/**
	 * Returns false if any child fails to delete; the && short-circuit stops deleting the
	 * remaining entries after the first failure. A missing path throws instead of returning false.
	 */
	private boolean deleteRecursive(File path) throws FileNotFoundException
	{
		if (!path.exists()) throw new FileNotFoundException(path.getAbsolutePath());
		boolean ret = true;
		if (path.isDirectory()){
			for (File f : path.listFiles()){
				ret = ret && deleteRecursive(f);
			}
		}
		return ret && path.delete();
	}
	/**
	 * Does not open a second dialog while one is already showing.
	 */
	private void showProgress(String status) {
		if (progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = ProgressDialog.show(mainCtx, "", status);
		}
	}
	private void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	private void showProgressDialog(String status){
		progressDiag = new org.zenmeto.supporting_modules.dialog.ProgressDialog(mainCtx,status);
		progressDiag.show();
	}
	private void updateProgress(long pCount,long zipCount){
		if(progressDiag!=null){
			progressDiag.UpdateProgress( pCount, zipCount);
		}
	}
	private void dismissProgress(){
		if(progressDiag!=null){
			progressDiag.dismiss();
		}
	}

	@Override
	public void homeItemClicked(String name, String viewType,
			String contentName,String... params) {
		animSlideIn = R.animator.slide_in_left;
		animSlideOut = R.animator.slide_out_left;
		nonHistoryButtonClick = true;
		isclickingHistoryTab = false;
		postHistorytabClick  = false;
		// For view type 1014, a single parameter is treated as a '#'-separated list; for example
		// "a#b" is passed on as two parameters. viewType must be numeric, or parseInt throws.
		if(Integer.parseInt(viewType)==1014){
			String[] param = null;
			if(params!=null&&params.length==1){
				param = params[0].split("#");
			}else{
				param = params;
			}
			loadView(Integer.parseInt(viewType), 1, (Object[]) param);
		}else{
			loadView(Integer.parseInt(viewType), 1, (Object[]) params);
		}
	}

	/**
	 * item format is "name#id#newTreeFlag#extra": param[1] is the id, and param[2] equal to 1
	 * means a new tree. An empty item is ignored; fewer than four fields throws.
	 */
	private void loadDirectContentFromPharmaHome(final String item ,int position) {
		if(!item.equals("")) {
			String[] param  = item.split("#");
			boolean newTree = Integer.valueOf(param[2])==1;
			loadContentView(param[0], null ,param[3], Integer.valueOf(param[1]),position,newTree);
		}
	}

    /**
     * After a content update, the next back press saves the current page to history again.
     */
    @Override
    public void onUpdateContentListener() {
	postHistorytabClick = false;
    }

    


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
		// The download view (a fragment) tells its end as the result of request 500.
		downloadIntent.putExtra(UpdateDownloadManager.DOWNLOAD_RESULT_RECEIVER, new ResultReceiver(new Handler()) {
			@Override
			protected void onReceiveResult(int resultCode, Bundle resultData) {
				onActivityResult(500, resultCode, new Intent().putExtras(resultData));
			}
		});
		UpdateDownloadManager downloadView = new UpdateDownloadManager();
		downloadView.setArguments(downloadIntent.getExtras());
		getFragmentManager().beginTransaction().replace(android.R.id.content, downloadView).commitAllowingStateLoss();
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
				File file = new File(pdfPath);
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


	/*******************************sharePDF (Mail)********************************/
	private void sendPdfFile(String pdfFilePath, String reciepientsTo, String receipientsCC, String subjectString, String emailBody) {
		// Nothing is built or sent without a connection; offline the user only gets the internet
		// error dialog.
		if (networkManager.isConnectedToInternet()) {
			File pdfFile;
			// A path that already holds the package name is taken as absolute; any other value is
			// treated as a name relative to the PDF folder from Constants.getPDFFilePath.
			if (!pdfFilePath.contains(getPackageName())) {
				pdfFile = new File(Constants.getPDFFilePath(this) + File.separator + pdfFilePath);
			} else {
				pdfFile = new File(pdfFilePath);
			}
			Intent intentpdf = new Intent(
					android.content.Intent.ACTION_SEND);
			intentpdf.setType("plain/text");
			intentpdf.putExtra(android.content.Intent.EXTRA_EMAIL,
					new String[]{reciepientsTo});
			intentpdf.putExtra(Intent.EXTRA_CC, new String[]{receipientsCC});
			intentpdf.putExtra(Intent.EXTRA_SUBJECT, subjectString);
			intentpdf.putExtra(Intent.EXTRA_TEXT, emailBody);
			Uri uriFilepath = Uri.fromFile(pdfFile);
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
	private void loadOnGuidelineIconClick(String id) {
		int publicationStatus = 0;
		// History is saved only for a normal click; replaying a history entry must not push a new
		// one.
		if (!isclickingHistoryTab)
			saveHistory();
		HomeScreenDatabaseHandler homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(mainCtx);
		// The item is dereferenced below without a null check, so the ID must exist in the home
		// screen database.
		final GuidelineItem guidelineIconItem = homeScreenDatabaseHandler.getGuidelineItemFromID(id);
		GuidelineMetaInfoItem guideLineItem = homeScreenDatabaseHandler.getGuidelineMetaInfoFromID(
				id);

		// Without meta info the publication status stays 0.
		if (guideLineItem != null) {
			publicationStatus = guideLineItem.getPublicationStatus();
		}
		// Order of checks: blocked first, then downloaded, then whether the item has its own view
		// ID.
		if (!guidelineIconItem.isBlocked()) {
			if (guidelineIconItem.isDownloaded()) {
				// A positive view ID opens that view directly; 0 or less means the icon is a
				// folder or a landing page.
				if (guidelineIconItem.getViewID()>0) {
					if (guidelineIconItem.isFolderView) {
						guidelineIconItem.extraParameter = "FolderView";
					} else if (guidelineIconItem.isLandingPageView) {
						guidelineIconItem.extraParameter = "LandingView";
					}
					// View 30 is opened without extra parameters, unlike every other view ID.
					if (guidelineIconItem.getViewID() == 30) {
						loadView(30, 1001, true);
					} else {
						// With status 0 and a non-empty article URL, the parameter becomes a URL:
						// the article URL, or the guideline URL when the article field holds the
						// literal text "null".
						if (publicationStatus == 0 && guideLineItem != null && guideLineItem.getGuidelineJournalArticleUrl() != null && !guideLineItem.getGuidelineJournalArticleUrl().isEmpty()) {
							if (!guideLineItem.getGuidelineJournalArticleUrl().equals("null")) {
								guidelineIconItem.extraParameter = guideLineItem.getGuidelineJournalArticleUrl();
							} else {
								guidelineIconItem.extraParameter = guideLineItem.getGuidelineUrl();
							}
						}
						// View ID 5 also sends an analytics click event.
						if (guidelineIconItem.viewID == 5)
							objGoogleAnalytics.catchOnClickEvent("event_name", "my_tools", "my_tools");
						// The view is loaded only when some extra parameter was set; with none,
						// the click does nothing.
						if (guidelineIconItem.getExtraParameter() != null) {
							loadView(guidelineIconItem.getViewID(), 1001, "GuidelineFolder", id, guidelineIconItem.getExtraParameter());
						}
					}
				} else {
					if (guidelineIconItem.isFolderView) {
						loadFolderView(id);
					} else if (guidelineIconItem.isLandingPageView()) {
						loadLandingPageView(id);
					}
				}
			} else {
				// Both branches show the same download prompt; only the target view differs, 8
				// when the "get more" flag is on and 7 otherwise.
				if (GuidelineHomeViewBehaviour.getInstance(mainCtx).showGetMoreGL) {
					showGuidelineDownloadPermissionPopup(8, null, appCommonString.getGuidelineDownloadPermissionMsg(), appCommonString.getYesButtonTitle(), appCommonString.getNoButtonTitle(), guidelineIconItem);
				} else {
					showGuidelineDownloadPermissionPopup(7, null, appCommonString.getGuidelineDownloadPermissionMsg(), appCommonString.getYesButtonTitle(), appCommonString.getNoButtonTitle(), guidelineIconItem);
				}
			}
		} else {
			// Blocked items never open; the user sees the blocked message with the guideline name.
			showContentBlockedMessage(guidelineIconItem.getGuidelineName() + " guideline");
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
	private void showOneButtonAlert(Context context, String title, String message, String positiveButtonText) {
		MessageAlertDialog alert = new MessageAlertDialog(message, new org.zenmeto.supporting_modules.dialog.Callback() {
			@Override
			public Object callback(Object... params) {
				// Whatever the message, confirming returns to the home view (view 1, from 1015).
				loadView(1, 1015, (Object[]) null);
				return true;
			}
		});
		alert.setTitle(title);
		alert.setPositiveButtonText(positiveButtonText);
		alert.show(getFragmentManager().beginTransaction(), "dialog", true);
	}

	@SuppressLint("CommitTransaction")
	public void showResumeDownloadFailAlert(String title, String message, String positiveButtonText) {
		MessageAlertDialog alert = new MessageAlertDialog(message, new org.zenmeto.supporting_modules.dialog.Callback() {
			@Override
			public Object callback(Object... params) {
				// Confirming a failed resume discards every partly downloaded guideline.
				HomeScreenDatabaseHandler.getInstance(mainCtx).removeAllTempDownloadedGuidelines();
				return true;
			}

		});
		alert.setTitle(title);
		alert.setPositiveButtonText(positiveButtonText);
		alert.show(getFragmentManager().beginTransaction(), "dialog", true);
	}

	private void loadNewsContent(String newsId, int from, int newsType){
		if (!isclickingHistoryTab)
			saveHistory();
		newsToolContentView = new NewsToolContentView();
		Bundle args = new Bundle();
		args.putInt("from", from);
		args.putString("newsId", newsId);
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
	public void showTwoButtonCustomAlert(final int viewId, String title, String message, String positiveButtonText, String negativeButtonText, final String tocSelectedGl) {
		MessageAlertDialog alert = new MessageAlertDialog(message, new org.zenmeto.supporting_modules.dialog.Callback() {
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
		if (title != null)
			alert.setTitle(title);
		alert.setPositiveButtonText(positiveButtonText);
		alert.setNegativeButtonText(negativeButtonText);
		alert.show(getFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
	}

	@SuppressLint("CommitTransaction")
	private void showGuidelineDownloadPermissionPopup(final int viewId, String title, String message, String positiveButtonText, String negativeButtonText, final GuidelineItem tocSelectedGl) {
		MessageAlertDialog alert = new MessageAlertDialog(message, new org.zenmeto.supporting_modules.dialog.Callback() {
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
		if (title != null)
			alert.setTitle(title);
		alert.setPositiveButtonText(positiveButtonText);
		alert.setNegativeButtonText(negativeButtonText);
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
			return pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// If the package lookup fails, the version from the general information configuration is
		// returned instead.
		return appCommonUI.getGeneralInformation().getAppVersion();
	}

	@Override
	public void popUpItemClicked(int current_view, String extraParam) {
		// This marks the navigation as not coming from the history tab. The -1 passed below means
		// there is no requesting view.
		this.nonHistoryButtonClick = true;
		postHistorytabClick = false;
		new SocialMediaPopupView(mainCtx).dismissSocialMediaPopup();
		loadView(current_view, -1, extraParam);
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
				tempDataManager = new org.zenmeto.guidelines.TemporaryDataManager(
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

	private void loadImagedrawingView(String nameAndDate,String viewType,String htmlPage){

		ClockDrawing fragment = new ClockDrawing();
		Bundle bundle = new Bundle();
		bundle.putInt("requestFrom",1);
		String date = null, patientName = null;

		if (nameAndDate != null && !nameAndDate.equalsIgnoreCase("")) {
			try {
				// The "$$$@@@" separator becomes "_" before splitting, so "Ann$$$@@@0412" gives
				// name "Ann" and date "0412". An input with no separator leaves no second part, so
				// the split throws, the exception is swallowed, and date stays null.
				nameAndDate = nameAndDate.replace("$$$@@@", "_");
				patientName = nameAndDate.split("_")[0];
				date = nameAndDate.split("_")[1];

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

			bundle.putString("viewtype",viewType);
			bundle.putString("htmlPage",htmlPage);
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
	public void handleHomeFolderIconsClick(String folderId) {
		// The progress indicator is shown and hidden on either side of a synchronous load, so it
		// covers only that call.
		showProgress(Constants.getPleaseWaitMsg(getResources(), Constants.LANGUAGE_NAME));
		currentFragment = 100;
		loadOnGuidelineIconClick(folderId);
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
	private boolean loadSubjectAreaGLGrid(int requestView, String subjectAreaId, String subjectAreaName) {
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
				bundle.putString("subjectAreaID", subjectAreaId);
				bundle.putString("subjectAreaName", HomeScreenDatabaseHandler.getInstance(mainCtx).getSubjectAreaNameByID(subjectAreaId));
				break;
			case 6001:
				bundle.putInt("requestView", requestView);
				bundle.putString("subjectAreaID", subjectAreaId);
				bundle.putString("subjectAreaName", HomeScreenDatabaseHandler.getInstance(mainCtx).getSubjectAreaNameByID(subjectAreaId));
				bundle.putString("guidelineID", subjectAreaName);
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
	private boolean loadSubjectAreaDailogGLGrid(int requestView, String subjectAreaId, String subjectAreaName) {
		Bundle bundle = new Bundle();
		switch (requestView) {
			case 1001:
				bundle.putInt("requestView", requestView);
				bundle.putString("subjectAreaID", subjectAreaId);
				bundle.putString("subjectAreaName", HomeScreenDatabaseHandler.getInstance(mainCtx).getSubjectAreaNameByID(subjectAreaId));
				break;
			case 6001:
				bundle.putInt("requestView", requestView);
				bundle.putString("subjectAreaID", subjectAreaId);
				bundle.putString("subjectAreaName", HomeScreenDatabaseHandler.getInstance(mainCtx).getSubjectAreaNameByID(subjectAreaId));
				bundle.putString("guidelineID", subjectAreaName);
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
	public void handleSubjectAreaFolderIconsClick(String subjectAreaId) {
		// Opening a subject area always leaves guideline edit mode. The flag is static, so this
		// clears it for every instance.
		if (isGLEdit) {
			isGLEdit = false;
		}
		this.selectedSubjectAreaId = subjectAreaId;
		if (!isclickingHistoryTab)
			saveHistory();
		SubjectAreaViewItem subjectAreaItem =
				HomeScreenDatabaseHandler.getInstance(mainCtx).getSubjectAreaByID(subjectAreaId);
		// An unknown id does nothing. A blocked area shows a message, and an area that is not
		// downloaded is ignored silently.
		if (subjectAreaItem != null) {
			if (!subjectAreaItem.isBlocked()) {
				if (subjectAreaItem.isDownloaded) {
					String subjectAreaIconName = subjectAreaItem.getSubjectName();
					// A positive view id takes priority over the folder and landing flags. Those
					// flags then only supply the extra parameter passed to loadView.
					if (subjectAreaItem.getViewID() > 0) {
						if (subjectAreaItem.isFolderView) {
							subjectAreaItem.extraParameter = "FolderView";
						} else if (subjectAreaItem.isLandingPageView) {
							subjectAreaItem.extraParameter = "LandingView";
						}
						// View 1006 receives its arguments in a different order from all other
						// views.
						if (subjectAreaItem.getViewID() == 1006) {
							loadView(subjectAreaItem.getViewID(), 1001, subjectAreaItem.getExtraParameter(), "SubjectArea");
						} else {
							loadView(subjectAreaItem.getViewID(), 1001, "SubjectArea",
									subjectAreaId, subjectAreaItem.getExtraParameter());
						}
					} else if (subjectAreaItem.isLandingPageView) {
						loadSubjectAreaGLGrid(1001, subjectAreaId, subjectAreaIconName); // Load the guideline grid
					} else if (subjectAreaItem.isFolderView) {
						loadSubjectAreaDailogGLGrid(1001, subjectAreaId, subjectAreaIconName); // Show popup with the guideline grid
					}
				}
			} else {
				//calling alert dialogue for displaying message
				showSABlockedMessage("'" + subjectAreaItem.getSubjectName() + "' subject Area ");
			}
		}
	}

	private void loadSubjectAreaHomeView(int requestView, String subjectAreaId) {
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
		bundle.putString("subjectAreaID", subjectAreaId);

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


    // Load WebView
    private void getWebView(final String htmlUrl) {
        final String resourceDialoWebViewFilePath = Constants.
                getDialogWebViewHtmlFilePath(MainActivity.this) + File.separator + htmlUrl;

        final DialogWebView dialogWebViewFragment = new DialogWebView();

        Bundle bundle = new Bundle();
        bundle.putInt("requestFrom", 1);
        bundle.putString("htmlPage", resourceDialoWebViewFilePath);
        dialogWebViewFragment.setArguments(bundle);

        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        if (!Constants.isAnimationOff(this)) {
            // The slide animation is skipped when animations are turned off in the settings.
            fragmentTransaction.setCustomAnimations(R.animator.slide_in, R.animator.slide_in);
        }
        // commitAllowingStateLoss lets the replace go through even after the activity state has
        // been saved, at the cost of the change being lost if the activity is later restored.
        fragmentTransaction.
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).
                replace(android.R.id.content, dialogWebViewFragment).
                commitAllowingStateLoss();

        // The fragment and view ids are updated only after the transaction has been committed.
        currentFragment = 141;
        current_view = 33;
    }

    private void getExtraWebView(final String htmlPath,final String title, final boolean isPflicht) {
        // History is saved before the new view loads, except when the navigation itself came from
        // the history tab. Skipping it there keeps replaying a history entry from pushing it back
        // onto the history again.
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        extraHtmlViewFrag = new ExtraHtmlView();
        Bundle bundle = new Bundle();
        // The path and the title are put into the bundle only when longer than two characters.
        // Shorter or empty values leave the key absent, so the fragment sees no path or title at
        // all. A null argument is not accepted here, because length() is called on it.
        if(htmlPath.length() > 2)
            bundle.putString("filePath", htmlPath);
        if(title.length() > 2)
            bundle.putString("title", title);

        bundle.putBoolean("pflich", isPflicht);
        extraHtmlViewFrag.setArguments(bundle);
        loadFragment(extraHtmlViewFrag);
        currentFragment = 146;
        current_view = 27;
    }

    private void showToast(final String msg) {
        // mainCtx must be set before any toast is shown.
        Toast.makeText(mainCtx, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void refreshContentWebView(final WebView webView) {
        webView.reload();
    }

    @Override
    public void setPagerAdapter(int phoneSupport) {

    }

    public ViewPager getPagerAdapter(int phoneSupport) {
        return null;
    }


    private void loadStarkView() {
        loadFullFragment(new StarkLogin());
    }

    private void showLegendeDialog() {
        CustomDialog dialog = new CustomDialog(mainCtx);
        dialog.setContentAsHtml(true);
        final String htmlPath = Constants.getDiaclaimerHtmlFilePath(MainActivity.this) + "/legende.html";
        dialog.setHtmlPage(htmlPath);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, appCommonString.getOkButtonTitle(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog1, int which) {
                // Cancels the outer dialog, not the DialogInterface passed to the listener.
                dialog.cancel();
            }
        });
        dialog.show();
    }

    @Override
    public void onNewsItemClick(String headline, int newsId) {
        // Both flags are cleared so that opening news is recorded in history like a normal
        // navigation.
        isclickingHistoryTab = postHistorytabClick = false;
        loadNewsContent(headline, 3, newsId);
    }

    @Override
    public void onFavBookmarksListItemClick(String headine, String guidlineId,
                                            int contentId, int contentTypeId) {
        // Bookmarks whose guideline id starts with "interactive" always open with content id 2,
        // not the stored contentId. The value 6 is the request type passed to loadContentView.
        loadContentView(headine, null, guidlineId,
                guidlineId.startsWith("interactive") ? 2 : contentId, 6, false);
        try {
            // The ad slider is shown only when the sponsor view list contains the entry "9". A
            // null or empty list hides it. If reading the list throws a JSONException,
            // showAdSlider is not called at all, and the slider is left as it was.
            sponsor = SponsorImageBehaviour.init();
            boolean allowToShowAd = false;
            String[] pageIds = sponsor.getListOfViews();
            if(pageIds != null && pageIds.length >0){
                for(int i=0; i<pageIds.length; i++){
                    if(String.valueOf(9).equalsIgnoreCase(pageIds[i])){
                        allowToShowAd=true;
                    }
                }
            }
            showAdSlider(allowToShowAd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadRatgeberMultiToc(int contentID, int position) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        ratgeberMultiToc = RatgeberMultiToc.newInstance(contentID, position);
        loadFragment(ratgeberMultiToc);
        currentFragment = 150;
        current_view = 5003;
        // The bottom bar may not exist yet, so highlighting is skipped in that case.
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }

    private void loadFAQToc(int contentId, int position) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        FQATocFragment = FAQTocView.newInstance(contentId, position);
        loadFragment(FQATocFragment);
        currentFragment = 149;
        current_view = 5001;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }

    private void loadFachInfoToc(int contentId, int position) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        loadFragment(FachInfoTocView.newInstance(contentId, position));
        currentFragment = 151;
        current_view = 5002;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }

    private void loadRatgeberToc() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        loadFragment(RatgeberTocView.newInstance());
        currentFragment = 150;
        current_view = 5003;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }

    @Override
    public TreeView<ContentNode> populateTreeView(final int fragment_id, final String fileName, final Object... optionalObjects) {
        TreeView<ContentNode> result = null;
        switch (fragment_id) {
            case 1:
                // The file name is tested for "4", then "3", then "2", and the first match wins. A
                // name containing both "4" and "2" therefore loads the Ratgeber tree. For the "3"
                // and "2" branches, optionalObjects[0] must be an Integer. With any other value,
                // or a file name matching none of the digits, the method returns null.
                if (fileName.contains("4")) {
                    result = RatgeberMultiTocBehavior.loadRatgeberToc(mainCtx);
                } else if (fileName.contains("3")) {
                    int fachInfoType = (int) optionalObjects[0];
                    if (fachInfoType == 1) {
                        result = FAQTocBehavior.loadFAQGeneralToc(mainCtx);
                    } else if (fachInfoType == 0) {
                        result = FAQTocBehavior.loadFAQPathogenToc(mainCtx);
                    }
                } else if (fileName.contains("2")) {
                    int fachInfoType = (int) optionalObjects[0];
                    if (fachInfoType == 0) {
                        result = FachInfoTocBehavior.loadTradeNameFachInfoTocTree(mainCtx);
                    } else if (fachInfoType == 1) {
                        result = FachInfoTocBehavior.loadPathogenFachInfoTocTree(mainCtx);
                    }
                }
                break;
            case 2:
                // When the first optional value is 4, the classic view tree is used; any other
                // case uses the file-based tree. Fragment ids other than 1 and 2 return null.
                if (optionalObjects != null && optionalObjects.length > 0
                && ((int)optionalObjects[0]) == 4){
                    result = ClassicViewBehaviour.getInstance(mainCtx).loadTreeViewTocForClassicView();
                }else {
                    result = ContentViewBehavior.loadTreeViewToc(mainCtx, fileName);
                }
                break;
        }
        return result;
    }

    @Override
    public void editPagerGrid(List<GuidelineGridViewFragment> itemPagerList) {
        // Positions run on across pages rather than restarting on each page. For example, with 6
        // items on the first page and 4 on the second, the first page gets 0–5 and the second gets
        // 6–9. Pages whose grid view is not yet created are skipped and do not take up any
        // numbers.
        int guidelne_home_position = 0;
        for (int i = 0; i < itemPagerList.size(); i++) {
            GuidelineGridViewFragment pagerFragment = itemPagerList.get(i);
            if (pagerFragment.getGridView() != null) {
                int size = pagerFragment.getGridView().getAdapter().getCount();
                for (int item = 0; item < size; item++) {
                    GridItem gridC = (GridItem) (pagerFragment.getGridView()
                            .getAdapter()).getItem(item);

                    HomeScreenDatabaseHandler.getInstance(mainCtx).updateGuidelineHomePosition(gridC.getItemRealID(),
                            guidelne_home_position);
                    guidelne_home_position++;
                }
            }
        }
    }

    @Override
    public void editPagerSAGrid(List<SubjectAreaGridViewFragment> itemPagerList) {
        // Numbering is continuous across pages, as in editPagerGrid. Every page must already have
        // its grid view and adapter, because no null check is made.
        int subject_area_home_position = 0;
        for (int i = 0; i < itemPagerList.size(); i++) {
            SubjectAreaGridViewFragment pagerFragment = itemPagerList.get(i);
            int size = pagerFragment.getGridView().getAdapter().getCount();
            for (int item = 0; item < size; item++) {
                GridItem gridC = (GridItem) (pagerFragment.getGridView()
                        .getAdapter()).getItem(item);

                HomeScreenDatabaseHandler.getInstance(mainCtx).updateSubjectAreaHomePosition(gridC.getItemRealID(),
                        subject_area_home_position);
                subject_area_home_position++;
            }
        }
    }

    @Override
    public void editLandingPagePagerGrid(final String key, List<LandingPageGridFragment> itemPagerList) {
        // Numbering is continuous across pages. Every page must already have its grid view and
        // adapter. The key argument is not used for the update.
        int guidelne_folder_home_position = 0;
        for (int i = 0; i < itemPagerList.size(); i++) {
            LandingPageGridFragment pagerFragment = itemPagerList.get(i);
            int size = pagerFragment.getGridView().getAdapter().getCount();
            for (int item = 0; item < size; item++) {
                GridItem gridC = (GridItem) (pagerFragment.getGridView()
                        .getAdapter()).getItem(item);

                HomeScreenDatabaseHandler.getInstance(mainCtx).updateGuidelineFolderHomePosition(gridC.getItemRealID(),
                        guidelne_folder_home_position);
                guidelne_folder_home_position++;
            }
        }
    }

    @Override
    public void editAllInteractiveLandingPagePagerGrid(String areaName, List<AllInteractiveLandingPageGridAdapter> itemPagerList) {
    }

    @Override
    public void setOnItemDeleted(GridItem gridItem) {
        String itemRealId = gridItem.getItemRealID();
        // The deletion runs in an AsyncTask, so the item is not yet removed from the database when
        // this method returns.
        new DeleteHomeScreenItem().execute(itemRealId);
    }

    @Override
    public void onBottomBarUpdated(Object... params) {
        if (bottomTabBarView != null) {
            // The tab is highlighted only if the bottom bar exists. The history button state is
            // refreshed in either case.
            bottomTabBarView.highLightTabBar(current_view);
        }
        updateHistoryButton();
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Once a transition animation ends, the history button is brought up to date with the new
        // screen.
        updateHistoryButton();
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAppResume() {

    }

    @Override
    public void onFragmentStop() {

    }

    /*
     * Method to capture the given view of the application as a JPEG file
     * */
    @Override
    public void takeScreenShots(boolean persist_settings, View view) {

        // Nothing is captured unless persist_settings is true.
        if (persist_settings) {
            // format the date
            DateFormat.format("yyyy-MM-dd_hh:mm:ss", new Date());

            // Convert the layout into the bitmap
            view.setDrawingCacheEnabled(true);
            // The bitmap is copied before the drawing cache is disabled, since disabling the cache
            // releases the cached bitmap.
            Bitmap bitmapCompress = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);

            // Get the current time
            final Calendar c = Calendar.getInstance();
            // Now format it into string for dynamic filename creation
            String currentTimeStamp = c.get(Calendar.HOUR) + ":"
                    + c.get(Calendar.MINUTE) + ":" + c.get(Calendar.SECOND) + "_"
                    + c.get(Calendar.DAY_OF_MONTH) + "_" + c.get(Calendar.MONTH) + "_"
                    + c.get(Calendar.YEAR);

            // The folder is created on first use. The result of mkdirs is not checked, so an
            // uncreatable folder makes the stream below throw.
            File directory = new File(Constants.getBackupPath(), "ScreenShots");

            if (!directory.exists())
                directory.mkdirs();

            final String fileNameScreenShot = "ScreenShots" + "_" + currentTimeStamp + ".jpg";

            try {
                FileOutputStream fos = new FileOutputStream(directory.getPath()
                        + File.separator + fileNameScreenShot);
                // JPEG quality 100 is the highest setting. Any failure while writing is caught and
                // only printed, and the stream is not closed on that path.
                bitmapCompress.compress(Bitmap.CompressFormat.JPEG, 100, fos);

                fos.flush();
                fos.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void transferData(boolean persist_settings) {
        if (persist_settings) {
            // The value -65536 is the ARGB int 0xFFFF0000, an opaque red, applied as the main bar
            // background.
            AppCommonUI.getInstance(mainCtx).getDesignInformation()
                    .getMainBar().setBgColor(new int[]{-65536});
        }
        // The debugging flag is set and the database is closed whether or not persist_settings is
        // true. tempdataManager must be non-null here.
        tempdataManager.setBoolean("appDebugging", true);
        tempdataManager.closeDB();
    }

    // Returns the "please wait" text for the given language, English by default.
    private String getPleaseWaitMsg(String language) {
        String msg;

        // The language must not be null. Codes other than "EN" and "DE" fall back to the English
        // text.
        if (language.equals("EN")) {
            msg = getResources().getString(R.string.EN_please_wait);
        } else if (language.equals("DE")) {
            msg = getResources().getString(R.string.DE_please_wait);
        } else {
            msg = getResources().getString(R.string.EN_please_wait);
        }

        return msg;
    }

    @SuppressLint("CommitTransaction")
    private void showDownloadWebserviceResponseData(final org.zenmeto.supporting_modules.dialog.Callback callback) {
        MessageAlertDialog dialogDownloadWSData = new MessageAlertDialog(appCommonString.getWebserviceResponseDataDownloadPermissionMessage(), new org.zenmeto.supporting_modules.dialog.Callback() {
            @Override
            public Object callback(Object... params) {
                // The Yes button runs the given callback with no arguments; the parameters
                // received here are not passed on.
                return callback.callback();
            }
        }, new org.zenmeto.supporting_modules.dialog.Callback() {
            @Override
            public Object callback(Object... params) {
                // The No button does nothing beyond closing the dialog.
                return null;
            }
        });
        dialogDownloadWSData.setPositiveButtonText(appCommonString.getYesButtonTitle());
        dialogDownloadWSData.setNegativeButtonText(appCommonString.getNoButtonTitle());
        // A fresh transaction is created for this dialog. The tag "wsDataNoDownloaded" identifies
        // it in the fragment manager.
        dialogDownloadWSData.show(getFragmentManager().beginTransaction(), "wsDataNoDownloaded",true);

    }


    @Override
    public Context getApplicationContext() {
        return super.getApplicationContext();
    }

    private void sendAdobeAnalyticsScreenState(int screenName) {
        // Screen and event ids are looked up by their decimal string form. An id with no entry
        // sends nothing.
        AdobeLogDataItem item = AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList()
                .get(String.valueOf(screenName));
        if (item != null) {
            String screenNameString = item.getViewName();
            // The category name is sent as both page type and section.
            HashMap data = new HashMap<>();
            data.put("@pageType", item.getCategoryName());
            data.put("@section", item.getCategoryName());
            adobeAnalyticsTracker.sendAnalyticsState(screenNameString, data);
            Log.d("Adobe Analytics", "Screen Name ->" + screenNameString + " " + "Category Name ->" + data.get("@pageType"));
        }
    }

    private void sendAdobeAnalyticsAction(int eventId, String... actionData) {
        AdobeLogDataItem item = AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList()
                .get(String.valueOf(eventId));
        if (item != null) {
            String actionName = item.getEventName();

            // actionData must hold at least one element. A non-empty first value is appended to
            // the event name. For example, "Search:" plus "abc" gives "Search:abc", "Open" plus
            // "abc" gives "Open : abc", and an empty event name becomes just "abc".
            if (actionData[0] != null && !actionData[0].isEmpty() && actionData[0].length() > 0) {
                if (actionName.length() > 0) {
                    if (actionName.contains(":"))
                        actionName += actionData[0];
                    else
                        actionName += " : " + actionData[0];
                } else {
                    actionName = actionData[0];
                }
            }

            HashMap contextData = new HashMap<>();
            String categoryName = item.getCategoryName();

            // An event whose final name is empty is never sent.
            if (actionName.length() > 0) {
                // Event 2001 needs a second actionData element, which is sent as the video name.
                // It carries no category.
                if (eventId == 2001) {
                    contextData.put("@video", actionData[1]);
                    adobeAnalyticsTracker.sendAnalyticsEvent(actionName, contextData);
                    Log.d("Adobe Analytics : ", "Video-> " + contextData.get("@video") + " Action-> " + actionName);
                } else {
                    // The category is attached only when it is non-null and non-empty; otherwise
                    // the event is sent with empty context data.
                    if (categoryName != null && categoryName.length() > 0) {
                        contextData.put("@category",
                                categoryName);
                        Log.d("Adobe Analytics : ", "Category-> " + contextData.get("@category") +
                                " Action-> " + actionName);
                        adobeAnalyticsTracker.sendAnalyticsEvent(actionName, contextData);
                    } else {
                        adobeAnalyticsTracker.sendAnalyticsEvent(actionName, contextData);
                        Log.d("Adobe Analytics : ", " Action-> " + actionName);
                    }
                }
            }
        }
    }



    /**
     * Logs each newly downloaded guideline with the user's ID, name, language, date and app
     * version, and shows a progress indicator while it runs.
     */
    private class LogDownloadedGuideline extends AsyncTask<ArrayList<DownloadItem>, Long, Boolean> {

        @Override
        protected void onPreExecute() {
            showProgress(Constants.getPleaseWaitMsg(getResources(), AppInfoManager.getInstance(mainCtx).getCurrentLanguage()));
            // The login preferences are read here, on the UI thread, because doInBackground needs
            // the member ID and user name for every log entry.
            loginInfoManager = new LoginPrefrencesHandler(mainCtx);
            GuidelineLogManager.initializeGuidelineLogWebServiceConstants();
        }

        @SafeVarargs
        @Override
        protected final Boolean doInBackground(ArrayList<DownloadItem>... params) {


            // When download logging is switched off nothing is logged or removed, but true is
            // still returned, so onPostExecute still clears the list and hides the progress
            // indicator.
            if (GuidelineLogManager.isEnableGuidelineDownloadLog()) {
                ArrayList<DownloadItem> downloadItemArrayList = params[0];
                // A null or empty list skips the loop; only params[0] is read, any further lists
                // are ignored.
                if (downloadItemArrayList != null && downloadItemArrayList.size() > 0) {
                    for (int i = 0; i < downloadItemArrayList.size(); i++) {
                        // Each item's temporary download record is removed before its download is
                        // logged, one item at a time.
                        HomeScreenDatabaseHandler.getInstance(mainCtx).removeTempDownloadedGuideline(downloadItemArrayList.get(i).guidelineID);

                        GregorianCalendar calendar = new GregorianCalendar();
                        // Calendar.MONTH is zero-based, so 1 is added to get the calendar month;
                        // for a date in March the call passes 3. The arguments are given as year,
                        // day, month, the order giveLogDate takes them in.
                        String  glDate = giveLogDate(calendar.get(Calendar.YEAR),calendar.get(Calendar.DATE),calendar.get(Calendar.MONTH) +1);
                        String  glLanguage = downloadItemArrayList.get(i).glLanguage;
                        String  glLogName = downloadItemArrayList.get(i).guidelineLogName;
                        System.out.println("\nglLanguage:=" + glLanguage + "\nglLogName:-" + glLogName);
                        GuidelineLogManager.AuthenticateLogDownloadMaker(loginInfoManager.getUserMemberID(), loginInfoManager.getUserName(),glLogName,glDate, glLanguage,getAppCorrentVersion());
                    }
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aVoid) {
            super.onPostExecute(aVoid);
            if (aVoid) {
                // The pending list is cleared only after the run, so the same downloads are not
                // logged a second time.
                downloadItemList = null;
                hideProgress();
            }
        }
    }

    /**
     * Rescans notes and bookmarks after a backup restore and records whether the restore
     * succeeded.
     */
    private class RestoredDB extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            showProgress(Constants.getPleaseWaitMsg(getResources(), appInfoManager.getCurrentLanguage()));
        }

        @Override
        protected Void doInBackground(Void... params) {

            // The result of setNBA is stored under "backup_restore" after the notes and bookmarks
            // for the current language have been scanned again.
            boolean restored = setNBA();

            NotesBookmarksDatabaseHandler.getInstance(mainCtx).scanBookmarks(Constants.LANGUAGE_NAME);
            NotesBookmarksDatabaseHandler.getInstance(mainCtx).scanNotes(Constants.LANGUAGE_NAME);
            NotesBookmarksDatabaseHandler.getInstance(mainCtx).scanToolBookmarks(Constants.LANGUAGE_NAME);
            NotesBookmarksDatabaseHandler.getInstance(mainCtx).scanToolNotes(Constants.LANGUAGE_NAME);
            // Every write to the temporary store is wrapped in connectDB and closeDB.
            tempdataManager.connectDB();
            tempdataManager.setBoolean("backup_restore", restored);
            tempdataManager.closeDB();

            // allGLToc must already be loaded when this runs, otherwise size() throws.
            tocLen = allGLToc.size();

            ArrayList<String> guideline_id = new ArrayList<String>();
            tempdataManager.connectDB();


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Copies the bundled resources archive out of the app, extracts it into the resource path, and
     * then continues the start-up flow.
     */
    private class UnzipExeternalData extends AsyncTask<Integer, Long, Boolean> {

        @Override
        protected void onPreExecute() {
            // The file manager is created on the UI thread before doInBackground uses it to create
            // the storage folder.
            fileManager = new FileManager(mainCtx);
            super.onPreExecute();
            // The wait message follows the device language when the app supports it, otherwise the
            // app's default language, because no language has been chosen yet at first extraction.
            if (baseBehavior.isLanguageAvailable(Locale.getDefault().getLanguage())) {
                showProgressDialog(Constants.getPleaseWaitMsg(getResources(), Locale.getDefault().getLanguage()));
            } else {
                showProgressDialog(Constants.getPleaseWaitMsg(getResources(), baseBehavior.getDefaultLanguage()));
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params) {

            fileManager.createFolderOnSdCard();
            File f;
            DownloadedFileManager dfm = new DownloadedFileManager(mainCtx);
            String rawZipName = "resources.zip";
            // The archive is first copied out of the assets to this scratch path under external
            // storage, then extracted into outZipPath; the same path is rebuilt below so the copy
            // can be deleted afterwards.
            String outZipName = Environment.getExternalStorageDirectory() + File.separator + ".temp" + File.separator + "resources.zip";
            String outZipPath = Constants.getBaseResoursePath(MainActivity.this);
            boolean dataExtracted = dfm.unzipDataFromAsset(rawZipName, outZipName, outZipPath, new ProgressListener() {

                @Override
                public void onProgress(final long current, final long totalLength) {
                    // Progress is forwarded as (bytes done, total bytes), and onProgressUpdate
                    // reads them back in that order as values[0] and values[1].
                    publishProgress(current, totalLength);
                }
            });
            // Cleanup runs whether or not extraction succeeded, so a failed run does not leave the
            // copied archive behind. The zip file is deleted before its ".temp" folder because
            // File.delete does not remove a directory that still has entries.
            f = new File(Environment.getExternalStorageDirectory() + File.separator + ".temp" + File.separator
                    + "resources.zip");
            f.delete();
            f = new File(Environment.getExternalStorageDirectory() + File.separator + ".temp");
            f.delete();
            return dataExtracted;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            dismissProgress();
            onContinueButtonListener();
            // The temporary data manager is only created once extraction has finished; RestoredDB
            // calls connectDB on it, so it must not run before this point.
            tempdataManager = new TemporaryDataManager(mainCtx);
        }

        @Override
        protected void onProgressUpdate(Long... values) {
            updateProgress(values[0], values[1]);
            super.onProgressUpdate(values);
        }
    }

    /**
     * Removes a guideline from the home screen, deletes its stored history and marks it as not
     * downloaded in the table of contents.
     */
    private class DeleteHomeScreenItem extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            String msg = getPleaseWaitMsg(Constants.LANGUAGE_NAME);
            showProgress(msg);
        }

        @Override
        protected Integer doInBackground(String... params) {
            String gudlineID = params[0];
            // The guideline and its history are both deleted from the database before the
            // in-memory TOC flag is changed, so the list and the database agree once the task
            // ends.
            HomeScreenDatabaseHandler.getInstance(mainCtx).deleteGuideline(gudlineID);
            HomeScreenDatabaseHandler.getInstance(mainCtx).deleteGuidelineHistory(gudlineID);
            int tocLength = allGLToc.size();
            for (int i = 0; i < tocLength; i++) {
                // Guideline IDs are treated as unique: only the first matching TOC entry is marked
                // as not downloaded.
                if (allGLToc.get(i).guidelineID.equals(gudlineID)) {
                    allGLToc.get(i).isdownloaded = false;
                    break;
                }
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            // The grid fragment may not exist yet, so the count refresh is skipped when it is
            // null; the progress indicator is hidden either way.
            if (gridFragment != null) {
                gridFragment.setAvailableGLCount();
            }

            hideProgress();
        }
    }
}
