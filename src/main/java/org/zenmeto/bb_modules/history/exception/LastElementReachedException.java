package org.zenmeto.bb_modules.history.exception;

/**
 * Thrown by HistoryManager.next when the pointer already stands on the last entry.
 */
public class LastElementReachedException extends Exception {

    /**
     * Carries no message; the caller is already at the end.
     */
    public LastElementReachedException() {
        super();
    }
}
