package com.nativex.monetization.communication.requests;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nativex.advertiser.AdvertiserSessionManager;
import com.nativex.advertiser.DeviceManager;
import com.nativex.common.Request;
import com.nativex.common.Response;
import com.nativex.common.ServerConfig;
import com.nativex.monetization.communication.responses.AdvertiserResponse;

/**
 * Json request of the advertiser SDK: reports that an app was run or that an action was taken. The
 * body is the Device's identifiers, the app or action id and the advertiser session when there is
 * one. It needs no publisher session: the server decides whether to accept it.
 */
public class AdvertiserRequest extends Request {
	private static final Gson gson = new Gson();

	private final Context context;
	private final String idName;
	private final int id;

	private AdvertiserRequest(Context context, String type, String idName, int id) {
		this.setHttpAction(HTTP_ACTION.POST);
		this.setRequestType(type);
		this.setUrl(ServerConfig.applyConfiguration("PublicServices/AfppApiRestV1.svc/Advertiser/" + type));
		this.context = context;
		this.idName = idName;
		this.id = id;
	}

	public static AdvertiserRequest appWasRun(Context context, int appId) {
		return new AdvertiserRequest(context, "AppWasRun", "appId", appId);
	}

	public static AdvertiserRequest actionTaken(Context context, int actionId) {
		return new AdvertiserRequest(context, "ActionTaken", "actionId", actionId);
	}

	@Override
	public Response generateResponse() {
		return new AdvertiserResponse();
	}

	@Override
	public void generateRequest() {
		JsonObject body = gson.toJsonTree(DeviceManager.getDeviceInstance(context)).getAsJsonObject();
		body.addProperty(idName, id);
		body.addProperty("advertiserSessionId", AdvertiserSessionManager.getAdvertiserSession());
		this.setRequest(gson.toJson(body));
	}

	@Override
	public boolean shouldExecute() {
		return true;
	}
}
