package org.zenmeto.supporting_modules.drag_drop_pager_home_screen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * A view that allows paging support to be added to the {@link DragDropGrid}
 * object. The adapter for this will be the same as the regular
 * {@link DragDropGrid} but with extra methods for paging support.
 * 
 * 
 */
public class PagedDragDropGrid extends HorizontalScrollView implements PagedContainer {

	/**
	 * The {@link DragDropGrid} object
	 */
	private DragDropGrid grid;
	
	/**
	 * initGrid builds the grid from getContext(), not from this field or its argument.
	 */
	private Context context;

	/**
	 * Initiates this object
	 * 
	 * @param context
	 *            the application context
	 */
	public PagedDragDropGrid(Context context, AttributeSet attrs,
			int defStyleAttr) {
		// Constructors without an adapter build the grid while adapter is still null, so its
		// delete state is false.
		super(context, attrs, defStyleAttr);
		initPagedScroll();
		initGrid(context);
	}

	public PagedDragDropGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPagedScroll();
		initGrid(context);
	}

	public PagedDragDropGrid(Context context) {
		super(context);
		
		
		initPagedScroll();
		initGrid(context);
	}
	public PagedDragDropGrid(Context context, AttributeSet attrs,
			int defStyleAttr,PagedDragDropGridAdapter adapter) {
		super(context, attrs, defStyleAttr);
		// The adapter is assigned before initGrid so its delete state is read when the grid is
		// built.
		this.adapter=adapter;
		
		initPagedScroll();
		initGrid(context);
	}

	public PagedDragDropGrid(Context context, AttributeSet attrs,PagedDragDropGridAdapter adapter) {
		super(context, attrs);
		this.adapter=adapter;
		initPagedScroll();
		initGrid(context);
	}

	public PagedDragDropGrid(Context context,PagedDragDropGridAdapter adapter) {
		super(context);
		this.adapter=adapter;
		initPagedScroll();
		initGrid(context);
	}
	private void initGrid(Context context) {
	
			//information for confirm state
			boolean deleteState=false;
			if(adapter != null){
				deleteState=adapter.giveAllowingIconDeleteState();
			}
			
			// The delete state is fixed at construction. Changing it needs a new grid, which
			// notifyDataSetChanged creates.
			grid= new DragDropGrid(getContext(),deleteState);
			
		// HorizontalScrollView accepts only one direct child, so any earlier grid must be removed
		// before this call.
		this.addView(grid);
		
		
	}

	/**
	 * Initiates the paging
	 */
	private void initPagedScroll() {

		setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
		setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Checks if the event is a if the user released his finger from
				// the screen
				if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {

					// Gets the X scroll position
					int scrollX = getScrollX();

					// Gets the page width (width of the screenwidth)
					int pageWidth=0;
					
					// Example: with pageWidth 1080, a scrollX of 600 snaps to page (600+540)/1080
					// = 1, and a scrollX of 500 snaps to page 0.
					pageWidth = grid.pagerWidth;

					// If the page width is 0 then the grid wasn't created yet,
					// so no reason to continue
					if (pageWidth == 0)
						return false;

					// Calculates the page number based on the x scroll position
					// Also using half screen width to make the calculation more
					// user-friendly
					int page = (scrollX + (pageWidth / 2)) / pageWidth;

					// Scrolls to the recieved page
					scrollToPage(page);

					// Returning true consumes the release, so the scroll view's own fling does not
					// run and the snap stands alone.
					return true;
				} else {
					return false;
				}
			}
		});
	}

	private OnClickListener listener;

	/**
	 * Sets the on click listener
	 * 
	 * @param listener
	 *            the on click listener
	 */
	public void setClickListener(OnClickListener listener) {
		this.listener = listener;
		this.grid.setOnClickListener(listener);
	}

	/**
	 * notifyDataSetChanged
	 */
	public void notifyDataSetChanged() {
		// Removal must come first because of the single-child rule. The new grid starts without
		// adapter, container or click listener, so all three are set again.
		this.removeAllViews();
		this.initGrid(context);
		this.grid.setAdapter(adapter);
		this.grid.setContainer(this);
		this.grid.setOnClickListener(listener);
	}

	private int mActivePage;

	@Override
	public boolean setPagerIndex(int pagerIndex) {
		// Always false. Paging is driven by scrollToPage.
		return false;
	}

	@Override
	public void scrollToPage(final int page) {
		// The page is not range-checked here. scrollLeft and scrollRight check bounds, but the
		// touch snap does not.
		mActivePage = page;

		// Calculates the next x scroll position depending on the page
		final int pageWidth = grid.pagerWidth;
		int dest = pageWidth * page;
		// Needs a non-null adapter. The adapter learns the new page before the scroll animation
		// starts.
		this.adapter.setPagerIndex(page);
		// Smooth scroll to the next position
		smoothScrollTo(dest, 0);
	}

	@Override
	public void scrollLeft() {
		int page = mActivePage - 1;
		if (this.canScrollToPreviousPage())
			scrollToPage(page);
	}

	@Override
	public void scrollRight() {
		int page = mActivePage + 1;
		if (this.canScrollToNextPage())
			scrollToPage(page);
	}

	@Override
	public int currentPage() {
		return mActivePage;
	}

	@Override
	public void enableScroll() {
		// The flag applies to this view and its ancestors, and the framework clears it on each new
		// ACTION_DOWN.
		this.requestDisallowInterceptTouchEvent(false);
	}

	@Override
	public void disableScroll() {
		this.requestDisallowInterceptTouchEvent(true);
	}

	/**
	 * The the paged grid adapter
	 */
	private PagedDragDropGridAdapter adapter;

	@Override
	public boolean canScrollToNextPage() {
		// Needs a non-null adapter.
		return mActivePage + 1 < this.adapter.pageCount();
	}

	@Override
	public boolean canScrollToPreviousPage() {
		return mActivePage - 1 >= 0;
	}

	public int getmActivePage() {
		return mActivePage;
	}

	public void setmActivePage(int mActivePage) {
		this.mActivePage = mActivePage;
	}

	public DragDropGrid getGrid() {
		return grid;
	}

	/**
	 * This only replaces the reference. The new grid is not added as a child.
	 */
	public void setGrid(DragDropGrid grid) {
		this.grid = grid;
	}

	public PagedDragDropGridAdapter getAdapter() {
		return adapter;
	}

	/**
	 * The grid is not rebuilt, so its delete state stays as read at construction.
	 */
	public void setAdapter(PagedDragDropGridAdapter adapter) {
		this.adapter = adapter;
		grid.setAdapter(adapter);
		grid.setContainer(this);
	}

}
