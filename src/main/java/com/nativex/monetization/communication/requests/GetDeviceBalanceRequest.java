/*
 * Builds the POST that asks the server for the device's balances. The constructor fixes the type
 * and the configured url, generateRequest takes the body from MonetizationJsonRequestManager, and
 * generateResponse supplies the GetDeviceBalanceResponse that parses the answer. shouldExecute
 * sends nothing without a session.
 */
package com.nativex.monetization.communication.requests;

import com.nativex.common.Request;
import com.nativex.common.Response;
import com.nativex.common.ServerConfig;
import com.nativex.monetization.communication.responses.GetDeviceBalanceResponse;
import com.nativex.monetization.manager.MonetizationJsonRequestManager;
import com.nativex.monetization.manager.SessionManager;

/**
 * Asks the server for the device's balances. It runs whenever a session exists.
 */
public class GetDeviceBalanceRequest extends Request {

	public GetDeviceBalanceRequest() {
		this.setRequestType("GetDeviceBalance");
		this.setHttpAction(HTTP_ACTION.POST);
		this.setUrl(ServerConfig
				.applyConfiguration("PublicServices/AfppApiRestV1.svc/Device/Balance/Get"));
	}

	@Override
	public Response generateResponse() {
		return new GetDeviceBalanceResponse();
	}

	@Override
	public void generateRequest() {
		// The body is fetched from the manager when generateRequest runs, not when the request is
		// constructed.
		this.setRequest(MonetizationJsonRequestManager.getDeviceBalanceRequest());
	}

	@Override
	public boolean shouldExecute() {
		return SessionManager.hasSession();
	}
}
