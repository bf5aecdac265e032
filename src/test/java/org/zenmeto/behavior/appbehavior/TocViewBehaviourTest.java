/*
 * Checks that TocViewBehaviour reads the "TOC" module block and also draws on two other sources:
 * tab texts come from CommonStringBehavior and header bars from the shared design. getInstance
 * wraps a missing required key in a RuntimeException whose cause is
 * ResourceNotFoundOrCorruptException.
 */
package org.zenmeto.behavior.appbehavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.zenmeto.TestApp;

@RunWith(RobolectricTestRunner.class)
public class TocViewBehaviourTest {

    private AppCompatActivity activity;

    @Before
    public void setUp() {
        TestApp.install();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void tocIsReadFromItsModuleBlock() {
        // getInstance builds the TOC settings from the TOC block of the loaded behaviour file.
        TocViewBehaviour toc = TocViewBehaviour.getInstance(activity);
        assertEquals("Contents", toc.getTitle());
        assertTrue(toc.isShowGuidelineTOC());
        assertFalse(toc.isShowSplashBeforeTOC());
        // The timeout is kept as the plain number from the block.
        assertEquals(2000, toc.getSplashScreenTimeout());
        // tab texts from the common strings, header parts from the design
        assertEquals("Contents", toc.getContentBtnText());
        assertEquals("Tools", toc.getToolBtnText());
        // equals is used here, not identity, so only the values of the bar have to match.
        assertEquals(AppCommonUI.getInstance(activity).getDesignInformation().getMainBar(), toc.getMainNavBar());
        // no "QuickJumpFromHome" block: no highlight
        assertFalse(toc.isTocItemHighlightEnable());
    }

    @Test
    public void missingRequiredKeyFailsGetInstance() {
        // Removing one required key from the in-memory TOC block is enough to make getInstance
        // fail.
        Constants.BehaviouralAppModuleObject.optJSONObject("TOC").remove("showToolsTypeIcon");
        RuntimeException thrown = assertThrows(RuntimeException.class, () -> TocViewBehaviour.getInstance(activity));
        // The cause is checked to show that the checked exception is wrapped, not replaced.
        assertTrue(thrown.getCause() instanceof ResourceNotFoundOrCorruptException);
    }
}
