package org.zenmeto.bb_modules.toc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.zenmeto.TestApp;
import org.zenmeto.bb_modules.content.new_content_view.ContentView;
import org.zenmeto.bb_modules.infoview.infoviewscreen.InfoViewFragment;
import org.zenmeto.bb_modules.toc.fach_info_toc.FachInfoTocView;
import org.zenmeto.bb_modules.toc.faq_toc.FAQTocView;
import org.zenmeto.bb_modules.toc.ratgeber_multilevel_toc.RatgeberMultiToc;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.PhoneApp;
import org.zenmeto.loopback.LoopbackServer;
import org.zenmeto.loopback.StikoServiceHandler;
import org.zenmeto.supporting_modules.utils.network.FileDownloaderService;
import org.zenmeto.supporting_modules.utils.network.WebserviceConsumerService;
import org.zenmeto.tablet_view.TabletApp;
import org.zenmeto.tablet_view.TabletViewActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/**
 * The FAQ, Fach-info and Ratgeber lists (views 5001, 5002 and 5003), opened from the info view
 * while the loopback server answers their web services: each tab shows the rows of the server's
 * data, and a row opens its answer, its PDF or its chapter; a list the server lacks gets the app's
 * connection message.
 */
@RunWith(RobolectricTestRunner.class)
public class WebserviceListsTest {

    private static final String TABLET = "sw800dp-w1280dp-h800dp-land-mdpi";
    private static final int INFO = 6;

    @Rule
    public final PhoneApp app = new PhoneApp();

    @Test
    public void theFaqTabsShowTheServersQuestionsAndAQuestionOpensItsAnswer() throws Exception {
        MainActivity main = app.home();
        app.startServer();
        open(main, 5001);
        assertTrue(PhoneApp.showing(main) instanceof FAQTocView);
        assertRows(main, "Measles", "Pertussis");

        tapTab(main, "General");
        assertRows(main, "Vaccination record", "Intervals");
        PhoneApp.tapItem(main, "Vaccination record");
        PhoneApp.tapItem(main, "What if the vaccination record is lost?");
        assertTrue(PhoneApp.showing(main) instanceof ContentView);
        assertTrue(PhoneApp.texts(PhoneApp.showing(main).getView()).contains("FAQ"));
        assertTrue(pageData(PhoneApp.showing(main)).contains("Vaccinations without proof count as not given"));

        // Back returns to the list from each answer, the second time too, then goes on to the info view
        back(main, FAQTocView.class);
        PhoneApp.tapItem(main, "Intervals");
        PhoneApp.tapItem(main, "Must live vaccines be given on the same day?");
        assertTrue(pageData(PhoneApp.showing(main)).contains("four weeks apart"));
        back(main, FAQTocView.class);
        back(main, InfoViewFragment.class);
    }

    @Test
    @Config(qualifiers = TABLET)
    public void theFachInfoTabsShowTheServersSheetsAndASheetOpensItsPdf() throws Exception {
        TabletViewActivity tablet = new TabletApp().home();
        app.startServer();
        open(tablet, 5002);
        assertTrue(PhoneApp.showing(tablet) instanceof FachInfoTocView);
        // every sheet once, by name
        assertRows(tablet, "Influenza vaccine (sample)", "MMR vaccine (sample)", "MMRV vaccine (sample)");

        tapTab(tablet, "By pathogen");
        assertRows(tablet, "Measles", "Varicella", "Influenza");
        PhoneApp.tapItem(tablet, "Measles");
        PhoneApp.tapItem(tablet, "MMRV vaccine (sample)");
        runServices();
        Intent viewer = shadowOf(tablet).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        File pdf = new File(viewer.getData().getPath());
        assertTrue(pdf.getPath(), pdf.getPath().endsWith("/PDF/FachInfo/mmrv_sample.pdf"));
        assertArrayEquals(Files.readAllBytes(new File(PhoneApp.SERVER_DATA, "stiko/pdf/fachinfo/mmrv_sample.pdf").toPath()),
                Files.readAllBytes(pdf.toPath()));
    }

    @Test
    public void theRatgeberShowsTheServersGuideBooksAndAChapterOpensItsText() throws Exception {
        MainActivity main = app.home();
        app.startServer();
        open(main, 5003);
        assertTrue(PhoneApp.showing(main) instanceof RatgeberMultiToc);
        assertRows(main, "Travel vaccinations", "Vaccination of older adults");

        PhoneApp.tapItem(main, "Vaccination of older adults");
        PhoneApp.tapItem(main, "Shingles");
        assertTrue(PhoneApp.showing(main) instanceof ContentView);
        assertTrue(pageData(PhoneApp.showing(main)).contains("Two doses of the inactivated vaccine"));
    }

    @Test
    @Config(qualifiers = TABLET)
    public void aListTheServerLacksGetsTheConnectionMessage() throws Exception {
        TabletViewActivity tablet = new TabletApp().home();
        File data = app.serverDataCopy();
        assertTrue(new File(data, "stiko/EN/ratgeber.json").delete());
        app.serve(new LoopbackServer(LoopbackServer.DEFAULT_PORT)
                .handle(StikoServiceHandler.PATH, new StikoServiceHandler(data)));
        open(tablet, 5003);

        assertTrue(PhoneApp.dialogShows("No internet connection. Please connect to the internet and try again."));
        List<String> rows = PhoneApp.texts(PhoneApp.showing(tablet).getView());
        assertFalse(rows.toString(), rows.contains("Travel vaccinations"));
    }

    /** From the info tab, taps the info item of the view, and runs the web service call that it starts. */
    private static void open(Activity activity, int viewId) {
        PhoneApp.tapTab(activity, INFO);
        PhoneApp.tapInfoItem(activity, viewId);
        runServices();
    }

    /** Presses Back, waits until the screen shows, and runs the web service call that it starts. */
    private static void back(Activity activity, Class<? extends Fragment> screen) {
        activity.onBackPressed();
        TestApp.idleUntil(() -> screen.isInstance(PhoneApp.showing(activity)));
        runServices();
    }

    /** Taps the list's tab with this title, and runs the web service call that it starts. */
    private static void tapTab(Activity activity, String title) {
        PhoneApp.text(PhoneApp.showing(activity).getView(), title).performClick();
        runServices();
    }

    /**
     * Runs the web service calls and downloads that the app started (Robolectric starts no service
     * by itself), then lets the app work with their answers.
     */
    private static void runServices() {
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String name = service.getComponent().getClassName();
            if (name.equals(WebserviceConsumerService.class.getName())) {
                Robolectric.buildIntentService(WebserviceConsumerService.class, service).create().handleIntent();
            } else if (name.equals(FileDownloaderService.class.getName())) {
                Robolectric.buildIntentService(FileDownloaderService.class, service).create().handleIntent();
            }
        }
        PhoneApp.settle(Duration.ofMillis(300));
    }

    /** Checks the rows that the list showing has, in their order. */
    private static void assertRows(Activity activity, String... rows) {
        List<String> texts = PhoneApp.texts(PhoneApp.showing(activity).getView());
        int from = texts.indexOf(rows[0]);
        assertTrue(texts.toString(), from >= 0 && texts.size() >= from + rows.length);
        assertEquals(List.of(rows), texts.subList(from, from + rows.length));
    }

    /** The HTML that the content screen's current page shows. */
    private static String pageData(Fragment contentView) {
        ViewPager pager = (ViewPager) ((ViewGroup) contentView.getView()).getChildAt(1);
        WebView page = (WebView) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return shadowOf(page).getLastLoadData().data;
    }
}
