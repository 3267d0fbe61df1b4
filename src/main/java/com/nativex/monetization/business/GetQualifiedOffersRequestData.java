package com.nativex.monetization.business;

/**
 * The page of offers to ask for: indexes start to stop, both included.
 */
public class GetQualifiedOffersRequestData {
	private int offerIndexStart;
	private int offerIndexStop;

	public int getOfferIndexStart() {
		return offerIndexStart;
	}

	public void setOfferIndexStart(int offerIndexStart) {
		this.offerIndexStart = offerIndexStart;
	}

	public int getOfferIndexStop() {
		return offerIndexStop;
	}

	public void setOfferIndexStop(int offerIndexStop) {
		this.offerIndexStop = offerIndexStop;
	}
}
