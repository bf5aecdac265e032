/*
 * Checks which pages the pager screen builds for a guideline chapter, a classic view, a single
 * HTML page and a data-made list, and what the web view of its current page loads. Each test makes
 * a ContentView through one of its factory methods, adds it to a fresh activity with show, then
 * reads the pager's page count, its current index and the last load of the current web view
 * through Robolectric's shadow. Web views load nothing here, so a test checks the URL a view was
 * handed and that the file behind it exists, or for data pages the HTML string it was given.
 */
package org.zenmeto.bb_modules.content.new_content_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.zenmeto.TestApp;
import org.zenmeto.bb_modules.content.content_view.ContentNode;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.guidelines.MainActivity;

import java.io.File;

/**
 * The pager content screen hosted in the app's MainActivity (created only), which builds its
 * trees through MainActivity.populateTreeView.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentViewTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        TestApp.install();
        activity = Robolectric.buildActivity(MainActivity.class).create().get();
    }

    /**
     * commitNow attaches the fragment at once, so its view exists when the next line reads it; the
     * pager is taken to be the view's second child, so a change in that child order breaks every
     * test.
     */
    private ViewPager show(ContentView contentView) {
        activity.getFragmentManager().beginTransaction().add(contentView, "pages").commitNow();
        return (ViewPager) ((ViewGroup) contentView.getView()).getChildAt(1);
    }

    /** The web view that the pager makes for its current page. */
    private static WebView currentPage(ViewPager pager) {
        // Asks the adapter for the item at the current index and casts it to a WebView, so this
        // relies on the adapter making a web view for each page.
        return (WebView) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    private void assertCurrentPageLoaded(ViewPager pager, String url) {
        assertEquals(url, shadowOf(currentPage(pager)).getLastLoadedUrl());
        // Uri.parse(url).getPath() turns the file URL into a file system path, so the check fails
        // if a page points at a file the app does not ship.
        assertTrue(url, new File(Uri.parse(url).getPath()).exists());
    }

    @Test
    public void guidelinePagesOpenAtTheFirstPageOfTheChapter() {
        ViewPager pager = show(ContentView.newInstance("2.1.0.0", "1", 2, 0, "Hypertension", true));

        assertEquals(7, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        assertCurrentPageLoaded(pager, Constants.getResourseHtmlPath(activity) + "/GL1/gl1_office_measurement.html");
    }

    @Test
    public void classicViewAndSinglePagesComeFromTheirFolders() {
        ViewPager classic = show(ContentView.newInstance(null, "1", 2, 4, "Classic view", true));
        assertEquals(2, classic.getAdapter().getCount());
        assertCurrentPageLoaded(classic, Constants.getClassicViewPageHtmlFilePath(activity) + "/GL1/classic_overview.html");

        ViewPager single = show(ContentView.newInstanceForIlandHtmlPage("Support", "support.html", true));
        assertEquals(1, single.getAdapter().getCount());
        assertCurrentPageLoaded(single, Constants.getResourseHtmlPath(activity) + "/support.html");
    }

    @Test
    public void pagesMadeFromDataGetTheHtmlOfTheListener() {
        ContentView contentView = ContentView.newInstanceForRaw("1.1.0.0", "3", "FAQ", true, 1, true);
        contentView.setLoadHtmlDataListener(new ContentView.LoadHtmlDataListener<ContentNode>() {
            @Override
            public String getHtmlDataToLoadInWebView(ContentNode node) {
                // The listener builds each page's HTML from its node, and the test checks that
                // this string reaches the web view unchanged through loadData.
                return "<p>" + node.getNameTree() + "</p>";
            }
        });
        ViewPager pager = show(contentView);

        WebView page = currentPage(pager);
        assertEquals("<p>Can several vaccines be given on the same day?</p>", shadowOf(page).getLastLoadData().data);
    }
}
