package com.nativex.monetization.manager;

import com.nativex.monetization.enums.SortOrder;

/**
 * The window of offers to download and the order the server sorts them in.
 */
public class OfferDownloadParams extends DownloadParams {
	private SortOrder sortOrder;

	public OfferDownloadParams(DownloadParams params, SortOrder sortOrder) {
		super(params.getStart(), params.getMax());
		this.sortOrder = sortOrder;
	}

	public SortOrder getSortOrder() {
		return sortOrder;
	}
}
