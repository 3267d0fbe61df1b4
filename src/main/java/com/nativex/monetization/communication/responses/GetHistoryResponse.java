package com.nativex.monetization.communication.responses;

import com.nativex.common.Response;
import com.nativex.monetization.business.DeviceHistoryResponseData;

/**
 * Reply to GetHistoryRequest: one page of the offer history.
 */
public class GetHistoryResponse extends Response {
	private DeviceHistoryResponseData data;

	@Override
	protected void parse(String body) {
		data = fromJson(body, DeviceHistoryResponseData.class);
	}

	/**
	 * @return the parsed body, or null when it was empty or not valid json
	 */
	public DeviceHistoryResponseData getData() {
		return data;
	}
}
