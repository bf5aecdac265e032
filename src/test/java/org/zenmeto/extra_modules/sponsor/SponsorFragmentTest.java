/*
 * Opens the sponsor page from the info view and checks that its web view loaded sponsor.html from
 * the sponsor path. It then taps the page's mail link and checks that a send intent addressed to
 * the sponsor was started.
 */
package org.zenmeto.extra_modules.sponsor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.zenmeto.TestApp;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.PhoneApp;
import org.zenmeto.guidelines.R;

/**
 * The sponsor page, opened from its item of the info view, shows the page of the "SponsorView"
 * object, and its mail link opens the mail composer addressed to the sponsor.
 */
@RunWith(RobolectricTestRunner.class)
public class SponsorFragmentTest {

    @Rule
    public final PhoneApp app = new PhoneApp();

    @Test
    public void sponsorPageIsShownAndItsMailLinkWritesToTheSponsor() {
        MainActivity main = app.home();
        PhoneApp.tapTab(main, 6);
        PhoneApp.tapInfoItem(main, 21);
        TestApp.idleUntil(() -> PhoneApp.showing(main) instanceof SponsorFragment);
        WebView page = PhoneApp.showing(main).getView().findViewById(R.id.webViewSponsor);
        // The expected URL is the sponsor path with the file name appended directly, with no
        // separator added.
        assertEquals(Constants.getSponsorHtmlFilePath(main) + "sponsor.html", shadowOf(page).getLastLoadedUrl());

        PhoneApp.tapLink(page, "Contact the sponsor");
        // Robolectric records the started intent instead of opening a mail app, so it can be read
        // here.
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // EXTRA_EMAIL holds a string array, so it is compared as a one-element array.
        assertArrayEquals(new String[] {"sponsor@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }
}
