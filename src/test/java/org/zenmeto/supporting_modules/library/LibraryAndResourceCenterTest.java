/*
 * Walks from the info tab into the library and into the resource centre. On a large landscape
 * tablet configuration, the library shows its "Guidelines" list, then its "Patient" tab, where a
 * chosen row opens an ExtraHtmlView in the detail pane whose WebView loads an existing page file.
 * On the phone, a resource centre article starts a view intent for an existing PDF file.
 */
package org.zenmeto.supporting_modules.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.zenmeto.bb_modules.toc.resource_center_toc.ResourceCenterToc;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.PhoneApp;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.views.ExtraHtmlView;
import org.zenmeto.tablet_view.TabletApp;
import org.zenmeto.tablet_view.TabletViewActivity;

import java.io.File;
import java.time.Duration;

/**
 * The library (view 23) and the resource centre (view 5008), opened from the info view: their
 * tables of contents from the content package, and a tapped row opens its page or its PDF.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryAndResourceCenterTest {

    /**
     * Index of the info tab, as tapTab takes it.
     */
    private static final int INFO = 6;

    @Rule
    public final PhoneApp app = new PhoneApp();

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land-mdpi")
    public void theLibraryTabsShowTheirContentsAndARowOpensItsPageBeside() {
        TabletViewActivity tablet = new TabletApp().home();
        PhoneApp.tapTab(tablet, INFO);
        PhoneApp.tapInfoItem(tablet, 23);
        assertTrue(PhoneApp.showing(tablet) instanceof LibraryFragment);
        PhoneApp.tapItem(tablet, "Guidelines");
        assertTrue(PhoneApp.texts(PhoneApp.showing(tablet).getView()).contains("Diabetes: tests and thresholds"));

        PhoneApp.text(PhoneApp.showing(tablet).getView(), "Patient").performClick();
        // Lets pending work after the tab switch run for 300 ms before the rows are tapped.
        PhoneApp.settle(Duration.ofMillis(300));
        PhoneApp.tapItem(tablet, "Living with high blood pressure");
        PhoneApp.tapItem(tablet, "Lifestyle changes");
        Fragment page = TabletApp.detail(tablet);
        assertTrue(String.valueOf(page), page instanceof ExtraHtmlView);
        // The last URL the WebView shadow saw loaded must end with the guideline 1 lifestyle page,
        // and that path must be a file that exists.
        String url = shadowOf((WebView) page.getView().findViewById(R.id.webViewExtraHtml)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/Html/GL1/gl1_lifestyle.html") && new File(Uri.parse(url).getPath()).isFile());
    }

    @Test
    public void aResourceCenterArticleOpensItsPdf() {
        MainActivity main = app.home();
        PhoneApp.tapTab(main, INFO);
        PhoneApp.tapInfoItem(main, 5008);
        assertTrue(PhoneApp.showing(main) instanceof ResourceCenterToc);
        PhoneApp.tapItem(main, "Articles");
        PhoneApp.tapItem(main, "Hypertension in primary care");

        // The tap does not open a view of the app; it starts an activity, whose intent Robolectric
        // records and this call takes.
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        Uri pdf = viewer.getData();
        assertTrue(pdf.toString(), pdf.getPath().endsWith("/PDF/GLResourceCenter/hypertension_article.pdf")
                && new File(pdf.getPath()).isFile());
    }
}
