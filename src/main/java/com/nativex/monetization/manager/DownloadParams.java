package com.nativex.monetization.manager;

/**
 * The window of items to download: from index start to index max, both included (ItemManager
 * gives max = start + batchSize - 1, capped at the items available).
 */
public class DownloadParams {
	private int start;
	private int max;

	public DownloadParams(int start, int max) {
		this.start = start;
		this.max = max;
	}

	public int getStart() {
		return start;
	}

	/**
	 * The last index to download, included.
	 */
	public int getMax() {
		return max;
	}
}
