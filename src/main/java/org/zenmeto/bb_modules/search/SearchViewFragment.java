package org.zenmeto.bb_modules.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.zenmeto.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import org.zenmeto.bb_modules.history.HistoryBase;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.history.pieces.SearchHistoryPiece;
import org.zenmeto.bb_modules.home.home_screen_association.common.GuidelineMetaInfoItem;
import org.zenmeto.bb_modules.toc.main_toc.TocDataNode;
import org.zenmeto.bb_modules.toc.main_toc.TocItem;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.CustomViewBehavior;
import org.zenmeto.behavior.appbehavior.TabBehavior;
import org.zenmeto.behavior.viewBehavior.ButtonBehavior;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import org.zenmeto.extra_modules.adobe_analytics.AdobeLogDataItem;
import org.zenmeto.guidelines.R;
import org.zenmeto.guidelines.ResourceNotFoundOrCorruptListener;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.dataholders.BitmapsHolder;
import org.zenmeto.supporting_modules.dialog.Callback;
import org.zenmeto.supporting_modules.dialog.MessageAlertDialog;
import org.zenmeto.supporting_modules.dialog.ProgressDialog;
import org.zenmeto.supporting_modules.graphics.ResourceManager;
import org.zenmeto.supporting_modules.modules.ExceptionListener;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.zenmeto.supporting_modules.views.NavigationBarFragment;

/**
 * <p>
 * This Fragment is for searching any word in the idx.json file and gts.json files.
 * Based on that filtering will happen and returns the the result. It can redirect to content page.
 * </p>
 *
 */

