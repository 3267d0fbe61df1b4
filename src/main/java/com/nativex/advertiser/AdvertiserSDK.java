package com.nativex.advertiser;

import android.app.Activity;
import android.content.Context;

import com.nativex.monetization.communication.ServerRequestManager;
import com.nativex.monetization.communication.requests.AdvertiserRequest;

/**
 * Instance face of the advertiser SDK: each instance reports its actions to its own listener, so
 * it leaves the one given to AdvertiserManager.initialize in place.
 */
public class AdvertiserSDK {
	private final Context context;
	private final AdvertiserListener listener;

	/**
	 * An instance whose results nobody hears.
	 */
	public AdvertiserSDK(Context context) {
		this(context, null);
	}

	/**
	 * @param enableLogging not used
	 */
	public AdvertiserSDK(Activity activity, boolean enableLogging, AdvertiserListener listener) {
		this(activity, listener);
	}

	private AdvertiserSDK(Context context, AdvertiserListener listener) {
		SharedPreferenceManager.initialize(context);
		this.context = context.getApplicationContext();
		this.listener = listener;
	}

	public void appWasRun(int appId) {
		ServerRequestManager.getInstance().sendAdvertiserRequest(AdvertiserRequest.appWasRun(context, appId), listener);
	}

	public void actionTaken(int actionId) {
		ServerRequestManager.getInstance().sendAdvertiserRequest(AdvertiserRequest.actionTaken(context, actionId), listener);
	}
}
