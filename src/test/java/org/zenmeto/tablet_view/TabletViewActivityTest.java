package org.zenmeto.tablet_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import org.robolectric.annotation.Config;
import org.zenmeto.TestApp;
import org.zenmeto.bb_modules.bookmarks.BookmarksViewFragment;
import org.zenmeto.bb_modules.content.content_view.ContentView;
import org.zenmeto.bb_modules.notes.NotesViewFragment;
import org.zenmeto.bb_modules.search.SearchViewFragment;
import org.zenmeto.bb_modules.toc.main_toc.TocFragment;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.guidelines.PhoneApp;
import org.zenmeto.guidelines.R;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The tablet app's jobs that it shares with the phone, each with its list in the master pane and
 * the page beside it: guideline 1 opened from the home grid through its table of contents, a note
 * and a bookmark set on its pages and found in their lists, and a full text search. The screen has
 * a tablet's size: with only "sw720dp-land" Robolectric makes it 470 x 320 dp, where the home
 * grid gets no height.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
public class TabletViewActivityTest {

    /**
     * Id of the search item in the tab bar, the same value as SEARCH in TabletHistoryAndInfoTest.
     */
    private static final int SEARCH_TAB = 3;

    @Rule
    public final TabletApp app = new TabletApp();

    private TabletViewActivity tablet;
    /** The page each web view has finished loading. */
    private final Map<WebView, String> finished = new HashMap<>();

    @Before
    public void setUp() {
        tablet = app.home();
    }

    @Test
    public void aGuidelineTappedOnTheHomeGridShowsItsTocWithThePageTappedBesideIt() {
        PhoneApp.tapItem(tablet, "Arterial Hypertension");
        assertTrue(PhoneApp.showing(tablet) instanceof TocFragment);
        // The exact texts in order, so an extra, missing or moved row fails.
        assertEquals(List.of("Arterial Hypertension", "Contents", "Tools", "Definition and classification", "Diagnosis",
                "Treatment"), master());

        // Each tap goes one level deeper in the table of contents; the last one is a page.
        PhoneApp.tapItem(tablet, "Diagnosis");
        PhoneApp.tapItem(tablet, "Blood pressure measurement");
        PhoneApp.tapItem(tablet, "Home measurement");
        // The table of contents stays in the master pane; the page opens in the pane beside it.
        assertTrue(PhoneApp.showing(tablet) instanceof TocFragment);
        assertEquals("gl1_home_measurement", page());
        // The page's bar holds a single row, with only the page's title.
        assertEquals(List.of("Home measurement"), PhoneApp.texts(content().getNavBar()));
    }

