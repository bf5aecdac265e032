package org.zenmeto.supporting_modules.animations.fragments;

import android.animation.Animator;

/**
 * Animator listener whose callbacks do nothing, so a user overrides only the ones it needs (for
 * example onAnimationEnd to reset a view after a slide).
 */
public class FragmentAnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    /**
     * Empty like the others, so a subclass can override just this callback and leave the rest as
     * no-ops.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
