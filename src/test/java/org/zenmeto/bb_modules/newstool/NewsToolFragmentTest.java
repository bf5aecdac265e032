package org.zenmeto.bb_modules.newstool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.zenmeto.TestApp;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.PhoneApp;
import org.zenmeto.guidelines.R;
import org.zenmeto.loopback.LoopbackServer;
import org.zenmeto.loopback.NewsServiceHandler;
import org.zenmeto.supporting_modules.utils.network.FileDownloaderService;

import java.util.ArrayList;

/**
 * The news, opened from the info view (view 13 of MainActivity): the counter check and the feed of
 * the news service stand-in, the news stored in the news database and listed, and a tapped news
 * shown with its text; a refresh that finds no new news says so.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsToolFragmentTest {

    @Rule
    public final PhoneApp app = new PhoneApp();

    @Test
    public void newsAreFetchedListedNewestFirstAndATappedNewsShowsItsText() throws Exception {
        MainActivity main = app.home();
        RecyclerView list = openNews(main).getView().findViewById(R.id.listviewNewsTools);
        assertEquals(3, list.getAdapter().getItemCount());

        ArrayList<NewsToolProfile> stored = new NewsToolManager(main).getAllNews(0);
        assertEquals(3, stored.size());
        assertEquals("Blood pressure chapter revised", stored.get(0).getTitle());
        assertEquals("2024-05-21", stored.get(0).getDate());
        assertEquals("Asthma guideline available", stored.get(1).getTitle());
        assertEquals("Welcome to the news", stored.get(2).getTitle());

        // the second news of the list, tapped, shows with its title and text
        list.getChildAt(1).performClick();
        TestApp.idleUntil(() -> PhoneApp.showing(main) instanceof NewsToolContentView);
        ViewPager pager = PhoneApp.showing(main).getView().findViewById(R.id.viewPagerNews);
        assertEquals(1, pager.getCurrentItem());
        View page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView title = pager.getChildAt(i).findViewById(R.id.txtnewsHeader1);
            if (title.getText().toString().trim().equals("Asthma guideline available")) {
                page = pager.getChildAt(i);
            }
        }
        assertNotNull(page);
        WebView text = page.findViewById(R.id.webviewNews);
        assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data.contains("<b>Asthma</b>"));
    }

    @Test
    public void aRefreshWithNoNewNewsSaysSo() throws Exception {
        MainActivity main = app.home();
        openNews(main).getView().findViewById(R.id.imgNewsRefresh).performClick();
        // the service's counter has not changed since the news were fetched
        TestApp.idleUntil(() -> PhoneApp.dialog() != null);
        assertTrue(PhoneApp.dialogShows("The news is up to date."));
    }

    /** Starts the news service stand-in, opens the news from the info view and waits for their list. */
    private NewsToolFragment openNews(MainActivity main) throws Exception {
        // the service starts after the app, so that the update check of the app's start does not reach it
        app.serve(new LoopbackServer(LoopbackServer.DEFAULT_PORT)
                .handle(NewsServiceHandler.PATH, new NewsServiceHandler(PhoneApp.SERVER_DATA)));

        PhoneApp.tapTab(main, 6);
        PhoneApp.tapInfoItem(main, 13);
        // the feed is fetched by the download service, which Robolectric does not start by itself
        Intent[] download = new Intent[1];
        TestApp.idleUntil(() -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (started != null && started.getComponent().getClassName().equals(FileDownloaderService.class.getName())) {
                download[0] = started;
            }
            return download[0] != null;
        });
        Robolectric.buildIntentService(FileDownloaderService.class, download[0]).create().handleIntent();
        NewsToolFragment fragment = (NewsToolFragment) PhoneApp.showing(main);
        RecyclerView list = fragment.getView().findViewById(R.id.listviewNewsTools);
        TestApp.idleUntil(() -> list.getAdapter() != null && list.getChildCount() > 1);
        return fragment;
    }
}
