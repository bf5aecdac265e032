/*
 * A small working replacement for com.androidnetworking.common.ANRequest (Fast Android
 * Networking, not served by Maven Central): a download request, built with DownloadBuilder, that
 * fetches a URL with OkHttp on a worker thread into a file and tells its listeners on the main
 * thread of the progress and of the end. Only the members the app uses are here.
 */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Starting a download registers the request under its tag, then a cached thread pool fetches the
 * URL with OkHttp and copies the body to dirPath/fileName in 8 KB chunks, updating the shared
 * bandwidth figure and posting progress after each chunk. When the copy ends, the request
 * unregisters itself and posts either completion or an ANError to the main thread. A cancel call
 * stops the pending or running call, and the request then ends as requestCancelledError.
 */
public class ANRequest {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Object tag;
    private final OkHttpClient okHttpClient;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DownloadProgressListener downloadProgressListener;
    private volatile Call call;
    private volatile boolean cancelled;

    private ANRequest(DownloadBuilder builder) {
        url = builder.url;
        dirPath = builder.dirPath;
        fileName = builder.fileName;
        tag = builder.tag;
        okHttpClient = builder.okHttpClient != null ? builder.okHttpClient : new OkHttpClient();
    }

    public ANRequest setDownloadProgressListener(DownloadProgressListener downloadProgressListener) {
        this.downloadProgressListener = downloadProgressListener;
        return this;
    }

    /**
     * Starts the download on a worker thread; the file is written to dirPath/fileName.
     */
    public void startDownload(final DownloadListener downloadListener) {
        AndroidNetworking.addRequest(tag, this);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final ANError error = download();
                AndroidNetworking.removeRequest(tag, ANRequest.this);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (error == null) {
                            downloadListener.onDownloadComplete();
                        } else {
                            downloadListener.onError(error);
                        }
                    }
                });
            }
        });
    }

    /**
     * Stops the request; it ends with a requestCancelledError.
     */
    public void cancel() {
        cancelled = true;
        Call running = call;
        if (running != null) {
            running.cancel();
        }
    }

    /**
     * @return null when the file has been written, the error otherwise
     */
    private ANError download() {
        long start = System.nanoTime();
        try {
            call = okHttpClient.newCall(new Request.Builder().url(url).build());
            if (cancelled) {
                return new ANError(ANError.REQUEST_CANCELLED_ERROR, null);
            }
            Response response = call.execute();
            try {
                if (!response.isSuccessful()) {
                    return new ANError(ANError.RESPONSE_FROM_SERVER_ERROR, null);
                }
                final long totalBytes = response.body().contentLength();
                File directory = new File(dirPath);
                directory.mkdirs();
                InputStream inputStream = response.body().byteStream();
                OutputStream outputStream = new FileOutputStream(new File(directory, fileName));
                try {
                    byte[] buffer = new byte[8192];
                    long downloaded = 0;
                    int read;
                    while ((read = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, read);
                        downloaded += read;
                        AndroidNetworking.updateBandwidth(downloaded, System.nanoTime() - start);
                        if (downloadProgressListener != null) {
                            final long bytesDownloaded = downloaded;
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    downloadProgressListener.onProgress(bytesDownloaded, totalBytes);
                                }
                            });
                        }
                    }
                } finally {
                    outputStream.close();
                    inputStream.close();
                }
                return null;
            } finally {
                response.close();
            }
        } catch (IOException e) {
            return new ANError(cancelled ? ANError.REQUEST_CANCELLED_ERROR : ANError.CONNECTION_ERROR, e);
        }
    }

    /**
     * Builds a download request, see AndroidNetworking.download.
     */
    public static class DownloadBuilder {

        private final String url;
        private final String dirPath;
        private final String fileName;
        private Object tag;
        private OkHttpClient okHttpClient;

        public DownloadBuilder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        /**
         * @param tag the tag that AndroidNetworking.cancel takes
         */
        public DownloadBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Requests run at once on their own thread, so the priority changes nothing here.
         */
        public DownloadBuilder setPriority(Priority priority) {
            return this;
        }

        public DownloadBuilder setOkHttpClient(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
