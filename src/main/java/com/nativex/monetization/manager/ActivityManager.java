package com.nativex.monetization.manager;

import android.content.Context;

import com.nativex.monetization.business.OfferBasic;

/**
 * Starts the SDK's own screens.
 */
public class ActivityManager {

	public ActivityManager() {
	}

	/**
	 * Opens the description screen of an offer, whose button saves the click.
	 *
	 * @param actionType the SDKResult.TYPE_* the screen reports as
	 */
	public void startOfferDescriptionActivity(Context context, OfferBasic offer, int actionType) {
	}

	/**
	 * Opens the complex video screen: it plays videoUrl, reports actionUrl when playback ends and
	 * then shows the CTA offers of offerId.
	 *
	 * @param actionType the SDKResult.TYPE_* the screen reports as
	 */
	public void startComplexVideoOfferActivity(Context context, String videoUrl, String actionUrl, String balanceId, long offerId, int actionType) {
		com.nativex.monetization.activities.ComplexVideoActivity.start(context, videoUrl, actionUrl, balanceId, offerId, actionType);
	}
}
