/*
 * Plain holder of a server message's three texts, set field by field and read back through getters
 * without checks, so any of them stays null until it is set.
 */
package com.nativex.common;

/**
 * A server message, shown by the messages dialog.
 */
public class Message {
	private String displayName;
	private String displayText;
	private String referenceName;

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayText() {
		return displayText;
	}

	public void setDisplayText(String displayText) {
		this.displayText = displayText;
	}

	public String getReferenceName() {
		return referenceName;
	}

	public void setReferenceName(String referenceName) {
		this.referenceName = referenceName;
	}
}
