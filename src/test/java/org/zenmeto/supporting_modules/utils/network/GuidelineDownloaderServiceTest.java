/*
 * Downloads guideline packages picked in the get-more view from a loopback server that serves a
 * writable copy of the guideline data along with the login and account paths. setUp reports Wi-Fi,
 * waits for guideline 7 in the home database, starts the server and stores a remembered, signed-in
 * user. downloadGuideline7 taps Download for guideline 7 and waits for the intent that starts
 * GuidelineDownloaderService; each test runs that intent on the test thread with Robolectric and
 * idles the main looper so that the UI updates posted there take effect. The tests cover a full
 * download with progress, a failed second download that keeps the earlier install, a Download
 * press with nothing picked, and a broken package or lost connection that installs nothing.
 */
package org.zenmeto.supporting_modules.utils.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ProgressBar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.zenmeto.TestApp;
import org.zenmeto.bb_modules.login.LoginPrefrencesHandler;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.PhoneApp;
import org.zenmeto.guidelines.R;
import org.zenmeto.loopback.GuidelineServiceHandler;
import org.zenmeto.loopback.LoginServiceHandler;
import org.zenmeto.loopback.LoopbackServer;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.get_more_view.AvailableGuidelineScreen;
import org.zenmeto.supporting_modules.get_more_view.GuidelineDownloadManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

/**
 * Download of a guideline package that the get-more view lists (the info view's "get more
 * guidelines", a guideline picked, Download: the remembered user checked with the sign-in
 * stand-in, MainActivity.downloadSelectedGuideline, the download view GuidelineDownloadManager and
 * this service), from the guideline service stand-in over Wi-Fi; Download with none picked asks
 * for one.
 */
@RunWith(RobolectricTestRunner.class)
public class GuidelineDownloaderServiceTest {

    @Rule
    public final PhoneApp app = new PhoneApp();

