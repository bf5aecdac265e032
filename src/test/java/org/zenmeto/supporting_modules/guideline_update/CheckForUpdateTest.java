/*
 * Runs the manual update check from the settings screen against a loopback server that serves a
 * writable copy of the guideline data, first with that data as it is, then after guideline 7's
 * lastupdated_at value in the copy has been raised. setUp reports a connected Wi-Fi network, waits
 * until the home database knows guideline 7 and only then serves the guideline service and content
 * paths. checkManually presses the manual update button and waits for the message dialog that the
 * check shows. The test checks that message and the undownloaded updates that the home database
 * records.
 */
package org.zenmeto.supporting_modules.guideline_update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.zenmeto.TestApp;
import org.zenmeto.bb_modules.infoview.settings.SettingFragment;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.PhoneApp;
import org.zenmeto.guidelines.R;
import org.zenmeto.loopback.GuidelineServiceHandler;
import org.zenmeto.loopback.LoopbackServer;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * The manual update check (the settings' "Update now", opened from the info view: MainActivity
 * view 1015 with isManualUpdate, ContentUpdateManager and CheckForUpdate) against the guideline
 * service stand-in over Wi-Fi.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckForUpdateTest {

    @Rule
    public final PhoneApp app = new PhoneApp();

    /**
     * The writable copy of the server data; the test edits a guideline description in it.
     */
    private File data;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = app.home();
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reported as a connected Wi-Fi network, the kind of network the app's update and download
        // code is run with in these tests.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Guideline 7 has to be known locally before its served version is compared with the
        // installed one.
        TestApp.idleUntil(() -> HomeScreenDatabaseHandler.getInstance(main).getGuidelineItemFromID("7") != null);
        // the service starts after the app, so that the update check of the app's start does not reach it
        data = app.serverDataCopy();
        GuidelineServiceHandler h = new GuidelineServiceHandler(data);
        app.serve(new LoopbackServer(LoopbackServer.DEFAULT_PORT)
                .handle(GuidelineServiceHandler.SERVICE_PATH, h).handle(GuidelineServiceHandler.CONTENT_PATH, h));
    }

    /** Presses the settings' "Update now"; returns the message the check shows. */
    private String checkManually() {
        // Cleared so that only dialogs shown after this press are searched.
        ShadowDialog.reset();
        PhoneApp.showing(main).getView().findViewById(R.id.btnManualUpdate).performClick();
        AlertDialog[] message = new AlertDialog[1];
        // ProgressDialog is a subclass of AlertDialog, so it is excluded to skip the progress
        // dialog; the last matching dialog wins, and the one-element array carries it out of the
        // lambda, which can only capture effectively final locals.
        TestApp.idleUntil(() -> {
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown instanceof AlertDialog && !(shown instanceof ProgressDialog)) {
                    message[0] = (AlertDialog) shown;
                }
            }
            return message[0] != null;
        });
        return String.valueOf(shadowOf(message[0]).getMessage());
    }

    @Test
    public void updateIsOfferedOnlyWhenTheServersVersionIsNewer() throws Exception {
        // The info tab is tab 6; info item 10 is expected to open SettingFragment, which the wait
        // below checks.
        PhoneApp.tapTab(main, 6);
        PhoneApp.tapInfoItem(main, 10);
        TestApp.idleUntil(() -> PhoneApp.showing(main) instanceof SettingFragment);
        assertEquals(CommonStringBehavior.getInstance().getNoUpdateAvailabale(), checkManually());
        assertEquals(0, HomeScreenDatabaseHandler.getInstance(main).getUndownloadedUpdates().size());
        // The OK button closes the message so that the next check starts with no dialog shown.
        PhoneApp.tap(CommonStringBehavior.getInstance().getOkButtonTitle());

        File description = new File(data, "guidelines/EN/7/guideline.json");
        String json = new String(Files.readAllBytes(description.toPath()), StandardCharsets.UTF_8);
        // A larger lastupdated_at value makes the served version of guideline 7 newer than the
        // installed one; the replace needs the exact text with its spacing, and if it does not
        // match the file stays the same and the checks below fail.
        Files.write(description.toPath(), json.replace("\"lastupdated_at\": \"1590969600\"", "\"lastupdated_at\": \"1609459200\"")
                .getBytes(StandardCharsets.UTF_8));

        // The offer names the guideline, and a dialog offers to download now.
        assertTrue(checkManually().contains("Asthma"));
        assertTrue(PhoneApp.dialogShows("Download now"));
        ArrayList<UpdateItem> updates = HomeScreenDatabaseHandler.getInstance(main).getUndownloadedUpdates();
        assertEquals(1, updates.size());
        // The update is recorded by its package zip name, with a zip path on the local server's
        // content path for EN.
        assertEquals("7.0.zip", updates.get(0).getUpdateID());
        assertEquals("http://localhost:18080/content/EN/7.0.zip", updates.get(0).getZipPath());
    }
}
