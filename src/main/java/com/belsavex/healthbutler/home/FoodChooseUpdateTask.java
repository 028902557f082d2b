/*
 * Loads the next page of foods, shows the "load more" entry, hides the progress bar and tells
 * detailAdapter to redraw. Unlike FoodChooseRefreshTask, it never compares the loaded count with
 * totalCount.
 */
package com.belsavex.healthbutler.home;

import android.view.View;

class FoodChooseUpdateTask implements Runnable {

   final HomeFoodChooseDetailsActivity activity;

   FoodChooseUpdateTask(HomeFoodChooseDetailsActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      this.activity.loadNextPage();
      this.activity.loadMoreText.setVisibility(View.VISIBLE);
      this.activity.loadProgress.setVisibility(View.GONE);
      this.activity.detailAdapter.notifyDataSetChanged();
   }
}
