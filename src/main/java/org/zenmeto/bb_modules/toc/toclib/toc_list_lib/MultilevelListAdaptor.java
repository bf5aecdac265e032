package org.zenmeto.bb_modules.toc.toclib.toc_list_lib;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Adapter of a {@link MultilevelListView}: its rows are the visible entries of a
 * {@link MultilevelTreeView}; opening or closing an entry shows or hides the rows below it.
 * Subclasses make the row views from the given layout.
 */
public abstract class MultilevelListAdaptor<T extends MultilevelTreeView.TreeNode> extends BaseAdapter {

    protected final Context context;
    protected final int resource;
    private final MultilevelTreeView<T> tree;
    /**
     * Snapshot of the open entries, rebuilt by refresh after every open or close. A row position
     * is only valid until the next change.
     */
    private ArrayList<T> visibleNodes;

    public MultilevelListAdaptor(Context context, int resource, MultilevelTreeView<T> tree) {
        this.context = context;
        this.resource = resource;
        this.tree = tree;
        this.visibleNodes = tree.getVisibleNodes();
    }

    @Override
    public int getCount() {
        return visibleNodes.size();
    }

    @Override
    public T getItem(int position) {
        return visibleNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is the id, so a row's id changes when rows above it open or close.
        return position;
    }

    /**
     * Opens the entry at the row if it has children and is closed, closes it if it is open.
     */
    public void toggleAt(int position) {
        T node = getItem(position);
        // A leaf has no rows to show, so a tap on it changes nothing and skips the redraw.
        if (!node.isLeafNode()) {
            node.setExpanded(!node.isExpanded());
            refresh();
        }
    }

    /**
     * Opens the entry at the row; a row out of the list is left alone.
     */
    public void expandAt(int position) {
        if (position >= 0 && position < getCount() && !getItem(position).isLeafNode()) {
            getItem(position).setExpanded(true);
            refresh();
        }
    }

    public void expandAll() {
        tree.setAllExpanded(true);
        refresh();
    }

    public void collapseAll() {
        tree.setAllExpanded(false);
        refresh();
    }

    private void refresh() {
        // The list must be rebuilt before notifying, or the list view draws the old rows with the
        // new count.
        visibleNodes = tree.getVisibleNodes();
        notifyDataSetChanged();
    }
}
