package com.nativex.monetization.communication;

import com.nativex.monetization.communication.responses.GetCTAOffersResponse;
import com.nativex.monetization.listeners.OnGetCTAOffersCompletedListener;

/**
 * Turns parsed server responses into listener calls.
 */
public class ServerResponseHandler {

	public void handleGetCTAOffers(GetCTAOffersResponse response, OnGetCTAOffersCompletedListener listener) {
	}
}