public class SearchViewFragment extends BaseFragment implements View.OnClickListener,
									AdapterView.OnItemClickListener,SearchRecyclerAdapter.ItemClickListner {

	//Search types
	private static final int FULL_SEARCH = 1;
	public static final int INDEX_SEARCH = 0;

	public static final String SEARCH_TAG = "searchedTerm";
	public static final String SECOND_SEARCH = "secondSearch";
	public static final String REQUEST_FROM = "requestFrom";
	public static final String ITEM_POSITION = "itemPosition";
	public static final String WHICH_SEARCH = "whichSearch";

	//Arraylist to add data from Json
	private ArrayList<String> idxHeaders, idxTargets, gtsHeaders, gtsTargets, gtsTargetsTemp,
	                          gtsContentList, idxElementId, glIconsList,allFilters;



	//Arraylist to store the guidelineIDs of which guideline's searched chapter has been selected
	//within the applied filter categories
	private ArrayList<String> glIDsOfSearchedChapters;
	private ArrayList<HashMap<String,ArrayList<String>>> filterList;

	private ArrayList<SearchJsonReader.SearchDataHolder> indexSearchList;
	private Activity activity;
	private Context mainCtx;
	private Hashtable indexTocHash;
	private String editTextViewText,wordNotFoundText, okButtonText,searchedTerm;
	private ImageButton filterImage;
	private ProgressDialog progressDialog;
	private RecyclerView listViewSearch;
	private SearchRecyclerAdapter searchlistAdapter;
	private SearchRecyclerAdapter.ItemClickListner itemClickListner;
	private View searchView,view,tabsContainer;
	private SearchJsonReader searchJsonReader;
	private SearchBehavior searchBehavior;
	private TabBehavior tabHanlder;
	private ResourceNotFoundOrCorruptListener resourceNotFoundOrCorruptListener;
	private ExceptionListener exceptionListener;
	private OnLoadFragment loadFragment;
	private OnSaveHistoryListener historyListener;
	private int requestFrom;
	private int guidelineTocLength;
	private int listItemPosition;
	private int whichSearch;
	private boolean secondSearch;
	private OnSearchItemClick onSearchItemClick;
	private BitmapsHolder bitmapHolder;
	private InputMethodManager inputMethodManager;
	private FirebaseAnalyticsTracker firebaseAnalyticsTracker;
	private AdobeAnalyticsTracker adobeAnalyticsTracker;
	//Table of contents of the guidelines, used by the full text search
	private ArrayList<TocDataNode> guidelineTOC;

	//Arraylist to store the linking between a html page and it's guideline ID. The key of the HashMap is the htmlPage
	//(without the .html extension). The value of the HashMap is the corresponding guidelineID.
	private ArrayList<HashMap<String,String>> htmlPageToGLLinks;

	//filterApplied tells if a filter is applied.
	//tempAppliedFilters first is the holding item and if the user press the apply --> the tempAppliedFilters switch to appliedFilters
	private boolean filterApplied = false;
	private HashMap<String, ArrayList<String>> tempAppliedFilters, appliedFilters = new HashMap<>();

	//Set when the parent checkbox is pressed, so that all subcategory checkboxes follow
	//the state of the parent checkbox
	private boolean parentCheckBoxChecked = false;
	private AdobeLogDataItem adobeLogDataItem;

	public interface OnSearchItemClick {
		void onSearchItemClick(String fileTarget, String searchedTerm, boolean isGoingToFts, String idxElementId, String htmlPageLink);
	}

	/**
	 * set the Instance of installed guidelineTOC & IndexTOc for Index Search and Full text search
	 *
	 * @param guidelineTOC : contains guidelineTOc...
	 * @param indexTocHash : contains chapter ID as key ==> TocItem as value!
	 */
	public void setInstance(ArrayList<TocDataNode> guidelineTOC, Hashtable indexTocHash) {
		this.guidelineTOC = guidelineTOC;
		this.indexTocHash = indexTocHash;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		searchView = inflater.inflate(R.layout.ll_search_view, container, false);
		activity = getActivity();
		requestFrom = getArguments().getInt(REQUEST_FROM);
		whichSearch = getArguments().getInt(WHICH_SEARCH);
		searchedTerm = getArguments().getString(SEARCH_TAG);
		secondSearch = getArguments().getBoolean(SECOND_SEARCH);
		this.adobeAnalyticsTracker = new AdobeAnalyticsTracker(getActivity());
		this.adobeLogDataItem = AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(3));
		init();
		initializeAllView();
		setHeaderBar();
		setSegmentBar();
		setSearchBar();
		setSearchListView();
		if(adobeAnalyticsTracker.isOn()) {
			sendAdobeAnalyticsForOnStartSearch();
		}
		//The fragment handles the clicks of the recycler adapter
		itemClickListner=this;
		return searchView;
	}
	private void sendAdobeAnalyticsForOnStartSearch(){
		if(adobeLogDataItem  != null){

			HashMap<String, Object> contextData = new HashMap<String, Object>();
			contextData.put("@pageType",adobeLogDataItem.getCategoryName());
			contextData.put("@section", adobeLogDataItem.getCategoryName());

			if(adobeAnalyticsTracker.isOn()) {
				// Type 2 is the two-tab layout, so the state name gets the label of the current
				// tab appended.
				if(searchBehavior.getType() != 2) {
					adobeAnalyticsTracker.sendAnalyticsState(adobeLogDataItem.getViewName(), contextData);
				}else{
					if(whichSearch == INDEX_SEARCH) {
						adobeAnalyticsTracker.sendAnalyticsState(adobeLogDataItem.getViewName()+":"+searchBehavior.getIndexTabLabelName(), contextData);
					}else{
						adobeAnalyticsTracker.sendAnalyticsState(adobeLogDataItem.getViewName()+":"+searchBehavior.getFullTextTabLabelName(), contextData);
					}
				}
			}
		}
	}

	private void sendAdobeAnalytics(String viewName, String categoryName,String mainToc,String parentTocName){

		HashMap<String, Object> contextData = new HashMap<String, Object>();
		contextData.put("@pageType",categoryName);
		contextData.put("@section", categoryName);
		if(adobeAnalyticsTracker.isOn()) {
			adobeAnalyticsTracker.sendAnalyticsState(viewName, contextData);
		}
	}
	private void sendAdobeAnalyticsEvent(String eventName,String category,String action, String label){
		HashMap<String, Object> contextData = new HashMap<String, Object>();
		contextData.put("@category",category);
		contextData.put("@action",action);
		contextData.put("@label",label);
		if(adobeAnalyticsTracker.isOn()) {
			adobeAnalyticsTracker.sendAnalyticsEvent(eventName, contextData);
		}
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		//Restore the searched word when the search is requested with a search term
		try{
			// Only a 6004 request restores the search term into the field.
			if(requestFrom == 6004) {
				editTextSearch.setText(searchedTerm.trim());
				if(whichSearch != FULL_SEARCH){

					if(editTextSearch.getText().toString().length() == 0) {
						editTextSearch.setCompoundDrawablesWithIntrinsicBounds(
								getResources().getDrawable(R.drawable.ic_search_black_24dp),null,null,null);

					}
					else {
						editTextSearch.setCompoundDrawablesWithIntrinsicBounds(
								getResources().getDrawable(R.drawable.ic_search_black_24dp),null,
								getResources().getDrawable(R.drawable.ic_cancel_black_24dp),null);

					}
					if(whichSearch == INDEX_SEARCH){

						String serchedWord = editTextSearch.getText().toString().trim();

						if (!serchedWord.equals("")) {
							scrollToSearchWord(serchedWord);
						}

						listViewSearch.invalidate();
					}
				}
			}

		}catch (Exception e){
			exceptionListener.onException(e,100);
		}

		// The keyboard is shown only when there is no stored list position to return to.
		if(getArguments().getInt(ITEM_POSITION)==0) {
			showKeyboard(editTextSearch);
		}
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		onSearchItemClick = (OnSearchItemClick) activity;
		historyListener = (OnSaveHistoryListener) activity;
		exceptionListener = (ExceptionListener) activity;
		loadFragment = (OnLoadFragment) activity;
		resourceNotFoundOrCorruptListener = (ResourceNotFoundOrCorruptListener) activity;
		itemClickListner=(SearchRecyclerAdapter.ItemClickListner) mainCtx;
	}

	private void init() {
		//assign the variables
		this.mainCtx = activity.getApplicationContext();
		this.glIDsOfSearchedChapters = new ArrayList<>();
		this.allFilters = new ArrayList<>();

		//Initialize tempAppliedFilters which is the value of the applied filters
		// but the temporary version if the user did not press the Apply filter button!
		this.tempAppliedFilters = new HashMap<>();
		progressDialog = new ProgressDialog(activity, 0, null, Constants.getPleaseWaitMsg(getResources(),Constants.LANGUAGE_NAME));
		bitmapHolder = BitmapsHolder.findOrCreateBitmapHolder(activity);
		firebaseAnalyticsTracker = new FirebaseAnalyticsTracker(activity);
		searchJsonReader = new SearchJsonReader(getActivity());
		searchBehavior = SearchBehavior.getInstance(getActivity());
		tabHanlder = searchBehavior.getTabBehavior();
		wordNotFoundText = searchBehavior.getWordNotFoundMsg();
		okButtonText=CommonStringBehavior.getInstance().getOkButtonTitle();
		// Request 6004 reopens a search with a stored term and type.
		if (requestFrom == 6004) {
			//SEARCH_FULL_TEXT is the full text search type, as it is stored in the history
			if(whichSearch == HistoryBase.SEARCH_FULL_TEXT || whichSearch == FULL_SEARCH) {
				this.whichSearch = FULL_SEARCH;
			}else {
				this.whichSearch = INDEX_SEARCH;
			}
			//For these requests keep the given search type
		} else if (requestFrom == 6002 || requestFrom == 1001) {
			this.whichSearch = this.whichSearch;
		} else {
			// Type 2 has both tabs and starts on index search. Type 1 offers only full text
			// search.
			if(searchBehavior.getType()==2) {
				whichSearch = INDEX_SEARCH;
			} else if (searchBehavior.getType()==1) {
				//Segment bar does not exist, so set the seach to full text by default
				this.whichSearch = FULL_SEARCH;
			}else {
				//Only index is found, so set it to the index
				this.whichSearch = INDEX_SEARCH;
			}
		}

	}
	private void initializeAllView() {
		listViewSearch = (RecyclerView) searchView.findViewById(R.id.search_list);
		editTextSearch = (EditText) searchView.findViewById(R.id.search_bar_edit_text);
		filterImage = (ImageButton) searchView.findViewById(R.id.search_bar_filter_button);
		filterCount = (TextView) searchView.findViewById(R.id.filterCount);
		filterCount.setVisibility(View.GONE);
		//Background image depending on the orientation
		setBackgroundImage(searchBehavior.getBgImage(getResources().getConfiguration().orientation));
	}
	private EditText editTextSearch;
	private TextView filterCount;

	private void setHeaderBar() {
		new NavigationBarFragment(searchBehavior).onCreateView(getActivity(),searchView, R.id.search_navigation_bar);
	}

	private void setSegmentBar() {
		tabsContainer = searchView.findViewById(R.id.tableSearchButton);
		ArrayList<String>titles = new ArrayList<>();
		titles.add(searchBehavior.getIndexTabTitle());
		titles.add(searchBehavior.getFullTextTabTitle());
		tabHanlder.setTabContainer((ViewGroup)tabsContainer,titles);

		// Without two tabs the segment bar is hidden and gets no listeners.
		if(searchBehavior.getType() != 2){
			//The search behavior type 2 means it is the multi search segment bar with buttons
			tabsContainer.setVisibility(View.GONE);
		}else{
			//If not then set the click listener
			tabHanlder.setClickListeners(0,this);
			tabHanlder.setClickListeners(1,this);
		}
	}

	/**
	 * @param view
	 *         triggering the view from Index Search and  Fullwords Search
	 */
	@Override
	public void onClick(View view) {
		try {
			int id = view.getId();
			if (id == R.id.btnIndexedSearch) {
				// Tapping the tab that is already selected does nothing, so the list is not
				// reloaded.
				if(whichSearch == INDEX_SEARCH) return;
				whichSearch = INDEX_SEARCH;
				setSearchListView();
				if (firebaseAnalyticsTracker != null && firebaseAnalyticsTracker.isOn() && searchBehavior.isEnableSearchEventTracking()) {
					firebaseAnalyticsTracker.catchOnClickEvent(searchBehavior.getSearchViewName(), searchBehavior.getIndexTabActionName(), searchBehavior.getIndexTabLabelName(), null);
				}
				if(adobeAnalyticsTracker.isOn()){
					sendAdobeAnalytics(adobeLogDataItem.getViewName()+":"+searchBehavior.getIndexTabLabelName(),adobeLogDataItem.getCategoryName(),"","");
				}
			} else if (id == R.id.btnFTSearch) {

				if(whichSearch == FULL_SEARCH) return;
				whichSearch = FULL_SEARCH;
				setSearchListView();
				if (firebaseAnalyticsTracker != null && firebaseAnalyticsTracker.isOn() && searchBehavior.isEnableSearchEventTracking()) {
					firebaseAnalyticsTracker.catchOnClickEvent(searchBehavior.getSearchViewName(), searchBehavior.getFullTextTabActionName(), searchBehavior.getFullTextTabLabelName(), null);
				}
				if(adobeAnalyticsTracker.isOn()){
					sendAdobeAnalytics(adobeLogDataItem.getViewName()+":"+searchBehavior.getFullTextTabLabelName(),adobeLogDataItem.getCategoryName(),"","");
				}
			}
		}catch (Exception e){
			exceptionListener.onException(e,100);
		}
	}

	private void setSearchListView() {

		//Background
		if(searchBehavior.getBackgroundImage() != null){
			final org.zenmeto.behavior.appbehavior.CustomViewBehavior  backgroundImage = searchBehavior.getBackgroundImage();
			if(backgroundImage.isEnable()){
				String backgroundPath = Constants.getSearchImagesPath((AppCompatActivity) getActivity()) + "/" + backgroundImage.getImageName();
				if(!CustomViewBehavior.exists(backgroundPath)){
					backgroundPath = Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + "/" + backgroundImage.getImageName();
				}
				bitmapHolder.setBitmapWithoutBound(searchView,backgroundPath);
				searchView.setTag("viewBackgroundImg");
				searchView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						loadFragment.onLoadFragment(backgroundImage.getTarget(),backgroundImage.getExtra());
					}
				});
			}
		}
	//############################################################################################
		if(searchBehavior.getType() ==2){
			tabHanlder.setSelection(getActivity(),whichSearch);
		}
		showKeyboard(editTextSearch);
		switch (whichSearch){
			case INDEX_SEARCH :
				listViewSearch.setVisibility(View.VISIBLE);
				new LoadIndexSearchList().execute();
				break;
			case FULL_SEARCH:
				// Full text search with an empty field shows no list instead of running a search.
				if(!editTextSearch.getText().toString().trim().equals("")) {
					new LoadFullTextSearchList().execute();
				} else {
					listViewSearch.setVisibility(View.GONE);
				}
				break;
		}
	}

	/**
	 * Checks which search tab is selected.
	 *
	 * A history piece of the full text search or of the index search is stored
	 * together with the searched text and the list position.
	 */
	@Override
	public void saveInHistory() {
		SearchHistoryPiece searchHistoryPiece;
		//If the history need to be saved in the first search level
		if (!secondSearch) {
			// History type SEARCH_INDEX is index search and SEARCH_FULL_TEXT is full text search. A second-level search
			// is stored as DUAL_SEARCH together with that type.
			if (whichSearch != FULL_SEARCH) {
				searchHistoryPiece = new SearchHistoryPiece(HistoryBase.SEARCH_INDEX);
			} else {
				searchHistoryPiece = new SearchHistoryPiece(HistoryBase.SEARCH_FULL_TEXT);
			}
			searchHistoryPiece.setSearchTag(editTextSearch.getText().toString());
			searchHistoryPiece.setScrollY(listItemPosition);
		//If the history need to be saved in the second search level
		} else {
			if (whichSearch == FULL_SEARCH) {
				//Full text search
				searchHistoryPiece = new SearchHistoryPiece(HistoryBase.DUAL_SEARCH,HistoryBase.SEARCH_FULL_TEXT);
			} else {
				//Index search
				searchHistoryPiece = new SearchHistoryPiece(HistoryBase.DUAL_SEARCH,HistoryBase.SEARCH_INDEX);
			}
			searchHistoryPiece.setSearchTag(editTextSearch.getText().toString());
			searchHistoryPiece.setScrollY(listItemPosition);
		}
		historyListener.onSaveHistory(searchHistoryPiece);
	}

	@SuppressLint("ClickableViewAccessibility")
	private void setSearchBar() {
		View mainNavbar = searchView.findViewById(R.id.search_view_search_bar);
		searchBehavior.getMainNavBar().apply(getActivity(),mainNavbar);
		ResourceManager.setDrawable(mainNavbar,ResourceManager.createGradientDrawable(searchBehavior.getSearchBarBgColor()));

		editTextSearch.post(new Runnable() {
			@Override
			public void run() {

				//Setting the curser at the end of the text!
				editTextSearch.setSelection(editTextSearch.getText().length());

				//The filtering is visible all time
				filterImage.setVisibility(View.VISIBLE);

				if (editTextSearch.getText().length() > 0) {
					if (whichSearch == FULL_SEARCH) {
						// After trim the text cannot start with a space, so this test only
						// requires a non-empty term.
						if (!editTextSearch.getText().toString().trim().equals("") && !editTextSearch.getText().toString().trim().startsWith(" ")) {
							new LoadFullTextSearchList().execute();
							hideKeyboard(editTextSearch);
						} else {
							listViewSearch.setVisibility(View.GONE);
						}
					} else {
						searchIndexSearch(editTextSearch.getText().toString().trim());
					}
				}
			}
		});

		editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					if (whichSearch == FULL_SEARCH) {
					  if (!editTextSearch.getText().toString().trim().equals("") && !editTextSearch.getText().toString().trim().startsWith(" ")) {
						  new LoadFullTextSearchList().execute();
						  hideKeyboard(editTextSearch);
					  } else {
						  listViewSearch.setVisibility(View.GONE);
					  }
					} else {
						new LoadIndexSearchList().execute();
					}
					return true;
				}
				return false;
			}
		});

		editTextSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showKeyboard(editTextSearch);
			}
		});

		//Place holder:
		editTextSearch.setHint(searchBehavior.getSearchBarHintText());
		editTextSearch.setHintTextColor(searchBehavior.getSearchBarHintTextColor()[0]);

		//Search Edit text
		searchBehavior.getSearchEditTextBehavior().apply(getActivity(),editTextSearch);

		//Listen to the cancel button so put the clear the whole string
		editTextSearch.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Index 2 of getCompoundDrawables is the right-hand drawable, which is the cancel
				// icon when the field has text.
				if (event.getAction() == MotionEvent.ACTION_UP && editTextSearch.getCompoundDrawables()[2] != null) {
					// A touch released over the right drawable's width from the field's right edge
					// clears the text and consumes the event.
					if(event.getRawX() >= (editTextSearch.getRight() - editTextSearch.getCompoundDrawables()[2].getBounds().width())) {
						editTextSearch.setText("");
						return true;
					}
				}
				return false;
			}
		});

		//Filter image
		searchBehavior.getBtnCancelBehaviour().apply(getActivity(),filterImage);

		//Listening to filter button to show the filter dialog
		filterImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFilterDialog();
			}
		});

		editTextSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Every edit updates the search and cancel icons. Index mode jumps to the first
				// matching header, while other modes clear the shown results.
				searchIndexSearch(s.toString());
			}
		});
	}

	/**
	 * call SearchJsonReader to fetch list of idx.json files
	 * @param path of the idx.json
	 */
	private void fetchIndexSearchData(String path) {
		searchJsonReader.fetchIndexSearchData(path);
		indexSearchList = searchJsonReader.getIndexSearchList();

		//Set the currently loaded IndexSearch information into lists
		idxHeaders = new ArrayList<String>();
		idxTargets = new ArrayList<String>();
		htmlPageToGLLinks = new ArrayList<>();
		//Add the loaded data into lists
		for (int i = 0; i < indexSearchList.size(); i++) {
			idxHeaders.add(indexSearchList.get(i).headerIndexText);
			idxTargets.add(indexSearchList.get(i).targetIndexSearch);
			//Link the entry's page to the guideline holding it, as pushSearchData does for the full text results
			HashMap<String,String> linkage = new HashMap<>();
			TocItem tocItem = (TocItem) indexTocHash.get(replaceHTML(indexSearchList.get(i).targetIndexSearch));
			if (tocItem != null) {
				linkage.put(indexSearchList.get(i).targetIndexSearch, guidelineTOC.get(tocItem.guidelineStaticNo).guidelineID);
			}
			htmlPageToGLLinks.add(linkage);
		}

		//Contains the element ID-s corresponding to the List elements above
		idxElementId = searchJsonReader.getIdxElementId();
	}

	/**
	 * Searching list view by  sort of  index search or full text search
	 *
	 */
	private void searchIndexSearch(String string) {

		// The cancel icon is shown only while the field has text.
		if (string.length() == 0)
			editTextSearch.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.ic_search_black_24dp),null,null,null);
		else
			editTextSearch.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.ic_search_black_24dp),null,
					getResources().getDrawable(R.drawable.ic_cancel_black_24dp),null);


		switch (whichSearch) {
			case INDEX_SEARCH:
				try {
					String serchedWord = string.trim();
					if (!serchedWord.equals("") && !serchedWord.trim().startsWith(" ")){
						scrollToSearchWord(serchedWord);
					}
				} catch (Exception e) {
					exceptionListener.onException(e,100);
				}
				break;
			default:
				//In the other search modes the previous result list is wiped
				if (listViewSearch != null && listViewSearch.getAdapter() != null) {
					((SearchRecyclerAdapter) listViewSearch.getAdapter()).removeAllData();

				}
		}
	}


	private void scrollToSearchWord(String serchedWord) {

		if (idxTargets != null) {
			if(adobeAnalyticsTracker.isOn()){
				sendAdobeAnalyticsEvent("Index Searched:  "+serchedWord,"","","");
			}
			// This iterates idxTargets.size() entries and reads idxHeaders at the same index. The
			// two lists are filled together in fetchIndexSearchData.
			guidelineTocLength = idxTargets.size();
			for (int i=0; i < guidelineTocLength; i++){
				// The first header that starts with the typed text, ignoring case, is scrolled to
				// the top of the list. The list itself is not filtered. If nothing matches, the
				// position stays unchanged.
				if (SearchRegExpression.startsWithIgnoreCase(idxHeaders.get(i), serchedWord)) {
					((LinearLayoutManager)(listViewSearch.getLayoutManager())).scrollToPositionWithOffset(i,0);
					return;
				}
			}
		}
	}

	/**
	 * Using the JsonReader for fetching full text search guids
	 * {@link SearchJsonReader}
	 */
	private void fetchFullTextSearchData(String path) {
		searchJsonReader.fetchFullTextSearchData(path);
		gtsContentList = searchJsonReader.getGtsHeadersList();
		gtsTargetsTemp = searchJsonReader.getGtsTargetList();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, final View clickedView, int position, long idx) {

		hideKeyboard(editTextSearch);
		if (adapterView.getId() == R.id.search_list) {

			switch (whichSearch) {
				case INDEX_SEARCH:
					if(adobeAnalyticsTracker.isOn()){
						sendAdobeAnalyticsEvent("Index Search to Content: "+idxTargets.get(position),"","","");
					}
					listItemPosition = ((LinearLayoutManager) listViewSearch.getLayoutManager()).findFirstVisibleItemPosition();
					onSearchItemClick.onSearchItemClick(
							idxTargets.get(position),
							editTextSearch.getText().toString().trim(),
							false,
							(idxElementId.size() != 0) ? idxElementId.get(position) : "",
									htmlPageToGLLinks.get(position).get(idxTargets.get(position))

					);
					break;
				case FULL_SEARCH:
					if(adobeAnalyticsTracker.isOn()){
						sendAdobeAnalyticsEvent("Full Text Search to Content: "+gtsTargets.get(position),"","","");
					}
					listItemPosition = ((LinearLayoutManager) listViewSearch.getLayoutManager()).findFirstVisibleItemPosition();
					onSearchItemClick.onSearchItemClick(
							gtsTargets.get(position),
							editTextSearch.getText().toString().trim(),
							true,
							"",
							htmlPageToGLLinks.get(position).get(gtsTargets.get(position))
					);
					break;
			}
		}
	}

	private void hideKeyboard(EditText editText) {
		inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	private void showKeyboard(EditText editText) {
		editText.requestFocus();
		inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		// Keeps the soft keyboard visible when the window gets focus.
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		filterImage.setVisibility(View.VISIBLE);
	}

	//This method search the strings inside a given list (primarily a list for the GTS content)
	//Each search string which are matching with a pattern is added to the global variable-lists gtsHeaders, gtsTargets
	//in order to store a "full search data" there (in order to navigate to the Full Search WebView with this object)
	//It is important to note that these lists have to contain data from all guidelines, to be able to list
	//all data having a searched pattern!
	//Note: the guidelineID-s are stored in a separate list which corresponds to this list of the target page names!
	private void pushSearchData(ArrayList<String> list, ArrayList<String> targetList, String searchTerm,String glId){

		// The match is a case-insensitive substring test: "Fever" matches the content "fever of
		// unknown origin". Every matching entry is added, so one page can appear once per matching
		// content line.
		int listSize = list.size();
		for (int j=0; j < listSize; j++){
			if (list.get(j).toLowerCase().contains(searchTerm.toLowerCase())) {

				try {
					//Get rid of the html extension of the target page
					String replaced = replaceHTML(targetList.get(j));
					// The TOC lookup key is the target page without ".html". Matches whose page
					// has no TocItem are skipped and add nothing to any list.
					TocItem tempTocItem = (TocItem) (indexTocHash.get(replaced));

					if (tempTocItem != null) {
						@SuppressLint("UseSparseArrays") HashMap<String,String> linkage = new HashMap<>();
						// gtsHeaders, gtsTargets, glIconsList, glIDsOfSearchedChapters and
						// htmlPageToGLLinks grow together. A result row's position indexes all of
						// them.
						this.gtsHeaders.add(tempTocItem.lastbarHeader);

						this.gtsTargets.add(replaced);
						this.glIconsList.add(tempTocItem.glicon);
						linkage.put(replaced,glId);

						// adding the actual guidelineID into a list with the same length as the List gtsTargets
						this.glIDsOfSearchedChapters.add(glId);
						// Each entry is a one-element map from the page name to its guideline ID.
						// Clicks look it up with gtsTargets at the same position.
						this.htmlPageToGLLinks.add(linkage);
					}

				} catch (Exception e) {
					LogCatManager.printLog(e);
				}
			}
		}
	}
	private String replaceHTML(String gstContentTarget) {
		// Every ".html" occurrence in the name is removed, not only a trailing one.
		return gstContentTarget.replace(".html","");
	}

	@Override
	public void itemclick(int position) {
		hideKeyboard(editTextSearch);
		switch (whichSearch) {
			case INDEX_SEARCH:
				if(adobeAnalyticsTracker.isOn()){
					sendAdobeAnalyticsEvent("Index Search to Content: "+idxTargets.get(position),"","","");
				}
				listItemPosition = ((LinearLayoutManager) listViewSearch.getLayoutManager()).findFirstVisibleItemPosition();

				onSearchItemClick.onSearchItemClick(
						idxTargets.get(position),
						editTextSearch.getText().toString().trim(),
						false,
						(idxElementId.size() != 0) ? idxElementId.get(position) : "",
						htmlPageToGLLinks.get(position).get(idxTargets.get(position))
				);
				break;
			case FULL_SEARCH:
				if(adobeAnalyticsTracker.isOn()){
					sendAdobeAnalyticsEvent("Full Text Search to Content: "+gtsTargets.get(position),"","","");
				}
				listItemPosition = ((LinearLayoutManager) listViewSearch.getLayoutManager()).findFirstVisibleItemPosition();
				onSearchItemClick.onSearchItemClick(
						gtsTargets.get(position),
						editTextSearch.getText().toString().trim(),
						true,
						"",
						htmlPageToGLLinks.get(position).get(gtsTargets.get(position))
				);
				break;
		}
	}
	//################################################################################################
	//################################# Filtering part ###############################################
	//################################################################################################

	//Checks or unchecks all subcategory checkboxes of the given parent category
	//according to the state of the parent checkbox
	private void configureChildCheckBox(CheckBox parentCheckBox,String category) {

		//Identifying the given checkbox's corresponding category
		if(category.contains("Header_")) {
			// This strips the 7-character "Header_" prefix, so "Header_Adult" becomes "Adult",
			// which is the key used in filterList.
			String cat = category.substring(7);

			//Get the whole sub category list of the given category
			ArrayList<String> list = getTagsOfAllSubCategory(cat);
			for (int i=0; i<list.size(); i++) {
				// Subcategory rows are found by their tag, which is the subcategory name. This
				// relies on the names being unique inside the dialog view.
				CheckBox checkBox = (CheckBox)  view.findViewWithTag(list.get(i)).findViewById(R.id.categoryCheckBox);
				if(parentCheckBox.isChecked()) {
					checkBox.setChecked(true);
				}else {
					checkBox.setChecked(false);
				}
			}
		}
	}
	// Function to get the tags of all subcategory
	private ArrayList<String> getTagsOfAllSubCategory(String category) {

		ArrayList<String> subCategory = new ArrayList<>();

		for(int x=0;x< filterList.size();x++) {
			HashMap<String,ArrayList<String>> options=filterList.get(x);
			ArrayList<String> keysArrayList = new ArrayList<>(options.keySet());
			// Each filterList entry is a map with a single key, the category name, whose value is
			// the list of its subcategories. If the category does not match, an empty list is
			// returned.
			if(keysArrayList.get(0).equals(category)) {
				subCategory = options.get(category);
			}
		}
		return  subCategory;
	}

	View.OnClickListener btnClickListener = new View.OnClickListener() {


		@SuppressLint("UseSparseArrays")
		@Override
		public void onClick(View v) {
			// Clicking a whole row toggles its checkbox. Header rows carry the "Header_" tag, so
			// configureChildCheckBox only cascades for them.
			String category = (String) v.getTag();
			CheckBox checkBox = (CheckBox) v.findViewById(R.id.categoryCheckBox);
			if(checkBox.isChecked()) {
				parentCheckBoxChecked = true;
				checkBox.setChecked(false);
			} else {
				checkBox.setChecked(true);
			}

			if(parentCheckBoxChecked)
				configureChildCheckBox(checkBox,category);

		}
	};
	private void showFilterDialog(){
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
		LayoutInflater inflater =  (LayoutInflater)activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		view = inflater.inflate( R.layout.search_filter, null, false);
		LinearLayout allCategory = (LinearLayout) view.findViewById(R.id.categoryPlaceHolder);


		SearchFilterBehaviour behaviour = new SearchFilterBehaviour(getActivity());
		//This arraylist contains the categories and their "subcategories"
		filterList = behaviour.getSearchFilterList();

		for(int x=0;x< filterList.size();x++) {
			HashMap<String,ArrayList<String>> generalFilterHashMap= filterList.get(x);
			ArrayList<String> filterKeyList = new ArrayList<>(generalFilterHashMap.keySet());

			//Creating parent items
			LinearLayout.LayoutParams categoryLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			View categoryView = inflater.inflate(R.layout.filter_list_item, null, false);
			final CheckBox parentCheckBox = (CheckBox)categoryView.findViewById(R.id.categoryCheckBox);
			parentCheckBox.setTag("Header_"+filterKeyList.get(0));

			// The key in tempAppliedFilters is "temp_" plus the category name.
			String key = "temp_"+filterKeyList.get(0);
			ArrayList<String>valueList = generalFilterHashMap.get(filterKeyList.get(0));

			//Adding the CallBack function to the filter checkbox
			parentCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

					if(!parentCheckBoxChecked) {
						if(!isChecked) {

							// When a child uncheck clears the parent, the parent listener still
							// fires. The cascade to all children is skipped unless every child was
							// selected, so unchecking one child does not uncheck its siblings.
							if(tempAppliedFilters.get(key).size() != valueList.size()) {
								return;
							}
						}
					}
					// Once set, this flag makes the next parent change always cascade to all
					// children.
					parentCheckBoxChecked = true;
					configureChildCheckBox(parentCheckBox,(String)buttonView.getTag());
				}
			});

			TextView categoryTextView = (TextView) categoryView.findViewById(R.id.filterName);
			categoryView.setLayoutParams(categoryLp);
			categoryView.setTag("Header_"+filterKeyList.get(0));
			categoryTextView.setText(filterKeyList.get(0));
			categoryView.setOnClickListener(btnClickListener);

			//Make the font bold
			categoryTextView.setTypeface(Typeface.DEFAULT_BOLD);
			allCategory.addView(categoryView);

			final boolean[] parentFilterAlreadyExist = {false};

			/**
			 * filterApplied refer if filter applied before showing the dialog based on previous appliedFilter
			 * hashmap, it checks all the filter category which is already checked
			 */
			if(filterApplied){
				// Rebuilds appliedFilters from allFilters, so the checkboxes start from the last
				// applied state.
				restoreToOldFilters();
			}

			/**
			 * If the newly added filter category has not any hashmap data, initialize the key for the
			 * tempAppliedFilters element
			 */
			if(appliedFilters.get(filterKeyList.get(0)) == null) {
				// Every category gets an entry here before its child listeners can run, so
				// tempAppliedFilters.get(key) is not null below.
				tempAppliedFilters.put(key,new ArrayList<String>());
			}else {
				tempAppliedFilters.put(key,new ArrayList<String>(appliedFilters.get(filterKeyList.get(0))));
			}

			if(valueList != null){
				//Creating subcategory items
				for(int y=0;y < valueList.size();y++) {
					LinearLayout.LayoutParams subCategoryLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
					View subCategoryView = inflater.inflate(R.layout.filter_list_item, null, false);
					CheckBox childCheckBox = (CheckBox) subCategoryView.findViewById(R.id.categoryCheckBox);

					childCheckBox.setTag(valueList.get(y));

					final boolean[] childVisitedAlready = {false};

					childCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							//If there is at all no value in the tempAppliedFilters for the checked category, add it as a new item
							if(tempAppliedFilters.get(key)==null) {
								tempAppliedFilters.put(key,new ArrayList<String>());
							}

							//If the checkbox was unchecked, then if there is any value in the tempAppliedFilters for the checked category
							//we remove it from the list, because that category is not more relevant for the user
							if(!isChecked) {
								// Unchecking any child clears the flag, so the following parent
								// uncheck does not cascade to the other children.
								parentCheckBoxChecked = false;
								if(tempAppliedFilters.get(key).contains((String)childCheckBox.getTag())) {

									tempAppliedFilters.get(key).remove((String)childCheckBox.getTag());
								}
								parentCheckBox.setChecked(false);
								parentFilterAlreadyExist[0] = false;
							}
							//If the checkbox was checked, then if there is no value in the tempAppliedFilters for the checked category
							//we add it as a new item
							else {
								if(!tempAppliedFilters.get(key).contains((String)childCheckBox.getTag())) {
									tempAppliedFilters.get(key).add((String)childCheckBox.getTag());
								}

								//If all subcategories are checked, the parent checkbox is checked as well
								if(!parentFilterAlreadyExist[0])
									if(tempAppliedFilters.get(key) != null) {
										if (tempAppliedFilters.get(key).size() == valueList.size()) {
											parentCheckBox.setChecked(true);
										}
									}
							}
							childVisitedAlready[0] = true;

						}
					});


					TextView subCategoryTextView = (TextView) subCategoryView.findViewById(R.id.filterName);
					subCategoryTextView.setText(valueList.get(y));
					subCategoryView.setTag(valueList.get(y));
					subCategoryView.setOnClickListener(btnClickListener);
					subCategoryLp.setMarginStart(Constants.dpToPx(activity,25));
					subCategoryView.setLayoutParams(subCategoryLp);
					allCategory.addView(subCategoryView);

					/**
					 * if the corresponding subcategory contains any data from the applied filter list,
					 * assign it as a checked status
					 *
					 */
					if(tempAppliedFilters.get(key).size() != valueList.size()) {

						childCheckBox.setChecked(allFilters.contains(valueList.get(y)));
					} else {
						// When the whole category was selected, the parent is checked only after
						// the last child row exists. Its cascade can then find and check every
						// child by tag.
						if((y==valueList.size() - 1) && !childVisitedAlready[0]) {

							parentFilterAlreadyExist[0] = true;
							parentCheckBox.setChecked(true);
						}
					}
				}
			}
		}

		final Button negativeButton = (Button)view.findViewById(R.id.cancel_filter);
		Button positiveButton = (Button)view.findViewById(R.id.apply_filter);

		alertBuilder.setView(view);
		final AlertDialog alertDialog = alertBuilder.create();

		/**
		 * cancel the dialog window
		 * {@link AlertDialog}
		 */
		negativeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.cancel();
			}
		});

		/**
		 * Applies the filter selected in the dialog window
		 * {@link AlertDialog}
		 */

		positiveButton.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("UseSparseArrays")
			@Override
			public void onClick(View v) {

				/*Untill now, we have a list of Strings filterType or glType to be searched in the
				guideline-specific gts-jsons - but we still don't have the guideline-IDs for
				these String filterTypes or glTypes--> we don't directly need these guidelineIDs itself,
				but a list of all IDs have to be created to be able to filter the
				list of the actual installed guidelines (only the installed guidelines need to be taken under the search consider)*/
				allFilters = new ArrayList<>();

				for(int i=0; i<filterList.size(); i++) {
					// Keys of tempAppliedFilters carry the "temp_" prefix, while keys of
					// appliedFilters are the plain category names. Copying into a new list keeps
					// appliedFilters from changing when the temporary lists are edited later.
					ArrayList<String> tempList = new ArrayList<String>(tempAppliedFilters.get("temp_"+new ArrayList<>(filterList.get(i).keySet()).get(0)));
					appliedFilters.put(new ArrayList<>(filterList.get(i).keySet()).get(0),tempList);
				}

				//Clear the tempAppliedFilters HashMap because the content of it already saved / cloned in the appliedFilters map
				tempAppliedFilters = new HashMap<>();

				//Fill the allFilter ArrayList from all values of the appliedFilters map!
				for (Map.Entry<String, ArrayList<String>> entry : appliedFilters.entrySet()) {
					// allFilters is the flat list of all selected subcategory names across every
					// category. Its size is the number shown in filterCount.
					allFilters.addAll(entry.getValue());
				}

				if (allFilters.size() > 0) {
					filterCount.setVisibility(View.VISIBLE);
					filterCount.setText(String.valueOf(allFilters.size()));
					filterApplied = true;
				} else {
					filterCount.setVisibility(View.GONE);
					filterApplied = false;
				}
				// The full text search only reruns when there is a search term, so the new filter
				// applies to the current results at once.
				if (Constants.checkNotEmptyString(editTextSearch.getText().toString())) {
					new LoadFullTextSearchList().execute();
				}
				alertDialog.cancel();
			}
		});

		alertDialog.show();
	}

	private void restoreToOldFilters() {

		//Empty the list of applied filters
		appliedFilters = new HashMap<>();

		//filterList is a big HashMap
		for(int i=0;i<filterList.size();i++){

			//Split this HashMap into key and values - key is the string name, the values is the ArrayList
			HashMap<String, ArrayList<String>> oneFilterGroup = filterList.get(i);
			ArrayList<String> oneFilterGroupValuesArrayList = oneFilterGroup.get(new ArrayList<>(oneFilterGroup.keySet()).get(0));
			//Create a temporary list for extracted items
			ArrayList<String> rightList = new ArrayList<>();
			//For every subcategory (each and every element of oneFilterGroupValuesArrayList) iterate through all selected filters
			for(int j=0;j<oneFilterGroupValuesArrayList.size();j++) {
				for(int k=0;k<allFilters.size();k++) {
					//If one of the selected filters include the subcategory name (oneFilterGroupValuesArrayList.get(j)),
					//put it into the rightList
					if( oneFilterGroupValuesArrayList.get(j).contains(allFilters.get(k))) {
						rightList.add(oneFilterGroupValuesArrayList.get(j));
					}
				}
				//save the selected subcategories of this category in the applied filters
				appliedFilters.put(new ArrayList<>(oneFilterGroup.keySet()).get(0), rightList);
			}
		}
	}

	/**
	 * Returns List od guidelineIDs which matches with names ("tags") provided in the applied filters
	 *
	 * @return List<String>
	 */
	private ArrayList<String> getGuidelineIDsForAppliedFilters() {

		ArrayList<String> guidelineIDsList = new ArrayList<>();
		//Get the guidelineMetaInfoItems of all installed guidelines
		for(GuidelineMetaInfoItem guidelineMetaInfoItem : HomeScreenDatabaseHandler.getInstance(getActivity()).getMetaInfoOfCurrentGuidelines()) {
			// A guideline is added once for every filter its search tag contains, so the same ID
			// can appear several times.
			for(int j=0; j<allFilters.size(); j++) {
				//If the search tag of the given guidelineMetaInfoItem contains the given filter
				if (guidelineMetaInfoItem.getSearchTag().contains(allFilters.get(j))) {
					guidelineIDsList.add(guidelineMetaInfoItem.getGuidelineID());
				}
			}
		}
		return guidelineIDsList;

	}

