/*
 * Callbacks to load a fragment's views at a pager index and to handle clicks on favourite or
 * bookmark list items.
 */
package org.zenmeto.bb_modules.home.home_screen_association.common;

public interface OnLoadViewInterface {

    void loadViews(int fragmentIndex, int PagerIndex);
    void onFavBookmarksListItemClick(String productID, String label, int fragmentIndex, int bookMarkType);
}
