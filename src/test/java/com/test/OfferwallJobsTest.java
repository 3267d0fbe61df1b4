/*
 * Checks the native offerwall and Test Offerwall: paging by the load-more view, icon loading,
 * keeping the scroll place on a width change, and clicks that close the wall and report through
 * toasts or a redirect intent. openOfferwall builds OfferwallActivity from the intent the last
 * click queued and waits for its first rows; rows and loadMore read the offer list through
 * OfferwallLayout.
 */
package com.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.nativex.monetization.activities.OfferwallActivity;
import com.nativex.monetization.manager.OfferClickManager;
import com.nativex.monetization.ui.OfferwallLayout;
import com.nativex.monetization.ui.OfferwallRow;
import com.obveria.oneepicknight.R;

/**
 * Offerwall and Test Offerwall, from TestActivity's buttons.
 */
public class OfferwallJobsTest extends AppTest {

	@Test
	public void offerwallPagesTheStandInOffersAndOpensAClick() {
		click(activity, R.id.offerwall);
		Activity wall = openOfferwall();
		// The first page holds 10 rows; the icon of the first row loads in the background, hence
		// the wait.
		assertEquals(10, rows(wall).size());
		assertEquals("Tower Builder", rows(wall).get(0).getOffer().getDisplayName());
		assertTrue(runUntil(() -> ((ImageView) rows(wall).get(0).getChildAt(0)).getDrawable() != null));
		loadMore(wall);
		// Loading more appends the last 2 offers, for 12 rows.
		assertTrue(runUntil(() -> rows(wall).size() == 12));
		rows(wall).get(0).performClick();
		// Clicking a row finishes the wall, toasts leaving the app and queues a redirect to that
		// offer's store page.
		assertTrue(runUntil(wall::isFinishing));
		assertTrue(toasted("SDKListener: Native offerwall LEAVING_APPLICATION"));
		Intent redirect = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("http://store.example/offer/1001", redirect.getDataString());
	}

	@Test
	public void offerwallKeepsItsScrollPlaceWhenItsWidthChanges() {
		click(activity, R.id.offerwall);
		ViewGroup list = layout(openOfferwall()).getOfferList();
		// The list is scrolled 100 px, then measured and laid out 100 px narrower; it must still
		// be scrolled 100 px.
		list.scrollTo(0, 100);
		list.measure(MeasureSpec.makeMeasureSpec(list.getWidth() - 100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(list.getHeight(), MeasureSpec.EXACTLY));
		list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
		assertEquals(100, list.getScrollY());
	}

	@Test
	public void testOfferwallPagesMockedOffersClicksAndHistory() {
		Activity wall = openTestOfferwall();
		// Takes the first row whose offer has no full conversion action message.
		OfferwallRow plain = rows(wall).stream().filter(row -> row.getOffer().getFullConversionActionMessage() == null).findFirst().get();
		String name = plain.getOffer().getDisplayName();
		// The click waits for a new session while the wall closes and TestActivity resumes.
		plain.performClick();
		assertTrue(runUntil(wall::isFinishing));
		// TestActivity resumes as the code comment above says, and the click's toast follows.
		controller.resume();
		assertTrue(toasted(name + " clicked."));
		Activity again = openTestOfferwall();
		// The reopened wall shows mocked offers named by index, Offer 9 at row 9; load more brings
		// 20 rows.
		assertEquals("Offer 9", rows(again).get(9).getOffer().getDisplayName());
		loadMore(again);
		assertTrue(runUntil(() -> rows(again).size() == 20));
		ListView history = layout(again).getHistoryList();
		withText(again.getWindow().getDecorView(), "History").performClick();
		// The history tab lists 21 entries; clicking position 20, the last, brings the count to
		// 41.
		assertTrue(runUntil(() -> history.getAdapter().getCount() == 21));
		history.performItemClick(null, 20, 20);
		assertTrue(runUntil(() -> history.getAdapter().getCount() == 41));
		// Resumed again so the base class's teardown starts from a resumed activity.
		controller.resume();
	}

	/** Opens Test Offerwall as the program does: TestActivity pauses, which ends the session. */
	private Activity openTestOfferwall() {
		click(activity, R.id.testOfferwall);
		// Pausing ends the session, as when the wall covers TestActivity.
		controller.pause();
		return openOfferwall();
	}

	/** Opens the offerwall the last click started and waits for its first page. */
	public static Activity openOfferwall() {
		// A click in an earlier test disabled clicks, and the reset looper lost their re-enabling.
		OfferClickManager.enableClick();
		// Takes the next queued intent, so a caller must click the opening button first.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Activity wall = Robolectric.buildActivity(OfferwallActivity.class, intent).setup().get();
		// Waits up to 5 s for the first rows but returns the wall even if none came.
		runUntil(() -> !rows(wall).isEmpty());
		return wall;
	}

	public static OfferwallLayout layout(Activity wall) {
		// The OfferwallLayout is the first child of the content view.
		return (OfferwallLayout) ((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0);
	}

	public static List<OfferwallRow> rows(Activity wall) {
		List<OfferwallRow> rows = new ArrayList<>();
		ViewGroup list = layout(wall).getOfferList();
		for (int i = 0; i < list.getChildCount(); i++) {
			// Non-row children, such as the load-more view, are skipped.
			if (list.getChildAt(i) instanceof OfferwallRow) {
				rows.add((OfferwallRow) list.getChildAt(i));
			}
		}
		return rows;
	}

	/** Clicks the load-more view, the list's last child. */
	public static void loadMore(Activity wall) {
		ViewGroup list = layout(wall).getOfferList();
		View last = list.getChildAt(list.getChildCount() - 1);
		// Fails if the last child is a row, i.e. when no load-more view is present.
		assertTrue(!(last instanceof OfferwallRow));
		last.performClick();
	}
}