//---------------------------------- INDEX SEARCH ------------------------------------------------------------------------------------------------------------------------

	/**
	 * This method is the load of Index Search list - to show up a list view with all index entries
	 *
	 */
	private class LoadIndexSearchList extends AsyncTask<Void, Void, SearchRecyclerAdapter> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The task forces the mode to index search, whichever code path started it.
			whichSearch = INDEX_SEARCH;
		}

		@Override
		protected SearchRecyclerAdapter doInBackground(Void... voids) {

			String idxPath;
			// A second-level search reads idx_two.json instead of idx.json from the same folder.
			if(!secondSearch) idxPath=Constants.getSearchFilesPath((AppCompatActivity) getActivity())+ File.separator + "idx.json";
			else idxPath=Constants.getSearchFilesPath((AppCompatActivity) getActivity())+ File.separator + "idx_two.json";

			//And put the data into global variables
			fetchIndexSearchData(idxPath);

			ButtonBehavior buttonBehavior =null;
			if(searchBehavior.getType() ==2){
				//If the type is Multitab, use the IndexTab button
				buttonBehavior = tabHanlder.getSelectedButtonList()[0];
			}

			searchlistAdapter = new SearchRecyclerAdapter(getActivity(),idxHeaders,idxTargets,null,buttonBehavior,htmlPageToGLLinks);
			searchlistAdapter.setClickListener(itemClickListner);
			return searchlistAdapter;
		}

		@Override
		protected void onPostExecute(SearchRecyclerAdapter adapter) {
			super.onPostExecute(adapter);

			listViewSearch.setVisibility(View.VISIBLE);

			listViewSearch.setAdapter(adapter);
			listViewSearch.setLayoutManager(new LinearLayoutManager(mainCtx));

			searchIndexSearch(editTextSearch.getText().toString().trim());

			((LinearLayoutManager)(listViewSearch.getLayoutManager())).scrollToPositionWithOffset(getArguments().getInt(ITEM_POSITION),0);
			if (editTextSearch.getText().toString().length() > 0) {
				searchIndexSearch(editTextSearch.getText().toString());
			}

			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}
	}