    /**
     * The writable copy of the server data; the broken-package test replaces the guideline 7
     * package in it.
     */
    private File data;
    /**
     * Kept so that a test can stop the server and so cut the connection.
     */
    private LoopbackServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = app.home();
        // downloads run over Wi-Fi (Robolectric's network is a mobile one)
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Waits for the app's own start-up to record guideline 7 before the server is started.
        TestApp.idleUntil(() -> HomeScreenDatabaseHandler.getInstance(main).getGuidelineItemFromID("7") != null);
        // the service starts after the app, so that the update check of the app's start does not reach it
        data = app.serverDataCopy();
        GuidelineServiceHandler h = new GuidelineServiceHandler(data);
        LoginServiceHandler accounts = new LoginServiceHandler();
        server = app.serve(new LoopbackServer(LoopbackServer.DEFAULT_PORT)
                .handle(GuidelineServiceHandler.SERVICE_PATH, h).handle(GuidelineServiceHandler.CONTENT_PATH, h)
                .handle(LoginServiceHandler.LOGIN_PATH, accounts).handle(LoginServiceHandler.USER_ACCOUNT_PATH, accounts));
        // a user who logged in before with "remember me" ticked, as the login stores it
        LoginPrefrencesHandler user = LoginPrefrencesHandler.getInstance(main);
        // Remember-me, the logged-in flag, the name and the password are stored as a login stores
        // them, so the download starts for a known user.
        user.setRememberMeStatus(true);
        user.setLogInStatus(true);
        user.saveUserName("anna.berg@example.org");
        user.savePassword("Herz-2024");
    }

    /** Picks guideline 7 in the get-more view and taps Download; returns the service's intent. */
    private Intent downloadGuideline7() {
        PhoneApp.tapTab(main, 6);
        PhoneApp.tapDownloadOf(main, "7");
        Intent[] download = new Intent[1];
        // Each getNextStartedService call takes one recorded intent off the list, so services of
        // other classes are passed over until GuidelineDownloaderService is started.
        TestApp.idleUntil(() -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (started != null && started.getComponent().getClassName().equals(GuidelineDownloaderService.class.getName())) {
                download[0] = started;
            }
            return download[0] != null;
        });
        return download[0];
    }

    private File page() {
        // A page of guideline 7 in the installed English content; whether it exists shows whether
        // the package was unpacked.
        return new File(Constants.getBaseResoursePath(main), "EN/Html/GL7/gl7_symptoms.html");
    }

    @Test
    public void listedGuidelineIsDownloadedWithProgressAndUnzippedIntoPlace() {
        Intent download = downloadGuideline7();
        // The download view is taken before the service runs, because it is removed once the
        // download ends.
        GuidelineDownloadManager view = (GuidelineDownloadManager) main.getFragmentManager().findFragmentById(R.id.frameTopContainer);
        ProgressBar progress = view.getView().findViewById(R.id.pbarDProgress);

        Robolectric.buildIntentService(GuidelineDownloaderService.class, download).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();

        // Progress reaches 100 and the page and the table of contents are in place under the base
        // resource path.
        assertEquals(100, progress.getProgress());
        assertTrue(page().isFile());
        assertTrue(new File(Constants.getBaseResoursePath(main), "EN/JSON/GL7/toc_7.json").isFile());
        assertTrue(HomeScreenDatabaseHandler.getInstance(main).isGuidelineDownloaded("7"));
        // The download view is no longer added once the download has finished.
        assertFalse(view.isAdded());
    }

    @Test
    public void aDownloadThatFailsKeepsTheGuidelineInstalledBefore() {
        Intent download = downloadGuideline7();
        Robolectric.buildIntentService(GuidelineDownloaderService.class, download).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page().isFile());

        // With the server stopped the second run cannot connect, yet the page from the first run
        // stays and the guideline is still marked as downloaded.
        server.stop();
        Robolectric.buildIntentService(GuidelineDownloaderService.class, download).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page().isFile());
        assertTrue(HomeScreenDatabaseHandler.getInstance(main).isGuidelineDownloaded("7"));
    }

    @Test
    public void downloadWithNoGuidelinePickedAsksForOne() {
        PhoneApp.tapTab(main, 6);
        PhoneApp.showing(main).getView().findViewById(R.id.llGetMoreGL).performClick();
        TestApp.idleUntil(() -> PhoneApp.showing(main) instanceof AvailableGuidelineScreen);
        PhoneApp.showing(main).getView().findViewById(R.id.btnDownload).performClick();
        TestApp.idleUntil(() -> PhoneApp.dialog() != null);
        assertTrue(PhoneApp.dialogShows("Please select at least one guideline."));
        assertTrue(PhoneApp.showing(main) instanceof AvailableGuidelineScreen);
    }

    @Test
    public void brokenPackageOrRefusedConnectionIsReportedAndNothingIsInstalled() throws Exception {
        // Both failures are expected to show the same internet connection error message.
        String reported = CommonStringBehavior.getInstance().getInternetConnErrorMsg();
        File folder = new File(data, "guidelines/EN/7");
        // Deletes the unpacked package folder in reverse order, so children go before their
        // folders, which must be empty to be deleted; only a package.zip that is not a zip is
        // left.
        try (Stream<Path> files = Files.walk(new File(folder, "package").toPath())) {
            files.sorted(java.util.Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        }
        Files.write(new File(folder, "package.zip").toPath(), "this is no zip file".getBytes("UTF-8"));

        Robolectric.buildIntentService(GuidelineDownloaderService.class, downloadGuideline7()).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(reported, String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        // The positive button closes the error so that the next attempt starts from the get-more
        // view.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the connection is lost once the download has started
        ShadowAlertDialog.reset();
        Intent download = downloadGuideline7();
        // The service intent is already recorded when the server stops, so the download starts and
        // then loses its connection.
        server.stop();
        Robolectric.buildIntentService(GuidelineDownloaderService.class, download).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(reported, String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Neither attempt may leave the page on disk or mark guideline 7 as downloaded.
        assertFalse(page().exists());
        assertFalse(HomeScreenDatabaseHandler.getInstance(main).isGuidelineDownloaded("7"));
    }
}
