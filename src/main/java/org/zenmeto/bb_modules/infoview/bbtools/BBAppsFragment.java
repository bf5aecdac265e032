/*
 * Builds the apps-and-links screen around an async load. onCreateView sets up the header and
 * sub-header from BBAppsBehaviour, wires the click, expand and collapse listeners, and starts
 * LoadBBApps. When the task ends, setBBToolData stores the row arrays the click listener reads,
 * installs the adapter, swaps the loading view for the list and expands the requested groups.
 * expandedItem follows expand and collapse events and is copied into history by saveInHistory.
 */
package org.zenmeto.bb_modules.infoview.bbtools;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.zenmeto.bb_modules.history.HistoryBase;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.history.pieces.InfoviewHistoryPiece;
import org.zenmeto.bb_modules.infoview.jumping.CrossAppManager;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.views.NavigationBarFragment;

/**
 * Screen of the apps and links (view 15): the list of BBAppsBehaviour, read by LoadBBApps, in
 * expandable groups. A tap on an app opens it, or its store page when it is not installed. The
 * groups given in the argument "ExpandedItem" open expanded, and the open groups are kept in the
 * history (type 119). The host activity must implement OnSaveHistoryListener.
 */
public class BBAppsFragment extends BaseFragment implements GetDataInterface {

    /**
     * The list here replaces LoadBBApps' default of group 0 only when an argument bundle exists. A
     * bundle without this key gives null, and then no group opens expanded.
     */
    public static final String EXPANDED_ITEM = "ExpandedItem";

    private Activity activity;
    private OnSaveHistoryListener historyListener;
    private ExpandableListView expandableBBApps;
    private View loadingView;
    /**
     * Both stay null until setBBToolData runs. No child click can come earlier, because the list
     * has no adapter until then.
     */
    private String[][] bbToolChild;
    private String[][] bbToolChildLink;
    private LoadBBApps loadBBApps;
    /**
     * Positions of the groups open now, each only once. The expandGroup calls in setBBToolData
     * also fire the expand listener, so groups restored from arguments are recorded too.
     */
    private ArrayList<Integer> expandedItem = new ArrayList<Integer>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        historyListener = (OnSaveHistoryListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.layout_bb_apps, container, false);
        BBAppsBehaviour bbAppsBehaviour = BBAppsBehaviour.getInstance(activity);
        new NavigationBarFragment(bbAppsBehaviour).onCreateView(activity, view, R.id.bbAppsHeader);

        TextView subHeader = (TextView) view.findViewById(R.id.textBBAppsSubHeader);
        if (bbAppsBehaviour.getSubHeaderBehavior().isVisible()) {
            bbAppsBehaviour.getSubHeaderBehavior().apply(activity, subHeader);
        } else {
            subHeader.setVisibility(View.GONE);
        }

        loadingView = view.findViewById(R.id.linearLayoutNewsToolsLoading);
        expandableBBApps = (ExpandableListView) view.findViewById(R.id.expandblelistTools);
        expandableBBApps.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                        long id) {
                // The first group carries the package name after the last '#' of its label.
                String packageName;
                if (groupPosition == 0) {
                    packageName = bbToolChild[groupPosition][childPosition];
                    // If the label has no '#', lastIndexOf gives -1 and the whole label is used.
                    // For example, "Name#pkg" gives "pkg".
                    packageName = packageName.substring(packageName.lastIndexOf("#") + 1);
                } else {
                    packageName = bbToolChildLink[groupPosition][childPosition];
                }
                // The CrossAppManager constructor opens the app or its store page. Returning false
                // leaves the click unconsumed, so the list's own click handling also runs.
                new CrossAppManager(activity, packageName, "");
                return false;
            }
        });
        expandableBBApps.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                if (!expandedItem.contains(groupPosition))
                    expandedItem.add(groupPosition);
            }
        });
        expandableBBApps.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                // The Integer cast selects remove(Object). Without it, remove(int) would treat the
                // position as an index: collapsing group 3 would remove the fourth entry or throw.
                expandedItem.remove((Integer) groupPosition);
            }
        });

        // The 0 makes the first group open by default when no arguments are given.
        loadBBApps = new LoadBBApps(this, activity, 0);
        if (getArguments() != null) {
            loadBBApps.setExpandedItem(getArguments().getIntegerArrayList(EXPANDED_ITEM));
        }
        // The rows are read in the background. onPostExecute brings them back on the UI thread
        // through setBBToolData, unless the activity is finishing.
        loadBBApps.execute();
        return view;
    }

    /**
     * Called by LoadBBApps with the rows of each group.
     */
    @Override
    public void setBBToolData(String[][] childData, String[][] childLink, String[] groups, String[][] childImage) {
        bbToolChild = childData;
        bbToolChildLink = childLink;
        BBAppsAdapter adapter = new BBAppsAdapter(activity, groups, childData, childImage);
        // The news flag is read from the same shared config the task used, so the adapter matches
        // the loaded groups.
        adapter.setShowBBNews(BBAppsBehaviour.getInstance(activity).isNewsEnabled());
        expandableBBApps.setAdapter(adapter);
        // Zero bounds give the group indicator no width, so it is not drawn.
        expandableBBApps.setIndicatorBounds(0, 0);
        expandableBBApps.setDividerHeight(0);
        loadingView.setVisibility(View.GONE);
        expandableBBApps.setVisibility(View.VISIBLE);

        ArrayList<Integer> itemToExpand = loadBBApps.getExpandedItem();
        if (itemToExpand != null) {
            for (Integer group : itemToExpand) {
                // Saved positions past the loaded groups are skipped. For example, group 3 is
                // skipped when only groups 0 to 2 were loaded.
                if (group < groups.length)
                    expandableBBApps.expandGroup(group);
            }
        }
    }

    @Override
    public void saveInHistory() {
        InfoviewHistoryPiece piece = new InfoviewHistoryPiece(HistoryBase.INFO_VIEW_BBI_TOOLS);
        // A copy, so later expand or collapse events do not change the saved piece.
        piece.setExpandedItem(new ArrayList<Integer>(expandedItem));
        historyListener.onSaveHistory(piece);
    }
}
