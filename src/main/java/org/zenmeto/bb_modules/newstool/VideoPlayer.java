/*
 * Plays a news video, choosing a source once in onCreate. It plays the stored file if it exists,
 * streams the link if another screen has marked the video as downloading, and otherwise downloads
 * it when online. The download runs on a worker thread: download() writes a ".part" file and
 * renames it to the device path. It posts progress to the bar and finally plays the file or shows
 * a message on the UI thread. The downloading flag in NewsDataBaseHandler is the only state shared
 * with other screens, and it must be set before the thread starts and cleared after it ends.
 */
package org.zenmeto.bb_modules.newstool;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.zenmeto.supporting_modules.utils.network.NetworkManager;

/**
 * Plays the video of a news item. The video is kept on the device at the path given by the
 * caller: when it is not there yet it is first downloaded from its link, with the progress shown
 * in a bar, and its path is stored with the news item. While another screen downloads the same
 * video, the video is played from its link instead.
 */
public class VideoPlayer extends AppCompatActivity {

    /**
     * Intent extra keys; the caller passes the remote link, the local target path and the news id,
     * plus an optional drawable resource for the bar.
     */
    private static final String VIDEO_DOWNLOAD_PATH_LINK = "video_download_path_link";
    private static final String VIDEO_DEVICE_PATH = "video_device_path";
    private static final String VIDEO_NEWS_ID = "video_news_id";
    private static final String VIDEO_PROGRESS_DRAWABLE = "video_progress_drawable";
    /**
     * Used for both the connect and the read timeout, in milliseconds, so each waits up to 20
     * seconds.
     */
    private static final int TIMEOUT = 20000;

    private VideoView videoView;
    private ProgressBar progressBar;
    private NewsDataBaseHandler newsDataBaseHandler;
    private String videoLink;
    private String videoDevicePath;
    private String newsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoLink = getIntent().getStringExtra(VIDEO_DOWNLOAD_PATH_LINK);
        videoDevicePath = getIntent().getStringExtra(VIDEO_DEVICE_PATH);
        newsId = getIntent().getStringExtra(VIDEO_NEWS_ID);
        newsDataBaseHandler = new NewsDataBaseHandler(this);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        // A maximum of 100 lets download() pass a plain percentage.
        progressBar.setMax(100);
        // style 0 of the caller is the red bar, 1 the blue one; without one the platform bar stays
        int progressDrawable = getIntent().getIntExtra(VIDEO_PROGRESS_DRAWABLE, 0);
        // getIntExtra returns the default 0 when no drawable was passed, and 0 is never a valid
        // resource id.
        if (progressDrawable != 0) {
            progressBar.setProgressDrawable(ContextCompat.getDrawable(this, progressDrawable));
        }
        root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);

        videoView.setMediaController(new MediaController(this));

        // The local file is checked first, so a finished download is never fetched or streamed
        // again.
        if (new File(videoDevicePath).exists()) {
            play(Uri.fromFile(new File(videoDevicePath)));
        } else if (newsDataBaseHandler.isVideoDownloading(newsId)) {
            play(Uri.parse(videoLink));
        } else if (new NetworkManager(this).isConnectedToInternet()) {
            downloadVideo();
        } else {
            showMessageAndFinish(CommonStringBehavior.getInstance().getInternetConnErrorMsg());
        }
    }

    private void play(Uri uri) {
        progressBar.setVisibility(ProgressBar.GONE);
        videoView.setVideoURI(uri);
        videoView.start();
    }

    /**
     * Downloads the video into a temporary file beside the device path, so that the device path
     * only ever holds a whole video, then plays it.
     */
    private void downloadVideo() {
        // Marked before the thread starts so that a screen opened meanwhile takes the streaming
        // branch.
        newsDataBaseHandler.setVideoDownloading(newsId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean downloaded = download();
                // Cleared on failure too, so the next opening tries the download again.
                newsDataBaseHandler.setVideoDownloaded(newsId);
                if (downloaded) {
                    // The path is stored only when the rename succeeded and the file is complete.
                    newsDataBaseHandler.updateNewsVideoDownloadedPath(newsId, videoDevicePath);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The user may have left during the download; playing or opening a dialog
                        // on a finishing activity is skipped.
                        if (isFinishing()) {
                            return;
                        }
                        if (downloaded) {
                            play(Uri.fromFile(new File(videoDevicePath)));
                        } else {
                            showMessageAndFinish(CommonStringBehavior.getInstance().getVideoMissingMessage());
                        }
                    }
                });
            }
        }).start();
    }

    private boolean download() {
        File target = new File(videoDevicePath);
        File temporary = new File(videoDevicePath + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(videoLink).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            // Any status other than 200 counts as a failure before any file is created.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            // getContentLength gives -1 when the size is unknown; then total > 0 fails and the bar
            // stays unchanged.
            final long total = connection.getContentLength();
            InputStream inputStream = connection.getInputStream();
            OutputStream outputStream = new FileOutputStream(temporary);
            try {
                byte[] buffer = new byte[4096];
                long done = 0;
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        // The product is computed in long so that done * 100 cannot overflow; for
                        // example 500,000 of 2,000,000 bytes gives 50,000,000 / 2,000,000 = 25.
                        final int percent = (int) (done * 100 / total);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setProgress(percent);
                            }
                        });
                    }
                }
            } finally {
                outputStream.close();
                inputStream.close();
            }
            // The rename is the single step that makes the video appear at the device path; its
            // result is the download's result.
            return temporary.renameTo(target);
        } catch (IOException e) {
            LogCatManager.printLog(e);
            // A partial file from a broken transfer is removed, so the next attempt writes the
            // file anew.
            temporary.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void showMessageAndFinish(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(CommonStringBehavior.getInstance().getOkButtonTitle(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        // The dialog can only be closed with its button, which always ends the screen.
        builder.setCancelable(false);
        builder.create().show();
    }
}
