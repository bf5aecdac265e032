package org.zenmeto.guidelines;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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

@SuppressLint("SetJavaScriptEnabled")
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
	private SettingFragment settingFragment;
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
    private TocFragment tocFragment;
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
    private static boolean isUserguideShownForThisInstance;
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
	private static BufferedWriter out;
	String glName;  // name of guideline
	String glLanguage;	// language of guideline
	String glCongig;   // configuration of guidelines
	org.zenmeto.supporting_modules.utils.io.TemporaryDataManager tempDataManager;
	// app analytics implementation
	private AppAnalyticsBehaviour appAnalyticsBehaviour;
	// registration status
	private boolean isRegistered;
	// position name of the subject area icon
	private String subjectAreaIconPosName;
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
    private ArrayList<DownloadItem> downloadItemList;
    private ESCCalendarFragment escCalendarFragment;
    String externalStorageFileName;
    File file;
    private String gcm_email;
    private String guidelineId;
    int height;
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
    private AppCompatActivity mainCtx;
    private NewsToolFragment newsToolFragment;
    VideoManagerListAdapter.VideoManagerListNode node;
    private OverlaySponsorView overlaySponsorView;
    private PopupWindow popup;
    ProgressDialog progressdialog;
    private SecuredSharedPreferences securedSharedPreferences;
    private SplashScreenFragment splashFragment;
    private String telUri;
    TextView text;
    private int tocLen;
    private ValdoxanExternalLinkView valdoxanExternalFragment;
    private ValdoxanView valdoxanFragment;
    int width;
    private boolean isFullScreen = false;
    private String tempSearchTerm = "";
    /**
     * A value of -1 means no view or fragment has been recorded yet.
     */
    private int current_view = -1;
    private int currentFragment = -1;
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
}
