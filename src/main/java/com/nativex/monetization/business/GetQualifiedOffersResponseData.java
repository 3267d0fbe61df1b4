/*
 * One page of qualified offers with the server's messages and violations; getQualifiedOffers in
 * ServerRequestManager adds each offer to the OfferManager and treats a null offer list as
 * failure.
 */
package com.nativex.monetization.business;

import com.nativex.common.Message;
import com.nativex.common.Violation;
import java.util.List;

/**
 * One page of offerwall offers and the total number of offers.
 */
public class GetQualifiedOffersResponseData {
	private List<Message> messages;
	private List<Violation> violations;
	private List<OfferBasic> offers;
	/**
	 * A null count makes the OfferManager's total its own size; any other text goes through
	 * Integer.parseInt, which throws on a non-numeric value.
	 */
	private String totalOfferCount;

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

	public List<OfferBasic> getOffers() {
		return offers;
	}

	public void setOffers(List<OfferBasic> offers) {
		this.offers = offers;
	}

	public String getTotalOfferCount() {
		return totalOfferCount;
	}

	public void setTotalOfferCount(String totalOfferCount) {
		this.totalOfferCount = totalOfferCount;
	}
}
