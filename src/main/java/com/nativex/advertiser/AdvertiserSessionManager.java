package com.nativex.advertiser;

/**
 * Holds the id of the advertiser session, or null while there is none.
 */
public class AdvertiserSessionManager {
	private static String advertiserSession = null;

	public static String getAdvertiserSession() {
		return advertiserSession;
	}

	public static void setAdvertiserSession(String session) {
		advertiserSession = session;
	}
}
