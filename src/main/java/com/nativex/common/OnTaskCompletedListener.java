package com.nativex.common;

/**
 * Told when a server task ends, with the server's answer (null when there was none).
 */
public interface OnTaskCompletedListener {
	public void onTaskCompleted(String response);
}
