/*
 * Fragment that shows one of two panels behind a tab strip: a paged news list inside one
 * SwipeRefreshLayout, or an expandable list of apps and links inside another. The newsType field
 * records the active panel; loadNews and loadBBTool set it, swap the two layouts' visibility, send
 * an analytics event and select the matching tab. News nodes come from the shared list in
 * Constants or, when that list is empty or a refresh is asked for, from NewsToolManager's local
 * data callback, which stores the result back in Constants. The host activity must implement the
 * history listener and news-click interface cast in onAttach, and onCreateView reads "newsType"
 * from the arguments.
 */
package org.zenmeto.supporting_modules.bb_update_views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.zenmeto.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import org.zenmeto.bb_modules.history.HistoryBase;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.history.pieces.InfoviewHistoryPiece;
import org.zenmeto.bb_modules.history.pieces.NewsContentHistoryData;
import org.zenmeto.bb_modules.infoview.bbtools.BBAppsBehaviour;
import org.zenmeto.bb_modules.newstool.NewsToolBehaviour;
import org.zenmeto.bb_modules.newstool.NewsToolContentView;
import org.zenmeto.bb_modules.newstool.NewsToolFragment;
import org.zenmeto.bb_modules.newstool.NewsToolManager;
import org.zenmeto.bb_modules.newstool.NewsToolProfile;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.dataholders.BitmapsHolder;
import org.zenmeto.supporting_modules.dialog.Callback;
import org.zenmeto.supporting_modules.dialog.MessageAlertDialog;
import org.zenmeto.supporting_modules.notes_bookmarks.DataBaseHandler;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.zenmeto.supporting_modules.utils.network.NetworkManager;
import org.zenmeto.supporting_modules.views.NavigationBarFragment;

/**
 * Also serves as the click listener for the refresh and up-arrow icons, which onClick tells apart
 * by view id.
 */
