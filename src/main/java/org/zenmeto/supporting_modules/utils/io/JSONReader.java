package org.zenmeto.supporting_modules.utils.io;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Class to read the app's JSON data files from storage.
 */
public final class JSONReader {

    private JSONReader() {
    }

    /**
     * Method to read a JSON file whose root is an array
     *
     * @param filePath path of the file
     * @return the array read
     */
    public static JSONArray readJsonFileToArray(String filePath) throws IOException, JSONException {
        // Throws JSONException if the root of the file is not an array.
        return new JSONArray(readFile(new File(filePath)));
    }

    /**
     * Method to read a JSON file whose root is an object
     *
     * @param file the file
     * @return the object read
     */
    public static JSONObject readJsonFileToObject(File file) throws IOException, JSONException {
        return new JSONObject(readFile(file));
    }

    /**
     * Method to read a JSON file of a guideline package (table of contents, email content) whose
     * root is an array
     *
     * @param filePath path of the file
     * @return the array read
     */
    public static JSONArray readExternalJsonFileToArray(String filePath) throws IOException, JSONException {
        // Reads the file the same way as readJsonFileToArray.
        return readJsonFileToArray(filePath);
    }

    private static String readFile(File file) throws IOException {
        // Always decoded as UTF-8, whatever the platform's default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
        try {
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line endings, so every line gets "\n" back, CRLF files included.
                // The parser ignores the extra whitespace.
                builder.append(line).append('\n');
            }
            return builder.toString();
        } finally {
            // Closed in finally, so the file is released even when a read fails.
            reader.close();
        }
    }
}
