package com.nativex.monetization.manager;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.nativex.common.Log;
import com.nativex.common.Response;
import com.nativex.monetization.communication.requests.GetImageRequest;
import com.nativex.monetization.communication.responses.GetImageResponse;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Downloads images off the main thread and shows them in ImageViews. Downloaded images are kept
 * in a small cache by url, so an image shown again is not downloaded again.
 */
public class ImageDownloadManager {

	/**
	 * Told on the main thread whether the image was shown in imageView.
	 */
	public interface OnDownloadComplete {
		void downloadComplete(View imageView, boolean success);
	}

	private static final int CACHE_SIZE = 32;

	/** The least recently used image leaves first once the cache is full. */
	private static final Map<String, Bitmap> cache = Collections.synchronizedMap(new LinkedHashMap<String, Bitmap>(16, 0.75f, true) {
		@Override
		protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
			return size() > CACHE_SIZE;
		}
	});

	/** Daemon threads, so pending downloads never keep the process alive. */
	private static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "ImageDownload");
			thread.setDaemon(true);
			return thread;
		}
	});

	/**
	 * Downloads url and sets it into target on the main thread, then tells listener (may be null).
	 * With a null url, a failed download or data that is not an image, target keeps what it shows
	 * and listener hears false.
	 */
	public static void downloadImage(final String url, final ImageView target, final OnDownloadComplete listener) {
		if (url == null) {
			deliver(target, null, listener);
			return;
		}
		Bitmap cached = cache.get(url);
		if (cached != null) {
			deliver(target, cached, listener);
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					Response response = new GetImageRequest(url).execute();
					if (response instanceof GetImageResponse) {
						bitmap = ((GetImageResponse) response).getBitmap();
					}
				} catch (Exception e) {
					Log.e("ImageDownloadManager: download of " + url + " failed", e);
				}
				if (bitmap != null) {
					cache.put(url, bitmap);
				} else {
					Log.d("ImageDownloadManager: no image from " + url);
				}
				deliver(target, bitmap, listener);
			}
		});
	}

	/**
	 * On the main thread: shows the bitmap when there is one, then tells the listener.
	 */
	private static void deliver(final ImageView target, final Bitmap bitmap, final OnDownloadComplete listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (bitmap != null) {
					target.setImageBitmap(bitmap);
				}
				if (listener != null) {
					listener.downloadComplete(target, bitmap != null);
				}
			}
		});
	}
}
