/*
 * Holds one CTA-offers response: the offers, text log lines and the server's messages and
 * violations. Each list stays null until it is set.
 */
package com.nativex.monetization.business;

import com.nativex.common.Message;
import com.nativex.common.Violation;
import java.util.List;

/**
 * The CTA offers of a video offer.
 */
public class GetCTAOffersResponseData {
	private List<String> log;
	private List<Message> messages;
	private List<Violation> violations;
	/**
	 * May be null, and ComplexVideoActivity adds offers to its dialog only when the list it
	 * receives is non-null.
	 */
	private List<CTAOffer> offers;

	public List<String> getLog() {
		return log;
	}

	public void setLog(List<String> log) {
		this.log = log;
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

	public List<CTAOffer> getOffers() {
		return offers;
	}

	public void setOffers(List<CTAOffer> offers) {
		this.offers = offers;
	}
}
