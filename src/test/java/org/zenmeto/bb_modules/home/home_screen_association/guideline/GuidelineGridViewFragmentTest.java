/*
 * Drives the guideline grid of the home screen with hand-made touch events: a long press starts
 * edit mode and picks an item up, then a move and a lift drop it. Moving an item onto another slot
 * must reorder both the adapter and the stored list of downloaded guidelines. Dropping one on the
 * delete zone opens a confirmation; only the positive button removes it. shownIds reads the
 * adapter's order and storedIds the database's, and the tests compare both with the expected ids.
 */
package org.zenmeto.bb_modules.home.home_screen_association.guideline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.askerov.dynamicgrid.DynamicGridView;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.zenmeto.TestApp;
import org.zenmeto.bb_modules.home.home_screen_association.common.GridItem;
import org.zenmeto.guidelines.PhoneApp;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DeleteDropZoneView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GuidelineGridViewFragmentTest {

    @Rule
    public final PhoneApp app = new PhoneApp();

    private HomeScreenDatabaseHandler database;
    private DynamicGridView grid;

    @Before
    public void showHome() {
        app.home();
        grid = GuidelineGridViewPagerFragment.fragmentsTemp.get(0).getGridView();
        database = HomeScreenDatabaseHandler.getInstance(grid.getContext());
    }

    @Test
    public void movingAGuidelineSavesTheHomeOrder() {
        assertEquals(List.of("1", "5", "2945"), shownIds());
        assertEquals(List.of("1", "5", "2945"), storedIds());

        View first = grid.getChildAt(0);
        // Drops the second item on the centre of the first, so ids 1 and 5 trade places while 2945
        // stays third.
        drag(grid.getChildAt(1), first.getLeft() + first.getWidth() / 2f, first.getTop() + first.getHeight() / 2f);

        assertEquals(List.of("5", "1", "2945"), shownIds());
        assertEquals(List.of("5", "1", "2945"), storedIds());
    }

    @Test
    public void droppingAGuidelineOnTheDeleteZoneDeletesItOnceConfirmed() {
        View diabetes = grid.getChildAt(1);
        float x = diabetes.getLeft() + diabetes.getWidth() / 2f;
        // A point 5 pixels above the grid's bottom edge, used both to hover over the delete zone
        // and to drop there.
        float deleteZone = grid.getHeight() - 5;
        pickUp(diabetes);
        touch(MotionEvent.ACTION_MOVE, x, deleteZone);
        // The zone is shown at the bottom of the page while the guideline is over it.
        ViewGroup page = (ViewGroup) GuidelineGridViewPagerFragment.fragmentsTemp.get(0).getView();
        // The zone is taken to be the last child of the page's view.
        View zone = page.getChildAt(page.getChildCount() - 1);
        assertTrue(zone instanceof DeleteDropZoneView);
        assertEquals(View.VISIBLE, zone.getVisibility());
        dropAt(x, deleteZone);
        assertEquals(View.GONE, zone.getVisibility());
        // The negative answer keeps the guideline: it stays downloaded and the grid's order is
        // unchanged.
        answerConfirmation(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(database.isGuidelineDownloaded("5"));
        assertEquals(List.of("1", "5", "2945"), shownIds());

        // The refused delete left the order as it was, so the same item is dragged to the zone
        // again.
        drag(diabetes, x, deleteZone);
        answerConfirmation(DialogInterface.BUTTON_POSITIVE);
        // The test idles until the database no longer reports 5 as downloaded before it reads the
        // grid.
        TestApp.idleUntil(() -> !database.isGuidelineDownloaded("5"));
        assertEquals(List.of("1", "2945"), shownIds());
        assertEquals(List.of("1", "2945"), storedIds());
        // It can be downloaded again; the positions were not saved for a delete.
        assertTrue(ids(database.getUndownloadedGuidelines()).contains("5"));
        assertEquals(1, database.getGuidelineItemFromID("1").getPositionOnHomeScreen());
    }

    /**
     * Long-presses the item (edit mode starts and picks it up), moves it to the point and lifts
     * the finger there.
     */
    private void drag(View item, float x, float y) {
        pickUp(item);
        dropAt(x, y);
    }

    private void pickUp(View item) {
        touch(MotionEvent.ACTION_DOWN, item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f);
        // One second of main looper time passes the long-press delay, so the grid enters edit mode
        // and holds the item.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(grid.isEditMode());
    }

    private void dropAt(float x, float y) {
        touch(MotionEvent.ACTION_MOVE, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        // Idling after the lift runs the work the drop posted, such as showing the confirmation.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same, with no meta state; the coordinates are in the
        // grid's own space, matching the children's getLeft and getTop used by callers.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        grid.dispatchTouchEvent(event);
        event.recycle();
    }

    private void answerConfirmation(int button) {
        // The latest dialog is the confirmation the drop opened; idling after the click lets it
        // close before the check.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    private List<String> shownIds() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            ids.add(((GridItem) grid.getAdapter().getItem(i)).getItemRealID());
        }
        return ids;
    }

    private List<String> storedIds() {
        return ids(database.getAllDownloadedGuidelines());
    }

    private static List<String> ids(List<GuidelineItem> guidelines) {
        List<String> ids = new ArrayList<>();
        for (GuidelineItem guideline : guidelines) {
            ids.add(guideline.getGuidelineID());
        }
        return ids;
    }
}
