package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nativex.monetization.business.OfferBasic;

/**
 * The stand-in's featured offers: the featured offer is the first offer of OfferEndpoints' list,
 * the featured banner offer the second, each answered as an OfferFull marked featured.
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
		OfferBasic offer = OfferEndpoints.offers().get(index);
		JsonObject answer = gson.toJsonTree(offer).getAsJsonObject();
		answer.addProperty("featured", true);
		ex.log("-> offerId=" + offer.getId() + " " + offer.getDisplayName());
		return answer;
	}
}
