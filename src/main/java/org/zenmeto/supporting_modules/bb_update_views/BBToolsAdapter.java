/*
 * Turns the parallel arrays of group titles, child titles and icon names into the rows of an
 * expandable list, both indexed first by group and then by child. Every row is inflated fresh on
 * each call, and convertView is never reused. The showBBNews flag is the only mutable state, and
 * it is read each time a group row is built.
 */
package org.zenmeto.supporting_modules.bb_update_views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.viewBehavior.TextViewBehavior;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.dataholders.BitmapsHolder;

/**
 * Expandable list of apps and links: the group titles with the group row look, and under each
 * group its apps with their icon (from the news tool images) and title with the child row look.
 * When the news apps are shown, the first group is the group of news apps and its title row takes
 * the child row look, which sets it apart from the other groups.
 */
public class BBToolsAdapter extends BaseExpandableListAdapter {

    private final Activity activity;
    private final String[] parents;
    private final String[][] childs;
    /**
     * Must have the same shape as childs, because each child row reads icons[group][child].
     */
    private final String[][] icons;
    private final TextViewBehavior groupBehavior;
    private final TextViewBehavior childBehavior;
    private final BitmapsHolder bitmapsHolder;
    /**
     * Starts false, so group 0 gets the group look until setShowBBNews(true) is called.
     */
    private boolean showBBNews;

    public BBToolsAdapter(Activity activity, String[] parents, String[][] childs, String[][] icons,
                          TextViewBehavior groupBehavior, TextViewBehavior childBehavior) {
        this.activity = activity;
        this.parents = parents;
        this.childs = childs;
        this.icons = icons;
        this.groupBehavior = groupBehavior;
        this.childBehavior = childBehavior;
        // This holder is shared per activity, so icons already decoded by other adapters of this
        // activity come from its cache.
        this.bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(activity);
    }

    /**
     * Only rows built after this call change; rows already on screen keep their look.
     */
    public void setShowBBNews(boolean showBBNews) {
        this.showBBNews = showBBNews;
    }

    @Override
    public int getGroupCount() {
        return parents.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childs[groupPosition].length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parents[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childs[groupPosition][childPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are unique only within their group, which is why hasStableIds returns false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_bb_apps_group_item, parent, false);
        TextView title = (TextView) view.findViewById(R.id.textTitle);
        // For example, with showBBNews true, group 0 gets childBehavior and groups 1 onward get
        // groupBehavior.
        if (showBBNews && groupPosition == 0) {
            childBehavior.apply(activity, view, title);
        } else {
            groupBehavior.apply(activity, view, title);
        }
        title.setText(parents[groupPosition]);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_bb_apps_child_item, parent, false);
        TextView title = (TextView) view.findViewById(R.id.textTitle);
        childBehavior.apply(activity, view, title);
        // Any title is cut at its last '#', so "Mail#pkg" shows as "Mail".
        title.setText(GetBBTools.getShownTitle(childs[groupPosition][childPosition]));
        String icon = icons[groupPosition][childPosition];
        // A null or empty icon name skips the load, and the layout's own image stays.
        if (icon != null && !icon.equals("")) {
            // The icon_height integer is taken as dp, and setBitmap scales the width to keep the
            // image's proportions.
            bitmapsHolder.setBitmap(view.findViewById(R.id.imageIcon),
                    Constants.getNewsToolViewImagesPath(activity) + "/" + icon,
                    activity.getResources().getInteger(R.integer.icon_height));
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
