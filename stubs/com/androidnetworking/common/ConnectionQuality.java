/*
 * A plain stand-in for com.androidnetworking.common.ConnectionQuality (Fast Android Networking,
 * not served by Maven Central): the quality of the connection, judged from the measured download
 * bandwidth. Only the members the app uses are here.
 */
package com.androidnetworking.common;

public enum ConnectionQuality {
    /** Bandwidth under 150 kbps. */
    POOR,
    /** Bandwidth from 150 to 550 kbps. */
    MODERATE,
    /** Bandwidth from 550 to 2000 kbps. */
    GOOD,
    /** Bandwidth over 2000 kbps. */
    EXCELLENT,
    /** Nothing measured yet. */
    UNKNOWN
}
