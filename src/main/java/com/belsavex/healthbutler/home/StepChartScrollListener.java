/*
 * Redraws the step chart whenever lvValue scrolls or its scroll state changes, by invalidating the
 * activity's cvStep. cvStep must be set before any event arrives, and StepChartHandler registers
 * this listener only after creating it.
 */
package com.belsavex.healthbutler.home;

import android.widget.AbsListView;

class StepChartScrollListener implements AbsListView.OnScrollListener {

   final StepChartHandler handler;

   StepChartScrollListener(StepChartHandler handler) {
      this.handler = handler;
   }

   @Override
   public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      this.handler.activity.cvStep.invalidate();
   }

   @Override
   public void onScrollStateChanged(AbsListView view, int scrollState) {
      this.handler.activity.cvStep.invalidate();
   }
}
