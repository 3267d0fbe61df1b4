/*
 * Checks theme colors and three SDK dialogs under Robolectric without the AppTest base. A plain
 * Activity is built for each test instance, and a ClickListenerV2 lambda records every callback as
 * the item id and started flag in clicks. ThemeManager.setTheme is a static call, so the theme set
 * by a test is reset to null after every test.
 */
package com.nativex.monetization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;

import com.nativex.common.Message;
import com.nativex.common.Violation;
import com.nativex.monetization.listeners.ClickListenerV2;
import com.nativex.monetization.manager.DialogManager;
import com.nativex.monetization.theme.DarkTheme;
import com.nativex.monetization.theme.OriginalTheme;
import com.nativex.monetization.theme.Theme;
import com.nativex.monetization.theme.ThemeElementTypes;
import com.nativex.monetization.theme.ThemeManager;
import com.test.DialogJobsTest;

/**
 * The rules the themes and the SDK's dialogs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogRulesTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final ArrayList<String> clicks = new ArrayList<String>();
	/**
	 * Each callback becomes a string such as "100 false", the form the decline test compares
	 * against.
	 */
	private final ClickListenerV2 listener = (item, started) -> clicks.add(item + " " + started);

	@After
	public void resetTheme() {
		ThemeManager.setTheme(null);
	}

	@Test
	public void getColorNeverNullAndFallsBackToTheOriginal() {
		Theme original = new OriginalTheme();
		// An anonymous Theme that overrides nothing, so each element must resolve to the
		// OriginalTheme's color rather than null.
		ThemeManager.setTheme(new Theme() {
		});
		for (ThemeElementTypes element : ThemeElementTypes.values()) {
			assertEquals(original.getColor(element), ThemeManager.getColor(element));
		}
	}

	@Test
	public void darkAndOriginalThemesDifferVisibly() {
		// Each pair is a background and the text drawn on it: the dark theme needs light text on a
		// dark background and the original theme the reverse.
		ThemeElementTypes[][] pairs = { { ThemeElementTypes.DIALOG_BACKGROUND, ThemeElementTypes.DIALOG_TEXT_COLOR },
				{ ThemeElementTypes.VIDEO_ACTION_DIALOG_BACKGROUND, ThemeElementTypes.VIDEO_ACTION_DIALOG_OFFER_NAME_TEXT_COLOR },
				{ ThemeElementTypes.OFFERWALL_OFFERLIST_OFFER_BACKGROUND, ThemeElementTypes.OFFERWALL_OFFER_NAME_TEXT_COLOR } };
		for (ThemeElementTypes[] pair : pairs) {
			assertTrue(light(new DarkTheme(), pair[1]) && !light(new DarkTheme(), pair[0]));
			assertTrue(light(new OriginalTheme(), pair[0]) && !light(new OriginalTheme(), pair[1]));
		}
	}

	@Test
	public void declineAndBackReportNotStarted() {
		// The expected list shows rateMyApp reporting item 100 and upgradeMyApp item 101;
		// declining by button and backing out must both report started=false.
		MonetizationManager.rateMyApp(activity, new DialogInputs(), listener);
		DialogJobsTest.text(ShadowDialog.getLatestDialog(), "No, thanks").performClick();
		MonetizationManager.upgradeMyApp(activity, new DialogInputs(), listener);
		ShadowDialog.getLatestDialog().onBackPressed();
		// Idles the main looper so callbacks posted by the two dismissals run before clicks is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("100 false", "101 false"), clicks);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void messagesDialogListsBothKindsOrSaysNone() {
		Message message = new Message();
		message.setDisplayName("Name");
		message.setDisplayText("Text");
		Violation violation = new Violation();
		violation.setType("Type");
		violation.setEntity("Entity");
		violation.setMessage("Says");
		Dialog dialog = DialogManager.getInstance().showMessagesDialog(activity, new ArrayList<Message>(Arrays.asList(message)),
				new ArrayList<Violation>(Arrays.asList(violation)));
		// With one message and one violation, all five fields show and the empty notice does not;
		// with both lists empty the notice shows.
		for (String text : new String[] { "Name", "Text", "Type", "Entity", "Says" }) {
			assertNotNull(text, DialogJobsTest.text(dialog, text));
		}
		assertNull(DialogJobsTest.text(dialog, "No messages"));
		dialog = DialogManager.getInstance().showMessagesDialog(activity, new ArrayList<Message>(), new ArrayList<Violation>());
		assertNotNull(DialogJobsTest.text(dialog, "No messages"));
	}

	private static boolean light(Theme theme, ThemeElementTypes element) {
		// Color.luminance returns 0 for black up to 1 for white; above 0.5 counts as light.
		return Color.luminance(theme.getColor(element)) > 0.5f;
	}
}
