package org.zenmeto.supporting_modules.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import org.zenmeto.supporting_modules.dialog.Callback;
import org.zenmeto.supporting_modules.graphics.ResourceManager;

/**
 * Full-size splash image that slides in from the right and out past the right edge, driven by
 * LayoutTransition appearing and disappearing animators, with callbacks fired at slide start and end.
 */
public class SplashScreenView extends FractionLinearLayout {

	private LayoutTransition transition;
	private FractionLinearLayout splash;
	private Drawable splashImageDrawable;
	private Callback animationStartListener;
	private Callback animationEndListener;
	private int animationDuration;
	private boolean visible;

	public SplashScreenView(Context context) {
		super(context);
		init();
	}

	private void init() {
		transition = new LayoutTransition();
		setLayoutTransition(transition);
	}

	/**
	 * Runs on every attach, so each reattach adds one more splash view and replaces the
	 * animators. Drawable and duration must be set before attaching, because they are read only
	 * here.
	 */
	private void make() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		splash = new FractionLinearLayout(getContext());
		ResourceManager.setDrawable(splash, splashImageDrawable);
		addView(splash, params);

		// The target is null because LayoutTransition assigns the animated child, the splash
		// view, itself. fractionTranslationX is a property of FractionLinearLayout: 1 means one
		// full width to the right, 0 means in place.
		ObjectAnimator appearing = ObjectAnimator.ofFloat(null,
				"fractionTranslationX", 1f, 0f).setDuration(animationDuration);
		appearing.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationStart(Animator animation) {
				// Both listeners must be set before the animation runs; a null listener throws
				// here.
				SplashScreenView.this.animationStartListener.callback();
				super.onAnimationStart(animation);
			}
		});

		ObjectAnimator disAppearing = ObjectAnimator.ofFloat(null,
				"fractionTranslationX", 0f, 1.1f).setDuration(animationDuration);
		disAppearing.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				SplashScreenView.this.animationEndListener.callback();
				super.onAnimationEnd(animation);
			}
		});

		transition.setAnimator(LayoutTransition.APPEARING, appearing);
		transition.setAnimator(LayoutTransition.DISAPPEARING, disAppearing);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		make();
	}

	/**
	 * Visible starts false even though the image is added shown, so the first toggle calls show
	 * and has no visible effect.
	 */
	private void showSplash() {
		if (visible)
			return;
		splash.setVisibility(View.VISIBLE);
		visible = true;
	}

	private void hideSplash() {
		if (visible) {
			splash.setVisibility(View.GONE);
			visible = false;
		}
	}

	private void triggerSplash() {
		if (visible)
			hideSplash();
		else
			showSplash();
	}

	public Drawable getSplashImageDrawable() {
		return splashImageDrawable;
	}

	public void setSplashImageDrawable(Drawable splashImageDrawable) {
		this.splashImageDrawable = splashImageDrawable;
	}

	public Callback getAnimationStartListener() {
		return animationStartListener;
	}

	public void setAnimationStartListener(Callback animationStartListener) {
		this.animationStartListener = animationStartListener;
	}

	public Callback getAnimationEndListener() {
		return animationEndListener;
	}

	public void setAnimationEndListener(Callback animationEndListener) {
		this.animationEndListener = animationEndListener;
	}

	public int getAnimationDuration() {
		return animationDuration;
	}

	public void setAnimationDuration(int animationDuration) {
		this.animationDuration = animationDuration;
	}

}
