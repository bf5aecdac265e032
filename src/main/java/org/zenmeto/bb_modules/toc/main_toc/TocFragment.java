package org.zenmeto.bb_modules.toc.main_toc;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.zenmeto.bb_modules.content.content_view.NavigationBarColors;
import org.zenmeto.bb_modules.history.HistoryBase;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.history.pieces.TocHistoryPiece;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import org.zenmeto.bb_modules.home.home_screen_association.subject_area.SubjectAreaViewItem;
import org.zenmeto.bb_modules.toc.toclib.NoNodeFoundException;
import org.zenmeto.bb_modules.toc.toclib.TreeViewNode;
import org.zenmeto.bb_modules.toc.toclib.toc_list_lib.MultilevelListAdaptor;
import org.zenmeto.bb_modules.toc.toclib.toc_list_lib.MultilevelListView;
import org.zenmeto.bb_modules.toc.toclib.toc_list_lib.MultilevelTreeView;
import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.GuidelineTOCItemDesign;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.behavior.appbehavior.TabBehavior;
import org.zenmeto.behavior.appbehavior.TocViewBehaviour;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.dataholders.BitmapsHolder;
import org.zenmeto.supporting_modules.user_account.InitMathodsInterface;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.zenmeto.supporting_modules.views.NavigationBarFragment;

/**
 * Table of contents screen. In the guideline workspace (106) it lists the chapters of the given
 * guideline, or its tools on the tools tab (TOC type 1); without a guideline it lists the
 * guidelines (or, on the tools tab, all tools). In the subject area workspace (107) it lists the
 * subject areas, or the guidelines of the given subject area. Chapters with entries open and close
 * when tapped; a tapped entry goes to the activity's {@link TocItemClickListener} as
 * onSingleTocItemClick, a tapped guideline or subject area as onGuidelineTocItemClick.
 */
public class TocFragment extends BaseFragment implements InitMathodsInterface {

    /**
     * The TOC type values double as tab indices: tab 0 is contents, tab 1 is tools.
     */
    public static final int TOC_TYPE_CONTENT = 0;
    public static final int TOC_TYPE_TOOLS = 1;
    /**
     * Workspace codes passed in the arguments; any other value shows no tabs and lists all TOC
     * guidelines.
     */
    public static final int WORKSPACE_GUIDELINE = 106;
    public static final int WORKSPACE_SUBJECT_AREA = 107;

    private static final String ARG_ID = "id";
    private static final String ARG_TOC_TYPE = "tocType";
    private static final String ARG_WORKSPACE = "workspace";
    private static final String ARG_ACTIVE_ITEM_NUM_TREE = "activeItemNumTree";

    private String id;
    private int tocType;
    private int workspace;
    private String activeItemNumTree;

    private TocItemClickListener tocItemClickListener;
    private OnSaveHistoryListener historyListener;

    private TocViewBehaviour behavior;
    private TabBehavior tabHandler;
    private BitmapsHolder bitmapsHolder;

    private ViewGroup navigationContainer;
    private LinearLayout tabsContainer;
    private MultilevelListView listToc;
    private TocAdapter adapter;

    /** Guidelines or subject areas shown, by row; null while entries are shown. */
    private ArrayList<GuidelineSubjectAreaItem> guidelineSubjectAreaItems;

    /**
     * Receives the taps on the table of contents.
     */
    public interface TocItemClickListener {

        /**
         * An entry (chapter page or tool) was tapped.
         *
         * @param tocNode     the entry; its text is its num tree
         * @param tabId       the TOC type shown (0 contents, 1 tools)
         * @param position    the row tapped
         * @param guidelineId the guideline of the entry
         */
        void onSingleTocItemClick(TocDataItemNode tocNode, int tabId, int position, String guidelineId);

        /**
         * A guideline or a subject area was tapped.
         *
         * @param subjectAreaItem the guideline or subject area
         * @param subjectAreaPos  the row of a subject area, -1 for a guideline
         * @param guidelinePos    the row of a guideline, -1 for a subject area
         */
        void onGuidelineTocItemClick(GuidelineSubjectAreaItem subjectAreaItem, int subjectAreaPos, int guidelinePos);
    }

