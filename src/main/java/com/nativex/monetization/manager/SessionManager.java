package com.nativex.monetization.manager;

import com.nativex.common.Log;
import com.nativex.monetization.MonetizationManager;
import com.nativex.monetization.communication.ServerRequestManager;

/**
 * Holds the id of the current publisher session; 0 means there is none.
 */
public class SessionManager {
	private static long sessionId = 0;

	public static boolean hasSession() {
		return sessionId != 0;
	}

	public static long getSessionId() {
		return sessionId;
	}

	public static void setSessionId(long id) {
		sessionId = id;
	}

	public static void clearSession() {
		sessionId = 0;
	}

	/**
	 * Asks the server for a session. It needs the app's identity, so nothing is asked before
	 * MonetizationManager.initialize.
	 */
	public static void createSession() {
		if (!MonetizationManager.isInitialized()) {
			Log.e("SessionManager: MonetizationManager is not initialized, no session created");
			return;
		}
		ServerRequestManager.getInstance().createSession();
	}

	/**
	 * Ends the current session, if any.
	 */
	public static void endSession() {
		ServerRequestManager.getInstance().endSession(null, false);
	}
}
