package org.zenmeto.supporting_modules.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Lets translation be set as a fraction of the view's own width, so slide animations work at any
 * size.
 */
public class FractionLinearLayout extends LinearLayout {
    public FractionLinearLayout(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    public FractionLinearLayout(Context context){
        super(context);
    }

    public FractionLinearLayout(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    /**
     * Getter for the translation fraction x. Translation fraction is the translation divided by the
     * width of the view.
     *
     * @return the translation fraction x
     */
    public float getFractionTranslationX(){
        // Before layout the width is 0, so 0 is returned instead of dividing by zero; e.g.
        // translation 150 on width 300 gives 0.5.
        return getWidth() > 0 ?
                super.getTranslationX() / getWidth() : 0;
    }

    /**
     * Setter for the translation fraction x. Translation fraction is the translation divided by the
     * width of the view.
     *
     * @param translationFractionX the translation fraction x
     */
    public void setFractionTranslationX(float translationFractionX){
        // With no width yet the translation is reset to 0, so a fraction set before layout is lost
        // rather than applied later.
        super.setTranslationX(getWidth() > 0 ?
                translationFractionX * getWidth() : 0);
    }
}