    /**
     * @param id                the guideline (workspace 106) or subject area (workspace 107), or null
     * @param tocType           0 contents, 1 tools
     * @param workspace         106 guideline TOC, 107 subject area TOC
     * @param activeItemNumTree num tree of the entry to show opened, or null
     */
    public static TocFragment newInstance(String id, int tocType, int workspace, String activeItemNumTree) {
        TocFragment fragment = new TocFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ID, id);
        args.putInt(ARG_TOC_TYPE, tocType);
        args.putInt(ARG_WORKSPACE, workspace);
        args.putString(ARG_ACTIVE_ITEM_NUM_TREE, activeItemNumTree);
        fragment.setArguments(args);
        return fragment;
    }

    public static TocFragment newInstance(Activity activity, String id, int tocType, int workspace, String activeItemNumTree) {
        return newInstance(id, tocType, workspace, activeItemNumTree);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, id and the active entry stay null and type and workspace stay 0, so
        // the list shows all TOC guidelines with no tabs.
        if (getArguments() != null) {
            id = getArguments().getString(ARG_ID);
            tocType = getArguments().getInt(ARG_TOC_TYPE);
            workspace = getArguments().getInt(ARG_WORKSPACE);
            activeItemNumTree = getArguments().getString(ARG_ACTIVE_ITEM_NUM_TREE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement both listeners, or the casts throw.
        tocItemClickListener = (TocItemClickListener) activity;
        historyListener = (OnSaveHistoryListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_toc, container, false);
        // The order matters. init finds the views that setDrawConfig fills. setDrawConfig may
        // reset tocType before setInitConfig loads the list. setEvents needs the tabHandler made
        // in setDrawConfig.
        init(view);
        setDrawConfig();
        setInitConfig();
        setEvents();
        return view;
    }

    @Override
    public void init(View rootView) {
        behavior = TocViewBehaviour.getInstance(getActivity());
        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
        navigationContainer = (ViewGroup) rootView.findViewById(R.id.navigation_bar);
        tabsContainer = (LinearLayout) rootView.findViewById(R.id.layout_tab_container);
        listToc = (MultilevelListView) rootView.findViewById(R.id.listToc);
    }

    @Override
    public void setDrawConfig() {
        new NavigationBarFragment(behavior, getTitle()).onCreateView(getActivity(), navigationContainer);

        // The tools tab is offered on the guideline workspace only: for one guideline when the
        // guideline tools TOC is on, for the list of guidelines when the all tools TOC is on.
        boolean showTabs = workspace == WORKSPACE_GUIDELINE
                && (id != null ? behavior.isShowGuidelinesToolsTOC() : behavior.isShowAllToolsTOC());
        if (showTabs) {
            ArrayList<String> titles = new ArrayList<String>();
            titles.add(behavior.getContentBtnText());
            titles.add(behavior.getToolBtnText());
            tabHandler = new TabBehavior(getActivity());
            tabHandler.setTabContainer(tabsContainer, titles);
            tabHandler.setSelection(getActivity(), tocType);
        } else {
            tabsContainer.setVisibility(View.GONE);
            // A tools type passed in is dropped when the tabs are hidden, so workspace 107 never
            // lists tools.
            tocType = TOC_TYPE_CONTENT;
        }
        listToc.setDividerHeight(0);
    }

    @Override
    public void setInitConfig() {
        loadList();
    }

    @Override
    public void setEvents() {
        listToc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                // These rows have no children, so the row position is also the index into the
                // items.
                if (guidelineSubjectAreaItems != null) {
                    GuidelineSubjectAreaItem item = guidelineSubjectAreaItems.get(position);
                    if (item.isSubjectArea) {
                        tocItemClickListener.onGuidelineTocItemClick(item, position, -1);
                    } else {
                        tocItemClickListener.onGuidelineTocItemClick(item, -1, position);
                    }
                    return;
                }
                // Chapters with entries open or close in the list itself.
                TocDataItemNode node = adapter.getItem(position);
                if (node.isLeafNode()) {
                    // Kept so that a later saveInHistory records the entry tapped last.
                    activeItemNumTree = node.getNumTree();
                    tocItemClickListener.onSingleTocItemClick(node, tocType, position, node.getGuidelineId());
                }
            }
        });

        if (tabHandler != null) {
            // The tab loop relies on the order of the titles above: index 0 is the contents title
            // and index 1 is the tools title.
            for (int tab = TOC_TYPE_CONTENT; tab <= TOC_TYPE_TOOLS; tab++) {
                final int tabTocType = tab;
                tabHandler.setClickListeners(tab, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the selected tab does nothing, so the list and its opened
                        // chapters stay as they are.
                        if (tocType != tabTocType) {
                            tocType = tabTocType;
                            // Cleared because a num tree from one list names a different row, or
                            // none, in the other.
                            activeItemNumTree = null;
                            tabHandler.setSelection(getActivity(), tocType);
                            loadList();
                        }
                    }
                });
            }
        }
    }

    /**
     * Title of the bar: the name of the guideline or subject area shown, else the title of the
     * TOC behaviour.
     */
    private String getTitle() {
        if (id == null) {
            return null;
        }
        HomeScreenDatabaseHandler databaseHandler = HomeScreenDatabaseHandler.getInstance(getActivity());
        return workspace == WORKSPACE_SUBJECT_AREA ? databaseHandler.getSubjectAreaNameByID(id)
                : databaseHandler.getGuidelineName(id);
    }

    /**
     * Fills the list for the workspace, id and TOC type.
     */
    private void loadList() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        TocBehavior tocBehavior = TocBehavior.getInstance(activity);
        MultilevelTreeView<TocDataItemNode> tree;
        ArrayList<NavigationBarColors> colors = null;
        // Reset so that clicks and rows treat the list as entries unless the last branch fills it
        // again.
        guidelineSubjectAreaItems = null;

        // The tools type is checked first and wins over the workspace; a null id then lists all
        // tools.
        if (tocType == TOC_TYPE_TOOLS) {
            tree = tocBehavior.loadToolToc(id);
            ToolTOCItemDesign toolTOCItemDesign = ToolTOCItemDesign.getInstance(activity);
            if (toolTOCItemDesign != null) {
                colors = toolTOCItemDesign.getNavigationBarColorsArrayList();
            }
        } else if (workspace == WORKSPACE_GUIDELINE && id != null) {
            tree = tocBehavior.loadDataToc(id);
            colors = getGuidelineColors(id);
            // Chapters are opened before the adapter is built, so the first draw already shows the
            // active entry.
            openActiveItem(tree);
        } else {
            guidelineSubjectAreaItems = loadGuidelineSubjectAreaItems();
            tree = new MultilevelTreeView<TocDataItemNode>(new TocDataItemNode("0.0.0.0", null, null));
            for (int i = 0; i < guidelineSubjectAreaItems.size(); i++) {
                tree.addChild(new TocDataItemNode((i + 1) + ".0.0.0", null, guidelineSubjectAreaItems.get(i).name));
            }
            colors = getGuidelineColors(id != null ? id : "1");
        }

        ArrayList<TocListItemColorConfig> colorConfigs = new ArrayList<TocListItemColorConfig>();
        // When the colours are null, the list gets no look at all: rows are drawn without styling,
        // and a null colour code goes to the image lookups.
        if (colors != null) {
            for (NavigationBarColors navigationBarColors : colors) {
                colorConfigs.add(TocBehavior.makeColorItem(activity, navigationBarColors, Gravity.LEFT));
            }
        }
        adapter = new TocAdapter(activity, tree, colorConfigs);
        listToc.setAdapter(adapter);
    }

    /**
     * The guidelines of the TOC (workspace 106), the subject areas (workspace 107 without id) or
     * the guidelines of the subject area (workspace 107 with id).
     */
    private ArrayList<GuidelineSubjectAreaItem> loadGuidelineSubjectAreaItems() {
        HomeScreenDatabaseHandler databaseHandler = HomeScreenDatabaseHandler.getInstance(getActivity());
        ArrayList<GuidelineSubjectAreaItem> items = new ArrayList<GuidelineSubjectAreaItem>();
        // Subject areas are listed only in workspace 107 without an id; workspace 107 with an id
        // gives that subject area's guidelines, and any other workspace gives all TOC guidelines.
        if (workspace == WORKSPACE_SUBJECT_AREA && id == null) {
            for (SubjectAreaViewItem subjectArea : databaseHandler.getTOCSubjectArealList()) {
                items.add(new GuidelineSubjectAreaItem(subjectArea.getSubjectAreaID(), subjectArea.getSubjectName(), true));
            }
        } else {
            ArrayList<GuidelineItem> guidelines = workspace == WORKSPACE_SUBJECT_AREA
                    ? databaseHandler.getGuidelinesFromSA(id) : databaseHandler.getAllTOCGuidelines();
            for (GuidelineItem guideline : guidelines) {
                items.add(new GuidelineSubjectAreaItem(guideline.getGuidelineID(), guideline.getProductName(), false));
            }
        }
        return items;
    }

    /**
     * Colours of the guideline's TOC levels; null when its design can't be read.
     */
    private ArrayList<NavigationBarColors> getGuidelineColors(String guidelineID) {
        try {
            return new GuidelineTOCItemDesign(getActivity(), guidelineID).getNavigationBarColorsArrayList();
        } catch (ResourceNotFoundOrCorruptException e) {
            LogCatManager.printLog(e);
            return null;
        }
    }

    /**
     * Opens the chapters above the active entry, so that it shows in the list.
     */
    private void openActiveItem(MultilevelTreeView<TocDataItemNode> tree) {
        if (activeItemNumTree == null) {
            return;
        }
        try {
            // The walk starts at the parent, so the active entry itself is not expanded; it stops
            // at the first ancestor that is not a TreeNode, which is the root. An unknown num tree
            // is logged, and the list then shows with all chapters closed.
            TreeViewNode node = tree.getNode(activeItemNumTree).getParent();
            while (node instanceof MultilevelTreeView.TreeNode) {
                ((MultilevelTreeView.TreeNode) node).setExpanded(true);
                node = node.getParent();
            }
        } catch (NoNodeFoundException e) {
            LogCatManager.printLog(e);
        }
    }

    @Override
    public void saveInHistory() {
        HistoryBase<TocHistoryPiece> history = new HistoryBase<TocHistoryPiece>(
                tocType == TOC_TYPE_TOOLS ? HistoryBase.TOC_TOOL : HistoryBase.TOC_CONTENT);
        // Stores the same four values that newInstance takes, with the entry tapped last as the
        // active one.
        history.setDataNode(new TocHistoryPiece(id, tocType, workspace, activeItemNumTree));
        historyListener.onSaveHistory(history);
    }

    /**
     * Rows of the TOC list: the name styled by the colours of its level, the guideline icon on
     * guideline rows when the TOC shows guideline icons, and an arrow for an entry or an
     * expand/collapse image for a chapter with entries.
     */
    private class TocAdapter extends MultilevelListAdaptor<TocDataItemNode> {

        private final AppCompatActivity appCompatActivity;
        private final ArrayList<TocListItemColorConfig> colorConfigs;

        TocAdapter(AppCompatActivity activity, MultilevelTreeView<TocDataItemNode> tree, ArrayList<TocListItemColorConfig> colorConfigs) {
            super(activity, R.layout.layout_gl_toc_list_item, tree);
            this.appCompatActivity = activity;
            this.colorConfigs = colorConfigs;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused; every view below is set on each call so no state from the row's
            // last use remains.
            if (convertView == null) {
                convertView = LayoutInflater.from(appCompatActivity).inflate(resource, parent, false);
            }
            TextView textLabel = (TextView) convertView.findViewById(R.id.textLabel);
            ImageView imgNavigator = (ImageView) convertView.findViewById(R.id.imgNavigator);
            ImageView imgGlImage = (ImageView) convertView.findViewById(R.id.imgGlImage);

            TocDataItemNode node = getItem(position);
            String colorCode = null;
            if (!colorConfigs.isEmpty()) {
                // Levels deeper than the design takes the look of its last level.
                TocListItemColorConfig colorConfig = colorConfigs.get(Math.min(node.getLevel(), colorConfigs.size() - 1));
                colorConfig.background.apply(appCompatActivity, convertView);
                colorConfig.labelBehavior.apply(appCompatActivity, textLabel);
                colorCode = colorConfig.colorCode;
            }
            textLabel.setText(node.getTocNameTree());

            // guidelineSubjectAreaItems is indexed by position here, which holds because those
            // rows have no children; the icon is shown for guideline rows only.
            if (guidelineSubjectAreaItems != null && !guidelineSubjectAreaItems.get(position).isSubjectArea
                    && behavior.isShowGLIconOnGLToc()) {
                GuidelineItem guideline = HomeScreenDatabaseHandler.getInstance(appCompatActivity)
                        .getGuidelineItemFromID(guidelineSubjectAreaItems.get(position).id);
                imgGlImage.setVisibility(View.VISIBLE);
                bitmapsHolder.setBitmap(imgGlImage, DrawableManager.getGuidelineFolderDrawableBitmapPath(appCompatActivity,
                        guideline.getGuidelineID(), guideline.iconName, "hdpi", null));
            } else {
                imgGlImage.setVisibility(View.GONE);
            }

            String image;
            // The arrow and the expand/collapse images take the level's colour code, which is null
            // when there is no design.
            if (node.isLeafNode()) {
                image = AppCommonUI.getInstance(appCompatActivity).getDesignInformation().getNextArrowImage(colorCode);
            } else if (node.isExpanded()) {
                image = AppCommonUI.getInstance(appCompatActivity).getDesignInformation().getCollapseButtonImage(colorCode);
            } else {
                image = AppCommonUI.getInstance(appCompatActivity).getDesignInformation().getExpandButtonImage(colorCode);
            }
            bitmapsHolder.setBitmap(imgNavigator, Constants.getCommonImagesPath(appCompatActivity) + "/" + image);
            return convertView;
        }
    }
}
