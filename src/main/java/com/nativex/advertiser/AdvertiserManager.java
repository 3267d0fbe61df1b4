package com.nativex.advertiser;

import android.content.Context;

import com.nativex.monetization.communication.ServerRequestManager;
import com.nativex.monetization.communication.requests.AdvertiserRequest;

/**
 * Entry point of the advertiser SDK: reports that the app was run and that the user took an
 * action. The result of each report goes to the AdvertiserListener given to initialize.
 */
public class AdvertiserManager {
	private static Context context = null;
	private static AdvertiserListener listener = null;

	/**
	 * Keeps the context and listener and opens the advertiser storage.
	 *
	 * @param enableLogging not used
	 */
	public static void initialize(Context appContext, boolean enableLogging, AdvertiserListener advertiserListener) {
		context = appContext;
		listener = advertiserListener;
		SharedPreferenceManager.initialize(appContext);
	}

	/**
	 * Reports that the app with this id was run.
	 */
	public static void appWasRun(int appId) {
		ServerRequestManager.getInstance().sendAdvertiserRequest(AdvertiserRequest.appWasRun(context, appId), listener);
	}

	/**
	 * Reports that the user took the action with this id.
	 */
	public static void actionTaken(int actionId) {
		ServerRequestManager.getInstance().sendAdvertiserRequest(AdvertiserRequest.actionTaken(context, actionId), listener);
	}
}
