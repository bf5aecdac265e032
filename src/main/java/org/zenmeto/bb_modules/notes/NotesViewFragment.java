/*
 * Shows the user's notes in an expandable list with a contents tab (whichTOC 1) and a tools tab
 * (whichTOC 2). onCreateView builds the navigation bar, looks up the views and opens the tab named
 * in the arguments. Every tab change goes through setNotesView, which resets edit mode and the
 * saved expansion states before asking NotesManager to load. NotesManager answers through
 * setNotesListAdapter, which installs the adapter and notes list, reopens groups on the contents
 * tab and switches between the list and the empty-notes view. The edit button cycles listMode and
 * saves which groups were open so the reloaded list can reopen them, and history pieces record the
 * current tab.
 */
package org.zenmeto.bb_modules.notes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.zenmeto.bb_modules.content.content_view.ContentViewBehavior;
import org.zenmeto.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import org.zenmeto.bb_modules.history.HistoryBase;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.history.pieces.NotesBookmarksHistoryPiece;
import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.CustomViewBehavior;
import org.zenmeto.behavior.appbehavior.TabBehavior;
import org.zenmeto.behavior.appbehavior.ToolInfo;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import org.zenmeto.extra_modules.adobe_analytics.AdobeLogDataItem;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.dataholders.BitmapsHolder;
import org.zenmeto.supporting_modules.dataholders.ToolsHandler;
import org.zenmeto.supporting_modules.graphics.ResourceManager;
import org.zenmeto.supporting_modules.views.NavigationBarFragment;

