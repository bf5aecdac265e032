package org.zenmeto.guidelines;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import org.zenmeto.app_start_modules.gdpr.GDPR;
import org.zenmeto.app_start_modules.user_guide_tutorial.UserGuideBehaviour;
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
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.PagerAdapterData;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import org.zenmeto.bb_modules.home.home_screen_association.subject_area.SubjectAreaHomeViewBehaviour;
import org.zenmeto.bb_modules.home.home_screen_association.tools_and_extra.GuidelineFolderItem;
import org.zenmeto.bb_modules.home.home_screen_pharma.DynamicDropDown;
import org.zenmeto.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import org.zenmeto.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import org.zenmeto.bb_modules.infoview.esc_calendar.view.ESCCalendarFragment;
import org.zenmeto.bb_modules.infoview.extra.LanguageChangeListener;
import org.zenmeto.bb_modules.infoview.jumping.CrossAppManager;
import org.zenmeto.bb_modules.infoview.jumping.EmailConfigurationBehaviour;
import org.zenmeto.bb_modules.login.LoginBehaviour;
import org.zenmeto.bb_modules.login.LoginPrefrencesHandler;
import org.zenmeto.bb_modules.newstool.NewsToolFragment;
import org.zenmeto.bb_modules.notes.NotesViewFragment;
import org.zenmeto.bb_modules.search.SearchViewFragment;
import org.zenmeto.bb_modules.toc.main_toc.DynamicTocLoader;
import org.zenmeto.bb_modules.toc.main_toc.EmailContentDataNode;
import org.zenmeto.bb_modules.toc.main_toc.TocFragment;
import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.AppInfoManager;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.GoogleAnalyticsViewName;
import org.zenmeto.behavior.appbehavior.SocialMediaPopupViewBehavior;
import org.zenmeto.behavior.appbehavior.TocViewBehaviour;
import org.zenmeto.extra_modules.HealthDebug.DebugFragment;
import org.zenmeto.extra_modules.ad_slider.SponsorImageBehaviour;
import org.zenmeto.extra_modules.social_media.SocialMediaPopupView;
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
import org.json.JSONException;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView, PagerAdapterData, OnGridItemDeletedInterface, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface, DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger, ContentView.NoteBookmarkInteface, OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface, org.zenmeto.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>, TocFragment.TocItemClickListener, DebugFragment.DebugDataPassingInterface, TakeScreenShots, GDPR.IGDPRCallback {

    String landingGuidelineId;

    private int current_view;

    private int currentFragment;
    private int lastRequestCode;

    private AppCompatActivity mainCtx;
    private String guidelineId;
    private String contentGuidelineID;
    private boolean postHistorytabClick;
    private AppCommonUI appCommonUI;
    private SponsorImageBehaviour sponsor ;
    private int animSlideIn;
    private int animSlideOut;
    private String languageBeingDownloaded;
    private org.zenmeto.supporting_modules.utils.network.NetworkManager networkManager;
    private FirebaseAnalyticsTracker objGoogleAnalytics ;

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
                            sendMail((EmailContentDataNode) EmailConfigurationBehaviour.getInstance(mainCtx).getEmailConfigurationList().get(Integer.parseInt((String) extras[0])-1));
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
}
