/*
 * Shows one OfferFull, decoded from the JSON extra, on a themed full-screen layout. onCreate sets
 * the interstitial-open flag and onDestroy clears it. The Go button sets clicked and saves the
 * offer click under TYPE_FEATURED_INTERSTITIAL. onDestroy reads clicked, so only a close without
 * that click reports the action complete. The text and button helpers give each view the theme's
 * dialog colors, so every visible element follows ThemeManager.
 */
package com.nativex.monetization.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nativex.monetization.business.OfferFull;
import com.nativex.monetization.communication.ServerRequestManager;
import com.nativex.monetization.custom.views.CustomImageView;
import com.nativex.monetization.enums.SDKResult;
import com.nativex.monetization.manager.DensityManager;
import com.nativex.monetization.manager.MonetizationSharedDataManager;
import com.nativex.monetization.manager.SDKResultManager;
import com.nativex.monetization.theme.ThemeElementTypes;
import com.nativex.monetization.theme.ThemeManager;

/**
 * The featured offer on the whole screen, drawn with the current theme: its icon, name and
 * description, a button that saves the click, and a close button. Leaving without a click is the
 * featured interstitial's result.
 */
public class FeaturedInterstitialActivity extends Activity {
	/** The offer to show, as JSON. */
	public static final String EXTRA_OFFER = "offer";

	/**
	 * Set only by the Go button, just before its finish(). onDestroy checks it so that a saved
	 * click does not also report the featured interstitial as complete.
	 */
	private boolean clicked = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cleared again in onDestroy, whichever button closes the screen.
		SDKResultManager.setInterstitialOpen(true);
		// Runs before any view below takes its colors or backgrounds from ThemeManager.
		MonetizationSharedDataManager.checkTheme();
		// The lambdas below capture this offer, so it is held in a final local.
		final OfferFull offer = new Gson().fromJson(getIntent().getStringExtra(EXTRA_OFFER), OfferFull.class);
		// One value serves as the root's padding on all four sides and as the gap above each text
		// line.
		int padding = DensityManager.getDIP(this, 16);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		root.setPadding(padding, padding, padding, padding);
		ThemeManager.setViewBackground(root, ThemeElementTypes.DIALOG_BACKGROUND);

		Button close = button("X");
		// Finishing here leaves clicked false, so onDestroy reports the action complete.
		close.setOnClickListener(v -> finish());
		LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// root centers its children horizontally, so only this gravity moves the close button to
		// the end edge.
		closeParams.gravity = Gravity.END;
		root.addView(close, closeParams);

		CustomImageView icon = new CustomImageView(this);
		int iconSize = DensityManager.getDIP(this, 96);
		root.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
		icon.setImageFromInternet(offer.getSmallIconUrl(), null);

		// A null full message falls back to the short conversion message.
		String message = offer.getFullConversionActionMessage();
		root.addView(text(offer.getDisplayName(), 24, padding));
		root.addView(text(message != null ? message : offer.getShortConversionActionMessage(), 16, padding));

		Button go = button("Go");
		go.setOnClickListener(v -> {
			// Set before finish(), so onDestroy already sees it.
			clicked = true;
			// The application context is passed rather than this activity, which finishes on the
			// next line.
			ServerRequestManager.getInstance().saveOfferClick(getApplicationContext(), offer, SDKResult.TYPE_FEATURED_INTERSTITIAL);
			finish();
		});
		root.addView(go, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(root);
	}

	private TextView text(String text, int size, int padding) {
		TextView view = new TextView(this);
		view.setText(text);
		// setTextSize with one argument reads the size as sp, so 24 and 16 scale with the user's
		// font setting.
		view.setTextSize(size);
		view.setTextColor(ThemeManager.getColor(ThemeElementTypes.DIALOG_TEXT_COLOR));
		view.setGravity(Gravity.CENTER);
		view.setPadding(0, padding, 0, 0);
		return view;
	}

	private Button button(String text) {
		Button button = new Button(this);
		button.setText(text);
		button.setTextColor(ThemeManager.getColor(ThemeElementTypes.DIALOG_BUTTON_TEXT_COLOR));
		ThemeManager.setViewBackground(button, ThemeElementTypes.DIALOG_BUTTON_BACKGROUND);
		return button;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SDKResultManager.setInterstitialOpen(false);
		// isFinishing() is false when the system destroys the activity without the user closing
		// it, such as on a configuration change, and then nothing is reported.
		if (isFinishing() && !clicked) {
			SDKResultManager.actionComplete(SDKResult.TYPE_FEATURED_INTERSTITIAL);
		}
	}
}
