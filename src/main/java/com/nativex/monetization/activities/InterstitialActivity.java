package com.nativex.monetization.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import com.nativex.monetization.enums.SDKResult;
import com.nativex.monetization.manager.SDKResultManager;

/**
 * A non-reward interstitial: its html in a WebView, with a close button at the top right. It is
 * reported open while it shows, and closing it completes the interstitial action.
 */
public class InterstitialActivity extends Activity {
	/** The url the html came from, its base url. */
	public static final String EXTRA_URL = "url";
	/** The html to show. */
	public static final String EXTRA_BODY = "body";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout layout = new FrameLayout(this);
		WebView web = new WebView(this);
		web.loadDataWithBaseURL(getIntent().getStringExtra(EXTRA_URL), getIntent().getStringExtra(EXTRA_BODY), "text/html", "utf-8", null);
		layout.addView(web);
		Button close = new Button(this);
		close.setText("Close");
		close.setOnClickListener(v -> finish());
		layout.addView(close, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		setContentView(layout);
		SDKResultManager.setInterstitialOpen(true);
	}

	@Override
	protected void onDestroy() {
		SDKResultManager.setInterstitialOpen(false);
		SDKResultManager.actionComplete(SDKResult.TYPE_INTERSTITIAL);
		super.onDestroy();
	}
}
