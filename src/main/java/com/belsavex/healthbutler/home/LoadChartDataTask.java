/*
 * Builds the weight chart data with WeightChartBuilder from the activity. It posts the result as
 * obj of a what-1 message to the activity's handler, so the views are built on that handler's
 * thread.
 */
package com.belsavex.healthbutler.home;

import android.os.Message;

import b.a.a.h;
import app.chart.bp.WeightChartBuilder;

class LoadChartDataTask implements Runnable {
    final HomeWeightActivity activity;

    LoadChartDataTask(HomeWeightActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        h chart = new WeightChartBuilder().buildChart(this.activity);
        Message message = Message.obtain();
        message.obj = chart;
        message.what = 1;
        this.activity.handler.sendMessage(message);
    }
}
