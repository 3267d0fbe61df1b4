/*
 * Builds a POST request for qualified offers from OfferDownloadParams supplied through
 * setDownloadParams. generateRequest makes the body, but when no params were set it writes no body
 * and clears shouldExecute instead. shouldExecute also returns false whenever there is no session.
 * Until generateRequest runs, the flag is true even without params.
 */
package com.nativex.monetization.communication.requests;

import com.nativex.common.Request;
import com.nativex.common.Response;
import com.nativex.common.ServerConfig;
import com.nativex.monetization.communication.responses.GetQualifiedOffersResponse;
import com.nativex.monetization.manager.MonetizationJsonRequestManager;
import com.nativex.monetization.manager.OfferDownloadParams;
import com.nativex.monetization.manager.SessionManager;

/**
 * Json request to get qualified offers.
 */
public class GetQualifiedOffersRequest extends Request {
	
	private OfferDownloadParams params = null;
	private boolean shouldExecute = true;
	
	public GetQualifiedOffersRequest(){
		this.setHttpAction(HTTP_ACTION.POST);
		this.setRequestType("GetQualifiedOffers");
		this.setUrl(ServerConfig.applyConfiguration("PublicServices/AfppApiRestV1.svc/Offer/Qualified/Get"));
	}

	/**
	 * Generates the GetQualifiedOffersResponse
	 */
	@Override
	public Response generateResponse() {
		return new GetQualifiedOffersResponse();
	}

	/**
	 * Generates the request body
	 */
	@Override
	public void generateRequest() {
		if(params == null){
			//nothing to send
			shouldExecute = false;
			// The cleared flag is never restored, so setting params afterwards leaves this
			// instance disabled.
			return;
		}
		
		this.setRequest(MonetizationJsonRequestManager.getQualifiedOffersRequest(params));
	}
	
	@Override
	public boolean shouldExecute(){
		return  (SessionManager.hasSession())?shouldExecute:false;
	}
	
	public void setDownloadParams(OfferDownloadParams params){
		this.params = params;
	}
}
