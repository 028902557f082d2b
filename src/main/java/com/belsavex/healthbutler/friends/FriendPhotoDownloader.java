package com.belsavex.healthbutler.friends;

import android.graphics.Bitmap;

import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.util.ImageDownloader;

/**
 * Loads the friend photo from the cached file or the network, then starts FriendPhotoRefresher for
 * the own photo.
 */
class FriendPhotoDownloader implements Runnable {

	private String url;
	private Bitmap bitmap = null;
	private String fileName;
	final FriendsMessageActivity activity;

	public FriendPhotoDownloader(FriendsMessageActivity activity, String url) {
		this.activity = activity;
		this.url = url;
		// The cache name is the URL with every '/' removed, so "a/b/c" becomes "abc" and is read
		// back as "abc.png".
		fileName = url.replace("/", "");

	}

	public void run() {
		if (!activity.hasImage(activity, fileName)) {
			activity.friendPhoto = ImageDownloader.download(this.url);
			activity.saveImage(activity, fileName, activity.friendPhoto);
		} else {
			activity.friendPhoto = FriendsMessageActivity.decodeSampledBitmap(FriendsMessageActivity.imageDir + fileName
					+ ".png");
		}
		// Starting this only after friendPhoto is set means loadMessages sees both photos. A user
		// without a photo (sessionLabel null) gets the empty URL, which loads no picture.
		new Thread (new FriendPhotoRefresher (activity,
				AppConfig.sessionLabel == null ? "" : AppConfig.sessionLabel)).start();
	}

}
