package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.nativex.monetization.business.OfferBasic;
import com.nativex.monetization.business.SaveOfferClickResponseData;
import com.nativex.monetization.business.VirtualCurrency;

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
	/** Amount per currency id, per device. */
	private static final Map<String, Map<String, Long>> balances = new ConcurrentHashMap<>();

	public static void register(AdServer server) {
		server.on(BASE + "Device/Offer/Click/Put", OfferEndpoints::click);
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
}
