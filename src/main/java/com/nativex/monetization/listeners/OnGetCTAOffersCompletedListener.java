package com.nativex.monetization.listeners;

import com.nativex.monetization.business.CTAOffer;

import java.util.List;

/**
 * Receives the CTA offers of a video offer.
 */
public interface OnGetCTAOffersCompletedListener {
	/**
	 * @param offers the offers, or null when they could not be fetched
	 */
	void onGetCTAOffersCompleted(List<CTAOffer> offers);
}
