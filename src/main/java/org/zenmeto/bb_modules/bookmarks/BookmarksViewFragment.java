/*
 * Shows saved bookmarks in an expandable list split between a contents tab and a tools tab, with
 * an edit mode for deleting them. onCreateView wires the views, the navigation bar and the tabs,
 * then setBookMarksView picks a tab and starts a LoadBookMarks task on BookmarksManager. The
 * manager is given this fragment as its SetBookmarkListAdapterInterface, and the finished adapter
 * arrives through setBookmarkListAdapter, which relabels the edit button, restores group expansion
 * and switches between the list and the empty-state views. The fields whichTOC (active tab) and
 * bookmarkListMode (0 shows the Edit label, 1 or 2 the Done label) are shared by the click
 * listeners, the edit toggle and every reload, and isExpandableBookmarkItemList carries expansion
 * states across reloads. Item clicks leave through BookmarkClickInterface, and history saving goes
 * through the host activity, which onAttach requires to be an OnSaveHistoryListener.
 */
package org.zenmeto.bb_modules.bookmarks;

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

/**
 * Receives callbacks from BookmarksManager when an adapter is ready, from BookmarksListAdapter
 * when a group or child is deleted, and from both tab buttons through onClick.
 */
public class BookmarksViewFragment extends BaseFragment implements View.OnClickListener, BookmarksListAdapter.OnBookmarkGroupDeleteInterface, BookmarksManager.SetBookmarkListAdapterInterface, BookmarksListAdapter.OnBookmarkChildDeleteInterface {
    /**
     * Passed as the first argument of every LoadBookMarks run; child rows open their page only
     * while it is 0.
     */
    private int bookmarkListMode;
    private RelativeLayout bookmarksHeader, emptyBookmarksTextBackgroundColor;
    private LinearLayout llEBookmark, llEmptyBookmarkView, llEmptyFavs;
    private Button btnBookmarkDelete;
    private ExpandableListView explistNB;
    private TextView emptyBookmarkFirstBlock, emptyBookmarkSecondBlock, txtEmptyBookmarkChapterHeader;
    private TabBehavior tabBehavior;
    private int sdk;
    private ViewGroup headerBar;
    /**
     * 1 is the contents tab and 2 the tools tab, matching tab selections 0 and 1; 4 loads without
     * selecting a tab. The starting 3 matches no case in the group-click, edit-toggle or tab
     * switches, so they do nothing until a tab value is set.
     */
    private int whichTOC = 3;
    /**
     * Passed as screenToSave with every item click.
     */
    public static final int TAB_BOOKMARK = 111;
    /**
     * Read with getInt, which yields 0 when the key is absent; 0 falls to the default case of
     * changeBookmarkViewTab, so no bookmarks load.
     */
    public static final String WHICHTOC_KEY = "whichTOC";
    private FirebaseAnalyticsTracker analytics;
    private AppCompatActivity activity;
    private AppCommonUI appCommonUI;
    private BookmarkBehavior bookmarkBehavior;
    private BookmarksManager bookmarksManager;
    private OnSaveHistoryListener historyListener;
    private AdobeAnalyticsTracker adobeAnalyticsTracker;
    private AdobeLogDataItem adobeLogDataItem;
    private BookmarksListAdapter bookmarkListAdapter;
    /**
     * Expansion states saved at each edit toggle: one entry per group on the tools tab, but on the
     * contents tab one entry per group that has children. setBookMarksView resets it to empty.
     */
    private ArrayList<Boolean> isExpandableBookmarkItemList;
    private BookmarkClickInterface bookmarkClickInterface;
    private ArrayList<ToolInfo> toolsToc;
    /**
     * Indexed by group position in the click listeners, so it must follow the same group order as
     * the adapter it arrives with.
     */
    private ArrayList<BookmarkItem> bookmarkItemArrayList;

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated without attaching it, because the fragment framework adds the
        // returned view to the container.
        View layout = inflater.inflate(R.layout.notes_bookmarks_view, container,
                false);
        // Must be set before initialiseView, which hands activity to the BookmarksManager
        // constructor.
        activity = (AppCompatActivity) getActivity();
        adobeAnalyticsTracker = new AdobeAnalyticsTracker(getActivity());
        // The result may be null, which the start-of-screen report checks before use.
        adobeLogDataItem = AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(5));
        toolsToc = ToolsHandler.getInstance(getActivity()).getToolsFromDB();
        // Needed before initialiseView, which builds image paths from its color code and reads its
        // tab behavior.
        bookmarkBehavior = BookmarkBehavior.getInstance(getActivity());
        initialiseView(layout);
        setNavigationHeaderBar(layout);
        // Runs after initialiseView and setNavigationHeaderBar because it needs tabBehavior and
        // the list views, and the load it starts ends up relabelling btnBookmarkDelete.
        setBookMarksView(getArguments().getInt(WHICHTOC_KEY));

        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsForOnStartBookmark();
        }

        return layout;
    }

    /**
     * Sends the plain view state only when at least one tab is hidden. When both tabs show,
     * changeBookmarkViewTab sends a tab-specific state instead.
     */
    private void sendAdobeAnalyticsForOnStartBookmark() {
        if (adobeLogDataItem != null) {
            HashMap<String, Object> contextMap = new HashMap<>();
            contextMap.put("@pageType", adobeLogDataItem.getCategoryName());
            contextMap.put("@section", adobeLogDataItem.getCategoryName());
            if (adobeAnalyticsTracker.isOn() && (!bookmarkBehavior.isShowToolTab() || !bookmarkBehavior.isShowContentTab())) {
                adobeAnalyticsTracker.sendAnalyticsState(adobeLogDataItem.getViewName(), contextMap);
            }
        }
    }

    /**
     * Reports a state with the given page type and the screen's category as section. Callers pass
     * the view name joined to a tab label with ':', so a view name "Bookmarks" and label "Tools"
     * give "Bookmarks:Tools".
     */
    private void sendAdobeAnalytics(String state, String pageType, String deviceName, String batteryPercent) {
        HashMap<String, Object> contextMap = new HashMap<>();
        contextMap.put("@pageType", pageType);
        contextMap.put("@section", adobeLogDataItem.getCategoryName());
        if (adobeAnalyticsTracker.isOn()) {
            adobeAnalyticsTracker.sendAnalyticsState(state, contextMap);
        }
    }


    /**
     * Called from onCreateView and from each tab click, so switching tabs always returns to mode 0
     * and discards saved expansion states.
     */
    private void setBookMarksView(int argumentInt) {
        explistNB.setVisibility(View.VISIBLE);
        // An empty list makes the restore loop in loadBookmarksListView expand nothing on the next
        // load, although a lone group is still expanded.
        isExpandableBookmarkItemList = new ArrayList<>();
        bookmarkBehavior.getMainNavBar().apply(getActivity(), bookmarksHeader);
        this.setupTabs();
        commonInitialization();
        bookmarkBehavior.getEmptyBookmarkFirstBlockTextViewBehaviour().apply(getActivity(), emptyBookmarkFirstBlock);
        bookmarkBehavior.getEmptyBookmarkSecondBlockTextViewBehaviour().apply(getActivity(), emptyBookmarkSecondBlock);
        bookmarkBehavior.getEmptyBookmarkItemTextViewBehaviour().apply(getActivity(), txtEmptyBookmarkChapterHeader);
        ResourceManager.setDrawable(emptyBookmarksTextBackgroundColor, bookmarkBehavior.getEmptyBookmarkItemTextViewBehaviour().getBgColor());
        emptyBookmarkFirstBlock.setVisibility(View.VISIBLE);
        // Reset before the tab switch so that the load it starts gives the button its Edit label.
        bookmarkListMode = 0;
        changeBookmarkViewTab(argumentInt);
    }

    private void initialiseView(View layout) {
        // Screen-level Firebase tracker used only by the tab-click events in onClick.
        analytics = new FirebaseAnalyticsTracker(getActivity());
        appCommonUI = AppCommonUI.getInstance(getActivity());
        BitmapsHolder bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
        headerBar = (ViewGroup) layout.findViewById(R.id.search_view_search_bar);
        // Paints the tab bar with a gradient built from the design's sub-header color.
        ResourceManager.setDrawable(headerBar, ResourceManager.createGradientDrawable(appCommonUI.getDesignInformation().getSubHeaderBarColor()));
        // The fragment itself is passed as the listener that receives loaded adapters.
        bookmarksManager = new BookmarksManager(activity, BookmarksViewFragment.this);
        bookmarksHeader = (RelativeLayout) layout
                .findViewById(R.id.notesBookmarksHeader);
        llEmptyBookmarkView = (LinearLayout) layout
                .findViewById(R.id.llEmptyNotes);
        llEmptyFavs = (LinearLayout) layout.findViewById(R.id.llEmptyFavs);
        emptyBookmarkSecondBlock = (TextView) layout
                .findViewById(R.id.emptyFavSecondBlock);
        emptyBookmarkFirstBlock = (TextView) layout
                .findViewById(R.id.emptyFavFirstBlock);
        txtEmptyBookmarkChapterHeader = (TextView) layout
                .findViewById(R.id.txtEBookmarkChapterHeader);
        // Each image path is folder + "/" + image name + "_" + color code + ".png"; an image name
        // "back" with color code "red" gives ".../back_red.png".
        bitmapsHolder.setBitmap((ImageView) layout.findViewById(R.id.imgEPrev), Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + "/" + ContentViewBehavior.getInstance(getActivity()).getBackButtonImage() + "_" + bookmarkBehavior.getColorCode() + ".png");

        bitmapsHolder.setBitmap((ImageView) layout.findViewById(R.id.imgENext), Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + "/" + ContentViewBehavior.getInstance(getActivity()).getNextButtonImage() + "_" + bookmarkBehavior.getColorCode() + ".png");
        bitmapsHolder.setBitmap((ImageView) layout.findViewById(R.id.imgEBookmark), Constants.getBookmarkImagesPath((AppCompatActivity) getActivity()) + "/" + ContentViewBehavior.getInstance(getActivity()).getBookmarkImage() + "_" + bookmarkBehavior.getColorCode() + ".png");
        bitmapsHolder.setBitmap((ImageView) layout.findViewById(R.id.imgENotes), Constants.getNotesViewImagesPath((AppCompatActivity) getActivity()) + "/" + ContentViewBehavior.getInstance(getActivity()).getNoteImage() + "_" + bookmarkBehavior.getColorCode() + ".png");
        explistNB = (ExpandableListView) layout
                .findViewById(R.id.listNBListView);
        emptyBookmarksTextBackgroundColor = (RelativeLayout) layout
                .findViewById(R.id.emptyBookmarksTextBG);
        llEBookmark = (LinearLayout) layout.findViewById(R.id.llEBookmark);
        // Groups of item type 2 open their page directly, and only on tab 1 or 2; other groups
        // refresh the adapter after the click.
        explistNB.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                if (bookmarkItemArrayList.get(groupPosition).getItemType() == 2) {
                    if ((whichTOC == 1) || (whichTOC == 2)) {
                        bookmarkClickInterface.onBookmarksListItemClick(bookmarkItemArrayList.get(groupPosition).getGuidelineID(), (bookmarkItemArrayList.get(groupPosition).getChapterNumber()), whichTOC, TAB_BOOKMARK);
                    }
                } else {
                    // Posting delays the refresh until the list has finished handling the click,
                    // so the adapter redraws in the new expanded or collapsed state.
                    explistNB.post(new Runnable() {
                        @Override
                        public void run() {
                            bookmarkListAdapter.notifyDataSetChanged();
                        }
                    });
                }
                // Returning false leaves the default expand or collapse to the list.
                return false;
            }

        });
        explistNB.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // A child opens only outside edit mode and only when its delete status is 0; it
                // sends its HTML page number in place of the group's chapter number.
                if (bookmarkListMode == 0 && bookmarkItemArrayList.get(groupPosition).getBookmarkChapterDeleteStatus().get(childPosition) == 0) {
                    bookmarkClickInterface.onBookmarksListItemClick(bookmarkItemArrayList.get(groupPosition).getGuidelineID(), bookmarkItemArrayList.get(groupPosition).getBookmarkChapterHtmlPageNumber().get(childPosition), whichTOC, TAB_BOOKMARK);
                }
                // Returning false keeps the list's default child-click handling.
                return false;
            }

        });
        initialiseTabs(layout);
        // The background is chosen by the orientation at creation time.
        setBackgroundImage(bookmarkBehavior.getBgImage(getResources().getConfiguration().orientation));
    }

    /**
     * Tab index 0 is contents and 1 is tools; both buttons report to this fragment's onClick,
     * which tells them apart by view id.
     */
    private void initialiseTabs(View view) {
        ArrayList<String> str = new ArrayList<>();
        str.add(CommonStringBehavior.getInstance().getContentsTabTitle());
        str.add(CommonStringBehavior.getInstance()
                .getToolsTabTitle());
        tabBehavior = bookmarkBehavior.getTabBehavior();

        // The tabs sit in the first child of the header bar, the same container setupTabs hides
        // children from.
        tabBehavior.setTabContainer((ViewGroup) headerBar.getChildAt(0), str);
        tabBehavior.setClickListeners(0, this);
        tabBehavior.setClickListeners(1, this);
    }

    /**
     * Applies the empty-state text styles, outlines llEBookmark with a 2-pixel stroke in the first
     * circle color and sets mode 0. The stroke call casts the background to GradientDrawable, so
     * the layout must give llEBookmark a shape background.
     */
    private void commonInitialization() {
        bookmarkBehavior.getEmptyBookmarkFirstBlockTextViewBehaviour().apply(getActivity(), emptyBookmarkFirstBlock);
        bookmarkBehavior.getEmptyBookmarkSecondBlockTextViewBehaviour().apply(getActivity(), emptyBookmarkSecondBlock);
        bookmarkBehavior.getEmptyBookmarkItemTextViewBehaviour().apply(getActivity(), txtEmptyBookmarkChapterHeader);
        ((GradientDrawable) llEBookmark.getBackground()).setStroke(2, bookmarkBehavior.getEmptyBookmarkCircleColor()[0]);
        emptyBookmarkFirstBlock.setVisibility(View.VISIBLE);
        ResourceManager.setDrawable(emptyBookmarksTextBackgroundColor, bookmarkBehavior.getEmptyBookmarkItemTextViewBehaviour().getBgColor());
        bookmarkListMode = 0;
    }

    /**
     * The navigation bar's edit button runs editButtonClickListener; its view is kept as
     * btnBookmarkDelete so that loadBookmarksListView can relabel, show or hide it.
     */
    private void setNavigationHeaderBar(View view) {
        NavigationBarFragment navigationBarFragment = new NavigationBarFragment(bookmarkBehavior, bookmarkBehavior.getTitle());
        navigationBarFragment.getRightButtonsFragment().setEditButtonClickListener(editButtonClickListener);
        navigationBarFragment.onCreateView(getActivity(), view, R.id.notesBookmarksHeader);
        btnBookmarkDelete = navigationBarFragment.getRightButtonsFragment().getEditButtonView();
    }

    private void setupTabs() {
        // Counts hidden tabs: with contents hidden and tools shown c ends at 1 and only child 0 is
        // hidden; with both hidden it reaches 2.
        int c = 0;
        if (!bookmarkBehavior.isShowContentTab()) {
            c = 1;
            if (((ViewGroup) headerBar.getChildAt(0)).getChildAt(0) != null) {
                ((ViewGroup) headerBar.getChildAt(0)).getChildAt(0)
                        .setVisibility(View.GONE);
            }
        }
        if (!bookmarkBehavior.isShowToolTab()) {
            c++;
            if (((ViewGroup) headerBar.getChildAt(0)).getChildAt(1) != null) {
                ((ViewGroup) headerBar.getChildAt(0)).getChildAt(1)
                        .setVisibility(View.GONE);
            }
        }
        // Both tabs hidden: hide the whole tab bar
        if (c == 2) {
            headerBar.setVisibility(View.GONE);
        }
    }


    /**
     * Every load here runs in mode 0. Case 1 always loads, while cases 2 and 4 load only when the
     * tools list was read. Case 4 selects no tab and sends no analytics, and any other value
     * changes nothing.
     */
    private void changeBookmarkViewTab(int whiChTocValue) {
        switch (whiChTocValue) {
            case 1:
                tabBehavior.setSelection(getActivity(), 0);
                whichTOC = 1;
                // LoadBookMarks is an inner class of BookmarksManager, so it is created from that
                // instance; execute takes the list mode and then the tab.
                bookmarksManager.new LoadBookMarks().execute(0, whichTOC);
                // Tab states are sent only when both tabs show, the complement of the condition in
                // sendAdobeAnalyticsForOnStartBookmark.
                if (adobeAnalyticsTracker.isOn() && bookmarkBehavior.isShowContentTab() && bookmarkBehavior.isShowToolTab()) {
                    sendAdobeAnalytics(adobeLogDataItem.getViewName() + ":" + bookmarkBehavior.getContentTabAnalyticsLog(), adobeLogDataItem.getCategoryName(), "", "");
                }
                break;
            case 2:
                tabBehavior.setSelection(getActivity(), 1);
                whichTOC = 2;
                if (toolsToc != null) {
                    bookmarksManager.new LoadBookMarks().execute(0, whichTOC);
                }
                if (adobeAnalyticsTracker.isOn() && bookmarkBehavior.isShowContentTab() && bookmarkBehavior.isShowToolTab()) {
                    sendAdobeAnalytics(adobeLogDataItem.getViewName() + ":" + bookmarkBehavior.getToolsTabAnalyticsLog(), adobeLogDataItem.getCategoryName(), "", "");
                }
                break;

            case 4:
                whichTOC = 4;
                if (toolsToc != null) {
                    bookmarksManager.new LoadBookMarks().execute(0, whichTOC);
                }
                break;

            default:
                break;
        }
    }

    /**
     * The exact counterpart of hideEmptyBookmarksView; both are chosen by whether the list has any
     * groups.
     */
    private void showEmptyBookmarksView() {
        txtEmptyBookmarkChapterHeader.setVisibility(View.VISIBLE);
        emptyBookmarkSecondBlock.setVisibility(View.VISIBLE);
        emptyBookmarkFirstBlock.setVisibility(View.VISIBLE);
        llEmptyFavs.setVisibility(View.VISIBLE);
        llEmptyBookmarkView.setVisibility(View.VISIBLE);
    }

    private void hideEmptyBookmarksView() {
        emptyBookmarkSecondBlock.setVisibility(View.GONE);
        emptyBookmarkFirstBlock.setVisibility(View.GONE);
        txtEmptyBookmarkChapterHeader.setVisibility(View.GONE);
        llEmptyBookmarkView.setVisibility(View.GONE);
        llEmptyFavs.setVisibility(View.GONE);
    }

    private void loadBookmarksListView() {
        // Mode 0 labels the button Edit; modes 1 and 2 both label it Done.
        switch (bookmarkListMode) {
            case 0:
                btnBookmarkDelete.setText(CommonStringBehavior.getInstance().getEditButtonTitle());
                break;
            case 1:
                btnBookmarkDelete.setText(CommonStringBehavior.getInstance().getDoneButtonTitle());
                break;
            case 2:
                btnBookmarkDelete.setText(CommonStringBehavior.getInstance().getDoneButtonTitle());
                break;

            default:
                break;
        }
        explistNB.setAdapter(bookmarkListAdapter);

        // Zero bounds give the group indicator no width, so no indicator is drawn.
        explistNB.setIndicatorBounds(0, 0);

        // Expansion is restored only on the contents tab; on other tabs every group starts
        // collapsed after a load.
        if (whichTOC == 1) {
            // With guideline names shown, a lone group is always expanded and otherwise saved
            // states are replayed; with names hidden, only the first group is expanded.
            if (!bookmarkBehavior.isHideGuidelineName()) {
                if (isExpandableBookmarkItemList != null) {

                    if (bookmarkListAdapter.getGroupCount() == 1) {
                        if (bookmarkListAdapter.getGroupCount() != 0) {
                            explistNB.expandGroup(0);
                        }
                    } else {
                        // The saved list is built from groups with children only, so it is read
                        // in step with the groups that have children.
                        int savedIndex = 0;
                        // Group child counts [2, 0, 3] with saved states [false, true]: group 0
                        // reads false, group 1 is skipped without consuming an entry because the
                        // && stops at its zero children, and group 2 reads true and is expanded.
                        for (int i = 0; i < bookmarkListAdapter.getGroupCount() && savedIndex < isExpandableBookmarkItemList.size(); i++) {
                            if (bookmarkListAdapter.getChildrenCount(i) != 0 && isExpandableBookmarkItemList.get(savedIndex++)) {
                                explistNB.expandGroup(i);
                            }
                        }
                    }
                }
            } else {
                if (bookmarkListAdapter.getGroupCount() != 0) {
                    explistNB.expandGroup(0);
                }
            }
        }

        // An empty list hides the edit button and shows the empty-state views instead.
        if (bookmarkListAdapter.getGroupCount() <= 0) {
            btnBookmarkDelete.setVisibility(View.INVISIBLE);
            explistNB.setVisibility(View.GONE);
            showEmptyBookmarksView();
        } else {
            btnBookmarkDelete.setVisibility(View.VISIBLE);
            explistNB.setVisibility(View.VISIBLE);
            hideEmptyBookmarksView();
        }
        // Each divider uses the first color of its array, with a 2-pixel height.
        explistNB.setDivider(new ColorDrawable(bookmarkBehavior.getParentItemDividerColor()[0]));
        explistNB.setChildDivider(new ColorDrawable(bookmarkBehavior.getChildItemDividerColor()[0]));
        explistNB.setDividerHeight(2);
    }

    /**
     * bookmark list has been set
     */
    @Override
    public void setBookmarkListAdapter(BookmarksListAdapter adapter, ArrayList<BookmarkItem> bookmarkItemArrayList) {
        // The item list is stored even when the adapter is null, and both are set before loading
        // because the click listeners index the item list.
        bookmarkListAdapter = adapter;
        this.bookmarkItemArrayList = bookmarkItemArrayList;
        if (bookmarkListAdapter != null) {
            loadBookmarksListView();
        }
    }

    @Override
    public void onBookmarkGroupDeleted(int groupPosition) {
        // Keeps the saved expansion states aligned with the groups after a group is removed. On the
        // contents tab only groups with children have a saved state, so those before it are counted.
        int savedIndex = groupPosition;
        // Child counts [0, 4, 2] with group 2 deleted: only group 1 before it has children, so
        // savedIndex becomes 1. On other tabs the index equals the group position.
        if (whichTOC == 1) {
            savedIndex = 0;
            for (int i = 0; i < groupPosition; i++) {
                if (bookmarkListAdapter.getChildrenCount(i) != 0) {
                    savedIndex++;
                }
            }
        }
        // ArrayList.remove(int) throws IndexOutOfBoundsException when no entry exists at that
        // index, so a state must already be recorded for the group, as the edit toggle does.
        isExpandableBookmarkItemList.remove(savedIndex);
    }


    private final View.OnClickListener editButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Takes a fresh snapshot of expansion before the reload so that loadBookmarksListView
            // can restore it.
            isExpandableBookmarkItemList = new ArrayList<>();
            switch (whichTOC) {
                case 2:
                    // The tools tab records one state per group, in group order.
                    for (int i = 0; i < explistNB.getExpandableListAdapter().getGroupCount(); i++) {
                        isExpandableBookmarkItemList.add(i, explistNB.isGroupExpanded(i));
                    }


                    // The tools tab toggles only between modes 0 and 2.
                    if (bookmarkListMode == 0) {
                        bookmarkListMode = 2;
                    } else {
                        bookmarkListMode = 0;
                    }

                    bookmarksManager.new LoadBookMarks().execute(bookmarkListMode, whichTOC);
                    break;

                case 1:
                    boolean atLeastOneGroupExpanded = false;

                    // The contents tab records states only for groups with children, matching how
                    // the restore loop reads them, and notes whether any of those groups is open.
                    for (int i = 0; i < explistNB.getExpandableListAdapter().getGroupCount(); i++) {
                        if (explistNB.getExpandableListAdapter().getChildrenCount(i) != 0) {
                            if (!atLeastOneGroupExpanded) {
                                atLeastOneGroupExpanded = (explistNB.isGroupExpanded(i));
                            }
                            isExpandableBookmarkItemList.add(explistNB.isGroupExpanded(i));
                        }
                    }

                    // From mode 0, states [true, false] give mode 1 and [false, false] give mode
                    // 2; any other mode returns to 0.
                    if (bookmarkListMode == 0) {
                        if (!atLeastOneGroupExpanded) {
                            bookmarkListMode = 2;
                        } else {
                            bookmarkListMode = 1;
                        }
                    } else {
                        bookmarkListMode = 0;
                    }
                    bookmarksManager.new LoadBookMarks()
                            .execute(bookmarkListMode, whichTOC);

                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onBookmarkChildDeleted() {
        // Reloads in the current mode and tab so the deleted child disappears while editing
        // continues.
        bookmarksManager.new LoadBookMarks().execute(bookmarkListMode, whichTOC);
        // Reads the item list held from the last delivered load; setBookmarkListAdapter sets the
        // visibility again when the new result arrives.
        if (bookmarkItemArrayList.size() == 0) {
            btnBookmarkDelete.setVisibility(View.INVISIBLE);
            explistNB.setVisibility(View.GONE);
            showEmptyBookmarksView();
        } else {
            btnBookmarkDelete.setVisibility(View.VISIBLE);
            explistNB.setVisibility(View.VISIBLE);
            hideEmptyBookmarksView();
        }
    }

    @Override
    public void onClick(View v) {
        // Tab buttons are told apart by id; each resets the view through setBookMarksView, which
        // reloads in mode 0.
        int id = v.getId();
        if (id == R.id.btnContentExpList) {
            whichTOC = 1;
            setBookMarksView(whichTOC);
            // The event label is the tab's log label followed by " tab selected".
            if (analytics != null && analytics.isOn() && bookmarkBehavior.isEnableBookmarksEventTracking()) {
                analytics.catchOnClickEvent(bookmarkBehavior.getBookmarksEventName(), bookmarkBehavior.getContentTabAnalyticsLog() + " tab selected", bookmarkBehavior.getContentTabAnalyticsLog(), null);
            }
        } else if (id == R.id.btnToolsExpList) {
            whichTOC = 2;
            setBookMarksView(whichTOC);
            if (analytics != null && analytics.isOn() && bookmarkBehavior.isEnableBookmarksEventTracking()) {
                analytics.catchOnClickEvent(bookmarkBehavior.getBookmarksEventName(), bookmarkBehavior.getToolsTabAnalyticsLog() + " tab selected", bookmarkBehavior.getToolsTabAnalyticsLog(), null);
            }
        }
    }

    /**
     * Sets the drawable.
     *
     * @param view     the view
     * @param drawable the drawable
     * @param sdk      unused
     * @param position unused
     */
    @SuppressLint("NewApi")
    public void setDrawable(View view, Drawable drawable, int sdk, int position) {
        // View.setBackground exists from API level 16, which is why the NewApi lint check is
        // suppressed here.
        view.setBackground(drawable);
    }

    public void setBookmarkClickInterface(BookmarkClickInterface bookmarkClickInterface) {
        // The click listeners call this interface directly, so the host must set it before any
        // item can be clicked.
        this.bookmarkClickInterface = bookmarkClickInterface;
    }

    public interface BookmarkClickInterface {

        /**
         * Called when bookmarks list item is clicked
         * @param guidelineId the guideline id
         * @param chapterHtmlPageNumber the chapter html page number
         * @param whichToc whichToc value
         * @param screenToSave the screen to save
         */
        void onBookmarksListItemClick(String guidelineId, String chapterHtmlPageNumber, int whichToc, int screenToSave);

        void loadViews(int whichTOC, int fontViewID);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException unless the hosting activity implements
        // OnSaveHistoryListener, which both saveInHistory variants rely on.
        historyListener = (OnSaveHistoryListener) activity;
    }

    @Override
    public void saveInHistory() {
        // BOOKMARKS is the history screen id used by both saveInHistory variants; this one records only
        // the tab, while the overload below also stores the list's scroll offset.
        NotesBookmarksHistoryPiece notesBookmarksHistoryPiece = new NotesBookmarksHistoryPiece(HistoryBase.BOOKMARKS, whichTOC);
        historyListener.onSaveHistory(notesBookmarksHistoryPiece);
    }

    public void saveInHistory(int whichTOC) {
        // Uses the parameter rather than the field, so a caller can record a tab other than the
        // one showing.
        NotesBookmarksHistoryPiece notesBookmarksHistoryPiece = new NotesBookmarksHistoryPiece(HistoryBase.BOOKMARKS, whichTOC);
        // Stores the list view's own scroll offset.
        notesBookmarksHistoryPiece.setScrollY(explistNB.getScrollY());
        historyListener.onSaveHistory(notesBookmarksHistoryPiece);
    }

    public void hideKeyboard(EditText editText) {
        // Needs the fragment attached, since getActivity supplies the service; the keyboard is
        // closed for the window holding editText.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
