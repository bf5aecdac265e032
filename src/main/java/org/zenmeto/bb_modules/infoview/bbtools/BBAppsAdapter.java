package org.zenmeto.bb_modules.infoview.bbtools;

import android.app.Activity;

import org.zenmeto.supporting_modules.bb_update_views.BBToolsAdapter;

/**
 * Expandable list of apps and links with the group and child row looks of BBAppsBehaviour.
 */
public class BBAppsAdapter extends BBToolsAdapter {

    public BBAppsAdapter(Activity activity, String[] groups, String[][] childs, String[][] childImages) {
        // Both row looks come from the shared BBAppsBehaviour, which throws RuntimeException when
        // its config cannot be read.
        super(activity, groups, childs, childImages, BBAppsBehaviour.getInstance(activity).getGroupBehavior(),
                BBAppsBehaviour.getInstance(activity).getChildBehavior());
    }
}
