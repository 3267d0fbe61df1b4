/*
 * Exercises the video and CTA screens end to end against the local AdServer. A test clicks a
 * button or row, then openVideo builds the ComplexVideoActivity from the intent that click started
 * and waits until it plays the expected url. endVideo fires the completion listener to bring up
 * the offer dialog, which offers, text and clickOffer then read and drive. Every screen openVideo
 * opens goes into the static opened list, which closeScreens empties after each test; openVideo,
 * endVideo, offers and closeVideos are static so other test classes can reuse them. Offer clicks
 * are checked through the ACTION_VIEW intents they start (opens) or the toasts they show.
 */
package com.test;

import static com.test.AppTest.find;
import static com.test.DialogJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.nativex.monetization.activities.ComplexVideoActivity;
import com.nativex.monetization.communication.ServerRequestManager;
import com.nativex.monetization.dialogs.custom.CTADialog;
import com.nativex.monetization.dialogs.custom.OfferLayout;
import com.nativex.monetization.manager.ActivityManager;
import com.obveria.oneepicknight.R;
import com.sun.net.httpserver.HttpServer;

/**
 * Test video offer, test CTA, ChooserActivity's CTA entry, AdvertiserTestActivity's dialog,
 * VideoURLsTest, VideoViewActivity, LinearProgressBarActivity and TestFactory's CTA offers.
 */
public class VideoJobsTest extends AppTest {
	/**
	 * Static, so screens opened by callers from other classes are tracked too; closeVideos must
	 * run to empty it.
	 */
	private static final List<ActivityController<?>> opened = new ArrayList<>();

	@After
	public void closeScreens() {
		closeVideos();
		// Drops TestVideoOffer's dummy manager.
		ServerRequestManager.getInstance().release();
	}

	/** Destroys the video screens openVideo launched. */
	public static void closeVideos() {
		// Destroying each screen stops its playback; clearing the list keeps the next call from
		// destroying the same screens again.
		opened.forEach(ActivityController::destroy);
		opened.clear();
	}

	@Test
	public void testVideoOfferPlaysThenShowsOffersAndBalance() {
		click(activity, R.id.testVideoOffer);
		VideoView video = openVideo("http://video.example/DolphinPlay.ComplexVideo.New.mp4");
		Dialog dialog = endVideo(video);
		// The balance, the reward text and all four offer rows load asynchronously, so they are
		// polled together; 50 matches CtaEndpoints.VIDEO_REWARD.
		assertTrue(runUntil(() -> shown(text(dialog, "50")) && shown(text(dialog, "Coins!")) && offers(dialog).size() == 4));
		clickOffer(dialog, "Example Studios on Twitter");
		assertTrue(opens("http://twitter.com/examplestudios"));
	}

	@Test
	public void testCtaShowsProgressThenOffersThenBalance() {
		click(activity, R.id.btnTestCTA);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A progress bar must show before any offers arrive.
		assertTrue(shown(find(dialog.getWindow().getDecorView(), ProgressBar.class).get(0)));
		// First the five offer rows are awaited, then the balance separately, since the two can
		// arrive at different times.
		assertTrue(runUntil(() -> offers(dialog).size() == 5 && shown(text(dialog, "CTAOffer 4"))));
		assertTrue(runUntil(() -> shown(text(dialog, "10000")) && shown(text(dialog, "Points!"))));
	}

	@Test
	public void chooserCtaEntryShowsOffersBalanceAndClicks() {
		ChooserActivity chooser = Robolectric.buildActivity(ChooserActivity.class).setup().get();
		withText(chooser.getWindow().getDecorView(), "CTA Dialog").performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(5, offers(dialog).size());
		// The balance is checked after a fixed 4200 run rather than polled, so it must appear
		// within that time.
		run(4200);
		assertTrue(shown(text(dialog, "434")) && shown(text(dialog, "Virtual Leva!")));
		clickOffer(dialog, "Offer name 1");
		assertTrue(toasted("Click on offer: Offer name 1"));
	}

	@Test
	public void advertiserTestDialogShowsItsTitle() {
		AdvertiserTestActivity screen = Robolectric.buildActivity(AdvertiserTestActivity.class).setup().get();
		click(screen, R.id.at_show_dialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof CTADialog && shown(text(dialog, "Custom Alert Dialog")));
	}

