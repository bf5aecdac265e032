/*
 * Renders one list row per report text and picks a check or cancel icon from the boolean at the
 * same index of a separate flag list. While drawing rows, it also records whether any row it has
 * drawn had a false flag.
 */
package org.zenmeto.extra_modules.HealthDebug;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.zenmeto.guidelines.R;

class SimpleListAdapter extends BaseAdapter {
    private final ArrayList<String> issueList;
    private final Context context;
    private final ArrayList<Boolean> issuesStatusFlags;


    /**
     * Becomes true the first time getView draws a row whose flag is false and is never reset. It
     * therefore reflects only rows already drawn, not rows that were never shown.
     */
    private boolean anyProblemWithData;

    public SimpleListAdapter(ArrayList<String> issueList, Context context, ArrayList<Boolean> issuesStatusFlags) {
        this.issueList = issueList;
        this.context = context;
        this.issuesStatusFlags = issuesStatusFlags;
    }

    @Override
    public int getCount() {
        return issueList.size();
    }

    @Override
    public Object getItem(int position) {
        return issueList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call; convertView is not reused.
        View rowView = inflater.inflate(R.layout.list_group, parent, false);

        TextView listHeader = (TextView) rowView.findViewById(R.id.listHeader);
        ImageView statusImageView = (ImageView) rowView.findViewById(R.id.statusImageView);
        ImageView expandCollapseView = (ImageView) rowView.findViewById(R.id.expandCollapseView);

        // The shared list_group layout has an expand/collapse arrow that these flat rows hide.
        expandCollapseView.setVisibility(View.GONE);

        // issuesStatusFlags must hold at least getCount() entries, or get(position) throws
        // IndexOutOfBoundsException.
        if (issuesStatusFlags.get(position)) {
            statusImageView.setImageResource(R.drawable.ic_check_circle_black_24dp);
        } else {
            statusImageView.setImageResource(R.drawable.ic_cancel_black_24dp);
            anyProblemWithData = true;
        }

        listHeader.setText(issueList.get(position));


        return rowView;
    }

    public boolean isAnyProblemWithData() {
        return anyProblemWithData;
    }


}
