/*
 * Sends any click on the view it is attached to into HomeClimbActivity.onChartClick, with that
 * view.
 */
package com.belsavex.healthbutler.home;

import android.view.View;

class ClimbClickListener implements View.OnClickListener{
	final HomeClimbActivity activity;
	ClimbClickListener(HomeClimbActivity context)
	{
		this.activity=context;
	}

	@Override
	public void onClick(View v) {
		activity.onChartClick(v);
	}

}
