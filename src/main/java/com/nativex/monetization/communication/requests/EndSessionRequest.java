package com.nativex.monetization.communication.requests;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nativex.common.Request;
import com.nativex.common.Response;
import com.nativex.common.ServerConfig;

/**
 * Tells the server that a session has ended. It runs only after setSessionId.
 */
public class EndSessionRequest extends Request {
	private boolean shouldExecute = false;
	private long sessionId;

	public EndSessionRequest() {
		this.setRequestType("EndSession");
		this.setHttpAction(HTTP_ACTION.POST);
		this.setUrl(ServerConfig.applyConfiguration("PublicServices/AfppApiRestV1.svc/Session/End"));
	}

	@Override
	public Response generateResponse() {
		return new Response();
	}

	/**
	 * The body is {"sessionId":N}.
	 */
	@Override
	public void generateRequest() {
		JsonObject body = new JsonObject();
		body.addProperty("sessionId", sessionId);
		this.setRequest(new Gson().toJson(body));
	}

	@Override
	public boolean shouldExecute() {
		return this.shouldExecute;
	}

	public void setSessionId(long sessionId) {
		this.sessionId = sessionId;
		// Setting the session id is what arms this request.
		this.shouldExecute = true;
	}
}
