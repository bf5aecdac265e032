package org.zenmeto.supporting_modules.utils.generalisedClasses;

/**
 * One button of a configurable alert: its text and the view id that a tap opens (-1 when the
 * button only closes the alert).
 */
public class AlertButton {

    private final String text;
    private final int onClick;

    /**
     * Text and target are set once here; an instance never changes afterwards.
     */
    public AlertButton(String text, int onClick) {
        this.text = text;
        this.onClick = onClick;
    }

    public String getText() {
        return text;
    }

    public int getOnClick() {
        return onClick;
    }
}
