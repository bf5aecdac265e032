/*
 * A plain stand-in for com.androidnetworking.common.Priority (Fast Android Networking, not served
 * by Maven Central): the priority a request is given. Only the members the app uses are here.
 */
package com.androidnetworking.common;

public enum Priority {
    LOW,
    MEDIUM,
    HIGH,
    IMMEDIATE
}
