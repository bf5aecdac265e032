/*
 * A plain stand-in for the AESObfuscator of Google's licence verification library (LVL), here
 * under the package the app imports; the library is not served by Maven Central. In the library it
 * hides the cached answers of the licence server; the stand-in server gives no answer worth
 * keeping, so nothing is kept. Only the members the app uses are here.
 */
package org.google.android.vending.licensing;

public class AESObfuscator {

    /**
     * All three arguments are ignored; the library keys its cipher with them.
     */
    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
    }
}
