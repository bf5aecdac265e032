package org.zenmeto.bb_modules.bottom_tab_bar;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.zenmeto.bb_modules.newstool.NewsDataBaseHandler;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.supporting_modules.dataholders.BitmapsHolder;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;

/**
 * Builds the tabs of the bottom tab bar from the "BottomBar" behaviour (TabBarBehavior) into the
 * bar's layout: one icon per tab, equally wide, on the bar's background colour, with the separator
 * colour between the icons when icon dividers are on. A tap on a tab tells the activity
 * (BottomTabBarView.OnBottomBarItemClickInterface) the tab id. The highlighted tab gets the second
 * background colour, if there is one, and the bottom strip when the strip is on. The history tabs
 * (100100 back, 200200 forward) can be disabled. With the news counter on, the info view tab (6)
 * carries the unread news count in {@link #newscountText}.
 */
public class BottomTabBarManager {

    private static final int INFO_VIEW_TAB_ID = 6;
    private static final int HISTORY_BACK_TAB_ID = 100100;
    private static final int HISTORY_FORWARD_TAB_ID = 200200;

    /**
     * Badge with the count of unread news on the info view tab; null while there is none.
     */
    public static TextView newscountText;

    private final Activity activity;
    private final DisplayMetrics displayMetrics;
    private final int tabCount;
    private final TabBarBehavior tabBarBehavior;
    private final ArrayList<View> tabs = new ArrayList<View>();
    private final ArrayList<View> strips = new ArrayList<View>();

    /**
     * @param deviceType the device type of the bar (the bar looks the same on every device)
     * @param tabCount   number of tab places the bar width is divided into (at least the number of
     *                   tabs)
     */
    public BottomTabBarManager(Activity activity, DisplayMetrics displayMetrics, int deviceType, int tabCount) {
        this.activity = activity;
        this.displayMetrics = displayMetrics;
        this.tabCount = tabCount;
        this.tabBarBehavior = TabBarBehavior.getInstance(activity);
    }

    /**
     * Fills the phone bar (the root LinearLayout of ll_bottom_bar) with the tabs.
     */
    public void createPhonebar(View tabBarView) {
        createTabs((LinearLayout) tabBarView, this.tabCount);
    }

    /**
     * Fills the tablet bar (the root LinearLayout of ll_bottom_bar_tablet) with the master and
     * detail view tabs; the bar is built again after a rotation.
     */
    public void createTabletbar(int tabCount, View tabBarView, Configuration configuration) {
        createTabs((LinearLayout) tabBarView, tabCount);
    }

