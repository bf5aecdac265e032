package org.zenmeto.bb_modules.infoview.extra;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slide animations for view animators that page through screens: the new page slides in from one
 * side while the old one slides out to the other.
 */
public class CustomAnimation {

    /**
     * Length of every slide, in milliseconds.
     */
    private static final long DURATION = 350;

    /**
     * New page coming in from the right (paging forward).
     */
    public static Animation infromRightAnimation() {
        // Starts one full parent width to the right and ends in place.
        return slide(+1.0f, 0.0f);
    }

    /**
     * Old page going out to the left (paging forward).
     */
    public static Animation outtoLeftAnimation() {
        return slide(0.0f, -1.0f);
    }

    /**
     * New page coming in from the left (paging back).
     */
    public static Animation infromLeftAnimation() {
        return slide(-1.0f, 0.0f);
    }

    /**
     * Old page going out to the right (paging back).
     */
    public static Animation outtoRightAnimation() {
        return slide(0.0f, +1.0f);
    }

    /**
     * Horizontal move between the given positions, in parts of the parent's width.
     */
    private static Animation slide(float fromX, float toX) {
        // X values are fractions of the parent's width, so 1.0 is a whole width away. Both Y
        // values are 0, so the move is purely horizontal.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX,
                Animation.RELATIVE_TO_PARENT, toX, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        animation.setDuration(DURATION);
        // Accelerating: the slide starts slowly and is fastest as it ends.
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }
}
