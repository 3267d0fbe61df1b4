/*
 * Holds one history entry: names, messages, urls and a payout currency as sent. The status is kept
 * as the integer code it travels as, and only getStatus and setStatus convert it to and from
 * ConversionStatus. OfferwallActivity builds each history row from the display name, the status,
 * the click date and hasRedirectUrl.
 */
package com.nativex.monetization.business;

import com.nativex.monetization.enums.ConversionStatus;

/**
 * One entry of the device's offer history.
 * The status travels as its ConversionStatus code.
 */
public class GetOfferHistoryResponseData {
	private String id;
	/**
	 * Null until set, and getStatus turns a missing code into UNKNOWN.
	 */
	private Integer status;
	/**
	 * Text set apart from the coded status; getStatus does not use it.
	 */
	private String displayStatus;
	/**
	 * Kept as text; OfferwallActivity passes it through HistoryManager.calculateDate before
	 * showing it.
	 */
	private String clickDate;
	private String displayName;
	private String packageName;
	private String purchasePrice;
	private VirtualCurrency devicePayoutCurrency;
	private String shortConversionActionMessage;
	private String fullConversionActionMessage;
	private String smallIconURL;
	/**
	 * Opened by OfferwallActivity in a viewing activity when the entry is tapped, but only while
	 * hasRedirectUrl is true.
	 */
	private String redirectUrl;
	private String videoUrl;
	private String actionUrl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDisplayStatus() {
		return displayStatus;
	}

	public void setDisplayStatus(String displayStatus) {
		this.displayStatus = displayStatus;
	}

	public String getClickDate() {
		return clickDate;
	}

	public void setClickDate(String clickDate) {
		this.clickDate = clickDate;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getPurchasePrice() {
		return purchasePrice;
	}

	public void setPurchasePrice(String purchasePrice) {
		this.purchasePrice = purchasePrice;
	}

	public VirtualCurrency getDevicePayoutCurrency() {
		return devicePayoutCurrency;
	}

	public void setDevicePayoutCurrency(VirtualCurrency devicePayoutCurrency) {
		this.devicePayoutCurrency = devicePayoutCurrency;
	}

	public String getShortConversionActionMessage() {
		return shortConversionActionMessage;
	}

	public void setShortConversionActionMessage(String shortConversionActionMessage) {
		this.shortConversionActionMessage = shortConversionActionMessage;
	}

	public String getFullConversionActionMessage() {
		return fullConversionActionMessage;
	}

	public void setFullConversionActionMessage(String fullConversionActionMessage) {
		this.fullConversionActionMessage = fullConversionActionMessage;
	}

	public String getSmallIconURL() {
		return smallIconURL;
	}

	public void setSmallIconURL(String smallIconURL) {
		this.smallIconURL = smallIconURL;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getActionUrl() {
		return actionUrl;
	}

	public void setActionUrl(String actionUrl) {
		this.actionUrl = actionUrl;
	}

	/**
	 * @return the status for the stored code; UNKNOWN when there is none
	 */
	public ConversionStatus getStatus() {
		// Converts the stored code through ConversionStatus, so callers never see the raw integer.
		return ConversionStatus.getStatus(status);
	}

	public void setStatus(ConversionStatus status) {
		// The argument must be non-null, because its code is read to store it.
		this.status = status.getStatusCode();
	}

	public boolean hasRedirectUrl() {
		// An empty string counts as no redirect: null or "" gives false, "x" gives true. The
		// history row's "Open offer" line and the tap that opens the url both depend on this
		// result.
		return redirectUrl != null && redirectUrl.length() > 0;
	}
}
