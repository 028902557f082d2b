/*
 * Loads the current user's own photo into activity.ownPhoto. It reads the cached PNG when one
 * exists, otherwise it downloads the photo and saves it. Then it calls activity.loadMessages on
 * this same worker thread.
 */
package com.belsavex.healthbutler.friends;

import android.graphics.Bitmap;

import com.belsavex.healthbutler.util.ImageDownloader;

class FriendPhotoRefresher implements Runnable {

	private String url;
	private Bitmap bitmap = null;
	private String fileName;
	final FriendsMessageActivity activity;

	public FriendPhotoRefresher(FriendsMessageActivity activity, String url) {
		this.activity = activity;
		this.url = url;
		// Slashes are stripped to form the cache name, so "img/u/7.png" becomes "imgu7.png".
		fileName = url.replace("/", "");

	}

	public void run() {
		if (!activity.hasImage(activity, fileName)) {
			activity.ownPhoto = ImageDownloader.download(this.url);
			activity.saveImage(activity, fileName, activity.ownPhoto);
		} else {
			// The cached file is read from imageDir + "/" + name + ".png".
			activity.ownPhoto = FriendsMessageActivity.decodeSampledBitmap(FriendsMessageActivity.imageDir + "/" + fileName
					+ ".png");
		}
		activity.loadMessages();
	}

}
