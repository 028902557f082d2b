/*
 * Gets a bitmap for one URL off the UI thread. The first time, it downloads the image and saves
 * it; after that, it decodes the saved PNG from external storage. Then it posts an
 * ImageViewSetRunnable to the profile activity's handler, which sets the image on that handler's
 * thread.
 */
package com.belsavex.healthbutler.me;

import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ImageView;

import com.belsavex.healthbutler.util.ImageDownloader;

class AsyncImageLoadRunnable implements Runnable {
	final ProfileActivity activity;
	private String fileName;

	Bitmap bitmap;
	ImageView imageView;
	String url;

	public AsyncImageLoadRunnable(ProfileActivity activity, ImageView img, String u) {
		super();
		this.activity = activity;

		bitmap = null;
		this.imageView = img;
		this.url = u;
		// Slashes are stripped so the URL can act as a flat file name, e.g. "a/b.jpg" becomes
		// "ab.jpg", read back as "<external storage>/ab.jpg.png".
		this.fileName = this.url.replace("/", "");
	}

	@Override
	public void run() {
		// download once, afterwards read the cached png from external storage
		if (!BaseInfoActivity.hasSavedBitmap(activity, fileName)) {
			bitmap = ImageDownloader.downloadBitmap(this.url);
			BaseInfoActivity.saveBitmap(activity, fileName, bitmap);
		} else {
			bitmap = BaseInfoActivity.decodeSampledBitmap(new StringBuilder(String
					.valueOf(Environment.getExternalStorageDirectory()
							.toString())).append("/")
					.append(this.fileName).append(".png").toString());
		}
		// ImageViewSetRunnable copies the bitmap field in its constructor, so the bitmap must be
		// assigned before this post.
		activity.handler.post(new ImageViewSetRunnable(
				this));
		return;
	}
}
