/*
 * Builds a POST request for offer history from caller-set HistoryDownloadParams. shouldExecute
 * starts true and generateRequest clears it when params are null, so call order matters: before
 * generateRequest the flag can be true with no params. A session is always required.
 */
package com.nativex.monetization.communication.requests;

import com.nativex.common.Request;
import com.nativex.common.Response;
import com.nativex.common.ServerConfig;
import com.nativex.monetization.communication.responses.GetHistoryResponse;
import com.nativex.monetization.manager.HistoryDownloadParams;
import com.nativex.monetization.manager.MonetizationJsonRequestManager;
import com.nativex.monetization.manager.SessionManager;

/**
 * Requests the history data
 */
public class GetHistoryRequest extends Request {

	private HistoryDownloadParams params = null;
	private boolean shouldExecute = true;

	public GetHistoryRequest() {
		this.setRequestType("GetHistoryRequest");
		this.setHttpAction(HTTP_ACTION.POST);
		this.setUrl(ServerConfig
				.applyConfiguration("PublicServices/AfppApiRestV1.svc/Device/Offer/History/Get"));
	}

	@Override
	public Response generateResponse() {
		return new GetHistoryResponse();
	}

	@Override
	public void generateRequest() {
		if (params == null) {
			// nothing to request here then
			shouldExecute = false;
			// Once cleared, nothing sets the flag back, so later setParams calls cannot re-enable
			// this instance.
			return;
		}

		setRequest(MonetizationJsonRequestManager.getHistoryBody(params));
	}

	@Override
	public boolean shouldExecute() {
		return (SessionManager.hasSession()) ? shouldExecute : false;
	}

	public void setParams(HistoryDownloadParams params) {
		this.params = params;
	}
}
