package com.nativex.monetization.communication.responses;

import com.nativex.common.Response;
import com.nativex.monetization.business.GetDeviceBalanceResponseData;

/**
 * Reply to GetDeviceBalanceRequest: the device's balances.
 */
public class GetDeviceBalanceResponse extends Response {
	private GetDeviceBalanceResponseData data;

	@Override
	protected void parse(String body) {
		data = fromJson(body, GetDeviceBalanceResponseData.class);
	}

	/**
	 * @return the parsed body, or null when it was empty or not valid json
	 */
	public GetDeviceBalanceResponseData getData() {
		return data;
	}
}
