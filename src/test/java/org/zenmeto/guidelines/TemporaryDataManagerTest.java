/*
 * Checks that TemporaryDataManager keeps values across instances once closeDB has run after the
 * setters. The second test shows that an is-getter discards values that were set but not yet
 * closed, while values closed before the read survive.
 */
package org.zenmeto.guidelines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TemporaryDataManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void committedValuesSurviveCloseAndReopen() {
        TemporaryDataManager manager = new TemporaryDataManager(context);
        manager.connectDB();
        manager.setInt("count", 7);
        manager.setString("name", "guideline");
        manager.setBoolean(TemporaryDataManager.APP_JUMPING_POPUP, true);
        // closeDB commits the values, so the reopened manager below can see them.
        manager.closeDB();

        TemporaryDataManager reopened = new TemporaryDataManager(context);
        reopened.connectDB();
        // A new instance on the same context, so the values come from storage.
        assertEquals(7, reopened.getInt("count"));
        assertEquals("guideline", reopened.getString("name"));
        assertTrue(reopened.getBoolean(TemporaryDataManager.APP_JUMPING_POPUP));
        // Absent keys read as the stored defaults.
        assertEquals(0, reopened.getInt("missing"));
        assertEquals("", reopened.getString("missing"));
    }

    @Test
    public void isGetterReconnectsAndDropsUncommittedValues() {
        TemporaryDataManager manager = new TemporaryDataManager(context);
        manager.connectDB();
        manager.setBasePathChanged(true);
        // Not committed: the is-getter replaces the editor and reads the stored value.
        assertFalse(manager.isBasePathChanged());

        manager.setMobileData(true);
        manager.closeDB();
        // Committed by closeDB before the read, this flag survives the getter's reconnect, unlike
        // the base-path flag.
        assertTrue(manager.isMobileDataChanged());
    }
}
