package org.zenmeto.tablet_view;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import org.zenmeto.app_start_modules.gdpr.GDPR;
import org.zenmeto.app_start_modules.user_guide_tutorial.UserGuideFragment;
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
import org.zenmeto.bb_modules.history.HistoryBase;
import org.zenmeto.bb_modules.history.HistoryManager;
import org.zenmeto.bb_modules.history.exception.RepeatedEntryException;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.PagerAdapterData;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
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
import org.zenmeto.bb_modules.newstool.NewsToolContentView;
import org.zenmeto.bb_modules.newstool.NewsToolFragment;
import org.zenmeto.bb_modules.notes.NotesViewFragment;
import org.zenmeto.bb_modules.search.SearchViewFragment;
import org.zenmeto.bb_modules.toc.main_toc.DynamicTocLoader;
import org.zenmeto.bb_modules.toc.main_toc.EmailContentDataNode;
import org.zenmeto.bb_modules.toc.main_toc.TocFragment;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.extra_modules.HealthDebug.DebugFragment;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import org.zenmeto.extra_modules.glossar.GlossarFragment;
import org.zenmeto.extra_modules.member.Member;
import org.zenmeto.extra_modules.product.Production;
import org.zenmeto.extra_modules.social_media.SocialMediaPopupView;
import org.zenmeto.extra_modules.sponsor.SponsorFragment;
import org.zenmeto.extra_modules.support.SupportFragment;
import org.zenmeto.extra_modules.video_list.VideoManager;
import org.zenmeto.guidelines.AppResumeListener;
import org.zenmeto.guidelines.ContinueButtonListener;
import org.zenmeto.guidelines.ResourceNotFoundOrCorruptListener;
import org.zenmeto.guidelines.onBackupRestoreCall;
import org.zenmeto.guidelines.pdfViewer;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.animations.fragments.FragmentChange;
import org.zenmeto.supporting_modules.bb_update_views.BBUpdateViews;
import org.zenmeto.supporting_modules.dialog.AllInteractiveDialogFolder;
import org.zenmeto.supporting_modules.dialog.AllInteractiveLandingPageGridViewFragment;
import org.zenmeto.supporting_modules.dialog.MessageAlertDialog;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import org.zenmeto.supporting_modules.email_handler.MailManager;
import org.zenmeto.supporting_modules.get_more_view.AvailableGuidelineScreen;
import org.zenmeto.supporting_modules.get_more_view.OnSelectedGLDownload;
import org.zenmeto.supporting_modules.library.LibraryFragment;
import org.zenmeto.supporting_modules.modules.ExceptionListener;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.modules.TakeScreenShots;
import org.zenmeto.supporting_modules.utils.network.NetworkManager;
import org.zenmeto.supporting_modules.views.ExtraHtmlView;

@SuppressLint("SetJavaScriptEnabled")
public class TabletViewActivity extends AppCompatActivity implements OnGridItemDeletedInterface,
        PagerAdapterData, OnTabletViewInterface, onRefreshContentWebView, NotesViewFragment.NotesClickInterface,
        BookmarksViewFragment.BookmarkClickInterface, DragDropGrid.ClickMessenger,
        DragDropGridHomeFolder.ClickMessenger, GuidelineGridAdapter.MsgSender,
        ContentView.NoteBookmarkInteface, OnHomeClickListener, SearchViewFragment.OnSearchItemClick,
        DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface,
        BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener,
        Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
        SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener,
        ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener,
        OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener,
        ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener,
        pdfViewer, onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface,
        TocFragment.TocItemClickListener, TakeScreenShots, DebugFragment.DebugDataPassingInterface,
        org.zenmeto.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,
        GDPR.IGDPRCallback {
    private AppCompatActivity mainCtx;
    private NewsToolFragment newsToolFragment;
    private SettingFragment settingFragment;
    private NotesViewFragment notesViewFragment;
    private org.zenmeto.bb_modules.infoview.calendar.CalendarFragment calendarFragment;
    private Production ProductPageFragment;
    private BookmarksViewFragment bookmarksViewFragment;
    private GlossarFragment glosarFragment;
    private SinglePageImprint imprintFragment;
    private MultiPageImprint multipageImprintFragment;
    private Member memeberFragment;
    private SearchViewFragment searchViewFragmentFragment;
    private SupportFragment supportFragmentFragment;
    private UserGuideFragment userGuideFragment;
    private HowToUseFragment howToUseFragment;
    private HistoryManager historyManager;
    private TocFragment tocFragment;
    private int currentDetailFragment, currentMasterFragment;
    private int currentFragment;
    private BottomTabBarView bottomTabBarView;
    private InfoViewFragment infoViewFragmentFragment;
    private ImprintToc imprintTocFragment;
    private ContentView contentView;
    private boolean postHistorytabClick;
    private int current_view;
    private LandingPageGridViewTablet landingPageGridFragment;
    private PharmaHomeViewFragment dynamicHome;
    private int animSlideIn, animSlideOut;
    private VideoManager videoManagerFragment;
    private SubjectAreaGridViewPagerFragment subjectAreaHomeScreenFolderFragment;
    private String subjectAreaIconPosName;
    private GuidelineGridViewPagerFragment gridFragment;
    private SponsorFragment sponsorFragment;
    private LibraryFragment libraryFragment;
    private ValdoxanView valdoxanFragment;
    private NewsToolContentView newsToolContentView;
    private AvailableGuidelineScreen availableGlDownloadScreenFragment;
    private NetworkManager networkManager;
    private HomeScreenDialogFolder homeScreenFolder;
    private boolean isclickingHistoryTab;
    private FirebaseAnalyticsTracker objGoogleAnalytics;
    private AdobeAnalyticsTracker adobeAnalyticsTracker;
    private BBAppsFragment bbAppsFragment;
    private CommonStringBehavior appCommonString;
    private AllInteractiveDialogFolder allInteractiveDialogFolder;
    private AllInteractiveLandingPageGridViewFragment allInteractiveLandingPageGridViewFragment;
    ESCCalendarFragment escCalendarFragment;
    private ExtraHtmlView extraHtmlViewFrag;
    private ValdoxanExternalLinkView valdoxanExternalFragment;
    private BBUpdateViews bbUpdateViewsFragment;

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
                    subjectAreaHomeScreenFolderFragment.saveInHistory(subjectAreaIconPosName);
                    // The icon name is cleared once saved so a later folder entry does not reuse a
                    // stale subject area position.
                    subjectAreaIconPosName = "";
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
                    subjectAreaHomeScreenFolderFragment.saveInHistory(subjectAreaIconPosName);
                    subjectAreaIconPosName = "";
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


}
