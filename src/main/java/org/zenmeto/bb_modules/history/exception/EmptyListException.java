package org.zenmeto.bb_modules.history.exception;

/**
 * Thrown by a history list when an entry is taken from a list that holds none.
 */
public class EmptyListException extends Exception {

    /**
     * Carries no message; the type alone tells what happened.
     */
    public EmptyListException() {
        super();
    }
}
