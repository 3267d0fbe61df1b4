/*
 * Checks how the locally stored device balance reacts to balance calls. creditDevice puts coins on
 * the session's device, getAvailableBalances waits until the listener reports, and stored asks
 * CurrencyRedemptionManager whether a balance is held.
 */
package com.nativex.monetization.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.test.CurrencyJobsTest.creditDevice;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.nativex.monetization.MonetizationManager;
import com.nativex.monetization.business.Balance;
import com.nativex.monetization.listeners.CurrencyListenerV1;
import com.nativex.monetization.manager.CurrencyRedemptionManager;
import com.nativex.monetization.manager.SessionManager;
import com.test.AppTest;

import standin.AdServer;
import standin.OfferEndpoints;

/**
 * The rules the currency jobs rest on: an empty balance, and the stored balance kept or cleared.
 */
public class CurrencyRulesTest extends AppTest {
	private final List<Boolean> completed = new ArrayList<Boolean>();

	private void getAvailableBalances() {
		// Cleared first so completed.get(0) is this call's result, not an earlier one.
		completed.clear();
		MonetizationManager.getAvailableBalances(activity, completed::add);
		assertTrue(runUntil(() -> !completed.isEmpty()));
	}

	private boolean stored() {
		return new CurrencyRedemptionManager().hasStoredDeviceBalance();
	}

	@Test
	public void emptyBalanceReachesListenersAsNothingAndClearsTheCache() {
		creditDevice(10);
		getAvailableBalances();
		assertTrue(stored());
		// Empties the device's record on the AdServer side while 10 is still stored locally.
		OfferEndpoints.clearBalances(AdServer.deviceOf(SessionManager.getSessionId()));

		getAvailableBalances();
		// An empty answer reports false, drops the stored balance and makes transferBalances
		// return null; getDeviceBalance gives its listener an empty list.
		assertEquals(false, completed.get(0));
		assertFalse(stored());
		assertNull(MonetizationManager.transferBalances(activity, false));

		final List<List<Balance>> redeemed = new ArrayList<List<Balance>>();
		ServerRequestManager.getInstance().getDeviceBalance(activity, (CurrencyListenerV1) redeemed::add, false);
		assertTrue(runUntil(() -> !redeemed.isEmpty()));
		assertTrue(redeemed.get(0).isEmpty());
	}

	@Test
	public void failedCallsKeepTheCacheAndTransferClearsIt() {
		creditDevice(10);
		getAvailableBalances();
		// A session the server does not know: both calls fail.
		long session = SessionManager.getSessionId();
		SessionManager.setSessionId(999999);
		getAvailableBalances();
		assertEquals(false, completed.get(0));
		assertTrue(stored());
		// With the calls failing the stored 10 is kept; transferBalances returns it and clears the
		// store.
		assertEquals("10", MonetizationManager.transferBalances(activity, false).get(0).getAmount());
		assertFalse(stored());
		// While the session stays unknown, the balance is stored again after the transfer.
		assertTrue(runUntil(this::stored));

		SessionManager.setSessionId(session);
		// On the known session one balance is transferred and the store stays empty, still so 500
		// ms later.
		assertEquals(1, MonetizationManager.transferBalances(activity, false).size());
		assertFalse(stored());
		run(500);
		assertFalse(stored());
	}
}
