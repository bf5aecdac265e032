/*
 * Shows search results in a RecyclerView, one row per entry of searchHeadersList. The header,
 * target and icon lists line up by position, and htmlPageToGLLinks holds one map per position
 * keyed by that row's target. Each row is styled from the SearchBehavior singleton, and an
 * optional ButtonBehavior overrides its background and text colour. A tap reports the row's
 * current position to the listener given to setClickListener.
 */
package org.zenmeto.bb_modules.search;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.viewBehavior.ButtonBehavior;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.graphics.ResourceManager;

public class SearchRecyclerAdapter extends RecyclerView.Adapter<SearchRecyclerViewHolder> {
    ItemClickListner itemClickListner;
    Context context;
    private ButtonBehavior buttonBehavior;
    /**
     * These are the caller's own list objects, not copies, so removeAllData clears them for the
     * caller too.
     */
    private final ArrayList<String> targetList;
    private final ArrayList<String> searchHeadersList;
    private final ArrayList<String> iconList;
    private SearchBehavior searchBehavior;
    private ArrayList<HashMap<String, String>> htmlPageToGLLinks;

    /**
     * context is cast to Activity and AppCompatActivity while binding, so it must be an
     * AppCompatActivity.
     */
    public SearchRecyclerAdapter(Context context, ArrayList<String> searchHeadersList, ArrayList<String> targetList, ArrayList<String> iconList, ButtonBehavior buttonBehavior, ArrayList<HashMap<String, String>> htmlPageToGLLinks) {
        this.searchHeadersList = searchHeadersList;
        this.targetList = targetList;
        this.iconList = iconList;
        this.buttonBehavior = buttonBehavior;
        this.context = context;
        searchBehavior = SearchBehavior.getInstance(context);
        this.htmlPageToGLLinks = htmlPageToGLLinks;
        System.out.println("Total item" + searchHeadersList.size());
    }

    @Override
    public SearchRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_list_item, parent, false);
        // The divider is shown only when enabled in the search settings, using the first divider
        // colour and the height as layout pixels; otherwise it keeps the visibility the layout
        // gives it.
        View listDivider = view.findViewById(R.id.search_list_divider);
        if (searchBehavior.isDivider()) {
            listDivider.setVisibility(View.VISIBLE);
            listDivider.getLayoutParams().height = searchBehavior.getSearchListDividerHeight();
            listDivider.setBackgroundColor(searchBehavior.getSearchListDividerColor()[0]);
        }

        System.out.println("Total item" + searchHeadersList.size());
        return new SearchRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SearchRecyclerViewHolder holder, int position) {
        // The TextViewBehavior is shared by all rows, so clearing its background colours here
        // changes the shared object on every bind.
        searchBehavior.getSearchListTextBehavior().setBgColor(new int[0]);
        searchBehavior.getSearchListTextBehavior().apply(context, holder.searchListText);

        // Html.fromHtml with FROM_HTML_MODE_LEGACY is used from Android N on, and the
        // single-argument form below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.searchListText.setText(Html.fromHtml(searchHeadersList.get(holder.getAdapterPosition()), Html.FROM_HTML_MODE_LEGACY));
        } else {
            holder.searchListText.setText(Html.fromHtml(searchHeadersList.get(holder.getAdapterPosition())));
        }

        // The row's own map, looked up by the row's target, gives a value that
        // HomeScreenDatabaseHandler resolves to the guideline name shown under the header.
        String glName = htmlPageToGLLinks.get(holder.getAdapterPosition())
                .get(targetList.get(holder.getAdapterPosition()));
        glName = HomeScreenDatabaseHandler.getInstance(context)
                .getGuidelineName(glName);
        holder.searchListGuidelineName.setText(Html.fromHtml(glName));

        // The icon appears only when the settings allow it and an icon list was supplied; iconList
        // must then hold an entry for every position.
        if (searchBehavior.isShowGlIconInFullTextList() && iconList != null) {
            holder.searchListGLImage.setVisibility(View.VISIBLE);
            Constants.getBitmapsHolder((Activity) context).setBitmap(holder.searchListGLImage, iconList.get(holder.getAdapterPosition()));
        } else {
            holder.searchListGLImage.setVisibility(View.GONE);
        }
        // The arrow path is the common images folder plus the colour-specific name from
        // getNextArrowImage, e.g. folder/arrow_blue.png.
        Constants.getBitmapsHolder((Activity) context).setBitmap(holder.seachListImageNavigator, Constants.getCommonImagesPath((AppCompatActivity) context) + "/" + SearchBehavior.getInstance(context).getNextArrowImage());
        // A ButtonBehavior gives a flat background from its first bg colour plus its text colour;
        // without one, the row gets a gradient built from the search list bg colours.
        if (buttonBehavior != null) {
            holder.itemView.setBackgroundColor(buttonBehavior.getBgColor()[0]);
            holder.searchListText.setTextColor(buttonBehavior.getTextColor());
        } else {
            ResourceManager.setDrawable(holder.itemView, ResourceManager.createGradientDrawable(searchBehavior.getSearchListBgColor()));
        }
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            holder.searchListText.setText(Html.fromHtml(searchHeadersList.get(holder.getAdapterPosition()), Html.FROM_HTML_MODE_LEGACY));
        } else
            holder.searchListText.setText(Html.fromHtml(searchHeadersList.get(holder.getAdapterPosition())));

        // The position is read when the row is tapped, not at bind time, so it stays correct after
        // items move; setClickListener must have been called before any tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListner.itemclick(holder.getAdapterPosition());
            }
        });
        System.out.println("Count" + position);
    }


    @Override
    public int getItemCount() {
        return searchHeadersList.size();
    }


    /**
     * iconList and htmlPageToGLLinks are left as they are; getItemCount follows searchHeadersList,
     * so the list shows no rows afterwards.
     */
    public void removeAllData() {
        if (targetList != null) {
            targetList.clear();
        }
        if (searchHeadersList != null) {
            searchHeadersList.clear();
        }
        notifyDataSetChanged();
    }

    public void setClickListener(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    // callback for clicks on a list item
    public interface ItemClickListner {
        void itemclick(int position);
    }
}