    private void createTabs(LinearLayout bar, int places) {
        // Clearing the views and both lists lets the bar be rebuilt after a rotation without
        // doubled tabs. It also keeps index i of tabs and strips aligned with getItems().get(i).
        bar.removeAllViews();
        bar.setOrientation(LinearLayout.HORIZONTAL);
        // Every tab has weight 1. For example, with 5 places and 3 items each tab takes 1/5 of the
        // width and the rest stays empty. With more items than places, the sum grows so every tab
        // still fits.
        bar.setWeightSum(Math.max(places, tabBarBehavior.getItems().size()));
        tabs.clear();
        strips.clear();
        // A bar without the info view tab must leave no reference to an old badge.
        newscountText = null;
        BitmapsHolder bitmapsHolder = Constants.getBitmapsHolder(activity);
        // The gap is at least 1 px. At density 0.75, (int) gives 0, so 1 is used; at density 2 the
        // gap is 2 px. The gap shows the bar behind the tabs.
        int divider = tabBarBehavior.getIsIconDivider() ? Math.max(1, (int) displayMetrics.density) : 0;
        // 6 dp, e.g. 12 px at density 2.
        int padding = (int) (6 * displayMetrics.density);

        for (final TabBarBehavior.TabBarItem item : tabBarBehavior.getItems()) {
            FrameLayout tab = new FrameLayout(activity);
            tab.setBackgroundColor(tabBarBehavior.getBackgroundColors()[0]);
            // The activity must implement OnBottomBarItemClickInterface, or the tap throws
            // ClassCastException.
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BottomTabBarView.OnBottomBarItemClickInterface) activity).bottomBarItemClicked(item.Id);
                }
            });

            ImageView icon = new ImageView(activity);
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            icon.setPadding(padding, padding, padding, padding);
            // The activity must be an AppCompatActivity, or building the bar throws
            // ClassCastException.
            bitmapsHolder.setBitmapWithoutBound(icon, Constants.getCommonImagesPath((AppCompatActivity) activity) + "/" + item.Image + ".png");
            tab.addView(icon, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));

            View strip = new View(activity);
            // With the strip off, the strip gets no colour and highLight never shows it.
            if (tabBarBehavior.isBottomStrip()) {
                strip.setBackgroundColor(tabBarBehavior.getBottomStrinpColor()[0]);
            }
            // The strip starts hidden. highLight shows only the selected tab's strip.
            strip.setVisibility(View.INVISIBLE);
            tab.addView(strip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    (int) (3 * displayMetrics.density), Gravity.BOTTOM));

            // A 20 dp square in the top end corner, e.g. 40 px at density 2.
            if (item.Id == INFO_VIEW_TAB_ID && tabBarBehavior.isNewsCounterInInfoview()) {
                tab.addView(createNewsCounter(), new FrameLayout.LayoutParams((int) (20 * displayMetrics.density),
                        (int) (20 * displayMetrics.density), Gravity.TOP | Gravity.END));
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
            // The first tab has no left margin, so gaps appear only between tabs.
            params.setMargins(tabs.isEmpty() ? 0 : divider, 0, 0, 0);
            bar.addView(tab, params);
            tabs.add(tab);
            strips.add(strip);
        }
    }

    /**
     * The unread news badge, shown when there are unread news ("99+" above 99).
     */
    private TextView createNewsCounter() {
        newscountText = new TextView(activity);
        newscountText.setGravity(Gravity.CENTER);
        newscountText.setTextSize(10);
        newscountText.setTextColor(0xFFFFFFFF);
        newscountText.setBackgroundColor(0xFFE53935);
        int count = 0;
        // A failed read is logged and leaves the count at 0, which hides the badge.
        try {
            count = new NewsDataBaseHandler(activity).getAllNewsUnReadCount();
        } catch (Exception e) {
            LogCatManager.printLog(e);
        }
        // For example, 150 unread items show "99+" with the text shrunk from 10 to 8 so it fits.
        if (count > 99) {
            newscountText.setText("99+");
            newscountText.setTextSize(8);
        } else {
            newscountText.setText(String.valueOf(count));
        }
        // GONE rather than INVISIBLE, so a zero count leaves no empty red square.
        newscountText.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        return newscountText;
    }

    /**
     * Highlights the tab with the given id; an id of no tab highlights none.
     */
    public void highLight(int id) {
        int[] colors = tabBarBehavior.getBackgroundColors();
        for (int i = 0; i < tabs.size(); i++) {
            boolean selected = tabBarBehavior.getItems().get(i).Id == id;
            // With a single background colour, the selected tab keeps colors[0]. Selection then
            // shows only through the strip and the selected state.
            tabs.get(i).setBackgroundColor(selected && colors.length > 1 ? colors[1] : colors[0]);
            tabs.get(i).setSelected(selected);
            strips.get(i).setVisibility(selected && tabBarBehavior.isBottomStrip() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Disables the history tabs whose ids are given and enables the other history tabs.
     */
    public void disableHistoryBtn(ArrayList<Integer> ids) {
        // Tabs other than the two history tabs are left alone.
        for (int i = 0; i < tabs.size(); i++) {
            int tabId = tabBarBehavior.getItems().get(i).Id;
            if (tabId == HISTORY_BACK_TAB_ID || tabId == HISTORY_FORWARD_TAB_ID) {
                // A history tab missing from ids is re-enabled, so pass every id that should stay
                // disabled. ids must not be null when the bar has a history tab.
                boolean enabled = !ids.contains(tabId);
                tabs.get(i).setEnabled(enabled);
                // 0.4 alpha greys out the disabled tab.
                tabs.get(i).setAlpha(enabled ? 1f : 0.4f);
            }
        }
    }
}
