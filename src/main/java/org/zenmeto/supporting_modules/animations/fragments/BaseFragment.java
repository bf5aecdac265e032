package org.zenmeto.supporting_modules.animations.fragments;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.supporting_modules.dataholders.BitmapsHolder;
import org.zenmeto.supporting_modules.dialog.Callback;
import org.zenmeto.supporting_modules.graphics.ResourceManager;

/**
 * Base class of the app's screen fragments. It hands the screen's transition animator to the
 * hosting activity (when the activity listens to animators), tells the activity when the screen
 * has come to the front and when it stops, and makes every screen able to save itself in the
 * history.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Implemented by the hosting activity; told when a screen fragment stops.
     */
    public interface FragmentStopListener {

        void onFragmentStop();
    }

    /**
     * Told once when the next transition animation of this screen ends; null when none is waiting.
     */
    private Callback onAnimationEnd;

    /**
     * Stores the entry that describes this screen in the activity's history.
     */
    public abstract void saveInHistory();

    /**
     * The callback is told once, when the next transition animation of this screen ends (for
     * example the one that takes it off the screen).
     */
    public void setOnAnimationEnd(Callback onAnimationEnd) {
        this.onAnimationEnd = onAnimationEnd;
    }

    /**
     * Background image of the screen, put on its view once the view is there; null for none set.
     */
    private String backgroundImage;

    /**
     * Sets the screen's background image: a path, or the name of an image in the common images;
     * "" takes the background image away. Called while the view is being made, the image is put
     * on the view once the view is there.
     */
    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
        // Before the view exists the value is only stored; onActivityCreated puts it on the view.
        if (getView() != null) {
            applyBackgroundImage();
        }
    }

    /**
     * Background colours of the screen, put on its view once the view is there; null for none set.
     */
    private int[] backgroundColor;

    /**
     * Sets the screen's background colour (one colour, or a gradient from top to bottom). Called
     * while the view is being made, the colour is put on the view once the view is there.
     */
    public void setBackgroudColor(int[] backgroundColor) {
        this.backgroundColor = backgroundColor;
        if (getView() != null) {
            ResourceManager.setDrawable(getView(), backgroundColor);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after the view has been made, so values set while it was being
        // made are applied here.
        if (backgroundColor != null && getView() != null) {
            ResourceManager.setDrawable(getView(), backgroundColor);
        }
        if (backgroundImage != null && getView() != null) {
            applyBackgroundImage();
        }
    }

    private void applyBackgroundImage() {
        // "" clears the background. A value starting with "/" is used as a path as it is. Any
        // other value is under the common images folder, so "bg.png" becomes the common images
        // path + "/bg.png".
        if (backgroundImage.equals("")) {
            getView().setBackground(null);
        } else {
            String path = backgroundImage.startsWith("/") ? backgroundImage
                    : Constants.getCommonImagesPath(getActivity()) + "/" + backgroundImage;
            BitmapsHolder.findOrCreateBitmapHolder(getActivity()).setBitmap(getView(), path);
        }
    }

    /**
     * Gives the screen's view the background colour of the design information.
     */
    protected void setBackGroundColorFromAppCommonUI() {
        // Needs the view, so call it only once the view has been made.
        ResourceManager.setDrawable(getView(), ResourceManager.createGradientDrawable(
                AppCommonUI.getInstance(getActivity()).getDesignInformation().getBackgroundColor()));
    }

    /**
     * Loads the transition animator given to the fragment transaction; the animator of the
     * incoming screen reports to the activity, which updates its history buttons when it ends.
     * Without an animator resource the default (none) applies.
     */
    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // nextAnim is 0 when the transaction gave no animator resource.
        if (nextAnim == 0) {
            return super.onCreateAnimator(transit, enter, nextAnim);
        }
        Animator animator = AnimatorInflater.loadAnimator(getActivity(), nextAnim);
        Activity activity = getActivity();
        // Only the entering screen's animator reports to the activity, so the activity hears one
        // end per transition, not one for the outgoing screen as well.
        if (enter && activity instanceof Animator.AnimatorListener) {
            animator.addListener((Animator.AnimatorListener) activity);
        }
        if (onAnimationEnd != null) {
            // The field is cleared before the listener is added, so the callback belongs to
            // exactly this animator and a later transition never fires it again.
            final Callback callback = onAnimationEnd;
            onAnimationEnd = null;
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    callback.callback();
                }
            });
        }
        return animator;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs when the user comes back to the activity, not only after a
        // transaction.
        if (getActivity() instanceof FragmentChange) {
            ((FragmentChange) getActivity()).onFragmentChange();
        }
    }

    /**
     * Tells the activity when the screen stops while it stays in place (the user left the
     * activity); a screen taken off by the next one, as a history step does, tells nothing.
     */
    @Override
    public void onStop() {
        super.onStop();
        // isRemoving is true while a transaction or history step takes this fragment off, so only
        // a stop in place is reported.
        if (!isRemoving() && getActivity() instanceof FragmentStopListener) {
            ((FragmentStopListener) getActivity()).onFragmentStop();
        }
    }
}
