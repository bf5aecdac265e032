/*
 * Checks that a guideline's TOC file becomes a tree of list nodes and that the tools tab gets its
 * own tree. The sample data is loaded and indexed first through
 * DynamicTocLoaderTest.loadSampleToc, and then TocBehavior builds trees per guideline id. Loading
 * a second guideline replaces the page-to-node map filled by the first.
 */
package org.zenmeto.bb_modules.toc.main_toc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.zenmeto.TestApp;
import org.zenmeto.bb_modules.toc.toclib.toc_list_lib.MultilevelTreeView;
import org.zenmeto.guidelines.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class TocBehaviorTest {

    @Test
    public void guidelineTocFileIsReadIntoTheListTree() throws Exception {
        TestApp.install();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        // TestApp.install must run first, because it puts the sample files in place that the
        // loader reads.
        DynamicTocLoaderTest.loadSampleToc(activity);
        TocBehavior tocBehavior = TocBehavior.getInstance(activity);
        MultilevelTreeView<TocDataItemNode> tree = tocBehavior.loadDataToc("1");

        // Only visible nodes are counted, so this checks the rows first shown, not every page in
        // the file.
        assertEquals(3, tree.getVisibleNodes().size());
        TocDataItemNode page = tree.getNode("2.1.2.0");
        assertEquals("Home measurement", page.getTocNameTree());
        assertEquals("gl1_home_measurement", page.getHtmlPage());
        assertEquals("1", page.getGuidelineId());
        assertEquals(2, page.getLevel());
        assertSame(tree.getNode("2.1.0.0"), page.getParent());
        // The map leads from an html page name to the very node object in the tree, not to a copy.
        assertSame(page, tocBehavior.getHtmlToNodeHashMap().get("gl1_home_measurement"));

        // The tools tab of guideline 1: its downloaded tool, one level.
        MultilevelTreeView<TocDataItemNode> tools = tocBehavior.loadToolToc("1");
        assertEquals(1, tools.getVisibleNodes().size());
        assertEquals("interactive_bmi", tools.getNode("1.0.0.0").getHtmlPage());

        // Guideline 7 has no TOC file: an empty list, and no pages left from guideline 1.
        MultilevelTreeView<TocDataItemNode> missing = tocBehavior.loadDataToc("7");
        assertTrue(missing.getVisibleNodes().isEmpty());
        assertTrue(tocBehavior.getHtmlToNodeHashMap().isEmpty());
    }
}
