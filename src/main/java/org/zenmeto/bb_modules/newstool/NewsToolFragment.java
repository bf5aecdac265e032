/*
 * Shows news lists and a grouped apps list on one screen, with up to two tabs whose ids in the
 * behaviour's tab id list decide which content each tab shows. A news load starts in
 * checkAndFetchNews: a worker thread asks NewsToolManager whether an update exists, then
 * selectSource or fetchNews loads from the server or the local store. Each load callback goes to
 * afterNewsLoadSettingBehaviour, which moves to the UI thread and rebuilds the RecyclerView
 * through setAdapter. The apps list is loaded by LoadBBApps, which calls back setBBToolData. The
 * tab handlers, load callbacks and click handlers all read and write newsType, the node lists and
 * the fully-read flags, and every fetch overwrites newsType with the type it loads.
 */
package org.zenmeto.bb_modules.newstool;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.zenmeto.bb_modules.bottom_tab_bar.BottomTabBarManager;
import org.zenmeto.bb_modules.bottom_tab_bar.TabBarBehavior;
import org.zenmeto.bb_modules.history.HistoryBase;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.history.pieces.InfoviewHistoryPiece;
import org.zenmeto.bb_modules.history.pieces.NewsContentHistoryData;
import org.zenmeto.bb_modules.infoview.bbtools.BBAppsAdapter;
import org.zenmeto.bb_modules.infoview.bbtools.BBAppsBehaviour;
import org.zenmeto.bb_modules.infoview.bbtools.GetDataInterface;
import org.zenmeto.bb_modules.infoview.bbtools.LoadBBApps;
import org.zenmeto.guidelines.TemporaryDataManager;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.TabBehavior;
import org.zenmeto.behavior.viewBehavior.TextViewBehavior;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import org.zenmeto.extra_modules.adobe_analytics.AdobeLogDataItem;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.bb_update_views.NewsAdpater;
import org.zenmeto.supporting_modules.dataholders.BitmapsHolder;
import org.zenmeto.supporting_modules.dialog.Callback;
import org.zenmeto.supporting_modules.dialog.MessageAlertDialog;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.zenmeto.supporting_modules.utils.network.NetworkManager;
import org.zenmeto.supporting_modules.views.NavigationBarFragment;

/**
 * Hosted by an activity that must implement both OnSaveHistoryListener and NewsClickInterface, and
 * created with an arguments bundle holding an int under "newsType".
 */
public class NewsToolFragment extends BaseFragment implements View.OnClickListener ,GetDataInterface,NewstoolRecyclerAdapter.NewsItemClick{

