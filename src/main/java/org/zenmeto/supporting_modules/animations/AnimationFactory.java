package org.zenmeto.supporting_modules.animations;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.ViewAnimator;

/**
 * Builds view animations for page changes: a 3D flip of a ViewAnimator from the page it shows to
 * the next one, turning round the vertical axis.
 */
public class AnimationFactory {

    /**
     * Length of one flip in milliseconds; each half (out and in) takes half of it.
     */
    private static final int FLIP_DURATION = 500;

    /**
     * Direction of a flip as seen by the user.
     */
    public enum FlipDirection {
        // the page turns from left to right
        LEFT_RIGHT(90f);

        /**
         * The angle at which the page stands edge on. At 90 it is invisible.
         */
        private final float degrees;

        FlipDirection(float degrees) {
            this.degrees = degrees;
        }
    }

    private AnimationFactory() {
    }

    /**
     * Flips the ViewAnimator to its next child: the shown page turns away until it stands edge
     * on, then the next page turns in. When the next child wraps round to the first one the turn
     * goes the other way, so going back looks like going back.
     */
    public static void flipTransition(ViewAnimator viewAnimator, FlipDirection direction) {
        int currentIndex = viewAnimator.getDisplayedChild();
        // Wraps round, e.g. with 3 children, 2 goes to 0. The animator needs at least one child,
        // or the modulo divides by zero.
        int nextIndex = (currentIndex + 1) % viewAnimator.getChildCount();
        // Going back from 2 to 0 turns through -90 instead of 90.
        float degrees = nextIndex < currentIndex ? -direction.degrees : direction.degrees;

        // The pivot is the animator's centre at call time. Before layout, width and height are 0,
        // so the pivot is the corner.
        Animation outFlip = new FlipAnimation(0f, degrees, viewAnimator.getWidth() / 2f,
                viewAnimator.getHeight() / 2f);
        // 250 ms for each half.
        outFlip.setDuration(FLIP_DURATION / 2);
        // Keeps the old page edge on, and so hidden, after its half ends, instead of snapping back
        // flat.
        outFlip.setFillAfter(true);
        outFlip.setInterpolator(new AccelerateInterpolator());

        Animation inFlip = new FlipAnimation(-degrees, 0f, viewAnimator.getWidth() / 2f,
                viewAnimator.getHeight() / 2f);
        inFlip.setDuration(FLIP_DURATION / 2);
        // the incoming page starts turning when the outgoing one has gone edge on
        inFlip.setStartOffset(FLIP_DURATION / 2);
        // Holds the incoming page at -degrees during the 250 ms offset, so it does not show flat
        // before turning.
        inFlip.setFillBefore(true);
        inFlip.setInterpolator(new DecelerateInterpolator());

        viewAnimator.setOutAnimation(outFlip);
        viewAnimator.setInAnimation(inFlip);
        viewAnimator.showNext();
    }

    /**
     * Turns a view round the vertical axis through (centerX, centerY) from one angle to another.
     */
    private static class FlipAnimation extends Animation {

        private final float fromDegrees;
        private final float toDegrees;
        private final float centerX;
        private final float centerY;
        private Camera camera;

        FlipAnimation(float fromDegrees, float toDegrees, float centerX, float centerY) {
            this.fromDegrees = fromDegrees;
            this.toDegrees = toDegrees;
            this.centerX = centerX;
            this.centerY = centerY;
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // The camera exists only after initialize, which the animation framework calls before
            // applyTransformation.
            camera = new Camera();
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Linear in the interpolated time, e.g. halfway from 0 to 90 gives 45.
            float degrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);
            Matrix matrix = t.getMatrix();

            // save and restore keep rotations from piling up between frames.
            camera.save();
            camera.rotateY(degrees);
            camera.getMatrix(matrix);
            camera.restore();

            // rotate round the centre instead of the left edge
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
            // hide the page while it faces away
            if (Math.abs(degrees) >= 90f) {
                t.setAlpha(0f);
            }
        }
    }
}
