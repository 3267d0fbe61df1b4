package com.nativex.monetization.listeners;

/**
 * Told whether a server call succeeded.
 */
public interface ResponseListener {
	void onComplete(boolean success);
}
