package org.zenmeto.supporting_modules.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Supports fraction based translation which is translation relative to width of view.
 */
public class FractionRelativeLayout extends RelativeLayout{
    public FractionRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    public FractionRelativeLayout(Context context){
        super(context);
    }

    public FractionRelativeLayout(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    /**
     * Getter for the translation fraction x. Translation fraction is the translation divided by the
     * width of the view.
     *
     * @return the translation fraction x
     */
    public float getFractionTranslationX(){
        // Guards division by zero before layout; e.g. translation -200 on width 400 reads back as
        // -0.5.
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
        // Until the view has been laid out, any fraction sets translation 0; e.g. 1.0 on width 320
        // moves it 320 px right.
        super.setTranslationX(getWidth() > 0 ?
                translationFractionX * getWidth() : 0);
    }
}
