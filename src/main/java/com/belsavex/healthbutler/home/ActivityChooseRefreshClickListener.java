/*
 * Handles a tap on the activity list's "load more" entry. It shows the loading bar, hides the
 * entry, then posts a RefreshAdapterTask to the owner's handler to run 2000 ms later.
 */
package com.belsavex.healthbutler.home;

import android.view.View;

class ActivityChooseRefreshClickListener implements View.OnClickListener {

   final HomeActivityChooseDetailsActivity owner;

   ActivityChooseRefreshClickListener(HomeActivityChooseDetailsActivity activity) {
      this.owner = activity;
   }

   @Override
   public void onClick(View view) {
      this.owner.loadingBar.setVisibility(View.VISIBLE);
      this.owner.loadMoreText.setVisibility(View.GONE);
      this.owner.handler.postDelayed(new RefreshAdapterTask(this), 2000L);
   }
}
