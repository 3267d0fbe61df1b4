/*
 * Builds a POST request to the configured CTA qualified-offers endpoint, with a body built from
 * one offer id. It runs only after setOfferId has been called and while a session exists. The
 * session check comes first, so without a session a set id changes nothing.
 */
package com.nativex.monetization.communication.requests;

import com.nativex.common.Request;
import com.nativex.common.Response;
import com.nativex.common.ServerConfig;
import com.nativex.monetization.communication.responses.GetCTAOffersResponse;
import com.nativex.monetization.manager.MonetizationJsonRequestManager;
import com.nativex.monetization.manager.SessionManager;

public class GetCTAOffersRequest extends Request {
	private boolean shouldExecute = false;
	private long offerId;

	public GetCTAOffersRequest() {
		this.setHttpAction(HTTP_ACTION.POST);
		this.setRequestType("GetCTAOffers");
		this.setUrl(ServerConfig.applyConfiguration(
				"PublicServices/CtaApiRestV1.svc/Offer/Qualified/Get"));
	}
	
	@Override	
	public Response generateResponse() {
		return new GetCTAOffersResponse();
	}
	
	@Override
	public void generateRequest() {
		setRequest(MonetizationJsonRequestManager.getCTAOffersBody(offerId));
	}
	
	@Override
	public boolean shouldExecute(){
		if(!SessionManager.hasSession()){
			return false;
		}
		return this.shouldExecute;
	}
	
	/**
	 * Any id, including 0 or a negative value, is accepted and enables the request.
	 */
	public void setOfferId(long id){
		this.offerId = id;
		this.shouldExecute = true;
	}
}
