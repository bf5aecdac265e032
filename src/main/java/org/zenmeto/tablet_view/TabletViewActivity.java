package org.zenmeto.tablet_view;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.animation.Animator;
import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.ResultReceiver;
import android.os.StrictMode;
import android.provider.Settings.Secure;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import org.google.android.vending.licensing.AESObfuscator;
import org.google.android.vending.licensing.LicenseChecker;
import org.google.android.vending.licensing.LicenseCheckerCallback;
import org.google.android.vending.licensing.Policy;
import org.google.android.vending.licensing.ServerManagedPolicy;
import org.json.JSONException;
import org.json.JSONObject;
import org.zenmeto.app_start_modules.gdpr.GDPR;
import org.zenmeto.app_start_modules.gdpr.GDPRBehaviour;
import org.zenmeto.app_start_modules.gdpr.GDPRConsent;
import org.zenmeto.app_start_modules.gdpr.GDPRConsentState;
import org.zenmeto.app_start_modules.gdpr.GDPRDefinitions;
import org.zenmeto.app_start_modules.gdpr.GDPRLocation;
import org.zenmeto.app_start_modules.gdpr.GDPRSetup;
import org.zenmeto.app_start_modules.gdpr.helper.GDPRPreperationData;
import org.zenmeto.app_start_modules.subject_area_popup.SubjectAreaPopup;
import org.zenmeto.app_start_modules.subject_area_popup.SubjectAreaPopupViewBehavior;
import org.zenmeto.app_start_modules.user_guide_tutorial.UserGuideBehaviour;
import org.zenmeto.app_start_modules.user_guide_tutorial.UserGuideFragment;
import org.zenmeto.app_start_modules.video_tutorial.VideoPlayerFragment;
import org.zenmeto.bb_modules.bookmarks.BookmarksViewFragment;
import org.zenmeto.bb_modules.bottom_tab_bar.BottomTabBarView;
import org.zenmeto.bb_modules.bottom_tab_bar.OnBottomTabBarUpdatedinterface;
import org.zenmeto.bb_modules.content.content_view.ContentNode;
import org.zenmeto.bb_modules.content.content_view.ContentView;
import org.zenmeto.bb_modules.content.content_view.ContentViewBehavior;
import org.zenmeto.bb_modules.content.content_view.MappingNotFoundException;
import org.zenmeto.bb_modules.content.content_view.NavigationBar;
import org.zenmeto.bb_modules.content.content_view.NavigationLeftButtonClickListener;
import org.zenmeto.bb_modules.content.content_view.OnBarClickListener;
import org.zenmeto.bb_modules.content.content_view.OnFlipPdfClickListener;
import org.zenmeto.bb_modules.content.content_view.OnHomeClickListener;
import org.zenmeto.bb_modules.content.content_view.OnUpdateContentListener;
import org.zenmeto.bb_modules.content.content_view.PageChangedListener;
import org.zenmeto.bb_modules.content.content_view.ToolsViewBehaviour;
import org.zenmeto.bb_modules.content.content_view.onRefreshContentWebView;
import org.zenmeto.bb_modules.google_analytics.AppAnalyticsBehaviour;
import org.zenmeto.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import org.zenmeto.bb_modules.guideLine_log.GuidelineLogManager;
import org.zenmeto.bb_modules.history.HistoryBase;
import org.zenmeto.bb_modules.history.HistoryManager;
import org.zenmeto.bb_modules.history.exception.EmptyHistoryException;
import org.zenmeto.bb_modules.history.exception.FirstElementReachedException;
import org.zenmeto.bb_modules.history.exception.LastElementReachedException;
import org.zenmeto.bb_modules.history.exception.RepeatedEntryException;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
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
import org.zenmeto.bb_modules.home.home_screen_association.common.GridItem;
import org.zenmeto.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import org.zenmeto.bb_modules.home.home_screen_association.common.GuidelineMetaInfoItem;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.PagerAdapterData;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineGridViewFragment;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import org.zenmeto.bb_modules.home.home_screen_association.subject_area.SubjectAreaDialogFolder;
import org.zenmeto.bb_modules.home.home_screen_association.subject_area.SubjectAreaGridViewFragment;
import org.zenmeto.bb_modules.home.home_screen_association.subject_area.SubjectAreaGridViewPagerFragment;
import org.zenmeto.bb_modules.home.home_screen_association.subject_area.SubjectAreaHomeViewBehaviour;
import org.zenmeto.bb_modules.home.home_screen_association.subject_area.SubjectAreaTOCViewBehaviour;
import org.zenmeto.bb_modules.home.home_screen_association.subject_area.SubjectAreaViewItem;
import org.zenmeto.bb_modules.home.home_screen_association.tools_and_extra.GuidelineFolderItem;
import org.zenmeto.bb_modules.home.home_screen_association.tools_and_extra.HomeScreenDialogFolder;
import org.zenmeto.bb_modules.home.home_screen_association.tools_and_extra.LandingPageBehavior;
import org.zenmeto.bb_modules.home.home_screen_association.tools_and_extra.LandingPageGridFragment;
import org.zenmeto.bb_modules.home.home_screen_association.tools_and_extra.LandingPageGridViewTablet;
import org.zenmeto.bb_modules.home.home_screen_pharma.DialogWebView;
import org.zenmeto.bb_modules.home.home_screen_pharma.DynamicDropDown;
import org.zenmeto.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import org.zenmeto.bb_modules.imprint.common_behaviour.ImprintBehaviour;
import org.zenmeto.bb_modules.imprint.multipage.ImprintNode;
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
import org.zenmeto.bb_modules.infoview.jumping.CrossAppManager;
import org.zenmeto.bb_modules.infoview.settings.SettingBackup;
import org.zenmeto.bb_modules.infoview.settings.SettingBehaviour;
import org.zenmeto.bb_modules.infoview.settings.SettingFragment;
import org.zenmeto.bb_modules.login.LoginBehaviour;
import org.zenmeto.bb_modules.login.LoginFragment;
import org.zenmeto.bb_modules.login.LoginPrefrencesHandler;
import org.zenmeto.bb_modules.login.appLogin.AppLogin;
import org.zenmeto.bb_modules.login.docheck.DocCheckBehavior;
import org.zenmeto.bb_modules.login.docheck.DocCheckLogin;
import org.zenmeto.bb_modules.newstool.NewsToolContentView;
import org.zenmeto.bb_modules.newstool.NewsToolFragment;
import org.zenmeto.bb_modules.notes.NotesViewFragment;
import org.zenmeto.bb_modules.search.SearchViewFragment;
import org.zenmeto.bb_modules.toc.fach_info_toc.FachInfoTocBehavior;
import org.zenmeto.bb_modules.toc.fach_info_toc.FachInfoTocView;
import org.zenmeto.bb_modules.toc.faq_toc.FAQDataNode;
import org.zenmeto.bb_modules.toc.faq_toc.FAQTocBehavior;
import org.zenmeto.bb_modules.toc.faq_toc.FAQTocView;
import org.zenmeto.bb_modules.toc.main_toc.DynamicTocLoader;
import org.zenmeto.bb_modules.toc.main_toc.EmailContentDataNode;
import org.zenmeto.bb_modules.toc.main_toc.GuidelineSubjectAreaItem;
import org.zenmeto.bb_modules.toc.main_toc.TocDataItemNode;
import org.zenmeto.bb_modules.toc.main_toc.TocDataNode;
import org.zenmeto.bb_modules.toc.main_toc.TocFragment;
import org.zenmeto.bb_modules.toc.main_toc.TocItem;
import org.zenmeto.bb_modules.toc.ratgeber_multilevel_toc.RatgeberMultiToc;
import org.zenmeto.bb_modules.toc.ratgeber_multilevel_toc.RatgeberMultiTocBehavior;
import org.zenmeto.bb_modules.toc.ratgeber_multilevel_toc.RatgeberMultiTocDataNode;
import org.zenmeto.bb_modules.toc.ratgeber_toc.RatgeberTocBehavior;
import org.zenmeto.bb_modules.toc.toclib.NoNodeFoundException;
import org.zenmeto.bb_modules.toc.toclib.TreeView;
import org.zenmeto.bb_modules.toc.toclib.TreeViewNode;
import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.AppInfoManager;
import org.zenmeto.behavior.appbehavior.BaseBehavior;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.DeleteLangDataDialogBehavior;
import org.zenmeto.behavior.appbehavior.ExternalLinkBehavior;
import org.zenmeto.behavior.appbehavior.ExtraViewOnStart;
import org.zenmeto.behavior.appbehavior.GoogleAnalyticsViewName;
import org.zenmeto.behavior.appbehavior.HistoryDialogBehavior;
import org.zenmeto.behavior.appbehavior.ImpfcheckModuleBehavior;
import org.zenmeto.behavior.appbehavior.LicenseBehavior;
import org.zenmeto.behavior.appbehavior.LicenseDialogBehavior;
import org.zenmeto.behavior.appbehavior.MessageDialog;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.behavior.appbehavior.SocialMediaPopupViewBehavior;
import org.zenmeto.behavior.appbehavior.Target;
import org.zenmeto.behavior.appbehavior.TocViewBehaviour;
import org.zenmeto.behavior.appbehavior.ToolInfo;
import org.zenmeto.behavior.appbehavior.VideoViewBehaviour;
import org.zenmeto.extra_modules.HealthDebug.DebugFragment;
import org.zenmeto.extra_modules.ad_slider.OverlaySponsorView;
import org.zenmeto.extra_modules.ad_slider.SponsorImageBehaviour;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import org.zenmeto.extra_modules.adobe_analytics.AdobeLogDataItem;
import org.zenmeto.extra_modules.classicView.ClassicViewBehaviour;
import org.zenmeto.extra_modules.clockDrawing.ClockDrawing;
import org.zenmeto.extra_modules.drug_view.QuickDrugView;
import org.zenmeto.extra_modules.glossar.GlossarFragment;
import org.zenmeto.extra_modules.liefere.LiefereFragment;
import org.zenmeto.extra_modules.member.Member;
import org.zenmeto.extra_modules.product.Production;
import org.zenmeto.extra_modules.social_media.SocialMediaItem;
import org.zenmeto.extra_modules.social_media.SocialMediaPopupView;
import org.zenmeto.extra_modules.sponsor.SponsorFragment;
import org.zenmeto.extra_modules.support.SupportFragment;
import org.zenmeto.extra_modules.video_detail.VideoDetailsView;
import org.zenmeto.extra_modules.video_detail.VideoListItem;
import org.zenmeto.extra_modules.video_list.VideoListView;
import org.zenmeto.extra_modules.video_list.VideoManager;
import org.zenmeto.extra_modules.video_list.VideoManagerBehavior;
import org.zenmeto.extra_modules.video_list.VideoManagerListAdapter;
import org.zenmeto.guidelines.AppResumeListener;
import org.zenmeto.guidelines.ContinueButtonListener;
import org.zenmeto.guidelines.ExceptionHandler;
import org.zenmeto.guidelines.GCMBehaviour;
import org.zenmeto.guidelines.GCMConstants;
import org.zenmeto.guidelines.LicensingConstants;
import org.zenmeto.guidelines.R;
import org.zenmeto.guidelines.ResourceNotFoundOrCorruptListener;
import org.zenmeto.guidelines.SecuredSharedPreferences;
import org.zenmeto.guidelines.ServerUtilities;
import org.zenmeto.guidelines.StarkLogin;
import org.zenmeto.guidelines.TemporaryDataManager;
import org.zenmeto.guidelines.onBackupRestoreCall;
import org.zenmeto.guidelines.pdfViewer;
import org.zenmeto.guidelines.splash_screen.SplashScreenFragment;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import org.zenmeto.supporting_modules.DataBase.oldDatabaseBackupAndRestore.NewDBMappingAndMergingManager;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.animations.fragments.FragmentChange;
import org.zenmeto.supporting_modules.app_update.CheckForAppUpdate;
import org.zenmeto.supporting_modules.bb_update_views.BBUpdateViews;
import org.zenmeto.supporting_modules.dataholders.BitmapsHolder;
import org.zenmeto.supporting_modules.dialog.AllInteractiveDialogFolder;
import org.zenmeto.supporting_modules.dialog.AllInteractiveLandingPageGridAdapter;
import org.zenmeto.supporting_modules.dialog.AllInteractiveLandingPageGridViewFragment;
import org.zenmeto.supporting_modules.dialog.Callback;
import org.zenmeto.supporting_modules.dialog.CustomDialog;
import org.zenmeto.supporting_modules.dialog.CustomFolderViewDialogFragment;
import org.zenmeto.supporting_modules.dialog.MessageAlertDialog;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import org.zenmeto.supporting_modules.email_handler.MailManager;
import org.zenmeto.supporting_modules.fragment_operation.FragmentLoader;
import org.zenmeto.supporting_modules.get_more_view.AvailableGuidelineScreen;
import org.zenmeto.supporting_modules.get_more_view.DownloadItem;
import org.zenmeto.supporting_modules.get_more_view.DownloadViewBehaviour;
import org.zenmeto.supporting_modules.get_more_view.GuidelineDownloadManager;
import org.zenmeto.supporting_modules.get_more_view.OnSelectedGLDownload;
import org.zenmeto.supporting_modules.guideline_update.CheckForUpdate;
import org.zenmeto.supporting_modules.guideline_update.DownloadedFileManager;
import org.zenmeto.supporting_modules.guideline_update.UpdateDownloadManager;
import org.zenmeto.supporting_modules.library.LibraryFragment;
import org.zenmeto.supporting_modules.modules.ExceptionListener;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.modules.TakeScreenShots;
import org.zenmeto.supporting_modules.notes_bookmarks.ColorConfiguration;
import org.zenmeto.supporting_modules.update.ContentUpdateManager;
import org.zenmeto.supporting_modules.utils.io.AssetsManager;
import org.zenmeto.supporting_modules.utils.io.FileManager;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.zenmeto.supporting_modules.utils.network.NetworkManager;
import org.zenmeto.supporting_modules.utils.network.ProgressListener;
import org.zenmeto.supporting_modules.views.ExtraHtmlView;

/**
 * Tablet host activity. It keeps one master pane (frameTopContainer) and one detail pane
 * (frameTopContainerSlave). The int fields currentMasterView, currentFragment and current_view
 * record what is on screen, and onConfigurationChanged reads currentMasterView to decide what to
 * rebuild.
 *
 * Hosts the tablet layout and receives callbacks from many modules, so most navigation state lives
 * in the fields below.
 *
 * Suppresses the lint warning about enabling JavaScript in web views. The activity receives
 * callbacks from the many views and fragments it hosts.
 */
