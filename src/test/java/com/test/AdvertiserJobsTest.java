/*
 * Drives TestActivity's advertiser and billing buttons, plus AdvertiserTestActivity and
 * AdvertiserActionsActivity, and checks each request three ways: the toast the app shows, the line
 * AdServer printed (matched through standIn and standInSaid) and, where the test reads them, the
 * records AdvertiserEndpoints kept for the device. Every test starts after AdvertiserAppTest has
 * waited for a session and begun capturing System.out, so only lines printed during the test are
 * searched.
 */
package com.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.nativex.advertiser.AdvertiserSessionManager;
import com.obveria.oneepicknight.R;

import standin.AdvertiserEndpoints;

/**
 * AppWasRun, ActionTaken, Billing Tracking, AdvertiserTestActivity's requests and
 * AdvertiserActionsActivity, against the stand-in.
 */
public class AdvertiserJobsTest extends AdvertiserAppTest {

	@Test
	public void appWasRunIsAcceptedAndKeepsTheAdvertiserSession() {
		// Starting with no advertiser session; the final check then needs the printed line to
		// carry the session id the app holds after the response.
		AdvertiserSessionManager.setAdvertiserSession(null);
		// The count is taken first so the check is relative: if this device already had 3 runs of
		// 5010 from earlier tests, 4 is expected.
		int runs = AdvertiserEndpoints.runsOf(5010, deviceId());
		twoStep(R.id.appWasRun, R.id.appWasRunAppId, "5010");
		assertTrue(toasted("Action successful."));
		assertEquals(runs + 1, AdvertiserEndpoints.runsOf(5010, deviceId()));
		assertTrue(standIn("Advertiser/AppWasRun appId=5010 deviceId=" + deviceId(), "advertiserSessionId="
				+ AdvertiserSessionManager.getAdvertiserSession()));
	}

	@Test
	public void actionTakenIsAccepted() {
		twoStep(R.id.actionTaken, R.id.actionTakenActionId, "7");
		assertTrue(toasted("Action successful."));
		assertTrue(standIn("Advertiser/ActionTaken actionId=7 deviceId=" + deviceId(), "credited"));
		// Only the last entry is checked, since earlier tests may have recorded other actions for
		// the same device.
		List<Long> actions = AdvertiserEndpoints.actionsOf(deviceId());
		assertEquals(Long.valueOf(7), actions.get(actions.size() - 1));
	}

	@Test
	public void billingTrackingPostsThePurchase() {
		// The first click shows the billing fields and the second sends them; six fields are typed
		// in between, which twoStep cannot do.
		click(activity, R.id.trackBilling);
		type(activity, R.id.productId, "sword");
		type(activity, R.id.transactionId, "tx-1");
		type(activity, R.id.price, "1.99");
		type(activity, R.id.currencyLocale, "USD");
		type(activity, R.id.quantity, "2");
		type(activity, R.id.productTitle, "Long Sword");
		click(activity, R.id.trackBilling);
		// All three texts must sit in one printed line; the transaction time is matched only by
		// its key, so its value need not be known.
		assertTrue(standIn("Billing/TrackPurchase", "storeProductId=sword storeTransactionId=tx-1 storeTransactionTimeUTC=",
				"quantity=2 costPerItem=1.99 USD title=Long Sword -> tracked"));
		assertTrue(AdvertiserEndpoints.purchasesOf(deviceId()).contains("sword"));
	}

	@Test
	public void advertiserTestActivitySendsBothRequests() {
		AdvertiserTestActivity screen = Robolectric.buildActivity(AdvertiserTestActivity.class).setup().get();
		click(screen, R.id.at_app_was_run);
		assertTrue(standIn("Advertiser/AppWasRun appId=5010 deviceId=" + deviceId(), "credited"));
		click(screen, R.id.at_action_taken);
		// Its action id is never set: the stand-in refuses 0.
		assertTrue(standIn("Advertiser/ActionTaken actionId=0", "[400]"));
	}

	@Test
	public void advertiserActionsActivitySendsItsFieldsWithinItsOwnSession() {
		// TestActivity is paused first, so the new screen has to open a session of its own, which
		// the Session/Create line confirms.
		controller.pause();
		run(500);
		ActivityController<AdvertiserActionsActivity> screen = Robolectric.buildActivity(AdvertiserActionsActivity.class).setup();
		assertTrue(standIn("Session/Create", "-> sessionId="));
		type(screen.get(), R.id.aa_app_id, "77");
		click(screen.get(), R.id.aa_app_was_run);
		assertTrue(standIn("Advertiser/AppWasRun appId=77", "credited"));
		type(screen.get(), R.id.aa_action_id, "9");
		click(screen.get(), R.id.aa_action_taken);
		assertTrue(standIn("Advertiser/ActionTaken actionId=9", "credited"));
		click(screen.get(), R.id.aa_track_purchase);
		assertTrue(standIn("Billing/TrackPurchase", "storeProductId=ls storeTransactionId=123 storeTransactionTimeUTC=/Date(", "tracked"));
		// The time must start with /Date( exactly once; a doubled prefix anywhere in the log fails
		// the test.
		assertFalse(standInSaid("/Date(/Date("));
		// Pausing the screen ends its session; TestActivity is resumed last so the base class's
		// pause, stop and destroy start from a resumed state.
		screen.pause();
		assertTrue(standIn("Session/End", "-> ended"));
		screen.stop().destroy();
		controller.resume();
	}
}
