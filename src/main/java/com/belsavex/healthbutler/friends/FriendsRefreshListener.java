/*
 * On each pull-to-refresh, advances the page number, calls searchFriends and ends the refresh
 * indicator as soon as searchFriends returns.
 */
package com.belsavex.healthbutler.friends;

import com.pulllist.view.OnRefreshListener;
import com.pulllist.view.RefreshView;

class FriendsRefreshListener implements OnRefreshListener {
	
	final FriendsFindActivity activity;
	
	FriendsRefreshListener(FriendsFindActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(RefreshView view) {
		
		activity.pageNumber++;
		activity.searchFriends();
		activity.refreshView.onRefreshComplete();
	}
}
