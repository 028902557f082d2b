package com.belsavex.healthbutler.home;

import android.widget.TextView;

/**
 * Holds the name, calorie and time TextViews of one step history row, so StepHistoryAdapter can
 * reuse them.
 */
class StepViewHolder {

   TextView calView;
   TextView nameView;
   TextView timeView;
   final HomeStepActivity activity;

   StepViewHolder(HomeStepActivity activity) {
      this.activity = activity;
   }
}
