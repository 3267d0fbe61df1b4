package com.nativex.monetization.dialogs.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nativex.monetization.business.OfferFull;
import com.nativex.monetization.custom.views.CustomImageView;
import com.nativex.monetization.manager.DensityManager;
import com.nativex.monetization.manager.MonetizationSharedDataManager;
import com.nativex.monetization.theme.ThemeElementTypes;
import com.nativex.monetization.theme.ThemeManager;

/**
 * Shows one featured offer: a title with a close button, the offer's icon and name, its
 * description and an action button, drawn with the current theme. The action button runs the
 * listener given to setOnButtonClickListener; without one it closes the dialog.
 */
public class FeaturedOfferDialog extends BaseDialog {
	private static final String DEFAULT_BUTTON_TEXT = "Go";
	private static final float ICON_SIZE_DIP = 56;
	private static final float PADDING_DIP = 12;
	private static final float CLOSE_SIZE_DIP = 32;

	private final TextView title;
	private final CustomImageView icon;
	private final TextView name;
	private final TextView description;
	private final Button button;
	private View.OnClickListener onButtonClick;

	public FeaturedOfferDialog(Context context) {
		super(context);
		MonetizationSharedDataManager.checkTheme();
		setCancelable(true);
		setDialogBackground(ThemeManager.getDrawable(ThemeElementTypes.DIALOG_BACKGROUND));
		int textColor = ThemeManager.getColor(ThemeElementTypes.DIALOG_TEXT_COLOR);
		int padding = DensityManager.getDIP(context, PADDING_DIP);

		// Title row: the title takes the width left beside the close button.
		LinearLayout titleRow = new LinearLayout(context);
		titleRow.setOrientation(LinearLayout.HORIZONTAL);
		titleRow.setGravity(Gravity.CENTER_VERTICAL);
		titleRow.setPadding(padding, padding, padding, 0);
		title = new TextView(context);
		title.setTextSize(20);
		title.setTypeface(Typeface.DEFAULT_BOLD);
		title.setTextColor(textColor);
		title.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		titleRow.addView(title);
		Button close = new Button(context);
		close.setText("X");
		close.setPadding(0, 0, 0, 0);
		close.setTextColor(ThemeManager.getColor(ThemeElementTypes.DIALOG_BUTTON_TEXT_COLOR));
		ThemeManager.setViewBackground(close, ThemeElementTypes.DIALOG_BUTTON_BACKGROUND);
		int closeSize = DensityManager.getDIP(context, CLOSE_SIZE_DIP);
		close.setLayoutParams(new LinearLayout.LayoutParams(closeSize, closeSize));
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		titleRow.addView(close);
		addView(titleRow);

		// Offer row: icon, then name.
		LinearLayout offerRow = new LinearLayout(context);
		offerRow.setOrientation(LinearLayout.HORIZONTAL);
		offerRow.setGravity(Gravity.CENTER_VERTICAL);
		offerRow.setPadding(padding, padding, padding, 0);
		icon = new CustomImageView(context);
		int iconSize = DensityManager.getDIP(context, ICON_SIZE_DIP);
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
		iconParams.setMargins(0, 0, padding, 0);
		icon.setLayoutParams(iconParams);
		offerRow.addView(icon);
		name = new TextView(context);
		name.setTextSize(18);
		name.setTextColor(textColor);
		name.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		offerRow.addView(name);
		addView(offerRow);

		description = new TextView(context);
		description.setTextSize(15);
		description.setTextColor(textColor);
		description.setPadding(padding, padding, padding, 0);
		addView(description);

		button = new Button(context);
		button.setText(DEFAULT_BUTTON_TEXT);
		button.setTextColor(ThemeManager.getColor(ThemeElementTypes.DIALOG_BUTTON_TEXT_COLOR));
		ThemeManager.setViewBackground(button, ThemeElementTypes.DIALOG_BUTTON_BACKGROUND);
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonParams.setMargins(padding, padding, padding, padding);
		button.setLayoutParams(buttonParams);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onButtonClick != null) {
					onButtonClick.onClick(v);
				} else {
					dismiss();
				}
			}
		});
		addView(button);
	}

	/**
	 * Shows the offer's icon and name, and as description its full conversion message, else its
	 * short one. A later setOfferDescription replaces that description.
	 */
	public void setOffer(OfferFull offer) {
		name.setText(offer.getDisplayName());
		String message = offer.getFullConversionActionMessage();
		description.setText(message != null ? message : offer.getShortConversionActionMessage());
		icon.setImageFromInternet(offer.getSmallIconUrl(), null);
	}

	public void setOfferDescription(String text) {
		description.setText(text);
	}

	public void setButtonText(String text) {
		button.setText(text);
	}

	/**
	 * The action button's listener; null brings back the default, which closes the dialog.
	 */
	public void setOnButtonClickListener(View.OnClickListener listener) {
		onButtonClick = listener;
	}

	/**
	 * Shows the title in the dialog's own title row, and keeps it as the window's title too.
	 */
	@Override
	public void setTitle(CharSequence text) {
		super.setTitle(text);
		title.setText(text);
	}
}
