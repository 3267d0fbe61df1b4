/*
 * Checks MAAP and the web offerwalls: the URL each offerwall loads, the html the banner and
 * interstitial receive, the download-then-show path for pending ones, and theme ids set through an
 * input dialog. Every test waits for a session and builds session text in the same form AdServer
 * writes into its html, so the assertions can find it by substring. Started activities are built
 * from the intents the app queued, since the test runner does not launch them.
 */
package com.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.nativex.monetization.activities.InterstitialActivity;
import com.nativex.monetization.activities.WebOfferwallActivity;
import com.nativex.monetization.manager.SessionManager;
import com.obveria.oneepicknight.R;

/**
 * The web offerwalls, the MAAP banner and interstitial, pending ones and theme ids.
 */
public class NonRewardJobsTest extends AppTest {
	/**
	 * Set before each test to the form found in the returned html; theme tests add ", theme N" to
	 * it.
	 */
	private String session;

	@Before
	public void waitForSession() {
		runUntil(SessionManager::hasSession);
		// With session id abc this reads "session abc, app 11103".
		session = "session " + SessionManager.getSessionId() + ", app 11103";
	}

	/** The intent of the next Activity the app started, or null. */
	public static Intent started() {
		// Hides AppTest.started inside this class: it does not wait and gives null when nothing
		// was started, which the pending-offer test relies on.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The intent of the next Activity the app starts, waiting for it. */
	static Intent startedOnceReady() {
		// Peeking waits without taking the intent; started then takes it from the queue.
		runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return started();
	}

	/** The html of the banner at index 0 of the view (the banner's container holds its WebView). */
	static String bannerHtml(View banner) {
		// Reads the html last loaded with a base URL into the banner's first child.
		return shadowOf((WebView) ((ViewGroup) banner).getChildAt(0)).getLastLoadDataWithBaseURL().data;
	}

	private String offerwallUrl(int button) {
		click(activity, button);
		ActivityController<WebOfferwallActivity> screen = Robolectric.buildActivity(WebOfferwallActivity.class, started()).setup();
		// The WebView is the first child of the content view; the screen is torn down at once so
		// it does not outlive the test.
		String url = shadowOf((WebView) ((ViewGroup) screen.get().findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl();
		screen.pause().stop().destroy();
		return url;
	}

	@Test
	public void webOfferwallOpensTheServersPage() {
		// The page URL must carry this session's id and app id 11103, e.g.
		// ...Offerwall/Web?sessionId=abc&appId=11103.
		assertEquals("http://api.example/PublicServices/AfppApiRestV1.svc/Offerwall/Web?sessionId=" + SessionManager.getSessionId()
				+ "&appId=11103", offerwallUrl(R.id.webOfferwall));
		assertTrue(toasted("SDKListener: Web Offerwall ACTION_COMPLETE"));
	}

	@Test
	public void maapWebOfferwallOpensTheNonRewardPage() {
		// Only the tail is checked: the non-reward page adds nonReward=true after the app id.
		assertTrue(offerwallUrl(R.id.maapWebOfferwall).endsWith("&appId=11103&nonReward=true"));
		assertTrue(toasted("SDKListener: Non-Reward Web Offerwall ACTION_COMPLETE"));
	}

	@Test
	public void maapShowBannerPutsTheBannerIntoTest() {
		ViewGroup test = activity.findViewById(R.id.test);
		int before = test.getChildCount();
		click(activity, R.id.maapShowBanner);
		// The banner is inserted at index 0, and a growing child count shows it has arrived.
		assertTrue(runUntil(() -> test.getChildCount() > before));
		assertTrue(bannerHtml(test.getChildAt(0)).contains("<h1>Banner</h1><p>" + session));
		assertTrue(shown(test.getChildAt(0)));
	}

	@Test
	public void maapInterstitialShowsItsHtmlWithAClose() {
		click(activity, R.id.maapInterstitial);
		InterstitialActivity screen = Robolectric.buildActivity(InterstitialActivity.class, startedOnceReady()).setup().get();
		ViewGroup layout = (ViewGroup) screen.findViewById(android.R.id.content);
		// The frame holds the WebView at index 0 and the close view at index 1.
		ViewGroup frame = (ViewGroup) layout.getChildAt(0);
		assertTrue(shadowOf((WebView) frame.getChildAt(0)).getLastLoadDataWithBaseURL().data.contains("<h1>Interstitial</h1><p>" + session));
		frame.getChildAt(1).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void downloadedInterstitialIsShownOnceWhenAsked() {
		click(activity, R.id.maapDownloadInterstitial);
		assertTrue(toasted("MAAP Interstitial available"));
		// Downloading must not open the interstitial; only the show button does.
		assertNull(started());
		click(activity, R.id.maapShowPendingInterstitial);
		assertTrue(started().getStringExtra(InterstitialActivity.EXTRA_BODY).contains(session));
		// The pending interstitial is used once, so the second show finds nothing and starts no
		// activity.
		click(activity, R.id.maapShowPendingInterstitial);
		assertTrue(toasted("No stored MAAP Interstitial offer to show."));
		assertNull(started());
	}

	@Test
	public void downloadedBannerIsAddedHiddenShownAndDestroyed() {
		click(activity, R.id.maapDownloadBanner);
		assertTrue(toasted("MAAP Banned downloaded succesfully"));
		// The downloaded banner sits in a holder at index 0 of test, hidden until shown;
		// destroying it empties the holder.
		ViewGroup holder = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.test)).getChildAt(0);
		View banner = holder.getChildAt(0);
		assertTrue(bannerHtml(banner).contains(session));
		assertFalse(shown(banner));
		click(activity, R.id.maapShowPendingBanner);
		assertTrue(shown(banner));
		click(activity, R.id.maapDestroyBanner);
		assertEquals(0, holder.getChildCount());
	}

	private void setTheme(int button, String id) {
		click(activity, button);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).setText(id);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void themeIdsGoWithTheirRequests() {
		setTheme(R.id.maapInterstitialTheme, "3");
		setTheme(R.id.maapBannerTheme, "5");
		click(activity, R.id.maapInterstitial);
		// Each theme id goes only with its own request: 3 with the interstitial, 5 with the
		// banner.
		assertTrue(startedOnceReady().getStringExtra(InterstitialActivity.EXTRA_BODY).contains(session + ", theme 3"));
		ViewGroup test = activity.findViewById(R.id.test);
		int before = test.getChildCount();
		click(activity, R.id.maapShowBanner);
		assertTrue(runUntil(() -> test.getChildCount() > before));
		assertTrue(bannerHtml(test.getChildAt(0)).contains(session + ", theme 5"));
	}
}
