/*
 * Hides the SpO2 chart's tooltip bubble when a touch turns into a drag. The down position is
 * stored in the activity's seriesIndex and pointIndex fields, and each move is measured against
 * it. Every path returns false, so the chart's own click handling still receives the events.
 */
package com.belsavex.healthbutler.home;

import android.view.MotionEvent;
import android.view.View;

class Spo2ChartTouchListener implements View.OnTouchListener {

   final Spo2ChartHandler handler;


   Spo2ChartTouchListener(Spo2ChartHandler handler) {
      this.handler = handler;
   }

   @Override
   public boolean onTouch(View view, MotionEvent event) {
      if(event.getAction() == MotionEvent.ACTION_DOWN) {
         // These fields hold raw pixel coordinates here, truncated to int.
         this.handler.activity.seriesIndex = (int)event.getX();
         this.handler.activity.pointIndex = (int)event.getY();
      } else if(MotionEvent.ACTION_MOVE == event.getAction()) {
         // hide the bubble once the finger has moved at least 4px on both axes
         float dx = Math.abs((float)this.handler.activity.seriesIndex - event.getX());
         float dy = Math.abs((float)this.handler.activity.pointIndex - event.getY());
         // Both axes must pass: a move of 10 px across and 2 px down keeps the bubble visible.
         if(dx >= 4.0F && dy >= 4.0F) {
            this.handler.activity.tooltipLayout.setVisibility(View.GONE);
            return false;
         }
      }

      return false;
   }
}
