/*
 * Pull handler for the followers list: it either reloads the followers or asks for the next page.
 */
package com.belsavex.healthbutler.friends;

import com.pulllist.view.OnRefreshListener;
import com.pulllist.view.RefreshView;

class FriendsBaseInfoRefreshListener implements OnRefreshListener {
	
	final FriendsBaseInfoActivity activity;
	
	FriendsBaseInfoRefreshListener (FriendsBaseInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onRefresh(RefreshView view) {
		// fewer items than full pages means no next page to load
		if (activity.followersItems.size() < activity.followersPage
				* 10) {
			activity.refreshFollowers();
		} else {
			// Pre-increment stores and requests the next page; with page 2 and 20 items it loads
			// page 3, while 15 items would reload instead.
			activity.loadFollowers(++activity.followersPage);
		}
	}

}
