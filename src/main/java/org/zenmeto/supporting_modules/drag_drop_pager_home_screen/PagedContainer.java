package org.zenmeto.supporting_modules.drag_drop_pager_home_screen;

/**
 * The paging view around a {@link DragDropGrid}: the grid asks it to change pages while an item is
 * dragged, and to stop or allow its own scrolling.
 */
public interface PagedContainer {

	/**
	 * Sets the page index; returns whether the index was taken.
	 */
	boolean setPagerIndex(int pagerIndex);

	/**
	 * Shows the given page.
	 */
	void scrollToPage(int page);

	void scrollLeft();

	void scrollRight();

	/**
	 * @return the page shown
	 */
	int currentPage();

	/**
	 * Lets the container scroll again after a drag.
	 */
	void enableScroll();

	/**
	 * Stops the container from scrolling while an item is dragged.
	 */
	void disableScroll();

	/**
	 * Whether a page follows the current one; canScrollToPreviousPage answers the same for the
	 * page before it.
	 */
	boolean canScrollToNextPage();

	boolean canScrollToPreviousPage();
}
