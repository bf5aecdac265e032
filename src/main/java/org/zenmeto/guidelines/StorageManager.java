package org.zenmeto.guidelines;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Builds paths under an "app_manifest" folder on external storage; despite its name,
 * getInternalDir does not point to internal storage.
 */
public class StorageManager {
    public StorageManager(Context ctx) {

    }

    private String getInternalDir() {
        return Environment.getExternalStorageDirectory() + File.separator + "app_manifest";
    }

    public String getManifestName() {
        return getInternalDir() + File.separator + "manifest.json";
    }

    /**
     * Despite the name this creates the folder when absent; mkdir makes only the last level and
     * its result is ignored.
     */
    public void isFolderExists() {
        File f = new File(getInternalDir());
        if (!f.exists()) {
            f.mkdir();
        }
    }


}
