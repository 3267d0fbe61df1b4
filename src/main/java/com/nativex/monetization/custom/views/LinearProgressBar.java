/*
 * Draws a progress bar as a plain view: a dark grey track across the whole view, with a blue bar
 * over it from the left edge that is as wide as the stored fraction of the width. setProgress
 * clamps the value and redraws, and onMeasure asks for a 6 dip height.
 */
package com.nativex.monetization.custom.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

/**
 * A horizontal bar filled from the left by a fraction (0 to 1) of its width.
 */
public class LinearProgressBar extends View {

	private static final int DEFAULT_HEIGHT_DIP = 6;
	private static final int TRACK_COLOR = Color.DKGRAY;
	private static final int BAR_COLOR = 0xFF33B5E5;

	private final Paint trackPaint = new Paint();
	private final Paint barPaint = new Paint();
	private final int defaultHeight;
	private float progress = 0f;

	public LinearProgressBar(Context context) {
		super(context);
		trackPaint.setColor(TRACK_COLOR);
		barPaint.setColor(BAR_COLOR);
		defaultHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_HEIGHT_DIP,
				context.getResources().getDisplayMetrics());
	}

	/**
	 * Sets the filled fraction. Values outside 0..1 are clamped.
	 */
	public void setProgress(float fraction) {
		// Clamped so the bar never extends past the right edge or gets a negative width; 1.3
		// becomes 1 and -0.2 becomes 0.
		progress = Math.max(0f, Math.min(1f, fraction));
		invalidate();
	}

	public float getProgress() {
		return progress;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// resolveSize uses the 6 dip default unless the parent gives an exact height or an upper
		// limit below it.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(defaultHeight, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		canvas.drawRect(0, 0, width, height, trackPaint);
		canvas.drawRect(0, 0, width * progress, height, barPaint);
	}
}
