/*
 * Pull handler for the message list: it reloads when the last page came back short and otherwise
 * loads the next page.
 */
package com.belsavex.healthbutler.friends;

import com.pulllist.view.OnRefreshListener;
import com.pulllist.view.RefreshView;

class MessageLoadMoreListener implements OnRefreshListener {
	
	final FriendsBaseInfoActivity activity;
	
	MessageLoadMoreListener (FriendsBaseInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onRefresh(RefreshView view) {
		// Pages hold ten messages, so with messagePage 3 a list of 27 reloads, while 30 calls
		// loadMessages(4).
		if (activity.messageItems.size() < activity.messagePage
				* 10) {
			activity.refreshMessages();
		} else {
			activity.loadMessages(++activity.messagePage);
		}
	}

}
