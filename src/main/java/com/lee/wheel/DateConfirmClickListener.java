/*
 * Checks the goal date picked in WheelViewDateActivity and saves a goal from it. The pick and
 * today are both parsed with the same yyyy-MM-dd pattern, so they compare at midnight. A valid
 * pick sets AppConfig values from the weeks left, saves them through GoalStore and opens
 * GoalsBaseInfoActivity with goalChanged set.
 */
package com.lee.wheel;

import android.content.Intent;
import android.view.View;

import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.goals.GoalsBaseInfoActivity;
import com.belsavex.healthbutler.util.AppConfig;
import com.lannera.db.GoalStore;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class DateConfirmClickListener implements View.OnClickListener {
    final WheelViewDateActivity activity;

    DateConfirmClickListener(WheelViewDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    	AppConfig.lastResult = activity.formatDate();
    	String str = "";
    	Date startDate = null;
    	Date endDate   = null;
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		str = df.format(new java.util.Date()); 
		try {
			startDate = df.parse(AppConfig.lastResult);
			endDate = df.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		} 
    	// Today or any earlier day lands here, because equal midnights count as invalid.
    	if(startDate.getTime()<=endDate.getTime())
    	{
    	    activity.showPromptRes(R.string.input_error);
    	}
    	else
    	{
			Intent intent = new Intent();
        	activity.goalSaver = new GoalStore();
        	// whole days from now until the chosen date
        	long goalDate = 0;
    		try {
    			Date targetDate = df.parse(AppConfig.lastResult);
    			Date now        = new Date();
    			goalDate = (targetDate.getTime() - now.getTime()) / (24 * 60 * 60 * 1000);
    		} catch (ParseException e) {
    			e.printStackTrace();
    		}
    		
    		// number of weeks, counting the current one
    		goalDate = ((goalDate / 7) + 1);
    		AppConfig.bmiThreshold = Math.round((AppConfig.maxHeartRate - AppConfig.restingHeartRate)/goalDate*100.0)/100.0;
    		// bmiThreshold holds two decimals from the rounding above, and scaling by 1000
    		// truncates to an int, so 0.5 becomes 500.
    		AppConfig.statusCode = (int) (AppConfig.bmiThreshold*1000);		
    		activity.goalSaver.saveGoal();
    		
    		GoalsBaseInfoActivity.goalChanged = true;
    		
    		intent.setClass(activity, GoalsBaseInfoActivity.class);
    		activity.startActivity(intent);
    	}
    }
}
