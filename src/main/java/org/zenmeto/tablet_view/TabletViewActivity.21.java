package org.zenmeto.tablet_view;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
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
import org.zenmeto.bb_modules.content.content_view.ToolsViewBehaviour;
import org.zenmeto.bb_modules.content.content_view.onRefreshContentWebView;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import org.zenmeto.bb_modules.home.home_screen_association.common.PagerAdapterData;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import org.zenmeto.bb_modules.home.home_screen_association.subject_area.SubjectAreaTOCViewBehaviour;
import org.zenmeto.bb_modules.home.home_screen_pharma.DynamicDropDown;
import org.zenmeto.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import org.zenmeto.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import org.zenmeto.bb_modules.infoview.extra.LanguageChangeListener;
import org.zenmeto.bb_modules.newstool.NewsToolFragment;
import org.zenmeto.bb_modules.notes.NotesViewFragment;
import org.zenmeto.bb_modules.search.SearchViewFragment;
import org.zenmeto.bb_modules.toc.fach_info_toc.FachInfoTocBehavior;
import org.zenmeto.bb_modules.toc.faq_toc.FAQTocBehavior;
import org.zenmeto.bb_modules.toc.main_toc.DynamicTocLoader;
import org.zenmeto.bb_modules.toc.main_toc.GuidelineSubjectAreaItem;
import org.zenmeto.bb_modules.toc.main_toc.TocDataItemNode;
import org.zenmeto.bb_modules.toc.main_toc.TocFragment;
import org.zenmeto.bb_modules.toc.ratgeber_multilevel_toc.RatgeberMultiTocBehavior;
import org.zenmeto.bb_modules.toc.toclib.TreeView;
import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.AppInfoManager;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.TocViewBehaviour;
import org.zenmeto.extra_modules.HealthDebug.DebugFragment;
import org.zenmeto.extra_modules.ad_slider.OverlaySponsorView;
import org.zenmeto.extra_modules.ad_slider.SponsorImageBehaviour;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import org.zenmeto.extra_modules.adobe_analytics.AdobeLogDataItem;
import org.zenmeto.extra_modules.classicView.ClassicViewBehaviour;
import org.zenmeto.extra_modules.social_media.SocialMediaPopupView;
import org.zenmeto.guidelines.AppResumeListener;
import org.zenmeto.guidelines.ContinueButtonListener;
import org.zenmeto.guidelines.ResourceNotFoundOrCorruptListener;
import org.zenmeto.guidelines.TemporaryDataManager;
import org.zenmeto.guidelines.onBackupRestoreCall;
import org.zenmeto.guidelines.pdfViewer;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.animations.fragments.FragmentChange;
import org.zenmeto.supporting_modules.dataholders.BitmapsHolder;
import org.zenmeto.supporting_modules.dialog.MessageAlertDialog;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import org.zenmeto.supporting_modules.get_more_view.OnSelectedGLDownload;
import org.zenmeto.supporting_modules.modules.ExceptionListener;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.modules.TakeScreenShots;
import org.json.JSONException;

@SuppressLint("SetJavaScriptEnabled")
public class TabletViewActivity extends AppCompatActivity implements OnGridItemDeletedInterface,PagerAdapterData, OnTabletViewInterface,onRefreshContentWebView,NotesViewFragment.NotesClickInterface,
        BookmarksViewFragment.BookmarkClickInterface, DragDropGrid.ClickMessenger, DragDropGridHomeFolder.ClickMessenger
        , GuidelineGridAdapter.MsgSender, ContentView.NoteBookmarkInteface, OnHomeClickListener
        , SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface,
        OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
        SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener,ResourceNotFoundOrCorruptListener
         , ContinueButtonListener,LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener
        , PageChangedListener, AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall
        ,OnSelectedGLDownload, NewsToolFragment.NewsClickInterface,TocFragment.TocItemClickListener, TakeScreenShots, DebugFragment.DebugDataPassingInterface,
        org.zenmeto.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,GDPR.IGDPRCallback{

    private String guidelineId;
    private AppCompatActivity mainCtx;
    private TemporaryDataManager tempdataManager;
    private int currentFragment, currentMasterView, current_view;
    private boolean isclickingHistoryTab;
    private BottomTabBarView bottomTabBarView;
    private OverlaySponsorView overlaySponsorView;
    private String landingGuidelineId;
    private boolean isSubjecctArea;
    private BitmapsHolder bitmapsHolder;
    private SponsorImageBehaviour sponsor;
    private boolean nonHistoryButtonClick;
    private boolean postHistorytabClick;
    private AppCommonUI appCommonUI;
    private org.zenmeto.bb_modules.content.new_content_view.ContentView customContentViewFragment;
    private AdobeAnalyticsTracker adobeAnalyticsTracker;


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
                    // Auto-open needs all three: the slider is in the untouched state (0) or was
                    // last opened (100), it has not auto-opened yet this session, and (open count
                    // - 1) is a multiple of the occurrence value. With occurrence 3 that is app
                    // starts 1, 4, 7 and so on; starts 2, 3, 5 and 6 keep it closed. A close
                    // (state 101) blocks auto-open for the rest of the session.
                    if ((Constants.homeSponsorOpenState != 0 && Constants.homeSponsorOpenState != 100)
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
                        // State 100 marks the slider as opened. The occurrence rule treats it like
                        // state 0, so auto-open can still happen.
                        Constants.homeSponsorOpenState = 100;

                        return null;
                    }
                });
                overlaySponsorView.setOnViewCloseListener(new org.zenmeto.supporting_modules.dialog.Callback() {
                    @Override
                    public Object callback(Object... params) {
                        // State 101 marks a closed slider. Any value other than 0 and 100 turns
                        // off auto-open in the occurrence check.
                        Constants.homeSponsorOpenState = 101;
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
        AdobeLogDataItem adobeLogDataItem = (AdobeLogDataItem) AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(screenID));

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
}
