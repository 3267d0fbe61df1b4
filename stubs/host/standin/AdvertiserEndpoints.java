package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import com.google.gson.JsonObject;

/**
 * The stand-in's advertiser endpoints: app was run and action taken (each credits the device's
 * balance) and purchase tracking. Requests without the id or device they need are refused (400).
 */
public class AdvertiserEndpoints {
	/** What an app run or an action credits to the device, in OfferEndpoints.CURRENCY_ID. */
	static final long CREDIT = 25;

	private static final AtomicLong nextAdvertiserSession = new AtomicLong(1);
	/** Runs per "appId/deviceId". */
	private static final Map<String, Integer> runs = new ConcurrentHashMap<>();
	/** Action ids per device, in order. */
	private static final Map<String, List<Long>> actions = new ConcurrentHashMap<>();
	/** Product ids of the tracked purchases per device, in order. */
	private static final Map<String, List<String>> purchases = new ConcurrentHashMap<>();

	public static void register(AdServer server) {
		server.on(OfferEndpoints.BASE + "Advertiser/AppWasRun", AdvertiserEndpoints::appWasRun);
		server.on(OfferEndpoints.BASE + "Advertiser/ActionTaken", AdvertiserEndpoints::actionTaken);
		server.on(OfferEndpoints.BASE + "Billing/TrackPurchase", AdvertiserEndpoints::trackPurchase);
	}

	public static int runsOf(long appId, String deviceId) {
		return runs.getOrDefault(appId + "/" + deviceId, 0);
	}

	public static List<Long> actionsOf(String deviceId) {
		return actions.getOrDefault(deviceId, Collections.emptyList());
	}

	public static List<String> purchasesOf(String deviceId) {
		return purchases.getOrDefault(deviceId, Collections.emptyList());
	}

	/**
	 * Body {appId, deviceId, androidID, ...}; records the run, credits the device and answers
	 * {"advertiserSessionId": "adv-N"}, a new advertiser session.
	 */
	static Object appWasRun(AdServer.Exchange ex) {
		long appId = ex.num("appId");
		String deviceId = ex.get("deviceId");
		ex.log("appId=" + ex.get("appId") + " deviceId=" + deviceId);
		JsonObject refused = refuse(ex, "appId", appId, deviceId);
		if (refused != null) {
			return refused;
		}
		runs.merge(appId + "/" + deviceId, 1, Integer::sum);
		OfferEndpoints.credit(deviceId, OfferEndpoints.CURRENCY_ID, CREDIT);
		String session = "adv-" + nextAdvertiserSession.getAndIncrement();
		ex.log("-> credited " + CREDIT + " advertiserSessionId=" + session);
		JsonObject answer = new JsonObject();
		answer.addProperty("advertiserSessionId", session);
		return answer;
	}

	/** Body {actionId, deviceId, advertiserSessionId, ...}; records the action and credits the device. */
	static Object actionTaken(AdServer.Exchange ex) {
		long actionId = ex.num("actionId");
		String deviceId = ex.get("deviceId");
		ex.log("actionId=" + ex.get("actionId") + " deviceId=" + deviceId + " advertiserSessionId=" + ex.get("advertiserSessionId"));
		JsonObject refused = refuse(ex, "actionId", actionId, deviceId);
		if (refused != null) {
			return refused;
		}
		actions.computeIfAbsent(deviceId, d -> Collections.synchronizedList(new ArrayList<>())).add(actionId);
		OfferEndpoints.credit(deviceId, OfferEndpoints.CURRENCY_ID, CREDIT);
		ex.log("-> credited " + CREDIT);
		JsonObject answer = new JsonObject();
		answer.addProperty("actionId", actionId);
		return answer;
	}

	/**
	 * Body {sessionId, storeProductId, storeTransactionId, storeTransactionTimeUTC, costPerItem,
	 * currencyLocale, quantity, productTitle}; records the purchase for the session's device.
	 */
	static Object trackPurchase(AdServer.Exchange ex) {
		AdServer.Session session = ex.session();
		String productId = ex.get("storeProductId");
		ex.log("sessionId=" + ex.get("sessionId") + " storeProductId=" + productId + " storeTransactionId=" + ex.get("storeTransactionId")
				+ " storeTransactionTimeUTC=" + ex.get("storeTransactionTimeUTC") + " quantity=" + ex.get("quantity")
				+ " costPerItem=" + ex.get("costPerItem") + " " + ex.get("currencyLocale") + " title=" + ex.get("productTitle"));
		if (session == null || productId == null || productId.isEmpty()) {
			return ex.error(400, session == null ? "unknown session" : "storeProductId is empty");
		}
		purchases.computeIfAbsent(session.deviceId, d -> Collections.synchronizedList(new ArrayList<>())).add(productId);
		ex.log("-> tracked");
		JsonObject answer = new JsonObject();
		answer.addProperty("tracked", true);
		return answer;
	}

	/** The refusal of a request with a missing or non-positive id or no device id, else null. */
	private static JsonObject refuse(AdServer.Exchange ex, String idName, long id, String deviceId) {
		if (id <= 0) {
			return ex.error(400, idName + " must be > 0");
		}
		return deviceId == null || deviceId.isEmpty() ? ex.error(400, "deviceId is missing") : null;
	}
}
