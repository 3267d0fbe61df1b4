package com.nativex.common;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Base of every server request. A subclass names its url, type and HTTP action, builds its body in
 * generateRequest and tells in shouldExecute whether it may run.
 */
public abstract class Request {

	public enum HTTP_ACTION {
		GET, POST
	}

	/**
	 * When set, every request made from then on goes through this client instead of a new
	 * DefaultHttpClient, even when it runs after the client was reset.
	 */
	public static HttpClient defaultClient = null;

	private final HttpClient client = defaultClient;

	private String requestType;
	private HTTP_ACTION httpAction = HTTP_ACTION.GET;
	private String url;
	private String request;

	public abstract Response generateResponse();

	public abstract void generateRequest();

	public abstract boolean shouldExecute();

	/**
	 * Builds the body and sends the request on the calling thread, so it must not be the main one.
	 * 
	 * @return the filled response, or null when the request may not run or the network failed
	 */
	public Response execute() {
		generateRequest();
		if (!shouldExecute()) {
			return null;
		}
		try {
			HttpUriRequest httpRequest;
			if (httpAction == HTTP_ACTION.POST) {
				HttpPost post = new HttpPost(url);
				StringEntity entity = new StringEntity(request == null ? "" : request, "UTF-8");
				entity.setContentType("application/json");
				post.setEntity(entity);
				httpRequest = post;
			} else {
				httpRequest = new HttpGet(url);
			}
			HttpResponse httpResponse = (client != null ? client : new DefaultHttpClient()).execute(httpRequest);
			Response response = generateResponse();
			response.setStatusCode(httpResponse.getStatusLine().getStatusCode());
			HttpEntity entity = httpResponse.getEntity();
			if (entity != null) {
				response.setResponse(entity.getContent());
				entity.consumeContent();
			}
			return response;
		} catch (IOException e) {
			Log.e(requestType + " request to " + url + " failed", e);
			return null;
		}
	}

	public String getRequestType() {
		return requestType;
	}

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	public HTTP_ACTION getHttpAction() {
		return httpAction;
	}

	public void setHttpAction(HTTP_ACTION httpAction) {
		this.httpAction = httpAction;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getRequest() {
		return request;
	}

	public void setRequest(String request) {
		this.request = request;
	}
}
