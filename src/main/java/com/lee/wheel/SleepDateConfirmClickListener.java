package com.lee.wheel;

import android.view.View;

import com.belsavex.healthbutler.home.HomeSleepActivity;

class SleepDateConfirmClickListener implements View.OnClickListener {
    final WheelViewSleepDateActivity activity;

    SleepDateConfirmClickListener(WheelViewSleepDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    	// Passes the yyyy-MM-dd string to showDate on a new HomeSleepActivity instance; the picker
    	// stays open.
    	activity.sleepActivity = new HomeSleepActivity();
    	activity.sleepActivity.showDate(activity.formatDate());
    }
}
