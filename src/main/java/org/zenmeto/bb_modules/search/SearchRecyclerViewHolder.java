/*
 * Holds the four views of one search result row, found once in the search_list_item layout so that
 * binding does not search the view tree again.
 */
package org.zenmeto.bb_modules.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.zenmeto.guidelines.R;

public class SearchRecyclerViewHolder extends RecyclerView.ViewHolder{
    TextView searchListText;
    ImageView seachListImageNavigator;
    ImageView searchListGLImage;
    TextView searchListGuidelineName;

    /**
     * The view must be inflated from search_list_item, or these lookups return null.
     */
    public SearchRecyclerViewHolder(View itemView) {
        super(itemView);
        searchListText = (TextView) itemView.findViewById(R.id.search_list_item_text_header);
        seachListImageNavigator= (ImageView) itemView.findViewById(R.id.search_list_item_navigator_image);
        searchListGLImage= (ImageView) itemView.findViewById(R.id.search_list_item_gl_icon);
        searchListGuidelineName= (TextView) itemView.findViewById(R.id.search_list_item_text_sub_header);
    }

}
