/*
 * Holds the fields of one offer-history response. Each list stays null until it is set, and the
 * count stays 0. The entry list holds only the page that was asked for, while totalOfferCount
 * counts every entry the device has.
 */
package com.nativex.monetization.business;

import com.nativex.common.Message;
import com.nativex.common.Violation;
import java.util.List;

/**
 * One page of the device's offer history and the total number of entries.
 */
public class DeviceHistoryResponseData {
	private List<Balance> earnings;
	private List<Message> messages;
	private List<Violation> violations;
	private List<GetOfferHistoryResponseData> offerHistories;
	/**
	 * An int, so a response without a count reads as 0.
	 */
	private int totalOfferCount;

	public List<Balance> getEarnings() {
		return earnings;
	}

	public void setEarnings(List<Balance> earnings) {
		this.earnings = earnings;
	}

	public List<Message> getMessages() {
		return messages;
	}

	public void setMessages(List<Message> messages) {
		this.messages = messages;
	}

	public List<Violation> getViolations() {
		return violations;
	}

	public void setViolations(List<Violation> violations) {
		this.violations = violations;
	}

	public List<GetOfferHistoryResponseData> getOfferHistories() {
		return offerHistories;
	}

	public void setOfferHistories(List<GetOfferHistoryResponseData> offerHistories) {
		this.offerHistories = offerHistories;
	}

	public int getTotalOfferCount() {
		return totalOfferCount;
	}

	/**
	 * A GetHistoryRequestData includes both of its indexes, so start 0 with stop 9 asks for ten
	 * entries. Compared with this total, that shows whether more entries remain.
	 */
	public void setTotalOfferCount(int totalOfferCount) {
		this.totalOfferCount = totalOfferCount;
	}
}
