/*
 * Passes each chart click on to HomeFatActivity.onChartTap with the clicked view.
 */
package com.belsavex.healthbutler.home;

import android.view.View;

class FatClickListener implements View.OnClickListener{

	final HomeFatActivity activity;
	
	FatClickListener(HomeFatActivity act) {
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		activity.onChartTap(v);
	}
}
