package com.test;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpVersion;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;

/**
 * A canned server reply for MockHttpClient: HTTP/1.1 200 OK with the given body as its JSON
 * entity.
 */
public class MockHttpResponse extends BasicHttpResponse {

	public MockHttpResponse(String body) {
		super(HttpVersion.HTTP_1_1, 200, "OK");
		try {
			StringEntity entity = new StringEntity(body, "UTF-8");
			entity.setContentType("application/json");
			setEntity(entity);
		} catch (UnsupportedEncodingException e) {
			// Every Java platform supports UTF-8.
			throw new IllegalStateException(e);
		}
	}
}
