/*
 * A plain stand-in for the Policy of Google's licence verification library (LVL), here under the
 * package the app imports; the library is not served by Maven Central. It holds the reasons that
 * a refusal gives. Only the members the app uses are here.
 */
package org.google.android.vending.licensing;

public interface Policy {

    /** The server answered that the app is not licensed to this user. */
    int NOT_LICENSED = 0x0231;

    /** The server could not be reached, so the check should be tried again. */
    int RETRY = 0x0123;
}
