package com.nativex.monetization.communication.responses;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nativex.common.Response;

/**
 * Reply to CTAOfferClickRequest: a json object whose "url" is where the click leads.
 */
public class CTAOfferClickResponse extends Response {
	private String url;

	@Override
	protected void parse(String body) {
		JsonObject object = fromJson(body, JsonObject.class);
		if (object != null) {
			JsonElement element = object.get("url");
			if (element != null && !element.isJsonNull()) {
				url = element.getAsString();
			}
		}
	}

	/**
	 * @return the url of the clicked offer, or null when the reply had none
	 */
	public String getUrl() {
		return url;
	}
}
