package org.zenmeto.tablet_view;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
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
import org.zenmeto.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import org.zenmeto.bb_modules.history.HistoryManager;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.PagerAdapterData;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import org.zenmeto.bb_modules.home.home_screen_pharma.DynamicDropDown;
import org.zenmeto.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import org.zenmeto.bb_modules.imprint.common_behaviour.ImprintBehaviour;
import org.zenmeto.bb_modules.imprint.multipage.ImprintNode;
import org.zenmeto.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import org.zenmeto.bb_modules.imprint.singlepage.SinglePageImprint;
import org.zenmeto.bb_modules.infoview.calendar.CalendarFragment;
import org.zenmeto.bb_modules.infoview.esc_calendar.view.ESCCalendarFragment;
import org.zenmeto.bb_modules.infoview.extra.LanguageChangeListener;
import org.zenmeto.bb_modules.infoview.settings.SettingBehaviour;
import org.zenmeto.bb_modules.login.LoginFragment;
import org.zenmeto.bb_modules.newstool.NewsToolFragment;
import org.zenmeto.bb_modules.notes.NotesViewFragment;
import org.zenmeto.bb_modules.search.SearchViewFragment;
import org.zenmeto.bb_modules.toc.main_toc.DynamicTocLoader;
import org.zenmeto.bb_modules.toc.main_toc.TocFragment;
import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.ExternalLinkBehavior;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.extra_modules.HealthDebug.DebugFragment;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import org.zenmeto.extra_modules.drug_view.QuickDrugView;
import org.zenmeto.extra_modules.member.Member;
import org.zenmeto.extra_modules.product.Production;
import org.zenmeto.extra_modules.social_media.SocialMediaPopupView;
import org.zenmeto.guidelines.AppResumeListener;
import org.zenmeto.guidelines.ContinueButtonListener;
import org.zenmeto.guidelines.ResourceNotFoundOrCorruptListener;
import org.zenmeto.guidelines.TemporaryDataManager;
import org.zenmeto.guidelines.onBackupRestoreCall;
import org.zenmeto.guidelines.pdfViewer;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.animations.fragments.FragmentChange;
import org.zenmeto.supporting_modules.dialog.Callback;
import org.zenmeto.supporting_modules.dialog.MessageAlertDialog;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import org.zenmeto.supporting_modules.get_more_view.OnSelectedGLDownload;
import org.zenmeto.supporting_modules.modules.ExceptionListener;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.modules.TakeScreenShots;
import org.zenmeto.supporting_modules.utils.network.NetworkManager;

@SuppressLint("SetJavaScriptEnabled")
public class TabletViewActivity extends AppCompatActivity implements OnGridItemDeletedInterface, PagerAdapterData, OnTabletViewInterface, onRefreshContentWebView, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface, DragDropGrid.ClickMessenger, DragDropGridHomeFolder.ClickMessenger, GuidelineGridAdapter.MsgSender, ContentView.NoteBookmarkInteface, OnHomeClickListener,
        SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface,
        BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener,
        OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener,
        ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange,
        ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer,
        onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface, TocFragment.TocItemClickListener, TakeScreenShots, DebugFragment.DebugDataPassingInterface,
        org.zenmeto.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>, GDPR.IGDPRCallback {

    private LoginFragment loginFragment;
    private boolean isclickingHistoryTab;

    private AppCommonUI appCommonUI;
    private CommonStringBehavior appCommonString;

    private Member memeberFragment;
    private AppCompatActivity mainCtx;
    private NetworkManager networkManager;
    private FirebaseAnalyticsTracker objGoogleAnalytics;
    private BottomTabBarView bottomTabBarView;

    private int currentMasterView;
    private int currentFragment;
    ESCCalendarFragment escCalendarFragment;
    private Production ProductPageFragment;

    /** Holds the current View which is on display*/
    private int current_view;
    /** Animation Sliding Out*/
    private int animSlideOut;
    /** Animation Sliding In*/
    private int animSlideIn;

    private CalendarFragment calendarFragment;
    private SinglePageImprint imprintFragment;
    private TemporaryDataManager tempdataManager;
    private AdobeAnalyticsTracker adobeAnalyticsTracker;
    private HistoryManager historyManager;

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

}
