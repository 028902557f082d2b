/*
 * Puts the bitmap fetched by an AvatarLoader into that loader's ImageView. The loader posts it
 * through the activity's handler once loading ends.
 */
package com.belsavex.healthbutler.me;

import android.graphics.Bitmap;

class AvatarImageSetter implements Runnable {

	/** Instance var *************************************************************/
	final AvatarLoader backFegment;
	final Bitmap bitmap;

	/** Constructor **************************************************************/
	AvatarImageSetter(AvatarLoader avatarLoader) {
		backFegment = avatarLoader;
		bitmap = avatarLoader.bitmap;
	}

	/** Override method **********************************************************/
	@Override
	public void run() {
		// The view's tag must still equal the loader's url. If the view has since been tagged with
		// another url, this stale bitmap is dropped.
		if (backFegment.imageView.getTag() != null && backFegment.imageView.getTag().equals(backFegment.url)) {
			backFegment.imageView.setImageBitmap(bitmap);
		}
	}

}
