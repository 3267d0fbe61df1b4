package com.nativex.monetization.communication.responses;

import com.nativex.common.Response;
import com.nativex.monetization.business.GetCTAOffersResponseData;

/**
 * Reply to GetCTAOffersRequest: the CTA offers of a video offer.
 */
public class GetCTAOffersResponse extends Response {
	private GetCTAOffersResponseData data;

	@Override
	protected void parse(String body) {
		data = fromJson(body, GetCTAOffersResponseData.class);
	}

	/**
	 * @return the parsed body, or null when it was empty or not valid json
	 */
	public GetCTAOffersResponseData getData() {
		return data;
	}
}
