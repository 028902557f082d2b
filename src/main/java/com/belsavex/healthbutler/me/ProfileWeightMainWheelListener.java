/*
 * Rebuilds the weight text and unit when the first weight wheel moves. The new index goes into
 * monthIndex, and the text is that index plus one, the decimal separator, and secondaryWheel's
 * current item. AppConfig.alarmEnabled picks " kg" for 1 or " lbs" for 2; any other value leaves
 * both views unchanged.
 */
package com.belsavex.healthbutler.me;

import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.util.NumberUtils;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class ProfileWeightMainWheelListener implements OnWheelChangedListener {
	final ProfileActivity activity;

	ProfileWeightMainWheelListener(ProfileActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// monthIndex and secondaryWheel are shared with the height listeners, so the field holds
		// whichever first wheel moved last.
		activity.monthIndex = newValue;
		if (1 == AppConfig.alarmEnabled) {
			// Both branches build the same number and differ only in the unit label; indexes 69
			// and 5 with a '.' separator give "70.5".
			activity.weightText.setText(new StringBuilder(String
					.valueOf(activity.monthIndex + 1)).append(
					NumberUtils.getDecimalSeparator())
					.append(activity.secondaryWheel.getCurrentItem())
					.toString());
			activity.weightUnitText.setText(" kg");
		} else if (2 == AppConfig.alarmEnabled) {
			activity.weightText.setText(new StringBuilder(String
					.valueOf(activity.monthIndex + 1)).append(
					NumberUtils.getDecimalSeparator())
					.append(activity.secondaryWheel.getCurrentItem())
					.toString());
			activity.weightUnitText.setText(" lbs");
		}
		return;
	}
}
