package org.zenmeto.guidelines;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Builds paths under an "app_manifest" folder on external storage.
 */
public class StorageManager {
    public StorageManager(Context ctx) {

    }

    private String getManifestDir() {
        return Environment.getExternalStorageDirectory() + File.separator + "app_manifest";
    }

    public String getManifestName() {
        return getManifestDir() + File.separator + "manifest.json";
    }

    /**
     * Creates the folder when absent; mkdir makes only the last level and its result is ignored.
     */
    public void createManifestDirIfAbsent() {
        File f = new File(getManifestDir());
        if (!f.exists()) {
            f.mkdir();
        }
    }


}
