package com.belsavex.healthbutler.friends;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * Shows a downloaded avatar in adapter.friendImage, which is the image view of the row created
 * last when the message is handled.
 */
class FriendsAvatarHandler extends Handler {
	
	final FriendsFindAdapter adapter;
	
	FriendsAvatarHandler(FriendsFindAdapter adapter) {
		
		this.adapter = adapter;
	}
	
	 @Override
     public void handleMessage(Message msg) {
		 
         if (msg.what == 0) {
             adapter.friendImage.setImageBitmap((Bitmap) msg.obj);
         }     
     }
}
