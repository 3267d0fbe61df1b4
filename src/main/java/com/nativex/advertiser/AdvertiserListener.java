package com.nativex.advertiser;

/**
 * Hears whether an advertiser action (app was run, action taken) reached the server.
 */
public interface AdvertiserListener {
	/**
	 * Called on the main thread with true when the server accepted the action, false otherwise.
	 */
	public void onActionComplete(Boolean result);
}
