/*
 * Builds a horizontal row for one offer in code: a fixed square icon, then a column holding a bold
 * one-line name and a message of at most two lines. The colours and background come from the
 * offerwall theme. setOffer fills the row for an offer and starts the icon download; release
 * empties it again.
 */
package com.nativex.monetization.custom.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nativex.monetization.business.OfferBasic;
import com.nativex.monetization.theme.ThemeElementTypes;
import com.nativex.monetization.theme.ThemeManager;

/**
 * A one-line strip showing an offer's icon, its name and its short conversion message.
 */
public class Banner extends LinearLayout {

	private static final int ICON_SIZE_DIP = 48;
	private static final int PADDING_DIP = 6;

	private CustomImageView icon;
	private TextView name;
	private TextView message;

	public Banner(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		int padding = dip(PADDING_DIP);
		setPadding(padding, padding, padding, padding);
		ThemeManager.setViewBackground(this, ThemeElementTypes.OFFERWALL_OFFERLIST_OFFER_BACKGROUND);

		icon = new CustomImageView(context);
		icon.setScaleType(CustomImageView.ScaleType.FIT_CENTER);
		// The icon is 48 by 48 dip, converted to pixels by dip(); at density 2 that is 96 by 96
		// px.
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dip(ICON_SIZE_DIP), dip(ICON_SIZE_DIP));
		iconParams.rightMargin = padding;
		addView(icon, iconParams);

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		// Width 0 with weight 1 lets the text column take all the width left after the icon, its
		// margin and the padding.
		addView(texts, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

		name = new TextView(context);
		name.setTypeface(Typeface.DEFAULT_BOLD);
		name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		name.setSingleLine(true);
		name.setEllipsize(TextUtils.TruncateAt.END);
		name.setTextColor(ThemeManager.getColor(ThemeElementTypes.OFFERWALL_OFFER_NAME_TEXT_COLOR));
		texts.addView(name);

		message = new TextView(context);
		message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		message.setMaxLines(2);
		message.setEllipsize(TextUtils.TruncateAt.END);
		message.setTextColor(ThemeManager.getColor(ThemeElementTypes.OFFERWALL_OFFER_DESCRIPTION_TEXT_COLOR));
		texts.addView(message);
	}

	/**
	 * Shows the offer's name and short message, and starts loading its icon.
	 */
	public void setOffer(OfferBasic offer) {
		name.setText(offer.getDisplayName());
		message.setText(offer.getShortConversionActionMessage());
		// Cleared first, so a reused banner does not keep the previous offer's icon while the new
		// one downloads, or when the new offer has no icon url.
		icon.setImageDrawable(null);
		if (offer.getSmallIconUrl() != null) {
			icon.setImageFromInternet(offer.getSmallIconUrl(), null);
		}
	}

	/**
	 * Drops the icon, the texts and the click listener.
	 */
	public void release() {
		icon.setImageDrawable(null);
		name.setText(null);
		message.setText(null);
		setOnClickListener(null);
	}

	private int dip(int value) {
		// The cast drops the fraction, so 48 dip at density 1.33 (63.84) becomes 63 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}
}
