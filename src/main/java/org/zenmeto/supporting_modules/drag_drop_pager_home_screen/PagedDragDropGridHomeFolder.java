package org.zenmeto.supporting_modules.drag_drop_pager_home_screen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * A view that allows paging support to be added to the {@link DragDropGridHomeFolder}
 * object. The adapter for this will be the same as the regular
 * {@link DragDropGridHomeFolder} but with extra methods for paging support.
 * 
 * 
 */
public class PagedDragDropGridHomeFolder extends HorizontalScrollView implements PagedContainer {

	/**
	 * The {@link DragDropGridHomeFolder} object
	 */
	public  DragDropGridHomeFolder grid;
	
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
	public PagedDragDropGridHomeFolder(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPagedScroll();
		initGrid(context);
	}

	public PagedDragDropGridHomeFolder(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPagedScroll();
		initGrid(context);
	}

	/**
	 * Without an adapter, the grid is built while adapter is null, so its delete state is false.
	 */
	public PagedDragDropGridHomeFolder(Context context) {
		super(context);
		
		
		initPagedScroll();
		initGrid(context);
	}
	public PagedDragDropGridHomeFolder(Context context, AttributeSet attrs,
			int defStyleAttr,PagedDragDropGridAdapter adapter) {
		super(context, attrs, defStyleAttr);
		// The adapter is set before initGrid so its delete state reaches the grid.
		this.adapter=adapter;
		
		initPagedScroll();
		initGrid(context);
	}

	public PagedDragDropGridHomeFolder(Context context, AttributeSet attrs,PagedDragDropGridAdapter adapter) {
		super(context, attrs);
		this.adapter=adapter;
		initPagedScroll();
		initGrid(context);
	}

	public PagedDragDropGridHomeFolder(Context context,PagedDragDropGridAdapter adapter) {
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
			
			// The delete state is fixed here. Only notifyDataSetChanged builds a new grid with a
			// fresh value.
			grid= new DragDropGridHomeFolder(getContext(),deleteState);
			
		// HorizontalScrollView accepts only one direct child.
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
					
					// Example: with pageWidth 1080, a scrollX of 600 snaps to page 1, and a
					// scrollX of 500 snaps to page 0.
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

					// Consuming the release stops the scroll view's own fling, so only the snap
					// runs.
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
		// Removal first, because only one child is allowed. The new grid lacks adapter, container
		// and listener, so all three are re-applied.
		this.removeAllViews();
		this.initGrid(context);
		this.grid.setAdapter(adapter);
		this.grid.setContainer(this);
		this.grid.setOnClickListener(listener);
	}

	/**
	 * Public. Writing it directly moves no scroll position and does not tell the adapter the page.
	 */
	public int mActivePage;

	@Override
	public boolean setPagerIndex(int pagerIndex) {
		// Always false. Paging goes through scrollToPage.
		return false;
	}

	@Override
	public void scrollToPage(final int page) {
		// Not range-checked here. scrollLeft and scrollRight bound it; the touch snap does not.
		mActivePage = page;

		// Calculates the next x scroll position depending on the page
		final int pageWidth = grid.pagerWidth;
		int dest = pageWidth * page;
		// Needs a non-null adapter, which is told the page before scrolling starts.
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
		// The flag covers this view and its ancestors and resets on each new ACTION_DOWN.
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

	public DragDropGridHomeFolder getGrid() {
		return grid;
	}

	/**
	 * This swaps the reference only; the grid is not added as a child.
	 */
	public void setGrid(DragDropGridHomeFolder grid) {
		this.grid = grid;
	}

	public PagedDragDropGridAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Does not rebuild the grid, so the delete state from construction remains.
	 */
	public void setAdapter(PagedDragDropGridAdapter adapter) {
		this.adapter = adapter;
		grid.setAdapter(adapter);
		grid.setContainer(this);
	}

}
