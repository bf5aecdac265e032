package org.zenmeto.bb_modules.history.pieces;

import java.util.ArrayList;

import org.zenmeto.bb_modules.history.HistoryBase;

/**
 * History entry of the info view and the screens opened from it (settings, imprint, user guide,
 * news, library ...). It keeps the node shown (numTree, for the multi-page imprint), the expanded
 * items and the scroll position; news screens carry a NewsContentHistoryData as data node.
 */
public class InfoviewHistoryPiece extends HistoryBase {

    private String numTree;
    /**
     * Starts empty, but setExpandedItem may set null, which getExpandedItemForDatabase and clone
     * both handle.
     */
    private ArrayList<Integer> expandedItem = new ArrayList<>();
    private int scrollY;

    public InfoviewHistoryPiece(int type) {
        super(type);
    }

    public String getNumTree() {
        return numTree;
    }

    public void setNumTree(String numTree) {
        this.numTree = numTree;
    }

    /**
     * Returns the list itself, so changes made through it alter this entry.
     */
    public ArrayList<Integer> getExpandedItem() {
        return expandedItem;
    }

    public void setExpandedItem(ArrayList<Integer> expandedItem) {
        this.expandedItem = expandedItem;
    }

    /**
     * The expanded items joined by commas, the form the database reader splits again; an empty
     * list gives an empty string.
     */
    public String getExpandedItemForDatabase() {
        // For example, [2, 5, 7] gives "2,5,7", and null gives "".
        StringBuilder builder = new StringBuilder();
        if (expandedItem != null) {
            for (Integer item : expandedItem) {
                if (builder.length() > 0)
                    builder.append(",");
                builder.append(item);
            }
        }
        return builder.toString();
    }

    public int getScrollY() {
        return scrollY;
    }

    public void setScrollY(int scrollY) {
        this.scrollY = scrollY;
    }

    @Override
    public InfoviewHistoryPiece clone() {
        InfoviewHistoryPiece piece = new InfoviewHistoryPiece(getType());
        piece.setSubType(getSubType());
        piece.setDataNode(getDataNode());
        piece.setNumTree(numTree);
        // A new list, so later changes to this entry's list do not reach the clone.
        piece.setExpandedItem(expandedItem == null ? null : new ArrayList<>(expandedItem));
        piece.setScrollY(scrollY);
        return piece;
    }
}
