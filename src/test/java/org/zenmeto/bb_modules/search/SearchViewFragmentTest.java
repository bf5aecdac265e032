/*
 * Robolectric drives the search tab of the started app. setUp opens the tab through the bottom
 * bar, waits for the page index to be laid out, checks its size and first entry, and then taps the
 * full-text search button. Each test types a term and sends the keyboard's search action. One test
 * checks the two hits and that tapping the first opens its page with the matching navigation
 * trail. The other checks that a term found nowhere brings the not-found dialog and hides the
 * list. The fields main, term and list are set in setUp and shared by both tests.
 */
package org.zenmeto.bb_modules.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.zenmeto.TestApp;
import org.zenmeto.bb_modules.content.content_view.ContentView;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.PhoneApp;
import org.zenmeto.guidelines.R;

import java.util.List;

/**
 * The search tab of the started app, over the sample search files (Search/idx.json, gts_1.json,
 * gts_5.json) of the guidelines 1 and 5.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchViewFragmentTest {

    @Rule
    public final PhoneApp app = new PhoneApp();

    /**
     * Assigned afresh in setUp before each test; term and list are views inside the
     * SearchViewFragment found there.
     */
    private MainActivity main;
    private EditText term;
    private RecyclerView list;

    @Before
    public void setUp() {
        main = app.home();
        // The search tab of the bottom bar
        ViewGroup tabs = (ViewGroup) main.getFragmentManager().findFragmentById(R.id.frameBottomContainer).getView();
        // Child 1 of the bottom bar's view is the search tab, so this index depends on the order
        // of the bar's children.
        tabs.getChildAt(1).performClick();
        TestApp.idleUntil(() -> main.getFragmentManager().findFragmentById(R.id.frameTopContainer) instanceof SearchViewFragment);
        View search = main.getFragmentManager().findFragmentById(R.id.frameTopContainer).getView();
        term = search.findViewById(R.id.search_bar_edit_text);
        list = search.findViewById(R.id.search_list);
        // It opens on the index of all pages, sorted by name
        TestApp.idleUntil(() -> shown(list));
        // The sample index has 11 entries, and "Cardiovascular risk" sorts first among them.
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("Cardiovascular risk", text(list.getChildAt(0), R.id.search_list_item_text_header));
        // Tapped before each test so that the terms typed below go to the full-text search, not
        // the index list checked above.
        search.findViewById(R.id.btnFTSearch).performClick();
    }

    @Test
    public void fullTextSearchFindsATermOnTwoPagesAndOpensTheTappedOne() {
        term.setText("DIABETES");
        // onEditorAction with IME_ACTION_SEARCH stands for pressing the keyboard's search key.
        term.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits again so that the assertions read the laid-out rows of the hits, not the index
        // rows shown before.
        TestApp.idleUntil(() -> shown(list));
        // One page of each guideline holds the term; each row names the page and its guideline
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Cardiovascular risk", text(list.getChildAt(0), R.id.search_list_item_text_header));
        assertEquals("Arterial Hypertension", text(list.getChildAt(0), R.id.search_list_item_text_sub_header));
        assertEquals("Vision test", text(list.getChildAt(1), R.id.search_list_item_text_header));
        assertEquals("Type 2 Diabetes", text(list.getChildAt(1), R.id.search_list_item_text_sub_header));

        list.getChildAt(0).performClick();
        TestApp.idleUntil(() -> PhoneApp.showing(main) instanceof ContentView);
        ContentView content = (ContentView) PhoneApp.showing(main);
        WebView page = (WebView) ((ViewFlipper) content.getView().findViewById(R.id.animatorWebviewContentView)).getCurrentView();
        // The tapped hit loads its page file under the app's resource HTML path, and the nav bar
        // names the guideline, the chapter and the page in that order.
        assertEquals(Constants.getResourseHtmlPath(main) + "/GL1/gl1_risk.html", shadowOf(page).getLastLoadedUrl());
        assertEquals(List.of("Arterial Hypertension", "Diagnosis", "Cardiovascular risk"), PhoneApp.texts(content.getNavBar()));
    }

    @Test
    public void aTermFoundNowhereIsReported() {
        term.setText("xylophone");
        term.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.idleUntil(() -> main.getFragmentManager().findFragmentByTag("wordNotFoundDialog") != null);
        assertNotNull(main.getFragmentManager().findFragmentByTag("wordNotFoundDialog"));
        // With no hits, the result list is hidden instead of showing an empty list.
        assertEquals(View.GONE, list.getVisibility());
    }

    /**
     * The list is laid out with the rows of a non-empty adapter (typing a new term empties the
     * old one).
     */
    private static boolean shown(RecyclerView list) {
        // isLayoutRequested() being false means the attached children already reflect the
        // adapter's current rows.
        return list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                && !list.isLayoutRequested() && list.getChildCount() > 0;
    }

    /**
     * Reads the text of the TextView with this id inside the given row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
