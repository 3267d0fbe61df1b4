package standin;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;
import com.nativex.monetization.business.CTAOffer;
import com.nativex.monetization.business.GetCTAOffersResponseData;

/**
 * The stand-in's video offer endpoints: the CTA offers shown after a video, a click on one of them,
 * and the action-taken GET that a watched video reports (it credits the video's reward).
 */
public class CtaEndpoints {
	private static final String CTA = "PublicServices/CtaApiRestV1.svc/";
	private static final String ACTION = OfferEndpoints.BASE + "Video/Action/Taken";
	private static final String[] NAMES = { "Tower Builder 2", "Word Quest Live", "Bubble Pop Fans" };
	/** CTA offer ids: 2001, 2002, 2003. */
	public static final long FIRST_ID = 2001;
	/** What a watched video credits, in OfferEndpoints.CURRENCY_ID. */
	public static final long VIDEO_REWARD = 50;

	public static void register(AdServer server) {
		server.on(CTA + "Offer/Qualified/Get", CtaEndpoints::offers);
		server.on(CTA + "Device/Offer/Click/Put", CtaEndpoints::click);
		server.on(ACTION, CtaEndpoints::actionTaken);
	}

	/** The action url of a video offer watched on the device, as the server hands it out. */
	public static String actionUrl(String deviceId, long offerId) {
		return "http://api.example/" + ACTION + "?deviceId=" + deviceId + "&offerId=" + offerId;
	}

	/** Body {sessionId, offerId}; answers the three CTA offers, with offerId as their parent. */
	static Object offers(AdServer.Exchange ex) {
		long parent = ex.num("offerId");
		ex.log("sessionId=" + ex.get("sessionId") + " offerId=" + parent);
		if (ex.session() == null) {
			return ex.error(400, "unknown session");
		}
		List<CTAOffer> offers = new ArrayList<>();
		for (int i = 0; i < NAMES.length; i++) {
			CTAOffer offer = new CTAOffer();
			offer.setOfferId(FIRST_ID + i);
			offer.setParentOfferId(parent);
			offer.setDisplayName(NAMES[i]);
			offer.setShortMessage("Install " + NAMES[i] + " now!");
			offer.setSmallIconUrl("http://api.example/images/cta" + (FIRST_ID + i) + ".png");
			offer.setPurchasePrice(0.0);
			offers.add(offer);
		}
		GetCTAOffersResponseData answer = new GetCTAOffersResponseData();
		answer.setLog(new ArrayList<>());
		answer.setMessages(new ArrayList<>());
		answer.setViolations(new ArrayList<>());
		answer.setOffers(offers);
		ex.log("-> " + offers.size() + " offers");
		return answer;
	}

	/** Body {sessionId, offerId}; answers {"url": the offer's store page}. */
	static Object click(AdServer.Exchange ex) {
		long offerId = ex.num("offerId");
		ex.log("sessionId=" + ex.get("sessionId") + " offerId=" + offerId);
		if (ex.session() == null || offerId < FIRST_ID || offerId >= FIRST_ID + NAMES.length) {
			return ex.error(400, ex.session() == null ? "unknown session" : "unknown offer");
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("url", OfferEndpoints.redirectUrl(offerId));
		ex.log("-> " + OfferEndpoints.redirectUrl(offerId));
		return answer;
	}

	/** Query deviceId, offerId; credits the video's reward to the device. */
	static Object actionTaken(AdServer.Exchange ex) {
		String deviceId = ex.get("deviceId");
		ex.log("deviceId=" + deviceId + " offerId=" + ex.get("offerId"));
		if (deviceId == null || deviceId.isEmpty()) {
			return ex.error(400, "no device");
		}
		OfferEndpoints.credit(deviceId, OfferEndpoints.CURRENCY_ID, VIDEO_REWARD);
		ex.log("-> credited " + VIDEO_REWARD);
		JsonObject answer = new JsonObject();
		answer.addProperty("success", true);
		return answer;
	}
}
