package com.nativex.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * A server reply: its status code and body. Subclasses parse the body into their data.
 */
public class Response {
	private static final Gson gson = new Gson();

	private int statusCode = 200;
	private String response;

	/**
	 * Reads the whole stream as the body and parses it.
	 */
	public void setResponse(InputStream in) {
		try {
			response = new String(readAll(in), "UTF-8");
			parse(response);
		} catch (IOException e) {
			Log.e("Response: could not read the body", e);
		}
	}

	protected static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
		in.close();
		return out.toByteArray();
	}

	/**
	 * Called with the body once it is read.
	 */
	protected void parse(String body) {
	}

	/**
	 * @return the parsed object, or null when the json is empty or malformed
	 */
	protected static <T> T fromJson(String json, Class<T> type) {
		try {
			return gson.fromJson(json, type);
		} catch (JsonParseException e) {
			Log.e("Response: could not parse " + type.getSimpleName(), e);
			return null;
		}
	}

	public String getResponse() {
		return response;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public boolean isSuccess() {
		return statusCode >= 200 && statusCode < 300;
	}
}
