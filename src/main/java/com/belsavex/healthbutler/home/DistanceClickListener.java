package com.belsavex.healthbutler.home;

import android.view.View;

/**
 * Forwards chart clicks to the activity's onChartPointClick.
 */
class DistanceClickListener implements View.OnClickListener {

	final HomeDistanceActivity activity;
	
	DistanceClickListener(HomeDistanceActivity act) {
		activity = act;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.onChartPointClick(arg0);
	}
}
