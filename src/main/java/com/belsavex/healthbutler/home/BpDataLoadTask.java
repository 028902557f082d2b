/*
 * Builds the blood pressure chart object with BpChart and stores it in altConverter, then sends an
 * empty code-1 message to uiHandler, whose receiver reads that field.
 */
package com.belsavex.healthbutler.home;

import android.os.Message;

import app.chart.bp.BpChart;

class BpDataLoadTask implements Runnable{
	final  HomeBpActivity activity;
	BpDataLoadTask(HomeBpActivity context)
	{
		this.activity=context;
	}

	@Override
	public void run() {
		BpChart linearGaugeChart = new BpChart();
		activity.altConverter = linearGaugeChart.createChart(activity);
		Message uiMessage=Message.obtain();
		uiMessage.what=1;
		activity.uiHandler.sendMessage(uiMessage);
	}
}
