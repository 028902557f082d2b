/*
 * Forwards every click on the chart view to HomeDistanceActivity.onChartClick with the clicked
 * view.
 */
package com.belsavex.healthbutler.home;

import android.view.View;

class DistanceClickListener implements View.OnClickListener {

	final HomeDistanceActivity activity;
	
	DistanceClickListener(HomeDistanceActivity act) {
		activity = act;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.onChartClick(arg0);
	}
}
