package org.zenmeto.supporting_modules.utils.io;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Class to write files to storage: copies of files (mail attachments, backups) and downloaded
 * data.
 */
public class SdCardManager {

    /**
     * @param context caller's context; all paths given to this class are absolute
     */
    public SdCardManager(Context context) {
    }

    /**
     * Method to copy a file; missing folders of the target are created
     *
     * @param fromPath path of the file to copy
     * @param toPath   path of the copy
     */
    public void writeOnSdCard(String fromPath, String toPath) throws IOException {
        createParentFolder(toPath);
        // The copy replaces any file already at toPath. If the folder could not be made, opening
        // the sink throws IOException.
        try (Source source = Okio.source(new File(fromPath));
             BufferedSink sink = Okio.buffer(Okio.sink(new File(toPath)))) {
            sink.writeAll(source);
        }
    }

    /**
     * Method to write a text to a file, replacing what it held; missing folders are created
     *
     * @param data     text to write
     * @param filePath path of the file
     */
    public void writeToFile(String data, String filePath) throws IOException {
        createParentFolder(filePath);
        // false replaces the file's content instead of appending; the text is written as UTF-8.
        Writer writer = new OutputStreamWriter(new FileOutputStream(filePath, false), "UTF-8");
        try {
            writer.write(data);
        } finally {
            writer.close();
        }
    }

    private void createParentFolder(String filePath) {
        File folder = new File(filePath).getParentFile();
        // A bare file name has no parent, and then nothing is created.
        if (folder != null && !folder.exists()) {
            folder.mkdirs();
        }
    }
}
