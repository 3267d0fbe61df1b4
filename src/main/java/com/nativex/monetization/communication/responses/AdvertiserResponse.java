package com.nativex.monetization.communication.responses;

import com.google.gson.JsonObject;
import com.nativex.common.Response;

/**
 * The server's answer to AdvertiserRequest: its status, and the advertiser session when it gives
 * one.
 */
public class AdvertiserResponse extends Response {
	private String advertiserSession;

	@Override
	protected void parse(String body) {
		JsonObject data = fromJson(body, JsonObject.class);
		if (data != null && data.has("advertiserSessionId")) {
			advertiserSession = data.get("advertiserSessionId").getAsString();
		}
	}

	public String getAdvertiserSession() {
		return advertiserSession;
	}
}
