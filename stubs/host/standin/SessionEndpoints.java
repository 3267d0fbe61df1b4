package standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonObject;

/**
 * The stand-in's session endpoints: Session/Create opens a session for an app and a device, Session/End
 * closes it.
 */
public class SessionEndpoints {

	/** The W3i device id given to each Android id that came without one, so a device keeps its id. */
	private static final Map<String, String> deviceByAndroidId = new ConcurrentHashMap<>();

	public static void register(AdServer server) {
		server.on(OfferEndpoints.BASE + "Session/Create", SessionEndpoints::create);
		server.on(OfferEndpoints.BASE + "Session/End", SessionEndpoints::end);
	}

	/**
	 * Body {appId, packageName, deviceId, androidId, ...}; answers {"sessionId": N, "deviceId": id}, with
	 * the given device id or a new one. Refused when appId <= 0 or packageName is empty.
	 */
	static Object create(AdServer.Exchange ex) {
		long appId = ex.num("appId");
		String packageName = ex.get("packageName");
		ex.log("appId=" + ex.get("appId") + " packageName=" + packageName);
		if (appId <= 0) {
			return ex.error(400, "appId must be > 0");
		}
		if (packageName == null || packageName.isEmpty()) {
			return ex.error(400, "packageName is empty");
		}
		String deviceId = ex.get("deviceId");
		if (deviceId == null || deviceId.isEmpty()) {
			String androidId = ex.get("androidId");
			deviceId = androidId == null || androidId.isEmpty() ? AdServer.newDeviceId()
					: deviceByAndroidId.computeIfAbsent(androidId, id -> AdServer.newDeviceId());
		}
		AdServer.Session session = AdServer.newSession(appId, packageName, deviceId);
		ex.log("-> sessionId=" + session.id + " deviceId=" + deviceId);
		JsonObject answer = new JsonObject();
		answer.addProperty("sessionId", session.id);
		answer.addProperty("deviceId", deviceId);
		return answer;
	}

	/** Body {"sessionId": N}; answers {"ended": true}. An unknown session is refused. */
	static Object end(AdServer.Exchange ex) {
		AdServer.Session session = ex.session();
		ex.log("sessionId=" + ex.get("sessionId"));
		if (session == null) {
			return ex.error(400, "unknown session");
		}
		session.active = false;
		ex.log("-> ended");
		JsonObject answer = new JsonObject();
		answer.addProperty("ended", true);
		return answer;
	}
}
