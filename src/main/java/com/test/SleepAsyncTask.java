/*
 * Sleeps on a background thread for the given milliseconds, then on the UI thread calls the
 * listener with an empty string, or with null if no duration reached doInBackground.
 */
package com.test;

import android.os.AsyncTask;

import com.nativex.common.OnTaskCompletedListener;

public class SleepAsyncTask extends AsyncTask<Integer, Integer, Integer> {
	
	private OnTaskCompletedListener listener = null;
	
	public SleepAsyncTask(int timeToSleep, OnTaskCompletedListener listener) {
		this.listener = listener;
		// Runs as soon as it is built, so construction must happen on the UI thread as AsyncTask
		// requires.
		this.execute(timeToSleep);
	}
	
	@Override
	protected Integer doInBackground(Integer... timesToSleep) {
		
		if (timesToSleep != null && timesToSleep.length != 0) {
			try {
				Thread.sleep(timesToSleep[0]);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return 1;
		} else {
			return 0;
		}
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		if (listener != null) {
			String data = null;
			if (result.intValue() == 1) {
				data = "";
			}
			listener.onTaskCompleted(data);
		}
	}
}
