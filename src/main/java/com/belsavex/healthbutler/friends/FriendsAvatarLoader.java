package com.belsavex.healthbutler.friends;

import android.os.Message;

import com.belsavex.healthbutler.util.ImageDownloader;

/**
 * Downloads the avatar from adapter.imageUrl as it stands when the thread runs.
 */
class FriendsAvatarLoader implements Runnable {
	
	final FriendsFindAdapter adapter;
	
	FriendsAvatarLoader(FriendsFindAdapter adapter) {
		
		this.adapter = adapter;
	}

	@Override
	public void run() {
		
	    try {
		    adapter.avatar = ImageDownloader.download(adapter.imageUrl);
			Message message = new Message();
			message.what = 0;
			message.obj = adapter.avatar;
			adapter.imageHandler.sendMessage(message);
				
		} catch (Exception e) {
				
			// Any download exception ends in a prompt, and no image message is sent.
			adapter.activity.showPromptText("  Get image error.  ");
		}
	}
}
