/*
 * Checks offer paging, the description-page click flow and the offer history against
 * OfferEndpoints' data, using the OfferManager and HistoryManager singletons. download starts
 * OfferManager.downloadOffers and waits through runUntil until its listener reports, so each call
 * is one finished page. Saved clicks are read back from the record for the session's device, which
 * lets tests count clicks before and after an action.
 */
package com.nativex.monetization.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;

import com.nativex.monetization.activities.OfferDescriptionActivity;
import com.nativex.monetization.business.GetOfferHistoryResponseData;
import com.nativex.monetization.communication.ServerRequestManager;
import com.nativex.monetization.enums.ConversionStatus;
import com.nativex.monetization.enums.SortOrder;
import com.nativex.monetization.ui.OfferwallRow;
import com.obveria.oneepicknight.R;
import com.test.AppTest;
import com.test.OfferwallJobsTest;

import standin.AdServer;
import standin.OfferEndpoints;

/**
 * The rules the offerwall rests on: offer pages follow the server's total, a click on an offer
 * with a full conversion message goes through its description, the history is sorted by status.
 */
public class OfferwallRulesTest extends AppTest {

	@Test
	public void offerPagesFollowTheServersTotal() {
		OfferManager offers = OfferManager.getInstance();
		// The manager is a shared singleton, so it is cleared to start from the first page.
		offers.clear();
		assertTrue(download());
		// Worked through: the first page holds 10 offers and moves the next start to 10; the
		// second adds 2, reaching the server's total of 12, and hasMore turns false.
		assertEquals(10, offers.size());
		assertTrue(offers.hasMore());
		assertEquals(10, offers.getDownloadParams().getStart());
		assertTrue(download());
		assertEquals(12, offers.size());
		assertEquals(12, offers.getMaxItemsAvailable());
		assertTrue(!offers.hasMore());
	}

	private static boolean download() {
		AtomicReference<Boolean> success = new AtomicReference<>();
		// The listener's Boolean lands in success, from whichever thread reports it.
		OfferManager.downloadOffers(RuntimeEnvironment.getApplication(), success::set, SortOrder.DEFAULT);
		runUntil(() -> success.get() != null);
		return success.get();
	}

	@Test
	public void offerWithFullMessageSavesItsClickFromTheDescription() {
		click(activity, R.id.offerwall);
		Activity wall = OfferwallJobsTest.openOfferwall();
		int before = clicks().size();
		// Row 2 is the offer the asserts below expect to be saved as id 1003; its full conversion
		// message sends the click to the description page.
		OfferwallRow bubblePop = OfferwallJobsTest.rows(wall).get(2);
		assertTrue(bubblePop.getOffer().getFullConversionActionMessage() != null);
		bubblePop.performClick();
		// The row click only requests OfferDescriptionActivity; Robolectric does not launch it, so
		// it is built from that intent.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(OfferDescriptionActivity.class.getName(), next.getComponent().getClassName());
		Activity description = Robolectric.buildActivity(OfferDescriptionActivity.class, next).setup().get();
		run(300);
		// No click is saved just by opening the description; only Go to offer saves it, finishes
		// the page and opens the store URL.
		assertEquals(before, clicks().size());
		OfferwallJobsTest.withText(description.getWindow().getDecorView(), "Go to offer").performClick();
		assertTrue(runUntil(description::isFinishing));
		assertEquals(Long.valueOf(1003), clicks().get(before));
		assertEquals("http://store.example/offer/1003", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
	}

	/** The offer ids this device clicked, as the stand-in recorded them. */
	private static List<Long> clicks() {
		return OfferEndpoints.clicksOf(AdServer.deviceOf(SessionManager.getSessionId()));
	}

	@Test
	public void historyListsPendingBeforeVerifiedWithTheirClickDates() {
		// clicks() looks the device up by session id, so a session must exist first.
		runUntil(SessionManager::hasSession);
		int before = clicks().size();
		// Each click is waited for so both are on record before the history is downloaded.
		ServerRequestManager.getInstance().saveOfferClick(activity, OfferEndpoints.offer(1003), null);
		runUntil(() -> clicks().size() == before + 1);
		ServerRequestManager.getInstance().saveOfferClick(activity, OfferEndpoints.offer(1001), null);
		runUntil(() -> clicks().size() == before + 2);
		HistoryManager history = HistoryManager.getInstance();
		history.clear();
		AtomicReference<Boolean> success = new AtomicReference<>();
		HistoryManager.downloadHistory(activity, success::set);
		assertTrue(runUntil(() -> success.get() != null) && success.get());
		// The history total must equal every click recorded for this device, earlier tests'
		// included.
		assertEquals(clicks().size(), history.getMaxItemsAvailable());
		HistoryManager.sortByStatus();
		List<GetOfferHistoryResponseData> entries = history.getItems();
		GetOfferHistoryResponseData first = entries.get(0);
		GetOfferHistoryResponseData last = entries.get(entries.size() - 1);
		// After sortByStatus, pending entries come first with a store redirect URL and verified
		// ones last with none.
		assertEquals(ConversionStatus.PENDING, first.getStatus());
		assertEquals("http://store.example/offer/" + first.getId(), first.getRedirectUrl());
		assertEquals(ConversionStatus.VERIFIED, last.getStatus());
		assertNull(last.getRedirectUrl());
		// A click from today must come out as two-digit month, day and year joined by slashes, the
		// pattern the format string yields for the current date.
		assertEquals(String.format("%1$tm/%1$td/%1$ty", new Date()), HistoryManager.calculateDate(first.getClickDate()));
	}
}
