/*
 * Builds a POST request telling the server an offer was clicked. generateRequest first stores the
 * offer given to setOffer as OfferManager's selected offer, then builds the body from it;
 * shouldExecute needs both a session and a non-null offer.
 */
package com.nativex.monetization.communication.requests;

import com.nativex.common.Request;
import com.nativex.common.Response;
import com.nativex.common.ServerConfig;
import com.nativex.monetization.business.OfferBasic;
import com.nativex.monetization.communication.responses.SaveOfferClickResponse;
import com.nativex.monetization.manager.MonetizationJsonRequestManager;
import com.nativex.monetization.manager.OfferManager;
import com.nativex.monetization.manager.SessionManager;

/**
 * Tells the server that the offer has been clicked on
 */

public class SaveOfferClickRequest extends Request {
	private OfferBasic offer;

	public SaveOfferClickRequest() {
		this.setRequestType("SaveOfferClick");
		this.setHttpAction(HTTP_ACTION.POST);
		this.setUrl(ServerConfig
				.applyConfiguration("PublicServices/AfppApiRestV1.svc/Device/Offer/Click/Put"));
	}

	@Override
	public Response generateResponse() {
		return new SaveOfferClickResponse();
	}
	
	@Override
	public void generateRequest() {
		// This side effect happens on each generateRequest call, independent of what shouldExecute
		// returns, and may store a null offer.
		OfferManager.getInstance().setSelectedOffer(offer);
		setRequest(MonetizationJsonRequestManager.getSaveOfferClickRequest(offer));
	}

	public void setOffer(OfferBasic offer) {
		this.offer = offer;
	}

	@Override
	public boolean shouldExecute() {
		if (SessionManager.hasSession() && offer != null) {
			return true;
		}
		return false;
	}
}
