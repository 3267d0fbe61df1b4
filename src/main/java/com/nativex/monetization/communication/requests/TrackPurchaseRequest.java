/*
 * Sends an in-app purchase to the tracking endpoint as a POST. The BillingInputs given to the
 * constructor are serialised with Gson, and the current session id is added to that json object
 * when generateRequest runs. shouldExecute requires a session, and the answer is read as a plain
 * Response.
 */
package com.nativex.monetization.communication.requests;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nativex.common.Request;
import com.nativex.common.Response;
import com.nativex.common.ServerConfig;
import com.nativex.common.billingtracking.BillingInputs;
import com.nativex.monetization.manager.SessionManager;

/**
 * Json request that tracks an in-app purchase: the BillingInputs' fields and the session. It runs
 * only with a session.
 */
public class TrackPurchaseRequest extends Request {
	private static final Gson gson = new Gson();

	private final BillingInputs inputs;

	public TrackPurchaseRequest(BillingInputs inputs) {
		this.setHttpAction(HTTP_ACTION.POST);
		this.setRequestType("TrackPurchase");
		this.setUrl(ServerConfig.applyConfiguration("PublicServices/AfppApiRestV1.svc/Billing/TrackPurchase"));
		this.inputs = inputs;
	}

	@Override
	public Response generateResponse() {
		return new Response();
	}

	@Override
	public void generateRequest() {
		JsonObject body = gson.toJsonTree(inputs).getAsJsonObject();
		// Added after the inputs are serialised, so any sessionId member from BillingInputs is
		// replaced by the session's.
		body.addProperty("sessionId", SessionManager.getSessionId());
		this.setRequest(gson.toJson(body));
	}

	@Override
	public boolean shouldExecute() {
		return SessionManager.hasSession();
	}
}