@SuppressLint("SetJavaScriptEnabled")
public class TabletViewActivity extends AppCompatActivity implements OnGridItemDeletedInterface,
        PagerAdapterData, OnTabletViewInterface, onRefreshContentWebView, NotesViewFragment.NotesClickInterface,
        BookmarksViewFragment.BookmarkClickInterface, DragDropGrid.ClickMessenger, DragDropGridHomeFolder.ClickMessenger,
        GuidelineGridAdapter.MsgSender, ContentView.NoteBookmarkInteface, OnHomeClickListener,
        SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface,
        BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener,
        Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
        SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener,
        ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener,
        OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener,
        AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener,
        NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall, OnSelectedGLDownload,
        NewsToolFragment.NewsClickInterface, TocFragment.TocItemClickListener, TakeScreenShots,
        DebugFragment.DebugDataPassingInterface,
        org.zenmeto.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>, GDPR.IGDPRCallback {

    private static final long serialVersionUID = 1L;
    private static final String TAG_VIDEO_FRAGMENT = "tag.video.guide";
    private static final String FROMVIEW = "requestView";
    // Fixed device-type marker for this activity. The value 1 is kept as it is.
    private static final int deviceType = 1;
    public static boolean isManualUpdate;
    private static boolean isGLEdit;
    private final int REQUEST_CODE_CALL = 101;
    private final int REQUEST_CODE_READ_CONTACTS = 112;
    private final String IS_APP_ON_BACKGROUND_KEY = "isAppOnBackground";
    private final int HIDE = 0;
    private final int SHOW = 1;
    private final int REQUEST_CODE_WRITE_EXTERNAL = 111;
    private boolean success, fromContentView;
    private SponsorImageBehaviour sponsor;
	// Default screen
    private PharmaHomeViewFragment dynamicHome;
    private ImageView screenMovingDirectionImage;
    ESCCalendarFragment escCalendarFragment;
    private LoginFragment loginFragment;
    private RatgeberMultiToc ratgeberMultiToc;
    private String gcm_email;
    private Member memeberFragment;
    private boolean isRegistered, isGLLogEnable;
    private LiefereFragment liefereFragment;
    private CustomFolderViewDialogFragment customFolderViewDialogFragment;
    private SubjectAreaGridViewPagerFragment subjectAreaHomeScreenFolderFragment;
    private VideoListView videoListViewFragment;
    /**
     * Flags for how the last bottom bar click was made: history back or forward, or a plain tab.
     */
	/**
	 * When set, loaders skip saveHistory(). A page reopened from the history tab therefore does
	 * not push itself onto history again.
	 */
	private boolean isclickingHistoryTab;// -----//------>Use in case of when clicking on history tab
    private boolean isSubjecctArea;
    private boolean isSearchClick;
    private ContentView contentView;
    private int recentMasterViewId;
    private int recentDetailViewId;
    private org.zenmeto.bb_modules.content.new_content_view.ContentView customContentViewFragment;
    private String tempSearchTerm = "";
    private LibraryFragment libraryFragment;
    private AvailableGuidelineScreen availableGlDownloadScreenFragment;
    private HomeScreenDialogFolder homeScreenFolder;
    private SplashScreenFragment splashFragment;
	/**
	 * When true, every home load calls fullScreenMode() again after the replace, so the new
	 * fragment also comes up full screen.
	 */
    private boolean isFullScreen = false;
    private FrameLayout fullScreenFrame;
    /** Animation Sliding Out*/
    /** Animation Sliding In*/
	/**
	 * To get the animation in and animation out id.
	 */
    private int animSlideIn = 0, animSlideOut = 0;
    // The view id compared against the sponsor list to decide the ad slider.
    /**
     * Fragment and view ids; currentSlaveView is -1 when no slave view is shown.
     */
    // -1 marks that no master or slave view has been shown yet.
    private int currentMasterView = -1, currentSlaveView = -1;
    // The view id last shown. History restore checks it against 1 and 14.
    /** Holds the current View which is on display*/
	/**
	 * To get the current view
	 */
    private int current_view = -1;
    /**
     * Which master fragment is now in container
     */
    private int currentMasterFragment;
    private int currentDetailFragment;
    private BookmarksViewFragment bookmarksViewFragment;
    private NotesViewFragment notesViewFragment;
    private SubjectAreaDialogFolder subjectAreaDialogFolder;
    private SupportFragment supportFragmentFragment;
    private BaseBehavior baseBehavior;
    private GuidelineGridViewPagerFragment gridFragment;
    private Fragment fragment;
    private Production ProductPageFragment;
	/**
	 * Download zip file list to add to home screen
	 */
    private ArrayList<DownloadItem> downloadItemList;
    private FAQTocView FQATocFragment;
    private LoginPrefrencesHandler loginInfoManager;
    private org.zenmeto.supporting_modules.dialog.ProgressDialog progressDiag;
    private ImprintToc imprintTocFragment;
    private static ArrayList<String> modulesImageMissing;
	@SuppressWarnings("unused")
    private ProgressDialog proDialog;
    private String guidelineID, contentGuidelineID;
    private SearchViewFragment searchViewFragmentFragment;
    private int lastRequestCode = 0;
    private SecuredSharedPreferences securedSharedPreferences;
    private AdobeAnalyticsTracker adobeAnalyticsTracker;
    // -1 marks that no fragment has been shown yet.
    private int previousFragment = -1;
    private GDPRSetup setup;
    private int downloadItemLength;
    private LinearLayout hideView;
    private LinearLayout lltopview;
    private FrameLayout masterViewFragment, containerMaster;

    private ProgressDialog progressDialog;

	// bars
	/**
	 * To get the bottom tab bar view
	 */
    private BottomTabBarView bottomTabBarView;
    private OverlaySponsorView overlaySponsorView;
    private HowToUseFragment howToUseFragment;
    private SubjectAreaPopup subjectAreaPopup;
    private boolean postHistorytabClick;
    private String telUri;
    private Hashtable<?, ?> indexTocHash;
    private String languageBeingDownloaded = "";
    private LoginPrefrencesHandler loginManager;
    private BBUpdateViews bbUpdateViewsFragment;
    private CheckForAppUpdate checkForAppUpdateStatus;
    private String densityFolder = "hdpi";
	/**
	 * Set on the main thread in onPostExecute, so a non-null value means a registration call is
	 * still in flight.
	 */
    private AsyncTask<Void, Void, Void> mRegisterTask;
    private boolean nonHistoryButtonClick;
    private boolean goToSettingView;
    private boolean masterViewLoaded;
    private AppCompatActivity mainCtx;
    // These codes are compared with history type codes, such as 121, 130 and 155, to decide
    // whether an entry can be replayed into a view that already exists.
	//variables for the current screen state
    private int currentFragment = -1;
    private SettingFragment settingFragment;
    private UserGuideFragment userGuideFragment;
    private String glNo;
    private BBAppsFragment bbAppsFragment;
    private String selectedSubjectAreaId;
	/**
	 * Replaced on every onResume by the HistoryManager instance for the chosen language mode, so
	 * any state held in an older instance is not read again here.
	 */
    private HistoryManager historyManager;

    private static ArrayList<String> modulesArrayList;
    private static boolean closeApp;
    private TemporaryDataManager tempdataManager;
    private TocFragment tocFragment;
    private NewsToolFragment newsToolFragment;
    private NewsToolContentView newsToolContentView;
    private boolean userAuthenticationCompleted = true;

    private boolean historyChangeFlag;
    private GlossarFragment glosarFragment;
    private VideoManager videoManagerFragment;
    private ValdoxanView valdoxanFragment;
    private ValdoxanExternalLinkView valdoxanExternalFragment;
    private CalendarFragment calendarFragment;
    private InfoViewFragment infoViewFragmentFragment;
    private LandingPageGridViewTablet landingPageGridFragment;
    private LicenseChecker mChecker;
	/**
	 * Licensing constants used when licensing is checked
	 */
    private LicensingConstants licConstants;
	/**
	 * Network manager to check whether internet available or not
	 */
    private NetworkManager networkManager;
	//interactive tools fragments
    private AllInteractiveDialogFolder allInteractiveDialogFolder;
    private AllInteractiveLandingPageGridViewFragment allInteractiveLandingPageGridViewFragment;
    private BitmapsHolder bitmapsHolder;
	/**
	 * Hold all GL data
	 */
    private ArrayList<TocDataNode> allGLToc;
    private ExtraHtmlView extraHtmlViewFrag;
    private FileManager fileManager;
	/**
	 * Texts of the license dialog
	 */
    private LicenseDialogBehavior licenseDialogBehavior;
    private String guidelineId;
    private FirebaseAnalyticsTracker objGoogleAnalytics;

    private VideoPlayerFragment videoFragment;
    // This is cleared when the folder home view is restored from history.
    private String landingGuidelineId;
    private AppInfoManager appInfoManager;
    private SinglePageImprint imprintFragment;
	/**
	 * To get the imprint fragments
	 */
    private MultiPageImprint multipageImprintFragment;
    private CommonStringBehavior appCommonString;
    private ContentUpdateManager contentUpdateManager;
	// A handler on the UI thread.
    private Handler mHandler;
    private RelativeLayout splashScreenContainer;
    private AppCommonUI appCommonUI;

    private SponsorFragment sponsorFragment;

    private AppAnalyticsBehaviour appAnalyticsBehaviour;

	private ArrayList<ColorConfiguration> clrsList; // clrsList used in Notes /
													// bookmarks tabs to show
													// color list

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(org.zenmeto.guidelines.R.layout.layout_main_tablet);
        mainCtx = this;
        tempdataManager = new TemporaryDataManager(this);
        appInfoManager = AppInfoManager.getInstance(mainCtx);
        networkManager = new NetworkManager(mainCtx);
        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder((this));
        GDPR.getInstance().init(this);

        modulesArrayList = new ArrayList<>();
        modulesImageMissing = new ArrayList<>();

        // After an app update, the first-open and user-guide flags are reset and two stored
        // booleans are cleared, so the startup screens and prompts they guard run again for the
        // new version.
        if (appInfoManager.hasAppUpdated()) {
            appInfoManager.setFirstOpenStatus(false);
            appInfoManager.setUserGuideHasBeenDisplayed(false);
            // Each group of tempdataManager writes is wrapped in its own connectDB and closeDB
            // pair. A setBoolean call outside such a pair would run without an open database.
            tempdataManager.connectDB();
            tempdataManager.setBoolean("nb_shifted_done", false);
            tempdataManager.setBoolean("isGCMConfirmationAsked", false);
            tempdataManager.closeDB();
        }
        // loginNotRequired is reset to false on every launch, whether or not the app was updated,
        // so no earlier session's value carries over.
        tempdataManager.connectDB();
        tempdataManager.setBoolean("loginNotRequired", false);
        tempdataManager.closeDB();
        // Attaches our ExceptionHandler as the default handler for uncaught exceptions.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this).getUncaughtExceptionHandler(this));

        // Asset files are copied before the locale and Constants.initInitialData run, so anything
        // those steps read from internal storage is already in place.
        copyAssetFilesToInternalStorage();

        // The locale must be applied before Constants.initInitialData and before any UI is built,
        // so that strings and resources resolve in the app's chosen language rather than the
        // device language.
        updateConfiguration();

        Constants.initInitialData(mainCtx);

        // The GDPR popup is tied to the first-open flag. The flag is cleared again below whenever
        // the app has been updated, so the consent question is asked again after each update.
        boolean showGdprDialog = !appInfoManager.getFirstOpenStatus();

        // The license check starts only after GDPR consent when the popup has to be shown.
        if (GDPRBehaviour.getInstance().isEnable() && showGdprDialog) {
            // userAuthenticationCompleted starts as true and is set to false only on this branch.
            // It marks that startup is waiting for the consent callback.
            userAuthenticationCompleted = false;
            displayGdprPopup();
        } else {
            licenseCheckAndAppTrigger();
        }

        // The VM policy is replaced with an empty builder, which drops any VM checks set earlier
        // in the process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .build());
    }


    /**
     * update the application configuration.
     */
    private void updateConfiguration() {

        Configuration conf = getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= 24) {
            conf.setLocale(new Locale(appInfoManager.getCurrentLanguage().toLowerCase()));
        } else {
            //noinspection deprecation
            conf.locale = new Locale(appInfoManager.getCurrentLanguage().toLowerCase());
        }
        getResources().updateConfiguration(conf, getResources().getDisplayMetrics());
    }

    // Starts the consent flow. checkIfNeedsToBeShown answers through the IGDPRCallback methods
    // below, and the same setup object is reused in showDialog, so it must be assigned before this
    // call.
    private void displayGdprPopup() {

        // The popup requires an explicit choice. withAllowNoConsent(false) and
        // withForceSelection(true) stop the dialog from being dismissed without a decision, and it
        // is shown as a full dialog rather than a bottom sheet.
        setup = new GDPRSetup(GDPRDefinitions.BBI_GDPR_POLICY)
                .withAllowNoConsent(false)
                .withForceSelection(true)
                .withShortQuestion(false)
                .withBottomSheet(false);
        GDPR.getInstance().checkIfNeedsToBeShown(TabletViewActivity.this, setup);
    }


    @Override
    public void onConsentNeedsToBeRequested(GDPRPreperationData gdprdata) {
        GDPR.getInstance().showDialog(TabletViewActivity.this, setup, gdprdata.getLocation());

    }


    @Override
    public void onConsentInfoUpdate(GDPRConsentState gdprConsentState, boolean success) {

        // When the consent result could not be delivered, the app still proceeds to the license
        // check, so a failed lookup never blocks startup.
        if (success) {
            switch (gdprConsentState.getConsent()) {
                // Refusing consent closes the activity without starting the license check or the
                // rest of the app.
                case NO_CONSENT:
                    TabletViewActivity.this.finish();
                    break;

                // Non-personal consent is treated like a refusal. The activity closes, and the
                // stored consent is overwritten with NO_CONSENT, location UNDEFINED and -1
                // markers, so the same choice is not kept as valid on the next launch.
                case NON_PERSONAL_CONSENT_ONLY:
                    this.finish();
                    GDPR.getInstance().setConsent(new GDPRConsentState(GDPRConsent.NO_CONSENT, GDPRLocation.UNDEFINED, -1L, -1));
                    break;

                // Only full personal consent continues into the licensed app start that onCreate
                // deferred while the popup was pending.
                case PERSONAL_CONSENT:
                    licenseCheckAndAppTrigger();
                    break;

                // Any other consent value leaves the activity open, but the license check is not
                // triggered from here.
                default:
                    break;
            }
        } else {
            licenseCheckAndAppTrigger();
        }
    }

    /**
     * Returns whether WRITE_EXTERNAL_STORAGE is already usable. When this returns true it has
     * already called loadSplashViewFragment, so callers must not load the splash view again. Below
     * API 23 permissions are granted at install time, so the splash view loads at once.
     */
    private boolean checkStoragePermission()
    {
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
        {

            tempdataManager.connectDB();
            boolean isStoragePermissionDisclaimerShown=   tempdataManager.getBoolean("storagePermissionDisclaimerShown");
            tempdataManager.closeDB();

            // One-element array because the anonymous callback can only write to an effectively
            // final local. The dialog callback runs later, after this method has returned, so the
            // value read at the return is still false whenever the disclaimer is shown.
            final boolean[] result = new boolean[1];


            if (!isStoragePermissionDisclaimerShown)
            {

                // Html.fromHtml with FROM_HTML_MODE_LEGACY exists only from API 24, so older
                // devices take the single-argument overload in the else branch. Both branches
                // otherwise do the same work.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N)
                {

                    Constants.showOkForPermissions(mainCtx,String.valueOf(Html.fromHtml(CommonStringBehavior.getInstance().getInternalStoragePermissionPopup(),Html.FROM_HTML_MODE_LEGACY)),TabletViewActivity.this, new Callback<Boolean, Object>() {
                        @TargetApi(Build.VERSION_CODES.M)
                        @Override
                        public Boolean callback(Object... params) {
                            // The flag is stored before permission is requested, so the disclaimer
                            // shows at most once even if the user then denies. Later calls skip
                            // straight to the system request.
                            tempdataManager.connectDB();
                            tempdataManager.setBoolean("storagePermissionDisclaimerShown",true);
                            tempdataManager.closeDB();

                            if(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    // Both branches of the rationale check make the same request
                                    // with REQUEST_CODE_WRITE_EXTERNAL, whose result is handled in
                                    // onRequestPermissionsResult.
                                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},REQUEST_CODE_WRITE_EXTERNAL);
                                }else
                                {
                                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},REQUEST_CODE_WRITE_EXTERNAL);
                                }
                                result[0] = false;
                            }else
                            {
                                loadSplashViewFragment(null, -1);
                                result[0] = true;
                            }

                            return null;
                        }
                    });

                }else
                {
                    Constants.showOkForPermissions(mainCtx,String.valueOf(Html.fromHtml(CommonStringBehavior.getInstance().getInternalStoragePermissionPopup())),TabletViewActivity.this, new Callback<Boolean, Object>() {
                        @TargetApi(Build.VERSION_CODES.M)
                        @Override
                        public Boolean callback(Object... params) {
                            tempdataManager.connectDB();
                            tempdataManager.setBoolean("storagePermissionDisclaimerShown",true);
                            tempdataManager.closeDB();

                            if(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},REQUEST_CODE_WRITE_EXTERNAL);

                                }else
                                {
                                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},REQUEST_CODE_WRITE_EXTERNAL);
                                }
                                result[0] = false;
                            }else
                            {
                                loadSplashViewFragment(null, -1);
                                result[0] = true;
                            }

                            return null;
                        }
                    });

                }

                // Always false on this path, since the callback that sets result[0] only runs once
                // the user taps OK. A true result here never signals that the splash view was
                // loaded; that happens inside the callback instead.
                return result[0];
            }else
            {
                if(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},REQUEST_CODE_WRITE_EXTERNAL);

                    }else
                    {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},REQUEST_CODE_WRITE_EXTERNAL);
                    }
                    return false;
                }else
                {
                    loadSplashViewFragment(null, -1);
                    return true;
                }
            }
        }else
        {
            loadSplashViewFragment(null, -1);
            return true;
        }
    }

	@SuppressLint({ "InlinedApi", "CommitTransaction" })
	private void showUserAuthenticationPopup()
	{
		// A positive answer runs the storage check and then the license check. Both can lead to
		// loading the splash view, and both run before the first-open flag is set. A negative
		// answer closes the activity.
		MessageAlertDialog alertDialog=new MessageAlertDialog(CommonStringBehavior.getInstance().getUserAuthenticateMessage(),
				new Callback<Object,Object>() {
					@Override
					public Object callback(Object... params) {
                        checkStoragePermission();
                        licenseCheckAndAppTrigger();
						appInfoManager.setFirstOpenStatus(true);
						return null;
					}
				},
				new Callback<Object,Object>() {
					@Override
					public Object callback(Object... params) {
						finish();
						return null;
					}
				});
		alertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
		alertDialog.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());
		alertDialog.show(getFragmentManager()
				.beginTransaction(), "externalLink",true);
	}

    /**
     * Same pattern as checkStoragePermission, but for GET_ACCOUNTS, and it ends in registerGCM
     * instead of the splash view. It returns true only when registerGCM has already been called
     * synchronously.
     */
    private boolean checkContactsPermission()
    {
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
        {

            tempdataManager.connectDB();
            boolean isContactPermissionDisclaimerShown=   tempdataManager.getBoolean("accountPermissionDisclaimerShown");
            tempdataManager.closeDB();

            final boolean[] result = new boolean[1];

            if (!isContactPermissionDisclaimerShown)
            {
                Constants.showOkForPermissions(mainCtx,getResources().getString(R.string.contact_permission_popup),mainCtx, new Callback<Boolean, Object>() {
                    @TargetApi(Build.VERSION_CODES.M)
                    @Override
                    public Boolean callback(Object... params) {
                        tempdataManager.connectDB();
                        tempdataManager.setBoolean("accountPermissionDisclaimerShown",true);
                        tempdataManager.closeDB();

                        if(checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                            if (shouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS)) {

                                // Request code 111 is also used by the storage request, so a grant
                                // here goes through the REQUEST_CODE_WRITE_EXTERNAL branch of onRequestPermissionsResult,
                                // which loads the splash view; a denial shows the app-close
                                // message. REQUEST_CODE_READ_CONTACTS is never requested from the code shown here.
                                requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS},111);

                            }else
                            {
                                requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS},111);
                            }
                            result[0] = false;
                        }else
                        {
                            registerGCM();
                            result[0] = true;
                        }

                        return null;
                    }
                });
                // Always false when the disclaimer dialog is shown, for the same reason as in
                // checkStoragePermission.
                return result[0];
            }else
            {
                if(checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS)) {

                        requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS},111);

                    }else
                    {
                        requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS},111);
                    }
                    return false;
                }else
                {
                    registerGCM();
                    return true;
                }
            }
        }else
        {
            registerGCM();
            return true;
        }
    }

	/**
	 * Request codes: REQUEST_CODE_WRITE_EXTERNAL is storage (and the contacts requests shown here),
	 * REQUEST_CODE_READ_CONTACTS is notification registration, and REQUEST_CODE_CALL is the phone
	 * call. An empty grantResults array means the request was
	 * cancelled, and it is treated as a denial.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_WRITE_EXTERNAL:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    loadSplashViewFragment(null, -1);


                } else {
                    // Denying a REQUEST_CODE_WRITE_EXTERNAL request shows a blocking dialog whose only action closes the
                    // activity. The app does not go on without the permission.
                    Constants.showHARDOkButton(getResources().getString(R.string.app_close_msg), mainCtx , new Callback<Boolean, Object>()
                    {
                        @Override
                        public Boolean callback(Object... params)
                        {
                            finish();
                            return null;
                        }
                    });
                }
                return;
            case REQUEST_CODE_READ_CONTACTS:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    registerGCM();

                } else {
                    // A denied REQUEST_CODE_READ_CONTACTS request only tells the user that no notifications will arrive.
                    // The app keeps running.
                    Constants.showHARDOkButton(getResources().getString(R.string.no_notification_receive_msg), mainCtx , new Callback<Boolean, Object>()
                    {
                        @Override
                        public Boolean callback(Object... params)
                        {
                            return null;
                        }
                    });
                }
                return;
            // A denied call permission is ignored without a message. A grant re-opens the call
            // prompt for the number stored in telUri.
            case REQUEST_CODE_CALL: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showAlertForCall(telUri);
                }
            }
        }
	}

	/**
	 * Asks for confirmation before dialing. The permission is checked again when the user taps the
	 * call button, because it may have been revoked in the meantime. Without the permission the
	 * tap does nothing.
	 */
	@SuppressLint("CommitTransaction")
	private void showAlertForCall(final  String uri)
	{
		MessageAlertDialog alertDialog=new MessageAlertDialog(CommonStringBehavior.getInstance().getExternalLinkStandardMsg(),
				new Callback<Object,Object>() {
					@Override
					public Object callback(Object... params) {
						Intent callIntent = new Intent(Intent.ACTION_CALL);
						callIntent.setData(Uri.parse(uri));
						if (ActivityCompat.checkSelfPermission(TabletViewActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
							startActivity(callIntent);
							return null;
						}
						return null;
					}
				},
				new Callback<Object,Object>() {
					@Override
					public Object callback(Object... params) {
						return null;
					}
				});
		alertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getTxtCall());
		alertDialog.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());
		alertDialog.show(getFragmentManager()
				.beginTransaction(), "externalLink",true);
	}

	/**
	 * Only runs before the first open has been recorded. The two schema JSON files are copied on
	 * their own before the bulk copy of the resource folder. An IOException is logged and does not
	 * stop the launch.
	 */
	private void copyAssetFilesToInternalStorage()
	{
		AssetsManager assetsManager;
		assetsManager = new AssetsManager(mainCtx);
		if(!appInfoManager.getFirstOpenStatus()){
			try {
				copyfileFromAssets("resource/DataBaseSchema/HomeDBStructure.json",Constants.getBaseResoursePath(getApplicationContext())+File.separator+"HomeDBStructure.json");
				copyfileFromAssets("resource/DataBaseSchema/NotesBookmarkDBStructure.json",Constants.getBaseResoursePath(getApplicationContext())+File.separator+"NotesBookmarkDBStructure.json");
				assetsManager.copyfilesFromAssets("resource", getResources().getAssets().list("resource"), Constants.getBaseResoursePath(getApplicationContext()), false);
			} catch (IOException e) { 
				LogCatManager.printLog(e);
			}
		}
	}

	/**
	 * The license check runs only for paid apps, and only while the "isLicenseChecked" preference
	 * is unset. Otherwise the storage check and app start run directly. Note that triggerAppStart
	 * follows checkStoragePermission right away, without waiting for the permission result.
	 */
	private void licenseCheckAndAppTrigger()
	{
		baseBehavior = BaseBehavior.getInstance();
		objGoogleAnalytics = new FirebaseAnalyticsTracker(this);
        adobeAnalyticsTracker = new AdobeAnalyticsTracker(this);
		appAnalyticsBehaviour = AppAnalyticsBehaviour.getInstance();
		securedSharedPreferences= new SecuredSharedPreferences(this,"bb_pocket_app","SECURED_PREFS_KEY_PLACEHOLDER",true);
		licConstants = new LicensingConstants();
		if(securedSharedPreferences.getString("isLicenseChecked")==null && baseBehavior.isPaidApp())
		{
			LicenseBehavior licenseBehavior  = LicenseBehavior.getInstance(mainCtx);
			licenseDialogBehavior= licenseBehavior.getDialogBehavior();
			// The progress dialog cannot be cancelled, so the user waits for the license result
			// before doing anything else.
			proDialog=ProgressDialog.show(this,"",
					licenseDialogBehavior.getCheckingLicense());
			proDialog.setCancelable(false);
			mHandler = new Handler();
			// Try to use more data here. ANDROID_ID is a single point of attack.
			String deviceId = Secure.getString(getContentResolver(), Secure.ANDROID_ID);
			mHandler = new Handler();
			// Construct the LicenseChecker with a policy.
			mChecker = new LicenseChecker(
					this, new ServerManagedPolicy(this,
							new AESObfuscator(LicensingConstants.SALT, getPackageName(), deviceId)),
					licenseBehavior.getPublicKey());
			doCheck();
		}else {
            checkStoragePermission();
			triggerAppStart();
		}
	}

	/**
	 * Only asks about notifications when GCM is enabled and the question has not been answered
	 * with "No" before. A "Yes" does not set isGCMConfirmationAsked, so the dialog can appear
	 * again on a later launch.
	 */
	@SuppressLint("CommitTransaction")
	private void showGCMConfirmationDialog() {

		if (GCMBehaviour.getInstance().isEnable()) {

            tempdataManager.connectDB();
            boolean isGCMConfirmationAsked = tempdataManager.getBoolean("isGCMConfirmationAsked");
            tempdataManager.closeDB();

            if (!(isGCMConfirmationAsked)) {

                GCMBehaviour gcmBehaviour = GCMBehaviour.getInstance();

                // The GCM settings are copied into static fields before the dialog is shown,
                // because registerGCM can run from the dialog's callback or from a permission
                // result. The SOAP fields are filled only for the non-REST service.
                GCMConstants.DISPLAY_MESSAGE_ACTION_SERVICE_IDENTIFIER = gcmBehaviour.getDisplayMsgActionServiceIndentifier();
                GCMConstants.NOTIFICATION_GCM_SENDER_ID = gcmBehaviour.getGcmSenderID();
                GCMConstants.NOTIFICATION_REGISTRATION_WEBSERVICE = gcmBehaviour.getWebserviceURL();
                GCMConstants.isRestWebService = gcmBehaviour.isRestWebService();
                if (!gcmBehaviour.isRestWebService()) {
                    GCMConstants.METHOD_NAME = gcmBehaviour.getMethodName();
                    GCMConstants.NAME_SPACE = gcmBehaviour.getNamespace();
                    GCMConstants.SOAP_ACTION = gcmBehaviour.getSoapAction();
                }

                MessageAlertDialog alertDialog = new MessageAlertDialog(CommonStringBehavior.getInstance().getNotificationConfirmationDialogMessage(),
                        new Callback<Object, Object>() {
                            @Override
                            public Object callback(Object... params) {

                                checkContactsPermission();

                                return null;
                            }
                        },
                        new Callback<Object, Object>() {
                            @Override
                            public Object callback(Object... params) {
                                tempdataManager.connectDB();
                                tempdataManager.setBoolean("isGCMConfirmationAsked", true);
                                tempdataManager.closeDB();
                                return null;
                            }
                        });
                alertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getYesButtonTitle());
                alertDialog.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());
                alertDialog.show(getFragmentManager()
                        .beginTransaction(), "dialog", true);
                // This runs right after show(), before the user has answered, so the error text is
                // already set by the time any registration attempt happens.
                GCMConstants.NOTIFICATION_REGISTER_ERROR_MESSAGE = CommonStringBehavior.getInstance().getNotificationRegistrationFailedMessage();
            }
		}
	}

	/**
	 * Picks an identifier for push registration, then registers the Firebase token with the
	 * backend in the background. Returns quietly when the GET_ACCOUNTS permission is not granted,
	 * so no registration happens at all.
	 */
	private void registerGCM() {
		String emailPattern = Patterns.EMAIL_ADDRESS.pattern();

		if (ActivityCompat.checkSelfPermission(TabletViewActivity.this, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		Account[] accounts = AccountManager.get(TabletViewActivity.this).getAccounts();

		// The first account whose name matches the email pattern wins. If accounts exist but none
		// match, gcm_email keeps whatever value it already held, possibly null.
		if (accounts.length != 0) {
			for (Account account : accounts) {
				if (account.name.matches(emailPattern)) {
					gcm_email = account.name;
					break;
				}
			}
		} else {
			// With no accounts on the device the confirmation flag is reset to false and the
			// device manufacturer stands in as the identifier.
			tempdataManager.connectDB();
			tempdataManager.setBoolean("isGCMConfirmationAsked", false);
			tempdataManager.closeDB();
			gcm_email = Build.MANUFACTURER;
		}

		if (networkManager.isConnectedToInternet()) {
			// Published before the token request, so the shared constant already holds the chosen
			// identifier when the background task runs.
			GCMConstants.NOTIFICATION_USER_EMAIL = gcm_email;
			FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
				@Override
				public void onSuccess(InstanceIdResult instanceIdResult) {
					final String regId = instanceIdResult.getToken();
					System.out.println("regId:- " + regId);
					// An empty token means nothing to register, so the server call and the flag
					// update are both skipped.
					if (!regId.equals("")) {
						final Context context = TabletViewActivity.this;
						mRegisterTask = new AsyncTask<Void, Void, Void>() {
							@Override
							protected Void doInBackground(Void... params) {
								// The REST path counts as registered as soon as the call returns.
								// The SOAP path takes its result from the call itself.
								if (GCMConstants.isRestWebService) {
									ServerUtilities.register(context, gcm_email, gcm_email, regId, "Registered");
									isRegistered = true;
								} else
									isRegistered = ServerUtilities.registerUserBySOAPWebService(context, regId, gcm_email);
								return null;
							}

							@Override
							protected void onPostExecute(Void result) {
								mRegisterTask = null;
								// The confirmation flag is set to true only when an identifier
								// exists, the token is longer than one character and registration
								// succeeded. Otherwise it keeps its previous value.
								if (gcm_email != null && !gcm_email.equals("")) {
									if (regId != null && regId.length() > 1 && isRegistered) {
										tempdataManager.connectDB();
										tempdataManager.setBoolean("isGCMConfirmationAsked", true);
										tempdataManager.closeDB();
									}
								}
							}
						};
						mRegisterTask.execute(new Void[]{null, null, null});
					}
				}
			});
		}
	}

	private void triggerAppStart() {
		loginManager = LoginPrefrencesHandler.getInstance(mainCtx);
		// When the splash screen is configured, extraction is not started here.
		if (!baseBehavior.isLoadSplashScreen()) {
			extractPackageData();
		}
	}

	/**
	 * Copies an asset to a file path in 1024-byte chunks. Any IOException is logged and reported
	 * as a missing or corrupt resource instead of being thrown.
	 */
	private void copyfileFromAssets(String sourcefileName, String destinationPath) {
		try {
			AssetManager assetManager = getResources().getAssets();
			InputStream input = assetManager.open(sourcefileName);
			OutputStream output = new FileOutputStream(destinationPath);
			byte[] buffer = new byte[1024];
			int read;
			while ((read = input.read(buffer)) != -1) {
				output.write(buffer, 0, read);
			}
			// The streams are closed only on the success path, so after an exception they stay
			// open.
			output.close();
			input.close();
		} catch (IOException e) {
			LogCatManager.printLog(e);
			onResourceNotFoundOrCorrupt();
		}
	}

	/**
	 * The behavioral file path works as a marker: if it exists, extraction already happened and
	 * startup continues directly.
	 */
	private void extractPackageData() {
		// Checking whether additional files are extracted
		String MediaLocation = Constants.getBehavioralFilePath(this);
		File file = new File(MediaLocation);
		if (!file.exists()) {
			// The argument 0 is passed through unchanged to the extraction task.
			new UnzipExeternalData().execute(0);
		} else
			onContinueButtonListener();
	}

	/**
	 * Only "EN" and "DE" are recognised. Any other code falls back to the English text. A null
	 * language throws a NullPointerException.
	 */
	private String getPleaseWaitMsg(String language) {
		if (language.equals("EN")) {
			return getResources().getString(R.string.EN_please_wait);

		} else if (language.equals("DE")) {
			return getResources().getString(R.string.DE_please_wait);
		} else {
			return getResources().getString(R.string.EN_please_wait);
		}
	}

	private void prepareLayout() {

			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			// Adds an empty placeholder fragment to the top container. Committing while allowing
			// state loss avoids an exception if this runs after the activity state has been saved,
			// but the transaction may be lost on restore.
			transaction.add(R.id.frameTopContainer, new Fragment());
			transaction.commitAllowingStateLoss();
	}

    /**
     * Restores the view described by a history entry, then shows or hides the
     * ad slider for the current master view.
     */
    private void loadFromHistory(HistoryBase historyObj, int source) {
        // Dispatches on the history entry's type code. An unknown code only reaches the ad slider
        // step at the end of this method.
        switch (historyObj.getType()) {
            case HistoryBase.HOME_SCREEN:
                // sub type 1 restores the folder home view, otherwise the
                // subject area home view
                HomeScreenHistoryPiece homeScreenHistoryObj = (HomeScreenHistoryPiece) historyObj;

                try {
                // The whole home restore sits inside this try block. Any exception is only logged,
                // and the ad slider step at the end of the method still runs.
                if (GuidelineHomeViewBehaviour.getInstance(mainCtx).isShowGuidelineHomeScreen()) {

                        // When current_view is already 1, this entry restores nothing.
                        if (current_view != 1) {
                            if (historyObj.getSubType() == 1)
                            {
                                // The landing guideline is cleared before the folder home view is
                                // shown.
                                landingGuidelineId = null;
                                loadHomeView(1003, homeScreenHistoryObj.getFolderConfig());
                                // The slider is shown only if the list of views contains "1",
                                // compared case-insensitively. A null or empty list hides it.
                                String[] listOfViews = SponsorImageBehaviour.init().getListOfViews();
                                boolean hasView = false;
                                if (listOfViews != null && listOfViews.length > 0) {

                                    for (int j = 0; j < listOfViews.length; j++) {
                                        if (String.valueOf(1).equalsIgnoreCase(listOfViews[j]))
                                            hasView = true;
                                    }
                                }
                                    showAdSlider(hasView);
                            }
                        else
                            {
                                // If the subject area view is disabled, this entry restores
                                // nothing.
                                if(SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable()) {
                                    loadSubjectAreaHomeView(1003, homeScreenHistoryObj.getPosItemName());
                                    String[] listOfViews = SponsorImageBehaviour.init().getListOfViews();
                                    boolean hasView = false;
                                    if (listOfViews != null && listOfViews.length > 0) {

                                        for (int j = 0; j < listOfViews.length; j++) {
                                            if (String.valueOf(1).equalsIgnoreCase(listOfViews[j]))
                                                hasView = true;
                                        }
                                    }
                                    showAdSlider(hasView);
                                }
                            }
                    }
                } else {

                        // When the guideline home screen is not shown, the pharma home view is
                        // used regardless of the sub type.
                        loadHomeViewPharma();
                    }
                } catch (Exception e) {
                    LogCatManager.printLog(e);
                }

                break;
            case HistoryBase.TOC_CONTENT:
            case HistoryBase.TOC_TOOL:

                // This case casts the data node, while the search, notes and several other cases
                // cast the history object itself.
                TocHistoryPiece contentHistoryObj = (TocHistoryPiece) historyObj.getDataNode();

                // A null data node loads nothing and leaves currentFragment unchanged.
                if (contentHistoryObj != null) {
                    // currentMasterFragment is reset before loading, so it no longer matches the
                    // master fragment that was shown before.
                    currentMasterFragment = -1;
                    onLoadMasterView(getTocViewFragment(contentHistoryObj), 2);
                    // currentFragment records which of the two TOC types, TOC_CONTENT or TOC_TOOL, was
                    // restored.
                    currentFragment = historyObj.getType();
                }

                break;
            case HistoryBase.SEARCH_INDEX:
            case HistoryBase.SEARCH_FULL_TEXT:
                SearchHistoryPiece searchHistoryPiece = (SearchHistoryPiece) historyObj;

                onLoadMasterView(getSearchViewFragment(6004, searchHistoryPiece.getType(),
                        searchHistoryPiece.getSearchTag(), searchHistoryPiece.getScrollY()), 3);
                // Both search types, SEARCH_INDEX and SEARCH_FULL_TEXT, are recorded as fragment 126.
                currentFragment = 126;
                break;
            case HistoryBase.NOTES:
                onLoadMasterView(getNotesViewFragment(((NotesBookmarksHistoryPiece) historyObj).getTabType()), 4);
                break;

            case HistoryBase.BOOKMARKS:
                onLoadMasterView(getBookmarksViewFragment(((NotesBookmarksHistoryPiece) historyObj).getTabType()), 5);
                break;
            case HistoryBase.INFO_VIEW:
                InfoviewHistoryPiece infoviewPiece = (InfoviewHistoryPiece) historyObj;
                loadView(6, 6004, "");
                break;
            case HistoryBase.INFO_VIEW_SETTING:
                onLoadSlaveView(getSettingsViewFragment(), 10);
                break;
            case HistoryBase.INFO_VIEW_IMPRESSUM:
                loadViewFragment(11);
                break;
            case HistoryBase.INFO_VIEW_HOWTOUSE_TUTORIAL:
                loadViewFragment(16);
                break;
            case HistoryBase.INFO_VIEW_SUPPORT:
                loadViewFragment(18);
                break;
            case HistoryBase.INFO_VIEW_BBI_TOOLS:

                onLoadSlaveView(loadBBToolsView(((InfoviewHistoryPiece) historyObj).getExpandedItem()), 15);
                break;
            case HistoryBase.INFO_VIEW_IMPRESSUM_TOC:
                loadViewFragment(11);
                break;
            case HistoryBase.INFO_VIEW_MULTI_PAGE_IMPRESSUM:
                // Coming from 121 again, the existing imprint fragment replays the entry itself,
                // so multipageImprintFragment must already be set at this point. Otherwise the
                // imprint view is loaded fresh from the entry's tree.
                if (previousFragment == 121) {
                    multipageImprintFragment.loadFromHistory((InfoviewHistoryPiece) historyObj, 10);
                } else {
                    loadView(24, 6, ((InfoviewHistoryPiece) historyObj).getNumTree());
                }
                break;
            case HistoryBase.CONTENT_VIEW_CONTENT:
            case HistoryBase.CONTENT_VIEW_TOOL:
                ContentViewHistoryPiece contentViewHistoryPiece = (ContentViewHistoryPiece) historyObj;
                // When the previous fragment is 130, the entry is replayed into the existing
                // contentView instead of creating a new slave view. The break inside this block
                // means the code below runs only for other previous fragments.
                if (previousFragment == 130) {
                    try {
                        // Because && binds tighter than ||, a page reloads here when it has a
                        // guideline id and either that guideline is downloaded, or the page is
                        // interactive and tools from non-downloaded guidelines are allowed. In
                        // every other case nothing is loaded for this entry.
                        if (contentViewHistoryPiece.getGuidelineId() != null
                                && (HomeScreenDatabaseHandler.getInstance(mainCtx)
                                        .isGuidelineDownloaded(contentViewHistoryPiece.getGuidelineId())
                                        || contentViewHistoryPiece.getHtmlPage().contains("interactive")
                                                && ToolsViewBehaviour.getInstance(mainCtx)
                                                        .isAccessToolsFromNonDownloadedGLs())) {
                            // A source of 100100 passes 10; any other source passes 9.
                            contentView.loadFromHistory(contentViewHistoryPiece, source != 100100 ? 9 : 10);
                        }
                    } catch (NoNodeFoundException | MappingNotFoundException e) {
                        LogCatManager.printLog(e);
                    }
                    break;
                }
                // A search tag is appended as a fragment; for example, page "a.html" with tag "x"
                // becomes "a.html#fullsearch_x". A null tag leaves the page unchanged.
                String htmlPage = contentViewHistoryPiece.getSearchTag() == null ? contentViewHistoryPiece.getHtmlPage()
                        : contentViewHistoryPiece.getHtmlPage() + "#fullsearch_" + contentViewHistoryPiece.getSearchTag();

                onLoadSlaveView(getContentViewFragment(contentViewHistoryPiece.getGuidelineId(), null, htmlPage,
                        contentViewHistoryPiece.getWhichToc(), contentViewHistoryPiece.getRequestFrom(),
                        contentViewHistoryPiece.isPdfVisible()), 2008);
                break;
            case HistoryBase.INFO_VIEW_HOWTOUSE:
                loadViews(12, 6);
                break;
            case HistoryBase.INFO_VIEW_GLOSSAR:
                loadViewFragment(20);
                break;
            case HistoryBase.INFO_VIEW_MEMBER:
                loadViewFragment(19);
                break;
            case HistoryBase.INFO_VIEW_CALENDAR:
                loadViewFragment(17);
                break;
            case HistoryBase.INFO_VIEW_NEWS_TOOL:
                InfoviewHistoryPiece newsToolPiece = (InfoviewHistoryPiece) historyObj;
                loadNewsTool(((NewsContentHistoryData) historyObj.getDataNode()).getNewsType());
                break;
            case HistoryBase.INFO_VIEW_NEWS_TOOL_CONTENT:
                InfoviewHistoryPiece newsHistoryPiece = (InfoviewHistoryPiece) historyObj;
                NewsContentHistoryData newsContentHisttObj = (NewsContentHistoryData) historyObj.getDataNode();

                // When current_view is 14, the news tool is already on screen, so navigation stays
                // within newsToolContentView. Otherwise the news content is loaded from the stored
                // id and type.
                if (current_view == 14) {
                    newsToolContentView.loadFromHistory(newsContentHisttObj.getNewsId());
                } else {
                    loadNewsContent(newsContentHisttObj.getNewsId(), 0, newsContentHisttObj.getNewsType());
                }

                break;
            case HistoryBase.PRODUCT_PAGE:
                ProductPageHistoryPiece productPageHistoryPiece = (ProductPageHistoryPiece) historyObj;
                loadProductPage(productPageHistoryPiece.getProductPage());
                break;
            case HistoryBase.GET_MORE_GL:

                loadAvailableGlDownloadView(null);
                break;
            case HistoryBase.DUAL_SEARCH:
                loadSecondSearch(6004, 0, "");
                break;
            case HistoryBase.VIEW_VIDEO_LIST:
                loadListVideoView(6004);
                break;

            case HistoryBase.FOLDER_VIEW:
                FolderViewPageHistoryDataNode folderHistoryDataNode = (FolderViewPageHistoryDataNode) (historyObj
                        .getDataNode());
                loadFolderView(folderHistoryDataNode.getGuidelineId());
                break;

            case HistoryBase.INFO_VIEW_SPONSOR:
                loadViewFragment(21);
                break;
            case HistoryBase.VIEW_VALDOXAN:
                loadValdoxanView();
                break;
            case HistoryBase.EXTRA_HTML_VIEW:
                ExtraHtmlViewHistoryPiece extraHtmlViewHistoryPiece = (ExtraHtmlViewHistoryPiece) historyObj;
                onLoadSlaveView(
                        getExtraWebView(extraHtmlViewHistoryPiece.getFilePath(), extraHtmlViewHistoryPiece.getTitle(),
                                extraHtmlViewHistoryPiece.isPflich()),
                        27);
                break;
            case HistoryBase.INFO_VIEW_BB_UPDATE_VIEW:
                InfoviewHistoryPiece infoviewHistoryPiece = (InfoviewHistoryPiece) historyObj;
                loadBBUpdateViews(((NewsContentHistoryData) historyObj.getDataNode()).getNewsType());
                break;
            case HistoryBase.HOME_SCREEN_SUBJECT_AREA:

                SubjectAreaHomePageHistoryDataNode phsaHistoryNode =
                        (SubjectAreaHomePageHistoryDataNode) (historyObj.getDataNode());
                // This is the same guard as the subject area home case: a disabled subject area
                // view means nothing is restored.
                if(SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable()) {
                    loadSubjectAreaHomeView(1003, phsaHistoryNode.getSubjectAreaId());
                }
                break;
            case HistoryBase.FAQ_TOC:
                FAQTocHistoryNode faqTocHisttObj = (FAQTocHistoryNode) historyObj.getDataNode();
                onLoadMasterView(getFAQTocFragment(faqTocHisttObj.getExpandedItem(), faqTocHisttObj.getListType()),
                        5001);
                break;
            case HistoryBase.RATGEBER_TOC:
                RatgeberMultiTocHistoryNode multiTocHisttObj = (RatgeberMultiTocHistoryNode) historyObj.getDataNode();
                onLoadMasterView(
                        getRatgeberMultiTocFragment(multiTocHisttObj.getExpandedItem(), multiTocHisttObj.getListType()),
                        5003);
                break;
            case HistoryBase.FACH_INFO_TOC:
                FachInfoTocHistoryNode fachInfoHisttObj = (FachInfoTocHistoryNode) historyObj.getDataNode();
                onLoadMasterView(
                        getFachInfoTocFragment(fachInfoHisttObj.getListType(), fachInfoHisttObj.getExpandedItem()),
                        5002);
                break;
            case HistoryBase.NEW_CUSTOM_CONTENT_VIEW:
                NewContentViewHistoryDataNode customHisttObj = (NewContentViewHistoryDataNode) historyObj.getDataNode();
                // When 155 is already current, a sub type 4 entry is given guideline id "1" and
                // replayed into the existing custom fragment. Note that this changes the stored
                // history node itself.
                if (currentFragment == 155) {
                    if (customHisttObj.getSubType() == 4) {
                        customHisttObj.setGuidelineId("1");
                        // The null check on customHisttObj comes after getSubType and
                        // setGuidelineId have already been called on it, so it only guards the
                        // fragment reference in practice.
                        if (customContentViewFragment != null && customHisttObj != null) {
                            customContentViewFragment.loadFromHistory(customHisttObj);
                        }
                    } else {
                        // Only view type 1, view mode 3 and view id 5010 reload the custom content
                        // view. A null web service URL loads from the stored title and page;
                        // otherwise the web service response view is loaded.
                        if (customHisttObj.getViewType() == 1 && customHisttObj.getViewMode() == 3
                                && customHisttObj.getViewId() == 5010) {
                            if (customHisttObj.getWebServiceUrl() == null) {
                                loadCustomContentViewFromHistory(customHisttObj.getTitle(),
                                        customHisttObj.getSpecificHtmlPage());
                            } else {
                                loadContentToolViewWithWebserviceResponse();
                            }
                        }
                    }
                } else {
                    if (customHisttObj.getViewType() == 1
                            && customHisttObj.getViewMode() == 3
                            && customHisttObj.getViewId() == 5010) {
                        if (customHisttObj.getWebServiceUrl() == null) {
                            loadCustomContentViewFromHistory(customHisttObj.getTitle(),
                                    customHisttObj.getSpecificHtmlPage());
                        } else {
                            loadContentToolViewWithWebserviceResponse();
                        }
                    } else if (customHisttObj.getSubType() == 4) {
                        loadClassicView();
                    }
                }
                break;
            case HistoryBase.VIDEO_DETAILS_VIEW:
                final VideoDetailsViewHistoryDataNode detailHistoryDataNode = (VideoDetailsViewHistoryDataNode) (historyObj.getDataNode());
                final VideoManagerListAdapter.VideoManagerListNode[] node = new VideoManagerListAdapter.VideoManagerListNode[1];
                // The single-element array lets the anonymous callback store the node it picks,
                // because a local variable it captures must be effectively final. Whether the
                // callback runs before or after the ad slider step at the end of this method
                // depends on getVideoList.
                VideoManagerBehavior.getInstance(mainCtx).getVideoList(mainCtx, detailHistoryDataNode.getGuidelineId(), false, new org.zenmeto.supporting_modules.dialog.Callback<Void, ArrayList<VideoManagerListAdapter.VideoManagerListNode>>() {
                    @Override
                    public Void callback(ArrayList<VideoManagerListAdapter.VideoManagerListNode>... parameter) {
                        // getSequenceId is used as an index into the returned list. A value
                        // outside the list's range throws IndexOutOfBoundsException inside the
                        // callback.
                        node[0] = parameter[0].get(detailHistoryDataNode.getSequenceId());
                        // The details view is opened only when the video file exists under the
                        // video manager path. If the file is missing, nothing is loaded for this
                        // entry.
                        if (new File(Constants.getVideoManagerViewVideoPath(getApplicationContext()) + "/" + node[0].getVideoFileName()).exists()){
                            onLoadSlaveView(getVideoDetailsViewFragment(detailHistoryDataNode.getSequenceId(),
                                    detailHistoryDataNode.getGuidelineId()), 31);
                        }
                        return null;
                    }
                });
                break;
            case HistoryBase.VIDEO_MANAGER_VIEW:
                VideoManagerHistoryDataNode videoHistoryDataNode = (VideoManagerHistoryDataNode) (historyObj
                        .getDataNode());
                // A null guideline id forces edit mode, and this writes to the stored history
                // node.
                if (videoHistoryDataNode.getGuidelineId() == null) {
                    videoHistoryDataNode.setEditMode(true);
                }
                // The overload that takes a guideline name is used only for a non-null, non-empty
                // name.
                if (videoHistoryDataNode.getGuidelineName() != null && !videoHistoryDataNode.getGuidelineName().isEmpty()) {
                    onLoadMasterView(getVideoManagerFragment(videoHistoryDataNode.isEditMode(),
                            videoHistoryDataNode.getGuidelineId(), videoHistoryDataNode.getGuidelineName()), 30);
                } else {
                    onLoadMasterView(getVideoManagerFragment(videoHistoryDataNode.isEditMode(),
                            videoHistoryDataNode.getGuidelineId()), 30);
                }
                break;

            case HistoryBase.LANDING_PAGE_HOME:
                LandingPageHistoryDataNode landingPageHistoryDataNode = (LandingPageHistoryDataNode) (historyObj
                        .getDataNode());
                loadLandingPageView(landingPageHistoryDataNode.getGuidelineId());

                break;

            case HistoryBase.LANDING_PAGE_HOME_ALL_INTERACTIVE:
                LandingPageAllInteractiveHistoryDataNode landingPageAllInteractiveHistoryDataNode =
                        (LandingPageAllInteractiveHistoryDataNode) (historyObj.getDataNode());

                // For "FolderView" the matching home view is loaded first, a subject area view or
                // the folder home. The interactive tools view is then loaded on top. Both
                // comparisons ignore case, and the tools view is loaded for every extra parameter.
                if(landingPageAllInteractiveHistoryDataNode.getExtraParameter().equalsIgnoreCase("FolderView")){
                    if(landingPageAllInteractiveHistoryDataNode.getFromWhere().equalsIgnoreCase("SubjectArea")){
                        loadSubjectAreaHomeView(6004, landingPageAllInteractiveHistoryDataNode.getItemID());
                    } else {
                        // A null folder config is passed, unlike the home case, which passes the
                        // stored config.
                        loadHomeView(1003, null);
                    }
                }

                loadInteractiveToolsView(landingPageAllInteractiveHistoryDataNode.getFromWhere(), landingPageAllInteractiveHistoryDataNode.getItemID(), landingPageAllInteractiveHistoryDataNode.getExtraParameter());
                break;

            case HistoryBase.LIBRARY:
                onLoadMasterView(getLibraryFragment(), 23);
                break;
            case HistoryBase.INFO_VIEW_LIEFERE:
                loadViewFragment(5009);
                break;
            case HistoryBase.UTIL_DOC_CHECK_EXTERNAL_LINK:
                ValdoxanExternalLinkHistoryDataNode valdoxanExternalLinkHistoryDataNode = (ValdoxanExternalLinkHistoryDataNode) (historyObj.getDataNode());
                loadValdoxanExternalView(valdoxanExternalLinkHistoryDataNode.getUrl(), valdoxanExternalLinkHistoryDataNode.getTitle());
                break;
            case HistoryBase.INFO_VIEW_ESC_CALENDAR:
                loadViewFragment(1036);
                break;
            default:
                break;
        }

        // This runs after every case, including default. It decides the ad slider from
        // currentMasterView, which the load calls above may have just changed. It therefore
        // overrides the earlier showAdSlider call in the home case. If a JSONException is thrown,
        // the stack trace is printed and showAdSlider is not called here, so the slider keeps its
        // previous state.
        try{
            sponsor = SponsorImageBehaviour.init();
            String[] listOfViews = sponsor.getListOfViews();
            boolean hasView = false;
            if(listOfViews!=null && listOfViews.length > 0){

                for(int j=0; j<listOfViews.length; j++){
                    if(String.valueOf(currentMasterView).equalsIgnoreCase(listOfViews[j]))
                        hasView = true;
                }
            }
            showAdSlider(hasView);

        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void bottomBarItemClicked(int i) {

        // The default is a left slide. The back branch swaps it for a right slide so that going
        // back animates the other way.
        animSlideIn = org.zenmeto.guidelines.R.animator.slide_in_left;
        animSlideOut = org.zenmeto.guidelines.R.animator.slide_out_left;

        // Recorded before any loading, so it still holds the fragment that was shown when this
        // click arrived.
        previousFragment = currentFragment;
        isclickingHistoryTab = false;

        // indexOfKey returns -1 for a missing key. A key stored at index 0 also fails this test,
        // so both cases take the else branch and hide the view.
        if (Constants.getMasterViewList().indexOfKey(i) > 0) {
            if (hideView.getVisibility() != View.VISIBLE) {
                SlideToDown(hideView, 1);
            }
        } else {
            if (hideView.getVisibility() == View.VISIBLE) {
                SlideToAbove(hideView, 0);
            }
            // A view that is not in the master list has no slave view, so the slave id is cleared.
            currentSlaveView = -1;
        }

        // Handle the history back button first.
        try {
            if (i == 100100) {
                nonHistoryButtonClick = false;
                // This is the previous tab: Set the animation for left to right first.
                animSlideIn = org.zenmeto.guidelines.R.animator.slide_in_right;
                animSlideOut = org.zenmeto.guidelines.R.animator.slide_out_right;
                isclickingHistoryTab = true;
                // If the user did click before this one the we need to store it first.
                if (!postHistorytabClick) {
                    // The current screen is saved before stepping back, so that forward can return
                    // to it later.
                    historyManager.setSaveOnHistoryBack(true);
                    saveHistory();
                    isclickingHistoryTab = true;
                }
                // Load the previous item.
                try {
                    HistoryBase base = historyManager.previous();

                    if (base != null) {
                        // If the previous one belongs to the current master view we skip it
                        if (base == null || base.getType() == currentMasterFragment) {
                            // A recursive call with the same code steps one more entry back. It
                            // stops when an entry of another type is found, or when the history
                            // throws FirstElementReachedException or EmptyHistoryException.
                            bottomBarItemClicked(i);
                            return;
                        }
                        if (base == null) {
                            base = historyManager.previous();
                        }
                        if (base != null) {
                            loadFromHistory(base, i);
                        }
                    }
                } catch (FirstElementReachedException | EmptyHistoryException e) {
                    // The history button is refreshed before the dialog is shown, so it matches
                    // the end that was reached.
                    updateHistoryButton();
                    showHistoryEmptyDialog();
                }
            } else if (i == 200200) {
                nonHistoryButtonClick = false;
                isclickingHistoryTab = true;
                if (!postHistorytabClick) {
                    // As with back, the current screen is saved before moving forward.
                    historyManager.setSaveOnHistoryBack(true);
                    saveHistory();
                    isclickingHistoryTab = true;
                }
                // Load the next item.
                try {
                    HistoryBase base = historyManager.next();

                    // If the next one is missing or belongs to the current master view we skip it
                    if (base == null || base.getType() == currentMasterFragment) {
                        // A recursive call steps one more entry forward. It ends on an entry of
                        // another type or when LastElementReachedException or
                        // EmptyHistoryException is thrown.
                        bottomBarItemClicked(i);
                        return;
                    }
                    if (base == null) {
                        base = historyManager.next();
                    }
                    if (base != null) {
                        loadFromHistory(base, i);
                    }
                } catch (LastElementReachedException | EmptyHistoryException e) {
                    updateHistoryButton();
                    showHistoryEmptyDialog();
                }
            } else {
                // A plain tab click ends any run of history navigation, so the next back click
                // saves the screen first.
                nonHistoryButtonClick = true;

                postHistorytabClick = false;
                if (i == 6) {
                    // Tab 6 always starts with no slave view, even if the master list holds it.
                    currentSlaveView = -1;
                }
                loadView(i, 2003);
            }
            // Runs after every branch except the early returns from recursion, whose inner call
            // already ran this.
            updateHistoryButton();
        } catch (NullPointerException e) {
            // Only logged. Fields that were set before the exception, such as previousFragment and
            // the animation ids, keep their new values.
            LogCatManager.printLog(e);
        }
    }

    /**
     * Shows the message and title from HistoryDialogBehavior with only a positive button. It is
     * used when there is no further entry in the chosen direction.
     */
    private void showHistoryEmptyDialog() {
        HistoryDialogBehavior instance = HistoryDialogBehavior.getInstance();
        MessageAlertDialog dialog = new MessageAlertDialog(instance.getMessage());
        dialog.setTitle(instance.getTitle());
        dialog.setPositiveButton(true);
        dialog.show(getFragmentManager(), "history");
    }

    /**
     * Single tool that performs different tasks against Id passed as an
     * argument and decide either whether to load Master view or slave view or
     * perform any other operation.
     *
     * @param viewId id of the view to load or the action to perform
     * @param requestCode code of the request that triggered the load
     * @param args optional arguments for the view
     */
    private void loadView(int viewId, int requestCode, Object... args) {
        ESCCalendarFragment.isESCCalendarLoaded=false;
        // The content guideline id survives only while content view 9 is both the current view and
        // the current slave view; any other combination clears it before the switch runs.
        if (current_view != 9 || currentSlaveView != 9) {
            contentGuidelineID = null;
        }
        // Every call records whether the target is a detail or a master view, even for ids that
        // end up loading nothing, so the recent ids always follow the last request rather than the
        // last view shown.
        if (HistoryBase.detailsViewList.contains(viewId)) {
            this.masterViewLoaded = false;
            this.recentDetailViewId = viewId;
        } else {
            this.masterViewLoaded = true;
            this.recentMasterViewId = viewId;
        }
        // Each call resets the slide animations to the left-slide pair; the fragment transactions
        // built in this method read these fields.
        animSlideIn = org.zenmeto.guidelines.R.animator.slide_in_left;
        animSlideOut = org.zenmeto.guidelines.R.animator.slide_out_left;
        hideKeyboard();

        // Analytics reports only ids in the Firebase screen list, and only when the tracker exists
        // and is on. The screen name is looked up by the id's decimal text, so an id missing from
        // the name map reports the text "null".
        if(objGoogleAnalytics!= null && objGoogleAnalytics.isOn() && Arrays.asList(FirebaseAnalyticsTracker.FIREBASE_SCREEN_NAMES).contains(viewId))
            objGoogleAnalytics.catchOnLoadedViewScreen(String.valueOf(GoogleAnalyticsViewName.getInstance().getGetGANameKeyValuePairList().get(String.valueOf(viewId))));
        // Several cases below reassign viewId, and previousFragment is set from it after the
        // switch. Case 33 falls into case 1000, so case 1000's body runs after getWebView.
        switch(viewId){

            case 1:
                try
                {
                    // Only the guideline home screen path breaks early here. Its bottom tab bar is
                    // not highlighted at this point. The pharma path falls through to highlight
                    // tab 1.
                    if (GuidelineHomeViewBehaviour.getInstance(mainCtx).isShowGuidelineHomeScreen()) {
                        // load home screen
                        if (SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable()) {
                            // subject area home view
                            if (currentMasterView != 1) {
                                // The subject area home view loads only when the master view is
                                // not already home. The ad slider visibility is still recomputed
                                // on every call.
                                loadSubjectAreaHomeView(1005,"");
                            }
                            // for enabling panel if in list only
                            String[] list = SponsorImageBehaviour.init().getListOfViews();
                            // The ad panel shows only if the sponsor view list holds the text
                            // "22222", compared case-insensitively. A null or empty list hides it.
                            boolean visiblePanel = false;
                            if (list != null && list.length > 0) {
                                for (int i = 0; i < list.length; i++) {
                                    if (String.valueOf(22222).equalsIgnoreCase(list[i])) {
                                        visiblePanel = true;
                                    }
                                }
                            }
                            showAdSlider(visiblePanel);
                        }
                        else {
                            // association home view
                            if (currentMasterView != 1) {
                                // In the association branch, the home view load and the ad slider
                                // check both run only when the master view is not already home.
                                // This branch looks for the text "1" in the sponsor list.
                                loadHomeView(1005,"");
                                String[] list = SponsorImageBehaviour.init().getListOfViews();
                                boolean visiblePanel = false;
                                if (list != null && list.length > 0) {
                                    for (int i = 0; i < list.length; i++) {
                                        if (String.valueOf(1).equalsIgnoreCase(list[i]))
                                        {
                                            visiblePanel = true;
                                        }
                                    }
                                }
                                showAdSlider(visiblePanel);
                            }
                        }
                        break;
                    } else {
                        if (currentMasterView != viewId)
                            loadHomeViewPharma();
                    }
                    if (bottomTabBarView != null)
                        bottomTabBarView
                                .highLightTabBar(1);
                }
                catch (Exception e)
                {
                    LogCatManager.printLog(e);
                    if (bottomTabBarView != null)
                        bottomTabBarView
                                .highLightTabBar(1);
                }
                break;

            case 2:
                // Non-association apps always use guideline id "1". A null or empty first argument
                // becomes an empty content type rather than a null.
                if (!appCommonUI.getGeneralInformation().isAssociationApp()) {
                    this.guidelineId = "1";
                    if (currentMasterView != 2) {
                        if (args != null && args.length > 0) {
                            String contentType = "";

                            if (args[0] == null || args[0].toString().length() <= 0) {
                                contentType = "";
                            } else {
                                contentType = String.valueOf(args[0]);
                            }
                            onLoadMasterView(
                                    getGuidelineTocFragment(contentType),
                                    current_view);
                        }
                        else
                            onLoadMasterView(loadToc(), current_view);

                    }
                }
                else if (currentMasterView != 2) {
                    if (args != null && args.length > 0) {
                        String contentType = "";
                        // With three or more args the guideline id and content type are args[1]
                        // and args[2]. With exactly two they are args[0] and args[1]. A single arg
                        // sets neither, so contentType stays empty and the id stays unchanged. The
                        // casts throw if these slots hold non-String values.
                        if (args.length > 2) {
                            this.guidelineId = (String) args[1];
                            contentType = (String) args[2];
                        } else if (args.length > 1) { // for instant load of
                            // guideline
                            // from home screen
                            this.guidelineId = (String) args[0];
                            contentType = (String) args[1];
                        }
                        if (this.guidelineId != null
                                && !this.guidelineId.equals("")) {
                            // Request 1004 skips the splash even when splash-before-TOC is
                            // enabled.
                            if (TocViewBehaviour.getInstance(mainCtx)
                                    .isShowSplashBeforeTOC()&&requestCode!=1004) {
                                loadSplashView(guidelineId, 1);
                            }
                            onLoadMasterView(
                                    getGuidelineTocFragment(contentType),
                                    current_view);
                        } else {

                            // A null or empty guideline id is normalised to null before the plain
                            // TOC loads.
                            this.guidelineId = null;
                            onLoadMasterView(loadToc(), current_view);
                        }

                    } else if (this.guidelineId == null) {
                        onLoadMasterView(loadToc(), current_view);
                    } else {
                        // A remembered content guideline id takes precedence over the current one
                        // when reopening the TOC. Note that this branch passes viewId, not
                        // current_view, as the load id.
                        if (contentGuidelineID != null && contentGuidelineID.length() > 0) {
                            this.guidelineId = contentGuidelineID;
                        }
                        onLoadMasterView(loadToc(), viewId);
                    }
                }
                // The landing guideline id follows guidelineId on every pass through case 2,
                // including the non-association path where it is "1".
                landingGuidelineId = guidelineId;
                currentMasterView = viewId;
                onBottomTabBarUpdate(viewId);
                break;
            case 3:

                if (currentMasterView != viewId) {
                    // args[2] must parse as an int or a NumberFormatException is thrown. With
                    // request 6002 and fewer args, args[0] must be a GuidelineFolderItem whose
                    // extra parameter is numeric, so a null or empty args throws here.
                    if (args != null && args.length > 2)
                        onLoadMasterView(getSearchViewFragment(requestCode,Integer.parseInt(args[2].toString()),"",0), viewId);
                    else
                    {
                        if(requestCode == 6002)
                            onLoadMasterView(getSearchViewFragment(requestCode,Integer.parseInt(((GuidelineFolderItem) args[0]).getExtraParameter()),"",0), viewId);
                        else
                            onLoadMasterView(getSearchViewFragment(requestCode,0,"",0), viewId);
                    }

                }
                landingGuidelineId = null;
                contentGuidelineID = null;

                // Search does not update the bottom tab bar, unlike notes and bookmarks.
                currentFragment = 126;
                break;
            case 4:
                if (currentMasterView != viewId) {
                    // The numeric argument for notes is taken from args[2], then args[1], then
                    // args[0], whichever exists first. A first argument that names a folder,
                    // subject area or guideline type falls back to 1. Non-numeric text in the
                    // chosen slot throws NumberFormatException.
                    if (args != null && args.length > 2)
                        onLoadMasterView(getNotesViewFragment(Integer.parseInt(args[2].toString())), viewId);
                    else if (args != null && args.length > 1)
                    {
                        onLoadMasterView(getNotesViewFragment(Integer.parseInt(args[1].toString())), viewId);
                    }
                    else if(args != null && args.length > 0 && args[0].toString().length() > 0 && !args[0].toString().equalsIgnoreCase("GuidelineFolder") && !args[0].toString().equalsIgnoreCase("SubjectArea") && !args[0].toString().equalsIgnoreCase("Guideline"))
                    {
                        onLoadMasterView(getNotesViewFragment(Integer.parseInt(args[0].toString())), viewId);
                    }
                    else
                    {
                        onLoadMasterView(getNotesViewFragment(1), viewId);
                    }

                }
                currentFragment = 106;
                landingGuidelineId = null;
                contentGuidelineID = null;
                onBottomTabBarUpdate(viewId);
                viewId = 4;
                break;
            case 5:
                if (currentMasterView != viewId) {
                    // The bookmark argument is chosen by the same rules as the notes case above.
                    if (args != null && args.length > 2)
                        onLoadMasterView(getBookmarksViewFragment(Integer.parseInt(args[2].toString())), viewId);
                    else if (args != null && args.length > 1)
                    {
                        onLoadMasterView(getBookmarksViewFragment(Integer.parseInt(args[1].toString())), viewId);
                    }
                    else if(args != null && args.length > 0 && args[0].toString().length() > 0 && !args[0].toString().equalsIgnoreCase("GuidelineFolder") && !args[0].toString().equalsIgnoreCase("SubjectArea") && !args[0].toString().equalsIgnoreCase("Guideline"))
                    {
                        onLoadMasterView(getBookmarksViewFragment(Integer.parseInt(args[0].toString())), viewId);
                    }
                    else
                    {
                        onLoadMasterView(getBookmarksViewFragment(1), viewId);
                    }
                }
                currentFragment = 108;

                onBottomTabBarUpdate(viewId);
                viewId = 5;
                landingGuidelineId = null;
                contentGuidelineID = null;
                break;
            case 6:
                // When 6 is registered as a master view, info loads as master and the tab bar is
                // updated. Otherwise it loads as a slave view and the tab bar is left unchanged.
                if (Constants.getMasterViewList().indexOfKey(6) > 0) {
                    if (currentMasterView != 6) {
                        onLoadMasterView(getInfoViewFragment(1), viewId);
                    }
                    onBottomTabBarUpdate(viewId);
                } else if (currentSlaveView != 6) {
                    onLoadSlaveView(getInfoViewFragment(1),
                            viewId);

                }
                landingGuidelineId = null;
                contentGuidelineID = null;
                currentFragment = 109;
                break;
            case 7:
                // Login is skipped when remember-me is on, but in that case the no-argument login
                // view still loads. With args and login disabled, the selected guidelines download
                // directly. args[0] must be an ArrayList.
                if (args != null && args.length != 0 && !LoginPrefrencesHandler.getInstance(mainCtx).isRememberMeEnabled()) {
                    if (LoginBehaviour.getInstance(mainCtx).isEnableLogin()) {
                        loadLoginView((ArrayList) args[0]);
                    } else {
                        downloadSelectedGuideline((ArrayList) args[0]);
                    }
                } else {
                    loadLoginView();
                }
                break;
            case 8:
                // A null args array throws here. A first element whose text is empty passes null
                // to the download view.
                if (args[0] != null && String.valueOf(args[0]).length() > 0)
                    loadAvailableGlDownloadView((ArrayList)args[0]);
                else
                    loadAvailableGlDownloadView(null);
                break;
            case 9:
                // This branch reads args[1] and args[2] when there are three or more args, and
                // otherwise expects args[0] to be a GuidelineFolderItem. The content type is 2 for
                // paths containing "interactive" and 3 for everything else.
                if (appCommonUI.getGeneralInformation().isAssociationApp()
                        && GuidelineHomeViewBehaviour.getInstance(mainCtx).isShowGuidelineHomeScreen()) {
                    if (args != null && args.length > 2) {
                        if (args[2].toString().contains("interactive")) {
                            onLoadSlaveView(getContentViewFragment(args[1].toString(), null, args[2].toString(), 2, 1,
                                    false), 9);
                        } else {
                            onLoadSlaveView(getContentViewFragment(args[1].toString(), null, args[2].toString(), 3, 1,
                                    false), 9);
                        }
                    } else {
                        onLoadSlaveView(getContentViewFragment(((GuidelineFolderItem) args[0]).getGuidelineID(), null,
                                ((GuidelineFolderItem) args[0]).getExtraParameter(), 3, 1, false), 9);
                    }
                } else if (args != null) {
                    // a bare html file name gets the default content path prefix
                    if (!args[0].toString().contains("#") && args[0].toString().contains(".html")) {
                        // For example, "page.html" becomes "1#3#0#page.html". Text that already
                        // contains "#" is passed through unchanged.
                        args[0] = "1#3#0#" + args[0].toString();
                    }
                    loadDirectContentFromPharmaHome(String.valueOf(args[0]), requestCode);
                }
                // The slave view is recorded as 9 even when args is null and nothing was loaded.
                currentSlaveView = viewId;
                break;
            case 10:

                if (currentSlaveView != viewId) {
                    onLoadSlaveView(getSettingsViewFragment(),viewId);
                }
                landingGuidelineId = null;
                contentGuidelineID = null;
                break;
            case 11:
                if (currentSlaveView != 11) {
                    if (args != null && args.length != 0) {
                        // Only arguments whose text contains "Information" choose a specific
                        // imprint. Every other case uses the default imprint. A null fragment
                        // loads nothing.
                        if (String.valueOf(args[0]).contains("Information")) {
                            Fragment imprintFragment = getImprintFragment(String.valueOf(args[0]));
                            if (imprintFragment != null) {
                                onLoadSlaveView(imprintFragment, viewId);
                            }
                        } else {
                            Fragment imprintFragment = getImprintFragment();
                            if (imprintFragment != null)
                                onLoadSlaveView(imprintFragment, viewId);
                        }
                    } else {
                        Fragment imprintFragment = getImprintFragment();
                        if (imprintFragment != null)
                            onLoadSlaveView(imprintFragment, viewId);
                    }
                }

                currentFragment = 111;

                break;
            case 12:
                if (Constants.getMasterViewList().indexOfKey(viewId) > 0) {
                    if (currentMasterView != viewId) {
                        onLoadMasterView(getHowToUseFragment(), 12);
                    }
                } else if (currentSlaveView != viewId) {
                    onLoadSlaveView(getHowToUseFragment(), viewId);
                }
                currentFragment = 129;
                break;
            case 13:
                loadNewsTool(0);
                currentMasterView = viewId;
                break;
            case 15:
                if (currentSlaveView != 15)
                    onLoadSlaveView(loadBBToolsView(null), viewId);
                currentSlaveView=viewId;
                break;
            case 16:
                // The user guide opens full screen while the first-run flag is unset and the
                // extra-view-on-start design option is enabled. Otherwise it opens as a slave
                // view.
                if (!AppInfoManager.getInstance(mainCtx).isThisUserGuideFirstTern() && AppCommonUI.getInstance(mainCtx).getDesignInformation().getExtraViewOnStart().isEnable()) {
                    loadFullFragment(getUserGuideFragment());
                }else if (currentSlaveView != viewId) {
                    onLoadSlaveView(getUserGuideFragment(), viewId);
                }
                currentFragment = 113;
                break;
            case 17:
                if (currentSlaveView != 17) {
                    Fragment calenderViewFragment = getCalenderViewFragment();
                    if (calenderViewFragment != null)
                        onLoadSlaveView(calenderViewFragment, viewId);
                }
                currentFragment = 134;
                break;
            case 18:

                if (currentSlaveView != viewId) {
                    onLoadSlaveView(getSupportFragmentFragment(),viewId);
                }

                currentFragment = 114;
                break;
            case 19:

                if (currentSlaveView != viewId) {
                    onLoadSlaveView(getMemberFragment(),viewId);
                }

                currentFragment = 133;
                break;
            case 20: {

                if (currentSlaveView != 20)
                    this.onLoadSlaveView(getGlossorViewFragment(),viewId);
                currentFragment = 132;
                break;
            }
            case 21:

                if (currentSlaveView != viewId) {
                    onLoadSlaveView(getSponsorFragment(),viewId);
                }

                currentFragment = 144;
                break;
            case 22:
                loadClassicView();
                break;
            case 23:
                onLoadMasterView(getLibraryFragment(), 23);
                currentFragment = 161;
                break;
            case 24:
                if (args != null)
                    onLoadSlaveView(
                            getMultiPageImprintFragment(String.valueOf(args[0])), viewId);
                else
                    onLoadSlaveView(getMultiPageImprintFragment("1.0.0.0"), viewId);
                currentMasterView = 11;

                currentFragment = 121;

                break;
            case 25:
                if (args != null)
                    loadProductPage(String.valueOf(args[0]));
                break;
            case 26:
                if (Constants.getMasterViewList().indexOfKey(viewId) > 0) {
                    if (currentMasterView != viewId) {
                        fragment = getListVideoViewFragment(1);
                        if (fragment != null)
                            onLoadMasterView(fragment, viewId);
                    }
                } else {
                    // When the video list is not a registered master view, the info view is shown
                    // as master first, so the list opens beside it as a slave view.
                    if (currentMasterView != 6) {
                        onLoadMasterView(getInfoViewFragment(1), 6);
                    }
                    if (currentSlaveView != viewId) {
                        Fragment listVideoViewFragment = getListVideoViewFragment(1);
                        if (listVideoViewFragment != null)
                            onLoadSlaveView(listVideoViewFragment, viewId);
                    }
                }
                currentFragment = 141;
                break;
            case 27:

                // Two args with this test reach args[2], which throws
                // ArrayIndexOutOfBoundsException. Three args are needed for the boolean flag.
                if (args != null && args.length > 1) {
                    onLoadSlaveView(getExtraWebView(
                            args[0].toString(), args[1].toString(),
                            Boolean.parseBoolean(args[2].toString())), 27);
                } else if (args != null && args.length == 1) {
                    onLoadSlaveView(getExtraWebView(
                            args[0] != null ? args[0].toString() : "", "",
                            false), 27);
                } else {
                    onLoadSlaveView(getExtraWebView(
                            "", "",
                            false), 27);
                }
                currentFragment = 146;
                break;
            case 28:
                if (args != null) {

                    openPdfFile(String.valueOf(args[0]));
                }
                break;
            case 29:
                loadQuickDrugView();
                break;
            case 30:
            {
                if (args!=null){

                // One true arg opens the manager without a second value. One false arg falls
                // through to the last branch, which reads args[1].
                if (args.length == 1 && Boolean.parseBoolean(args[0].toString())) {
                    fragment = getVideoManagerFragment(Boolean.parseBoolean(args[0].toString()), null);
                } else if (args.length == 2) {
                    fragment = getVideoManagerFragment(Boolean.parseBoolean(args[0].toString()), args[1].toString());
                }else if(args.length==3&&args[1]!=null&&args[2]!=null){
                    fragment = getVideoManagerFragment(Boolean.parseBoolean(args[0].toString()),args[1].toString(),args[2].toString());
                }else{
                    fragment = getVideoManagerFragment(Boolean.parseBoolean(args[0].toString()), args[1].toString());
                }

            }
            // This runs even when args is null, reusing whatever the fragment field last held.
            if(currentMasterView!=30)
                onLoadMasterView(fragment,30);
            currentFragment = 141;
            }
            break;

            case 31:
            {
                // The video details load only with exactly two args. args[0] must parse as an int.
                // A null args throws.
                if (args.length == 2) {
                    if (args[1] == null) {
                        onLoadSlaveView(
                                getVideoDetailsViewFragment(Integer.parseInt(args[0].toString()), null),
                                viewId);
                    } else {
                        onLoadSlaveView(
                                getVideoDetailsViewFragment(Integer.parseInt(args[0].toString()), args[1].toString()),
                                viewId);
                    }
                }
            }
            break;
            case 32:
                // args[2] must be a View that anchors the popup, and args[0] is the key for the
                // popup item.
                if (args != null && args.length >= 3)
                    socialMediaPopupView(((View) args[2]), SocialMediaPopupViewBehavior.getInstance().getPopupItemFromHashMap(args[0].toString()));
                break;
            case 33:
            {
                if(args!=null && args.length > 0) {
                    getWebView(args[0].toString());

                }
             break;
            }
            case 1000:
                if (args != null && args.length > 1 && args[1] != null)
                    doRate(args[1].toString());
                else
                    doRate(null);
                break;
            case 1001:
                if (args != null && args.length > 1 && args[1] != null)
                    doRecommend(args[1].toString());
                else
                    doRecommend(null);
                break;
            case 1002:
                if (args != null && args.length > 1 && args[1] != null)
                    doFeedback(args[1].toString());
                else
                    doFeedback(null);
                break;
            case 1003:
                goToClientWebsite();
                break;
            case 1004: {
                if (args != null && args.length > 0) {
                    showPopUp(args[0].toString());
                }
            }
            break;
            case 1005: {

                // Request 3004 passes the first argument as text and returns before
                // currentMasterView is set. Other requests parse args[0] as an int, and only they
                // record master view 1005.
                if (requestCode == 3004) {
                    if (args != null && args.length > 1 && args[1] != null)
                        new CrossAppManager(mainCtx,
                                args[0].toString(), args[1].toString());
                    else {
                        new CrossAppManager(mainCtx,
                                args[0].toString(), "");
                    }
                    break;
                }
                if (args != null && args.length > 1 && args[1] != null) {
                    new CrossAppManager(mainCtx,
                            Integer.parseInt(args[0].toString()), args[1].toString());

                } else
                    new CrossAppManager(mainCtx,
                            Integer.parseInt(args[0].toString()));
                currentMasterView = viewId;
            }
            break;
            case 1006:
                if(args!=null)
                {
                    // Three or more args open args[2] alone. Two args pass the link and args[1].
                    if(args!=null&&args.length>2)
                    {
                        loadExternalLink(args[2].toString());
                    }
                    else if (args.length > 1 && args[1]!=null) {
                        loadExternalLink(String.valueOf(args[0]), args[1].toString());
                    } else {
                        loadExternalLink(String.valueOf(args[0]));
                    }
                }
                break;
            case 1007:
                showComingSoonPopUp();
                break;
            case 1014:
                if (args != null) {
                    if (args != null && args.length > 1) {
                        loadValdoxanExternalView(String.valueOf(args[0]), String.valueOf(args[1]));
                    } else if (args != null && args.length > 0) {
                        loadValdoxanExternalView(String.valueOf(args[0]), null);
                    }
                }
                break;
            case 1015:
                languageBeingDownloaded = Constants.LANGUAGE_NAME;
                // Update checks are skipped while the last request code is 480. The language name
                // is recorded either way.
                if (lastRequestCode != 480)
                    checkForUpdates();
                break;
            case 1016:
                if (args != null && args.length > 0) {
                    sendMail((EmailContentDataNode) args[0]);
                }
                break;
            case 1017:
                // The guideline id comes from args[2] when present, else args[0]. The TOC opens
                // under the recent master id and highlights tab 2.
                if (args!=null&&args.length > 2){
                    guidelineId = args[2].toString();
                }else if (args!=null&&args.length > 0) {
                    guidelineId = args[0].toString();
                }else if(args!=null&&args[0]!=null&&args[0]instanceof GuidelineFolderItem){
                    guidelineId = ((GuidelineFolderItem)args[0]).guidelineID;
                }
                onLoadMasterView(getToolTocFragment(), recentMasterViewId);
                currentFragment = 127;
                onBottomTabBarUpdate(2);
                break;
            case 1018:
                if (args != null && args.length > 2)
                    loadInteractiveToolsView((String) args[0],(String) args[1],(String) args[2]);
                else if(args != null && args.length > 1){
                    // With fewer than three args the type defaults to "SubjectArea". A single arg
                    // uses folder "0". A null args throws.
                    loadInteractiveToolsView("SubjectArea",(String) args[0],(String) args[1]);
                }else
                    loadInteractiveToolsView("SubjectArea","0",(String) args[0]);
                break;
            case 1019:
                // The TOC is loaded twice here: once into the master view under id 1006 and once
                // more on its own. current_view is then marked as 2.
                onLoadMasterView(loadToc(), 1006);
                loadToc();
                current_view = 2;
                break;
            case 1020:
                loadCustomGridFolderview((String) args[1]);
                break;
            case 1021:
                break;
            case 1022: {

                if (args != null) {
                    loadCustomMessageDialog(String.valueOf(args[0]));
                }
                break;
            }
            case 1023: {
                if (args != null) {

                    showOneButtonAlert(mainCtx,
                            appCommonUI.getGeneralInformation().getAppName(),
                            args[0].toString(), args[1].toString());
                }
                break;
            }
            case 1024:
                if (args != null) {
                    if (args.length > 1 && args[1] != null) {
                        loadExternalLinkHomeUpdateNotification(String.valueOf(args[0]), args[1].toString());
                    } else {
                        loadExternalLinkHomeUpdateNotification(String.valueOf(args[0]));
                    }
                }
                break;
            case 1025:
                if (args != null)
                    shareText(args[0].toString());
                break;
            case 1027:
            {
                if(args!=null) {
                    showLegendeDialog();

                }
                break;
            }
            case 1028:
                if(args!=null)
                    sendPdfFile(args[0].toString(),args[1].toString(),args[2].toString(),args[3].toString(),args[4].toString());
                break;
            case 1033:
                // args must be non-null. With exactly two args the first value is sent in both
                // positions.
                if (args.length > 2 && args[2] != null && args[0] != null) {
                    doTechnicalSupportEmail(args[0].toString(), args[2].toString());
                } else if (args.length > 1 && args[0] != null) {
                    doTechnicalSupportEmail(args[0].toString(), args[0].toString());
                }
                break;
            case 1034:
                finish();
                break;
            case 1035:
                loadHealthCheckup((int)args[0]);
                break;
            case 1036:
                if (currentSlaveView != 1036) {
                    Fragment escCalenderViewFragment = getESCCalenderViewFragment();
                    if (escCalenderViewFragment != null)
                        onLoadSlaveView(escCalenderViewFragment, viewId);
                }
                currentFragment = 167;
                break;
            case 2001:
                if (currentSlaveView != viewId) {
                    if (args != null && args.length > 0) {
                        // The video view replaces the whole activity content rather than a pane,
                        // and is pushed on the back stack, so back returns to the prior layout.
                        // commitAllowingStateLoss lets the commit run after state is saved, at the
                        // cost of losing it on restore.
                        FragmentTransaction ft = getFragmentManager().beginTransaction();
                        ft.setCustomAnimations(animSlideIn,
                                animSlideOut, animSlideIn, animSlideOut);
                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(android.R.id.content, getVideoViewFragment( String.valueOf(args[0]), requestCode)).addToBackStack(null).commitAllowingStateLoss();
                    } else {
                    Fragment videoViewFragment=getVideoViewFragment(null, requestCode);
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.setCustomAnimations(animSlideIn,
                            animSlideOut, animSlideIn, animSlideOut);
                    ft.addToBackStack("tag.video.guide").replace(android.R.id.content,videoViewFragment).commitAllowingStateLoss();
                }
                }
                currentFragment = 112;
                break;
            case 2002:
                if (args != null && args.length > 0) {

                loadAudioView( String.valueOf(args[0]), requestCode);
            }
            break;
            case 2004:
                bottomBarItemClicked(200200);
                break;
            case 2005:
                bottomBarItemClicked(100100);
                break;
            case 2008:
                loadContentView(args[0].toString(), null, args[1].toString(),
                        Integer.parseInt(args[2].toString()), -1, false);
                break;
            case 2009:
                current_view = viewId;

                if(args!=null&&args.length>0) {
                    // Only a NullPointerException falls back to page 1. Non-numeric text still
                    // throws NumberFormatException.
                    try{
                        loadBBUpdateViews(Integer.valueOf(args[0].toString()));
                    }catch(NullPointerException ne){
                        loadBBUpdateViews(1);
                    }
                }else {
                    loadBBUpdateViews(1);
                }
                break;
            case 2010:
                loadValdoxanView();
                break;
            case 3001:
            {
                if(args!=null)
                    loadImagedrawingView(args[0].toString(), args[1].toString());
                else
                    loadImagedrawingView("", " ");
            }


                break;
            case 3002:
                showSubjectAreaPopup();
                currentFragment = 3002;
                break;
            case 3003:
                if(currentMasterView!=3003){
                    loadSecondSearch(requestCode,0,"");
                }
                break;
            case 5001:
                //show top 20 faq questions for master view page
                onLoadMasterView(getFAQTocFragment(-1,0),current_view);
                break;
            case 5002:
                onLoadMasterView(getFachInfoTocFragment(0,-1),current_view);
                break;
            case 5003:
                //show top 20 ratgeber articles for master view page
                onLoadMasterView(getRatgeberMultiTocFragment(-1,0),current_view);
                break;
            case 5004:
                onLoadSlaveView(getRatgeberHTMLContentView(args[0].toString(),args[1].toString(),(Integer)args[2],(Integer)args[3]),9);
                currentSlaveView=viewId;
                break;
            case 5005:
                onLoadSlaveView(getFAQContentView(args[0].toString(),args[1].toString(),(Integer)args[2]),9);
                currentSlaveView=viewId;
                break;
            case 5006:
                onLoadSlaveView(getFachInfoContentView(args[0].toString(),args[1].toString(),(Integer)args[2]),9);
                currentSlaveView=viewId;
                break;
            case 5009:
                loadLiefereFragment();
                break;
            case 5010:
                loadCustomContentView(args[0].toString());
                currentSlaveView=viewId;
                break;
            case 5011:
                // Without a connection only the error dialog shows, and currentSlaveView is left
                // unchanged.
                if(!networkManager.isConnectedToInternet()){
                    showInternetErrorMsgDialog();
                    break;
                }
                loadContentToolViewWithWebserviceResponse();
                currentSlaveView=viewId;
                break;
            case 50001:
                // These splash loaders run only when the current view is not 2. Argument slots
                // follow the same two/three-arg rules as case 2, with splash modes 2 and 3
                // respectively.
                if (current_view != 2) {
                    if (args != null) {
                        String contentType = "";
                        if (args.length > 2) {
                            this.guidelineId = (String) args[1];
                            contentType = (String) args[2];
                        } else if (args.length > 1) { // for instant load of
                            // guideline
                            // from home screen
                            this.guidelineId = (String) args[0];
                            contentType = (String) args[1];
                        }
                        if (this.guidelineId != null
                                && !this.guidelineId.equals("")) {
                            loadSplashView(guidelineId, 2);
                            loadGuidelineToc(contentType);
                        }
                    } else if (this.guidelineId == null) {
                        loadToc();
                    } else {
                        if (contentGuidelineID != null
                                && contentGuidelineID.length() > 0) {
                            this.guidelineId = contentGuidelineID;
                        }
                        // show splash
                        loadSplashView(guidelineId, 1);
                        loadToc();
                    }
                }
                current_view = viewId;

                break;
            case 50002:
                if (current_view != 2) {
                    if (args != null && args.length > 0) {
                        String contentType = "";
                        if (args.length > 2) {
                            this.guidelineId = (String) args[1];
                            contentType = (String) args[2];
                        } else if (args.length > 1) { // for instant load of
                            // guideline
                            // from home screen
                            this.guidelineId = (String) args[0];
                            contentType = (String) args[1];
                        }
                        if (this.guidelineId != null
                                && !this.guidelineId.equals("")) {
                            loadSplashView(guidelineId, 3);
                            loadGuidelineToc(contentType);
                        }
                    } else if (this.guidelineId == null
                            && this.contentGuidelineID == null) {
                        loadToc();
                    } else {
                        if (contentGuidelineID != null
                                && contentGuidelineID.length() > 0) {
                            landingGuidelineId = this.guidelineId = contentGuidelineID;
                        }
                        // show splash
                        loadSplashView(guidelineId, 1);
                        loadToc();
                    }
                }
                current_view = viewId;

                break;
            case 92:
                if (args != null) {
                    // args[0] must be a GuidelineFolderItem whose extra parameter is a tool HTML
                    // number known to the home database. The content opens as view 9.
                    onLoadSlaveView(getContentViewFragment(HomeScreenDatabaseHandler.getInstance(mainCtx)
                            .getToolByHTMLNumber(((GuidelineFolderItem) args[0]).getExtraParameter()).getGuidelineID(),
                            null, ((GuidelineFolderItem) args[0]).getExtraParameter(), 2, 1, false), 9);
                }
                current_view = 9;
                break;
            case 1012:
                if (args != null)
                    loadExternalLinkHome(String.valueOf(args[0]));
                break;
            case 1030:
                finish();
                break;
            case 33333:
                showInitialViews();
                break;
            case 100100:
                bottomBarItemClicked(100100);
                // This flag is set after the tab click is handled, so the click itself sees the
                // previous value.
                postHistorytabClick = true;
                break;
        }
        // This records the possibly reassigned viewId, so notes and bookmarks store 4 and 5 even
        // after updating the tab bar.
        previousFragment = viewId;
    }

	/**
	 * Saves history unless a history-tab replay is in progress, then shows the fragment in the
	 * detail pane and records code 162 as both the detail and the current fragment.
	 */
	private void loadLiefereFragment(){
		if(!isclickingHistoryTab){
			saveHistory();
		}
		liefereFragment = new LiefereFragment();
		loadFragmentOnDetailView(liefereFragment);
		currentDetailFragment =  currentFragment = 162;
	}

	@SuppressLint("CommitTransaction")
	private void showComingSoonPopUp(){
		MessageAlertDialog dialog = new MessageAlertDialog();
		dialog.setMessage(CommonStringBehavior.getInstance().getComigSoomPopup());
		dialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
		dialog.show(getFragmentManager().beginTransaction(), "", true);
	}

	/**
	 * Every get...Fragment helper saves history first unless a history replay is running, then
	 * records the screen codes; the caller is responsible for actually showing the returned
	 * fragment.
	 */
	private Fragment getLibraryFragment() {
		if(!isclickingHistoryTab){
			saveHistory();
		}
		libraryFragment = LibraryFragment.newInstance();
		currentFragment =  161;
		current_view =  23;
		return libraryFragment;
	}

	/**
	 * reportType is handed to the debug fragment through its arguments under "reportType", and the
	 * fragment is shown full screen.
	 */
	private void loadHealthCheckup(int reportType){

		if(!isclickingHistoryTab){
			saveHistory();
		}

		final DebugFragment debugFragment = new DebugFragment();
		debugFragment.getInstance(this);
		Bundle bundle =new Bundle();
		bundle.putInt("reportType",reportType);
		debugFragment.setArguments(bundle);
		loadFullFragment(debugFragment);
		current_view = 1035;
	}

	private Fragment getVideoManagerFragment(boolean isVideo,
                                             String videoTitle) {
		if(!isclickingHistoryTab){
			saveHistory();
		}
		videoManagerFragment = VideoManager.newInstance(isVideo, videoTitle);
		currentFragment =  141;
		return videoManagerFragment;
	}

	private Fragment getVideoManagerFragment(boolean isVideo,
			String videoTitle, String videoChapter) {
		if(!isclickingHistoryTab){
			saveHistory();
		}
		videoManagerFragment = VideoManager.newInstance(isVideo, videoTitle,
				videoChapter);
		currentFragment =  141;
		return videoManagerFragment;
	}

	private Fragment getVideoDetailsViewFragment(int downloadState,
			String videoTitle) {
		if(!isclickingHistoryTab){
			saveHistory();
		}
		VideoDetailsView videoDetailsViewFragment = VideoDetailsView
				.newInstance(downloadState, videoTitle);
		currentFragment =  156;
		return videoDetailsViewFragment;
	}

	private void socialMediaPopupView(View view,ArrayList<SocialMediaItem> socialMediaItems){
		new SocialMediaPopupView(mainCtx).showPopup(mainCtx,view,socialMediaItems);
	}

	/**
	 * The file's existence is checked but the result is not used, so the player intent is sent
	 * whether or not the file exists. The content URI is built from the package name plus the
	 * provider suffix and the file path.
	 */
	private void loadAudioView(String audioFileName,int currentViewPosition){
		File audioFile = new File(Constants.getAudioFilePath(this) + File.separator + audioFileName);
		audioFile.exists();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri = Uri.parse("content://" + getPackageName() + ".FileContentProvider" + audioFile);
		intent.setDataAndType(uri, "audio/*");
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(intent);
	}

	private void loadListVideoView(int requestFrom) {
		if(!isclickingHistoryTab){
			saveHistory();
		}
		VideoViewBehaviour videoViewBehaviour = VideoViewBehaviour.getInstance(mainCtx);
		ArrayList<VideoListItem> videoListItems = videoViewBehaviour.getVideoItemList();
		// A single video skips the list and opens the player directly. An empty list fails at
		// get(0), so callers must only come here with at least one video item.
		if (videoListItems.size() > 1) {
			videoListViewFragment = new VideoListView();
			videoListViewFragment.setInstance(videoViewBehaviour, videoListItems);
			Bundle bundle = new Bundle();
			// The request origin passed to the list is the view that was showing before this call,
			// read before current_view is overwritten with 26 below; the requestFrom parameter is
			// used only on the single-video path.
			bundle.putInt("requestFrom", current_view);
			videoListViewFragment.setArguments(bundle);
			onLoadMasterView(videoListViewFragment, current_view);
			currentFragment =  141;
			current_view =  26;
		} else {
			loadVideoView(videoListItems.get(0).getVideoFileName(),requestFrom);
		}
	}

	private void loadVideoView(String videoPath,int requestFrom) {
		// Unlike the other loaders, the player always records history, even during a history-tab
		// replay, and clears the post-history flag and the save-on-back flag first so that entry
		// is written.
		postHistorytabClick = false;
		historyManager.setSaveOnHistoryBack(false);
		saveHistory();
		videoFragment = new VideoPlayerFragment();
		Bundle bundle = new Bundle();
		bundle.putString("videoPath", videoPath);
		bundle.putInt("requstFrom", requestFrom);
		videoFragment.setArguments(bundle);
		loadFragment(videoFragment);
		if (adobeAnalyticsTracker.isOn()){
			sendAdobeAnalyticsScreenState(2001);
		}
		currentFragment =  112;
		current_view =  2001;
	}

	/**
	 * from selects where the name is looked up, subject areas versus guidelines, and fromView
	 * chooses between the folder dialog and the full landing grid. Both fragment references are
	 * cleared first so only the one created here stays set.
	 */
	private void loadInteractiveToolsView(String from,String iD,String fromView) {


		if(!isclickingHistoryTab){
			saveHistory();
		}
		allInteractiveLandingPageGridViewFragment = null;
		allInteractiveDialogFolder = null;

        String name = "";
		if (from.equalsIgnoreCase("SubjectArea")){
			name = HomeScreenDatabaseHandler.getInstance(mainCtx).getSubjectAreaNameByID(iD);
		}else {
			name = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineName(iD);
		}

        Bundle bundle = new Bundle();
        bundle.putString("ID", iD);
        bundle.putString("NAME",name);
        bundle.putString("from",from);

		if (fromView.equalsIgnoreCase("FolderView")){
			allInteractiveDialogFolder = new AllInteractiveDialogFolder();
			allInteractiveDialogFolder.setArguments(bundle);
			allInteractiveDialogFolder.show(getFragmentManager(),"folder");
		}else {
			allInteractiveLandingPageGridViewFragment = new AllInteractiveLandingPageGridViewFragment();
			allInteractiveLandingPageGridViewFragment.setArguments(bundle);
			loadFragment(allInteractiveLandingPageGridViewFragment);
		}

		currentFragment =  159;
		current_view =  1018;
	}

	private Fragment getContentViewFragment(String guideline,
                                            String numTree, String htmlPage, int whichToc,
                                            int requestFrom,boolean isFromPdf) {

		// Normal navigation saves history and clears the search flag. During a history-tab replay
		// nothing is saved, except when the replay follows a search click, so that the search
		// result still gets its own history entry.
		if (!isclickingHistoryTab) {
			saveHistory();
			isSearchClick = false;
		} else {
			if (isSearchClick) {
				postHistorytabClick = false;
				saveHistory();
				isSearchClick = false;
				postHistorytabClick = false;
			}
		}
		Bundle bundle = new Bundle();
		bundle.putString("Guideline", guideline);
		bundle.putInt("WhichToc", whichToc);
		bundle.putString("NumTree", numTree);
		bundle.putInt("requestFrom", requestFrom);
		bundle.putString("HtmlPage", htmlPage);

		contentView = new ContentView();

		bundle.putBoolean("PdfVisible",isFromPdf);
		contentView.setBarClickListener(new OnBarClickListener() {
			@Override
			public void onBarClickListener(TreeViewNode node, NavigationBar navigationBar) {
				// Pages whose path contains "interactive" leave the navigation state alone; any
				// other bar tap marks the move as a non-history click and records the tapped
				// node's guideline id for both guideline fields.
				if(!node.getHtmlPage().contains("interactive")){
					nonHistoryButtonClick = true;
					postHistorytabClick = false;
					guidelineId = node.getGuidelineId();
					contentGuidelineID = node.getGuidelineId();
					fromContentView = true;
				}
			}
		});
		contentView.setOnHomeButtonClickListener(this);
		contentView.setArguments(bundle);
		contentView.setOnFlipPdfClickListener(new OnFlipPdfClickListener() {
			@Override
			public void onFlipPdfClickListener() {
				isclickingHistoryTab = false;
				postHistorytabClick = false;
			}
		});
		currentFragment = 130;
		fromContentView = true;
		// previousFragment is set to the content view code right after currentFragment, so both
		// hold 130 here.
		previousFragment= currentFragment;
		return contentView;
	}

	private void shareText(String message) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// The message is appended raw as the URL query, so callers must pass text that is already
		// URL-safe.
		String whatsAppMessage = "www.guideline-share.example/sharedcontent?"+message;
		intent.putExtra(Intent.EXTRA_TEXT, whatsAppMessage);
		startActivity(Intent.createChooser(intent, "Share"));
	}

	private boolean handleShareEvent(Uri shareURI) {
		if (shareURI == null) {
			return false;
		}
		String viewid = shareURI.getQueryParameter("v");
		// Throws NumberFormatException when the "v" query parameter is missing or not an integer;
		// only a null URI is screened out above, so a share link without a numeric "v" fails here
		// rather than returning false.
		int viewID = Integer.parseInt(viewid);

		// Only the view id 2008 counts as a handled share event; every other numeric id returns
		// false.
		return viewID == 2008;
	}

	private void loadNewsTool(int newsType) {
		if(!isclickingHistoryTab){
			saveHistory();
		}
		// The news tool is built only when the master pane is not already showing it (master view
		// 13); a repeated call still saves history but leaves the pane as it is.
		if (currentMasterView != 13) {
			newsToolFragment = new NewsToolFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("newsType", newsType);
			newsToolFragment.setArguments(bundle);

			getFragmentManager()
					.beginTransaction()
					.setCustomAnimations(animSlideIn, animSlideOut)
					.replace(R.id.frameTopContainer,
							newsToolFragment).commitAllowingStateLoss();
			currentFragment =  135;
			currentMasterFragment =  135;
			currentMasterView = 13;
		}
	}

	private void loadBBUpdateViews(int newsType) {
		if(!isclickingHistoryTab){
			saveHistory();
		}

		bbUpdateViewsFragment = new BBUpdateViews();
		Bundle bundle = new Bundle();
		bundle.putInt("newsType", newsType);
		bbUpdateViewsFragment.setArguments(bundle);

		getFragmentManager()
				.beginTransaction()
				.setCustomAnimations(animSlideIn, animSlideOut)
				.replace(R.id.frameTopContainer,
						bbUpdateViewsFragment).commitAllowingStateLoss();
		currentFragment =  147;
		current_view =  2009;

		// The tab bar may not exist yet, so the highlight is skipped rather than dereferencing
		// null.
		if(bottomTabBarView!=null)
			bottomTabBarView.highLightTabBar(current_view);

	}

	private void loadBottomBar() {
		bottomTabBarView = new BottomTabBarView();
		// An empty placeholder fragment is added first and then replaced by the tab bar in a
		// separate transaction, so the bottom container always holds the bar after both commits
		// run.
		getFragmentManager().beginTransaction()
				.add(R.id.frameBottomContainer, new Fragment())
				.commitAllowingStateLoss();
		getFragmentManager()
				.beginTransaction()
				.replace(R.id.frameBottomContainer, bottomTabBarView)
				.commitAllowingStateLoss();

	}

	@SuppressWarnings("deprecation")
	private void initializeMain() {
		lltopview = (LinearLayout) findViewById(R.id.lltopView);
		containerMaster = (FrameLayout) findViewById(R.id.frameTopContainer);
		masterViewFragment = (FrameLayout) findViewById(R.id.masterViewFragment);

		// Initializing database handler
		HomeScreenDatabaseHandler.getInstance(mainCtx);

		hideView = (LinearLayout) this.findViewById(R.id.hideView);
		hideView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				hideView.setVisibility(View.GONE);
			}
		});
		FrameLayout frameTopContainerSlave = (FrameLayout) findViewById(R.id.frameTopContainerSlave);
		fullScreenFrame = (FrameLayout) findViewById(R.id.frameFullScreen);
		screenMovingDirectionImage = (ImageView) findViewById(R.id.screenMovingDirectionImage);
		screenMovingDirectionImage
				.setImageResource(R.drawable.pre_arrow);
		fullScreenFrame.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fullScreenMode();
			}
		});

		// The app language from AppInfoManager, lower-cased, overrides the device locale; API 24
		// and up use setLocale, older versions assign the deprecated locale field. The
		// configuration is then pushed back so resources load in that language.
		Configuration config = getResources().getConfiguration();

		if (Build.VERSION.SDK_INT >= 24) {
			config.setLocale(new Locale(appInfoManager.getCurrentLanguage().toLowerCase()));
		} else {
			config.locale = new Locale(appInfoManager.getCurrentLanguage().toLowerCase());
		}
		getResources().updateConfiguration(config, getResources().getDisplayMetrics());

		// The master pane takes 35% of the screen width; on a 1280-pixel-wide display that is 1280
		// * 35 / 100 = 448 pixels. The multiplication comes first so the integer division does not
		// truncate to zero.
		masterViewFragment.getLayoutParams().width =getResources().getDisplayMetrics().widthPixels* 35 / 100;
		loadBottomBar();
		appInfoManager.setModularBuildUpdateNumber(600);

		DynamicTocLoader dynamicTocLoader = new DynamicTocLoader(this, tempdataManager);
		getFragmentManager().beginTransaction();
		getFragmentManager().beginTransaction();

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Update checks, the background flag and the subject-area popup run only after user
		// authentication has finished; before that, onStart does nothing beyond the superclass
		// call.
		if(userAuthenticationCompleted){
			// The update checker is created once and reused on later starts; in both branches the
			// status check runs only when isCheckEnabled() reports the check is enabled.
			if (checkForAppUpdateStatus != null) {
				if (checkForAppUpdateStatus.isCheckEnabled()) {
					checkForAppUpdateStatus.checkAppUpdateStatus();
				}
			} else {
				checkForAppUpdateStatus = new CheckForAppUpdate(mainCtx);
				if (checkForAppUpdateStatus.isCheckEnabled()) {
					checkForAppUpdateStatus.checkAppUpdateStatus();
				}

			}
			// The database is opened only around the single write that marks the app as being in
			// the foreground, then closed again.
			tempdataManager.connectDB();
			tempdataManager.setBoolean("isAppOnBackground",false);
			tempdataManager.closeDB();

			// This local manager shadows the field of the same name and reads the
			// "SubjectAreaPreference" store.
			org.zenmeto.guidelines.TemporaryDataManager tempdataManager =
					new org.zenmeto.guidelines.TemporaryDataManager(mainCtx,"SubjectAreaPreference");
			// The subject-area popup is shown only when the first-time flag is set and the popup
			// has not been opened yet; the store is committed before the popup is displayed.
			if (tempdataManager.getBoolean("is_subject_area_popup_show_first_time")){
				if (!tempdataManager.getBoolean("is_subject_area_popup_opend")){
					tempdataManager.commit();
					showSubjectAreaPopup();
				}
			}
		}
	}

	private void restartApp() {
		// Relaunches the app's own launch intent; CLEAR_TASK with NEW_TASK clears the existing
		// task, so the restart begins from a fresh task.
		Intent i = getBaseContext().getPackageManager()
				.getLaunchIntentForPackage(getBaseContext().getPackageName());
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(i);
	}

	/**
	 * Returns true when a login screen is started or required. The DocCheck login applies only to
	 * unverified users with country code "DE" and opens only when DocCheck is enabled; result code
	 * 11001 identifies its answer in onActivityResult.
	 */
	private boolean docCheckLogin(String countryCode) {
		DocCheckBehavior docCheckBehavior =DocCheckBehavior.getInstance(mainCtx);
		// countryCode must not be null, because equals is called on it.
		if(!appInfoManager.isDocCheckVerified() && countryCode.equals("DE")) {
			boolean enable = docCheckBehavior.isEnable();
			if (enable) {
				Intent intent = new Intent(mainCtx, DocCheckLogin.class);
				intent.putExtra("loginId", docCheckBehavior.getId());
				intent.putExtra("templateName", "s_mobile");
				intent.putExtra("countryCode", "de");
				startActivityForResult(intent, 11001);
			}
			return enable;
		} else if (DocCheckBehavior.getInstance(mainCtx).isStarkLoginEnable() && !appInfoManager.isStarkLoginVarified()) {
			boolean enable = DocCheckBehavior.getInstance(mainCtx).isStarkLoginEnable();
			loadStarkView();
			return enable;
		}
		return false;
	}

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
		org.zenmeto.guidelines.TemporaryDataManager dataManager = new org.zenmeto.guidelines.TemporaryDataManager(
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

		org.zenmeto.guidelines.TemporaryDataManager dataManager = new org.zenmeto.guidelines.TemporaryDataManager(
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

    @Override
    public void onBookmarksListItemClick(String pElementGuidelineId, String pId, int elementType,
                                         int versionNumber) {
        // Marks this navigation as coming from a bookmark rather than the history tab. This lets
        // history handling treat the next view as a new entry instead of a replay.
        nonHistoryButtonClick = true;
        postHistorytabClick = false;
        isclickingHistoryTab = false;
        // Looks up the meta info through this activity as context, while the calls below go
        // through mainCtx. The result is dereferenced at once, so the id must exist in the home
        // screen database.
        GuidelineMetaInfoItem metaInfoItem = HomeScreenDatabaseHandler.getInstance(this)
                .getGuidelineMetaInfoFromID(pElementGuidelineId);
        if (metaInfoItem.getPublicationStatus() == 0) {
            loadExternalLink(metaInfoItem.getGuidelineUrl());
        } else {
            // View id 5 is placed in the detail pane when history lists it as a detail view, and
            // in the master pane otherwise. recentDetailViewId or recentMasterViewId records which
            // pane was used.
            boolean returnVal = HistoryBase.detailsViewList.contains(5);
            if (returnVal) {
                masterViewLoaded = false;
                recentDetailViewId = 5;
            } else {
                masterViewLoaded = true;
                recentMasterViewId = 5;
            }
            GuidelineItem guidelineItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(
                    pElementGuidelineId);

            // When tools may be opened from guidelines that are not downloaded, the download and
            // blocked checks on the guideline are skipped. Blocking is then checked only per
            // element below.
            if (ToolsViewBehaviour.getInstance(mainCtx).isAccessToolsFromNonDownloadedGLs()) {
                // A positionOnTOC of -1 marks a guideline that has no place in the main TOC. Ids
                // "4", "3" and "2" each open through their own TOC tree instead of the indexed
                // main TOC.
                if (guidelineItem.positionOnTOC == -1) {
                    if ("4".equals(pElementGuidelineId)) {
                        if (RatgeberMultiTocBehavior
                                .loadRatgeberToc(mainCtx) != null) {
                            NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null,
                                    pElementGuidelineId, 1, true);
                            // The part of pId after the first underscore becomes the node id, so
                            // "12_abc" gives "abc". If pId has no underscore, indexOf returns -1
                            // and the whole pId is kept.
                            node.setId(pId.substring(pId.indexOf("_") + 1));
                            node.setTitle(guidelineItem.getGuidelineName());
                            node.setSpecificHtmlPage("open_pdf");
                            onLoadSlaveView(loadNewCustomContentView(node),
                                    5010);
                        } else {
                            // The tree could not be loaded, so the download response is shown
                            // instead. Its callback then loads fragment 5003, which matches the id
                            // "4" branch.
                            showDownloadWebserviceResponseData(new Callback() {
                                @Override
                                public Object callback(final Object[] data) {
                                    onLoadFragment(5003);
                                    return true;
                                }
                            });
                        }
                        // Returns here so the generic elementType handling below never runs for
                        // these special guidelines, even when their TOC failed to load.
                        return;
                    } else if ("3".equals(pElementGuidelineId)) {
                        // Both the pathogen and the general FAQ trees must load, because one
                        // missing tree falls back to the download response.
                        if (FAQTocBehavior
                                .loadFAQPathogenToc(mainCtx) != null
                                && FAQTocBehavior
                                .loadFAQGeneralToc(mainCtx) != null) {
                            NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null,
                                    pElementGuidelineId, 1, true);
                            node.setId(pId.substring(pId.indexOf("_") + 1));
                            node.setTitle(guidelineItem.getGuidelineName());
                            // The FAQ node loads HTML data, while the "4" and "2" nodes open the
                            // "open_pdf" page.
                            node.setLoadHtmlData(true);
                            onLoadSlaveView(loadNewCustomContentView(node),
                                    5010);
                        } else {
                            showDownloadWebserviceResponseData(new Callback() {
                                @Override
                                public Object callback(final Object[] data) {
                                    onLoadFragment(5001);
                                    return true;
                                }
                            });
                        }
                        return;
                    } else if ("2".equals(pElementGuidelineId)) {
                        // Both fach info trees must load, the pathogen tree and the trade name
                        // tree. Otherwise fragment 5002 is loaded after the download response.
                        if (FachInfoTocBehavior
                                .loadPathogenFachInfoTocTree(mainCtx) != null
                                && FachInfoTocBehavior
                                .loadTradeNameFachInfoTocTree(mainCtx) != null) {
                            NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null,
                                    pElementGuidelineId, 1, true);
                            node.setId(pId.substring(pId.indexOf("_") + 1));
                            node.setTitle(guidelineItem.getGuidelineName());
                            node.setSpecificHtmlPage("open_pdf");
                            onLoadSlaveView(loadNewCustomContentView(node),
                                    5010);
                        } else {
                            showDownloadWebserviceResponseData(new Callback() {
                                @Override
                                public Object callback(final Object[] data) {
                                    onLoadFragment(5002);
                                    return true;
                                }
                            });
                        }
                        return;
                    }

                }


                // elementType 1 is a TOC entry and elementType 2 is a tool. Both open in the slave
                // view with view id 9.
                if (elementType == 1) {
                    if (guidelineItem.isBlocked()) {
                        showContentBlockedMessage(guidelineItem.getGuidelineName());
                    } else if (DynamicTocLoader
                            .getIndexTOCItemHashMap() != null
                            && DynamicTocLoader
                            .getIndexTOCItemHashMap().size() > 0) {
                        TocItem item = DynamicTocLoader
                                .getIndexTOCItemHashMap().get(pId);
                        if (item != null)
                            onLoadSlaveView(getContentViewFragment(
                                    pElementGuidelineId, null, pId, elementType, 6, false),
                                    9);
                    }
                } else if (elementType == 2) {
                    // The tool is looked up by its HTML number, which is pId here. The result is
                    // dereferenced without a null check.
                    ToolInfo toolInfo = HomeScreenDatabaseHandler
                            .getInstance(mainCtx).getToolByHTMLNumber(pId);
                    if (toolInfo.isBlocked()) {
                        showContentBlockedMessage(toolInfo.getNameTree());
                    } else {
                        onLoadSlaveView(getContentViewFragment(pElementGuidelineId, null,
                                pId, elementType, 6, false),
                                9);
                    }
                }
            } else if (!guidelineItem.isBlocked) {
                if (guidelineItem.isDownloaded) {
                    if (guidelineItem.positionOnTOC == -1) {
                        if ("4".equals(pElementGuidelineId)) {
                            // This branch uses RatgeberTocBehavior, whereas the branch for tools
                            // from non-downloaded guidelines uses RatgeberMultiTocBehavior.
                            if (RatgeberTocBehavior
                                    .loadRatgeberToc(mainCtx) != null) {
                                NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null,
                                        pElementGuidelineId, 1, true);
                                node.setId(pId.substring(pId.indexOf("_") + 1));
                                node.setTitle(guidelineItem.getGuidelineName());
                                node.setSpecificHtmlPage("open_pdf");
                                onLoadSlaveView(loadNewCustomContentView(node),
                                        5010);
                            } else {
                                showDownloadWebserviceResponseData(new Callback() {
                                    @Override
                                    public Object callback(final Object[] data) {
                                        onLoadFragment(5003);
                                        return true;
                                    }
                                });
                            }
                            return;
                        } else if ("3".equals(pElementGuidelineId)) {
                            if (FAQTocBehavior
                                    .loadFAQPathogenToc(mainCtx) != null
                                    && FAQTocBehavior
                                    .loadFAQGeneralToc(mainCtx) != null) {
                                NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null,
                                        pElementGuidelineId, 1, true);
                                node.setId(pId.substring(pId.indexOf("_") + 1));
                                node.setTitle(guidelineItem.getGuidelineName());
                                node.setLoadHtmlData(true);
                                onLoadSlaveView(loadNewCustomContentView(node),
                                        5010);
                            } else {
                                showDownloadWebserviceResponseData(new Callback() {
                                    @Override
                                    public Object callback(final Object[] data) {
                                        onLoadFragment(5001);
                                        return true;
                                    }
                                });
                            }
                            return;
                        } else if ("2".equals(pElementGuidelineId)) {
                            if (FachInfoTocBehavior
                                    .loadPathogenFachInfoTocTree(mainCtx) != null
                                    && FachInfoTocBehavior
                                    .loadTradeNameFachInfoTocTree(mainCtx) != null) {
                                NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null,
                                        pElementGuidelineId, 1, true);
                                node.setId(pId.substring(pId.indexOf("_") + 1));
                                node.setTitle(guidelineItem.getGuidelineName());
                                node.setSpecificHtmlPage("open_pdf");
                                onLoadSlaveView(loadNewCustomContentView(node),
                                        5010);
                            } else {
                                showDownloadWebserviceResponseData(new Callback() {
                                    @Override
                                    public Object callback(final Object[] data) {
                                        onLoadFragment(5002);
                                        return true;
                                    }
                                });
                            }
                            return;
                        }

                    }


                    if (elementType == 1) {
                        // This check can only be false here, because the enclosing branch already
                        // required the guideline to be unblocked.
                        if (guidelineItem.isBlocked()) {
                            showContentBlockedMessage(guidelineItem.getGuidelineName());
                        } else if (DynamicTocLoader
                                .getIndexTOCItemHashMap() != null
                                && DynamicTocLoader
                                .getIndexTOCItemHashMap().size() > 0) {
                            TocItem item = DynamicTocLoader
                                    .getIndexTOCItemHashMap().get(pId);
                            if (item != null)
                                onLoadSlaveView(getContentViewFragment(
                                        pElementGuidelineId, null, pId, elementType,
                                        6, false),
                                        9);
                        }
                    } else if (elementType == 2) {
                        ToolInfo toolInfo = HomeScreenDatabaseHandler
                                .getInstance(mainCtx).getToolByHTMLNumber(pId);
                        if (toolInfo.isBlocked()) {
                            showContentBlockedMessage(toolInfo.getNameTree());
                        } else {
                            onLoadSlaveView(getContentViewFragment(pElementGuidelineId, null,
                                    pId, elementType, 6, false),
                                    9);
                        }
                    }
                } else {
                    // The download prompt takes a list of items. Only this guideline is selected
                    // and offered in it.
                    ArrayList<GuidelineItem> arrayProducts = new ArrayList<GuidelineItem>();
                    guidelineItem.isSelected = true;
                    arrayProducts.add(guidelineItem);
                    showGuidelineDownloadPermissionMsg(guidelineItem.getGuidelineName(),
                            arrayProducts);

                }
            } else {
                // The name is wrapped in quotes and followed by " guideline" to form the blocking
                // message.
                showGuidelineBlockingMsg("\"" + guidelineItem.getGuidelineName() + "\" guideline");
            }


        }

    }

    @Override
    public void onSearchItemClick(String pContentPath, String sTerm, boolean isSearchComplete, String pId, String pElementGuidelineId
    ) {
        // Search hits slide in from the left, and these animator ids are kept in the fields for
        // the next fragment change.
        isSearchClick = true;
        nonHistoryButtonClick = true;
        postHistorytabClick = false;
        animSlideIn = org.zenmeto.guidelines.R.animator.slide_in_left;
        animSlideOut = org.zenmeto.guidelines.R.animator.slide_out_left;
        // Same pane choice as for bookmarks, using view id 3.
        boolean returnVal = HistoryBase.detailsViewList.contains(3);
        if (returnVal) {
            masterViewLoaded = false;
            recentDetailViewId = 3;
        } else {
            masterViewLoaded = true;
            recentMasterViewId = 3;
        }

        GuidelineItem guidelineItem = null;
        // With an empty guideline id, guidelineItem stays null and the click does nothing at all.
        if (Constants.checkNotEmptyString(pElementGuidelineId)) {
            guidelineItem = HomeScreenDatabaseHandler.getInstance(
                    mainCtx).getGuidelineItemFromID(
                    pElementGuidelineId);
        }

        if(guidelineItem != null) {
            if (!guidelineItem.isBlocked()) {
                // Interactive tool paths may open even if their guideline is not downloaded.
                if (!guidelineItem.isDownloaded() && !pContentPath.contains("interactive_")) {
                    // Popup mode 8 is used when the "get more" guideline view is enabled, and mode
                    // 7 otherwise. The message and buttons are the same in both cases.
                    if (GuidelineHomeViewBehaviour.getInstance(mainCtx).showGetMoreGL) {
                        showGuidelineDownloadPermissionPopup(8,
                                null, appCommonString.getGuidelineDownloadPermissionMsg(), appCommonString.getYesButtonTitle(),
                                appCommonString.getNoButtonTitle(), guidelineItem);
                    } else {
                        showGuidelineDownloadPermissionPopup(7,
                                null, appCommonString.getGuidelineDownloadPermissionMsg(), appCommonString.getYesButtonTitle(),
                                appCommonString.getNoButtonTitle(), guidelineItem);
                    }
                } else if (!isSearchComplete) {
                    // Interactive paths open as element type 2, and other hits open as type 5.
                    // Both use mode 5.
                    if (pContentPath.contains("interactive_")) {
                        onLoadSlaveView(getContentViewFragment(pElementGuidelineId, null, pContentPath, 2,
                                5, false),
                                9);
                    } else {
                        // In the retgebar app, "elementId=" plus pId is appended directly to the
                        // path when pId is non-empty. pId must not be null here, because equals is
                        // called on it.
                        if (appCommonUI.getGeneralInformation().isRetgebarApp()) {
                            onLoadSlaveView(
                                    getContentViewFragment(pElementGuidelineId, null, pContentPath +
                                                    (pId.
                                                            equals("") ?
                                                            ""
                                                            : "elementId=" +
                                                            pId)
                                            , 5,
                                    5, false),
                                    9);
                        } else {
                            onLoadSlaveView(
                                    getContentViewFragment(pElementGuidelineId, null, pContentPath, 5,
                                    5, false),
                                    9);
                        }


                    }
                } else {
                    // A non-empty term is remembered. An empty or null term reuses the last
                    // remembered one, which may itself still be null, so the fragment gets
                    // "#fullsearch_null".
                    if (sTerm != null
                            && !sTerm.equals("")) {
                        tempSearchTerm = sTerm;
                    } else {
                        sTerm = tempSearchTerm;
                    }
                    // Both branches build the same full-search fragment, so an interactive path is
                    // handled like any other in complete search.
                    if (pContentPath.contains("interactive_")) {
                        onLoadSlaveView(getContentViewFragment(pElementGuidelineId, null,
                                pContentPath + "#fullsearch_" +
                                        sTerm, 5, 5, false),
                                9);
                    } else {
                        onLoadSlaveView(getContentViewFragment(pElementGuidelineId, null,
                                pContentPath + "#fullsearch_" +
                                        sTerm, 5, 5, false),
                                9);
                    }
                }
            } else {
                showContentBlockedMessage(guidelineItem.getGuidelineName());
            }
        }
    }

    @Override
    public void loadViews(int viewID, int newSlaveView) {
        loadView(viewID, newSlaveView, "");
    }

    // Loads a view with newSlaveView set to 0.
    private void loadViewFragment(int viewID) {
        loadView(viewID, 0, "");
    }

    /**
     * Routes a home-grid click by item type: code picks the type and key identifies the item. Any
     * exception from the handlers goes to onException with code 100 and is not rethrown.
     */
    @Override
    public void onItemClicked(String code, String key) {
        // Clears the history-tab flag so a grid click is never taken for navigation from history.
        isclickingHistoryTab = false;
        try {
            switch (code) {
                case "SubjectArea":
                    handleSubjectAreaFolderIconsClick(key);
                    break;
                case "GuidelineFolder":
                    handleHomeFolderIconsClick(key);
                    break;
                case "Guideline":
                    // While a home folder dialog is in edit mode, a tap ends editing and opens
                    // nothing. The static isGLEdit is updated from the folder on every tap.
                    if (homeScreenFolder != null) {
                        isGLEdit = HomeScreenDialogFolder.isGLEDit();
                        if (isGLEdit)
                            homeScreenFolder.editFolderGRID(homeScreenFolder.homeviewIconsAdapter, homeScreenFolder.homeIconsGrid, false, true);
                        else {
                            guidelineId = key;
                            landingGuidelineId = guidelineId;
                            // Folder items are stored under "Guideline_" plus the id, so id "12"
                            // is looked up as "Guideline_12".
                            GuidelineFolderItem guidelineFolderItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineFolderItem("Guideline_" + guidelineId);
                            // The splash view is loaded before the master TOC view, so when both
                            // are enabled the TOC load comes second.
                            if (TocViewBehaviour.getInstance(mainCtx).isShowSplashBeforeTOC())
                                loadSplashView(guidelineId, 1);

                            // A non-empty extra parameter selects the TOC passed to
                            // getGuidelineTocFragment. The null case differs by branch: the folder
                            // branch calls getGuidelineTocFragment(null), while the no-folder
                            // branch below uses loadToc().
                            if (guidelineFolderItem != null && guidelineFolderItem.getExtraParameter() != null && guidelineFolderItem.getExtraParameter().length() > 0)
                                onLoadMasterView(getGuidelineTocFragment(guidelineFolderItem.getExtraParameter()), 1001);
                            else
                                onLoadMasterView(getGuidelineTocFragment(null), 1001);
                        }
                    } else {
                        guidelineId = key;
                        landingGuidelineId = guidelineId;
                        GuidelineFolderItem guidelineFolderItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineFolderItem("Guideline_" + guidelineId);
                        if (TocViewBehaviour.getInstance(mainCtx).isShowSplashBeforeTOC())
                            loadSplashView(guidelineId, 1);

                        if (guidelineFolderItem != null && guidelineFolderItem.getExtraParameter() != null && guidelineFolderItem.getExtraParameter().length() > 0)
                            onLoadMasterView(getGuidelineTocFragment(guidelineFolderItem.getExtraParameter()), 1001);
                        else
                            onLoadMasterView(loadToc(), 1001);
                    }
                    break;
                case "Tool":
                    // Both possible folders are checked in turn. If either is in edit mode, the
                    // tap only ends editing and returns before the tool page opens.
                    if (allInteractiveDialogFolder != null) {
                        isGLEdit = allInteractiveDialogFolder.isGLEDit();
                        if (isGLEdit) {
                            allInteractiveDialogFolder.editFolderGRID(allInteractiveDialogFolder.homeviewIconsAdapter, allInteractiveDialogFolder.homeIconsGrid, false, true);
                            return;
                        }
                    }
                    if (homeScreenFolder != null) {
                        isGLEdit = HomeScreenDialogFolder.isGLEDit();
                        if (isGLEdit) {
                            homeScreenFolder.editFolderGRID(homeScreenFolder.homeviewIconsAdapter, homeScreenFolder.homeIconsGrid, false, true);
                            return;
                        }
                    }
                    loadToolHtmlPage(key);
                    break;
                case "Extra":
                    if (homeScreenFolder != null) {
                        isGLEdit = HomeScreenDialogFolder.isGLEDit();
                        if (isGLEdit) {
                            homeScreenFolder.editFolderGRID(homeScreenFolder.homeviewIconsAdapter, homeScreenFolder.homeIconsGrid, false, true);
                            return;
                        }
                    }
                    LoadExtraView(key);
                    break;
                case "CustumFragment":
                    if (customFolderViewDialogFragment != null) {
                        customFolderViewDialogFragment.dismiss();
                        // key has the form "<viewId>/<parameter>"
                        String[] values = key.split("/");
                        loadView(Integer.parseInt(values[0]), -1, values[1]);
                    }
                    break;
            }
        } catch (Exception e) {
            onException(e, 100);
        }
    }

    /**
     * An unknown tool id yields null and the tap does nothing. Otherwise the tool page opens in
     * the slave pane with request code 9.
     */
    private void loadToolHtmlPage(String itemId) {
        ToolInfo toolInfo = HomeScreenDatabaseHandler.getInstance(mainCtx).getToolByID(itemId);
        if (toolInfo != null)
            onLoadSlaveView(getContentViewFragment(toolInfo.getGuidelineID(), toolInfo.getNumTree(), toolInfo.getHtmlPage(),
                    2, 2, false), 9);

    }

    /**
     * Maps the stored view id of an "Extra_" folder item to loadView arguments: a request code
     * plus the extra parameters that view type needs. Any id not listed falls through to 6002 with
     * the whole item. It always returns true, and a missing item throws a NullPointerException.
     */
    private boolean LoadExtraView(String itemId) {
        GuidelineFolderItem guidelineFolderItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineFolderItem("Extra_" + itemId);

        if (guidelineFolderItem.getViewID() == 2001 || guidelineFolderItem.getViewID() == 2002)
            loadView(guidelineFolderItem.getViewID(), 1, guidelineFolderItem.getExtraParameter());
        else if (guidelineFolderItem.getViewID() == 1006)
            loadView(guidelineFolderItem.getViewID(), 1, guidelineFolderItem.getExtraParameter());
        else if (guidelineFolderItem.getViewID() == 2)
            loadView(guidelineFolderItem.getViewID(), 1004, guidelineFolderItem.getGuidelineID(), guidelineFolderItem.getExtraParameter());
        else if (guidelineFolderItem.getViewID() == 50001)
            loadView(guidelineFolderItem.getViewID(), 50001, guidelineFolderItem.getGuidelineID(), guidelineFolderItem.getExtraParameter());
        else if (guidelineFolderItem.getViewID() == 50002)
            loadView(guidelineFolderItem.getViewID(), 50002, guidelineFolderItem.getGuidelineID(), guidelineFolderItem.getExtraParameter());
        else if (guidelineFolderItem.getViewID() == 1005)
            loadView(guidelineFolderItem.getViewID(), 3004, guidelineFolderItem.getExtraParameter(), guidelineFolderItem.getGoogleAnalyticsName());
        else if (guidelineFolderItem.getViewID() == 30)
            loadView(guidelineFolderItem.getViewID(), 30, guidelineFolderItem.getExtraParameter(), guidelineFolderItem.getGuidelineID(), guidelineFolderItem.getItemName());
        else
            loadView(guidelineFolderItem.getViewID(), 6002, guidelineFolderItem);
        return true;
    }

    /**
     * Click of the Parent layout
     */
    @Override
    public void onParentClicked(int currentMasterView) {
        if (currentMasterView == 0) {
            isGLEdit = false;
            if (homeScreenFolder != null)
                homeScreenFolder.editFolderGRID(homeScreenFolder.homeviewIconsAdapter, homeScreenFolder.homeIconsGrid, false, true);

            if (subjectAreaDialogFolder != null)
                subjectAreaDialogFolder.editGRID(subjectAreaDialogFolder.homeIconsGrid, false, true);
        }
    }

    @SuppressLint("CommitTransaction")
    private void showDownloadWebserviceResponseData(org.zenmeto.supporting_modules.dialog.Callback action) {
        MessageAlertDialog msgDialog = new MessageAlertDialog(appCommonString.getWebserviceResponseDataDownloadPermissionMessage(), new org.zenmeto.supporting_modules.dialog.Callback() {
            @Override
            public Object callback(Object... params) {
                return action.callback();
            }
        }, new org.zenmeto.supporting_modules.dialog.Callback() {
            @Override
            public Object callback(Object... params) {
                return null;
            }
        });
        msgDialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
        msgDialog.setNegativeButtonText(appCommonString.getNoButtonTitle());

        // Only a transaction is begun here. Committing it is left to MessageAlertDialog.show,
        // which is why the lint warning is suppressed.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        msgDialog.show(ft, "wsDataNoDownloaded", true);
    }

    @SuppressLint("CommitTransaction")
    private void showGuidelineBlockingMsg(String guidelineName) {
        CommonStringBehavior commBehavior = CommonStringBehavior.getInstance();
        // Any "%@" in the shared message is turned into the Java "%s" placeholder, and the
        // guideline name is prepended in quotes.
        MessageAlertDialog msgDialog = new MessageAlertDialog(("\"" + guidelineName + "\"" + commBehavior.getProductBlockedMsg().replaceAll("%@", "%s")), new org.zenmeto.supporting_modules.dialog.Callback<Boolean, Object>() {
            @Override
            public Boolean callback(Object... params) {
                return null;
            }
        });
        msgDialog.setTitle(null);
        msgDialog.setPositiveButtonText(commBehavior.getOkButtonTitle());

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        msgDialog.show(ft, "guidelineBlocked", true);
    }

    @SuppressLint("CommitTransaction")
    private void showGuidelineDownloadPermissionMsg(final String guidelineName, final ArrayList<GuidelineItem> listProducts) {
        CommonStringBehavior commBehavior = CommonStringBehavior.getInstance();

        MessageAlertDialog msgDialog = new MessageAlertDialog(("\"" + guidelineName + "\"" + commBehavior.getGuidelineDownloadPermissionMsg().replaceAll("%@", "%s")), new org.zenmeto.supporting_modules.dialog.Callback<Boolean, Object>() {
            @Override
            public Boolean callback(Object... params) {
                if (GuidelineHomeViewBehaviour.getInstance(mainCtx).showGetMoreGL)
                    onLoadFragment(8, listProducts);
                else
                    onLoadFragment(7, listProducts);
                return null;
            }
        }, new org.zenmeto.supporting_modules.dialog.Callback<Boolean, Object>() {
            @Override
            public Boolean callback(Object... params) {
                return null;
            }
        });
        msgDialog.setTitle(null);
        msgDialog.setPositiveButtonText(commBehavior.getYesButtonTitle());
        msgDialog.setNegativeButtonText(commBehavior.getNoButtonTitle());

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        msgDialog.show(ft, "guidelineNotDownloaded", true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request 11002 proceeds only when resultCode is 2; any other result, including a plain
        // back press, finishes the activity.
        if (requestCode == 11002) {
            if (resultCode == 2) {
                if (BaseBehavior.getInstance().isLoadSplashScreen()) {
                    setContentView(org.zenmeto.guidelines.R.layout.layout_main_tablet);
                    loadSplashViewFragment(null, -1);
                } else
                    extractPackageData();
            } else
                finish();
        } else if (requestCode == 11001) {
            if (resultCode == RESULT_OK) {
                if (data.getBooleanExtra("LOGIN_RESULT", false)) {
                    // These app settings are stored before the restart so the next launch opens
                    // with the verified state, the "DE" language and the user guide pending.
                    appInfoManager.setFirstOpenStatus(true);
                    appInfoManager.updateAppVersion();
                    appInfoManager.setDocCheckVarified(true);
                    appInfoManager.setCurrentLanguage("DE");
                    appInfoManager.serUserGuideAfterDocCheck(true);
                    appInfoManager.setUserGuideHasBeenDisplayed(false);
                    // With the extra login enabled and not yet verified, its view is shown in
                    // place of a restart. Otherwise the app restarts straight away.
                    if (DocCheckBehavior.getInstance(mainCtx).isStarkLoginEnable()) {
                        if (appInfoManager.isStarkLoginVarified())
                            restartApp();
                        else
                            loadStarkView();
                    } else
                        restartApp();
                }
            } else if (resultCode == RESULT_CANCELED) {
                finish();
            }
        }

        // This chain is checked apart from the 11002/11001 chain, since the codes never overlap.
        // Both result branches for 478 do the same thing, so the result code is ignored.
        if (requestCode == 478) {
            if (resultCode != 1) {
                loadAppInitialPackageData();
            } else {
                loadAppInitialPackageData();
            }
        } else if (requestCode == 480) {
            // lastRequestCode is set again inside case 1, so for request 480 it holds 480 whatever
            // the result code.
            lastRequestCode = requestCode;
            switch (resultCode) {
                case 0:
                    // For request 480 a from_case value outside the listed ones shows no error at
                    // all. The lists for 500 and 5000 send unknown values to the internet
                    // connection error instead.
                    switch (data.getIntExtra("from_case", 0)) {
                        case 84:
                            onLanguageChangeError(appCommonString.getConnectionTimeOutMsg());
                            break;
                        case 90:
                            onLanguageChangeError(appCommonString.getInternetConnErrorMsg());
                            break;
                        case 505:
                            onLanguageChangeError(appCommonString.getConnectionTimeOutMsg());
                            break;
                        case 404:
                            onLanguageChangeError(appCommonString.getSdCardNotAvailableMsg());
                            break;
                        case 405:
                            onLanguageChangeError(appCommonString.getSdCardIsFullMsg());
                            break;
                    }
                    break;
                case 1:
                    // The DB is opened and closed around the single write, so the version string
                    // is stored before the content update date is set and the app restarts.
                    lastRequestCode = requestCode;
                    showProgress(Constants.getPleaseWaitMsg(getResources(), appInfoManager.getCurrentLanguage()));
                    tempdataManager.connectDB();
                    tempdataManager.setString("current_data_update_version_no", data.getStringExtra("latest_version_data_update"));
                    tempdataManager.closeDB();
                    new ContentUpdateManager(mainCtx).setCurrentUpdateDate();
                    restartAppAfterContentUpdate();
                    break;
            }
        } else if (requestCode == 500) {
            lastRequestCode = requestCode;
            switch (resultCode) {
                case 0:
                    switch (data.getIntExtra("from_case", 0)) {
                        case 84:
                            onLanguageChangeError(appCommonString.getConnectionTimeOutMsg());
                            break;
                        case 505:
                            onLanguageChangeError(appCommonString.getConnectionTimeOutMsg());
                            break;
                        case 404:
                            onLanguageChangeError(appCommonString.getSdCardNotAvailableMsg());
                            break;
                        case 405:
                            onLanguageChangeError(appCommonString.getSdCardIsFullMsg());
                            break;
                        default:
                            onLanguageChangeError(appCommonString.getInternetConnErrorMsg());
                            break;
                    }
                    break;
                case 1:
                    // languageBeingDownloaded has to be set before request 500 is started, because
                    // it names the language applied once the download succeeds.
                    onLanguageChange(languageBeingDownloaded);
                    break;
            }
        } else if (requestCode == 5000) {
            lastRequestCode = requestCode;
            if (data != null) {
                switch (resultCode) {
                    case 1:
                        // After a guideline is installed, the temp download list and the requested
                        // flag are cleared so a later download starts fresh. A result code other
                        // than 0 or 1 is ignored.
                        installGuideline(data);
                        HomeScreenDatabaseHandler.getInstance(mainCtx).removeAllTempDownloadedGuidelines();
                        tempdataManager.connectDB();
                        tempdataManager.setBoolean("isRequstedGuidelineDownloaded", false);
                        tempdataManager.closeDB();
                        break;
                    case 0:
                        switch (data.getIntExtra("from_case", 0)) {
                            case 84:
                                onDownloadError(data, appCommonString.getConnectionTimeOutMsg());
                                break;
                            case 505:
                                onDownloadError(data, appCommonString.getConnectionTimeOutMsg());
                                break;
                            case 404:
                                onDownloadError(data, appCommonString.getSdCardNotAvailableMsg());
                                break;
                            case 405:
                                onDownloadError(data, appCommonString.getSdCardIsFullMsg());
                                break;
                            // from_case 200 has no break, so onDownloadError runs twice: once with
                            // the user-cancel text, then again with the internet connection error
                            // message from the default branch.
                            case 200:
                                onDownloadError(data, "cancel download by user");
                                // falls through: a connection error is reported as well
                            default:
                                onDownloadError(data, appCommonString.getInternetConnErrorMsg());
                                break;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Maps the navigation bar's left button to the view to load. A from value of 0 always returns
     * to view 1. A from value of 1 picks the target from to, and unknown targets fall back to view
     * 6. Any other from value loads nothing.
     */
    @Override
    public void onNavigationLeftButtonClick(int from, int to, Object... objects) {
        // A from value of 0 ignores to entirely.
        if (from == 0) {
            onLoadFragment(1);
        } else if (from == 1) {
            switch (to) {
                case 1:
                case 6:
                    onLoadFragment(1);
                    break;
                // Target 14 leads back to view 13, and 2001 leads back to view 12. Target 26
                // reloads itself.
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
     * Opens a home grid item. Non-association apps always open the item as view 1. Association
     * apps send positions 11, 17 and 18 to view 6 instead.
     */
    @Override
    public void onHomeClickListener(int position, Object... extras) {

        // The slide-left animations must be assigned before loadView runs, because the fragment
        // transactions read animSlideIn and animSlideOut when they are built.
        postHistorytabClick = false;
        animSlideIn = org.zenmeto.guidelines.R.animator.slide_in_left;
        animSlideOut = org.zenmeto.guidelines.R.animator.slide_out_left;

        // Marks this navigation as not coming from the history tab.
        nonHistoryButtonClick = true;
        if (!appCommonUI.getGeneralInformation().isAssociationApp()) {
            loadView(1, position, "");
        } else {
            switch (position) {
                case 11:
                    loadView(6, position, "");
                    break;
                case 17:
                    loadView(6, position, "");
                    break;
                case 18:
                    loadView(6, position, "");
                    break;
                default:
                    loadView(1, position, "");
                    break;

            }
        }
    }

    /**
     * Builds the search fragment but does not commit it, so the caller must add it to a container.
     * The current view is saved to history first, unless the navigation itself is replaying
     * history, which would otherwise push a duplicate entry.
     */
    private Fragment getSearchViewFragment(int previousView, int searchQueryType,
                                           String searchQuery, int cursorPositionAtWhichSearchingIsHappening) {

        if (!isclickingHistoryTab) {
            saveHistory();
        }
        searchViewFragmentFragment = new SearchViewFragment();
        // The fragment searches the TOC and index delivered by onAsychCompleted. Before that
        // callback has run, both are still null.
        searchViewFragmentFragment.setInstance(allGLToc, indexTocHash);
        Bundle b = new Bundle();
        b.putInt("requestFrom", previousView);
        b.putInt("whichSearch", searchQueryType);
        b.putString("searchedTerm", searchQuery);
        b.putInt("itemPosition", cursorPositionAtWhichSearchingIsHappening);
        searchViewFragmentFragment.setArguments(b);
        currentFragment = 126;
        return searchViewFragmentFragment;
    }

    /**
     * Runs a follow-up search and commits it directly into the top container. The secondSearch
     * flag is set only here, and getSearchViewFragment never sets it.
     */
    private void loadSecondSearch(int previousView, int searchQueryType,
                                  String searchQuery) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        searchViewFragmentFragment = new SearchViewFragment();
        searchViewFragmentFragment.setInstance(allGLToc, indexTocHash);
        Bundle b = new Bundle();
        b.putInt("requestFrom", previousView);
        b.putInt("whichSearch", searchQueryType);
        b.putString("searchedTerm", searchQuery);
        b.putBoolean("secondSearch", true);
        searchViewFragmentFragment.setArguments(b);
        // commitAllowingStateLoss lets this run even after the state has been saved. If the
        // activity is then restored, the transaction can be lost.
        getFragmentManager().beginTransaction()
                .setCustomAnimations(animSlideIn, animSlideOut)
                .replace(org.zenmeto.guidelines.R.id.frameTopContainer, searchViewFragmentFragment).commitAllowingStateLoss();

        currentFragment = 126;
        // Search owns master view 3003, which is also the id the tab bar highlights.
        currentMasterView = 3003;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(currentMasterView);
        }

    }

    /**
     * The tracker is asked only when it is on, so no screen state is sent while tracking is
     * disabled.
     */
    private Fragment getInfoViewFragment(int requestedFrom) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        infoViewFragmentFragment = new InfoViewFragment();
        Bundle b = new Bundle();
        b.putInt("requestFrom", requestedFrom);

        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(6);
        }
        currentFragment = 109;
        return infoViewFragmentFragment;
    }

    /**
     * Shows the list of guidelines available for download, with the given guidelines preselected
     * by ID. A null list yields an empty ID list rather than an error.
     */
    private void loadAvailableGlDownloadView(ArrayList<GuidelineItem> selectedGuidelineListForDownload) {

        if (!isclickingHistoryTab) {
            saveHistory();
        }
        availableGlDownloadScreenFragment = new AvailableGuidelineScreen();

        Bundle bundle = new Bundle();
        ArrayList<String> selectedGuidelinesID = new ArrayList<String>();
        if (selectedGuidelineListForDownload != null) {
            for (int z = 0; z < selectedGuidelineListForDownload.size(); z++) {
                selectedGuidelinesID.add(selectedGuidelineListForDownload.get(z).getGuidelineID());
            }
        }
        bundle.putStringArrayList("selectedGuidelinesID", selectedGuidelinesID);

        availableGlDownloadScreenFragment.setArguments(bundle);
        // The fragment is registered as master view 8 before the transaction replaces the top
        // container with it.
        onLoadMasterView(availableGlDownloadScreenFragment, 8);

        getFragmentManager().beginTransaction()
                .setCustomAnimations(animSlideIn, animSlideOut)
                .replace(org.zenmeto.guidelines.R.id.frameTopContainer, availableGlDownloadScreenFragment).commitAllowingStateLoss();
        currentFragment = 139;
        current_view = 8;
        if (bottomTabBarView != null) {
            // -1 clears the tab highlight, since this screen has no tab of its own.
            bottomTabBarView.highLightTabBar(-1);
        }

    }

    /**
     * Decides the first screen after start-up. An incoming share link wins over everything else.
     * After that come the configured extra start view, then the settings screen beside the info
     * view, and otherwise the home screen.
     */
    private void showInitialViews() {

        appCommonUI = AppCommonUI.getInstance(mainCtx);


        // A handled share event returns before hideProgress and the version updates below, so
        // those steps are skipped on that path.
        if (handleShareEvent(getIntent().getData())) return;

        if (fullScreenFrame == null) fullScreenFrame = (FrameLayout) findViewById(org.zenmeto.guidelines.R.id.frameFullScreen);
        fullScreenFrame.setVisibility(View.VISIBLE);
        ExtraViewOnStart extraViewOnStart = appCommonUI.getDesignInformation().getExtraViewOnStart();

        if (AppInfoManager.getInstance(this).isUserGuideDisplayedAfterDocCheck()) {
            AppInfoManager.getInstance(this).setUserGuideHasBeenDisplayed(false);
        }

        // The start view is shown only when this is not the user guide's first turn and the view
        // is enabled. Target 16 is shown only if the user guide is configured to appear first.
        if (!AppInfoManager.getInstance(this).isThisUserGuideFirstTern() &&
                extraViewOnStart != null && extraViewOnStart.isEnable()) {
            if (extraViewOnStart.getTarget().getId() == 16) {
                if (UserGuideBehaviour.getInstance(mainCtx).isUserGuideAtFirst()) {
                    AppInfoManager.getInstance(this).serUserGuideAfterDocCheck(false);
                    loadView(16, -1);
                }
            } else {
                loadView(extraViewOnStart.getTarget().getId(), -1, (Object[]) extraViewOnStart.getTarget().getExtras());
            }

        } else if (goToSettingView) {
            // The info view again, over the placeholder that prepareLayout added, and the settings
            // beside it uncovered when they are already loaded.
            loadView(6, -1);
            loadView(10, 6, "");
            hideHideView();
        } else {
            try {
                new GuidelineLogManager(this.getApplicationContext());
                GuidelineLogManager.initializeGuidelineLogWebServiceConstants();

                if (GuidelineLogManager.isEnableGuidelineDownloadLog() && downloadItemList != null && downloadItemList.size() > 0 && networkManager != null
                        && networkManager.isConnectedToInternet()) {
                    new LogDownloadedGuideline().execute(downloadItemList);
                }
                if (currentMasterView != 1) {

                    // Set before these loads so they do not write history entries. Nothing shown
                    // here resets it.
                    isclickingHistoryTab = true;
                    loadView(16, -1);

                    if (!GuidelineHomeViewBehaviour.getInstance(mainCtx).isShowGuidelineHomeScreen()) {
                        loadHomeViewPharma();
                    } else if (SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable()) {
                        loadSubjectAreaHomeView(1, "");
                        String[] views = SponsorImageBehaviour.init().getListOfViews();
                        boolean isAdSliderOnSAHomeEnable = false;
                        // The ad slider on the subject area home is enabled only if the sponsor
                        // view list contains "22222". The comparison is an exact string match that
                        // ignores case.
                        if(views != null && views.length >0) {
                            for (int i = 0; i < views.length; i++) {
                                if (String.valueOf(22222).equalsIgnoreCase(views[i])) {
                                    isAdSliderOnSAHomeEnable = true;
                                }
                            }
                        }
                        showAdSlider(isAdSliderOnSAHomeEnable);

                    } else {
                        loadHomeView(0, "");
                        String[] views = SponsorImageBehaviour.init().getListOfViews();
                        boolean isAdSliderOnGuidelineHomeEnable = false;
                        if(views != null && views.length >0) {
                            for (int i = 0; i < views.length; i++) {
                                // For the guideline home, the ad slider is enabled only if the
                                // view list contains "1".
                                if (String.valueOf(1).equalsIgnoreCase(views[i])) {
                                    isAdSliderOnGuidelineHomeEnable = true;
                                }
                            }
                        }
                        showAdSlider(isAdSliderOnGuidelineHomeEnable);
                    }
                }
                // Disables the start view so it is shown at most once per configuration load.
                appCommonUI.getDesignInformation().getExtraViewOnStart().setEnable(false);
                AppInfoManager.getInstance(this).setUserGuideHasBeenDisplayed(true);
                showGCMConfirmationDialog();
            } catch (Exception e) {
                LogCatManager.printLog(e);
            }
        }

        hideProgress();
        appInfoManager.updateAppVersion();
        // These build values are fixed in code, so every release must change them here.
        appInfoManager.setModularBuildVersion("6.33");
        appInfoManager.setModularBuildUpdateNumber(600);

        contentUpdateManager = new ContentUpdateManager(mainCtx);
        // In auto mode, the content update view 1015 is loaded after the first screen, on top of
        // it.
        if (contentUpdateManager.isUpdateAutoMode()) {
            loadView(1015, -1);
        }
    }

    /**
     * Called when the TOC has finished loading. It stores the TOC for search and then decides
     * between login and the start screens.
     */
    @Override
    public void onAsychCompleted(final ArrayList<TocDataNode> objArray, Hashtable indexTocHash, Hashtable conceptMappingHash) {
        allGLToc = objArray;
        this.indexTocHash = indexTocHash;
        onBackupRestore();

        // The Handler is bound to the looper of the calling thread, so the post below runs the ID
        // update back on that thread rather than on the worker.
        final Handler handler = new Handler();
        Thread thread2 = new Thread() {
            @Override
            public void run() {
                // The database check and the merge run off the calling thread. The merge happens
                // only until the nb_shifted_done flag is set.
                tempdataManager.connectDB();
                boolean isShifted = tempdataManager.getBoolean("nb_shifted_done");
                tempdataManager.closeDB();
                if (!isShifted)
                    new NewDBMappingAndMergingManager(mainCtx);


                // The ID update is needed only in this one package.
                if (getPackageName().equals("com.example.vendor.vaccination_guide")) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            updateNBGLIDForSTIKO();

                        }
                    });
                }
            }
        };
        thread2.start();


        if (LoginBehaviour.getInstance(mainCtx).isShowAtAppLaunch()) {

            final LoginPrefrencesHandler loginPrefrencesHandler = LoginPrefrencesHandler.getInstance(mainCtx);
            if (loginPrefrencesHandler.isLoggedIn()) {
                if (loginPrefrencesHandler.isRememberMeEnabled()) {

                    // With remember-me enabled and a network connection, stored credentials are
                    // verified in the background. The result is kept in the field success so that
                    // the UI runnable can read it.
                    if (networkManager.isConnectedToInternet()) {
                        showProgress(Constants.getPleaseWaitMsg(getResources(), Constants.LANGUAGE_NAME));
                        Thread thread = new Thread() {
                            @Override
                            public void run() {

                                AppLogin appLogin = new AppLogin();
                                success = appLogin.authenticateLogin(TabletViewActivity.this, loginPrefrencesHandler.getUserName(), loginPrefrencesHandler.getPassword());
                                // hideProgress is called from the worker thread here, not from the
                                // UI thread.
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
                        };
                        thread.start();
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

        // These three checks run right away. They do not wait for the background login, so their
        // dialogs may appear under or before the login result.
        loadGAWarningPopup();

        checkRequestedGuidelineDownloadedStatus();

        showSubjectAreaPopup();
    }

    /**
     * Asks once about analytics. The gaWarningPopup flag is stored only when the user chooses
     * settings, so cancelling shows the popup again on the next launch.
     */
    private void loadGAWarningPopup() {
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog("gaWarningPopup");
        tempdataManager.connectDB();
        boolean isGAPopupDisplayed = tempdataManager.getBoolean("gaWarningPopup");
        CommonStringBehavior commonStringBehavior = CommonStringBehavior.getInstance();

        if(!isGAPopupDisplayed && AppCommonUI.getInstance(mainCtx).getDesignInformation().isEnableGAWarningPopup()) {
            messageAlertDialog.setMessage(commonStringBehavior.getgAWarningMessage());
            messageAlertDialog.setPositiveCallback(new Callback() {
                @Override
                public Object callback(Object[] objects) {
                    onLoadSlaveView(getSettingsViewFragment(), 10);
                    // The analytics switch defaults to on once the user has gone to settings from
                    // this popup.
                    SettingBehaviour.getInstance(TabletViewActivity.this).getAnalyticsSwitchBehavior().setByDefaultOn(true);
                    tempdataManager.setBoolean("gaWarningPopup", true);
                    tempdataManager.closeDB();
                    return null;
                }
            });
            messageAlertDialog.setNegativeCallback(new Callback() {
                @Override
                public Object callback(Object[] objects) {
                    return null;
                }
            });
            messageAlertDialog.setPositiveButtonText(commonStringBehavior.getgASelectSettingButtonText());
            messageAlertDialog.setNegativeButtonText(commonStringBehavior.getgACancelButtonText());
            messageAlertDialog.show(getFragmentManager(), "gaWarningPopup");
        }
    }

    private void loadAppLoginView() {
        Fragment fragment = new AppLogin();
        loadFullFragment(fragment);
    }

    /**
     * Resumes downloads that the user requested earlier. The request flag is cleared only when no
     * temporary guidelines are left undownloaded, so an unfinished batch is offered again on every
     * start.
     */
    private void checkRequestedGuidelineDownloadedStatus() {
        tempdataManager.connectDB();
        boolean isDownloadedRequested = tempdataManager.getBoolean("isRequstedGuidelineDownloaded");
        if(isDownloadedRequested) {
            if (HomeScreenDatabaseHandler.getInstance(mainCtx).getCountofUnDownloadedTempGuidelines() > 0) {
                ArrayList<GuidelineItem> selectedGuidelineListForDownload = HomeScreenDatabaseHandler.getInstance(mainCtx).getUnDownloadedTempGuidelinesNumber();
                // Depending on configuration, the user is either asked first or the download
                // starts straight away.
                if (DownloadViewBehaviour.getInstance(mainCtx).isShowRemainingGLPopup()) {
                    showAlertForDownloadremainningGuidelines(selectedGuidelineListForDownload);
                } else {
                    downloadRemainningGuidelines(selectedGuidelineListForDownload);
                }
            } else {
                tempdataManager.setBoolean("isRequstedGuidelineDownloaded", false);
            }
        }
        tempdataManager.closeDB();
    }

    private void loadSplashViewFragment(String guidelineNo, int splashType) {
        Constants.splashVisible = true;
        splashScreenContainer = (RelativeLayout) findViewById(R.id.layoutSplashContainer);
        splashScreenContainer.setVisibility(View.VISIBLE);
        splashScreenContainer.removeAllViews();
        splashFragment=new SplashScreenFragment();
        Bundle bundle=new Bundle();
        bundle.putString("guidelineNO",guidelineNo);
        bundle.putInt("splashType",splashType);
        splashFragment.setArguments(bundle);

        // An empty placeholder fragment is added first and then replaced by the splash fragment,
        // so the custom slide-in animation has an existing fragment to replace. The second
        // transaction uses commitAllowingStateLoss, so it can still run after the activity state
        // has been saved, at the cost of the transaction being lost if the state is restored.
        getFragmentManager().beginTransaction().add(R.id.layoutSplashContainer,new Fragment()).commit();
        getFragmentManager().beginTransaction().setCustomAnimations(R.animator.slide_in_bottom, R.animator.slide_out_bottom).replace(R.id.layoutSplashContainer,splashFragment).commitAllowingStateLoss();

    }

    /**
     * Hides the splash and resets the slide animations. The bottom slide values set in the else
     * branch are always overwritten by the left slide values further down, so after this method
     * the animations are always slide_in_left and slide_out_left.
     */
    private void removeWelcomeSplash() {
        if (goToSettingView) {
            loadView(10, 6, "");
        } else {
            animSlideIn = R.animator.slide_in_bottom;
            animSlideOut = R.animator.slide_out_bottom;
        }

        // splashFragment and splashScreenContainer are only assigned in loadSplashViewFragment, so
        // this method must run after that one or these calls act on null.
        getFragmentManager().beginTransaction().remove(splashFragment).commit();
        splashScreenContainer.setVisibility(View.GONE);
        animSlideIn = R.animator.slide_in_left;
        animSlideOut = R.animator.slide_out_left;
        // Clearing this flag last means the splash still counts as visible while it is being
        // removed.
        Constants.splashVisible=false;

    }

    /**
     * Update checks depend on the connection type. On Wi-Fi they also need server downloading to
     * be enabled and the update manager to allow a check. On mobile data they only need the
     * cellular download setting. Error popups are shown only when isManualUpdate is set, so
     * automatic checks fail silently.
     */
    private void checkForUpdates() {
        contentUpdateManager = new ContentUpdateManager(mainCtx);
        DownloadViewBehaviour  behaviour = DownloadViewBehaviour.getInstance(mainCtx);
        networkManager = new NetworkManager(mainCtx);
        if (networkManager.isInternetConnectedThroughWifi()) {
            if (behaviour.isEnableServerDownloading() && contentUpdateManager.canCheckUpdate()) {
                updateContent(behaviour);
            }
        } else if (networkManager.isInternetConnectedThroughMobile()) {
            if (appInfoManager.canDownloadOverCellular()) {
                updateContent(behaviour);
            } else {
                if (isManualUpdate) {
                    showPopUp(appCommonString.getCellularNetworkMsg());
                }
            }
        } else {
            if (isManualUpdate) {
                showPopUp(appCommonString.getInternetConnErrorMsg());
            }
        }
    }

    /**
     * The networkManager passed here is the one created in checkForUpdates, so this method must
     * only be called from there or after it.
     */
    private void updateContent(DownloadViewBehaviour downloadViewInfo) {
        tempdataManager = new TemporaryDataManager(mainCtx);

        new CheckForUpdate(mainCtx, this, tempdataManager, networkManager, downloadViewInfo.getDownloadingBasePath(), isManualUpdate, 2);
    }

    private Fragment getSettingsViewFragment() {

        // History is saved before switching screens unless the switch comes from the history tab
        // itself, so that replaying history does not record new entries. The same guard opens
        // every screen loader below.
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        settingFragment = new SettingFragment();
        try {
            // The null check already covers a missing tab bar; the catch also routes any
            // NullPointerException thrown inside highLightTabBar to onException with code 103.
            if (bottomTabBarView != null) {
                bottomTabBarView.highLightTabBar(10);
            }
        } catch (NullPointerException ex) {
            onException(ex, 103);
        }
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(10);
        }
        currentFragment = 110;
        return settingFragment;
    }

    private Fragment loadBBToolsView(ArrayList<Integer> expandedHeadings) {

        if (!isclickingHistoryTab) {
            saveHistory();
        }
        bbAppsFragment = new BBAppsFragment();
        // Arguments are attached only when expanded headings are given, so with null the fragment
        // gets no bundle at all.
        if (expandedHeadings != null) {
            Bundle bundle = new Bundle();
            bundle.putIntegerArrayList("ExpandedItem", expandedHeadings);
            bbAppsFragment.setArguments(bundle);
        }
        currentFragment = 119;
        return bbAppsFragment;
    }

    private Fragment loadSubjectAreaToc() {
        // Subject-area TOC pieces use type 107, while guideline TOCs use 106. The id is set only
        // when guidelineId is non-null, not "0" and not empty; otherwise the piece keeps its null
        // id.
        TocHistoryPiece piece = new TocHistoryPiece(null, 0, 107, null);
        if (guidelineId != null && !guidelineId.equals("0") && guidelineId.length() > 0) {
            piece.id = guidelineId;
        }
        return getTocViewFragment(piece);
    }

    private Fragment loadToc() {
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(2);
        }
        // A positive, non-"0" guideline id that is not downloaded is cleared to null before
        // building the guideline TOC, so later screens do not point at content that is absent.
        if (guidelineId != null && !guidelineId.equals("0") && guidelineId.length() > 0 && !HomeScreenDatabaseHandler.getInstance(TabletViewActivity.this).isGuidelineDownloaded(guidelineId)) {
            guidelineId = null;
            return getGuidelineTocFragment(null);
        } else if (appCommonUI.getGeneralInformation().isAssociationApp() && TocViewBehaviour.getInstance(mainCtx).isShowGuidelineTOC()) {
            if (!isSubjecctArea) {
                return getTocViewFragment(null);
            } else if (SubjectAreaTOCViewBehaviour.getInstance(mainCtx).isEnable() && TocViewBehaviour.getInstance(mainCtx).isShowSubjectAreaTOC()) {
                return loadSubjectAreaToc();
            } else {
                return getGuidelineTocFragment(null);
            }
        } else {
            // Fall back to the TOC of guideline "1"
            guidelineId = "1";
            TocHistoryPiece piece = new TocHistoryPiece(null, 0, 106, null);
            if (guidelineId != null && !guidelineId.equals("0") && guidelineId.length() > 0) {
                piece.id = guidelineId;
                currentFragment = 101;
            } else {
                currentFragment = 127;
            }
            return getTocViewFragment(piece);
        }
    }

    private void loadContentView(String contentGuideline, String numTree, String htmlPage, int whichToc, int requestFrom, boolean isPdfVisible) {
        System.out.println("Analytics Screen Name:- " +
                GoogleAnalyticsViewName.getInstance().getGetGANameKeyValuePairList().get("9"));
        contentGuidelineID = contentGuideline;
        // A guideline that is blocked, not downloaded or deleted clears both the content id and
        // guidelineId. After that, only "interactive" pages can still open.
        if (HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(contentGuidelineID).isBlocked()
                || !HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(contentGuidelineID).isDownloaded() ||
                HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(contentGuidelineID).isDeleted()) {
            contentGuidelineID = null;
            guidelineId = null;
        }
        // htmlPage must be non-null, or contains throws. Apart from interactive pages, nothing is
        // loaded unless the guideline is still downloaded.
        if (htmlPage.contains("interactive") || (contentGuidelineID != null && HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(contentGuidelineID).isDownloaded())) {

            if (!isclickingHistoryTab) {
                saveHistory();
                isSearchClick = false;
            } else if (isSearchClick) {
                postHistorytabClick = false;
                saveHistory();
                isSearchClick = false;
                postHistorytabClick = false;
            }
            final Bundle bundle = new Bundle();
            bundle.putString("Guideline", contentGuideline);
            bundle.putInt("WhichToc", whichToc);
            bundle.putString("NumTree", numTree);
            bundle.putInt("requestFrom", requestFrom);
            bundle.putString("HtmlPage", htmlPage);
            final ContentView cv = new ContentView();
            bundle.putBoolean("PdfVisible", isPdfVisible);
            cv.setBarClickListener(new OnBarClickListener() {
                @Override
                public void onBarClickListener(TreeViewNode node, NavigationBar navigationBar) {
                    // Clicking a bar node that is not interactive marks the navigation as a
                    // non-history action and switches guidelineId to the node's guideline.
                    // currentNum and nextNum are computed but not used.
                    if (!node.getHtmlPage().contains("interactive")) {
                        String currentNum = node.getNumTree();
                        String nextNum = String.valueOf((node.getLevel() + 1));
                        nonHistoryButtonClick = true;
                        postHistorytabClick = false;
                        guidelineId = node.getGuidelineId();

                    }

                }
            });
            cv.setOnHomeButtonClickListener(this);
            cv.setArguments(bundle);
            cv.setOnFlipPdfClickListener(new OnFlipPdfClickListener() {
                @Override
                public void onFlipPdfClickListener() {
                    isclickingHistoryTab = false;
                    postHistorytabClick = false;

                }
            });
            loadFragmentOnDetailView(cv);
            contentView = cv;
            // 130 marks the classic content view and 9 is its view id; the tab bar is highlighted
            // with 6004.
            currentFragment = 130;
            current_view = 9;
            if (bottomTabBarView != null) {
                bottomTabBarView.highLightTabBar(6004);
            }
        }
    }

    /**
     * Sets currentFragment to 101 when a guideline id is present and to 127 otherwise, and resets
     * currentMasterFragment to -1.
     */
    private Fragment getGuidelineTocFragment(String itemHeading) {
        TocHistoryPiece piece = new TocHistoryPiece(null, 0, 106, itemHeading);
        if (guidelineId != null && !guidelineId.equals("0") && guidelineId.length() > 0) {
            piece.id = guidelineId;
            currentFragment = 101;
        } else {
            currentFragment = 127;
        }
        currentMasterFragment = -1;
        return getTocViewFragment(piece);
    }

    /**
     * Unlike getGuidelineTocFragment, this loads the fragment directly and always sets
     * currentFragment to 127, whether or not an id is present.
     */
    public void loadGuidelineToc(String itemHeading) {
        TocHistoryPiece piece = new TocHistoryPiece(null, 0, 106, itemHeading);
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
        loadFragment(tocFragment);

        current_view = 2;
        currentFragment = 127;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(2);
        }
    }

    private Fragment getToolTocFragment() {
        // Tool TOC pieces use 1 as the second argument, where the guideline TOC uses 0. With an id
        // present, currentFragment becomes 102.
        TocHistoryPiece piece = new TocHistoryPiece(null, 1, 106, null);
        if (guidelineId != null && !guidelineId.equals("0") && guidelineId.length() > 0) {
            piece.id = guidelineId;
            currentFragment = 102;
        } else {
            currentFragment = 127;
        }
        return getTocViewFragment(piece);
    }

    private Fragment getTocViewFragment(TocHistoryPiece piece) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        // A null piece falls back to a type 106 piece with an empty heading and no id.
        if (piece == null) {
            piece = new TocHistoryPiece(null, 0, 106, "");
        }
        tocFragment = FragmentLoader.getTocFragment(piece);
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(2);
        }
        return tocFragment;
    }

    /**
     * The raw-data TOCs each use their own pair of values: Ratgeber 150/5003, FAQ 149/5001,
     * FachInfo 151/5002.
     */
    private Fragment getRatgeberMultiTocFragment(int numtree, int position) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        ratgeberMultiToc = RatgeberMultiToc.newInstance(numtree, position);
        currentFragment = 150;
        current_view = 5003;
        return ratgeberMultiToc;
    }

    private Fragment getFAQTocFragment(int numTree, int position) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        FQATocFragment = FAQTocView.newInstance(numTree, position);
        currentFragment = 149;
        current_view = 5001;
        return FQATocFragment;
    }

    private Fragment getFachInfoTocFragment(int numTree, int position) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        FachInfoTocView view = FachInfoTocView.newInstance(numTree, position);
        currentFragment = 151;
        current_view = 5002;
        return view;
    }

    /**
     * All raw content views set both currentFragment and currentDetailFragment to 155 and differ
     * only in current_view: FAQ 5005, FachInfo 5006, Ratgeber 5004.
     */
    private Fragment getFAQContentView(String jsonFileName, String fileLoadPath, int numtree) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        customContentViewFragment = org.zenmeto.bb_modules.content.new_content_view.ContentView.newInstanceForRaw(jsonFileName, fileLoadPath, FAQTocBehavior.getInstance(mainCtx).getTitle(), true, true, numtree);
        customContentViewFragment.setLoadHtmlDataListener(new org.zenmeto.bb_modules.content.new_content_view.ContentView.LoadHtmlDataListener<ContentNode>() {
            @Override
            public String getHtmlDataToLoadInWebView(ContentNode contentNode) {
                // This cast assumes every node in this view is an FAQDataNode; any other node type
                // throws ClassCastException.
                return Constants.wrapHtmlData(((FAQDataNode) contentNode).makeQAHtmlData());
            }
        });
        currentFragment = 155;
        currentDetailFragment = 155;
        current_view = 5005;
        return customContentViewFragment;
    }

    private Fragment getFachInfoContentView(String jsonFileName, String fileLoadPath, int numTree) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        customContentViewFragment = org.zenmeto.bb_modules.content.new_content_view.ContentView.newInstanceForRaw(jsonFileName, fileLoadPath, FachInfoTocBehavior.getInstance(mainCtx).getTitle(),
                "open_pdf", numTree, true);
        currentFragment = 155;
        currentDetailFragment = 155;
        current_view = 5006;
        return customContentViewFragment;
    }

    private Fragment getRatgeberHTMLContentView(String jsonFile, String loadfilePath, int numTree, int currentTabSelected) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        customContentViewFragment = org.zenmeto.bb_modules.content.new_content_view.ContentView.newInstanceForRaw(jsonFile, loadfilePath, RatgeberMultiTocBehavior.getInstance(mainCtx).getTitle(),
                true, numTree, true);
        customContentViewFragment.setLoadHtmlDataListener(new org.zenmeto.bb_modules.content.new_content_view.ContentView.LoadHtmlDataListener<ContentNode>() {
            @Override
            public String getHtmlDataToLoadInWebView(ContentNode contentNode) {
                LogCatManager.printLog("printing html");
                // This cast assumes every node in this view is a RatgeberMultiTocDataNode.
                return Constants.wrapHtmlData(((RatgeberMultiTocDataNode) contentNode).makeQAHtmlData());
            }
        });
        currentFragment = 155;
        currentDetailFragment = 155;
        current_view = 5004;
        return customContentViewFragment;
    }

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
	 * Request code REQUEST_CODE_CALL must match the result handler. Call permission is requested with or without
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
							REQUEST_CODE_CALL);
				} else {
					requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
							REQUEST_CODE_CALL);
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

    /**
     * Shows the login screen for the given guidelines
     * @param glItemlist - list of guidelines
     * */
    private void loadLoginView(ArrayList<GuidelineItem> glItemlist) {
        // When a screen is opened from the history tab, the step must not be recorded again; the
        // history cursor is moved to its end instead.
        if (!isclickingHistoryTab) {
            saveHistory();
        } else {
            historyManager.goToEnd();
        }
        loginFragment = new LoginFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("GLItem", glItemlist);
        loginFragment.setArguments(bundle);

        getFragmentManager().beginTransaction()
                .setCustomAnimations(animSlideIn, animSlideOut)
                .replace(org.zenmeto.guidelines.R.id.frameTopContainer, loginFragment)
                .commitAllowingStateLoss();

        // currentMasterView and currentFragment are plain numeric screen ids that other handlers
        // read to know what is showing; they are set only after the transaction is queued.
        currentMasterView = 7;
        currentFragment = 138;

    }

    /**
     * Returns the calendar fragment for the caller to display, or null when no data can be
     * obtained.
     */
    private Fragment getCalenderViewFragment() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        // The calendar opens if a cached calendar.json exists in the hidden backup folder on
        // external storage, or if the device is online to fetch it; otherwise an error dialog is
        // shown and null is returned, so callers must handle null.
        File calendarFile = new File(Environment.getExternalStorageDirectory() + File.separator + "." + SettingBehaviour.getInstance(mainCtx).getBackUpFolder() + File.separator + "calendar.json");
        if (calendarFile.exists() || networkManager.isConnectedToInternet()) {
            calendarFragment = new CalendarFragment();
            currentFragment = 134;
            if (adobeAnalyticsTracker.isOn())
                sendAdobeAnalyticsScreenState(17);
            return calendarFragment;
        }
        showInternetErrorMsgDialog();
        return null;
    }

    /**
     * Unlike the plain calendar, this needs no cached file or network check and always returns a
     * fragment.
     */
    private Fragment getESCCalenderViewFragment() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        escCalendarFragment = new ESCCalendarFragment();
        currentFragment = 167;
        return escCalendarFragment;
    }

    /**
     * Always returns a new member fragment; it records history unless the call comes from the
     * history tab.
     */
    private Fragment getMemberFragment() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        memeberFragment = new Member();
        if (adobeAnalyticsTracker.isOn())
            sendAdobeAnalyticsScreenState(19);
        currentFragment = 133;
        return memeberFragment;
    }

    /**
     * Asks the user before leaving the app for the client website; nothing opens when offline.
     */
    private void goToClientWebsite() {
        if (!networkManager.isConnectedToInternet()) {
            showInternetErrorMsgDialog();
        } else {
            final ExternalLinkBehavior behavior = ExternalLinkBehavior.getInstance();
            MessageAlertDialog alertDialog = new MessageAlertDialog(behavior.getMessage(), new Callback() {
                @Override
                public Object callback(Object... args) {
                    String clientWebSite = appCommonUI.getGeneralInformation().getClientWebSite();
                    if (Constants.isValidLogName(clientWebSite))
                        objGoogleAnalytics.catchOnClickEvent("event_name", clientWebSite, "outbound_link");
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("https://" + clientWebSite.substring(clientWebSite.indexOf("www."))));
                    startActivity(i);
                    return true;
                }

            }, new Callback() {

                @Override
                public Object callback(Object... args) {

                    return true;
                }
            });
            alertDialog.setPositiveButtonText(behavior.getPositiveButtonText());
            alertDialog.setNegativeButtonText(behavior.getNegativeButtonText());
            alertDialog.show(this.getFragmentManager(), "externalLink");

            // The analytics action is sent when the dialog is shown, not when the user confirms
            // it.
            if (adobeAnalyticsTracker.isOn())
                sendAdobeAnalyticsAction(1003, appCommonUI.getGeneralInformation().getClientWebSite());
        }
    }

    @SuppressLint("CommitTransaction")
    private void loadCustomMessageDialog(String message) {
        // A null message shows no dialog at all.
        if (message != null) {
            MessageAlertDialog messageAlertDialog = new MessageAlertDialog(message);
            messageAlertDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
            messageAlertDialog.setPositiveButton(true);
            messageAlertDialog.show(getFragmentManager().beginTransaction(), "customMsgDialog", true);
        }
    }

    private void loadExternalLink(String url) {
        if (!networkManager.isConnectedToInternet()) {
            showInternetErrorMsgDialog();

        } else {
            if (url.startsWith("www.")) {
                url = "https://" + url;
            }

            final ExternalLinkBehavior behavior = ExternalLinkBehavior.getInstance();
            final String myUrl = url;
            MessageAlertDialog alertDialog = new MessageAlertDialog(behavior.getMessage(), new Callback() {
                @Override
                public Object callback(Object... args) {
                    if (myUrl.length() > 0 && myUrl != null && (myUrl.contains("http://") || myUrl.contains("https://"))) {
                        if (Constants.isValidLogName(myUrl))
                            objGoogleAnalytics.catchOnClickEvent("event_name", myUrl, "outbound_link");
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(myUrl));
                        startActivity(i);
                    }
                    return true;
                }

            }, new Callback() {

                @Override
                public Object callback(Object... args) {

                    return true;
                }
            });
            alertDialog.setPositiveButtonText(behavior.getPositiveButtonText());
            alertDialog.setNegativeButtonText(behavior.getNegativeButtonText());
            alertDialog.show(this.getFragmentManager(), "externalLink");
            if (adobeAnalyticsTracker.isOn())
                sendAdobeAnalyticsAction(1006, url);
        }
    }

    /**
     * This variant does not check the network and logs the click under the given category instead
     * of the outbound link event.
     */
    private void loadExternalLink(String url, final String catagory) {
        if (url.startsWith("www.")) {
            url = "https://" + url;
        }
        final ExternalLinkBehavior behavior = ExternalLinkBehavior.getInstance();
        final String myUrl = url;
        MessageAlertDialog alertDialog = new MessageAlertDialog(behavior.getMessage(), new Callback() {

            @Override
            public Object callback(Object... args) {
                if (myUrl.length() > 0 && myUrl != null && (myUrl.contains("http://") || myUrl.contains("https://"))) {
                    objGoogleAnalytics.catchOnClickEvent(catagory, "External link clicked", myUrl, null);
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(myUrl));
                    startActivity(i);
                }
                return true;
            }

        }, new Callback() {

            @Override
            public Object callback(Object... args) {

                return true;
            }
        });
        alertDialog.setPositiveButtonText(behavior.getPositiveButtonText());
        alertDialog.setNegativeButtonText(behavior.getNegativeButtonText());
        alertDialog.show(this.getFragmentManager(), "externalLink");

    }

    /**
     * Display dialog box having External Links
     */
    private void loadExternalLinkHome(String url) {
        if (url.startsWith("www.")) {
            url = "https://" + url;
        }
        final ExternalLinkBehavior behavior = ExternalLinkBehavior.getInstance();
        final String myUrl = url;
        MessageAlertDialog alertDialog = new MessageAlertDialog(behavior.getHomeAlertMessage(), new Callback() {
            @Override
            public Object callback(Object... args) {
                if (myUrl.length() > 0 && myUrl != null && (myUrl.contains("http://") || myUrl.contains("https://"))) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(myUrl));
                    startActivity(i);
                }
                return true;
            }

        }, new Callback() {


            @Override
            public Object callback(Object... args) {
                return true;
            }
        });
        alertDialog.setPositiveButtonText(behavior.getHomeAlertPositiveButtonText());
        alertDialog.setNegativeButtonText(behavior.getHomeAlertNegativeButtonText());
        alertDialog.show(this.getFragmentManager(), "externalLink");
        if (adobeAnalyticsTracker.isOn())
            sendAdobeAnalyticsAction(1012, url);
    }

    private Fragment getImprintFragment(String nodeTree) {

        if (!isclickingHistoryTab) {
            saveHistory();
        }
        try {

            ArrayList<ImprintNode> imprintTocList;
            ImprintBehaviour imprintBehavior = ImprintBehaviour.getInstance(mainCtx);
            // For a multi page imprint the view is loaded directly and null is returned; the node
            // whose name contains "Information" overrides the given tree, and when several match
            // the last one wins.
            if (imprintBehavior.isMultiPages()) {
                imprintTocList = imprintBehavior.getTocList();
                String nodeNumTree = nodeTree;
                for (int i = 0; i < imprintTocList.size(); i++) {
                    if (imprintTocList.get(i).getNameTree().contains("Information")) {
                        nodeNumTree = imprintTocList.get(i).getNumTree();
                    }
                }


                loadView(24, 6, nodeNumTree);
                if (adobeAnalyticsTracker.isOn())
                    sendAdobeAnalyticsScreenState(11);
                return null;
            }
        } catch (ResourceNotFoundOrCorruptException e) {
            // On a missing or corrupt imprint resource the error is reported and the method falls
            // through to the single page imprint.
            onException(e, 100);
        }


        // History may be saved a second time here after the multi page branch has already saved it
        // once.
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        Bundle bundle = new Bundle();
        // The single page imprint receives a script call that expands its information section.
        bundle.putString("KEY", "javascript:expandInformation()");
        imprintFragment = new SinglePageImprint();
        imprintFragment.setArguments(bundle);
        currentFragment = 111;
        return imprintFragment;
    }

    /**
     * Display dialog box having External Links
     */
    @SuppressLint("CommitTransaction")
    private void loadExternalLinkHomeUpdateNotification(String url, final String caltagory) {

        // The network manager is created lazily here, since this path may run before it has been
        // set.
        if (networkManager == null)
            networkManager = new NetworkManager(this);
        if (networkManager.isConnectedToInternet()) {

            if (url.startsWith("www.")) {
                url = "https://" + url;
            }
            final ExternalLinkBehavior behavior = ExternalLinkBehavior.getInstance();
            final String myURL = url;

            MessageAlertDialog LinkDialog = new MessageAlertDialog(behavior.getMessage(), new Callback() {

                @Override
                public Object callback(Object... args) {
                    if (myURL.length() > 0 && myURL != null && (myURL.contains("http://") || myURL.contains("https://"))) {
                        objGoogleAnalytics.catchOnClickEvent(caltagory, "External link clicked", myURL, null);
                        tempdataManager.connectDB();
                        // Confirming the update link marks the online data version as the local
                        // one and clears the update flag, so the update notice is not offered
                        // again; the database is opened and closed around these writes.
                        tempdataManager.setInt("localVersion", tempdataManager.getInt("onlineDataUpdateVersion"));
                        tempdataManager.setBoolean("isDataUpdateAvailable", false);
                        tempdataManager.closeDB();
                        // Resetting current_view to -1 ensures the following onLoadFragment(1, "")
                        // never matches the current view and always reloads, even if that view is
                        // already showing.
                        current_view = -1;
                        onLoadFragment(1, "");
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(myURL));
                        startActivity(i);
                    }
                    return true;
                }

            }, new Callback() {

                @Override
                public Object callback(Object... args) {

                    return true;
                }
            });
            LinkDialog.setTitle(appCommonUI.getGeneralInformation().getAppName());
            LinkDialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
            LinkDialog.setNegativeButtonText(appCommonString.getNoButtonTitle());
            LinkDialog.show(this.getFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
        } else {
            showInternetErrorMsgDialog();
        }
    }

    /**
     * Display dialog box having External Links
     */
    @SuppressLint("CommitTransaction")
    private void loadExternalLinkHomeUpdateNotification(String url) {

        if (networkManager == null)
            networkManager = new NetworkManager(this);
        if (networkManager.isConnectedToInternet()) {

            if (url.startsWith("www.")) {
                url = "https://" + url;
            }
            final ExternalLinkBehavior behavior = ExternalLinkBehavior.getInstance();
            final String myURL = url;

            MessageAlertDialog LinkDialog = new MessageAlertDialog(behavior.getMessage(), new Callback() {

                @Override
                public Object callback(Object... args) {
                    if (myURL.length() > 0 && myURL != null && (myURL.contains("http://") || myURL.contains("https://"))) {
                        tempdataManager.connectDB();
                        tempdataManager.setInt("localVersion", tempdataManager.getInt("onlineDataUpdateVersion"));
                        tempdataManager.setBoolean("isDataUpdateAvailable", false);
                        tempdataManager.closeDB();
                        current_view = -1;
                        onLoadFragment(1, "");
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(myURL));
                        startActivity(i);
                    }
                    return true;
                }

            }, new Callback() {

                @Override
                public Object callback(Object... args) {

                    return true;
                }
            });
            LinkDialog.setTitle(appCommonUI.getGeneralInformation().getAppName());
            LinkDialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
            LinkDialog.setNegativeButtonText(appCommonString.getNoButtonTitle());
            LinkDialog.show(this.getFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
        } else {
            showInternetErrorMsgDialog();
        }
    }

    /**
     * Analytics for the imprint screen is sent before any history or view change happens.
     */
    private Fragment getImprintFragment() {
        if (adobeAnalyticsTracker.isOn())
            sendAdobeAnalyticsScreenState(11);

        if (!isclickingHistoryTab) {
            saveHistory();
        }

        // A multi page imprint is shown through its table of contents and no fragment is returned,
        // so callers must handle null.
        if (ImprintBehaviour.getInstance(mainCtx).isMultiPages()) {
            loadImprintToc();
            return null;
        }
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        imprintFragment = new SinglePageImprint();
        currentFragment = 111;
        return imprintFragment;
    }

    /**
     * quick Drug View
     */
    private void loadQuickDrugView() {

        if (!isclickingHistoryTab) {
            saveHistory();
        }
        QuickDrugView quickDrugViewFragment = new QuickDrugView();
        currentMasterView = 11;
        getFragmentManager().beginTransaction()
                .setCustomAnimations(animSlideIn, animSlideOut)
                .replace(org.zenmeto.guidelines.R.id.frameTopContainer, quickDrugViewFragment)
                .commitAllowingStateLoss();
        if (adobeAnalyticsTracker.isOn())
            sendAdobeAnalyticsScreenState(29);
        currentFragment = 143;
        // Highlights the matching bottom tab so the tab bar reflects the drug view.
        bottomTabBarView.highLightTabBar(29);
    }

    private void loadProductPage(String productNumTree) {
        // Hidden views are cleared first; the product page goes into the slave container rather
        // than the top container.
        hideHideView();
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        ProductPageFragment = new Production();
        Bundle bundle = new Bundle();
        // The product's number tree is passed under the "NumTree" key for the fragment to read.
        bundle.putString("NumTree", productNumTree);
        ProductPageFragment.setArguments(bundle);

        getFragmentManager().beginTransaction()
                .setCustomAnimations(animSlideIn, animSlideOut)
                .replace(org.zenmeto.guidelines.R.id.frameTopContainerSlave, ProductPageFragment)
                .commitAllowingStateLoss();
        if (adobeAnalyticsTracker.isOn())
            sendAdobeAnalyticsScreenState(25);
        currentFragment = 137;
    }

    private GuidelineGridViewPagerFragment getGridFragment() {

        // Every screen getter below records the current screen in history before building the next
        // one, unless the move came from the history tab itself, which would otherwise add the
        // revisited screen again.
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        gridFragment = new GuidelineGridViewPagerFragment();

        return gridFragment;
    }

    private Fragment getSupportFragmentFragment() {

        if (!isclickingHistoryTab) {
            saveHistory();
        }
        supportFragmentFragment = new SupportFragment();
        // The numbers passed to the Adobe tracker are screen state codes and are separate from the
        // currentFragment codes used by the history switches.
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(18);
        }
        // This code must match a case in saveSlaveViewHistory or saveMasterViewHistory for the
        // screen to be saved when leaving it.
        currentFragment = 114;
        return supportFragmentFragment;
    }

    private Fragment getSponsorFragment() {

        if (!isclickingHistoryTab) {
            saveHistory();
        }

        sponsorFragment = new SponsorFragment();
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(21);
        }
        currentFragment = 144;
        return sponsorFragment;
    }

    private void loadValdoxanView() {

        if (!isclickingHistoryTab) {
            saveHistory();
        }
        valdoxanFragment = new ValdoxanView();

        //replace with fragment
        getFragmentManager().beginTransaction()
                .setCustomAnimations(animSlideIn, animSlideOut)
                .replace(org.zenmeto.guidelines.R.id.frameTopContainerSlave, valdoxanFragment)
                .commitAllowingStateLoss();

        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(2010);
        }

        // The internal and external Valdoxan views both use code 145, so the history switch saves
        // valdoxanFragment even after the external view was shown; both highlight tab 2010.
        currentFragment = 145;
        bottomTabBarView.highLightTabBar(2010);

    }

    private void loadValdoxanExternalView(String url,String title) {

        if (!isclickingHistoryTab) {
            saveHistory();
        }
       valdoxanExternalFragment = new ValdoxanExternalLinkView();
       Bundle args = new Bundle();
        // A url or title of two characters or fewer is replaced by a single space, so the fragment
        // always receives a non-null string; a null argument would throw here.
        if (url.length() > 2) {
           args.putString("urlLink", String.valueOf(url));
        }else{
            args.putString("urlLink", " ");
        }

        if (title.length() > 2) {
            args.putString("title", String.valueOf(title));
        }else{
            args.putString("title", " ");
        }
        valdoxanExternalFragment.setArguments(args);
        //replace with fragment
        getFragmentManager().beginTransaction()
                .setCustomAnimations(animSlideIn, animSlideOut)
                .replace(org.zenmeto.guidelines.R.id.frameTopContainerSlave, valdoxanExternalFragment)
                .commitAllowingStateLoss();

        currentFragment = 145;
        bottomTabBarView.highLightTabBar(2010);

    }

    private Fragment getHowToUseFragment() {

        if (!isclickingHistoryTab) {
            saveHistory();
        }
        howToUseFragment = new HowToUseFragment();
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(12);
        }
        currentFragment = 129;
        return howToUseFragment;
    }

    private Fragment getUserGuideFragment() {

        if (!isclickingHistoryTab) {
            saveHistory();
        }
        userGuideFragment = new UserGuideFragment();
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(16);
        }
        currentFragment = 131;
        return userGuideFragment;
    }

    private void showInternetErrorMsgDialog() {
        showPopUp(appCommonString.getInternetConnErrorMsg());
    }

    private void showPopUp(String msg) {
        MessageAlertDialog alert = new MessageAlertDialog(msg);
        alert.setPositiveButton(true);
        alert.setPositiveButtonText(appCommonString.getOkButtonTitle());
        alert.show(getFragmentManager(), "popUp");
    }

    private void doTechnicalSupportEmail(String gAnalticsTrackName, String emailBody) {

        // Google Analytics events are sent only when the tracker exists, is on and a track name is
        // given; the Adobe tracker is assumed to be non-null.
        if (objGoogleAnalytics != null && objGoogleAnalytics.isOn() && gAnalticsTrackName != null) {
            objGoogleAnalytics.catchOnClickEvent(gAnalticsTrackName, "Feedback Email Clicked", "Feedback Email", null);
        }

        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(1033);
        }

        // Connectivity is checked before building the mail so an offline tap shows the connection
        // error popup instead of opening a mail app.
        networkManager = new NetworkManager(this);
        if (networkManager.isConnectedToInternet()) {
            MailManager mailManager = new MailManager(this);
            mailManager.sendSupportEmail(emailBody);
        } else {
            showInternetErrorMsgDialog();
        }
    }

    private void sendMail(EmailContentDataNode emailContDataNode) {
        networkManager = new NetworkManager(this);
        if (networkManager.isConnectedToInternet()) {
            MailManager mailManager = new MailManager(this);

            String attachPath = "file:///" + Constants.getBackupPath() + "/pdfs/" + emailContDataNode.getFilePath();

            mailManager.sendMail(emailContDataNode.gettoEmailId(), emailContDataNode.getccEmailId(), emailContDataNode.getSubjectText(), emailContDataNode.getBodyText(), attachPath);
        } else {
            showInternetErrorMsgDialog();
        }
    }

    private void doFeedback(String gAnalticsTrackName) {

        if (objGoogleAnalytics != null && objGoogleAnalytics.isOn() && gAnalticsTrackName != null) {
            objGoogleAnalytics.catchOnClickEvent(gAnalticsTrackName, "Feedback Button Clicked", "Feedback", null);
        }

        networkManager = new NetworkManager(this);

        if (networkManager.isConnectedToInternet()) {
            MailManager mailManager = new MailManager(this);
            mailManager.sendFeedbackMail();
        } else {
            showInternetErrorMsgDialog();
        }

        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(1002);
        }

    }

    private void doRecommend(String gAnalticsTrackName) {

        if (objGoogleAnalytics != null && objGoogleAnalytics.isOn() && gAnalticsTrackName != null) {
            objGoogleAnalytics.catchOnClickEvent(gAnalticsTrackName, "Recommend Button Clicked", "Recommend", null);
        }

        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(1001);
        }

        if (new NetworkManager(this).isConnectedToInternet()) {
            MailManager mailManager = new MailManager(this);
            mailManager.sendRecommendMail();
        } else {
            showInternetErrorMsgDialog();
        }
    }

    private void doRate(String gAnalticsTrackName) {

        if (objGoogleAnalytics != null && objGoogleAnalytics.isOn() && gAnalticsTrackName != null) {
            objGoogleAnalytics.catchOnClickEvent(gAnalticsTrackName, "Rate Button Clicked", "Rate", null);
        }

        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(1000);
        }

        if (new NetworkManager(this).isConnectedToInternet()) {
            MailManager mailManager = new MailManager(this);
            mailManager.rateFunction();
        } else {
            showInternetErrorMsgDialog();
        }
    }

    @Override
    public void onSaveHistory(HistoryBase h) {
        try {
            // A history-tab navigation skips exactly one save: the flag is consumed here and
            // carried into postHistorytabClick, so the next callback after it is dropped too.
            if (postHistorytabClick == true) {
                postHistorytabClick = isclickingHistoryTab;
                isclickingHistoryTab = false;
            } else {
                postHistorytabClick = isclickingHistoryTab;
                isclickingHistoryTab = false;
                historyManager.saveHistory(h);
            }
        } catch (RepeatedEntryException re) {
        }
    }

    private synchronized void saveSlaveViewHistory() {
        // Keys on currentDetailFragment, the code of the screen shown in the right-hand pane; each
        // case calls the fragment field created for that code, so a code whose field was never
        // built would throw.
        switch (currentDetailFragment) {
            case 110:
                settingFragment.saveInHistory();
                break;
            case 111:
                imprintFragment.saveInHistory();
                break;
            // Codes 113 and 131 share the user guide fragment, so both route to the same history
            // entry.
            case 113:
            case 131:
                userGuideFragment.saveInHistory();
                break;
            case 114:
                supportFragmentFragment.saveInHistory();
                break;
            case 119:
                bbAppsFragment.saveInHistory();
                break;
            case 121:
                multipageImprintFragment.saveInHistory();
                break;
            case 130:
                contentView.saveInHistory();
                break;
            case 132:
                glosarFragment.saveInHistory();
                break;
            case 133:
                memeberFragment.saveInHistory();
                break;
            case 134:
                calendarFragment.saveInHistory();
                break;
            case 136:
                newsToolContentView.saveInHistory();
                break;
            case 137:
                ProductPageFragment.saveInHistory();
                break;
            case 145:
                valdoxanFragment.saveInHistory();
                break;
            case 146:
                extraHtmlViewFrag.saveInHistory();
                break;
            case 147:
                bbUpdateViewsFragment.saveInHistory();
                break;
            case 157:
                videoManagerFragment.saveInHistory();
                break;
            case 167:
                escCalendarFragment.saveInHistory();
                break;
            // Only this case falls through, so it both records the external link page and sets the
            // save-on-pause flag; every other known fragment breaks before reaching the flag.
            case 165:
                valdoxanExternalFragment.saveInHistory();
                // falls through to the default flag
            default:
                historyManager.setSaveOnHistoryBakOfOnPause(true);
        }
    }

    private synchronized void saveMasterViewHistory() {
        // Keys on currentMasterFragment, the left-hand pane; codes 101, 102 and 127 all resolve to
        // the table of contents fragment.
        switch (currentMasterFragment) {
            // The home pane is either the dynamic home view or the guideline grid, depending on
            // the guideline home screen setting; the grid entry keeps its subject area when the
            // grid was opened with arguments.
            case 100:
                if (!GuidelineHomeViewBehaviour.getInstance(mainCtx).isShowGuidelineHomeScreen()) {
                    if (dynamicHome != null) dynamicHome.saveInHistory();
                } else if (gridFragment != null && gridFragment.getArguments() != null) {
                    gridFragment.saveInHistory(gridFragment.getArguments().getString("subjectAreaID"), gridFragment.getArguments().getString("subjectAreaID"));
                } else {
                    // Reached when the grid has no arguments, or is null; a null grid here would
                    // throw, unlike the null-checked dynamic home above.
                    gridFragment.saveInHistory();
                }
                break;
            case 101:
            case 102:
            case 127:
                tocFragment.saveInHistory();
                break;
            case 106:
                // The notes and bookmarks entries record which table of contents they belong to,
                // read from the "whichTOC" argument, so these fragments must be created with
                // arguments.
                notesViewFragment.saveInHistory(notesViewFragment.getArguments().getInt("whichTOC"));
                break;
            case 108:
                bookmarksViewFragment.saveInHistory(bookmarksViewFragment.getArguments().getInt("whichTOC"));
                break;
            case 109:
                infoViewFragmentFragment.saveInHistory();
                break;
            case 120:
                imprintTocFragment.saveInHistory();
                break;
            case 121:
                multipageImprintFragment.saveInHistory();
                break;
            case 126:
                // The keyboard is closed before the search screen is saved so it does not stay
                // open over the screen that replaces it.
                hideKeyboard();
                searchViewFragmentFragment.saveInHistory();
                break;
            case 129:
                howToUseFragment.saveInHistory();
                break;
            case 135:
                newsToolFragment.saveInHistory();
                break;
            case 139:
                availableGlDownloadScreenFragment.saveInHistory();
                break;
            // Several home folder views share codes 142 and 158; the first non-null candidate
            // wins, checked in this order, and the subject area folder is used only while
            // current_view is 3004.
            case 142:
                if (landingPageGridFragment != null) {
                    landingPageGridFragment.saveInHistory();
                } else if (subjectAreaHomeScreenFolderFragment != null && current_view == 3004) {
                    subjectAreaHomeScreenFolderFragment.saveInHistory(selectedSubjectAreaId);
                    // The id is cleared once saved so a later folder entry does not reuse a
                    // stale subject area id.
                    selectedSubjectAreaId = "";
                } else if (homeScreenFolder != null) {
                    homeScreenFolder.saveInHistory();
                }
                break;
            case 148:
                if (subjectAreaHomeScreenFolderFragment != null) {
                    subjectAreaHomeScreenFolderFragment.saveInHistory("");
                }
                break;

            case 157:
                videoManagerFragment.saveInHistory();
                break;
            case 158:
                if (landingPageGridFragment != null) {
                    landingPageGridFragment.saveInHistory();
                } else if (subjectAreaHomeScreenFolderFragment != null && current_view == 3004) {
                    subjectAreaHomeScreenFolderFragment.saveInHistory(selectedSubjectAreaId);
                    selectedSubjectAreaId = "";
                } else if (homeScreenFolder != null) {
                    homeScreenFolder.saveInHistory();
                }
                break;
            case 159:
                // Both interactive views are saved when present, so one navigation can add two
                // history entries.
                if (allInteractiveLandingPageGridViewFragment != null) {
                    allInteractiveLandingPageGridViewFragment.saveInHistory();
                }
                if (allInteractiveDialogFolder != null) {
                    allInteractiveDialogFolder.saveInHistory();
                }
                break;
            case 161:
                libraryFragment.saveInHistory();
                break;
        }
    }

    /**
     * Copies the ModularDatabase backup from external storage over the app's live database. It
     * returns true only when at least one byte was copied, so an empty backup file counts as a
     * failure. It also returns false if storage is not writable, if the live database does not
     * exist yet, or if either stream fails to open or copy.
     */
    public boolean restoreModularDb() {

        try {
            File sd = Environment.getExternalStorageDirectory();

            if (sd.canWrite()) {

                // The backup folder comes from settings and gets a leading "." here. The file name
                // carries the .sqlite extension, but getDatabasePath below uses the bare name.
                // Both must stay in step with how the backup was written.
                String currentDBPath = "."+ SettingBehaviour.getInstance(getApplicationContext()).getBackUpFolder()+ File.separator +"ModularDatabase.sqlite";
                File currentDB = getDatabasePath("ModularDatabase");
                File backupDB = new File(sd, currentDBPath);
                long filFstatus=0;
                // The copy is attempted only over an existing database, so a fresh install never
                // gets a database created from the backup here.
                if(currentDB.exists()){
                     // The source is opened before the destination. A missing backup therefore
                     // throws FileNotFoundException before FileOutputStream truncates the live
                     // database.
                     FileChannel src = new FileInputStream(backupDB).getChannel();
                     FileChannel dst = new FileOutputStream(currentDB).getChannel();
                     // transferFrom copies src.size() bytes starting at position 0 of the
                     // truncated destination. The count it returns decides the result, and zero
                     // means false.
                     filFstatus=dst.transferFrom(src, 0, src.size());
                     src.close();
                     dst.close();
                    return filFstatus>0?true:false;
                }

            }else
                return false;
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
     * Same copy as restoreModularDb, for the NotesBookmarks database. The difference is that an
     * empty destination file is created first, so the restore runs even when no live database
     * exists yet.
     */
    private boolean setNBA() {

        try {
            File sd = Environment.getExternalStorageDirectory();

            if (sd.canWrite()) {

                String currentDBPath = "."+ SettingBehaviour.getInstance(getApplicationContext()).getBackUpFolder()+ File.separator +"NotesBookmarks.sqlite";
                File currentDB = getDatabasePath("NotesBookmarks");
                File backupDB = new File(sd, currentDBPath);
                long filFstatus=0;
                // After createNewFile the exists() check below always holds unless creation threw.
                // If the backup is then missing, an empty NotesBookmarks file is left behind.
                if(!currentDB.exists()){
                    currentDB.createNewFile();
                }

                if(currentDB.exists()){
                    FileChannel src = new FileInputStream(backupDB).getChannel();
                    FileChannel dst = new FileOutputStream(currentDB).getChannel();
                    filFstatus=dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();
                    return filFstatus>0?true:false;
                }

            }else
                return false;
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
     * Asks whichever fragment is on screen to record its state in the history. It is synchronized
     * because it is reached from back navigation and history handling, and two fragments must not
     * interleave their entries.
     */
    private synchronized void saveHistory() {

        try {
            // In master mode the master fragment is saved, otherwise the detail fragment.
            int active_fragment = masterViewLoaded ? currentMasterFragment : currentDetailFragment;
            // When the fragment being left (set by onBackPressed) is the detail fragment, the
            // detail one is saved regardless of master mode. Back navigation therefore records the
            // pane the user actually leaves.
            switch (previousFragment == currentDetailFragment ? currentDetailFragment : active_fragment) {

                case 100:
                    // The home code saves either the guideline grid or the dynamic home, depending
                    // on which home screen the settings enable. The grid saves with its
                    // subjectAreaID argument when it has arguments.
                    if (GuidelineHomeViewBehaviour.getInstance(mainCtx).isShowGuidelineHomeScreen()) {
                        if (gridFragment != null) {
                            if (gridFragment.getArguments() != null) {
                                gridFragment.saveInHistory(gridFragment.getArguments().getString("subjectAreaID"), gridFragment.getArguments().getString("subjectAreaID"));
                            } else
                                gridFragment.saveInHistory();
                        }
                    } else {
                        if (dynamicHome != null)
                            dynamicHome.saveInHistory();
                    }
                    break;
                case 111:
                    if (imprintFragment != null) {
                        imprintFragment.saveInHistory();
                    }
                    break;
                case 146:
                    if(extraHtmlViewFrag != null) {
                        extraHtmlViewFrag.saveInHistory();
                    }
                    break;
                case 120:
                    if (imprintTocFragment != null) {
                        imprintTocFragment.saveInHistory();
                    }
                    break;
                case 106:
                    if (notesViewFragment != null) {
                        // getArguments() is read without a null check. A missing bundle throws and
                        // is routed to onException below.
                        notesViewFragment.saveInHistory(notesViewFragment.getArguments().getInt("whichTOC"));
                    }
                    break;
                case 108:
                    if (bookmarksViewFragment != null) {
                        bookmarksViewFragment.saveInHistory(bookmarksViewFragment.getArguments().getInt("whichTOC"));
                    }
                    break;
                case 109:
                    if (infoViewFragmentFragment != null) {
                        infoViewFragmentFragment.saveInHistory();
                    }
                    break;
                case 113:
                case 131:
                    if (userGuideFragment != null) {
                        userGuideFragment.saveInHistory();
                    }
                    break;
                case 114:
                    if (supportFragmentFragment != null) {
                        supportFragmentFragment.saveInHistory();
                    }
                    break;
                case 121:
                    if (multipageImprintFragment != null) {
                        multipageImprintFragment.saveInHistory();
                    }
                    break;
                case 130:
                    if (contentView != null) {
                        contentView.saveInHistory();
                    }
                    break;
                case 101:
                case 102:
                case 127:
                    if (tocFragment != null) {
                        tocFragment.saveInHistory();
                    }
                    break;
                case 110:
                    if (settingFragment != null) {
                        settingFragment.saveInHistory();
                    }
                    break;
                case 129:
                    if (howToUseFragment != null) {
                        howToUseFragment.saveInHistory();
                    }
                    break;
                case 126:
                    // The keyboard is hidden before the search view is saved, so it does not stay
                    // open over the view loaded next.
                    hideKeyboard();
                    if (searchViewFragmentFragment != null) {
                        searchViewFragmentFragment.saveInHistory();
                    }
                    break;
                case 132:
                    if (glosarFragment != null) {
                        glosarFragment.saveInHistory();
                    }
                    break;
                case 133:
                    if (memeberFragment != null) {
                        memeberFragment.saveInHistory();
                    }
                    break;
                case 119:
                    if (bbAppsFragment != null) {
                        bbAppsFragment.saveInHistory();
                    }
                    break;
                case 145:
                    if (valdoxanFragment != null) {
                        valdoxanFragment.saveInHistory();
                    }
                    break;
                case 134:
                    if (calendarFragment != null) {
                        calendarFragment.saveInHistory();
                    }
                    break;
                case 167:
                    if (escCalendarFragment != null) {
                        escCalendarFragment.saveInHistory();
                    }
                    break;
                case 135:
                    if (newsToolFragment != null) {
                        newsToolFragment.saveInHistory();
                    }
                    break;
                case 136:
                    if (newsToolContentView != null) {
                        newsToolContentView.saveInHistory();
                    }
                    break;
                case 137:
                    if (ProductPageFragment != null) {
                        ProductPageFragment.saveInHistory();
                    }
                    break;
                case 142:
                // The landing-page grid wins over the folder views. The subject-area folder is
                // used only while current_view is 3004, and it clears selectedSubjectAreaId
                // afterwards so a stale id is not reused on the next save.
                if (landingPageGridFragment != null) {
                    landingPageGridFragment.saveInHistory();
                } else if (subjectAreaHomeScreenFolderFragment != null && current_view == 3004) {
                    subjectAreaHomeScreenFolderFragment.saveInHistory(selectedSubjectAreaId);
                    selectedSubjectAreaId="";
                }
                else if(homeScreenFolder != null) {

                    // The id is passed only when subject-area view is enabled and an id is
                    // set. Otherwise the folder saves without it.
                    if (SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable() && selectedSubjectAreaId != null) {
                        homeScreenFolder.saveInHistory(selectedSubjectAreaId);
                    } else

                        homeScreenFolder.saveInHistory();

                }
                break;
                case 158:
                // Same as the branch above, except the folder here always saves without a subject
                // area id.
                if (landingPageGridFragment != null) {
                    landingPageGridFragment.saveInHistory();
                } else if (subjectAreaHomeScreenFolderFragment != null && current_view == 3004) {
                    subjectAreaHomeScreenFolderFragment.saveInHistory(selectedSubjectAreaId);
                    selectedSubjectAreaId="";
                }
                else if (homeScreenFolder != null) {

                    homeScreenFolder.saveInHistory();
                }
                break;


                case 159:
                    // Both fragments are saved when both exist, with no else, so two entries may
                    // be recorded.
                    if (allInteractiveLandingPageGridViewFragment != null) {
                        allInteractiveLandingPageGridViewFragment.saveInHistory();
                    }
                if (allInteractiveDialogFolder != null) {
                    allInteractiveDialogFolder.saveInHistory();
                }
                break;
                case 148:
                    if(subjectAreaHomeScreenFolderFragment!=null){
                        // The subject-area folder is saved with an empty subject area id for this code.
                        subjectAreaHomeScreenFolderFragment.saveInHistory("");
                    }
                    break;
                case 144:
                    if(sponsorFragment!=null){
                        sponsorFragment.saveInHistory();
                    }
                    break;
                case 139:
                    if(availableGlDownloadScreenFragment!=null){
                        availableGlDownloadScreenFragment.saveInHistory();
                    }
                    break;
                case 147:
                    if(bbUpdateViewsFragment!=null){
                        bbUpdateViewsFragment.saveInHistory();
                    }
                    break;
                case 157:
                    if(videoManagerFragment!=null){
                        videoManagerFragment.saveInHistory();
                    }
                    break;

                case 161:
                    if(libraryFragment!=null){
                        libraryFragment.saveInHistory();
                    }
                    break;
                case 162:
                    if(liefereFragment!=null){
                        liefereFragment.saveInHistory();
                    }
                    break;
                case 165:
                    if (valdoxanExternalFragment != null) {
                        valdoxanExternalFragment.saveInHistory();
                    }
                    // falls through: this view also sets the pause flag below

                default:
                    if (historyManager != null) {
                        historyManager.setSaveOnHistoryBakOfOnPause(true);
                    }
            }
        }
        catch (NullPointerException nullPointerException){
            onException(nullPointerException, 100);
        }
    }

    /**
     * Runs after every fragment switch. It refreshes the history button and re-highlights the
     * bottom bar only while master view 1 is showing.
     */
    @Override
    public void onFragmentChange() {

        updateHistoryButton();

        // highlight the bottom tab bar when the bottom master view is active
        if(currentMasterView==1){
            if(bottomTabBarView!=null){
                bottomTabBarView.highLightTabBar(currentMasterView);
            }
        }
    }

    /**
     * The window flag keeps the keyboard from reopening. The explicit hide is still needed to
     * close a keyboard that is already up, and it can only run when a focused view supplies a
     * window token.
     */
    private void hideKeyboard() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Back navigation walks the app's own history. The system back runs only when the history is
     * empty or already at its first entry, which normally closes the activity.
     */
    @Override
    public void onBackPressed() {
        // The slide-out-right animations are set before the history load, so the page about to be
        // restored animates as a backward move.
        animSlideIn=org.zenmeto.guidelines.R.animator.slide_in_right;
        animSlideOut=org.zenmeto.guidelines.R.animator.slide_out_right;
        // saveHistory compares previousFragment with the detail fragment, so this assignment must
        // come before it.
        previousFragment = currentFragment;

        // The content and news content views consume back first, for their own in-page navigation.
        // Only when they return false does the activity move through history.
        if(currentFragment==130){
           if(contentView.onBackPressed()){
               return;
           }
        }else if(currentFragment==136){
            if(newsToolContentView.onBackPressed()){
                return;
            }
        }else if(currentFragment==112){
            return;
        }

        isclickingHistoryTab = true;
        // The current page is saved before stepping back, unless postHistorytabClick says a
        // history-tab action has already taken care of it.
        if(!postHistorytabClick){
            historyManager.setSaveOnHistoryBack(true);
            saveHistory();
            isclickingHistoryTab = true;
        }
        try {

            // previous() throws instead of returning null at either end of the history. Both
            // exceptions below hand control to the default back behaviour.
            loadFromHistory(historyManager.previous(),100100);

        } catch (FirstElementReachedException exception) {

            super.onBackPressed();

        }catch (EmptyHistoryException eHEx){
            super.onBackPressed();
        }
    }

    /**
     * The history button is refreshed only once the transition animation ends, so it reflects the
     * fragment that is finally shown.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        updateHistoryButton();
    }

    /**
     * Makes sure a notes and bookmarks backup exists on the SD card, creating one if needed. It
     * then starts the restore task at most once, gated by the stored "backup_restore" flag.
     */
    @Override
    public void onBackupRestore() {
        fileManager=new FileManager(getApplicationContext());
        if(fileManager.ishavingSdCard()){
            boolean backupDbStatus=false;
            if(fileManager.isBackupFileexistsOnSd()){
               backupDbStatus=true;
            }else{
                // The create helper reports success as 1. Any other value leaves the status false
                // and skips the restore.
                backupDbStatus=fileManager.createNotesBookmarksDbBackup_file()==1?true:false;
            }
            if(backupDbStatus){
                // The flag is read inside its own connect/close pair, so the database is not held
                // open while the asynchronous restore runs.
                tempdataManager.connectDB();
                boolean userDbrestoreStatus=tempdataManager.getBoolean("backup_restore");
                tempdataManager.closeDB();
                // The restore runs only while the flag is false. Whatever sets it to true
                // afterwards is what stops repeated restores on later calls.
                if(!userDbrestoreStatus){
                    new RestoredDB().execute();
                }
            }
        }
    }

    private void updateHistoryButton()
    {
        try
        {
            // The first branch handles a refresh that follows a normal navigation click, and the
            // second a refresh after history navigation. Both need the history manager and the tab
            // bar to be present.
            if (historyManager != null && bottomTabBarView != null && nonHistoryButtonClick)
            {
                ArrayList<Integer> disabledButtons = new ArrayList<>();
                // Because this branch is only entered when nonHistoryButtonClick is true, the
                // forward button (200200) is always disabled here: after navigation that did not
                // come from the history buttons there is nothing to go forward to.
                if (!historyManager.hasNext() || nonHistoryButtonClick)
                {
                    // history forward button
                    disabledButtons.add(200200);
                }
                // For the same reason the second condition is always false here, so the back
                // button (100100) is disabled only when the history has no previous entry.
                if (!historyManager.hasPrevious() || !nonHistoryButtonClick)
                {
                    // history back button
                    disabledButtons.add(100100);
                }
                bottomTabBarView.disableHistoryBtn(disabledButtons);
                // The flag is reset after each refresh so that the next update falls back to the
                // plain hasNext/hasPrevious check unless another non-history click sets it again.
                nonHistoryButtonClick = false;
            }
            else if (historyManager != null && bottomTabBarView != null)
            {
                ArrayList<Integer> disabledButtons = new ArrayList<>();
                if (!historyManager.hasNext())
                {
                    disabledButtons.add(200200);
                }
                if (!historyManager.hasPrevious())
                {
                    disabledButtons.add(100100);
                }

                bottomTabBarView.disableHistoryBtn(disabledButtons);
                nonHistoryButtonClick = false;
            }
        }
        catch (NullPointerException e)
        {
            LogCatManager.printLog(e);
        }
    }

    private void loadAppInitialPackageData()
    {
        // Static behaviour data is cleared and reloaded first, because the Constants values set
        // below and the layout built by prepareLayout read from it.
        Constants.clearBehaviorStaticData();
        Constants.initInitialData(mainCtx);
        SettingBehaviour settingBehaviour = SettingBehaviour.getInstance(mainCtx);
        appCommonString = CommonStringBehavior.getInstance();
        appCommonUI = AppCommonUI.getInstance(mainCtx);
        Constants.APP_NAME = appCommonUI.getGeneralInformation().getAppName();
        Constants.BACKUP_FOLDER = settingBehaviour.getBackUpFolder();
        Constants.LANGUAGE_NAME = appInfoManager.getCurrentLanguage();
        prepareLayout();
        initializeMain();
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // Posting to the layout's view queue moves the splash removal back onto the UI
                // thread, and it runs only after the layout queued by prepareLayout has been
                // attached.
                findViewById(org.zenmeto.guidelines.R.id.layoutMain).post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        removeWelcomeSplash();
                    }
                });
            }
        }).start();
        contentUpdateManager = new ContentUpdateManager(mainCtx);
        // Default switch values apply only on the first launch, before setFirstOpenStatus(true)
        // below marks the app as opened.
        if (!appInfoManager.getFirstOpenStatus())
        {
            SettingBehaviour settings =
                    SettingBehaviour.getInstance(getApplicationContext());
            contentUpdateManager.setUpdateAutoMode(settings.getContentUpdateSwitch().isByDefaultOn());
            if (settings.getAnalyticsSwitchBehavior().isByDefaultOn())
            {
                if (appAnalyticsBehaviour.isGoogleAnalyticsEnabled())
                {
                    if (objGoogleAnalytics != null)
                    {
                        objGoogleAnalytics.On();
                    }
                }
                if (appAnalyticsBehaviour.isAdobeAnalyticsEnabled())
                {
                    adobeAnalyticsTracker.On();
                }
            }
        }
        // Settings are also applied when a DocCheck-verified user has no settings configured from
        // the behavioural file, even if this is not the first launch.
        if (!appInfoManager.getFirstOpenStatus() || (appInfoManager.isDocCheckVerified() && !appInfoManager.isSettingsConfiguredFromBehavioural()))
        {
            appInfoManager.setDownloadOverCellular(
                    SettingBehaviour.getInstance(getApplicationContext()).getNetworkSelectionSwitch().isByDefaultOn());
            tempdataManager.setBoolean("is_auto_backup",
                    SettingBehaviour.getInstance(getApplicationContext()).getBackupSwitchBehavior().isByDefaultOn());
            // The temporary data store is closed right after this one write.
            tempdataManager.closeDB();

            contentUpdateManager.setUpdateAutoMode(SettingBehaviour.getInstance(getApplicationContext()).getContentUpdateSwitch().isByDefaultOn());
            objGoogleAnalytics.On(SettingBehaviour.getInstance(getApplicationContext()).getAnalyticsSwitchBehavior().isByDefaultOn()
                                          && appAnalyticsBehaviour.isGoogleAnalyticsEnabled());
            adobeAnalyticsTracker.On(SettingBehaviour.getInstance(getApplicationContext()).getAnalyticsSwitchBehavior().isByDefaultOn() &&
                                             appAnalyticsBehaviour.isAdobeAnalyticsEnabled());

        }
        // This must run last, so that both first-launch checks above still see the earlier status.
        appInfoManager.setFirstOpenStatus(true);
    }

    /**
     * Deletes the given file or directory tree.
     *
     * @param root file or directory to delete
     *
     * @return true if everything was deleted
     *
     * @throws FileNotFoundException if root does not exist
     */
    private boolean deleteRecursive(File root)
    throws FileNotFoundException
    {
        if (root.exists())
        {
            boolean deleteStatus = true;
            if (root.isDirectory())
            {
                // listFiles() returns null when the directory cannot be read, so this loop would
                // throw a NullPointerException rather than return false.
                for (File child : root.listFiles())
                {
                    // Once a child fails, short-circuiting skips deleting its remaining siblings,
                    // but the walk goes on and the method still returns false.
                    deleteStatus = deleteStatus && deleteRecursive(child);
                }
            }
            // The directory itself is removed only after all of its children are gone, because
            // File.delete() fails on a directory that is not empty.
            return deleteStatus && root.delete();
        }
        else
        {
            // A missing root throws instead of returning false, so callers must catch
            // FileNotFoundException even when there is nothing left to delete.
            throw new FileNotFoundException(root.getAbsolutePath());
        }
    }

    private void showProgress(String text)
    {
        progressDialog = ProgressDialog.show(this.mainCtx, "", text);

    }

    private void hideProgress()
    {
        if (progressDialog != null)
        {
            progressDialog.dismiss();
        }
    }

    private void showProgressDialog(String text)
    {
        progressDiag = new org.zenmeto.supporting_modules.dialog.ProgressDialog(mainCtx, text);
        progressDiag.show();
    }

    private void updateProgress(long num, long total_value)
    {
        if (progressDiag != null)
        {
            progressDiag.UpdateProgress(num, total_value);
        }
    }

    private void dismissProgress()
    {
        if (progressDiag != null)
        {
            progressDiag.dismiss();
        }
    }

    @Override
    public void homeItemClicked(final String viewId, String type, String title, String... entity)
    {
        animSlideIn = org.zenmeto.guidelines.R.animator.slide_in_left;
        animSlideOut = org.zenmeto.guidelines.R.animator.slide_out_left;
        nonHistoryButtonClick = true;
        isclickingHistoryTab = false;
        hideHideView();
        // Type 1014 carries its values packed into one '#'-joined string. For example, a single
        // entry "a#b#c" becomes three arguments for loadView.
        if (Integer.parseInt(type) == 1014)
        {
            // a single entry holds the values joined by '#'
            String[] values;
            if (entity != null && entity.length == 1)
            {
                values = entity[0].split("#");
            }
            else
            {
                // Several entries, or none, are passed through unchanged, and a null entity stays
                // null.
                values = entity;
            }
            loadView(Integer.parseInt(type), 1, (Object[]) values);
        }
        else
        {
            loadView(Integer.parseInt(type), 1, (Object[]) entity);
        }
    }

    /**
     * @param data     '#'-separated id, scroll position, first-page flag and anchor
     * @param viewMode view mode passed to the content view
     */
    private void loadDirectContentFromPharmaHome(String data, int viewMode)
    {
        boolean firstpage;
        String id = null;
        int scrollto = 0;
        // An empty string loads nothing. A non-empty one needs at least four '#'-separated fields,
        // with numeric second and third fields. For example, "12#300#1#top" opens id 12 scrolled
        // to 300 on the first page with anchor "top".
        if (!data.equals(""))
        {
            String[] values = data.split("#");
            // Only the value 1 counts as the first page; any other number means false.
            firstpage = Integer.valueOf(values[2]).intValue() == 1;
            id = values[0];
            scrollto = Integer.valueOf(values[1]).intValue();
            onLoadSlaveView(
                    getContentViewFragment(id,
                                           null,
                                           values[3],
                                           scrollto,
                                           viewMode,
                                           firstpage),
                    9);
        }
    }

    @Override
    public void onUpdateContentListener()
    {
        postHistorytabClick = false;
    }

    @SuppressLint("CommitTransaction")
    @Override
    public void onContinueButtonListener(Object... data)
    {
        // The splash is treated as visible when Stark login is disabled, or when it is enabled and
        // has already been verified.
        Constants.splashVisible = !(DocCheckBehavior.getInstance(mainCtx).isStarkLoginEnable()) || appInfoManager.isStarkLoginVarified();

        Constants.isMultilingual = baseBehavior.isMultilingual();
        if (Constants.splashVisible)
        {
            removeWelcomeSplash();
        }
        // With no stored language, the device locale's language code, upper-cased, is used for the
        // DocCheck login check. A true result means login is handled elsewhere, so the flow stops
        // here.
        if (appInfoManager.getCurrentLanguage().equals(""))
        {
            if (docCheckLogin(Locale.getDefault().getLanguage().toUpperCase()))
            {
                return;
            }
        }
        else
        {
            if (docCheckLogin(appInfoManager.getCurrentLanguage()))
            {
                return;
            }
        }
        if (Constants.isMultilingual)
        {

            // The language dialog is shown only on the very first launch and only once per
            // process, since appFirstDialogStatus is set by either button.
            if (!appInfoManager.getFirstOpenStatus() && !Constants.appFirstDialogStatus)
            {
                goToSettingView = false;
                MessageDialog languageMessage = null;
                try
                {
                    languageMessage =
                            baseBehavior.getLanguageDialogBehaviorFromLanguageCode(Locale.getDefault().getLanguage());
                    // If there is no dialog for the device language, the app's default language is
                    // tried next.
                    if (languageMessage == null)
                    {
                        languageMessage =
                                baseBehavior.getLanguageDialogBehaviorFromLanguageCode(baseBehavior.getDefaultLanguage());
                    }
                }
                catch (ResourceNotFoundOrCorruptException e)
                {
                    LogCatManager.printLog(e);
                    onResourceNotFoundOrCorrupt();
                }
                MessageAlertDialog dialog =
                        new MessageAlertDialog(
                                languageMessage.getMessage().getText().replace("@language",
                                                                               Locale.getDefault().getDisplayLanguage()),
                                new Callback()
                                {
                                    @Override
                                    public Object callback(Object... data)
                                    {
                                        goToSettingView = true;
                                        Constants.appFirstDialogStatus = true;
                                        if (baseBehavior.isLanguageAvailable(Locale.getDefault().getLanguage()))
                                        {
                                            // Both buttons switch to the device language when a
                                            // package is offered for it. Only the positive button
                                            // falls back to the default language and sets
                                            // goToSettingView.
                                            onLanguageChange(Locale.getDefault().getLanguage().toUpperCase());
                                        }
                                        else
                                        {
                                            onLanguageChange(baseBehavior.getDefaultLanguage());
                                        }
                                        return null;
                                    }
                                },
                                new Callback()
                                {
                                    @Override
                                    public Object callback(Object... data)
                                    {
                                        goToSettingView = false;
                                        Constants.appFirstDialogStatus = true;
                                        if (baseBehavior.isLanguageAvailable(Locale.getDefault().getLanguage()))
                                        {
                                            onLanguageChange(Locale.getDefault().getLanguage().toUpperCase());
                                        }
                                        return true;
                                    }
                                });
                dialog.setTitle(languageMessage.getTitle().getText());
                // Button index 1 is the positive action and index 0 the negative one.
                dialog.setPositiveButtonText(languageMessage.getButtons()[1].getText());
                dialog.setNegativeButtonText(languageMessage.getButtons()[0].getText());
                dialog.show(getFragmentManager().beginTransaction(), "languageDialog1",
                            true);
            }
            else
            {
                loadAppInitialPackageData();
            }

        }
        else
        {
            if (!appInfoManager.getCurrentLanguage().equals(""))
            {
                loadAppInitialPackageData();
            }
            else
            {
                // For a single-language app with no language stored yet, this calls itself again
                // with the default language as data. The language check still reads the stored
                // value, not this argument.
                onContinueButtonListener(baseBehavior.getDefaultLanguage());
            }
        }
    }

    @SuppressLint("CommitTransaction")
    public void deleteOtherLanguageData()
    {
        // The dialog appears once after a language switch, because the flag is cleared before it
        // is shown.
        if (appInfoManager.isLanguageJustChanged())
        {
            appInfoManager.setLanguageJustchanged(false);
            final DeleteLangDataDialogBehavior deleteCacheBehavior =
                                                                   DeleteLangDataDialogBehavior.getInstance();
            MessageAlertDialog alertDialog =
                    new MessageAlertDialog(deleteCacheBehavior.getMessage(), new Callback()
                    {
                        @Override
                        public Object callback(Object... arg0)
                        {
                            try
                            {
                                // Deletes the previous language's resource tree. If that tree is
                                // already missing, the error is only logged.
                                deleteRecursive(new File(Constants
                                                                 .getPreviousResoursePath(getApplicationContext())));
                                appInfoManager.setLanguageJustchanged(false);
                            }
                            catch (FileNotFoundException e)
                            {
                                LogCatManager.printLog(e);
                            }
                            return true;
                        }
                    }, new Callback()
                    {
                        @Override
                        public Object callback(Object... arg0)
                        {
                            appInfoManager.setLanguageJustchanged(false);
                            return true;
                        }
                    });
            alertDialog.setTitle(deleteCacheBehavior.getTitle());
            alertDialog.setPositiveButtonText(deleteCacheBehavior
                                                      .getPositiveButtonText());
            alertDialog.setNegativeButtonText(deleteCacheBehavior
                                                      .getNegativeButtonText());
            alertDialog.show(getFragmentManager().beginTransaction(), "deleteLanguageTag1",
                             true);
        }
    }

    @SuppressLint("CommitTransaction")
    @Override
    public void onResourceNotFoundOrCorrupt(final String... data)
    {
        try
        {
            if (data != null && data.length > 0)
            {
                // Only the first detail string is logged; the rest are ignored.
                LogCatManager.printLog(data[0]);
            }
            // fall back to the home view
            this.loadView(1, -1, "");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        Log.d("Show", modulesArrayList + "" + " " + modulesImageMissing);
    }

    @Override
    public boolean onLanguageChange(Object... data)
    {

        // data[0] must be the language code. A second element, even one holding any non-null
        // value, means the change came from settings.
        languageBeingDownloaded = (String) data[0];
        try
        {
            if (data[1] != null)
            {
                goToSettingView = true;
            }
        }
        catch (ArrayIndexOutOfBoundsException e)
        {

        }
        // A package counts as installed when its BehavioralFile.json exists under
        // <base>/<code>/BehavioralFile/. If it does, the language is switched locally; if not, the
        // package is downloaded.
        if (isCurrentLanguagePackageAvailable(languageBeingDownloaded))
        {
            // History is swapped while the current language is still the old one, so the load or
            // flush works on the previous language's entries before the new code is stored.
            afterLanguageChange();
            appInfoManager.setCurrentLanguage(languageBeingDownloaded);
            appInfoManager.setLanguageJustchanged(true);
            // The panes' screens are loaded again, in the new language.
            currentMasterView = currentSlaveView = currentDetailFragment = -1;
            // Re-running the continue flow rebuilds the app for the newly stored language.
            onContinueButtonListener();
            isclickingHistoryTab = true;

            return true;
        }

        downloadLanguagePackage(languageBeingDownloaded);
        return false;
    }

    private void downloadLanguagePackage(String languageBeingDownloaded)
    {
        final Intent intent = new Intent(TabletViewActivity.this, UpdateDownloadManager.class);
        ArrayList<String> data = new ArrayList<>();
        // The same single package link is sent both as a list and as a single URL extra.
        data.add(baseBehavior.getPackageLinkFromLanguageCode(languageBeingDownloaded));
        intent.putExtra("content_download_url_list", data);
        intent.putExtra("content_download_url",
                baseBehavior.getPackageLinkFromLanguageCode(languageBeingDownloaded));
        intent.putExtra("device_destination_file_path",
                Constants.getBaseResoursePath(getApplicationContext()));
        intent.putExtra("download_view_type", 0);
        intent.putExtra("download_view_user_message", "Downloading Package...");
        // Request code 500 marks the result of this package download, which the download view (a
        // fragment) tells at its end.
        intent.putExtra(UpdateDownloadManager.DOWNLOAD_RESULT_RECEIVER, new ResultReceiver(new Handler())
        {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData)
            {
                onActivityResult(500, resultCode, new Intent().putExtras(resultData));
            }
        });
        UpdateDownloadManager downloadView = new UpdateDownloadManager();
        downloadView.setArguments(intent.getExtras());
        getFragmentManager().beginTransaction().replace(android.R.id.content, downloadView).commitAllowingStateLoss();
    }

    private boolean isCurrentLanguagePackageAvailable(String imagePath)
    {

        // The imagePath argument is used as the language code directory name.
        File finalAppFile = new File(Constants.getBaseResoursePath(this.getApplicationContext()) + File.separator + imagePath + "/BehavioralFile/BehavioralFile.json");
        return finalAppFile.exists();
    }

    @Override
    public void beforeLanguageChange(Object... data)
    {
        if (historyChangeFlag)
        {
            try
            {
                // History is saved under the language that is still current, before the switch, so
                // that afterLanguageChange can reload it per language.
                historyManager.saveHistoryInDatabase(appInfoManager.getCurrentLanguage());
                historyManager.clear();
            }
            catch (EmptyHistoryException e)
            {
                LogCatManager.printLog(e);
            }
        }

    }

    @Override
    public void afterLanguageChange(Object... data)
    {
        if (historyChangeFlag)
        {
            historyManager.loadHistory(appInfoManager.getCurrentLanguage());
        }
        else
        {
            // When per-language history is off, switching languages discards the history.
            historyManager.flush();
        }
    }

    @Override
    public void onLanguageChangeError(Object... data)
    {
        MessageAlertDialog alertDialog = new MessageAlertDialog();
        alertDialog.setPositiveButton(true);
        alertDialog.setMessage(data[0].toString());
        alertDialog.show(getFragmentManager(), "downloadDialog1");
        if (historyChangeFlag)
        {
            // History is restored when a language change fails, so navigation is left as it was.
            historyManager.loadHistory();
        }
    }

    private void onDownloadError(final Intent data, Object... type)
    {
        MessageAlertDialog alertDialog =
                new MessageAlertDialog(type[0].toString(), new Callback<Boolean, Object>()
                {
                    @Override
                    public Boolean callback(Object... arg0)
                    {

                        // Temporary downloaded guidelines are removed before installGuideline runs
                        // on the same result data. type[0] supplies the message text.
                        if (HomeScreenDatabaseHandler.getInstance(mainCtx) != null)
                        {
                            HomeScreenDatabaseHandler.getInstance(mainCtx).removeAllTempDownloadedGuidelines();
                        }
                        installGuideline(data);
                        return true;
                    }
                });
        alertDialog.setPositiveButton(true);
        alertDialog.show(getFragmentManager(), "downloadDialog1");
        if (historyChangeFlag)
        {
            historyManager.loadHistory();
        }
    }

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

    private void showSABlockedMessage(final String subjectName) {
        CommonStringBehavior sb = CommonStringBehavior.getInstance();
        // Every "%@" placeholder is removed and the subject name is prepended, so the name always
        // leads the message whatever the placeholder's position.
        String message = subjectName + sb.getProductBlockedMsg().replaceAll("%@", "");
        MessageAlertDialog dialogAlert = new MessageAlertDialog(message,
                new org.zenmeto.supporting_modules.dialog.Callback() {

            @Override
            public Object callback(Object... arg0) {
                return null;
            }
        });

        dialogAlert.setTitle(null);

        dialogAlert.setPositiveButtonText(sb.getOkButtonTitle());
        dialogAlert.setNegativeButton(false);
        FragmentManager fm4 = getFragmentManager();
        FragmentTransaction ft4 = fm4.beginTransaction();
        dialogAlert.show(ft4, "guidelineNotDownloaded", true);
    }

    @SuppressLint("CommitTransaction")
    private void showContentBlockedMessage(final String itemName) {
        CommonStringBehavior sb = CommonStringBehavior.getInstance();
        // "%@" is turned into a Java format specifier so the item name lands where the placeholder
        // was. A literal "%" elsewhere in the text would make String.format throw.
        String message = sb.getProductBlockedMsg().replaceAll("%@", "%s");
        message = String.format(message, itemName);
        MessageAlertDialog dialogAlert = new MessageAlertDialog(message,
                new org.zenmeto.supporting_modules.dialog.Callback() {

            @Override
            public Object callback(Object... arg0) {
                return true;
            }
        });

        dialogAlert.setTitle(null);

        dialogAlert.setPositiveButtonText(sb.getOkButtonTitle());
        dialogAlert.setNegativeButton(false);
        FragmentManager fm4 = getFragmentManager();
        FragmentTransaction ft4 = fm4.beginTransaction();
        dialogAlert.show(ft4, "guidelineNotDownloaded", true);
    }

    // Edit mode is always cleared when a subject area icon is opened.
    @Override
    public void handleSubjectAreaFolderIconsClick(String id) {
        if (isGLEdit) {
            isGLEdit = false;
        }

        selectedSubjectAreaId = id;

        // History is not saved while a history-tab click is being replayed, so replaying an entry
        // does not add it again.
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        SubjectAreaViewItem sbviewItem = HomeScreenDatabaseHandler
                .getInstance(mainCtx).getSubjectAreaByID(id);
        // An unknown id, with no downloaded subject area, does nothing; an item that is not
        // downloaded does nothing either.
        if (sbviewItem != null) {
            if (!sbviewItem.isBlocked()) {
                if (sbviewItem.isDownloaded) {
                    String productName = sbviewItem.getSubjectName();
                    // A positive view id means a configured view; otherwise the subject area opens
                    // as a landing-page grid or a folder dialog. When neither flag is set, nothing
                    // opens.
                    if (sbviewItem.getViewID() > 0) {
                        if (sbviewItem.isFolderView) {
                            sbviewItem.extraParameter = "FolderView";
                        } else if (sbviewItem.isLandingPageView) {
                            sbviewItem.extraParameter = "LandingView";
                        }
                        // View 1006 takes a different loadView overload, with the extra parameter
                        // before the "SubjectArea" source tag and no id.
                        if (sbviewItem.getViewID() == 1006) {
                            loadView(sbviewItem.getViewID(), 1001,
                                    sbviewItem.getExtraParameter(),
                                    "SubjectArea");
                        } else {
                            loadView(sbviewItem.getViewID(), 1001,
                                    "SubjectArea", id, sbviewItem
                                            .getExtraParameter());
                        }

                    } else {
                        if (sbviewItem.isLandingPageView) {
                            loadSubjectAreaGLGrid(1001, id, productName);
                        } else if (sbviewItem.isFolderView) {
                            loadSubjectAreaDailogGLGrid(1001, id, productName);
                        }
                    }
                }
            } else {
                showSABlockedMessage("'" + sbviewItem.getSubjectName()
                        + "' subject Area ");
            }
        }

    }

    private void loadOnGuidelineIconClick(String id) {

        if (!isclickingHistoryTab) {
            saveHistory();
        }

        // A null item here, from an unknown id, would throw on the next line; the code assumes
        // that id is always in the database.
        GuidelineItem guidelineIconItem = HomeScreenDatabaseHandler
                .getInstance(mainCtx).getGuidelineItemFromID(id);
        if (!guidelineIconItem.isBlocked()) {
            if (guidelineIconItem.isDownloaded()) {
                if (guidelineIconItem.getViewID() > 0) {
                    if (guidelineIconItem.isFolderView) {
                        guidelineIconItem.extraParameter = "FolderView";
                    } else if (guidelineIconItem.isLandingPageView) {
                        guidelineIconItem.extraParameter = "LandingView";
                    }

                    // View 30 skips the source tag and id and uses the boolean loadView overload.
                    if (guidelineIconItem.getViewID() == 30) {
                        loadView(30, 1001, true);
                    } else {

                        // Only view id 5 sends the "my_tools" analytics event, and it is sent
                        // before the view loads.
                        if (guidelineIconItem.viewID == 5) {
                            objGoogleAnalytics.catchOnClickEvent("event_name", "my_tools", "my_tools");
                        }

                        loadView(guidelineIconItem.getViewID(), 1001,
                                "GuidelineFolder", id,
                                guidelineIconItem.getExtraParameter());
                    }

                } else {
                    if (guidelineIconItem.isFolderView) {
                        loadFolderView(id);
                    } else if (guidelineIconItem.isLandingPageView()) {
                        loadLandingPageView(id);
                    }

                }
            } else {
                GuidelineHomeViewBehaviour ghvb = GuidelineHomeViewBehaviour
                        .getInstance(mainCtx);
                // The popup request codes differ only by showGetMoreGL: 8 when the get-more list
                // is enabled, 7 otherwise. The message and buttons are the same.
                if (ghvb.showGetMoreGL) {
                    showGuidelineDownloadPermissionPopup(
                            8,
                            null,
                            appCommonString
                                    .getGuidelineDownloadPermissionMsg(),
                            appCommonString.getYesButtonTitle(),
                            appCommonString.getNoButtonTitle(),
                            guidelineIconItem);
                } else {
                    showGuidelineDownloadPermissionPopup(
                            7,
                            null,
                            appCommonString
                                    .getGuidelineDownloadPermissionMsg(),
                            appCommonString.getYesButtonTitle(),
                            appCommonString.getNoButtonTitle(),
                            guidelineIconItem);
                }
            }
        } else {
            showContentBlockedMessage(guidelineIconItem.getGuidelineName()
                    + " guideline");
        }

    }

    // While replaying history the base view is loaded first, so the folder dialog opens over it;
    // otherwise history is saved instead.
    private void loadFolderView(final String id) {
        if (!isclickingHistoryTab) {
            saveHistory();
        } else {
            loadView(1, -1, "");
        }

        GuidelineItem gli = HomeScreenDatabaseHandler.getInstance(mainCtx)
                .getGuidelineItemFromID(id);

        Bundle data = new Bundle();
        data.putString("ID", id);
        data.putString("NAME", gli.getProductName());

        homeScreenFolder = new HomeScreenDialogFolder();
        homeScreenFolder.setArguments(data);
        homeScreenFolder.show(getFragmentManager(), "folder");

        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(1);
        }

        // Records the folder dialog as the current master view and fragment so later navigation
        // and history see it.
        currentMasterView = 6002;
        currentFragment = 142;

    }

    private void loadLandingPageView(String id) {

        if (!isclickingHistoryTab) {
            saveHistory();
        }
        GuidelineItem gli = HomeScreenDatabaseHandler.getInstance(mainCtx)
                .getGuidelineItemFromID(id);
        Bundle data = new Bundle();
        data.putString("ID", id);
        data.putString("NAME", gli.getProductName());

        // This repeats the history save a few lines above, so a normal click saves history twice.
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        landingPageGridFragment = new LandingPageGridViewTablet();
        landingPageGridFragment.setArguments(data);

        // The landing page is shown as master view 3004; current_view is set to match below.
        onLoadMasterView(landingPageGridFragment, 3004);
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(1);
        }

        current_view = 3004;
        currentFragment = 158;

    }

    @SuppressLint("CommitTransaction")
    private void showOneButtonAlert(Context c, String title, String message,
                                    String btn) {
        MessageAlertDialog md = new MessageAlertDialog(message,
                new org.zenmeto.supporting_modules.dialog.Callback() {

                    @Override
                    public Object callback(Object... args) {
                        return true;
                    }
                });
        md.setTitle(title);
        md.setPositiveButtonText(btn);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft1 = fm.beginTransaction();
        md.show(ft1, "dialog", true);
    }

    @SuppressLint("CommitTransaction")
    private void showResumeDownloadFailAlert(String title, String message,
                                             String btn) {
        MessageAlertDialog md = new MessageAlertDialog(message,
                new org.zenmeto.supporting_modules.dialog.Callback() {

                    @Override
                    public Object callback(Object... args) {
                        // Pressing the button clears all temporarily downloaded guidelines, so an
                        // interrupted download is dropped and not resumed.
                        if (HomeScreenDatabaseHandler
                                .getInstance(mainCtx) != null) {
                            HomeScreenDatabaseHandler.getInstance(mainCtx)
                                    .removeAllTempDownloadedGuidelines();
                        }
                        return true;
                    }
                });
        md.setTitle(title);
        md.setPositiveButtonText(btn);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft1 = fm.beginTransaction();
        md.show(ft1, "dialog", true);
    }

    private void loadNewsContent(String id, int from, int newsType) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        newsToolContentView = new NewsToolContentView();

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // The slide animations come from animSlideIn and animSlideOut; these fields must be set
        // before news content loads.
        ft.setCustomAnimations(animSlideIn, animSlideOut);
        Bundle b = new Bundle();
        b.putInt("from", from);
        b.putString("newsId", id);
        b.putInt("newsType", newsType);


        newsToolContentView.setArguments(b);
        // News content replaces the top slave container, and the list pane stays as it is;
        // hideView is then hidden to make room.
        ft.replace(org.zenmeto.guidelines.R.id.frameTopContainerSlave, newsToolContentView).commit();
        currentFragment = 136;
        currentSlaveView = 14;
        hideView.setVisibility(View.GONE);
    }

    private String giveLogDate(int year, int month, int day) {
        String date;
        // The date string is year, then two-digit day, then two-digit month, in that order; e.g.
        // (2021, 3, 7) gives "20210703". Values of 10 or more are used as they are, so the result
        // is not fixed-width if a day or month is out of range.
        date = year + (day < 10 ? "0" + day : day + "")
                + (month < 10 ? "0" + month : month + "");
        return date;
    }

    // Returns null when the package manager cannot find this app's own package; the exception is
    // only printed, so callers must handle a null version.
    private String getAppCorrentVersion() {
        PackageManager manager;
        PackageInfo info;
        String version = null;
        try {
            manager = getPackageManager();
            info = manager.getPackageInfo(getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;

    }

    @Override
    public void popUpItemClicked(int id, String extraParam) {
        nonHistoryButtonClick = true;
        postHistorytabClick = false;
        loadView(id, -1, extraParam);
    }

    // Nothing is shown when the feature is off, when the popup was already marked shown, when the
    // app was in the background, or when the popup was already opened.
    private void showSubjectAreaPopup() {
        final SubjectAreaPopupViewBehavior saPopup = SubjectAreaPopupViewBehavior.getInstance(mainCtx);
        if (saPopup != null && saPopup.isEnableSubjectAreaPopup()) {
            tempdataManager.connectDB();
            // The background flag is read once, before any delay, so a later change during the
            // countdown is not seen by the timer.
            final boolean appstate = tempdataManager.getBoolean("isAppOnBackground");
            tempdataManager.closeDB();
            org.zenmeto.guidelines.TemporaryDataManager tdManager =
                    new org.zenmeto.guidelines.TemporaryDataManager(
                    mainCtx, "SubjectAreaPreference");
            final boolean isPopupShow = tdManager
                    .getBoolean("is_subject_area_popup_show");
            if (!isPopupShow) {
                boolean isFirstTimePopupShow = tdManager
                        .getBoolean("is_subject_area_popup_show_first_time");
                final boolean isPopupOpened = tdManager
                        .getBoolean("is_subject_area_popup_opend");
                subjectAreaPopup = new SubjectAreaPopup();
                subjectAreaPopup.setInstance(this);
                if (saPopup.isEnableSubjectAreaLaunchTimeInterval()) {
                    if (isFirstTimePopupShow) {
                        // show popup again once the launch interval has passed
                        if (subjectAreaPopup.isTimeToShowSubjectAreaPopup()) {
                            // The countdown runs for the configured interval; the 100 ms tick does
                            // nothing, only onFinish matters.
                            new CountDownTimer(saPopup
                                    .getSubjectAreaViewLaunchIntervalTime(),
                                    100) {

                                @Override
                                public void onTick(long millisUntilFinished) {

                                }

                                @Override
                                public void onFinish() {
                                    // The popup is shown from a new worker thread, not the main
                                    // thread, after the countdown ends.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!appstate
                                                    && !isPopupOpened) {
                                                subjectAreaPopup
                                                        .show(getFragmentManager(),
                                                                "popup");
                                            }
                                        }
                                    }).start();

                                }
                            }.start();
                        }
                    }
                    // for First Time App Launch
                    else {
                        if (!appstate && !isPopupOpened) {
                            subjectAreaPopup.show(getFragmentManager(),
                                    "popup");
                        }
                    }
                } else {
                    if (!appstate && !isPopupOpened) {
                        // show popup for app launch
                        subjectAreaPopup.show(getFragmentManager(),
                                "popup");
                    }
                }
            }
        }

    }

    private void getWebView(String fileNmae) {

        String path = Constants.getDialogWebViewHtmlFilePath(this);

        String addDetailUrl = path + File.separator + fileNmae;
        DialogWebView f = new DialogWebView();
        Bundle data = new Bundle();
        data.putInt("requestFrom", 1);
        data.putString("htmlPage", addDetailUrl);
        f.setArguments(data);

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // The same slide_in animator is used for both enter and exit; no animation is set when
        // animations are turned off.
        if (!Constants.isAnimationOff(this)) {
            ft.setCustomAnimations(org.zenmeto.guidelines.R.animator.slide_in,
                    org.zenmeto.guidelines.R.animator.slide_in);
        }
        // The dialog web view replaces the whole activity content root, not one of the panes.
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(
                android.R.id.content, f).commit();
        currentFragment = 100;
        currentMasterView = 1;
        currentSlaveView = 33;

    }

    private void loadImagedrawingView(String nameAndDate, String viewType) {

        ClockDrawing f = new ClockDrawing();
        Bundle data = new Bundle();

        data.putInt("requestFrom", 1);
        String name = null, date = null;

        if (nameAndDate != null && !nameAndDate.equalsIgnoreCase("")) {
            try {
                // "$$$@@@" is turned into "_" before splitting, so both separators work; e.g.
                // "Ann$$$@@@0101" gives name "Ann" and date "0101". A name that itself contains
                // "_" splits early, and the date becomes the second fragment only.
                name = nameAndDate.replace("$$$@@@", "_").split("_")[0];
                date = nameAndDate.replace("$$$@@@", "_").split("_")[1];
            } catch (IndexOutOfBoundsException i) {
                showToast("Please enter name and date");
            }
        }

        // The fragment is loaded and history saved only when both parts are non-empty; the view
        // counters below are still set when validation fails.
        if (name != null && date != null && name.length() > 0
                && date.length() > 0) {
            data.putString("patientName", name);
            data.putString("dateAndTime", date);
            data.putString("viewtype", viewType);
            f.setArguments(data);
            
            loadFragment(f);
            
            // History is saved after the fragment is loaded, unlike the other loaders, and without
            // checking isclickingHistoryTab.
            saveHistory();
        } else {
            showToast("Please enter name and date");
        }
        currentFragment = 100;
        current_view = 1;

    }

    private void showToast(String msg) {
        Toast.makeText(mainCtx, msg, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void refreshContentWebView(WebView view) {
        // The web view reloads its current page in place.
        view.reload();
    }

    // Builds one DownloadItem for each selected guideline in the current language and opens the
    // download manager full screen. The ad slider is hidden first so it does not sit over the
    // download screen.
    @Override
    public void downloadSelectedGuideline(ArrayList<GuidelineItem> guideItemList) {

        showAdSlider(false);
        downloadItemList = new ArrayList<DownloadItem>();

        networkManager = new NetworkManager(mainCtx);
        Constants.downloadingContext = mainCtx;
        // CHECK INTERNET CONNECTIVITY
        baseBehavior = BaseBehavior.getInstance();
        // Without a connection the method stops before any fragment change, so the current screen
        // and view counters stay as they were.
        if (!networkManager.isConnectedToInternet()) {
            showOneButtonAlert(mainCtx,
                    getString(R.string.guidelines_view),
                    appCommonString.getInternetConnErrorMsg(),
                    getString(R.string.okay));
            return;
        }


        Bundle bundle = new Bundle();
        GuidelineDownloadManager fragInfo = new GuidelineDownloadManager();


        int selectedItemCount = guideItemList.size();

        ArrayList<String> downloadPathArray = new ArrayList<String>();
        ArrayList<String> guidelineNamesArray = new ArrayList<String>();

        // Only items with isSelected set are queued. If nothing is selected, the download screen
        // still opens with an empty list.
        for (int i = 0; i < selectedItemCount; i++) {
            if (guideItemList.get(i).isSelected) {
                downloadPathArray.add(Constants.SERVER_CONTENT_URL
                        + appInfoManager.getCurrentLanguage() + File.separator + guideItemList.get(i).getGuidelineID()
                        + ".zip");
                guidelineNamesArray.add(guideItemList.get(i).guidelineName);

                DownloadItem downloadItem = new DownloadItem();
                downloadItem.setIsDownloaded(false);
                downloadItem.guidelineName = guideItemList.get(i).guidelineName;
                downloadItem.guidelineLogName = guideItemList.get(i).getLogName();
                downloadItem.glLanguage = appInfoManager.getCurrentLanguage();
                downloadItem.guidelineID = guideItemList.get(i).getGuidelineID();
                // The stored path ends in ".0.zip", unlike the ".zip" in downloadPathArray. For
                // example, with language L and ID G the stored path is SERVER_CONTENT_URL + L +
                // "/" + G + ".0.zip".
                downloadItem.onlineDataDownloadPath = Constants.SERVER_CONTENT_URL
                        + appInfoManager.getCurrentLanguage() + File.separator + guideItemList.get(i).getGuidelineID()
                        + ".0.zip";
                downloadItemList.add(downloadItem);
            }

        }

        bundle.putParcelableArrayList("guideline_download_item_list", downloadItemList);
        bundle.putString("device_destination_file_path", Constants.getBaseResoursePath(TabletViewActivity.this));
        bundle.putInt("download_view_type", 1);
        bundle.putString("download_view_user_message", appCommonString.getPleaseWaitMsg());

        fragInfo.setArguments(bundle);

        getFragmentManager().beginTransaction().setCustomAnimations(animSlideIn, animSlideOut)
                .replace(android.R.id.content, fragInfo).commitAllowingStateLoss();

        // The download screen replaces android.R.id.content, so it covers the whole activity
        // rather than one pane. currentMasterView is set to -1 so that the next master load never
        // matches it and always runs the animated path.
        current_view = 6003;
        currentFragment = 6003;
        currentMasterView = -1;

    }

    // Retries a download with its own connectivity check. If there is no connection, it shows the
    // resume-failure alert instead of the generic alert that downloadSelectedGuideline shows.
    private void downloadRemainningGuidelines(ArrayList<GuidelineItem> guideItemList) {

        networkManager = new NetworkManager(mainCtx);

        // CHECK INTERNET CONNECTIVITY
        baseBehavior = BaseBehavior.getInstance();
        if (!networkManager.isConnectedToInternet()) {
            showResumeDownloadFailAlert(appCommonUI.getGeneralInformation()
                            .getAppName(),
                    appCommonString.getInternetConnErrorMsg(),
                    appCommonString.getOkButtonTitle());
            return;
        }

        downloadSelectedGuideline(guideItemList);

    }

    private void loadStarkView() {
        loadFragment(new StarkLogin());
    }

    private void showLegendeDialog() {
        final CustomDialog dialog = new CustomDialog(
                mainCtx);

        String contentFilePath = Constants
                .getDiaclaimerHtmlFilePath(TabletViewActivity.this);
        contentFilePath = contentFilePath + "/" + "legende.html";

        dialog.setContentAsHtml(true);
        dialog.setHtmlPage(contentFilePath);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, appCommonString.getOkButtonTitle(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog1, int id) {
                        dialog.cancel();
                    }
                });

        dialog.show();
    }

    @Override
    public void onLoadMasterView(Fragment fragment, int currentView) {
        // fromContentView is true when the call comes from a note or bookmark action in the
        // content view. In that case the overlay stays hidden so the content stays visible. The
        // flag is cleared at the end, so it affects only this one load.
        if (!fromContentView)
            showHideView();
        currentMasterView = currentView;
        // currentMasterFragment records currentFragment as it is when the master pane changes, not
        // the fragment passed in.
        currentMasterFragment = currentFragment;
        getFragmentManager().beginTransaction().setCustomAnimations(animSlideIn, animSlideOut)

                .replace(R.id.frameTopContainer, fragment).commitAllowingStateLoss();
        onBottomTabBarUpdate(currentMasterView);
        try {
            sponsor = SponsorImageBehaviour.init();
            String[] viewArr = sponsor.getListOfViews();
            boolean isSponsor = false;
            // The ad slider shows only if currentMasterView, as a decimal string, matches an entry
            // in the sponsor's view list. An empty or null list hides it.
            if (viewArr != null && viewArr.length > 0) {
                for (int arr = 0; arr < viewArr.length; arr++) {
                    if (String.valueOf(currentMasterView).equalsIgnoreCase(viewArr[arr])) {
                        isSponsor = true;
                    }
                }
                showAdSlider(isSponsor);
            } else {
                showAdSlider(isSponsor);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // fullScreenMode toggles, so calling it while in full screen leaves full screen and shows
        // the master pane with the new fragment.
        if (isFullScreen)
            fullScreenMode();
        fromContentView = false;
    }

    // Used when the requested master view is already showing, so the fragment is swapped with
    // blank animators instead of sliding in again.
    private void onLoadMasterViewWithoutAnimation(Fragment fragment, int currentView) {
        ESCCalendarFragment.isESCCalendarLoaded = false;
        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.animator.animator_blank, R.animator.animator_blank)
                .replace(R.id.frameTopContainer, fragment).commitAllowingStateLoss();
        onBottomTabBarUpdate(currentView);

        if (isFullScreen)
            fullScreenMode();
    }

    @Override
    public void onLoadSlaveView(Fragment fragment, int currentView) {
        ESCCalendarFragment.isESCCalendarLoaded = false;
        hideHideView();

        // The slave pane is replaced only when the detail fragment has changed, or when one of
        // these listed views or fragments forces a reload. Otherwise the existing fragment stays,
        // but the tab bar and currentSlaveView are still updated.
        if (currentDetailFragment != currentFragment || currentView == 5010
                || currentFragment == 155 || currentFragment == 130
                || currentView == 24 || 27 == currentView
                || currentDetailFragment == 146 || currentView == 31) {

            currentDetailFragment = currentFragment;
            getFragmentManager().beginTransaction()
                    .setCustomAnimations(animSlideIn, animSlideOut)
                    .replace(R.id.frameTopContainerSlave, fragment).commitAllowingStateLoss();
        }

        onBottomTabBarUpdate(currentView);
        currentSlaveView = currentView;
    }

    private void showHideView() {
        if (hideView == null)
            hideView = (LinearLayout) findViewById(R.id.hideView);
        hideView.setVisibility(View.VISIBLE);
    }

    // The view is looked up lazily because this can run before any earlier lookup. It is hidden
    // only when it is visible.
    private void hideHideView() {
        if (hideView == null)
            hideView = (LinearLayout) findViewById(R.id.hideView);
        if (hideView.getVisibility() == View.VISIBLE) {
            hideView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBottomTabBarUpdate(int currentView) {
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(currentView);
    }

    // Toggles between the two panes and full screen. In full screen the master pane is GONE and
    // the arrow points forward; leaving full screen makes it visible and points the arrow back.
    private void fullScreenMode() {

        if (isFullScreen) {
            isFullScreen = false;
            screenMovingDirectionImage
                    .setImageResource(R.drawable.pre_arrow);
            slideToRight(masterViewFragment, 0, 1000);
        } else {
            isFullScreen = true;
            screenMovingDirectionImage
                    .setImageResource(R.drawable.next_arrow);
            slideToLeft(masterViewFragment, 0, 1000);
        }
    }

    // The LayoutTransition on lltopview animates the visibility change of the given view. The
    // duration is set here only.
    private void slideToRight(View view, int toDegree, int duration) {
        LayoutTransition transitioner = new LayoutTransition();
        transitioner.setDuration(duration);
        lltopview.setLayoutTransition(transitioner);
        view.setVisibility(View.VISIBLE);
    }

    private void slideToLeft(View view, int toDegree, int duration) {
        LayoutTransition transitioner = new LayoutTransition();
        lltopview.setLayoutTransition(transitioner);
        view.setVisibility(View.GONE);
    }

    // fromY of -5.0 relative to self starts the view five of its own heights above its final
    // place. Visibility changes at the start, so the view is shown or hidden before it moves. Only
    // 1 and 0 change visibility; other values animate without changing it.
    private void SlideToAbove(final View hideView, final int visibility) {
        // slide the view in from above itself to its current position
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -5.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(1500);

        animation.setFillAfter(true);
        animation.setFillEnabled(true);

        hideView.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation anim) {
                if (visibility == 1) {
                    hideView.setVisibility(View.VISIBLE);
                    hideView.setClickable(true);
                } else if (visibility == 0) {
                    hideView.setClickable(false);
                    hideView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // fillAfter keeps the final frame. Clearing the animation afterwards lets later
                // layout and visibility changes apply without the held transform.
                hideView.clearAnimation();
            }
        });
    }

    // Starts 5.2 of its own heights below its final place. Unlike SlideToAbove, visibility changes
    // only when the animation ends, so a view being hidden stays visible while it moves.
    private void SlideToDown(final View hideView, final int visibility) {
        // slide the view in from below itself to its current position
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 5.2f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(1000);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        hideView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (visibility == 1) {
                    hideView.setVisibility(View.VISIBLE);
                    hideView.setClickable(true);
                } else if (visibility == 0) {
                    hideView.setClickable(false);
                    hideView.setVisibility(View.GONE);
                }
                hideView.clearAnimation();
            }
        });
    }

    @Override
    public void editPagerGrid(List<GuidelineGridViewFragment> fragList) {
        for (int i = 0; i < fragList.size(); i++) {
            GuidelineGridViewFragment frag = (GuidelineGridViewFragment) fragList.get(i);
            if (frag.getGridView() != null) {
                int count = frag.getGridView().getAdapter().getCount();
                for (int homescreenId = 0; homescreenId < count; homescreenId++) {

                    GridItem item = (GridItem) frag.getGridView().getAdapter()
                            .getItem(homescreenId);
                    String itemId = item.getItemRealID();
                    HomeScreenDatabaseHandler.getInstance(mainCtx)
                            .updateGuidelineHomePosition(itemId, homescreenId);
                }
            }
        }
    }

    // Same as editPagerGrid for subject areas, but without the null check on the grid view.
    @Override
    public void editPagerSAGrid(List<SubjectAreaGridViewFragment> fragList) {
        for (int i = 0; i < fragList.size(); i++) {
            SubjectAreaGridViewFragment frag = (SubjectAreaGridViewFragment) fragList.get(i);

            int count = frag.getGridView().getAdapter().getCount();
            for (int homescreenId = 0; homescreenId < count; homescreenId++) {
                GridItem item = (GridItem) frag.getGridView().getAdapter()
                        .getItem(homescreenId);
                String itemId = item.getItemRealID();
                HomeScreenDatabaseHandler.getInstance(mainCtx)
                        .updateSubjectAreaHomePosition(itemId, homescreenId);
            }

        }
    }

    @Override
    public void editLandingPagePagerGrid(String folderId, List<LandingPageGridFragment> fragList) {
        for (int i = 0; i < fragList.size(); i++) {
            LandingPageGridFragment frag = (LandingPageGridFragment) fragList.get(i);

            int count = frag.getGridView().getAdapter().getCount();
            for (int homescreenId = 0; homescreenId < count; homescreenId++) {
                GridItem item = (GridItem) frag.getGridView().getAdapter()
                        .getItem(homescreenId);
                String itemId = item.getItemRealID();
                HomeScreenDatabaseHandler.getInstance(mainCtx)
                        .updateGuidelineFolderHomePosition(itemId, homescreenId);
            }

        }
    }

    @Override
    public void setOnItemDeleted(final GridItem gridItem) {
        final String itemId = gridItem.getItemRealID();
        // Deletion runs in DeleteHomeScreenItem, keyed by the item's real ID.
        new DeleteHomeScreenItem().execute(itemId);


    }

    @Override
    public void onFavBookmarksListItemClick(String itemTopicName, String htmlPath,
                                            int currentSectionIndex, int currentHtmlIndex) {
        // Paths starting with "interactive" always open with section index 2; other paths use the
        // given section index. The page opens in slave view 1, so the sponsor check below tests
        // view "1".
        onLoadSlaveView(getContentViewFragment(itemTopicName, null, htmlPath, htmlPath
                .startsWith("interactive") ? 2 : currentSectionIndex, 6, false), 1);
        try {
            sponsor = SponsorImageBehaviour.init();
            String[] viewArr = sponsor.getListOfViews();
            boolean isSponsor = false;
            if (viewArr != null && viewArr.length > 0) {
                for (int arr = 0; arr < viewArr.length; arr++) {
                    if (String.valueOf(1).equalsIgnoreCase(viewArr[arr])) {
                        isSponsor = true;
                    }
                }
                showAdSlider(isSponsor);
            } else {
                showAdSlider(isSponsor);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean addBookmark(String guidelineName, String pageName, String htmlFolderPath, String currentSectionIndex, String htmlPageIndex) {

        fromContentView = true;
        // If the bookmarks list is already the master view, it is reloaded without animation so it
        // refreshes in place instead of sliding in again. currentSectionIndex must parse as an
        // int, or Integer.parseInt throws before anything is saved.
        if (currentMasterView != 5) {
            onLoadMasterView(getBookmarksViewFragment(Integer.parseInt(currentSectionIndex)), 5);
        } else {
            onLoadMasterViewWithoutAnimation(getBookmarksViewFragment(Integer.parseInt(currentSectionIndex)), 5);
        }

        boolean isBookmarked = NotesBookmarksDatabaseHandler.getInstance(mainCtx).addBookmark(guidelineName, pageName, htmlFolderPath, currentSectionIndex, htmlPageIndex);
        // A false result from the handler is logged as an unbookmark, so this call works as a
        // toggle as far as analytics are concerned.
        if (isBookmarked) {
            /*catching the bookmarks intereaction in the google analytics*/
            objGoogleAnalytics.catchOnClickEvent("bookmarked", "bookmarked", "bookmarks");
            return true;
        } else {
            objGoogleAnalytics.catchOnClickEvent("unbookmarked", "unbookmarked", "bookmarks");
            return false;
        }

    }

    @Override
    public boolean addNote(String guidelineName, String pageName, String guidelinePageIndex, String notestext, String currentSectionIndex, String pagehtmlIndex) {
        fromContentView = true;

        // View 4 is the notes list, reloaded in place when already shown. The section index must
        // be numeric, as for bookmarks.
        if (currentMasterView != 4) {
            onLoadMasterView(getNotesViewFragment(Integer.parseInt(currentSectionIndex)), 4);
        } else {
            onLoadMasterViewWithoutAnimation(getNotesViewFragment(Integer.parseInt(currentSectionIndex)), 4);

        }
        boolean isNoteAdded = NotesBookmarksDatabaseHandler.getInstance(mainCtx).addNote(guidelineName, pageName, guidelinePageIndex, notestext, currentSectionIndex, pagehtmlIndex);
        // A failed note add is not logged to analytics.
        if (isNoteAdded) {
            /*catching the notes intereaction in the google analytics*/
            objGoogleAnalytics.catchOnClickEvent("name", "notes_created", "notes");
            return true;
        } else {
            return false;
        }

    }

    @Override
    public boolean isBookmark(String guidelineName, String pageName, String guidelinePageIndex, String pagehtmlIndex) {
        return NotesBookmarksDatabaseHandler.getInstance(mainCtx).isBookMark(guidelineName, pageName, guidelinePageIndex, pagehtmlIndex);
    }

    @Override
    public int deleteNote(String guidelineName, String pageName, String currentSectionIndex, String htmlPageIndex) {

        // fromContentView is not set here, unlike in addNote, so the overlay is shown when the
        // notes list loads.
        if (currentMasterView != 4) {
            onLoadMasterView(getNotesViewFragment(Integer.parseInt(currentSectionIndex)), 4);
        } else {
            onLoadMasterViewWithoutAnimation(getNotesViewFragment(Integer.parseInt(currentSectionIndex)), 4);
        }

        return NotesBookmarksDatabaseHandler.getInstance(mainCtx).deleteNote(guidelineName, pageName, currentSectionIndex, htmlPageIndex);
    }

    @Override
    public boolean isNoted(String guidelineName, String pageName, String currentSectionIndex, String htmlPageIndex) {
        return NotesBookmarksDatabaseHandler.getInstance(mainCtx).isNoted(guidelineName, pageName, currentSectionIndex, htmlPageIndex);
    }

    @Override
    public String getNotedText(String guidelineName, String pageName, String currentSectionIndex, String htmlPageIndex) {
        return NotesBookmarksDatabaseHandler.getInstance(mainCtx).getNoteText(guidelineName, pageName, currentSectionIndex, htmlPageIndex);
    }

    @Override
    public void onNewsItemClick(String itemTopicName, int currentSectionIndex) {
        // Both history flags are cleared so a news item opened here is not treated as coming from
        // the history tab. The value 3 is passed through to loadNewsContent.
        postHistorytabClick = false;
        isclickingHistoryTab = false;
        loadNewsContent(itemTopicName, 3, currentSectionIndex);
    }

    /**
     * This method will return the GuidelineID for the given tool html page.
     * @param htmlPage
     * the html page of the tool.
     * @return
     * This returns the Guideline ID.
     */
    private String getGuidelineIDFromInteractive(String htmlPage){
      // The numeric ID from the behaviour is turned into text with String.valueOf.
      return String.valueOf(SubjectAreaTOCViewBehaviour.getInstance(mainCtx).getGuidelineIDFromToolHtmlPage(htmlPage));
    }

    /**
     * This method will return the GuidelineID against the given identifier "Product_Item_Number"
     * @param Identifier
     * @return
     * This returns the Guideline ID.
     */
    private String getguidelineIDFromIdentifier(String Identifier){
        return String.valueOf(SubjectAreaTOCViewBehaviour.getInstance(mainCtx).getProductsItemNumber(Identifier));
    }

    /**
     * This method will show the popup for downloading a guideline.
     * @param guidelineView
     * the view that is loaded with the selected guideline on confirmation
     * @param title
     * its the message title; in case of null the title is not set
     * @param popupMessage
     * its the message shown in the popup
     * @param positiveBtnText
     * It will set the text on the positive button
     * @param negativeBtnText
     * It will set the text on the negative button
     * @param tocSelectedGl
     * It will give us the Guideline information.
     */
    @SuppressLint("CommitTransaction")
    private void showGuidelineDownloadPermissionPopup(final int guidelineView, String title, String popupMessage, String positiveBtnText, String negativeBtnText
            , final GuidelineItem tocSelectedGl) {

        MessageAlertDialog messageAlertDialog = new MessageAlertDialog(popupMessage, new org.zenmeto.supporting_modules.dialog.Callback() {

            @Override
            public Object callback(Object... params) {
                // Load the requested view with the selected guideline
                ArrayList<GuidelineItem> selectedGuideline = new ArrayList<GuidelineItem>();
                // Exactly one guideline is wrapped in a list, because onLoadFragment takes a list.
                selectedGuideline.add(tocSelectedGl);
                onLoadFragment(guidelineView, selectedGuideline);
                return true;
            }
        }, new org.zenmeto.supporting_modules.dialog.Callback() {

            @Override
            public Object callback(Object... params) {
                // Declining only closes the dialog; nothing is loaded.
                return true;
            }
        });
        // The title is set only when one is given, so a null title leaves the dialog's default.
        if (title != null)
            messageAlertDialog.setTitle(title);

        messageAlertDialog.setPositiveButtonText(positiveBtnText);
        messageAlertDialog.setNegativeButtonText(negativeBtnText);
        messageAlertDialog.show(getFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);


    }

    @SuppressLint("CommitTransaction")
    private void showAlertForDownloadremainningGuidelines(final ArrayList<GuidelineItem> selectedGuidelineListForDownload) {

        MessageAlertDialog messageAlertDialog = new MessageAlertDialog(CommonStringBehavior.getInstance().getRemainingGuidelinePopupMessage(), new org.zenmeto.supporting_modules.dialog.Callback() {
            @Override
            public Object callback(Object... params) {
                downloadRemainningGuidelines(selectedGuidelineListForDownload);
                // Returns null, while the decline callback returns true. The result of the dialog
                // callback may be read differently.
                return null;
            }
        }, new org.zenmeto.supporting_modules.dialog.Callback() {
            @Override
            public Object callback(Object... params) {
                // Declining clears the pending-download flag and the temporary guideline list. The
                // prompt is therefore not shown again for the same request.
                tempdataManager.connectDB();
                tempdataManager.setBoolean("isRequstedGuidelineDownloaded", false);
                tempdataManager.closeDB();
                HomeScreenDatabaseHandler.getInstance(mainCtx).removeAllTempDownloadedGuidelines();

                return true;
            }
        });
        messageAlertDialog.setTitle(appCommonUI.getGeneralInformation().getAppName());
        messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getYesButtonTitle());
        messageAlertDialog.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());
        messageAlertDialog.show(getFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);

    }

    private void restartAppAfterContentUpdate() {


        Constants.clearBehaviorStaticData();

        // Clearing the "clear_cache" preferences, together with the static behaviour data, makes
        // the restarted app load content again instead of using stale values.
        SharedPreferences clearSharSharedPreferences = getSharedPreferences("clear_cache", MODE_PRIVATE);

        SharedPreferences.Editor editor = clearSharSharedPreferences.edit();
        editor.clear();
        editor.apply();
        restartApp();
    }

    /**
     * This method highlights the Main Bottom tab bar when it is the current master view and updates the history button.
     */
    @Override
    public void onBottomBarUpdated(Object... params) {

        // 10 is the master view ID for the main tab; only then is its tab highlighted. The history
        // button is updated in every case.
        if(currentMasterView== 10 && bottomTabBarView!=null)
            bottomTabBarView.highLightTabBar(10);

        updateHistoryButton();
    }

    @Override
    public void onSingleTocItemClick(TocDataItemNode tocNode, int screenType, int ProductID,
                                     String product_identifier)
    {
        // Any TOC click resets the history flags, so the next view change counts as new navigation
        // and not as a history step.
        nonHistoryButtonClick = true;
        postHistorytabClick = false;
        isclickingHistoryTab = false;

        this.landingGuidelineId = product_identifier;
        this.guidelineId = product_identifier;
        // Screen type 1 uses content view mode 2 unless tool navigation is on. Every other screen
        // type always uses mode 3. The result is always shown in slave view 9.
        if(screenType==1)
        {
            if(ToolsViewBehaviour.getInstance(mainCtx).isEnableToolNavigation())
                onLoadSlaveView(getContentViewFragment(product_identifier, tocNode.toString(), tocNode.getHtmlPage(), 3,
                        3, false), 9);
            else
                onLoadSlaveView(getContentViewFragment(product_identifier, tocNode.toString(), tocNode.getHtmlPage(), 2,
                        2, false), 9);
        }else {
            onLoadSlaveView(getContentViewFragment(product_identifier, tocNode.toString(), tocNode.getHtmlPage(), 3,
                    3, false), 9);
        }

    }

    @Override
    public void onGuidelineTocItemClick(GuidelineSubjectAreaItem itemId, int screenType, int type) {
        this.nonHistoryButtonClick = true;
        this.postHistorytabClick = false;
        isclickingHistoryTab = false;
        this.guidelineId = itemId.id;
        this.isSubjecctArea = itemId.isSubjectArea;
        // A subject area opens its own TOC. A single guideline may first show a splash, then load
        // the guideline TOC as master view 2.
        if (itemId.isSubjectArea){
            loadSubjectAreaToc();
        }else{
            if(TocViewBehaviour.getInstance(mainCtx).isShowSplashBeforeTOC())
                loadSplashView(guidelineId, -1);

            onLoadMasterView(getGuidelineTocFragment(null), 2);
        }

    }

////...................Take Screen Shots..........................

    @Override
    public void takeScreenShots(boolean enable,View v) {


        if(enable) {

            // The result of this format call is discarded; the filename uses the Calendar string
            // below.
            DateFormat.format("yyyy-MM-dd_hh:mm:ss", new Date());
            // The drawing cache is turned on only long enough to copy it into a separate bitmap.
            // The copy stays valid after the cache is turned off.
            v.setDrawingCacheEnabled(true);
            Bitmap b = Bitmap.createBitmap(v.getDrawingCache());
            v.setDrawingCacheEnabled(false);
            Calendar c= Calendar.getInstance();
            // Calendar.HOUR is the 12-hour clock and MONTH starts at 0, so 14:05:09 on 3 March
            // gives "2:5:9_3_2_<year>". The fields are not zero-padded.
            String time = c.get(Calendar.HOUR)+":"+c.get(Calendar.MINUTE)+":"+c.get(Calendar.SECOND)+"_"+
                    c.get(Calendar.DAY_OF_MONTH)+"_"+c.get(Calendar.MONTH)+"_"+c.get(Calendar.YEAR);
            FileOutputStream fos;
            String foldername = "ScreenShots";
            // Screenshots go in a "ScreenShots" folder under the backup path. The folder is
            // created on first use.
            File mediaStorage = new File(Constants.getBackupPath(), foldername);
            if (!mediaStorage.exists())
                mediaStorage.mkdirs();

            String name = "ScreenShots_" + time + ".jpg";
            try {
                fos = new FileOutputStream(mediaStorage.getPath() + File.separator + name);
                // Quality 100 is the highest JPEG quality Bitmap.compress accepts.
                b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void transferData(boolean allowDataTransfer) {
        if(allowDataTransfer){

            // Turning data transfer on paints the main bar red as a visible sign. appDebugging is
            // set to true either way.
            AppCommonUI.getInstance(mainCtx).getDesignInformation().getMainBar().setBgColor(new int[] { Color.RED });

        }
        tempdataManager.setBoolean("appDebugging",true);
        tempdataManager.closeDB();

    }

    //..............................................................................
    /*
    * Populate TreeView for the given flag and guideline ID.
    * @param  flag: 1 loads the RATGEBER, FAQ or FACHINFO TOC depending on the guideline ID,
    *               2 loads the content TOC or, if args[0] is 4, the classic view TOC.
    *         args: args[0] selects the sub-view of the TOC.
    * */
    @Override
    public TreeView<ContentNode> populateTreeView(int flag,String guidelineID,Object... args) {

        TreeView<ContentNode> treeView=null;
        switch (flag){

            case 1:
                // The guideline ID is matched with contains(), not equals(), so these checks run
                // in order: an ID holding both "4" and "3" loads the Ratgeber TOC.
                if(guidelineID.contains("4"))   // It is RATGEBER TOC
                    treeView=RatgeberMultiTocBehavior.loadRatgeberToc(mainCtx);
                else if(guidelineID.contains("3")){  //  IF it is FAQ TOC
                    // args[0] must be an Integer here, because the cast throws when args is empty
                    // or holds another type. Any value other than 0 or 1 leaves the tree null.
                    int faqViewId= (int) args[0];
                    if(faqViewId==1)    // IT is GENERAL TOC
                        treeView=FAQTocBehavior.loadFAQGeneralToc(mainCtx);
                    else if(faqViewId==0)    // It is PATHOGEN TOC
                        treeView=FAQTocBehavior.loadFAQPathogenToc(mainCtx);
                }else if(guidelineID.contains("2")) {   // IF it is FACH Toc
                    //.........FACHINFO TOC............
                    int fachViewId = (int) args[0];
                    if (fachViewId == 0)    // It is TRADE NAME
                        treeView= FachInfoTocBehavior.loadTradeNameFachInfoTocTree(mainCtx);
                    else if (fachViewId == 1)   // It is PATHOGEN
                        treeView=FachInfoTocBehavior.loadPathogenFachInfoTocTree(mainCtx);
                }
                break;
            case 2:
                // Unlike case 1, this checks args before use. Missing args fall back to the normal
                // content TOC.
                if(args!=null && args.length>0 && (Integer) args[0]== 4){
                    treeView= ClassicViewBehaviour.getInstance(mainCtx).loadTreeViewTocForClassicView();
                }else{
                    treeView= ContentViewBehavior.loadTreeViewToc(mainCtx,guidelineID);
                }
                break;
        }

        // Returns null for an unknown flag or an unmatched ID or sub-view, so callers must handle
        // null.
        return treeView;
    }

    //*******************************   Ad Slider  ********************************************************************************



    private void showAdSlider(boolean flag) {
        try {

            // The view is looked up on each call, so the layout must hold this id before
            // showAdSlider runs.
            overlaySponsorView = (OverlaySponsorView)findViewById(org.zenmeto.guidelines.R.id.ovrelaySponsor);

            sponsor=SponsorImageBehaviour.init();

            // The slider is shown only if the sponsor config loaded, is enabled and the caller
            // asked for it. In every other case the view is hidden, not removed.
            if (sponsor!=null && sponsor.isEnable() && flag) {
                overlaySponsorView.setVisibility(View.VISIBLE);
                String contentImageName=Constants.getAdSliderImagesPath(this) + "/" +sponsor.getSponsorImage(mainCtx)+".png";
                File contentImageFile=new File(contentImageName);
                String contentImageAbsolutePath="";
                if(contentImageFile.exists()){
                    contentImageAbsolutePath=contentImageFile.getAbsolutePath();
                }
                // The drawable is loaded straight from the built path. The exists() checks above
                // only fill local paths and do not guard this load.
                Drawable drawable = Drawable.createFromPath(Constants.getAdSliderImagesPath(this) + "/" + sponsor.getSponsorImage(mainCtx)+".png");
                overlaySponsorView.setContentImageDrawable(drawable);

                String arrow_DownImageName=Constants.getAdSliderImagesPath(this) + "/"+ sponsor.getDownArrow();
                String arrow_DownImageAbsolutePath="";
                File arrow_DownImageFile=new File(arrow_DownImageName);
                if(arrow_DownImageFile.exists()){
                    arrow_DownImageAbsolutePath=arrow_DownImageFile.getAbsolutePath();
                }

                // The open/close button size is in dp. Converting it to pixels keeps the button
                // the same physical size on every screen density.
                int downHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sponsor.getOpenCloseButtonSize(), getResources().getDisplayMetrics());
                overlaySponsorView.setOpenCloseButtonHeight(downHeight);

                overlaySponsorView.setCloseSliderImageDrawable(bitmapsHolder.loadBitmapSynch(Constants.getAdSliderImagesPath(this) + "/"+ sponsor.getDownArrow()));

                String arrow_UpImageName=Constants.getAdSliderImagesPath(this) + "/"+ sponsor.getUpArrow();
                File arrow_UpImageFile=new File(arrow_UpImageName);
                String arrow_UpImageAbsolutePath="";
                if(arrow_UpImageFile.exists()){
                    arrow_UpImageAbsolutePath=arrow_UpImageFile.getAbsolutePath();
                }

                int upHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sponsor.getOpenCloseButtonSize(), getResources().getDisplayMetrics());
                overlaySponsorView.setOpenCloseButtonHeight(upHeight);

                overlaySponsorView.setOpenSliderImageDrawable(bitmapsHolder.loadBitmapSynch(Constants.getAdSliderImagesPath(this)+"/"+sponsor.getUpArrow()));
                overlaySponsorView.setManualOpen(true);

                overlaySponsorView.setAutomaticOpen(false);


                // The counter is first reset to 0 so that a slider with no duration never keeps a
                // count from an earlier setup.
                int countTime=0;
                overlaySponsorView.setCounter(countTime);
                // A positive duration turns on auto-open with that countdown. The occurrence check
                // below can still turn it off again.
                if(sponsor.getDuration()>0){
                    countTime=sponsor.getDuration();
                    overlaySponsorView.setCounter(countTime);
                    overlaySponsorView.setAutomaticOpen(true);
                }else{
                    overlaySponsorView.setAutomaticOpen(false);
                }



                // Open automatically only on every n-th app start, once per session
                if (sponsor.getShowOnOccurrence()!=0){
                    // Auto-open needs all three: the slider is in the untouched state (STATE_NOT_INITIALISED) or was
                    // last opened (STATE_OPEN), it has not auto-opened yet this session, and (open count
                    // - 1) is a multiple of the occurrence value. With occurrence 3 that is app
                    // starts 1, 4, 7 and so on; starts 2, 3, 5 and 6 keep it closed. A close
                    // (STATE_CLOSE) blocks auto-open for the rest of the session.
                    if ((Constants.homeSponsorOpenState != OverlaySponsorView.STATE_NOT_INITIALISED && Constants.homeSponsorOpenState != OverlaySponsorView.STATE_OPEN)
                            || Constants.ishomeSponsorAutomicOpenAfterOccurance
                            || (AppInfoManager.getInstance(this).getAppOpenCount() - 1) % sponsor.getShowOnOccurrence() != 0){
                        overlaySponsorView.setAutomaticOpen(false);
                        overlaySponsorView.setAutomaticOpenAndCloseWithNoneDuration(false);
                    } else {
                        overlaySponsorView.setAutomaticOpen(true);
                        overlaySponsorView.setCounter(sponsor.getDuration());

                        // A duration of 0 means the slider opens without a countdown, so the view
                        // is told to open and close without a duration timer.
                        if (sponsor.getDuration() == 0) {
                            overlaySponsorView.setAutomaticOpenAndCloseWithNoneDuration(true);
                        } else {
                            overlaySponsorView.setAutomaticOpenAndCloseWithNoneDuration(false);
                        }

                        // Setting this static flag stops a second auto-open while the process
                        // lives, even if the slider view is built again.
                        Constants.ishomeSponsorAutomicOpenAfterOccurance = true;
                    }

                }


                overlaySponsorView.setOnViewOpenListener(new org.zenmeto.supporting_modules.dialog.Callback() {
                    @Override
                    public Object callback(Object... params) {
                        // here if open then set the flag
                        if (sponsor.getDuration()>0){
                            // With no positive duration, every automatic behaviour is turned off
                            // once the user opens the slider, so it stays open until closed by
                            // hand.
                            overlaySponsorView.setCounter(sponsor.getDuration());
                        }else{
                            overlaySponsorView.setCounter(0);
                            overlaySponsorView.setAutomaticOpen(false);
                            overlaySponsorView.setAutomaticClose(false);
                            overlaySponsorView.setAutomaticOpenAndCloseWithNoneDuration(false);
                        }
                        // STATE_OPEN marks the slider as opened. The occurrence rule treats it like
                        // STATE_NOT_INITIALISED, so auto-open can still happen.
                        Constants.homeSponsorOpenState = OverlaySponsorView.STATE_OPEN;

                        return null;
                    }
                });
                overlaySponsorView.setOnViewCloseListener(new org.zenmeto.supporting_modules.dialog.Callback() {
                    @Override
                    public Object callback(Object... params) {
                        // STATE_CLOSE marks a closed slider. Any value other than STATE_NOT_INITIALISED and STATE_OPEN turns
                        // off auto-open in the occurrence check.
                        Constants.homeSponsorOpenState = OverlaySponsorView.STATE_CLOSE;
                        return null;
                    }
                });

                overlaySponsorView.setGravity(Gravity.END);
                overlaySponsorView.loadAdSlider();

            }else {
                overlaySponsorView.setVisibility(View.INVISIBLE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void loadClassicView() {
        // hide filter view if visible
        hideHideView();
        // History is saved only when this load was not started from the history tab. This keeps
        // history navigation from adding entries of its own.
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        String clsvw = ClassicViewBehaviour.getInstance(mainCtx).getTitle();
        boolean showbottomBar = ClassicViewBehaviour.getInstance(mainCtx).isShowTileNavigationBar();
        customContentViewFragment = org.zenmeto.bb_modules.content.new_content_view.ContentView.newInstance("1.0.0.0", "1", 2, 4, clsvw,showbottomBar);
        onLoadSlaveView(customContentViewFragment, 22);
        // currentFragment 155 and current_view 22 must match the slave view ID used above, so
        // later navigation treats this screen as classic view.
        currentFragment = 155;
        current_view = 22;
    }

    /**
     * This method will update the GuidlineID in the NotesBookmarks DB.
     */
    private void updateNBGLIDForSTIKO() {
        // These IDs match the ones populateTreeView checks with contains(): "3" for FAQ, "2" for
        // FachInfo and "4" for Ratgeber. Notes and bookmarks must keep the same IDs so they
        // resolve to the right TOC.
        NotesBookmarksDatabaseHandler.getInstance(mainCtx).updateGuidelineIDINNBTable("Faq", "3");
        NotesBookmarksDatabaseHandler.getInstance(mainCtx).updateGuidelineIDINNBTable("FachInfo", "2");
        NotesBookmarksDatabaseHandler.getInstance(mainCtx).updateGuidelineIDINNBTable("Ratgeber", "4");
    }

    private void sendAdobeAnalyticsScreenState(int screenID){
        // The screen ID is used as a string key into the analytics mapping. Screens without an
        // entry send nothing.
        AdobeLogDataItem adobeLogDataItem = AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(screenID));

        if(adobeLogDataItem != null)
        {
            String screenName = adobeLogDataItem.getViewName();

            HashMap<String, Object> contextData = new HashMap<String, Object>();
            // The category name fills both "@pageType" and "@section".
            contextData.put("@pageType", adobeLogDataItem.getCategoryName());
            contextData.put("@section", adobeLogDataItem.getCategoryName());

            adobeAnalyticsTracker.sendAnalyticsState(screenName, contextData);
            Log.d("Adobe Analytics", "Screen Name ->"+screenName+" Category Name ->"+contextData.get("@pageType"));
        }
    }

	/**
	 * Looks up the event configured under this id and sends it to the analytics tracker. Nothing
	 * is sent when the id has no configured item. Callers must pass at least one value because
	 * values[0] is always read, and id 2001 also needs values[1].
	 */
	private void sendAdobeAnalyticsAction(int eventId, String... values) {
		AdobeLogDataItem item = AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList()
				.get(String.valueOf(eventId));
		if (item != null) {
			String eventName = item.getEventName();
			// Append the extra value to the configured event name
			if (values[0] != null && !values[0].isEmpty() && values[0].length() > 0) {
				if (eventName.length() > 0) {
					if (eventName.contains(":")) {
						eventName = eventName + values[0];
					} else {
						eventName = eventName + " : " + values[0];
					}
				} else {
					eventName = values[0];
				}
			}
			HashMap map = new HashMap<>();
			String categoryName = item.getCategoryName();
			// If both the configured name and values[0] are empty, the name stays empty and no
			// event is sent.
			if (eventName.length() > 0) {
				// Event 2001 carries values[1] under "@video". It returns before the category
				// step, so these events never carry "@category".
				if (eventId == 2001) {
					map.put("@video", values[1]);
					adobeAnalyticsTracker.sendAnalyticsEvent(eventName, map);
					Log.d("Adobe Analytics : ", "Video-> " + map.get("@video") + " Action-> " + eventName);
					return;
				}
				// "@category" is added only when the item defines a non-empty category. Otherwise
				// the event goes out with an empty map.
				if (categoryName != null && categoryName.length() > 0) {
					map.put("@category", categoryName);
					Log.d("Adobe Analytics : ", "Category-> " + map.get("@category") + " Action-> " + eventName);
					adobeAnalyticsTracker.sendAnalyticsEvent(eventName, map);
				} else {
					adobeAnalyticsTracker.sendAnalyticsEvent(eventName, map);
					Log.d("Adobe Analytics : ", " Action-> " + eventName);
				}
			}
		}
	}

	private void doCheck() {
		mChecker.checkAccess(new LicenseCheckerCallback() {
			@Override
			public void dontAllow(int reason) {
				displayDialog(reason == Policy.RETRY);
			}
		});
	}

	@Override
	public void editAllInteractiveLandingPagePagerGrid(String name, List<AllInteractiveLandingPageGridAdapter> list) {
	}

	public ViewPager getPagerAdapter(int position) {
		return null;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAppResume() {
	}

	@Override
	public void onItemDeleted(String guidelineID, GuidelineGridAdapter adapter) {
	}

	@Override
	public void setPagerAdapter(int position) {
	}

	/**
	 * Copies the bundled "resources.zip" asset out to the base resource path while showing a
	 * progress dialog. Once that finishes, the continue step runs.
	 */
	private class UnzipExeternalData extends AsyncTask<Integer, Long, Boolean>{
		
		@Override
		protected void onPreExecute() {
			
			// fileManager is created here, on the UI thread, because doInBackground uses it
			// straight away.
			fileManager = new FileManager(mainCtx);
			super.onPreExecute();
			// The wait message uses the device language if the behavior supports it, and the
			// default language if not.
			if (baseBehavior.isLanguageAvailable(Locale.getDefault().getLanguage())) {
				showProgressDialog(Constants.getPleaseWaitMsg(getResources(), Locale.getDefault().getLanguage()));
			} else {
				showProgressDialog(Constants.getPleaseWaitMsg(getResources(), baseBehavior.getDefaultLanguage()));
			}
		}

		@Override
		protected Boolean doInBackground(Integer... urls) {
			
			Boolean result = false;

			// The temporary ".temp" folder must exist before the asset is staged there.
			fileManager.createFolderOnSdCard();
			DownloadedFileManager downloadFileManager = new DownloadedFileManager(mainCtx);
			// The zip is first written to a staging file under external storage and then unpacked.
			// Progress arrives as (progress, max) pairs and is passed on to the UI thread.
			result = downloadFileManager.unzipDataFromAsset("resources.zip", Environment.getExternalStorageDirectory()
					+ File.separator + ".temp" + File.separator + "resources.zip", Constants.getBaseResoursePath(TabletViewActivity.this),
					new ProgressListener() {
						@Override
						public void onProgress(long progress, long max) {
							publishProgress(progress, max);
						}
					});
			
			// The staging zip is deleted before its folder, because a directory can only be
			// deleted once it is empty. These deletions run whether or not unzipping succeeded.
			File file = new File(Environment.getExternalStorageDirectory() + File.separator + ".temp" + File.separator + "resources.zip");
			file.delete();
			
			file = new File(Environment.getExternalStorageDirectory() + File.separator + ".temp");
			file.delete();
			
			return result;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			
			super.onPostExecute(result);
			dismissProgress();
			// This continues to the next step regardless of the unzip result. tempdataManager is
			// only created after that call.
			onContinueButtonListener();
			tempdataManager = new TemporaryDataManager(mainCtx);
		}

		@Override
		protected void onProgressUpdate(Long... progress) {

			// progress[0] is the current amount and progress[1] is the total, in the order used by
			// publishProgress.
			updateProgress(progress[0], progress[1]);
			super.onProgressUpdate(progress);
		}
	}

	/**
	 * Removes a guideline and its history from the home screen database, then marks it as not
	 * downloaded in the in-memory TOC list. params[0] is the guideline id.
	 */
	private class DeleteHomeScreenItem extends AsyncTask<String, Void, Integer>{
		
		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			showProgress(getPleaseWaitMsg(Constants.LANGUAGE_NAME));
		}

		@Override
		protected Integer doInBackground(String... params) {
			
			String guidelineID = params[0];
			HomeScreenDatabaseHandler.getInstance(mainCtx).deleteGuideline(guidelineID);
			HomeScreenDatabaseHandler.getInstance(mainCtx).deleteGuidelineHistory(guidelineID);
			
			// Only the first TOC node with a matching id is updated. The list is read on the
			// worker thread, so it must not be changed elsewhere while this runs.
			for (int i = 0, list_size = allGLToc.size(); i < list_size; i++) {
				if (allGLToc.get(i).guidelineID.equals(guidelineID)) {
					allGLToc.get(i).isdownloaded = (false);
					break;
				}
			}
			return 0;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			
			// The available count is refreshed on the UI thread, and only if the grid fragment
			// exists.
			if (gridFragment != null) {
				gridFragment.setAvailableGLCount();
			}
			hideProgress();
		}
	}

	/**
	 * Rescans bookmarks and notes, including tool bookmarks and tool notes, for the current
	 * language. It then stores the setNBA() result under "backup_restore".
	 */
	private class RestoredDB extends AsyncTask<Void, Void, Void>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgress(getPleaseWaitMsg(appInfoManager.getCurrentLanguage()));
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			// setNBA() is evaluated before the scans, so the flag stored afterwards reflects the
			// state from before the rescan.
			boolean isNBA = setNBA();
			NotesBookmarksDatabaseHandler.getInstance(mainCtx).scanBookmarks(Constants.LANGUAGE_NAME);
			NotesBookmarksDatabaseHandler.getInstance(mainCtx).scanNotes(Constants.LANGUAGE_NAME);
			NotesBookmarksDatabaseHandler.getInstance(mainCtx).scanToolBookmarks(Constants.LANGUAGE_NAME);
			NotesBookmarksDatabaseHandler.getInstance(mainCtx).scanToolNotes(Constants.LANGUAGE_NAME);
			// tempdataManager must already exist, because it is only created after the unzip task
			// completes. The task ends with the store connected again.
			tempdataManager.connectDB();
			tempdataManager.setBoolean("backup_restore", isNBA);
			tempdataManager.closeDB();
			
			new ArrayList<>();
			tempdataManager.connectDB();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			hideProgress();
		}
	}

	/**
	 * Removes each downloaded item's temporary record and reports the download to the guideline
	 * log service. This happens only when download logging is enabled.
	 */
	private class LogDownloadedGuideline extends AsyncTask<ArrayList<DownloadItem>,Long,Boolean>{
		@Override
		protected void onPreExecute(){						
		showProgress(Constants.getPleaseWaitMsg(getResources(),
				AppInfoManager.getInstance(mainCtx).getCurrentLanguage()));
		
		// The login handler and the web service constants are set up on the UI thread before the
		// background loop reads them.
		loginInfoManager = new LoginPrefrencesHandler(mainCtx);
		
		GuidelineLogManager.initializeGuidelineLogWebServiceConstants();
		}

		@SafeVarargs
		@Override
		protected final Boolean doInBackground(ArrayList<DownloadItem>... data) {
			
			
			if(GuidelineLogManager.isEnableGuidelineDownloadLog()){
				
				ArrayList<DownloadItem> list = data[0];
				// A null or empty list skips all work but still returns true.
				if (list != null && list.size()>0) {
					String glLogName,glLanguage;					
					for (int i = 0; i < list.size(); i++) {
						
						HomeScreenDatabaseHandler.getInstance(mainCtx).
						removeTempDownloadedGuideline(list.get(i).guidelineID);
						int year,mon,day;
						String d_t_str;
						GregorianCalendar gc = new GregorianCalendar();
						year = gc.get(GregorianCalendar.YEAR);
						day = gc.get(GregorianCalendar.DAY_OF_MONTH);
						// GregorianCalendar.MONTH is zero-based, so one is added. For example,
						// March gives 2, which becomes 3. giveLogDate takes its arguments in the
						// order year, day, month.
						mon = gc.get(GregorianCalendar.MONTH)+1;
						
						d_t_str = giveLogDate( year , day, mon);
						
						glLanguage = list.get(i).glLanguage;
						glLogName = list.get(i).guidelineLogName;	
						
						System.out.println("\nglLanguage:="+glLanguage+"\nglLogName:-"+glLogName);
						GuidelineLogManager.AuthenticateLogDownloadMaker(loginInfoManager.getUserMemberID(), loginInfoManager.getUserName(), 
								glLogName, d_t_str, glLanguage, getAppCorrentVersion());						
					}
				}
				// Both branches return true, so onPostExecute always clears downloadItemList.
				return true;
			}else{
				return true;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
						
			super.onPostExecute(result);
			if(result){
				downloadItemList = null;
			}			
		}		
	} 
}
