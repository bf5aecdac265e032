/*
 * Flushes the tablet history, then checks that it reports nothing behind or ahead and that
 * previous and next throw EmptyHistoryException. The flush comes first so that entries already
 * held by the instance getInstance returns cannot make hasPrevious or hasNext true.
 */
package org.zenmeto.bb_modules.history.tablet_history;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.zenmeto.TestApp;
import org.zenmeto.bb_modules.history.exception.EmptyHistoryException;

@RunWith(RobolectricTestRunner.class)
public class TabletHistoryManagerTest {

    @Test
    public void aNewOrFlushedHistoryHasNothingToGoBackOrForwardTo() throws Exception {
        TabletHistoryManager history = TabletHistoryManager.getInstance(TestApp.install());
        history.flush();
        assertFalse(history.hasPrevious());
        assertFalse(history.hasNext());
        try {
            history.previous();
            fail("an empty tablet history went back");
        } catch (EmptyHistoryException expected) {
        }
        try {
            history.next();
            fail("an empty tablet history went forward");
        } catch (EmptyHistoryException expected) {
        }
    }
}
