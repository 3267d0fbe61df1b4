package com.nativex.monetization.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nativex.monetization.enums.SDKResult;
import com.nativex.monetization.listeners.OnSDKResult;
import com.nativex.monetization.theme.OriginalTheme;
import com.nativex.monetization.theme.ThemeManager;

/**
 * State the whole publisher SDK shares: the app's context, the listener of SDK results and the
 * current theme.
 */
public class MonetizationSharedDataManager {
	private static Context context = null;
	private static OnSDKResult onSDKResultListener = null;

	public static Context getContext() {
		return context;
	}

	public static void setContext(Context appContext) {
		context = appContext;
	}

	public static void setOnSDKResultListener(OnSDKResult listener) {
		onSDKResultListener = listener;
	}

	/**
	 * Hands the result to the listener on the main thread: at once when called there, else posted.
	 * Without a listener nothing happens.
	 */
	public static void fireOnSDKResult(final SDKResult result, final Integer actionId) {
		final OnSDKResult listener = onSDKResultListener;
		if (listener == null) {
			return;
		}
		if (Looper.myLooper() == Looper.getMainLooper()) {
			listener.onResult(result, actionId);
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onResult(result, actionId);
			}
		});
	}

	/**
	 * Sets the original theme when none is set.
	 */
	public static void checkTheme() {
		if (ThemeManager.getTheme() == null) {
			ThemeManager.setTheme(new OriginalTheme());
		}
	}
}
