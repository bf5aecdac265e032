package org.zenmeto.guidelines;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.zenmeto.supporting_modules.utils.io.LogCatManager;

/**
 * Shared preferences file whose values (and, if asked, keys) are stored encrypted with AES, the
 * key being made from a secret string, so the stored entries (such as the licence-checked flag)
 * cannot be read or set by editing the file.
 */
public class SecuredSharedPreferences {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String KEY_ALGORITHM = "AES";
    private static final String DIGEST = "SHA-256";
    private static final int IV_LENGTH = 16;

    private final SharedPreferences preferences;
    private final boolean encryptKeys;
    private final SecretKeySpec secretKey;
    private final IvParameterSpec iv;

    /**
     * @param context        any context of the app
     * @param preferenceName name of the preferences file
     * @param secureKey      secret string the AES key is made from
     * @param encryptKeys    true stores the keys encrypted too
     */
    public SecuredSharedPreferences(Context context, String preferenceName, String secureKey, boolean encryptKeys) {
        // The file is private to the app.
        this.preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        this.encryptKeys = encryptKeys;
        // SHA-256 gives 32 bytes, so the key is AES-256, and the IV is its first 16 bytes. The
        // same secret always gives the same key. With another secret, stored values cannot be read
        // and come back as null.
        byte[] keyBytes = digest(secureKey);
        this.secretKey = new SecretKeySpec(keyBytes, KEY_ALGORITHM);
        // the same iv every time, so that an encrypted key can be looked up again
        this.iv = new IvParameterSpec(Arrays.copyOf(keyBytes, IV_LENGTH));
    }

    /**
     * Stores the value under the key; a null value removes the entry.
     */
    public void put(String key, String value) {
        if (value == null) {
            // commit() writes to disk before returning.
            preferences.edit().remove(toKey(key)).commit();
        } else {
            preferences.edit().putString(toKey(key), encrypt(value)).commit();
        }
    }

    /**
     * @return the value stored under the key, or null when there is none or it cannot be read
     */
    public String getString(String key) {
        String stored = preferences.getString(toKey(key), null);
        // Both "no entry" and "unreadable entry" give null.
        return stored == null ? null : decrypt(stored);
    }

    private String toKey(String key) {
        // Changing encryptKeys for an existing file loses its entries, since they are stored under
        // the other form of the key. With encryptKeys the key must not be null.
        return encryptKeys ? encrypt(key) : key;
    }

    private String encrypt(String value) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
            byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the stored text on one line. decrypt must decode with the same flag.
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Setup failures are turned into an unchecked exception, so put can fail at runtime.
            throw new IllegalStateException(e);
        }
    }

    private String decrypt(String value) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
            byte[] decrypted = cipher.doFinal(Base64.decode(value, Base64.NO_WRAP));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            // a value not written by this class (or with another secret) counts as not stored
            LogCatManager.printLog(e);
            return null;
        }
    }

    private static byte[] digest(String secureKey) {
        try {
            return MessageDigest.getInstance(DIGEST).digest(secureKey.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
