package com.nativex.monetization.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nativex.monetization.custom.views.CustomProgressBar;
import com.nativex.monetization.theme.ThemeElementTypes;
import com.nativex.monetization.theme.ThemeManager;

/**
 * Base of a vertically scrolling list that its subclass measures and lays out. It scrolls by drag
 * and fling between scrollTop and scrollBottom, which the subclass sets in onLayout, shows a
 * centred progress view instead of the content, and can hold a load-more view at the end of the
 * content. Pulling past the end by pullToRefreshThreshold pixels and letting go clicks the
 * load-more view.
 */
public abstract class PullToLoadMoreView extends ViewGroup {

	private static final int PROGRESS_MAX_SIZE_DIP = 64;
	private static final int SETTLE_DURATION_MS = 300;

	/** The subclass remeasures all its children on the next onMeasure. */
	protected boolean remeasureChildren = false;
	/** The subclass measures the load-more view on the next onMeasure. */
	protected boolean remeasureLoadMore = false;
	protected boolean progressShown = false;
	/** Set by the subclass when its width changes, so the scroll position is checked in onLayout. */
	protected boolean checkScrollPosition = false;
	protected ProgressBar progress;
	/** Scroll range, in pixels of scrollY. Set by the subclass's onLayout. */
	protected int scrollTop = 0;
	protected int scrollBottom = 0;
	/** How far past scrollBottom a pull must reach to load more. */
	protected int pullToRefreshThreshold = 0;
	protected int progressMaxSize;
	protected LoadMoreView loadMore;

	private OverScroller scroller;
	private VelocityTracker velocityTracker;
	private int touchSlop;
	private int minFlingVelocity;
	private int maxFlingVelocity;
	private float lastMotionY;
	private boolean dragging = false;

	/**
	 * Moves the scroller one frame, then runs again on the next frame until it is done.
	 */
	private final Runnable scrollStep = new Runnable() {
		@Override
		public void run() {
			if (scroller.computeScrollOffset()) {
				scrollTo(0, scroller.getCurrY());
				postOnAnimation(this);
			}
		}
	};

	public PullToLoadMoreView(Context context) {
		super(context);
		setUp(context);
	}

