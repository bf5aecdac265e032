/*
 * Adapts two parallel collections to an ExpandableListView: listDataHeader gives the group titles,
 * and the entry of listDataChild at the same index gives the texts under that group. Counts, items
 * and ids are read straight from these lists on every call, and each row view is inflated anew, so
 * the lists must keep matching lengths while the adapter is in use.
 */
package org.zenmeto.extra_modules.HealthDebug;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.zenmeto.guidelines.R;

/**
 * Expandable list of the content testing report of one guideline: one group per faulty page (its
 * name and name tree), and under it one row per mistake text found in that page. Headers and
 * children pair by position.
 */
public class ContentExpandListAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<String> listDataHeader;
    /**
     * Must hold at least as many inner lists as listDataHeader has entries. getChildrenCount and
     * getChild index it by group position and throw for a missing one.
     */
    private final ArrayList<ArrayList<String>> listDataChild;

    public ContentExpandListAdapter(Context context, List<String> listDataHeader, ArrayList<ArrayList<String>> listDataChild) {
        this.context = context;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listDataChild;
    }

    @Override
    public int getGroupCount() {
        return listDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return listDataChild.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return listDataChild.get(groupPosition).get(childPosition);
    }

    /**
     * Ids are positions, so they change when items move. hasStableIds returns false, so the list
     * does not rely on them.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * convertView is ignored, so a new group row is inflated on every call.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.list_group, parent, false);

        TextView listHeader = (TextView) rowView.findViewById(R.id.listHeader);
        ImageView statusImageView = (ImageView) rowView.findViewById(R.id.statusImageView);
        // Every page listed here has at least one mistake.
        statusImageView.setImageResource(R.drawable.ic_cancel_black_24dp);
        listHeader.setText(listDataHeader.get(groupPosition));
        return rowView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.list_item, parent, false);

        TextView listItem = (TextView) rowView.findViewById(R.id.lblListItem);
        // Children are typed as strings by the constructor, so this cast of getChild cannot fail.
        listItem.setText((String) getChild(groupPosition, childPosition));
        return rowView;
    }

    /**
     * Child rows can be tapped, so a child click listener on the list receives them.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
