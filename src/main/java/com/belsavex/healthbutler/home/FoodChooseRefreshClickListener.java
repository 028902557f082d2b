/*
 * Handles a tap on the food list's "load more" entry. It shows the progress bar, hides the entry,
 * then posts a FoodChooseRefreshTask on the activity's handler to run 2000 ms later.
 */
package com.belsavex.healthbutler.home;

import android.view.View;

class FoodChooseRefreshClickListener implements View.OnClickListener {

   final HomeFoodChooseDetailsActivity activity;

   FoodChooseRefreshClickListener(HomeFoodChooseDetailsActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.loadProgress.setVisibility(View.VISIBLE);
      this.activity.loadMoreText.setVisibility(View.GONE);
      this.activity.handler.postDelayed(new FoodChooseRefreshTask(this), 2000L);
   }
}
