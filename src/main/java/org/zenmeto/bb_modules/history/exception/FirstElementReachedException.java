package org.zenmeto.bb_modules.history.exception;

/**
 * Thrown by HistoryManager.previous when the pointer already stands on the first entry.
 */
public class FirstElementReachedException extends Exception {

    /**
     * Carries no message; the caller is already at the start.
     */
    public FirstElementReachedException() {
        super();
    }
}
