/*
 * Builds the fat chart, stores it in activity.chartHelper and posts it to activity.handler as
 * message code 1, the code FatChartHandler acts on.
 */
package com.belsavex.healthbutler.home;

import android.os.Message;


class FatDataLoader implements Runnable{
	final HomeFatActivity activity;
	
	FatDataLoader(HomeFatActivity act) {
		activity = act;
	}
	
	@Override
	public void run() {
		activity.chartHelper = new b.a.b.a.a.FatChartBuilder().buildChart(activity);
		Message m = Message.obtain();
		m.obj = activity.chartHelper;
		m.what = 1;
		activity.handler.sendMessage(m);
	}
}
