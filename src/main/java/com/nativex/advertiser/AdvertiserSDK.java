package com.nativex.advertiser;

import android.app.Activity;
import android.content.Context;

/**
 * Instance face of AdvertiserManager: constructing one initializes the advertiser SDK, and its
 * methods report through AdvertiserManager.
 */
public class AdvertiserSDK {

	public AdvertiserSDK(Context context) {
		AdvertiserManager.initialize(context, false, null);
	}

	public AdvertiserSDK(Activity activity, boolean enableLogging, AdvertiserListener listener) {
		AdvertiserManager.initialize(activity, enableLogging, listener);
	}

	public void appWasRun(int appId) {
		AdvertiserManager.appWasRun(appId);
	}

	public void actionTaken(int actionId) {
		AdvertiserManager.actionTaken(actionId);
	}
}
