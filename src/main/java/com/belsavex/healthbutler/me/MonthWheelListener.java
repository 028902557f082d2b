/*
 * Rebuilds the birthday text as year-month-day whenever the month wheel turns, and stores the
 * chosen month on the profile screen.
 */
package com.belsavex.healthbutler.me;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class MonthWheelListener implements OnWheelChangedListener {
	final ProfileActivity activity;
	
	MonthWheelListener(ProfileActivity profileActivity) {
		activity = profileActivity;
	}
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		activity.birthMonth = newValue + 1;
		// The day is secondaryWheel's position plus one, zero-padded. With year 1990, month item 4
		// and day item 8, the text is "1990-05-09".
		ProfileActivity.birthdayText.setText(new StringBuilder().append(activity.birthYear).append("-")  
				.append(String.format("%02d",activity.birthMonth)).append("-")  
				.append(String.format("%02d",activity.secondaryWheel.getCurrentItem()+1)).toString());  
		}
}
