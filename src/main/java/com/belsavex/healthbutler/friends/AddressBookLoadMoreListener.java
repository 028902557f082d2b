/*
 * Pull-to-load handler for the address-book screen. Each pull loads one more page of ten contacts,
 * redraws the list, scrolls to its last row and then closes the refresh indicator.
 */
package com.belsavex.healthbutler.friends;

import com.pulllist.view.OnRefreshListener;
import com.pulllist.view.RefreshView;

class AddressBookLoadMoreListener implements OnRefreshListener {
	
	final FriendsAddAddressBookActivity activity;
	
	AddressBookLoadMoreListener (FriendsAddAddressBookActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onRefresh(RefreshView view) {
		// Post-increment passes the current index and then advances it, so with pageIndex at 1
		// this pull loads page 1 and the next pull loads page 2.
		activity.loadPage(activity.pageIndex++,10);
		activity.contactList.notifyDataSetChanged();
		activity.contactListView.setSelection(activity.contactList.getCount() - 1);
		activity.refreshView.onRefreshComplete();
	}

}
