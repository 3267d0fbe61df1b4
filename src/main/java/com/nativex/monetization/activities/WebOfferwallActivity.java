package com.nativex.monetization.activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.nativex.monetization.enums.SDKResult;
import com.nativex.monetization.manager.SDKResultManager;

/**
 * The web offerwall: a WebView on the server's offerwall page. It is reported open while it
 * shows, and closing it completes the action it was opened as.
 */
public class WebOfferwallActivity extends Activity {
	/** The page to load. */
	public static final String EXTRA_URL = "url";
	/** The SDKResult.TYPE_* the screen reports as. */
	public static final String EXTRA_ACTION_TYPE = "actionType";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView web = new WebView(this);
		web.getSettings().setJavaScriptEnabled(true);
		web.loadUrl(getIntent().getStringExtra(EXTRA_URL));
		setContentView(web);
		SDKResultManager.setWebOfferwallOpen(true);
	}

	@Override
	protected void onDestroy() {
		SDKResultManager.setWebOfferwallOpen(false);
		SDKResultManager.actionComplete(getIntent().getIntExtra(EXTRA_ACTION_TYPE, SDKResult.TYPE_INVALID));
		super.onDestroy();
	}
}
