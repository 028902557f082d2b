/*
 * Builds the calories chart object with CaloriesChart and sends it to uiHandler in msg.obj under
 * code 1, leaving the activity's chart fields for the receiver to set.
 */
package com.belsavex.healthbutler.home;

import android.os.Message;

import b.a.a.h;
import app.chart.bp.CaloriesChart;

class CaloriesDataLoadTask  implements Runnable{
	final HomeCaloriesActivity activity ;
	CaloriesDataLoadTask(HomeCaloriesActivity context)
	{
		this.activity=context;
	}

	@Override
	public void run() {
		CaloriesChart chait=new CaloriesChart();
		h  tcc=  chait.createChart(activity);
		Message msg= Message.obtain();
		msg.obj=tcc;
		msg.what=1;
		activity.uiHandler.sendMessage(msg);
	}
}
