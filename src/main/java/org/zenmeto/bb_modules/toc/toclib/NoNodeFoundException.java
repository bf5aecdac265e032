package org.zenmeto.bb_modules.toc.toclib;

/**
 * Thrown by {@link TreeView} when no node stands at a num tree (e.g. "1.2.0.0"), either to be
 * returned or to take a new child.
 */
public class NoNodeFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    public NoNodeFoundException(String numTree) {
        super("No node found at " + numTree);
    }
}
