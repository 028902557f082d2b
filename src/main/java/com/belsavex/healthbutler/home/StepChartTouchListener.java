package com.belsavex.healthbutler.home;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hides the step chart's tooltip bubble when a touch turns into a drag. The down position is
 * stored in the activity's chartWidth and chartHeight fields, and each move is measured against
 * it. Every path returns false, so the chart's own click handling still runs.
 */
class StepChartTouchListener implements View.OnTouchListener {

   final StepChartHandler handler;

   StepChartTouchListener(StepChartHandler handler) {
      this.handler = handler;
   }

   @Override
   public boolean onTouch(View view, MotionEvent event) {
      if(event.getAction() == MotionEvent.ACTION_DOWN) {
         // Despite the field names, these store the raw touch coordinates, truncated to int.
         this.handler.activity.chartWidth = (int)event.getX();
         this.handler.activity.chartHeight = (int)event.getY();
      } else if(MotionEvent.ACTION_MOVE == event.getAction()) {
         // hide the bubble once the finger has moved at least 4px on both axes
         float dx = Math.abs((float)this.handler.activity.chartWidth - event.getX());
         float dy = Math.abs((float)this.handler.activity.chartHeight - event.getY());
         // Both axes must pass: a move of 10 px across and 2 px down keeps the bubble visible.
         if(dx >= 4.0F && dy >= 4.0F) {
            this.handler.activity.llTip.setVisibility(View.GONE);
            return false;
         }
      }

      return false;
   }
}
