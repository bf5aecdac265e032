package org.zenmeto.bb_modules.history.exception;

/**
 * Thrown by a history list when it already holds as many entries as it takes.
 */
public class FullListException extends Exception {

    /**
     * Carries no message; the caller decides what to drop.
     */
    public FullListException() {
        super();
    }
}
