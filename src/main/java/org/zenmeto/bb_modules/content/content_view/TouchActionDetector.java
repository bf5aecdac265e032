package org.zenmeto.bb_modules.content.content_view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import org.zenmeto.supporting_modules.dialog.Callback;

/**
 * Gesture listener for the content web views. It turns the gestures into action codes and hands
 * them to the action callback: {@link #DOUBLE_TAP} for a double tap, {@link #SINGLE_TAP} for a
 * confirmed single tap and {@link #SWIPE} for a horizontal fling, followed by
 * {@link #SWIPE_LEFT} (go to the next page) or {@link #SWIPE_RIGHT} (go to the previous page).
 * Every gesture is reported as not consumed, so the web view still scrolls, zooms and follows
 * links.
 */
public class TouchActionDetector extends GestureDetector.SimpleOnGestureListener {

    /**
     * Action codes passed as the first callback parameter. SWIPE is always followed by a second
     * parameter, SWIPE_LEFT or SWIPE_RIGHT.
     */
    public static final int DOUBLE_TAP = 100;
    public static final int SINGLE_TAP = 101;
    public static final int SWIPE = 102;
    public static final int SWIPE_LEFT = 103;
    public static final int SWIPE_RIGHT = 104;

    // minimum horizontal distance and speed of a fling that counts as a swipe
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;

    private Callback action;

    public void setAction(Callback action) {
        this.action = action;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Returning false leaves the double tap to the web view, so its own zoom still works.
        sendAction(DOUBLE_TAP);
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        sendAction(SINGLE_TAP);
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fling without both events cannot be measured, so it is ignored.
        if (e1 == null || e2 == null) {
            return false;
        }
        // Start minus end, so a positive value means the finger moved left. For example, 500 to
        // 300 gives 200, which is over 120 and counts as SWIPE_LEFT.
        float distanceX = e1.getX() - e2.getX();
        float distanceY = e1.getY() - e2.getY();
        // Only a fling that is mostly horizontal, long and fast enough is a swipe
        if (Math.abs(distanceX) > Math.abs(distanceY) && Math.abs(distanceX) > SWIPE_MIN_DISTANCE
                && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
            if (distanceX > 0) {
                sendAction(SWIPE, SWIPE_LEFT);
            } else {
                sendAction(SWIPE, SWIPE_RIGHT);
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private void sendAction(Object... params) {
        if (action != null) {
            action.callback(params);
        }
    }
}
