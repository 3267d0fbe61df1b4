package com.nativex.common;

/**
 * A rule the server says a request broke, shown by the messages dialog.
 */
public class Violation {
	private String entity;
	private String message;
	private String type;

	public String getEntity() {
		return entity;
	}

	public void setEntity(String entity) {
		this.entity = entity;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
