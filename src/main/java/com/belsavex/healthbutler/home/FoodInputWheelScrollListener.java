/*
 * Handles changes of the serving-unit wheel: it stores the new index in whenIndex, shows the
 * matching servingLabels entry, and rewrites the serving count as servingIndex plus one.
 */
package com.belsavex.healthbutler.home;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class FoodInputWheelScrollListener implements OnWheelChangedListener {

   final HomeFoodInputActivity activity;

   FoodInputWheelScrollListener(HomeFoodInputActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onChanged(WheelView wheel, int oldValue, int newValue) {
      this.activity.servingValueView.setText(String.valueOf(this.activity.servingIndex + 1));
      // newValue indexes servingLabels directly, so the wheel's range must match that array's
      // length.
      this.activity.servingUnitView.setText(this.activity.servingLabels[newValue]);
      this.activity.whenIndex = newValue;
   }
}
