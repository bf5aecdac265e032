package org.zenmeto.bb_modules.content.content_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.zenmeto.TestApp;
import org.zenmeto.bb_modules.history.HistoryBase;
import org.zenmeto.bb_modules.history.pieces.ContentViewHistoryPiece;
import org.zenmeto.bb_modules.toc.main_toc.DynamicTocLoaderTest;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.R;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Calendar;

/**
 * The content page fragment hosted in the app's MainActivity (created only, with the sample
 * guidelines loaded), as MainActivity.loadContentView opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentViewTest {

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestApp.install();
        activity = Robolectric.buildActivity(MainActivity.class).create().get();
        DynamicTocLoaderTest.loadSampleToc(activity);
    }

    private ContentView open(String guidelineId, int whichToc, String htmlPage) throws InterruptedException {
        Bundle arguments = new Bundle();
        arguments.putString(ContentView.GUIDELINE, guidelineId);
        arguments.putInt(ContentView.WHICH_TOC, whichToc);
        arguments.putInt(ContentView.REQUEST_FROM, whichToc);
        arguments.putString(ContentView.HTML_PAGE, htmlPage);
        ContentView contentView = new ContentView();
        contentView.setArguments(arguments);
        activity.getFragmentManager().beginTransaction().add(contentView, "content").commitNow();
        for (int i = 0; i < 100 && loadedUrl(contentView) == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return contentView;
    }

    private static String loadedUrl(ContentView contentView) {
        WebView webView = contentView.getView().findViewById(R.id.webviewContentContentView);
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void opensTheGuidelinePageOfTheTappedEntry() throws Exception {
        ContentView contentView = open("1", ContentView.CONTENT_TOC, "gl1_home_measurement.html");

        String url = loadedUrl(contentView);
        assertEquals(Constants.getResourseHtmlPath(activity) + "/GL1/gl1_home_measurement.html", url);
        assertTrue(url, new File(Uri.parse(url).getPath()).exists());
        assertEquals("2.1.2.0", contentView.getNavBar().getContentNode().getNumTree());
    }

    @Test
    public void pageWithoutTocEntryIsRefused() throws Exception {
        ContentView contentView = open("1", ContentView.CONTENT_TOC, "gl1_definition");
        try {
            contentView.loadFromHistory(new ContentViewHistoryPiece(HistoryBase.CONTENT_VIEW_CONTENT, "1",
                    ContentView.CONTENT_TOC, "gl1_missing", 0), 9);
            fail("gl1_missing is in no TOC entry");
        } catch (MappingNotFoundException expected) {
        }
    }

    @Test
    public void pdfExportHtmlIsTheTemplateFilledWithTheToolResult() throws Exception {
        ContentView contentView = open("1", ContentView.TOOL_TOC, "interactive_bmi");
        assertEquals(Constants.getResourseHtmlPath(activity) + "/Interactives/interactive_bmi.html", loadedUrl(contentView));
        // What the tool page reports through its script interface.
        contentView.new InteractiveHistoryInterface(activity).getToolResultData(
                "{\"input\": [\"Weight: 80 kg\", \"PATH_bmi_chart.png\"], \"output\": [\"BMI 24.7\"]}");

        // Nothing in the app builds the export yet (createAndSendPdf is empty): call the builder.
        Method editHtmlPage = ContentView.class.getDeclaredMethod("editHtmlPage", String.class);
        editHtmlPage.setAccessible(true);
        String html = (String) editHtmlPage.invoke(contentView, "For my patient");

        Calendar today = Calendar.getInstance();
        assertTrue(html, html.contains(today.get(Calendar.DAY_OF_MONTH) + "." + (today.get(Calendar.MONTH) + 1)
                + "." + today.get(Calendar.YEAR)));
        assertTrue(html, html.contains("BMI calculator"));
        assertTrue(html, html.contains("For my patient"));
        assertTrue(html, html.contains("Weight: 80 kg<br>"));
        assertTrue(html, html.contains("BMI 24.7<br>"));
        assertTrue(html, html.contains("<img src=\"" + Constants.getInteractivesPath(activity) + "/bmi_chart.png\""));
        assertFalse(html, html.contains("PATH_"));
        // Every placeholder of the template and of replacement.json is filled.
        assertFalse(html, html.matches("(?s).*#[A-Za-z_]+#.*"));
    }
}
