/*
 * Turns the subject area home on in the behaviour settings before the home opens, then checks the
 * grid of areas, the folder a tap on an area opens, and the table of contents a tap in that folder
 * opens. Area names are read from the adapter of the DynamicGridView. A folder is found by its
 * fragment tag "folder", and its icons are read by their view tags. The folder's grid is a
 * DragDropGrid, so it is tapped with raw down and up events instead of performItemClick.
 */
package org.zenmeto.bb_modules.home.home_screen_association.subject_area;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.askerov.dynamicgrid.DynamicGridView;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.zenmeto.TestApp;
import org.zenmeto.bb_modules.home.home_screen_association.common.GridItem;
import org.zenmeto.bb_modules.toc.main_toc.TocFragment;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.PhoneApp;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The subject area home, which an app turns on in its behaviour file (SubjectAreaHomeView) in
 * place of the guideline home: the subject areas of subjectAreasTOC.json, each a folder of the
 * guidelines of guidelinesTOC.json that name it.
 */
@RunWith(RobolectricTestRunner.class)
public class SubjectAreaGridViewPagerFragmentTest {

    @Rule
    public final PhoneApp app = new PhoneApp();

    @Test
    public void aSubjectAreaShowsItsGuidelinesAndATapOpensOne() {
        // The behaviour is set before app.home(), since the test expects the home that opens to be
        // the subject area one.
        PhoneApp.behaviour("appModulesHome", "SubjectAreaHomeView", "enable", true);
        MainActivity main = app.home();
        assertTrue(PhoneApp.showing(main) instanceof SubjectAreaGridViewPagerFragment);
        DynamicGridView areas = SubjectAreaGridViewPagerFragment.fragmentsTemp.get(0).getGridView();
        assertEquals(List.of("Cardiology", "Endocrinology"), names(areas));
        // The home tab stands for the subject area home.
        ViewGroup tabs = (ViewGroup) main.getFragmentManager().findFragmentById(R.id.frameBottomContainer).getView();
        assertTrue(tabs.getChildAt(0).isSelected());

        // Index 1 is Endocrinology, the second name checked above.
        areas.performItemClick(areas.getChildAt(1), 1, 1);
        PhoneApp.settle(Duration.ofMillis(300));
        SubjectAreaDialogFolder endocrinology = (SubjectAreaDialogFolder) main.getFragmentManager().findFragmentByTag("folder");
        // Only the first text of the folder's view is checked, the title of the area it shows.
        assertEquals(List.of("Endocrinology"), PhoneApp.texts(endocrinology.getView()).subList(0, 1));
        assertEquals(List.of("GuidelineFolder#5"), tags(endocrinology.homeIconsGrid.grid));
        // A tap beside the icons closes the folder.
        endocrinology.getView().performClick();
        PhoneApp.settle(Duration.ofMillis(300));

        areas.performItemClick(areas.getChildAt(0), 0, 0);
        PhoneApp.settle(Duration.ofMillis(300));
        SubjectAreaDialogFolder cardiology = (SubjectAreaDialogFolder) main.getFragmentManager().findFragmentByTag("folder");
        DragDropGrid guidelines = cardiology.homeIconsGrid.grid;
        assertEquals(List.of("GuidelineFolder#1"), tags(guidelines));
        // A tap on the first icon of the Cardiology folder must open a table of contents.
        tap(guidelines, guidelines.getChildAt(0));
        TestApp.idleUntil(() -> PhoneApp.showing(main) instanceof TocFragment);
    }

    private static void tap(ViewGroup grid, View item) {
        // A down then an up at the item's centre with no time in between makes a tap, not a long
        // press.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            MotionEvent event = MotionEvent.obtain(now, now, action,
                    item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f, 0);
            grid.dispatchTouchEvent(event);
            event.recycle();
        }
        PhoneApp.settle(Duration.ofMillis(300));
    }

    private static List<String> names(DynamicGridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((GridItem) grid.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    private static List<String> tags(ViewGroup grid) {
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Children without a tag are skipped, so only the tagged icons reach the list.
            if (grid.getChildAt(i).getTag() != null) {
                tags.add(grid.getChildAt(i).getTag().toString());
            }
        }
        return tags;
    }
}
