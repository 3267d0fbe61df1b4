package com.nativex.monetization.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nativex.monetization.business.OfferBasic;
import com.nativex.monetization.business.VirtualCurrency;
import com.nativex.monetization.custom.views.CustomImageView;
import com.nativex.monetization.manager.SelectedCurrencyManager;
import com.nativex.monetization.theme.ThemeElementTypes;
import com.nativex.monetization.theme.ThemeManager;

import java.util.List;

/**
 * One offer of the offerwall: its icon, its name and short conversion message, and a reward box
 * with the payout in the selected currency.
 *
 * The list measures all rows twice so their reward boxes share one width: first with the shared
 * maximum at 0, where each row reports its natural reward box width (getRewardBoxWidth), then
 * with the widest of them set through setRewardBoxMaxWidth.
 */
public class OfferwallRow extends LinearLayout {

	private static final int ICON_SIZE_DIP = 56;
	private static final int PADDING_DIP = 8;

	/** Draws the line between the texts and the reward box. Null draws none. */
	private static Paint gridlinePaint = null;
	private static int rewardBoxMaxWidth = 0;

	private final int padding;
	private OfferBasic offer;
	private CustomImageView icon;
	private TextView name;
	private TextView message;
	private LinearLayout rewardBox;
	private TextView rewardAmount;
	private TextView rewardCurrency;
	/** The natural width of the reward box, or -1 until the next onMeasure finds it. */
	private int rewardBoxWidth = -1;

	public OfferwallRow(Context context, DeviceScreenSize screenSize) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		padding = dip(PADDING_DIP);
		setPadding(padding, padding, padding, padding);

		// The icon is at most a sixth of the screen width.
		int iconSize = dip(ICON_SIZE_DIP);
		if (screenSize != null && screenSize.getWidth() > 0) {
			iconSize = Math.min(iconSize, screenSize.getWidth() / 6);
		}
		icon = new CustomImageView(context);
		icon.setScaleType(CustomImageView.ScaleType.FIT_CENTER);
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
		iconParams.rightMargin = padding;
		addView(icon, iconParams);

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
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

		rewardBox = new LinearLayout(context);
		rewardBox.setOrientation(LinearLayout.VERTICAL);
		rewardBox.setGravity(Gravity.CENTER);
		rewardBox.setPadding(padding, 0, 0, 0);
		LinearLayout.LayoutParams rewardParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		rewardParams.leftMargin = padding;
		addView(rewardBox, rewardParams);

		int rewardColor = ThemeManager.getColor(ThemeElementTypes.OFFERWALL_REWARD_TEXT_COLOR);
		rewardAmount = new TextView(context);
		rewardAmount.setTypeface(Typeface.DEFAULT_BOLD);
		rewardAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		rewardAmount.setGravity(Gravity.CENTER);
		rewardAmount.setTextColor(rewardColor);
		rewardBox.addView(rewardAmount);

		rewardCurrency = new TextView(context);
		rewardCurrency.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		rewardCurrency.setGravity(Gravity.CENTER);
		rewardCurrency.setTextColor(rewardColor);
		rewardBox.addView(rewardCurrency);
	}

	/**
	 * Shows the offer and starts loading its icon. Without publisher currencies the reward box is
	 * hidden.
	 */
	public void setOfferData(OfferBasic offer) {
		this.offer = offer;
		name.setText(offer.getDisplayName());
		message.setText(offer.getShortConversionActionMessage());
		icon.setImageDrawable(null);
		if (offer.getSmallIconUrl() != null) {
			icon.setImageFromInternet(offer.getSmallIconUrl(), null);
		}

		VirtualCurrency currency = getRewardCurrency(offer);
		if (currency == null) {
			rewardBox.setVisibility(View.GONE);
		} else {
			rewardBox.setVisibility(View.VISIBLE);
			rewardAmount.setText(currency.getAmount());
			rewardCurrency.setText(currency.getDisplayName());
		}
		resetRewardBoxWidth();
	}

	/**
	 * The offer's currency with the currency id of the selected currency, else its first one.
	 * Null when the offer has none.
	 */
	private static VirtualCurrency getRewardCurrency(OfferBasic offer) {
		List<VirtualCurrency> currencies = offer.getPublisherCurrencies();
		if (currencies == null || currencies.isEmpty()) {
			return null;
		}
		SelectedCurrencyManager currencyManager = SelectedCurrencyManager.getInstance();
		List<VirtualCurrency> selectable = currencyManager.getCurrencies();
		int selectedIndex = currencyManager.getSelectedCurrencyIndex();
		if (selectedIndex >= 0 && selectedIndex < selectable.size()) {
			String selectedId = selectable.get(selectedIndex).getCurrencyId();
			for (VirtualCurrency currency : currencies) {
				if (selectedId != null && selectedId.equals(currency.getCurrencyId())) {
					return currency;
				}
			}
		}
		return currencies.get(0);
	}

	public OfferBasic getOffer() {
		return offer;
	}

	/**
	 * Drops the offer, the icon and the click listener.
	 */
	public void release() {
		offer = null;
		icon.setImageDrawable(null);
		setOnClickListener(null);
	}

	public static void setGridlinePaint(Paint paint) {
		gridlinePaint = paint;
	}

	/**
	 * The width every visible reward box takes at least, from the next measure on. 0 lets each
	 * take its natural width.
	 */
	public static void setRewardBoxMaxWidth(int width) {
		rewardBoxMaxWidth = width;
	}

	/**
	 * Makes the next measure find the natural reward box width again, even when the row is
	 * measured with the same size as before.
	 */
	public void resetRewardBoxWidth() {
		rewardBoxWidth = -1;
		forceLayout();
	}

	/**
	 * The natural width of the reward box found by the last measure (0 when hidden or not yet
	 * measured).
	 */
	public int getRewardBoxWidth() {
		return Math.max(rewardBoxWidth, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (rewardBox.getVisibility() == View.GONE) {
			rewardBoxWidth = 0;
		} else if (rewardBoxWidth < 0) {
			int heightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? heightMeasureSpec
					: MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST);
			rewardBox.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightSpec);
			rewardBoxWidth = rewardBox.getMeasuredWidth();
		}
		// The layout params are changed in place, since a setLayoutParams call would request
		// another layout.
		rewardBox.getLayoutParams().width = rewardBoxMaxWidth > rewardBoxWidth ? rewardBoxMaxWidth : LayoutParams.WRAP_CONTENT;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (gridlinePaint != null && rewardBox.getVisibility() == View.VISIBLE) {
			float x = rewardBox.getLeft() - padding / 2f;
			canvas.drawLine(x, getPaddingTop(), x, getHeight() - getPaddingBottom(), gridlinePaint);
		}
	}

	private int dip(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}
}
