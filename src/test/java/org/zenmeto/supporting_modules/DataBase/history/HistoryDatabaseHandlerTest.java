/*
 * Round-trips the navigation history through HistoryDatabaseHandler. It builds a chain of four
 * HistoryBase entries linked through Next and closed by a TAIL entry, each holding a different
 * kind of data node. It saves the chain with one handler and restores it with another into the
 * HistoryManager instance. Stepping back with previous() then yields the entries from last to
 * first, and each node's fields are checked against what it was built with.
 */
package org.zenmeto.supporting_modules.DataBase.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.zenmeto.TestApp;
import org.zenmeto.bb_modules.history.HistoryBase;
import org.zenmeto.bb_modules.history.HistoryManager;
import org.zenmeto.bb_modules.history.pieces.FAQTocHistoryNode;
import org.zenmeto.bb_modules.history.pieces.HistoryDataNode;
import org.zenmeto.bb_modules.history.pieces.LandingPageHistoryDataNode;
import org.zenmeto.bb_modules.history.pieces.NewContentViewHistoryDataNode;
import org.zenmeto.bb_modules.history.pieces.VideoManagerHistoryDataNode;

@RunWith(RobolectricTestRunner.class)
public class HistoryDatabaseHandlerTest {

    @Test
    public void dataNodeEntriesComeBackWithTheValuesTheyWereStoredWith() throws Exception {
        Context context = TestApp.install();
        VideoManagerHistoryDataNode videos = new VideoManagerHistoryDataNode(4, true);
        videos.setGuidelineId("5");
        HistoryBase first = entry(HistoryBase.FAQ_TOC, new FAQTocHistoryNode(3, 12, 1));
        first.Next = entry(HistoryBase.LANDING_PAGE_HOME, new LandingPageHistoryDataNode(1, "5", "2"));
        first.Next.Next = entry(HistoryBase.NEW_CUSTOM_CONTENT_VIEW, new NewContentViewHistoryDataNode("7", "5", 1, true));
        first.Next.Next.Next = entry(HistoryBase.VIDEO_MANAGER_VIEW, videos);
        // The TAIL entry marks the end of the chain for saveHistory.
        first.Next.Next.Next.Next = new HistoryBase(HistoryBase.TAIL);

        new HistoryDatabaseHandler(context, false).saveHistory(first);
        // A fresh handler does the read, so nothing comes from the writer's fields.
        HistoryManager restored = new HistoryDatabaseHandler(context, false).getHistory(HistoryManager.getInstance(context));

        // The first previous() returns the last entry saved, the video node.
        VideoManagerHistoryDataNode video = (VideoManagerHistoryDataNode) restored.previous().getDataNode();
        assertTrue(video.isEditMode());
        assertEquals("5", video.getGuidelineId());
        NewContentViewHistoryDataNode content = (NewContentViewHistoryDataNode) restored.previous().getDataNode();
        assertEquals(5010, content.getViewId());
        assertEquals("7", content.getId());
        assertTrue(content.isNavigationEnabled());
        assertFalse(content.isLoadHtmlData());
        assertEquals("5", ((LandingPageHistoryDataNode) restored.previous().getDataNode()).getGuidelineId());
        FAQTocHistoryNode faq = (FAQTocHistoryNode) restored.previous().getDataNode();
        // Built as (3, 12, 1): the first and last arguments come back as expanded item and list
        // type.
        assertEquals(3, faq.getExpandedItem());
        assertEquals(1, faq.getListType());
        // After four steps back nothing remains, so the restore added no entries before the first.
        assertFalse(restored.hasPrevious());
    }

    /**
     * Wraps a data node in a history entry of the given type.
     */
    private static HistoryBase entry(int type, HistoryDataNode node) {
        HistoryBase entry = new HistoryBase(type);
        entry.setDataNode(node);
        return entry;
    }
}
