package com.nativex.monetization;

import java.util.List;

import android.app.Activity;
import android.view.ViewGroup;

import com.nativex.common.OnTaskCompletedListener;
import com.nativex.common.billingtracking.BillingInputs;
import com.nativex.monetization.business.Balance;
import com.nativex.monetization.communication.ServerRequestManager;
import com.nativex.monetization.listeners.BannerCreated;
import com.nativex.monetization.listeners.ClickListenerV2;
import com.nativex.monetization.listeners.CurrencyListenerV2;
import com.nativex.monetization.listeners.OnInterstitialDownloadComplete;
import com.nativex.monetization.listeners.OnSDKResult;
import com.nativex.monetization.listeners.ResponseListener;
import com.nativex.monetization.listeners.SessionListener;
import com.nativex.monetization.manager.ActivityManager;
import com.nativex.monetization.manager.MonetizationSharedDataManager;
import com.nativex.monetization.manager.SessionManager;
import com.nativex.monetization.manager.SharedPreferenceManager;
import com.nativex.monetization.theme.Theme;
import com.nativex.monetization.theme.ThemeManager;

/**
 * The publisher SDK's entry point. initialize comes first; the other calls need it.
 */
public class MonetizationManager {
	private static boolean initialized = false;
	private static String appName;
	private static int appId;
	private static String publisherUserId;
	private static String packageName;

	/**
	 * Keeps the app's identity and opens the SDK's storage. The session is created by createSession.
	 */
	public static void initialize(Activity activity, String appName, int appId, String publisherUserId, String packageName) {
		MonetizationSharedDataManager.setContext(activity.getApplicationContext());
		new SharedPreferenceManager(activity.getApplicationContext());
		MonetizationManager.appName = appName;
		MonetizationManager.appId = appId;
		MonetizationManager.publisherUserId = publisherUserId;
		MonetizationManager.packageName = packageName;
		initialized = true;
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static String getAppName() {
		return appName;
	}

	public static int getAppId() {
		return appId;
	}

	public static String getPublisherUserId() {
		return publisherUserId;
	}

	public static String getPackageName() {
		return packageName;
	}

	/**
	 * Reports the current session as existing, or asks the server for a new one.
	 */
	public static void createSession(final SessionListener listener) {
		if (SessionManager.hasSession()) {
			listener.createSessionCompleted(true, true, SessionManager.getSessionId());
			return;
		}
		ServerRequestManager.getInstance().createSession(new OnTaskCompletedListener() {
			@Override
			public void onTaskCompleted(String response) {
				listener.createSessionCompleted(SessionManager.hasSession(), false, SessionManager.getSessionId());
			}
		}, null, null);
	}

	public static void setSDKResultListener(OnSDKResult listener) {
		MonetizationSharedDataManager.setOnSDKResultListener(listener);
	}

	public static void setTheme(Theme theme) {
		ThemeManager.setTheme(theme);
	}

	/**
	 * Ends the session and frees what initialize set up; initialize must run again before use.
	 */
	public static void release() {
		ServerRequestManager.getInstance().endSession(null, true);
		ServerRequestManager.getInstance().release();
		SharedPreferenceManager.release();
		initialized = false;
	}

	/**
	 * Opens the native offerwall, reported as SDKResult.TYPE_NATIVE_OFFERWALL.
	 */
	public static void showOfferWall() {
		new ActivityManager().startOfferwallActivity(MonetizationSharedDataManager.getContext());
	}

	public static boolean showWebOfferWall() {
		return false;
	}

	public static void showFeaturedOfferDialog(Activity activity) {
	}

	public static void getAndCacheFeaturedOffer(Activity activity, ResponseListener listener) {
	}

	public static void showCachedFeaturedOffer(Activity activity) {
	}

	public static void showFeaturedOfferBanner(ViewGroup parent, ViewGroup.LayoutParams params, int index) {
	}

	public static void dismissFeaturedOfferBanner() {
	}

	public static void showFeaturedOfferInterstitial(Activity activity) {
	}

	public static void redeemCurrency(Activity activity, CurrencyListenerV2 listener) {
	}

	public static void getAvailableBalances(Activity activity, ResponseListener listener) {
	}

	public static List<Balance> transferBalances(Activity activity, boolean showCTADialog) {
		return null;
	}

	public static boolean showNonRewardBanner(Activity activity, int viewId, ViewGroup.LayoutParams params, int index) {
		return false;
	}

	public static boolean showNonRewardBanner(Activity activity, BannerCreated listener, boolean show) {
		return false;
	}

	public static void destroyNonRewardBanner() {
	}

	public static boolean showInterstitial(Activity activity) {
		return false;
	}

	public static boolean showInterstitial(Activity activity, OnInterstitialDownloadComplete listener, boolean show) {
		return false;
	}

	public static boolean showPendingInterstitial(Activity activity) {
		return false;
	}

	public static boolean showNonRewardWebOfferWall() {
		return false;
	}

	public static void setNonRewardBannerThemeId(int themeId) {
	}

	public static void setInterstitialThemeId(int themeId) {
	}

	public static void rateMyApp(Activity activity, DialogInputs inputs, ClickListenerV2 listener) {
	}

	public static void upgradeMyApp(Activity activity, DialogInputs inputs, ClickListenerV2 listener) {
	}

	public static void trackInAppPurchase(BillingInputs inputs) {
	}
}
