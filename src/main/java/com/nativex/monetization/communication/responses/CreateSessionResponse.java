package com.nativex.monetization.communication.responses;

import com.google.gson.JsonObject;
import com.nativex.common.Response;

/**
 * The server's answer to CreateSessionRequest: the new session id and the device id it knows the
 * device by.
 */
public class CreateSessionResponse extends Response {
	private long sessionId;
	private String deviceId;

	@Override
	protected void parse(String body) {
		JsonObject data = fromJson(body, JsonObject.class);
		if (data != null && data.has("sessionId")) {
			sessionId = data.get("sessionId").getAsLong();
			deviceId = data.has("deviceId") ? data.get("deviceId").getAsString() : null;
		}
	}

	public long getSessionId() {
		return sessionId;
	}

	public String getDeviceId() {
		return deviceId;
	}
}
