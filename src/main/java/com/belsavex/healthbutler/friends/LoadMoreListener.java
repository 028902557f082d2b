/*
 * Handles the load-more gesture on the following list by refreshing it or requesting the next page
 * of 10.
 */
package com.belsavex.healthbutler.friends;

import com.pulllist.view.OnLoadMoreListener;
import com.pulllist.view.RefreshView;

class LoadMoreListener implements OnLoadMoreListener {

    final FriendsBaseInfoActivity activity;


    LoadMoreListener(FriendsBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(RefreshView paramRefreshView) {
        // fewer items than the loaded pages can hold: nothing more to fetch
        if(this.activity.followingItems.size() < this.activity.followingPage*10){
            // With followingPage 2 and 15 items, 15 < 20, so the list is refreshed instead.
            this.activity.refreshFollowing();
        }else {
            // The pre-increment stores the new page before the call; page 2 with 20 items requests
            // page 3.
            activity.loadFollowing(++this.activity.followingPage);
        }
    }
}
