package org.zenmeto.bb_modules.toc.toclib;

import java.util.ArrayList;

/**
 * Tree of a table of contents. Every node stands at the place its num tree names: "2.0.0.0" is
 * the second child of the root, "2.3.0.0" the third child of that one, and so on; the digits
 * after the first 0 are not read. A new tree has a root named "#Root#" with the num tree
 * "0.0.0.0"; a tree can also be made on any node of another tree, which then serves as its root.
 */
public class TreeView<E extends TreeViewNode> {

    public static final String ROOT_NAME = "#Root#";
    private static final String ROOT_NUM_TREE = "0.0.0.0";

    /**
     * Can be a node of another tree. Children added through this tree then also appear in that
     * one.
     */
    private TreeViewNode rootNode;

    public TreeView() {
        rootNode = new TreeViewNode(ROOT_NUM_TREE, ROOT_NAME, null, null, false, false, null);
    }

    public TreeView(TreeViewNode rootNode) {
        this.rootNode = rootNode;
    }

    public TreeViewNode getRootNode() {
        return rootNode;
    }

    /**
     * Adds the node as the last child of the node its num tree points to; for "2.3.0.0" that is
     * node "2.0.0.0", for "2.0.0.0" the root. Entries must therefore come after their parent.
     *
     * @throws NoNodeFoundException when the parent is not in the tree
     */
    public void addChild(E node) throws NoNodeFoundException {
        // A part that is not a number throws NumberFormatException here; unlike getNode, it is not
        // turned into NoNodeFoundException.
        int[] path = parseNumTree(node.getNumTree());
        if (path.length == 0) {
            throw new NoNodeFoundException(node.getNumTree());
        }
        TreeViewNode parent = rootNode;
        for (int i = 0; i < path.length - 1; i++) {
            parent = childAt(parent, path[i], node.getNumTree());
        }
        parent.insertChild(node);
    }

    /**
     * The node at the num tree; "0.0.0.0" gives the root.
     *
     * @throws NoNodeFoundException when no node stands there
     */
    @SuppressWarnings("unchecked")
    public E getNode(String numTree) throws NoNodeFoundException {
        int[] path;
        try {
            path = parseNumTree(numTree);
        } catch (NumberFormatException e) {
            throw new NoNodeFoundException(numTree);
        }
        TreeViewNode node = rootNode;
        // An empty path skips the loop and returns the root.
        for (int index : path) {
            node = childAt(node, index, numTree);
        }
        return (E) node;
    }

    private static TreeViewNode childAt(TreeViewNode parent, int index, String numTree) throws NoNodeFoundException {
        // Positions are 1-based, so 0 and anything past the last child are rejected.
        if (index < 1 || index > parent.getChildCount()) {
            throw new NoNodeFoundException(numTree);
        }
        return parent.getChildAt(index);
    }

    /**
     * The positions of a num tree up to its first 0: "2.3.0.0" gives {2, 3}, "0.0.0.0" and null
     * give none.
     */
    static int[] parseNumTree(String numTree) {
        ArrayList<Integer> positions = new ArrayList<Integer>();
        if (numTree != null) {
            // Trailing empty parts are dropped by split, so "2.3." parses as {2, 3}; an inner
            // empty part, as in "2..3", throws NumberFormatException.
            for (String part : numTree.split("\\.")) {
                // Spaces around a part are allowed; a negative part is kept here and rejected
                // later by childAt.
                int position = Integer.parseInt(part.trim());
                if (position == 0) {
                    break;
                }
                positions.add(position);
            }
        }
        int[] path = new int[positions.size()];
        for (int i = 0; i < path.length; i++) {
            path[i] = positions.get(i);
        }
        return path;
    }
}
