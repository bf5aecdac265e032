/*
 * Shows a two-tab, multi-level table of contents that lists entries either by trade name or by
 * pathogen, and lets the user open a leaf entry as another screen. On view creation it wires
 * helpers and views, selects the tab given in the arguments and, when online, asks a web service
 * for that tab's JSON list. A successful response is written to a per-tab file and the list is
 * then rebuilt from data the behavior loads from the device. Tab clicks and pull-to-refresh repeat
 * the fetch, and when offline a tab switch shows the stored list instead. The hosting activity
 * must implement OnLoadFragment and OnSaveHistoryListener, and on every pause the current tab and
 * remembered group position are sent to it as a history entry.
 */
package org.zenmeto.bb_modules.toc.fach_info_toc;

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
import android.widget.LinearLayout;

import java.io.IOException;

import org.zenmeto.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import org.zenmeto.bb_modules.history.HistoryBase;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.history.pieces.FachInfoTocHistoryNode;
import org.zenmeto.bb_modules.toc.toclib.toc_list_lib.MultilevelListView;
import org.zenmeto.bb_modules.toc.toclib.toc_list_lib.MultilevelTreeView;
import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.TabBehavior;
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

public class FachInfoTocView extends BaseFragment implements InitMathodsInterface
{
    /**
     * Each list type value doubles as the tab index passed to TabBehavior's setSelection and
     * setClickListeners, and as the value stored in arguments and history.
     */
    public static final int LIST_TYPE_TRADE_NAME = 0;
    public static final int LIST_TYPE_PATHOGEN = 1;
    
    private static final String ARG_LIST_TYPE = "listType";
    private static final String ARG_EXPANDED_ITEM = "expandedItem";
    
    /**
     * Stays trade name when the fragment is created without arguments.
     */
    private int listType = LIST_TYPE_TRADE_NAME;
    private NetworkManager networkManager;
    private MultilevelListView listFachInfo;
    private LinearLayout tabsContainer;
    private SwipeRefreshLayout swipeRefreshLayout;
    private OnLoadFragment loadFragment;
    private OnSaveHistoryListener historyListener;
    private FirebaseAnalyticsTracker objGoogleAnalytics;
    private FachInfoAdapter adapter;
    private TabBehavior tabHandler;
    private FachInfoTocBehavior behavior;
    private MultilevelTreeView<FachInfoTocBehavior.FachInfoTocNode> fachInfoList;
    private BitmapsHolder bitmapsHolder; 
    /**
     * Adapter position of the last clicked group row; a value of -1 skips the re-expansion in
     * initPathogenFachInfoList, any other value is expanded there.
     */
    private int expandedItem;
    private NavigationBarFragment navigationBarFragment;
    private ViewGroup navigationContainer;

