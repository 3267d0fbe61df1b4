package com.nativex.monetization.listeners;

import com.nativex.monetization.business.Balance;

import java.util.List;

/**
 * Receives the receipt id of a redemption and the redeemed balances.
 */
public interface CurrencyListenerV2 extends CurrencyListenerBase {
	void onRedeem(String receiptId, List<Balance> balances);
}
