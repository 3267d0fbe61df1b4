/*
 * Sets up a ViewSwitcher, built from code or from xml attributes, whose in and out animations are
 * 500 ms alpha fades, so each switch crossfades between its two children.
 */
package com.nativex.monetization.custom.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ViewSwitcher;

/**
 * A ViewSwitcher whose switches fade the shown child out and the next one in.
 */
public class FadingViewSwitcher extends ViewSwitcher {

	private static final int FADE_DURATION_MS = 500;

	public FadingViewSwitcher(Context context) {
		super(context);
		setFadeAnimations();
	}

	public FadingViewSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFadeAnimations();
	}

	/**
	 * Both constructors call this, so either path gets the same fresh pair of animations.
	 */
	private void setFadeAnimations() {
		Animation fadeIn = new AlphaAnimation(0f, 1f);
		fadeIn.setDuration(FADE_DURATION_MS);
		Animation fadeOut = new AlphaAnimation(1f, 0f);
		fadeOut.setDuration(FADE_DURATION_MS);
		setInAnimation(fadeIn);
		setOutAnimation(fadeOut);
	}
}
