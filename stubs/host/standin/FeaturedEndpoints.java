package standin;

import java.util.List;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nativex.monetization.business.OfferBasic;

/**
 * The stand-in's featured offers: the featured offer is the first offer of OfferEndpoints' list
 * that the device has not clicked, the featured banner offer the first such from the second on,
 * each answered as an OfferFull marked featured; "null" when none is left.
 */
public class FeaturedEndpoints {
	private static final Gson gson = new Gson();

	public static void register(AdServer server) {
		server.on(OfferEndpoints.BASE + "Offer/Featured/Get", ex -> featured(ex, 0));
		server.on(OfferEndpoints.BASE + "Offer/Featured/Banner/Get", ex -> featured(ex, 1));
	}

	/** Body {sessionId}, ?nonReward=true for a non-reward ad; an unknown session is refused. */
	static Object featured(AdServer.Exchange ex, int index) {
		ex.log("sessionId=" + ex.get("sessionId") + ("true".equals(ex.query.get("nonReward")) ? " nonReward" : ""));
		if (ex.session() == null) {
			return ex.error(400, "unknown session");
		}
		List<Long> clicked = OfferEndpoints.clicksOf(ex.session().deviceId);
		OfferBasic offer = OfferEndpoints.offers().stream().skip(index).filter(o -> !clicked.contains(o.getId())).findFirst().orElse(null);
		if (offer == null) {
			ex.log("-> none left");
			return "null";
		}
		JsonObject answer = gson.toJsonTree(offer).getAsJsonObject();
		answer.addProperty("featured", true);
		ex.log("-> offerId=" + offer.getId() + " " + offer.getDisplayName());
		return answer;
	}
}
