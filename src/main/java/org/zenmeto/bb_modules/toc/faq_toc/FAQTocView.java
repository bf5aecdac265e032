/*
 * Shows a two-tab, multilevel FAQ table of contents, with a pathogen tab and a general tab, in a
 * pull-to-refresh list. onCreateView runs init, setDrawConfig, setInitConfig and setEvents in that
 * order, because each later step uses fields that the earlier steps assign. When online,
 * fetchFAQList downloads the current tab's JSON, writes it to that tab's file, and rebuilds the
 * list from that file. When offline, a tab click rebuilds the list straight from the file already
 * saved. On pause, the expanded item, scroll position and tab go to the host activity's history.
 */
package org.zenmeto.bb_modules.toc.faq_toc;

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
import org.zenmeto.bb_modules.history.pieces.FAQTocHistoryNode;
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

public class FAQTocView extends BaseFragment implements InitMathodsInterface{
	
	/**
	 * Bundle keys that newInstance writes and onCreate reads back.
	 */
	private static final String ARG_EXPANDED_ITEM = "expandedItem";
	private static final String ARG_LIST_TYPE = "listType";
	/**
	 * These values serve as tab indexes for tabHandler and choose the webservice parameter:
	 * pathogen uses index 0 and general uses index 1.
	 */
	public static final int LIST_TYPE_GENERAL = 1;
	public static final int LIST_TYPE_PATHOGEN = 0;
	/**
	 * Position of the last non-leaf row clicked, or the value from the arguments; -1 skips
	 * re-expansion after a load.
	 */
	private int vExpandedItem;
	private int listType = LIST_TYPE_GENERAL;
	
	
	private MultilevelListView listFAQ;
	private MultilevelTreeView<FAQTocBehavior.FAQNode> FAQList;
	private SwipeRefreshLayout swipeRefreshLayout;
	private FAQAdapter adapter;
	private NetworkManager networkManager;
	private OnLoadFragment loadFragment;
	private OnSaveHistoryListener historyListener;
	private BitmapsHolder bitmapsHolder;
	private FAQTocBehavior behavior;
	private TabBehavior tabHandler;
	private FirebaseAnalyticsTracker objGoogleAnalytics;
	private NavigationBarFragment navigationBarFragment;
	private LinearLayout tabsContainer;
	
	public static FAQTocView newInstance(int expandedItem, int listType){
		FAQTocView faq = new FAQTocView();
        Bundle args = new Bundle();
        args.putInt(ARG_EXPANDED_ITEM, expandedItem);
        args.putInt(ARG_LIST_TYPE, listType);
        faq.setArguments(args);
        return faq;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// With no arguments, the field defaults stay: vExpandedItem is 0, so row 0 is expanded
		// after a load, and listType is LIST_TYPE_GENERAL.
		if(getArguments() != null){
			vExpandedItem = getArguments().getInt(ARG_EXPANDED_ITEM);
			listType = getArguments().getInt(ARG_LIST_TYPE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_faqtoc, container, false);
		init(view);
        setDrawConfig();
        setInitConfig();
		setEvents();
		return view;
	}

	@Override
	public void init(View view) {
		networkManager = new NetworkManager(getActivity());
		bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());

		behavior = FAQTocBehavior.getInstance(getActivity());

		listFAQ = (MultilevelListView) view.findViewById(R.id.listFAQ);
		swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_list);

		ViewGroup navigationBar = (ViewGroup) view.findViewById(R.id.navigation_bar);
		tabsContainer = (LinearLayout) view.findViewById(R.id.layout_tab_container);
		objGoogleAnalytics = new FirebaseAnalyticsTracker(getActivity());

		// The expand/collapse listener must be attached before navigationBarFragment.onCreateView
		// builds the bar below.
		navigationBarFragment = new NavigationBarFragment(behavior);

		navigationBarFragment.getRightButtonsFragment().setExpandCollapseClickListener(new View.OnClickListener() {

			// Each listener keeps its own flag, starting false, so the first click expands every
			// level and swaps the icon to the collapse image.
			private boolean expanded = false;

			@Override
			public void onClick(View v) {

				if(!expanded) {
					listFAQ.expandAll();
					// The image path is the common images folder plus a file name picked by the
					// main bar's colour code.
					bitmapsHolder.setBitmap(v, Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + "/" + AppCommonUI.getInstance(getActivity()).getDesignInformation().getCollapseButtonImage(AppCommonUI.getInstance(getActivity()).getDesignInformation().getMainBar().getColorCode()));
				} else {
					listFAQ.collapseAll();
					bitmapsHolder.setBitmap(v, Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + "/" + AppCommonUI.getInstance(getActivity()).getDesignInformation().getExpandButtonImage(AppCommonUI.getInstance(getActivity()).getDesignInformation().getMainBar().getColorCode()));
				}

				expanded = !expanded;
			}
		});

