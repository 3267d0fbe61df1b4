/*
 * Carries one entry of the CTA dialog. It is filled from the server's list, or built locally as
 * ComplexVideoActivity does for its Replay entry with offer id -1.
 */
package com.nativex.monetization.business;

/**
 * An offer shown in the CTA dialog after a video offer.
 */
public class CTAOffer {
	/**
	 * The fields are boxed, so each getter returns null until its setter runs. The setters take
	 * primitives, so once a field is set it can never be set back to null.
	 */
	private Long offerId;
	private Long parentOfferId;
	private String displayName;
	private String shortMessage;
	private String smallIconUrl;
	private Double purchasePrice;

	public Long getOfferId() {
		return offerId;
	}

	/**
	 * ComplexVideoActivity compares this id with REPLAY_OFFER_ID to tell the Replay entry apart
	 * from server offers.
	 */
	public void setOfferId(long offerId) {
		this.offerId = offerId;
	}

	public Long getParentOfferId() {
		return parentOfferId;
	}

	public void setParentOfferId(long parentOfferId) {
		this.parentOfferId = parentOfferId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getShortMessage() {
		return shortMessage;
	}

	public void setShortMessage(String shortMessage) {
		this.shortMessage = shortMessage;
	}

	public String getSmallIconUrl() {
		return smallIconUrl;
	}

	public void setSmallIconUrl(String smallIconUrl) {
		this.smallIconUrl = smallIconUrl;
	}

	public Double getPurchasePrice() {
		return purchasePrice;
	}

	public void setPurchasePrice(double purchasePrice) {
		this.purchasePrice = purchasePrice;
	}
}
