package com.nativex.monetization.listeners;

/**
 * Told which button of a rate app or upgrade app dialog was clicked.
 */
public interface ClickListenerV2 {
	/**
	 * @param itemClicked the id of the clicked item
	 * @param bfStarted whether the action it leads to was started
	 */
	void onClick(int itemClicked, boolean bfStarted);
}
