/*
 * A small working replacement for the grid view of the "dynamic grid" drag-and-drop library (not
 * served by Maven Central): a GridView whose items can be dragged to another place while it is in
 * edit mode. startEditMode(position) starts edit mode and picks up the item at that position (the
 * finger that long-pressed it keeps dragging it); in edit mode an item can also be picked up by
 * touching it and moving. While an item is dragged over another cell the adapter
 * (BaseDynamicGridAdapter) moves it there; when the finger is lifted the OnDropListener is told.
 * Edit mode lasts until stopEditMode(). Only the members the app uses are here.
 */
package org.askerov.dynamicgrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;
import android.widget.ListAdapter;

public class DynamicGridView extends GridView {

    /**
     * Told when a dragged item is dropped.
     */
    public interface OnDropListener {
        void onActionDrop();
    }

    private boolean editMode;
    private OnDropListener onDropListener;

    /** Position of the dragged item, or INVALID_POSITION when nothing is dragged. */
    private int dragPosition = INVALID_POSITION;
    /** Picture of the dragged item, drawn under the finger. */
    private Bitmap dragBitmap;
    private float touchX, touchY;
    private float downX, downY;
    /** Offset of the finger inside the dragged item. */
    private float grabOffsetX, grabOffsetY;
    private final int touchSlop;

    public DynamicGridView(Context context) {
        this(context, null);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.gridViewStyle);
    }

    public DynamicGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Takes the number of columns from a BaseDynamicGridAdapter.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof BaseDynamicGridAdapter) {
            setNumColumns(((BaseDynamicGridAdapter) adapter).getColumnCount());
        }
    }

    public void setOnDropListener(OnDropListener onDropListener) {
        this.onDropListener = onDropListener;
    }

    /**
     * Turns edit mode on or off without picking up an item.
     */
    public void setEditModeEnabled(boolean enabled) {
        if (!enabled) {
            stopEditMode();
        } else {
            // This enters edit mode at once, so isEditMode() turns true; in the library it only
            // allows a later startEditMode.
            editMode = true;
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Starts edit mode and picks up the item at the given position under the last touch point.
     */
    public void startEditMode(int position) {
        editMode = true;
        startDrag(position);
    }

    /**
     * Ends edit mode; an item being dragged is put back.
     */
    public void stopEditMode() {
        editMode = false;
        endDrag();
    }

    private void startDrag(int position) {
        View view = getChildAt(position - getFirstVisiblePosition());
        if (view == null) {
            return;
        }
        dragPosition = position;
        grabOffsetX = touchX - view.getLeft();
        grabOffsetY = touchY - view.getTop();
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            dragBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(dragBitmap));
        }
        getParent().requestDisallowInterceptTouchEvent(true);
        updateChildrenVisibility();
    }

    private void endDrag() {
        dragPosition = INVALID_POSITION;
        dragBitmap = null;
        updateChildrenVisibility();
        invalidate();
    }

    /** Hides the cell of the dragged item; its picture follows the finger instead. */
    private void updateChildrenVisibility() {
        for (int i = 0; i < getChildCount(); i++) {
            int position = getFirstVisiblePosition() + i;
            getChildAt(i).setVisibility(position == dragPosition ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        updateChildrenVisibility();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = touchX;
                downY = touchY;
                break;
            case MotionEvent.ACTION_MOVE:
                if (editMode && dragPosition == INVALID_POSITION
                        && Math.hypot(touchX - downX, touchY - downY) > touchSlop) {
                    int position = pointToPosition((int) downX, (int) downY);
                    if (position != INVALID_POSITION) {
                        float x = touchX, y = touchY;
                        touchX = downX;
                        touchY = downY;
                        startDrag(position);
                        touchX = x;
                        touchY = y;
                        cancelSuperTouch(event);
                    }
                }
                // Nothing scrolls here when an item is dragged near an edge, unlike the library,
                // which scrolls the grid while the item is held there.
                if (dragPosition != INVALID_POSITION) {
                    int target = pointToPosition((int) touchX, (int) touchY);
                    if (target != INVALID_POSITION && target != dragPosition
                            && getAdapter() instanceof BaseDynamicGridAdapter) {
                        ((BaseDynamicGridAdapter) getAdapter()).reorderItems(dragPosition, target);
                        dragPosition = target;
                    }
                    invalidate();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragPosition != INVALID_POSITION) {
                    endDrag();
                    if (onDropListener != null) {
                        onDropListener.onActionDrop();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /** Tells the grid's own handling (scroll, press, click) that this gesture is taken. */
    private void cancelSuperTouch(MotionEvent event) {
        MotionEvent cancel = MotionEvent.obtain(event);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragBitmap != null) {
            canvas.drawBitmap(dragBitmap, touchX - grabOffsetX, touchY - grabOffsetY, null);
        }
    }
}
