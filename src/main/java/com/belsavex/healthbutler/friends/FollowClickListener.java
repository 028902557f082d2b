package com.belsavex.healthbutler.friends;

import android.view.View;
import android.view.View.OnClickListener;

import com.belsavex.healthbutler.contacts.ContactRecord;

/**
 * Starts the activity's loadTask and disables the row's follow button.
 */
class FollowClickListener implements OnClickListener {
	
	final FriendsFindAdapter adapter;
	private final ContactRecord contact;
	
	FollowClickListener(FriendsFindAdapter adapter, ContactRecord contact) {
		
		this.adapter = adapter;
		this.contact = contact;
	}
	
	@Override
	public void onClick(View v) {

		// The contact type goes in the tag, which FriendsFollowTask sends as its third parameter, so
		// it is set before the task starts.
		adapter.activity.moreButton.setTag(Integer.valueOf(contact.getType()));
		new Thread(adapter.activity.loadTask).start();
		adapter.activity.moreButton.setEnabled(false);
	}
}
