package org.zenmeto.bb_modules.content.content_view;

/**
 * Thrown by ContentNavigator when a step forward or backward would leave the content of the
 * guideline, that is when the walk reaches the "#Root#" node.
 */
public class EndOfGuidelineContentException extends Exception {

    /**
     * Carries no message; the thrown type alone tells the caller that the walk reached the root.
     */
    private static final long serialVersionUID = 1L;

    public EndOfGuidelineContentException() {
        super();
    }
}
