package org.zenmeto.bb_modules.home.home_screen_association.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The items of one page of a paged drag-and-drop grid, in their order on the page.
 */
public class Page {

    private List<Item> items = new ArrayList<Item>();

    public List<Item> getItems() {
        return items;
    }

    /**
     * Keeps the list passed in, not a copy, so later changes to that list show in the page.
     */
    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void addItem(Item item) {
        items.add(item);
    }

    /**
     * Both indices must lie within the list, or Collections.swap throws IndexOutOfBoundsException.
     */
    public void swapItems(int itemA, int itemB) {
        Collections.swap(items, itemA, itemB);
    }

    /**
     * The index form of remove: every later item moves down one position.
     */
    public Item removeItem(int itemIndex) {
        return items.remove(itemIndex);
    }

    public void deleteItem(int itemIndex) {
        items.remove(itemIndex);
    }
}
