package com.nativex.common.billingtracking;

import com.nativex.monetization.MonetizationManager;

/**
 * Entry point for tracking an in-app purchase from its separate details.
 */
public class BillingCallback {

	/**
	 * Collects the purchase details into a BillingInputs and hands them to
	 * MonetizationManager.trackInAppPurchase.
	 */
	public static void trackPurchase(String storeProductId, String storeTransactionId, String storeTransactionTimeUTC,
			float costPerItem, String currencyLocale, int quantity, String productTitle) {
		BillingInputs inputs = new BillingInputs();
		inputs.setStoreProductId(storeProductId);
		inputs.setStoreTransactionId(storeTransactionId);
		inputs.setStoreTransactionTimeUTC(storeTransactionTimeUTC);
		inputs.setCostPerItem(costPerItem);
		inputs.setCurrencyLocale(currencyLocale);
		inputs.setQuantity(quantity);
		inputs.setProductTitle(productTitle);
		MonetizationManager.trackInAppPurchase(inputs);
	}
}
