package com.lorvetix.middle_earth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.ParcelFileDescriptor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.BackupDataEntity;
import org.robolectric.shadows.BackupDataInputBuilder;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

/**
 * The backup agent that the manifest names: Android creates it and hands it the app's backup set
 * to restore. (Robolectric runs the Java part of Android's file backup helper, not its native file
 * copier: a backup pass can't run here and a restored file gets no content.)
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryBackupAgentTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void backupsJsonIsRestoredByTheHelperRegisteredUnderBackupFlies() throws Exception {
        // Android only runs the agent that the manifest names, so the restore would never reach
        // this class otherwise.
        assertEquals(LibraryBackupAgent.class.getName(), RuntimeEnvironment.getApplication().getApplicationInfo().backupAgentName);
        LibraryBackupAgent agent = Robolectric.buildBackupAgent(LibraryBackupAgent.class).create().get();
        File files = agent.getFilesDir();
        // Delete succeeds only on an empty folder; the folder coming back later shows that the
        // file helper ran.
        assertTrue(files.delete());

        // The dispatcher splits the key at the colon: the helper must be registered as
        // "backup_flies" to get "backups.json". The 1 is the app version passed to onRestore.
        agent.onRestore(BackupDataInputBuilder.newBuilder()
                        .addEntity(BackupDataEntity.create("backup_flies:backups.json", "{\"notes\":[]}")).build(), 1,
                ParcelFileDescriptor.open(temp.newFile(), ParcelFileDescriptor.MODE_READ_WRITE));

        // a helper took the entity (the dispatcher logs each key it has no helper for) ...
        assertTrue(ShadowLog.getLogsForTag("BackupHelperDispatcher").isEmpty());
        // ... and it is the file helper of backups.json: it makes the app's files folder to write the file into
        assertTrue(files.isDirectory());
    }
}