	/**
	 * These values are compared with entries of the behaviour's tab id list and passed to the
	 * database handler and manager as the news type; BB_APPS (2) is used only inside this fragment
	 * to select the apps list.
	 */
	public static final int BB_NEWS = 0;
	public static final int CLIENT_NEWS = 1;
	private static final int BB_APPS = 2;
	private NewsToolBehaviour newsToolBehaviour;
	/**
	 * The "show" lists are what the recycler adapter indexes on clicks; the "main" lists hold the
	 * last loaded result and are cached in Constants by setNewsNodes.
	 */
	private ArrayList<NewsToolProfile> newsShowNodes,customNewsShowNodes;
	private  NewsToolManager newsToolManager;
	private  NavigationBarFragment navigationBar;
	private  LinearLayout subHeaderLayout;
	private  LinearLayout layoutTabContainer;
	private  RelativeLayout subTitleNews;
	private  TextView subTitleText;
	private BitmapsHolder bitmapsHolder;
	private ArrayList<NewsToolProfile> newsMainNodes,customNewsMainNodes;
	private NetworkManager networkManager;
	/**
	 * loading is true while a fetch is in flight, and selectSource skips showProgress while it is
	 * set; the fully-read flags are set by the read-all button and cleared when a server update is
	 * found.
	 */
	private boolean loading,bbNewsFullyRead,clientNewsFullyRead;
	private AppCompatActivity activity;
	private int newsType = BB_NEWS;
	private ExpandableListView expandableBBApps;
	private RecyclerView listViewNewsTools;
	/**
	 * Indexed [group][child] exactly as the expandable apps list is built in setBBToolData; the
	 * child click listener reads them with the clicked positions.
	 */
	private String[][] bbToolChild,bbToolChildLink;
	private TextView bbToolSubHeaderTextView;
	private BBAppsBehaviour bbAppsBehaviour;
	private LinearLayout linlayoutNewsToolsLoading;
	private ImageView imgNewsRefresh;
	private Animation rAnimation;
	private TabBehavior tabHandler;
	private SwipeRefreshLayout swipeRefreshList;
	private SwipeRefreshLayout bbAppSwipe;
	private Button btnAddMoreNews;
	private NewstoolRecyclerAdapter newstoolRecyclerAdapter;
	private NewsAdpater newsAdapter;
	/**
	 * Set by the refresh icon so that, when the server reports no update, the "up to date" popup
	 * is shown once and the flag is cleared.
	 */
	private boolean refreshcall;
	private Context mainCtx;
	private int currentLength;
	private LoadBBApps loadBBApps;
	private NewsClickInterface newsClick;
	private OnSaveHistoryListener historyManager;
	private String bbappsnews_link;
	private NewstoolRecyclerAdapter.NewsItemClick newsItemClick;
	private AdobeAnalyticsTracker adobeAnalyticsTracker;
	private AdobeLogDataItem adobeLogDataItem;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// initializeNewsToolViews must run before setNewsToolBehaviour, because the latter styles
		// btnAddMoreNews and subTitleNews, which are created or looked up there, and showProgress
		// needs btnAddMoreNews too.
		final View view = inflater.inflate(R.layout.newstools_listview, container, false);
		bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());

		activity = (AppCompatActivity) getActivity();
		mainCtx = activity;
		// getInt throws if the fragment has no arguments bundle. In tabs mode setNewsToolBehaviour
		// replaces this value with the type of the first tab id.
		newsType = getArguments().getInt("newsType");
		newsToolBehaviour = NewsToolBehaviour.getInstance(activity);
		bbAppsBehaviour = BBAppsBehaviour.getInstance(activity);
		newsToolManager = new NewsToolManager(activity);

		initializeNewsToolViews(view);
		bbNewsFullyRead = false;
		clientNewsFullyRead = false;
		setNewsToolBehaviour(view);
        // The first tab id decides the initial content: an apps tab loads the expandable list, any
        // other id starts a news fetch for the current newsType.
        int newsTabId = newsToolBehaviour.getTabIdList().get(0);
        if (newsTabId == BB_APPS) {
			bbAppSwipe.setVisibility(View.GONE);
			expandableBBApps.setVisibility(View.GONE);
			showProgress();
			listViewNewsTools.setVisibility(View.GONE);
			expandableBBApps.setVisibility(View.VISIBLE);
			setBbApps(view);
			// Read-all does not apply to the apps list, so its button is hidden when that view is
			// shown.
			if (navigationBar.getRightButtonsFragment().getReadAllButtonView() !=null) {
				navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.INVISIBLE);
			}

		} else{
            showProgress();
			checkAndFetchNews();
		}
		// The background image is chosen by the current screen orientation value.
		setBackgroundImage(newsToolBehaviour.getBgImage(getResources().getConfiguration().orientation));
		bbAppSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The apps reload waits 2 seconds before running; setBbApps always returns true,
				// so the spinner is stopped in the same delayed run, which can come before
				// LoadBBApps has delivered its data.
				bbAppSwipe.postDelayed(new Runnable() {
					@Override
					public void run() {
						linlayoutNewsToolsLoading.setVisibility(View.VISIBLE);
						expandableBBApps.setVisibility(View.GONE);
						if (setBbApps(view)) {
							if (bbAppSwipe.isRefreshing()) {
								bbAppSwipe.setRefreshing(false);
							}
						}
					}
				}, 2 * 1000);
			}
		});

		adobeAnalyticsTracker = new AdobeAnalyticsTracker(getActivity());
		// Key "13" selects this screen's entry in the analytics table. It can be null, so every
		// use after this checks it for null.
		adobeLogDataItem = AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(13));
		if (adobeAnalyticsTracker.isOn()){
			sendAdobeAnalyticsForOnStartNewstool();
		}

		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Both casts throw ClassCastException if the host activity does not implement these
		// interfaces; the fields are used later for history saving and for forwarding news clicks.
		historyManager = (OnSaveHistoryListener) activity;
		newsClick = (NewsClickInterface) activity;
		// The adapter listener is this fragment itself, so taps on a row end in onNewsClick.
		newsItemClick = this;
	}

	/**
	 * Sends a page-state hit with the entry's category as both page type and section; nothing is
	 * sent if key "13" had no entry.
	 */
	private void sendAdobeAnalyticsForOnStartNewstool() {
		if (adobeLogDataItem != null) {
			HashMap<String,Object> analyticsData = new HashMap<String, Object>();
			analyticsData.put("@pageType",adobeLogDataItem.getCategoryName());
			analyticsData.put("@section",adobeLogDataItem.getCategoryName());

			if (adobeAnalyticsTracker.isOn())
				adobeAnalyticsTracker.sendAnalyticsState(adobeLogDataItem.getViewName(),analyticsData);
		}
	}

	/**
	 * Reads newsType at call time, and any value other than BB_APPS or BB_NEWS gives the client
	 * label. The tab handlers call it before they assign the new newsType, so the label comes from
	 * the type held at that moment.
	 */
	public String selectedTabName() {
		String selectedTabName = "NewsTool: Client News Tab Selected";

		if (newsType == BB_APPS) {
			selectedTabName = "NewsTool: BB Apps Tab Selected";
		} else if (newsType == BB_NEWS) {
			selectedTabName = "NewsTool: BB News Tab Selected";
		}

		return selectedTabName;
	}

	private void sendAdobeAnalytics(String viewName, String category, String action, String label) {
		HashMap<String,Object> analyticsData = new HashMap<String, Object>();
		analyticsData.put("@pageType",category);
		analyticsData.put("@section",category);

		if (adobeAnalyticsTracker.isOn())
			adobeAnalyticsTracker.sendAnalyticsState(viewName,analyticsData);
	}

	/**
	 * An event is sent only when the tracker is on and the behaviour also enables notes event
	 * tracking; otherwise the built map is dropped.
	 */
	private void sendAdobeAnalyticsEvent(String event, String category,String action,String label) {
		HashMap<String,Object> analyticsData = new HashMap<String, Object>();

		analyticsData.put("@category",category);
		analyticsData.put("@action",action);
		analyticsData.put("@label",label);

		if (adobeAnalyticsTracker.isOn() && newsToolBehaviour.isEnableNotesEventTracking()){
			adobeAnalyticsTracker.sendAnalyticsEvent(event,analyticsData);
		}
	}

	private void initializeNewsToolViews(View view) {

		layoutTabContainer = (LinearLayout) view.findViewById(R.id.layout_tab_container);
		subTitleNews = (RelativeLayout) view.findViewById(R.id.subTitleNews);
		// Shown here by default; setNewsToolBehaviour hides it again in tabs mode or when the
		// toolbar is disabled.
		subTitleNews.setVisibility(View.VISIBLE);
		subTitleText = (TextView) view.findViewById(R.id.subTitleText);
		subHeaderLayout = (LinearLayout) view.findViewById(R.id.subHeaderLayout);
		bbToolSubHeaderTextView = (TextView) view.findViewById(R.id.bbtoolsubheader);
		expandableBBApps = (ExpandableListView) view.findViewById(R.id.expandblelistTools);
		imgNewsRefresh = (ImageView) view.findViewById(R.id.imgNewsRefresh);
		imgNewsRefresh.setOnClickListener(this);
		// The refresh and go-to-top icons are loaded from the news tool image folder using names
		// from the behaviour, sized by the icon_height integer resource.
		bitmapsHolder.setBitmap(imgNewsRefresh, Constants.getNewsToolViewImagesPath(activity)+ File.separator + newsToolBehaviour.getRefreshImageName(), getResources().getInteger(R.integer.icon_height));
		swipeRefreshList =(SwipeRefreshLayout)view.findViewById(R.id.swipe_refresh_list);
		bbAppSwipe = (SwipeRefreshLayout)view.findViewById(R.id.bbSwipe);
		ImageView imgNewsTop = (ImageView) view.findViewById(R.id.imgNewsTop);
		imgNewsTop.setOnClickListener(this);
		bitmapsHolder.setBitmap(imgNewsTop, Constants.getNewsToolViewImagesPath(activity)+ File.separator + newsToolBehaviour.getGoToTopNewsImageName(), getResources().getInteger(R.integer.icon_height));

		linlayoutNewsToolsLoading = (LinearLayout) view.findViewById(R.id.linearLayoutNewsToolsLoading);
		// Hidden at first; showProgress makes it visible and each load path hides it again when
		// data or an alert is shown.
		linlayoutNewsToolsLoading.setVisibility(View.GONE);
		listViewNewsTools = (RecyclerView) view.findViewById(R.id.listviewNewsTools);
		// The client lists start empty rather than null, while newsShowNodes stays null until
		// checkAndFetchNews assigns it.
		customNewsShowNodes = new ArrayList<NewsToolProfile>();
		customNewsMainNodes = new ArrayList<NewsToolProfile>();
		networkManager = new NetworkManager(getActivity());
		// Loads the cached main list from Constants for the type taken from the arguments, before
		// tab setup can change newsType.
		getNewsNodes();

		// Created in code instead of the layout; in tabs mode setNewsToolBehaviour hides it,
		// otherwise it is styled by the load-more behaviour.
		btnAddMoreNews = new Button(mainCtx);
		btnAddMoreNews.setVisibility(View.VISIBLE);
		btnAddMoreNews.setPadding(5, 20, 5, 20);
		rAnimation = AnimationUtils.loadAnimation(mainCtx,R.anim.self_rotate);

		swipeRefreshList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// showProgress hides swipeRefreshList itself, and the list becomes visible again
				// only when setAdapter finds at least one item.
				showProgress();
				reloadNews();//Call the method to reload new posts
				swipeRefreshList.postDelayed(new Runnable() {
					@Override
					public void run() {
						//Refreshing is finished so dismiss progress
						swipeRefreshList.setRefreshing(false);
					}
				}, 2 * 1000 ); //Setting progress to be shown for 2 seconds
			}
		});

		/* Opens the selected app, or its store page when it cannot be launched */
		expandableBBApps.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView arg0, View arg1, int groupPos,int childPos,long arg4) {
				// A fresh NetworkManager checks the connection on each child click, so the result
				// reflects the state at tap time.
				org.zenmeto.supporting_modules.utils.network.NetworkManager networkManager = new org.zenmeto.supporting_modules.utils.network.NetworkManager(getActivity());
				if (networkManager.isConnected()) {
					try {
						// For groups other than 0 the stored link is used as the package name;
						// group 0 instead takes it from the child's text.
						bbappsnews_link = bbToolChildLink[groupPos][childPos];
						if (groupPos == 0){
						bbappsnews_link = bbToolChild[groupPos][childPos];
						// Keeps the text after the last '#'; for "Name#com.pkg" that is "com.pkg".
						// With no '#', lastIndexOf gives -1, so the whole text is kept.
						bbappsnews_link = bbappsnews_link.substring(bbappsnews_link.lastIndexOf("#") + 1,bbappsnews_link.length());
						}
						// A null link shows the product message dialog, and execution then
						// continues to the launch attempt below.
						if (bbappsnews_link == null) {
							CommonStringBehavior commonStringBehavior = CommonStringBehavior.getInstance();
							MessageAlertDialog messageAlertDialog = new MessageAlertDialog(commonStringBehavior.getBbiThisProduct(), new Callback<Object, Object>() {
								@Override
								public Object callback(Object... params) {
									return null;
								}
							});
                            messageAlertDialog.setPositiveButtonText(commonStringBehavior.getOkButtonTitle());
							FragmentTransaction ft = getActivity().getFragmentManager().beginTransaction();
							messageAlertDialog.show(ft, "", true);
							ft.commit();
						}

						// getLaunchIntentForPackage gives null for an app that is not installed or
						// has no launcher entry, and any exception from here or from the array
						// lookups lands in the catch below.
						Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(bbappsnews_link);
						startActivity(intent);
					} catch(Exception e){
						// Falls back to the store page for the same package id through a market:
						// URI.
						Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=" + bbappsnews_link));
						startActivity(intent);
					}
				} else {
					CommonStringBehavior commonStringBehavior =  CommonStringBehavior.getInstance();
					MessageAlertDialog messageAlertDialog = new MessageAlertDialog(commonStringBehavior.getInternetConnErrorMsg(), new Callback<Object,Object>() {
						@Override
						public Object callback(Object... params) {
							return null;
						}
					});
					messageAlertDialog.setPositiveButtonText(commonStringBehavior.getOkButtonTitle());
					FragmentTransaction ft = getActivity().getFragmentManager().beginTransaction();
					messageAlertDialog.show(ft, "", true);
				}
				// Returning false leaves the click unconsumed, so the list's default child click
				// handling still runs.
				return false;
			}
		});
	}

	private void setNewsToolBehaviour(View view) {
		try {
			navigationBar = new NavigationBarFragment(newsToolBehaviour);
			// Read-all marks every stored item of the current type as read only when that type's
			// show list exists, sets its fully-read flag, then fetches again so the list redraws
			// with the new read state.
			navigationBar.getRightButtonsFragment().setReadAllClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NewsDataBaseHandler newsDataBaseHandler = new NewsDataBaseHandler(getActivity());
					{
						if (newsType == BB_NEWS && newsShowNodes != null) {
							newsDataBaseHandler.updateAllNewsReadStatus(newsType, true);
							bbNewsFullyRead = true;
						}
						if (newsType == CLIENT_NEWS && customNewsShowNodes != null) {
							newsDataBaseHandler.updateAllNewsReadStatus(newsType, true);
							clientNewsFullyRead = true;
						}

						showProgress();
						checkAndFetchNews();
					}
				}
			});
			// The navigation bar is inflated into the header container before its title is styled,
			// because the title view comes from the inflated bar.
			navigationBar.onCreateView(getActivity(), view, R.id.headerNewsToc);
			newsToolBehaviour.getNavigationBarTitle()
					.setText(newsToolBehaviour.getTabsTitleList().get(0))
					.apply(activity, navigationBar.getTitleView());

			tabHandler = newsToolBehaviour.getTabBehavior();

			// Tabs are built only when tabs are enabled and there are at least two titles;
			// otherwise the tab strip is hidden and the toolbar subtitle may be shown.
			if (newsToolBehaviour.isEnableTabs() && newsToolBehaviour.getTabsTitleList().size() > 1) {
				subTitleNews.setVisibility(View.GONE);
			final ArrayList<Integer> tabIdList = newsToolBehaviour.getTabIdList();
			tabHandler.setTabContainer(layoutTabContainer, newsToolBehaviour.getTabsTitleList());
			tabHandler.setSelection(activity, 0);

				// The initial newsType follows the first tab id, and any id other than apps or BB
				// news is treated as client news.
				if (tabIdList.get(0) == NewsToolFragment.BB_APPS) {
					newsType = BB_APPS;
				} else if (tabIdList.get(0) == NewsToolFragment.BB_NEWS) {
					newsType = BB_NEWS;
				} else {
					newsType = CLIENT_NEWS;
				}

			// Each tab handler picks its content from its own entry in tabIdList, not from the
			// tab's position, so tab 0 can show any of the three kinds.
			tabHandler.setClickListeners(0, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tabHandler.setSelection(activity, 0);
					if (tabIdList.get(0) == NewsToolFragment.BB_NEWS) {
						if (adobeAnalyticsTracker.isOn() && adobeLogDataItem != null)
							sendAdobeAnalytics(selectedTabName(),adobeLogDataItem.getCategoryName(),"","");

						newsType = BB_NEWS;
						showProgress();
						subHeaderLayout.setVisibility(View.GONE);
						swipeRefreshList.setVisibility(View.VISIBLE);
						listViewNewsTools.setVisibility(View.GONE);
						newsToolBehaviour.getNavigationBarTitle().setText(newsToolBehaviour.getTabsTitleList().get(0)).apply(activity, navigationBar.getTitleView());
						// The read-all button is set three times in a row; the unread count from
						// the database decides the final state. For example, with bbNewsFullyRead
						// true and 3 unread items stored, the button ends up visible.
						if (navigationBar.getRightButtonsFragment().getReadAllButtonView() !=null) {
							navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.VISIBLE);
						}
						if (navigationBar.getRightButtonsFragment().getReadAllButtonView() !=null) {

							if (bbNewsFullyRead) {
								navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.INVISIBLE);
							} else
								navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.VISIBLE);

							NewsDataBaseHandler newsDataBaseHandler = new NewsDataBaseHandler(mainCtx);
							if (newsDataBaseHandler.getAllBBNewsUnReadCount() == 0) {
								navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.INVISIBLE);
							} else {
								navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.VISIBLE);
							}
						}

						bbAppSwipe.setVisibility(View.GONE);
						expandableBBApps.setVisibility(View.GONE);
						checkAndFetchNews();
					} else if (tabIdList.get(0) == NewsToolFragment.CLIENT_NEWS) {
						if (adobeAnalyticsTracker.isOn() && adobeLogDataItem != null)
							sendAdobeAnalytics(selectedTabName(),adobeLogDataItem.getCategoryName(),"","");

						newsType = CLIENT_NEWS;
						// Cleared so selectSource will show the progress view even if an earlier
						// fetch had not finished.
						loading = false;
						subHeaderLayout.setVisibility(View.GONE);
						showProgress();
						swipeRefreshList.setVisibility(View.VISIBLE);
						listViewNewsTools.setVisibility(View.GONE);
						newsToolBehaviour.getNavigationBarTitle().setText(newsToolBehaviour.getTabsTitleList().get(0)).apply(activity, navigationBar.getTitleView());
						if (navigationBar.getRightButtonsFragment().getReadAllButtonView() != null) {
							navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.VISIBLE);
						}
						if (navigationBar.getRightButtonsFragment().getReadAllButtonView() !=null) {

							if (clientNewsFullyRead) {
								navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.INVISIBLE);
							} else
								navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.VISIBLE);

							NewsDataBaseHandler newsDataBaseHandler = new NewsDataBaseHandler(mainCtx);
							if (newsDataBaseHandler.getAllClientNewsUnReadCount() == 0) {
								navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.INVISIBLE);
							} else {
								navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.VISIBLE);
							}
						}
						bbAppSwipe.setVisibility(View.GONE);
						expandableBBApps.setVisibility(View.GONE);
						checkAndFetchNews();
					} else if (tabIdList.get(0) == NewsToolFragment.BB_APPS) {
						if (adobeAnalyticsTracker.isOn() && adobeLogDataItem != null)
							sendAdobeAnalytics(selectedTabName(),adobeLogDataItem.getCategoryName(),"","");

						bbAppSwipe.setVisibility(View.GONE);
						expandableBBApps.setVisibility(View.GONE);
						showProgress();
						newsToolBehaviour.getNavigationBarTitle().setText(newsToolBehaviour.getTabsTitleList().get(0)).apply(activity, navigationBar.getTitleView());
						if (navigationBar.getRightButtonsFragment().getReadAllButtonView() != null) {
							navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.INVISIBLE);
						}
						newsType = BB_APPS;
						listViewNewsTools.setVisibility(View.GONE);
						expandableBBApps.setVisibility(View.VISIBLE);
						setBbApps(v);
					}
				}
			});
			// The second handler reads tabIdList.get(1), so the id list must have at least two
			// entries, although the guard above only checks the title list.
			tabHandler.setClickListeners(1, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tabHandler.setSelection(activity, 1);
					if (tabIdList.get(1) == NewsToolFragment.BB_NEWS) {
						if (adobeAnalyticsTracker.isOn() && adobeLogDataItem != null)
							sendAdobeAnalytics(selectedTabName(),adobeLogDataItem.getCategoryName(),"","");

						newsType = BB_NEWS;
						subHeaderLayout.setVisibility(View.GONE);
						showProgress();
						swipeRefreshList.setVisibility(View.VISIBLE);
						listViewNewsTools.setVisibility(View.GONE);
						newsToolBehaviour.getNavigationBarTitle()
								.setText(newsToolBehaviour.getTabsTitleList().get(1))
								.apply(activity, navigationBar.getTitleView());

						if (navigationBar.getRightButtonsFragment().getReadAllButtonView() !=null) {
							navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.VISIBLE);
						}
						if (navigationBar.getRightButtonsFragment().getReadAllButtonView() !=null) {

							if (bbNewsFullyRead) {
								navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.INVISIBLE);
							} else
								navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.VISIBLE);

							NewsDataBaseHandler newsDataBaseHandler = new NewsDataBaseHandler(mainCtx);
							if (newsDataBaseHandler.getAllBBNewsUnReadCount() == 0) {
								navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.INVISIBLE);
							} else {
								navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.VISIBLE);
							}
						}
						bbAppSwipe.setVisibility(View.GONE);
						expandableBBApps.setVisibility(View.GONE);
						checkAndFetchNews();

					} else if (tabIdList.get(1) == NewsToolFragment.CLIENT_NEWS) {
						if (adobeAnalyticsTracker.isOn() && adobeLogDataItem != null)
							sendAdobeAnalytics(selectedTabName(),adobeLogDataItem.getCategoryName(),"","");

						newsType = CLIENT_NEWS;
						loading = false;
						subHeaderLayout.setVisibility(View.GONE);
						showProgress();
						swipeRefreshList.setVisibility(View.VISIBLE);
						newsToolBehaviour.getNavigationBarTitle().setText(newsToolBehaviour.getTabsTitleList().get(1)).apply(activity, navigationBar.getTitleView());

						if (navigationBar.getRightButtonsFragment().getReadAllButtonView() !=null) {
							navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.VISIBLE);
						}
						if (navigationBar.getRightButtonsFragment().getReadAllButtonView() !=null) {

							if (clientNewsFullyRead) {
								navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.INVISIBLE);
							} else
								navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.VISIBLE);

							NewsDataBaseHandler newsDataBaseHandler = new NewsDataBaseHandler(mainCtx);
							if (newsDataBaseHandler.getAllClientNewsUnReadCount() == 0) {
								navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.INVISIBLE);
							} else {
								navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.VISIBLE);
							}
						}
						listViewNewsTools.setVisibility(View.GONE);
						bbAppSwipe.setVisibility(View.GONE);
						expandableBBApps.setVisibility(View.GONE);
						checkAndFetchNews();
					} else if (tabIdList.get(1) == NewsToolFragment.BB_APPS) {
						if (adobeAnalyticsTracker.isOn() && adobeLogDataItem != null)
							sendAdobeAnalytics(selectedTabName(),adobeLogDataItem.getCategoryName(),"","");
						bbAppSwipe.setVisibility(View.GONE);
						expandableBBApps.setVisibility(View.GONE);
						showProgress();
						newsToolBehaviour.getNavigationBarTitle().setText(newsToolBehaviour.getTabsTitleList().get(1)).apply(activity, navigationBar.getTitleView());
						if (navigationBar.getRightButtonsFragment().getReadAllButtonView() !=null) {
							navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.INVISIBLE);
						}
						newsType = BB_APPS;
						listViewNewsTools.setVisibility(View.GONE);
						expandableBBApps.setVisibility(View.VISIBLE);
						setBbApps(v);
					}
				}
			});
			} else {
				layoutTabContainer.setVisibility(View.GONE);
				if (newsToolBehaviour.isEnableToolBar()) {
					TextViewBehavior behaviour = newsToolBehaviour.getToolBarTextViewBeh();
					behaviour.setStyle(behaviour.getStyle());
					behaviour.apply(activity, subTitleNews);
					subTitleNews.setVisibility(View.VISIBLE);
				} else {
					subTitleNews.setVisibility(View.GONE);
				}
			}

			// Outside tabs mode the toolbar text and load-more button are styled from the
			// behaviour; in tabs mode the load-more button is hidden.
			if (!newsToolBehaviour.isEnableTabs()) {

				if (newsToolBehaviour.getToolBarTextViewBeh() != null) {
					newsToolBehaviour.getToolBarTextViewBeh().apply(activity, subTitleText);
				}
				if (newsToolBehaviour.getLoadMoreButtonBehaviour() != null) {
					newsToolBehaviour.getLoadMoreButtonBehaviour().apply(activity, btnAddMoreNews);
				}
			} else{
				btnAddMoreNews.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			// Any exception is only logged, so every setup step after the failing one is skipped,
			// and later code that uses navigationBar or tabHandler depends on those steps having
			// run.
			LogCatManager.printLog(e);
		}
	}

	private void checkAndFetchNews() {
		// Reset for both news types before the check below, which therefore sees an empty list
		// unless another call refills it before the worker thread runs.
		newsShowNodes = new ArrayList<>();

		if (networkManager.isConnectedToInternet()) {
			new Thread(new Runnable(){
				public void run() {
					// Gives the worker thread a Looper, which Android APIs that create Handlers
					// need on the calling thread.
					Looper.prepare();

					if (newsShowNodes == null || newsShowNodes.size() < 1) {
						// The update check runs off the UI thread, since it may go to the network
						// with the SOAP action and current tab selection.
						if (newsToolManager.isUpdateAvailable(
								NewsToolBehaviour.getInstance(getActivity()).getSoapAction(), tabHandler.getSelection(), newsType)) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// When an update exists, cached items of this type are deleted
									// first so the new server fetch is not mixed with stale ones,
									// and the type's fully-read flag is cleared.
									newsToolManager.deleteAllNews(newsType);
									selectSource();
									Constants.appFirstDialogStatus = false;

									if (newsType == BB_NEWS)
										bbNewsFullyRead = false;
									else if (newsType == CLIENT_NEWS)
										clientNewsFullyRead = false;
								}
							});
						} else {
							// The popup and the local fetch below still run on the worker thread;
							// the load callback moves the UI work back to the main thread.
							if (refreshcall) {
								showNoNewChangesPopup();
								refreshcall = false;
							}
							fetchNews(0, newsType);
						}
					}
				}
			}).start();
		} else {

			// Offline, cached news is used only if the status counter for the type is non-null and
			// not "0"; otherwise the no-connection alert is shown.
			if (newsToolManager.getNewsStatusCounter(newsType) != null
					&& !newsToolManager.getNewsStatusCounter(newsType).equals("0")) {
				fetchNews(0, newsType);
			} else {
				alertDialog();
			}
		}
	}

	/**
	 * The sub-header shows the behaviour text plus " Google Play" only when its behaviour is
	 * visible. Color.parseColor throws IllegalArgumentException if the configured background color
	 * cannot be parsed.
	 */
	private Boolean setBbApps(View view) {
		if (bbAppsBehaviour.getSubHeaderBehavior().isVisible()) {
			subHeaderLayout.setVisibility(View.VISIBLE);
			bbAppsBehaviour = BBAppsBehaviour.getInstance(activity);
			TextViewBehavior behavior = bbAppsBehaviour.getSubHeaderBehavior();
			subHeaderLayout.setBackgroundColor(Color.parseColor(behavior.getBgColorBackground()));
			bbAppsBehaviour.getSubHeaderBehavior().apply(activity, bbToolSubHeaderTextView);
			String bbAppsText = behavior.getText() + " " + "Google Play";
			bbToolSubHeaderTextView.setText(bbAppsText);
		}
		// LoadBBApps gets this fragment as its data callback and delivers the groups and children
		// through setBBToolData.
		loadBBApps = new LoadBBApps(this,getActivity(),0);
		if (getArguments() != null) {
			// The groups to expand are read from the arguments under a null key and applied after
			// loading in setBBToolData.
			ArrayList<Integer> itemToExpand = getArguments().getIntegerArrayList(null);
			loadBBApps.setExpandedItem(itemToExpand);
		}
		loadBBApps.execute();
		// Always returns true, which lets the apps swipe handler stop its spinner right after
		// starting the load.
		return true;
	}

	private void selectSource() {

		if (!loading) {
			showProgress();
		}
		boolean enabledInternet = networkManager.isConnectedToInternet();
		// 1 = fetch from server, 0 = fetch local data
		int source;
		// Online the source is always the server; offline, cached show nodes select a local load
		// for the current type.
		if (enabledInternet) {
			source = 1;
		} else {
			source = 0;
		}

		if (newsType == BB_NEWS) {
			if (enabledInternet) {
				fetchNews(source, newsType);
			} else {
				if (newsShowNodes != null && newsShowNodes.size() > 0){
					fetchNews(0, newsType);
				}
				else{
					// Both arguments are 0 here: the source is 0 offline, and a type of 0 equals
					// BB_NEWS, which fetchNews stores into newsType.
					fetchNews(source,0);
					linlayoutNewsToolsLoading.setVisibility(View.GONE);
				}
			}
		} else if (newsType == CLIENT_NEWS) {
			if (enabledInternet) {
				fetchNews(source, newsType);
			} else {
				if (customNewsShowNodes != null && customNewsShowNodes.size() > 0)
					fetchNews(0, newsType);
				else{
					// Same call as in the BB branch, so on this path a client news screen loads
					// local BB news and newsType becomes BB_NEWS.
					fetchNews(source,0);
					linlayoutNewsToolsLoading.setVisibility(View.GONE);
				}
			}
		}
	}

	private void reloadNews() {
		checkAndFetchNews();
	}

	private void showNoNewChangesPopup(){
		MessageAlertDialog messageAlertDialog = new MessageAlertDialog();
		messageAlertDialog.setMessage(CommonStringBehavior.getInstance().getNewsDataUpToDateMessage());
		messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
		// The dialog is shown with the "no-internet" tag, which the other alert methods also use.
		messageAlertDialog.show(getActivity().getFragmentManager().beginTransaction(), "no-internet", true);
	}

	private void alertDialog(){
		MessageAlertDialog messageAlertDialog = new MessageAlertDialog();
		messageAlertDialog.setMessage(CommonStringBehavior.getInstance().getInternetConnErrorMsg());
		messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
		messageAlertDialog.show(getActivity().getFragmentManager().beginTransaction(), "no-internet", true);
		linlayoutNewsToolsLoading.setVisibility(View.GONE);
	}

	private void alertDialogForNoNews(){
		MessageAlertDialog messageAlertDialog = new MessageAlertDialog();
		messageAlertDialog.setMessage(CommonStringBehavior.getInstance().getNoNewsAvailableMessage());
		messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
		messageAlertDialog.show(getActivity().getFragmentManager().beginTransaction(), "no-internet", true);
		linlayoutNewsToolsLoading.setVisibility(View.GONE);
	}

	/**
	 * Puts the screen into its loading state: list and load-more button hidden, loading layout
	 * shown. Each load path reverses this in setAdapter, setBBToolData or an alert.
	 */
	private void showProgress() {
		swipeRefreshList.setVisibility(View.GONE);
		linlayoutNewsToolsLoading.setVisibility(View.VISIBLE);
		btnAddMoreNews.setVisibility(View.GONE);
	}

	/**
	 * fetchFrom 1 means server and anything else local; any newsSourceType other than BB_NEWS,
	 * including BB_APPS, takes the client branch.
	 */
	private void fetchNews(int fetchFrom, int newsSourceType) {
		loading = true;
		newsType = newsSourceType;
		if (newsType == BB_NEWS) {
			if (fetchFrom == 1) {
				newsToolManager.getNewsDataFromServer(activity, tabHandler.getSelection(), newsSourceType, new Callback<Void, ArrayList<NewsToolProfile>>() {

					@SafeVarargs
					@Override
					public final Void callback(ArrayList<NewsToolProfile>... params) {
						// When the callback has no arguments the previous main list is kept, and
						// the show list is then pointed at that same list.
						if (params!=null && params.length > 0)
							newsMainNodes = params[0];
						newsShowNodes = newsMainNodes;
						afterNewsLoadSettingBehaviour();
						return null;
					}
				});

			} else {
				newsToolManager.getLocalNewsData(BB_NEWS, new Callback<Void, ArrayList<NewsToolProfile>>() {
					@SafeVarargs
					@Override
					public final Void callback(ArrayList<NewsToolProfile>... params) {
						if (params!=null && params.length > 0)
							newsMainNodes = params[0];
						newsShowNodes = newsMainNodes;
						afterNewsLoadSettingBehaviour();
						return null;
					}
				});
			}
		} else {
			if (fetchFrom == 1) {
				newsToolManager.getNewsDataFromServer(activity, tabHandler.getSelection(), newsSourceType, new Callback<Void,ArrayList<NewsToolProfile>>() {
					@SafeVarargs
					@Override
					public final Void callback(ArrayList<NewsToolProfile>... params) {
						if (params!=null && params.length > 0)
							customNewsMainNodes = params[0];
						customNewsShowNodes = customNewsMainNodes;
						afterNewsLoadSettingBehaviour();
						return null;
					}
				});
			} else {
				newsToolManager.getLocalNewsData(CLIENT_NEWS, new Callback<Void, ArrayList<NewsToolProfile>>() {
					@SafeVarargs
					@Override
					public final Void callback(ArrayList<NewsToolProfile>... params) {
						if (params!=null && params.length > 0)
							customNewsMainNodes = params[0];
						customNewsShowNodes = customNewsMainNodes;
						afterNewsLoadSettingBehaviour();
						return null;
					}
				});
			}
		}
	}

	private void afterNewsLoadSettingBehaviour() {
		// loading is cleared before the detach check, so a fragment that is no longer attached
		// drops the result but stays out of the loading state.
		loading = false;
		if (getActivity() ==  null) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (newsType == BB_NEWS) {
					if(newsToolBehaviour.isEnableTabs()) {
						// In tabs mode the show list is the loaded list itself; otherwise both
						// lists are passed to getLoadedNewsData. setAdapter then replaces the show
						// list with getAllNews.
						newsShowNodes = newsMainNodes;
					} else {
						newsToolManager.getLoadedNewsData(newsMainNodes, newsShowNodes);
					}
					// The unread counter is updated only for BB news, from the count the manager
					// takes over the main list.
					newsToolManager.setUnreadNewsCounter(newsToolManager.getNewsCount(newsMainNodes));
				} else {
					if(newsToolBehaviour.isEnableTabs() ) {

						customNewsShowNodes = customNewsMainNodes;
					} else {
						newsToolManager.getLoadedNewsData(customNewsMainNodes, customNewsShowNodes);
					}
				}
				// Caches the main list in Constants before rebuilding the adapter, so a recreated
				// fragment starts from it in getNewsNodes.
				setNewsNodes();
				setAdapter();
			}
		});
	}

	/**
	 * Always rebuilds the adapter from newsToolManager.getAllNews for the current type rather than
	 * from the loaded lists, then fixes the read-all button, the bottom-bar badge and the
	 * empty-state alerts.
	 */
	private void setAdapter() {

		if (newsToolBehaviour.isEnableTabs()) {
			if (newsType == BB_NEWS) {

				newsShowNodes = newsToolManager.getAllNews(newsType);
				newstoolRecyclerAdapter = new NewstoolRecyclerAdapter((AppCompatActivity) getActivity(), newsShowNodes, tabHandler.getSelection());
				linlayoutNewsToolsLoading.setVisibility(View.GONE);
				// The adapter is attached and the list shown only when there is at least one item;
				// an empty result leaves the list hidden and ends in the no-news alert below.
				if (newsShowNodes.size() > 0) {
					swipeRefreshList.setVisibility(View.VISIBLE);
					listViewNewsTools.setVisibility(View.VISIBLE);
					listViewNewsTools.setAdapter(newstoolRecyclerAdapter);
					listViewNewsTools.setLayoutManager(new LinearLayoutManager(mainCtx));
					newstoolRecyclerAdapter.setNewsItemClickListener(newsItemClick);

				}

				// In tabs mode the manager is told how many items are loaded; the non-tabs branch
				// does not call setLoadedNews.
				newsToolManager.setLoadedNews(newsShowNodes.size());
				if (navigationBar.getRightButtonsFragment().getReadAllButtonView() !=null) {

					if (bbNewsFullyRead) {
						navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.INVISIBLE);
					} else
						navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.VISIBLE);

					NewsDataBaseHandler newsDataBaseHandler = new NewsDataBaseHandler(mainCtx);
					if (newsDataBaseHandler.getAllBBNewsUnReadCount() == 0) {
						navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.INVISIBLE);
					} else {
						navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.VISIBLE);
					}
				}

			} else if (newsType == CLIENT_NEWS) {

				customNewsShowNodes = newsToolManager.getAllNews(newsType);
				newstoolRecyclerAdapter = new NewstoolRecyclerAdapter((AppCompatActivity) getActivity(), customNewsShowNodes, tabHandler.getSelection());
				linlayoutNewsToolsLoading.setVisibility(View.GONE);
				if (customNewsShowNodes.size() > 0) {
					swipeRefreshList.setVisibility(View.VISIBLE);
					listViewNewsTools.setVisibility(View.VISIBLE);
					listViewNewsTools.setAdapter(newstoolRecyclerAdapter);
					listViewNewsTools.setLayoutManager(new LinearLayoutManager(mainCtx));
					newstoolRecyclerAdapter.setNewsItemClickListener(newsItemClick);

				}

				newsToolManager.setLoadedNews(customNewsShowNodes.size());
				if (navigationBar.getRightButtonsFragment().getReadAllButtonView() !=null) {

					if (clientNewsFullyRead) {
						navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.INVISIBLE);
					} else
						navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.VISIBLE);

					NewsDataBaseHandler newsDataBaseHandler = new NewsDataBaseHandler(mainCtx);
					if (newsDataBaseHandler.getAllClientNewsUnReadCount() == 0) {
						navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.INVISIBLE);
					} else {
						navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.VISIBLE);
					}
				}
			}
			linlayoutNewsToolsLoading.setVisibility(View.GONE);
		} else {

			// In non-tab mode, both news types share newsShowNodes. onNewsClick for client news
			// indexes newsShowNodes in this mode.
			newsShowNodes = newsToolManager.getAllNews(newsType);
			newstoolRecyclerAdapter = new NewstoolRecyclerAdapter((AppCompatActivity) getActivity(), newsShowNodes, tabHandler.getSelection());
			linlayoutNewsToolsLoading.setVisibility(View.GONE);
			if (newsShowNodes.size() > 0) {
				swipeRefreshList.setVisibility(View.VISIBLE);
				listViewNewsTools.setVisibility(View.VISIBLE);
				listViewNewsTools.setAdapter(newstoolRecyclerAdapter);
				listViewNewsTools.setLayoutManager(new LinearLayoutManager(mainCtx));
				newstoolRecyclerAdapter.setNewsItemClickListener(newsItemClick);

			}if (newsType == CLIENT_NEWS) {

				if (navigationBar.getRightButtonsFragment().getReadAllButtonView() !=null) {

				if (clientNewsFullyRead) {
					navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.INVISIBLE);
				} else
					navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.VISIBLE);

				NewsDataBaseHandler newsDataBaseHandler = new NewsDataBaseHandler(mainCtx);
				if (newsDataBaseHandler.getAllClientNewsUnReadCount() == 0) {
					navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.INVISIBLE);
				} else {
					navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.VISIBLE);
				}
			}
		} else if (newsType == BB_NEWS) {
				if (navigationBar.getRightButtonsFragment().getReadAllButtonView() !=null) {
					if (bbNewsFullyRead) {
						navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.INVISIBLE);
					} else
						navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.VISIBLE);

					NewsDataBaseHandler newsDataBaseHandler = new NewsDataBaseHandler(mainCtx);
					if (newsDataBaseHandler.getAllBBNewsUnReadCount() == 0) {
						navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.INVISIBLE);

					} else {
						navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.VISIBLE);
					}
				}
			}
		}

		// The badge shows the unread count over all news: 0 hides it, 1 to 99 shows the number at
		// size 10, and more than 99 shows "99+" at size 8, so 150 gives "99+".
		if(TabBarBehavior.getInstance(mainCtx).isNewsCounterInInfoview()) {
			TextView notifyText = BottomTabBarManager.newscountText;
			if (notifyText != null) {
				int count = new NewsDataBaseHandler(mainCtx).getAllNewsUnReadCount();
				if(count > 0){
					notifyText.setVisibility(View.VISIBLE);
				}
				notifyText.setText(String.valueOf(count));
				if(count > 99){
					notifyText.setText("99+");
					notifyText.setTextSize(8);
				}
				else if(count == 0){
					notifyText.setVisibility(View.GONE);
				}
				else{
					notifyText.setTextSize(10);
				}
				// Records in the temporary store that the news tool was opened; this runs only
				// when the badge text view exists.
				TemporaryDataManager tm = new TemporaryDataManager(activity);
				tm.connectDB();
				tm.setBoolean("newstool_opened", true);
				tm.closeDB();
			}
		}
		// The adapter stays null only if no branch has built one yet, such as in tabs mode with
		// newsType holding BB_APPS; an empty adapter gives the no-news alert instead.
		if (newstoolRecyclerAdapter == null){
			alertDialog();
		}
		else if (newstoolRecyclerAdapter.getItemCount() < 1){
			alertDialogForNoNews();
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.imgNewsRefresh:
				// Marks this load as user-triggered so checkAndFetchNews shows the up-to-date
				// popup if the server reports no change.
				refreshcall=true;
				imgNewsRefresh.startAnimation(rAnimation);
				swipeRefreshList.setVisibility(View.GONE);
				//adobeAnalytics for Refreshed click
				if (adobeAnalyticsTracker.isOn() && adobeLogDataItem != null)
					sendAdobeAnalyticsEvent("Refreshed Click: ",adobeLogDataItem.getEventName(),"","");

				showProgress();
				reloadNews();
				break;
			case R.id.imgNewsTop:
				// Scrolls without animation to the first item; a list with no adapter set has
				// nothing to scroll.
				listViewNewsTools.scrollToPosition(0);
				break;
			default:
				break;
		}
	}

	@Override
	public void saveInHistory() {
		// INFO_VIEW_NEWS_TOOL is the history piece id used for this screen. "0" is passed as the data id together
		// with the current news type.
		InfoviewHistoryPiece infoviewHistoryPiece = new InfoviewHistoryPiece(HistoryBase.INFO_VIEW_NEWS_TOOL);
		// historyManager is the host activity cast in onAttach.
		infoviewHistoryPiece.setDataNode(new NewsContentHistoryData("0", newsType));
		historyManager.onSaveHistory(infoviewHistoryPiece);
	}

	/**
	 * Only the list for the current type is loaded from the Constants cache; with BB_APPS neither
	 * list changes.
	 */
	private void getNewsNodes(){
		if (newsType == BB_NEWS)
			newsMainNodes = Constants.getAllBBNewsnodes();
		else if (newsType == CLIENT_NEWS)
			customNewsMainNodes = Constants.getAllClientNewsNodes();
	}

	/**
	 * Caches the main list for the current type in Constants, so it outlives this fragment
	 * instance.
	 */
	private void setNewsNodes(){
		if (newsType == BB_NEWS)
			Constants.setAllBBNewsnodes(newsMainNodes);
		else if (newsType == CLIENT_NEWS)
			Constants.setAllClientNewsNodes(customNewsMainNodes);
	}

	/**
	 * Called back by LoadBBApps when the apps data is ready. It stores the child texts and links
	 * for the click listener and swaps the news list for the expandable apps list.
	 */
	@Override
	public void setBBToolData(String[][] childData,String[][] childLink, String[] groups, String[][] childImage) {
		bbToolChild = childData;
		bbToolChildLink = childLink;
		BBAppsAdapter mAdapter = new BBAppsAdapter(getActivity(), groups, bbToolChild,childImage);
		mAdapter.setShowBBNews(bbAppsBehaviour.isNewsEnabled());
		expandableBBApps.setAdapter(mAdapter);
		linlayoutNewsToolsLoading.setVisibility(View.GONE);
		listViewNewsTools.setVisibility(View.GONE);
		// Zero indicator bounds and divider height hide the group arrow and the divider lines.
		expandableBBApps.setIndicatorBounds(0, 0);
		swipeRefreshList.setVisibility(View.GONE);
		bbAppSwipe.setVisibility(View.VISIBLE);
		expandableBBApps.setVisibility(View.VISIBLE);
		expandableBBApps.setDividerHeight(0);

		// loadBBApps is the instance created in setBbApps, so this callback only works after that
		// method has run; each stored group index is expanded.
		ArrayList<Integer> itemToExpand = loadBBApps.getExpandedItem();
		if (itemToExpand != null) {
			for (int i = 0; i < itemToExpand.size(); i++) {
				expandableBBApps.expandGroup(itemToExpand.get(i));
			}
		}
	}

	/**
	 * position indexes the list the adapter was built on. The item is marked read both in the
	 * database and in memory, and setAdapter then rebuilds the list so the read state shows.
	 * Clicks with BB_APPS as the type do nothing.
	 */
	@Override
	public void onNewsClick(int position){
		if (newsType == BB_NEWS) {
			newsClick.onNewsItemClick(newsShowNodes.get(position).getId(), this.newsType);
			NewsDataBaseHandler newsDataBaseHandler = new NewsDataBaseHandler(getActivity());
			newsDataBaseHandler.updateNewsReadStatus(newsShowNodes.get(position).getId(), newsType, true);
			newsShowNodes.get(position).setIsvisited(true);
			if (adobeAnalyticsTracker.isOn() && adobeLogDataItem != null)
				sendAdobeAnalyticsEvent("News Detail: "+newsShowNodes.get(position).getTitle(),adobeLogDataItem.getCategoryName(),"","");
			// setAdapter reloads from the manager, so newsShowNodes is replaced after this click
			// and later positions index the new list.
			setAdapter();
			subTitleNews.setVisibility(View.GONE);

		} else if (newsType == CLIENT_NEWS) {
			ArrayList<NewsToolProfile> clientNodes = newsToolBehaviour.isEnableTabs() ? customNewsShowNodes : newsShowNodes;
			newsClick.onNewsItemClick(clientNodes.get(position).getId(), this.newsType);
			NewsDataBaseHandler newsDataBaseHandler = new NewsDataBaseHandler(getActivity());
			newsDataBaseHandler.updateNewsReadStatus(clientNodes.get(position).getId(), newsType, true);
			clientNodes.get(position).setIsvisited(true);
			if (adobeAnalyticsTracker.isOn() && adobeLogDataItem != null)
				sendAdobeAnalyticsEvent("News Detail: "+clientNodes.get(position).getTitle(),adobeLogDataItem.getCategoryName(),"","");
			setAdapter();
			subTitleNews.setVisibility(View.GONE);

		}
	}

	/**
	 * Implemented by the host activity, which gets the clicked item's id and the news type to open
	 * the detail view.
	 */
	public interface NewsClickInterface{
		void onNewsItemClick(String newsId, int newsType);
	}
}
