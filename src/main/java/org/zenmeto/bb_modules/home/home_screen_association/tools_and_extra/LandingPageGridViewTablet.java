/*
 * Builds a tablet landing page for one guideline, given by the "ID" and "NAME" arguments, as a
 * swipeable grid of pages. It reads the guideline's folder items from the home screen database and
 * keeps only downloaded Guideline, Tool and Extra items. It splits them into pages of
 * LandingPageGridFragment, shown by a ViewPager with one dot indicator per page. onCreateView sets
 * the background, builds the adapter and indicators, and then sets up the top bar, share text,
 * search field and analytics. The hosting activity supplies history saving, view loading and
 * fragment loading through the interfaces cast in onAttach. The page is written to history each
 * time the fragment stops.
 */
package org.zenmeto.bb_modules.home.home_screen_association.tools_and_extra;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.zenmeto.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import org.zenmeto.bb_modules.history.HistoryBase;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.history.pieces.FolderViewPageHistoryDataNode;
import org.zenmeto.bb_modules.history.pieces.LandingPageHistoryDataNode;
import org.zenmeto.bb_modules.home.home_screen_association.common.GridItem;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import org.zenmeto.bb_modules.home.home_screen_association.subject_area.SubjectAreaHomeViewBehaviour;
import org.zenmeto.bb_modules.search.SearchBehavior;
import org.zenmeto.bb_modules.toc.main_toc.DrawableManager;
import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import org.zenmeto.extra_modules.adobe_analytics.AdobeLogDataItem;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.dataholders.BitmapsHolder;
import org.zenmeto.supporting_modules.graphics.ResourceManager;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.views.NavigationBarFragment;
import org.zenmeto.tablet_view.AppViewType;

public class LandingPageGridViewTablet extends BaseFragment implements View.OnClickListener {
    /**
     * Holds the page list of the most recently built adapter, so code outside this class can reach
     * the current grid pages; each new PagerAdapter replaces it.
     */
    public static List<LandingPageGridFragment> fragmentsTemp;
    /**
     * A root view whose tag reads this value keeps its own background and gets no default gradient
     * when no background image is configured.
     */
    private static final String BACKGROUND_TAG = "backgroundTag";
    View glBar;
    /**
     * Analytics kinds passed to sendAdobeAnalytics: STATE is logged as a state, and any other
     * value is logged as an event.
     */
    public static final int STATE = 1;
    public static final int ACTION = 2;

    private GuidelineHomeViewBehaviour homeBehaviour;
    private LandingPageBehavior landingViewBehaviour;
    private AppCompatActivity appCompatActivity;
    private OnLoadViewInterface OnLoadViewInterface;
    private LinearLayout pagerButtons;
    private String backgroundImage;
    private PagerAdapter pageAdapter;
    private ViewPager viewPager;
    private String guidelineUrl;
    private RelativeLayout relativeLayout;
    private String glId;
    private OnSaveHistoryListener historyListener;
    private FirebaseAnalyticsTracker googleAnalyticsTracker;
    private AdobeAnalyticsTracker adobeAnalyticsTracker;
    private AdobeLogDataItem adobeLogDataItem;
    private OnLoadFragment loadFragment;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnLoadViewInterface, OnSaveHistoryListener and
        // OnLoadFragment; otherwise one of these casts throws ClassCastException when the fragment
        // attaches.
        appCompatActivity = (AppCompatActivity) activity;
        OnLoadViewInterface = (OnLoadViewInterface) activity;
        historyListener = (OnSaveHistoryListener) activity;
        loadFragment = (OnLoadFragment) activity;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Saves this landing page in history, with its subject area when the subject area view is enabled.
     */
    @Override
    public void saveInHistory() {
        // Called from onStop, so each time the page leaves the screen a landing page entry is
        // saved with code 3004 and the guideline ID from the "ID" argument.
        HistoryBase historyBase = new HistoryBase(HistoryBase.LANDING_PAGE_HOME);
        if (SubjectAreaHomeViewBehaviour.getInstance(getActivity()).isSAViewEnable()) {
            // With the subject area view on, the subject area is looked up in the database from
            // the guideline ID; with it off, an empty string is stored instead.
            historyBase.setDataNode(new LandingPageHistoryDataNode(3004, getArguments().getString("ID"),
                    HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineItemFromID(getArguments().getString("ID")).getSubjectAreaID()));
        } else {
            historyBase.setDataNode(new LandingPageHistoryDataNode(3004, getArguments().getString("ID"), ""));
        }
        historyListener.onSaveHistory(historyBase);
    }