	public PullToLoadMoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setUp(context);
	}

	public PullToLoadMoreView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setUp(context);
	}

	private void setUp(Context context) {
		scroller = new OverScroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
		progressMaxSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PROGRESS_MAX_SIZE_DIP,
				context.getResources().getDisplayMetrics());
	}

	/**
	 * Scrolls to y over durationMs. With clampToRange, y is first clamped to
	 * [scrollTop, scrollBottom].
	 */
	protected void scrollSmoothTo(int y, int durationMs, boolean clampToRange) {
		if (clampToRange) {
			y = Math.max(scrollTop, Math.min(y, scrollBottom));
		}
		stopScrolling();
		scroller.startScroll(0, getScrollY(), 0, y - getScrollY(), durationMs);
		postOnAnimation(scrollStep);
	}

	/**
	 * Shows the progress view (created on first use) or removes it. The subclass lays it out.
	 */
	protected void showProgress(boolean show) {
		if (show == progressShown) {
			return;
		}
		if (show) {
			if (progress == null) {
				progress = new CustomProgressBar(getContext());
			}
			if (progress.getParent() == null) {
				addView(progress);
			}
			progressShown = true;
		} else {
			if (progress != null) {
				removeView(progress);
			}
			progressShown = false;
			remeasureChildren = true;
		}
		requestLayout();
		invalidate();
	}

	/**
	 * Adds the load-more view (created on first use) as the last child. A click on it, or a pull
	 * past the end, calls onClickListener.
	 */
	public void addLoadMore(View.OnClickListener onClickListener) {
		if (loadMore == null) {
			loadMore = new LoadMoreView(getContext());
		}
		loadMore.setOnClickListener(onClickListener);
		loadMore.setVisibility(View.VISIBLE);
		if (loadMore.getParent() != this) {
			addView(loadMore, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		remeasureLoadMore = true;
		requestLayout();
	}

	public void removeLoadMore() {
		if (loadMore != null) {
			loadMore.setOnClickListener(null);
			removeView(loadMore);
		}
		remeasureLoadMore = false;
	}

	/**
	 * Removes every child and goes back to the top.
	 */
	public void clear() {
		removeAllViews();
		progressShown = false;
		scrollTo(0, scrollTop);
	}

	/**
	 * Stops scrolling and drops the load-more and progress views.
	 */
	public void release() {
		stopScrolling();
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
		removeLoadMore();
		loadMore = null;
		if (progress != null) {
			removeView(progress);
			progress = null;
		}
		progressShown = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// While progress shows, every touch stops here and the content gets none.
		if (progressShown) {
			return true;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastMotionY = event.getY();
				// A touch during a fling stops it and starts a drag.
				dragging = !scroller.isFinished();
				stopScrolling();
				trackVelocity(event);
				break;
			case MotionEvent.ACTION_MOVE:
				trackVelocity(event);
				if (!dragging && Math.abs(event.getY() - lastMotionY) > touchSlop) {
					startDrag(event.getY());
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				endDrag();
				break;
			default:
				break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (progressShown) {
			return true;
		}
		trackVelocity(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastMotionY = event.getY();
				dragging = !scroller.isFinished();
				stopScrolling();
				break;
			case MotionEvent.ACTION_MOVE:
				float y = event.getY();
				if (!dragging && Math.abs(y - lastMotionY) > touchSlop) {
					startDrag(y);
				}
				if (dragging) {
					int newY = getScrollY() + (int) (lastMotionY - y);
					lastMotionY = y;
					scrollTo(0, Math.max(scrollTop, Math.min(newY, getMaxDragPosition())));
					if (loadMore != null) {
						loadMore.setReleaseHint(isPulledToLoadMore());
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				if (dragging) {
					if (getScrollY() > scrollBottom) {
						releasePull();
					} else {
						velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
						int velocityY = (int) velocityTracker.getYVelocity();
						if (Math.abs(velocityY) > minFlingVelocity) {
							fling(-velocityY);
						}
					}
				}
				endDrag();
				break;
			case MotionEvent.ACTION_CANCEL:
				if (getScrollY() > scrollBottom) {
					scrollSmoothTo(scrollBottom, SETTLE_DURATION_MS, true);
				}
				endDrag();
				break;
			default:
				break;
		}
		return true;
	}

	private void startDrag(float y) {
		dragging = true;
		lastMotionY = y;
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	private void endDrag() {
		dragging = false;
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	private void trackVelocity(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
	}

	private void fling(int velocityY) {
		stopScrolling();
		scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, scrollTop, scrollBottom);
		postOnAnimation(scrollStep);
	}

	private void stopScrolling() {
		scroller.forceFinished(true);
		removeCallbacks(scrollStep);
	}

	/**
	 * A drag may go past scrollBottom by the threshold while the load-more view is shown.
	 */
	private int getMaxDragPosition() {
		if (loadMore != null && loadMore.getParent() == this && loadMore.getVisibility() == View.VISIBLE) {
			return scrollBottom + pullToRefreshThreshold;
		}
		return scrollBottom;
	}

	private boolean isPulledToLoadMore() {
		return getScrollY() - scrollBottom >= pullToRefreshThreshold && getMaxDragPosition() > scrollBottom;
	}

	/**
	 * The pull was let go past the end: loads more when it reached the threshold, and scrolls
	 * back to the end in either case.
	 */
	private void releasePull() {
		if (isPulledToLoadMore()) {
			loadMore.setReleaseHint(false);
			loadMore.performClick();
		}
		scrollSmoothTo(scrollBottom, SETTLE_DURATION_MS, true);
	}

	/**
	 * The load-more view: a visible "Load more" part, and below it the arrow container that shows
	 * while the list is pulled past its end. The subclass sets the arrow container's minimum
	 * height.
	 */
	protected static class LoadMoreView extends LinearLayout {

		private static final String PULL_HINT = "\u25B2 Pull up to load more";
		private static final String RELEASE_HINT = "\u25B2 Release to load more";

		protected TextView visiblePart;
		protected LinearLayout arrowContainer;
		private TextView hint;
		private boolean releaseHintShown = false;

		public LoadMoreView(Context context) {
			super(context);
			setOrientation(LinearLayout.VERTICAL);
			int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
			int textColor = ThemeManager.getColor(ThemeElementTypes.OFFERWALL_OFFER_NAME_TEXT_COLOR);

			visiblePart = new TextView(context);
			visiblePart.setText("Load more");
			visiblePart.setTypeface(Typeface.DEFAULT_BOLD);
			visiblePart.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			visiblePart.setTextColor(textColor);
			visiblePart.setGravity(Gravity.CENTER);
			visiblePart.setPadding(padding, padding, padding, padding);
			addView(visiblePart, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

			arrowContainer = new LinearLayout(context);
			arrowContainer.setOrientation(LinearLayout.VERTICAL);
			arrowContainer.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
			addView(arrowContainer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

			hint = new TextView(context);
			hint.setText(PULL_HINT);
			hint.setTextColor(textColor);
			hint.setGravity(Gravity.CENTER);
			hint.setPadding(padding, padding, padding, padding);
			// Full width, so changing the text does not request a layout.
			arrowContainer.addView(hint, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}

		void setReleaseHint(boolean release) {
			if (release != releaseHintShown) {
				releaseHintShown = release;
				hint.setText(release ? RELEASE_HINT : PULL_HINT);
			}
		}
	}
}
