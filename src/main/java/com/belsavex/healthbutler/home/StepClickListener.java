/*
 * Forwards any click to HomeStepActivity.updateTip, passing the clicked view.
 */
package com.belsavex.healthbutler.home;

import android.view.View;

class StepClickListener implements View.OnClickListener {

   final HomeStepActivity activity;

   StepClickListener(HomeStepActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.updateTip(view);
   }
}
