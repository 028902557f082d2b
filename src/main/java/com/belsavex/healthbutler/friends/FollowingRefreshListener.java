/*
 * Pulling the following list's footer runs the activity's followingTask on a new thread to load
 * the next page; FriendsFollowingHandler later ends the footer refresh.
 */
package com.belsavex.healthbutler.friends;

import com.pulllist.view.OnFooterRefreshListener;
import com.pulllist.view.RefreshView;

class FollowingRefreshListener implements OnFooterRefreshListener {
    final FriendsFollowingHandler handler;

    FollowingRefreshListener(FriendsFollowingHandler handler) {
        super();
        this.handler = handler;
    }

    @Override  // com.pulllist.view.OnFooterRefreshListener
    public void onFooterRefresh(RefreshView view) {
        new Thread(this.handler.activity.followingTask).start();
    }
}
