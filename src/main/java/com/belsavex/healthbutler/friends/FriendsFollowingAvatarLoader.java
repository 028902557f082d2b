/*
 * Downloads the avatar at activity.photoUrl on a worker thread and posts it as message 0 to
 * refreshHandler; a failed download is dropped without any message or prompt.
 */
package com.belsavex.healthbutler.friends;

import android.graphics.Bitmap;
import android.os.Message;

import com.belsavex.healthbutler.util.ImageDownloader;

class FriendsFollowingAvatarLoader implements Runnable {
	
	final FriendsFollowingDetailActivity activity;
	
	FriendsFollowingAvatarLoader(FriendsFollowingDetailActivity activity) {
		
		this.activity = activity;
	}
	@Override
	public void run() {
		try {
		Bitmap avatar = ImageDownloader.download(activity.photoUrl);
		Message msg = new Message();
		msg.what = 0;
		msg.obj = avatar;
		activity.refreshHandler.sendMessage(msg);
		} catch (Exception e) {
		}
	}
}
