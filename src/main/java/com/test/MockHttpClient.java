package com.test;

import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

/**
 * An HttpClient for tests to put into Request.defaultClient. Subclasses override
 * execute(HttpUriRequest) to answer chosen requests; as it is, it sends every request out through
 * a new DefaultHttpClient. The other execute variants with a request go through
 * execute(HttpUriRequest); those naming a host go straight out.
 */
public class MockHttpClient implements HttpClient {
	private final HttpParams params = new BasicHttpParams();

	public MockHttpClient() {
	}

	@Override
	public HttpParams getParams() {
		return params;
	}

	/**
	 * There is no connection manager; the requests that go out use their own client's.
	 */
	@Override
	public ClientConnectionManager getConnectionManager() {
		return null;
	}

	@Override
	public HttpResponse execute(HttpUriRequest request) throws IOException, ClientProtocolException {
		return new DefaultHttpClient().execute(request);
	}

	@Override
	public HttpResponse execute(HttpUriRequest request, HttpContext context) throws IOException, ClientProtocolException {
		return execute(request);
	}

	@Override
	public HttpResponse execute(HttpHost target, HttpRequest request) throws IOException, ClientProtocolException {
		return new DefaultHttpClient().execute(target, request);
	}

	@Override
	public HttpResponse execute(HttpHost target, HttpRequest request, HttpContext context) throws IOException, ClientProtocolException {
		return new DefaultHttpClient().execute(target, request, context);
	}

	@Override
	public <T> T execute(HttpUriRequest request, ResponseHandler<? extends T> responseHandler) throws IOException, ClientProtocolException {
		return responseHandler.handleResponse(execute(request));
	}

	@Override
	public <T> T execute(HttpUriRequest request, ResponseHandler<? extends T> responseHandler, HttpContext context) throws IOException, ClientProtocolException {
		return responseHandler.handleResponse(execute(request, context));
	}

	@Override
	public <T> T execute(HttpHost target, HttpRequest request, ResponseHandler<? extends T> responseHandler) throws IOException, ClientProtocolException {
		return responseHandler.handleResponse(execute(target, request));
	}

	@Override
	public <T> T execute(HttpHost target, HttpRequest request, ResponseHandler<? extends T> responseHandler, HttpContext context) throws IOException, ClientProtocolException {
		return responseHandler.handleResponse(execute(target, request, context));
	}
}
