package com.belsavex.healthbutler.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches an image by URL (the avatar URLs the server hands out) and decodes it; a local file path
 * is decoded directly. Returns null on any failure.
 */
public class ImageDownloader {

	public static Bitmap downloadBitmap(String url) {
		if (url == null || url.length() == 0) return null;
		try {
			if (!url.startsWith("http")) return BitmapFactory.decodeFile(url.replaceFirst("^file://", ""));
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			try {
				if (conn.getResponseCode() != 200) return null;
				byte[] bytes = ApiClient.readAll(conn.getInputStream());
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}

	public static Bitmap download(String url) {
		return downloadBitmap(url);
	}
}
