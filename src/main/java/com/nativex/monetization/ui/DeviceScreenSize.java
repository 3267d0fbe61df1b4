package com.nativex.monetization.ui;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * The size of the device screen in pixels, and the screen size class of the device.
 */
public class DeviceScreenSize {

	public enum SCREEN_SIZE {
		SMALL,
		NORMAL,
		LARGE,
		XLARGE
	}

	private final int width;
	private final int height;

	public DeviceScreenSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * Reads the size class from the system configuration. An undefined size counts as NORMAL.
	 */
	public static SCREEN_SIZE getDeviceScreenSize() {
		int size = Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		switch (size) {
			case Configuration.SCREENLAYOUT_SIZE_SMALL:
				return SCREEN_SIZE.SMALL;
			case Configuration.SCREENLAYOUT_SIZE_LARGE:
				return SCREEN_SIZE.LARGE;
			case Configuration.SCREENLAYOUT_SIZE_XLARGE:
				return SCREEN_SIZE.XLARGE;
			default:
				return SCREEN_SIZE.NORMAL;
		}
	}
}
