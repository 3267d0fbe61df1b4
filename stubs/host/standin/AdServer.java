package standin;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * A stand-in for the ad network's server, for the tests and the start runner (Device). It listens on
 * 127.0.0.1:80, where stubs/hosts sends api.example, beta.api.example and dev.api.example, and answers
 * every request from in-memory state worked out from the requests themselves: nothing is read from or
 * sent to the real network. It prints one line per request it answers.
 * <p>
 * Endpoints are registered by path, one class per group (SessionEndpoints, ...), each with a static
 * {@code register(AdServer)} called from {@link #start()}. A handler gets an {@link Exchange} and returns
 * what to answer: an object written as JSON by Gson, a String written as it is (as text/html when it
 * starts with '&lt;'), or null for 404. Any GET under /images/ gets a small PNG of one colour.
 */
public class AdServer implements HttpHandler {
	/** Answers one request; see the class comment for what the return value means. */
	public interface Handler {
		Object handle(Exchange ex) throws Exception;
	}

	private static final String HTTP_KEY = "standin.AdServer.http";
	private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private static AdServer running;

	private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
	private HttpServer http;

	// ---- shared state (the sessions); other endpoint groups keep their own state in their class ----

	/** One publisher session as Session/Create opened it. */
	public static class Session {
		public final long id;
		public final long appId;
		public final String packageName;
		public final String deviceId;
		public volatile boolean active = true;

		Session(long id, long appId, String packageName, String deviceId) {
			this.id = id;
			this.appId = appId;
			this.packageName = packageName;
			this.deviceId = deviceId;
		}
	}

	private static final AtomicLong nextSessionId = new AtomicLong(1);
	private static final AtomicLong nextDeviceNumber = new AtomicLong(1);
	private static final Map<Long, Session> sessions = new ConcurrentHashMap<>();

	/** Opens a session with the next id (1, 2, ...). */
	public static Session newSession(long appId, String packageName, String deviceId) {
		Session session = new Session(nextSessionId.getAndIncrement(), appId, packageName, deviceId);
		sessions.put(session.id, session);
		return session;
	}

	/** A new W3i device id: 18 digits, as the SDK stores them. */
	public static String newDeviceId() {
		return String.format("30400%013d", nextDeviceNumber.getAndIncrement());
	}

	/** The session of that id, or null when none was created. */
	public static Session session(long sessionId) {
		return sessions.get(sessionId);
	}

	public static Collection<Session> sessions() {
		return sessions.values();
	}

	/** The device id the session was opened for, or null for an unknown session. */
	public static String deviceOf(long sessionId) {
		Session session = sessions.get(sessionId);
		return session == null ? null : session.deviceId;
	}

	public static boolean isActive(long sessionId) {
		Session session = sessions.get(sessionId);
		return session != null && session.active;
	}

	// ---- the server ----

	/**
	 * Starts the server once per JVM and returns it; later calls return the running one. When another
	 * class loader (a Robolectric sandbox) already started one, this one takes over its socket.
	 */
	public static synchronized AdServer start() {
		if (running != null) {
			return running;
		}
		AdServer server = new AdServer();
		SessionEndpoints.register(server);
		OfferEndpoints.register(server);
		CtaEndpoints.register(server);
		CurrencyEndpoints.register(server);
		FeaturedEndpoints.register(server);
		WebEndpoints.register(server);
		AdvertiserEndpoints.register(server);
		try {
			HttpServer http = (HttpServer) System.getProperties().get(HTTP_KEY);
			if (http == null) {
				// Listens where stubs/hosts sends the ad network's host names (127.0.0.1).
				http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("api.example"), 80), 0);
				http.setExecutor(Executors.newCachedThreadPool(r -> {
					Thread t = new Thread(r, "AdServer");
					t.setDaemon(true);
					return t;
				}));
				http.start();
				System.getProperties().put(HTTP_KEY, http);
			} else {
				http.removeContext("/");
			}
			http.createContext("/", server);
			server.http = http;
		} catch (IOException e) {
			throw new IllegalStateException("AdServer: cannot listen on api.example:80", e);
		}
		running = server;
		return server;
	}

	/** Stops the server of this JVM (for hand tests); the state is kept. */
	public static synchronized void stop() {
		if (running != null) {
			running.http.stop(0);
			System.getProperties().remove(HTTP_KEY);
			running = null;
		}
	}

	/**
	 * Registers the handler for requests whose path ends with pathSuffix, given without the leading
	 * slash, e.g. "PublicServices/AfppApiRestV1.svc/Session/Create". The longest matching suffix wins.
	 */
	public void on(String pathSuffix, Handler handler) {
		handlers.put("/" + pathSuffix, handler);
	}

	@Override
	public void handle(HttpExchange http) throws IOException {
		Exchange ex = new Exchange(http);
		int status = 200;
		String type = "application/json; charset=utf-8";
		byte[] out;
		try {
			Object answer;
			if (ex.path.startsWith("/images/") && "GET".equals(ex.method)) {
				answer = null;
				out = png(ex.path);
				type = "image/png";
				ex.log(out.length + " bytes");
			} else {
				Handler handler = find(ex.path);
				answer = handler == null ? null : handler.handle(ex);
				if (answer == null) {
					status = 404;
					out = "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
				} else {
					status = ex.status;
					String text = answer instanceof String ? (String) answer : gson.toJson(answer);
					if (text.startsWith("<")) {
						type = "text/html; charset=utf-8";
					}
					out = text.getBytes(StandardCharsets.UTF_8);
				}
			}
		} catch (Exception e) {
			status = 500;
			out = gson.toJson(error(e.toString())).getBytes(StandardCharsets.UTF_8);
			ex.log("failed: " + e);
			e.printStackTrace();
		}
		System.out.println("AdServer: " + ex.method + " " + ex.shortPath() + ex.note
				+ (status == 200 ? "" : " [" + status + "]"));
		http.getResponseHeaders().set("Content-Type", type);
		http.sendResponseHeaders(status, out.length);
		try (OutputStream body = http.getResponseBody()) {
			body.write(out);
		}
	}

	private Handler find(String path) {
		String best = null;
		for (String suffix : handlers.keySet()) {
			if (path.endsWith(suffix) && (best == null || suffix.length() > best.length())) {
				best = suffix;
			}
		}
		return best == null ? null : handlers.get(best);
	}

	/** A 48x48 PNG of one colour, picked from the path so that different images differ. */
	private static byte[] png(String path) throws IOException {
		System.setProperty("java.awt.headless", "true");
		BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.6f, 0.9f);
		for (int y = 0; y < 48; y++) {
			for (int x = 0; x < 48; x++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(image, "png", bytes);
		return bytes.toByteArray();
	}

	private static JsonObject error(String message) {
		JsonObject error = new JsonObject();
		error.addProperty("error", message);
		return error;
	}

	/** One request as a handler sees it. */
	public static class Exchange {
		public final String method;
		/** The path from the leading slash, without the query. */
		public final String path;
		public final Map<String, String> query = new LinkedHashMap<>();
		/** The body when it is a JSON object, else null. */
		public final JsonObject body;
		/** The body as it came. */
		public final String rawBody;
		private int status = 200;
		private String note = "";

		Exchange(HttpExchange http) throws IOException {
			method = http.getRequestMethod();
			path = http.getRequestURI().getPath();
			String rawQuery = http.getRequestURI().getRawQuery();
			if (rawQuery != null) {
				for (String pair : rawQuery.split("&")) {
					int eq = pair.indexOf('=');
					String key = eq < 0 ? pair : pair.substring(0, eq);
					String value = eq < 0 ? "" : pair.substring(eq + 1);
					query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
				}
			}
			rawBody = new String(http.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			JsonObject parsed = null;
			try {
				JsonElement element = JsonParser.parseString(rawBody);
				parsed = element.isJsonObject() ? element.getAsJsonObject() : null;
			} catch (RuntimeException notJson) {
				// Left null: handlers that want a body refuse the request.
			}
			body = parsed;
		}

		/** The body's value of that key as a string, else the query's, else null. */
		public String get(String key) {
			if (body != null && body.has(key) && !body.get(key).isJsonNull()) {
				JsonElement value = body.get(key);
				return value.isJsonPrimitive() ? value.getAsString() : value.toString();
			}
			return query.get(key);
		}

		/** The value of that key as a number, or 0 when it is missing or not a number. */
		public long num(String key) {
			try {
				String value = get(key);
				return value == null ? 0 : Long.parseLong(value.trim());
			} catch (NumberFormatException e) {
				return 0;
			}
		}

		/** The session named by "sessionId" in the body or query, or null when unknown. */
		public Session session() {
			return AdServer.session(num("sessionId"));
		}

		/** Sets the status of the answer (200 by default). */
		public void status(int status) {
			this.status = status;
		}

		/** Adds the values this request used to the printed line, e.g. "appId=1 -> sessionId=3". */
		public void log(String values) {
			note += " " + values;
		}

		/** Refuses the request: sets the status and returns {"error": message} to answer with. */
		public JsonObject error(int status, String message) {
			this.status = status;
			log("-> error: " + message);
			return AdServer.error(message);
		}

		/** The path after ".svc/", or without the leading slash, for the printed line. */
		String shortPath() {
			int svc = path.indexOf(".svc/");
			return svc >= 0 ? path.substring(svc + 5) : path.substring(1);
		}
	}
}
