package com.nativex.monetization;

/**
 * Handle of the monetization SDK. It has no members of its own.
 */
public class MonetizationSDK {
}
