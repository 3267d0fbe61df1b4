package com.nativex.monetization.communication.responses;

import com.nativex.common.Response;
import com.nativex.monetization.business.GetQualifiedOffersResponseData;

/**
 * Reply to GetQualifiedOffersRequest: one page of offerwall offers.
 */
public class GetQualifiedOffersResponse extends Response {
	private GetQualifiedOffersResponseData data;

	@Override
	protected void parse(String body) {
		data = fromJson(body, GetQualifiedOffersResponseData.class);
	}

	/**
	 * @return the parsed body, or null when it was empty or not valid json
	 */
	public GetQualifiedOffersResponseData getData() {
		return data;
	}
}
