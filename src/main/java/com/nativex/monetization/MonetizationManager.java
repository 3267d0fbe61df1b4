package com.nativex.monetization;

import java.util.List;
import java.util.function.Consumer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.nativex.common.Log;
import com.nativex.common.OnTaskCompletedListener;
import com.nativex.common.Request;
import com.nativex.common.billingtracking.BillingInputs;
import com.nativex.monetization.activities.FeaturedInterstitialActivity;
import com.nativex.monetization.activities.InterstitialActivity;
import com.nativex.monetization.activities.WebOfferwallActivity;
import com.nativex.monetization.business.Balance;
import com.nativex.monetization.business.GetDeviceBalanceResponseData;
import com.nativex.monetization.business.OfferFull;
import com.nativex.monetization.communication.ServerRequestManager;
import com.nativex.monetization.communication.requests.GetNonRewardAdRequest;
import com.nativex.monetization.dialogs.custom.FeaturedOfferDialog;
import com.nativex.monetization.dialogs.custom.StoreOfferDialog;
import com.nativex.monetization.enums.SDKResult;
import com.nativex.monetization.listeners.BannerCreated;
import com.nativex.monetization.listeners.ClickListenerV2;
import com.nativex.monetization.listeners.CurrencyListenerV2;
import com.nativex.monetization.listeners.OnInterstitialDownloadComplete;
import com.nativex.monetization.listeners.OnSDKResult;
import com.nativex.monetization.listeners.ResponseListener;
import com.nativex.monetization.listeners.SessionListener;
import com.nativex.monetization.manager.ActivityManager;
import com.nativex.monetization.manager.BannerManager;
import com.nativex.monetization.manager.CurrencyRedemptionManager;
import com.nativex.monetization.manager.MonetizationJsonRequestManager;
import com.nativex.monetization.manager.MonetizationSharedDataManager;
import com.nativex.monetization.manager.SDKResultManager;
import com.nativex.monetization.manager.SessionManager;
import com.nativex.monetization.manager.SharedPreferenceManager;
import com.nativex.monetization.nonreward.Interstitial;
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

	/**
	 * Opens the native offerwall, reported as SDKResult.TYPE_NATIVE_OFFERWALL.
	 */
	public static void showOfferWall() {
		new ActivityManager().startOfferwallActivity(MonetizationSharedDataManager.getContext());
	}

	public static boolean showWebOfferWall() {
		return startWebOfferwall("", SDKResult.TYPE_WEB_OFFERWALL);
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

	/** The non-reward banner's container while one exists. */
	private static FrameLayout nonRewardBanner = null;
	private static int nonRewardBannerThemeId = 0;
	private static int interstitialThemeId = 0;

	/**
	 * Downloads the non-reward banner and adds it into the activity's view of that id, at that
	 * index. False without a session.
	 */
	public static boolean showNonRewardBanner(final Activity activity, final int viewId, final ViewGroup.LayoutParams params, final int index) {
		return downloadNonRewardBanner(activity, true, banner -> {
			if (banner != null) {
				if (params != null) {
					banner.setLayoutParams(params);
				}
				((ViewGroup) activity.findViewById(viewId)).addView(banner, index);
			}
		});
	}

	/**
	 * Downloads the non-reward banner and hands its container, shown or hidden, to the listener,
	 * or null when the download failed. False without a session.
	 */
	public static boolean showNonRewardBanner(Activity activity, BannerCreated listener, boolean show) {
		return downloadNonRewardBanner(activity, show, listener);
	}

	/**
	 * Builds the downloaded banner, a WebView on its html in a container, in place of the earlier
	 * banner.
	 */
	private static boolean downloadNonRewardBanner(final Activity activity, final boolean show, final BannerCreated done) {
		final GetNonRewardAdRequest request = new GetNonRewardAdRequest("Banner", nonRewardBannerThemeId);
		return downloadNonRewardAd(request, SDKResult.TYPE_NON_REWARD_BANNER, html -> {
			if (html == null) {
				done.bannerCreated(null);
				return;
			}
			destroyNonRewardBanner();
			WebView web = new WebView(activity);
			web.loadDataWithBaseURL(request.getUrl(), html, "text/html", "utf-8", null);
			nonRewardBanner = new FrameLayout(activity);
			nonRewardBanner.addView(web);
			nonRewardBanner.setVisibility(show ? View.VISIBLE : View.GONE);
			done.bannerCreated(nonRewardBanner);
		});
	}

	/**
	 * Removes the non-reward banner from its parent and frees its WebView.
	 */
	public static void destroyNonRewardBanner() {
		if (nonRewardBanner == null) {
			return;
		}
		if (nonRewardBanner.getParent() != null) {
			((ViewGroup) nonRewardBanner.getParent()).removeView(nonRewardBanner);
		}
		((WebView) nonRewardBanner.getChildAt(0)).destroy();
		nonRewardBanner = null;
	}

	/**
	 * Downloads the interstitial and shows it. False without a session.
	 */
	public static boolean showInterstitial(final Activity activity) {
		return downloadInterstitial(interstitial -> {
			if (interstitial != null) {
				startInterstitial(activity, interstitial);
			}
		});
	}

	/**
	 * Downloads the interstitial and stores it for showPendingInterstitial; it is shown at once
	 * when show is true. False without a session.
	 */
	public static boolean showInterstitial(final Activity activity, final OnInterstitialDownloadComplete listener, final boolean show) {
		return downloadInterstitial(interstitial -> {
			if (interstitial != null) {
				new SharedPreferenceManager().storeInterstitial(interstitial.getUrl(), interstitial.getBody());
			}
			listener.downloadComplete(interstitial != null);
			if (show && interstitial != null) {
				showPendingInterstitial(activity);
			}
		});
	}

	/**
	 * Shows the stored interstitial and forgets it. False when none is stored.
	 */
	public static boolean showPendingInterstitial(Activity activity) {
		SharedPreferenceManager preferences = new SharedPreferenceManager();
		String body = preferences.loadInterstitialBody();
		if (body == null) {
			return false;
		}
		Interstitial interstitial = new Interstitial();
		interstitial.setUrl(preferences.loadInterstitialUrl());
		interstitial.setBody(body);
		preferences.clearInterstitialData();
		startInterstitial(activity, interstitial);
		return true;
	}

	/**
	 * Downloads the interstitial in its theme; done hears it, or null when the download failed.
	 */
	private static boolean downloadInterstitial(final Consumer<Interstitial> done) {
		final GetNonRewardAdRequest request = new GetNonRewardAdRequest("Interstitial", interstitialThemeId);
		return downloadNonRewardAd(request, SDKResult.TYPE_INTERSTITIAL, html -> {
			Interstitial interstitial = null;
			if (html != null) {
				interstitial = new Interstitial();
				interstitial.setUrl(request.getUrl());
				interstitial.setBody(html);
			}
			done.accept(interstitial);
		});
	}

	private static void startInterstitial(Activity activity, Interstitial interstitial) {
		Intent intent = new Intent(activity, InterstitialActivity.class);
		intent.putExtra(InterstitialActivity.EXTRA_URL, interstitial.getUrl());
		intent.putExtra(InterstitialActivity.EXTRA_BODY, interstitial.getBody());
		activity.startActivity(intent);
	}

	/**
	 * Downloads the html of a non-reward ad; done hears it, or null when the download failed,
	 * which is reported as a failed action. False without a session.
	 */
	private static boolean downloadNonRewardAd(Request request, final int actionType, final OnTaskCompletedListener done) {
		if (!SessionManager.hasSession()) {
			return false;
		}
		ServerRequestManager.getInstance().getNonRewardAd(request, html -> {
			if (html == null) {
				SDKResultManager.actionFailed(actionType);
			}
			done.onTaskCompleted(html);
		});
		return true;
	}

	public static boolean showNonRewardWebOfferWall() {
		return startWebOfferwall("&nonReward=true", SDKResult.TYPE_NON_REWARD_WEB_OFFERWALL);
	}

	/**
	 * Opens the web offerwall on the server's page for this session and app, the page's query
	 * ending with mark. False without a session.
	 */
	private static boolean startWebOfferwall(String mark, int actionType) {
		if (!SessionManager.hasSession()) {
			return false;
		}
		Context context = MonetizationSharedDataManager.getContext();
		Intent intent = new Intent(context, WebOfferwallActivity.class);
		intent.putExtra(WebOfferwallActivity.EXTRA_URL, MonetizationJsonRequestManager.getSessionUrl("PublicServices/AfppApiRestV1.svc/Offerwall/Web") + mark);
		intent.putExtra(WebOfferwallActivity.EXTRA_ACTION_TYPE, actionType);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;
	}

	/** Sent with the non-reward banner requests. */
	public static void setNonRewardBannerThemeId(int themeId) {
		nonRewardBannerThemeId = themeId;
	}

	/** Sent with the interstitial requests. */
	public static void setInterstitialThemeId(int themeId) {
		interstitialThemeId = themeId;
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

	/**
	 * Posts the purchase to the server with the session, creating one when needed.
	 */
	public static void trackInAppPurchase(BillingInputs inputs) {
		if (!initialized) {
			Log.e("MonetizationManager: not initialized, purchase not tracked");
			return;
		}
		ServerRequestManager.getInstance().trackPurchase(inputs);
	}
}
