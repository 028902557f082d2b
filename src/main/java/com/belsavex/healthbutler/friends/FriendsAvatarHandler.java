package com.belsavex.healthbutler.friends;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.widget.ImageView;

/**
 * Shows a downloaded avatar in the image view of the row whose loader sent it.
 */
class FriendsAvatarHandler extends Handler {
	
	final FriendsFindAdapter adapter;
	
	FriendsAvatarHandler(FriendsFindAdapter adapter) {
		
		this.adapter = adapter;
	}
	
	 @SuppressWarnings("unchecked")
	 @Override
     public void handleMessage(Message msg) {
		 
         if (msg.what == 0) {
             Pair<ImageView, Bitmap> avatar = (Pair<ImageView, Bitmap>) msg.obj;
             avatar.first.setImageBitmap(avatar.second);
         }     
     }
}
