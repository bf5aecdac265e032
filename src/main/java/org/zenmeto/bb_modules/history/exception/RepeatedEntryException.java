package org.zenmeto.bb_modules.history.exception;

/**
 * Thrown by HistoryManager when the entry to save repeats the one the pointer stands on; the
 * message, when given, names the entry.
 */
public class RepeatedEntryException extends Exception {

    public RepeatedEntryException() {
        super();
    }

    /**
     * The message names the repeated entry.
     */
    public RepeatedEntryException(String message) {
        super(message);
    }
}
