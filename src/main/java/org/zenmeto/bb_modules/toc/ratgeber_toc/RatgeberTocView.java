/*
 * Shows the Ratgeber guidebook list in a fragment and refreshes it from a webservice. onCreateView
 * runs init, setDrawConfig, setInitConfig and setEvents in that order, so the views and network
 * manager exist before the first fetch. A fetch runs on creation and on swipe-to-refresh: it
 * downloads the list, writes the JSON to the Ratgeber TOC file, then rebuilds the adapter from
 * that file through the behavior. Tapping a row asks the host activity to load the matching
 * content, and each pause stores the first visible row in history.
 */
package org.zenmeto.bb_modules.toc.ratgeber_toc;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.IOException;
import java.util.ArrayList;

import org.zenmeto.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import org.zenmeto.bb_modules.history.HistoryBase;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.history.pieces.RatgeberTocHistoryNode;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.dataholders.BitmapsHolder;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.stiko_webservices.StikoWebserviceManager;
import org.zenmeto.supporting_modules.user_account.InitMathodsInterface;
import org.zenmeto.supporting_modules.utils.io.SdCardManager;
import org.zenmeto.supporting_modules.utils.network.NetworkManager;
import org.zenmeto.supporting_modules.utils.network.WebserviceConsumerService;
import org.zenmeto.supporting_modules.views.NavigationBarFragment;

/**
 * Ratgeber Toc View.
 *
 */
public class RatgeberTocView extends BaseFragment implements InitMathodsInterface {

    private RatgeberTocBehavior behavior;
    private ListView listRatgeber;
    private RatgeberTocAdapter adapter;
    private NetworkManager networkManager;
    private SwipeRefreshLayout swipeRefreshLayout;
    private BitmapsHolder bitmapsHolder;
    private FirebaseAnalyticsTracker objGoogleAnalytics;
    private OnLoadFragment loadFragment;
    private OnSaveHistoryListener historyListener;
    /**
     * Stays null until a fetched list has been written and parsed; fetchRatgeberToc uses null to
     * decide whether the offline message is needed.
     */
    private ArrayList<RatgeberTocBehavior.RatgeberNode> list;
    private ViewGroup navigationContainer;

    public RatgeberTocView() {
    }

