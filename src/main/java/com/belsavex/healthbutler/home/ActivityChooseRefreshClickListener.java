package com.belsavex.healthbutler.home;

import android.view.View;

class ActivityChooseRefreshClickListener implements View.OnClickListener {

   final HomeActivityChooseDetailsActivity activity;

   ActivityChooseRefreshClickListener(HomeActivityChooseDetailsActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.loadingBar.setVisibility(View.VISIBLE);
      this.activity.loadMoreText.setVisibility(View.GONE);
      // Shows the loading bar and hides "load more", then runs RefreshAdapterTask on the activity
      // handler after 2000 ms.
      this.activity.handler.postDelayed(new RefreshAdapterTask(this), 2000L);
   }
}
