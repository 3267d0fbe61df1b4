/*
 * Builds a POST request to the configured featured-offer endpoint. It holds no caller-supplied
 * state: the body comes entirely from MonetizationJsonRequestManager.getFeaturedOfferRequest, and
 * whether it runs depends solely on whether SessionManager reports an active session.
 */
package com.nativex.monetization.communication.requests;

import com.nativex.common.Request;
import com.nativex.common.Response;
import com.nativex.common.ServerConfig;
import com.nativex.monetization.communication.responses.GetFeaturedOfferResponse;
import com.nativex.monetization.manager.MonetizationJsonRequestManager;
import com.nativex.monetization.manager.SessionManager;

/**
 * Json request to get featured offers
 */
public class GetFeaturedOfferRequest extends Request {
	public GetFeaturedOfferRequest() {
		this.setRequestType("GetFeaturedOffer");
		this.setUrl(ServerConfig
				.applyConfiguration("PublicServices/AfppApiRestV1.svc/Offer/Featured/Get"));
		this.setHttpAction(HTTP_ACTION.POST);
	}

	@Override
	public Response generateResponse() {
		return new GetFeaturedOfferResponse();
	}

	/**
	 * Generates the request body
	 */

	@Override
	public void generateRequest() {
		this.setRequest(MonetizationJsonRequestManager.getFeaturedOfferRequest());
	}
	
	@Override
	public boolean shouldExecute(){
		// No setter has to be called first, so a fresh instance is ready whenever a session
		// exists.
		return SessionManager.hasSession();
	}
}
