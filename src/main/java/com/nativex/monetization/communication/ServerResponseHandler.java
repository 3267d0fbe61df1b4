package com.nativex.monetization.communication;

import com.nativex.monetization.business.GetCTAOffersResponseData;
import com.nativex.monetization.communication.responses.GetCTAOffersResponse;
import com.nativex.monetization.listeners.OnGetCTAOffersCompletedListener;

/**
 * Turns parsed server responses into listener calls.
 */
public class ServerResponseHandler {

	/**
	 * Hands the listener the offers of the response, or null when there is no response, it failed
	 * or its body could not be parsed.
	 */
	public void handleGetCTAOffers(GetCTAOffersResponse response, OnGetCTAOffersCompletedListener listener) {
		GetCTAOffersResponseData data = response == null || !response.isSuccess() ? null : response.getData();
		listener.onGetCTAOffersCompleted(data == null ? null : data.getOffers());
	}
}
