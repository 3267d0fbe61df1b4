package com.nativex.monetization.communication.requests;

import com.nativex.common.Request;
import com.nativex.common.Response;
import com.nativex.monetization.manager.MonetizationJsonRequestManager;
import com.nativex.monetization.manager.SessionManager;

/**
 * Request for the html of a non-reward ad ("Interstitial" or "Banner") in a theme. The answer's
 * body is the html.
 */
public class GetNonRewardAdRequest extends Request {
	private final String ad;
	private final int themeId;

	public GetNonRewardAdRequest(String ad, int themeId) {
		this.ad = ad;
		this.themeId = themeId;
		this.setRequestType("GetNonReward" + ad);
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
		this.setUrl(MonetizationJsonRequestManager.getSessionUrl("PublicServices/AfppApiRestV1.svc/NonReward/" + ad + "/Get") + "&themeId=" + themeId);
	}

	@Override
	public boolean shouldExecute() {
		return SessionManager.hasSession();
	}
}