public class BBUpdateViews extends BaseFragment implements
		View.OnClickListener {
	private TextView subTitleText;
	private BitmapsHolder bitmapsHolder;
	private ImageView imgNewsRefresh;
	private LinearLayout linlayoutNewsToolsLoading,layoutTabContainer;
	private ListView listViewNewsTools;
	/**
	 * The full node list, shared through Constants; newsShowNodes holds only the page shown now,
	 * filled from this list by NewsToolManager.getLoadedNewsData.
	 */
	private ArrayList<NewsToolProfile> newsMainNodes;
	private ArrayList<NewsToolProfile> newsShowNodes;
	private ArrayList<TabItem> tabItemList;
	private NewsAdpater newsAdapter;
	private AppCompatActivity mainCtx;
	/**
	 * These two values are compared with each TabItem's view id, so the tab configuration decides
	 * which tab opens which panel.
	 */
	public static final int BB_TOOL_VIEW = 1;
	private static final int BB_NEWS_VIEW = 0;
	private Animation rAnimation;
	/**
	 * Set when the refresh icon is tapped and cleared once the fetched news are shown.
	 */
	private boolean refreshcall;
	/**
	 * Number of rows shown before a load-more, kept so the list can be scrolled back to that point
	 * afterwards.
	 */
	private int currentLength;
	private Button btnAddMoreNews;

	private NavigationBarFragment navigationBar;
	private NewsToolBehaviour newsToolBehaviour;
	private NewsToolFragment.NewsClickInterface newsClick;
	private NetworkManager networkManager;
	private BBUpdateViewBehaviour bbUpdateViewBehaviour;
	private DataBaseHandler dbHandler;

	private int newsType;
	private int onstart;
	private TabItemView tabHandler;
	private boolean newsLoaded;
	private FirebaseAnalyticsTracker gaTracker;
	private OnSaveHistoryListener historyManager;
	private RelativeLayout subTitleNews;
	/**
	 * refreshLayout wraps the tools panel and swipeRefreshList wraps the news list; only one of
	 * them is visible at a time.
	 */
	private SwipeRefreshLayout refreshLayout;
	private SwipeRefreshLayout swipeRefreshList;

	private NewsToolManager newsToolManager;
	/**
	 * Defaults to the news panel; onCreateView replaces this with the argument value.
	 */
	public BBUpdateViews() {
		newsType = 0;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.bbupdate_view, container, false);
		// The helpers are created before initializeNewsToolViews because that method and the loads
		// it starts use every one of them.
		bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
		gaTracker=new FirebaseAnalyticsTracker(getActivity());
		mainCtx = (AppCompatActivity) getActivity();
		networkManager= new NetworkManager(mainCtx);
		Bundle b = getArguments();
		// getInt gives 0, the news panel, when the key is absent; a negative value makes
		// setNewsToolBehaviour pick the first tab's panel.
		newsType = b.getInt("newsType");
		newsToolBehaviour=NewsToolBehaviour.getInstance(getActivity());
		bbUpdateViewBehaviour=BBUpdateViewBehaviour.getInstance(getActivity());
		newsToolManager=new NewsToolManager(mainCtx);
		initializeNewsToolViews(view);
		return view;
	}

	
	
	/**
	 * Binds views and listeners, builds the footer button, then calls setNewsToolBehaviour, which
	 * shows the first panel.
	 */
	private void initializeNewsToolViews(View view) {

		layoutTabContainer = (LinearLayout) view.findViewById(R.id.layout_tab_container);
		subTitleNews=(RelativeLayout) view.findViewById(R.id.subTitleNews);
		subTitleText=(TextView) view.findViewById(R.id.subTitleText);
		
		((TextView)view.findViewById(R.id.textPleaseWaitMsg)).setText(CommonStringBehavior.getInstance().getPleaseWaitMsg());
		imgNewsRefresh = (ImageView) view.findViewById(R.id.imgNewsRefresh);
		imgNewsRefresh.setOnClickListener(this);
		bitmapsHolder.setBitmap(imgNewsRefresh,
				Constants.getNewsToolViewImagesPath(mainCtx) + "/"+ "refresh.png",getResources().getInteger(R.integer.icon_height));
		swipeRefreshList= (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_list);
		
		refreshLayout= (SwipeRefreshLayout) view
				.findViewById(R.id.refreshLayout);
		ImageView top= (ImageView) view.findViewById(R.id.imgNewsTop);
		top.setOnClickListener(this);
		bitmapsHolder.setBitmap(top,
				Constants.getNewsToolViewImagesPath(mainCtx) + "/"+ "up_arrow.png",getResources().getInteger(R.integer.icon_height));
		linlayoutNewsToolsLoading = (LinearLayout) view
				.findViewById(R.id.linearLayoutNewsToolsLoading);
		listViewNewsTools = (ListView) view.findViewById(R.id.listviewNewsTools);

		// Must run before setNewsToolBehaviour, whose cached-news check reads newsMainNodes.
		getNewsNodes();
		newsShowNodes = new ArrayList<NewsToolProfile>();
		newsAdapter = new NewsAdpater(mainCtx, R.layout.news_list_item,
				newsShowNodes, newsToolBehaviour);
		listViewNewsTools.setAdapter(newsAdapter);
		listViewNewsTools.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// Taps only open a news item in news mode; the id is read from the page list, so
				// the position matches what the adapter shows.
				if (newsType==BB_NEWS_VIEW) {

					// launch new news content view
					newsClick.onNewsItemClick(newsShowNodes.get(position).getId(), BB_NEWS_VIEW);


				}

			}
		});
	    // The load-more button is made in code and added as a list footer; each tap starts a new
	    // LoadMoreNews task.
	    btnAddMoreNews = new Button(mainCtx);
		btnAddMoreNews.setVisibility(View.VISIBLE);
		btnAddMoreNews.setPadding(5, 20, 5, 20);
		
		
		listViewNewsTools.addFooterView(btnAddMoreNews);
		btnAddMoreNews.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new LoadMoreNews().execute();

			}
		});
		
		onstart=0;
		rAnimation =AnimationUtils.loadAnimation(mainCtx, R.anim.self_rotate);
		
		// Runs last because it needs the adapter, footer and animation set up above.
		setNewsToolBehaviour(view);
		
		swipeRefreshList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
			// A swipe on the news list always reloads from the data source, not from the cached
			// nodes.
			loadNews(true);
			swipeRefreshList.setRefreshing(false);
				
			}
		});
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// A swipe on the tools panel reruns the apps load against the fragment's current
				// root view.
				loadBBTool(getView());
				refreshLayout.setRefreshing(false);
				
			}
		});

	}
	
	private void checkAndFetchNews(){
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {

			}
		});
		thread.start();
	}
	
	/**
	 * Selects the first tab whose view id matches; does nothing when the handler or its list is
	 * null or no tab matches.
	 */
	private void selectTabByViewID (int viewID){
		if(tabHandler!=null){
			ArrayList<TabItem> tabItemList=tabHandler.getTabItemsList();
			if(tabItemList!=null){
				for (int i = 0; i < tabItemList.size(); i++) {
					if(tabItemList.get(i).getViewID()==viewID){
						tabHandler.setSelection(i);
						break;
					}
				}
			}
		}
	}
	
	
	/**
	 * Uses the same scan as selectTabByViewID and stops at the first matching tab, sending an
	 * event only when the tracker is on and that tab enables event tracking.
	 */
	private void sendGoogleAnalyticsLog(int viewID){
		if(tabHandler!=null){
			ArrayList<TabItem> tabItemList=tabHandler.getTabItemsList();
			if(tabItemList!=null){
				for (int i = 0; i < tabItemList.size(); i++) {
					if(tabItemList.get(i).getViewID()==viewID){
						if(gaTracker!=null && gaTracker.isOn() && tabItemList.get(i).isEnableEventTracking()){
							gaTracker.catchOnClickScreenAndClickEvent("BB UPDATE VIEW", tabItemList.get(i).getEventName()+" clicked", tabItemList.get(i).getGoogleLogTitle(), null, tabItemList.get(i).getGoogleLogTitle());
						}
						break;
					}
				}
			}
		}
		
	}
	
	/**
	 * Builds the navigation bar, the tab strip and the first panel; any exception is logged and
	 * swallowed, which can leave the view partly set up.
	 */
	private void setNewsToolBehaviour(View view){
		try {
			dbHandler=new DataBaseHandler(getActivity());
			navigationBar = new NavigationBarFragment(bbUpdateViewBehaviour);
			navigationBar.getRightButtonsFragment().setReadAllClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Marks every node in the full list as read, then reloads from cache so
					// setAdatper can hide the read-all button once the unread count drops below
					// one.
					dbHandler.markAllAsRead(newsMainNodes);
					loadNews(false);
					
				}
			});
			navigationBar.onCreateView(getActivity(), view, R.id.headerNewsToc);
			
			// Holds the left and right tab items from the behaviour config, in that order; their
			// indexes 0 and 1 are used by the click listeners below.
			tabItemList=new ArrayList<TabItem>();
			tabItemList.add(bbUpdateViewBehaviour.getLeftTabItem());
			tabItemList.add(bbUpdateViewBehaviour.getRightTabItem());
			
			tabHandler=new TabItemView((AppCompatActivity) getActivity(), tabItemList);

			if(tabItemList.size()>1){
				subTitleNews.setVisibility(View.GONE);
				if(tabHandler!=null){
					tabHandler.setTabContainer(layoutTabContainer, tabItemList);
					
					
					// A negative argument means no panel was requested, so the first tab's panel
					// is used and that tab is selected.
					if(newsType<0){
						newsType=tabItemList.get(0).getViewID();
						tabHandler.setSelection(0);
					}
					
					switch (newsType) {
					case BB_NEWS_VIEW:
						// With cached nodes and no deletion flag, the page is shown at once;
						// otherwise the flag is cleared and loadNews fetches, but only when the
						// list is null or empty.
						if (newsMainNodes != null
								&& newsMainNodes.size() >= 1 && !NewsToolContentView.newsDeleted) {
							loadNews(false);
							// The footer is removed once every node is on the page; for example, 8
							// nodes with 8 shown leaves nothing to load.
							if(newsShowNodes.size()==newsMainNodes.size()){
								listViewNewsTools.removeFooterView(btnAddMoreNews);
							}
							else
							btnAddMoreNews.setVisibility(View.VISIBLE);
							newsLoaded = true;
							newsToolManager.setUnreadNewsCounter(newsToolManager.getNewsCount(newsMainNodes));
							linlayoutNewsToolsLoading.setVisibility(View.GONE);
							checkAndFetchNews();
						} else{
							NewsToolContentView.newsDeleted=false;
							loadNews(false);
						}
						break;
					case BB_TOOL_VIEW:
						loadBBTool(view);
						break;
					default:
						break;
					}
					
					// Each tab switches on its own view id rather than its index, so a config that
					// swaps the ids also swaps the panels.
					tabHandler.setClickListeners(0, new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							switch (tabItemList.get(0).getViewID()) {
							case BB_NEWS_VIEW:
								loadNews(false);
								break;
							case BB_TOOL_VIEW:
								loadBBTool(getView());	
								break;

							default:
								break;
							}
							
						}
					});
					tabHandler.setClickListeners(1, new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							switch (tabItemList.get(1).getViewID()) {
							case BB_NEWS_VIEW:
								loadNews(false);
								break;
							case BB_TOOL_VIEW:
								loadBBTool(getView());	
								break;

							default:
								break;
							}
							
						}
					});
				}
			}else{

				layoutTabContainer.setVisibility(View.GONE);	
				if (newsToolBehaviour.isEnableToolBar()){
					newsToolBehaviour.getToolBarTextViewBeh().apply(mainCtx, subTitleNews);
				}else 
					subTitleNews.setVisibility(View.GONE);
			}
			
			// Paging is only offered without tabs; with tabs enabled the footer button is hidden
			// and removed from the list.
			if(!newsToolBehaviour.isEnableTabs()){
				newsToolBehaviour.getToolBarTextViewBeh().apply(mainCtx, subTitleText);
				newsToolBehaviour.getLoadMoreButtonBehaviour().apply(mainCtx, btnAddMoreNews);
			}else{
				btnAddMoreNews.setVisibility(View.GONE);
				listViewNewsTools.removeFooterView(btnAddMoreNews);
			}
		} catch (Exception e) {
			LogCatManager.printLog(e);
		}
	}

	
	
	/**
	 * Replaces the page list with an empty one and binds it at once, then either fetches in the
	 * background or fills the page from the cached nodes and binds again.
	 */
	private void loadNews(boolean isRefresh){
		newsType= BB_NEWS_VIEW;
		swipeRefreshList.setVisibility(View.VISIBLE);
		refreshLayout.setVisibility(View.GONE);
		sendGoogleAnalyticsLog(BB_NEWS_VIEW);
		// Only whether the device is online is passed on, as 1 or 0.
		boolean isInternetAvailable = networkManager
				.isConnectedToInternet() ? true : false;
		newsShowNodes = new ArrayList<NewsToolProfile>();
		setAdatper();
		if (isRefresh || newsMainNodes == null || newsMainNodes.size() < 1 )
			doInBackgroundLoadNewSTools(isInternetAvailable? 1 : 0, newsType);
		else {
			newsToolManager.getLoadedNewsData(newsMainNodes, newsShowNodes);
			setAdatper();
		}

		swipeRefreshList.setRefreshing(false);

	}
	
	/**
	 * Besides rebinding, this reselects the news tab and shows the read-all button only while the
	 * full list has at least one unread node.
	 */
	private void setAdatper(){
		// newsShowNodes is replaced by loadNews, so the list gets an adapter over the current one
		newsAdapter = new NewsAdpater(mainCtx, R.layout.news_list_item, newsShowNodes, newsToolBehaviour);
		listViewNewsTools.setAdapter(newsAdapter);
		selectTabByViewID(BB_NEWS_VIEW);
		View readAllButtonView=navigationBar.getRightButtonsFragment().getReadAllButtonView();
		if(readAllButtonView!=null){
			if(dbHandler.getUnreadNewsCount(newsMainNodes)<1)
				readAllButtonView.setVisibility(View.INVISIBLE);
			else readAllButtonView.setVisibility(View.VISIBLE);
		}

		
	
	
	}

	/**
	 * Reads the node list shared in Constants; setNewsNodes writes it back after a fetch so later
	 * instances can reuse it.
	 */
	private void getNewsNodes() {
		newsMainNodes = Constants.getAllBBNewsnodes();
	}

	private void setNewsNodes() {
		Constants.setAllBBNewsnodes(newsMainNodes);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The refresh icon spins and forces a fetch; the up arrow only rebuilds the page from the
		// cached nodes.
		if (id == R.id.imgNewsRefresh) {
			refreshcall = true;
			imgNewsRefresh.startAnimation(rAnimation);
			loadNews(true);
			newsAdapter.notifyDataSetChanged();
		} else if (id == R.id.imgNewsTop) {
			loadNews(false);
		}
	}

	/**
	 * The background step only raises the manager's loaded-news count; the page itself is refilled
	 * on the UI thread in onPostExecute from that count.
	 */
	private class LoadMoreNews extends AsyncTask<Void, Void, NewsAdpater> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			linlayoutNewsToolsLoading.setVisibility(View.VISIBLE);
		}

		@Override
		protected NewsAdpater doInBackground(Void... params) {
			currentLength = newsShowNodes.size();
			// Pages grow by 10. With 25 nodes and 10 shown, 25 >= 21 so 10 more load. With 15
			// nodes and 10 shown, the first test fails and 15 - 10 = 5 <= 10, so the
			// remaining 5 load.
			if (newsMainNodes.size() >= (currentLength + 10 + 1)) {
				newsToolManager.setLoadedNews(newsToolManager
						.getLoadedNews() + 10);
			} else if ((newsMainNodes.size() - currentLength) <= 10) {
				newsToolManager
						.setLoadedNews(newsToolManager
								.getLoadedNews()
								+ (newsMainNodes.size() - currentLength));
			}

			newsAdapter = new NewsAdpater(mainCtx,
					R.layout.news_list_item, newsShowNodes, newsToolBehaviour);

			return newsAdapter;
		}

		
		@Override
		protected void onPostExecute(NewsAdpater result) {
			// getLoadedNewsData fills newsShowNodes up to the raised count before the adapter is
			// rebuilt over it.
			linlayoutNewsToolsLoading.setVisibility(View.GONE);
			newsToolManager.getLoadedNewsData(newsMainNodes, newsShowNodes);
			setAdatper();
			newsAdapter.notifyDataSetChanged();
			// Once the page covers the whole list the footer is removed, so no further load-more
			// can start.
			if (newsShowNodes.size() >= newsMainNodes.size()) {
				listViewNewsTools.removeFooterView(btnAddMoreNews);
			} else{
				btnAddMoreNews.setVisibility(View.VISIBLE);
			}
			// Scrolls to the last row shown before loading; with 10 rows shown earlier this is
			// position 9, just above the new rows.
			listViewNewsTools.setSelection(currentLength - 1);
		}
	}



	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		historyManager=(OnSaveHistoryListener) activity;
		newsClick=(NewsToolFragment.NewsClickInterface) activity;
	}



	@Override
	public void saveInHistory() {
		InfoviewHistoryPiece historyPiece=new InfoviewHistoryPiece(HistoryBase.INFO_VIEW_BB_UPDATE_VIEW);
		historyPiece.setDataNode(new NewsContentHistoryData("0", newsType));
		historyManager.onSaveHistory(historyPiece);
		
	}

	/**
	 * Switches to the tools panel; the read-all button applies only to news, so it is hidden here.
	 */
	private void loadBBTool(View view) {
		newsType = BB_TOOL_VIEW;
		sendGoogleAnalyticsLog(BB_TOOL_VIEW);
		navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.GONE);
		refreshList(view);
	}

	/**
	 * Makes a new LoadBBapps each time because an AsyncTask instance can be executed only once.
	 */
	private void refreshList(View view) {
		LoadBBapps loadBBapps = new LoadBBapps(getActivity(), view);
		swipeRefreshList.setVisibility(View.GONE);
		refreshLayout.setVisibility(View.VISIBLE);
		if (getArguments() != null) {
			// Clears the expanded-group list; onGroupClick makes a new one when it finds null.
			loadBBapps.setExpandedItem(null);
		}
		loadBBapps.execute();
		refreshLayout.setRefreshing(false);
	}

	private void onPreExecuteLoadNewSTools() {
		linlayoutNewsToolsLoading.setVisibility(View.VISIBLE);
		btnAddMoreNews.setVisibility(View.GONE);
	}

	// params: [0] internet available flag, [1] news type
	private void doInBackgroundLoadNewSTools(Integer... params) {
		onPreExecuteLoadNewSTools();
		newsType = params[1];
		newsToolManager.getLocalNewsData(0, new Callback<Void, ArrayList<NewsToolProfile>>() {
			@Override
			@SafeVarargs
			public final Void callback(ArrayList<NewsToolProfile>... lists) {
				// Replaces the full list with the first list passed back before the page is
				// rebuilt.
				newsMainNodes = lists[0];
				onPostExecuteLoadNewSTools();
				return null;
			}
		});
	}

	/**
	 * Posts to the UI thread so the callback may arrive on any thread before views are touched.
	 */
	private void onPostExecuteLoadNewSTools() {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				onstart = 1;
				if (refreshcall) {
					refreshcall = false;
				}
				newsToolManager.getLoadedNewsData(newsMainNodes, newsShowNodes);
				setAdatper();
				// Same footer rule as the load-more path: removed when the page equals the full
				// list, else shown.
				if (newsShowNodes.size() == newsMainNodes.size()) {
					listViewNewsTools.removeFooterView(btnAddMoreNews);
				} else {
					btnAddMoreNews.setVisibility(View.VISIBLE);
				}
				linlayoutNewsToolsLoading.setVisibility(View.GONE);
				newsLoaded = true;
				newsToolManager.setUnreadNewsCounter(newsToolManager.getNewsCount(newsMainNodes));
				// Saves the fetched nodes to Constants so the next cached-news check finds them.
				setNewsNodes();
			}
		});
	}
	
	
	
	/**
	 * 
	 * This async task is for panel Apps and links
	 * 
	 * 
	 */
	public class LoadBBapps extends AsyncTask<Integer, Integer, Integer> {
		/**
		 * Found in onPreExecute from the view passed to the constructor.
		 */
		ExpandableListView expandableTools;
		/* Parameters to pass to the calling activity */
		private final Activity activity;
		/* UI views */
		final View view;
		/* Variables to prepare the toc data */
		GetBBTools getBBTools;
		/**
		 * Filled from GetBBTools again on every child click, not once per load.
		 */
		private String[][] bbitoolChilds, bbatoolIcons, bbitoolChildLinks;
		public int deviceType;
		BBAppsBehaviour bbAppsBehaviour;

		/**
		 * Group positions the user has toggled open, updated by onGroupClick.
		 */
		private ArrayList<Integer> expandedItem;

		/**
		 * Errors while building GetBBTools or initialising are logged only, so getBBTools can stay
		 * null.
		 */
		public LoadBBapps(Activity activity, View view) {
			this.activity = activity;
			this.view = view;
			try {
				this.getBBTools = new GetBBTools(this.activity);
				initialise(this.view);
			} catch (Exception e) {
				LogCatManager.printLog(e);
			}
		}

		private void initialise(View view) {
			bbAppsBehaviour= BBAppsBehaviour.getInstance(mainCtx);
			// Selects the tools tab as soon as the task is made, before any data has loaded.
			selectTabByViewID(BB_TOOL_VIEW);
			expandedItem=new ArrayList<Integer>();
		}

		@Override
		protected void onPreExecute() {
			expandableTools = (ExpandableListView) view
					.findViewById(R.id.expandblelistTools);
			linlayoutNewsToolsLoading.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Integer... params) {
			// Loads the tool data off the UI thread; the flag decides whether the news group is
			// included.
			getBBTools.getBBToolsData(bbAppsBehaviour.isNewsEnabled());
			return 0;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			
			linlayoutNewsToolsLoading.setVisibility(View.GONE);
			
			// Built from the public arrays GetBBTools filled in doInBackground.
			BBToolsAdapter bbToolsExpadableListAdapter = new BBToolsAdapter(
					activity, getBBTools.bbitoolParents,
					getBBTools.bbtoolChilds, getBBTools.bbtoolIcons,bbAppsBehaviour.getGroupBehavior(),bbAppsBehaviour.getChildBehavior());
			bbToolsExpadableListAdapter.setShowBBNews(bbAppsBehaviour.isNewsEnabled());

			expandableTools
					.setAdapter(bbToolsExpadableListAdapter);
			// Zero indicator bounds and divider height leave drawing of the group rows to the
			// adapter's styles.
			expandableTools.setIndicatorBounds(0, 0);
			expandableTools.setDividerHeight(0);
			expandableTools.setVisibility(View.VISIBLE);

				expandableTools.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						// Toggles the group's position in or out of the list; returning false lets
						// the list still expand or collapse it.
						if(expandedItem==null)
							expandedItem=new ArrayList<Integer>();
						if(!expandedItem.contains(groupPosition))
							expandedItem.add(groupPosition);
						else expandedItem.remove((Integer)groupPosition);
						return false;
								}
				});
			expandableTools.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
				@SuppressLint("CommitTransaction")
				public boolean onChildClick(ExpandableListView parent, View v,
						int groupPosition, int childPosition, long id) {
					try {
						// Reloads the installed launcher apps on every click so isPackageInstalled
						// sees the current state.
						getInstalledApps(true);
						String bbappsnews_link;
						bbitoolChilds = getBBTools
								.getBbToolChilds();
						bbitoolChildLinks = getBBTools
								.getBbToolChildLinks();
						bbatoolIcons = getBBTools
								.getBbToolIcons();
						// Group 0 children hold a package after their last '#', e.g.
						// "News#com.example.app" gives "com.example.app"; with no '#', lastIndexOf
						// is -1 and the whole text is kept. Other groups read the package from the
						// links array.
						if (groupPosition == 0) {
							bbappsnews_link = bbitoolChilds[groupPosition][childPosition];
							bbappsnews_link = bbappsnews_link
									.substring(
											bbappsnews_link.lastIndexOf("#") + 1,
											bbappsnews_link.length());
						} else {
							bbappsnews_link = bbitoolChildLinks[groupPosition][childPosition];

						}

						// An installed package is launched through its launcher activity;
						// otherwise the store page opens when online, or an error dialog appears
						// when not.
						int index = isPackageInstalled(bbappsnews_link);
						if (index != -1) {
							// app is installed Launch the app
							ActivityInfo activity = pkgAppsList.get(index).activityInfo;
							ComponentName name = new ComponentName(activity.applicationInfo.packageName,
									activity.name);
							linkIntent = new Intent(
									Intent.ACTION_MAIN);
							linkIntent.addCategory(
									Intent.CATEGORY_LAUNCHER);
							linkIntent
									.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
											| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
							linkIntent.setComponent(name);
							LoadBBapps.this.activity.startActivity(linkIntent);
						} else {
							
							org.zenmeto.supporting_modules.utils.network.NetworkManager networkManager= new org.zenmeto.supporting_modules.utils.network.NetworkManager(activity);
							if(networkManager.isConnected()){
							Intent callGooglePlay = new Intent(
									Intent.ACTION_VIEW, Uri
											.parse("market://details?id="
													+ bbappsnews_link));
							LoadBBapps.this.activity.startActivity(callGooglePlay);
							}else{
								CommonStringBehavior commonStringBehavior=CommonStringBehavior.getInstance();
								MessageAlertDialog dialog=new MessageAlertDialog(commonStringBehavior.getInternetConnErrorMsg(), new Callback() {
									
									@Override
									public Object callback(Object... args) {
										return null;
									}
								});
								dialog.setPositiveButtonText(commonStringBehavior.getOkButtonTitle());
								// The dialog has only an OK button and a callback that does
								// nothing.
								dialog.show(getActivity().getFragmentManager().beginTransaction(), "internet",true);
							}
							
						}
					} catch (Exception e) {
						LogCatManager.printLog(e);
					}
					// Returns false, so the click is not marked as consumed.
					return false;
				}
			});	
			// Keeps the tools panel and tab shown in case the user switched while the task ran.
			swipeRefreshList.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.VISIBLE);
			refreshLayout.setRefreshing(false);
			selectTabByViewID(BB_TOOL_VIEW);
			linlayoutNewsToolsLoading.setVisibility(View.GONE);
		}
		
		public ArrayList<Integer> getExpandedItem() {
			return expandedItem;
		}

		public void setExpandedItem(ArrayList<Integer> expandedItem) {
			this.expandedItem = expandedItem;
		}
		
		Intent linkIntent;
		List<ResolveInfo> pkgAppsList;
		/**
		 * Linear search by package name giving the index in pkgAppsList, or -1; getInstalledApps
		 * must run first so the list is set.
		 */
		private int isPackageInstalled(String appsPackageNames) {

			int count = pkgAppsList.size();
			for (int i = 0; i < count; i++) {
				if (pkgAppsList.get(i).activityInfo.applicationInfo.packageName
						.equals(appsPackageNames) == true) {
					return i;
				}
			}
			return -1;
		}
		
		/**
		 * Fills pkgAppsList with every activity that resolves a main launcher intent, using no
		 * query flags.
		 */
		private void getInstalledApps(boolean getSysPackages) {
			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			PackageManager pm = activity.getPackageManager();
			pkgAppsList = pm.queryIntentActivities(mainIntent, 0);
			ArrayList<String> res = new ArrayList<String>();
			int count = pkgAppsList.size();
			for (int i = 0; i < count; i++) {
				String packageName = pkgAppsList.get(i).activityInfo.name;
				res.add(packageName);
			}
		}

	}



	

}
