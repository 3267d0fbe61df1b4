package com.nativex.monetization.communication.requests;

import com.nativex.common.Request;
import com.nativex.common.Response;
import com.nativex.common.ServerConfig;
import com.nativex.monetization.communication.responses.CreateSessionResponse;
import com.nativex.monetization.manager.MonetizationJsonRequestManager;

/**
 * Json request that opens a publisher session for this app and device.
 */
public class CreateSessionRequest extends Request {

	public CreateSessionRequest() {
		this.setHttpAction(HTTP_ACTION.POST);
		this.setRequestType("CreateSession");
		this.setUrl(ServerConfig.applyConfiguration("PublicServices/AfppApiRestV1.svc/Session/Create"));
	}

	@Override
	public Response generateResponse() {
		return new CreateSessionResponse();
	}

	@Override
	public void generateRequest() {
		this.setRequest(MonetizationJsonRequestManager.getCreateSessionRequest());
	}

	// A session can always be asked for.
	@Override
	public boolean shouldExecute() {
		return true;
	}
}
