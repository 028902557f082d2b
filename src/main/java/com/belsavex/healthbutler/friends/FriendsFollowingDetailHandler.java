/*
 * Sets the downloaded avatar bitmap for message 0. Any other message instead sets a placeholder
 * background chosen by activity.gender: 2 selects the male image, 3 the female one, and any other
 * value changes nothing.
 */
package com.belsavex.healthbutler.friends;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.belsavex.healthbutler.R;

class FriendsFollowingDetailHandler extends Handler {
	
	final FriendsFollowingDetailActivity activity;
	
	FriendsFollowingDetailHandler(FriendsFollowingDetailActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		
		if (msg.what == 0) {
			
			activity.headPortrait.setImageBitmap((Bitmap) msg.obj);
			  	
	    } else {
	    	 
			 switch (activity.gender) {
			
				case 2:
					
					activity.headPortrait.setBackgroundResource(R.drawable.nopicture_male_small);
				 
				break;
			 
				case 3:
			 
					activity.headPortrait.setBackgroundResource(R.drawable.nopicture_female_small);
				
				break;
			}
	      }
	}
}
