package org.zenmeto.bb_modules.content.content_view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ViewFlipper;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.zenmeto.TestApp;
import org.zenmeto.bb_modules.history.HistoryBase;
import org.zenmeto.bb_modules.history.pieces.ContentViewHistoryPiece;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import org.zenmeto.bb_modules.toc.main_toc.TocFragment;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.PhoneApp;
import org.zenmeto.guidelines.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Guideline 1 of the started app, opened from the home grid through its table of contents: its
 * pages, the bar's next and previous buttons, the BMI tool linked from the page gl1_risk and the
 * tool's PDF sent from the bar: the bundled one, or once the tool handed in a result, the PDF of
 * that result, printed or mailed; and a page's PDF mailed from the bar.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentViewTest {

    @Rule
    public final PhoneApp app = new PhoneApp();

    /** The lines of the PDF of the result that {@link #handInResult} hands in. */
    private static final List<String> RESULT_TEXT = List.of("BMI calculator",
            LocalDate.now().format(DateTimeFormatter.ofPattern("d.M.yyyy")), "Steps in process", "Weight: 80 kg",
            "Height: 180 cm", "Recommendation", "BMI: 24.7 kg/m\u00b2");

    private MainActivity main;
    /** The page each web view has finished loading. */
    private final Map<WebView, String> finished = new HashMap<>();

    @Before
    public void setUp() {
        main = app.home();
    }

    @Test
    public void aGuidelineOpensFromTheHomeGridAtThePageTappedInItsToc() {
        TocFragment toc = openToc();
        assertEquals(List.of("Definition and classification", "Diagnosis", "Treatment"), rows(toc));

        // A chapter opens in the list; a page opens the content view.
        tap(toc, "Diagnosis");
        tap(toc, "Blood pressure measurement");
        assertEquals(List.of("Definition and classification", "Diagnosis", "Blood pressure measurement",
                "Office measurement", "Home measurement", "Cardiovascular risk", "Treatment"), rows(toc));
        ContentView content = open(toc, "Home measurement");

        String url = page(content);
        assertEquals(Constants.getResourseHtmlPath(main) + "/GL1/gl1_home_measurement.html", url);
        assertTrue(url, new File(Uri.parse(url).getPath()).exists());
        assertEquals(List.of("Arterial Hypertension", "Diagnosis", "Blood pressure measurement", "Home measurement"),
                bar(content));
    }

    @Test
    public void nextAndPreviousWalkThePagesAndStopAtTheEnds() {
        TocFragment toc = openToc();
        tap(toc, "Definition and classification");
        ContentView content = open(toc, "Definition");
        assertEquals("gl1_definition", name(page(content)));
        assertNull("no page before the first", lowest(content, R.id.btnBackNavigationBar));

        // The lowest next button of the bar: the page's own, or its section's at a section end.
        List<String> walked = new ArrayList<>();
        View next;
        while ((next = lowest(content, R.id.btnNextNavigationBar)) != null) {
            next.performClick();
            walked.add(name(page(content)));
        }
        assertEquals(List.of("gl1_classification", "gl1_office_measurement", "gl1_home_measurement", "gl1_risk",
                "gl1_lifestyle", "gl1_drug_therapy"), walked);
        assertEquals(List.of("Arterial Hypertension", "Treatment", "Drug therapy"), bar(content));

        // A back button goes to the first page of the entry before its own, in its row.
        walked.clear();
        View back;
        while ((back = lowest(content, R.id.btnBackNavigationBar)) != null) {
            back.performClick();
            walked.add(name(page(content)));
        }
        assertEquals(List.of("gl1_lifestyle", "gl1_office_measurement", "gl1_definition"), walked);
        assertEquals(List.of("Arterial Hypertension", "Definition and classification", "Definition"), bar(content));
    }

    @Test
    public void theToolLinkedFromAPageOpensInTheContentView() throws Exception {
        TocFragment toc = openToc();
        tap(toc, "Diagnosis");
        ContentView content = open(toc, "Cardiovascular risk");
        String risk = page(content);

        // The user taps the page's link to the calculator: the web view hands it to its client.
        WebView shown = shown(content);
        String link = risk.replace("gl1_risk.html", "interactive_bmi.html");
        assertTrue(shadowOf(shown).getWebViewClient().shouldOverrideUrlLoading(shown, link));
        PhoneApp.settle(Duration.ofMillis(300));

        assertEquals(Constants.getResourseHtmlPath(main) + "/Interactives/interactive_bmi.html", page(content));
        assertEquals(List.of("Tools", "BMI calculator"), bar(content));

        // the PDF of its result is that of the tool shown, not of the page it was opened from
        handInResult(content);
        mailPdf(content);
        assertEquals(RESULT_TEXT, pdfLines(resultPdf()));
    }

    @Test
    public void theBarsMailButtonSendsTheToolsPdf() throws Exception {
        ContentView content = openBmiTool();

        // No result handed in yet: the mail of JSON/Tools/emailContent.json with the tool's
        // bundled PDF, copied to the backup folder.
        Intent mail = mailPdf(content);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("BMI calculator", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("The BMI calculator of the guideline Arterial Hypertension is attached.",
                mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().trim());
        assertArrayEquals(Files.readAllBytes(new File(Constants.getPDFFilePath(main) + "/Tools/bmi_calculator.pdf").toPath()),
                Files.readAllBytes(resultPdf().toPath()));
    }

    @Test
    public void theBarsMailButtonSendsThePdfNamedAfterAPageWithoutEmailData() throws Exception {
        // gl1_definition's TOC entry flagged "emailContent", with no emailContent_1.json entry; its
        // PDF in the guideline's PDF folder
        File tocFile = new File(Constants.getTOCTreeFilePath(main, "1"));
        JSONArray entries = new JSONArray(Files.readString(tocFile.toPath()));
        assertEquals("gl1_definition", entries.getJSONObject(1).put("emailContent", true).getString("htmlpage"));
        Files.writeString(tocFile.toPath(), entries.toString());
        File pdf = new File(Constants.getPDFFilePath(main) + "/GL1/gl1_definition.pdf");
        pdf.getParentFile().mkdirs();
        Files.copy(new File(Constants.getPDFFilePath(main) + "/Tools/bmi_calculator.pdf").toPath(), pdf.toPath());

        TocFragment toc = openToc();
        tap(toc, "Definition and classification");
        ContentView content = open(toc, "Definition");
        assertEquals("gl1_definition", name(page(content)));
        // with analytics on, as the settings' switch turns it on
        new AdobeAnalyticsTracker(main).On();
        lowest(content, R.id.btnEmailNavigationBar).performClick();
        // the page answers the app's getAndroidToolResult() without a result (scripts don't run here)
        shadowOf(shown(content)).getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        TestApp.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null || PhoneApp.dialog() != null);

        assertNull("message instead of the mail",
                PhoneApp.dialog() == null ? null : PhoneApp.texts(PhoneApp.dialog().getWindow().getDecorView()));
        File sent = new File(Constants.getBackupPath() + "/pdfs/gl1_definition.pdf");
        assertEquals(Uri.parse("file:///" + sent), shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM));
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(sent.toPath()));
    }

    @Test
    public void printWritesThePdfOfTheToolsResult() throws Exception {
        ContentView content = openBmiTool();
        handInResult(content);

        lowest(content, R.id.btnEmailNavigationBar).performClick();
        PhoneApp.tap(main.getString(R.string.email_print));

        assertEquals(RESULT_TEXT, pdfLines(resultPdf()));
    }

    @Test
    public void mailAttachesThePdfOfTheToolsResult() throws Exception {
        ContentView content = openBmiTool();
        handInResult(content);

        mailPdf(content);
        assertEquals(RESULT_TEXT, pdfLines(resultPdf()));

        // a field emptied: the page hands in no result, and the next mail has the bundled PDF again
        ((ContentView.InteractiveHistoryInterface) shadowOf(shown(content)).getJavascriptInterface("Android"))
                .getToolResultData(null);
        mailPdf(content);
        assertArrayEquals(Files.readAllBytes(new File(Constants.getPDFFilePath(main) + "/Tools/bmi_calculator.pdf").toPath()),
                Files.readAllBytes(resultPdf().toPath()));
    }

    @Test
    public void aHistoryPageWithoutTocEntryIsRefused() throws Exception {
        TocFragment toc = openToc();
        tap(toc, "Definition and classification");
        ContentView content = open(toc, "Definition");
        try {
            content.loadFromHistory(new ContentViewHistoryPiece(HistoryBase.CONTENT_VIEW_CONTENT, "1",
                    ContentView.CONTENT_TOC, "gl1_missing", 0), 9);
            fail("gl1_missing is in no TOC entry");
        } catch (MappingNotFoundException expected) {
        }
        assertEquals("gl1_definition", content.getNavBar().getContentNode().getHtmlPage());
    }

    /** Opens the BMI calculator from the tools tab of the guideline's table of contents. */
    private ContentView openBmiTool() {
        TocFragment toc = openToc();
        ((ViewGroup) toc.getView().findViewById(R.id.layout_tab_container)).getChildAt(1).performClick();
        PhoneApp.settle(Duration.ofMillis(300));
        assertEquals(List.of("BMI calculator"), rows(toc));
        ContentView content = open(toc, "BMI calculator");
        assertEquals("interactive_bmi", name(page(content)));
        return content;
    }

    /**
     * The result that interactive_bmi.html's script hands to the app for 80 kg and 180 cm, through
     * the interface the page calls "Android" (scripts don't run here).
     */
    private void handInResult(ContentView content) {
        ((ContentView.InteractiveHistoryInterface) shadowOf(shown(content)).getJavascriptInterface("Android"))
                .getToolResultData("{\"pdf_title\":\"BMI calculator\",\"interactive_name\":\"BMI calculator\","
                        + "\"input\":[\"Weight: 80 kg\",\"Height: 180 cm\"],\"output\":[\"BMI: 24.7 kg/m\u00b2\"]}");
    }

    /** Taps the bar's mail button and the alert's send PDF button; the mail attaches {@link #resultPdf()}. */
    private Intent mailPdf(ContentView content) {
        lowest(content, R.id.btnEmailNavigationBar).performClick();
        PhoneApp.tap("Send PDF");
        TestApp.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Uri.parse("file:///" + resultPdf()), mail.getParcelableExtra(Intent.EXTRA_STREAM));
        return mail;
    }

    /** Where printing and mailing read the tool's PDF. */
    private static File resultPdf() {
        return new File(Constants.getBackupPath() + "/pdfs/bmi_calculator.pdf");
    }

    private static List<String> pdfLines(File pdf) throws Exception {
        try (PDDocument document = PDDocument.load(pdf)) {
            return List.of(new PDFTextStripper().getText(document).trim().split("\\s*\\n\\s*"));
        }
    }

    /** Taps Arterial Hypertension on the home grid; its table of contents shows. */
    private TocFragment openToc() {
        AdapterView<?> grid = GuidelineGridViewPagerFragment.fragmentsTemp.get(0).getGridView();
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (PhoneApp.text(grid.getChildAt(i), "Arterial Hypertension") != null) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                break;
            }
        }
        TestApp.idleUntil(() -> PhoneApp.showing(main) instanceof TocFragment);
        TocFragment toc = (TocFragment) PhoneApp.showing(main);
        assertEquals("Arterial Hypertension", PhoneApp.texts(toc.getView()).get(0));
        return toc;
    }

    private static AdapterView<?> list(TocFragment toc) {
        return toc.getView().findViewById(R.id.listToc);
    }

    private static List<String> rows(TocFragment toc) {
        AdapterView<?> list = list(toc);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            rows.addAll(PhoneApp.texts(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    /** Taps the row of the table of contents that shows the text. */
    private static void tap(TocFragment toc, String text) {
        AdapterView<?> list = list(toc);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (PhoneApp.text(list.getChildAt(i), text) != null) {
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, i);
                PhoneApp.settle(Duration.ofMillis(300));
                return;
            }
        }
        fail("no row " + text + " in " + rows(toc));
    }

    /** Taps the page's row of the table of contents; the content view shows. */
    private ContentView open(TocFragment toc, String page) {
        tap(toc, page);
        TestApp.idleUntil(() -> PhoneApp.showing(main) instanceof ContentView);
        return (ContentView) PhoneApp.showing(main);
    }

    private static WebView shown(ContentView content) {
        return (WebView) ((ViewFlipper) content.getView().findViewById(R.id.animatorWebviewContentView)).getCurrentView();
    }

    /**
     * The page shown. Robolectric's web views load nothing: a web view that was handed a page
     * here finishes loading it as the browser does, by telling its client, and the content view
     * flips to it.
     */
    private String page(ContentView content) {
        ViewFlipper pages = content.getView().findViewById(R.id.animatorWebviewContentView);
        for (int i = 0; i < pages.getChildCount(); i++) {
            WebView view = (WebView) pages.getChildAt(i);
            String url = shadowOf(view).getLastLoadedUrl();
            if (url != null && url.startsWith("file:")) {
                finished.put(view, url);
                shadowOf(view).getWebViewClient().onPageFinished(view, url);
            }
        }
        PhoneApp.settle(Duration.ofMillis(100));
        return finished.get(shown(content));
    }

    private static String name(String url) {
        return url.substring(url.lastIndexOf('/') + 1).replace(".html", "");
    }

    /** The titles of the bar's rows. */
    private static List<String> bar(ContentView content) {
        return PhoneApp.texts(content.getNavBar());
    }

    /** The bar's button with the id in its lowest row that shows one, or null. */
    private static View lowest(ContentView content, int id) {
        View found = null;
        for (int i = 0; i < content.getNavBar().getChildCount(); i++) {
            View button = content.getNavBar().getChildAt(i).findViewById(id);
            if (button != null && button.isShown()) {
                found = button;
            }
        }
        return found;
    }
}
