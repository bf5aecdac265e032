package org.zenmeto.bb_modules.history.exception;

/**
 * Thrown by HistoryManager when there is no history to step through or to save.
 */
public class EmptyHistoryException extends Exception {

    /**
     * Carries no message; the type alone tells what happened.
     */
    public EmptyHistoryException() {
        super();
    }
}
