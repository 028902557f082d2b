/*
 * Holds the four TextViews of one SpO2 history row: time, source, sop and pro.
 */
package com.belsavex.healthbutler.home;

import android.widget.TextView;

class Spo2ViewHolder {

   public TextView proView;
   public TextView sopView;
   public TextView sourceView;
   public TextView timeView;
   final HomeSpo2Activity activity;


   Spo2ViewHolder(HomeSpo2Activity activity) {
      this.activity = activity;
   }
}
