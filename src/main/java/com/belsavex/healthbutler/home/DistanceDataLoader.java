package com.belsavex.healthbutler.home;

import android.os.Message;

import app.chart.bp.DistanceChartBuilder;
import b.a.a.h;

class DistanceDataLoader implements Runnable {
	final HomeDistanceActivity activity;
	
	DistanceDataLoader(HomeDistanceActivity act) {
		activity = act;
	}
	
	/**
	 * Builds the chart in run() and posts it to showHandler as what = 1, the only code
	 * DistanceChartHandler acts on.
	 */
	@Override
	public void run() {
		h transformer = new DistanceChartBuilder().buildChart(activity);
		Message msg = Message.obtain();
		msg.what = 1;
		msg.obj = transformer;
		activity.showHandler.sendMessage(msg);
	}
}
