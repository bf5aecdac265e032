package org.zenmeto.guidelines;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import org.zenmeto.app_start_modules.gdpr.GDPR;
import org.zenmeto.bb_modules.bookmarks.BookmarksViewFragment;
import org.zenmeto.bb_modules.bottom_tab_bar.BottomTabBarView;
import org.zenmeto.bb_modules.bottom_tab_bar.OnBottomTabBarUpdatedinterface;
import org.zenmeto.bb_modules.content.content_view.ContentNode;
import org.zenmeto.bb_modules.content.content_view.ContentView;
import org.zenmeto.bb_modules.content.content_view.ContentViewBehavior;
import org.zenmeto.bb_modules.content.content_view.NavigationLeftButtonClickListener;
import org.zenmeto.bb_modules.content.content_view.OnHomeClickListener;
import org.zenmeto.bb_modules.content.content_view.OnUpdateContentListener;
import org.zenmeto.bb_modules.content.content_view.PageChangedListener;
import org.zenmeto.bb_modules.content.content_view.onRefreshContentWebView;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.GridItem;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.PagerAdapterData;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineGridViewFragment;
import org.zenmeto.bb_modules.home.home_screen_association.subject_area.SubjectAreaGridViewFragment;
import org.zenmeto.bb_modules.home.home_screen_association.tools_and_extra.LandingPageGridFragment;
import org.zenmeto.bb_modules.home.home_screen_pharma.DialogWebView;
import org.zenmeto.bb_modules.home.home_screen_pharma.DynamicDropDown;
import org.zenmeto.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import org.zenmeto.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import org.zenmeto.bb_modules.infoview.extra.LanguageChangeListener;
import org.zenmeto.bb_modules.newstool.NewsToolFragment;
import org.zenmeto.bb_modules.notes.NotesViewFragment;
import org.zenmeto.bb_modules.search.SearchViewFragment;
import org.zenmeto.bb_modules.toc.fach_info_toc.FachInfoTocBehavior;
import org.zenmeto.bb_modules.toc.fach_info_toc.FachInfoTocView;
import org.zenmeto.bb_modules.toc.faq_toc.FAQTocBehavior;
import org.zenmeto.bb_modules.toc.faq_toc.FAQTocView;
import org.zenmeto.bb_modules.toc.main_toc.DynamicTocLoader;
import org.zenmeto.bb_modules.toc.main_toc.TocFragment;
import org.zenmeto.bb_modules.toc.ratgeber_multilevel_toc.RatgeberMultiToc;
import org.zenmeto.bb_modules.toc.ratgeber_multilevel_toc.RatgeberMultiTocBehavior;
import org.zenmeto.bb_modules.toc.ratgeber_toc.RatgeberTocView;
import org.zenmeto.bb_modules.toc.toclib.TreeView;
import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.extra_modules.HealthDebug.DebugFragment;
import org.zenmeto.extra_modules.ad_slider.SponsorImageBehaviour;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import org.zenmeto.extra_modules.adobe_analytics.AdobeLogDataItem;
import org.zenmeto.extra_modules.classicView.ClassicViewBehaviour;
import org.zenmeto.extra_modules.social_media.SocialMediaPopupView;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.animations.fragments.FragmentChange;
import org.zenmeto.supporting_modules.dialog.AllInteractiveLandingPageGridAdapter;
import org.zenmeto.supporting_modules.dialog.CustomDialog;
import org.zenmeto.supporting_modules.dialog.MessageAlertDialog;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import org.zenmeto.supporting_modules.get_more_view.OnSelectedGLDownload;
import org.zenmeto.supporting_modules.modules.ExceptionListener;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.modules.TakeScreenShots;
import org.zenmeto.supporting_modules.views.ExtraHtmlView;
import org.json.JSONException;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView, PagerAdapterData,
        OnGridItemDeletedInterface, NotesViewFragment.NotesClickInterface,
        BookmarksViewFragment.BookmarkClickInterface, DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger,
        ContentView.NoteBookmarkInteface, OnHomeClickListener, SearchViewFragment.OnSearchItemClick,
        DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface,
        OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
        SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick,
        OnUpdateContentListener, ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface,
        FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener,
        ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall,
        OnSelectedGLDownload, NewsToolFragment.NewsClickInterface,
        org.zenmeto.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,
        TocFragment.TocItemClickListener, DebugFragment.DebugDataPassingInterface, TakeScreenShots, GDPR.IGDPRCallback {

    private TemporaryDataManager tempdataManager;
    private int currentFragment;

    private int current_view;
    private BottomTabBarView bottomTabBarView;
    private SponsorImageBehaviour sponsor;
    private CommonStringBehavior appCommonString;
    private ExtraHtmlView extraHtmlViewFrag;
    private boolean isclickingHistoryTab;
    private FAQTocView FQATocFragment;
    private RatgeberMultiToc ratgeberMultiToc;
    File file;
    private AdobeAnalyticsTracker adobeAnalyticsTracker;
    private boolean postHistorytabClick;

    private AppCompatActivity mainCtx;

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
        AdobeLogDataItem item = (AdobeLogDataItem) AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList()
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
        AdobeLogDataItem item = (AdobeLogDataItem) AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList()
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
}
