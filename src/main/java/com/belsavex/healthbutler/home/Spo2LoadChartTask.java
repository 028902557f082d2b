/*
 * Builds the SpO2 chart model with OxygenChartBuilder and stores it in the activity's
 * miniChartView. It then sends the model as a what-1 message to the activity's handler; 1 is the
 * code Spo2ChartHandler acts on.
 */
package com.belsavex.healthbutler.home;

import android.os.Message;

class Spo2LoadChartTask implements Runnable {

   final HomeSpo2Activity activity;

   Spo2LoadChartTask(HomeSpo2Activity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      this.activity.miniChartView = (new app.chart.bp.OxygenChartBuilder()).createChart(this.activity);
      Message message = Message.obtain();
      message.what = 1;
      message.obj = this.activity.miniChartView;
      this.activity.handler.sendMessage(message);
   }
}
