package org.zenmeto.supporting_modules.drag_drop_pager_home_screen;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of a paged drag-and-drop screen. It lays out the items of every page of its
 * {@link PagedDragDropGridAdapter} side by side, each page as wide as its {@link PagedContainer}
 * ({@link #pagerWidth}). A tap on an icon goes to the hosting activity's {@link ClickMessenger} as
 * the two parts of the icon's tag "type#id". A long press starts edit mode (the icons wiggle) and
 * picks the icon up: dropped on another icon of the page the two change places, dropped at the
 * left or right edge it moves to the previous or next page, and, when icon deleting is allowed,
 * dropped on the delete zone at the bottom it is deleted. The adapter is told when edit mode starts
 * and ends. A tap beside the icons is, in edit mode, told to the messenger as a parent click (type
 * 0); outside edit mode any tap, on an icon too, is the grid's own click; any tap ends edit mode.
 */
public class DragDropGrid extends ViewGroup {

	/**
	 * Receives the taps of the grid; implemented by the hosting activity.
	 */
	public interface ClickMessenger {

		/**
		 * An icon was tapped; type and id are the two parts of its tag "type#id".
		 */
		void onItemClicked(String type, String id);

		/**
		 * The grid beside the icons was tapped while in edit mode (type 0).
		 */
		void onParentClicked(int type);
	}

	/**
	 * Width of one page, the width the container gives the grid.
	 */
	public int pagerWidth;

	private PagedDragDropGridAdapter adapter;
	private PagedContainer container;

	/**
	 * Whether an icon can be deleted by dropping it on the delete zone.
	 */
	private final boolean deleteState;
	private DeleteDropZoneView deleteZone;

	/** The icon views, pages one after another, and the page and index in the page of each. */
	private final List<View> itemViews = new ArrayList<View>();
	/**
	 * Parallel to itemViews: entry i holds {page, index in page} of view i. Both are rebuilt
	 * together.
	 */
	private final List<int[]> itemPlaces = new ArrayList<int[]>();

	private int columns = 1;
	private int rows = 1;
	private int cellWidth;
	private int cellHeight;

	private boolean editMode;
	/**
	 * -1 means no icon is being dragged.
	 */
	private int draggedItem = -1;
	private float dragStartX, dragStartY;

	private final GestureDetector gestureDetector;
	private final int edgeWidth;
	private final int deleteZoneHeight;

	public DragDropGrid(Context context, boolean deleteState) {
		super(context);
		this.deleteState = deleteState;
		float density = context.getResources().getDisplayMetrics().density;
		edgeWidth = (int) (24 * density);
		deleteZoneHeight = (int) (40 * density);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true from onDown lets the detector go on to report taps and long
				// presses.
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				onTap(e.getX(), e.getY());
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				startDrag(e.getX(), e.getY());
			}
		});
	}

	public void setAdapter(PagedDragDropGridAdapter adapter) {
		this.adapter = adapter;
		reloadItems();
	}

	public void setContainer(PagedContainer container) {
		this.container = container;
	}

	/**
	 * Ends edit mode: the icons stop wiggling, and the adapter is told.
	 */
	public void cancelAnimations() {
		editMode = false;
		for (View view : itemViews) {
			view.clearAnimation();
		}
		if (adapter != null) {
			adapter.setGridinEditMode(false);
		}
	}

	/**
	 * A grid taken off the screen (its folder closed, or replaced by a new grid) leaves edit mode.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (editMode) {
			cancelAnimations();
		}
	}

	/**
	 * Builds the icon views again from the adapter.
	 */
	private void reloadItems() {
		// This also removes the delete zone. It is added again after the icons, so it draws above
		// them.
		removeAllViews();
		itemViews.clear();
		itemPlaces.clear();
		if (adapter != null) {
			for (int page = 0; page < adapter.pageCount(); page++) {
				for (int index = 0; index < adapter.itemCountInPage(page); index++) {
					View view = adapter.view(page, index);
					itemViews.add(view);
					itemPlaces.add(new int[]{page, index});
					addView(view);
				}
			}
		}
		if (deleteState) {
			deleteZone = new DeleteDropZoneView(getContext());
			deleteZone.setVisibility(View.GONE);
			addView(deleteZone);
		}
		// New views have no animation, so the wiggle is restarted while still in edit mode.
		if (editMode) {
			startWiggle();
		}
		requestLayout();
		invalidate();
	}

	private void startWiggle() {
		for (View view : itemViews) {
			// Swings between -2 and 2 degrees about the centre, 120 ms each way.
			RotateAnimation wiggle = new RotateAnimation(-2f, 2f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			wiggle.setDuration(120);
			wiggle.setRepeatMode(Animation.REVERSE);
			wiggle.setRepeatCount(Animation.INFINITE);
			view.startAnimation(wiggle);
		}
	}

	/**
	 * Columns and rows of a page: the adapter's, or for AUTOMATIC as many as the icons' own size
	 * lets fit into the page.
	 */
	private void computeCells(int height) {
		int iconWidth = 0;
		int iconHeight = 0;
		for (View view : itemViews) {
			// Measured unspecified to get each icon's own size before the cells are known.
			view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			iconWidth = Math.max(iconWidth, view.getMeasuredWidth());
			iconHeight = Math.max(iconHeight, view.getMeasuredHeight());
		}
		// E.g. a page 1080 wide with a widest icon of 200 gives 5 columns, and a height of 1500
		// with icons 250 high gives 6 rows.
		columns = iconWidth > 0 ? pagerWidth / iconWidth : 1;
		rows = iconHeight > 0 && height > 0 ? height / iconHeight : 1;
		if (adapter != null && adapter.columnCount() != PagedDragDropGridAdapter.AUTOMATIC) {
			columns = adapter.columnCount();
		}
		if (adapter != null && adapter.rowCount() != PagedDragDropGridAdapter.AUTOMATIC) {
			rows = adapter.rowCount();
		}
		columns = Math.max(1, columns);
		rows = Math.max(1, rows);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// With no width given, the screen width is used as the page width.
		if (width <= 0) {
			width = getResources().getDisplayMetrics().widthPixels;
		}
		pagerWidth = width;
		int height = MeasureSpec.getSize(heightMeasureSpec);
		computeCells(height);
		cellWidth = pagerWidth / columns;
		if (height <= 0) {
			// With no height given, cells are square, e.g. cellWidth 216 and 6 rows give 1296.
			height = cellWidth * rows;
		}
		cellHeight = height / rows;
		for (View view : itemViews) {
			view.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
		}
		if (deleteZone != null) {
			deleteZone.measure(MeasureSpec.makeMeasureSpec(pagerWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(deleteZoneHeight, MeasureSpec.EXACTLY));
		}
		int pages = adapter == null ? 1 : Math.max(1, adapter.pageCount());
		// The grid spans every page side by side, e.g. 3 pages of 1080 make it 3240 wide.
		setMeasuredDimension(pagerWidth * pages, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < itemViews.size(); i++) {
			int[] place = itemPlaces.get(i);
			// E.g. page 1, index 7, 5 columns and cellWidth 216 give left 1080 + 2*216 = 1512, in
			// the second row. Rows are not limited, so indexes past rows*columns lie below the
			// page height.
			int left = place[0] * pagerWidth + (place[1] % columns) * cellWidth;
			int top = (place[1] / columns) * cellHeight;
			itemViews.get(i).layout(left, top, left + cellWidth, top + cellHeight);
		}
		if (deleteZone != null) {
			// The delete zone sits at the bottom of the page now shown.
			int left = currentPage() * pagerWidth;
			int height = b - t;
			deleteZone.layout(left, height - deleteZoneHeight, left + pagerWidth, height);
		}
	}

	private int currentPage() {
		return container != null ? container.currentPage() : 0;
	}

	/**
	 * Index of the icon under the point, or -1.
	 */
	private int itemAt(float x, float y) {
		for (int i = 0; i < itemViews.size(); i++) {
			View view = itemViews.get(i);
			// Uses layout bounds, not translation, so a dragged icon is still found at its
			// starting cell.
			if (x >= view.getLeft() && x < view.getRight() && y >= view.getTop() && y < view.getBottom()) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees every event first, so a long press that starts a drag is followed here
		// by moves and the drop.
		gestureDetector.onTouchEvent(event);
		if (draggedItem >= 0) {
			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_MOVE:
					moveDragged(event.getX(), event.getY());
					break;
				case MotionEvent.ACTION_UP:
					drop(event.getX(), event.getY());
					break;
				case MotionEvent.ACTION_CANCEL:
					endDrag();
					// A cancelled drag changes nothing, and the rebuild gives fresh views with
					// alpha and position reset.
					reloadItems();
					break;
				default:
					break;
			}
		}
		return true;
	}

	private void onTap(float x, float y) {
		int item = itemAt(x, y);
		// Saved before the callbacks because the host may end edit mode inside them. performClick
		// follows the state at the time of the tap.
		boolean editing = editMode;
		if (item >= 0) {
			Object tag = itemViews.get(item).getTag();
			// An icon with no tag is reported with an empty type and id.
			String text = tag == null ? "" : tag.toString();
			int separator = text.indexOf('#');
			if (separator >= 0) {
				onItemTapped(text.substring(0, separator), text.substring(separator + 1));
			} else {
				onItemTapped(text, "");
			}
		} else if (editMode) {
			onParentTapped(0);
		}
		// Outside edit mode a tap, on an icon too, is also the grid's own click: a folder closes
		// on it once the icon opened its screen.
		if (!editing) {
			performClick();
		}
		// A tap ends edit mode, if the host has not ended it already.
		if (editMode) {
			cancelAnimations();
		}
	}

	/**
	 * Hands an icon tap to the hosting activity.
	 */
	protected void onItemTapped(String type, String id) {
		if (getContext() instanceof ClickMessenger) {
			((ClickMessenger) getContext()).onItemClicked(type, id);
		}
	}

	/**
	 * Hands a tap beside the icons in edit mode to the hosting activity.
	 */
	protected void onParentTapped(int type) {
		if (getContext() instanceof ClickMessenger) {
			((ClickMessenger) getContext()).onParentClicked(type);
		}
	}

	private void startDrag(float x, float y) {
		int item = itemAt(x, y);
		if (item < 0) {
			return;
		}
		if (!editMode) {
			editMode = true;
			startWiggle();
			// An icon exists only after an adapter was set, so the adapter is not null here.
			adapter.setGridinEditMode(true);
		}
		draggedItem = item;
		dragStartX = x;
		dragStartY = y;
		View view = itemViews.get(item);
		view.clearAnimation();
		view.setAlpha(0.7f);
		// bringToFront changes only the drawing order. Layout and hit tests go by itemViews, whose
		// order stays.
		view.bringToFront();
		if (container != null) {
			container.disableScroll();
		}
		if (deleteZone != null) {
			deleteZone.smother();
			deleteZone.setVisibility(View.VISIBLE);
			deleteZone.bringToFront();
			// The delete zone is laid out again so it sits on the current page.
			requestLayout();
		}
	}

	private void moveDragged(float x, float y) {
		View view = itemViews.get(draggedItem);
		// The icon follows the finger, relative to where the long press began.
		view.setTranslationX(x - dragStartX);
		view.setTranslationY(y - dragStartY);
		if (deleteZone != null) {
			if (y >= deleteZone.getTop()) {
				deleteZone.highlight();
			} else {
				deleteZone.smother();
			}
		}
	}

	/**
	 * Carries out the drop of the dragged icon at the point, then shows the adapter's new order.
	 */
	private void drop(float x, float y) {
		int[] place = itemPlaces.get(draggedItem);
		int page = place[0];
		int index = place[1];
		int pageLeft = page * pagerWidth;
		// The delete check comes first, so a drop in the bottom band deletes even at an edge. When
		// the adapter does not allow deleting, nothing changes.
		if (deleteZone != null && y >= deleteZone.getTop()) {
			adapter.deleteItem(page, index);
		} else if (x > pageLeft + pagerWidth - edgeWidth && container != null && container.canScrollToNextPage()) {
			adapter.moveItemToNextPage(page, index);
			container.scrollRight();
		} else if (x < pageLeft + edgeWidth && container != null && container.canScrollToPreviousPage()) {
			adapter.moveItemToPreviousPage(page, index);
			container.scrollLeft();
		} else {
			// E.g. with 5 columns, the cell at row 1, column 2 is target 7. A drop on an empty
			// cell or on the icon's own cell changes nothing.
			int column = (int) ((x - pageLeft) / cellWidth);
			int row = (int) (y / cellHeight);
			int target = row * columns + column;
			if (column >= 0 && column < columns && row >= 0 && target != index
					&& target < adapter.itemCountInPage(page)) {
				adapter.swapItems(page, index, target);
			}
		}
		// endDrag must run before reloadItems, because it looks up the dragged view by its index
		// in the old list.
		endDrag();
		reloadItems();
	}

	private void endDrag() {
		// The index is checked against the list before the view is reset.
		if (draggedItem >= 0 && draggedItem < itemViews.size()) {
			View view = itemViews.get(draggedItem);
			view.setTranslationX(0);
			view.setTranslationY(0);
			view.setAlpha(1f);
		}
		draggedItem = -1;
		if (deleteZone != null) {
			deleteZone.setVisibility(View.GONE);
		}
		if (container != null) {
			container.enableScroll();
		}
	}
}
