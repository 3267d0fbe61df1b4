package com.test;

import android.app.Activity;
import android.os.Bundle;

import com.nativex.monetization.custom.views.ComplexVideoPlayerLayout;
import com.nativex.monetization.manager.DensityManager;
import com.nativex.monetization.ui.DeviceScreenSize;

public class VideoViewActivity extends Activity {
	public ComplexVideoPlayerLayout videoView = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        DeviceScreenSize deviceScreenSize = DensityManager.getDeviceScreenSize(this);
			// The screen size is read first because the layout takes it at construction.
			videoView = new ComplexVideoPlayerLayout(this, deviceScreenSize);
		
		setContentView(videoView);
	}
	
	
	
	
	
	
}
