/*
 * Binds one fixed list position to a click. Tapping the view calls the sleep activity's showRecord
 * with the position captured when the listener was created.
 */
package com.belsavex.healthbutler.home;

import android.view.View;

class SleepClickListener implements View.OnClickListener {

   private final int position;
   final HomeSleepActivity activity;

   SleepClickListener(HomeSleepActivity activity, int position) {
      this.activity = activity;
      this.position = position;
   }

   @Override
   public void onClick(View view) {
      this.activity.showRecord(this.position);
   }
}
