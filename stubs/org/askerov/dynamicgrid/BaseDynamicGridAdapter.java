/*
 * A small working replacement for the adapter of the "dynamic grid" drag-and-drop library (not
 * served by Maven Central): a list adapter over a list of items for a DynamicGridView, with the
 * number of columns of the grid. The grid moves an item to another position through
 * reorderItems. Only the members the app and DynamicGridView use are here.
 */
package org.askerov.dynamicgrid;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDynamicGridAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<Object> items = new ArrayList<>();
    private final int columnCount;

    /**
     * @param context     context of the grid
     * @param items       items shown, in this order; null shows none
     * @param columnCount number of columns of the grid
     */
    protected BaseDynamicGridAdapter(Context context, List<?> items, int columnCount) {
        this.context = context;
        this.columnCount = columnCount;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public Context getContext() {
        return context;
    }

    public int getColumnCount() {
        return columnCount;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes when items move; the library gives each item a
        // stable id instead.
        return position;
    }

    /**
     * Removes the item and redraws the grid.
     */
    public void remove(Object item) {
        items.remove(item);
        notifyDataSetChanged();
    }

    /**
     * Moves the item at position from to position to; the items between shift by one.
     */
    public void reorderItems(int from, int to) {
        if (from < 0 || to < 0 || from >= items.size() || to >= items.size() || from == to) {
            return;
        }
        items.add(to, items.remove(from));
        notifyDataSetChanged();
    }
}
