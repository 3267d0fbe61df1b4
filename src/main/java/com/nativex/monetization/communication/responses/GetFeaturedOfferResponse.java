package com.nativex.monetization.communication.responses;

import com.nativex.common.Response;
import com.nativex.monetization.business.OfferFull;

/**
 * Reply to GetFeaturedOfferRequest: the featured offer, null when the server has none (empty body or "null").
 */
public class GetFeaturedOfferResponse extends Response {
	private OfferFull data;

	@Override
	protected void parse(String body) {
		data = fromJson(body, OfferFull.class);
	}

	/**
	 * @return the parsed body, or null when it was empty or not valid json
	 */
	public OfferFull getData() {
		return data;
	}
}
