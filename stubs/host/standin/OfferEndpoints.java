package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.nativex.monetization.business.DeviceHistoryResponseData;
import com.nativex.monetization.business.GetOfferHistoryResponseData;
import com.nativex.monetization.business.GetQualifiedOffersResponseData;
import com.nativex.monetization.business.OfferBasic;
import com.nativex.monetization.business.SaveOfferClickResponseData;
import com.nativex.monetization.business.VirtualCurrency;
import com.nativex.monetization.enums.ConversionStatus;

/**
 * The stand-in's offers: a small fixed list with icons served by the stand-in itself, the click
 * endpoint (which records the click and credits the device), and the balances the clicks and
 * actions credit.
 */
public class OfferEndpoints {
	static final String BASE = "PublicServices/AfppApiRestV1.svc/";
	/** The one currency the offers pay in. */
	public static final String CURRENCY_ID = "1656";
	public static final String CURRENCY_NAME = "Coins";

	private static final List<OfferBasic> offers = createOffers();
	/** Clicked offer ids per device, in click order. */
	private static final Map<String, List<Long>> clicks = new ConcurrentHashMap<>();
	/** The times of those clicks (epoch ms), in the same order. */
	private static final Map<String, List<Long>> clickTimes = new ConcurrentHashMap<>();
	/** Amount per currency id, per device. */
	private static final Map<String, Map<String, Long>> balances = new ConcurrentHashMap<>();

	public static void register(AdServer server) {
		server.on(BASE + "Device/Offer/Click/Put", OfferEndpoints::click);
		server.on(BASE + "Offer/Qualified/Get", OfferEndpoints::qualified);
		server.on(BASE + "Device/Offer/History/Get", OfferEndpoints::history);
	}

	private static List<OfferBasic> createOffers() {
		String[] names = { "Tower Builder", "Word Quest", "Bubble Pop", "Space Miner", "Farm Days", "Puzzle Box",
				"City Racer", "Chef Story", "Gem Rush", "Pet Hotel", "Sky Glider", "Card Duel" };
		List<OfferBasic> list = new ArrayList<>();
		for (int i = 0; i < names.length; i++) {
			long id = 1001 + i;
			OfferBasic offer = new OfferBasic();
			offer.setId(id);
			offer.setDisplayName(names[i]);
			offer.setShortConversionActionMessage("Install and run " + names[i]);
			// Every third offer asks for more than an install, and says so in full.
			if (i % 3 == 2) {
				offer.setFullConversionActionMessage("Install " + names[i] + " and reach level 5 to earn the reward.");
			}
			offer.setSmallIconUrl("http://api.example/images/offer" + id + ".png");
			String payout = String.valueOf(10 * (i + 1));
			offer.setPayoutAmount(payout);
			offer.setPurchasePrice("0");
			VirtualCurrency currency = new VirtualCurrency();
			currency.setId(CURRENCY_ID);
			currency.setCurrencyId(CURRENCY_ID);
			currency.setDisplayName(CURRENCY_NAME);
			currency.setAmount(payout);
			currency.setIsDefault(true);
			offer.setPublisherCurrencies(Collections.singletonList(currency));
			list.add(offer);
		}
		return list;
	}

	public static List<OfferBasic> offers() {
		return offers;
	}

	public static OfferBasic offer(long id) {
		for (OfferBasic offer : offers) {
			if (offer.getId() == id) {
				return offer;
			}
		}
		return null;
	}

	/** The store page a click on the offer leads to. */
	public static String redirectUrl(long offerId) {
		return "http://store.example/offer/" + offerId;
	}

	/** Offer ids the device clicked, oldest first. */
	public static List<Long> clicksOf(String deviceId) {
		return clicks.getOrDefault(deviceId, Collections.emptyList());
	}

	public static synchronized void credit(String deviceId, String currencyId, long amount) {
		balances.computeIfAbsent(deviceId, d -> new ConcurrentHashMap<>()).merge(currencyId, amount, Long::sum);
	}

	/** The device's balances by currency id; empty when it has none. */
	public static Map<String, Long> balancesOf(String deviceId) {
		return balances.getOrDefault(deviceId, Collections.emptyMap());
	}

	/** Takes and returns all the device's balances. */
	public static synchronized Map<String, Long> clearBalances(String deviceId) {
		Map<String, Long> taken = balances.remove(deviceId);
		return taken == null ? Collections.emptyMap() : taken;
	}

	/** Takes at most amount of that currency from the device's balances; returns what it took. */
	public static synchronized long take(String deviceId, String currencyId, long amount) {
		Map<String, Long> held = balancesOf(deviceId);
		long taken = Math.min(Math.max(amount, 0), held.getOrDefault(currencyId, 0L));
		if (taken > 0) {
			credit(deviceId, currencyId, -taken);
			held.remove(currencyId, 0L);
		}
		return taken;
	}

