/*
 * Holds the name and calorie TextViews of one search-result row, so FoodSearchAdapter can reuse
 * them.
 */
package com.belsavex.healthbutler.home;

import android.widget.TextView;

class FoodSearchViewHolder {

   TextView nameView;
   TextView numView;
   final HomeFoodSearchActivity activity;

   FoodSearchViewHolder(HomeFoodSearchActivity activity) {
      this.activity = activity;
   }
}
