/*
 * A plain stand-in for com.androidnetworking.interfaces.DownloadProgressListener (Fast Android
 * Networking, not served by Maven Central): told on the main thread of the bytes downloaded so far
 * and the bytes in all (-1 when the server does not say). Only the members the app uses are here.
 */
package com.androidnetworking.interfaces;

public interface DownloadProgressListener {

    void onProgress(long bytesDownloaded, long totalBytes);
}
