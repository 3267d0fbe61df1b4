package com.nativex.monetization.dialogs.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

/**
 * A dialog without a window title whose content is one vertical layout, built in code. The
 * subclasses draw their own title and background. Its width is a fraction of the screen width,
 * set when it shows and again on each orientation change.
 */
public class BaseDialog extends Dialog {
	private static final float PORTRAIT_WIDTH_FRACTION = 0.9f;
	private static final float LANDSCAPE_WIDTH_FRACTION = 0.6f;

	private final LinearLayout content;

	public BaseDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Adds the view below those added before.
	 */
	public void addView(View view) {
		content.addView(view);
	}

	/**
	 * Draws the content on the drawable. The window's own background is then cleared, so rounded
	 * corners show. A null drawable leaves the window's default background.
	 */
	public void setDialogBackground(Drawable background) {
		content.setBackground(background);
		if (background != null) {
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		onOrientationChange();
	}

	/**
	 * Lays the dialog out again for the current orientation: 90% of the screen width in portrait,
	 * 60% in landscape, and as tall as its content.
	 */
	public void onOrientationChange() {
		DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
		boolean landscape = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		int width = (int) (metrics.widthPixels * (landscape ? LANDSCAPE_WIDTH_FRACTION : PORTRAIT_WIDTH_FRACTION));
		getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
}
