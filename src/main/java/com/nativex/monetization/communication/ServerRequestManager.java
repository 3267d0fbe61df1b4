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

import com.nativex.common.Log;
import com.nativex.common.OnTaskCompletedListener;
import com.nativex.common.Request;
import com.nativex.common.Response;
import com.nativex.monetization.business.CTAOffer;
import com.nativex.monetization.business.DeviceHistoryResponseData;
import com.nativex.monetization.business.GetDeviceBalanceResponseData;
import com.nativex.monetization.business.GetOfferHistoryResponseData;
import com.nativex.monetization.business.GetQualifiedOffersResponseData;
import com.nativex.monetization.business.OfferBasic;
import com.nativex.monetization.business.SaveOfferClickResponseData;
import com.nativex.monetization.communication.requests.CreateSessionRequest;
import com.nativex.monetization.communication.requests.EndSessionRequest;
import com.nativex.monetization.communication.requests.GetHistoryRequest;
import com.nativex.monetization.communication.requests.GetQualifiedOffersRequest;
import com.nativex.monetization.communication.requests.SaveOfferClickRequest;
import com.nativex.monetization.communication.responses.CreateSessionResponse;
import com.nativex.monetization.communication.responses.GetHistoryResponse;
import com.nativex.monetization.communication.responses.GetQualifiedOffersResponse;
import com.nativex.monetization.communication.responses.SaveOfferClickResponse;
import com.nativex.monetization.enums.SDKResult;
import com.nativex.monetization.listeners.CurrencyListenerBase;
import com.nativex.monetization.listeners.OnGetCTAOffersCompletedListener;
import com.nativex.monetization.listeners.ProcessCompleteListener;
import com.nativex.monetization.listeners.ResponseListener;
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
		String now = Utilities.getDateTimeUtcAsString();
		preferences.storePreviousSessionEndTime(now.substring(now.indexOf('(') + 1, now.indexOf(')')));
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

	public void getDeviceBalance(Context context, CurrencyListenerBase currencyListener, OnTaskCompletedListener completedTaskListener, boolean showCTADialog) {
	}

	public void getDeviceBalance(Context context, CurrencyListenerBase currencyListener, boolean showCTADialog) {
		getDeviceBalance(context, currencyListener, null, showCTADialog);
	}

	public void getFeaturedOffer(Context context, OnTaskCompletedListener completedTaskListener) {
	}

	public void getFeaturedOffer(Context context) {
		getFeaturedOffer(context, null);
	}

	public void getFeaturedOfferBanner(OnTaskCompletedListener completedTaskListener) {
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
		getNonRewardFeatuedOffer(context, null);
	}

	public void getNonRewardFeatuedOffer(Context context, OnTaskCompletedListener completedTaskListener) {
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

	public void getDeviceBalanceAndCache(Context context, ResponseListener listener) {
	}

	public void redeemCurrency(GetDeviceBalanceResponseData balance, CurrencyListenerBase currencyListener, Context context, boolean showCTADialog) {
		redeemCurrency(balance, currencyListener, context, null, showCTADialog);
	}

	public void redeemCurrency(GetDeviceBalanceResponseData balance, CurrencyListenerBase currencyListener, Context context, OnTaskCompletedListener listener, boolean showCTADialog) {
	}

	public void redeemCurrencyAndCache(Context context, GetDeviceBalanceResponseData balance, ResponseListener listener) {
	}

	public void ctaOfferClick(CTAOffer offer, OnTaskCompletedListener listener) {
	}

	public void actionTaken(String actionUrl, Context context) {
		actionTaken(actionUrl, context, null);
	}

	public void actionTaken(String actionUrl, Context context, OnTaskCompletedListener listener) {
	}

	public void getCTAOffers(long parentOfferId, OnGetCTAOffersCompletedListener listener) {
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
