/*
 * Taps the SDK's dialogs as a user would and reads what they show: the theme picker and the CTA
 * dialog drawn in the chosen theme, the rate and upgrade dialogs with their store intent and
 * toasts, and ChooserActivity's messages and connectivity dialogs. Dialogs are taken as
 * ShadowDialog's latest one and their views are found by visible text through text and withText.
 */
package com.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nativex.monetization.MonetizationManager;
import com.nativex.monetization.theme.DarkTheme;
import com.nativex.monetization.theme.ThemeElementTypes;
import com.nativex.monetization.theme.ThemeManager;
import com.obveria.oneepicknight.R;

/**
 * Themes, rate app, upgrade app and ChooserActivity's message and connectivity entries, tapped as
 * a person taps them.
 */
public class DialogJobsTest extends AppTest {

	/**
	 * ThemeManager keeps the theme statically, so clearing it stops DarkTheme from carrying into
	 * the next test.
	 */
	@After
	public void resetTheme() {
		ThemeManager.setTheme(null);
	}

	@Test
	public void darkThemePickedThenDrawsTheCtaDialog() {
		click(activity, R.id.testThemes);
		Dialog themes = ShadowDialog.getLatestDialog();
		GridView grid = themes.findViewById(R.id.theme_grid);
		// The grid item at position 1 selects DarkTheme, and picking it closes the theme dialog.
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		assertTrue(ThemeManager.getTheme() instanceof DarkTheme);
		assertFalse(themes.isShowing());

		click(activity, R.id.btnTestCTA);
		Dialog cta = ShadowDialog.getLatestDialog();
		// A fresh DarkTheme supplies the expected colors for the CTA dialog's content background
		// and its title text.
		DarkTheme dark = new DarkTheme();
		View content = ((ViewGroup) cta.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals((int) dark.getColor(ThemeElementTypes.VIDEO_ACTION_DIALOG_BACKGROUND),
				((GradientDrawable) content.getBackground()).getColor().getDefaultColor());
		assertEquals((int) dark.getColor(ThemeElementTypes.VIDEO_ACTION_DIALOG_TITLE_CONGRATULATIONS_TEXT_COLOR),
				text(cta, "Thanks for Watching").getCurrentTextColor());
	}

	@Test
	public void rateAppAcceptedOpensTheStorePage() {
		// openStoreDialog types "Gold" and "5", which is where "5 Gold" in the title comes from.
		Dialog dialog = openStoreDialog(R.id.showRateDialog, R.id.rateAppCurrencyName, R.id.rateAppCurrencyAmount);
		assertNotNull(text(dialog, "Rate this app and get 5 Gold"));
		assertNotNull(find(dialog.getWindow().getDecorView(), ImageView.class).get(0).getDrawable());
		text(dialog, "Rate").performClick();
		// Accepting must start a view intent for this package's market details page, then toast
		// the decision.
		Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=" + MonetizationManager.getPackageName(), intent.getDataString());
		assertTrue(toasted("User decided to rate app"));
	}

	@Test
	public void upgradeAppAcceptedIsReported() {
		Dialog dialog = openStoreDialog(R.id.showUpgradeDialog, R.id.upgradeAppCurrencyName, R.id.upgradeAppCurrencyAmount);
		assertNotNull(text(dialog, "Upgrade this app and get 5 Gold"));
		text(dialog, "Upgrade").performClick();
		// Accepting upgrade reports leaving the app through the listener toast before the decision
		// toast.
		assertTrue(toasted("SDKListener: Upgrade app LEAVING_APPLICATION"));
		assertTrue(toasted("User decided to upgrade app"));
	}

	@Test
	public void chooserShowsMessagesAndConnectivityDialogs() {
		ChooserActivity chooser = Robolectric.buildActivity(ChooserActivity.class).setup().get();
		// Chooser entries are found by their shown text, so a renamed label makes withText return
		// null and this click throw.
		withText(chooser.getWindow().getDecorView(), "Message Dialog").performClick();
		Dialog messages = ShadowDialog.getLatestDialog();
		assertTrue(messages.isShowing());
		assertNotNull(text(messages, "Messages"));
		text(messages, "Close").performClick();
		assertFalse(messages.isShowing());

		withText(chooser.getWindow().getDecorView(), "Connectivity Dialog").performClick();
		Dialog connectivity = ShadowDialog.getLatestDialog();
		assertNotNull(text(connectivity, "Network connection is not available."));
		text(connectivity, "OK").performClick();
		assertFalse(connectivity.isShowing());
	}

	/** Opens the two-step inputs, types 5 Gold and shows the SDK's dialog. */
	private Dialog openStoreDialog(int button, int name, int amount) {
		// The first click reveals the name and amount fields and the second opens the dialog,
		// which is then the latest one.
		click(activity, button);
		((TextView) activity.findViewById(name)).setText("Gold");
		((TextView) activity.findViewById(amount)).setText("5");
		click(activity, button);
		return ShadowDialog.getLatestDialog();
	}

	public static TextView text(Dialog dialog, String text) {
		// Returns null when no shown TextView has that text, so the assertNotNull calls check
		// presence.
		return withText(dialog.getWindow().getDecorView(), text);
	}
}
