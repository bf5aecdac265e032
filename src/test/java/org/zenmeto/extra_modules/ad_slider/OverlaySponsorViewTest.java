package org.zenmeto.extra_modules.ad_slider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.PhoneApp;
import org.zenmeto.guidelines.R;

/**
 * The sponsor panel over the home screen ("SponsorImage", shown on view 1): closed at the start,
 * with its open arrow; the arrow slides in the panel with the sponsor's image, and the panel's
 * close arrow slides it out again.
 */
@RunWith(RobolectricTestRunner.class)
public class OverlaySponsorViewTest {

    @Rule
    public final PhoneApp app = new PhoneApp();

    @Test
    public void arrowsOpenAndCloseTheSponsorPanel() {
        MainActivity main = app.home();
        // Robolectric keeps the window hidden from the app (getWindowVisibility() GONE), and a
        // LayoutTransition then plays no slide at all; a device's window manager shows it.
        ((ViewRootImpl) main.getWindow().getDecorView().getParent()).dispatchAppVisibility(true);
        // Lets the first layout and its pending tasks run.
        animate(100);
        OverlaySponsorView overlay = main.findViewById(R.id.ovrelaySponsor);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Child 0 of the overlay wraps the panel, and child 1 is the open arrow.
        View panel = ((ViewGroup) overlay.getChildAt(0)).getChildAt(0);
        View open = overlay.getChildAt(1);
        assertEquals(View.INVISIBLE, panel.getVisibility());
        assertEquals(View.VISIBLE, open.getVisibility());

        // the slide starts after the transition's 300 ms delay and takes 300 ms
        open.performClick();
        // 700 ms covers the 300 ms delay plus the 300 ms slide, with room to spare.
        animate(700);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, open.getVisibility());
        // The open state is kept statically in Constants.
        assertEquals(OverlaySponsorView.STATE_OPEN, Constants.homeSponsorOpenState);
        ImageView image = (ImageView) ((ViewGroup) ((ViewGroup) panel).getChildAt(0)).getChildAt(0);
        // the 300 x 200 image "sponsor" of the ad slider images
        assertEquals(300, ((BitmapDrawable) image.getBackground()).getBitmap().getWidth());

        // The close arrow is the panel's second child.
        View close = ((ViewGroup) panel).getChildAt(1);
        close.performClick();
        animate(700);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, open.getVisibility());
        assertEquals(OverlaySponsorView.STATE_CLOSE, Constants.homeSponsorOpenState);
    }

    /**
     * Runs the main looper's tasks one by one, frames included, for this much of the app's time:
     * once the window shows, idling the looper for a time does not come back after the slide out.
     */
    private static void animate(long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + millis;
        // A zero next task time means nothing is queued. Tasks due after the end stay queued, so a
        // repeating frame cannot keep the loop going.
        while (!looper.getNextScheduledTaskTime().isZero() && looper.getNextScheduledTaskTime().toMillis() <= end) {
            looper.runOneTask();
        }
    }
}
