/*
 * Writes small JSON files to a temporary folder and checks JSONReader's two entry points:
 * readJsonFileToObject takes a File and readJsonFileToArray takes a path string. Both read
 * non-ASCII text as UTF-8; a truncated file, or a root that is an array when an object is asked
 * for, raises JSONException, and a missing file raises FileNotFoundException.
 */
package org.zenmeto.supporting_modules.utils.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.json.JSONException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class JSONReaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes the content as UTF-8 bytes under the given name in the temporary folder.
     */
    private File write(String name, String content) throws Exception {
        File file = new File(folder.getRoot(), name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void readsGoodFilesAsUtf8() throws Exception {
        // "Schließen" has a non-ASCII letter, which comes back unchanged only if the file is
        // decoded as UTF-8.
        File object = write("BehavioralFile.json", "{\"appTexts\": {\"okButtonTitle\": \"Schließen\"}}");
        assertEquals("Schließen", JSONReader.readJsonFileToObject(object)
                .getJSONObject("appTexts").getString("okButtonTitle"));

        // The newline between the elements shows that a file over more than one line is read
        // whole; index 1 is the second element.
        File array = write("toc.json", "[{\"id\": \"1\"},\n{\"id\": \"5\"}]");
        assertEquals("5", JSONReader.readJsonFileToArray(array.getPath()).getJSONObject(1).getString("id"));
    }

    @Test
    public void brokenOrMissingFilesThrow() throws Exception {
        File broken = write("broken.json", "{\"appTexts\": {\"okButtonTitle\": ");
        assertThrows(JSONException.class, () -> JSONReader.readJsonFileToObject(broken));
        // a file whose root is not the kind asked for
        File array = write("toc.json", "[]");
        assertThrows(JSONException.class, () -> JSONReader.readJsonFileToObject(array));
        assertThrows(FileNotFoundException.class,
                () -> JSONReader.readJsonFileToArray(new File(folder.getRoot(), "missing.json").getPath()));
    }
}
