package com.nativex.monetization.interfaces;

import android.view.View;

/**
 * A view that shows the offers held by the OfferManager, with a load-more entry and a progress
 * state.
 */
public interface IOfferContainer {

	/**
	 * Adds the offer stored at offerIndex in the OfferManager.
	 */
	public void addOffer(int offerIndex, boolean scroll);

	/**
	 * Adds every offer the OfferManager holds, plus the load-more entry (with clickListener) when
	 * it has more.
	 */
	public void loadOffersFromOfferManager(View.OnClickListener clickListener);

	public void addLoadMore(View.OnClickListener onClickListener);

	public void removeLoadMore();

	public void release();

	public void clear();

	/**
	 * Scrolls to the offer stored at index in the OfferManager.
	 */
	public void scrollToOffer(int index);

	public void showProgress();

	public void hideProgress();

	public int getOffersPerScreen(int parentWidth, int parentHeight);

	public void showInGrid(boolean isGridView);

	public boolean isGridView();
}
