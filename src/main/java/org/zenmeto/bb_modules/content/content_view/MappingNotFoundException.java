package org.zenmeto.bb_modules.content.content_view;

/**
 * Thrown by ContentView when an html page has no entry in the html page to numtree mapping of the
 * loaded table of contents.
 */
public class MappingNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * @param message
     *            Description of the page that was not found.
     */
    public MappingNotFoundException(String message) {
        // The message names the page that was not found, so a log shows which html page had no
        // numtree entry.
        super(message);
    }
}
