package com.nativex.monetization.listeners;

/**
 * Told when an interstitial download has finished.
 */
public interface OnInterstitialDownloadComplete {
	void downloadComplete(boolean success);
}
