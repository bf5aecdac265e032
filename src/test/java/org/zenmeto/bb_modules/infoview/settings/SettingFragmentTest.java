package org.zenmeto.bb_modules.infoview.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.zenmeto.TestApp;
import org.zenmeto.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import org.zenmeto.bb_modules.infoview.extra.FontFeatureManager;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.PhoneApp;
import org.zenmeto.guidelines.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * The settings (view 10 of MainActivity): the font size, the analytics switch and the date of the
 * last backup are stored, read by the parts that use them and shown again when the settings are
 * opened the next time.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    @Rule
    public final PhoneApp app = new PhoneApp();

    @Test
    public void changesAreStoredAndShownAgain() throws Exception {
        MainActivity main = app.home();
        View settings = open(main);

        // font size: the content pages take the text zoom of the picked size
        assertEquals(100, new FontFeatureManager(main).getNewFontSize());
        settings.findViewById(R.id.ll_smallFont).performClick();
        assertEquals(85, new FontFeatureManager(main).getNewFontSize());
        settings.findViewById(R.id.ll_largeFont).performClick();
        assertEquals(125, new FontFeatureManager(main).getNewFontSize());

        // analytics: the switch says "do not send"; the sample turns analytics off on the first start
        Switch analytics = settings.findViewById(R.id.togglebtnGAnalytics);
        assertTrue(analytics.isChecked());
        analytics.performClick();
        assertTrue(new FirebaseAnalyticsTracker(main).isOn());
        assertTrue(new AdobeAnalyticsTracker(main).isOn());

        // backup: the date of the manual backup, month first
        settings.findViewById(R.id.btnManualBackup).performClick();
        Calendar now = Calendar.getInstance();
        String today = String.format(Locale.US, "%02d/%02d/%d", now.get(Calendar.MONTH) + 1, now.get(Calendar.DATE), now.get(Calendar.YEAR));
        assertEquals(today, ((TextView) settings.findViewById(R.id.txtDBBackup)).getText().toString());
        assertEquals(today, new SettingBackup(main).getDbDateTimeStamp());

        main.onLoadFragment(6);
        settings = open(main);
        assertEquals(Color.WHITE, ((TextView) settings.findViewById(R.id.txtLargeFont)).getCurrentTextColor());
        assertEquals(Color.parseColor("#1a5a96"), ((TextView) settings.findViewById(R.id.txtSmallFont)).getCurrentTextColor());
        assertEquals(125, new FontFeatureManager(main).getNewFontSize());
        assertFalse(((Switch) settings.findViewById(R.id.togglebtnGAnalytics)).isChecked());
        assertEquals(today, ((TextView) settings.findViewById(R.id.txtDBBackup)).getText().toString());

        ((Switch) settings.findViewById(R.id.togglebtnGAnalytics)).performClick();
        assertFalse(new FirebaseAnalyticsTracker(main).isOn());
        assertFalse(new AdobeAnalyticsTracker(main).isOn());
    }

    private static View open(MainActivity main) {
        main.onLoadFragment(10);
        TestApp.idleUntil(() -> main.getFragmentManager().findFragmentById(R.id.frameTopContainer) instanceof SettingFragment);
        return main.getFragmentManager().findFragmentById(R.id.frameTopContainer).getView();
    }
}
