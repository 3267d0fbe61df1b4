package com.nativex.monetization.util;

/**
 * Small helpers shared by the SDK.
 */
public class Utilities {

	/**
	 * The current time as a JSON date, "/Date(<milliseconds since the epoch, UTC>)/".
	 */
	public static String getDateTimeUtcAsString() {
		return "/Date(" + System.currentTimeMillis() + ")/";
	}
}
