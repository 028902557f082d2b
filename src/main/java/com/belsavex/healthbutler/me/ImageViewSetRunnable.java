package com.belsavex.healthbutler.me;

import android.graphics.Bitmap;

/**
 * Sets the loaded bitmap on the view in the handler's thread.
 */
class ImageViewSetRunnable implements Runnable {
	final Bitmap bitmap;
	final AsyncImageLoadRunnable owner;

	ImageViewSetRunnable(AsyncImageLoadRunnable owner) {
		super();
		this.owner = owner;

		// Captures the bitmap when the runnable is built, so later changes to owner.bitmap are not
		// seen.
		this.bitmap = owner.bitmap;
	}

	@Override
	public void run() {
		// only set the bitmap if the view still shows the same url
		if (owner.imageView.getTag() != null
				&& owner.imageView.getTag().equals(
						owner.url)) {
			owner.imageView.setImageBitmap(this.bitmap);
		}
		return;
	}
}
