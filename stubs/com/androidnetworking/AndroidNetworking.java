/*
 * A small working replacement for com.androidnetworking.AndroidNetworking (Fast Android
 * Networking, not served by Maven Central): starts download requests, cancels them by tag and
 * judges the connection quality from the bandwidth of the downloads (over 2000 kbps excellent,
 * over 550 good, over 150 moderate, else poor; unknown before anything is measured). Only the
 * members the app uses, and what the other replacement classes need, are here.
 */
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.ConnectionQuality;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AndroidNetworking {

    private static final Map<Object, List<ANRequest>> REQUESTS = new HashMap<Object, List<ANRequest>>();
    private static volatile ConnectionQuality currentConnectionQuality = ConnectionQuality.UNKNOWN;

    private AndroidNetworking() {
    }

    /**
     * Nothing needs setting up here; kept so that callers start the library as they do.
     */
    public static void initialize(Context context) {
    }

    /**
     * @param url      address of the file
     * @param dirPath  folder the file is written to (created if missing)
     * @param fileName name of the file in that folder
     */
    public static ANRequest.DownloadBuilder download(String url, String dirPath, String fileName) {
        return new ANRequest.DownloadBuilder(url, dirPath, fileName);
    }

    public static ConnectionQuality getCurrentConnectionQuality() {
        return currentConnectionQuality;
    }

    /**
     * Cancels the running requests that carry the tag.
     */
    public static void cancel(Object tag) {
        List<ANRequest> requests;
        synchronized (REQUESTS) {
            requests = REQUESTS.remove(tag);
        }
        if (requests != null) {
            for (ANRequest request : requests) {
                request.cancel();
            }
        }
    }

    /**
     * Records the bandwidth of a running download: bytes read in elapsedNanos.
     */
    public static void updateBandwidth(long bytes, long elapsedNanos) {
        // bytes read in no measurable time count as the fastest connection
        double kbps = elapsedNanos <= 0 ? Double.MAX_VALUE : bytes * 8d * 1000000d / elapsedNanos;
        // Each call sets the quality from this one rate alone, whereas the library averages its
        // bandwidth samples before it changes the quality.
        if (kbps > 2000) {
            currentConnectionQuality = ConnectionQuality.EXCELLENT;
        } else if (kbps > 550) {
            currentConnectionQuality = ConnectionQuality.GOOD;
        } else if (kbps > 150) {
            currentConnectionQuality = ConnectionQuality.MODERATE;
        } else {
            currentConnectionQuality = ConnectionQuality.POOR;
        }
    }

    public static void addRequest(Object tag, ANRequest request) {
        synchronized (REQUESTS) {
            List<ANRequest> requests = REQUESTS.get(tag);
            if (requests == null) {
                requests = new ArrayList<ANRequest>();
                REQUESTS.put(tag, requests);
            }
            requests.add(request);
        }
    }

    public static void removeRequest(Object tag, ANRequest request) {
        synchronized (REQUESTS) {
            List<ANRequest> requests = REQUESTS.get(tag);
            if (requests != null) {
                requests.remove(request);
                if (requests.isEmpty()) {
                    REQUESTS.remove(tag);
                }
            }
        }
    }
}