	@Test
	public void videoUrlRowPlaysItsVideoAndReplays() {
		VideoURLsTest screen = Robolectric.buildActivity(VideoURLsTest.class).setup().get();
		ListView list = find(screen.getWindow().getDecorView(), ListView.class).get(0);
		// Row 5 must start nothing, which getNextStartedActivity shows by returning null; row 1
		// then starts its video.
		list.performItemClick(list.getAdapter().getView(5, null, list), 5, 5);
		assertNull(shadowOf(screen.getApplication()).getNextStartedActivity());
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		VideoView video = openVideo("http://videos.example/prometheus-tlr1_320p_768k_aac.mp4");
		Dialog dialog = endVideo(video);
		// The stand-in's three CTA offers, then Replay.
		assertTrue(runUntil(() -> offers(dialog).size() == 4));
		// Word Quest Live is NAMES[1] in CtaEndpoints, so its id is FIRST_ID + 1 = 2002, the
		// number the opened store url ends with.
		clickOffer(dialog, "Word Quest Live");
		assertTrue(opens("http://store.example/offer/2002"));

		// Replay hides the dialog and restarts the video; a second completion must show the same
		// dialog again, still with four rows and none added twice.
		clickOffer(dialog, "Replay");
		assertFalse(dialog.isShowing());
		assertTrue(video.isPlaying());
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertTrue(dialog.isShowing());
		assertEquals(4, offers(dialog).size());
	}

	@Test
	public void videoUrlFollowsARelativeRedirectAndGivesUpOnALoop() throws IOException {
		// Port 0 lets the system pick a free port on loopback; base is built from the address
		// actually bound.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		String base = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
		// /moved redirects with a relative Location to /final, while /loop and /again redirect to
		// each other with absolute urls.
		Map<String, String> redirects = Map.of("/moved", "/final", "/loop", base + "again", "/again", base + "loop");
		server.createContext("/", ex -> {
			String location = redirects.get(ex.getRequestURI().getPath());
			if (location != null) {
				ex.getResponseHeaders().set("Location", location);
			}
			// A length of -1 sends no body; only the mapped paths answer 302 with their Location.
			ex.sendResponseHeaders(location != null ? 302 : 200, -1);
			ex.close();
		});
		server.start();
		try {
			// The relative Location resolves against base, so the screen must play base + "final".
			new ActivityManager().startComplexVideoOfferActivity(activity, base + "moved", null, "434", 1000L, 0);
			openVideo(base + "final");
			// A loop has no end to play, so the url plays as given.
			new ActivityManager().startComplexVideoOfferActivity(activity, base + "loop", null, "434", 1000L, 0);
			openVideo(base + "loop");
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void videoViewAndProgressBarScreensShowTheirViews() {
		VideoView video = Robolectric.buildActivity(VideoViewActivity.class).setup().get().videoView.getVideoView();
		assertTrue(shown(video));
		// The video view is laid out as wide as the screen.
		assertEquals(video.getResources().getDisplayMetrics().widthPixels, video.getLayoutParams().width);
		assertTrue(shown(Robolectric.buildActivity(LinearProgressBarActivity.class).setup().get().progress));
	}

	@Test
	public void factoryOffersShowInTheCtaDialog() {
		CTADialog dialog = new CTADialog(activity);
		dialog.addOffers(TestFactory.getCTAOffers());
		dialog.show();
		assertEquals(4, offers(dialog).size());
		// The fourth factory offer carries id 104.
		assertEquals(104, offers(dialog).get(3).getCTAOffer().getOfferId().longValue());
		assertTrue(shown(text(dialog, "Offer name 4")));
	}

	/** Launches the started video screen, checks it plays url and returns its video. */
	public static VideoView openVideo(String url) {
		// getNextStartedActivity removes the intent it returns, so each call to openVideo consumes
		// one started screen.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ActivityController<ComplexVideoActivity> screen = Robolectric.buildActivity(ComplexVideoActivity.class, intent).setup();
		opened.add(screen);
		VideoView video = find(screen.get().getWindow().getDecorView(), VideoView.class).get(0);
		assertTrue(runUntil(() -> url.equals(shadowOf(video).getVideoURIString()) && video.isPlaying()));
		return video;
	}

	/** Ends the video's playback and returns the dialog that then shows. */
	public static Dialog endVideo(VideoView video) {
		// No MediaPlayer exists here, so the listener is called directly with null to end
		// playback.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		return ShadowDialog.getLatestDialog();
	}

	public static List<OfferLayout> offers(Dialog dialog) {
		return find(dialog.getWindow().getDecorView(), OfferLayout.class);
	}

	private static void clickOffer(Dialog dialog, String name) {
		((View) text(dialog, name).getParent().getParent()).performClick();
		run(50);
	}

	/** Waits for an ACTION_VIEW of that url. */
	private boolean opens(String url) {
		// A one-element array lets the lambda keep a result; |= holds a match once found, while
		// each poll takes the next started intent and skips any that do not match.
		boolean[] opened = { false };
		return runUntil(() -> {
			Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
			opened[0] |= intent != null && Intent.ACTION_VIEW.equals(intent.getAction()) && url.equals(intent.getDataString());
			return opened[0];
		});
	}
}
