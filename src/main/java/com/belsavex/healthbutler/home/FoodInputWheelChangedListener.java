/*
 * Reacts to a turn of the food-input wheel, and one listener serves two pickers, chosen by the
 * activity's pickerType. Type 0 sets the serving count, and any other type sets the meal.
 */
package com.belsavex.healthbutler.home;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class FoodInputWheelChangedListener implements OnWheelChangedListener {

   final HomeFoodInputActivity activity;

   FoodInputWheelChangedListener(HomeFoodInputActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onChanged(WheelView wheel, int oldValue, int newValue) {
      if(this.activity.pickerType == 0) {
         this.activity.servingIndex = newValue;
         // The wheel index is zero-based, so index 0 shows as serving 1 and index 4 as 5. The unit
         // label stays the one whenIndex picked.
         this.activity.servingValueView.setText(String.valueOf(newValue + 1));
         this.activity.servingUnitView.setText(this.activity.servingLabels[this.activity.whenIndex]);
      } else if(newValue >= 0 && newValue < 4) {
         this.activity.mealIndex = newValue;
         this.activity.whenValueView.setText(this.activity.mealTypes[newValue]);
      } else {
         // out of range: fall back to the first meal type
         this.activity.whenValueView.setText(this.activity.mealTypes[0]);
         this.activity.mealIndex = 0;
      }

   }
}
