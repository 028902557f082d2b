package com.belsavex.healthbutler.friends;

import android.os.Message;

import com.belsavex.healthbutler.util.ImageDownloader;

/**
 * Downloads the avatar from adapter.imageUrl as it stands when the loader is created.
 */
class FriendsAvatarLoader implements Runnable {
	
	final FriendsFindAdapter adapter;
	private final String imageUrl;
	
	FriendsAvatarLoader(FriendsFindAdapter adapter) {
		
		this.adapter = adapter;
		this.imageUrl = adapter.imageUrl;
	}

	@Override
	public void run() {
		
	    try {
			Message message = new Message();
			message.what = 0;
			message.obj = adapter.avatar = ImageDownloader.download(imageUrl);
			adapter.imageHandler.sendMessage(message);
				
		} catch (Exception e) {
				
			// Any download exception ends in a prompt, and no image message is sent.
			adapter.activity.showPromptText("  Get image error.  ");
		}
	}
}
