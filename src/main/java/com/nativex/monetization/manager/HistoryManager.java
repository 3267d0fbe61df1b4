/*
 * Manages the offer history as a singleton kept in ManagementService, with ItemManager paging set
 * to batches of 20 and a cap of 20. add skips ids already present, sortByStatus reorders the
 * shared list in place, and downloadHistory tracks an in-flight request with a flag and reports to
 * one stored listener.
 */
package com.nativex.monetization.manager;

import android.content.Context;

import com.nativex.common.Log;
import com.nativex.common.OnTaskCompletedListener;
import com.nativex.monetization.business.GetOfferHistoryResponseData;
import com.nativex.monetization.communication.ServerRequestManager;
import com.nativex.monetization.enums.ConversionStatus;
import com.nativex.monetization.listeners.ResponseListener;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class HistoryManager extends ItemManager<GetOfferHistoryResponseData> {
	
	/**
	 * With both batch and cap at 20, the first getDownloadParams call yields start 0 and max
	 * min(19, 20) = 19.
	 */
	private HistoryManager() {
		super();
		super.setBatchSize(20);
		super.setOriginalMax(20);
		super.setMaxItemsAvailable(20);
	}

	private boolean downloading = false;
	
	private ResponseListener onDownloadCompleteListener = null;
	
	/**
	 * Static synchronized, so two first calls through this method cannot both create a manager.
	 */
	public static synchronized HistoryManager getInstance() {
		HistoryManager manager = ManagementService.getInstance().getHistoryManager();
		if (manager == null) {
			manager = new HistoryManager();
			ManagementService.getInstance().setHistoryManager(manager);
		}
		return manager;
	}
	
	public int count() {
		return super.size();
	}
	
	@Override
	public void add(GetOfferHistoryResponseData historyResponseData) {
		// Duplicates are found by comparing getId() with == across the whole list.
		if (!contains(historyResponseData))
			super.add(historyResponseData);
	}
	
	private boolean contains(GetOfferHistoryResponseData historyResponseData) {
		for (GetOfferHistoryResponseData item : getItems()) {
			if (item.getId() == historyResponseData.getId()) return true;
		}
		
		return false;
	}
	
	@Override
	public HistoryDownloadParams getDownloadParams() {
		return new HistoryDownloadParams(super.getDownloadParams());
	}
	
	public static String calculateDate(String dateString) {
		String value = "Unknown";
		try {
			// The 13 characters at indices 6 to 18 must form a millisecond timestamp; a null,
			// shorter or non-numeric string throws and the result stays "Unknown".
			Long time = Long.parseLong(dateString.substring(6, 19));
			Date date = new Date(time);
			value = String.format("%1$tm/%1$td/%1$ty", date);
		
		} catch (Exception e) {
			Log.d("Problem parsing the date: " + e.getMessage());
		}
		
		return value;
	}
	
	public static void sortByStatus() {
		if (HistoryManager.getInstance().size() > 0) {
    		Collections.sort(HistoryManager.getInstance().getItems(), new Comparator<GetOfferHistoryResponseData>() {
    			@Override
    			public int compare(GetOfferHistoryResponseData obj1, GetOfferHistoryResponseData obj2) {

    				// Two pending entries are ordered with those having a redirect URL first; any
    				// other pair is ordered by ascending priority, so pending, verified, expired,
    				// unknown.
    				if (obj1.getStatus() == ConversionStatus.PENDING && obj2.getStatus() == ConversionStatus.PENDING) {
    					
    					if (obj1.hasRedirectUrl() && !obj2.hasRedirectUrl()) {
    						return -1;
    						
    					} else if (!obj1.hasRedirectUrl() && obj2.hasRedirectUrl()) {
    						return 1;
    					}
    					
    					return 0;
    					
    				} else {
    					// Collections.sort is stable, so equal pairs keep their current relative
    					// order.
    					if (obj1.getStatus().getPriority() > obj2.getStatus().getPriority()) {
    						return 1;
    					}
    					else if (obj1.getStatus().getPriority() < obj2.getStatus().getPriority()) {
    						return -1;
    					}
    					
    					return 0;
    				}
    			}
    		});
    	}
	}
	
	public static boolean isDownloading() {
		return getInstance().downloading;
	}
	
	public static void setOnHistoryDownloadComplete(ResponseListener responseListener) {
		getInstance().onDownloadCompleteListener = responseListener;
	}
	
	public static void downloadHistory(Context context, ResponseListener responseListener) {
		getInstance().onDownloadCompleteListener = responseListener;
		
		// The flag is set before the request and cleared when the callback runs, whichever branch
		// it takes.
		getInstance().downloading = true;
		// Get the ad history
        ServerRequestManager.getInstance().getHistory(context, new OnTaskCompletedListener() {
            
        	@Override
        	public void onTaskCompleted(String response) {
            	getInstance().downloading = false;
            	if (response != null) {
					try {
						// Only a non-null response counts as success; its text is not read here.
						// If the listener throws, it is then called again with false.
						if (HistoryManager.getInstance().onDownloadCompleteListener != null)
							HistoryManager.getInstance().onDownloadCompleteListener.onComplete(true);
						return;
					} catch (Exception e) {
						Log.d("HistoryLayout: Unexpected exception caught in getHistoy() onTaskCompleted().");
						e.printStackTrace();
					}
				}
            	
            	if (HistoryManager.getInstance().onDownloadCompleteListener != null)
            		HistoryManager.getInstance().onDownloadCompleteListener.onComplete(false);
            }
        });
	}
}
