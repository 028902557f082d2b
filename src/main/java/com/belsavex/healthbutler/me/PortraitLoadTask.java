/*
 * Downloads the bitmap at activity.photoUrl and hands it to activity.refreshHandler with what 0;
 * if the download throws, no message is sent and the portrait stays as it was.
 */
package com.belsavex.healthbutler.me;

import android.graphics.Bitmap;
import android.os.Message;

import com.belsavex.healthbutler.util.ImageDownloader;

class PortraitLoadTask implements Runnable {

	final BaseInfoActivity activity;

	PortraitLoadTask(BaseInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Bitmap bitmap = ImageDownloader.downloadBitmap(activity.photoUrl);
			Message message = new Message();
			message.what = 0;
			message.obj = bitmap;
			activity.refreshHandler.sendMessage(message);

		} catch (Exception e) {
		}
	}
}
