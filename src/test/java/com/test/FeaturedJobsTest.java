/*
 * Covers featured offers: TestActivity's buttons that show, cache, show from cache, add as a
 * banner, remove the banner or open as an interstitial, checked against the offers OfferEndpoints
 * serves, plus the static featured and video dialogs of ChooserActivity. tap waits for a session
 * before each button, and inDialog polls the latest showing dialog by text, so runUntil can wait
 * for a dialog or banner to appear.
 */
package com.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.nativex.monetization.activities.FeaturedInterstitialActivity;
import com.nativex.monetization.manager.SessionManager;
import com.obveria.oneepicknight.R;

import standin.OfferEndpoints;

/**
 * TestActivity's featured offer buttons against the stand-in, and ChooserActivity's featured and
 * video dialog entries of ChooserActivity.
 */
public class FeaturedJobsTest extends AppTest {
	/**
	 * The first served offer is expected in the dialog and interstitial, the second in the banner;
	 * both names are read once when the class loads.
	 */
	private static final String FEATURED = OfferEndpoints.offers().get(0).getDisplayName();
	private static final String BANNER = OfferEndpoints.offers().get(1).getDisplayName();

	/** The showing dialog's view with that text, else null. */
	public static View inDialog(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Null when there is no dialog or the latest one is no longer showing, so a dismissed
		// dialog never matches.
		return dialog == null || !dialog.isShowing() ? null : withText(dialog.getWindow().getDecorView(), text);
	}

	private void tap(int id) {
		// The button is pressed only once a session exists; if none comes within 5 s it is pressed
		// anyway.
		runUntil(SessionManager::hasSession);
		click(activity, id);
	}

	@Test
	public void showFeaturedOfferOpensItsDialogWhoseButtonSavesTheClick() {
		tap(R.id.showFeaturedOffer);
		assertTrue(runUntil(() -> inDialog(FEATURED) != null));
		// "Go" must lead to a view intent for the first offer's redirect URL and a
		// LEAVING_APPLICATION toast.
		inDialog("Go").performClick();
		Intent intent = started();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(OfferEndpoints.redirectUrl(OfferEndpoints.offers().get(0).getId()), intent.getDataString());
		assertTrue(toasted("SDKListener: Featured Alert LEAVING_APPLICATION"));
	}

	@Test
	public void cacheFeaturedOfferToastsAvailable() {
		tap(R.id.cacheFeaturedOffer);
		assertTrue(toasted("Featured offer is available"));
		// Caching alone must not open any dialog.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void showCachedFeaturedOfferShowsTheCachedOne() {
		tap(R.id.cacheFeaturedOffer);
		assertTrue(toasted("Featured offer is available"));
		click(activity, R.id.showCachedFeaturedOffer);
		assertNotNull(inDialog(FEATURED));
	}

	@Test
	public void showFeaturedOfferBannerAddsTheBanner() {
		tap(R.id.showFeaturedOfferBanner);
		// The banner is found by the second offer's name in TestActivity's own window.
		assertTrue(runUntil(() -> withText(activity.getWindow().getDecorView(), BANNER) != null));
	}

	@Test
	public void dismissFeaturedOfferBannerRemovesIt() {
		tap(R.id.showFeaturedOfferBanner);
		runUntil(() -> withText(activity.getWindow().getDecorView(), BANNER) != null);
		click(activity, R.id.dismissFeaturedOfferBanner);
		// No waiting here: the 100 ms that click runs must be enough for the banner to go.
		assertNull(withText(activity.getWindow().getDecorView(), BANNER));
	}

	@Test
	public void showFeaturedOfferInterstitialOpensItsScreen() {
		tap(R.id.showFeaturedOfferInterstitial);
		// AppTest.started waits up to 5 s for the intent, which is then used to build the
		// interstitial screen itself.
		Intent intent = started();
		assertEquals(FeaturedInterstitialActivity.class.getName(), intent.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(FeaturedInterstitialActivity.class, intent).setup().get();
		assertNotNull(withText(screen.getWindow().getDecorView(), FEATURED));
		// The "X" view closes the interstitial by finishing its activity.
		withText(screen.getWindow().getDecorView(), "X").performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void chooserShowsTheFeaturedAndVideoDialogs() {
		Activity chooser = Robolectric.buildActivity(ChooserActivity.class).setup().get();
		withText(chooser.getWindow().getDecorView(), "Featured Dialog").performClick();
		assertNotNull(inDialog("Featured Offer Title"));
		assertNotNull(inDialog("Featured offer description"));
		ShadowDialog.getLatestDialog().dismiss();
		// The video dialog then becomes the latest dialog, so the texts below are read from it.
		withText(chooser.getWindow().getDecorView(), "Video Dialog").performClick();
		assertNotNull(inDialog("Earn 500 FREE Coins"));
		assertNotNull(inDialog("Watch Super Stickman Golf trailer"));
		assertNotNull(inDialog("Watch it now"));
	}
}
