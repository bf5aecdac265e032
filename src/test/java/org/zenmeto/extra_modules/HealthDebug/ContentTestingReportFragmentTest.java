/*
 * Plants mistakes in the GL5 pages on disk, logs in through a long press on the version and opens
 * the developer screen, then starts the content test. It then checks the rows the report fills in
 * ContentTestingReportFragment.mistakeHolders, and the page screen that a row opens. The lookup
 * helpers return null until the wanted fragment or adapter is on screen, so each TestApp.idleUntil
 * polls them until the UI catches up. Test and app share state only through the edited files and
 * that static list.
 */
package org.zenmeto.extra_modules.HealthDebug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.zenmeto.TestApp;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.PhoneApp;
import org.zenmeto.guidelines.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * The content testing report of the debug screen (view 1035 of MainActivity, which developers
 * reach from the settings of the info view) checks every page of the downloaded guidelines: it
 * lists the mistakes planted in a page (a link to a tool that is not there, a broken external
 * link, a page that cannot be read, which it reports as an umlaut problem) and nothing for a clean
 * page.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentTestingReportFragmentTest {

    /**
     * A well-formed UTF-8 page with one https link and no local references. It is written over
     * gl5_who_to_test.html so that this page yields no mistake entry, and page() returns null for
     * it.
     */
    private static final String CLEAN_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"/>"
            + "<meta name=\"viewport\" content=\"width=device-width; initial-scale=1.0; maximum-scale=1.5; user-scalable=1;\"/>"
            + "<title>Who to test</title></head><body><h1>Who to test</h1>"
            + "<p>Test adults from the age of 45 years; see <a href=\"https://www.example.org/diabetes\">the register</a>.</p>"
            + "</body></html>";

    @Rule
    public final PhoneApp app = new PhoneApp();

    @Test
    public void plantedMistakesAreReportedAndACleanPageIsNot() throws Exception {
        MainActivity main = app.home();
        // All file edits happen before the content test is started, so the scan sees the planted
        // pages.
        File pages = new File(Constants.getHtmlFilePhysicalPath(main), "GL5");
        File planted = new File(pages, "gl5_tests.html");
        String page = new String(Files.readAllBytes(planted.toPath()), StandardCharsets.UTF_8);
        // Both anchors go in before </body>, leaving the rest of the page intact. The first points
        // at a local page that is not there, which gives a reference mistake. The second has the
        // malformed scheme "htp//", which gives an external link mistake.
        Files.write(planted.toPath(), page.replace("</body>", "<a href=\"ref_interactive_missing_tool.html\">tool</a>"
                + " <a href=\"htp//example.org\">link</a></body>").getBytes(StandardCharsets.UTF_8));
        // With gl5_targets.html deleted, the report files that page as an umlaut mistake beginning
        // "Encoding problem". The assertTrue fails if the file was not there to delete.
        assertTrue(new File(pages, "gl5_targets.html").delete());
        Files.write(new File(pages, "gl5_who_to_test.html").toPath(), CLEAN_PAGE.getBytes(StandardCharsets.UTF_8));

        // the developers' way in: the settings of the info view, a long press on the version and
        // the developer password
        PhoneApp.tapTab(main, 6);
        PhoneApp.tapInfoItem(main, 10);
        PhoneApp.showing(main).getView().findViewById(R.id.versionId).performLongClick();
        TestApp.idleUntil(() -> PhoneApp.dialogShows("Developer Login"));
        // editText walks the dialog's decor view and takes its first EditText, so no id of the
        // field is needed.
        editText(PhoneApp.dialog().getWindow().getDecorView()).setText("DEV_PASSWORD_PLACEHOLDER");
        PhoneApp.tap("OK");
        TestApp.idleUntil(() -> main.getFragmentManager().findFragmentById(R.id.frameTopContainer) instanceof DebugFragment);
        main.getFragmentManager().findFragmentById(R.id.frameTopContainer).getView().findViewById(R.id.contentTesting).performClick();
        // Both checks are needed: report() is null until the report fragment is in
        // android.R.id.content, and its adapter may still be null just after that.
        TestApp.idleUntil(() -> report(main) != null && report(main).getAdapter() != null);
        // one row per downloaded guideline (1, 5 and the user guide's landing page 2945), then the index
        ArrayList<MistakeHolder> rows = ContentTestingReportFragment.mistakeHolders;
        // Rows follow the order 1, 5, 2945, so index 1 is guideline 5.
        assertEquals(4, report(main).getAdapter().getCount());
        // startsWith is used because the GuidelineId holds more text after "5..".
        assertTrue(rows.get(1).GuidelineId.startsWith("5.."));
        MistakeHolder.PageMistake tests = page(rows.get(1), "gl5_tests");
        assertTrue(tests.getReferenceMistake().contains("Html Page not exist on the path"));
        assertTrue(tests.getReferenceMistake().contains("interactive_missing_tool.html"));
        assertTrue(tests.getExternalLinkMistake().contains("htp//example.org"));
        assertTrue(page(rows.get(1), "gl5_targets").getUmlautMistake().startsWith("Encoding problem"));
        // A page without mistakes gets no entry at all, rather than an empty one.
        assertEquals(null, page(rows.get(1), "gl5_who_to_test"));

        // a row opens the pages of its guideline only
        openRow(main, 1);
        // Group labels are the page name, a newline and the page title. gl5_who_to_test is absent
        // because clean pages are not listed.
        ArrayList<String> pagesOfGl5 = groups(main);
        assertTrue(pagesOfGl5.contains("gl5_tests\nTests and thresholds"));
        assertFalse(pagesOfGl5.contains("gl5_who_to_test\nWho to test"));
        // popBackStackImmediate brings the report back at once, so openRow can click row 0 next.
        main.getFragmentManager().popBackStackImmediate();
        openRow(main, 0);
        // Row 0 is guideline 1; finding no gl5_ group shows that the screen lists only its own
        // guideline's pages.
        for (String group : groups(main)) {
            assertFalse(group, group.startsWith("gl5_"));
        }
    }

    /**
     * Depth-first search that returns the first EditText found, or null. For a null view or a view
     * that is not a ViewGroup, the loop does not run.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static ListView report(MainActivity main) {
        Fragment fragment = main.getFragmentManager().findFragmentById(android.R.id.content);
        return fragment instanceof ContentTestingReportFragment ? (ListView) fragment.getView().findViewById(R.id.simpleList) : null;
    }

    /**
     * Appending "\n" stops "gl5_tests" from matching a longer name such as "gl5_tests_x". The
     * method returns null when no page matches.
     */
    private static MistakeHolder.PageMistake page(MistakeHolder row, String name) {
        for (MistakeHolder.PageMistake mistake : row.getPageMistakeArrayList()) {
            if (mistake.getHtmlPageName().startsWith(name + "\n")) {
                return mistake;
            }
        }
        return null;
    }

    private static void openRow(MainActivity main, int position) {
        // the list is shown again when the report comes back from a guideline
        TestApp.idleUntil(() -> report(main) != null && report(main).getAdapter() != null);
        ListView list = report(main);
        // The row view is built fresh from the adapter, and the position also serves as the item
        // id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        TestApp.idleUntil(() -> main.getFragmentManager().findFragmentById(android.R.id.content) instanceof PageContentDebugReportFragment);
    }

    private static ArrayList<String> groups(MainActivity main) {
        // Reads the page screen's expandable list from android.R.id.content and turns each group
        // into text with String.valueOf.
        ExpandableListView list = main.getFragmentManager().findFragmentById(android.R.id.content).getView().findViewById(R.id.expandableListView);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertNotNull(adapter);
        ArrayList<String> groups = new ArrayList<>();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            groups.add(String.valueOf(adapter.getGroup(i)));
        }
        return groups;
    }
}
