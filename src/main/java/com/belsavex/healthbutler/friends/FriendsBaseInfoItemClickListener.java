/*
 * Opens FriendsMessageActivity for the tapped message row, with animation. It copies the current
 * user index and fields of activity.messageItems at the tapped position into intent extras.
 */
package com.belsavex.healthbutler.friends;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsavex.healthbutler.util.AppConfig;

class FriendsBaseInfoItemClickListener implements AdapterView.OnItemClickListener {
	
	final FriendsBaseInfoActivity activity;
	
	FriendsBaseInfoItemClickListener (FriendsBaseInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The position indexes messageItems directly, so that list must hold the rows in the order
		// the list view shows them. getStatus is the value the handler stores as SenderId.
		int frUserId = activity.messageItems.get(position).getStatus();

		 Intent intent = new Intent();
		 intent.putExtra("MeId", AppConfig.dataIndex);
		 intent.putExtra("UserId", frUserId);
		 // getAvatarUrl is the value stored as SenderName, and getAddress is the one stored as
		 // CreateDateTimeStr.
		 intent.putExtra("NickName", activity.messageItems.get(position).getAvatarUrl());
		 intent.putExtra("Message", activity.messageItems.get(position).getNickname());
		 intent.putExtra("CreateDateTime", activity.messageItems.get(position).getAddress());
		 intent.putExtra("Photo100x100", activity.messageItems.get(position).getName());
		 intent.setClassName (activity, "com.belsavex.healthbutler.friends.FriendsMessageActivity");
		 activity.startActivityWithAnim (intent);
	}

}
