package com.nativex.monetization.custom.views;

import android.content.Context;
import android.widget.ImageView;

import com.nativex.monetization.manager.ImageDownloadManager;

/**
 * An ImageView that can show an image downloaded from a url.
 */
public class CustomImageView extends ImageView {

	public CustomImageView(Context context) {
		super(context);
	}

	/**
	 * Downloads the image through the ImageDownloadManager and shows it here. The view keeps what
	 * it shows until the download succeeds; the listener (may be null) hears the result.
	 */
	public void setImageFromInternet(String url, ImageDownloadManager.OnDownloadComplete listener) {
		ImageDownloadManager.downloadImage(url, this, listener);
	}
}
