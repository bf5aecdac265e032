package org.zenmeto.bb_modules.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.zenmeto.TestApp;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.PhoneApp;
import org.zenmeto.guidelines.R;

/**
 * The search tab of the started app, over the sample search files (Search/idx.json, gts_1.json,
 * gts_5.json) of the guidelines 1 and 5.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchViewFragmentTest {

    @Rule
    public final PhoneApp app = new PhoneApp();

    private MainActivity main;

    @Before
    public void setUp() {
        main = app.home();
    }

    @Test
    public void fullTextSearchFindsATermOnTwoPagesOrNothing() {
        // The search tab
        main.bottomBarItemClicked(3);
        TestApp.idleUntil(() -> main.getFragmentManager().findFragmentById(R.id.frameTopContainer) instanceof SearchViewFragment);
        View search = main.getFragmentManager().findFragmentById(R.id.frameTopContainer).getView();
        EditText term = search.findViewById(R.id.search_bar_edit_text);
        RecyclerView list = search.findViewById(R.id.search_list);
        // It opens on the index of all pages, sorted by name
        TestApp.idleUntil(() -> shown(list));
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("Cardiovascular risk", text(list.getChildAt(0), R.id.search_list_item_text_header));

        search.findViewById(R.id.btnFTSearch).performClick();
        term.setText("DIABETES");
        term.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.idleUntil(() -> shown(list));
        // One page of each guideline holds the term; each row names the page and its guideline
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Cardiovascular risk", text(list.getChildAt(0), R.id.search_list_item_text_header));
        assertEquals("Arterial Hypertension", text(list.getChildAt(0), R.id.search_list_item_text_sub_header));
        assertEquals("Vision test", text(list.getChildAt(1), R.id.search_list_item_text_header));
        assertEquals("Type 2 Diabetes", text(list.getChildAt(1), R.id.search_list_item_text_sub_header));

        term.setText("xylophone");
        term.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.idleUntil(() -> main.getFragmentManager().findFragmentByTag("wordNotFoundDialog") != null);
        assertNotNull(main.getFragmentManager().findFragmentByTag("wordNotFoundDialog"));
        assertEquals(View.GONE, list.getVisibility());
    }

    /**
     * The list is laid out with the rows of a non-empty adapter (typing a new term empties the
     * old one).
     */
    private static boolean shown(RecyclerView list) {
        return list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                && !list.isLayoutRequested() && list.getChildCount() > 0;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
