package org.zenmeto.supporting_modules.bb_update_views;

import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.zenmeto.behavior.appbehavior.TabBehavior;

/**
 * Tab bar of the update view: one tab per TabItem, titled with the item's title and styled as
 * TabBehavior styles tabs.
 */
public class TabItemView extends TabBehavior {

    private final AppCompatActivity activity;
    private ArrayList<TabItem> tabItemsList;

    public TabItemView(AppCompatActivity activity, ArrayList<TabItem> tabItemsList) {
        // The titles come from a static helper because the super call runs before any field of
        // this object is set.
        super(activity, getTitles(tabItemsList));
        this.activity = activity;
        this.tabItemsList = tabItemsList;
    }

    private static ArrayList<String> getTitles(ArrayList<TabItem> tabItems) {
        ArrayList<String> titles = new ArrayList<String>();
        for (TabItem tabItem : tabItems) {
            titles.add(tabItem.getTitle());
        }
        return titles;
    }

    /**
     * Makes the container's children the tabs of the given items (a missing tab is added).
     */
    public void setTabContainer(LinearLayout tabContainer, ArrayList<TabItem> tabItems) {
        // The list is replaced before the tabs are rebuilt, so getTabItemsList matches the tabs on
        // screen.
        this.tabItemsList = tabItems;
        setTabContainer(tabContainer, getTitles(tabItems));
    }

    public void setSelection(int index) {
        // index counts tabs in the order of the tab items list.
        setSelection(activity, index);
    }

    public ArrayList<TabItem> getTabItemsList() {
        return tabItemsList;
    }
}
