package com.nativex.monetization.communication;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.nativex.common.OnTaskCompletedListener;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.Header;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Resolves a uri by issuing HEAD requests one hop at a time until a response has no location
 * header. The listener receives the final uri as a string, or null.
 */
public class HttpRedirectResolver extends AsyncTask<Uri, Integer, Uri> {

	private static final String TAG = HttpRedirectResolver.class.getSimpleName();
	public static final String USER_AGENT_HEADER = "User-Agent";
	public static final String LOCATION_HEADER = "location";
	public static final String RTSP_PROTOCOL = "rtsp";
	public static final int RTSP_PORT = 554;
	private static final int MAX_REDIRECTS = 10;

	private final HttpClient client;
	private final String userAgent;
	private static HttpClient testClient;
	private OnTaskCompletedListener taskCompletedListener = null;

	public HttpRedirectResolver(OnTaskCompletedListener taskCompletedListener) {
		this(null, taskCompletedListener);
	}

	public HttpRedirectResolver(String userAgent, OnTaskCompletedListener taskCompletedListener) {
		Log.d(TAG, "setting user agent for redirect resolver to " + userAgent);
		this.userAgent = userAgent;
		this.taskCompletedListener = taskCompletedListener;
		// When the static test client is set, every instance shares it instead of creating its own
		// DefaultHttpClient.
		if (testClient != null) {
			this.client = testClient;
		} else {
			this.client = new DefaultHttpClient();
		}

		// Registers the rtsp scheme on port 554 in the client's scheme registry.
		this.client.getConnectionManager().getSchemeRegistry().register(new Scheme(RTSP_PROTOCOL, new PlainSocketFactory(), RTSP_PORT));
	}

	@Override
	protected Uri doInBackground(Uri... uris) {
		// With no uri the result is null, so the listener is called with null.
		if (uris.length == 0) {
			return null;
		}

		if (uris.length > 1) {
			throw new IllegalStateException("only one uri can be processed at a time");

		}

		Uri current = uris[0];
		Log.d(TAG, "resolving uri: " + current);
		Uri last = current;
		int redirects = 0;
		// When a response has no location header, current becomes null and last holds the final
		// uri. A chain of more than MAX_REDIRECTS redirects, such as a cycle, gives null.
		while (current != null) {
			if (isCancelled())
				return null;
			if (redirects++ > MAX_REDIRECTS)
				return null;
			try {
				last = current;
				current = getRedirectLocation(current);
				if (current != null) {
					Log.d(TAG, "found redirect: " + current);
				}
			} catch (Exception e) {
				// The failing call never assigned current, so the task returns the uri whose
				// request failed.
				Log.e(TAG, "could not get redirect for uri: " + current, e);
				return current;
			}
		}

		if (isCancelled())
			return null;

		return last;
	}

	@Override
	protected void onPostExecute(Uri result) {
		try {
			// Execute callback.
			if (this.taskCompletedListener != null && result == null) {
				this.taskCompletedListener.onTaskCompleted(null);
			} else if (this.taskCompletedListener != null) {
				this.taskCompletedListener.onTaskCompleted(result.toString());
			}
		} catch (Exception e) {
			Log.e(TAG, "completion listener failed for uri: " + result, e);
		}

		super.onPostExecute(result);
	}

	/**
	 * Check the response of an http request for the location it redirects to
	 * 
	 * @param uri
	 *            the uri to check
	 * @return the location the uri redirects to, or null if it is not a redirect uri
	 * @throws IOException
	 *             if the request fails
	 * @throws URISyntaxException
	 *             if the location uri is malformed
	 */
	private Uri getRedirectLocation(Uri uri) throws URISyntaxException, IOException {
		// A uri without a scheme throws here, and doInBackground then returns that uri.
		if (uri.getScheme().equals(RTSP_PROTOCOL)) {
			return null; // rtsp uris are not followed
		}

		HttpHead r = new HttpHead(uri.toString());
		if (userAgent != null) {
			r.setHeader(USER_AGENT_HEADER, userAgent);
		}
		// Redirects must not be followed automatically, otherwise the 3xx response and its
		// location header would never be seen.
		HttpClientParams.setRedirecting(r.getParams(), false);
		// Apache header lookup ignores case, so "location" also matches "Location". A relative
		// location is resolved against the uri it came from.
		Header header = client.execute(r).getFirstHeader(LOCATION_HEADER);
		return header != null ? Uri.parse(new URI(uri.toString()).resolve(new URI(header.getValue())).toString()) : null;
	}
}
