package com.nativex.monetization;

import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.nativex.common.OnTaskCompletedListener;
import com.nativex.common.billingtracking.BillingInputs;
import com.nativex.monetization.activities.FeaturedInterstitialActivity;
import com.nativex.monetization.business.Balance;
import com.nativex.monetization.business.GetDeviceBalanceResponseData;
import com.nativex.monetization.communication.ServerRequestManager;
import com.nativex.monetization.dialogs.custom.StoreOfferDialog;
import com.nativex.monetization.business.OfferFull;
import com.nativex.monetization.dialogs.custom.FeaturedOfferDialog;
import com.nativex.monetization.enums.SDKResult;
import com.nativex.monetization.listeners.BannerCreated;
import com.nativex.monetization.listeners.ClickListenerV2;
import com.nativex.monetization.listeners.CurrencyListenerV2;
import com.nativex.monetization.listeners.OnInterstitialDownloadComplete;
import com.nativex.monetization.listeners.OnSDKResult;
import com.nativex.monetization.listeners.ResponseListener;
import com.nativex.monetization.listeners.SessionListener;
import com.nativex.monetization.manager.CurrencyRedemptionManager;
import com.nativex.monetization.manager.BannerManager;
import com.nativex.monetization.manager.MonetizationSharedDataManager;
import com.nativex.monetization.manager.SDKResultManager;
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
	/** The featured offer getAndCacheFeaturedOffer kept, as JSON; null when none. */
	private static String cachedFeaturedOffer;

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

	public static void showOfferWall() {
	}

	public static boolean showWebOfferWall() {
		return false;
	}

	/**
	 * Fetches the featured offer and shows it in the featured offer dialog.
	 */
	public static void showFeaturedOfferDialog(final Activity activity) {
		ServerRequestManager.getInstance().getFeaturedOffer(activity, json -> showFeaturedOffer(activity, json));
	}

	/**
	 * Fetches the featured offer and keeps it for showCachedFeaturedOffer; the listener hears
	 * whether one came.
	 */
	public static void getAndCacheFeaturedOffer(Activity activity, final ResponseListener listener) {
		ServerRequestManager.getInstance().getFeaturedOffer(activity, json -> {
			cachedFeaturedOffer = json;
			listener.onComplete(json != null);
		});
	}

	/**
	 * Shows the kept featured offer, which is then used up.
	 */
	public static void showCachedFeaturedOffer(Activity activity) {
		String json = cachedFeaturedOffer;
		cachedFeaturedOffer = null;
		showFeaturedOffer(activity, json);
	}

	/**
	 * The featured offer (JSON) in the dialog, whose button saves the click and whose closing is
	 * the featured alert's result. Without an offer, only the failed result.
	 */
	private static void showFeaturedOffer(final Activity activity, String json) {
		if (json == null) {
			SDKResultManager.actionFailed(SDKResult.TYPE_FEATURED_ALERT);
			return;
		}
		final OfferFull offer = new Gson().fromJson(json, OfferFull.class);
		final FeaturedOfferDialog dialog = new FeaturedOfferDialog(activity);
		dialog.setTitle("Featured Offer");
		dialog.setOffer(offer);
		dialog.setOnButtonClickListener(v -> {
			dialog.dismiss();
			ServerRequestManager.getInstance().saveOfferClick(activity, offer, SDKResult.TYPE_FEATURED_ALERT);
		});
		dialog.setOnCancelListener(d -> SDKResultManager.actionComplete(SDKResult.TYPE_FEATURED_ALERT));
		dialog.show();
	}

	/**
	 * Replaces any featured banner by a new one in parent at index, which shows the featured banner
	 * offer once it comes.
	 */
	public static void showFeaturedOfferBanner(ViewGroup parent, ViewGroup.LayoutParams params, int index) {
		BannerManager.release();
		BannerManager.createBanner(parent, params, index);
		ServerRequestManager.getInstance().getFeaturedOfferBanner();
	}

	public static void dismissFeaturedOfferBanner() {
		BannerManager.release();
	}

	/**
	 * Fetches the featured offer and shows it on the full-screen featured interstitial.
	 */
	public static void showFeaturedOfferInterstitial(final Activity activity) {
		ServerRequestManager.getInstance().getFeaturedOffer(activity, json -> {
			if (json == null) {
				SDKResultManager.actionFailed(SDKResult.TYPE_FEATURED_INTERSTITIAL);
				return;
			}
			activity.startActivity(new Intent(activity, FeaturedInterstitialActivity.class).putExtra(FeaturedInterstitialActivity.EXTRA_OFFER, json));
		});
	}

	/**
	 * Fetches the device's balances and redeems them; with none the listener gets an empty list.
	 */
	public static void redeemCurrency(Activity activity, CurrencyListenerV2 listener) {
		ServerRequestManager.getInstance().getDeviceBalance(activity, listener, false);
	}

	/**
	 * Fetches and stores the device's balances for transferBalances; onComplete(true) when there
	 * are some.
	 */
	public static void getAvailableBalances(Activity activity, ResponseListener listener) {
		ServerRequestManager.getInstance().getDeviceBalanceAndCache(activity, listener);
	}

	/**
	 * Redeems the balances getAvailableBalances stored and returns them; null when none are
	 * stored. The stored balances are cleared.
	 */
	public static List<Balance> transferBalances(Activity activity, boolean showCTADialog) {
		GetDeviceBalanceResponseData stored = new CurrencyRedemptionManager().getDeviceBalanceObject();
		if (stored == null) {
			return null;
		}
		ServerRequestManager.getInstance().redeemCurrencyAndCache(activity, stored, null);
		return stored.getBalances();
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

	/**
	 * Offers the inputs' currency for rating the app in the store; the listener hears 100.
	 */
	public static void rateMyApp(Activity activity, DialogInputs inputs, ClickListenerV2 listener) {
		new StoreOfferDialog(activity, inputs, listener, "Rate", 100, SDKResult.TYPE_RATE_APP).show();
	}

	/**
	 * Offers the inputs' currency for upgrading the app in the store; the listener hears 101.
	 */
	public static void upgradeMyApp(Activity activity, DialogInputs inputs, ClickListenerV2 listener) {
		new StoreOfferDialog(activity, inputs, listener, "Upgrade", 101, SDKResult.TYPE_UPGRADE_APP).show();
	}

	public static void trackInAppPurchase(BillingInputs inputs) {
	}
}
