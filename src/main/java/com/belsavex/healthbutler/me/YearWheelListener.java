/*
 * Rebuilds the birthday text as year-month-day whenever the year wheel turns, and stores the
 * chosen year on the profile screen.
 */
package com.belsavex.healthbutler.me;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class YearWheelListener implements OnWheelChangedListener {
	final ProfileActivity activity;
	
	 YearWheelListener(ProfileActivity profileActivity) {
		 activity = profileActivity;
	}
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// The year wheel starts at 1950, so item 0 is 1950 and item 40 is 1990. Month and day come
		// from the other two wheels' positions plus one.
		activity.birthYear = newValue + 1950;
		ProfileActivity.birthdayText.setText(new StringBuilder().append(activity.birthYear).append("-")  
				.append(String.format("%02d",activity.primaryWheel.getCurrentItem()+1)).append("-")  
				.append(String.format("%02d",activity.secondaryWheel.getCurrentItem()+1)).toString());   	
		}
}
