/*
 * Starts FileDownloaderService through its startAction helper, takes the started intent from
 * Robolectric's record, checks that the package manager resolves it and runs the IntentService on
 * the test thread. The result comes back through a ResultReceiver whose handler runs on the main
 * looper, so the looper is idled before it is read. A loopback server serves the guideline content
 * from the stubs data folder; one existing package is downloaded and opened as a zip, and a
 * missing one reports no target path and leaves no file.
 */
package org.zenmeto.supporting_modules.utils.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.zenmeto.loopback.GuidelineServiceHandler;
import org.zenmeto.loopback.LoopbackServer;

import java.io.File;
import java.util.zip.ZipFile;

/**
 * The service that downloads one file, started as the app starts it (startAction) and run as
 * Android runs it, against the guideline download server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FileDownloaderServiceTest {

    /**
     * Stopped in tearDown only if a test started it, which leaves the port free for the next test.
     */
    private LoopbackServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /** Downloads the url to the target as the app does; returns the result bundle. */
    private Bundle download(Context context, String url, File target) {
        // The anonymous receiver fills this slot; it stays null if no result is delivered.
        Bundle[] result = new Bundle[1];
        FileDownloaderService.startAction(context, url, target.getPath(), new ResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                // Every result must carry the finished code, even for a file the server does not
                // have.
                assertEquals(FileDownloaderService.RESULT_CODE_FINISHED, resultCode);
                result[0] = resultData;
            }
        });
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // A non-null answer shows the package manager knows a service for this intent.
        assertNotNull(context.getPackageManager().resolveService(started, 0));
        // handleIntent runs the service's work on the test thread, so the download has ended when
        // it returns.
        Robolectric.buildIntentService(FileDownloaderService.class, started).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
        return result[0];
    }

    @Test
    public void fetchesAGuidelinePackageAndReportsAMissingOneWithoutAPath() throws Exception {
        GuidelineServiceHandler guidelines = new GuidelineServiceHandler(new File("stubs/org/zenmeto/loopback/data"));
        server = new LoopbackServer(LoopbackServer.DEFAULT_PORT).handle(GuidelineServiceHandler.CONTENT_PATH, guidelines);
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        // Base URL of the English content: the server's content path followed by the EN folder.
        String content = "http://localhost:" + LoopbackServer.DEFAULT_PORT + GuidelineServiceHandler.CONTENT_PATH + "EN/";

        File target = new File(context.getCacheDir(), "downloads/7.0.zip");
        Bundle done = download(context, content + "7.0.zip", target);
        assertEquals(target.getPath(), done.getString(FileDownloaderService.RESULT_TARGET_FILE_PATH));
        try (ZipFile zip = new ZipFile(target)) {
            // An entry deep in the archive can be read only if the whole zip arrived.
            assertNotNull(zip.getEntry("EN/JSON/GL7/toc_7.json"));
        }

        File missing = new File(context.getCacheDir(), "downloads/99.0.zip");
        // For a package the server does not have, the result bundle has no target path, and no
        // file is left at the target.
        assertNull(download(context, content + "99.0.zip", missing).getString(FileDownloaderService.RESULT_TARGET_FILE_PATH));
        assertFalse(missing.exists());
    }
}
