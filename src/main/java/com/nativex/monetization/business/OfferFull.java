package com.nativex.monetization.business;

/**
 * An offer with everything the featured offer dialog shows.
 */
public class OfferFull extends OfferBasic {
	private boolean featured;

	public boolean isFeatured() {
		return featured;
	}

	public void setFeatured(boolean featured) {
		this.featured = featured;
	}
}
