/*
 * Stand-in replacement for the third-party ViewFlinger paging widget, which no package registry
 * serves. Written for this project from what its callers (CTADialogBody) need; it is not the
 * published widget.
 */
package com.egoclean.android.widget.flinger;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A horizontal pager showing one child (screen) at a time. Every child is given the flinger's
 * size and the children sit side by side; the flinger scrolls to the current one. A horizontal
 * drag moves the screens with the finger, and on release a drag longer than a quarter of the
 * width goes to the next or previous screen, a shorter one springs back. While the current
 * screen is locked, drags do nothing.
 */
public class ViewFlinger extends ViewGroup {
	private static final int SNAP_DURATION_MS = 300;

	/**
	 * Told when the current screen changes: onScreenChanging as soon as a change starts,
	 * onScreenChanged once the screen is in place.
	 */
	public interface OnScreenChangeListener {
		void onScreenChanging(View newScreen, int newScreenIndex);

		void onScreenChanged(View newScreen, int newScreenIndex);
	}

	private OnScreenChangeListener onScreenChangeListener;
	private int currentScreen = 0;
	private boolean locked = false;
	private ValueAnimator scrollAnimator;

	private final int touchSlop;
	private float downX;
	private float downY;
	private float lastX;
	private boolean dragging = false;

	public ViewFlinger(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnScreenChangeListener(OnScreenChangeListener listener) {
		onScreenChangeListener = listener;
	}

	public int getCurrentScreen() {
		return currentScreen;
	}

	/**
	 * Keeps the current screen: swipes no longer change it. snapToScreen still does.
	 */
	public void lockCurrentScreen() {
		locked = true;
	}

	public void unlockCurrentScreen() {
		locked = false;
	}

	/**
	 * Makes whichScreen (clamped to the children) the current screen, sliding to it when animate
	 * is true, else jumping. The listener hears onScreenChanging at once and onScreenChanged when
	 * the screen is in place.
	 */
	public void snapToScreen(int whichScreen, boolean animate) {
		int last = Math.max(0, getChildCount() - 1);
		whichScreen = Math.max(0, Math.min(whichScreen, last));
		currentScreen = whichScreen;
		final View screen = getChildAt(whichScreen);
		final int index = whichScreen;
		if (onScreenChangeListener != null) {
			onScreenChangeListener.onScreenChanging(screen, index);
		}

		ValueAnimator running = scrollAnimator;
		scrollAnimator = null;
		if (running != null) {
			running.cancel();
		}

		int target = whichScreen * getWidth();
		if (!animate || getScrollX() == target) {
			scrollTo(target, 0);
			screenChanged(screen, index);
			return;
		}
		final ValueAnimator animator = ValueAnimator.ofInt(getScrollX(), target);
		animator.setDuration(SNAP_DURATION_MS);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				scrollTo((Integer) animation.getAnimatedValue(), 0);
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// A snap started meanwhile replaced this one and reports for itself.
				if (scrollAnimator != animator) {
					return;
				}
				scrollAnimator = null;
				scrollTo(currentScreen * getWidth(), 0);
				screenChanged(screen, index);
			}
		});
		scrollAnimator = animator;
		animator.start();
	}

	private void screenChanged(View screen, int index) {
		if (onScreenChangeListener != null) {
			onScreenChangeListener.onScreenChanged(screen, index);
		}
	}

	/**
	 * The width is the width given (or the widest child when unbounded); the height is the
	 * tallest child, at least the minimum height. Every child is then measured to exactly that
	 * size.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int count = getChildCount();
		int maxWidth = 0;
		int maxHeight = 0;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			LayoutParams lp = child.getLayoutParams();
			int childWidthSpec = widthMode == MeasureSpec.UNSPECIFIED
					? getChildMeasureSpec(widthMeasureSpec, 0, lp.width)
					: MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
			child.measure(childWidthSpec, getChildMeasureSpec(heightMeasureSpec, 0, lp.height));
			maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		int width = widthMode == MeasureSpec.UNSPECIFIED
				? Math.max(maxWidth, getSuggestedMinimumWidth())
				: MeasureSpec.getSize(widthMeasureSpec);
		int height = resolveSize(Math.max(maxHeight, getSuggestedMinimumHeight()), heightMeasureSpec);
		setMeasuredDimension(width, height);

		int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int exactHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				child.measure(exactWidth, exactHeight);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).layout(i * width, 0, (i + 1) * width, height);
		}
		// Children may have been removed since the last snap.
		if (currentScreen > 0 && currentScreen >= count) {
			currentScreen = Math.max(0, count - 1);
		}
		if (scrollAnimator == null && !dragging) {
			scrollTo(currentScreen * width, 0);
		}
	}

	/**
	 * Takes the gesture from the children once it is a horizontal drag past the touch slop.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (locked) {
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				lastX = downX;
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = ev.getX() - downX;
				float dy = ev.getY() - downY;
				if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
					startDrag(ev.getX());
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (locked) {
			dragging = false;
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				lastX = downX;
				dragging = false;
				return true;
			case MotionEvent.ACTION_MOVE:
				if (!dragging) {
					if (Math.abs(ev.getX() - downX) <= touchSlop) {
						return true;
					}
					startDrag(ev.getX());
				}
				// The screens follow the finger, but not past the first or the last one.
				int maxScroll = Math.max(0, (getChildCount() - 1) * getWidth());
				int scroll = (int) (getScrollX() + lastX - ev.getX());
				scrollTo(Math.max(0, Math.min(scroll, maxScroll)), 0);
				lastX = ev.getX();
				return true;
			case MotionEvent.ACTION_UP:
				if (dragging) {
					dragging = false;
					float distance = ev.getX() - downX;
					int threshold = getWidth() / 4;
					if (distance < -threshold) {
						snapToScreen(currentScreen + 1, true);
					} else if (distance > threshold) {
						snapToScreen(currentScreen - 1, true);
					} else {
						snapToScreen(currentScreen, true);
					}
				}
				return true;
			case MotionEvent.ACTION_CANCEL:
				if (dragging) {
					dragging = false;
					snapToScreen(currentScreen, true);
				}
				return true;
		}
		return true;
	}

	/**
	 * Stops a running snap and lets the finger move the screens from here.
	 */
	private void startDrag(float x) {
		dragging = true;
		lastX = x;
		ValueAnimator running = scrollAnimator;
		scrollAnimator = null;
		if (running != null) {
			running.cancel();
		}
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}
}
