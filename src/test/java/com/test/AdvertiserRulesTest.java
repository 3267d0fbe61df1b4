/*
 * Checks the failure paths of the advertiser and billing buttons: input that does not parse as a
 * positive id or price must send nothing, a 400 answer or an unreachable host must end in the
 * "Action failed." toast, and a purchase made with no session must first create one. Each test
 * changes shared state (device id, server URL, session) and the first two put back what they
 * change in finally blocks so later tests run as before.
 */
package com.test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.nativex.advertiser.DeviceManager;
import com.nativex.common.ServerConfig;
import com.nativex.monetization.manager.SessionManager;
import com.obveria.oneepicknight.R;

/**
 * The rules the advertiser and billing jobs rest on: bad input sends nothing, a refused or
 * unreachable request is reported as failed, a purchase waits for a session.
 */
public class AdvertiserRulesTest extends AdvertiserAppTest {

	@Test
	public void invalidIdsSendNothing() {
		// "abc" yields both the invalid-entry toast and the must-be-positive toast; "0" below
		// yields only the positive check.
		twoStep(R.id.appWasRun, R.id.appWasRunAppId, "abc");
		assertTrue(toasted("The entered AppId is invalid"));
		assertTrue(toasted("AppId parameter must be > 0"));
		twoStep(R.id.actionTaken, R.id.actionTakenActionId, "0");
		assertTrue(toasted("ActionId parameter must be > 0"));
		// A fixed wait, since there is no line to wait for; any Advertiser/ text in the log
		// afterwards fails the test.
		run(800);
		assertFalse(standInSaid("Advertiser/"));
	}

	@Test
	public void refusedOrUnreachableRequestFails() {
		String deviceId = deviceId();
		// With no device id the server answers 400; the finally block restores the id so the
		// second half and later tests use the real one.
		DeviceManager.getDeviceInstance(activity).setDeviceId(null);
		try {
			twoStep(R.id.appWasRun, R.id.appWasRunAppId, "5010");
			assertTrue(standIn("Advertiser/AppWasRun", "[400]"));
			assertTrue(toasted("Action failed."));
		} finally {
			DeviceManager.getDeviceInstance(activity).setDeviceId(deviceId);
		}
		// serverUrl is a static field swapped by reflection; an unreachable host makes the request
		// fail with no answer at all, and the original is put back in finally.
		String url = ReflectionHelpers.getStaticField(ServerConfig.class, "serverUrl");
		ReflectionHelpers.setStaticField(ServerConfig.class, "serverUrl", "http://offline.example/");
		try {
			// Clearing the toasts stops the first half's "Action failed." from satisfying the
			// second check.
			ShadowToast.reset();
			twoStep(R.id.actionTaken, R.id.actionTakenActionId, "7");
			assertTrue(toasted("Action failed."));
		} finally {
			ReflectionHelpers.setStaticField(ServerConfig.class, "serverUrl", url);
		}
	}

	@Test
	public void purchaseWaitsForASessionAndBadPriceSendsNothing() {
		// With the session cleared, the purchase can only be tracked after a Session/Create, and
		// both lines are checked.
		SessionManager.clearSession();
		click(activity, R.id.trackBilling);
		type(activity, R.id.productId, "shield");
		type(activity, R.id.price, "2");
		type(activity, R.id.quantity, "1");
		click(activity, R.id.trackBilling);
		assertTrue(standIn("Billing/TrackPurchase", "storeProductId=shield", "tracked"));
		assertTrue(standInSaid("Session/Create"));
		click(activity, R.id.trackBilling);
		type(activity, R.id.productId, "bow");
		// "x" is not a number, so the app toasts "Invalid inputs" and the wait below must end with
		// no bow line in the log.
		type(activity, R.id.price, "x");
		click(activity, R.id.trackBilling);
		assertTrue(toasted("Invalid inputs"));
		run(500);
		assertFalse(standInSaid("storeProductId=bow"));
	}
}
