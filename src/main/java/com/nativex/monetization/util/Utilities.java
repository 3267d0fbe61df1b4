package com.nativex.monetization.util;

/**
 * Small helpers shared by the SDK.
 */
public class Utilities {

	/**
	 * The current time in milliseconds since the epoch, UTC.
	 */
	public static String getDateTimeUtcAsString() {
		return String.valueOf(System.currentTimeMillis());
	}
}
