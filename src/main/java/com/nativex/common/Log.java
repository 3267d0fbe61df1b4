/*
 * Each level method passes its message to android.util.Log under the one tag, but only while the
 * shared enabled flag holds. enableLogging switches that flag for every caller at once.
 */
package com.nativex.common;

/**
 * The SDK's log, written to android.util.Log under one tag while logging is enabled.
 */
public class Log {
	private static final String TAG = "SDK";
	/**
	 * Starts true, so messages are written until enableLogging(false) is called.
	 */
	private static boolean enabled = true;

	public static void enableLogging(boolean enable) {
		enabled = enable;
	}

	public static void d(String message) {
		if (enabled) {
			android.util.Log.d(TAG, message);
		}
	}

	public static void i(String message) {
		if (enabled) {
			android.util.Log.i(TAG, message);
		}
	}

	public static void w(String message) {
		if (enabled) {
			android.util.Log.w(TAG, message);
		}
	}

	public static void e(String message) {
		if (enabled) {
			android.util.Log.e(TAG, message);
		}
	}

	public static void e(String message, Exception e) {
		if (enabled) {
			android.util.Log.e(TAG, message, e);
		}
	}
}
