package com.belsavex.healthbutler.common;

import android.content.Context;
import android.graphics.Bitmap;

public class DensityUtil {

	/** The picture chosen in LoadImagesActivity, for the profile screen to pick up. */
	public static Bitmap selectedBitmap;

	/** dp to whole pixels, rounded. */
	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
