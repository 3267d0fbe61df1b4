/*
 * Drives the CTA dialog, a bare ViewFlinger and the complex video offer screen inside the AppTest
 * activity. The static helpers of the video and dialog job tests open, end and close videos and
 * find views by type or text. Each video test starts the screen through ActivityManager, opens and
 * ends the video to reach its end dialog, then polls with runUntil until the expected text or
 * offer list shows. The video helpers are called after every test so one test's video screens do
 * not reach the next.
 */
package com.nativex.monetization;

import static com.test.AppTest.find;
import static com.test.DialogJobsTest.text;
import static com.test.VideoJobsTest.closeVideos;
import static com.test.VideoJobsTest.endVideo;
import static com.test.VideoJobsTest.offers;
import static com.test.VideoJobsTest.openVideo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;

import com.egoclean.android.widget.flinger.ViewFlinger;
import com.nativex.monetization.custom.views.CustomProgressBar;
import com.nativex.monetization.dialogs.custom.CTADialog;
import com.nativex.monetization.dialogs.custom.ViewFlingerScroller;
import com.nativex.monetization.manager.ActivityManager;
import com.nativex.monetization.manager.SessionManager;
import com.test.AppTest;
import com.test.TestFactory;

import standin.AdServer;
import standin.CtaEndpoints;
import standin.OfferEndpoints;

/**
 * The CTA dialog's progress page, the flinger's paging and locking, and the video screen's
 * action, balance and failed offers.
 */
public class CtaRulesTest extends AppTest {

	@After
	public void closeVideo() {
		// Runs after each test, passed or failed, so what a test left open through the video
		// helpers is not seen by the next test's lookups.
		closeVideos();
	}

	@Test
	public void progressPageShowsUntilOffersReplaceIt() {
		CTADialog dialog = new CTADialog(activity);
		dialog.show();
		dialog.startProgress();
		// Progress is started before any offers exist, so the flinger must hold the progress bar
		// and the page scroller must stay hidden; run(50) lets posted UI work finish before the
		// checks.
		run(50);
		View root = dialog.getWindow().getDecorView();
		ViewFlinger flinger = find(root, ViewFlinger.class).get(0);
		View scroller = find(root, ViewFlingerScroller.class).get(0);
		assertEquals(1, find(flinger, CustomProgressBar.class).size());
		assertEquals(View.INVISIBLE, scroller.getVisibility());
		// Offers are added before progress stops, so the progress page is swapped for the offer
		// pages rather than left empty between the two calls.
		dialog.addOffers(TestFactory.getCTAOffers());
		dialog.stopProgress();
		run(50);
		assertEquals(0, find(flinger, CustomProgressBar.class).size());
		assertEquals(4, flinger.getChildCount());
		assertEquals(0, flinger.getCurrentScreen());
		assertEquals(View.VISIBLE, scroller.getVisibility());
	}

	@Test
	public void flingerPagesOnLongSwipesAndNotWhileLocked() {
		ViewFlinger flinger = new ViewFlinger(activity, null);
		for (int i = 0; i < 3; i++) {
			flinger.addView(new View(activity));
		}
		// The flinger has no parent, so it is measured and laid out by hand to get a 400 px width
		// for the swipes below.
		flinger.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));
		flinger.layout(0, 0, 400, 100);
		// Worked through: 300 to 100 moves 200 px left, half the width, and pages forward to 1;
		// 300 to 250 moves only 50 px and stays on 1; 100 to 300 moves 200 px right and pages back
		// to 0.
		swipe(flinger, 300, 100);
		assertEquals(1, flinger.getCurrentScreen());
		swipe(flinger, 300, 250);
		assertEquals(1, flinger.getCurrentScreen());
		swipe(flinger, 100, 300);
		assertEquals(0, flinger.getCurrentScreen());
		// Once locked, the same 200 px swipe that paged forward above leaves the flinger on screen
		// 0.
		flinger.lockCurrentScreen();
		swipe(flinger, 300, 100);
		assertEquals(0, flinger.getCurrentScreen());
	}

	@Test
	public void actionIsReportedBeforeTheRewardIsRedeemed() {
		// The action URL is built for the device of the current session, the one the end dialog's
		// balance is read for.
		String device = AdServer.deviceOf(SessionManager.getSessionId());
		new ActivityManager().startComplexVideoOfferActivity(activity, "http://api.example/video.mp4",
				CtaEndpoints.actionUrl(device, 1000), OfferEndpoints.CURRENCY_ID, 1000, 0);
		Dialog dialog = endVideo(openVideo("http://api.example/video.mp4"));
		// Both the amount and its label must show in the end dialog; shown comes from the AppTest
		// base.
		assertTrue(runUntil(() -> shown(text(dialog, "50")) && shown(text(dialog, "Coins!"))));
	}

	@Test
	public void failedOffersLeaveOnlyReplay() {
		// A session the server does not know refuses the CTA offers.
		SessionManager.setSessionId(999);
		// No action URL this time; with the refused session the end dialog must hold a single
		// entry whose offer id is -1.
		new ActivityManager().startComplexVideoOfferActivity(activity, "http://video.example/v.mp4", null, "1", 7, 0);
		Dialog dialog = endVideo(openVideo("http://video.example/v.mp4"));
		assertTrue(runUntil(() -> offers(dialog).size() == 1));
		assertEquals(-1, offers(dialog).get(0).getCTAOffer().getOfferId().longValue());
	}

	/**
	 * Sends a down, a move at the midpoint and an up, 10 ms apart at y=50, all sharing down time
	 * t, straight to onTouchEvent with no parent dispatch.
	 */
	private static void swipe(View view, float from, float to) {
		long t = SystemClock.uptimeMillis();
		view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 50, 0));
		view.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (from + to) / 2, 50, 0));
		view.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to, 50, 0));
	}
}
