/*
 * Fills the rows of a favourite-bookmarks list, one row per BookmarkItem. getView inflates a row
 * layout or reuses a recycled one through a ListRowHolder, then sets the row's label from the
 * item's first chapter name as HTML, applies the item's text colour, font and background, and
 * loads a navigation arrow image chosen by the item's parent colour code. The shared BitmapsHolder
 * does the image loading for every row.
 */
package org.zenmeto.bb_modules.bookmarks.my_fav_bookmark;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.zenmeto.bb_modules.bookmarks.BookmarkItem;
import org.zenmeto.bb_modules.content.content_view.ContentViewBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.dataholders.BitmapsHolder;

/**
 * This class is used to populate the views in the listViews in the android.
 */
public class FavouriteBookmarksAdapter extends ArrayAdapter {




    private final AppCompatActivity ctx;
    /**
     * Same list given to the ArrayAdapter superclass; rows are read from it by position.
     */
    private final ArrayList<BookmarkItem> bookmarks;
    private final BitmapsHolder bitmapsHolder;

    public FavouriteBookmarksAdapter(AppCompatActivity ctx, int spinnerlayout, ArrayList<BookmarkItem> bookmarks) {

        super(ctx, spinnerlayout, bookmarks);

        this.ctx = ctx;

        this.bookmarks = bookmarks;

        // Fetched once here and reused for every row's image.
        bitmapsHolder = Constants.getBitmapsHolder(ctx);

    }

    @NonNull
    @Override
    public View getView( int position, View convertView, @NonNull ViewGroup parent) {
        String colorCodeParent;
        ListRowHolder holder;
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
        String imagePath;
        // Without a recycled view a new row is inflated and its child views are looked up once and
        // kept in the tag; recycled rows reuse that holder.
        if (convertView == null) {

            convertView  = inflater.inflate(R.layout.my_favourite_bookmarks_list_item, parent, false);
            holder = new ListRowHolder();

            holder.txtMainlabel = (TextView) convertView.findViewById(R.id.txtMainlabel);

            holder.imgNavigator = (ImageView) convertView.findViewById(R.id.imgNavigator);

            convertView.setTag(holder);

        }else {

            holder = (ListRowHolder) convertView.getTag();

        }


        //if- String array has the data

        if (bookmarks.get(position).getBookmarkChapterNameList().get(0) !=  null){

                // Only the first entry of the chapter name list is shown. When it is null the row
                // is returned without any of the settings below, so a recycled row keeps the
                // values of the item it showed before.
                String chapterName = bookmarks.get(position).getBookmarkChapterNameList().get(0);

                // From API level 24 the flag form of fromHtml is used; older versions only have
                // the single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.txtMainlabel.setText(Html.fromHtml(chapterName, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    holder.txtMainlabel.setText(Html.fromHtml(chapterName));
                }

                holder.txtMainlabel.setTextColor(bookmarks.get(position).getChildTextColor());

                // The item's font family name is turned into a normal-style typeface.
                holder.txtMainlabel.setTypeface(Typeface.create(bookmarks.get(position).getChildFontFamily(), Typeface.NORMAL));
                holder.txtMainlabel.setBackgroundColor(bookmarks.get(position).getChildBgDrawble());

                colorCodeParent = bookmarks.get(position).colorCodeParent;
                // The file name returned for the parent colour code is appended after a slash to
                // the common images folder path.
                imagePath =  Constants.getCommonImagesPath(ctx)  + "/" + ContentViewBehavior.getInstance(ctx).getNextButtonImage(colorCodeParent);

                // The image is loaded at the height given by the small_icon_height integer
                // resource.
                bitmapsHolder.setBitmap(holder.imgNavigator, imagePath, ctx.getResources().getInteger(R.integer.small_icon_height));


            // The whole row gets the same background colour as its label.
            convertView.setBackgroundColor(bookmarks.get(position).getChildBgDrawble());


        }

        return convertView;
    }

    /**
     * Caches a row's child views in its tag so recycled rows skip the findViewById lookups.
     */
    static class ListRowHolder {

        ImageView imgNavigator;
        TextView txtMainlabel;
        RelativeLayout rlBm;

    }
}
