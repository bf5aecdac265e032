/*
 * Looks up the views of one news row once, when the holder is created, so the list adapter can set
 * them on every bind without searching the layout again.
 */
package org.zenmeto.bb_modules.newstool;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.zenmeto.guidelines.R;

public class NewstoolRecyclerViewHolder extends RecyclerView.ViewHolder{
    /**
     * Marker the adapter shows for items not yet visited and hides, keeping its space, for visited
     * ones.
     */
    View viewUnread;

    ImageView imgVideoIcon;
    TextView txtMainLabel;
    TextView txtDate;
    TextView txtDesc;
    ImageView imgNavigator;

    public NewstoolRecyclerViewHolder(View itemView) {
        super(itemView);
        txtMainLabel    = (TextView) itemView.findViewById(R.id.txtMainlabelNews);
        txtDate         = (TextView) itemView.findViewById(R.id.txtMainlabelDate);
        txtDesc         = (TextView) itemView.findViewById(R.id.txtNewsDescription);
        imgNavigator    = (ImageView) itemView.findViewById(R.id.imgNavigator);
        imgVideoIcon    = (ImageView) itemView.findViewById(R.id.imgVideoIcon);
        viewUnread      = itemView.findViewById(R.id.viewUnread);
    }

}
