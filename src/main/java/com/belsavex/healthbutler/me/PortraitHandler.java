/*
 * Puts a head portrait on screen: what 0 sets the Bitmap in msg.obj as the image, while any other
 * what falls back to a placeholder background chosen by activity.gender.
 */
package com.belsavex.healthbutler.me;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.belsavex.healthbutler.R;

class PortraitHandler extends Handler {
	final BaseInfoActivity activity;

	PortraitHandler(BaseInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.headPortrait.setImageBitmap((Bitmap) msg.obj);
		} else {
			switch (activity.gender) {

			case 2:
				activity.headPortrait
						.setBackgroundResource(R.drawable.nopicture_male_small);
				break;
			case 3:
				activity.headPortrait
						.setBackgroundResource(R.drawable.nopicture_female_small);
				break;
			// Gender values other than 2 and 3, such as 0, get the generic portrait.
			default:
				activity.headPortrait
						.setBackgroundResource(R.drawable.large_head_portrait1);
			}
		}
	}
}