	/**
	 * Body {sessionId, offerId}; records the click, credits the offer's payout to the device and
	 * answers the redirect url and conversion messages. A non-reward click (?nonReward=true) credits
	 * nothing.
	 */
	static Object click(AdServer.Exchange ex) {
		AdServer.Session session = ex.session();
		long offerId = ex.num("offerId");
		boolean nonReward = "true".equals(ex.query.get("nonReward"));
		ex.log("sessionId=" + ex.get("sessionId") + " offerId=" + offerId + (nonReward ? " nonReward" : ""));
		OfferBasic offer = offer(offerId);
		if (session == null || offer == null) {
			return ex.error(400, session == null ? "unknown session" : "unknown offer");
		}
		clicks.computeIfAbsent(session.deviceId, d -> Collections.synchronizedList(new ArrayList<>())).add(offerId);
		clickTimes.computeIfAbsent(session.deviceId, d -> Collections.synchronizedList(new ArrayList<>())).add(System.currentTimeMillis());
		if (!nonReward) {
			credit(session.deviceId, CURRENCY_ID, Long.parseLong(offer.getPayoutAmount()));
		}
		SaveOfferClickResponseData answer = new SaveOfferClickResponseData();
		answer.setMessages(new ArrayList<>());
		answer.setViolations(new ArrayList<>());
		answer.setShortConversionMessage(offer.getShortConversionActionMessage());
		answer.setFullConversionMessage(offer.getFullConversionActionMessage());
		answer.setRedirectURL(redirectUrl(offerId));
		ex.log("-> " + answer.getRedirectURL());
		return answer;
	}

	/** The indexes from offerIndexStart to offerIndexStop (both included) that a list of size has. */
	private static int[] window(AdServer.Exchange ex, int size) {
		int start = (int) Math.min(Math.max(0, ex.num("offerIndexStart")), size);
		int stop = (int) Math.min(ex.num("offerIndexStop"), size - 1);
		ex.log("sessionId=" + ex.get("sessionId") + " offerIndexStart=" + ex.get("offerIndexStart") + " offerIndexStop=" + ex.get("offerIndexStop"));
		return new int[] { start, Math.max(stop, start - 1) };
	}

	/**
	 * Body {sessionId, offerIndexStart, offerIndexStop, sortOrder}; answers that window of the offer
	 * list and the list's size as totalOfferCount.
	 */
	static Object qualified(AdServer.Exchange ex) {
		int[] window = window(ex, offers.size());
		if (ex.session() == null) {
			return ex.error(400, "unknown session");
		}
		GetQualifiedOffersResponseData answer = new GetQualifiedOffersResponseData();
		answer.setMessages(new ArrayList<>());
		answer.setViolations(new ArrayList<>());
		answer.setOffers(new ArrayList<>(offers.subList(window[0], window[1] + 1)));
		answer.setTotalOfferCount(String.valueOf(offers.size()));
		ex.log("-> offers " + window[0] + ".." + window[1] + " of " + offers.size());
		return answer;
	}

	/**
	 * Body {sessionId, offerIndexStart, offerIndexStop}; answers that window of the device's clicks,
	 * newest first, and their number as totalOfferCount. A click on an offer with a full conversion
	 * message is PENDING (its goal is still open, and its redirect leads to it); others were credited at
	 * the click, so VERIFIED.
	 */
	static Object history(AdServer.Exchange ex) {
		AdServer.Session session = ex.session();
		List<Long> ids = session == null ? Collections.emptyList() : new ArrayList<>(clicksOf(session.deviceId));
		int[] window = window(ex, ids.size());
		if (session == null) {
			return ex.error(400, "unknown session");
		}
		List<Long> times = clickTimes.get(session.deviceId);
		List<GetOfferHistoryResponseData> entries = new ArrayList<>();
		for (int i = window[0]; i <= window[1]; i++) {
			int click = ids.size() - 1 - i;
			OfferBasic offer = offer(ids.get(click));
			boolean pending = offer.getFullConversionActionMessage() != null;
			GetOfferHistoryResponseData entry = new GetOfferHistoryResponseData();
			entry.setId(String.valueOf(offer.getId()));
			entry.setDisplayName(offer.getDisplayName());
			entry.setStatus(pending ? ConversionStatus.PENDING : ConversionStatus.VERIFIED);
			entry.setDisplayStatus(pending ? "Pending" : "Verified");
			entry.setClickDate("/Date(" + times.get(click) + ")/");
			entry.setSmallIconURL(offer.getSmallIconUrl());
			entry.setDevicePayoutCurrency(offer.getPublisherCurrencies().get(0));
			entry.setShortConversionActionMessage(offer.getShortConversionActionMessage());
			entry.setFullConversionActionMessage(offer.getFullConversionActionMessage());
			entry.setRedirectUrl(pending ? redirectUrl(offer.getId()) : null);
			entries.add(entry);
		}
		DeviceHistoryResponseData answer = new DeviceHistoryResponseData();
		answer.setMessages(new ArrayList<>());
		answer.setViolations(new ArrayList<>());
		answer.setOfferHistories(entries);
		answer.setTotalOfferCount(ids.size());
		ex.log("-> entries " + window[0] + ".." + window[1] + " of " + ids.size());
		return answer;
	}
}
