/*
 * Shows a single LinearProgressBar as the whole screen, and the public progress field lets a
 * caller reach the bar once onCreate has run.
 */
package com.test;

import android.app.Activity;
import android.os.Bundle;

import com.nativex.monetization.custom.views.LinearProgressBar;

public class LinearProgressBarActivity extends Activity {
	
	/**
	 * Stays null until onCreate builds the bar.
	 */
	public LinearProgressBar progress = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		progress = new LinearProgressBar(this);
		
		setContentView(progress);
	}

}
