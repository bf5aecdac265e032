package org.zenmeto.bb_modules.toc.main_toc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.zenmeto.TestApp;
import org.zenmeto.guidelines.MainActivity;

import java.util.Hashtable;

@RunWith(RobolectricTestRunner.class)
public class DynamicTocLoaderTest {

    /**
     * Loads the sample guidelines and tools (installed by TestApp) as MainActivity does on its
     * first start: home tables cleared in the background, then filled from guidelinesTOC.json and
     * tools.json and indexed.
     */
    public static void loadSampleToc(MainActivity activity) throws InterruptedException {
        // The indexes are static and outlive earlier tests: wait for new ones.
        Hashtable<String, TocItem> before = DynamicTocLoader.getIndexTOCItemHashMap();
        new DynamicTocLoader(activity, true);
        for (int i = 0; i < 200 && DynamicTocLoader.getIndexTOCItemHashMap() == before; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void indexesEveryPageOfTheTocFilesByHtmlPage() throws Exception {
        TestApp.install();
        loadSampleToc(Robolectric.buildActivity(MainActivity.class).get());
        Hashtable<String, TocItem> pages = DynamicTocLoader.getIndexTOCItemHashMap();

        // "2.1.2.0" of guideline 1, the first guideline: positions counted from 0.
        TocItem page = pages.get("gl1_home_measurement");
        assertEquals(1, page.ggpar);
        assertEquals(0, page.gpar);
        assertEquals(1, page.par);
        assertEquals(0, page.child);
        assertEquals("Home measurement", page.getLastbarHeader());
        assertEquals(0, page.glIndex);
        assertEquals(1, pages.get("gl5_tests").glIndex);
        // Guideline 7 is not downloaded and has no TOC file: it adds no pages.
        for (TocItem item : pages.values()) {
            assertTrue(item.lastbarHeader, item.glIndex < 2);
        }

        TocItem tool = DynamicTocLoader.getIndexToolItemHashMap().get("interactive_bmi");
        assertNotNull(tool);
        assertEquals("BMI calculator", tool.getLastbarHeader());
    }
}
