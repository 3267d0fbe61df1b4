package com.nativex.advertiser;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The advertiser side's persistent storage: the W3i device id the server gave this device.
 * The monetization SharedPreferenceManager opens and releases it together with its own.
 */
public class SharedPreferenceManager {
	public static final String sharedPrefsIdentifier = "com.nativex.advertiser";
	public static final String W3I_DEVICE_ID = "W3iDeviceId";

	/**
	 * Shared by all instances. Opened by initialize, set back to null by release.
	 */
	private static SharedPreferences sharedPreferences;
	/**
	 * The application context of the last initialize, so that an instance made after release
	 * opens the preferences again.
	 */
	private static Context context;

	public SharedPreferenceManager() {
		if (sharedPreferences == null && context != null) {
			initialize(context);
		}
	}

	/**
	 * Opens the preferences. Only the first call after a release opens them; later contexts only
	 * replace the kept one.
	 */
	public static void initialize(Context appContext) {
		context = appContext.getApplicationContext();
		if (sharedPreferences == null) {
			sharedPreferences = context.getSharedPreferences(sharedPrefsIdentifier, Context.MODE_PRIVATE);
		}
	}

	public static void release() {
		sharedPreferences = null;
	}

	/**
	 * Stores the W3i device id; null removes it.
	 */
	public void storeW3iDeviceId(String deviceId) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		if (deviceId != null) {
			editor.putString(W3I_DEVICE_ID, deviceId);
		} else {
			editor.remove(W3I_DEVICE_ID);
		}
		editor.commit();
	}

	/**
	 * The stored W3i device id, or null when none is stored.
	 */
	public String getW3iDeviceId() {
		return sharedPreferences.getString(W3I_DEVICE_ID, null);
	}
}
