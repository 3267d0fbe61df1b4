/*
 * Exercises MonetizationManager's non-reward interstitial, offerwall and banner calls in the
 * AppTest activity, after waiting for a session before each test. Listener values pile up in heard
 * so the tests can count the results and check which values came back. Button clicks and toasts
 * are matched through the AppTest helpers.
 */
package com.nativex.monetization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.nativex.monetization.manager.SessionManager;
import com.obveria.oneepicknight.R;
import com.test.AppTest;
import com.test.NonRewardJobsTest;

/**
 * The rules the non-reward calls rest on: no session, a failed download, the pending interstitial
 * shown once, the banner replaced and destroyed.
 */
public class NonRewardRulesTest extends AppTest {
	/**
	 * Collects what the listeners hand back: true, false or null as the asserts expect.
	 */
	private final List<Object> heard = new ArrayList<>();

	@Before
	public void waitForSession() {
		runUntil(SessionManager::hasSession);
	}

	@Test
	public void withoutSessionEachCallSaysSoInItsToast() {
		// Drops the session waited for before the test, so every button below takes its no-session
		// path.
		SessionManager.clearSession();
		// Each button id has one toast below, matched exactly with its own spelling and capitals,
		// so any change in wording fails here.
		int[] buttons = { R.id.webOfferwall, R.id.maapWebOfferwall, R.id.maapInterstitial, R.id.maapDownloadInterstitial,
				R.id.maapShowBanner, R.id.maapDownloadBanner };
		for (int button : buttons) {
			click(activity, button);
		}
		assertTrue(toasted("Web Offerwall cannot be shown. Most common reasong - No Session."));
		assertTrue(toasted("MAAP Offerwall loading failed. Most common reason - No Session"));
		assertTrue(toasted("Interstitial loading failed. Most common reason - No Session"));
		assertTrue(toasted("MAAP Interstitial failed. No Session"));
		assertTrue(toasted("MAAP Banner failed. No session"));
		assertTrue(toasted("MAAP Banner failed. No Session"));
		assertNull(NonRewardJobsTest.started());
	}

	@Test
	public void failedDownloadsAreReported() {
		// The calls accept the request and return true; the failure comes later through the
		// listeners, one hearing false and the other null.
		SessionManager.setSessionId(987654);
		assertTrue(MonetizationManager.showInterstitial(activity, heard::add, true));
		assertTrue(MonetizationManager.showNonRewardBanner(activity, heard::add, true));
		assertTrue(runUntil(() -> heard.size() == 2));
		assertTrue(heard.contains(false));
		assertTrue(heard.contains(null));
		assertTrue(toasted("SDKListener: Non-Reward Interstitial ACTION_FAILED"));
		assertTrue(toasted("SDKListener: Non-Reward Banner ACTION_FAILED"));
		assertNull(NonRewardJobsTest.started());
		// A failed download leaves no interstitial pending.
		assertFalse(MonetizationManager.showPendingInterstitial(activity));
	}

	@Test
	public void interstitialShownAtOnceIsNotPendingAfter() {
		// Heard true and an activity started mean the interstitial was shown at once, so nothing
		// may be left pending afterwards.
		assertTrue(MonetizationManager.showInterstitial(activity, heard::add, true));
		assertTrue(runUntil(() -> heard.contains(true)));
		assertTrue(NonRewardJobsTest.started() != null);
		assertFalse(MonetizationManager.showPendingInterstitial(activity));
	}

	@Test
	public void aNewBannerReplacesTheOldAndDestroyFreesIt() {
		ViewGroup test = activity.findViewById(R.id.test);
		int before = test.getChildCount();
		// Given to the second banner, which must keep this same instance.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100, 50);
		MonetizationManager.showNonRewardBanner(activity, R.id.test, null, 0);
		// Waits for the first banner to be added; it goes in at index 0.
		runUntil(() -> test.getChildCount() > before);
		View first = test.getChildAt(0);
		MonetizationManager.showNonRewardBanner(activity, R.id.test, params, 0);
		assertTrue(runUntil(() -> test.getChildAt(0) != first));
		assertEquals(before + 1, test.getChildCount());
		ViewGroup second = (ViewGroup) test.getChildAt(0);
		assertSame(params, second.getLayoutParams());
		// The replaced banner's WebView, its first child, must be destroyed;
		// destroyNonRewardBanner must remove the second banner and destroy its WebView too,
		// returning the count to before.
		assertTrue(shadowOf((WebView) ((ViewGroup) first).getChildAt(0)).wasDestroyCalled());
		MonetizationManager.destroyNonRewardBanner();
		assertEquals(before, test.getChildCount());
		assertTrue(shadowOf((WebView) second.getChildAt(0)).wasDestroyCalled());
	}
}
