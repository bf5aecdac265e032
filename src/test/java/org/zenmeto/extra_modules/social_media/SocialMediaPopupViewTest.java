package org.zenmeto.extra_modules.social_media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.zenmeto.TestApp;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.PhoneApp;
import org.zenmeto.guidelines.R;

/**
 * The social media popup: its item of the info view opens a row with the icons of the popup's
 * items ("SocialMediaPopupView" popupItems under the item's extra), and a tap on an icon closes
 * the popup and opens the icon's view, here its page outside the app once the user agrees.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialMediaPopupViewTest {

    @Rule
    public final PhoneApp app = new PhoneApp();

    @Test
    public void anIconOfThePopupOpensItsPage() {
        MainActivity main = app.home();
        PhoneApp.tapTab(main, 6);
        PhoneApp.tapInfoItem(main, 32);
        // The popup is a static field and is shown after the tap has been handled, so the test
        // waits for it.
        TestApp.idleUntil(() -> SocialMediaPopupView.popup != null && SocialMediaPopupView.popup.isShowing());
        ViewGroup icons = SocialMediaPopupView.popup.getContentView().findViewById(R.id.popup);
        // One icon for each of the two popup items.
        assertEquals(2, icons.getChildCount());

        icons.getChildAt(1).performClick();
        // Gives the popup time to close and the question time to appear before either is checked.
        PhoneApp.settle(java.time.Duration.ofMillis(300));
        assertFalse(SocialMediaPopupView.popup.isShowing());
        assertTrue(PhoneApp.dialogShows("This link leaves the app. Do you want to continue?"));
        AlertDialog question = (AlertDialog) PhoneApp.dialog();
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The agreed link starts a VIEW intent for the icon's address.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://twitter.com/example", page.getDataString());
        // The info view stays shown behind the page that was started.
        assertTrue(PhoneApp.showing(main) instanceof org.zenmeto.bb_modules.infoview.infoviewscreen.InfoViewFragment);
    }
}
