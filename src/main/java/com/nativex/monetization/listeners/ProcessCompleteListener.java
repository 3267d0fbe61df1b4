package com.nativex.monetization.listeners;

/**
 * Told whether a process succeeded or failed.
 */
public interface ProcessCompleteListener {
	void onSuccess();

	void onFailure();
}
