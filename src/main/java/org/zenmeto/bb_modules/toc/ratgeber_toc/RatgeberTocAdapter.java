/*
 * Renders Ratgeber table-of-contents nodes as list rows. Each row is inflated from the FAQ
 * list-item layout once, and its label and arrow views are cached in a ViewHolder stored as the
 * row's tag, so recycled rows reuse that holder. On every bind, the single RatgeberListItem style
 * given at construction is applied to the label and the row background, and the node's tree name
 * is shown. A next-arrow image chosen by the style's color code is then loaded through the shared
 * BitmapsHolder.
 */
package org.zenmeto.bb_modules.toc.ratgeber_toc;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.dataholders.BitmapsHolder;

class RatgeberTocAdapter extends ArrayAdapter<RatgeberTocBehavior.RatgeberNode> {
    private final LayoutInflater layoutInflater;
    private final RatgeberTocBehavior.RatgeberListItem listItemBeh;
    private final BitmapsHolder bitmapsHolder;
    /**
     * Set from the constructor's context, so the adapter must be created with an AppCompatActivity
     * or the cast throws ClassCastException.
     */
    AppCompatActivity appCompatActivity;


    public RatgeberTocAdapter(Context context, List<RatgeberTocBehavior.RatgeberNode> objects, RatgeberTocBehavior.RatgeberListItem behavior, BitmapsHolder bitmapsHolder){
        super(context, R.layout.layout_faq_list_item, objects);
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listItemBeh = behavior;
        this.bitmapsHolder = bitmapsHolder;
        appCompatActivity = (AppCompatActivity) context;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle; otherwise the holder that was
        // stored as the row's tag is taken back.
        if(convertView == null){
            convertView = layoutInflater.inflate(R.layout.layout_faq_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        RatgeberTocBehavior.RatgeberNode node = getItem(position);
        // Every row shares this one color code, because the adapter holds a single list-item
        // style.
        String colorCode = listItemBeh.colorCode;

        listItemBeh.label.apply(appCompatActivity, holder.textLabel);
        listItemBeh.background.apply(appCompatActivity,convertView);
        holder.textLabel.setText(node.getNameTree());

        // The image path is the common images folder, then '/', then the arrow file name that the
        // design information returns for this color code.
        bitmapsHolder.setBitmap(holder.imageNavigator, Constants.getCommonImagesPath(appCompatActivity) + "/" + AppCommonUI.getInstance(appCompatActivity).getDesignInformation().getNextArrowImage(colorCode));
        return convertView;
    }

    /** Caching all views to avoid constant 'findViewById' search. */
    class ViewHolder {
        final TextView textLabel;
        final ImageView imageNavigator;

        public ViewHolder(View container){
            textLabel = (TextView) container.findViewById(R.id.textLabelIndexList);
            imageNavigator = (ImageView) container.findViewById(R.id.imageNavigator);
        }
    }

}
