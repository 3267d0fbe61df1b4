package com.nativex.monetization.activities;

import java.util.ArrayList;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nativex.monetization.business.GetOfferHistoryResponseData;
import com.nativex.monetization.enums.SDKResult;
import com.nativex.monetization.enums.SortOrder;
import com.nativex.monetization.manager.DensityManager;
import com.nativex.monetization.manager.HistoryManager;
import com.nativex.monetization.manager.OfferManager;
import com.nativex.monetization.manager.SDKResultManager;
import com.nativex.monetization.manager.SelectedCurrencyManager;
import com.nativex.monetization.theme.ThemeElementTypes;
import com.nativex.monetization.theme.ThemeManager;
import com.nativex.monetization.ui.OfferwallLayout;
import com.nativex.monetization.ui.OfferwallOfferListV2;

/**
 * The native offerwall: OfferwallLayout with the offers, downloaded page by page through the
 * OfferManager, and on its "History" tab the device's offer history. Closed without an offer click
 * it reports SDKResult.TYPE_NATIVE_OFFERWALL as complete; a click reports through its own path.
 */
public class OfferwallActivity extends Activity {
	private OfferwallLayout layout;
	private OfferwallOfferListV2 offerList;
	private final HistoryAdapter history = new HistoryAdapter();

	private final View.OnClickListener onLoadMore = v -> {
		if (!OfferManager.isDownloading()) {
			loadOffers();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SDKResultManager.setNativeOfferwallOpen(true);
		OfferManager.getInstance().clear();
		OfferManager.getInstance().setSelectedOffer(null);
		HistoryManager.getInstance().clear();
		layout = new OfferwallLayout(this, DensityManager.getDeviceScreenSize(this));
		offerList = layout.getOfferList();
		layout.getHistoryList().setAdapter(history);
		layout.getHistoryList().setOnItemClickListener(history);
		layout.setOnTabChangeListener(historyShown -> {
			if (historyShown && HistoryManager.getInstance().isEmpty()) {
				loadHistory();
			}
		});
		OfferwallLayout.setOnCloseOfferwallListener(v -> finish());
		setContentView(layout);
		loadOffers();
	}

	/**
	 * Downloads the next page of offers and adds their rows, then the load-more entry while the
	 * server has more. The first page also gives the currencies.
	 */
	private void loadOffers() {
		final int first = OfferManager.getInstance().size();
		offerList.removeLoadMore();
		offerList.showProgress();
		OfferManager.downloadOffers(this, success -> {
			offerList.hideProgress();
			OfferManager offers = OfferManager.getInstance();
			if (first == 0 && offers.hasCurrencies()) {
				SelectedCurrencyManager currencies = SelectedCurrencyManager.getInstance();
				currencies.setCurrencies(new ArrayList<>(offers.getOfferCurrencies()));
				currencies.setSelectedCurrencyIndex(currencies.getDefaultCurrencyIndex());
			}
			for (int i = first; i < offers.size(); i++) {
				offerList.addOffer(i, false);
			}
			if (offers.hasMore()) {
				offerList.addLoadMore(onLoadMore);
			}
			if (first > 0) {
				offerList.scrollToOffer(first);
			}
		}, SortOrder.DEFAULT);
	}

	/**
	 * Downloads the next page of the history and shows all of it sorted by status.
	 */
	private void loadHistory() {
		HistoryManager.downloadHistory(this, success -> {
			HistoryManager.sortByStatus();
			history.notifyDataSetChanged();
		});
	}

	@Override
	protected void onDestroy() {
		OfferwallLayout.setOnCloseOfferwallListener(null);
		layout.release();
		SDKResultManager.setNativeOfferwallOpen(false);
		if (isFinishing() && OfferManager.getInstance().getSelectedOffer() == null) {
			SDKResultManager.actionComplete(SDKResult.TYPE_NATIVE_OFFERWALL);
		}
		super.onDestroy();
	}

	/**
	 * The HistoryManager's entries (name, status, click date, "Open offer" where it has a
	 * redirect), then a "Load more" row while the server has more.
	 */
	private class HistoryAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

		@Override
		public int getCount() {
			HistoryManager entries = HistoryManager.getInstance();
			return entries.size() + (entries.hasMore() && !entries.isEmpty() ? 1 : 0);
		}

		@Override
		public GetOfferHistoryResponseData getItem(int position) {
			return HistoryManager.getInstance().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView row = convertView != null ? (TextView) convertView : new TextView(OfferwallActivity.this);
			int padding = DensityManager.getDIP(OfferwallActivity.this, 12);
			row.setPadding(padding, padding, padding, padding);
			row.setTextColor(ThemeManager.getColor(ThemeElementTypes.OFFERWALL_OFFER_NAME_TEXT_COLOR));
			GetOfferHistoryResponseData entry = getItem(position);
			row.setText(entry == null ? "Load more" : entry.getDisplayName() + "\n" + entry.getStatus() + ", clicked "
					+ HistoryManager.calculateDate(entry.getClickDate()) + (entry.hasRedirectUrl() ? "\nOpen offer" : ""));
			return row;
		}

		/**
		 * The load-more row downloads the next page; an entry with a redirect opens it.
		 */
		@Override
		public void onItemClick(AdapterView<?> list, View view, int position, long id) {
			GetOfferHistoryResponseData entry = getItem(position);
			if (entry == null) {
				if (!HistoryManager.isDownloading()) {
					loadHistory();
				}
			} else if (entry.hasRedirectUrl()) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(entry.getRedirectUrl())));
			}
		}
	}
}
