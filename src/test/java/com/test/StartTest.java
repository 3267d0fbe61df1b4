/*
 * Drives TestActivity under Robolectric against the local AdServer, checking the session lifecycle
 * and the menu dialogs by clicking views and menu items, then reading toasts, dialogs and server
 * state. Each test starts from the activity and controller inherited from AppTest. openMenu and
 * info wrap the click-then-read-the-latest-dialog steps the tests repeat. Client and server hold
 * the session separately, in SessionManager and in AdServer's in-memory map, so tests compare the
 * two through the session id.
 */
package com.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;

import com.nativex.common.ServerConfig;
import com.nativex.monetization.MonetizationManager;
import com.nativex.monetization.manager.SessionManager;
import com.obveria.oneepicknight.R;

import standin.AdServer;

/**
 * The start and TestActivity's own screens: session on resume, the inputs and device-ids dialogs,
 * the debug-messages switch, the info dialog, the blank test screen.
 */
public class StartTest extends AppTest {

	@Test
	public void startCreatesSessionPauseEndsItReleaseReleases() {
		// Starting the activity alone is expected to initialize the manager and toast the id of
		// the session it opened.
		assertTrue(MonetizationManager.isInitialized());
		assertTrue(toasted("SessionId -> " + SessionManager.getSessionId()));
		controller.pause();
		assertTrue(toasted("Session ended"));
		// Pause must end the session on both sides: AdServer reports it inactive, or unknown, and
		// the client holds none.
		assertFalse(AdServer.isActive(SessionManager.getSessionId()) || SessionManager.hasSession());
		controller.resume();
		click(activity, R.id.release);
		assertFalse(MonetizationManager.isInitialized());
	}

	@Test
	public void createSessionReportsTheExistingSession() {
		runUntil(SessionManager::hasSession);
		long id = SessionManager.getSessionId();
		// The toast is reset so the check below can only see a toast from this click.
		ShadowToast.reset();
		click(activity, R.id.createSession);
		// A second create reports the open session rather than opening another; AdServer hands out
		// ids 1, 2, ..., so a new session would show a different id.
		assertEquals("SessionId -> " + id, ShadowToast.getTextOfLatestToast());
		assertEquals(id, SessionManager.getSessionId());
	}

	@Test
	public void unreachableServerFailsTheSession() throws Exception {
		runUntil(SessionManager::hasSession);
		// The private static field is rewritten by reflection (set with a null target) to a host
		// AdServer does not answer.
		Field url = ServerConfig.class.getDeclaredField("serverUrl");
		url.setAccessible(true);
		url.set(null, "http://offline.example/");
		// Pause ends the current session, run(300) lets that finish, and resume then tries to open
		// a new session against the changed url.
		controller.pause();
		run(300);
		controller.resume();
		assertTrue(toasted("Session creation failed"));
		assertFalse(SessionManager.hasSession());
	}

	@Test
	public void publisherInputsAreCheckedStoredAndApplied() {
		Dialog dialog = openMenu(R.id.menuPublisherInputs);
		EditText appId = dialog.findViewById(R.id.appId);
		EditText packageName = dialog.findViewById(R.id.packageName);
		assertEquals("com.example.torch", packageName.getText().toString());
		// The app id is checked before the package name, so "0" fails first even though the
		// package name is still valid.
		appId.setText("0");
		dialog.findViewById(R.id.saveParams).performClick();
		assertEquals("Invalid inputs: AppId cannot be <= 0", ShadowToast.getTextOfLatestToast());
		appId.setText("777");
		packageName.setText("");
		dialog.findViewById(R.id.saveParams).performClick();
		assertEquals("Invalid inputs: Package name must be valid", ShadowToast.getTextOfLatestToast());
		// Invalid input only toasts; the dialog stays open for correction.
		assertTrue(dialog.isShowing());

		packageName.setText("com.example.other");
		dialog.findViewById(R.id.saveParams).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(777, MonetizationManager.getAppId());
		// The next session must carry the saved app id to the server, where the Session records
		// it.
		click(activity, R.id.createSession);
		assertTrue(runUntil(SessionManager::hasSession));
		assertEquals(777, AdServer.session(SessionManager.getSessionId()).appId);

		dialog = openMenu(R.id.menuPublisherInputs);
		assertEquals("777", ((EditText) dialog.findViewById(R.id.appId)).getText().toString());
		dialog.findViewById(R.id.cancel).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void deviceIdentifiersAreSetShownAndCleared() {
		Dialog dialog = openMenu(R.id.menuDeviceIdentifiers);
		((EditText) dialog.findViewById(R.id.model)).setText("Tester");
		dialog.findViewById(R.id.btnSet).performClick();
		// After Set, the info dialog shows the device name typed into the model field.
		assertTrue(info().contains("Device Name: Tester"));

		dialog = openMenu(R.id.menuDeviceIdentifiers);
		assertEquals("Tester", ((EditText) dialog.findViewById(R.id.model)).getText().toString());
		dialog.findViewById(R.id.btnClear).performClick();
		assertFalse(info().contains("Device Name: Tester"));
	}

	@Test
	public void debugMessagesSwitchHidesToastsAcrossRestarts() {
		runUntil(SessionManager::hasSession);
		shadowOf(activity).clickMenuItem(R.id.menuShowDebugMessages);
		// A fresh activity is built so the switch is tested across a restart, not just on the
		// current screen.
		activity = Robolectric.buildActivity(TestActivity.class).setup().get();
		ShadowToast.reset();
		click(activity, R.id.createSession);
		run(300);
		// With the switch off, not even the session toast appears.
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void infoShowsSessionAndDevice() {
		assertTrue(runUntil(SessionManager::hasSession));
		String info = info();
		assertTrue(info, info.startsWith("PublisherSessionId: " + SessionManager.getSessionId()));
		assertTrue(info, info.contains("w3iDeviceId: " + AdServer.deviceOf(SessionManager.getSessionId())));
	}

	@Test
	public void blankTestActivityShowsItsLayout() {
		BlankTestActivity blank = Robolectric.setupActivity(BlankTestActivity.class);
		assertTrue(shown(blank.findViewById(BlankTestActivity.ID_LAYOUT)));
	}

	/**
	 * Returns the latest dialog, so the menu item must open one; otherwise an older dialog comes
	 * back.
	 */
	private Dialog openMenu(int item) {
		shadowOf(activity).clickMenuItem(item);
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Reads the info dialog's message, dismisses it and runs 100 so later steps find no info
	 * dialog still open.
	 */
	private String info() {
		click(activity, R.id.viewInfo);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		String message = shadowOf(dialog).getMessage().toString();
		dialog.dismiss();
		run(100);
		return message;
	}
}
