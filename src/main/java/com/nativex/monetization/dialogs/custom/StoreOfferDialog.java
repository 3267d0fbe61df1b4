/*
 * Builds a row of the inputs' icon and offer text above two equal-width buttons, all colored from
 * the current theme. Each outcome reaches the listener once, through its own path. The verb button
 * dismisses the dialog and reports leaving the app. The decline button and the back key both go
 * through cancel() to the cancel listener.
 */
package com.nativex.monetization.dialogs.custom;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nativex.monetization.DialogInputs;
import com.nativex.monetization.MonetizationManager;
import com.nativex.monetization.listeners.ClickListenerV2;
import com.nativex.monetization.manager.DensityManager;
import com.nativex.monetization.manager.MonetizationSharedDataManager;
import com.nativex.monetization.manager.SDKResultManager;
import com.nativex.monetization.theme.ThemeElementTypes;
import com.nativex.monetization.theme.ThemeManager;

/**
 * The rate app and upgrade app dialog, drawn with the current theme: the inputs' icon and the
 * offer of their currency. Accepting opens the app's store page, reported as leaving the app;
 * declining or cancelling reports the action complete. The listener hears itemId and whether the
 * store page was opened.
 */
public class StoreOfferDialog extends BaseDialog {
	private static final float ICON_SIZE_DIP = 56;
	private static final float PADDING_DIP = 12;

	/**
	 * @param verb the action's word: "Rate" or "Upgrade"
	 * @param resultType the SDKResult.TYPE_ the result is reported with
	 */
	public StoreOfferDialog(final Activity activity, DialogInputs inputs, final ClickListenerV2 listener, String verb, final int itemId, final int resultType) {
		super(activity);
		MonetizationSharedDataManager.checkTheme();
		setCancelable(true);
		setDialogBackground(ThemeManager.getDrawable(ThemeElementTypes.DIALOG_BACKGROUND));
		// One padding value spaces the row, the button row's sides and bottom, and the icon's
		// right margin; at 12 dp on a 2.0 density screen it is 24 px.
		int padding = DensityManager.getDIP(activity, PADDING_DIP);

		LinearLayout offerRow = new LinearLayout(activity);
		offerRow.setGravity(Gravity.CENTER_VERTICAL);
		offerRow.setPadding(padding, padding, padding, padding);
		ImageView icon = new ImageView(activity);
		int iconSize = DensityManager.getDIP(activity, ICON_SIZE_DIP);
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
		iconParams.setMargins(0, 0, padding, 0);
		icon.setLayoutParams(iconParams);
		icon.setImageDrawable(inputs.getIcon());
		offerRow.addView(icon);
		TextView offer = new TextView(activity);
		// Width 0 with weight 1 gives the text all the width left beside the icon, so a long
		// currency name wraps instead of overflowing.
		offer.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		offer.setTextSize(18);
		offer.setTextColor(ThemeManager.getColor(ThemeElementTypes.DIALOG_TEXT_COLOR));
		// With verb "Rate", amount 50 and name "Gold", this reads "Rate this app and get 50 Gold".
		offer.setText(verb + " this app and get " + inputs.getCurrencyAmount() + " " + inputs.getCurrencyName());
		offerRow.addView(offer);
		addView(offerRow);

		LinearLayout buttons = new LinearLayout(activity);
		buttons.setPadding(padding, 0, padding, padding);
		buttons.addView(createButton(verb, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// dismiss(), not cancel(), so the cancel listener below does not also report the
				// action complete and call the listener with false.
				dismiss();
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MonetizationManager.getPackageName()));
				activity.startActivity(intent);
				SDKResultManager.userLeavesApp(resultType);
				listener.onClick(itemId, true);
			}
		}));
		buttons.addView(createButton("No, thanks", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// cancel() rather than dismiss(), so declining takes the same path as the back
				// key.
				cancel();
			}
		}));
		addView(buttons);

		// Runs for the decline button and, since the dialog is cancelable, for the back key;
		// dismiss() in the verb button does not reach it.
		setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				SDKResultManager.actionComplete(resultType);
				listener.onClick(itemId, false);
			}
		});
	}

	private Button createButton(String label, View.OnClickListener onClick) {
		Button button = new Button(getContext());
		button.setText(label);
		button.setTextColor(ThemeManager.getColor(ThemeElementTypes.DIALOG_BUTTON_TEXT_COLOR));
		ThemeManager.setViewBackground(button, ThemeElementTypes.DIALOG_BUTTON_BACKGROUND);
		// Both buttons have width 0 and weight 1, so they split the row evenly whatever their
		// labels.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
		// Half the padding on each side of each button puts two neighbouring buttons one full
		// padding apart.
		int margin = DensityManager.getDIP(getContext(), PADDING_DIP / 2);
		params.setMargins(margin, 0, margin, 0);
		button.setLayoutParams(params);
		button.setOnClickListener(onClick);
		return button;
	}
}
