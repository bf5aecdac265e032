package org.zenmeto.bb_modules.toc.toclib;

/**
 * Thrown by {@link TreeViewNode#nextSibling()} when the node is the last child of its parent (or
 * has no parent), so there is no sibling after it.
 */
public class LastChildReached extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * The message is fixed and does not name the node.
     */
    public LastChildReached() {
        super("Last child reached");
    }
}
