/*
 * Handles the button labeled Old Birthday. It moves the month, year and day wheels to the stored
 * AppConfig date, or to today when any of the three stored values is zero. It then mirrors that
 * date in the activity's selected fields.
 */
package com.lee.wheel;

import android.view.View;

import com.belsavex.healthbutler.util.AppConfig;

import java.util.Calendar;

class BirthDateNowClickListener implements View.OnClickListener {
    final WheelViewBirthDateActivity activity;

    BirthDateNowClickListener(WheelViewBirthDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Calendar calendar = Calendar.getInstance();
        int today = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if(AppConfig.defaultGender==0||AppConfig.defaultBirthYear==0||AppConfig.defaultUnit==0)
        {
	        activity.monthWheel.setSelection(month, true);
	        // Wheel positions are list offsets. Years start at 1950 and days at 1, so 1990 is
	        // position 40 and day 15 is position 14.
	        activity.yearWheel.setSelection(today-1950, true);
	        activity.dayWheel.setSelection(day-1, true);
	        activity.selectedDay = day;
	        activity.selectedMonth = month;
	        activity.selectedYear = today;        	
        }
        else
        {
	        activity.monthWheel.setSelection(AppConfig.defaultGender-1, true);
	        activity.yearWheel.setSelection(AppConfig.defaultBirthYear-1950, true);
	        activity.dayWheel.setSelection(AppConfig.defaultUnit-1, true);
	        activity.selectedDay = AppConfig.defaultUnit;
	        activity.selectedMonth = AppConfig.defaultGender-1;
	        activity.selectedYear = AppConfig.defaultBirthYear;
        }
    }
}
