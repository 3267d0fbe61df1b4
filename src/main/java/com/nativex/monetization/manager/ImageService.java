package com.nativex.monetization.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.nativex.common.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads images from the app's assets.
 */
public class ImageService {

	public ImageService() {
	}

	/**
	 * @return the asset decoded as a drawable, or null when it cannot be opened or decoded
	 */
	public Drawable loadDrawableFromAssets(Context context, String fileName) {
		InputStream in = null;
		try {
			in = context.getAssets().open(fileName);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap == null) {
				Log.e("ImageService: asset " + fileName + " is not an image");
				return null;
			}
			return new BitmapDrawable(context.getResources(), bitmap);
		} catch (IOException e) {
			Log.e("ImageService: could not read asset " + fileName, e);
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// nothing left to do
				}
			}
		}
	}
}
