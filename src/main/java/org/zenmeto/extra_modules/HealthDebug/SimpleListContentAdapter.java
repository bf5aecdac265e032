/*
 * Lists MistakeHolder entries as rows labelled "GL" followed by the entry's GuidelineId. It reuses
 * the list_group layout, with the status icon hidden for every row.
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

class SimpleListContentAdapter extends BaseAdapter {
    private final ArrayList<MistakeHolder> issueList;
    private final Context context;
    private final ArrayList<Boolean> issuesStatusFlags;

    private final boolean anyProblemWithData = false;

    public SimpleListContentAdapter(ArrayList<MistakeHolder> issueList, Context context, ArrayList<Boolean> issuesStatusFlags) {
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
        // All rows share id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on each call, and convertView is ignored.
        View rowView = inflater.inflate(R.layout.list_group, parent, false);

        TextView listHeader = (TextView) rowView.findViewById(R.id.listHeader);
        ImageView statusImageView = (ImageView) rowView.findViewById(R.id.statusImageView);

        statusImageView.setVisibility(View.GONE);

        // For example, an entry whose GuidelineId is 12 shows as "GL12".
        listHeader.setText("GL" + issueList.get(position).GuidelineId);


        return rowView;
    }

    /**
     * Returns false no matter what the data holds, unlike SimpleListAdapter, which tracks rows
     * drawn with a false flag.
     */
    public boolean isAnyProblemWithData() {
        return false;
    }
}
