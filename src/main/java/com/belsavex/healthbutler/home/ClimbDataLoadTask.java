package com.belsavex.healthbutler.home;

import android.os.Message;

import app.chart.bp.ClimbChartBuilder;

/**
 * Stores the chart on lineChartData and also sends it in msg.obj to showHandler.
 */
class ClimbDataLoadTask implements Runnable{
	final  HomeClimbActivity activity;
	ClimbDataLoadTask(HomeClimbActivity context)
	{
		this.activity=context;
	}

	@Override
	public void run() {
		ClimbChartBuilder chart = new ClimbChartBuilder();
		activity.lineChartData = chart.buildChart(activity);
		Message lineG=Message.obtain();
		lineG.obj=activity.lineChartData;
		lineG.what=1;
		activity.showHandler.sendMessage(lineG);
	}
}
