/*
 * Rebuilds the height text when the second height wheel moves, storing the new index in dayIndex
 * and pairing it with primaryWheel's index plus one. AppConfig.reminderEnabled selects the same
 * two formats as the first-wheel listener, and any other value changes nothing.
 */
package com.belsavex.healthbutler.me;

import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.util.NumberUtils;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class ProfileHeightSubWheelListener implements OnWheelChangedListener {
	final ProfileActivity activity;

	ProfileHeightSubWheelListener(ProfileActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		activity.dayIndex = newValue;
		if (1 == AppConfig.reminderEnabled) {
			// Only the first wheel is offset by one: indexes 69 and 0 with a '.' separator give
			// "70.0".
			activity.heightText.setText(new StringBuilder(
					String.valueOf(activity.primaryWheel.getCurrentItem() + 1))
					.append(NumberUtils.getDecimalSeparator())
					.append(activity.dayIndex).toString());
		} else if (2 == AppConfig.reminderEnabled) {
			activity.heightText.setText(new StringBuilder(String
					.valueOf(activity.primaryWheel.getCurrentItem() + 1))
					.append(" '").append(activity.dayIndex).append(" \"")
					.toString());
		}
		return;
	}
}
