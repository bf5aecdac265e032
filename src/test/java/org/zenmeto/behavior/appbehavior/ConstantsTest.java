/*
 * Checks how Constants loads the base behaviour file and the per-language behaviour file into
 * static JSON blocks. It also checks what is left after the language file is broken or deleted.
 * Each reload clears the static data and calls initInitialData again. CommonStringBehavior fails
 * as long as the language file cannot be read, and it works again once the file is back.
 */
package org.zenmeto.behavior.appbehavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.zenmeto.TestApp;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ConstantsTest {

    @Test
    public void behaviourFilesAreReadIntoTheirBlocks() throws Exception {
        // install returns the application context, whose files directory holds the unpacked
        // behaviour files.
        Context context = TestApp.install();

        // base file: a paid, single-language app is given its default language
        assertTrue(BaseBehavior.getInstance().isPaidApp());
        assertEquals("EN", AppInfoManager.getInstance(context).getCurrentLanguage());
        // The content server URL is a static field filled while the base file is read.
        assertEquals("http://localhost:18080/content/", Constants.SERVER_CONTENT_URL);
        // The check accepts the lower-case code, while the current language reads as upper case.
        assertTrue(BaseBehavior.getInstance().isLanguageAvailable("en"));

        // language file: each module block under its own object
        assertEquals(new File(context.getFilesDir(), "EN/BehavioralFile/BehavioralFile.json").getPath(),
                Constants.getBehavioralFilePath(context));
        // The TOC block sits under the app-module object, and its title is read here.
        assertEquals("Contents", Constants.BehaviouralAppModuleObject.getJSONObject("TOC").getString("title"));
        assertNotNull(Constants.BehaviouralAppModuleExtraObject.getJSONObject("VideoView"));
        assertNotNull(Constants.BehaviouralAppModuleNewsToolObject.getJSONObject("masterView"));
        assertNotNull(Constants.BehaviouralAppModuleUserGuideObject.getJSONObject("guideView"));
        // These blocks are only checked for being present, not for what they hold.
        assertNotNull(Constants.BehaviouralAppModuleLoginObject);
        assertNotNull(Constants.BehaviouralAppModuleOtherObject);
        assertNotNull(Constants.BehaviourAppModuleHomeObject);
        assertNotNull(Constants.NewRequirementsBehaviouralAppModules);
    }

    @Test
    public void brokenOrMissingLanguageFileLeavesOnlyTheBaseBehaviour() throws Exception {
        Context context = TestApp.install();
        File file = new File(Constants.getBehavioralFilePath(context));
        // The good bytes are kept so the file can be restored at the end of the test.
        byte[] good = Files.readAllBytes(file.toPath());

        // A truncated object is written, so the file exists but cannot be parsed.
        Files.write(file.toPath(), "{\"appTexts\": {".getBytes(StandardCharsets.UTF_8));
        // The static data has to be cleared first, or the blocks from the earlier load would still
        // be there.
        Constants.clearBehaviorStaticData();
        Constants.initInitialData(context);
        // The base file is read apart from the language file, so it survives the parse failure
        // while the language object stays null.
        assertNotNull(Constants.BaseBehavioralFileObject);
        assertNull(Constants.BehavioralFileObject);
        assertThrows(RuntimeException.class, CommonStringBehavior::getInstance);

        // A missing file gives the same result as a broken one.
        assertTrue(file.delete());
        Constants.clearBehaviorStaticData();
        Constants.initInitialData(context);
        assertNull(Constants.BehavioralFileObject);
        assertThrows(RuntimeException.class, CommonStringBehavior::getInstance);

        // once the package is in place again (the splash screen unpacks it), it is read
        Files.write(file.toPath(), good);
        // This time the data is not cleared first, and initInitialData still reads the restored
        // file.
        Constants.initInitialData(context);
        assertEquals("OK", CommonStringBehavior.getInstance().getOkButtonTitle());
    }
}
