package com.nativex.monetization.listeners;

import com.nativex.monetization.enums.SDKResult;

/**
 * Told the outcome of an SDK action, with the action type code (see SDKResult.TYPE_*).
 */
public interface OnSDKResult {
	void onResult(SDKResult result, Integer actionId);
}
