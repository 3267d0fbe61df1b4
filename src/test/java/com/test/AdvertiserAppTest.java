package com.test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;

import android.app.Activity;
import android.widget.EditText;

import com.nativex.advertiser.DeviceManager;
import com.nativex.monetization.manager.SessionManager;

/**
 * AppTest that also reads the stand-in's printed lines, one per request it answered.
 */
public abstract class AdvertiserAppTest extends AppTest {
	private final ByteArrayOutputStream lines = new ByteArrayOutputStream();
	private PrintStream out;

	@Before
	public void readStandIn() {
		runUntil(SessionManager::hasSession);
		out = System.out;
		System.setOut(new PrintStream(lines, true));
	}

	@After
	public void stopReading() {
		System.setOut(out);
	}

	/** Waits until the stand-in has printed a line holding all these texts. */
	protected boolean standIn(String... texts) {
		return runUntil(() -> lines.toString().lines().anyMatch(line -> {
			for (String text : texts) {
				if (!line.contains(text)) {
					return false;
				}
			}
			return true;
		}));
	}

	protected boolean standInSaid(String text) {
		return lines.toString().contains(text);
	}

	protected String deviceId() {
		return DeviceManager.getDeviceInstance(activity).getDeviceId();
	}

	protected static void type(Activity on, int id, String text) {
		((EditText) on.findViewById(id)).setText(text);
	}

	/** A two-step button: the first click shows the field, the second sends what it holds. */
	protected void twoStep(int button, int field, String text) {
		click(activity, button);
		type(activity, field, text);
		click(activity, button);
	}
}
