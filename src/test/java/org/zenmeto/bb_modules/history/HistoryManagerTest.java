/*
 * Exercises the history manager and its linked list under Robolectric. Screens are saved one after
 * another and then walked with previous and next. The tests check where the walk stops, which
 * repeated saves throw, how many entries a full history keeps, and what comes back after a round
 * trip through the database. Each test fetches the manager for the context that TestApp.install()
 * gives, and the helpers at the end build the home, table-of-contents, content-page and news
 * entries that the assertions compare by html page, type or id.
 */
package org.zenmeto.bb_modules.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.zenmeto.TestApp;
import org.zenmeto.bb_modules.history.exception.EmptyHistoryException;
import org.zenmeto.bb_modules.history.exception.FirstElementReachedException;
import org.zenmeto.bb_modules.history.exception.LastElementReachedException;
import org.zenmeto.bb_modules.history.exception.RepeatedEntryException;
import org.zenmeto.bb_modules.history.pieces.ContentViewHistoryPiece;
import org.zenmeto.bb_modules.history.pieces.HomeScreenHistoryPiece;
import org.zenmeto.bb_modules.history.pieces.InfoviewHistoryPiece;
import org.zenmeto.bb_modules.history.pieces.NewsContentHistoryData;
import org.zenmeto.bb_modules.history.pieces.SearchHistoryPiece;
import org.zenmeto.bb_modules.history.pieces.TocHistoryPiece;

@RunWith(RobolectricTestRunner.class)
public class HistoryManagerTest {

    private Context context;
    private HistoryManager history;

    @Before
    public void setUp() {
        // The manager is fetched only after TestApp.install() has given the context it is built
        // from.
        context = TestApp.install();
        history = HistoryManager.getInstance(context);
    }

    @Test
    public void backAndForwardWalkTheSavedScreensAndStopAtBothEnds() throws Exception {
        // Before anything is saved, both directions throw EmptyHistoryException, not the first- or
        // last-element exceptions checked further down.
        try {
            history.previous();
            fail("empty history went back");
        } catch (EmptyHistoryException expected) {
        }
        try {
            history.next();
            fail("empty history went forward");
        } catch (EmptyHistoryException expected) {
        }

        history.saveHistory(home());
        history.saveHistory(toc("5"));
        history.saveHistory(page("gl5_a.html"));
        // As MainActivity's back button does: the screen on display is saved, the pointer stays on it.
        history.setSaveOnHistoryBack(true);
        // History is now home, toc, gl5_a, gl5_b, so stepping back from gl5_b yields gl5_a, then
        // toc, then home.
        history.saveHistory(page("gl5_b.html"));

        assertEquals("gl5_a.html", html(history.previous()));
        assertEquals(HistoryBase.TOC_CONTENT, history.previous().getType());
        assertEquals(HistoryBase.HOME_SCREEN, history.previous().getType());
        // Three steps back reach home, the first entry, so hasPrevious is false and a fourth
        // previous() throws FirstElementReachedException.
        assertFalse(history.hasPrevious());
        try {
            history.previous();
            fail("went back past the first entry");
        } catch (FirstElementReachedException expected) {
        }

        // Going forward from home visits the entries in saved order; gl5_b is last, so one more
        // next() throws LastElementReachedException.
        assertEquals(HistoryBase.TOC_CONTENT, history.next().getType());
        assertEquals("gl5_a.html", html(history.next()));
        assertEquals("gl5_b.html", html(history.next()));
        assertFalse(history.hasNext());
        try {
            history.next();
            fail("went forward past the last entry");
        } catch (LastElementReachedException expected) {
        }
    }

    @Test
    public void repeatedEntriesAreRefusedAndAPageShownAgainFromBackIsCopiedToTheEnd() throws Exception {
        // Saving the same news id twice in a row throws, while a different id, 8, is accepted.
        history.saveHistory(news("7"));
        try {
            history.saveHistory(news("7"));
            fail("the same news was saved twice");
        } catch (RepeatedEntryException expected) {
        }
        history.saveHistory(news("8"));

        // Content pages are matched as well: gl5_a saved right after itself is refused.
        history.saveHistory(page("gl5_a.html"));
        try {
            history.saveHistory(page("gl5_a.html"));
            fail("the same page was saved twice");
        } catch (RepeatedEntryException expected) {
        }

        // After the toc is saved, two steps back put the pointer on gl5_a. Saving gl5_a from there
        // still throws, yet the checks below find a copy of it after the toc, with nothing further
        // ahead.
        history.saveHistory(toc("5"));
        history.previous();
        assertEquals("gl5_a.html", html(history.previous()));
        try {
            history.saveHistory(page("gl5_a.html"));
            fail("the page on display was saved again");
        } catch (RepeatedEntryException expected) {
        }
        // The pointer now stands on a copy of the page after the TOC.
        assertFalse(history.hasNext());
        assertEquals(HistoryBase.TOC_CONTENT, history.previous().getType());
        assertEquals("gl5_a.html", html(history.previous()));
        assertEquals("8", ((NewsContentHistoryData) history.previous().getDataNode()).getNewsId());
        assertFalse(history.hasPrevious());
    }

    @Test
    public void aScreenThatCloneReturnsAsItselfIsMovedToTheEndIntact() throws Exception {
        // copyToEnd is called on a bare HistoryList, without the manager.
        HistoryList list = new HistoryList();
        HistoryBase calendar = new HistoryBase(HistoryBase.INFO_VIEW_CALENDAR);
        list.add(calendar);
        list.add(toc("5"));
        list.add(page("gl5_a.html"));

        // The same calendar object is returned and the size stays 3, so the node was moved rather
        // than duplicated: the order becomes toc, gl5_a, calendar. Head.Next and Tail.Previous
        // give the first and last entries, and calendar's Previous link now points at gl5_a.
        assertSame(calendar, list.copyToEnd(calendar));
        assertEquals(3, list.getSize());
        assertEquals(HistoryBase.TOC_CONTENT, list.Head.Next.getType());
        assertSame(calendar, list.Tail.Previous);
        assertEquals("gl5_a.html", html(calendar.Previous));
    }

