/*
 * Rebuilds the height text when the first height wheel moves, pairing its index plus one with
 * secondaryWheel's current item. AppConfig.reminderEnabled picks the format: 1 gives number,
 * decimal separator, number; 2 gives the two values marked with ' and "; any other value leaves
 * the text unchanged.
 */
package com.belsavex.healthbutler.me;

import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.util.NumberUtils;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class ProfileHeightMainWheelListener implements OnWheelChangedListener {
	final ProfileActivity activity;

	ProfileHeightMainWheelListener(ProfileActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// monthIndex is also written by the weight listener, so it holds whichever first wheel
		// moved last.
		activity.monthIndex = newValue;
		if (1 == AppConfig.reminderEnabled) {
			// Example: indexes 169 and 5 with a '.' separator show "170.5" in mode 1, and indexes
			// 4 and 11 show "5 '11 \"" in mode 2.
			activity.heightText.setText(new StringBuilder(
					String.valueOf(activity.monthIndex + 1)).append(
					NumberUtils.getDecimalSeparator())
					.append(activity.secondaryWheel.getCurrentItem())
					.toString());
		} else if (2 == AppConfig.reminderEnabled) {
			activity.heightText.setText(new StringBuilder(String
					.valueOf(activity.monthIndex + 1))
					.append(" '")
					.append(activity.secondaryWheel.getCurrentItem())
					.append(" \"").toString());
		}
		return;
	}
}
