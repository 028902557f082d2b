/*
 * Scales a dp value to pixels by the display density; 50 dp at density 2.0 gives 100.
 */
package com.lee.wheel;

import android.content.Context;

public class DisplayUtils {

	public static float dpToPx(Context context, float dp) {
		return dp * context.getResources().getDisplayMetrics().density;
	}

}
