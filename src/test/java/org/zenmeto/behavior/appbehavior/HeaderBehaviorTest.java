/*
 * Checks that HeaderBehavior reads a module's header block (title and left and right view names).
 * Each named component is resolved to the matching navigation button of the shared
 * DesignInformation. A missing block gives no title and no buttons, while an unknown component
 * name throws ResourceNotFoundOrCorruptException.
 */
package org.zenmeto.behavior.appbehavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.zenmeto.TestApp;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HeaderBehaviorTest {

    private AppCompatActivity activity;
    private DesignInformation design;

    @Before
    public void setUp() {
        TestApp.install();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The design comes from the shared AppCommonUI, so the identity checks below compare
        // against the same button objects the header resolves.
        design = AppCommonUI.getInstance(activity).getDesignInformation();
    }

    @Test
    public void headerNamesTheDesignsNavigationComponents() throws Exception {
        HeaderBehavior videos = new HeaderBehavior(activity, Constants.BehaviouralAppModuleExtraObject, "VideoView");
        assertEquals("Videos", videos.getTitle());
        // The names list keeps the component names exactly as they appear in the block.
        assertEquals(Arrays.asList(DesignInformation.BACK), videos.getLeftViewsNames());
        // The header reuses the design's button object instead of building its own.
        assertSame(design.getBackButton(), videos.getLeftViews().get(0));
        assertTrue(videos.getRightViews().isEmpty());

        // a module without the block: the design's bar and title, no buttons
        HeaderBehavior none = new HeaderBehavior(activity, Constants.BehaviouralAppModuleExtraObject, "NoSuchView");
        assertNull(none.getTitle());
        // Without its own block, the header falls back to the design's title bar.
        assertSame(design.getNavigationTitleBar(), none.getNavigationBarTitle());
        assertTrue(none.getLeftViews().isEmpty());
    }

    @Test
    public void unknownComponentNameThrowsResourceNotFoundOrCorrupt() throws Exception {
        // The module is built in code so that its only right view has a name that the design does
        // not know.
        JSONObject module = new JSONObject().put("VideoView",
                new JSONObject().put("title", "Videos").put("rightViews", new JSONArray().put("noSuchButton")));
        // The checked exception comes straight from the constructor when a name cannot be
        // resolved.
        assertThrows(ResourceNotFoundOrCorruptException.class, () -> new HeaderBehavior(activity, module, "VideoView"));
    }
}
