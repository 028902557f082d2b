/*
 * Rebuilds the weight text and unit when the second weight wheel moves. It shows primaryWheel's
 * index plus one, the decimal separator and the new index. AppConfig.alarmEnabled picks " kg" for
 * 1 or " lbs" for 2, and other values change nothing.
 */
package com.belsavex.healthbutler.me;

import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.util.NumberUtils;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class ProfileWeightSubWheelListener implements OnWheelChangedListener {
	final ProfileActivity activity;

	ProfileWeightSubWheelListener(ProfileActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// dayIndex is also written by the height sub-wheel listener, so it holds whichever second
		// wheel moved last.
		activity.dayIndex = newValue;
		if (1 == AppConfig.alarmEnabled) {
			activity.weightText.setText(new StringBuilder(String
					.valueOf(activity.primaryWheel.getCurrentItem() + 1))
					.append(NumberUtils.getDecimalSeparator())
					.append(activity.dayIndex).toString());
			activity.weightUnitText.setText(" kg");
		} else if (2 == AppConfig.alarmEnabled) {
			activity.weightText.setText(new StringBuilder(String
					.valueOf(activity.primaryWheel.getCurrentItem() + 1))
					.append(NumberUtils.getDecimalSeparator())
					.append(activity.dayIndex).toString());
			activity.weightUnitText.setText(" lbs");
		}
		return;
	}
}
