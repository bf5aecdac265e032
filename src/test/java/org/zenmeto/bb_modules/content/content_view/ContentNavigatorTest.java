/*
 * Tests ContentNavigator on the table of contents tree of guideline "1", built from the sample
 * data that TestApp.install puts in place. Forward and backward steps are checked by the pages'
 * html names. At either end, a step must throw EndOfGuidelineContentException and leave the
 * current node where it was. getAllLeafNode must give the same order as stepping forward.
 */
package org.zenmeto.bb_modules.content.content_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.zenmeto.TestApp;
import org.zenmeto.bb_modules.toc.toclib.TreeView;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContentNavigatorTest {

    private Context context;
    private TreeView<ContentNode> tree;

    @Before
    public void setUp() {
        // install resets static state and copies the sample data, so each test loads the same
        // tree.
        context = TestApp.install();
        tree = ContentViewBehavior.loadTreeViewToc(context, "1");
    }

    private static List<String> pages(List<ContentNode> nodes) {
        List<String> pages = new ArrayList<String>();
        for (ContentNode node : nodes) {
            pages.add(node.getHtmlPage());
        }
        return pages;
    }

    @Test
    public void nextWalksEveryPageInTocOrderAndStopsAtTheEnd() throws Exception {
        // A chapter opens at its first page.
        ContentNavigator<ContentNode> navigator = new ContentNavigator<ContentNode>(tree.getNode("1.0.0.0"));
        List<ContentNode> walked = new ArrayList<ContentNode>();
        walked.add(navigator.getCurrentNode());
        // Six steps from the first page, plus the start, make the seven pages of the guideline.
        for (int i = 0; i < 6; i++) {
            walked.add(navigator.next());
        }
        assertEquals(List.of("gl1_definition", "gl1_classification", "gl1_office_measurement", "gl1_home_measurement",
                "gl1_risk", "gl1_lifestyle", "gl1_drug_therapy"), pages(walked));
        assertEquals("1", navigator.getGuidelineID());
        // The seventh page is the last, so one more step must throw.
        try {
            navigator.next();
            fail("no page after the last one");
        } catch (EndOfGuidelineContentException expected) {
        }
        assertEquals("gl1_drug_therapy", navigator.getCurrentNode().getHtmlPage());

        // The walk must match the leaf order of the whole tree.
        assertEquals(pages(walked), pages(ContentNavigator.<ContentNode>getAllLeafNode(tree.getRootNode())));
    }

    @Test
    public void previousEntersABranchAtItsLastPageAndStopsAtTheStart() throws Exception {
        // A navigator built with no node is positioned only through setCurrentNode.
        ContentNavigator<ContentNode> navigator = new ContentNavigator<ContentNode>();
        navigator.setCurrentNode(tree.getNode("2.2.0.0"));
        assertEquals("gl1_home_measurement", navigator.previous().getHtmlPage());
        navigator.setCurrentNode(tree.getNode("3.1.0.0"));
        assertEquals("gl1_risk", navigator.previous().getHtmlPage());

        navigator.setCurrentNode(tree.getNode("1.1.0.0"));
        try {
            navigator.previous();
            fail("no page before the first one");
        } catch (EndOfGuidelineContentException expected) {
        }
        assertEquals("gl1_definition", navigator.getCurrentNode().getHtmlPage());
    }

    @Test
    public void guidelineWithoutTocFileHasNoTree() {
        // Guideline "7" has no TOC file in the sample data, and loading it gives null rather than
        // an exception.
        assertNull(ContentViewBehavior.loadTreeViewToc(context, "7"));
    }
}
