/*
 * Checks featured offers on the real request path while a MockHttpClient subclass, set as
 * Request.defaultClient before each test and removed after, records every request URL. The noOffer
 * flag makes any URL containing "Featured" answer with the JSON body "null", and every other
 * request goes out as normal. Results reach listeners asynchronously, so tests keep them in
 * one-element arrays and poll with runUntil before asserting.
 */
package com.nativex.monetization;

import static com.test.FeaturedJobsTest.inDialog;
import static com.test.AppTest.started;
import static com.test.AppTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nativex.common.Request;
import com.nativex.monetization.business.OfferBasic;
import com.nativex.monetization.communication.ServerRequestManager;
import com.nativex.monetization.custom.views.Banner;
import com.nativex.monetization.manager.SessionManager;
import com.test.AppTest;
import com.test.MockHttpClient;
import com.test.MockHttpResponse;

import standin.OfferEndpoints;

/**
 * The rules of the featured offers: no offer shows nothing and fails, a cached offer is used once,
 * a banner is replaced and released, the non-reward twin marks its request.
 */
public class FeaturedRulesTest extends AppTest {
	/**
	 * The first offer's display name, used to tell whether a dialog or answer holds that offer.
	 */
	private static final String FEATURED = OfferEndpoints.offers().get(0).getDisplayName();
	/**
	 * Copy-on-write because execute may add from a thread other than the test thread that reads
	 * the list.
	 */
	private final List<String> urls = new CopyOnWriteArrayList<>();
	private boolean noOffer;

	@Before
	public void recordRequests() {
		// Waits for a session before the client is swapped, so urls only holds the requests the
		// tests themselves cause.
		runUntil(SessionManager::hasSession);
		Request.defaultClient = new MockHttpClient() {
			@Override
			public HttpResponse execute(HttpUriRequest request) throws IOException {
				String url = request.getURI().toString();
				urls.add(url);
				// Only featured URLs are faked; everything else reaches super, which sends it out
				// through a new DefaultHttpClient.
				return noOffer && url.contains("Featured") ? new MockHttpResponse("null") : super.execute(request);
			}
		};
	}

	@After
	public void dropClient() {
		// defaultClient is static, so leaving it set would route later tests through this
		// recorder.
		Request.defaultClient = null;
	}

	@Test
	public void noOfferShowsNoDialogAndFails() {
		noOffer = true;
		Boolean[] cached = new Boolean[1];
		MonetizationManager.getAndCacheFeaturedOffer(activity, success -> cached[0] = success);
		// Shown before the cache listener has answered; with no offer the dialog call must fail at
		// once, and the listener must still get false later.
		MonetizationManager.showFeaturedOfferDialog(activity);
		assertTrue(toasted("SDKListener: Featured Alert ACTION_FAILED"));
		assertTrue(runUntil(() -> cached[0] != null));
		assertFalse(cached[0]);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void cachedOfferIsUsedOnceAndClosingReports() {
		Boolean[] cached = new Boolean[1];
		MonetizationManager.getAndCacheFeaturedOffer(activity, success -> cached[0] = success);
		assertTrue(runUntil(() -> cached[0] != null) && cached[0]);
		MonetizationManager.showCachedFeaturedOffer(activity);
		assertNotNull(inDialog(FEATURED));
		// Closing with X reports ACTION_COMPLETE; a second show then finds the cached offer used
		// up and fails with no dialog.
		inDialog("X").performClick();
		assertTrue(toasted("SDKListener: Featured Alert ACTION_COMPLETE"));
		MonetizationManager.showCachedFeaturedOffer(activity);
		assertTrue(toasted("SDKListener: Featured Alert ACTION_FAILED"));
		assertNull(inDialog(FEATURED));
	}

	@Test
	public void bannerIsReplacedAndReleasedAndItsClickSaved() {
		OfferBasic offer = OfferEndpoints.offers().get(1);
		LinearLayout parent = new LinearLayout(activity);
		parent.addView(new TextView(activity));
		activity.addContentView(parent, new ViewGroup.LayoutParams(-1, -2));
		// The parent already holds a TextView; the banner goes in at index 0 ahead of it, and
		// dismissing must leave only that one child.
		MonetizationManager.showFeaturedOfferBanner(parent, null, 0);
		Banner first = (Banner) parent.getChildAt(0);
		assertTrue(runUntil(() -> withText(first, offer.getDisplayName()) != null));
		MonetizationManager.showFeaturedOfferBanner(parent, null, 0);
		Banner second = (Banner) parent.getChildAt(0);
		assertTrue(runUntil(() -> withText(second, offer.getDisplayName()) != null));
		// Once replaced, the first banner must be detached and have lost its click listener.
		assertNull(first.getParent());
		assertFalse(first.hasOnClickListeners());
		second.performClick();
		// A click on the live banner starts an activity whose data is that offer's redirect URL.
		assertEquals(OfferEndpoints.redirectUrl(offer.getId()), started().getDataString());
		MonetizationManager.dismissFeaturedOfferBanner();
		assertEquals(1, parent.getChildCount());
		assertFalse(second.hasOnClickListeners());
	}

	@Test
	public void nonRewardTwinMarksItsRequest() {
		String[] json = new String[1];
		ServerRequestManager.getInstance().getNonRewardFeaturedOffer(activity, answer -> json[0] = answer);
		assertTrue(runUntil(() -> json[0] != null));
		assertTrue(json[0].contains(FEATURED));
		// The only request is the featured one carrying the nonReward flag, not the banner form.
		assertTrue(urls.get(0).endsWith("Offer/Featured/Get?nonReward=true"));
		assertFalse(urls.get(0).contains("Banner"));
	}
}
