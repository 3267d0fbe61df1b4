package com.nativex.monetization.communication.requests;

import com.nativex.common.Request;
import com.nativex.common.Response;
import com.nativex.monetization.manager.MonetizationJsonRequestManager;
import com.nativex.monetization.manager.SessionManager;

/**
 * Request for the html of a non-reward banner in a theme. The answer's body is the html.
 */
public class GetNonRewardBannerRequest extends Request {
	private final int themeId;

	public GetNonRewardBannerRequest(int themeId) {
		this.themeId = themeId;
		this.setRequestType("GetNonRewardBanner");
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
		this.setUrl(MonetizationJsonRequestManager.getSessionUrl("PublicServices/AfppApiRestV1.svc/NonReward/Banner/Get") + "&themeId=" + themeId);
	}

	@Override
	public boolean shouldExecute() {
		return SessionManager.hasSession();
	}
}
