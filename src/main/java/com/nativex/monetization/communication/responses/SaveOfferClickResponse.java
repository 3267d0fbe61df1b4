package com.nativex.monetization.communication.responses;

import com.nativex.common.Response;
import com.nativex.monetization.business.SaveOfferClickResponseData;

/**
 * Reply to SaveOfferClickRequest: the conversion messages and the redirect url.
 */
public class SaveOfferClickResponse extends Response {
	private SaveOfferClickResponseData data;

	@Override
	protected void parse(String body) {
		data = fromJson(body, SaveOfferClickResponseData.class);
	}

	/**
	 * @return the parsed body, or null when it was empty or not valid json
	 */
	public SaveOfferClickResponseData getData() {
		return data;
	}
}
