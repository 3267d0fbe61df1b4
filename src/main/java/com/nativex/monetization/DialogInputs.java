package com.nativex.monetization;

import android.graphics.drawable.Drawable;

/**
 * What the rate app and upgrade app dialogs offer: a currency amount, its name and an icon.
 */
public class DialogInputs {
	private int currencyAmount;
	private String currencyName;
	private Drawable icon;

	public int getCurrencyAmount() {
		return currencyAmount;
	}

	public void setCurrencyAmount(int currencyAmount) {
		this.currencyAmount = currencyAmount;
	}

	public String getCurrencyName() {
		return currencyName;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}
}
