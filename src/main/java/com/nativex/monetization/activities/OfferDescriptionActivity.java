/*
 * Shows the offer that OfferManager holds as selected, so a selection must exist before this
 * screen starts. onCreate sets the offer-description flag and reads the action type, which
 * defaults to TYPE_NATIVE_OFFERWALL. onDestroy clears the flag and reports that type complete only
 * when the screen is finishing and the button was never pressed. A press saves the click under the
 * same type, and the screen finishes once saveOfferClick calls back.
 */
package com.nativex.monetization.activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nativex.monetization.business.OfferBasic;
import com.nativex.monetization.communication.ServerRequestManager;
import com.nativex.monetization.custom.views.CustomImageView;
import com.nativex.monetization.enums.SDKResult;
import com.nativex.monetization.manager.DensityManager;
import com.nativex.monetization.manager.OfferManager;
import com.nativex.monetization.manager.SDKResultManager;
import com.nativex.monetization.theme.ThemeElementTypes;
import com.nativex.monetization.theme.ThemeManager;

/**
 * The description of the OfferManager's selected offer: its icon, name and full conversion
 * message, and a button that saves the click. Closed without the click, it reports its action type
 * as complete.
 */
public class OfferDescriptionActivity extends Activity {
	/** Intent extra: the SDKResult.TYPE_* the screen reports as. */
	public static final String ACTION_TYPE = "actionType";

	/**
	 * Read once in onCreate and used both for the saved click and for the completion report.
	 */
	private int actionType;
	/**
	 * Set at the press, before the click request starts, so a close while the request is pending
	 * reports nothing.
	 */
	private boolean clicked = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SDKResultManager.setOfferDescriptionOpen(true);
		actionType = getIntent().getIntExtra(ACTION_TYPE, SDKResult.TYPE_NATIVE_OFFERWALL);
		final OfferBasic offer = OfferManager.getInstance().getSelectedOffer();

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		int padding = DensityManager.getDIP(this, 16);
		layout.setPadding(padding, padding, padding, padding);
		ThemeManager.setViewBackground(layout, ThemeElementTypes.OFFERWALL_OFFERLIST_BACKGROUND);

		CustomImageView icon = new CustomImageView(this);
		icon.setImageFromInternet(offer.getSmallIconUrl(), null);
		int iconSize = DensityManager.getDIP(this, 64);
		layout.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
		layout.addView(text(offer.getDisplayName(), 20, ThemeElementTypes.OFFERWALL_OFFER_NAME_TEXT_COLOR));
		layout.addView(text(offer.getFullConversionActionMessage(), 16, ThemeElementTypes.OFFERWALL_OFFER_DESCRIPTION_TEXT_COLOR));

		Button button = new Button(this);
		button.setText("Go to offer");
		button.setOnClickListener(v -> {
			clicked = true;
			// Disabling the button keeps a second press from saving the click again while the
			// first request is pending.
			v.setEnabled(false);
			// The screen closes only from the callback; the url it receives is not used here.
			ServerRequestManager.getInstance().saveOfferClick(this, offer, actionType, url -> finish());
		});
		layout.addView(button);
		setContentView(layout);
	}

	private TextView text(String text, int sizeSp, ThemeElementTypes color) {
		TextView view = new TextView(this);
		view.setText(text);
		// The unit is given explicitly as sp, so 20 and 16 follow the user's font scale.
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
		view.setTextColor(ThemeManager.getColor(color));
		view.setPadding(0, DensityManager.getDIP(this, 8), 0, 0);
		return view;
	}

	@Override
	protected void onDestroy() {
		SDKResultManager.setOfferDescriptionOpen(false);
		// isFinishing() is false when the system destroys the screen without the user closing it,
		// and then no completion is reported.
		if (isFinishing() && !clicked) {
			SDKResultManager.actionComplete(actionType);
		}
		super.onDestroy();
	}
}
