/*
 * Fetches today's activity records from stepDataHelper, then posts a StepSetAdapterTask to the
 * activity's handler, so the adapter is installed on that handler's thread.
 */
package com.belsavex.healthbutler.home;

import java.util.ArrayList;

class StepLoadListTask implements Runnable {

   final HomeStepActivity activity;

   StepLoadListTask(HomeStepActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      ArrayList records = this.activity.stepDataHelper.getTodayActivities();
      this.activity.handler.post(new StepSetAdapterTask(this, records));
   }
}
