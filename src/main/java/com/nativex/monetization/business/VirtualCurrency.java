/*
 * One currency an offer pays in, with the amount held as text, two ids, a display name and a
 * default flag; OfferBasic keeps a list of these.
 */
package com.nativex.monetization.business;

/**
 * A publisher currency and the amount an offer pays in it.
 */
public class VirtualCurrency {
	private String amount;
	private String currencyId;
	private String displayName;
	private String id;
	/**
	 * Starts false until set; its accessors are getIsDefault and setIsDefault, not the isX form.
	 */
	private boolean isDefault;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(String currencyId) {
		this.currencyId = currencyId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}
}
