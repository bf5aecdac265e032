package org.zenmeto.bb_modules.toc.toclib;

import java.util.ArrayList;

/**
 * Node of a tree: its parent and its children in their order. {@link TreeViewNode} adds the data
 * of a table of contents entry and the walk between siblings.
 */
public class Node {

    protected Node parent;
    protected ArrayList<Node> children = new ArrayList<Node>();

    public Node() {
    }

    /**
     * Only the parent is set; the node is not added to the parent's children.
     */
    public Node(Node parent) {
        // The parent's getChildCount does not count a node made this way until insertChild is
        // called.
        this.parent = parent;
    }

    /**
     * Adds the node as the last child of this node and makes this node its parent.
     */
    public void insertChild(Node child) {
        // A node already under another parent stays in that parent's children; only its parent
        // link moves.
        child.parent = this;
        children.add(child);
    }

    public int getChildCount() {
        return children.size();
    }
}
