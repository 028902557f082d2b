package com.belsavex.healthbutler.home;

import android.view.View;

class FoodChooseRefreshTask implements Runnable {

   final FoodChooseRefreshClickListener listener;

   FoodChooseRefreshTask(FoodChooseRefreshClickListener listener) {
      this.listener = listener;
   }

   @Override
   public void run() {
      // Runs 2 s after the tap; shownFoods must grow here before the size is compared with totalCount.
      this.listener.activity.loadNextPage();
      // hide the "load more" entry once every item has been loaded
      if(this.listener.activity.shownFoods.size() >= this.listener.activity.totalCount) {
         this.listener.activity.loadMoreText.setVisibility(View.GONE);
      } else {
         this.listener.activity.loadMoreText.setVisibility(View.VISIBLE);
      }

      // Spinner is hidden and the list redrawn in both branches.
      this.listener.activity.loadProgress.setVisibility(View.GONE);
      this.listener.activity.detailAdapter.notifyDataSetChanged();
   }
}