    @Test
    public void aNoteAndABookmarkSetThroughThePagesBarAreListedBesideItAndOpenTheirPages() {
        PhoneApp.tapItem(tablet, "Arterial Hypertension");
        PhoneApp.tapItem(tablet, "Definition and classification");
        PhoneApp.tapItem(tablet, "Definition");
        assertEquals("gl1_definition", page());
        // The bar's note button opens the note pad; its save button keeps the note, and the notes
        // list shows in the master pane.
        View page = content().getView();
        page.findViewById(R.id.imgNotes).performClick();
        ((EditText) page.findViewById(R.id.edittextNotes)).setText("Check twice");
        page.findViewById(R.id.btnSaveNote).performClick();
        PhoneApp.settle(Duration.ofMillis(300));
        assertEquals(View.GONE, page.findViewById(R.id.llNoteFrameContentView).getVisibility());
        assertTrue(PhoneApp.showing(tablet) instanceof NotesViewFragment);
        assertTrue(master().containsAll(List.of("Arterial Hypertension", "Definition", "Check twice")));

        // From the next page, the note in the list opens its page with the pad showing the note.
        lowest(R.id.btnNextNavigationBar).performClick();
        assertEquals("gl1_classification", page());
        // Tapping the note in the list goes back to the page it was written on.
        PhoneApp.tapItem(tablet, "Check twice");
        assertEquals("gl1_definition", page());
        page = content().getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.llNoteFrameContentView).getVisibility());
        assertEquals("Check twice", ((EditText) page.findViewById(R.id.edittextNotes)).getText().toString());

        // The bar's bookmark button on the next page lists the bookmark, which opens the page.
        lowest(R.id.btnNextNavigationBar).performClick();
        assertEquals("gl1_classification", page());
        content().getView().findViewById(R.id.imgBookmark).performClick();
        PhoneApp.settle(Duration.ofMillis(300));
        assertTrue(PhoneApp.showing(tablet) instanceof BookmarksViewFragment);
        assertTrue(master().containsAll(List.of("Arterial Hypertension", "Classification")));
        // Only the bookmarked page is listed; the note on Definition sets no bookmark.
        assertFalse(master().contains("Definition"));
        // Goes back to Definition first, so tapping the bookmark has to change the page.
        lowest(R.id.btnBackNavigationBar).performClick();
        assertEquals("gl1_definition", page());
        PhoneApp.tapItem(tablet, "Classification");
        assertEquals("gl1_classification", page());
    }

    @Test
    public void aTermSearchedInFullTextOpensTheTappedHitBesideTheHits() {
        PhoneApp.tapTab(tablet, SEARCH_TAB);
        assertTrue(PhoneApp.showing(tablet) instanceof SearchViewFragment);
        View search = PhoneApp.showing(tablet).getView();
        RecyclerView hits = search.findViewById(R.id.search_list);
        // Waits for the list to fill before the full text button is pressed.
        TestApp.idleUntil(() -> shown(hits));
        search.findViewById(R.id.btnFTSearch).performClick();
        EditText term = search.findViewById(R.id.search_bar_edit_text);
        term.setText("DIABETES");
        // Acts as the keyboard's search key.
        term.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.idleUntil(() -> shown(hits));
        assertEquals(2, hits.getAdapter().getItemCount());
        // The first hit's header is the section and its sub header the guideline.
        assertEquals("Cardiovascular risk", text(hits.getChildAt(0), R.id.search_list_item_text_header));
        assertEquals("Arterial Hypertension", text(hits.getChildAt(0), R.id.search_list_item_text_sub_header));

        hits.getChildAt(0).performClick();
        // The hit opens its page asynchronously, so the test idles until the detail pane holds a
        // content view.
        TestApp.idleUntil(() -> TabletApp.detail(tablet) instanceof ContentView);
        // The hits stay in the master pane.
        assertTrue(PhoneApp.showing(tablet) instanceof SearchViewFragment);
        assertEquals("gl1_risk", page());
    }

    /** The texts of the master pane. */
    private List<String> master() {
        return PhoneApp.texts(PhoneApp.showing(tablet).getView());
    }

    /** The content view in the pane beside the master pane. */
    private ContentView content() {
        assertTrue(TabletApp.detail(tablet) instanceof ContentView);
        return (ContentView) TabletApp.detail(tablet);
    }

    /**
     * The name of the page that the content view shows, from the app's HTML folder. Robolectric's
     * web views load nothing: a web view handed a page finishes loading it as the browser does, by
     * telling its client, and the content view flips to it.
     */
    private String page() {
        ViewFlipper pages = content().getView().findViewById(R.id.animatorWebviewContentView);
        // The URL is kept per view so that the flipper's current view can be looked up once it has
        // flipped. Each call of page() tells every loaded view again.
        for (int i = 0; i < pages.getChildCount(); i++) {
            WebView view = (WebView) pages.getChildAt(i);
            String url = shadowOf(view).getLastLoadedUrl();
            if (url != null && url.startsWith("file:")) {
                finished.put(view, url);
                shadowOf(view).getWebViewClient().onPageFinished(view, url);
            }
        }
        // Gives the content view time to act on onPageFinished and flip before its current view is
        // read.
        PhoneApp.settle(Duration.ofMillis(100));
        // A current view that was never told it finished gives null here, and the check below then
        // throws.
        String url = finished.get((WebView) pages.getCurrentView());
        String folder = Constants.getResourseHtmlPath(tablet) + "/GL1/";
        assertTrue(url, url.startsWith(folder) && url.endsWith(".html"));
        // For example, the folder followed by gl1_risk.html gives gl1_risk.
        return url.substring(folder.length(), url.length() - ".html".length());
    }

    /** The bar's button with the id in its lowest row that shows one. */
    private View lowest(int id) {
        View found = null;
        // Each child of the nav bar is a row. A later row's shown button replaces an earlier
        // one's, so the last row wins.
        for (int i = 0; i < content().getNavBar().getChildCount(); i++) {
            View button = content().getNavBar().getChildAt(i).findViewById(id);
            if (button != null && button.isShown()) {
                found = button;
            }
        }
        assertNotNull("no button shown", found);
        return found;
    }

    /** The list is laid out with the rows of a non-empty adapter. */
    private static boolean shown(RecyclerView list) {
        // Items alone are not enough: the rows must be laid out, with no layout pending, before
        // getChildAt is read.
        return list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                && !list.isLayoutRequested() && list.getChildCount() > 0;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
