package org.zenmeto.bb_modules.toc.toclib;

/**
 * Thrown by {@link TreeViewNode#previousSibling()} when the node is the first child of its parent
 * (or has no parent), so there is no sibling before it.
 */
public class FirstChildReached extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * The message is fixed and does not name the node.
     */
    public FirstChildReached() {
        super("First child reached");
    }
}
