/*
 * Holds the name and calorie TextViews of one food-choose row, so FoodChooseDetailsAdapter can
 * refill a recycled row without looking them up again.
 */
package com.belsavex.healthbutler.home;

import android.widget.TextView;

class FoodChooseDetailsViewHolder {

   TextView nameView;
   TextView numView;
   final HomeFoodChooseDetailsActivity activity;

   FoodChooseDetailsViewHolder(HomeFoodChooseDetailsActivity activity) {
      this.activity = activity;
   }
}