    /**
     * Create new instance of this fragment.
     *
     * @return new instance of this class.
     */
    public static RatgeberTocView newInstance() {
        return new RatgeberTocView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_ratgeber_toc, container, false);
        init(view);
        setDrawConfig();
        setInitConfig();
        setEvents();
        return view;
    }

    @Override
    public void init(View view) {
        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
        objGoogleAnalytics = new FirebaseAnalyticsTracker(getActivity());
        // The behavior must exist before the navigation bar is built and before the fetch, which
        // reads its webservice link and parameter.
        behavior = RatgeberTocBehavior.getInstance(getActivity());

        networkManager = new NetworkManager(getActivity());
        listRatgeber = (ListView) view.findViewById(R.id.listRatgeber);
        navigationContainer = (ViewGroup) view.findViewById(R.id.navigation_bar);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_list);

        // The navigation bar is drawn into the navigation_bar container, with the Ratgeber
        // behavior passed to it.
        NavigationBarFragment fragment = new NavigationBarFragment(this.behavior);
        fragment.onCreateView(getActivity(), navigationContainer);
    }

    @Override
    public void setDrawConfig() {

    }

    @Override
    public void setInitConfig() {
        fetchRatgeberToc();
    }

    @Override
    public void setEvents() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                fetchRatgeberToc();
            }
        });

        listRatgeber.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // adapter is set only once a list has loaded, so there are rows to click only
                // after that. The value 5004, the node's tree number and its guideline id are
                // handed unchanged to the host activity's OnLoadFragment.
                RatgeberTocBehavior.RatgeberNode node = adapter.getItem(position);
                loadFragment.onLoadFragment(5004, node.getNumTree(), node.getGuidelineId());
            }
        });
    }

    /**
     * Makes call to webservice for fetching Ratgeber list and sends request for refresh layout
     * to be shown when service call is being made.
     */
    private void fetchRatgeberToc() {
        // When offline no request is made. Otherwise the spinner is shown, and the request result
        // comes back through the receiver below.
        if (networkManager.isConnectedToInternet()) {
            // The spinner call is posted to the layout's message queue rather than made directly,
            // so it runs after the current pass.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                }
            });
            // The Handler is built on the calling thread, which is the main thread here, so
            // onReceiveResult runs there and may touch views.
            final ResultReceiver receiver = new ResultReceiver(new Handler()) {
                @Override
                protected void onReceiveResult(int resultCode, Bundle resultData) {
                    // Only RESULT_CODE_SUCCESS counts as success; every other code goes to the failure
                    // branch.
                    if (resultCode == WebserviceConsumerService.RESULT_CODE_SUCCESS) {
                        // getActivity is null once the fragment is detached; then nothing else in
                        // this branch runs, including stopping the spinner.
                        if (resultData != null && getActivity() != null) {
                            String json = resultData.getString("com.bbi.utils.network.result.json");
                            try {
                                // The file must be written before initRatgeberList, which reads
                                // the list back from this same path. If writing fails, whatever
                                // file is already stored there is parsed instead.
                                new SdCardManager(getActivity()).writeToFile(json, Constants.getRatgeberTocJsonFilePath((AppCompatActivity) getActivity()));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (getActivity() != null)
                                initRatgeberList();
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    } else {
                        if (resultData != null) {
                            switch (resultData.getInt("com.bbi.utils.network.extra.failed.reason")) {
                                // FAILED_REASON_NO_CONNECTION and FAILED_REASON_SERVER show the same connection
                                // error message; other reasons show nothing.
                                case WebserviceConsumerService.FAILED_REASON_NO_CONNECTION:
                                    Constants.showOkButtonText(CommonStringBehavior.getInstance().getInternetConnErrorMsg(), getActivity());
                                    break;
                                case WebserviceConsumerService.FAILED_REASON_SERVER:
                                    Constants.showOkButtonText(CommonStringBehavior.getInstance().getInternetConnErrorMsg(), getActivity());
                                    break;
                                default:
                                    break;
                            }
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            };

            StikoWebserviceManager.fetchRatgeberList(behavior.getWebserviceLink(), behavior.getWebserviceParameter(), getActivity(), receiver);
        } else {
            // The error dialog appears only when nothing has been loaded yet; with a list already
            // shown, the spinner simply stops.
            if (list == null)
                Constants.showOkButtonText(CommonStringBehavior.getInstance().getInternetConnErrorMsg(), getActivity());
            swipeRefreshLayout.setRefreshing(false);
        }
    }


    /**
     * Fills listView {@link #listRatgeber} with the nodes provided by
     * {@link RatgeberTocBehavior#loadFAQTocFromDevice()}.
     */
    private void initRatgeberList() {
        // Every row uses the first of the six styles, so that style's color code picks the arrow
        // for all rows.
        list = behavior.loadFAQTocFromDevice();
        if (list != null) {
            adapter = new RatgeberTocAdapter(getActivity(), list, behavior.getListItem()[0], bitmapsHolder);
            listRatgeber.setAdapter(adapter);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement both OnLoadFragment and OnSaveHistoryListener, or these
        // casts throw ClassCastException when the fragment is attached.
        loadFragment = (OnLoadFragment) activity;
        historyListener = (OnSaveHistoryListener) activity;
    }

    @Override
    public void saveInHistory() {
        // History entries are tagged RATGEBER_TOC and store the first visible row so scrolling can be
        // restored.
        HistoryBase historyBase = new HistoryBase(HistoryBase.RATGEBER_TOC);
        historyBase.setDataNode(new RatgeberTocHistoryNode(listRatgeber.getFirstVisiblePosition()));
        this.historyListener.onSaveHistory(historyBase);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving on each pause records the current scroll position every time the fragment leaves
        // the foreground.
        saveInHistory();
    }
}
