package com.nativex.monetization.manager;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.nativex.monetization.ui.DeviceScreenSize;

/**
 * Converts sizes for the screen's density and reads the screen's size.
 */
public class DensityManager {

	/**
	 * @return dp density independent pixels in pixels, rounded to the nearest whole pixel
	 */
	public static int getDIP(Context context, float dp) {
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
	}

	/**
	 * @return the screen's width and height in pixels, in the current orientation
	 */
	public static DeviceScreenSize getDeviceScreenSize(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return new DeviceScreenSize(metrics.widthPixels, metrics.heightPixels);
	}
}
