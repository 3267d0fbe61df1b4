/*
 * Plain data for one offer: its id, names, prices as text, conversion messages, icon, the
 * currencies it pays in and a chosen index. OfferFull adds a featured flag, and
 * ServerRequestManager hands offers to the OfferManager and to SaveOfferClickRequest.
 */
package com.nativex.monetization.business;

import java.util.List;

/**
 * An offer of the offerwall.
 */
public class OfferBasic {
	/**
	 * Boxed, so it stays null until set, unlike the int index below, which starts at 0.
	 */
	private Long id;
	private String displayName;
	/**
	 * The price and the payout are stored as strings; nothing in this class parses or checks them.
	 */
	private String purchasePrice;
	private String payoutAmount;
	private String shortConversionActionMessage;
	private String fullConversionActionMessage;
	private String smallIconUrl;
	/**
	 * Held by reference: the setter stores the caller's list and the getter returns that same
	 * list, so later changes to it show through.
	 */
	private List<VirtualCurrency> publisherCurrencies;
	private int selectedCurrencyIndex;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getPurchasePrice() {
		return purchasePrice;
	}

	public void setPurchasePrice(String purchasePrice) {
		this.purchasePrice = purchasePrice;
	}

	public String getPayoutAmount() {
		return payoutAmount;
	}

	public void setPayoutAmount(String payoutAmount) {
		this.payoutAmount = payoutAmount;
	}

	public String getShortConversionActionMessage() {
		return shortConversionActionMessage;
	}

	public void setShortConversionActionMessage(String shortConversionActionMessage) {
		this.shortConversionActionMessage = shortConversionActionMessage;
	}

	public String getFullConversionActionMessage() {
		return fullConversionActionMessage;
	}

	public void setFullConversionActionMessage(String fullConversionActionMessage) {
		this.fullConversionActionMessage = fullConversionActionMessage;
	}

	public String getSmallIconUrl() {
		return smallIconUrl;
	}

	public void setSmallIconUrl(String smallIconUrl) {
		this.smallIconUrl = smallIconUrl;
	}

	public List<VirtualCurrency> getPublisherCurrencies() {
		return publisherCurrencies;
	}

	public void setPublisherCurrencies(List<VirtualCurrency> publisherCurrencies) {
		this.publisherCurrencies = publisherCurrencies;
	}

	public int getSelectedCurrencyIndex() {
		return selectedCurrencyIndex;
	}

	public void setSelectedCurrencyIndex(int selectedCurrencyIndex) {
		this.selectedCurrencyIndex = selectedCurrencyIndex;
	}
}
