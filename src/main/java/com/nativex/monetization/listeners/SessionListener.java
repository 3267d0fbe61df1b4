package com.nativex.monetization.listeners;

/**
 * Told when creating a session has finished.
 */
public interface SessionListener {
	/**
	 * @param success whether a session exists now
	 * @param isExisting whether it is a session that already existed
	 * @param sessionId its id
	 */
	void createSessionCompleted(boolean success, boolean isExisting, long sessionId);
}
