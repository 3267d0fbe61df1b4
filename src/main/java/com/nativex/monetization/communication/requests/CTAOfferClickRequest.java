/*
 * Builds a POST request that reports a click on a CTAOffer to a fixed configured endpoint. The
 * caller must call setCTAOffer before the request will run. generateRequest then turns that offer
 * into the body through MonetizationJsonRequestManager, and shouldExecute also requires an active
 * session.
 */
package com.nativex.monetization.communication.requests;

import com.nativex.common.Request;
import com.nativex.common.Response;
import com.nativex.common.ServerConfig;
import com.nativex.monetization.business.CTAOffer;
import com.nativex.monetization.communication.responses.CTAOfferClickResponse;
import com.nativex.monetization.manager.MonetizationJsonRequestManager;
import com.nativex.monetization.manager.SessionManager;

public class CTAOfferClickRequest extends Request {
	private boolean shouldExecute = false;
	private CTAOffer offer;
	
	
	public CTAOfferClickRequest(){
		this.setHttpAction(HTTP_ACTION.POST);
		this.setRequestType("CTAOfferClick");
		this.setUrl(ServerConfig.applyConfiguration("PublicServices/CtaApiRestV1.svc/Device/Offer/Click/Put"));
	}
	
	@Override
	public Response generateResponse(){
		return new CTAOfferClickResponse();
	}
	
	@Override
	public void generateRequest(){
		setRequest(MonetizationJsonRequestManager.getCTAOfferClickBody(offer));
	}
	
	@Override
	public boolean shouldExecute(){
		if(!SessionManager.hasSession()){
			return false;
		}
		return this.shouldExecute;
	}
	
	/**
	 * Marks the request ready even when offer is null, and generateRequest passes the stored offer
	 * on unchecked.
	 */
	public void setCTAOffer(CTAOffer offer){
		this.offer = offer;
		this.shouldExecute = true;
	}

}
