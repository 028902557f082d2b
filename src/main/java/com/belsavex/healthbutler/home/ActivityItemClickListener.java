/*
 * Opens HomeStepInputActivity for the tapped row, passing the category name plus the id and name
 * of the DeviceInfo at that row of the activity's items.
 */
package com.belsavex.healthbutler.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lannera.data.DeviceInfo;

/**
 * Click to choose different exercise type.
 */
class ActivityItemClickListener implements AdapterView.OnItemClickListener {
	final HomeActivityChooseDetailsActivity activity;
	
	ActivityItemClickListener(HomeActivityChooseDetailsActivity act) {
		activity = act;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
		Intent gotoActivityIntent=new Intent(activity, HomeStepInputActivity.class);
		gotoActivityIntent.putExtra("ActivityCategoryName", activity.categoryName);
		// arg2 is the tapped row's position; items must hold DeviceInfo objects at that index or
		// this cast fails.
		gotoActivityIntent.putExtra("ActivityId", ((DeviceInfo) activity.items.get(arg2)).getDeviceId());
		gotoActivityIntent.putExtra("ActivityName", ((DeviceInfo) activity.items.get(arg2)).getDeviceName());
		activity.startActivityWithAnim(gotoActivityIntent);
	}
}