    /**
     * @param subjectAreaID
     * Saves this folder view in history; the given subject area is used when present and the subject area view is enabled.
     */
    public void saveInHistory(String subjectAreaID) {
        // Unlike the no-argument version, this saves a FOLDER_VIEW entry. A non-empty
        // subjectAreaID is stored as given; a null or empty one falls back to the database lookup,
        // but only while the subject area view is enabled.
        HistoryBase historyBase = new HistoryBase(HistoryBase.FOLDER_VIEW);
        if (SubjectAreaHomeViewBehaviour.getInstance(getActivity()).isSAViewEnable()) {
            if (subjectAreaID != null && !subjectAreaID.equals("")) {
                historyBase.setDataNode(new FolderViewPageHistoryDataNode(3004, getArguments().getString("ID"), subjectAreaID));
            } else {
                historyBase.setDataNode(new FolderViewPageHistoryDataNode(3004, getArguments().getString("ID"),
                        HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineItemFromID(getArguments().getString("ID")).getSubjectAreaID()));
            }
        } else {
            historyBase.setDataNode(new FolderViewPageHistoryDataNode(3004, getArguments().getString("ID"), ""));
        }
        historyListener.onSaveHistory(historyBase);
    }

    @Override
    public void onStop() {
        super.onStop();
        saveInHistory();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tablet_grid_landing_page_pager, container, false);
        // Integer arithmetic on 40% of the screen width: a 1280 px wide screen gives 1280*40/100 =
        // 512, which is below 550, so landscape is forced; a 1600 px screen gives 640 and leaves
        // the orientation unchanged.
        if (AppViewType.getInstance(getActivity()).isTabletModeActivated() && (getResources().getDisplayMetrics().widthPixels * 40 / 100) < 550) {   // if we have to activate single screen mode in tablet the we have to consider 40% as single screen .
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        homeBehaviour = GuidelineHomeViewBehaviour.getInstance(getActivity());
        landingViewBehaviour = LandingPageBehavior.getInstance(getActivity());
        glId = getArguments().getString("ID");
        BitmapsHolder bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
        // The image name is taken by current orientation only when the field is still null. An
        // empty name is then turned into null, so it counts as no image.
        if(backgroundImage == null) {
            backgroundImage = landingViewBehaviour.getBgImage(getResources().getConfiguration().orientation);
        }
        if (backgroundImage.length() == 0) {
            backgroundImage = null;
        }
        // A named image is loaded from a per-guideline folder, for example <GL images
        // path>/GL12/bg.png for guideline 12, or from the common images folder when
        // guideline-specific backgrounds are off.
        if (backgroundImage != null && isAdded()) {
            if (landingViewBehaviour.isEnableGLSpecificBgImg()) {
                bitmapsHolder.setBitmapWithoutBound(view, Constants.getGLLandingViewBgImagesPath((AppCompatActivity) getActivity()) + "/GL" + glId + File.separator + backgroundImage);
            } else {
                bitmapsHolder.setBitmapWithoutBound(view, Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + "/" + backgroundImage);
            }
        } else if (view.getTag() == null || !view.getTag().toString().equals(BACKGROUND_TAG)) {   // set default bg if required
            GradientDrawable shape = ResourceManager.createGradientDrawable(AppCommonUI.getInstance(getActivity()).getDesignInformation().getBackgroundColor());
            ResourceManager.setDrawable(view, shape);
        }

        viewPager = (ViewPager) view.findViewById(R.id.pager);
        pagerButtons = (LinearLayout) view.findViewById(R.id.llpageindicator);
        googleAnalyticsTracker = new FirebaseAnalyticsTracker(getActivity());
        adobeAnalyticsTracker = new AdobeAnalyticsTracker(getActivity());
        // The Adobe settings for this screen are looked up by the key "3004"; if none exist, the
        // field stays null and every Adobe call in this class does nothing.
        adobeLogDataItem = AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(3004));
        // The adapter and indicators must exist before initialiseAllHome runs. That method reads
        // the trackers and the log item set just above.
        setAdapter();
        initialiseAllHome(view);
        return view;
    }

    private void setAdapter() {
        List<LandingPageGridFragment> fragments = getGridFragments();
        pageAdapter = new PagerAdapter(getActivity().getFragmentManager(), fragments);
        viewPager.setAdapter(pageAdapter);
        // Only onPageScrolled updates the dots. It walks every page index, giving the current
        // position the active drawable and colour and all others the passive ones. It assumes
        // pagerButtons has one child per page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i2) {
                for (int i = 0; i < pageAdapter.getCount(); i++) {
                   if (position == i) {
                        pagerButtons.getChildAt(i).findViewById(R.id.btnGLPage_1).setBackgroundResource(R.drawable.pager_indicator_active);
                      // The background is read back after setBackgroundResource and cast to
                      // GradientDrawable so it can be tinted. The indicator drawables must
                      // therefore be shape drawables.
                      GradientDrawable  gradientDrawable = (GradientDrawable) pagerButtons.getChildAt(i).findViewById(R.id.btnGLPage_1).getBackground();
                      gradientDrawable.setColor( AppCommonUI.getInstance(getActivity()).getDesignInformation().getPageIndicatorActiveColor());
                        } else {
                        pagerButtons.getChildAt(i).findViewById(R.id.btnGLPage_1).setBackgroundResource(R.drawable.pager_indicator_passive);
                      GradientDrawable  gradientDrawable = (GradientDrawable) pagerButtons.getChildAt(i).findViewById(R.id.btnGLPage_1).getBackground();
                        gradientDrawable.setColor( AppCommonUI.getInstance(getActivity()).getDesignInformation().getPageIndicatorPassiveColor());

                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });
        // One indicator view is inflated per page, in page order, so child i of pagerButtons
        // matches page i.
        for (int i = 0; i < pageAdapter.getCount(); i++) {
            LayoutInflater layoutInflater = (LayoutInflater) appCompatActivity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View cat_header = layoutInflater.inflate(R.layout.page_indicator,
                    null, false);
            pagerButtons.addView(cat_header);
        }
    }

    /**
     * Returns at least one page when no exception occurs: the last, possibly empty, list is always
     * wrapped in a final fragment, so zero downloaded items gives one empty page.
     */
    private List<LandingPageGridFragment> getGridFragments() {
        List<LandingPageGridFragment> fragments = new ArrayList<>();
        String glID = getArguments().getString("ID");
        ArrayList<GuidelineFolderItem> folderItemArrayList = HomeScreenDatabaseHandler.getInstance(appCompatActivity).getGuidelineFolderItemList(glID);
        String guidelineID = glID;
        ArrayList<GridItem> gridItemArrayList = new ArrayList<>();
        try {
            // Paging rule: a page is closed once it holds getItemsInPage() items, as long as more
            // than one item is left after it. With 9 items per page and 20 downloaded items, pages
            // close after the 9th and 18th, and the last page holds 2 items. Items that are not
            // downloaded are not counted.
            for (int index = 0; index < folderItemArrayList.size(); index++) {
                GuidelineFolderItem item = folderItemArrayList.get(index);
                if (item.isDownloaded) {
                    String type = item.getItemType();
                    int position = item.getPositionOnHomeScreen();
                    String iconName = item.getIconName();
                    // guidelineID is overwritten by each downloaded item, so each page bundle
                    // carries the ID of the last downloaded item seen so far, not necessarily the
                    // requested one.
                    guidelineID = item.getGuidelineID();
                    // Types are compared ignoring case. Items of any other type are skipped for
                    // the grid.
                    if (type.equalsIgnoreCase("Guideline")) {
                        GridItem gridItem = new GridItem(position, item.getItemID(), item.getItemName(), 0, DrawableManager.getGuidelineDrawableBitmapPath(appCompatActivity, 1, guidelineID, item.iconName, Constants.getDensityFolderName(appCompatActivity), new MainActivity()), "Guideline", item.getPositionOnHomeScreen());
                        gridItemArrayList.add(gridItem);
                    } else if (type.equalsIgnoreCase("Tool")) {
                        GridItem gridItem = new GridItem(position, item.getItemID(), item.getItemName(), 0, DrawableManager.getToolDrawableBitmapPath(appCompatActivity, 1, guidelineID, iconName, Constants.getDensityFolderName(appCompatActivity), new MainActivity()), "Tool", item.getPositionOnHomeScreen());
                        gridItemArrayList.add(gridItem);
                    } else if (type.equalsIgnoreCase("Extra")) {
                        GridItem gridItem = new GridItem(position, item.getItemID(), item.getItemName(), 0, DrawableManager.getExtraFolderDrawableBitmapPath(appCompatActivity, 1, guidelineID, iconName, Constants.getDensityFolderName(appCompatActivity), new MainActivity()), "Extra", item.getPositionOnHomeScreen());
                        gridItemArrayList.add(gridItem);
                    }
                    // Runs for every downloaded item, including ones of a type that was skipped,
                    // so the page closes on the first check after the list reaches the page size.
                    if (gridItemArrayList.size() >= LandingPageBehavior.getInstance(getActivity()).getItemsInPage() && (folderItemArrayList.size() - index) > 1) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("arrayList", gridItemArrayList);
                        bundle.putString("guidelineID", guidelineID);
                        LandingPageGridFragment gridFragment = new LandingPageGridFragment();
                        gridFragment.setArguments(bundle);
                        fragments.add(gridFragment);
                        // A fresh list is started, so later items do not go into the list already
                        // placed in the previous page's bundle.
                        gridItemArrayList = new ArrayList<>();
                        gridItemArrayList.clear();
                    }
                }
            }
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("arrayList", gridItemArrayList);
            bundle.putString("guidelineID", guidelineID);
            LandingPageGridFragment gridFragment = new LandingPageGridFragment();
            gridFragment.setArguments(bundle);
            fragments.add(gridFragment);
        } catch (Exception e) {
            // Any failure is only printed. The fragments built up to that point are returned, and
            // the final partial page is not added.
            e.printStackTrace();
        }
        return fragments;
    }

    /**
     * Initialize view of the screen
     */
    private void initialiseAllHome(View view) {
        String homeTitleBar = getArguments().getString("NAME");
        // The share text prefers the PDF download URL. If that is empty, it uses the guideline
        // URL. The result reads as the guideline name, a blank line, the label and the URL, for
        // example "Name\n\nPDF link : <url>".
        guidelineUrl = HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineMetaInfoFromID(glId).getPdfDownloadUrl();
        String label;
        if (Constants.checkNotEmptyString(guidelineUrl)) {
            label = "PDF link : ";
        } else {
            guidelineUrl = HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineMetaInfoFromID(glId).getGuidelineUrl();
            label = "Guideline Url : ";
        }
        String guidelineName = HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineName(glId);
        guidelineUrl = guidelineName.concat("\n\n" + label) + guidelineUrl;

        NavigationBarFragment navigationBarFragment = new NavigationBarFragment(landingViewBehaviour, homeTitleBar);
        // The share button sends this composed text to the host with code 5013. guidelineUrl must
        // therefore be built before any click.
        navigationBarFragment.getRightButtonsFragment().setShareButtonClickListener(shareButtonClickListener);
        relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_homeTopBar);
        // relativeLayout is kept because loadPopUp anchors popups to this top bar.
        navigationBarFragment.onCreateView(getActivity(), view, R.id.rl_homeTopBar);

        //To set search bar visibility and color
        glBar = view.findViewById(R.id.search_view_search_bar);
        // The search bar is hidden when search is disabled for the landing view, but it still gets
        // the sub-header colour and stays the position source for loadPopUp.
        if (!landingViewBehaviour.isSearchBar()) {
            glBar.setVisibility(View.GONE);
        }
        GradientDrawable shape = ResourceManager.createGradientDrawable(AppCommonUI.getInstance(getActivity()).getDesignInformation().getSubHeaderBarColor());
        ResourceManager.setDrawable(glBar, shape);

        //send google analytics data
        if (googleAnalyticsTracker != null && googleAnalyticsTracker.isOn()) {
            googleAnalyticsTracker.catchOnLoadedContentPageReport("LandingView_" + homeTitleBar);
        }
        if (adobeAnalyticsTracker != null && adobeAnalyticsTracker.isOn() && adobeLogDataItem != null) {
            sendAdobeAnalyticsStateLog(adobeLogDataItem.getViewName() + ":" + homeTitleBar);
        }
        //To customize Search
        AutoCompleteTextView searchEditText = (AutoCompleteTextView) view.findViewById(R.id.edittextHomeSearch);
        searchEditText.setVisibility(View.VISIBLE);
        SearchBehavior searchBehavior = SearchBehavior.getInstance(getActivity());
        searchBehavior.getSearchEditTextBehavior().apply(getActivity(), searchEditText);
        searchEditText.setHint(String.format("Full Text Search"));
        searchEditText.setHintTextColor(searchBehavior.getSearchBarHintTextColor()[0]);
        searchEditText.setOnClickListener(this);
        // The field is not focusable, so tapping it does not open the keyboard. The tap goes to
        // onClick, which asks the host to load view 3 with argument 1.
        searchEditText.setFocusable(false);


        //To customize search bar shape
        if (homeBehaviour.isGLMoreButtonHalfWidth()) {
            GradientDrawable searchBoxDrawable = ResourceManager.createSearchBarRectangleShape(null, homeBehaviour.getMoreGlBtnRediousCorners());
            ResourceManager.setDrawable(searchEditText, searchBoxDrawable);
        }
        // The image name is again chosen by current orientation. With guideline-specific images
        // on, the full per-guideline path is passed; otherwise only the bare name is passed.
        if (landingViewBehaviour.isEnableGLSpecificBgImg()) {
            setBackgroundImage(Constants.getGLLandingViewBgImagesPath((AppCompatActivity) getActivity()) + "/GL" + glId + File.separator + landingViewBehaviour.getBgImage(getResources().getConfiguration().orientation));
        } else {
            setBackgroundImage(landingViewBehaviour.getBgImage(getResources().getConfiguration().orientation));
        }
        SearchView searchView = (SearchView) view.findViewById(R.id.searchView);
        searchView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view are ignored.
        if (view.getId() == R.id.edittextHomeSearch) {
            OnLoadViewInterface.loadViews(3, 1);
        }
    }

    private void sendAdobeAnalyticsStateLog(String screenName) {
        // Logs the screen as a state, with the page type and section both set to the log item's
        // category.
        if (adobeLogDataItem != null) {
            HashMap<String, Object> map = getAdobeLogData();
            sendAdobeAnalytics(STATE, screenName, map);
        }
    }

    private void sendEventAdobeTrack(String message) {
        if (adobeLogDataItem != null) {
            HashMap<String, Object> map = new HashMap<>();
            // The event text is the configured event name, a colon and the message, for example
            // "<event>:Share"; it is sent with the same category map as states.
            sendAdobeAnalytics(ACTION, adobeLogDataItem.getEventName() + ":" + message, getAdobeLogData());
        }
    }

    HashMap<String, Object> getAdobeLogData() {
        // Returns an empty map when no log item is configured; otherwise both keys carry the
        // category name.
        HashMap<String, Object> map = new HashMap<>();
        if (adobeLogDataItem != null) {
            map.put("@pageType", adobeLogDataItem.getCategoryName());
            map.put("@section", adobeLogDataItem.getCategoryName());
        }
        return map;
    }

    private void sendAdobeAnalytics(int type, String message, HashMap<String, Object> map) {
        // Nothing is sent while the tracker reports it is off, whatever the type.
        if (adobeAnalyticsTracker.isOn()) {
            // STATE is sent as a state; any other value, including ACTION, is sent as an event.
            if (type == STATE) {
                adobeAnalyticsTracker.sendAnalyticsState(message, map);
            } else {
                adobeAnalyticsTracker.sendAnalyticsEvent(message, map);
            }
        }
    }

    /**
     * Shows the popup as a drop down of the top bar, on the main thread.
     */
    public void loadPopUp(final PopupWindow popup) {
        // The bar's visible rectangle is read on the calling thread before posting. Only showing
        // the popup is moved to the main thread.
        final Rect rect = new Rect();                               // creates the rect
        glBar.getLocalVisibleRect(rect);     // gets the relative coordinates
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The popup is placed below the top bar, shifted right by a third of the bar's
                // visible width (900 px visible gives 300) and down by a fixed 90.
                popup.showAsDropDown(relativeLayout, rect.right / 3, 90, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            }
        });
    }

    /**
     * Kept as a field so the same listener instance is handed to the navigation bar each time the
     * view is built.
     */
    private final View.OnClickListener shareButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
         loadFragment.onLoadFragment(5013, guidelineUrl);
        }
    };

    /**
     * To change different guideline folder page on basis of scroll movement
     */
    private class PagerAdapter extends FragmentStatePagerAdapter {
        private final List<LandingPageGridFragment> fragments;

        public PagerAdapter(FragmentManager fm, final List<LandingPageGridFragment> fragments) {
            super(fm);
            this.fragments = fragments;
            fragmentsTemp = fragments;
        }

        @Override
        public LandingPageGridFragment getItem(int position) {
            // With only one page, the single indicator dot is hidden. This relies on pagerButtons
            // holding at least one child by the time the pager asks for a page.
            if (getCount() == 1) {
                pagerButtons.getChildAt(0).setVisibility(View.INVISIBLE);
            }
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            // The page count is fixed when the adapter is built; the list is never changed
            // afterwards in this class.
            return this.fragments.size();
        }
    }

}
