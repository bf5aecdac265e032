package org.zenmeto.bb_modules.infoview.bbtools;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.zenmeto.supporting_modules.bb_update_views.GetBBTools;

/**
 * Reads the list of apps and links off the UI thread (with the news apps when BBAppsBehaviour
 * enables them) and hands the rows to the screen through GetDataInterface. It also carries the
 * groups that the screen opens expanded: the group given when it is made, unless setExpandedItem
 * replaces them.
 */
public class LoadBBApps extends AsyncTask<Void, Void, GetBBTools> {

    private final GetDataInterface dataInterface;
    private final Activity activity;
    private ArrayList<Integer> expandedItem;

    public LoadBBApps(GetDataInterface dataInterface, Activity activity, int expandedGroup) {
        this.dataInterface = dataInterface;
        this.activity = activity;
        expandedItem = new ArrayList<Integer>();
        // This group opens expanded unless setExpandedItem replaces the list.
        expandedItem.add(expandedGroup);
    }

    @Override
    protected GetBBTools doInBackground(Void... params) {
        GetBBTools getBBTools = new GetBBTools(activity);
        // Runs off the UI thread; the shared behaviour may be built here for the first time.
        getBBTools.getBBToolsData(BBAppsBehaviour.getInstance(activity).isNewsEnabled());
        return getBBTools;
    }

    @Override
    protected void onPostExecute(GetBBTools getBBTools) {
        // the screen may have gone while the list was read
        if (activity.isFinishing()) {
            return;
        }
        dataInterface.setBBToolData(getBBTools.getBbToolChilds(), getBBTools.getBbToolChildLinks(),
                getBBTools.bbitoolParents, getBBTools.getBbToolIcons());
    }

    /**
     * Groups to open expanded, or null for none.
     */
    public ArrayList<Integer> getExpandedItem() {
        return expandedItem;
    }

    public void setExpandedItem(ArrayList<Integer> expandedItem) {
        // Null is allowed and means that no group opens expanded.
        this.expandedItem = expandedItem;
    }
}
