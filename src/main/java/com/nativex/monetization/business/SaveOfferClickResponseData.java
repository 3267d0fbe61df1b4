/*
 * Holds the server's answer to a saved offer click: messages, violations, two conversion texts and
 * the redirect URL.
 */
package com.nativex.monetization.business;

import com.nativex.common.Message;
import com.nativex.common.Violation;
import java.util.List;

/**
 * The server's answer to an offer click: the conversion messages and where to send the user.
 */
public class SaveOfferClickResponseData {
	private List<Message> messages;
	private List<Violation> violations;
	private String shortConversionMessage;
	private String fullConversionMessage;
	/**
	 * ServerRequestManager.sendOfferClick decides the outcome from this value. A non-empty URL is
	 * opened as a view intent in a new task and the user is reported as leaving the app. A null or
	 * empty URL reports the action as failed.
	 */
	private String redirectURL;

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

	public String getShortConversionMessage() {
		return shortConversionMessage;
	}

	public void setShortConversionMessage(String shortConversionMessage) {
		this.shortConversionMessage = shortConversionMessage;
	}

	public String getFullConversionMessage() {
		return fullConversionMessage;
	}

	public void setFullConversionMessage(String fullConversionMessage) {
		this.fullConversionMessage = fullConversionMessage;
	}

	public String getRedirectURL() {
		return redirectURL;
	}

	public void setRedirectURL(String redirectURL) {
		this.redirectURL = redirectURL;
	}
}
