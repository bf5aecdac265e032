/*
 * Binds GridItem entries to the rows of a reorderable list. Each row is styled from the
 * guideline's own design colors: a background, white label text, a white next-arrow image, and an
 * extra-link icon when the guideline's stored publication status is 0. The colors are looked up
 * for each row into one shared field. The database handler is taken once, at construction. The
 * context must be an AppCompatActivity, because build casts it for bitmap and image-path lookups.
 */
package org.zenmeto.bb_modules.home.home_screen_association.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.askerov.dynamicgrid.BaseDynamicGridAdapter;
import org.zenmeto.bb_modules.content.content_view.NavigationBarColors;
import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.GuidelineTOCItemDesign;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.behavior.viewBehavior.TextViewBehavior;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;

public class DynamicListItemAdapter extends BaseDynamicGridAdapter {

    private Context context;
    /**
     * Shared by every row and replaced on each build call, so it only reflects the row bound last.
     */
    private ArrayList<NavigationBarColors> colors;
    private HomeScreenDatabaseHandler databaseHandler;

    public DynamicListItemAdapter(Context context, List<?> items, int cols) {
        super(context, items, cols);

        this.context = context;
        this.databaseHandler = HomeScreenDatabaseHandler.getInstance(this.context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ListItemViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_gl_toc_list_item, null, false);
            holder = new ListItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ListItemViewHolder) convertView.getTag();
        }

        holder.build(getItem(position));

        return convertView;

    }

    /**
     * Finds the row's views once, at inflation, so rebinding a recycled row only resets their
     * content.
     */
    private class ListItemViewHolder {

        private final ImageView imageNavigator, guidelineIcon;
        private final TextView guidelineName;
        private View view;

        private ListItemViewHolder(View view) {

            this.view = view;
            imageNavigator = (ImageView) view.findViewById(org.zenmeto.guidelines.R.id.imgNavigator);
            guidelineIcon = (ImageView) view.findViewById(org.zenmeto.guidelines.R.id.imgGlImage);
            guidelineName = (TextView) view.findViewById(org.zenmeto.guidelines.R.id.textLabel);
        }

        void build(Object data) {

            GridItem gridItem = (GridItem) data;

            // Falls back to the design with id "1" when the guideline's own design raises
            // ResourceNotFoundOrCorruptException. If the fallback also raises, colors keeps the
            // value set by an earlier row.
            try {
                colors = new GuidelineTOCItemDesign(context,gridItem.getItemRealID()).getNavigationBarColorsArrayList();
            } catch (ResourceNotFoundOrCorruptException e) {
                try {
                    colors = new GuidelineTOCItemDesign(context,"1").getNavigationBarColorsArrayList();
                } catch (ResourceNotFoundOrCorruptException e1) {
                    e1.printStackTrace();
                }
                e.printStackTrace();
            }

            // Only the first entry of the colors list is used, and only the first color of its
            // background array.
            view.setBackgroundColor(colors.get(0).getListItemBgColor()[0]);

            // Guideline name
            new TextViewBehavior(null,
                    Integer.valueOf(Color.parseColor("#FFFFFF")),
                    colors.get(0).getTextSize(),
                    null,
                    colors.get(0).getFontWeight(),
                    "Roboto-Regular").apply(context, guidelineName);

            guidelineName.setGravity(Gravity.CENTER_VERTICAL);

            // The arrow path is the common images folder, then "/", then the file name the design
            // reports for the white next arrow.
            Constants.getBitmapsHolder(((Activity)context)).setBitmapWithoutBound(
                    imageNavigator,
                    Constants.getCommonImagesPath((AppCompatActivity) context) + "/"
                            + AppCommonUI.getInstance(context).getDesignInformation().getNextArrowImage("white"));


            // Status 0 shows the icon. Any other value hides it with INVISIBLE, which keeps its
            // layout space. The else branch is needed because a recycled row may still show the
            // icon from a previous item.
            if (databaseHandler.getGuidelineMetaInfoFromID(gridItem.getItemRealID()).getPublicationStatus() == 0) {
                guidelineIcon.setVisibility(View.VISIBLE);
                Constants.getBitmapsHolder(((Activity)context)).setBitmapWithoutBound(
                        guidelineIcon, Constants.getCommonImagesPath(((AppCompatActivity)context)) + "/extraLink.png");
            } else {
                guidelineIcon.setVisibility(View.INVISIBLE);
            }

            guidelineName.setText(gridItem.getName());
        }
    }
}
