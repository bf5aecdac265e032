/*
 * Checks that FileContentProvider serves a file under the app's files directory when given a
 * content URI made of its authority and the file's absolute path, and refuses a path with no file.
 */
package org.zenmeto.guidelines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.zenmeto.TestApp;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The provider through which other apps open the app's files (audio, PDFs): the activities hand
 * on content URIs made of the provider's authority followed by the file's path.
 */
@RunWith(RobolectricTestRunner.class)
public class FileContentProviderTest {

    @Test
    public void opensAFileOfTheAppAndRefusesAPathThatDoesNotExist() throws Exception {
        Context context = TestApp.fresh();
        File pdf = new File(context.getFilesDir(), "EN/PDF/asthma.pdf");
        pdf.getParentFile().mkdirs();
        // A short known marker as content, so the read below can compare bytes exactly.
        Files.write(pdf.toPath(), "%PDF-1.4".getBytes(StandardCharsets.UTF_8));
        ContentResolver resolver = context.getContentResolver();
        // File.toString() gives an absolute path that starts with "/", so appending it makes the
        // URI's path the file's path.
        String authority = "content://" + context.getPackageName() + ".FileContentProvider";

        try (ParcelFileDescriptor file = resolver.openFileDescriptor(Uri.parse(authority + pdf), "r")) {
            byte[] read = new byte[8];
            // Reads 8 bytes, the length of "%PDF-1.4".
            new java.io.FileInputStream(file.getFileDescriptor()).read(read);
            assertEquals("%PDF-1.4", new String(read, StandardCharsets.UTF_8));
        }
        // Same directory and an unwritten name, so only the missing file causes the refusal.
        assertThrows(FileNotFoundException.class,
                () -> resolver.openFileDescriptor(Uri.parse(authority + new File(pdf.getParentFile(), "gone.pdf")), "r"));
    }
}
