/*
 * Draws each row of a multi-level list from a tree. It takes the node at the row and picks the
 * look of that node's level. It styles the row and its label with that look, then sets the
 * navigator image from the look's colour code and the node's state. The tree and the looks come
 * from the caller, and images load through the shared bitmap holder.
 */
package org.zenmeto.bb_modules.toc.main_toc;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.zenmeto.bb_modules.toc.toclib.toc_list_lib.MultilevelListAdaptor;
import org.zenmeto.bb_modules.toc.toclib.toc_list_lib.MultilevelTreeView;
import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.dataholders.BitmapsHolder;

/**
 * Rows of a list whose entries a web service answers (FAQ, Fach-info, Ratgeber): the text styled
 * by the look of its level, with an arrow for an entry and an expand or collapse image for an
 * entry with entries of its own.
 */
public class TocListItemAdapter<T extends MultilevelTreeView.TreeNode> extends MultilevelListAdaptor<T> {

    private final AppCompatActivity appCompatActivity;
    private final ArrayList<TocListItemColorConfig> listItem;
    private final BitmapsHolder bitmapsHolder;

    public TocListItemAdapter(Activity activity, MultilevelTreeView<T> tree, ArrayList<TocListItemColorConfig> listItem,
                              BitmapsHolder bitmapsHolder) {
        super(activity, R.layout.layout_faq_list_item, tree);
        // The activity must be an AppCompatActivity, or the cast throws.
        this.appCompatActivity = (AppCompatActivity) activity;
        this.listItem = listItem;
        this.bitmapsHolder = bitmapsHolder;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is refilled in full, so it keeps nothing of the node it showed before.
        if (convertView == null) {
            convertView = LayoutInflater.from(appCompatActivity).inflate(resource, parent, false);
        }
        TextView textLabel = (TextView) convertView.findViewById(R.id.textLabelIndexList);
        ImageView imageNavigator = (ImageView) convertView.findViewById(R.id.imageNavigator);

        // With three level looks, a node at level 5 takes index min(5, 2) = 2, the third look;
        // listItem must hold at least one look.
        T node = getItem(position);
        // Levels deeper than the design takes the look of its last level.
        TocListItemColorConfig colorConfig = listItem.get(Math.min(node.getLevel(), listItem.size() - 1));
        colorConfig.background.apply(appCompatActivity, convertView);
        colorConfig.labelBehavior.apply(appCompatActivity, textLabel);
        textLabel.setText(node.getNameTree());

        // An entry gets the next arrow, an opened parent the collapse image and a closed one the
        // expand image, each named by the colour code of the level and loaded from the common
        // images folder.
        String image;
        if (node.isLeafNode()) {
            image = AppCommonUI.getInstance(appCompatActivity).getDesignInformation().getNextArrowImage(colorConfig.colorCode);
        } else if (node.isExpanded()) {
            image = AppCommonUI.getInstance(appCompatActivity).getDesignInformation().getCollapseButtonImage(colorConfig.colorCode);
        } else {
            image = AppCommonUI.getInstance(appCompatActivity).getDesignInformation().getExpandButtonImage(colorConfig.colorCode);
        }
        bitmapsHolder.setBitmap(imageNavigator, Constants.getCommonImagesPath(appCompatActivity) + "/" + image);
        return convertView;
    }
}
