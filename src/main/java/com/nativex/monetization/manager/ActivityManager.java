package com.nativex.monetization.manager;

import android.content.Context;
import android.content.Intent;

import com.nativex.monetization.activities.ComplexVideoActivity;
import com.nativex.monetization.activities.OfferDescriptionActivity;
import com.nativex.monetization.activities.OfferwallActivity;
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
		// The screen shows the OfferManager's selected offer.
		OfferManager.getInstance().setSelectedOffer(offer);
		context.startActivity(new Intent(context, OfferDescriptionActivity.class).putExtra(OfferDescriptionActivity.ACTION_TYPE, actionType)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/**
	 * Opens the native offerwall.
	 */
	public void startOfferwallActivity(Context context) {
		context.startActivity(new Intent(context, OfferwallActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/**
	 * Opens the complex video screen: it plays videoUrl, reports actionUrl when playback ends and
	 * then shows the CTA offers of offerId.
	 *
	 * @param actionType the SDKResult.TYPE_* the screen reports as
	 */
	public void startComplexVideoOfferActivity(Context context, String videoUrl, String actionUrl, String balanceId, long offerId, int actionType) {
		ComplexVideoActivity.start(context, videoUrl, actionUrl, balanceId, offerId, actionType);
	}
}
