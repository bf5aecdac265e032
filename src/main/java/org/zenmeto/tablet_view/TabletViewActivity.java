package org.zenmeto.tablet_view;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import org.google.android.vending.licensing.LicenseChecker;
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
import org.zenmeto.bb_modules.google_analytics.AppAnalyticsBehaviour;
import org.zenmeto.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import org.zenmeto.bb_modules.history.HistoryManager;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.PagerAdapterData;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import org.zenmeto.bb_modules.home.home_screen_association.subject_area.SubjectAreaDialogFolder;
import org.zenmeto.bb_modules.home.home_screen_association.subject_area.SubjectAreaGridViewPagerFragment;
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
import org.zenmeto.extra_modules.sponsor.SponsorFragment;
import org.zenmeto.extra_modules.support.SupportFragment;
import org.zenmeto.extra_modules.video_list.VideoListView;
import org.zenmeto.extra_modules.video_list.VideoManager;
import org.zenmeto.guidelines.AppResumeListener;
import org.zenmeto.guidelines.ContinueButtonListener;
import org.zenmeto.guidelines.ExceptionHandler;
import org.zenmeto.guidelines.LicensingConstants;
import org.zenmeto.guidelines.ResourceNotFoundOrCorruptListener;
import org.zenmeto.guidelines.SecuredSharedPreferences;
import org.zenmeto.guidelines.TemporaryDataManager;
import org.zenmeto.guidelines.onBackupRestoreCall;
import org.zenmeto.guidelines.pdfViewer;
import org.zenmeto.guidelines.splash_screen.SplashScreenFragment;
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
import org.zenmeto.supporting_modules.utils.network.NetworkManager;
import org.zenmeto.supporting_modules.views.ExtraHtmlView;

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
    private boolean isclickingHistoryTab;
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
    private boolean isFullScreen = false;
    private FrameLayout fullScreenFrame;
    private int animSlideIn = 0, animSlideOut = 0;
    // -1 marks that no master or slave view has been shown yet.
    private int currentMasterView = -1, currentSlaveView = -1;
    private int current_view = -1;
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
    private ArrayList<DownloadItem> downloadItemList;
    private FAQTocView FQATocFragment;
    private LoginPrefrencesHandler loginInfoManager;
    private org.zenmeto.supporting_modules.dialog.ProgressDialog progressDiag;
    private ImprintToc imprintTocFragment;
    private static ArrayList<String> modulesImageMissing;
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
    private AsyncTask<Void, Void, Void> mRegisterTask;
    private boolean nonHistoryButtonClick;
    private boolean goToSettingView;
    private boolean masterViewLoaded;
    private AppCompatActivity mainCtx;
    private int currentFragment = -1;
    private SettingFragment settingFragment;
    private UserGuideFragment userGuideFragment;
    private String glNo;
    private BBAppsFragment bbAppsFragment;
    private String subjectAreaIconPosName;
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
    private LicensingConstants licConstants;
    private NetworkManager networkManager;
    private AllInteractiveDialogFolder allInteractiveDialogFolder;
    private AllInteractiveLandingPageGridViewFragment allInteractiveLandingPageGridViewFragment;
    private BitmapsHolder bitmapsHolder;
    private ArrayList<TocDataNode> allGLToc;
    private ExtraHtmlView extraHtmlViewFrag;
    private FileManager fileManager;
    private LicenseDialogBehavior licenseDialogBehavior;
    private String guidelineId;
    private FirebaseAnalyticsTracker objGoogleAnalytics;

    private VideoPlayerFragment videoFragment;
    private String landingGuidelineId;
    private AppInfoManager appInfoManager;
    private SinglePageImprint imprintFragment;
    private MultiPageImprint multipageImprintFragment;
    private CommonStringBehavior appCommonString;
    private ContentUpdateManager contentUpdateManager;
    private Handler mHandler;
    private RelativeLayout splashScreenContainer;
    private AppCommonUI appCommonUI;

    private SponsorFragment sponsorFragment;

    private AppAnalyticsBehaviour appAnalyticsBehaviour;

    private ArrayList<ColorConfiguration> clrsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(org.zenmeto.guidelines.R.layout.layout_main_tablet);
        mainCtx = this;
        tempdataManager = new TemporaryDataManager(this);
        appInfoManager = AppInfoManager.getInstance(mainCtx);
        networkManager = new NetworkManager(mainCtx);
        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder((this));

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

}
