package com.nativex.monetization.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.nativex.common.Log;
import com.nativex.monetization.business.GetDeviceBalanceResponseData;

/**
 * Parses stored server replies back into their business objects.
 */
public class JsonParserFactory {
	private static final Gson gson = new Gson();

	/**
	 * @return the balance, or null when the json is null, empty or malformed
	 */
	public static GetDeviceBalanceResponseData getAvailableDeviceBalance(String json) {
		try {
			return gson.fromJson(json, GetDeviceBalanceResponseData.class);
		} catch (JsonParseException e) {
			Log.e("JsonParserFactory: could not parse the device balance", e);
			return null;
		}
	}
}
