package com.test;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import standin.AdServer;

/**
 * Base of the tests: the stand-in server runs, TestActivity starts as the launcher does, and
 * leaves through pause, stop and destroy after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected ActivityController<TestActivity> controller;
	protected TestActivity activity;

	@Before
	public void startApp() {
		AdServer.start();
		controller = Robolectric.buildActivity(TestActivity.class).setup();
		activity = controller.get();
		run(500);
	}

	@After
	public void leaveApp() {
		controller.pause().stop().destroy();
		run(300);
	}

	/** Runs the main looper, with the background requests, for ms milliseconds. */
	protected static void run(long ms) {
		long end = System.currentTimeMillis() + ms;
		long last = System.currentTimeMillis();
		while (System.currentTimeMillis() < end) {
			sleep(10);
			long now = System.currentTimeMillis();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
			last = now;
		}
	}

	/** Runs the main looper until the condition holds, for 5 s at most. */
	protected static boolean runUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			run(20);
		}
		return condition.getAsBoolean();
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Clicks the view of that id on the activity and runs the looper a little. */
	protected static void click(Activity on, int id) {
		on.findViewById(id).performClick();
		run(100);
	}

	/** Waits for a toast with that text among the toasts shown so far. */
	protected static boolean toasted(String text) {
		return runUntil(() -> ShadowToast.showedToast(text));
	}

	protected static boolean shown(View view) {
		return view != null && view.isShown();
	}

	/** The views of that type under view, depth first. */
	public static <T extends View> List<T> find(View view, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			found.addAll(find(((ViewGroup) view).getChildAt(i), type));
		}
		return found;
	}

	/** The first shown view under root showing that text, else null. */
	public static TextView withText(View root, String text) {
		for (TextView view : find(root, TextView.class)) {
			if (text.contentEquals(view.getText()) && view.isShown()) {
				return view;
			}
		}
		return null;
	}

	/** The next Activity intent the app starts, waiting for it. */
	public static Intent started() {
		Intent[] intent = new Intent[1];
		runUntil(() -> intent[0] != null || (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return intent[0];
	}
}
