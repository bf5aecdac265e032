package org.zenmeto.extra_modules.visionTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.zenmeto.TestApp;
import org.zenmeto.bb_modules.content.content_view.ContentView;
import org.zenmeto.bb_modules.content.content_view.NavigationBar;
import org.zenmeto.bb_modules.home.home_screen_pharma.DialogWebView;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.PhoneApp;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.dialog.MessageAlertDialog;

/**
 * The vision test: reaching a page of the "VisionTest" list (the sample's diabetes page "Vision
 * test") first tells the user what to do, and the OK opens the test itself, the interactive page
 * of the same name; other pages open as usual.
 */
@RunWith(RobolectricTestRunner.class)
public class VisionTestTest {

    @Rule
    public final PhoneApp app = new PhoneApp();

    @Test
    public void visionPageAsksFirstThenOpensTheTest() {
        MainActivity main = app.home();
        // home, the diabetes folder, its guideline, and the page before the vision test
        PhoneApp.openDiabetesPage(main, "Diagnosis", "Tests and thresholds");
        assertNull(main.getFragmentManager().findFragmentByTag("Vision Popup"));

        // the next button of the page's own row (the bar's last; the rows above are its chapters)
        NavigationBar bar = ((ContentView) PhoneApp.showing(main)).getNavBar();
        View next = bar.getChildAt(bar.getChildCount() - 1).findViewById(R.id.btnNextNavigationBar);
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        TestApp.idleUntil(() -> main.getFragmentManager().findFragmentByTag("Vision Popup") != null);
        AlertDialog popup = (AlertDialog) ((MessageAlertDialog) main.getFragmentManager().findFragmentByTag("Vision Popup")).getDialog();
        assertTrue(((TextView) popup.findViewById(android.R.id.message)).getText().toString().startsWith("Hold the device at arm's length"));
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        TestApp.idleUntil(() -> main.getFragmentManager().findFragmentById(android.R.id.content) instanceof DialogWebView);
        Fragment test = main.getFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(test.getArguments().getBoolean("isVisionTest"));
        String url = shadowOf((WebView) test.getView().findViewById(R.id.webviewTocZoom)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/Html/Interactives/gl5_vision_test.html"));
    }
}
