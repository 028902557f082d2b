/*
 * Forwards any click to HomeSpo2Activity.handleChartTap, passing the clicked view.
 */
package com.belsavex.healthbutler.home;

import android.view.View;

class Spo2ClickListener implements View.OnClickListener {

   final HomeSpo2Activity activity;

   Spo2ClickListener(HomeSpo2Activity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.handleChartTap(view);
   }
}