public class NotesViewFragment extends BaseFragment implements
		View.OnClickListener, NotesManager.SetListAdapterInterface,
		NotesListAdapter.OnNoteGroupDeletedInterface, NotesListAdapter.OnNoteChildDeletedInterface {
	
	public static int HIGHLIGHT_TEXT_COLOR = -1;
	public static final String WHICHTOC_KEY = "whichTOC";
	
	/**
	 * Passed as the last argument of every list click sent to notesClickInterface.
	 */
	private static final int TAB_NOTE = 112;
	/**
	 * Set by the host through setNotesClickInterface; both list click listeners call it without a
	 * null check, so it must be set before the list can be tapped.
	 */
	private NotesClickInterface notesClickInterface;
	
	/**
	 * 0 is normal mode, in which child clicks open notes; the edit button moves it to 1 or 2 and
	 * back to 0, and it is sent as the first load parameter.
	 */
	private int listMode;
	
	private TabBehavior tabsHandler;
	
	private FirebaseAnalyticsTracker analytics;
	
	private NotesListAdapter noteListAdapter ;
	
	private ExpandableListView mExpandableListView;
	
	private NotesBehavior noteBehavior;
	
	private AppCommonUI appCommonUI;
	
	private OnSaveHistoryListener historyListener;
	
	private InputMethodManager inputMethodManager;

	//empty search results
	private RelativeLayout emptyNotesViewBarHeader,emptyNotesTextBackground;
	private TextView emptyNotesFirstBlock,emptyNotesSecondBlock;
	private TextView txtNoteEmptyViewChapterHeader;
	private LinearLayout llEmptyNotes,llEmptyFavs,llNENote;

	private BitmapsHolder bitmapsHolder;
	/**
	 * Current tab, 1 for contents and 2 for tools. The initial 3 matches neither, so group clicks
	 * do nothing until changeNoteViewTab or onClick sets 1 or 2.
	 */
	private int whichTOC = 3;

	private AppCompatActivity activity;
	
	/**
	 * The click listeners index this by group position, so it must match the adapter's groups;
	 * both arrive together in setNotesListAdapter.
	 */
	private ArrayList<NoteItem> noteItemArrayList;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.notes_bookmarks_view,
				container, false);

		// The host is cast to AppCompatActivity, so the cast fails in any other kind of activity.
		activity = (AppCompatActivity)getActivity();
		layoutNote = rootView.findViewById(R.id.layoutNoteBookmark);
		adobeAnalyticsTracker = new AdobeAnalyticsTracker(getActivity());
		// The Adobe entry is looked up under the key "4"; when absent it stays null and every
		// Adobe send in this class is skipped.
		adobeLogDataItem = AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(4));

		// toolsToc is only checked for null before loading; a null result means no tab ever starts
		// a load.
		toolsToc = ToolsHandler.getInstance(activity).getToolsFromDB();

		// noteBehavior must be set before setNavigationHeaderBar and initialiseView, which both
		// read it.
		noteBehavior = NotesBehavior.getInstance(activity);

		setNavigationHeaderBar(rootView);

		initialiseView(rootView);
		// Bundle.getInt returns 0 for a missing key, and 0 matches no case in changeNoteViewTab,
		// so no load would start.
		setNotesView(getArguments().getInt(WHICHTOC_KEY));

		if (adobeAnalyticsTracker.isOn()){
			sendAdobeAnalyticsForOnStartNote();
		}
		return rootView;
	}

	private AdobeLogDataItem adobeLogDataItem;
	/**
	 * Sends the start state only when at least one tab is hidden. With both tabs shown,
	 * changeNoteViewTab sends a per-tab state instead, so exactly one of the two paths reports the
	 * screen.
	 */
	private void sendAdobeAnalyticsForOnStartNote() {
		if (adobeLogDataItem!=null) {
			HashMap<String, Object> contextData = new HashMap<String, Object>();
			contextData.put("@pageType", adobeLogDataItem.getCategoryName());
			contextData.put("@section", adobeLogDataItem.getCategoryName());
			if (adobeAnalyticsTracker.isOn())
				if ((!noteBehavior.isShowToolTab() || !noteBehavior.isShowContentTab()))
					adobeAnalyticsTracker.sendAnalyticsState(adobeLogDataItem.getViewName(), contextData);
		}
	}

	/**
	 * Sends the state under viewName, using the category as both the page type and the section in
	 * the context data.
	 */
	private void sendAdobeAnalytics(String viewName, String categoryName, String previousViewTrackingInfo, String eventName) {
		HashMap<String, Object> contextData = new HashMap<String, Object>();
		contextData.put("@pageType", categoryName);
		contextData.put("@section", categoryName);

		if (adobeAnalyticsTracker.isOn()){
			adobeAnalyticsTracker.sendAnalyticsState(viewName, contextData);
		}
	}


	/**
	 * Called from onCreateView and from tab clicks. A new isExpandableNoteItemList drops states
	 * saved on the other tab, and commonInitialization sets listMode to 0, so a tab change always
	 * leaves edit mode before changeNoteViewTab loads.
	 */
	private void setNotesView(int whichTab) {
		mExpandableListView.setVisibility(View.VISIBLE);
		isExpandableNoteItemList = new ArrayList<>();
		noteBehavior.getMainNavBar().apply(activity,emptyNotesViewBarHeader);

		commonInitialization();
		setupTabs();
		changeNoteViewTab(whichTab);
	}

	/**
	 * Looks up the views of the inflated layout and sets their images and list listeners.
	 * 
	 * @param rootView
	 * 
	 */
	private void initialiseView(View rootView) {
		
		analytics = new FirebaseAnalyticsTracker(getActivity());
		appCommonUI = AppCommonUI.getInstance(getActivity());
		bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());

		headerBar = (ViewGroup) rootView.findViewById(R.id.search_view_search_bar);
		// The tab bar background is a gradient built from the design's sub-header colour.
		ResourceManager.setDrawable(headerBar, ResourceManager.createGradientDrawable(appCommonUI.getDesignInformation().getSubHeaderBarColor()));

		// NotesManager gets this fragment as its callback and reports loaded lists through
		// setNotesListAdapter.
		notesManager = new NotesManager(activity, this);

		//empty search results
		emptyNotesViewBarHeader = (RelativeLayout)rootView.findViewById(R.id.notesBookmarksHeader);
		llEmptyNotes = (LinearLayout) rootView.findViewById(R.id.llEmptyNotes);
		llEmptyFavs = (LinearLayout) rootView.findViewById(R.id.llEmptyFavs);
		llNENote = (LinearLayout) rootView.findViewById(R.id.llNENote);

		emptyNotesFirstBlock = (TextView)rootView.findViewById(R.id.emptyNotesFirstBlock);
		emptyNotesSecondBlock = (TextView)rootView.findViewById(R.id.emptyNotesSecondBlock);
		txtNoteEmptyViewChapterHeader = (TextView)rootView.findViewById(R.id.txtENoteChapterHeader);
		mExpandableListView = (ExpandableListView) rootView.findViewById(R.id.listNBListView);

		emptyNotesTextBackground = (RelativeLayout) rootView.findViewById(R.id.emptyNotesTextBG);
		ImageView imgNEPrev = (ImageView) rootView.findViewById(R.id.imgNEPrev);
		// Each icon path joins the images folder, the configured image name, an underscore, the
		// note colour code and .png; an image name back with colour code 2 gives
		// folder/back_2.png.
		bitmapsHolder.setBitmap(imgNEPrev, Constants.getCommonImagesPath(activity) + "/" + ContentViewBehavior.getInstance(getActivity()).getBackButtonImage()+"_"+noteBehavior.getColorCode()+".png");
		ImageView imgNENext = (ImageView) rootView.findViewById(R.id.imgNENext);
		bitmapsHolder.setBitmap(imgNENext,Constants.getCommonImagesPath(activity) + "/" + ContentViewBehavior.getInstance(getActivity()).getNextButtonImage()+"_"+noteBehavior.getColorCode()+".png");
		ImageView imgNEBookmark = (ImageView) rootView.findViewById(R.id.imgNEBookmark);
		bitmapsHolder.setBitmap(imgNEBookmark,Constants.getBookmarkImagesPath(activity) + "/" + ContentViewBehavior.getInstance(getActivity()).getBookmarkImage()+"_"+noteBehavior.getColorCode()+".png");
		ImageView imgNENote = (ImageView) rootView.findViewById(R.id.imgNENote);
		bitmapsHolder.setBitmap(imgNENote,Constants.getNotesViewImagesPath(activity) + "/" + ContentViewBehavior.getInstance(getActivity()).getNoteImage()+"_"+noteBehavior.getColorCode()+".png");
		
		mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,long id) {
				// Only groups whose itemType is 2 navigate on click, on the contents (1) or tools
				// (2) tab. Returning false lets the list still expand or collapse the group.
				if(noteItemArrayList.get(groupPosition).itemType == 2 && (whichTOC == 1 || whichTOC == 2))
					notesClickInterface.onNotesListItemClick(noteItemArrayList.get(groupPosition).guidelineID,noteItemArrayList.get(groupPosition).chapterNumber,whichTOC,TAB_NOTE);
				return false;
			}
		});

		mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,int groupPosition, int childPosition, long id) {
				// Children open only in listMode 0 and only when their noteDeleteStatusList entry
				// is 0, so taps in either edit mode are ignored. The child's html page number is
				// sent as the chapter id.
				if(listMode==0 && noteItemArrayList.get(groupPosition).noteDeleteStatusList
						.get(childPosition)==0)
				{
					notesClickInterface.onNotesListItemClick(noteItemArrayList.get(groupPosition).guidelineID,noteItemArrayList.get(groupPosition).noteChapterHtmlPageNumber.get(childPosition),whichTOC,TAB_NOTE);
				}
				// Returning false leaves the event to the list's own handling.
				return false;
			}
		});
		
		// initialiseTabs reads headerBar, so it must run after headerBar is assigned above.
		initialiseTabs(rootView);
		// The background image is chosen by the current orientation.
		setBackgroundImage(noteBehavior.getBgImage(getResources().getConfiguration().orientation));
	}

	/**
	 * Titles are added contents first, so tab index 0 is contents and 1 is tools; the indexes used
	 * by setSelection and setupTabs depend on this order.
	 */
	private void initialiseTabs(View rootView) {

		ArrayList<String> btnListName = new ArrayList<String>();
		btnListName.add(CommonStringBehavior.getInstance().getContentsTabTitle());
		btnListName.add(CommonStringBehavior.getInstance().getToolsTabTitle());
		tabsHandler = noteBehavior.getTabBehavior();
		tabsHandler.setTabContainer((ViewGroup)headerBar.getChildAt(0), btnListName);

		// Both tabs report to onClick, which tells them apart by view id.
		tabsHandler.setClickListeners(0, this);
		tabsHandler.setClickListeners(1, this);
	}

	private void commonInitialization() {

		noteBehavior.getEmptyNotesFirstBlockTextBehaviour().apply(activity,emptyNotesFirstBlock);
		noteBehavior.getEmptyNotesSecondBlockTextBehaviour().apply(activity,emptyNotesSecondBlock);
		noteBehavior.getEmptyNotesItemTextBehaviour().apply(activity,txtNoteEmptyViewChapterHeader);
		((GradientDrawable)llNENote.getBackground()).setStroke(2,noteBehavior.getEmptyNotesCircleColor()[0]);
		ResourceManager.setDrawable(emptyNotesTextBackground, noteBehavior.getEmptyNotesItemTextBehaviour().getBgColor());

		// Normal mode again: the edit button will read Edit and child clicks open notes.
		listMode = 0;

	}

	private Button btnDeleteNote;
	private ViewGroup headerBar;
	private ImageView imgDeleteNotesSearchTerm;
	private NotesManager notesManager;
	private View layoutNote;
	private AdobeAnalyticsTracker adobeAnalyticsTracker;
	private ArrayList<ToolInfo> toolsToc;


	/**
	 * editButtonClickListener is a final field, so it already exists when it is registered here.
	 * The edit button view is kept so loadNoteListView can set its text and visibility.
	 */
	private void setNavigationHeaderBar(View view) {

		NavigationBarFragment navigationBarFragment =  new NavigationBarFragment(noteBehavior,noteBehavior.getTitle());
		navigationBarFragment.getRightButtonsFragment().setEditButtonClickListener(editButtonClickListener);
		navigationBarFragment.onCreateView(getActivity(), view,R.id.notesBookmarksHeader);
		btnDeleteNote = navigationBarFragment.getRightButtonsFragment().getEditButtonView();

	}

	/**
	 * headerBar's first child holds the tabs, contents at index 0 and tools at 1. Each disabled
	 * tab is hidden and counted: contents hidden and tools shown gives 1, leaving a single tab,
	 * while both hidden gives 2.
	 */
	private void setupTabs() {
		int hiddenTabs;
		if(!noteBehavior.isShowContentTab()) {
			if(((ViewGroup)headerBar.getChildAt(0)).getChildAt(0) != null)
				((ViewGroup)headerBar.getChildAt(0)).getChildAt(0).setVisibility(View.GONE);
			hiddenTabs = 1;
		} else {
			hiddenTabs = 0;
		}
		if(!noteBehavior.isShowToolTab()) {
			hiddenTabs++;
			if(((ViewGroup)headerBar.getChildAt(0)).getChildAt(1) != null)
				((ViewGroup)headerBar.getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
		}
		// no tab left to show, hide the whole tab bar
		if(hiddenTabs == 2)
			headerBar.setVisibility(View.GONE);
	}

	/**
	 * Selects the tab, records whichTOC and asks NotesManager to load with mode "0", the tab and
	 * an empty third parameter. Any other value matches no case, so whichTOC is unchanged and
	 * nothing loads, while the background image is still applied.
	 */
	private void changeNoteViewTab(int whichTab) {
		switch(whichTab) {
		case 1:
			tabsHandler.setSelection(activity, 0);
			whichTOC = 1;
			if(toolsToc != null)
				notesManager.new LoadNotes().execute(new String[]{"0",String.valueOf(whichTOC),""});
			// The per-tab Adobe state, the view name, a colon and the tab log, is sent only when
			// both tabs are visible.
			if(adobeLogDataItem != null && adobeAnalyticsTracker.isOn() && noteBehavior.isShowContentTab() && noteBehavior.isShowToolTab())
				sendAdobeAnalytics(adobeLogDataItem.getViewName()+":"+noteBehavior.getContentTabAnalyticsLog(), adobeLogDataItem.getCategoryName(), "", "");
			break;
		case 2:
			tabsHandler.setSelection(activity, 1);
			whichTOC = 2;
			if(toolsToc != null)
				notesManager.new LoadNotes().execute(new String[]{"0",String.valueOf(whichTOC),""});
			if(adobeLogDataItem != null && adobeAnalyticsTracker.isOn() && noteBehavior.isShowContentTab() && noteBehavior.isShowToolTab())
				sendAdobeAnalytics(adobeLogDataItem.getViewName()+":"+noteBehavior.getToolsTabAnalyticsLog(), adobeLogDataItem.getCategoryName(), "", "");
			break;
		}
		// When enabled, the notes background image is drawn on the layout root, which is tagged
		// viewBackgroundImg.
		if(noteBehavior.getBackgroundImage() != null) {
			CustomViewBehavior backgroundImage = noteBehavior.getBackgroundImage();
			if(backgroundImage.isEnable()) {
				layoutNote.setTag("viewBackgroundImg");
				bitmapsHolder.setBitmapWithoutBound(layoutNote, Constants.getNotesViewImagesPath(activity) + "/" + backgroundImage.getImageName());
			}
		}
	}

	//called by notes manager
	@Override
	public void setNotesListAdapter(NotesListAdapter adapter, ArrayList<NoteItem> noteList, boolean isOnCreate) {
		noteListAdapter = adapter;
		noteItemArrayList = noteList;

		loadNoteListView(isOnCreate);
	}
	
	private void loadNoteListView(boolean onCreate) {
		mExpandableListView.setAdapter(noteListAdapter);
		// Zero bounds leave no room for the group indicator.
		mExpandableListView.setIndicatorBounds(0, 0);
		if(this.whichTOC==1){
			if(!noteBehavior.isHideGuidelineName()) {
				if(noteListAdapter!=null)
					if(noteListAdapter.getGroupCount() == 1) {
						if(noteListAdapter.getGroupCount()!=0)
							mExpandableListView.expandGroup(0);
					} else {
						int savedIndex = 0;
						// Reads back the states the edit button stored, one for each group with
						// children, in order. The && advances savedIndex only for such groups. For
						// example, child counts 2, 0, 3 with saved [false, true] leave the first
						// group closed, skip the second and expand the third. An empty list, as
						// after a tab change, expands nothing.
						for(int index=0;index<noteListAdapter.getGroupCount() && savedIndex<isExpandableNoteItemList.size();index++)
							if(noteListAdapter.getChildrenCount(index) != 0 && isExpandableNoteItemList.get(savedIndex++)) {
								mExpandableListView.expandGroup(index);
							}
					}
			} else {
				// With guideline names hidden, only the first group is opened, if there is one.
				if(noteListAdapter.getGroupCount()!=0)
					mExpandableListView.expandGroup(0);
			}
		}
		
		// INVISIBLE hides the edit button but keeps its space in the bar.
		if(this.noteListAdapter.getGroupCount()<=0){
			btnDeleteNote.setVisibility(View.INVISIBLE);
			mExpandableListView.setVisibility(View.GONE);
			showEmptyNotesView();
		} else {
			mExpandableListView.setVisibility(View.VISIBLE);
			btnDeleteNote.setVisibility(View.VISIBLE);
			hideEmptyNotesView();
		}

		// Both edit modes show Done; normal mode shows Edit.
		switch(listMode) {
		case 0 :
			btnDeleteNote.setText(CommonStringBehavior.getInstance().getEditButtonTitle());
			break;
		case 1 :
			btnDeleteNote.setText(CommonStringBehavior.getInstance().getDoneButtonTitle());
			break;
		case 2 :
			btnDeleteNote.setText(CommonStringBehavior.getInstance().getDoneButtonTitle());
			break;

		}
		// Both divider colours come from the first entry of their configured arrays, and dividers
		// are 2 pixels high.
		mExpandableListView.setDivider(new ColorDrawable(noteBehavior.getParentItemDivederColor()[0])); //parent item divider color
		mExpandableListView.setChildDivider(new ColorDrawable(noteBehavior.getChildItemDivederColor()[0]));
		mExpandableListView.setDividerHeight(2);
	}

	/**
	 * Expansion states saved by the edit button, one for each group with children on the contents
	 * tab and one for each group on the tools tab. The list is replaced on every edit press and in
	 * setNotesView, read by loadNoteListView and trimmed by onNoteGroupDeleted.
	 */
	private ArrayList<Boolean> isExpandableNoteItemList;
	private final View.OnClickListener editButtonClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {

			isExpandableNoteItemList = new ArrayList<>();
			switch(whichTOC) {
			case 1: 
				boolean isAnyExpanded = false;

				// Only groups with children get an entry, the same rule loadNoteListView uses to
				// read them back.
				for(int tGroupInd = 0; tGroupInd<mExpandableListView.getExpandableListAdapter().getGroupCount();tGroupInd++) {
					if(mExpandableListView.getExpandableListAdapter()
							.getChildrenCount(tGroupInd) != 0) {
						if(!isAnyExpanded)
							isAnyExpanded = mExpandableListView.isGroupExpanded(tGroupInd);


						isExpandableNoteItemList.add(mExpandableListView.isGroupExpanded(tGroupInd));
					}
				}
				// From mode 0, the list enters mode 1 if any group with children is open and mode
				// 2 if none is; either edit mode returns to 0. The list is then reloaded in the
				// new mode, which restores the saved expansion.
				if(listMode==0) {
					
					if(isAnyExpanded)
						listMode=1;
					else
						listMode=2;
				} else
					listMode = 0;
				notesManager.new LoadNotes().execute(new String[]{String.valueOf(listMode),String.valueOf(whichTOC),""});
				break;
			case 2:
				// The tools tab records every group by index and only toggles between modes 0 and
				// 2.
				for(int notesInd=0;notesInd<mExpandableListView.getExpandableListAdapter().getGroupCount();notesInd++)
					isExpandableNoteItemList.add(notesInd,mExpandableListView.isGroupExpanded(notesInd));
				
				if(listMode==0) {
					listMode=2;
				} else
					listMode = 0;
				notesManager.new LoadNotes().execute(new String[]{String.valueOf(listMode),String.valueOf(whichTOC),""});
				break;
			}
		}
	};

	/**
	 * Removes the deleted group's saved state so later groups still line up. Example: child counts
	 * 3, 0, 2 and position 2 give index 1. ArrayList.remove throws if that index is not in the
	 * list.
	 */
	@Override
	public void onNoteGroupDeleted(int groupPosition) {
		// On the contents tab only groups with children have a saved state, so those before the
		// deleted group are counted.
		int savedIndex = groupPosition;
		if (whichTOC == 1) {
			savedIndex = 0;
			for (int i = 0; i < groupPosition; i++) {
				if (noteListAdapter.getChildrenCount(i) != 0) {
					savedIndex++;
				}
			}
		}
		isExpandableNoteItemList.remove(savedIndex);
	}

	@Override
	public void onNoteChildDeleted() {
		// Reloads in the current mode, so the list stays in edit mode after a delete.
		notesManager.new LoadNotes().execute(new String[]{String.valueOf(listMode),String.valueOf(whichTOC),""});
		// This check reads the list stored now; the list the reload delivers passes through
		// loadNoteListView, which decides again by group count.
		if(this.noteItemArrayList.size()==0){
			btnDeleteNote.setVisibility(View.INVISIBLE);
			mExpandableListView.setVisibility(View.GONE);
			showEmptyNotesView();
		} else {
			btnDeleteNote.setVisibility(View.VISIBLE);
			mExpandableListView.setVisibility(View.VISIBLE);
			hideEmptyNotesView();
		}
	}

	/**
	 * Only the notes empty block is shown; the favourites block is always hidden here.
	 */
	private void showEmptyNotesView() {
		emptyNotesTextBackground.setVisibility(View.VISIBLE);
		emptyNotesSecondBlock.setVisibility(View.VISIBLE);
		emptyNotesFirstBlock.setVisibility(View.VISIBLE);
		txtNoteEmptyViewChapterHeader.setVisibility(View.VISIBLE);
		llEmptyFavs.setVisibility(View.GONE);
		llEmptyNotes.setVisibility(View.VISIBLE);
	}

	private void hideEmptyNotesView() {
		emptyNotesTextBackground.setVisibility(View.GONE);
		emptyNotesSecondBlock.setVisibility(View.GONE);
		txtNoteEmptyViewChapterHeader.setVisibility(View.GONE);
		emptyNotesFirstBlock.setVisibility(View.GONE);		
		llEmptyNotes.setVisibility(View.GONE);
		llEmptyFavs.setVisibility(View.GONE);
	}


	@Override
	public void onClick(View v) {
		// A tab click sets whichTOC and rebuilds through setNotesView, which also leaves edit
		// mode. The Firebase event is sent only when tracking is on and enabled for notes.
		int id = v.getId();
		if(id == R.id.btnContentExpList) {
			whichTOC = 1;
			setNotesView(whichTOC);
			if(analytics!=null && analytics.isOn() && noteBehavior.isEnableNotesEventTracking()) {
				analytics.catchOnClickEvent(
                        noteBehavior.getNotesEventName(),
						noteBehavior.getContentTabAnalyticsLog()+" tab selected", noteBehavior.getContentTabAnalyticsLog(), null);
			}
		} else if(id == R.id.btnToolsExpList) {
			whichTOC = 2;
			setNotesView(whichTOC);
			if(analytics!=null && analytics.isOn() && noteBehavior.isEnableNotesEventTracking()) {
				analytics.catchOnClickEvent(
                        noteBehavior.getNotesEventName(),
						noteBehavior.getToolsTabAnalyticsLog()+" tab selected", noteBehavior.getToolsTabAnalyticsLog(), null);
			}
		}
	}

	/**
	 * @param notesClickInterface the notesClickInterface to set
	 */
	public void setNotesClickInterface(NotesClickInterface notesClickInterface) {
		this.notesClickInterface = notesClickInterface;
	}

	/**
	 * onNotesListItemClick receives the guideline id, the chapter or page id of the tapped row,
	 * the current tab and TAB_NOTE.
	 */
	public interface NotesClickInterface{
		public void loadViews(int whichTocState,int chapterPosition);
		public void onNotesListItemClick(String guideLineContentId, String guidelineChapterId,int whichTab,int tabVariable);

	}
	
	/**
	 * The drawable becomes the view's background; View.setBackground needs API level 16, hence the
	 * lint suppression.
	 */
	@SuppressLint("NewApi")
	public void setDrawable(View v, Drawable drawable, int gradientColor1,int gradientColor2) {
		v.setBackground(drawable);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement OnSaveHistoryListener, otherwise this cast throws
		// ClassCastException when the fragment attaches.
		historyListener=(OnSaveHistoryListener)activity;
	}

	//history pieces
	@Override
	public void saveInHistory() {
			// NOTES identifies this screen in history; the current tab is stored so the same tab
			// reopens.
			NotesBookmarksHistoryPiece piece=new NotesBookmarksHistoryPiece(HistoryBase.NOTES, whichTOC);
    		historyListener.onSaveHistory(piece);
	}
	
	/**
	 * Unlike saveInHistory(), this piece also records the given tab id as its tab type and the
	 * list's current vertical scroll offset.
	 */
	public void saveInHistory(int tabId) {
		NotesBookmarksHistoryPiece piece=new NotesBookmarksHistoryPiece(HistoryBase.NOTES, tabId);
		piece.setTabType(tabId);
        piece.setScrollY(mExpandableListView.getScrollY());
		historyListener.onSaveHistory(piece);
}
	
	private void hideKeyboard(EditText editText){
		// Hides the soft keyboard attached to the window of editText.
		inputMethodManager=(InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
	
	private void showKeyboard(EditText editText){
		// Focus is requested first so showSoftInput has a focused view to open the keyboard for;
		// the window's soft input mode is also set to visible.
		editText.requestFocus();
		inputMethodManager=(InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}
}