//---------------------------------- FULL TEXT SEARCH ---------------------------------------------------------------------------------------------------------------------
	/**
	 * This method is the load of Full Text Search list
	 *
	 */

	private class LoadFullTextSearchList extends AsyncTask<Void, Void, SearchRecyclerAdapter> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Starting a full text load always switches the mode to full text search.
			whichSearch = FULL_SEARCH;
			progressDialog.show();
			// The trimmed text is captured on the UI thread before the background step uses it.
			editTextViewText = editTextSearch.getText().toString().trim();

			//The search text send to analytics!
			if (Constants.isValidLogName(editTextViewText)) {
				firebaseAnalyticsTracker.catchOnClickEvent("search_term", editTextViewText, "search");
			}
		}

		@Override
		protected SearchRecyclerAdapter doInBackground(Void... voids) {

			try {
				if (adobeAnalyticsTracker.isOn()){
					sendAdobeAnalyticsEvent("Full Text Searched:  "+editTextSearch.getText().toString(),"","","");
				}
				//Reset the variables configuring the result list entries
				gtsHeaders = new ArrayList<>();
				gtsTargets = new ArrayList<>();
				gtsContentList = new ArrayList<>();
				glIconsList = new ArrayList<>();
				htmlPageToGLLinks = new ArrayList<>();

				//Only if the filtering is applied then call the method which will return the guidelineIDs which contains the selected filter items!
				if (filterApplied) {
					// With a filter applied, the list is replaced by the IDs of installed
					// guidelines matching the filters. Only those guidelines are searched below.
					glIDsOfSearchedChapters = getGuidelineIDsForAppliedFilters();
				}

				guidelineTocLength = guidelineTOC.size();

				//Loop through the guidelineTOC, only the downloaded and not blocked guidelines are searched
				for (int k=0; k < guidelineTocLength; k++) {

					// Only guidelines that are downloaded and not blocked are searched.
					if (!guidelineTOC.get(k).isblocked && guidelineTOC.get(k).isdownloaded) {

						//IMPORTANT: Here we filter for the guidelines the user is looking for (they are stored in the global ArrayList glIDsOfSearchedChapters)
						if (!filterApplied || (glIDsOfSearchedChapters.contains(guidelineTOC.get(k).guidelineID))) {

							//If for this guideline there is no content in the gts yet, then load it now
							if (guidelineTOC.get(k).gsContent == null) {
								String gtsPath;
								if(!secondSearch)
									gtsPath = Constants.getSearchFilesPath((AppCompatActivity) getActivity()) + "/" + "gts_" + guidelineTOC.get(k).guidelineID + ".json";
								else
									gtsPath = Constants.getSearchFilesPath((AppCompatActivity) getActivity()) + "/" + "gts_" + guidelineTOC.get(k).guidelineID + ".json";
								//Read the specific GTS of the given guideline
								fetchFullTextSearchData(gtsPath);
								int gtsContentListSize = gtsContentList.size();

								guidelineTOC.get(k).gsContent = new ArrayList<>();
								guidelineTOC.get(k).gsContentTargets  = new ArrayList<>();

								//Load the content elements together with the corresponding page-targets
								for (int i = 0; i < gtsContentListSize; i++) {
									guidelineTOC.get(k).gsContent.add(gtsContentList.get(i));
									// gtsTargetsTemp is assumed to be at least as long as
									// gtsContentList, since they are indexed together.
									guidelineTOC.get(k).gsContentTargets.add(gtsTargetsTemp.get(i));
								}

								//Now that we have the content -> search for the pattern in this task
								//but then we give back the Guideline ID too from the given TOC
								pushSearchData(guidelineTOC.get(k).gsContent, guidelineTOC.get(k).gsContentTargets, editTextViewText, guidelineTOC.get(k).guidelineID);

							} else {
								//If the content is already exist, then search the pattern in it
								pushSearchData(guidelineTOC.get(k).gsContent, guidelineTOC.get(k).gsContentTargets, editTextViewText, guidelineTOC.get(k).guidelineID);
							}

						} //End of the guideline filter

					} //End of the condition to have the guideline downloaded

				}

				ButtonBehavior buttonBehavior =null;
				if(searchBehavior.getType() ==2){
					//If the type is Multitab, use the FullTextTab button
					buttonBehavior = tabHanlder.getSelectedButtonList()[1];
				}
				searchlistAdapter = new SearchRecyclerAdapter(getActivity(),gtsHeaders,gtsTargets,glIconsList,buttonBehavior,htmlPageToGLLinks);
				searchlistAdapter.setClickListener(itemClickListner);

			} catch (Exception e) {
				exceptionListener.onException(e,100);
			}
			// If an exception occurs, the adapter from an earlier search, or null, is returned.
			// onPostExecute then shows it or the not-found dialog.
			return searchlistAdapter;
		}

		@Override
		protected void onPostExecute(SearchRecyclerAdapter adapter) {
			// It is the final step of creating the search result: the adapter is shown, or the not found message if there is no result

			hideKeyboard(editTextSearch);

			// An empty or null result, or an empty search field, shows the not-found message
			// instead of the list.
			if (adapter!=null &&adapter.getItemCount()!=0 && !editTextSearch.getText().toString().trim().startsWith(" ") && !editTextSearch.getText().toString().trim().equalsIgnoreCase("")) {
				listViewSearch.setVisibility(View.VISIBLE);
				listViewSearch.setAdapter(adapter);
				listViewSearch.setLayoutManager(new LinearLayoutManager(mainCtx));
			} else {
				MessageAlertDialog messageAlertDialog=new MessageAlertDialog(wordNotFoundText, new Callback() {
					@Override
					public Object callback(Object... object) {
						return null;
					}
				});
				messageAlertDialog.setPositiveButtonText(okButtonText);
				messageAlertDialog.show(getFragmentManager(),"wordNotFoundDialog");

				listViewSearch.setVisibility(View.GONE);
			}

			//Final step - hiding the progress dialog
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}
	}
}
