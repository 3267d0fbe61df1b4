package com.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.nativex.monetization.MonetizationManager;
import com.nativex.monetization.manager.SessionManager;
import com.obveria.oneepicknight.R;

/**
 * J1 start and J6 create session: the stand-in gives the session on resume, pause ends it.
 */
public class StartTest extends AppTest {

	@Test
	public void startCreatesSessionAndPauseEndsIt() {
		assertTrue(MonetizationManager.isInitialized());
		assertTrue(toasted("SessionId -> " + SessionManager.getSessionId()));
		controller.pause();
		assertTrue(toasted("Session ended"));
		assertTrue(!SessionManager.hasSession());
	}

	@Test
	public void createSessionReportsTheExistingSession() {
		runUntil(SessionManager::hasSession);
		long id = SessionManager.getSessionId();
		ShadowToast.reset();
		click(activity, R.id.createSession);
		assertEquals("SessionId -> " + id, ShadowToast.getTextOfLatestToast());
		assertEquals(id, SessionManager.getSessionId());
	}
}
