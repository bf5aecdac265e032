/*
 * Backs up and restores the file backups.json through Android's key-value backup framework. The
 * file is registered with a FileBackupHelper when the agent is created. Both the backup and the
 * restore hold the object returned by MainActivity.lock() while the framework copies the file. Any
 * other code that synchronizes on that same object therefore cannot run during the copy.
 */
package com.lorvetix.middle_earth

import android.app.backup.BackupAgentHelper
import android.app.backup.BackupDataInput
import android.app.backup.BackupDataOutput
import android.app.backup.FileBackupHelper
import android.os.ParcelFileDescriptor
import org.zenmeto.guidelines.MainActivity
import java.io.IOException

class LibraryBackupAgent : BackupAgentHelper(){

    companion object{

    }

    @Throws(IOException::class)
    override fun onBackup(
        oldState: ParcelFileDescriptor,
        data: BackupDataOutput,
        newState: ParcelFileDescriptor
    ) {
        synchronized(MainActivity.lock()){
            super.onBackup(oldState, data, newState)
            println("onBackup called")
        }
    }

    override fun onCreate() {
        super.onCreate()
        // The key tags this helper's data in the backup set, so a restore only reaches this helper
        // when the key matches the one used at backup time.
        addHelper("backup_flies", FileBackupHelper(this,"backups.json"))
    }

    @Throws(IOException::class)
    override fun onRestore(data: BackupDataInput, appVersionCode: Int, newState: ParcelFileDescriptor) {
        synchronized(MainActivity.lock()){
            super.onRestore(data, appVersionCode, newState)
            println("onRestore called")
        }
    }


}
