/*
 * Shows the Ratgeber list in levels and keeps it current from the web service. Creating the view
 * runs init, then the fetch, then the tap and refresh listeners. When the service answers, the
 * JSON is written to the Ratgeber file, and initRatgeberList reads the tree back from that file,
 * builds the adapter and reopens the remembered guide book. A swipe runs the same fetch again. The
 * row of the last tapped guide book and the list type are the state kept in the history, which is
 * saved on each pause.
 */
package org.zenmeto.bb_modules.toc.ratgeber_multilevel_toc;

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

import java.io.IOException;

import org.zenmeto.bb_modules.history.HistoryBase;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.history.pieces.RatgeberMultiTocHistoryNode;
import org.zenmeto.bb_modules.toc.main_toc.TocListItemAdapter;
import org.zenmeto.bb_modules.toc.toclib.toc_list_lib.MultilevelListView;
import org.zenmeto.bb_modules.toc.toclib.toc_list_lib.MultilevelTreeView;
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
 * Multi-level Ratgeber (guide book) list. The list is fetched from the web service, stored in the
 * Ratgeber file and shown from there; guide books open and close, a tapped chapter opens in the
 * content view (fragment 5004 with its num tree).
 */
public class RatgeberMultiToc extends BaseFragment implements InitMathodsInterface {

    private static final String ARG_EXPANDED_ITEM = "expandedItem";
    private static final String ARG_LIST_TYPE = "listType";

    /**
     * -1 means no guide book is reopened; it stays so when no arguments are given.
     */
    private int expandedItem = -1;
    private int listType;

    private RatgeberMultiTocBehavior behavior;
    private NetworkManager networkManager;
    private BitmapsHolder bitmapsHolder;
    private OnLoadFragment loadFragment;
    private OnSaveHistoryListener historyListener;

    private MultilevelListView listRatgeber;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Null until a list has been read from the device; the offline branch of the fetch shows its
     * message only while it is null.
     */
    private MultilevelTreeView<RatgeberMultiTocBehavior.RatgeberMultiTocNode> ratgeberList;
    private TocListItemAdapter<RatgeberMultiTocBehavior.RatgeberMultiTocNode> adapter;

    /**
     * @param expandedItem row of the guide book to show opened, -1 for none
     * @param listType     list shown, handed on to the content view and kept in the history
     */
    public static RatgeberMultiToc newInstance(int expandedItem, int listType) {
        RatgeberMultiToc fragment = new RatgeberMultiToc();
        Bundle args = new Bundle();
        args.putInt(ARG_EXPANDED_ITEM, expandedItem);
        args.putInt(ARG_LIST_TYPE, listType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments the defaults stay: no row reopened and list type 0.
            expandedItem = getArguments().getInt(ARG_EXPANDED_ITEM);
            listType = getArguments().getInt(ARG_LIST_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_faqtoc, container, false);
        // init must come first: the fetch and the listeners use the views and behaviour it sets.
        init(view);
        setDrawConfig();
        setInitConfig();
        setEvents();
        return view;
    }

    @Override
    public void init(View view) {
        behavior = RatgeberMultiTocBehavior.getInstance(getActivity());
        networkManager = new NetworkManager(getActivity());
        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
        listRatgeber = (MultilevelListView) view.findViewById(R.id.listFAQ);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_list);
        // The Ratgeber has one list, so the tab row of the layout stays hidden.
        view.findViewById(R.id.layout_tab_container).setVisibility(View.GONE);
        new NavigationBarFragment(behavior).onCreateView(getActivity(), (ViewGroup) view.findViewById(R.id.navigation_bar));
    }

    @Override
    public void setDrawConfig() {
    }

    @Override
    public void setInitConfig() {
        fetchRatgeberList();
    }

