/*
 * Builds a GET request that sets no body and whose url arrives later; shouldExecute stays false
 * until setUrl is called.
 */
package com.nativex.monetization.communication.requests;

import com.nativex.common.Request;
import com.nativex.common.Response;
import com.nativex.monetization.communication.responses.ActionTakenResponse;

public class ActionTakenRequest extends Request {
	private boolean shouldExecute = false;

	public ActionTakenRequest() {
		this.setRequestType("ActionTaken");
		this.setHttpAction(HTTP_ACTION.GET);
	}

	@Override
	public Response generateResponse() {
		return new ActionTakenResponse();
	}

	@Override
	public void generateRequest() {

	}

	@Override
	public boolean shouldExecute() {
		return this.shouldExecute;
	}

	@Override
	public void setUrl(String url) {
		super.setUrl(url);
		// Each completed setUrl call sets the flag; nothing in this class clears it again.
		this.shouldExecute = true;
	}
}
