/*
 * Rebuilds the birthday text as year-month-day whenever the day wheel turns, and stores the chosen
 * day on the profile screen.
 */
package com.belsavex.healthbutler.me;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class DayWheelListener implements OnWheelChangedListener {
	final ProfileActivity activity;
	
	DayWheelListener(ProfileActivity profileActivity) {
		 activity = profileActivity;
	}
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		
			// Wheel items are zero-based, so item 0 is day 1. The month comes from primaryWheel's
			// position plus one, so item 2 shows as "03".
			activity.birthDay = newValue + 1;
			ProfileActivity.birthdayText.setText(new StringBuilder().append(activity.birthYear).append("-")  
					.append(String.format("%02d",activity.primaryWheel.getCurrentItem()+1)).append("-")  
					.append(String.format("%02d",activity.birthDay)).toString());   
		}
}