    @Test
    public void aFullHistoryKeepsThirtyOneEntriesAndDropsTheOldest() throws Exception {
        // Forty pages are saved, and only the last save has the back flag set. The history keeps
        // 31 of them, page9 to page39, so walking back from page39 takes 30 steps and ends on
        // page9.
        for (int i = 0; i < 40; i++) {
            history.setSaveOnHistoryBack(i == 39);
            history.saveHistory(page("page" + i + ".html"));
        }
        HistoryBase entry = null;
        int steps = 0;
        while (history.hasPrevious()) {
            entry = history.previous();
            steps++;
        }
        assertEquals(30, steps);
        assertEquals("page9.html", html(entry));
    }

    @Test
    public void theSavedHistoryComesBackInANewManagerOnTheSameDatabase() throws Exception {
        // Writing to the database before any entry exists throws EmptyHistoryException.
        try {
            history.saveHistoryInDatabase();
            fail("an empty history was saved");
        } catch (EmptyHistoryException expected) {
        }
        history.saveHistory(home());
        history.saveHistory(toc("5"));
        SearchHistoryPiece search = new SearchHistoryPiece(HistoryBase.SEARCH_INDEX);
        search.setSearchTag("fever");
        history.saveHistory(search);
        // Screens that store no values are saved within a millisecond of each other.
        for (int type : new int[] {HistoryBase.INFO_VIEW_SETTING, HistoryBase.INFO_VIEW_IMPRESSUM,
                HistoryBase.INFO_VIEW_SUPPORT, HistoryBase.INFO_VIEW_BBI_TOOLS}) {
            // These four info views must come back in this exact order, as the checks on
            // BBI_TOOLS, SUPPORT, IMPRESSUM and SETTING below require.
            history.saveHistory(new InfoviewHistoryPiece(type));
        }
        history.saveHistory(page("gl5_a.html"));
        history.saveHistory(page("gl5_b.html"));
        history.saveHistoryInDatabase();

        // A manager taken after TestApp.fresh() reads the entries back through loadHistory. Its
        // first previous() yields the last saved page, gl5_b, along with its guideline id.
        TestApp.fresh();
        HistoryManager restored = HistoryManager.getInstance(context);
        restored.loadHistory();

        ContentViewHistoryPiece last = (ContentViewHistoryPiece) restored.previous();
        assertEquals("gl5_b.html", last.getHtmlPage());
        assertEquals("5", last.getGuidelineId());
        assertEquals("gl5_a.html", html(restored.previous()));
        assertEquals(HistoryBase.INFO_VIEW_BBI_TOOLS, restored.previous().getType());
        assertEquals(HistoryBase.INFO_VIEW_SUPPORT, restored.previous().getType());
        assertEquals(HistoryBase.INFO_VIEW_IMPRESSUM, restored.previous().getType());
        assertEquals(HistoryBase.INFO_VIEW_SETTING, restored.previous().getType());
        assertEquals("fever", ((SearchHistoryPiece) restored.previous()).getSearchTag());
        // The toc's data node must bring back both the guideline id and the "1.2" tree string set
        // by toc(). The home entry, reached last, brings back its position name.
        TocHistoryPiece toc = (TocHistoryPiece) restored.previous().getDataNode();
        assertEquals("5", toc.id);
        assertEquals("1.2", toc.activeItemNumTree);
        assertEquals("hdpi", ((HomeScreenHistoryPiece) restored.previous()).getPosItemName());
        assertFalse(restored.hasPrevious());
    }

    /**
     * Builds a home entry with a position name and sub type 1; only the name is checked after a
     * restore.
     */
    private static HomeScreenHistoryPiece home() {
        HomeScreenHistoryPiece home = new HomeScreenHistoryPiece();
        home.setPosItemName("hdpi");
        home.setSubType(1);
        return home;
    }

    /**
     * Builds a table-of-contents entry whose data node holds the guideline id, 0, 106 and the tree
     * string "1.2".
     */
    private static HistoryBase<TocHistoryPiece> toc(String guidelineId) {
        HistoryBase<TocHistoryPiece> toc = new HistoryBase<>(HistoryBase.TOC_CONTENT);
        toc.setDataNode(new TocHistoryPiece(guidelineId, 0, 106, "1.2"));
        return toc;
    }

    /**
     * Builds a content page of guideline "5"; pages built here differ only by their html file
     * name.
     */
    private static ContentViewHistoryPiece page(String htmlPage) {
        return new ContentViewHistoryPiece(HistoryBase.CONTENT_VIEW_CONTENT, "5", 0, htmlPage, 0);
    }

    /**
     * Builds a news entry whose data node holds the news id and 1.
     */
    private static InfoviewHistoryPiece news(String newsId) {
        InfoviewHistoryPiece news = new InfoviewHistoryPiece(HistoryBase.INFO_VIEW_NEWS_TOOL_CONTENT);
        news.setDataNode(new NewsContentHistoryData(newsId, 1));
        return news;
    }

    /**
     * Casts the entry to ContentViewHistoryPiece, so it throws ClassCastException if given any
     * other kind of entry.
     */
    private static String html(HistoryBase entry) {
        return ((ContentViewHistoryPiece) entry).getHtmlPage();
    }
}
