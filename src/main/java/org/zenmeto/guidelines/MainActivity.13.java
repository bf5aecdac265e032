package org.zenmeto.guidelines;
import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import java.io.File;
import java.util.ArrayList;
import org.zenmeto.app_start_modules.gdpr.GDPR;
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
import org.zenmeto.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import org.zenmeto.bb_modules.history.HistoryManager;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.PagerAdapterData;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import org.zenmeto.bb_modules.home.home_screen_association.subject_area.SubjectAreaTOCViewBehaviour;
import org.zenmeto.bb_modules.home.home_screen_pharma.DynamicDropDown;
import org.zenmeto.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import org.zenmeto.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import org.zenmeto.bb_modules.infoview.calendar.CalendarFragment;
import org.zenmeto.bb_modules.infoview.esc_calendar.view.ESCCalendarFragment;
import org.zenmeto.bb_modules.infoview.extra.LanguageChangeListener;
import org.zenmeto.bb_modules.infoview.settings.SettingBehaviour;
import org.zenmeto.bb_modules.login.LoginFragment;
import org.zenmeto.bb_modules.newstool.NewsToolFragment;
import org.zenmeto.bb_modules.notes.NotesViewFragment;
import org.zenmeto.bb_modules.search.SearchViewFragment;
import org.zenmeto.bb_modules.toc.main_toc.DynamicTocLoader;
import org.zenmeto.bb_modules.toc.main_toc.TocDataNode;
import org.zenmeto.bb_modules.toc.main_toc.TocFragment;
import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.ExternalLinkBehavior;
import org.zenmeto.behavior.appbehavior.VideoViewBehaviour;
import org.zenmeto.extra_modules.HealthDebug.DebugFragment;
import org.zenmeto.extra_modules.ad_slider.SponsorImageBehaviour;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import org.zenmeto.extra_modules.glossar.GlossarFragment;
import org.zenmeto.extra_modules.member.Member;
import org.zenmeto.extra_modules.social_media.SocialMediaPopupView;
import org.zenmeto.extra_modules.video_detail.VideoListItem;
import org.zenmeto.extra_modules.video_list.VideoListView;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.animations.fragments.FragmentChange;
import org.zenmeto.supporting_modules.dialog.MessageAlertDialog;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import org.zenmeto.supporting_modules.get_more_view.OnSelectedGLDownload;
import org.zenmeto.supporting_modules.modules.ExceptionListener;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.modules.TakeScreenShots;
import org.zenmeto.supporting_modules.notes_bookmarks.ColorConfiguration;
import org.zenmeto.supporting_modules.update.ContentUpdateManager;
import org.json.JSONException;

/**
 * Single activity that hosts every screen as a fragment and receives the callbacks of the modules
 * it shows. current_view holds the screen code the history and tab bar use, and currentFragment
 * holds a separate fragment code; loaders set both so history and highlighting stay in step.
 */
@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends AppCompatActivity
        implements
        onRefreshContentWebView,
        PagerAdapterData,
        BookmarksViewFragment.BookmarkClickInterface,
        DragDropGridHomeFolder.ClickMessenger,
        DragDropGrid.ClickMessenger,

        ContentView.NoteBookmarkInteface, OnHomeClickListener,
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
        OnGridItemDeletedInterface,
        FragmentChange,
        ExceptionListener,
        PageChangedListener,
        AppResumeListener,
        ImprintTocItemClickListener,
        BaseFragment.FragmentStopListener,
        NavigationLeftButtonClickListener,
        pdfViewer,
        onBackupRestoreCall,
        OnSelectedGLDownload, NewsToolFragment.NewsClickInterface, NotesViewFragment.NotesClickInterface,
        org.zenmeto.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,
        TocFragment.TocItemClickListener, DebugFragment.DebugDataPassingInterface, TakeScreenShots,GDPR.IGDPRCallback {




    private AppCompatActivity mainCtx;
    private String telUri;

    private FirebaseAnalyticsTracker objGoogleAnalytics;
    private AdobeAnalyticsTracker adobeAnalyticsTracker;
    private org.zenmeto.supporting_modules.utils.network.NetworkManager networkManager;
    private AppCommonUI appCommonUI;
    private boolean nonHistoryButtonClick = false;
    private boolean isclickingHistoryTab = false;

    private boolean postHistorytabClick = false;

    private int animSlideIn;
    private int animSlideOut;

    private ContentUpdateManager contentUpdateManager;

    private HistoryManager historyManager;

    private String guidelineId;
    String landingGuidelineId;

    private String contentGuidelineID;

    private NotesViewFragment notesViewFragment;
    private BookmarksViewFragment bookmarksViewFragment;

    private int current_view;


    private CalendarFragment calendarFragment;
    private ESCCalendarFragment escCalendarFragment;
    private Member memberFragment;
    private BottomTabBarView bottomTabBarView;

    private boolean isAppLaunch;
    private int currentFragment;

    private PharmaHomeViewFragment dynamicHome;
    private VideoListView videoListViewFragment;



    private CommonStringBehavior appCommonString;
    private GlossarFragment glosarFragment;
    private LoginFragment loginFragment;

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

    private ArrayList<ColorConfiguration> clrsList;
    private ArrayList<TocDataNode> allGLToc;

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


}
