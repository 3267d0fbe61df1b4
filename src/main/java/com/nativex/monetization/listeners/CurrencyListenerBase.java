package com.nativex.monetization.listeners;

/**
 * Common type of the currency redemption listeners (CurrencyListenerV1, CurrencyListenerV2).
 */
public interface CurrencyListenerBase {
}
