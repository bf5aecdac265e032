/*
 * Binds each visible node of a table-of-contents tree to a library list row and styles the row by
 * the node's depth. The constructor takes per-level color configs from the caller and gets the
 * activity's bitmap holder through BitmapsHolder.findOrCreateBitmapHolder. getView picks the
 * config at the node's level, applies its background and label style, and sets the label text. It
 * then loads an expand, collapse or leaf icon whose file name LibraryBehavior builds from that
 * config's color code.
 */
package org.zenmeto.supporting_modules.library;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.zenmeto.bb_modules.toc.main_toc.TocDataItemNode;
import org.zenmeto.bb_modules.toc.main_toc.TocListItemColorConfig;
import org.zenmeto.bb_modules.toc.toclib.toc_list_lib.MultilevelListAdaptor;
import org.zenmeto.bb_modules.toc.toclib.toc_list_lib.MultilevelTreeView;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.dataholders.BitmapsHolder;

public class LibraryAdapter extends MultilevelListAdaptor<TocDataItemNode> {

    AppCompatActivity appCompatActivity;

    private final LayoutInflater inflater;
    /**
     * Holds one config per tree level, indexed by the node's getLevel(). The list must hold an
     * entry for every level in the tree, or get throws IndexOutOfBoundsException.
     */
    private final ArrayList<TocListItemColorConfig> itemColorConfigs;

    private final BitmapsHolder bitmapsHolder;

    public LibraryAdapter(Activity activity, MultilevelTreeView<TocDataItemNode> tocList, ArrayList<TocListItemColorConfig> itemColorConfigs) {
        super(activity, R.layout.layout_library_list_item, tocList);

        appCompatActivity = (AppCompatActivity)activity;
        inflater = LayoutInflater.from(activity);
        this.itemColorConfigs = itemColorConfigs;
        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LibraryViewHolder vh;

        // Rows are recycled: a row is inflated and its holder stored as the tag only when no view
        // is offered, so later calls skip the findViewById lookups.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.layout_library_list_item, parent, false);
            vh = new LibraryViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (LibraryViewHolder)convertView.getTag();
        }

        TocDataItemNode item = (TocDataItemNode)getItem(position);
        TocListItemColorConfig colorConfig = itemColorConfigs.get(item.getLevel());

        colorConfig.background.apply(appCompatActivity, convertView);
        colorConfig.labelBehavior.apply(appCompatActivity, vh.textViewLabel);

        vh.textViewLabel.setText(item.getTocNameTree());

        // Leaf nodes get the arrow icon, expanded branches the minus icon and collapsed ones the
        // plus icon. For example, a collapsed node whose config color code is 2 loads the library
        // images path + "/" + plusImg + "_2.png".
        if(item.isLeafNode()) {
            bitmapsHolder.setBitmap(vh.imgNavigator, Constants.getLibraryImagesPath(appCompatActivity) +
                    "/" +
                    LibraryBehavior.getInstance(appCompatActivity).getLastItemArrowImg(colorConfig.colorCode));
        } else if(item.isExpanded()) {
            bitmapsHolder.setBitmap(vh.imgNavigator, Constants.getLibraryImagesPath(appCompatActivity) +
                    "/" +
                    LibraryBehavior.getInstance(appCompatActivity).getMinusImg(colorConfig.colorCode));
        } else {
            bitmapsHolder.setBitmap(vh.imgNavigator, Constants.getLibraryImagesPath(appCompatActivity) +
                    "/" +
                    LibraryBehavior.getInstance(appCompatActivity).getPlusImg(colorConfig.colorCode));
        }

        return convertView;
    }

    /**
     * Caches the label and icon views of one row so a recycled row can be rebound directly.
     */
    class LibraryViewHolder {
        final View view;

        final TextView textViewLabel;
        final ImageView imgNavigator;

        public LibraryViewHolder(View view) {
            this.view = view;

            textViewLabel = (TextView)view.findViewById(R.id.textViewLabel);
            imgNavigator = (ImageView)view.findViewById(R.id.imgNavigator);
        }
    }
}
