/*
 * Opens "How to use" from the info view and pages through its web pages with the next and back
 * buttons. The test checks which page the WebView last loaded and that each button is disabled at
 * its own end of the pages.
 */
package org.zenmeto.bb_modules.infoview.how_to_use;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.zenmeto.TestApp;
import org.zenmeto.bb_modules.infoview.infoviewscreen.InfoViewFragment;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.PhoneApp;
import org.zenmeto.guidelines.R;

/**
 * How to use (view 12 of MainActivity), opened from the info view: the pages of the behaviour
 * file, first to last, paged with next and back, which can't be tapped past either end.
 */
@RunWith(RobolectricTestRunner.class)
public class HowToUseFragmentTest {

    @Rule
    public final PhoneApp app = new PhoneApp();

    @Test
    public void pagesAreShownInTheirOrderAndPagedWithNextAndBack() {
        MainActivity main = app.home();
        PhoneApp.tapTab(main, 6);
        TestApp.idleUntil(() -> PhoneApp.showing(main) instanceof InfoViewFragment);
        PhoneApp.tapInfoItem(main, 12);
        TestApp.idleUntil(() -> PhoneApp.showing(main) instanceof HowToUseFragment);
        View view = PhoneApp.showing(main).getView();
        assertTrue(PhoneApp.texts(view).contains("How to use"));
        WebView page = view.findViewById(R.id.webViewInfoPage);
        View back = view.findViewById(R.id.btnHowToUseBack);
        View next = view.findViewById(R.id.btnHowToUseNext);

        // The first page is shown first, so back has nothing to go to and is disabled.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/Html/HowToUse/how_to_use_1.html"));
        assertFalse(back.isEnabled());
        // No idling follows the click: the assertion after it expects the click itself to have
        // asked the WebView for the next page.
        next.performClick();
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/HowToUse/how_to_use_2.html"));
        // After one step next is disabled, so page 2 is the last page and there are two pages in
        // all.
        assertFalse(next.isEnabled());
        assertTrue(back.isEnabled());
        back.performClick();
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/HowToUse/how_to_use_1.html"));
        // Back to page 1, next is enabled again, while the page itself is checked by the URL.
        assertTrue(next.isEnabled());
    }
}
