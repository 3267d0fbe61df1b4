package com.nativex.monetization.manager;

import android.os.Handler;
import android.os.Message;

/**
 * This class is used to disable offer clicks for at least DISABLE_CLICK_DURATION milliseconds to avoid multiple clicks
 * Usage: check if click is disabled, if it is ignore the click. 
 *        If it is not, start processing the click and disable future click events.  Then enable the click.
 * @exclude
 */
public class OfferClickManager {

	private static boolean clickDisabled = false;
	private static final int MSG_CLICK_ENABLE = 42433;
	private static final int MSG_CLICK_DISABLE = 342423;
	private static final long DISABLE_CLICK_DURATION = 1000; // ms
	
	/**
	 * Handler() binds to the Looper of the thread that first loads this class, so that thread must
	 * have one, normally the main thread.
	 */
	private static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_CLICK_ENABLE:
				clickDisabled = false;
				break;
			case MSG_CLICK_DISABLE:
				clickDisabled = true;
				break;
			}
		}
	};
	
	public static boolean isClickEnabled() {
		return !clickDisabled;
	}
	
	public static boolean isClickDisabled() {
		return clickDisabled;
	}
	
	/**
	 * Clicks re-enable 1000 ms later through a delayed message. Repeated calls queue more enables,
	 * and the earliest one wins.
	 */
	public static void disableClick() {
		clickDisabled = true;
		handler.sendEmptyMessageDelayed(MSG_CLICK_ENABLE,DISABLE_CLICK_DURATION);
	}
	
	/**
	 * Removes pending messages so that a delayed enable from an earlier disable cannot cut a later
	 * disable short.
	 */
	public static void enableClick() {
		clickDisabled = false;
		handler.removeMessages(MSG_CLICK_DISABLE);
		handler.removeMessages(MSG_CLICK_ENABLE);
	}
}
