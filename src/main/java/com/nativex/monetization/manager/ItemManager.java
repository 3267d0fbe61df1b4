/*
 * Keeps an in-memory list of items and computes paging ranges for fetching more: each request
 * starts at the current size and is capped by maxItemsAvailable, which clear resets to
 * originalMax.
 */
package com.nativex.monetization.manager;

import com.nativex.common.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Used to manage a list of items
 * @exclude
 */
public class ItemManager<T> {
	
	private int originalMax = 100;
	private int maxItemsAvailable = 0;
	private int batchSize = 10;
	
	private List<T> items = new ArrayList<T>();
	
	public void setMaxItemsAvailable(int maxItemsAvailable) {
		this.maxItemsAvailable = maxItemsAvailable;
	}
	
	public int getMaxItemsAvailable() {
		return maxItemsAvailable;
	}
	
	public void setOriginalMax(int max) {
		originalMax = max;
	}
	
	public int getOriginalMax() {
		return originalMax;
	}
	
	public void setBatchSize(int batchSize) {
		this.batchSize = batchSize;
	}
	
	public int getBatchSize() {
		return this.batchSize;
	}
	
	public DownloadParams getDownloadParams() {
		int start = items.size();
		// max is min(size + batchSize - 1, maxItemsAvailable); with 10 items, batch 10 and 100
		// available this gives start 10, max 19, but with 15 available max is 15.
		int max = (items.size() + (batchSize - 1)) < maxItemsAvailable ? 
				(items.size() + (batchSize - 1)) : maxItemsAvailable;
				
		return new DownloadParams(start, max);
	}
	
	public void add(T t) {
		items.add(t);
	}
	
	/**
	 * Stores a copy, not the caller's list.
	 */
	public void setOffers(List<T> t) {
		items = new ArrayList<T>(t);
	}
	
	public List<T> getItems() {
		if (items == null) {
			items = new ArrayList<T>();
		}
		
		return items;
	}
	
	public void clear() {
		items.clear();
		this.maxItemsAvailable = originalMax;
		Log.d("Jorin: OfferManager.clear() called");
	}
	
	public boolean isEmpty() {
		return items.isEmpty();
	}
	
	public int size() {
		if (items == null) return 0;
		else return items.size();
	}
	
	public boolean hasMore() {
		return items.size() < maxItemsAvailable;
	}
	
	public T get(int index) {
		// An index at or past the end returns null instead of throwing.
		if (index < items.size()) {
			return items.get(index);
		}
		
		return null;
	}
}
