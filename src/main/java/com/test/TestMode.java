/*
 * Picks a host URL, app id and device id for one of three environments. When the class loads, the
 * static block copies the values matching mode into URL_HOST, APP_ID and DEVICE_ID.
 */
package com.test;

public class TestMode {
	
	public static MODE mode = MODE.DEV;
	
	private enum MODE {
		PROD,
		BETA,
		DEV
	};
	
	/**
	 * Overwritten by the static block with the device id of the chosen environment; in PROD that
	 * value is null.
	 */
	public static String DEVICE_ID = null;
	
	public static String VERSION = null;
	
	public static String URL_HOST_BETA = "http://beta.api.sdk.example/";
	public static String URL_HOST_DEV = "http://api.dev-sdk.example/";
	public static String URL_HOST_PROD = "http://api.sdk.example/";
	
	public static String URL_HOST;
	
	public static int APP_ID_BETA = 0;
	public static int APP_ID_DEV = 0;
	public static int APP_ID_PROD = 0;
	
	public static int APP_ID;
	
	public static String DEVICE_ID_BETA = "DEVICE_ID_PLACEHOLDER";
	public static String DEVICE_ID_DEV = "DEVICE_ID_PLACEHOLDER";
	public static String DEVICE_ID_PROD = null;
	
	static {
		// Runs after the field initializers above because static code runs in text order. Changing
		// mode or the per-environment fields later leaves the derived fields as they were set
		// here.
		switch (mode) {
		case PROD:
			URL_HOST = URL_HOST_PROD;
			APP_ID = APP_ID_PROD;
			DEVICE_ID = DEVICE_ID_PROD;
			break;

		case BETA:
			URL_HOST = URL_HOST_BETA;
			APP_ID = APP_ID_BETA;
			DEVICE_ID = DEVICE_ID_BETA;
			break;
			
		case DEV:
			URL_HOST = URL_HOST_DEV;
			APP_ID = APP_ID_DEV;
			DEVICE_ID = DEVICE_ID_DEV;
			break;
		}
		
	}

}
