package com.belsavex.healthbutler.home;

import android.os.Message;

import app.chart.bp.f;

/**
 * Stores the chart on loadedChart and also sends it in msg.obj to updateHandler.
 */
class ClimbDataLoadTask implements Runnable{
	final  HomeClimbActivity activity;
	ClimbDataLoadTask(HomeClimbActivity context)
	{
		this.activity=context;
	}

	@Override
	public void run() {
		f chart = new f();
		activity.loadedChart = chart.a(activity);
		Message lineG=Message.obtain();
		lineG.obj=activity.loadedChart;
		lineG.what=1;
		activity.updateHandler.sendMessage(lineG);
	}
}
