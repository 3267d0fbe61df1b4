package com.nativex.monetization.nonreward;

/**
 * A downloaded interstitial: the url it came from and its html body.
 */
public class Interstitial {
	private String url;
	private String body;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}
}
