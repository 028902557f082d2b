package com.belsavex.healthbutler.home;

class FoodChooseUpdateTask implements Runnable {

   final HomeFoodChooseDetailsActivity activity;

   FoodChooseUpdateTask(HomeFoodChooseDetailsActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      this.activity.loadNextPage();
      // Always shows "load more" again, without comparing items with totalCount.
      this.activity.loadMoreText.setVisibility(0);
      this.activity.loadProgress.setVisibility(8);
      this.activity.detailAdapter.notifyDataSetChanged();
   }
}
