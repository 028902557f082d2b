/*
 * Moves the three wheels of WheelViewDateActivity to today and stores today in its selected
 * fields. The year wheel starts at 2014, so 2024 is position 10, and the day position is the day
 * minus one.
 */
package com.lee.wheel;

import android.view.View;

import java.util.Calendar;

class DateNowClickListener implements View.OnClickListener {
    final WheelViewDateActivity activity;

    DateNowClickListener(WheelViewDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Calendar calendar = Calendar.getInstance();
        int today = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        activity.monthWheel.setSelection(month, true);
        activity.yearWheel.setSelection(today-2014, true);
        activity.dayWheel.setSelection(day-1, true);
        activity.selectedDay = day;
        activity.selectedMonth = month;
        activity.selectedYear = today;        	
    }
}
