/*
 * Builds the info view screen from InfoViewBehaviour: a header, an optional search bar and
 * sub-header, a grid of configured items, and an optional "get more" button showing a count of
 * downloadable items. onCreateView runs four steps in order: analytics setup, view lookup,
 * applying the behaviour, then search-bar and button wiring. Later steps read fields set by
 * earlier ones, such as activity, infoViewBehaviour and the found views. The host activity must
 * implement the history, fragment-loading and resource-error listeners that onAttach casts it to.
 * A grid tap may log to Firebase and Adobe Analytics, then asks the host to load a screen chosen
 * by the item's id.
 */
package org.zenmeto.bb_modules.infoview.infoviewscreen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.zenmeto.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import org.zenmeto.bb_modules.history.HistoryBase;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.history.pieces.InfoviewHistoryPiece;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import org.zenmeto.bb_modules.infoview.esc_calendar.view.ESCCalendarFragment;
import org.zenmeto.bb_modules.search.SearchBehavior;
import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import org.zenmeto.extra_modules.adobe_analytics.AdobeLogDataItem;
import org.zenmeto.guidelines.R;
import org.zenmeto.guidelines.ResourceNotFoundOrCorruptListener;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.dialog.Callback;
import org.zenmeto.supporting_modules.dialog.MessageAlertDialog;
import org.zenmeto.supporting_modules.graphics.ResourceManager;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.views.NavigationBarFragment;
import org.zenmeto.tablet_view.AppViewType;

