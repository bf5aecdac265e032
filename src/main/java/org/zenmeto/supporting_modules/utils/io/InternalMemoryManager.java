/*
 * Copies an input stream into a private file in the app's internal storage, using the context
 * given at construction.
 */
package org.zenmeto.supporting_modules.utils.io;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class InternalMemoryManager {
    private final Context context;

    public InternalMemoryManager(Context context){
        this.context=context;
    }

    public FileOutputStream writeToFile(InputStream inputStream, String fileName) throws IOException {
        FileOutputStream outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
        BufferedInputStream bis = new BufferedInputStream(inputStream);
        byte[] buffer = new byte[8192];
        int read = bis.read(buffer);
        // read returns -1 at end of stream, which ends the loop; the 8192-byte buffer keeps memory
        // use fixed.
        while (read > 0) {
            outputStream.write(buffer, 0, read);
            read = bis.read(buffer);
        }
        // The stream is returned still open, so the caller owns closing it; the input stream is
        // also left open.
        return outputStream;
    }

}
