/*
 * Makes a ProgressBar that is switched to indeterminate mode when it is built, so it shows
 * activity without a value.
 */
package com.nativex.monetization.custom.views;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * An indeterminate (spinning) progress bar.
 */
public class CustomProgressBar extends ProgressBar {

	public CustomProgressBar(Context context) {
		super(context);
		setIndeterminate(true);
	}
}
