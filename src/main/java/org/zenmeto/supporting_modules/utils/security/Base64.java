package org.zenmeto.supporting_modules.utils.security;

import java.io.IOException;

/**
 * Base64 encoding and decoding of the data that the news feed and the login request carry.
 */
public class Base64 {

    private Base64() {
    }

    /**
     * @param source bytes to encode
     * @return the Base64 text of the bytes, on one line
     */
    public static String encodeBytes(byte[] source) {
        // NO_WRAP keeps the text on one line; DEFAULT would break it every 76 characters.
        return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
    }

    /**
     * @param source Base64 text as bytes; line breaks and spaces are skipped
     * @return the decoded bytes
     * @throws IOException if the text is not valid Base64
     */
    public static byte[] decode(byte[] source) throws IOException {
        try {
            return android.util.Base64.decode(source, android.util.Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            // Android rejects bad characters or padding with an unchecked exception; callers
            // handle the checked IOException instead.
            throw new IOException("Invalid Base64 input", e);
        }
    }
}
