/*
 * Builds a home screen that pages a grid of downloaded guidelines through a ViewPager, with one
 * indicator per page, a title search, a persisted sort choice, a "get more guidelines" control
 * showing how many can be downloaded, a latest-bookmarks list, an empty-state view and a
 * membership popup. onAttach stores the host activity's callbacks. onCreateView loads the
 * behaviour singletons and background, then calls initialiseAllHome to wire the widgets and
 * setAdapter to fill the pager. setAdapter asks getGridFragments to split database rows into pages
 * of Constants.itemsinSGLPage items, inflates the indicators and only then sets the adapter. The
 * sort option is kept in the static sortingOptions[0] and saved under "SORT_BY". The static
 * firstLoad and fragmentsTemp are shared by every instance.
 */
package org.zenmeto.bb_modules.home.home_screen_association.guideline;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.zenmeto.bb_modules.bookmarks.BookmarkBehavior;
import org.zenmeto.bb_modules.bookmarks.BookmarkItem;
import org.zenmeto.bb_modules.bookmarks.my_fav_bookmark.FavouriteBookmarksAdapter;
import org.zenmeto.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.history.pieces.HomeScreenHistoryPiece;
import org.zenmeto.bb_modules.home.home_screen_association.common.GridItem;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import org.zenmeto.bb_modules.home.home_screen_association.subject_area.SubjectAreaTOCViewBehaviour;
import org.zenmeto.bb_modules.search.SearchBehavior;
import org.zenmeto.bb_modules.toc.main_toc.DrawableManager;
import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.MembershipAlertPopupBehaviour;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.extra_modules.ad_slider.OverlaySponsorView;
import org.zenmeto.extra_modules.ad_slider.SponsorImageBehaviour;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import org.zenmeto.extra_modules.adobe_analytics.AdobeLogDataItem;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.R;
import org.zenmeto.guidelines.ResourceNotFoundOrCorruptListener;
import org.zenmeto.guidelines.TemporaryDataManager;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.dataholders.BitmapsHolder;
import org.zenmeto.supporting_modules.dialog.Callback;
import org.zenmeto.supporting_modules.dialog.MessageAlertDialog;
import org.zenmeto.supporting_modules.graphics.ResourceManager;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.user_account.DropDownSpinnerAdapter;
import org.zenmeto.supporting_modules.utils.generalisedClasses.AlertButton;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.zenmeto.supporting_modules.views.NavigationBarFragment;
import org.zenmeto.tablet_view.AppViewType;

public class GuidelineGridViewPagerFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * STATE and ACTION are the two codes sendAdobeAnalytics accepts; STATE sends an analytics
	 * state and any other value sends an event.
	 */
	public static final int STATE = 1, ACTION = 2;
	public static final int VIEW_SUBJECT_AREA=1001,VIEW_HISTORY=1003,VIEW_TABHOME=1005;
	/**
	 * When the root view's tag equals this value, onCreateView leaves its background alone instead
	 * of applying the gradient.
	 */
	private static final String BACKGROUND_TAG = "backgroundTag";
	/**
	 * Toggle for the latest-bookmarks list: true means the next button tap fills and shows it,
	 * false means the next tap hides it.
	 */
	private Boolean myLatestContent=true;
	private ViewPager viewPager;

	/**
	 * The pager adapter, which provides the pages to the view pager widget.
	 */
	private PagerAdapter pageAdapter;
	/**
	 * Static, so it is shared across instances; it starts true and onStop sets it to false.
	 */
	public static boolean firstLoad = true;
	/**
	 * Each PagerAdapter constructor stores its page list here, so it holds the pages of the most
	 * recently built adapter, whichever instance built it.
	 */
	public static List<GuidelineGridViewFragment> fragmentsTemp;
	private OnLoadViewInterface OnLoadViewInterface;
	private AppCompatActivity context;
	private String backgroundImage;
	private BitmapsHolder bitmapsHolder;
	private LinearLayout pagerButtons;
	private ListView myLatestBookmarksList;
	private ArrayList<BookmarkItem> myFavItem;
	private GuidelineHomeViewBehaviour homeBehaviour;
	private CommonStringBehavior appCommonString;
	private OnSaveHistoryListener historyListener;
	private ResourceNotFoundOrCorruptListener resourceNotFoundListener;
	private OnLoadFragment loadFragment;
	private FirebaseAnalyticsTracker googleAnalyticsTracker;
	private MembershipAlertPopupBehaviour objMemberShipPopupBehaviourAlert;
	private AdobeAnalyticsTracker adobeAnalyticsTracker;
	private AdobeLogDataItem adobeLogDataItem;
	private TemporaryDataManager tempdataManager;
	private RelativeLayout relativeLayout;
	/**
	 * Filled only by setAvailableGLCount and only when the get-more control is enabled; otherwise
	 * it stays 0, so every get-more click shows the "no more guidelines" alert.
	 */
	private int noOfAvailableGuideline;
	private TextView availableGuidelineCount,textNoGuidelinesDownloadedLabel;
	private SponsorImageBehaviour sponsor;
	private NoGuidelineDownloadedViewBehaviour noGuidelinedownloadedViewBehaviour;
	private Button btnDownloadNewGuidelinesButton,btnAccessToolsButton;
	private LinearLayout llNoGuidelineDownloadedView,llHomeMyFavbookmarks;

	private Spinner homeScreenSortOptions;
	/**
	 * Chooses the query in getGridFragments(): true orders guidelines by name, false by published
	 * date. initTitleSpinner and the spinner listener set it from sortingOptions[0].
	 */
	private boolean sortByAlphabetical = true;
	/**
	 * Static and changed at runtime: index 0 is the option the spinner shows first, replaced by
	 * the saved "SORT_BY" value and by each selection. Indexes 1 and 2 are the choices offered.
	 * Because the array is static, index 0 keeps its value for later instances in the same
	 * process.
	 */
	private static final String[] sortingOptions = {
			"Alphabetical",
			"Alphabetical",
			"Most recent to oldest"
	};
	private SearchView searchView;
	private OverlaySponsorView overlaySponsorView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates the pager layout and sets up state in a fixed order: orientation, behaviours,
		// background, trackers, widgets (initialiseAllHome), then pages (setAdapter).
		View rootView = inflater.inflate(R.layout.tablet_grid_main_pager,
				container, false);
		tempdataManager = new TemporaryDataManager(getActivity());
		// In tablet mode, 40% of the screen width is compared with 550 px. For example, 1200 px
		// gives 480, which is below 550, so landscape is forced; 1500 px gives 600, so the
		// orientation is left alone.
		if(AppViewType.getInstance(getActivity()).isTabletModeActivated()){
			int widthPixels = getResources().getDisplayMetrics().widthPixels;

			int width = (40*widthPixels/100);
			if(width<550){
				getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);	
			}


		}
		// These singletons feed every later step; if any of them throws, the error goes to the
		// host listener and set-up stops.
		try {
			this.homeBehaviour = GuidelineHomeViewBehaviour.getInstance(getActivity());
			this.appCommonString=CommonStringBehavior.getInstance();
			this.noGuidelinedownloadedViewBehaviour=new NoGuidelineDownloadedViewBehaviour(getActivity());
		} catch (ResourceNotFoundOrCorruptException e) {
			LogCatManager.printLog(e);
			// resourceNotFoundListener is set in onAttach, so it exists here. The rest of the
			// set-up needs homeBehaviour, so the bare view is returned.
			resourceNotFoundListener.onResourceNotFoundOrCorrupt(e.getMessage());
			return rootView;
		}
		// A null field is loaded from the design information for the current orientation. An empty
		// name is turned into null so that the gradient branch runs. The field survives for as
		// long as the instance does, so an already-loaded name is reused.
		bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
		if (backgroundImage == null) {
			this.backgroundImage = AppCommonUI.getInstance(getActivity()).getDesignInformation().getBackgroundImage(getResources().getConfiguration().orientation);
		} else if (backgroundImage.length() == 0) {
			backgroundImage = null;
		}

		// A non-empty image name is drawn from the common images folder; otherwise the design
		// background colour is applied as a gradient, unless the view is tagged with
		// BACKGROUND_TAG.
		if (backgroundImage != null && isAdded()) {
			bitmapsHolder.setBitmapWithoutBound(rootView, Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + "/" + backgroundImage);

		} else if (rootView.getTag() == null || !rootView.getTag().toString().equals(BACKGROUND_TAG)) {
			ResourceManager.setDrawable(rootView, ResourceManager.createGradientDrawable(AppCommonUI.getInstance(getActivity()).getDesignInformation().getBackgroundColor()));
		}
		viewPager = (ViewPager) rootView.findViewById(R.id.pager);
		pagerButtons = (LinearLayout) rootView.findViewById(R.id.llpageindicator);

		this.googleAnalyticsTracker=new FirebaseAnalyticsTracker(getActivity());
		this.adobeAnalyticsTracker=new AdobeAnalyticsTracker(getActivity());
		// The log item is looked up under key "1" and may be null, in which case
		// sendAdobeAnalyticsStateLog and sendEventAdobeTrack send nothing.
		adobeLogDataItem=AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(1));
		// initialiseAllHome must run first because it sets sortByAlphabetical (through
		// initTitleSpinner) and the indicator padding, both of which setAdapter relies on.
		initialiseAllHome(rootView);
		setAdapter();
		return rootView;

	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context=(AppCompatActivity) activity;
		this.OnLoadViewInterface = (OnLoadViewInterface) activity;
		this.historyListener=(OnSaveHistoryListener)activity;
		this.resourceNotFoundListener=(ResourceNotFoundOrCorruptListener)activity;
		this.loadFragment = (OnLoadFragment) activity;
	}

	/**
	 * this method set home top bar
	 * @param rootView
	 */
	@SuppressWarnings("deprecation")
	private void initialiseAllHome(View rootView){
		// Wires every widget on the home view: the title bar, search, sort spinner, get-more
		// control, bookmarks, empty-state view, membership alert and background. It needs
		// homeBehaviour, tempdataManager and pagerButtons, which onCreateView sets first.
		NavigationBarFragment homePageGridModuleFragment;
		String subjectAreaName=null;
		// The subject area name is read from the arguments only when the subject area view is
		// enabled. When present, it becomes the bar title and is reported to both analytics
		// trackers.
		if(SubjectAreaTOCViewBehaviour.getInstance(getActivity()).isEnable()){
			subjectAreaName=getArguments().getString("subjectAreaName");
		}

		if(subjectAreaName!=null){
			homePageGridModuleFragment=new NavigationBarFragment(homeBehaviour, subjectAreaName);
			if(googleAnalyticsTracker!=null){
				if(googleAnalyticsTracker.isOn()){
					googleAnalyticsTracker.catchOnLoadedContentPageReport("LandingView_"+subjectAreaName);
				}
			}
			if(adobeAnalyticsTracker!=null){
				if(adobeAnalyticsTracker.isOn() && AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(3004)) != null){

					// The view name stored under key "3004" is joined with the subject area name
					// using ":". Nothing is logged without that key.
					sendAdobeAnalyticsStateLog(AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(3004)).getViewName()+":"+subjectAreaName);
				}
			}
		}else{
			// With no subject area, the bar shows the configured home title and no landing-view
			// analytics are sent.
			homePageGridModuleFragment=new NavigationBarFragment(homeBehaviour, homeBehaviour.getHomeTitle());
		}



		relativeLayout=(RelativeLayout)rootView.findViewById(R.id.rl_homeTopBar);
		// The navigation bar draws itself into the rl_homeTopBar container of this root view.
		homePageGridModuleFragment.onCreateView(getActivity(),rootView, R.id.rl_homeTopBar);

		
		
		final View searchBarDisplay = rootView.findViewById(R.id.search_view_search_bar);
		ResourceManager.setDrawable(searchBarDisplay,
				ResourceManager.createGradientDrawable(AppCommonUI.getInstance(getActivity()).getDesignInformation().getSubHeaderBarColor()));
		// The search bar is coloured even when it will be hidden, so turning it on later needs no
		// other change.
		if(!homeBehaviour.isShowSearchBar()){
			searchBarDisplay.setVisibility(View.GONE);
		}

		// Sort By Spinner
		homeScreenSortOptions = (Spinner) rootView.findViewById(R.id.sortBySpinner);
		ImageView sortByImage = (ImageView) rootView.findViewById(R.id.sortByImage);

		// Check for an existing Sort By value
		tempdataManager.connectDB();
		// A stored, non-empty sort option replaces index 0, so the spinner opens on the user's
		// last choice.
		final String sort_by_option = tempdataManager.getString("SORT_BY");
		if (!sort_by_option.isEmpty())
			sortingOptions[0] = sort_by_option;
		tempdataManager.closeDB();

		// Must follow the read above, because initTitleSpinner derives sortByAlphabetical from
		// sortingOptions[0].
		initTitleSpinner();




		// Two search inputs share one area: this text field shows first, and tapping it swaps in
		// the SearchView. Both rebuild the pager with a name filter on every change.
		final AutoCompleteTextView edittextHomeSearch=(AutoCompleteTextView) rootView.findViewById(R.id.edittextHomeSearch);
		SearchBehavior searchBehavior=SearchBehavior.getInstance(getActivity()); 
		searchBehavior.getSearchEditTextBehavior().apply(getActivity(),edittextHomeSearch);
		edittextHomeSearch.setHint("Guideline Title Search");
		edittextHomeSearch.setHintTextColor(searchBehavior.getSearchBarHintTextColor()[0]);

		edittextHomeSearch.setVisibility(View.VISIBLE);
		edittextHomeSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				edittextHomeSearch.setVisibility(View.GONE);
				searchView.setVisibility(View.VISIBLE);
			}
		});
		searchView = (SearchView) rootView.findViewById(R.id.searchView);
		searchBehavior.getSearchEditTextBehavior().apply(getActivity(),searchView);
		searchView.setOnClickListener(this);
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String sQuery) { return false; }

			@Override
			public boolean onQueryTextChange(String sQuery) { setAdapter(sQuery); return true; }

		});
		searchView.setOnCloseListener(new SearchView.OnCloseListener() {
			@Override
			public boolean onClose() {
				// Closing the search hides the soft keyboard; returning false lets the SearchView
				// carry out its own close behaviour.
				InputMethodManager imm = (InputMethodManager)context.getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
				return false;
			}
		});

		searchView.setVisibility(View.GONE);
		searchView.setQueryHint("Guideline Title Search");
		edittextHomeSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable edittable) {
				// Runs after every edit, including deletions, so clearing the field rebuilds the
				// pager with an empty query.
				setAdapter(edittable.toString());
			}
		});


		final ImageView imgGetMoreGL=(ImageView) rootView.findViewById(R.id.imgGetMoreGL);
		imgGetMoreGL.setOnClickListener(this);
		final LinearLayout getMoreLayout = (LinearLayout) rootView.findViewById(R.id.llGetMoreGL);
		getMoreLayout.setOnClickListener(this);


		final RelativeLayout escGetMoreBar=(RelativeLayout)rootView.findViewById(R.id.rlEscGetmoreBar);
		final LinearLayout escGetMoreLayout = (LinearLayout) rootView.findViewById(R.id.llEscGetMoreGL);
		escGetMoreLayout.setOnClickListener(this);


		//implementation of escape get More guideline button,bar and Label

		if(homeBehaviour.isShowGuidelineMoreGlLabel()){
			escGetMoreBar.setVisibility(View.VISIBLE);
			getMoreLayout.setVisibility(View.GONE);

			escGetMoreLayout.setVisibility(homeBehaviour.isShowGetMoreGL()?View.VISIBLE:View.GONE);
			escGetMoreLayout.setBackgroundColor( homeBehaviour.getGuidelineMoreGlLabelTextViewBehaviour().getBgColor()[0]);

			availableGuidelineCount=(TextView) rootView.findViewById(R.id.txtEscNewGLCnt);

			final TextView escGetMoreLinearText=(TextView) rootView.findViewById(R.id.txtEscgetMoreGlBtnText);
			escGetMoreLinearText.setText(homeBehaviour.getMoreGlBtnText());
			escGetMoreLinearText.setTextColor(homeBehaviour.getMoreGlBtnTextColor());
			escGetMoreLinearText.setTextSize(homeBehaviour.getMoreGlBtnTextSize());
			escGetMoreLinearText.setTypeface(Typeface.create(homeBehaviour.getMoreGlBtnTextFontFamily(), Typeface.NORMAL));

			final ImageView imgEscGetMoreGL=(ImageView) rootView.findViewById(R.id.imgEscGetMoreGL);
			// An icon is used only when a name is configured and the matching .png exists in the
			// common images folder; the layout is then widened to 150 px to make room for it.
			if (!homeBehaviour.getMoreGlBtnImg().equalsIgnoreCase("")) {
				if (new File(Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + File.separator
						+ homeBehaviour.getMoreGlBtnImg()+".png").exists()) {
					bitmapsHolder.setBitmap(imgEscGetMoreGL,Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + File.separator
							+ homeBehaviour.getMoreGlBtnImg()+".png",
							getResources().getInteger(R.integer.icon_height));
					escGetMoreLayout.getLayoutParams().width=150;
				}
			}
			final TextView escLinearText=(TextView) rootView.findViewById(R.id.textEscGetMoreGlBar);
			homeBehaviour.getGuidelineMoreGlLabelTextViewBehaviour().apply(getActivity(), escLinearText);

		}else{

			//BTN ATTRIBUTE PROPERTY
			ResourceManager.setDrawable(getMoreLayout,
					ResourceManager.createRectangleShape(
							homeBehaviour.getMoreglBgColor(), null,
							homeBehaviour.getMoreGlBtnRediousCorners()));

			getMoreLayout.setVisibility(homeBehaviour.isShowGetMoreGL()?View.VISIBLE:View.GONE);
			TextView getMoreFourthLinearText=(TextView) getMoreLayout.findViewById(R.id.txtgetGLMoreText);
			getMoreFourthLinearText.setText(homeBehaviour.getMoreGlBtnText());
			getMoreFourthLinearText.setTextColor(homeBehaviour.getMoreGlBtnTextColor());

			//Resize the width of button from layout
			if(homeBehaviour.isGLMoreButtonHalfWidth()==true){

				int widthPixels = getResources().getDisplayMetrics().widthPixels;
				ResourceManager.setDrawable(edittextHomeSearch,
		        ResourceManager.createSearchBarRectangleShape(null, 
				homeBehaviour.getMoreGlBtnRediousCorners()));
				if(AppViewType.getInstance(getActivity()).isTabletModeActivated()){


					if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
						getMoreLayout.getLayoutParams().width=((int) (widthPixels*0.4))/2;
					}else{
						getMoreLayout.getLayoutParams().width=((int) (widthPixels*0.35))/2;
					}


				}else{
					getMoreLayout.getLayoutParams().width=widthPixels/2;
				}

				getMoreLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			}
			escGetMoreBar.setVisibility(View.GONE);
			availableGuidelineCount=(TextView) rootView.findViewById(R.id.txtNewGLCnt);
			if (homeBehaviour.getMoreGlBtnImg() != null) {
				if (!homeBehaviour.getMoreGlBtnImg().equalsIgnoreCase("")) {
					if (new File(Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + File.separator
							+ homeBehaviour.getMoreGlBtnImg()+".png").exists()) {
						bitmapsHolder.setBitmap(imgGetMoreGL,Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + File.separator
								+ homeBehaviour.getMoreGlBtnImg()+".png",
								getResources().getInteger(R.integer.icon_height));
					}
				}
			}
			// This listener replaces the fragment-level one set on the image earlier. It shows an
			// alert when nothing is available and otherwise asks the host to load fragment code 8.
			imgGetMoreGL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(noOfAvailableGuideline<=0){
						String appName=AppCommonUI.getInstance(getActivity()).getGeneralInformation().getAppName();
						showOneButtonAlert(appName, appCommonString.getNoMoreGlAvailablePopupMsg(), appCommonString.getOkButtonTitle());
					}else{
						loadFragment.onLoadFragment(8,"");
					}
				}
			});
		}

		// Replaces the fragment-level click listener set on this layout earlier, so these clicks
		// never reach onClick(View). The rule is the same: with a count of zero or less, show the
		// alert, else load code 8.
		getMoreLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(noOfAvailableGuideline<=0){
					String appName=AppCommonUI.getInstance(getActivity()).getGeneralInformation().getAppName();
					showOneButtonAlert(appName, appCommonString.getNoMoreGlAvailablePopupMsg(), appCommonString.getOkButtonTitle());
				}else{
					loadFragment.onLoadFragment(8,"");
				}
			}
		});

		escGetMoreLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(noOfAvailableGuideline<=0){
					String appName=AppCommonUI.getInstance(getActivity()).getGeneralInformation().getAppName();
					showOneButtonAlert(appName, appCommonString.getNoMoreGlAvailablePopupMsg(), appCommonString.getOkButtonTitle());
				}else{
					loadFragment.onLoadFragment(8,"");
				}
			}
		});
		// Must come after either branch above has picked the availableGuidelineCount view that
		// this call writes to.
		setAvailableGLCount();

		llHomeMyFavbookmarks=(LinearLayout) rootView.findViewById(R.id.homeMyFavbookmarks);
		Button btnMyFavouriteBookmarks=(Button) rootView.findViewById(R.id.btnMyFavouriteBookmarks);
		if(homeBehaviour.isEnableMyFavBookmark()){
			this.homeBehaviour.getBtnMyFavBookmarkBehaviour().apply(getActivity(), btnMyFavouriteBookmarks);

			bitmapsHolder.setBitmap(btnMyFavouriteBookmarks,Constants.getAssociationHomeViewImagesPath((AppCompatActivity) getActivity()) + File.separator
					+ homeBehaviour.getBtnMyFavBookmarksBtnBackgroundImage());
			
			// The bottom padding equals the bookmarks button height, so the page indicators sit
			// above the button.
			pagerButtons.setPadding(0, 0, 0, btnMyFavouriteBookmarks.getLayoutParams().height);
			this.myLatestBookmarksList=(ListView) rootView.findViewById(R.id.myLatestBookmarksList);
			myFavItem=new ArrayList<BookmarkItem>();
		}
		btnMyFavouriteBookmarks.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("my fv bookma rk");

				myFavBookmarks();
			}
		});

		// The empty-state view's two buttons load fragment code 8 (download guidelines) and code
		// 1019 (tools) through the host.
		llNoGuidelineDownloadedView=(LinearLayout) rootView.findViewById(R.id.llNoGlDownloadView);							 
		textNoGuidelinesDownloadedLabel=(TextView) rootView.findViewById(R.id.textNoGuidelinesDownloadedLabel);
		btnDownloadNewGuidelinesButton=(Button) rootView.findViewById(R.id.btnDownloadNewGuidelinesButton);
		btnAccessToolsButton=(Button) rootView.findViewById(R.id.btnAccessToolsButton);

		btnDownloadNewGuidelinesButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadFragment.onLoadFragment(8,"");
			}
		});
		btnAccessToolsButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadFragment.onLoadFragment(1019);
			}
		});

		llHomeMyFavbookmarks=(LinearLayout) rootView.findViewById(R.id.homeMyFavbookmarks);
		// Same id lookup as before, so this is the same button; the listener set below replaces
		// the earlier one, and both call myFavBookmarks.
		Button btnMyFavouriteBookmarks1=(Button) rootView.findViewById(R.id.btnMyFavouriteBookmarks);
		boolean noGLToDownload=false;
		// The empty state is chosen when the available count is at least the available plus
		// downloaded counts. With counts of zero or more, and get-more enabled, that means nothing
		// is downloaded: 5 available and 0 downloaded gives 5 ≥ 5, which is true; 5 and 2 gives 5
		// ≥ 7, which is false. With get-more disabled the field is 0, so both counts must be 0.
		if(this.noOfAvailableGuideline>=HomeScreenDatabaseHandler.getInstance(getActivity()).getAvailableGLForDownloadCount()+HomeScreenDatabaseHandler.getInstance(getActivity()).getDownloadedGLCount() ){
			noGLToDownload=true;

		}else{
			if(llNoGuidelineDownloadedView!=null){
				llNoGuidelineDownloadedView.setVisibility(View.GONE);
			}
		}
		// The empty screen is shown only when its behaviour is enabled; otherwise the view keeps
		// the visibility it has in the layout.
		if(noGLToDownload){
			if(noGuidelinedownloadedViewBehaviour.isNoGLDownloadedViewEnable()){

				loadEmptyGLHomeScreen();
			}
		}else{
			llNoGuidelineDownloadedView.setVisibility(View.GONE);
			if(homeBehaviour.isEnableMyFavBookmark()){
				llHomeMyFavbookmarks.setVisibility(View.VISIBLE);
			}else{
				llHomeMyFavbookmarks.setVisibility(View.GONE);
			}

		}
		if(homeBehaviour.isEnableMyFavBookmark()){
			this.homeBehaviour.getBtnMyFavBookmarkBehaviour().apply(getActivity(), btnMyFavouriteBookmarks1);

			bitmapsHolder.setBitmap(btnMyFavouriteBookmarks1,Constants.getAssociationHomeViewImagesPath((AppCompatActivity) getActivity()) + File.separator
					+ homeBehaviour.getBtnMyFavBookmarksBtnBackgroundImage());

			this.myLatestBookmarksList=(ListView) rootView.findViewById(R.id.myLatestBookmarksList);
			myFavItem=new ArrayList<BookmarkItem>();
		}
		btnMyFavouriteBookmarks1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				myFavBookmarks();

			}
		});

		// The membership popup is shown each time the view is created while the behaviour enables
		// it.
		objMemberShipPopupBehaviourAlert=new MembershipAlertPopupBehaviour();
		if (objMemberShipPopupBehaviourAlert!=null && objMemberShipPopupBehaviourAlert.isEnableMembershipPopup()) {
			showMemerShipAlert(
					objMemberShipPopupBehaviourAlert.getMembershipAlertButtons(),AppCommonUI.getInstance(getActivity()).getGeneralInformation().getAppName(),
					objMemberShipPopupBehaviourAlert.getMembershipAlertMessage());

		}
		// The background image name comes from homeBehaviour for the current orientation and is
		// passed to setBackgroundImage.
		setBackgroundImage(homeBehaviour.getBgImage(getResources().getConfiguration().orientation));

		// A selection is stored in sortingOptions[0] and saved under "SORT_BY", then the sort flag
		// is recomputed and the pager rebuilt. A Spinner also reports its initial selection, so
		// this also runs once after layout for position 0.
		homeScreenSortOptions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				final String selectedSortOption = parent.getItemAtPosition(position).toString();
				sortingOptions[0] = selectedSortOption;

				tempdataManager.connectDB();
				tempdataManager.setString("SORT_BY", selectedSortOption);
				tempdataManager.closeDB();
				// Only the exact text "Alphabetical" gives name order; "Most recent to oldest", or
				// any other saved text, gives published-date order.
				sortByAlphabetical = selectedSortOption.equals("Alphabetical");
				setAdapter();

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				;
			}
		});

		/**
		 * Show the list of views upon clicking on the sort
		 * icon, along with the Sort By text
		 */

		sortByImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The sort icon opens the spinner's drop-down, as if the spinner itself had been
				// tapped.
				homeScreenSortOptions.performClick();
			}
		});
	}

	private void initTitleSpinner() {
		// The adapter reads the shared array, so index 0, already replaced by the saved option, is
		// what the spinner shows first.
		final DropDownSpinnerAdapter customAdapter = new DropDownSpinnerAdapter(getActivity(), sortingOptions, new int[]{Color.parseColor("#FFFFFF")});
		sortByAlphabetical = sortingOptions[0].equals("Alphabetical");
		homeScreenSortOptions.setAdapter(customAdapter);
	}
	@Override
	public void onStop() {
		super.onStop();
		// Any later instance created in the same process will see false.
		firstLoad=false;
	}

	/**
	 * Set the PagerAdapter 
	 */
	private void setAdapter() {

		// Rebuilds all pages from the current sort and subject area and replaces the adapter.
		// Indicators are inflated before setAdapter because getItem and onPageScrolled index into
		// pagerButtons by page. Each call adds one more page-change listener to the same
		// ViewPager.
		List<GuidelineGridViewFragment> fragmentsObjects = getGridFragments();
		pageAdapter = new PagerAdapter(getActivity().getFragmentManager(),
				fragmentsObjects);

		addPageIndicators();

		viewPager.setAdapter(pageAdapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				// onPageScrolled reports the leftmost visible page, so while swiping from page 1
				// to page 2 indicator 1 stays active until page 2 fills the screen, then indicator
				// 2 becomes active. Every other indicator is set to passive.
				for (int i = 0; i < pageAdapter.getCount(); i++) {
					if (position == i) {
						// The indicator background is reset from the drawable resource before it
						// is cast and recoloured; the cast needs that resource to be a shape
						// drawable.
						pagerButtons.getChildAt(i).findViewById(R.id.btnGLPage_1).setBackgroundResource(R.drawable.pager_indicator_active);
						((GradientDrawable) pagerButtons.getChildAt(i).findViewById(
								R.id.btnGLPage_1).getBackground()).setColor(AppCommonUI.getInstance(getActivity()).getDesignInformation().getPageIndicatorActiveColor());
					} else {
						pagerButtons.getChildAt(i).findViewById(R.id.btnGLPage_1).setBackgroundResource(R.drawable.pager_indicator_passive);
						((GradientDrawable) pagerButtons.getChildAt(i).findViewById(
								R.id.btnGLPage_1).getBackground()).setColor(AppCommonUI.getInstance(getActivity()).getDesignInformation().getPageIndicatorPassiveColor());
					}
				}

			}
			@Override
			public void onPageScrollStateChanged(int position) {}

			@Override
			public void onPageSelected(int position) {}
		});
	}


	/**
	 * Same as setAdapter(), but the pages come from the name-filtered query, so typing replaces
	 * the sorted pages until the sort option is chosen again.
	 */
	private void setAdapter(String searchQuery) {

		List<GuidelineGridViewFragment> fragmentsObjects = getGridFragments(searchQuery);
		pageAdapter = new PagerAdapter(getActivity().getFragmentManager(),
				fragmentsObjects);

		addPageIndicators();

		viewPager.setAdapter(pageAdapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				for (int i = 0; i < pageAdapter.getCount(); i++) {
					if (position == i) {
						pagerButtons.getChildAt(i).findViewById(R.id.btnGLPage_1).setBackgroundResource(R.drawable.pager_indicator_active);
						((GradientDrawable) pagerButtons.getChildAt(i).findViewById(
								R.id.btnGLPage_1).getBackground()).setColor(AppCommonUI.getInstance(getActivity()).getDesignInformation().getPageIndicatorActiveColor());
					} else {
						pagerButtons.getChildAt(i).findViewById(R.id.btnGLPage_1).setBackgroundResource(R.drawable.pager_indicator_passive);
						((GradientDrawable) pagerButtons.getChildAt(i).findViewById(
								R.id.btnGLPage_1).getBackground()).setColor(AppCommonUI.getInstance(getActivity()).getDesignInformation().getPageIndicatorPassiveColor());
					}
				}

			}
			@Override
			public void onPageScrollStateChanged(int position) {}

			@Override
			public void onPageSelected(int position) {}
		});
	}

	/**
	 * Clears the indicator views of the previous adapter, then adds one for each page of
	 * pageAdapter; runs before the pager is given the adapter, which asks for its pages.
	 */
	private void addPageIndicators() {
		pagerButtons.removeAllViews();
		for (int i = 0; i < pageAdapter.getCount(); i++) {
			// Each indicator is inflated without a parent and then added, giving exactly one child
			// per page in page order.
			View v = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.page_indicator, null, false);

			pagerButtons.addView(v);
		}
	}

	/**
	 * it will give the guidelines list according to sort by preference
	 * @return
	 */
	private List<GuidelineGridViewFragment> getGridFragments() {

		// Splits the guideline rows into pages of Constants.itemsinSGLPage. Each page is a
		// GuidelineGridViewFragment whose "arrayList" argument holds its GridItems.
		List<GuidelineGridViewFragment> fragments = new ArrayList<GuidelineGridViewFragment>();

		ArrayList<GuidelineItem> guidelineItemListWithPos = null;
		ArrayList<GridItem> currentPageItems = new ArrayList<GridItem>();
		String subjectAreaID=null;
		// Inside a subject area, that area's list is used in its stored order and the sort choice
		// is ignored; otherwise the sort flag picks name or published-date order.
		if(SubjectAreaTOCViewBehaviour.getInstance(getActivity()).isEnable()){
			subjectAreaID=getArguments().getString("subjectAreaID");
		}

		if(subjectAreaID!=null){
			guidelineItemListWithPos = HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelinesIdListBySAIdFromglAndSAIdTable(subjectAreaID);

		}else{
			if (sortByAlphabetical) {
				guidelineItemListWithPos = HomeScreenDatabaseHandler.getInstance(getActivity()).getAllDownloadedGuidelinesByName();
			} else {
				guidelineItemListWithPos = HomeScreenDatabaseHandler.getInstance(getActivity()).getAllDownloadedGuidelinesByPublishedDate();
			}
		}
		try {
			// Only downloaded rows become grid items. The GridItem index and the page-break test
			// both use i, the row's place in the full list, so skipped rows count toward a page's
			// size.
			for (int i = 0; i < guidelineItemListWithPos.size(); i++) {
				GuidelineItem guidelineItem = guidelineItemListWithPos.get(i);
				if (guidelineItem.isDownloaded) {

					String guidelineName = guidelineItem.getProductName();

					String iconPath = guidelineItem.getIconName();

					String guidelineID = guidelineItem.getGuidelineID();

					final MainActivity activity = new MainActivity();
					String drawableByName = DrawableManager
							.getGuidelineFolderDrawableBitmapPath(
									(AppCompatActivity) getActivity(), guidelineItem.getGuidelineID(), iconPath,
									Constants.getDensityFolderName(context),activity) ;

					int position = guidelineItem.getPositionOnHomeScreen();

					currentPageItems.add(new GridItem(i, guidelineID,
							guidelineName, 0, drawableByName, "GuidelineFolder",position));

					// A page is closed after every itemsinSGLPage-th row when at least one row
					// follows. With a page size of 4 and 8 rows: at i = 3, 8 − 3 = 5 > 1, so page
					// one closes; at i = 7, 8 − 7 = 1, so nothing closes and the last four rows
					// form the final page added after the loop.
					if ((i + 1) % Constants.itemsinSGLPage == 0 && guidelineItemListWithPos.size() - i > 1
							) {
						Bundle arguments = new Bundle();
						arguments.putParcelableArrayList("arrayList",
								currentPageItems);
						GuidelineGridViewFragment guidelineGridViewFragment = new GuidelineGridViewFragment();
						guidelineGridViewFragment.setArguments(arguments);
						fragments.add(guidelineGridViewFragment);

						// The closed list now belongs to the fragment's arguments, so a new list
						// is started for the next page.
						currentPageItems = new ArrayList<GridItem>();
						currentPageItems.clear();
					}
				}
			}

			// The last page is always added, even when empty, so an empty result still gives one
			// blank page. If the lookup returned null, the loop throws, the catch logs it and no
			// pages are returned.
			Bundle arguments = new Bundle();
			arguments.putParcelableArrayList("arrayList",
					currentPageItems);
			GuidelineGridViewFragment guidelineGridViewFragment = new GuidelineGridViewFragment();
			guidelineGridViewFragment.setArguments(arguments);
			fragments.add(guidelineGridViewFragment);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return fragments;
	}




	/**
	 * Same paging as getGridFragments(), but without a subject area the rows come from a name
	 * query filtered by searchQuery and the sort choice is ignored; inside a subject area the
	 * query is not used.
	 */
	private List<GuidelineGridViewFragment> getGridFragments(String searchQuery) {

		List<GuidelineGridViewFragment> fragments = new ArrayList<GuidelineGridViewFragment>();

		ArrayList<GuidelineItem> guidelineItemListWithPos = null;
		ArrayList<GridItem> currentPageItems = new ArrayList<GridItem>();
		String subjectAreaID=null;
		if(SubjectAreaTOCViewBehaviour.getInstance(getActivity()).isEnable()){
			subjectAreaID=getArguments().getString("subjectAreaID");
		}
		if(subjectAreaID!=null){
			guidelineItemListWithPos = HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelinesIdListBySAIdFromglAndSAIdTable(subjectAreaID);

		}else{
			guidelineItemListWithPos = HomeScreenDatabaseHandler.getInstance(getActivity()).getAllDownloadedGuidelinesByName(searchQuery);
		}
		try {
			for (int i = 0; i < guidelineItemListWithPos.size(); i++) {
				GuidelineItem guidelineItem = guidelineItemListWithPos.get(i);
				if (guidelineItem.isDownloaded) {

					String guidelineName = guidelineItem.getProductName();

					String iconPath = guidelineItem.getIconName();

					String guidelineID = guidelineItem.getGuidelineID();

					final MainActivity activity = new MainActivity();
					String drawableByName = DrawableManager
							.getGuidelineFolderDrawableBitmapPath(
									(AppCompatActivity) getActivity(), guidelineItem.getGuidelineID(), iconPath,
									Constants.getDensityFolderName(context),activity) ;

					int position = guidelineItem.getPositionOnHomeScreen();

					currentPageItems.add(new GridItem(i, guidelineID,
							guidelineName, 0, drawableByName, "GuidelineFolder",position));
					if ((i + 1) % Constants.itemsinSGLPage == 0 && guidelineItemListWithPos.size() - i > 1
							) {
						Bundle arguments = new Bundle();
						arguments.putParcelableArrayList("arrayList",
								currentPageItems);
						GuidelineGridViewFragment guidelineGridViewFragment = new GuidelineGridViewFragment();
						guidelineGridViewFragment.setArguments(arguments);
						fragments.add(guidelineGridViewFragment);

						currentPageItems = new ArrayList<GridItem>();
						currentPageItems.clear();
					}
				}
			}

			Bundle arguments = new Bundle();
			arguments.putParcelableArrayList("arrayList",
					currentPageItems);
			GuidelineGridViewFragment guidelineGridViewFragment = new GuidelineGridViewFragment();
			guidelineGridViewFragment.setArguments(arguments);
			fragments.add(guidelineGridViewFragment);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return fragments;
	}




	@Override
	public void onClick(View v) {
		// A tap on the collapsed SearchView expands it into its editable state.
		if(v.getId()==R.id.searchView){
			searchView.setIconified(false);
		}
	}

	private void loadEmptyGLHomeScreen(){

		// Fills the empty-state view from NoGuidelineDownloadedViewBehaviour: background, label
		// text, colour, size and font, plus the styles of both buttons. The bookmarks bar is shown
		// when that feature is enabled.
		if(llNoGuidelineDownloadedView!=null){
			llNoGuidelineDownloadedView.setVisibility(View.VISIBLE);
			llNoGuidelineDownloadedView.setBackgroundColor(noGuidelinedownloadedViewBehaviour.getNoGLDownloadedViewBgColor()[0]);
			textNoGuidelinesDownloadedLabel.setText(noGuidelinedownloadedViewBehaviour.getNoGLLabelText());
			textNoGuidelinesDownloadedLabel.setTextColor(noGuidelinedownloadedViewBehaviour.getNoGLLabelTextColor());
			textNoGuidelinesDownloadedLabel.setTextSize(noGuidelinedownloadedViewBehaviour.getNoGLLabelTextSize());
			textNoGuidelinesDownloadedLabel.setTypeface(Typeface.create(noGuidelinedownloadedViewBehaviour.getNoGLLabelTextFontFamily(), Typeface.NORMAL));
			noGuidelinedownloadedViewBehaviour.getAccessToolButton().apply(getActivity(), btnAccessToolsButton);
			noGuidelinedownloadedViewBehaviour.getDownloadGLButton().apply(getActivity(), btnDownloadNewGuidelinesButton);
			if(homeBehaviour.isEnableMyFavBookmark()){
				llHomeMyFavbookmarks.setVisibility(View.VISIBLE);
			}
		}	
	}

	public void setAvailableGLCount(){
		// Does nothing unless the get-more control is enabled, so noOfAvailableGuideline and the
		// count label keep their values otherwise. The count is shown only when above zero.
		if(homeBehaviour.isShowGetMoreGL()){
			noOfAvailableGuideline=HomeScreenDatabaseHandler.getInstance(getActivity()).getAvailableGLForDownloadCount();
			if (noOfAvailableGuideline > 0) {
				availableGuidelineCount.setVisibility(View.VISIBLE);
				availableGuidelineCount.setText(String.valueOf(noOfAvailableGuideline));
			} else
				availableGuidelineCount.setVisibility(View.GONE);

			boolean noGLToDownload=false;
			// Same empty-state test as in initialiseAllHome, so calling this again after downloads
			// can hide or show the no-guideline view.
			if(noOfAvailableGuideline>=HomeScreenDatabaseHandler.getInstance(getActivity()).getAvailableGLForDownloadCount()+HomeScreenDatabaseHandler.getInstance(getActivity()).getDownloadedGLCount() ){
				noGLToDownload=true;

			}else{
				if(llNoGuidelineDownloadedView!=null){
					llNoGuidelineDownloadedView.setVisibility(View.GONE);
				}
			}
			if(noGLToDownload){
				if(noGuidelinedownloadedViewBehaviour.isNoGLDownloadedViewEnable()){
					loadEmptyGLHomeScreen();

				}
			}

		}
	}

	/**
	 * this method used to fetch My Favourite Bookmarks
	 */
	private void myFavBookmarks(){
		// Loads the last 4 bookmarks into a new list and adapter on every call, whether the list
		// is about to be shown or hidden.
		myFavItem.clear();
		myFavItem=NotesBookmarksDatabaseHandler.getInstance(getActivity()).giveLastBookmarks(4);
		FavouriteBookmarksAdapter favouriteBookmarksAdapter=new FavouriteBookmarksAdapter((AppCompatActivity) getActivity(),R.layout.my_favourite_bookmarks_list_item, myFavItem);

		// The first tap binds the adapter and shows the list, or shows an alert when there are no
		// bookmarks; the next tap hides it. Either way the flag flips, so an empty result still
		// counts as a shown state.
		if(myLatestContent==true){
			ColorDrawable cd = new ColorDrawable(BookmarkBehavior.getInstance(getActivity()).getParentItemDividerColor()[0]);
			myLatestBookmarksList.setDivider(cd);
			myLatestBookmarksList.setDividerHeight(2);
			myLatestBookmarksList.setAdapter(favouriteBookmarksAdapter);
			myLatestBookmarksList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					// Opens the tapped bookmark with its guideline ID, the first page number in
					// its chapter page list, and the fixed values 3 and 111.
					OnLoadViewInterface.onFavBookmarksListItemClick(myFavItem.get(position).getGuidelineID(), myFavItem.get(position).getBookmarkChapterHtmlPageNumber().get(0), 3, 111);

				}
			});
			if(favouriteBookmarksAdapter.getCount()<=0){
				String appName=AppCommonUI.getInstance(getActivity()).getGeneralInformation().getAppName();
				showOneButtonAlert(appName, "You have not bookmarked content yet", appCommonString.getOkButtonTitle());
			}else{
				myLatestBookmarksList.setVisibility(View.VISIBLE);
			}
			myLatestContent=false;
		}else{
			if(favouriteBookmarksAdapter.getCount()<=0){
				String appName=AppCommonUI.getInstance(getActivity()).getGeneralInformation().getAppName();
				showOneButtonAlert(appName, "You have not bookmarked content yet", appCommonString.getOkButtonTitle());
			}
			myLatestContent=true;
			myLatestBookmarksList.setVisibility(View.GONE);
		}

	}

	/**
	 * this method shows Dialog when any section is about to expired.This dialog will show different buttons accordingly.
	 * @param alertButtons Buttons
	 * @param title title string
	 * @param message message
	 */
	private void showMemerShipAlert(final ArrayList<AlertButton>alertButtons,String title,String message){
		// Maps alertButtons 0, 1 and 2 to the positive, neutral and negative buttons, so the list
		// needs at least three entries. An onClick of -1 means the button only closes the dialog;
		// any other value is sent to the host as a fragment code.
		MessageAlertDialog dialog = new MessageAlertDialog(message,
				new Callback() {
					@Override
					public Object callback(Object... args) {
						if (alertButtons.get(0).getOnClick() != -1) {
							loadFragment.onLoadFragment(alertButtons.get(0).getOnClick());
						}
						return null;
					}
				},
				new Callback() {

					@Override
					public Object callback(Object... args) {
						if (alertButtons.get(1).getOnClick() != -1) {
							loadFragment.onLoadFragment(alertButtons.get(1).getOnClick());
						}
						return null;
					}
				}, new Callback() {

					@Override
					public Object callback(Object... args) {
						// The third button also passes the do-not-ask-again message and the first
						// button's text as parameters to the fragment it loads.
						if (alertButtons.get(2).getOnClick() != -1) {
							Object[] params=new Object[2];
							if(objMemberShipPopupBehaviourAlert==null){
								objMemberShipPopupBehaviourAlert=new MembershipAlertPopupBehaviour();
							}
							params[0]=objMemberShipPopupBehaviourAlert.getDoNotAskMeAgainAlertMessage();
							params[1]=objMemberShipPopupBehaviourAlert.getMembershipAlertButtons().get(0).getText();
							loadFragment.onLoadFragment(alertButtons.get(2).getOnClick(),params);
						}
						return null;
					}
				});

		if (title != null) {
			dialog.setTitle(title);
		}
		// The membership dialog is set up and then shown from this method.
		dialog.setPositiveButtonText(alertButtons.get(0).getText());
		dialog.setNeutralButtonText(alertButtons.get(1).getText());
		dialog.setNegativeButtonText(alertButtons.get(2).getText());
		dialog.show(
				context.getFragmentManager()
				.beginTransaction(), "dialog",true);
	}

	@SuppressLint("CommitTransaction")
	private void showOneButtonAlert(String titel,String message,String buttonText){
		// A single-button dialog whose callback does nothing but return true; it is shown through
		// the activity's fragment manager under the tag "dialog".
		MessageAlertDialog dialog = new MessageAlertDialog(
				message, new Callback() {

					@Override
					public Object callback(Object... args) {
						return true;
					}
				});
		dialog.setTitle(titel);
		dialog.setPositiveButtonText(buttonText);
		dialog.show(
				context.getFragmentManager()
				.beginTransaction(), "dialog",true);
	}
	/**
	 * this method used to save in history
	 */
	@Override
	public void saveInHistory(){
		// Saves a plain home-screen entry, subtype 1, with the density folder name as its item
		// name.
		HomeScreenHistoryPiece homeScreenHistoryPiece=new HomeScreenHistoryPiece();
		homeScreenHistoryPiece.setPosItemName(Constants.getDensityFolderName(context));
		homeScreenHistoryPiece.setSubType(1);
		historyListener.onSaveHistory(homeScreenHistoryPiece);
	}

	/**
	 * Saves the item name and subject area ID from where we navigate.
	 * @param subjectAreaID subject area ID
	 */
	public void saveInHistory(String itemName,String subjectAreaID){
		// Subtype 2 marks navigation from within a subject area; a null or empty ID is saved as
		// subtype 1.
		HomeScreenHistoryPiece homeScreenHistoryPiece=new HomeScreenHistoryPiece(Constants.getDensityFolderName(context), itemName, subjectAreaID);
		if(subjectAreaID!=null&&subjectAreaID.length()>0){
			homeScreenHistoryPiece.setSubType(2);
		}else{
			homeScreenHistoryPiece.setSubType(1);
		}
		historyListener.onSaveHistory(homeScreenHistoryPiece);
	}

	/**
	 * A simple pager adapter that represents GridFragment objects, in
	 * sequence.
	 */

	private class PagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * Pages are built ahead of time by getGridFragments and handed out by position; the
		 * adapter creates none of its own.
		 */
		private final List<GuidelineGridViewFragment> fragments;

		public PagerAdapter(FragmentManager fm,
				List<GuidelineGridViewFragment> fragments) {
			super(fm);
			this.fragments = fragments;
			// Publishes this page list through the static field.
			fragmentsTemp = fragments;
		}

		@Override
		public GuidelineGridViewFragment getItem(int position) {
			// With only one page, the first indicator is hidden. setAdapter() adds the indicators
			// before the pager asks for its pages.
			if (this.getCount() == 1)
				pagerButtons.getChildAt(0).setVisibility(View.INVISIBLE);

			// position is below getCount(), so it always falls inside the prebuilt list.
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}

	/**
	 * with the help of this method we will send adobe analytics log to load screen.
	 * @param adobeEventName
	 */

	private void sendAdobeAnalyticsStateLog(String adobeEventName) {
		// Sends a state log with the page category data, but only when a log item was found under
		// key "1".
		if (adobeLogDataItem != null) {
			HashMap<String, Object> contextData = getAdobeLogData();
			sendAdobeAnalytics(STATE, adobeEventName, contextData);
		}
	}
	/**
	 * with the help of this method we will send Event log for adobe analytics
	 * @param itemName
	 */

	private void sendEventAdobeTrack(String itemName) {
		// The event name is the log item's event name, ":" and the item name, sent with the same
		// category data as state logs.
		if (adobeLogDataItem != null) {
			HashMap<String, Object> contextData = new HashMap<String, Object>();
			sendAdobeAnalytics(ACTION, adobeLogDataItem.getEventName() + ":"
					+ itemName, getAdobeLogData());
		}
	}
	/**
	 * this method used to fetch Adobe analytic page attributes and map to adobe context data.
	 * @return hash map
	 */
	HashMap<String, Object> getAdobeLogData() {
		// Both "@pageType" and "@section" carry the category name; when there is no log item the
		// map is returned empty.
		HashMap<String, Object> contextData = new HashMap<String, Object>();
		if (adobeLogDataItem != null) {
			contextData.put("@pageType", adobeLogDataItem.getCategoryName());
			contextData.put("@section", adobeLogDataItem.getCategoryName());
		}
		return contextData;
	}

	/**
	 * this method used to send based on
	 * @param typeOfAnalytics state or Event.
	 * @param adobeEvnetName adobe event name
	 * @param contextData hashmap
	 */
	private void sendAdobeAnalytics(int typeOfAnalytics, String adobeEvnetName, HashMap<String, Object> contextData) {
		// Nothing is sent while the tracker is off; STATE sends a state, and any other type sends
		// an event.
		if (adobeAnalyticsTracker.isOn()) {
			if (typeOfAnalytics == STATE) {
				adobeAnalyticsTracker.sendAnalyticsState(adobeEvnetName,
						contextData);
			} else {
				adobeAnalyticsTracker.sendAnalyticsEvent(adobeEvnetName,
						contextData);
			}

		}
	}
	
	public void loadPopUp(PopupWindow pop) {
		// Anchors the popup under the top bar, offset right by a third of the bar's visible right
		// edge and down by 90 px. relativeLayout is set in initialiseAllHome, so this must be
		// called after the view is created.
		Rect newDim = new Rect();
		relativeLayout.getLocalVisibleRect(newDim);
		pop.showAsDropDown(relativeLayout, newDim.right/3, 90, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
	}

}
