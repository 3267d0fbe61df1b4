/*
 * Holds one currency's balance with its id, display name and an amount kept as text, shown as
 * given without parsing.
 */
package com.nativex.monetization.business;

/**
 * An amount of one currency held for the device.
 */
public class Balance {
	private String amount;
	private String displayName;
	private String id;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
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

	/**
	 * ComplexVideoActivity compares this id with its balanceId extra to pick the balance it shows.
	 */
	public void setId(String id) {
		this.id = id;
	}
}
