package com.nativex.monetization.communication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.nativex.advertiser.AdvertiserListener;
import com.nativex.advertiser.AdvertiserSessionManager;
import com.nativex.common.Log;
import com.nativex.common.OnTaskCompletedListener;
import com.nativex.common.Request;
import com.nativex.common.Response;
import com.nativex.common.ServerConfig;
import com.nativex.common.billingtracking.BillingInputs;
import com.nativex.monetization.business.Balance;
import com.nativex.monetization.business.CTAOffer;
import com.nativex.monetization.business.DeviceHistoryResponseData;
import com.nativex.monetization.business.GetDeviceBalanceResponseData;
import com.nativex.monetization.business.GetOfferHistoryResponseData;
import com.nativex.monetization.business.GetQualifiedOffersResponseData;
import com.nativex.monetization.business.OfferBasic;
import com.nativex.monetization.business.OfferFull;
import com.nativex.monetization.business.SaveOfferClickResponseData;
import com.nativex.monetization.communication.requests.ActionTakenRequest;
import com.nativex.monetization.communication.requests.AdvertiserRequest;
import com.nativex.monetization.communication.requests.CTAOfferClickRequest;
import com.nativex.monetization.communication.requests.CreateSessionRequest;
import com.nativex.monetization.communication.requests.EndSessionRequest;
import com.nativex.monetization.communication.requests.GetCTAOffersRequest;
import com.nativex.monetization.communication.requests.GetDeviceBalanceRequest;
import com.nativex.monetization.communication.requests.GetFeaturedOfferRequest;
import com.nativex.monetization.communication.requests.GetHistoryRequest;
import com.nativex.monetization.communication.requests.GetQualifiedOffersRequest;
import com.nativex.monetization.communication.requests.RedeemBalanceRequest;
import com.nativex.monetization.communication.requests.SaveOfferClickRequest;
import com.nativex.monetization.communication.requests.TrackPurchaseRequest;
import com.nativex.monetization.communication.responses.AdvertiserResponse;
import com.nativex.monetization.communication.responses.CTAOfferClickResponse;
import com.nativex.monetization.communication.responses.CreateSessionResponse;
import com.nativex.monetization.communication.responses.GetCTAOffersResponse;
import com.nativex.monetization.communication.responses.GetDeviceBalanceResponse;
import com.nativex.monetization.communication.responses.GetFeaturedOfferResponse;
import com.nativex.monetization.communication.responses.GetHistoryResponse;
import com.nativex.monetization.communication.responses.GetQualifiedOffersResponse;
import com.nativex.monetization.communication.responses.RedeemBalanceResponse;
import com.nativex.monetization.communication.responses.SaveOfferClickResponse;
import com.nativex.monetization.enums.SDKResult;
import com.nativex.monetization.listeners.CurrencyListenerBase;
import com.nativex.monetization.listeners.CurrencyListenerV1;
import com.nativex.monetization.listeners.CurrencyListenerV2;
import com.nativex.monetization.listeners.OnGetCTAOffersCompletedListener;
import com.nativex.monetization.listeners.ProcessCompleteListener;
import com.nativex.monetization.listeners.ResponseListener;
import com.nativex.monetization.manager.BannerManager;
import com.nativex.monetization.manager.HistoryManager;
import com.nativex.monetization.manager.OfferDownloadParams;
import com.nativex.monetization.manager.OfferManager;
import com.nativex.monetization.manager.SDKResultManager;
import com.nativex.monetization.manager.SessionManager;
import com.nativex.monetization.manager.SharedPreferenceManager;
import com.nativex.monetization.util.Utilities;

/**
 * Sends the SDK's requests to the server. Each request runs off the main thread and its answer is
 * handled on the main thread. Requests that need a session wait for one.
 */
public class ServerRequestManager {
	private static ServerRequestManager instance = null;
	/**
	 * Marks a request as one for a non-reward ad.
	 */
	protected static final String NON_REWARD = "?nonReward=true";