		navigationBarFragment.onCreateView(getActivity(), navigationBar);
	}

	@Override
	public void setInitConfig() {
		fetchFAQList();
	}

	@Override
	public void setDrawConfig() {
		// tabHandler is assigned here so that setEvents can register the tab listeners on it.
		tabHandler = behavior.getTabBehavior();
		tabHandler.setTabContainer(tabsContainer);
		tabHandler.setSelection(getActivity(), listType);
	}

	@Override
	public void setEvents() {
		listFAQ.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter is the one installed by the last initFAQPathogenList or
				// initFAQGeneralList call.
				final FAQTocBehavior.FAQNode element = (FAQTocBehavior.FAQNode) adapter.getItem(position);
				
				 // A leaf asks the host to open its content with request code 5005, the node text,
				 // "3" and the current tab. A branch only records its position for history and
				 // later re-expansion.
				 if(element.isLeafNode()){
					 loadFragment.onLoadFragment(5005, element.toString(), "3", listType);
				 }
				 else {
					 vExpandedItem = position;
				 }
			}
		});
		
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				fetchFAQList();
			}
		});

		// Tab index 1 is the general list. A click on the tab already selected does nothing.
		tabHandler.setClickListeners(1, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(tabHandler.getSelection() != 1){
					// The icon is reset to the expand image because the new tab's list is rebuilt
					// collapsed.
					bitmapsHolder.setBitmap(navigationBarFragment.getRightButtonsFragment().getExpandCollapseButton(), Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + "/" + AppCommonUI.getInstance(getActivity()).getDesignInformation().getExpandButtonImage(AppCommonUI.getInstance(getActivity()).getDesignInformation().getMainBar().getColorCode()));
					listType = 1;
					tabHandler.setSelection(getActivity(), listType);
					fetchFAQList();
					// Offline, fetchFAQList builds no list, so the general list is loaded here
					// from its saved file.
					if (!networkManager.isConnectedToInternet()) {
						initFAQGeneralList();
					}
				}
			}
		});

		// Tab index 0 is the pathogen list and mirrors the general tab's handler.
		tabHandler.setClickListeners(0, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(tabHandler.getSelection() != 0){
					bitmapsHolder.setBitmap(navigationBarFragment.getRightButtonsFragment().getExpandCollapseButton(), Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + "/" + AppCommonUI.getInstance(getActivity()).getDesignInformation().getExpandButtonImage(AppCommonUI.getInstance(getActivity()).getDesignInformation().getMainBar().getColorCode()));
					listType = 0;
					tabHandler.setSelection(getActivity(), listType);
					fetchFAQList();
					if (!networkManager.isConnectedToInternet()) {
						initFAQPathogenList();
					}
				}
			}
		});
	}
	
	
	private void fetchFAQList() {
		if (networkManager.isConnectedToInternet()) {
			// The call is posted to the view's queue, so the spinner is set after the current pass
			// even when called from onCreateView.
			swipeRefreshLayout.post(new Runnable() {
				@Override
				public void run() {
					swipeRefreshLayout.setRefreshing(true);
				}
			});
			
			// This stays empty when listType matches neither constant.
			String parameterValue = "";
			// Captured so the response goes to the tab that asked for it. If the user switches
			// tabs mid-request, the JSON is still saved to the right file, but the list is not
			// rebuilt (see the check below).
			final int requestListType = listType;
			if(listType == LIST_TYPE_PATHOGEN){
				parameterValue = behavior.getWebserviceParameterConstants()[0];
			}else if(listType == LIST_TYPE_GENERAL){
				parameterValue = behavior.getWebserviceParameterConstants()[1];
			}
			StikoWebserviceManager.fetchFAQList(behavior.getWebserviceLink(), behavior.getWebserviceParameter(), parameterValue, getActivity(), new ResultReceiver(new Handler()){

				@Override
				protected void onReceiveResult(int resultCode, Bundle resultData) {
					// RESULT_CODE_SUCCESS means success. Every other code takes the failure branch, and
					// the spinner is stopped on both paths.
					if(resultCode == WebserviceConsumerService.RESULT_CODE_SUCCESS){
						
						// A null activity means the fragment was detached before the response
						// arrived, so nothing is written or rebuilt.
						if (resultData != null && getActivity() != null) {
							final String strJson = resultData.getString("com.bbi.utils.network.result.json");
							 try {
									if(requestListType == LIST_TYPE_PATHOGEN){
										new SdCardManager(getActivity()).writeToFile(strJson, Constants.getFAQsPathogenJsonFilePath((AppCompatActivity) getActivity()));
									}else if(requestListType == LIST_TYPE_GENERAL){
										new SdCardManager(getActivity()).writeToFile(strJson, Constants.getFAQsGeneralJsonFilePath((AppCompatActivity) getActivity()));
									}

								} catch (IOException e) {
									// A failed write is only logged, and the list is still rebuilt
									// from whatever file is already on the device.
									e.printStackTrace();
								}
							
							// The list is rebuilt only when the visible tab still matches the
							// request, for example pathogen requested while pathogen is still
							// shown.
							if (getActivity() != null && requestListType == listType) {
								if(listType == LIST_TYPE_PATHOGEN){
									initFAQPathogenList();
								}else if(listType == LIST_TYPE_GENERAL){
									initFAQGeneralList();
								}
							}
						}
						
						swipeRefreshLayout.setRefreshing(false);
					}
					else{
						if(resultData != null)
						{
							// No-connection and server failures show the same message, and any
							// other reason fails silently.
							int failedReason = resultData.getInt("com.bbi.utils.network.extra.failed.reason");
							switch (failedReason) {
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
			});
			
		} else {
			// Offline: this clears a spinner left by pull-to-refresh, and the error shows only
			// when no list has been loaded yet.
			swipeRefreshLayout.setRefreshing(false);
			if(FAQList == null) {
				Constants.showOkButtonText(CommonStringBehavior.getInstance().getInternetConnErrorMsg(), getActivity());
			}
		}
	}
	
	private void initFAQPathogenList() {
		// Loads from this tab's file, which fetchFAQList writes. A null result leaves the previous
		// adapter in place.
		FAQList = behavior.loadFAQPathogenTocFromDevice();
        // The tab and listType switch to pathogen even when the load returns null.
        tabHandler.setSelection(getActivity(), LIST_TYPE_PATHOGEN);
        listType = LIST_TYPE_PATHOGEN;

		if(FAQList != null) {
			adapter = new FAQAdapter(getActivity(), FAQList, behavior.getListItem(), bitmapsHolder);
	        listFAQ.setAdapter(adapter);
			// Expansion is posted so it runs after the list has laid out the new adapter's rows.
			if(vExpandedItem != -1){
		        listFAQ.post(new Runnable() {
					
					@Override
					public void run() {
						listFAQ.expandAt(vExpandedItem);
						
					}
				});
	        	
	        }
		}
	}
	
	/**
	 * Same steps as initFAQPathogenList, but it reads the general file and selects the general
	 * tab.
	 */
	private void initFAQGeneralList() {
		FAQList = behavior.loadFAQGeneralTocFromDevice();
        tabHandler.setSelection(getActivity(), LIST_TYPE_GENERAL);
        listType = LIST_TYPE_GENERAL;

		if(FAQList != null) {
			adapter = new FAQAdapter(getActivity(), FAQList, behavior.getListItem(), bitmapsHolder);
	        listFAQ.setAdapter(adapter);
			// vExpandedItem survives tab switches, so the same position is expanded in whichever
			// list is loaded.
			if(vExpandedItem != -1){
		        listFAQ.post(new Runnable() {
					
					@Override
					public void run() {
						listFAQ.expandAt(vExpandedItem);
						
					}
				});
	        	
	        }
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement both OnLoadFragment and OnSaveHistoryListener, or these
		// casts throw ClassCastException.
		loadFragment = (OnLoadFragment) activity;
		historyListener = (OnSaveHistoryListener) activity;
	}
	
	
	@Override
	public void saveInHistory() {
		// The snapshot holds the expanded item, the first visible row and the tab, enough to
		// restore the list as it was.
		HistoryBase<FAQTocHistoryNode> vFAQTocHistoryBase = new HistoryBase<FAQTocHistoryNode>(HistoryBase.FAQ_TOC);
        vFAQTocHistoryBase.setDataNode(new FAQTocHistoryNode(vExpandedItem , listFAQ.getFirstVisiblePosition(), listType));
        historyListener.onSaveHistory(vFAQTocHistoryBase); 
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// History is saved on every pause, so each time the fragment is left, a fresh snapshot
		// reaches the host.
		saveInHistory();
	}
	
}
