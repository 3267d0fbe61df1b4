/*
 * Defines offer conversion statuses, each carrying a server status code and a separate sort
 * priority; getStatus maps a code back to its constant and returns UNKNOWN for null or unmatched
 * codes.
 */
package com.nativex.monetization.enums;

/**
 * The conversion status of an offer.  Possible values are UNKNOWN, VERIFIED, PENDING, EXPIRED.
 * @exclude
 */
public enum ConversionStatus {
	
	/**
	 * Priority runs PENDING 0, VERIFIED 1, EXPIRED 2, UNKNOWN 3, while getStatus(2) gives PENDING.
	 */
	EXPIRED(3,2), VERIFIED(1,1), PENDING(2,0), UNKNOWN(0,3);
	
	private int statusCode = 0;
	private int priority = 0;
	
	private ConversionStatus(int statusCode, int priority) {
		this.statusCode = statusCode;
		this.priority = priority;
	}
	
	public int getStatusCode() {
		return statusCode;
	}
	
	public static ConversionStatus getStatus(Integer statusCode) {
		if (statusCode != null) {
			for (ConversionStatus status : ConversionStatus.values()) {
				if (status.getStatusCode() == statusCode) {
					return status;
				}
			}
		}
		
		return UNKNOWN;
	}
	
	public int getPriority(){
		return priority;
	}
	
	public static int getStatusCount() {
		return ConversionStatus.values().length;
	}
}
