/*
 * Handles the gender wheel the same way as GenderDialogListener. It stores the new index in
 * selectedIndex and sets the label from genderOptions. For index 0 or 1, it replaces that label
 * with the male or female string and sets the gender code 2 or 3.
 */
package com.belsavex.healthbutler.me;

import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.util.AppConfig;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class ProfileGenderWheelListener implements OnWheelChangedListener {
	final ProfileActivity activity;

	ProfileGenderWheelListener(ProfileActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		activity.selectedIndex = newValue;
		// Indexes other than 0 and 1 keep the genderOptions label and leave the gender code
		// unchanged.
		activity.genderText
				.setText(activity.genderOptions[activity.selectedIndex]);
		if (newValue == 0) {
			activity.genderText.setText(R.string.lb_profile_gender_male);
			AppConfig.defaultActivityLevel = 2;
		}
		if (newValue == 1) {
			activity.genderText.setText(R.string.lb_profile_gender_female);
			AppConfig.defaultActivityLevel = 3;
		}
		return;
	}
}
