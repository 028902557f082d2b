/*
 * Downloads the avatar at ProfileActivity.photoPath on a worker thread and passes the bitmap to
 * the activity's avatarHandler as a message with what 0.
 */
package com.belsavex.healthbutler.me;

import android.graphics.Bitmap;
import android.os.Message;

import com.belsavex.healthbutler.util.ImageDownloader;

class AvatarLoadRunnable implements Runnable {
	final ProfileActivity activity;

	AvatarLoadRunnable(ProfileActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		// Any exception from the download or the send is dropped silently; a failure before
		// sendMessage means no message is sent.
		try {
			Bitmap avatar = ImageDownloader
					.downloadBitmap(ProfileActivity.photoPath);
			Message msg = new Message();
			msg.what = 0;
			msg.obj = avatar;
			activity.avatarHandler.sendMessage(msg);
		} catch (Exception e) {
		}
		return;
	}
}