    /**
     * Both values go into the arguments bundle and are read back in onCreate, so the fragment
     * should be built through this method rather than the bare constructor.
     */
    public static FachInfoTocView newInstance(int listType, int expandedItem) {
        FachInfoTocView fragment = new FachInfoTocView();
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
            expandedItem = getArguments().getInt(ARG_EXPANDED_ITEM);
            listType = getArguments().getInt(ARG_LIST_TYPE);
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.layout_fach_info, container, false);
        // Order matters: init creates behavior, the views and networkManager that the later steps
        // use, and setDrawConfig sets tabHandler, which setEvents then registers click listeners
        // on.
        init(view);
        setDrawConfig();
        setInitConfig();
        setEvents();
        return view;
    }

    public void init(View aRootView)
    {
        networkManager = new NetworkManager(getActivity());
        objGoogleAnalytics = new FirebaseAnalyticsTracker(getActivity());
        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
        // The shared behavior object supplies the tab handler, web service settings, list item
        // layout and the loaders that read each list from the device.
        behavior = FachInfoTocBehavior.getInstance(getActivity());
        tabsContainer = (LinearLayout) aRootView.findViewById(R.id.layout_tab_container);
        listFachInfo = (MultilevelListView)aRootView.findViewById(R.id.listFachInfo);
        swipeRefreshLayout = (SwipeRefreshLayout)aRootView.findViewById(R.id.swipe_refresh_list);
        ViewGroup navigationGroup = (ViewGroup) aRootView.findViewById(R.id.navigation_bar); 
        navigationBarFragment = new NavigationBarFragment(behavior);
        // The toggle only expands or collapses the rows currently in the adapter and swaps the
        // button icon to show the opposite action.
        navigationBarFragment.getRightButtonsFragment().setExpandCollapseClickListener(new View.OnClickListener()
        {
            // Starts false, so the first click expands; the flag belongs to this listener alone.
            private boolean expanded;

            @Override
            public void onClick(View v)
            {
                if(!expanded)
                {
                    listFachInfo.expandAll();
                    // The icon path is the common images directory plus "/" plus the collapse
                    // image name the design picks for the main bar's color code.
                    bitmapsHolder.setBitmap(v, Constants.getCommonImagesPath((AppCompatActivity)getActivity())
                            +"/"+AppCommonUI.getInstance(getActivity()).getDesignInformation()
                            .getCollapseButtonImage(AppCommonUI.getInstance(getActivity()).getDesignInformation()
                                    .getMainBar().getColorCode()));
                }
                else
                {
                    listFachInfo.collapseAll();
                    bitmapsHolder.setBitmap(v, Constants.getCommonImagesPath((AppCompatActivity)getActivity())
                            +"/"+AppCommonUI.getInstance(getActivity()).getDesignInformation()
                            .getExpandButtonImage(AppCommonUI.getInstance(getActivity()).getDesignInformation()
                                    .getMainBar().getColorCode()));
                }
                // Flipped after the action so the next click does the opposite one.
                expanded = !expanded;
            }
            
        });
        // Called after the listener is registered, and builds the navigation bar's views into the
        // navigation_bar container.
        navigationBarFragment.onCreateView(getActivity(), navigationGroup);
    }
    
    public void setInitConfig()
    {
        fetchFachInfoList();
    }

    public void setDrawConfig()
    {
        tabHandler = behavior.getTabBehavior();
        tabHandler.setTabContainer(tabsContainer);
        // The initial tab follows listType from the arguments, before any list data exists.
        tabHandler.setSelection(getActivity(), listType);
    }

    public void setEvents()
    {
        listFachInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is only set once a list has been loaded from the device, and the
                // position counts the rows currently visible in it.
                FachInfoTocBehavior.FachInfoTocNode data = (FachInfoTocBehavior.FachInfoTocNode) adapter.getItem(position);
                if(data.isLeafNode())
                {
                    // A leaf asks the host activity to load another screen, passing the fixed
                    // values 5006 and "2" as they stand, the node text, and the current list type.
                    loadFragment.onLoadFragment(5006, data.toString(), "2", listType);
                }
                else{
                    // A group click only remembers its position, which saveInHistory stores and
                    // initPathogenFachInfoList later expands.
                    expandedItem = position;
                }
            }
        });
        // Pull-to-refresh reruns the fetch for whichever tab is current.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                fetchFachInfoList();
            }
        });
        tabHandler.setClickListeners (LIST_TYPE_TRADE_NAME, new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Clicking the already selected tab does nothing.
                if(tabHandler.getSelection() != LIST_TYPE_TRADE_NAME)
                {
                    // Switching tabs resets the expand/collapse button to the expand icon.
                    bitmapsHolder.setBitmap(navigationBarFragment.getRightButtonsFragment().getExpandCollapseButton(), 
                            Constants.getCommonImagesPath((AppCompatActivity)getActivity())
                            +"/"+AppCommonUI.getInstance(getActivity()).getDesignInformation()
                            .getExpandButtonImage(AppCommonUI.getInstance(getActivity()).getDesignInformation()
                                    .getMainBar().getColorCode()));
                    // listType must change before fetchFachInfoList so the request uses this tab's
                    // parameter value.
                    listType = LIST_TYPE_TRADE_NAME;
                    tabHandler.setSelection(getActivity(), listType);
                    fetchFachInfoList();
                    // Offline, the fetch only shows a message, so the stored trade name list is
                    // shown from the device instead.
                    if (!networkManager.isConnectedToInternet())
                        initTradeNameFachInfoList();
                }
            }
        });
        // Same steps as the trade name tab, but for the pathogen list type and its stored list.
        tabHandler.setClickListeners (LIST_TYPE_PATHOGEN, new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    if(tabHandler.getSelection() != LIST_TYPE_PATHOGEN)
                    {
                        bitmapsHolder.setBitmap(navigationBarFragment.getRightButtonsFragment().getExpandCollapseButton(), 
                                Constants.getCommonImagesPath((AppCompatActivity)getActivity())
                                +"/"+AppCommonUI.getInstance(getActivity()).getDesignInformation()
                                .getExpandButtonImage(AppCommonUI.getInstance(getActivity()).getDesignInformation()
                                        .getMainBar().getColorCode()));
                        listType = LIST_TYPE_PATHOGEN;
                        tabHandler.setSelection(getActivity(), listType);
                        fetchFachInfoList();
                        if (!networkManager.isConnectedToInternet())
                            initPathogenFachInfoList();
                    }
                }
            });
    }
    
    /**
     * Online, starts the spinner, picks the parameter for the current tab and sends an
     * asynchronous request whose receiver saves and then displays the result.
     */
    private void fetchFachInfoList()
    {
        if(networkManager.isConnectedToInternet())
        {
            // Posted to the view's queue so the call runs after the current pass, including when
            // this is reached from onCreateView before the layout is attached.
            swipeRefreshLayout.post(new Runnable() 
            {
                @Override
                public void run() 
                {
                    swipeRefreshLayout.setRefreshing(true);
                }
            });
            // Index 0 of the parameter constants belongs to the trade name tab and index 1 to the
            // pathogen tab; any other list type sends the empty string.
            String parameterValue = "";
            if(listType == LIST_TYPE_TRADE_NAME)
            {
                parameterValue = behavior.getWebserviceParameterConstants()[0];
            }
            else if(listType == LIST_TYPE_PATHOGEN)
            {
                parameterValue = behavior.getWebserviceParameterConstants()[1];
            }
            
            // Copied into a final local because the anonymous receiver needs it and listType can
            // change before the response arrives.
            final int requestedListType = listType;
            // The ResultReceiver's Handler is created on the calling thread, which here is the UI
            // thread, so onReceiveResult runs there and may touch views.
            StikoWebserviceManager.fetchFachInfoList(behavior.getWebserviceLink(), behavior.getWebserviceParameter(), 
                    parameterValue, getActivity(),
                new ResultReceiver(new Handler()) 
                {
                   @Override
                   protected void onReceiveResult(int resultCode, Bundle resultData) 
                   {
                       // Stopped first so the spinner ends on success and on failure alike.
                       swipeRefreshLayout.setRefreshing(false);
                       if(resultCode == WebserviceConsumerService.RESULT_CODE_SUCCESS)
                       {
                           // A success code without a bundle only stops the spinner.
                           if(resultData != null && getActivity() != null)
                           {
                               // The JSON text is read from the result bundle under this key.
                               String jsonStr = resultData.getString("com.bbi.utils.network.result.json");
                               try
                               {
                                   // The list type captured when the request was sent decides
                                   // which file receives this JSON.
                                   if(requestedListType == LIST_TYPE_TRADE_NAME)
                                   {
                                       // Each tab's JSON goes to its own file path, so switching
                                       // tabs offline shows the last list saved for that tab.
                                       new SdCardManager(getActivity()).writeToFile(jsonStr,
                                               Constants.getTradeNameFachInfoJsonFilePath((AppCompatActivity)getActivity()));
                                   }
                                   else if(requestedListType == LIST_TYPE_PATHOGEN)
                                   {
                                       new SdCardManager(getActivity()).writeToFile(jsonStr,
                                               Constants.getPathogenFachInfoJsonFilePath((AppCompatActivity)getActivity()));
                                   }
                               }
                               catch (IOException e)
                               {
                                   // A failed write is only printed; the rebuild below still runs
                                   // and loads whatever the device holds.
                                   e.printStackTrace();
                               }
                               // The response can arrive after the fragment is detached; the file
                               // is still written above, but the list is only rebuilt while an
                               // activity exists and the requested tab is still selected.
                               if(getActivity() != null && requestedListType == listType)
                               {
                                   if(listType == LIST_TYPE_TRADE_NAME)
                                   {
                                       initTradeNameFachInfoList();
                                   }
                                   else if(listType == LIST_TYPE_PATHOGEN)
                                   {
                                       initPathogenFachInfoList();
                                   }
                               }
                           }
                       }
                       else if (resultData != null) 
                       {
                           
                           // FAILED_REASON_NO_CONNECTION and FAILED_REASON_SERVER both show the connection
                           // message; other reasons show nothing. The spinner is stopped above in every path.
                           switch (resultData.getInt("com.bbi.utils.network.extra.failed.reason"))
                           {
                           case WebserviceConsumerService.FAILED_REASON_NO_CONNECTION:
                               Constants.showOkButtonText(CommonStringBehavior.getInstance().getInternetConnErrorMsg(),
                                       getActivity());
                               break;
                           case WebserviceConsumerService.FAILED_REASON_SERVER:
                               Constants.showOkButtonText(CommonStringBehavior.getInstance().getInternetConnErrorMsg(),
                                       getActivity());
                               break;
                           }
                       }
                   }
               });
        }
        else
        {
            // Without a connection nothing is fetched; a tab switch shows that tab's stored list.
            swipeRefreshLayout.setRefreshing(false);
            // The same connection message as a failed request is shown with an OK button.
            Constants.showOkButtonText(CommonStringBehavior.getInstance().getInternetConnErrorMsg(), getActivity());
        }
    }
    
    /**
     * Loads the stored trade name list and makes it the adapter; when nothing is stored the method
     * returns early and the previous adapter, tab selection and listType stay as they were.
     */
    private void initTradeNameFachInfoList()
    {
        fachInfoList = behavior.loadTradeNameFachInfoTocFromDevice();
        if (fachInfoList == null)
            return;
        adapter = new FachInfoAdapter(getActivity(), fachInfoList, 
                behavior.getListItem(), bitmapsHolder);
        listFachInfo.setAdapter(adapter);
        swipeRefreshLayout.setRefreshing(false);
        // Tab selection and listType are set again here so an offline tab switch ends with the
        // view and the field in step.
        tabHandler.setSelection(getActivity(), LIST_TYPE_TRADE_NAME);
        listType = LIST_TYPE_TRADE_NAME;
        // The trade name list hides the expand/collapse button; the pathogen list shows it.
        navigationBarFragment.getRightButtonsFragment().getExpandCollapseButton().setVisibility(View.INVISIBLE);
    }
    
    private void initPathogenFachInfoList()
    {
        // Same steps as the trade name loader, plus re-expanding the remembered group row.
        fachInfoList = behavior.loadPathogenFachInfoTocFromDevice();
        if (fachInfoList == null)
            return;
        adapter = new FachInfoAdapter(getActivity(), fachInfoList, 
                behavior.getListItem(), bitmapsHolder);
        listFachInfo.setAdapter(adapter);
        swipeRefreshLayout.setRefreshing(false);
        tabHandler.setSelection(getActivity(), LIST_TYPE_PATHOGEN);
        listType = LIST_TYPE_PATHOGEN;
        navigationBarFragment.getRightButtonsFragment().getExpandCollapseButton().setVisibility(View.VISIBLE);
        if(expandedItem != -1)
        {
            // Posted so the expansion runs after the list has taken the new adapter.
            listFachInfo.post(new Runnable() {
                
                @Override
                public void run()
                {
                    listFachInfo.expandAt(expandedItem);
                }
            });
        }
    }
    
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Both casts throw ClassCastException if the host activity lacks either interface, so the
        // fragment cannot attach to any other host.
        loadFragment = (OnLoadFragment)activity;
        historyListener = (OnSaveHistoryListener) activity;
    }
    
    @Override
    public void saveInHistory()
    {
        // FACH_INFO_TOC is the history type key for this screen; the node stores the tab and the remembered
        // group position so both can be restored later.
        HistoryBase data = new HistoryBase<>(HistoryBase.FACH_INFO_TOC);
        // The node stores the list type and group position together as one history entry.
        data.setDataNode(new FachInfoTocHistoryNode(listType, expandedItem));
        historyListener.onSaveHistory(data);   
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
        // A history entry is sent on every pause, including plain app backgrounding.
        saveInHistory();
    }

}
