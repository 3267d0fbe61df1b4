package standin;

/**
 * The stand-in's web pages, plain HTML naming the session, the app and the theme they were asked for:
 * Offerwall/Web (the web offerwall; the non-reward one with nonReward=true), NonReward/Interstitial/Get
 * and NonReward/Banner/Get. All are GETs with sessionId, appId and, for the ads, themeId in the query;
 * an unknown session is refused.
 */
public class WebEndpoints {

	public static void register(AdServer server) {
		server.on(OfferEndpoints.BASE + "Offerwall/Web", ex -> page(ex, "true".equals(ex.get("nonReward")) ? "Non-reward offerwall" : "Offerwall"));
		server.on(OfferEndpoints.BASE + "NonReward/Interstitial/Get", ex -> page(ex, "Interstitial"));
		server.on(OfferEndpoints.BASE + "NonReward/Banner/Get", ex -> page(ex, "Banner"));
	}

	static Object page(AdServer.Exchange ex, String title) {
		String values = "session " + ex.get("sessionId") + ", app " + ex.get("appId")
				+ (ex.get("themeId") == null ? "" : ", theme " + ex.get("themeId"));
		ex.log(ex.query.toString());
		if (ex.session() == null) {
			return ex.error(400, "unknown session");
		}
		return "<html><body><h1>" + title + "</h1><p>" + values + "</p></body></html>";
	}
}
