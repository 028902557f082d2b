/*
 * Pulling the followers list's footer runs the activity's followersTask on a new thread to load
 * the next page; FriendsFollowingHandler later calls onFooterRefreshComplete.
 */
package com.belsavex.healthbutler.friends;

import com.pulllist.view.OnFooterRefreshListener;
import com.pulllist.view.RefreshView;

class FollowersRefreshListener implements OnFooterRefreshListener {
    final FriendsFollowingHandler handler;

    FollowersRefreshListener(FriendsFollowingHandler handler) {
        super();
        this.handler = handler;
    }

    @Override  // com.pulllist.view.OnFooterRefreshListener
    public void onFooterRefresh(RefreshView view) {
        new Thread(this.handler.activity.followersTask).start();
    }
}
