/*
 * Runs on a worker thread, downloads one avatar and posts it with its target image view as message
 * 0 to the adapter's imageHandler, which sets the bitmap on the handler's thread.
 */
package com.belsavex.healthbutler.friends;

import android.os.Message;
import android.util.Pair;
import android.widget.ImageView;

import com.belsavex.healthbutler.util.ImageDownloader;

/**
 * Downloads the avatar from adapter.imageUrl into adapter.friendImage, both as they stand when
 * the loader is created.
 */
class FriendsAvatarLoader implements Runnable {
	
	final FriendsFindAdapter adapter;
	private final String imageUrl;
	private final ImageView imageView;
	
	FriendsAvatarLoader(FriendsFindAdapter adapter) {
		
		this.adapter = adapter;
		this.imageUrl = adapter.imageUrl;
		this.imageView = adapter.friendImage;
	}

	@Override
	public void run() {
		
	    try {
			Message message = new Message();
			message.what = 0;
			// The bitmap is also stored in the shared adapter.avatar field, which each loader
			// overwrites in turn.
			message.obj = Pair.create(imageView, adapter.avatar = ImageDownloader.download(imageUrl));
			adapter.imageHandler.sendMessage(message);
				
		} catch (Exception e) {
				
			// A failed download sends no message, so the row keeps whatever image its view already
			// shows.
			adapter.activity.showPromptText("  Get image error.  ");
		}
	}
}
