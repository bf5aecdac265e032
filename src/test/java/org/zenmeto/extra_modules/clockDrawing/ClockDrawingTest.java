package org.zenmeto.extra_modules.clockDrawing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.zenmeto.TestApp;
import org.zenmeto.bb_modules.content.content_view.ContentView;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.PhoneApp;
import org.zenmeto.guidelines.R;

import java.io.File;
import java.util.Arrays;

/**
 * Clock drawing, opened from a link of a content page ("clockDrawing_" for the simple clock,
 * "slumClockDrawing_" for the clock and visuospatial test, each followed by name$$$@@@date; the
 * sample's links are on the diabetes page "Glycaemic targets"): the patient draws, each step is
 * saved as an image in the external storage, and the simple clock's image goes back to the page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClockDrawingTest {

    @Rule
    public final PhoneApp app = new PhoneApp();

    @Test
    public void simpleClockIsDrawnSavedAndShownInThePage() {
        MainActivity main = app.home();
        WebView page = openPage(main);
        PhoneApp.tapLink(page, "clock drawing test");
        ClockDrawing clock = clock(main);
        assertEquals(View.GONE, clock.getView().findViewById(R.id.btnClockDrawing).getVisibility());
        assertEquals(View.GONE, clock.getView().findViewById(R.id.btnVisuospatial).getVisibility());

        // a stroke is kept in the drawing once the finger is lifted
        DrawingCanvas canvas = (DrawingCanvas) ((ViewGroup) clock.getView().findViewById(R.id.llclock)).getChildAt(0);
        touch(canvas, MotionEvent.ACTION_DOWN, 20, 100);
        touch(canvas, MotionEvent.ACTION_MOVE, 200, 100);
        touch(canvas, MotionEvent.ACTION_UP, 200, 100);
        assertNotEquals(Color.WHITE, canvas.getBitmap().getPixel(100, 100));

        clock.getView().findViewById(R.id.btnSave).performClick();
        File[] saved = Environment.getExternalStorageDirectory().listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName(), saved[0].getName().matches("Patient\\d+\\.png"));
        assertEquals("javascript:showImage('" + saved[0].getPath() + "')", shadowOf(page).getLastLoadedUrl());
        assertEquals(saved[0].getPath(), ContentView.clockDrawingImageMap.get("gl5_targets"));
        assertFalse(clock.isAdded());
    }

    @Test
    public void clockStepIsSavedThenTheVisuospatialStepFollows() {
        MainActivity main = app.home();
        WebView page = openPage(main);
        PhoneApp.tapLink(page, "SLUM clock and figure test");
        ClockDrawing clock = clock(main);
        View clockStep = clock.getView().findViewById(R.id.btnClockDrawing);
        assertEquals(View.VISIBLE, clockStep.getVisibility());
        assertEquals(View.VISIBLE, clock.getView().findViewById(R.id.btnVisuospatial).getVisibility());

        clock.getView().findViewById(R.id.btnSave).performClick();
        assertTrue(new File(Environment.getExternalStorageDirectory().list()[0]).getName().matches("Patient\\d+_clock\\.png"));
        assertFalse(clockStep.isEnabled());
        assertTrue(clock.isAdded());
        laidOut(clock);

        clock.getView().findViewById(R.id.btnSave).performClick();
        String[] saved = Environment.getExternalStorageDirectory().list();
        assertEquals(2, saved.length);
        assertTrue(Arrays.stream(saved).anyMatch(name -> name.matches("Patient\\d+_visuospatial\\.png")));
        assertFalse(clock.isAdded());

        // without a date (a link no sample page has) there is nothing to draw for
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "file:///page/slumClockDrawing_Patient");
        TestApp.idleUntil(() -> main.getFragmentManager().findFragmentByTag("") != null);
        assertTrue(main.getFragmentManager().getFragments().stream().noneMatch(fragment -> fragment instanceof ClockDrawing));
    }

    /**
     * Home, the diabetes folder, its guideline, and the page "Glycaemic targets" of its contents.
     */
    private static WebView openPage(MainActivity main) {
        PhoneApp.openDiabetesPage(main, "Management", "Glycaemic targets");
        Fragment content = PhoneApp.showing(main);
        WebView page = content.getView().findViewById(R.id.webviewContentContentView);
        TestApp.idleUntil(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).endsWith("/GL5/gl5_targets.html"));
        return page;
    }

    private static ClockDrawing clock(MainActivity main) {
        TestApp.idleUntil(() -> main.getFragmentManager().findFragmentById(android.R.id.content) instanceof ClockDrawing);
        ClockDrawing clock = (ClockDrawing) main.getFragmentManager().findFragmentById(android.R.id.content);
        laidOut(clock);
        return clock;
    }

    /**
     * Waits until the canvas shown has its size (its drawing is made then).
     */
    private static void laidOut(ClockDrawing clock) {
        TestApp.idleUntil(() -> ((ViewGroup) clock.getView().findViewById(R.id.llclock)).getChildAt(0).getWidth() > 0);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
