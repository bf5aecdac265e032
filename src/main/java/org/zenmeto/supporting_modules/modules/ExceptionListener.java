package org.zenmeto.supporting_modules.modules;

/**
 * Implemented by the hosting activity; a screen or the uncaught exception handler hands it an
 * exception together with a code that tells where it came from (for example 100 for a failed
 * screen load, 102 for an uncaught exception).
 */
public interface ExceptionListener {

    /**
     * Callers and the handler must agree on each code; no codes are defined here.
     */
    void onException(Exception e, int exceptionIdentifier);
}
