package com.lee.wheel;

import android.view.View;

import android.app.Activity;
import android.content.Intent;

class SleepDateConfirmClickListener implements View.OnClickListener {
    final WheelViewSleepDateActivity activity;

    SleepDateConfirmClickListener(WheelViewSleepDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    	// Hands the yyyy-MM-dd string back to the sleep screen that opened the picker, which shows it.
    	activity.setResult(Activity.RESULT_OK, new Intent().putExtra("date", activity.formatDate()));
    	activity.finish();
    }
}