	private static final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
		Thread thread = new Thread(runnable, "ServerRequest");
		thread.setDaemon(true);
		return thread;
	});
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	private final List<Runnable> pendingRequests = new ArrayList<Runnable>();
	private boolean creatingSession = false;
	private OnTaskCompletedListener endSessionListener = null;

	public static synchronized ServerRequestManager getInstance() {
		if (instance == null) {
			instance = new ServerRequestManager();
		}
		return instance;
	}

	/**
	 * Runs the request off the main thread, then hands its response (null when it did not run or
	 * failed) to onMain on the main thread.
	 */
	protected void send(final Request request, final Consumer<Response> onMain) {
		executor.execute(() -> {
			final Response response = request.execute();
			mainHandler.post(() -> onMain.accept(response));
		});
	}

	/**
	 * Runs the task now when there is a session, else once one is created.
	 */
	protected void runWithSession(Runnable task) {
		if (SessionManager.hasSession()) {
			task.run();
			return;
		}
		pendingRequests.add(task);
		createSession();
	}

	public void createSession() {
		createSession(null, null, null);
	}

	public void createSession(SDKResult createSessionSDKResult, Integer sleepTime) {
		createSession(null, createSessionSDKResult, sleepTime);
	}

	/**
	 * Asks the server for a session, after sleepTime ms when given. The listener gets the session
	 * id, or null when none was created. A session being created is not asked for twice.
	 */
	public void createSession(final OnTaskCompletedListener listener, SDKResult createSessionSDKResult, Integer sleepTime) {
		if (creatingSession) {
			pendingRequests.add(() -> {
				if (listener != null) {
					listener.onTaskCompleted(String.valueOf(SessionManager.getSessionId()));
				}
			});
			return;
		}
		creatingSession = true;
		final long delay = sleepTime == null ? 0 : sleepTime;
		mainHandler.postDelayed(() -> send(new CreateSessionRequest(), response -> {
			creatingSession = false;
			CreateSessionResponse session = (CreateSessionResponse) response;
			if (session == null || !session.isSuccess() || session.getSessionId() <= 0) {
				Log.e("ServerRequestManager: session could not be created");
				pendingRequests.clear();
				if (listener != null) {
					listener.onTaskCompleted(null);
				}
				return;
			}
			SessionManager.setSessionId(session.getSessionId());
			if (session.getDeviceId() != null) {
				new com.nativex.advertiser.SharedPreferenceManager().storeW3iDeviceId(session.getDeviceId());
				com.nativex.advertiser.DeviceManager.updateDeviceId();
			}
			if (listener != null) {
				listener.onTaskCompleted(String.valueOf(session.getSessionId()));
			}
			executePendingRequests();
		}), delay);
	}

	/**
	 * Runs, in order, the requests that waited for a session.
	 */
	public void executePendingRequests() {
		List<Runnable> tasks = new ArrayList<Runnable>(pendingRequests);
		pendingRequests.clear();
		for (Runnable task : tasks) {
			task.run();
		}
	}

	/**
	 * Ends the current session. With isForceSend the session is dropped here without waiting for
	 * the server's answer, so the next request asks for a new one at once. The listener hears the
	 * server's answer.
	 */
	public void endSession(OnTaskCompletedListener listener, boolean isForceSend) {
		if (!SessionManager.hasSession()) {
			return;
		}
		EndSessionRequest request = new EndSessionRequest();
		request.setSessionId(SessionManager.getSessionId());
		endSessionListener = listener;
		if (isForceSend) {
			storeEndedSession();
		}
		handleEndSession(request);
	}

	public void endSession() {
		endSession(null, false);
	}

	/**
	 * Sends the end of the session and, when the server answers, keeps the ended session's id and
	 * end time for the next session.
	 */
	protected void handleEndSession(EndSessionRequest request) {
		final OnTaskCompletedListener listener = endSessionListener;
		endSessionListener = null;
		send(request, response -> {
			if (SessionManager.hasSession()) {
				storeEndedSession();
			}
			if (listener != null) {
				listener.onTaskCompleted(response == null ? null : response.getResponse());
			}
		});
	}

	private static void storeEndedSession() {
		SharedPreferenceManager preferences = new SharedPreferenceManager();
		preferences.storePreviousSessionId(SessionManager.getSessionId());
		preferences.storePreviousSessionEndTime(Utilities.getDateTimeUtcAsString());
		SessionManager.clearSession();
	}

	/**
	 * Drops the requests still waiting for a session, and this manager with them.
	 */
	public void release() {
		pendingRequests.clear();
		creatingSession = false;
		synchronized (ServerRequestManager.class) {
			instance = null;
		}
	}

	/**
	 * Sends an advertiser request. The listener, when given, hears on the main thread whether the
	 * server accepted it; the advertiser session the answer gives is kept.
	 */
	public void sendAdvertiserRequest(AdvertiserRequest request, final AdvertiserListener listener) {
		send(request, response -> {
			boolean accepted = response != null && response.isSuccess();
			String session = accepted ? ((AdvertiserResponse) response).getAdvertiserSession() : null;
			if (session != null) {
				AdvertiserSessionManager.setAdvertiserSession(session);
			}
			if (listener != null) {
				listener.onActionComplete(accepted);
			}
		});
	}

	/**
	 * Posts the purchase with the session, once there is one. The answer is only logged.
	 */
	public void trackPurchase(BillingInputs inputs) {
		final TrackPurchaseRequest request = new TrackPurchaseRequest(inputs);
		runWithSession(() -> send(request, response -> {
			if (response != null && response.isSuccess()) {
				Log.d("ServerRequestManager: purchase of " + inputs.getStoreProductId() + " tracked");
			} else {
				Log.e("ServerRequestManager: purchase of " + inputs.getStoreProductId() + " not tracked");
			}
		}));
	}

	/**
	 * Fetches the device's balances. With a currency listener they are then redeemed
	 * (redeemCurrency); when there are none or the fetch fails, it gets an empty list. The task
	 * listener hears the last answer's body, or null.
	 */
	public void getDeviceBalance(final Context context, final CurrencyListenerBase currencyListener, final OnTaskCompletedListener completedTaskListener, final boolean showCTADialog) {
		fetchBalance(response -> {
			GetDeviceBalanceResponseData balance = balanceOf(response);
			if (currencyListener != null && balance != null) {
				redeemCurrency(balance, currencyListener, context, completedTaskListener, showCTADialog);
				return;
			}
			notifyRedeemed(currencyListener, null, new ArrayList<Balance>());
			if (completedTaskListener != null) {
				completedTaskListener.onTaskCompleted(response == null ? null : response.getResponse());
			}
		});
	}

	public void getDeviceBalance(Context context, CurrencyListenerBase currencyListener, boolean showCTADialog) {
		getDeviceBalance(context, currencyListener, null, showCTADialog);
	}

	/**
	 * Asks for the featured offer. The listener hears it as JSON, or null when the server has none.
	 */
	public void getFeaturedOffer(Context context, OnTaskCompletedListener completedTaskListener) {
		sendFeaturedOffer(new GetFeaturedOfferRequest(), completedTaskListener, null);
	}

	public void getFeaturedOffer(Context context) {
		getFeaturedOffer(context, null);
	}

	/**
	 * Asks for the featured banner offer and shows it on BannerManager's banner, where a click saves
	 * the click; no offer is the banner's failed result. The listener hears as getFeaturedOffer's.
	 */
	public void getFeaturedOfferBanner(OnTaskCompletedListener completedTaskListener) {
		GetFeaturedOfferRequest request = new GetFeaturedOfferRequest();
		request.setUrl(ServerConfig.applyConfiguration("PublicServices/AfppApiRestV1.svc/Offer/Featured/Banner/Get"));
		sendFeaturedOffer(request, completedTaskListener, offer -> {
			if (offer == null) {
				SDKResultManager.actionFailed(SDKResult.TYPE_FEATURED_BANNER);
				return;
			}
			BannerManager.setBannerOffer(offer);
			BannerManager.setBannerOnClickListener(v -> saveOfferClick(v.getContext(), offer, SDKResult.TYPE_FEATURED_BANNER));
			BannerManager.setBannerVisibility(View.VISIBLE);
		});
	}

	public void getFeaturedOfferBanner() {
		getFeaturedOfferBanner(null);
	}

	/**
	 * Downloads the window of offers that params names into the OfferManager, whose total becomes
	 * the server's offer count.
	 */
	public void getQualifiedOffers(Context context, OfferDownloadParams params, final ProcessCompleteListener listener) {
		final GetQualifiedOffersRequest request = new GetQualifiedOffersRequest();
		request.setDownloadParams(params);
		runWithSession(() -> send(request, response -> {
			GetQualifiedOffersResponseData data = response == null || !response.isSuccess() ? null
					: ((GetQualifiedOffersResponse) response).getData();
			if (data == null || data.getOffers() == null) {
				listener.onFailure();
				return;
			}
			OfferManager offers = OfferManager.getInstance();
			for (OfferBasic offer : data.getOffers()) {
				offers.add(offer);
			}
			offers.setMaxItemsAvailable(data.getTotalOfferCount() == null ? offers.size() : Integer.parseInt(data.getTotalOfferCount()));
			listener.onSuccess();
		}));
	}

	public void getNonRewardFeaturedOffer(Context context) {
		getNonRewardFeaturedOffer(context, null);
	}

	public void getNonRewardFeaturedOffer(Context context, OnTaskCompletedListener completedTaskListener) {
		GetFeaturedOfferRequest request = new GetFeaturedOfferRequest();
		request.setUrl(request.getUrl() + NON_REWARD);
		sendFeaturedOffer(request, completedTaskListener, null);
	}

	/**
	 * Sends a featured offer request; onOffer (when given) gets the offer or null, then the listener
	 * its JSON or null.
	 */
	private void sendFeaturedOffer(final GetFeaturedOfferRequest request, final OnTaskCompletedListener listener, final Consumer<OfferFull> onOffer) {
		runWithSession(() -> send(request, response -> {
			OfferFull offer = response != null && response.isSuccess() ? ((GetFeaturedOfferResponse) response).getData() : null;
			if (onOffer != null) {
				onOffer.accept(offer);
			}
			if (listener != null) {
				listener.onTaskCompleted(offer == null ? null : response.getResponse());
			}
		}));
	}

	public void saveOfferClick(Context context, OfferBasic offer, Integer requestIdentifier) {
		saveOfferClick(context, offer, requestIdentifier, null);
	}

	public void saveOfferClick(Context context, OfferBasic offer, Integer requestIdentifier, OnTaskCompletedListener listener) {
		sendOfferClick(context, new SaveOfferClickRequest(), offer, requestIdentifier, listener);
	}

	public void nonRewardSaveOfferClick(Context context, OfferBasic offer, Integer requestIdentifier) {
		nonRewardSaveOfferClick(context, offer, requestIdentifier, null);
	}

	public void nonRewardSaveOfferClick(Context context, OfferBasic offer, Integer requestIdentifier, OnTaskCompletedListener listener) {
		SaveOfferClickRequest request = new SaveOfferClickRequest();
		request.setUrl(request.getUrl() + NON_REWARD);
		sendOfferClick(context, request, offer, requestIdentifier, listener);
	}

	/**
	 * Downloads the html of a non-reward ad (an interstitial or a banner request). The listener
	 * hears the html, or null when the download failed.
	 */
	public void getNonRewardAd(Request request, final OnTaskCompletedListener listener) {
		send(request, response -> listener.onTaskCompleted(response != null && response.isSuccess() ? response.getResponse() : null));
	}

	/**
	 * Saves the click and opens the redirect url the server answers, reported as leaving the
	 * application. The listener hears the redirect url, or null when there is none.
	 */
	private void sendOfferClick(final Context context, final SaveOfferClickRequest request, OfferBasic offer, final Integer requestIdentifier, final OnTaskCompletedListener listener) {
		request.setOffer(offer);
		runWithSession(() -> send(request, response -> {
			SaveOfferClickResponseData data = response == null ? null : ((SaveOfferClickResponse) response).getData();
			String url = data == null ? null : data.getRedirectURL();
			if (url != null && url.length() > 0) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				SDKResultManager.userLeavesApp(requestIdentifier);
			} else {
				SDKResultManager.actionFailed(requestIdentifier);
			}
			if (listener != null) {
				listener.onTaskCompleted(url);
			}
		}));
	}

	/**
	 * Fetches the device's balances and stores the answer when it has some; an answer without any
	 * clears the stored one, a failure keeps it. The listener hears whether there are balances.
	 */
	public void getDeviceBalanceAndCache(Context context, final ResponseListener listener) {
		fetchBalance(response -> {
			GetDeviceBalanceResponseData balance = balanceOf(response);
			if (balance != null) {
				new SharedPreferenceManager().storeAvailableBalanceResponse(response.getResponse());
			} else if (response != null && response.isSuccess()) {
				new SharedPreferenceManager().clearStoredDeviceBalance();
			}
			listener.onComplete(balance != null);
		});
	}

	public void redeemCurrency(GetDeviceBalanceResponseData balance, CurrencyListenerBase currencyListener, Context context, boolean showCTADialog) {
		redeemCurrency(balance, currencyListener, context, null, showCTADialog);
	}

	/**
	 * Redeems the balances and hands the currency listener the receipt id and the balances the
	 * server redeemed (an empty list when it failed). The task listener hears the answer's body,
	 * or null.
	 */
	public void redeemCurrency(GetDeviceBalanceResponseData balance, final CurrencyListenerBase currencyListener, Context context, final OnTaskCompletedListener listener, boolean showCTADialog) {
		redeem(balance, response -> {
			boolean redeemed = response != null && response.isSuccess() && response.getBalances() != null;
			notifyRedeemed(currencyListener, redeemed ? response.getReceiptId() : null,
					redeemed ? response.getBalances() : new ArrayList<Balance>());
			if (listener != null) {
				listener.onTaskCompleted(response == null ? null : response.getResponse());
			}
		});
	}

	/**
	 * Redeems the balances and clears the stored balance at once; a failed redeem stores it back.
	 * The listener, when given, hears whether the redeem succeeded.
	 */
	public void redeemCurrencyAndCache(Context context, GetDeviceBalanceResponseData balance, final ResponseListener listener) {
		final SharedPreferenceManager preferences = new SharedPreferenceManager();
		final String stored = preferences.getAvailableBalanceResponse();
		preferences.clearStoredDeviceBalance();
		redeem(balance, response -> {
			boolean redeemed = response != null && response.isSuccess();
			if (!redeemed && stored != null) {
				preferences.storeAvailableBalanceResponse(stored);
			}
			if (listener != null) {
				listener.onComplete(redeemed);
			}
		});
	}

	private void fetchBalance(final Consumer<GetDeviceBalanceResponse> onMain) {
		runWithSession(() -> send(new GetDeviceBalanceRequest(), response -> onMain.accept((GetDeviceBalanceResponse) response)));
	}

	/**
	 * The fetched balance when the server gave at least one, else null.
	 */
	private static GetDeviceBalanceResponseData balanceOf(GetDeviceBalanceResponse response) {
		GetDeviceBalanceResponseData data = response == null || !response.isSuccess() ? null : response.getData();
		return data == null || data.getBalances() == null || data.getBalances().isEmpty() ? null : data;
	}

	private void redeem(GetDeviceBalanceResponseData balance, final Consumer<RedeemBalanceResponse> onMain) {
		final RedeemBalanceRequest request = new RedeemBalanceRequest();
		request.setBalance(balance);
		runWithSession(() -> send(request, response -> onMain.accept((RedeemBalanceResponse) response)));
	}

	/**
	 * A CurrencyListenerV1 gets the balances, a CurrencyListenerV2 the receipt id too.
	 */
	private static void notifyRedeemed(CurrencyListenerBase listener, String receiptId, List<Balance> balances) {
		if (listener instanceof CurrencyListenerV1) {
			((CurrencyListenerV1) listener).onRedeem(balances);
		} else if (listener instanceof CurrencyListenerV2) {
			((CurrencyListenerV2) listener).onRedeem(receiptId, balances);
		}
	}

	/**
	 * Saves the click on the CTA offer. The listener hears the url the offer leads to, or null.
	 */
	public void ctaOfferClick(CTAOffer offer, final OnTaskCompletedListener listener) {
		final CTAOfferClickRequest request = new CTAOfferClickRequest();
		request.setCTAOffer(offer);
		runWithSession(() -> send(request, response -> {
			if (listener != null) {
				listener.onTaskCompleted(response == null ? null : ((CTAOfferClickResponse) response).getUrl());
			}
		}));
	}

	public void actionTaken(String actionUrl, Context context) {
		actionTaken(actionUrl, context, null);
	}

	/**
	 * GETs the action url of a watched video offer. The listener hears the answer's body, or null
	 * when it failed.
	 */
	public void actionTaken(String actionUrl, Context context, final OnTaskCompletedListener listener) {
		ActionTakenRequest request = new ActionTakenRequest();
		request.setUrl(actionUrl);
		send(request, response -> {
			if (listener != null) {
				listener.onTaskCompleted(response == null || !response.isSuccess() ? null : response.getResponse());
			}
		});
	}

	/**
	 * Asks for the CTA offers of a video offer; the listener hears them, or null on failure.
	 */
	public void getCTAOffers(long parentOfferId, final OnGetCTAOffersCompletedListener listener) {
		final GetCTAOffersRequest request = new GetCTAOffersRequest();
		request.setOfferId(parentOfferId);
		runWithSession(() -> send(request, response -> new ServerResponseHandler().handleGetCTAOffers((GetCTAOffersResponse) response, listener)));
	}

	/**
	 * Downloads the next window of the device's offer history into the HistoryManager, whose total
	 * becomes the server's entry count. The listener hears the response body, or null on failure.
	 */
	public void getHistory(Context context, final OnTaskCompletedListener listener) {
		final GetHistoryRequest request = new GetHistoryRequest();
		request.setParams(HistoryManager.getInstance().getDownloadParams());
		runWithSession(() -> send(request, response -> {
			DeviceHistoryResponseData data = response == null || !response.isSuccess() ? null
					: ((GetHistoryResponse) response).getData();
			if (data == null || data.getOfferHistories() == null) {
				listener.onTaskCompleted(null);
				return;
			}
			HistoryManager history = HistoryManager.getInstance();
			for (GetOfferHistoryResponseData entry : data.getOfferHistories()) {
				history.add(entry);
			}
			history.setMaxItemsAvailable(data.getTotalOfferCount());
			listener.onTaskCompleted(response.getResponse());
		}));
	}
}
