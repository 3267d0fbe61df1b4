/*
 * Click listener that stops the progress indicator of the CTADialog it was built with.
 */
package com.test;

import android.view.View;

import com.nativex.monetization.dialogs.custom.CTADialog;

final class StopProgressListener implements View.OnClickListener {
	
	private final CTADialog dialog;
	
	StopProgressListener(CTADialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.stopProgress();
	}
}
