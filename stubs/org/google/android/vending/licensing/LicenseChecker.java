/*
 * A plain stand-in for the LicenseChecker of Google's licence verification library (LVL), here
 * under the package the app imports; the library is not served by Maven Central. It stands in for
 * Google Play's licence server, which can't be had: every check is refused (dontAllow with
 * Policy.NOT_LICENSED), so the app's licence check stays in force. The public key is not used.
 * Only the members the app uses are here.
 */
package org.google.android.vending.licensing;

import android.content.Context;

public class LicenseChecker {

    public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
    }

    /**
     * Asks the licence server; the answer is always a refusal.
     */
    public void checkAccess(LicenseCheckerCallback callback) {
        // Answered at once on the calling thread, not later on a library thread.
        callback.dontAllow(Policy.NOT_LICENSED);
    }

    /**
     * Releases the connection to the licence server; the stand-in holds none.
     */
    public void onDestroy() {
    }
}
