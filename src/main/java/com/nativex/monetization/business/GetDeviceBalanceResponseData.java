/*
 * Holds one device-balance response: one Balance per currency, the balance time as text, and the
 * server's messages and violations. Each field stays null until set.
 */
package com.nativex.monetization.business;

import com.nativex.common.Message;
import com.nativex.common.Violation;
import java.util.List;

/**
 * The device's balances as the server returned them.
 */
public class GetDeviceBalanceResponseData {
	private List<Balance> balances;
	/**
	 * Kept as the server's text; nothing here parses it into a date.
	 */
	private String balanceDateTime;
	private List<Message> messages;
	private List<Violation> violations;

	public List<Balance> getBalances() {
		return balances;
	}

	public void setBalances(List<Balance> balances) {
		this.balances = balances;
	}

	public String getBalanceDateTime() {
		return balanceDateTime;
	}

	public void setBalanceDateTime(String balanceDateTime) {
		this.balanceDateTime = balanceDateTime;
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
}
