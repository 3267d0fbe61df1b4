package com.nativex.monetization.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nativex.advertiser.Device;
import com.nativex.advertiser.DeviceManager;
import com.nativex.common.ServerConfig;
import com.nativex.monetization.MonetizationManager;
import com.nativex.monetization.business.CTAOffer;
import com.nativex.monetization.business.GetDeviceBalanceResponseData;
import com.nativex.monetization.business.GetHistoryRequestData;
import com.nativex.monetization.business.GetQualifiedOffersRequestData;
import com.nativex.monetization.business.OfferBasic;
import com.nativex.monetization.business.SaveOfferClickRequestData;

/**
 * Builds the JSON bodies of the SDK's requests. Every body names the current session as
 * "sessionId". Download windows go out as offerIndexStart and offerIndexStop, both included:
 * offerIndexStop is DownloadParams.getMax(), which ItemManager already gives as the last index
 * (start + batchSize - 1, capped).
 */
public class MonetizationJsonRequestManager {
	private static final Gson gson = new Gson();

	/**
	 * The body that opens a session: the app, the device and, when known, the previous session.
	 */
	public static String getCreateSessionRequest() {
		Context context = MonetizationSharedDataManager.getContext();
		Device device = DeviceManager.getDeviceInstance(context);
		SharedPreferenceManager preferences = new SharedPreferenceManager(context);

		JsonObject body = new JsonObject();
		body.addProperty("appId", MonetizationManager.getAppId());
		body.addProperty("appName", MonetizationManager.getAppName());
		body.addProperty("packageName", MonetizationManager.getPackageName());
		body.addProperty("publisherUserId", MonetizationManager.getPublisherUserId());
		body.addProperty("deviceId", device.getDeviceId());
		body.addProperty("androidDeviceId", device.getAndroidDeviceID());
		body.addProperty("androidId", device.getAndroidID());
		body.addProperty("androidSerialNumber", device.getAndroidSerialNumber());
		body.addProperty("deviceName", device.getDeviceName());
		body.addProperty("osVersion", device.getOsVersion());
		body.addProperty("macWlan", device.getMacWlan());
		body.addProperty("ipAddress", device.getIpAddress());
		if (preferences.getPreviousSessionId() != -1) {
			body.addProperty("previousSessionId", preferences.getPreviousSessionId());
		}
		if (preferences.hasPreviousSessionEndTime()) {
			body.addProperty("previousSessionEndTime", preferences.getPreviousSessionEndTime());
		}
		return gson.toJson(body);
	}

	/**
	 * The url of a server path for this session and app, as query parameters:
	 * "...path?sessionId=3&appId=11103".
	 */
	public static String getSessionUrl(String path) {
		return ServerConfig.applyConfiguration(path) + "?sessionId=" + SessionManager.getSessionId() + "&appId=" + MonetizationManager.getAppId();
	}

	/**
	 * The click on a CTA offer. A null offer sends no offer id.
	 */
	public static String getCTAOfferClickBody(CTAOffer offer) {
		JsonObject body = sessionBody();
		if (offer != null) {
			body.addProperty("offerId", offer.getOfferId());
		}
		return gson.toJson(body);
	}

	/**
	 * The CTA offers of a parent offer.
	 */
	public static String getCTAOffersBody(long parentOfferId) {
		JsonObject body = sessionBody();
		body.addProperty("offerId", parentOfferId);
		return gson.toJson(body);
	}

	public static String getDeviceBalanceRequest() {
		return gson.toJson(sessionBody());
	}

	/**
	 * The balances to redeem, as the server gave them, with their balanceDateTime.
	 */
	public static String getRedeemBalanceRequest(GetDeviceBalanceResponseData balance) {
		JsonObject body = sessionBody();
		body.add("balances", gson.toJsonTree(balance.getBalances()));
		body.addProperty("balanceDateTime", balance.getBalanceDateTime());
		return gson.toJson(body);
	}

	public static String getFeaturedOfferRequest() {
		return gson.toJson(sessionBody());
	}

	public static String getHistoryBody(HistoryDownloadParams params) {
		GetHistoryRequestData data = new GetHistoryRequestData();
		data.setOfferIndexStart(params.getStart());
		data.setOfferIndexStop(params.getMax());
		JsonObject body = gson.toJsonTree(data).getAsJsonObject();
		body.addProperty("sessionId", SessionManager.getSessionId());
		return gson.toJson(body);
	}

	public static String getQualifiedOffersRequest(OfferDownloadParams params) {
		GetQualifiedOffersRequestData data = new GetQualifiedOffersRequestData();
		data.setOfferIndexStart(params.getStart());
		data.setOfferIndexStop(params.getMax());
		JsonObject body = gson.toJsonTree(data).getAsJsonObject();
		body.add("sortOrder", gson.toJsonTree(params.getSortOrder()));
		body.addProperty("sessionId", SessionManager.getSessionId());
		return gson.toJson(body);
	}

	/**
	 * The click on an offer. A null offer sends no offer id (the request then does not run).
	 */
	public static String getSaveOfferClickRequest(OfferBasic offer) {
		SaveOfferClickRequestData data = new SaveOfferClickRequestData();
		if (offer != null) {
			data.setOfferId(offer.getId());
		}
		JsonObject body = gson.toJsonTree(data).getAsJsonObject();
		body.addProperty("sessionId", SessionManager.getSessionId());
		return gson.toJson(body);
	}

	private static JsonObject sessionBody() {
		JsonObject body = new JsonObject();
		body.addProperty("sessionId", SessionManager.getSessionId());
		return body;
	}
}
