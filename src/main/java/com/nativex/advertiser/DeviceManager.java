package com.nativex.advertiser;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Builds and keeps the one Device of this run. Changes made to it (a tester's overrides) last until
 * release(); the next getDeviceInstance then reads the device afresh.
 */
public class DeviceManager {
	private static Device device = null;
	/**
	 * The W3i device id. Null means not known yet; it is then read from the advertiser
	 * SharedPreferenceManager. Tests clear it by reflection, so it stays static and non-final.
	 */
	static String deviceId = null;

	/**
	 * Returns the Device, building it on the first call after a release: Android id, serial number,
	 * model and OS version from the system, and the stored W3i device id. The telephony device id
	 * and the WLAN MAC address are not readable by apps on current Android, so they stay null
	 * unless set.
	 */
	public static synchronized Device getDeviceInstance(Context context) {
		if (device == null) {
			SharedPreferenceManager.initialize(context);
			Device d = new Device();
			d.setAndroidID(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
			d.setAndroidSerialNumber(Build.SERIAL);
			d.setDeviceName(Build.MODEL);
			d.setOsVersion(Build.VERSION.RELEASE);
			if (deviceId == null) {
				deviceId = new SharedPreferenceManager().getW3iDeviceId();
			}
			d.setDeviceId(deviceId);
			device = d;
		}
		return device;
	}

	/**
	 * Reloads the W3i device id from storage, into the Device too when it is built.
	 */
	public static synchronized void updateDeviceId() {
		deviceId = new SharedPreferenceManager().getW3iDeviceId();
		if (device != null) {
			device.setDeviceId(deviceId);
		}
	}

	/**
	 * Drops the Device, with any values set on it.
	 */
	public static synchronized void release() {
		device = null;
	}
}
