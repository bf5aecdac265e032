/*
 * Checks that SecuredSharedPreferences hides what it stores and reads back only what it wrote
 * itself. One test writes a value through one instance, reads it through a fresh one on the same
 * file, then inspects the raw preferences file. The other plants a plain entry with the platform
 * API and expects the wrapper to return null for it.
 */
package org.zenmeto.guidelines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SecuredSharedPreferencesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void valueReadBackButStoredEncrypted() {
        new SecuredSharedPreferences(context, "bb_pocket_app", "SECURED_PREFS_PASSWORD", true)
                .put("isLicenseChecked", "true");

        SecuredSharedPreferences reopened =
                new SecuredSharedPreferences(context, "bb_pocket_app", "SECURED_PREFS_PASSWORD", true);
        // A new instance reads the value, so it comes from the file and not from the writer's
        // memory.
        assertEquals("true", reopened.getString("isLicenseChecked"));

        Map<String, ?> stored = context.getSharedPreferences("bb_pocket_app", Context.MODE_PRIVATE).getAll();
        // The raw file holds exactly one entry, and neither its key nor its value contains the
        // plain text.
        assertEquals(1, stored.size());
        Map.Entry<String, ?> entry = stored.entrySet().iterator().next();
        assertFalse(entry.getKey().contains("isLicenseChecked"));
        assertFalse(String.valueOf(entry.getValue()).contains("true"));
    }

    /**
     * MainActivity asks for the licence check while the flag reads null: a flag set by editing
     * the file must not count.
     */
    @Test
    public void plainValueWrittenIntoTheFileIsNotRead() {
        SharedPreferences file = context.getSharedPreferences("plain_keys", Context.MODE_PRIVATE);
        // commit() writes synchronously, so the entry is on file before the wrapper opens it.
        file.edit().putString("isLicenseChecked", "true").commit();

        assertNull(new SecuredSharedPreferences(context, "plain_keys", "SECURED_PREFS_PASSWORD", false)
                .getString("isLicenseChecked"));
    }
}
