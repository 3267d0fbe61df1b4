/*
 * Fills the whole activity with a ComplexVideoPlayerLayout, sized from
 * DensityManager.getDeviceScreenSize, and keeps it in a public field.
 */
package com.test;

import android.app.Activity;
import android.os.Bundle;

import com.nativex.monetization.custom.views.ComplexVideoPlayerLayout;
import com.nativex.monetization.manager.DensityManager;

public class VideoViewActivity extends Activity {
	public ComplexVideoPlayerLayout videoView = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		videoView = new ComplexVideoPlayerLayout(this, DensityManager.getDeviceScreenSize(this));
		
		setContentView(videoView);
	}
	
	
	
	
	
	
}
