package com.nativex.monetization.communication.responses;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nativex.common.Log;
import com.nativex.common.Response;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reply to GetImageRequest. The body is kept as bytes and decoded as an image.
 */
public class GetImageResponse extends Response {
	private Bitmap bitmap;

	@Override
	public void setResponse(InputStream in) {
		try {
			byte[] bytes = readAll(in);
			bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (IOException e) {
			Log.e("GetImageResponse: could not read the image", e);
		}
	}

	/**
	 * @return the decoded image, or null when it could not be read or decoded
	 */
	public Bitmap getBitmap() {
		return bitmap;
	}
}
