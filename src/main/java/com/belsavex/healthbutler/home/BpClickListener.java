/*
 * Sends any click on the view it is attached to into HomeBpActivity.onChartClick, with that view.
 */
package com.belsavex.healthbutler.home;

import android.view.View;

class BpClickListener implements View.OnClickListener{
	final HomeBpActivity activity;
	BpClickListener(HomeBpActivity context)
	{
		this.activity=context;
	}

	@Override
	public void onClick(View v) {
		activity.onChartClick(v);
	}

}
