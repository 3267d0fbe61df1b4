/*
 * Callback that receives the balances a currency redemption produced, with no receipt id.
 */
package com.nativex.monetization.listeners;

import com.nativex.monetization.business.Balance;

import java.util.List;

/**
 * Receives the redeemed balances.
 */
public interface CurrencyListenerV1 extends CurrencyListenerBase {
	void onRedeem(List<Balance> balances);
}
