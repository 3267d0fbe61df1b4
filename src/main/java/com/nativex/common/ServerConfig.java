package com.nativex.common;

/**
 * Where the SDK's requests go.
 */
public class ServerConfig {
	private static String serverUrl = "http://api.example/";

	/**
	 * @return the full url of a server path
	 */
	public static String applyConfiguration(String path) {
		return serverUrl + path;
	}
}
