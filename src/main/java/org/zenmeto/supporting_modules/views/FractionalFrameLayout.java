package org.zenmeto.supporting_modules.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Same width-relative translation as the other fraction layouts, for frame-based containers.
 */
public class FractionalFrameLayout extends FrameLayout {
    public FractionalFrameLayout(
            Context context, AttributeSet attrs, int defStyleAttr
    ) {
        super(context, attrs, defStyleAttr);
    }

    public FractionalFrameLayout(Context context) {
        super(context);
    }

    public FractionalFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Getter for the translation fraction x. Translation fraction is the translation divided by the
     * width of the view.
     *
     * @return the translation fraction x
     */
    public float getFractionTranslationX() {
        // Returns 0 while width is 0, which avoids a NaN or infinite result before layout.
        return getWidth() > 0
               ? super.getTranslationX() / getWidth()
               : 0;
    }

    /**
     * Setter for the translation fraction x. Translation fraction is the translation divided by the
     * width of the view.
     *
     * @param translationFractionX the translation fraction x
     */
    public void setFractionTranslationX(float translationFractionX) {
        // A fraction set before the first layout pass becomes 0 px; e.g. -0.25 on width 800 gives
        // -200 px.
        super.setTranslationX(
                getWidth() > 0 ? translationFractionX * getWidth() : 0
        );
    }
}
