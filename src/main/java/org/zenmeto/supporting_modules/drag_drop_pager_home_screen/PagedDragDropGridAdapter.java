package org.zenmeto.supporting_modules.drag_drop_pager_home_screen;

import android.view.View;

/**
 * The adapter definition for {@link DragDropGrid} using a paged container.<br>
 * In addition to the methods found in the {@link DragDropGridAdapter} the same
 * DragDropGridAdapter you are using, the following methods are available:
 * <ol>
 * <li>{@link #pageCount()} - Returns the count of the pages the grid should be
 * divided to.</li>
 * <li>{@link #setPagerIndex(int)} - this will be called when the page changes
 * and you can use this to change your data set.</li>
 * <li>{@link #rowCount()} - Returns the amount of rows you want on your grid.
 * If you use items size to handle the grid it's recommended to return
 * {@link #AUTOMATIC} so the operation will be much faster.</li>
 * <li>{@link #columnCount()} - Returns the amount of columns you want on your grid.
 * If you use items size to handle the grid it's recommended to return
 * {@link #AUTOMATIC} so the operation will be much faster.</li>
 * </ol>
 * 
 *
 */
public interface PagedDragDropGridAdapter {
	
	/**
	 * If you return the same value in more than one page the grid will handle
	 * the movement between the pages by itself.
	 * 
	 * @return the amount of pages you want your grid to be divided into.
	 */
	int pageCount();
	
	/**
	 * Sets the pager index
	 * 
	 * @param pageIndex
	 *            current page index
	 */
	void setPagerIndex(int pageIndex);
	
	
	
	/**
	 * Returns the view of an item according to its position in the grid.
	 * 
	 * @param row
	 *            the row of the item
	 * @param column
	 *            the column of the item
	 * @return the view to place in the (row,column) position. Return null if no
	 *         item should be placed there.
	 */
	View view(int row, int column);

	/**
	 * Swaps two items positions.
	 * 
	 * @param pagerIndex
	 *            the pager index
	 * @param firstPosition
	 *            first positon
	 * @param secondPosition
	 *            second position
	 */
	void swapItems(int pagerIndex, int firstPosition, int secondPosition);

	/**
	 * Deletes an item according to its position.
	 * 
	 * @param pagerIndex
	 *            the pager index
	 * @param position
	 *            the position to delete
	 */
	void deleteItem(int pagerIndex, int position);

	/**
	 * Moves an item to the previous page. If the page indicated doesn't exist
	 * it should be created.
	 * 
	 * @param pagerIndex
	 *            the pager index
	 * @param position
	 *            the position of the item to move
	 */
	void moveItemToPreviousPage(int pagerIndex, int position);

	/**
	 * Moves an item to the next page. If the page indicated doesn't exist it
	 * should be created.
	 * 
	 * @param pagerIndex
	 *            the pager index
	 * @param position
	 *            the position of the item to move
	 */
	void moveItemToNextPage(int pagerIndex, int position);

	/**
	 * 
	 * @param pagerIndex
	 *            the pager index
	 * @return the number of items in a specific page
	 */
	int itemCountInPage(int pagerIndex);

	/**
	 * Again - if you have a different amount of rows for each page - return
	 * {@link #AUTOMATIC} value here. (For better performance and flexibility)
	 * 
	 * @return the row count that will be used in each page to show the items
	 */
	int rowCount();

	/**
	 * Again - if you have different amount of columns for each page - return
	 * {@link #AUTOMATIC} value here. (For better performance and flexibility)
	 * 
	 * @return the column count that will be used in each page to show the items
	 */
	int columnCount();

	/**
	 * In case you want to use a AUTOMATIC row count use this value for
	 * {@link #rowCount()} or {@link #columnCount()} values
	 */
	public static final int AUTOMATIC = -1;

	/**
	 * ONLY for debugging purpose.
	 */
	void printLayout();
	
	/**
	 * The paged containers never call this. Their delete state comes from
	 * giveAllowingIconDeleteState, read once each time their grid is built.
	 */
	void setGridinEditMode(boolean mode);

	/*
	*return the condition on whether icon will have a delete text to show the deletable state or not
	*/
	public boolean  giveAllowingIconDeleteState();
}
