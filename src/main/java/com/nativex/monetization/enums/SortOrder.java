package com.nativex.monetization.enums;

/**
 * The order in which the server lists qualified offers.
 */
public enum SortOrder {

	/**
	 * The server's own order.
	 */
	DEFAULT
}
