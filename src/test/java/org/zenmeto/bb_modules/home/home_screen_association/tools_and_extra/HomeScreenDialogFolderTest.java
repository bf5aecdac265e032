/*
 * Robolectric tests of the home screen's folder dialog. The first test opens the Type 2 Diabetes
 * folder from the first home page and long-presses its extra link. It drags the link onto the
 * guideline and ends edit mode with a tap, then checks both the order shown in the grid and the
 * order stored in the database. The other two tests tap the folder's guideline on a phone and on a
 * tablet. They expect the guideline's table of contents to show with the folder dialog gone. The
 * helpers send synthetic touches to the DragDropGrid and read back its children's tags and the
 * stored folder items.
 */
package org.zenmeto.bb_modules.home.home_screen_association.tools_and_extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.askerov.dynamicgrid.DynamicGridView;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import org.zenmeto.bb_modules.toc.main_toc.TocFragment;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.PhoneApp;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import org.zenmeto.tablet_view.TabletApp;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenDialogFolderTest {

    @Rule
    public final PhoneApp app = new PhoneApp();

    @Test
    public void aGuidelineFolderShowsItsItemsAndKeepsTheirNewOrder() {
        MainActivity main = app.home();
        // Type 2 Diabetes is a folder guideline: a tap on it opens its folder.
        DynamicGridView home = GuidelineGridViewPagerFragment.fragmentsTemp.get(0).getGridView();
        // Child 1 at position 1 is the second home item, the folder guideline, so this click opens
        // the folder rather than a table of contents.
        home.performItemClick(home.getChildAt(1), 1, 1);
        // Runs the queued main-thread work so that the dialog's fragment transaction has been
        // committed before the lookup by tag.
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is found by its "folder" tag. The cast would fail if another kind of fragment
        // held that tag.
        HomeScreenDialogFolder folder = (HomeScreenDialogFolder) main.getFragmentManager().findFragmentByTag("folder");
        DragDropGrid grid = folder.homeIconsGrid.grid;
        // The order is read from the grid's children. Children without a tag are skipped by
        // tags(), so only the icons count.
        assertEquals(List.of("Guideline#5", "Extra#1"), tags(grid));
        // The grid fits the dialog's window: its first icon is not cut.
        assertTrue(folder.homeIconsGrid.getLeft() >= 0 && folder.homeIconsGrid.getRight() <= folder.getView().getWidth());

        // The extra link, long-pressed and dropped on the guideline, changes places with it.
        View guideline = grid.getChildAt(0);
        // A press on the second icon, the extra link. Holding for a second of looper time lets the
        // long-press timeout run out, which puts the grid into edit mode.
        touch(grid, MotionEvent.ACTION_DOWN, grid.getChildAt(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Edit mode is read through a static method, so its state outlives this dialog instance.
        assertTrue(HomeScreenDialogFolder.isGLEDit());
        // The guideline's view was captured before the drag, so the move and the release land on
        // the place where the guideline first stood.
        touch(grid, MotionEvent.ACTION_MOVE, guideline);
        touch(grid, MotionEvent.ACTION_UP, guideline);
        shadowOf(Looper.getMainLooper()).idle();
        // The two icons have swapped places: the extra link is now first.
        assertEquals(List.of("Extra#1", "Guideline#5"), tags(grid));

        // A tap in edit mode ends it and keeps the new order; it opens nothing.
        View extra = grid.getChildAt(0);
        // A press and release with no wait between them is a tap, not a long press; in edit mode
        // it only ends the mode.
        touch(grid, MotionEvent.ACTION_DOWN, extra);
        touch(grid, MotionEvent.ACTION_UP, extra);
        shadowOf(Looper.getMainLooper()).idle();
        // The stored IDs use an underscore where the view tags use '#'. Folder items are read for
        // guideline "5", which matches the tag Guideline#5.
        assertEquals(List.of("Extra_1", "Guideline_5"), storedIds(main));
        // The same dialog instance is still registered, so the tap neither closed nor replaced it.
        assertEquals(folder, main.getFragmentManager().findFragmentByTag("folder"));
        // The static edit flag is cleared again, so later touches are taken as normal taps.
        assertTrue(!HomeScreenDialogFolder.isGLEDit());
    }

    @Test
    public void theGuidelineTappedInTheFolderShowsItsTocWithTheFolderClosed() {
        // The phone case: the activity comes straight from the rule's home().
        tapTheGuidelineOfTheFolder(app.home());
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void onATabletTooTheFolderClosesWhenItsGuidelineShowsItsToc() {
        // The tablet case runs under a landscape qualifier of at least 800dp smallest width and
        // starts the tablet app's home instead.
        tapTheGuidelineOfTheFolder(new TabletApp().home());
    }

    /** Opens the Type 2 Diabetes folder of the home grid, taps its guideline, and sees its table of contents alone. */
    private static void tapTheGuidelineOfTheFolder(Activity activity) {
        // The folder opens from the home item's name, and its guideline is then tapped by its view
        // tag.
        PhoneApp.tapItem(activity, "Type 2 Diabetes");
        PhoneApp.tapFolderIcon(activity, "Guideline#5");
        assertTrue(PhoneApp.showing(activity) instanceof TocFragment);
        assertEquals(List.of("Type 2 Diabetes", "Contents", "Tools", "Diagnosis", "Management"),
                PhoneApp.texts(PhoneApp.showing(activity).getView()));
        // The dialog has been removed, so the table of contents is not shown behind an open
        // folder.
        assertNull(activity.getFragmentManager().findFragmentByTag("folder"));
        assertNull(PhoneApp.dialog());
    }

    /**
     * Builds one event per call with the down time equal to the event time, so a press, a move and
     * a release are separate events. A press followed at once by a release is read as a tap.
     */
    private static void touch(ViewGroup grid, int action, View item) {
        long now = SystemClock.uptimeMillis();
        // The point is the item's centre in the grid's own coordinates, because getLeft and getTop
        // are relative to the parent. For example, left 120 and width 100 give x = 170.
        MotionEvent event = MotionEvent.obtain(now, now, action,
                item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f, 0);
        grid.dispatchTouchEvent(event);
        // The event is returned to MotionEvent's pool once the grid has handled it.
        event.recycle();
    }

    /**
     * Collects the toString of every child's tag in child order, leaving out children whose tag is
     * null.
     */
    private static List<String> tags(ViewGroup grid) {
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i).getTag() != null) {
                tags.add(grid.getChildAt(i).getTag().toString());
            }
        }
        return tags;
    }

    /**
     * Reads the items of guideline 5's folder from the home screen database in the order the
     * handler returns them.
     */
    private static List<String> storedIds(MainActivity main) {
        List<String> ids = new ArrayList<>();
        for (GuidelineFolderItem item : HomeScreenDatabaseHandler.getInstance(main).getGuidelineFolderItemList("5")) {
            ids.add(item.getItemID());
        }
        return ids;
    }
}
