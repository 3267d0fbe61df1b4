package com.nativex.monetization.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nativex.monetization.theme.ThemeElementTypes;
import com.nativex.monetization.theme.ThemeManager;

/**
 * The offerwall screen: a title bar with a close button, the "Offers" and "History" tabs, and
 * below them either the offer list or the history list.
 *
 * The screen that shows it sets the close listener, which the close button and an offer click
 * fire.
 */
public class OfferwallLayout extends LinearLayout {

	private static final String TITLE = "Earn rewards";
	private static final int PADDING_DIP = 8;
	private static final int TAB_INDICATOR_HEIGHT_DIP = 3;

	private static View.OnClickListener onCloseOfferwallListener = null;

	/**
	 * Hears which tab is shown after a tab click.
	 */
	public interface OnTabChangeListener {
		public void onTabChanged(boolean historyShown);
	}

	private OfferwallOfferListV2 offerList;
	private ListView historyList;
	private Button closeButton;
	private TextView offersTab;
	private TextView historyTab;
	private View offersTabIndicator;
	private View historyTabIndicator;
	private boolean historyShown = false;
	private OnTabChangeListener onTabChangeListener = null;

	private final View.OnClickListener onTabClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == historyTab) {
				showHistory();
			} else {
				showOffers();
			}
			if (onTabChangeListener != null) {
				onTabChangeListener.onTabChanged(historyShown);
			}
		}
	};

	public OfferwallLayout(Context context, DeviceScreenSize screenSize) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		ThemeManager.setViewBackground(this, ThemeElementTypes.OFFERWALL_OFFERLIST_BACKGROUND);
		int padding = dip(PADDING_DIP);
		int nameColor = ThemeManager.getColor(ThemeElementTypes.OFFERWALL_OFFER_NAME_TEXT_COLOR);

		// Title bar
		LinearLayout titleBar = new LinearLayout(context);
		titleBar.setOrientation(LinearLayout.HORIZONTAL);
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		titleBar.setPadding(padding, padding, padding, padding);
		addView(titleBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		TextView title = new TextView(context);
		title.setText(TITLE);
		title.setTypeface(Typeface.DEFAULT_BOLD);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		title.setTextColor(nameColor);
		titleBar.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

		closeButton = new Button(context);
		closeButton.setText("Close");
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fireOnCloseOfferwallListener();
			}
		});
		titleBar.addView(closeButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		// Tabs: each is a label over an indicator line that is coloured when the tab is shown.
		LinearLayout tabs = new LinearLayout(context);
		tabs.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabs, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		offersTab = createTab(context, "Offers");
		offersTabIndicator = new View(context);
		tabs.addView(wrapTab(context, offersTab, offersTabIndicator), new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		historyTab = createTab(context, "History");
		historyTabIndicator = new View(context);
		tabs.addView(wrapTab(context, historyTab, historyTabIndicator), new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

		// Content: both lists fill it, one of them shown.
		FrameLayout content = new FrameLayout(context);
		addView(content, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

		offerList = new OfferwallOfferListV2(context, screenSize);
		content.addView(offerList, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		historyList = new ListView(context);
		historyList.setVisibility(View.GONE);
		content.addView(historyList, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		showOffers();
	}

	private TextView createTab(Context context, String text) {
		TextView tab = new TextView(context);
		int padding = dip(PADDING_DIP);
		tab.setText(text);
		tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tab.setGravity(Gravity.CENTER);
		tab.setPadding(padding, padding, padding, padding);
		return tab;
	}

	private LinearLayout wrapTab(Context context, TextView tab, View indicator) {
		LinearLayout wrapper = new LinearLayout(context);
		wrapper.setOrientation(LinearLayout.VERTICAL);
		wrapper.addView(tab, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		wrapper.addView(indicator, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip(TAB_INDICATOR_HEIGHT_DIP)));
		tab.setOnClickListener(onTabClick);
		return wrapper;
	}

	/**
	 * Shows the offer list and marks the "Offers" tab.
	 */
	public void showOffers() {
		historyShown = false;
		offerList.setVisibility(View.VISIBLE);
		historyList.setVisibility(View.GONE);
		markTabs();
	}

	/**
	 * Shows the history list and marks the "History" tab.
	 */
	public void showHistory() {
		historyShown = true;
		historyList.setVisibility(View.VISIBLE);
		offerList.setVisibility(View.GONE);
		markTabs();
	}

	private void markTabs() {
		int selectedColor = ThemeManager.getColor(ThemeElementTypes.OFFERWALL_OFFER_NAME_TEXT_COLOR);
		int otherColor = ThemeManager.getColor(ThemeElementTypes.OFFERWALL_OFFER_DESCRIPTION_TEXT_COLOR);
		int indicatorColor = ThemeManager.getColor(ThemeElementTypes.OFFERWALL_REWARD_TEXT_COLOR);
		offersTab.setTextColor(historyShown ? otherColor : selectedColor);
		offersTab.setTypeface(historyShown ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);
		offersTabIndicator.setBackgroundColor(historyShown ? 0 : indicatorColor);
		historyTab.setTextColor(historyShown ? selectedColor : otherColor);
		historyTab.setTypeface(historyShown ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
		historyTabIndicator.setBackgroundColor(historyShown ? indicatorColor : 0);
	}

	public boolean isHistoryShown() {
		return historyShown;
	}

	public void setOnTabChangeListener(OnTabChangeListener listener) {
		onTabChangeListener = listener;
	}

	public OfferwallOfferListV2 getOfferList() {
		return offerList;
	}

	public ListView getHistoryList() {
		return historyList;
	}

	public Button getCloseButton() {
		return closeButton;
	}

	/**
	 * Releases the offer list and drops the history adapter and the tab listener.
	 */
	public void release() {
		offerList.release();
		historyList.setAdapter(null);
		onTabChangeListener = null;
	}

	/**
	 * Sets the listener that closes the offerwall (null removes it). Its onClick gets a null view.
	 */
	public static void setOnCloseOfferwallListener(View.OnClickListener listener) {
		onCloseOfferwallListener = listener;
	}

	/**
	 * Calls the close listener, if one is set.
	 */
	public static void fireOnCloseOfferwallListener() {
		if (onCloseOfferwallListener != null) {
			onCloseOfferwallListener.onClick(null);
		}
	}

	private int dip(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}
}
