/*
 * Builds the cells of a drag-and-drop grid of GridItem entries. Each cell is an image loaded from
 * the item's bitmap and tagged with the item's name. The view-holder pattern lets recycled cells
 * skip inflation and view lookup. The context passed in must be an Activity, because bitmap
 * loading casts it.
 */
package org.zenmeto.bb_modules.home.home_screen_association.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import org.askerov.dynamicgrid.BaseDynamicGridAdapter;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.guidelines.R;

public class DynamicGridItemAdapter extends BaseDynamicGridAdapter {

    Context context;

    public DynamicGridItemAdapter(Context context, ArrayList<GridItem> items, int cols) {
        super(context, items, cols);

        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridCellViewHolder holder;

        // A cell is inflated only when the grid has no view to recycle. The holder is stored as
        // the view's tag, so a recycled view reuses its image lookup.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.tablet_item_grid, null, false);
            holder = new GridCellViewHolder(context,convertView);
            convertView.setTag(holder);
        } else {
            holder = (GridCellViewHolder) convertView.getTag();
        }

        holder.build(getItem(position));

        return convertView;
    }

    private class GridCellViewHolder {
        private final ImageView image;

        private GridCellViewHolder(Context context, View view) {
            image = (ImageView) view.findViewById(org.zenmeto.guidelines.R.id.item_img);
        }

        @SuppressLint("NewApi")
        void build(Object data) {

            GridItem item = (GridItem) data;

            // The context is cast to Activity here, so the adapter must be built with an Activity.
            Constants.getBitmapsHolder(((Activity)context)).setBitmapWithoutBound(image, item.getBitmap());
            image.setPadding(5,5,5,10);
            // The name tag is set again on every bind, because a recycled view may still carry an
            // earlier item's name.
            image.setTag(item.getName());
        }
    }
}
