/*
 * Builds the step chart model with StepChartBuilder using the application context, and sends it as
 * a what-1 message to the activity's handler for StepChartHandler to attach. It then logs the
 * current millisecond time under the tag llHomeStep.
 */
package com.belsavex.healthbutler.home;

import android.os.Message;
import android.util.Log;

class StepLoadChartTask implements Runnable {

   final HomeStepActivity activity;

   StepLoadChartTask(HomeStepActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      b.a.a.h chart = (new b.a.b.a.a.StepChartBuilder()).buildChart(this.activity.getApplicationContext());
      Message message = Message.obtain();
      message.obj = chart;
      message.what = 1;
      this.activity.handler.sendMessage(message);
      Log.i("llHomeStep", (new StringBuilder("取得了chart:")).append(System.currentTimeMillis()).toString());
   }
}
