package com.nativex.monetization.manager;

/**
 * The window of history entries to download.
 */
public class HistoryDownloadParams extends DownloadParams {

	public HistoryDownloadParams(DownloadParams params) {
		super(params.getStart(), params.getMax());
	}
}
