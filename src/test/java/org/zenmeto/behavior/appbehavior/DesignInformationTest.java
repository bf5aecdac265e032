/*
 * Checks that DesignInformation, reached through the shared AppCommonUI, reads colours, text sizes
 * and navigation buttons from the "appGlobalBehaviour" block. Buttons can be looked up by their
 * component name as well as through their own getters. A missing required key makes the
 * constructor throw ResourceNotFoundOrCorruptException.
 */
package org.zenmeto.behavior.appbehavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.zenmeto.TestApp;
import org.zenmeto.behavior.viewBehavior.ImageButtonBehavior;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DesignInformationTest {

    private AppCompatActivity activity;

    @Before
    public void setUp() {
        TestApp.install();
        // setup() runs the activity through its start-up lifecycle before the design is read.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void designIsReadFromAppGlobalBehaviour() {
        AppCommonUI commonUI = AppCommonUI.getInstance(activity);
        assertEquals("Guidelines", commonUI.getGeneralInformation().getAppName());

        DesignInformation design = commonUI.getDesignInformation();
        // Colours are held as int arrays, and the first element is the colour parsed from the
        // file.
        assertEquals(Color.parseColor("#1a5a96"), design.getMainBar().getBgColor()[0]);
        assertEquals(18, design.getNavigationTitleBar().getTextSize());
        assertEquals(Color.parseColor("#0d3d6b"), design.getSimpleSelectedTab().getTextColor());
        assertEquals(Color.parseColor("#e6e6e6"), design.getSubHeaderBarColor()[0]);

        // navigation buttons: image under the common images, target from "onClick", found by name
        ImageButtonBehavior back = design.getBackButton();
        // The button's target is built from its "onClick" block, and 100100 is the id stored
        // there.
        assertEquals(100100, back.getTarget().getId());
        // The image path is the common images folder, a separator, and the file name from the
        // block.
        assertEquals(Constants.getCommonImagesPath(activity) + File.separator + "back.png", back.getImagePath());
        // Looking a button up by name returns the same object as its getter, not a new one.
        assertSame(back, design.getNavigationComponent(DesignInformation.BACK));
        assertSame(design.getHome(), design.getNavigationComponent(DesignInformation.HOME));
        // an optional component that the file does not hold
        assertNull(design.getNavigationComponent(DesignInformation.SHARE));
    }

    @Test
    public void missingRequiredKeyThrowsResourceNotFoundOrCorrupt() throws Exception {
        // getJSONObject returns the nested object held by Constants, so the removal below also
        // affects what AppCommonUI reads afterwards.
        JSONObject design = Constants.BehavioralFileObject.getJSONObject("appGlobalBehaviour");
        design.getJSONObject("NavigationBarComponents").remove("back");
        // The constructor throws the checked exception directly.
        assertThrows(ResourceNotFoundOrCorruptException.class, () -> new DesignInformation(activity, design));
        // the shared instance turns it into an unchecked exception
        assertThrows(RuntimeException.class, () -> AppCommonUI.getInstance(activity));
    }
}
