/*
 * Installs a new StepHistoryAdapter on lvValue with the records StepLoadListTask fetched. The
 * activity serves both as the adapter's owner and as the Context used to inflate its rows.
 */
package com.belsavex.healthbutler.home;

import java.util.ArrayList;

class StepSetAdapterTask implements Runnable {

   final StepLoadListTask task;
   private final ArrayList list;

   StepSetAdapterTask(StepLoadListTask task, ArrayList list) {
      this.task = task;
      this.list = list;
   }

   @Override
   public void run() {
      this.task.activity.lvValue.setAdapter(new StepHistoryAdapter(this.task.activity, this.task.activity, this.list));
   }
}
