/*
 * Gets the avatar bitmap for a url and shows it. A saved copy is used when the activity reports
 * one. Otherwise the image is downloaded and saved. In both cases an AvatarImageSetter is then
 * posted to show it.
 */
package com.belsavex.healthbutler.me;

import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ImageView;

import com.belsavex.healthbutler.util.ImageDownloader;

class AvatarLoader implements Runnable {

	/** Instance vars ************************************************************/
	final BaseInfoActivity activity;
	Bitmap bitmap;
	ImageView imageView;
	String url;
	private String fileName;

	/** Constructor **************************************************************/
	public AvatarLoader(BaseInfoActivity activity2, ImageView imageView2, String url2) {
		activity = activity2;
		bitmap = null;
		imageView = imageView2;
		url = url2;
		// Slashes are removed so the url can serve as a file name. For example, "a/b.png" becomes
		// "ab.png".
		fileName = url.replace("/", "");
	}

	/** Override method **********************************************************/
	@Override
	public void run() {
		if (!activity.hasSavedBitmap(activity, fileName)) {
			bitmap = ImageDownloader.downloadBitmap(url);
			activity.saveBitmap(activity, fileName, bitmap);
		} else {
			// The saved copy is read from the external storage root as fileName plus ".png".
			bitmap = BaseInfoActivity.decodeSampledBitmap(
					Environment.getExternalStorageDirectory().toString() + "/" + fileName + ".png");
		}
		// The setter copies bitmap in its constructor, so it must be created after bitmap is
		// assigned.
		activity.handler.post(new AvatarImageSetter(this));
	}

}
