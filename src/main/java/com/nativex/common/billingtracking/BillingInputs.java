/*
 * Mutable holder for one purchase's details, filled through setters and read by getters without
 * validation. BillingCallback.trackPurchase fills every field and hands it to
 * MonetizationManager.trackInAppPurchase.
 */
package com.nativex.common.billingtracking;

/**
 * The details of one in-app purchase to track.
 */
public class BillingInputs {
	private String storeProductId;
	private String storeTransactionId;
	/**
	 * Kept as the text passed in; the class neither parses nor checks its format.
	 */
	private String storeTransactionTimeUTC;
	/**
	 * Defaults to 0, like quantity, when never set, while the String fields default to null.
	 */
	private float costPerItem;
	private String currencyLocale;
	/**
	 * Number of units bought; zero or negative values are kept as given.
	 */
	private int quantity;
	private String productTitle;

	public String getStoreProductId() {
		return storeProductId;
	}

	public void setStoreProductId(String storeProductId) {
		this.storeProductId = storeProductId;
	}

	public String getStoreTransactionId() {
		return storeTransactionId;
	}

	public void setStoreTransactionId(String storeTransactionId) {
		this.storeTransactionId = storeTransactionId;
	}

	public String getStoreTransactionTimeUTC() {
		return storeTransactionTimeUTC;
	}

	public void setStoreTransactionTimeUTC(String storeTransactionTimeUTC) {
		this.storeTransactionTimeUTC = storeTransactionTimeUTC;
	}

	public float getCostPerItem() {
		return costPerItem;
	}

	public void setCostPerItem(float costPerItem) {
		this.costPerItem = costPerItem;
	}

	public String getCurrencyLocale() {
		return currencyLocale;
	}

	public void setCurrencyLocale(String currencyLocale) {
		this.currencyLocale = currencyLocale;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public String getProductTitle() {
		return productTitle;
	}

	public void setProductTitle(String productTitle) {
		this.productTitle = productTitle;
	}
}
