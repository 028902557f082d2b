/*
 * Sends any click on the view it is attached to into HomeCaloriesActivity.onChartClick, with that
 * view.
 */
package com.belsavex.healthbutler.home;

import android.view.View;

class CaloriesClickListener implements View.OnClickListener{
	final HomeCaloriesActivity activity;
	CaloriesClickListener(HomeCaloriesActivity context)
	{
		this.activity=context;
	}

	@Override
	public void onClick(View v) {
		activity.onChartClick(v);
	}

}
