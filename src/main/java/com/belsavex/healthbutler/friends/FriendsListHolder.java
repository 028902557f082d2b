/*
 * Holds one friends-list row's image, name and content views, plus the FriendsListAdapter that
 * created it.
 */
package com.belsavex.healthbutler.friends;

import android.widget.ImageView;
import android.widget.TextView;

class FriendsListHolder {

	ImageView headImage;
	TextView nameText;
	
	TextView contentText;
	
	final FriendsListAdapter owner;
	
	FriendsListHolder (FriendsListAdapter owner)
	{
		this.owner = owner;
	}	

}
