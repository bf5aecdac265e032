/*
 * A plain stand-in for com.google.android.vending.licensing.LicenseCheckerCallback of Google's
 * licence verification library (LVL), here under the package the app imports; the library is not
 * served by Maven Central. The licence server can't be had, and the stand-in checker always
 * refuses, so the answer it gives is dontAllow. Only the members the app uses are here.
 */
package org.google.android.vending.licensing;

public interface LicenseCheckerCallback {

    /**
     * The licence server refused the app.
     *
     * @param reason Policy.NOT_LICENSED, or Policy.RETRY when the server could not be reached.
     */
    void dontAllow(int reason);
}