    @Override
    public void setEvents() {
        listRatgeber.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RatgeberMultiTocBehavior.RatgeberMultiTocNode node = adapter.getItem(position);
                // A chapter opens in the content view; a guide book is opened or closed by the
                // list itself, and only its row is kept so the history and a later reload can
                // reopen it.
                if (node.isLeafNode()) {
                    loadFragment.onLoadFragment(5004, node.toString(), RatgeberMultiTocBehavior.RATGEBER_GUIDELINE_ID, listType, listType);
                } else {
                    expandedItem = position;
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh repeats the whole fetch, write and reload, so the adapter is rebuilt
                // from the file.
                fetchRatgeberList();
            }
        });
    }

    /**
     * Fetches the list when online, stores it in the Ratgeber file and shows it. Offline, a
     * message is shown only while no list is shown.
     */
    private void fetchRatgeberList() {
        if (networkManager.isConnectedToInternet()) {
            // Posted to the layout's queue so the spinner starts after the current pass; on the
            // first call, from onCreateView, the layout isn't attached yet.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                }
            });
            StikoWebserviceManager.fetchRatgeberMultiTocList(behavior.getWebserviceLink(), behavior.getWebserviceParameter(),
                    getActivity(), new ResultReceiver(new Handler()) {
                        @Override
                        protected void onReceiveResult(int resultCode, Bundle resultData) {
                            if (resultCode == WebserviceConsumerService.RESULT_CODE_SUCCESS) {
                                // The answer can arrive after the fragment has left its activity,
                                // so the write and the reload check for it first. The list is read
                                // back from the file rather than from the answer, so what is shown
                                // is what is stored; a failed write is only printed and the file
                                // is still read.
                                if (resultData != null && getActivity() != null) {
                                    try {
                                        new SdCardManager(getActivity()).writeToFile(resultData.getString("com.bbi.utils.network.result.json"),
                                                Constants.getRatgeberTocJsonFilePath((AppCompatActivity) getActivity()));
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    if (getActivity() != null) {
                                        initRatgeberList();
                                    }
                                }
                            } else if (resultData != null) {
                                // Only no connection and server failures show the connection
                                // message; other reasons end silently.
                                switch (resultData.getInt("com.bbi.utils.network.extra.failed.reason")) {
                                    case WebserviceConsumerService.FAILED_REASON_NO_CONNECTION:
                                    case WebserviceConsumerService.FAILED_REASON_SERVER:
                                        Constants.showOkButtonText(CommonStringBehavior.getInstance().getInternetConnErrorMsg(), getActivity());
                                        break;
                                    default:
                                        break;
                                }
                            }
                            // Reached for every answer, success or failure, so the spinner always
                            // stops.
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    });
        } else {
            // Offline, the spinner stops; the message shows only when no list has been loaded yet,
            // so a swipe over a shown list ends quietly.
            swipeRefreshLayout.setRefreshing(false);
            if (ratgeberList == null) {
                Constants.showOkButtonText(CommonStringBehavior.getInstance().getInternetConnErrorMsg(), getActivity());
            }
        }
    }

    private void initRatgeberList() {
        ratgeberList = behavior.loadRatgeberTocFromDevice();
        // When the file can't be read into a tree, the adapter and the list stay as they were.
        if (ratgeberList != null) {
            adapter = new TocListItemAdapter<RatgeberMultiTocBehavior.RatgeberMultiTocNode>(getActivity(), ratgeberList,
                    behavior.getListItem(), bitmapsHolder);
            listRatgeber.setAdapter(adapter);
            if (expandedItem != -1) {
                // Posted so the new adapter's rows are in place before the list opens the
                // remembered row; expandedItem is the row from the arguments or the last tapped
                // guide book.
                listRatgeber.post(new Runnable() {
                    @Override
                    public void run() {
                        listRatgeber.expandAt(expandedItem);
                    }
                });
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement both listeners, or the casts throw.
        loadFragment = (OnLoadFragment) activity;
        historyListener = (OnSaveHistoryListener) activity;
    }

    @Override
    public void saveInHistory() {
        // The history node holds only the remembered row and the list type, the same two values
        // newInstance takes.
        HistoryBase<RatgeberMultiTocHistoryNode> history = new HistoryBase<RatgeberMultiTocHistoryNode>(HistoryBase.RATGEBER_TOC);
        history.setDataNode(new RatgeberMultiTocHistoryNode(expandedItem, listType));
        historyListener.onSaveHistory(history);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving on each pause keeps the history at the last row tapped before leaving.
        saveInHistory();
    }
}
