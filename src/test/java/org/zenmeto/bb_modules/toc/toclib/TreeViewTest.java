/*
 * Checks how TreeView finds nodes by their four-part numTree and how sibling steps end at the
 * edges of a level. The fixture adds a chapter before its entries, because an entry can only be
 * added once its chapter is already in the tree. Moving past the first or last child throws
 * FirstChildReached or LastChildReached instead of returning null.
 */
package org.zenmeto.bb_modules.toc.toclib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

public class TreeViewTest {

    /**
     * Builds a node whose name and page are taken from its numTree, so a failing assertion shows
     * which node it was.
     */
    private static TreeViewNode node(String numTree) {
        return new TreeViewNode(numTree, "name " + numTree, "page_" + numTree, null, false, false, "1");
    }

    private static TreeView<TreeViewNode> chapterWithThreeEntries() throws NoNodeFoundException {
        TreeView<TreeViewNode> tree = new TreeView<TreeViewNode>();
        tree.addChild(node("1.0.0.0"));
        tree.addChild(node("1.1.0.0"));
        tree.addChild(node("1.2.0.0"));
        tree.addChild(node("1.3.0.0"));
        return tree;
    }

    @Test
    public void siblingWalkStopsAtFirstAndLastChild() throws Exception {
        TreeView<TreeViewNode> tree = chapterWithThreeEntries();
        TreeViewNode first = tree.getNode("1.1.0.0");
        TreeViewNode last = tree.getNode("1.3.0.0");

        assertSame(tree.getNode("1.2.0.0"), first.nextSibling());
        assertSame(tree.getNode("1.2.0.0"), last.previousSibling());
        try {
            first.previousSibling();
            fail("first child has no previous sibling");
        } catch (FirstChildReached expected) {
        }
        try {
            last.nextSibling();
            fail("last child has no next sibling");
        } catch (LastChildReached expected) {
        }
        // The only chapter is both first and last child of the root.
        try {
            // The root has only one child here, so the step forward fails at once.
            tree.getNode("1.0.0.0").nextSibling();
            fail("single chapter has no next sibling");
        } catch (LastChildReached expected) {
        }
    }

    @Test
    public void numTreeOutsideTheTreeIsNotFound() throws Exception {
        TreeView<TreeViewNode> tree = chapterWithThreeEntries();
        // An entry with two non-zero parts is at level 1. The all-zero numTree names the root
        // itself.
        assertEquals(1, tree.getNode("1.3.0.0").getLevel());
        assertSame(tree.getRootNode(), tree.getNode("0.0.0.0"));

        // The three cases are an entry past the last one, a chapter that is not in the tree, and a
        // part that is not a number.
        for (String missing : new String[]{"1.4.0.0", "2.0.0.0", "x.1.0.0"}) {
            try {
                tree.getNode(missing);
                fail("no node at " + missing);
            } catch (NoNodeFoundException expected) {
            }
        }
        // An entry whose chapter is not in the tree can't be added.
        try {
            tree.addChild(node("3.1.0.0"));
            fail("entry without its chapter");
        } catch (NoNodeFoundException expected) {
        }
        // The failed add leaves the tree as it was, so the root still has only its one chapter.
        assertEquals(1, tree.getRootNode().getChildCount());
    }
}
