/*
 * Exercises the currency buttons of TestActivity against AdServer's balances. creditDevice sets an
 * exact balance for the session's device before each test, so a result such as "Coins: 20" does
 * not depend on earlier tests; the tests then read the toasts the app shows and, for transfers,
 * the balances left on the server.
 */
package com.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.nativex.monetization.manager.SessionManager;
import com.obveria.oneepicknight.R;

import standin.AdServer;
import standin.OfferEndpoints;

/**
 * Redeem currency, get available balances and transfer balances, from TestActivity's
 * buttons against the stand-in.
 */
public class CurrencyJobsTest extends AppTest {

	/** Sets the session's device balance to that many Coins. */
	public static void creditDevice(long amount) {
		// Needs a session, since the device is looked up from the session id; clearing then
		// crediting leaves exactly amount, e.g. 20 Coins whatever earlier tests left.
		assertTrue(runUntil(SessionManager::hasSession));
		String device = AdServer.deviceOf(SessionManager.getSessionId());
		OfferEndpoints.clearBalances(device);
		OfferEndpoints.credit(device, OfferEndpoints.CURRENCY_ID, amount);
	}

	@Test
	public void redeemCurrencyToastsTheReceiptThenNothing() {
		creditDevice(20);
		// Counting toasts from zero means the first toast after the click is this redeem's
		// receipt.
		ShadowToast.reset();
		click(activity, R.id.redeemCurrency);
		assertTrue(runUntil(() -> ShadowToast.shownToastCount() > 0));
		String toast = ShadowToast.getTextOfLatestToast();
		// The receipt id is R plus digits and lists the 20 Coins; the second redeem finds the
		// balance gone and toasts that nothing was redeemed.
		assertTrue(toast, toast.matches("ReceiptId: R\\d+\nBalances Redeemed: \n\tCoins: 20\n"));
		click(activity, R.id.redeemCurrency);
		assertTrue(toasted("No balances were redeemed"));
	}

	@Test
	public void getAvailableBalanceToastsAvailable() {
		creditDevice(30);
		click(activity, R.id.getAvailableBalance);
		assertTrue(toasted("Balances are available"));
	}

	@Test
	public void transferBalancesToastsTheCachedBalancesOnce() {
		creditDevice(30);
		click(activity, R.id.getAvailableBalance);
		assertTrue(toasted("Balances are available"));
		// Transfer uses the balances the previous button cached: the first click toasts the 30
		// Coins, the second has none left to transfer.
		click(activity, R.id.transferBalances);
		assertEquals("Balances Transferred:\n\tCoins: 30\n", ShadowToast.getTextOfLatestToast());
		click(activity, R.id.transferBalances);
		assertEquals("No balances to transfer", ShadowToast.getTextOfLatestToast());
		// The server-side balance empties only after a background request, so this waits instead
		// of checking once.
		assertTrue(runUntil(() -> OfferEndpoints.balancesOf(AdServer.deviceOf(SessionManager.getSessionId())).isEmpty()));
	}
}
