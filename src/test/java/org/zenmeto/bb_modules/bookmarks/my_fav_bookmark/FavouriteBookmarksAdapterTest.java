/*
 * Checks the home screen's favourite bookmarks button in two states. With nothing bookmarked it
 * only shows a dialog. Once a page of the Arterial Hypertension guideline is bookmarked, it shows
 * a list of the latest bookmarks whose row opens that page. PhoneApp.settle lets each tap's work
 * and animations finish before the next step.
 */
package org.zenmeto.bb_modules.bookmarks.my_fav_bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.zenmeto.bb_modules.content.content_view.ContentView;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.PhoneApp;
import org.zenmeto.guidelines.R;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavouriteBookmarksAdapterTest {

    @Rule
    public final PhoneApp app = new PhoneApp();

    private MainActivity main;

    @Test
    public void theHomeScreenListsTheLatestBookmarksAndOpensThem() {
        main = app.home();
        // Nothing bookmarked yet: the button says so.
        tapFavourites();
        assertTrue(PhoneApp.dialogShows("You have not bookmarked content yet"));
        // The dialog is dismissed so that the later taps reach the activity.
        PhoneApp.tap("OK");

        PhoneApp.tapItem(main, "Arterial Hypertension");
        PhoneApp.tapItem(main, "Treatment");
        PhoneApp.tapItem(main, "Lifestyle changes");
        // The navigation bar's bookmark button on the page now showing sets the bookmark.
        PhoneApp.showing(main).getView().findViewById(R.id.imgBookmark).performClick();
        PhoneApp.settle(Duration.ofMillis(300));
        // Tab 1 goes back to the home screen, where the favourites button lives.
        PhoneApp.tapTab(main, 1);
        assertTrue(PhoneApp.showing(main) instanceof GuidelineGridViewPagerFragment);

        tapFavourites();
        View list = PhoneApp.showing(main).getView().findViewById(R.id.myLatestBookmarksList);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Exactly one entry is listed: the single page bookmarked above.
        assertEquals(List.of("Lifestyle changes"), PhoneApp.texts(list));
        PhoneApp.tapItem(main, "Lifestyle changes");
        assertTrue(PhoneApp.showing(main) instanceof ContentView);
        assertTrue(PhoneApp.texts(PhoneApp.showing(main).getView()).contains("Lifestyle changes"));
    }

    /** Taps the home screen's button of the favourite bookmarks. */
    private void tapFavourites() {
        // The button is found by its label inside the fragment showing, so the home screen must be
        // showing.
        PhoneApp.text(PhoneApp.showing(main).getView(), "My favourite bookmarks").performClick();
        PhoneApp.settle(Duration.ofMillis(300));
    }
}
