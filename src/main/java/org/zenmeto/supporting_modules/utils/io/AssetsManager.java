package org.zenmeto.supporting_modules.utils.io;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Class to copy the app's bundled asset files into internal storage, keeping their folder tree.
 */
public class AssetsManager {

    private final Context context;

    public AssetsManager(Context context) {
        this.context = context;
    }

    /**
     * Method to copy the given entries of an assets folder, folders with all they hold, into a
     * folder on the device; e.g. asset "resource/Tools/tools.json" goes to
     * destinationPath + "/Tools/tools.json" when called for "resource"
     *
     * @param assetPath       folder in the assets
     * @param files           names of the entries to copy from it, as AssetManager.list gives them
     * @param destinationPath folder on the device, created if missing
     * @param overwrite       true replaces files already there, false keeps them
     */
    public void copyfilesFromAssets(String assetPath, String[] files, String destinationPath, boolean overwrite) throws IOException {
        AssetManager assetManager = context.getAssets();
        // Made even when files is empty, so the destination folder always exists afterwards.
        new File(destinationPath).mkdirs();
        for (String file : files) {
            // Asset paths always use "/", while device paths use File.separator.
            String assetFilePath = assetPath + "/" + file;
            String destinationFilePath = destinationPath + File.separator + file;
            // list gives no names for a plain file, so only an entry with children is walked as a
            // folder.
            String[] subFiles = assetManager.list(assetFilePath);
            if (subFiles != null && subFiles.length > 0) {
                copyfilesFromAssets(assetFilePath, subFiles, destinationFilePath, overwrite);
            } else if (overwrite || !new File(destinationFilePath).exists()) {
                copyFile(assetManager.open(assetFilePath), destinationFilePath);
            }
        }
    }

    private void copyFile(InputStream inputStream, String destinationFilePath) throws IOException {
        // A listed entry may name a file in a subfolder: its folder is made first.
        new File(destinationFilePath).getParentFile().mkdirs();
        // Closing the Source also closes the asset stream, whether the copy succeeds or fails.
        try (Source source = Okio.source(inputStream);
             BufferedSink sink = Okio.buffer(Okio.sink(new File(destinationFilePath)))) {
            sink.writeAll(source);
        }
    }
}