public class InfoViewFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    public static final String REQUEST_FROM = "requestFrom";
    private AppCompatActivity activity;
    private OnSaveHistoryListener historyListener;
    private GridView infoViewGrid;
    private InfoViewBehaviour infoViewBehaviour;
    private FirebaseAnalyticsTracker analytics;
    private EditText searchEditText;
    private OnLoadFragment loadFragment;
    private View searchBar;
    private ResourceNotFoundOrCorruptListener resourceNotFoundListener;
    private HomeScreenDatabaseHandler homeScreenDatabaseHandler;
    private LinearLayout llGLGetMore;
    private TextView availableGuidelineCount, subHeaderTextView;
    // Adobe analytics
    private AdobeLogDataItem adobeLogDataItem;
    private AdobeAnalyticsTracker adobeAnalytics;
    private AdobeAnalyticsBehaviour adobeAnalyticsBehaviour;
    /**
     * Set only by setAvailableGLCount, which runs only when the get-more button is shown;
     * otherwise it keeps its default of 0.
     */
    private int noOfAvailableGuideline;
    
    public InfoViewFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The host must be an AppCompatActivity or this cast throws; it is stored first because
        // the steps below use it.
        this.activity = (AppCompatActivity) getActivity();
        View view = inflater.inflate(R.layout.layout_infoscreen, container, false);
        initAnalyticsObjects();
        initializeView(view);
        settingBehaviour(view);
        settingSearchBar();
        return view;
    }

    /**
     * Each cast throws ClassCastException if the host lacks that interface; both onAttach
     * overloads do the same work so the listeners are set whichever one the platform calls.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.historyListener = (OnSaveHistoryListener) context;
        loadFragment = (OnLoadFragment) context;
        resourceNotFoundListener = (ResourceNotFoundOrCorruptListener) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.historyListener = (OnSaveHistoryListener) activity;
        loadFragment = (OnLoadFragment) activity;
        resourceNotFoundListener = (ResourceNotFoundOrCorruptListener) activity;
    }

    /**
     * A failure here is reported to the host listener instead of crashing, but any view field not
     * yet assigned stays null.
     */
    private void initializeView(View view) {
        try {
            homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(activity);
            analytics = new FirebaseAnalyticsTracker(getActivity());
            searchBar = view.findViewById(R.id.search_view_search_bar);
            searchEditText = (EditText) view.findViewById(R.id.edittextSearch);
            subHeaderTextView = (TextView) view.findViewById(R.id.textInfoViewSubHeader);
            llGLGetMore = (LinearLayout) view.findViewById(R.id.llGetMoreGL);
            availableGuidelineCount = (TextView) view.findViewById(R.id.txtNewGLCnt);
            infoViewGrid = (GridView) view.findViewById(R.id.GridViewInfoView);
        } catch (Exception e) {
            resourceNotFoundListener.onResourceNotFoundOrCorrupt();
        }
    }

    /**
     * Takes the Adobe configuration entry stored under key "6"; its category name is what
     * sendAdobeEventsFromInfoView sends for items other than id 28.
     */
    void initAnalyticsObjects() {
        adobeAnalytics = new AdobeAnalyticsTracker(activity);
        adobeAnalyticsBehaviour = AdobeAnalyticsBehaviour.getInstance();
        adobeLogDataItem = adobeAnalyticsBehaviour.getEventAndViewObjectPairList().get(String.valueOf(6));
    }

    /**
     * A positive count shows the badge with the number, for example 3 shows "3"; zero or a
     * negative count hides the badge.
     */
    private void setAvailableGLCount() {
        noOfAvailableGuideline = homeScreenDatabaseHandler
                .getAvailableGLForDownloadCount();
        if (noOfAvailableGuideline > 0) {
            availableGuidelineCount.setVisibility(View.VISIBLE);
            availableGuidelineCount.setText(String.valueOf(noOfAvailableGuideline));
        }else{
            availableGuidelineCount.setVisibility(View.GONE);
        }
    }

    private void settingBehaviour(View view) {
        infoViewBehaviour = InfoViewBehaviour.getInstance(getActivity());
        // When enabled, the search bar gets a background built from the sub-header bar color.
        if (!infoViewBehaviour.isEnableSearchView()) {
            searchBar.setVisibility(View.GONE);
        } else {
            GradientDrawable gradientDrawable = ResourceManager.createGradientDrawable(AppCommonUI.getInstance(getActivity()).getDesignInformation().getSubHeaderBarColor());
            ResourceManager.setDrawable(searchBar, gradientDrawable);

        }
        // Only a positive configured value overrides the grid layout's own column setting; 0 from
        // a missing key leaves it unchanged.
        if (infoViewBehaviour.getNoOfColomnsInGrid() > 0) {
            infoViewGrid.setNumColumns(infoViewBehaviour.getNoOfColomnsInGrid());
        }
        try {
            // The header bar is built from the same behaviour object, so it takes this screen's
            // header settings.
            new NavigationBarFragment(infoViewBehaviour).onCreateView(getActivity(), view, R.id.infoviewHeader);

            ArrayList<InfoViewProfile> infoViewProfileArrayList = infoViewBehaviour.getInfoViewItemList();
            infoViewGrid.setAdapter(new InfoViewGridAdapter(activity, infoViewProfileArrayList));
            infoViewGrid.setOnItemClickListener(this);

            // Visibility is changed only when a sub-header style exists; with no style the
            // layout's own visibility setting is left as is.
            if (infoViewBehaviour.getSubHeader() != null) {
                if (infoViewBehaviour.isEnableSubHeader()) {
                    subHeaderTextView.setVisibility(View.VISIBLE);
                    infoViewBehaviour.getSubHeader().apply(getActivity(), subHeaderTextView);
                } else {
                    subHeaderTextView.setVisibility(View.GONE);
                }
            }

            // The background image is chosen by the current orientation, so a configuration change
            // needs the view built again to pick the other image.
            setBackgroundImage(infoViewBehaviour.getBgImage(getResources().getConfiguration().orientation));

        } catch (Exception e) {
            resourceNotFoundListener.onResourceNotFoundOrCorrupt();
        }
    }

    /**
     * Must run after settingBehaviour, because it reads infoViewBehaviour and the views found in
     * initializeView.
     */
    private void settingSearchBar() {
        SearchBehavior.getInstance(getActivity()).getSearchEditTextBehavior().apply(getActivity(), searchEditText);
        searchEditText.setHint(SearchBehavior.getInstance(getActivity()).getSearchBarHintText());
        // Only the first color of the configured hint color array is used.
        searchEditText.setHintTextColor(SearchBehavior.getInstance(getActivity()).getSearchBarHintTextColor()[0]);
        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // A tap on the search field asks the host to load fragment 3 instead of taking
               // typed text here.
               loadFragment.onLoadFragment(3);
            }
        });
        llGLGetMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the count from the last setAvailableGLCount run; with nothing to download,
                // a one-button alert is shown instead of loading fragment 8.
                if (noOfAvailableGuideline <= 0) {
                    showOneButtonAlert(getActivity(), AppCommonUI.getInstance(getActivity()).getGeneralInformation().getAppName(), CommonStringBehavior.getInstance().getNoMoreGlAvailablePopupMsg(), CommonStringBehavior.getInstance().getOkButtonTitle());
                } else {
                    loadFragment.onLoadFragment(8, "");
                }
            }
        });
        if (infoViewBehaviour.isGetMoreButton()) {
            llGLGetMore.setVisibility(View.VISIBLE);
            GradientDrawable gradientDrawable = ResourceManager.createRectangleShape(GuidelineHomeViewBehaviour.getInstance(getActivity()).getMoreglBgColor(), null, GuidelineHomeViewBehaviour.getInstance(getActivity()).getMoreGlBtnRediousCorners());
            ResourceManager.setDrawable(llGLGetMore, gradientDrawable);
            TextView txtgetGLMoreText = (TextView) llGLGetMore.findViewById(R.id.txtgetGLMoreText);
            txtgetGLMoreText.setText(GuidelineHomeViewBehaviour.getInstance(getActivity()).getMoreGlBtnText());
            txtgetGLMoreText.setTextColor(GuidelineHomeViewBehaviour.getInstance(getActivity()).getMoreGlBtnTextColor());
            // For half width, a tablet in portrait uses half of 40% of the screen width; with 1200
            // px, 0.40 gives 480, halved to 240. In landscape 35% is used, so 1200 gives 420,
            // halved to 210. A phone uses half the width, so 1080 gives 540. The search field also
            // gets a rounded shape with the same corner radius.
            if (GuidelineHomeViewBehaviour.getInstance(getActivity()).isGLMoreButtonHalfWidth()) {
                int width = getResources().getDisplayMetrics().widthPixels;
                GradientDrawable gradientDraw = ResourceManager.createSearchBarRectangleShape(null, GuidelineHomeViewBehaviour.getInstance(getActivity()).getMoreGlBtnRediousCorners());
                ResourceManager.setDrawable(searchEditText, gradientDraw);
                if (AppViewType.getInstance(getActivity()).isTabletModeActivated()) {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        double tabletWidth = width * 0.40;
                        int size = (int) tabletWidth;
                        size = size / 2;
                        llGLGetMore.getLayoutParams().width = size;
                    } else {
                        double tabletWidth = width * 0.35;
                        int size = (int) tabletWidth;
                        size = size / 2;
                        llGLGetMore.getLayoutParams().width = size;
                    }

                } else {
                    width = width / 2;
                    llGLGetMore.getLayoutParams().width = width;
                }
                llGLGetMore.setGravity(Gravity.CENTER_HORIZONTAL);
            }
            // The count is loaded only when the button is shown, which also sets the value checked
            // by the click listener above.
            setAvailableGLCount();
        } else {
            llGLGetMore.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter stores a ListRowHolder as each cell's tag, which carries the item's id,
        // extra and log name.
        InfoViewGridAdapter.ListRowHolder holder = (InfoViewGridAdapter.ListRowHolder) view.getTag();

        String eventName = null;

        if (analytics != null && analytics.isOn()) {
            if (infoViewBehaviour.isEnableInfoviewEventTracking()) {
                // A Firebase event is sent only for ids in the tracker's list. If the log name
                // fails Constants.isValidLogName, nothing is logged here and the name is passed on
                // as eventName, which changes how the screen is loaded below.
                if (Arrays.asList(FirebaseAnalyticsTracker.FIREBASE_INFOVIEW_EVENT_NAMES).contains(holder.id)) {
                    if (Constants.isValidLogName(holder.googleLogName)) {
                        analytics.catchOnClickEvent("event_name", holder.googleLogName, holder.googleLogName);
                    } else {
                        eventName = holder.googleLogName;
                    }
                }
            }
        }
        if(adobeAnalytics!=null && adobeAnalytics.isOn()){
            if (infoViewBehaviour.isEnableInfoviewEventTracking()) {
                // The action name is the log title plus " clicked"; for example a title "Calendar"
                // gives "Calendar clicked".
                String clickEvent = holder.googleLogName + " clicked";
                sendAdobeEventsFromInfoView(clickEvent, holder);
            }
        }
        // An unlogged event name or id 32 uses the overload that also receives the tapped view.
        // Every other id passes the log name instead, and id 1036 first sets the calendar's static
        // loaded flag.
        if (eventName != null || holder.id == 32) {
            loadFragment.onLoadFragment(holder.id, holder.extra, eventName, view);
        } else {
            if (holder.id == 1036) {
                ESCCalendarFragment.isESCCalendarLoaded = true;
            }
            loadFragment.onLoadFragment(holder.id, holder.extra, holder.googleLogName);
        }
    }

    @Override
    public void saveInHistory() {
        // INFO_VIEW identifies this screen in the history stack.
        InfoviewHistoryPiece piece = new InfoviewHistoryPiece(HistoryBase.INFO_VIEW);
        historyListener.onSaveHistory(piece);
    }

    @SuppressLint("CommitTransaction")
    private void showOneButtonAlert(Context context, String title, String msg, String ok) {
        // The callback takes no action besides returning true.
        Callback call = new Callback() {

            @Override
            public Object callback(Object... response) {
                return true;
            }
        };
        MessageAlertDialog fragment = new MessageAlertDialog(msg, call);
        fragment.setTitle(title);
        fragment.setPositiveButtonText(ok);
        FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
        fragment.show(ft, "dialog", true);
    }
    private void sendAdobeEventsFromInfoView(String actionName, InfoViewGridAdapter.ListRowHolder holder){
        String categoryName = adobeLogDataItem.getCategoryName();
        String key;
        Object value;
        HashMap<String,Object> contextData = new HashMap<>();
        if(holder.id == 28){
            key = "@" + "pdf";
            categoryName = holder.extra;
            value = categoryName;
            contextData.put(key,value);
        }else{
            key = "@" + "category";
            value = categoryName;
            contextData.put(key,value);
        }

        adobeAnalytics.sendAnalyticsEvent(actionName,contextData);
        Log.d("Adobe Analytics : ", "Action Name ->" + actionName + " Category Name -> " + categoryName);
    }

}
