package com.nativex.monetization.communication.requests;

import com.nativex.common.Request;
import com.nativex.common.Response;
import com.nativex.monetization.communication.responses.GetImageResponse;

/**
 * Request for a file from the network
 * 
 */
public class GetImageRequest extends Request {

	/**
	 * @param downloadUrl
	 *            the url to download, surrounding whitespace is trimmed
	 */
	public GetImageRequest(String downloadUrl) {
		// A null url throws NullPointerException here.
		this.setUrl(downloadUrl.trim());
		this.setRequestType("GetImage");
		this.setHttpAction(HTTP_ACTION.GET);
	}

	@Override
	public Response generateResponse() {
		return new GetImageResponse();
	}

	/**
	 * A plain GET with no body. Unlike the offer requests, it does not depend on a session.
	 */
	@Override
	public void generateRequest() {

	}

	// always want to run this
	@Override
	public boolean shouldExecute() {
		return true;
	}
}
