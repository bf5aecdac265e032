/*
 * A plain stand-in for com.androidnetworking.interfaces.DownloadListener (Fast Android
 * Networking, not served by Maven Central): told on the main thread when a download ends. Only
 * the members the app uses are here.
 */
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface DownloadListener {

    void onDownloadComplete();

    void onError(ANError error);
}
