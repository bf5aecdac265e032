package org.zenmeto.supporting_modules.headerbar;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.io.File;
import java.util.ArrayList;

import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.Target;
import org.zenmeto.supporting_modules.dataholders.BitmapsHolder;

/**
 * Top header bar of a screen: shows the items of a {@link TopHeaderBehavior} as actions of a
 * toolbar and hands a tapped item's target to the listener.
 */
public class TopHeaderBar {

    private final AppCompatActivity activity;
    private final ArrayList<TopHeaderBarItem> items;

    /**
     * Receives the taps on the items of the header bar.
     */
    public interface TopHeaderBarItemClickListener {

        void onHeaderBarItemClick(View view, Target target);
    }

    public TopHeaderBar(AppCompatActivity activity, ArrayList<TopHeaderBarItem> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Puts the items on the toolbar, in place of the actions it had.
     */
    public void initHeaderBar(final Toolbar toolbar, final TopHeaderBarItemClickListener listener) {
        Menu menu = toolbar.getMenu();
        // The menu is cleared first, so calling this again replaces the actions instead of adding
        // a second set.
        menu.clear();
        BitmapsHolder bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(activity);
        for (int i = 0; i < items.size(); i++) {
            final TopHeaderBarItem item = items.get(i);
            // Item ids start at 1 because Menu.NONE is 0, and the order keeps the list order; the
            // third item gets id 3 and order 2.
            MenuItem menuItem = menu.add(Menu.NONE, i + 1, i, item.title);
            if (item.image != null) {
                // The icon is loaded on the calling thread from the common images folder. An item
                // without an image gets no icon.
                menuItem.setIcon(bitmapsHolder.loadBitmapSynch(Constants.getCommonImagesPath(activity) + File.separator + item.image));
            }
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem clickedItem) {
                    // When no view has the item's id, the toolbar is passed in its place, so the
                    // listener always gets a view to anchor to.
                    View itemView = toolbar.findViewById(clickedItem.getItemId());
                    listener.onHeaderBarItemClick(itemView != null ? itemView : toolbar, item.target);
                    // Returning true marks the tap as handled.
                    return true;
                }
            });
        }
    }

    /**
     * Item of a header bar: its title, the name of its image (or null) and the target it opens.
     */
    public static class TopHeaderBarItem {

        final String title;
        final String image;
        final Target target;

        public TopHeaderBarItem(String title, String image, Target target) {
            this.title = title;
            this.image = image;
            this.target = target;
        }
    }
}
