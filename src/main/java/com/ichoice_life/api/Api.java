package com.ichoice_life.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Local image decoding for the photo chooser, and headPic: the picture last picked there.
 */
public class Api {
	public static Bitmap headPic;

	/** Decodes a local image file scaled down to at most about 256 pixels a side; null on failure. */
	public static Bitmap decodeFile(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = 1;
		while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= 256)
			options.inSampleSize *= 2;
		options.inJustDecodeBounds = false;
		try {
			return BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	public static Bitmap decodeFile(String path, String unused) {
		return decodeFile(path);
	}
}
