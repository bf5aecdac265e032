package org.zenmeto.bb_modules.toc.faq_toc;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.zenmeto.bb_modules.toc.main_toc.TocListItemColorConfig;
import org.zenmeto.bb_modules.toc.toclib.toc_list_lib.MultilevelListAdaptor;
import org.zenmeto.bb_modules.toc.toclib.toc_list_lib.MultilevelTreeView;
import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.dataholders.BitmapsHolder;

/**
 * Rows of the FAQ list: the text styled by the look of its level, with an arrow for a question
 * and an expand or collapse image for a topic.
 */
class FAQAdapter extends MultilevelListAdaptor<FAQTocBehavior.FAQNode> {

    private final AppCompatActivity appCompatActivity;
    private final ArrayList<TocListItemColorConfig> listItem;
    private final BitmapsHolder bitmapsHolder;

    FAQAdapter(Activity activity, MultilevelTreeView<FAQTocBehavior.FAQNode> tree, ArrayList<TocListItemColorConfig> listItem,
               BitmapsHolder bitmapsHolder) {
        super(activity, R.layout.layout_faq_list_item, tree);
        this.appCompatActivity = (AppCompatActivity) activity;
        this.listItem = listItem;
        this.bitmapsHolder = bitmapsHolder;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(appCompatActivity).inflate(resource, parent, false);
        }
        TextView textLabel = (TextView) convertView.findViewById(R.id.textLabelIndexList);
        ImageView imageNavigator = (ImageView) convertView.findViewById(R.id.imageNavigator);

        FAQTocBehavior.FAQNode node = getItem(position);
        // Levels deeper than the design takes the look of its last level.
        TocListItemColorConfig colorConfig = listItem.get(Math.min(node.getLevel(), listItem.size() - 1));
        colorConfig.background.apply(appCompatActivity, convertView);
        colorConfig.labelBehavior.apply(appCompatActivity, textLabel);
        textLabel.setText(node.getNameTree());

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
