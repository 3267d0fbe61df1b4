/*
 * Holds a device balance in memory and reads a stored balance response through
 * SharedPreferenceManager, parsing it on demand with JsonParserFactory; getBalanceDateTime prefers
 * the in-memory copy and falls back to the stored one.
 */
package com.nativex.monetization.manager;

import com.nativex.common.Log;
import com.nativex.monetization.business.GetDeviceBalanceResponseData;

/**
 *  Note: actually does not instantiate the manager itself but performs all kinds of manipulations with device balance
 **/
public class CurrencyRedemptionManager {
	private GetDeviceBalanceResponseData deviceBalance = null;
	
	private SharedPreferenceManager spm = new SharedPreferenceManager();
	
	public void setDeviceBalance(GetDeviceBalanceResponseData value) {
		deviceBalance = value;
	}
	
	public GetDeviceBalanceResponseData getDeviceBalance() {
	    return deviceBalance;
    }
	
	/**
	 * Parses the stored text anew on every call and returns null when nothing is stored.
	 */
	public GetDeviceBalanceResponseData getDeviceBalanceObject() {
		String storedBalanceResponse = spm.getAvailableBalanceResponse();
		Log.d("Stored Response: " + storedBalanceResponse);
		
		if (storedBalanceResponse != null) {
			return JsonParserFactory.getAvailableDeviceBalance(storedBalanceResponse);
		}
		
		return null;
	}
	
	public String getBalanceDateTime() {
		GetDeviceBalanceResponseData gdb = getDeviceBalance();
		if (gdb == null) gdb = getDeviceBalanceObject();
		
		if (gdb != null)
			return gdb.getBalanceDateTime();
		return null;
	}
	
	public boolean hasStoredDeviceBalance() {
		return getDeviceBalanceObject() != null;
	}
	
	/**
	 * Clears only the stored response; the in-memory deviceBalance field keeps its value.
	 */
	public void clearStoredDeviceBalance() {
		spm.clearStoredDeviceBalance();
	}
}
