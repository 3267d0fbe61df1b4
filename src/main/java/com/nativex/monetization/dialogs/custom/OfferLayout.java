package com.nativex.monetization.dialogs.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nativex.monetization.business.CTAOffer;
import com.nativex.monetization.custom.views.CustomImageView;
import com.nativex.monetization.manager.DensityManager;

/**
 * One CTA offer as a page of the CTA dialog: its icon on the left, its name and short message on
 * the right. The icon is downloaded; until then (or when it fails) the icon area stays empty.
 */
public class OfferLayout extends LinearLayout {
	private static final float ICON_SIZE_DIP = 64;
	private static final float PADDING_DIP = 10;

	private final CustomImageView icon;
	private final TextView name;
	private final TextView message;
	private CTAOffer offer;

	public OfferLayout(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		int padding = DensityManager.getDIP(context, PADDING_DIP);
		setPadding(padding, padding, padding, padding);

		icon = new CustomImageView(context);
		int iconSize = DensityManager.getDIP(context, ICON_SIZE_DIP);
		LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
		iconParams.setMargins(0, 0, padding, 0);
		icon.setLayoutParams(iconParams);
		addView(icon);

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		texts.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		name = new TextView(context);
		name.setTextSize(18);
		name.setTypeface(Typeface.DEFAULT_BOLD);
		name.setSingleLine(true);
		name.setEllipsize(TextUtils.TruncateAt.END);
		message = new TextView(context);
		message.setTextSize(14);
		message.setMaxLines(3);
		message.setEllipsize(TextUtils.TruncateAt.END);
		texts.addView(name);
		texts.addView(message);
		addView(texts);
	}

	/**
	 * Shows the offer's name and short message and starts downloading its icon.
	 */
	public void setOffer(CTAOffer offer) {
		this.offer = offer;
		name.setText(offer.getDisplayName());
		message.setText(offer.getShortMessage());
		icon.setImageFromInternet(offer.getSmallIconUrl(), null);
	}

	public CTAOffer getCTAOffer() {
		return offer;
	}

	public void setOfferNameTextColor(Integer color) {
		name.setTextColor(color);
	}

	public void setOfferDescriptionTextColor(Integer color) {
		message.setTextColor(color);
	}

	/**
	 * Drops the icon and the click listener. The offer stays readable.
	 */
	public void release() {
		icon.setImageDrawable(null);
		setOnClickListener(null);
	}
}
