package com.belsavex.healthbutler.me;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.belsavex.healthbutler.R;

class ProfileAvatarHandler extends Handler { 
	
	final ProfileActivity activity;
	
	ProfileAvatarHandler(ProfileActivity profileActivity) {
		activity = profileActivity;
	}

	@Override
	public void handleMessage(Message msg) {
	        // what == 0 carries the loaded avatar Bitmap in obj. Any other value, or no Bitmap (no
	        // photo, or it could not be downloaded), falls back to a default picture chosen by
	        // unitOptionCount.
	        if(msg.what==0 && msg.obj != null){
	        	activity.avatarView.setImageBitmap((Bitmap)msg.obj);
	        }	
	        else { 
				//获取默认头像背景
				switch (activity.unitOptionCount) {
				case 2:
					activity.avatarView.setBackgroundResource(R.drawable.nopicture_male_small);
					break;
				case 3:
					activity.avatarView.setBackgroundResource(R.drawable.nopicture_female_small);
					break;
				default:
					activity.avatarView.setBackgroundResource(R.drawable.large_head_portrait1);
					break;
				}
	        }	
	    }
}
