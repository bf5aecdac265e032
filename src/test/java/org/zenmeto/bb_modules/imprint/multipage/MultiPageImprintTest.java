package org.zenmeto.bb_modules.imprint.multipage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.zenmeto.TestApp;
import org.zenmeto.bb_modules.infoview.infoviewscreen.InfoViewFragment;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.PhoneApp;
import org.zenmeto.guidelines.R;

import java.time.Duration;

/**
 * The multi-page imprint (view 11 of MainActivity), opened from the info view: its table of
 * contents lists the pages of imprintTOC.json in their order, a tapped page opens, and the bar's
 * next and back buttons go through the pages in that order without running past either end.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiPageImprintTest {

    @Rule
    public final PhoneApp app = new PhoneApp();

    @Test
    public void pagesAreListedAndPagedInTheOrderOfTheirTableOfContents() {
        MainActivity main = app.home();
        // Tab 6 opens the info view.
        PhoneApp.tapTab(main, 6);
        TestApp.idleUntil(() -> top(main) instanceof InfoViewFragment);
        // Item 11 of the info view opens the imprint's table of contents.
        PhoneApp.tapInfoItem(main, 11);
        TestApp.idleUntil(() -> top(main) instanceof ImprintToc);
        ListView toc = top(main).getView().findViewById(R.id.listImprintToc);
        String[] titles = {"Publisher", "Information", "Disclaimer"};
        assertEquals(titles.length, toc.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            // Rows come from the adapter itself, so titles are checked even for rows without a
            // child view.
            TextView title = toc.getAdapter().getView(i, null, toc).findViewById(R.id.textTitle);
            assertEquals(titles[i], title.getText().toString());
        }

        // Position 1 opens the Information page.
        toc.performItemClick(toc.getChildAt(1), 1, toc.getItemIdAtPosition(1));
        TestApp.idleUntil(() -> top(main) instanceof MultiPageImprint);
        MultiPageImprint imprint = (MultiPageImprint) top(main);
        WebView shown = imprint.getView().findViewById(R.id.webviewContentContentView);
        // a new page is loaded into the hidden view, which is swapped in once it has finished
        WebView hidden = imprint.getView().findViewById(R.id.flipOutPageContentView);
        // The first page loads into the shown view. Every later page goes to the hidden one, so
        // the steps below read that.
        assertTrue(shadowOf(shown).getLastLoadedUrl().endsWith("/Html/Imprint/imprint_information.html"));

        tap(imprint, R.id.btnNextNavigationBar);
        // From Information, next is Disclaimer, and back then returns to Information and then
        // Publisher.
        assertTrue(shadowOf(hidden).getLastLoadedUrl().endsWith("/imprint_disclaimer.html"));
        tap(imprint, R.id.btnBackNavigationBar);
        assertTrue(shadowOf(hidden).getLastLoadedUrl().endsWith("/imprint_information.html"));
        tap(imprint, R.id.btnBackNavigationBar);
        assertTrue(shadowOf(hidden).getLastLoadedUrl().endsWith("/imprint_publisher.html"));

        // at the first page back stays there, at the last page next does
        tap(imprint, R.id.btnBackNavigationBar);
        // Back at the first page leaves Publisher as the last page loaded.
        assertTrue(shadowOf(hidden).getLastLoadedUrl().endsWith("/imprint_publisher.html"));
        // Three nexts from Publisher: Information, Disclaimer, then no further.
        tap(imprint, R.id.btnNextNavigationBar);
        tap(imprint, R.id.btnNextNavigationBar);
        tap(imprint, R.id.btnNextNavigationBar);
        assertTrue(shadowOf(hidden).getLastLoadedUrl().endsWith("/imprint_disclaimer.html"));
    }

    /** Taps the button of the imprint's navigation bar. */
    private static void tap(MultiPageImprint imprint, int button) {
        imprint.getView().findViewById(button).performClick();
        // Gives the page load time to start before its URL is read.
        PhoneApp.settle(Duration.ofMillis(100));
    }

    private static Fragment top(MainActivity main) {
        // The screen in the top container is the one this test steps through.
        return main.getFragmentManager().findFragmentById(R.id.frameTopContainer);
    }
}
