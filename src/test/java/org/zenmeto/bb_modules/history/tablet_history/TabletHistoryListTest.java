/*
 * Tests TabletHistoryList directly. The list holds at most 31 pieces and throws FullListException
 * beyond that. removeOldest hands back the head, copyToEnd moves a piece to the end, and two
 * duplicate-removal methods decide which pieces are dropped. Each test builds its own list.
 */
package org.zenmeto.bb_modules.history.tablet_history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.zenmeto.bb_modules.history.exception.EmptyListException;
import org.zenmeto.bb_modules.history.exception.FullListException;

@RunWith(RobolectricTestRunner.class)
public class TabletHistoryListTest {

    @Test
    public void aFullListRefusesMorePiecesAndGivesUpItsOldestFirst() throws Exception {
        TabletHistoryList list = new TabletHistoryList();
        try {
            // A new list has nothing to give up, so removeOldest throws EmptyListException.
            list.removeOldest();
            fail("an empty list gave up a piece");
        } catch (EmptyListException expected) {
        }
        TabletHistoryPiece oldest = new TabletHistoryPiece(TabletHistoryBase.INFO_VIEW);
        list.add(oldest);
        TabletHistoryPiece second = new TabletHistoryPiece(TabletHistoryBase.INFO_VIEW);
        list.add(second);
        // The list is filled to 31 pieces. The 32nd add throws rather than evicting anything, so
        // room has to be made with removeOldest first.
        while (list.getSize() < 31) {
            list.add(new TabletHistoryPiece(TabletHistoryBase.INFO_VIEW));
        }
        try {
            list.add(new TabletHistoryPiece(TabletHistoryBase.INFO_VIEW));
            fail("a full list took another piece");
        } catch (FullListException expected) {
        }
        // removeOldest returns the very first piece added, the second piece becomes first, and 30
        // pieces remain.
        assertSame(oldest, list.removeOldest());
        assertTrue(list.isFirst(second));
        assertEquals(30, list.getSize());
    }

    @Test
    public void aPieceCopiedToTheEndLeavesItsPlace() throws Exception {
        TabletHistoryList list = new TabletHistoryList();
        TabletHistoryPiece info = new TabletHistoryPiece(TabletHistoryBase.INFO_VIEW);
        TabletHistoryPiece search = new TabletHistoryPiece(TabletHistoryBase.SEARCH_INDEX);
        list.add(info);
        list.add(search);
        list.add(new TabletHistoryPiece(TabletHistoryBase.CONTENT_VIEW_CONTENT));

        // info is moved, not copied: the size stays 3, search is now first and info is last.
        assertSame(info, list.copyToEnd(info));
        assertEquals(3, list.getSize());
        assertTrue(list.isFirst(search));
        assertTrue(list.isLast(info));
    }

    @Test
    public void duplicatesMatchOnTypeButSearchesAndTheCurrentPieceStay() throws Exception {
        TabletHistoryList list = new TabletHistoryList();
        TabletHistoryPiece page = new TabletHistoryPiece(TabletHistoryBase.CONTENT_VIEW_CONTENT);
        TabletHistoryPiece search = new TabletHistoryPiece(TabletHistoryBase.SEARCH_INDEX);
        TabletHistoryPiece info = new TabletHistoryPiece(TabletHistoryBase.INFO_VIEW);
        list.add(page);
        list.add(search);
        list.add(info);

        // A new content-view piece matches the stored one by type alone and removes it, so the
        // result is true. A new search piece leaves the stored search in place, so the result is
        // false.
        assertTrue(list.removeDuplicate(new TabletHistoryPiece(TabletHistoryBase.CONTENT_VIEW_CONTENT)));
        assertFalse(list.removeDuplicate(new TabletHistoryPiece(TabletHistoryBase.SEARCH_INDEX)));
        // The only info piece is the one passed as the pointer, which this method keeps, so
        // nothing is removed and search and info remain.
        assertFalse(list.removeDuplicateExciptPointer(new TabletHistoryPiece(TabletHistoryBase.INFO_VIEW), info));
        assertEquals(2, list.getSize());
        assertTrue(list.isFirst(search));
        assertTrue(list.isLast(info));
    }
}
