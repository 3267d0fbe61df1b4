package com.nativex.monetization.communication.requests;

import com.nativex.common.Request;
import com.nativex.common.Response;
import com.nativex.monetization.manager.MonetizationJsonRequestManager;
import com.nativex.monetization.manager.SessionManager;

/**
 * Request for the html of a non-reward interstitial in a theme. The answer's body is the html.
 */
public class GetInterstitialRequest extends Request {
	private final int themeId;

	public GetInterstitialRequest(int themeId) {
		this.themeId = themeId;
		this.setRequestType("GetInterstitial");
		this.setHttpAction(HTTP_ACTION.GET);
	}

	@Override
	public Response generateResponse() {
		return new Response();
	}

	/**
	 * The url names the session and the app at send time, and the theme.
	 */
	@Override
	public void generateRequest() {
		this.setUrl(MonetizationJsonRequestManager.getSessionUrl("PublicServices/AfppApiRestV1.svc/NonReward/Interstitial/Get") + "&themeId=" + themeId);
	}

	@Override
	public boolean shouldExecute() {
		return SessionManager.hasSession();
	}
}
