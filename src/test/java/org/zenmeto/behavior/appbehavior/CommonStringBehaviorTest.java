/*
 * Checks that CommonStringBehavior reads the app's shared texts from the "appTexts" block of the
 * loaded behaviour file. Required texts must all be present, while a missing optional text reads
 * as an empty string.
 */
package org.zenmeto.behavior.appbehavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.zenmeto.TestApp;

@RunWith(RobolectricTestRunner.class)
public class CommonStringBehaviorTest {

    @Before
    public void setUp() {
        TestApp.install();
    }

    @Test
    public void textsAreReadFromAppTexts() {
        // getInstance reads its texts from the appTexts block that TestApp.install loaded.
        CommonStringBehavior texts = CommonStringBehavior.getInstance();
        assertEquals("OK", texts.getOkButtonTitle());
        assertEquals("Contents", texts.getContentsTabTitle());
        assertEquals("This content has been blocked.", texts.getMsgGuidelineBlocked());
        // the button arrays hold "No" first and "Yes" second
        assertEquals("Yes", texts.getExternalLinkYes());
        assertEquals("No", texts.getExternalLinkNo());
        assertEquals("Yes", texts.getExternalLinkCustomMsgYes());
        // an optional text that the file does not hold reads as ""
        assertEquals("", texts.getSorryMsg());
    }

    @Test
    public void missingRequiredTextFailsTheWholeSet() {
        // The block is changed in memory. Taking out one required key is enough for getInstance to
        // throw an unchecked exception, rather than return a partial set of texts.
        Constants.BehavioralFileObject.optJSONObject("appTexts").remove("okButtonTitle");
        assertThrows(RuntimeException.class, CommonStringBehavior::getInstance);
    }
}
