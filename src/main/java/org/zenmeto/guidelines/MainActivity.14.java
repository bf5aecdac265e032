package org.zenmeto.guidelines;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import java.util.ArrayList;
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
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.PagerAdapterData;
import org.zenmeto.bb_modules.home.home_screen_pharma.DynamicDropDown;
import org.zenmeto.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import org.zenmeto.bb_modules.imprint.common_behaviour.ImprintBehaviour;
import org.zenmeto.bb_modules.imprint.multipage.ImprintNode;
import org.zenmeto.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import org.zenmeto.bb_modules.imprint.singlepage.SinglePageImprint;
import org.zenmeto.bb_modules.infoview.extra.LanguageChangeListener;
import org.zenmeto.bb_modules.infoview.extra.ValdoxanExternalLinkView;
import org.zenmeto.bb_modules.infoview.extra.ValdoxanView;
import org.zenmeto.bb_modules.infoview.how_to_use.HowToUseFragment;
import org.zenmeto.bb_modules.newstool.NewsToolFragment;
import org.zenmeto.bb_modules.notes.NotesViewFragment;
import org.zenmeto.bb_modules.search.SearchViewFragment;
import org.zenmeto.bb_modules.toc.main_toc.DynamicTocLoader;
import org.zenmeto.bb_modules.toc.main_toc.TocFragment;
import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.ExternalLinkBehavior;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.extra_modules.HealthDebug.DebugFragment;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import org.zenmeto.extra_modules.drug_view.QuickDrugView;
import org.zenmeto.extra_modules.product.Production;
import org.zenmeto.extra_modules.social_media.SocialMediaPopupView;
import org.zenmeto.extra_modules.sponsor.SponsorFragment;
import org.zenmeto.extra_modules.support.SupportFragment;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.animations.fragments.FragmentChange;
import org.zenmeto.supporting_modules.dialog.Callback;
import org.zenmeto.supporting_modules.dialog.MessageAlertDialog;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import org.zenmeto.supporting_modules.email_handler.MailManager;
import org.zenmeto.supporting_modules.get_more_view.OnSelectedGLDownload;
import org.zenmeto.supporting_modules.modules.ExceptionListener;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.modules.TakeScreenShots;

@SuppressLint({
        "SetJavaScriptEnabled"})
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView, PagerAdapterData, OnGridItemDeletedInterface, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface, DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger,
        ContentView.NoteBookmarkInteface, OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface,
        OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener, ContinueButtonListener,
        LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface,
        org.zenmeto.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>, TocFragment.TocItemClickListener, DebugFragment.DebugDataPassingInterface, TakeScreenShots, GDPR.IGDPRCallback {

private SinglePageImprint imprintFragment;

//online help
private HowToUseFragment howToUseFragment;

//show variable external web page links
private ValdoxanView valdoxanFragment;
private ValdoxanExternalLinkView valdoxanExternalFragment;
private UserGuideFragment userGuideFragment;
private AppCompatActivity mainCtx;
private BottomTabBarView bottomTabBarView;
private org.zenmeto.supporting_modules.utils.network.NetworkManager networkManager;

private SupportFragment supportFragmentFragment;
private Production ProductPageFragment;

private TemporaryDataManager tempdataManager;

private int current_view;
private boolean isclickingHistoryTab;

private FirebaseAnalyticsTracker objGoogleAnalytics;
private AdobeAnalyticsTracker adobeAnalyticsTracker;
private int animSlideIn, animSlideOut;

private int currentFragment;

private CommonStringBehavior appCommonString;

private AppCommonUI appCommonUI;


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

}
