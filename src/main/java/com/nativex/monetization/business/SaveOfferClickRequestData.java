package com.nativex.monetization.business;

/**
 * The offer whose click is saved.
 */
public class SaveOfferClickRequestData {
	private Long offerId;

	public Long getOfferId() {
		return offerId;
	}

	public void setOfferId(Long offerId) {
		this.offerId = offerId;
	}
}
