/*
 * A drag listener for the step chart. It returns false for every event, so the chart takes no part
 * in drag and drop.
 */
package com.belsavex.healthbutler.home;

import android.view.DragEvent;
import android.view.View;

class StepChartDragListener implements View.OnDragListener {

   final StepChartHandler handler;

   StepChartDragListener(StepChartHandler handler) {
      this.handler = handler;
   }

   @Override
   public boolean onDrag(View view, DragEvent event) {
      return false;
   }
}
